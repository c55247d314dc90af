package air.svran.im.inputlayout.emoji;

/**
 * One cell of the emoji panel: id 0 is the delete key, any other id an emoji given by its Unicode
 * code point.
 */
public class EmojiBean {
    private int id;
    private int unicodeInt;

    public EmojiBean() {
    }

    public EmojiBean(int id, int unicodeInt) {
        this.id = id;
        this.unicodeInt = unicodeInt;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The emoji as text, e.g. 0x1F600 gives "😀"; code points above 0xFFFF become a surrogate
     * pair.
     */
    public String getUnicodeInt() {
        return new String(Character.toChars(unicodeInt));
    }

    public void setUnicodeInt(int unicodeInt) {
        this.unicodeInt = unicodeInt;
    }
}
