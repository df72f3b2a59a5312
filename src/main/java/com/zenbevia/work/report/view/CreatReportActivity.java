/*
 * Hosts the two-step report creation flow in one container. With no "step" extra the view model
 * gets STEP_TEMPLATE and the template fragment is shown; with a TemplateLabelBean extra it gets
 * STEP_RULES and the rules fragment is built from that bean.
 */
package com.zenbevia.work.report.view;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.CreatReportActivityBinding;
import com.zenbevia.work.report.model.TemplateLabelBean;
import com.zenbevia.work.report.view.fragment.SelectTemplateFragment;
import com.zenbevia.work.report.view.fragment.StatisticalRulesFragment;
import com.zenbevia.work.report.viewmodel.CreatModel;

/**
 * 创建报告: 第一步选择模板,第二步(带 "step" 模板时)设置统计规则
 */
public class CreatReportActivity extends BaseFragmentActivity {
    CreatReportActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the binding fields are touched, as it creates the views they refer to.
        binding = DataBindingUtil.setContentView(this, R.layout.creat_report_activity);
        // Guards null extras; a missing or absent key also leaves step null and starts at template
        // selection.
        TemplateLabelBean step = getIntent().getExtras() == null ? null : getIntent().getExtras().getParcelable("step");
        binding.setViewModel(new CreatModel(this, step == null ? CreatModel.STEP_TEMPLATE : CreatModel.STEP_RULES));
        binding.topview.init(this);
        binding.topview.setTitle("创建报告");
        // Runs on every creation, including recreation, so any restored fragment is replaced with
        // a new one.
        Fragment fragment = step == null ? SelectTemplateFragment.newInstance() : StatisticalRulesFragment.newInstance(step);
        // commitAllowingStateLoss lets the commit go through even after state is saved, at the
        // cost of it not being restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
    }
}
