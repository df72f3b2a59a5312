/*
 * Turns Han characters into lowercase Latin pinyin through the ICU transliterator, which is built
 * once and kept in a static field.
 */
package com.zenbevia.work.checklist.util;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（用于按首字母排序）
 */
public class PinyinUtils {

    private static Transliterator transliterator;

    /**
     * "张三" 得到 "zhangsan"；非汉字原样保留；转换不可用时返回原串
     */
    public static String getPingYin(String input) {
        if (input == null) return "";
        try {
            if (transliterator == null) {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            return transliterator.transliterate(input).replace(" ", "").toLowerCase();
        } catch (Throwable e) {
            // Catching Throwable also covers systems without android.icu, where the class itself
            // fails to load.
            return input;
        }
    }
}
