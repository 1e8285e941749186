package com.renralia.crm.view.sortlistview;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j）
 */
public class CharacterParser {

    private static CharacterParser characterParser = new CharacterParser();

    private HanyuPinyinOutputFormat format;

    public static CharacterParser getInstance() {
        return characterParser;
    }

    private CharacterParser() {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 汉字转换成拼音: each Chinese character becomes its lower-case pinyin without tone, for
     * example "张三" gives "zhangsan"; other characters are kept as they are ("1号" gives "1hao").
     */
    public String getSelling(String chinese) {
        try {
            return PinyinHelper.toHanYuPinyinString(chinese, format, "", true);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // The format set in the constructor is a valid combination.
            throw new IllegalStateException(e);
        }
    }
}
