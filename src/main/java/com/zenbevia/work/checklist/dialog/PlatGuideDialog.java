/*
 * A guide dialog whose enter button only dismisses it; its title and numbered steps are filled in
 * afterwards through setContentView(steps, title).
 */
package com.zenbevia.work.checklist.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.gk.R;

import java.util.List;

/**
 * A guide to a new platform feature: a title and numbered steps, closed by "我知道了".
 */
public class PlatGuideDialog extends BaseDialog {

    public PlatGuideDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_plat_guide);
        findView(R.id.btn_enter).setOnClickListener(v -> dismiss());
    }

    /**
     * This can run more than once. The container is cleared first so old steps never pile up. A
     * null list leaves only the title, and each step becomes one 14sp text row.
     */
    public void setContentView(List<String> steps, String title) {
        TextView tvTitle = findView(R.id.tv_title);
        LinearLayout llContent = findView(R.id.ll_content);
        tvTitle.setText(title);
        llContent.removeAllViews();
        if (steps == null) {
            return;
        }
        for (String step : steps) {
            TextView tv = new TextView(getContext());
            tv.setText(step);
            tv.setTextSize(14);
            tv.setPadding(0, 8, 0, 8);
            llContent.addView(tv);
        }
    }
}
