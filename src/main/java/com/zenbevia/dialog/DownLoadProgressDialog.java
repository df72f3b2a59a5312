package com.zenbevia.dialog;

import android.content.Context;

import com.zenbevia.view.LoadingAlertDialog;

/**
 * Progress shown while a file downloads.
 */
public class DownLoadProgressDialog extends LoadingAlertDialog {

    public DownLoadProgressDialog(Context context) {
        super(context);
    }
}
