package com.zenbevia.work.problems;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.gk.R;

/**
 * Asks to upgrade the supervision book; 确定 goes to the caller's listener, 取消 closes.
 */
public class OpenPushDialog extends BaseDialog {

    public OpenPushDialog(Context context, View.OnClickListener listener) {
        super(context);
        setContentView(R.layout.dialog_comom);
        TextView tvContent = findView(R.id.tv_content);
        tvContent.setText("请联系客服将督导本升级到新版");
        findView(R.id.btn_exit).setOnClickListener(v -> dismiss());
        findView(R.id.btn_enter).setOnClickListener(listener);
    }
}
