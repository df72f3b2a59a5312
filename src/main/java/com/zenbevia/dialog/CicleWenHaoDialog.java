package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;

import java.util.List;

/**
 * Explains the home statistics: one line of text per entry, closed by its button.
 */
public class CicleWenHaoDialog extends Dialog {

    private LinearLayout llContent;

    public CicleWenHaoDialog(Context context) {
        super(context, R.style.SelectDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cicle_wenhao);
        llContent = findViewById(R.id.ll_content);
        findViewById(R.id.btn_know).setOnClickListener(v -> dismiss());
    }

    /**
     * Called after show(), when the content view exists.
     */
    public void setData(List<String> lines) {
        if (llContent == null) return;
        llContent.removeAllViews();
        if (lines == null) return;
        for (String line : lines) {
            TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.dialog_cicle_wenhao_item, llContent, false);
            tv.setText(line);
            // Headings end with a colon and are shown in bold.
            tv.getPaint().setFakeBoldText(line.endsWith("："));
            llContent.addView(tv);
        }
    }
}
