package com.zenbevia.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts shown on a given context. An empty text shows nothing.
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        if (context == null || AbStrUtil.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
