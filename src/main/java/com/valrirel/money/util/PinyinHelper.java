/*
 * Turns text into pinyin character by character with pinyin4j. One output format is shared, held
 * by a lazily created singleton.
 */
package com.valrirel.money.util;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of Chinese text for search by pinyin prefix.
 */
public class PinyinHelper {

    private static PinyinHelper instance;

    private final HanyuPinyinOutputFormat format;

    private PinyinHelper() {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // Lowercase, no tone numbers, and ü written as v, e.g. 女 gives nv.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    /**
     * Lowercase pinyin without tones, each Chinese character by its first reading; other
     * characters stay as they are. E.g. "王者荣耀" gives "wangzherongyao".
     */
    public String getPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        // text must not be null.
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                // pinyin4j returns null for a character that is not Chinese, so it goes to the
                // else branch and is kept as it is, case included, e.g. "A王" gives "Awang".
                readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (readings != null && readings.length > 0) {
                // A character with several readings adds only the first reading pinyin4j lists.
                sb.append(readings[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
