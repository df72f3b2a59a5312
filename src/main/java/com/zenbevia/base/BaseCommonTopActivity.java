/*
 * Builds screens that share a top bar. onCreate sets the base layout, inflates the subclass layout
 * into its content area, sets the title, wires the bar's left button, and then runs initView and
 * initBaseData in that order. The bar's left button and the system back key both go through
 * back().
 */
package com.zenbevia.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;

/**
 * 带通用标题栏的页面：标题栏在上，子类布局放在下面
 * 顺序：标题 -> initView -> initBaseData
 */
public abstract class BaseCommonTopActivity extends BaseActivity {

    public CommonTopView commonTopView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_common_top_activity);
        commonTopView = findView(R.id.commontopview);
        // attachToRoot is true, so the subclass layout is added to base_content and initView can
        // find its views.
        LayoutInflater.from(this).inflate(getLayoutId(), (ViewGroup) findView(R.id.base_content), true);
        commonTopView.setTitle(getTopTitle());
        commonTopView.setLeftClick(v -> back());
        initView();
        initBaseData();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the subclass's back() alone decides whether the screen closes.
        back();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initBaseData();

    public abstract String getTopTitle();

    public abstract void back();
}
