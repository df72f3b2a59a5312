package com.zenbevia.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.gk.R;

/**
 * A notice with a title, a text, an optional "classified" line and one button (btn_canel). The
 * button closes the dialog unless initListener hands it to the caller.
 */
public class WelcomeInDialog extends BaseDialog {

    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvClassified;
    private final TextView btnCanel;

    public WelcomeInDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_welcome_in);
        setCanceledOnTouchOutside(false);
        tvTitle = findView(R.id.tv_title);
        tvContent = findView(R.id.tv_content);
        tvClassified = findView(R.id.tv_classified);
        btnCanel = findView(R.id.btn_canel);
        initDimiss();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setBtnText(String text) {
        btnCanel.setText(text);
    }

    /**
     * 1 shows the data-security line, anything else hides it.
     */
    public void setClassifiedVisi(int visi) {
        tvClassified.setVisibility(visi == 1 ? View.VISIBLE : View.GONE);
    }

    public void initListener(View.OnClickListener listener) {
        btnCanel.setOnClickListener(listener);
    }

    public void initDimiss() {
        btnCanel.setOnClickListener(v -> dismiss());
    }
}
