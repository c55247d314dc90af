package com.dalvilia.izzb.messageAndNotice.tools;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of names, for sorting and indexing contacts by letter.
 */
public class TinyPY {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private TinyPY() {
    }

    /**
     * Upper-case pinyin without tones, one syllable after another: "张三" gives "ZHANGSAN". A
     * character with several readings takes the first; other characters stay as they are, and
     * null gives "".
     */
    public static String toPinYin(String text) {
        if (text == null) return "";
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (readings != null && readings.length > 0) {
                builder.append(readings[0]);
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * The first character, upper-cased: "ZHANGSAN" gives "Z". Empty or null gives "".
     */
    public static String firstPinYin(String pinYin) {
        if (pinYin == null || pinYin.isEmpty()) return "";
        return pinYin.substring(0, 1).toUpperCase();
    }
}
