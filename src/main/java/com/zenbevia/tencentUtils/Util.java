/*
 * Keeps at most one cancelable progress dialog in a static field. Showing a new one first
 * dismisses the old one, and dismissDialog clears the field.
 */
package com.zenbevia.tencentUtils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog shared while a third-party account call runs.
 */
public class Util {

    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context) {
        dismissDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public static void dismissDialog() {
        if (progressDialog != null) {
            try {
                // Dismissing can throw if the window is gone. The error is only logged, and the
                // reference is dropped either way.
                if (progressDialog.isShowing()) progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }
}
