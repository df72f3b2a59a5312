/*
 * Hosts a checklist tool screen with a top bar, an icon tab strip that the presenter fills, and a
 * second three-tab strip that swaps report fragments when the launching intent's count is above
 * zero. Intent extras supply the tool id, the tool code, the title and a color resource, which
 * becomes the background of the bar and both strips. Tab selection drives the screen: the listener
 * restyles the tab, asks SheetPresenterImpl to switch the shown fragment, and stores the position
 * under who_sel so that a later launch reopens the same tab.
 */
package com.zenbevia.work.checklist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.checklist.fragment.ChecklistExistingReportFragment;
import com.zenbevia.work.checklist.fragment.ChecklistProductionReportFragment;
import com.zenbevia.work.checklist.fragment.ChecklistSampleReportFragment;
import com.zenbevia.work.checklist.presenter.impl.SheetPresenterImpl;
import com.zenbevia.work.checklist.view.SheetBaseView;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;

public class CheckSheetActivity extends BaseFragmentActivity implements SheetBaseView {
    public CommonTopView mTopview;
    /**
     * Holds the custom tab view that was styled last; setTextStyle acts only on it, so it must be
     * pointed at the right tab before each call.
     */
    ViewHolder mHolder;
    public TabLayout mTablelay;
    FragmentManager mFragmentManager;
    /**
     * The fragment currently shown; each switchFragment call takes it as the one to replace,
     * returns the new one, and the result is stored back here.
     */
    Fragment mCurrentFragment;
    /**
     * Four icon resources passed to the presenter for the upper tab strip.
     */
    int[] imags = {R.drawable.data, R.drawable.record,
            R.drawable.remind, R.drawable.shouldmeet};
    SheetPresenterImpl mSheetPresenter;
    private int toolsId;
    private String toolsCode;
    /**
     * The existing and sample fragments are created only when count is above zero and stay null
     * otherwise; the production fragment is created in both branches.
     */
    ChecklistExistingReportFragment mExistingReportFragment;
    ChecklistSampleReportFragment mSamp;
    ChecklistProductionReportFragment mProductionReportFragment;
    public TabLayout mOrderTab;
    String[] mTitleTop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_sheet_activity);
        LocationUtils.setStatusBar(this, false, true);
        mFragmentManager = getSupportFragmentManager();
        mTopview = (CommonTopView) findView(R.id.commontopview);
        // Defaults to -1 when the extra is absent; the tool code below is read from the toolCode
        // key.
        toolsId = getIntent().getIntExtra("toolsId", -1);
        toolsCode = getIntent().getStringExtra("toolCode");
        String title = getIntent().getStringExtra("title");
        int count = getIntent().getIntExtra("count", 0);
        // Used as a resource id for the backgrounds below; it is 0 when the extra is absent.
        int color = getIntent().getIntExtra("color", 0);
        mTopview.init(this);
        mTopview.setTitleColor(this, R.color.white);
        mTablelay = (TabLayout) findView(R.id.tablelay);
        mOrderTab = (TabLayout) findView(R.id.order_tab);
        mTablelay.setBackgroundResource(color);
        mOrderTab.setBackgroundResource(color);
        // A zero height hides the underline indicator, so the custom tab styling alone shows which
        // tab is selected.
        mOrderTab.setSelectedTabIndicatorHeight(0);
        mTopview.setTitle(title);
        mTopview.setLeftImageResouce(R.drawable.btn_back_style);
        mTopview.setBackgroupColor(color);
        mSheetPresenter = new SheetPresenterImpl();
        mSheetPresenter.attachView(this);
        mSheetPresenter.getTabsList(mTablelay, tools, imags, this, toolsCode, toolsId, 1, 1);
        // With a positive count, three report fragments and the order tab strip are built;
        // otherwise only the production fragment is shown and the strip is hidden.
        if (count > 0) {
            mExistingReportFragment = ChecklistExistingReportFragment.newInstance(toolsId, toolsCode);
            mSamp = ChecklistSampleReportFragment.newInstance(toolsId, toolsCode);
            mProductionReportFragment = ChecklistProductionReportFragment.newInstance(toolsId, toolsCode);
            mTitleTop = new String[]{"现有报告", "报告样例", "添加督导"};
            initTabView(mTitleTop);
            // TabLayout selects the first tab added, and the listener is attached afterwards, so
            // tab 0 starts selected without any event. Selecting a stored position above 0 fires
            // onTabSelected, which switches the fragment; for position 0 the switch has to be done
            // here directly. Example: who_sel 2 selects the third tab and shows the production
            // fragment.
            if (tools.getValue_int("who_sel") > 0) {
                mOrderTab.getTabAt(tools.getValue_int("who_sel")).select();
            } else {
                mCurrentFragment = mSheetPresenter.switchFragment(CheckSheetActivity.this, mFragmentManager, mExistingReportFragment, mCurrentFragment);
            }
        } else {
            mProductionReportFragment = ChecklistProductionReportFragment.newInstance(toolsId, toolsCode);
            mTitleTop = null;
            mOrderTab.setVisibility(View.GONE);
            mCurrentFragment = mSheetPresenter.switchFragment(CheckSheetActivity.this, mFragmentManager, mProductionReportFragment, mCurrentFragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 273 with RESULT_OK selects order tab index 2, and through the listener that
        // shows the production fragment.
        if (requestCode == 273 && resultCode == RESULT_OK) {
            mOrderTab.getTabAt(2).select();
        }
    }

    @Override
    public void ViewStartActivity() {
        StartActivity(this, SheetDetailActivity.class);
    }

    @Override
    public void showDialog() {
        showprocessdialog();
    }

    @Override
    public void dismissDialog() {
        dismissdialog();
    }

    @Override
    public void ViewshowDialogToast() {

    }

    /**
     * Wraps the name TextView of the tab_item layout so that setTextStyle can restyle a given tab.
     */
    class ViewHolder {
        TextView mTabItemName;

        ViewHolder(View view) {
            mTabItemName = (TextView) view.findViewById(R.id.tab_item_name);
        }
    }

    /**
     * Builds one custom tab per title and highlights only the first, matching TabLayout's
     * selection of the first tab added.
     */
    private void initTabView(String[] str) {
        mHolder = null;
        for (int i = 0; i < str.length; i++) {
            TabLayout.Tab tab = mOrderTab.newTab();
            tab.setCustomView(R.layout.tab_item);
            mHolder = new ViewHolder(tab.getCustomView());
            mHolder.mTabItemName.setText(str[i]);
            if (i == 0) {
                setTextStyle(R.drawable.cell_search_white_tv, 20, ContextCompat.getColor(CheckSheetActivity.this, R.color.top_color));
            }
            mOrderTab.addTab(tab);
        }
        mOrderTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mHolder = new ViewHolder(tab.getCustomView());
                selTab(tab.getPosition());
                setTextStyle(R.drawable.cell_search_white_tv, 20, ContextCompat.getColor(CheckSheetActivity.this, R.color.top_color));
                // Persisted so that onCreate can reselect this position on the next launch.
                tools.putValue("who_sel", tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mHolder = new ViewHolder(tab.getCustomView());
                // Resource 0 clears the background, which together with white text is the
                // unselected look.
                setTextStyle(0, 20, ContextCompat.getColor(CheckSheetActivity.this, R.color.white));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Selection goes through the tab listener, so the fragment switch and the styling follow;
     * index must be within the built tabs.
     */
    public void startSmple(int index) {
        mOrderTab.getTabAt(index).select();
    }


    /**
     * Maps positions 0, 1 and 2 to the existing, sample and production fragments; any other value
     * leaves the shown fragment unchanged.
     */
    public void selTab(int i) {
        switch (i) {
            case 0:
                mCurrentFragment = mSheetPresenter.switchFragment(CheckSheetActivity.this, mFragmentManager, mExistingReportFragment, mCurrentFragment);
                break;
            case 1:
                mCurrentFragment = mSheetPresenter.switchFragment(CheckSheetActivity.this, mFragmentManager, mSamp, mCurrentFragment);
                break;
            case 2:
                mCurrentFragment = mSheetPresenter.switchFragment(CheckSheetActivity.this, mFragmentManager, mProductionReportFragment, mCurrentFragment);
                break;
        }
    }


    /**
     * Padding is in pixels and applies to all four sides; an imgId of 0 removes the background.
     */
    private void setTextStyle(int imgId, int padd, int color) {
        mHolder.mTabItemName.setBackgroundResource(imgId);
        mHolder.mTabItemName.setTextColor(color);
        mHolder.mTabItemName.setPadding(padd, padd, padd, padd);
    }
    @Override
    public void onRequestSucesss(int requestCode, JSONObject result) {

    }

    @Override
    public void onRequestFail(int requestCode) {
        // Shows a fixed message about a poor network for any failed request.
        ToastUtils.showToast(CheckSheetActivity.this, "亲,您的网络不顺畅哦!");

    }

    @Override
    public void onRequestErro(String error, int requestCode) {
        ToastUtils.showToast(CheckSheetActivity.this, error);

    }
}
