/*
 * Shows the dialog_loading layout in the MyDialogStyle theme; the layout is set in onCreate, on
 * first show, and touches outside the dialog do not close it.
 */
package com.zenbevia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.zenbevia.gk.R;

/**
 * The "loading" spinner shown while a request runs.
 */
public class LoadingAlertDialog extends Dialog {

    public LoadingAlertDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
