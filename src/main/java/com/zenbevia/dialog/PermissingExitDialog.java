/*
 * Tells the user a permission was refused and what that means. The shared permission layout is
 * reused with a fixed title, the refuse button hidden and the other button relabelled 我知道了. That
 * one button closes the dialog and then calls enter().
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.gk.R;

/**
 * Tells the user a permission was refused and what that means; its one button closes it and calls
 * enter().
 */
public class PermissingExitDialog extends Dialog {

    public interface PrivacyLiserter {
        void enter();
    }

    public PermissingExitDialog(Context context, String content, PrivacyLiserter liserter) {
        super(context, R.style.MyDialogStyle);
        // The same layout as the permission prompt is reused, so its ids are looked up and the
        // unused button is hidden below.
        setContentView(R.layout.dialog_permission);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView btnExit = findViewById(R.id.btn_exit);
        TextView btnEnter = findViewById(R.id.btn_enter);
        tvTitle.setText("权限提示");
        tvContent.setText(content);
        // Only one way out remains. The dialog is still cancelable, so back or an outside tap
        // closes it without calling enter().
        btnExit.setVisibility(View.GONE);
        btnEnter.setText("我知道了");
        btnEnter.setOnClickListener(v -> {
            // Dismissal comes before the callback, so enter() may open a screen or another dialog.
            dismiss();
            liserter.enter();
        });
    }
}
