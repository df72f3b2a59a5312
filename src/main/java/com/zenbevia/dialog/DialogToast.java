/*
 * Builds a message box once and refills it per message through showTips; its single button closes
 * it.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.widget.TextView;

import com.zenbevia.gk.R;

/**
 * A message box with a title, a text and one "知道了" button.
 */
public class DialogToast extends BaseDialog {

    private final TextView tvTitle;
    private final TextView tvContent;

    public DialogToast(Context context) {
        super(context);
        setContentView(R.layout.dialog_toast);
        tvTitle = findView(R.id.tv_title);
        tvContent = findView(R.id.tv_content);
        findView(R.id.btn_enter).setOnClickListener(v -> dismiss());
    }

    /**
     * Reuses one dialog: if it is already showing, only the texts change, so a second call never
     * stacks a second box.
     */
    public void showTips(String title, String content) {
        tvTitle.setText(title);
        tvContent.setText(content);
        if (!isShowing()) {
            show();
        }
    }
}
