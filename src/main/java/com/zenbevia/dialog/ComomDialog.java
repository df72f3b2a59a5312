package com.zenbevia.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.gk.R;

/**
 * A confirm box: the question, 取消 (closes) and 确定 (hands the click to the listener).
 */
public class ComomDialog extends BaseDialog {

    public ComomDialog(Context context, String content, int themeResId, View.OnClickListener listener) {
        super(context, themeResId);
        setContentView(R.layout.dialog_comom);
        TextView tvContent = findView(R.id.tv_content);
        tvContent.setText(content);
        findView(R.id.btn_exit).setOnClickListener(v -> dismiss());
        findView(R.id.btn_enter).setOnClickListener(listener);
    }
}
