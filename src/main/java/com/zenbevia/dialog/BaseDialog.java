package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zenbevia.gk.R;

/**
 * Base of the app's centred dialogs: no title bar, transparent window background, and a typed
 * view lookup.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }
}
