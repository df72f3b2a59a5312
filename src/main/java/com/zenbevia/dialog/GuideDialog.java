/*
 * Shows a guide with a title, a text and a row of buttons built from a list of names. The views
 * are looked up in onCreate, so the setContentView(String, String, List) overload is meant to run
 * after show(). Each button reports its index to the OpenClick set by setButtomClick. The buttons
 * do not close the dialog.
 */
package com.zenbevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;

import java.util.List;

/**
 * A guide with a title, a text and a row of buttons; a tap reports the button's position.
 */
public class GuideDialog extends Dialog {

    /**
     * These stay null until onCreate runs, so filling the dialog before show() would fail.
     */
    private TextView tvTitle, tvInfo;
    private LinearLayout llButtons;
    private OpenClick click;

    public GuideDialog(Context context) {
        super(context, R.style.SelectDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide);
        tvTitle = findViewById(R.id.tv_title);
        tvInfo = findViewById(R.id.tv_info);
        llButtons = findViewById(R.id.ll_buttons);
    }

    /**
     * Called after show(), when the views exist.
     */
    public void setContentView(String title, String info, List<String> btnNames) {
        tvTitle.setText(title);
        tvInfo.setText(info);
        // Old buttons are removed first, so calling this again replaces the row instead of adding
        // to it.
        llButtons.removeAllViews();
        // A null list leaves the title and text shown with no buttons.
        if (btnNames == null) return;
        for (int i = 0; i < btnNames.size(); i++) {
            // The index is captured per button; with ["取消", "去开启"] the second reports 1.
            final int index = i;
            TextView button = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.depart_button_item, llButtons, false);
            button.setText(btnNames.get(i));
            button.setOnClickListener(v -> {
                // Taps before setButtomClick are ignored.
                if (click != null) click.onClick(index);
            });
            llButtons.addView(button);
        }
    }

    public void setButtomClick(OpenClick click) {
        this.click = click;
    }

    public interface OpenClick {
        void onClick(int position);
    }
}
