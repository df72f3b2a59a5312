/*
 * Asks what to do after a report failed to generate, with a left and a right button. The title bar
 * is removed and the layout bound in onCreate. Each button forwards to the ButtomClick set by
 * setButtomClick. Neither button closes the dialog here.
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.zenbevia.gk.R;

/**
 * 报告生成失败: 删除或重新生成
 */
public class CloseDialog extends Dialog {
    /**
     * Null until setButtomClick is called; taps before then are ignored.
     */
    private ButtomClick buttomClick;

    public CloseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is requested before super.onCreate and setContentView, while window features can
        // still be changed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.close_dialog);
        findViewById(R.id.btn_left).setOnClickListener(v -> {
            // Only the callback runs; the dialog stays open unless the callee dismisses it.
            if (buttomClick != null) buttomClick.onLeftLienster();
        });
        findViewById(R.id.btn_right).setOnClickListener(v -> {
            if (buttomClick != null) buttomClick.onRightLienster();
        });
    }

    public void setButtomClick(ButtomClick buttomClick) {
        this.buttomClick = buttomClick;
    }

    public interface ButtomClick {
        void onLeftLienster();

        void onRightLienster();
    }
}
