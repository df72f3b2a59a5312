package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zenbevia.gk.R;

/**
 * Explains why a permission is asked for before the system prompt: "拒绝" calls exit(), "同意"
 * calls enter(). Either button closes the dialog first.
 */
public class PermissingDialog extends Dialog {

    public interface PrivacyLiserter {
        void exit();

        void enter();
    }

    public PermissingDialog(Context context, String title, String content, PrivacyLiserter liserter) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_permission);
        setCancelable(false);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView btnExit = findViewById(R.id.btn_exit);
        TextView btnEnter = findViewById(R.id.btn_enter);
        tvTitle.setText(title);
        tvContent.setText(content);
        btnExit.setOnClickListener(v -> {
            dismiss();
            liserter.exit();
        });
        btnEnter.setOnClickListener(v -> {
            dismiss();
            liserter.enter();
        });
    }
}
