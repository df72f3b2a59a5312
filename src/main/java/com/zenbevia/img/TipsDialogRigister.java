/*
 * Builds the dialog from dialog_comom and wires both buttons in the constructor, so the callback
 * must be supplied at creation. The setters only change texts.
 */
package com.zenbevia.img;

import android.content.Context;
import android.widget.TextView;

import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;

/**
 * A two-button question ("是否保存?"): the confirm button calls onEnter, the other onCancle; both
 * close the dialog.
 */
public class TipsDialogRigister extends BaseDialog {

    private final TextView tvContent;
    private final TextView btnEnter;
    private final TextView btnCancle;

    public TipsDialogRigister(Context context, MyDialogInterface dialogInterface) {
        super(context);
        setContentView(R.layout.dialog_comom);
        tvContent = findView(R.id.tv_content);
        btnEnter = findView(R.id.btn_enter);
        // The cancel button is the view with id btn_exit.
        btnCancle = findView(R.id.btn_exit);
        btnEnter.setOnClickListener(v -> {
            // dismiss runs before the callback, so whatever the callback opens does not appear
            // behind this dialog.
            dismiss();
            dialogInterface.onEnter();
        });
        btnCancle.setOnClickListener(v -> {
            dismiss();
            dialogInterface.onCancle();
        });
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setButton(String text) {
        btnEnter.setText(text);
    }

    public void setCancleButton(String text) {
        btnCancle.setText(text);
    }
}
