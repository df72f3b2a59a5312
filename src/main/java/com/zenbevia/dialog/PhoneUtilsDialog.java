/*
 * Shows a full-width sheet at the bottom of the screen with camera, recording and microphone
 * actions plus cancel. Each action closes the sheet and then calls the matching PhotoUtilsListener
 * method, so the listener runs once the sheet is already closing.
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;

/**
 * Bottom sheet offering camera, video recording and voice recording.
 */
public class PhoneUtilsDialog extends Dialog {
    private final MyDialogInterface.PhotoUtilsListener listener;

    public PhoneUtilsDialog(Context context, MyDialogInterface.PhotoUtilsListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which comes next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phone_utils_dialog);
        // The gravity and size are set after the content view, so the bottom position and full
        // width apply to the inflated layout.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.tv_camera).setOnClickListener(v -> {
            // Dismissing first means a screen or dialog opened by the listener is not covered by
            // this sheet.
            dismiss();
            listener.crmea();
        });
        findViewById(R.id.tv_recording).setOnClickListener(v -> {
            dismiss();
            listener.recording();
        });
        findViewById(R.id.tv_microphone).setOnClickListener(v -> {
            dismiss();
            listener.microphone();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}
