/*
 * Shows a report title under a top bar. The caller learns what the user chose only from the result
 * code.
 */
package com.zenbevia.acaide.main.report;

import android.os.Bundle;
import android.widget.TextView;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.CommonTopView;

/**
 * 报告详情: 显示报告名称,可去督查(返回 RESULT_OK)
 */
public class ReportDetatilsActivty extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_detatils_activty);
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle("报告详情");
        // The title goes through getNotNullStr before display, so a missing "title" extra is
        // handled there and not by setText.
        String title = AbStrUtil.getNotNullStr(getIntent().getStringExtra("title"));
        TextView tvTitle = findView(R.id.tv_title);
        tvTitle.setText(title);
        findView(R.id.btn_supervise).setOnClickListener(v -> {
            // The result is set before finish() so that it reaches the caller, and leaving by Back
            // returns the default cancelled result.
            setResult(RESULT_OK);
            finish();
        });
    }
}
