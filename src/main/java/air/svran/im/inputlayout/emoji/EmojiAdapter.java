/*
 * Binds each EmojiBean to an im_item_emoji cell: an id of 0 marks the delete key, which gets a
 * background image and no text. Any other item shows its getUnicodeInt value as text, in the
 * supplied typeface when one is given.
 */
package air.svran.im.inputlayout.emoji;

import air.svran.layout.im.inputlayout.R;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EmojiAdapter extends BaseQuickAdapter<EmojiBean, BaseViewHolder> {
    private Typeface typeface;

    public EmojiAdapter(List<EmojiBean> data, int columns, int rows, Typeface typeface) {
        super(R.layout.im_item_emoji, data);
        this.typeface = typeface;
    }

    @Override
    protected void convert(BaseViewHolder helper, EmojiBean item) {
        // 如果是删除按钮
        if (item.getId() == 0) {
            helper.setBackgroundRes(R.id.et_emoji, R.drawable.im_rc_icon_emoji_delete);
        } else {
            helper.setText(R.id.et_emoji, item.getUnicodeInt());
            // A null typeface leaves the cell in its layout's default font. A non-null one is
            // reapplied on every bind.
            if (typeface == null){
                return;
            } else {
                TextView txt = helper.getView(R.id.et_emoji);
                txt.setTypeface(typeface);
            }
        }
    }
}
