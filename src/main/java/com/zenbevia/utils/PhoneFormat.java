/*
 * Shows a phone number in a TextView as 3-4-4 groups once spaces are removed and exactly 11
 * characters remain; any other length shows the text unchanged.
 */
package com.zenbevia.utils;

import android.widget.TextView;

/**
 * 手机号按 3-4-4 分段显示
 */
public class PhoneFormat {

    /**
     * "13812345678" 显示为 "138 1234 5678"，其它长度原样显示
     */
    public static void onTextChanged344(TextView textView, String phone) {
        if (textView == null) return;
        if (phone == null) phone = "";
        String digits = phone.replace(" ", "");
        if (digits.length() != 11) {
            textView.setText(phone);
            return;
        }
        textView.setText(digits.substring(0, 3) + " " + digits.substring(3, 7) + " " + digits.substring(7));
    }
}
