/*
 * Shows a fixed notice that the hospital's service has stopped, reusing the message-box layout;
 * its button closes it.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.widget.TextView;

import com.zenbevia.gk.R;

/**
 * Tells the user the hospital's service has been stopped.
 */
public class HospitalClosedDialog extends BaseDialog {

    public HospitalClosedDialog(Context context) {
        super(context);
        // dialog_toast is reused here, and only its texts are set in code.
        setContentView(R.layout.dialog_toast);
        TextView tvTitle = findView(R.id.tv_title);
        TextView tvContent = findView(R.id.tv_content);
        tvTitle.setText("医院已停服");
        tvContent.setText("您所在医院的服务已停止，如需继续使用请联系医院管理员或客服。");
        findView(R.id.btn_enter).setOnClickListener(v -> dismiss());
    }
}
