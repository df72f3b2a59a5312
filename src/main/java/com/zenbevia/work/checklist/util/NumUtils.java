package com.zenbevia.work.checklist.util;

/**
 * Small number helpers.
 */
public class NumUtils {

    /**
     * Whether value is one of nums.
     */
    public static boolean isInNums(int value, int... nums) {
        for (int num : nums) {
            if (num == value) return true;
        }
        return false;
    }
}
