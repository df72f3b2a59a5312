/*
 * Password rule: 6-20 printable ASCII characters without spaces, holding at least one letter and
 * one digit.
 */
package com.zenbevia.utils;

/**
 * 输入规则
 */
public class RegexUtils {

    /**
     * 密码须为 6-20 位且同时包含字母和数字
     */
    public static boolean isPassword(String password) {
        if (password == null) return false;
        return password.matches("^(?=.*[0-9])(?=.*[A-Za-z])[\\x21-\\x7e]{6,20}$");
    }
}
