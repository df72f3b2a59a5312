/*
 * Shows one supervision problem as a step-by-step workflow: a TabLayout of custom step views sits
 * above a ViewPager whose pages come from the shared fragment list `list`. On create, the intent's
 * "data" extra picks the source. A positive id starts a server detail request whose success
 * callback builds the steps through setView; a positive dbId reloads a locally cached draft; no
 * extra starts a blank record through addFragment. setView chooses tabs and pages from toolsType,
 * superState and the feedback flags, and setTableLay then styles each tab as done, current or not
 * yet reached. EventManager actions add or remove steps while the screen is open, and the back key
 * either closes the screen or asks whether to cache an unsaved record.
 */
package com.zenbevia.work.problems;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.base.SmartFragmentStatePagerAdapter;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.img.TipsDialogRigister;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.logic.ToolsCacheUtil;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.BaseCacheVo;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemWaittingVo;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Registers itself as the pager's page listener and as the server callback for the detail request,
 * so page swipes and responses both land in this activity.
 */
public class ProblemProgressAcivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, RequestInterface {



    /**
     * Action strings matched in notifyLis; code elsewhere sends them through EventManager to
     * change the steps shown here.
     */
    public static final String IS_FEED_TO_DEPART = "is_feed_to_dep";
    public static final String IS_FEED_TO_YG = "is_feed_to_yg";
    public static final String TO_NEXT = "to_next";
    MyAdapter adapter;
    CommonTopView topView;
    ViewPager viewpager;
    LayoutInflater inflater;
    /**
     * Pages of the pager, one per step already reached; its last entry is always the current step,
     * and the tab strip may hold more tabs than this list has pages.
     */
    List<Fragment> list;
    TabLayout tableLay;

    LinearLayout.LayoutParams layoutParams;
    ProblemDataVo problemDataVo;

    /**
     * Labels appended by getTab in call order, one per tab created, including tabs that never get
     * a page; the adapter reads them by position.
     */
    List<String> titles;

    /**
     * Kept in a field so onDestroy can unregister the same instance.
     */
    EventManager.OnNotifyListener notifyLis;
    /**
     * More action strings handled by notifyLis.
     */
    public static final String TO_HOSPTION_PROPOSAL = "to_hosption_proposal";
    public static final String JUM_TO_PINGJIA = "jum_to_pingjia";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.problem_layout_progress);
        initView();
    }

    private void initView() {
        topView = (CommonTopView) findView(R.id.topView);
        // The toolbar back arrow goes through the same save prompt as the hardware back key.
        topView.onbackClick(this, view -> {
            showSaveTips();
        });
        topView.setRigtext("分享");
        // Opens the web report for the record's server id; problemDataVo is assigned in every
        // initView branch before the user can tap.
        topView.onRightClick(this, view -> {
            Intent intent = new Intent(this, ReportWebViewDemo.class);
            intent.putExtra("url", WebUrl.NEED_DUCHA_DETIAL_URL);
            intent.putExtra("id", "" + problemDataVo.getId());
            startActivity(intent);
        });
        list = new ArrayList<Fragment>();
        titles = new ArrayList<String>();
        inflater = LayoutInflater.from(mcontext);
        tableLay = (TabLayout) findView(R.id.tablelay);
        tableLay.setWillNotCacheDrawing(true);
        tableLay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs past the last page have no fragment yet, so selecting one bounces back to
                // lastTabPos. Example: 3 pages and 7 tabs, tapping tab 5 reselects the previous
                // tab and the pager stays put.
                if (tab.getPosition() > list.size() - 1) {
                    tableLay.getTabAt(lastTabPos).select();
                } else {
                    // Styles the picked tab as current (yellow text, 18sp, progress_after marker)
                    // and moves the pager to it; lastTabPos is updated even when the custom view
                    // is missing.
                    View view = tab.getCustomView();
                    if (view != null) {
                        ImageView iv = (ImageView) view.findViewById(R.id.dian);
                        TextView tv = (TextView) view.findViewById(R.id.text);
                        tv.setTextColor(ContextCompat.getColor(mcontext, R.color.color_FFFF0B));
                        tv.setTextSize(18);
                        iv.setImageResource(R.drawable.progress_after);
                        viewpager.setCurrentItem(tab.getPosition());
                    }
                    lastTabPos = tab.getPosition();
                }
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the plain white 13sp style and progress_before marker; any exception is
                // caught and printed so switching tabs carries on.
                try {
                    // Tabs past the page count were never styled as current, so nothing is
                    // restored for them.
                    if (tab.getPosition() > list.size() - 1) {

                    } else {
                        View view = tab.getCustomView();
                        ImageView iv = (ImageView) view.findViewById(R.id.dian);
                        TextView tv = (TextView) view.findViewById(R.id.text);
                        iv.setImageResource(R.drawable.progress_before);
                        tv.setTextColor(ContextCompat.getColor(ProblemProgressAcivity.this, R.color.white));
                        tv.setTextSize(13);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The pager and adapter are set up before the intent is read because setView and
        // addFragment call notifyDataSetChanged and setCurrentItem.
        viewpager = (ViewPager) findView(R.id.viewpager);
        viewpager.addOnPageChangeListener(this);
        // The adapter holds the same titles and list objects, so later additions to them show
        // after notifyDataSetChanged.
        adapter = new MyAdapter(getSupportFragmentManager(), titles, list);
        viewpager.setAdapter(adapter);
        if (getIntent().hasExtra("data")) {        //id==0表示是新数据,否则是历史数据
            problemDataVo = (ProblemDataVo) getIntent().getSerializableExtra("data");
            // A positive id means a server record: a progress dialog is shown and the tabs are
            // built later, in onRequestSucesss.
            if (problemDataVo.getId() > 0) {
                showprocessdialog();
                ProblemSeverUtils.getInstace().getProblemDetailsById(problemDataVo.getId(), this);
            } else if (problemDataVo.getDbId() > 0) {
                BaseCacheVo vo = ToolsCacheUtil.getCatheById(mcontext, problemDataVo.getDbId());
                problemDataVo = TaskUtils.gson.fromJson(vo.getData(), ProblemDataVo.class);
                problemDataVo.setDbId(vo.getDbid());
                setView();
            } else {
                problemDataVo = (ProblemDataVo) getIntent().getSerializableExtra("data");
                setView();
            }
        } else {
            // With no extra a blank record is made and the new-record steps are shown.
            problemDataVo = new ProblemDataVo();
            addFragment();
        }

        // Dispatches on the action string alone; the object passed with the event is not read.
        notifyLis = (object, action) -> {
            switch (action) {
                case TO_NEXT:
                    // Restyles the tabs on a later pass of the UI queue, after the page change
                    // that sent TO_NEXT.
                    tableLay.post(new Runnable() {
                        @Override
                        public void run() {
                            setTableLay();
                        }
                    });
                    break;
                case TO_HOSPTION_PROPOSAL:
                    // Appends a proposal page with an empty waiting object and advances the pager
                    // one page to show it.
                    list.add(HosptionProposalFragment.newInstance(problemDataVo, new ProblemWaittingVo()));
                    adapter.notifyDataSetChanged();
                    viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
                    break;
                case JUM_TO_PINGJIA:
                    tableLay.post(new Runnable() {
                        @Override
                        public void run() {
                            // Scans tabs in order for the evaluation label, "改进评价1" for toolsType
                            // 1 and "改进评价" otherwise, selects the first match, then restyles all
                            // tabs.
                            for (int i = 0; i < tableLay.getTabCount(); i++) {
                                if (problemDataVo.getToolsType() == 1) {   //PDCA
                                    if (tableLay.getTabAt(i).getText().toString().equals("改进评价1")) {
                                        tableLay.getTabAt(i).select();
                                        break;
                                    }
                                } else {
                                    if (tableLay.getTabAt(i).getText().toString().equals("改进评价")) {
                                        tableLay.getTabAt(i).select();
                                        break;
                                    }
                                }
                            }
                            setTableLay();
                        }
                    });
                    break;
                case IS_FEED_TO_YG:
                    // Flag 0 removes the tab at index 2 three times; each removal shifts later
                    // tabs down, so the original tabs 2, 3 and 4 go. Otherwise three steps are
                    // inserted at 2, 3 and 4.
                    if (problemDataVo.getIsFeedbackInfectionDept() == 0) {       //不用反馈到院感  直接到总结页面
                        tableLay.removeTabAt(2);
                        tableLay.removeTabAt(2);
                        tableLay.removeTabAt(2);
                    } else {    //反馈到院感   进入建议页面
                        tableLay.addTab(getTab("院感确认"), 2);
                        tableLay.addTab(getTab("建议/管理要求"), 3);
                        tableLay.addTab(getTab("单元确认"), 4);
                    }
                    break;
                case IS_FEED_TO_DEPART:
                    // Flag 1 inserts one step at index 2, any other value removes the tab at index
                    // 2; only the tab strip changes here, no page is added to list.
                    if (problemDataVo.getIsFeedbackDept() == 1) {       //反馈到部门
                        tableLay.addTab(getTab("院感确认"), 2);
                    } else {
                        tableLay.removeTabAt(2);
                    }
                    break;
            }
        };
        // Stays registered until onDestroy.
        EventManager.getInstance().registerListener(notifyLis);

        // Built once here; showSaveTips only shows it for records with no server id.
        baseTipsDialog = new TipsDialogRigister(mcontext, new MyDialogInterface() {
            @Override
            public void onItemSelect(int position) {

            }

            @Override
            public void onEnter() {
                try {
                    // Server records are never written to the cache; confirming just closes the
                    // screen.
                    if (problemDataVo.getId() > 0) {
                        finish();
                        return;
                    }
                    // For toolsType 1 with a second page, that page's data is cached only if it is
                    // a ReasonAnalysisFragment; with only one page, or for other tool types, the
                    // discover page's data is cached. discoverFragment is assigned only in
                    // addFragment and the state 0/1 branches of setView.
                    if (problemDataVo.getToolsType() == 1) {
                        if (list.size() > 1) {

                            if (list.get(1) instanceof ReasonAnalysisFragment) {
                                ToolsCacheUtil.saveCache(mcontext, problemDataVo.getDbId(), TaskUtils.gson.toJson(((ReasonAnalysisFragment) list.get(1)).getData()));
                            }
                        } else {
                            ToolsCacheUtil.saveCache(mcontext, problemDataVo.getDbId(), TaskUtils.gson.toJson(discoverFragment.getData()));
                        }
                    } else {
                        ToolsCacheUtil.saveCache(mcontext, problemDataVo.getDbId(), TaskUtils.gson.toJson(discoverFragment.getData()));
                    }
                    // Sends the record under "add_listdata" before finishing so listeners can pick
                    // it up.
                    EventManager.getInstance().notify(problemDataVo, "add_listdata");
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancle() {
                // Declining closes the screen without writing the cache.
                finish();
            }
        });

    }

    /**
     * First page for new records and state 0/1 records; the save path reads its data.
     */
    DiscoverProblemsFragment discoverFragment;

    /**
     * Copies the infection department's feedback user and time from the record into one
     * evaluation; appending "" makes a string, so a null source becomes the text "null".
     */
    final void setInfecUserAndTime(ProblemDataVo.EvaluateListBean vo) {
        vo.setInfectionDeptFeedbackUserName(problemDataVo.getInfectionDeptFeedbackUserName() + "");
        vo.setInfectionDeptFeedbackTime(problemDataVo.getInfectionDeptFeedbackTime() + "");
    }

    /**
     * Records with id 0 or below get the save/don't-save prompt; records with a server id close at
     * once.
     */
    private void showSaveTips() {
        if (problemDataVo.getId() <= 0) {
            baseTipsDialog.show();
            baseTipsDialog.setContent("是否保存?");
            baseTipsDialog.setButton("保存");
            baseTipsDialog.setCancleButton("不保存");
        } else {
            finish();
        }
    }

    private TipsDialogRigister baseTipsDialog;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat count 0 fires once per press even if the key is held; the progress dialog is
        // dismissed first so it does not cover the prompt, and returning true stops the default
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dismissdialog();
            showSaveTips();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The page count follows the fragment list, not the tab count, so the user can swipe only up
     * to the current step while the tabs show every step.
     */
    public class MyAdapter extends SmartFragmentStatePagerAdapter {
        private List<String> titleList;
        private List<Fragment> fragmentList;

        public MyAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragmentList) {
            super(fm);
            this.titleList = titles;
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return this.fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads titles by page position; titles holds labels in the order getTab was called.
            return titleList.get(position);
        }

    }

    /**
     * Last tab accepted by onTabSelected, 0 until then; used to bounce back from tabs that have no
     * page.
     */
    int lastTabPos;

    /**
     * Compares each tab index with list.size() - 1: lower is a finished step, equal is the current
     * step, higher is not reached. Example: 3 pages and 7 tabs give tabs 0 to 1 finished, tab 2
     * current and tabs 3 to 6 pending.
     */
    public void setTableLay() {
        for (int i = 0; i < tableLay.getTabCount(); i++) {
            View view = tableLay.getTabAt(i).getCustomView();
            ImageView iv = (ImageView) view.findViewById(R.id.dian);
            TextView tv = (TextView) view.findViewById(R.id.text);
            View line = view.findViewById(R.id.right_line);
            if (i < list.size() - 1) {            //前面部分是已经完成的处理
                if (view != null) {
                    tv.setTextColor(ContextCompat.getColor(ProblemProgressAcivity.this, R.color.white));
                    tv.setTextSize(13);
                    iv.setImageResource(R.drawable.progress_before);
                }
            } else if (i == list.size() - 1) {           //表示是当前流程
                iv.setImageResource(R.drawable.progress_after);          //表示当前位置
                tv.setTextColor(ContextCompat.getColor(ProblemProgressAcivity.this, R.color.color_FFFF0B));
                tv.setTextSize(18);
            } else {                                //后面部分是还没有处理的
                iv.setImageResource(R.drawable.icon_supervisor_guide_button_current);
                tv.setTextColor(ContextCompat.getColor(ProblemProgressAcivity.this, R.color.white));
                tv.setTextSize(13);
            }
            // The last tab has no following step, so its right connector is hidden.
            if (i == tableLay.getTabCount() - 1) {
                line.setVisibility(View.GONE);
            }
            // Selecting the current tab fires onTabSelected when it was not already selected,
            // which moves the pager and sets lastTabPos.
            tableLay.getTabAt(list.size() - 1).select();
            tableLay.setSelected(true);
        }
    }

    /**
     * New-record steps: part-time-job users get seven tabs, others five; only the discover page
     * exists, so the first tab is current.
     */
    private void addFragment() {
        if (TaskUtils.isPartTimeJob(mcontext)) {     //单元时增加步骤 建议/管理要求、单元确认
            tableLay.addTab(getTab("发现问题"));
            tableLay.addTab(getTab("问题分析"));
            tableLay.addTab(getTab("院感确认"));
            tableLay.addTab(getTab("建议/管理要求"));
            tableLay.addTab(getTab("单元确认"));
            tableLay.addTab(getTab("改进评价"));
            tableLay.addTab(getTab("结束"));
        } else {
            tableLay.addTab(getTab("发现问题"));
            tableLay.addTab(getTab("问题分析"));
            tableLay.addTab(getTab("院感确认"));
            tableLay.addTab(getTab("改进评价"));
            tableLay.addTab(getTab("结束"));
        }
        topView.setTitle("添加督导");
        discoverFragment = DiscoverProblemsFragment.newInstance(problemDataVo);
        // Inserted at index 0 so the discover page is always the first page.
        list.add(0, discoverFragment);
        adapter.notifyDataSetChanged();

        setTableLay();
    }

    /**
     * Every call appends the label to titles, not only the tab. The tab's own text stays blank and
     * the label is shown by the custom view's text field.
     */
    private TabLayout.Tab getTab(String txt) {
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        TabLayout.Tab tab = tableLay.newTab();
        titles.add(txt);
        tab.setText("");
        tab.setIcon(null);
        View mView = inflater.inflate(R.layout.tab_progress, null);
        View left_line = mView.findViewById(R.id.left_line);
        View right_line = mView.findViewById(R.id.right_line);
        // Connector width is screen width divided by menthNum: a label longer than 4 characters
        // gives 7, any other label (4 or fewer, which is also 6 or fewer) gives 8. Example: on a
        // 1080px screen, "建议/管理要求" (7 characters) gives 1080/7 = 154px and "发现问题" (4) gives 135px;
        // height is 1dp.
        int[] widHei = AbViewUtil.getDeviceWH(mcontext);
        int menthNum = 6;
        if (txt.length() > 4) {
            menthNum = 7;
        } else if (txt.length() <= 6) {
            menthNum = 8;
        }
        layoutParams.width = widHei[0] / menthNum;
        layoutParams.height = AbViewUtil.dip2px(mcontext, 1);
        left_line.setLayoutParams(layoutParams);
        right_line.setLayoutParams(layoutParams);
        // The first tab created in an empty strip hides its left connector; tabs inserted later at
        // an index are built while tabs exist, so theirs stays visible.
        if (tableLay.getTabCount() == 0) {
            left_line.setVisibility(View.INVISIBLE);
        }
        TextView tv = (TextView) mView.findViewById(R.id.text);
        tv.setText(txt);
        tab.setCustomView(mView);
        return tab;
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Swiping selects the matching tab, which runs onTabSelected; pager positions never exceed the
     * page count, so the bounce-back does not trigger.
     */
    @Override
    public void onPageSelected(int position) {
        tableLay.getTabAt(position).select();
    }

    @Override
    public void onRequestSucesss(int responesStatus, JSONObject ob) {
        // A missing or null "data" object is treated as a deleted record: toast, close the dialog,
        // and build no tabs.
        if (ob == null || !ob.has("data") || ob.optJSONObject("data") == null) {      //表示没数据 已经被删除了
            ToastUtils.showToast(ProblemProgressAcivity.this, "该记录已被删除!");
            dismissdialog();
            return;
        }
        switch (responesStatus) {
            // Only this status value is handled; other statuses leave the screen unchanged.
            case 131073:
                problemDataVo = (ProblemDataVo) GsonUtils.JsonToObject(ob.optJSONObject("data").toString(), ProblemDataVo.class);
                // onDestroy sets viewpager to null, so a response arriving after teardown stops
                // here.
                if (viewpager == null) {
                    return;
                }
                // Tab building runs on the UI thread through the pager's queue, and the progress
                // dialog closes only after the tabs are built.
                viewpager.post(new Runnable() {
                    @Override
                    public void run() {
                        setView();
                        dismissdialog();
                    }
                });
                break;
        }
    }

    /**
     * For each toolsType and superState, adds the full tab list for the flow plus one page per
     * step already reached, so the last page becomes the current step. Example: toolsType 1, state
     * 3 gives 7 tabs and 3 pages, so tab 2 is current and tabs 3 to 6 are pending.
     */
    void setView() {
        if (problemDataVo.getToolsType() == 1) {         //PDCA
            switch (problemDataVo.getSuperState()) {
                // States 0 and 1 share one layout with only the discover page.
                case 0:     //单元发现
                case 1:
                    tableLay.addTab(getTab("发现问题"));
                    tableLay.addTab(getTab("问题分析"));
                    tableLay.addTab(getTab("院感确认"));
                    tableLay.addTab(getTab("建议/管理要求"));
                    tableLay.addTab(getTab("单元确认"));
                    tableLay.addTab(getTab("改进评价"));
                    tableLay.addTab(getTab("结束"));
                    discoverFragment = DiscoverProblemsFragment.newInstance(problemDataVo);
                    list.add(0, discoverFragment);
                    break;
                case 2:     //单元问题分析填写中
                    tableLay.addTab(getTab("发现问题"));
                    tableLay.addTab(getTab("问题分析"));
                    tableLay.addTab(getTab("院感确认"));
                    tableLay.addTab(getTab("建议/管理要求"));
                    tableLay.addTab(getTab("单元确认"));
                    tableLay.addTab(getTab("改进评价"));
                    tableLay.addTab(getTab("结束"));
                    list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
                    list.add(ReasonAnalysisFragment.newInstance(problemDataVo, new ProblemWaittingVo()));
                    break;
                case 3:         //感控科等待问题分析
                    tableLay.addTab(getTab("发现问题"));
                    tableLay.addTab(getTab("问题分析"));
                    tableLay.addTab(getTab("院感确认"));
                    tableLay.addTab(getTab("建议/管理要求"));
                    tableLay.addTab(getTab("单元确认"));
                    tableLay.addTab(getTab("改进评价"));
                    tableLay.addTab(getTab("结束"));
                    list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
                    list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
                    // Inspection users get the confirmation page to fill in; others get it with a
                    // waiting panel and a remind button.
                    if (AbStrUtil.isInspection()) {      //用来判断是不是 医院感染科
                        list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, null));
                    } else {
                        ProblemWaittingVo vo = getProblemWaittingVo("等待感控科确认", "", true, "提醒院感人员", problemDataVo.getId());
                        list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, vo));
                    }
                    break;
                case 4:             //等待单元确认
                    tableLay.addTab(getTab("发现问题"));
                    tableLay.addTab(getTab("问题分析"));
                    tableLay.addTab(getTab("院感确认"));
                    tableLay.addTab(getTab("建议/管理要求"));
                    tableLay.addTab(getTab("单元确认"));
                    tableLay.addTab(getTab("改进评价"));
                    tableLay.addTab(getTab("结束"));
                    list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
                    list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
                    list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, null));
                    // Part-time-job users see the proposal page with a waiting panel; others see
                    // it without one.
                    if (TaskUtils.isPartTimeJob(this)) {
                        ProblemWaittingVo prom = getProblemWaittingVo("等待感控科反馈", "", true, "提醒院感人员", problemDataVo.getId());
                        list.add(HosptionProposalFragment.newInstance(problemDataVo, prom));
                    } else {
                        list.add(HosptionProposalFragment.newInstance(problemDataVo, null));
                    }
                    break;
                case 5:             //感控科填写建议
                    tableLay.addTab(getTab("发现问题"));
                    tableLay.addTab(getTab("问题分析"));
                    tableLay.addTab(getTab("院感确认"));
                    tableLay.addTab(getTab("建议/管理要求"));
                    tableLay.addTab(getTab("单元确认"));
                    tableLay.addTab(getTab("改进评价"));
                    tableLay.addTab(getTab("结束"));
                    list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
                    list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
                    list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, null));
                    list.add(HosptionProposalFragment.newInstance(problemDataVo, null));
                    // Part-time-job users get the confirmation page to fill in; others get a
                    // waiting panel with a button to remind the unit.
                    if (TaskUtils.isPartTimeJob(this)) {    //如果当前部门是单元,则展示等待单元确认,
                        list.add(DepartmentConfirmationFragment.newInstance(problemDataVo, null));
                    } else {    //如果展示的人是科室则需要漆提醒单元人员
                        ProblemWaittingVo prom = getProblemWaittingVo("等待单元确认", "", true, "提醒单元人员", problemDataVo.getId());
                        list.add(DepartmentConfirmationFragment.newInstance(problemDataVo, prom));
                    }
                    break;
                case 6:             //等待感控科确认 单元已经填写单元确认了
                    // With infection feedback flag 1 three steps are added, plus the suggestion
                    // and confirmation steps only when suggest is not empty; otherwise two steps.
                    // setEvaluation adds the evaluation steps, and the end tab gets no page, so an
                    // evaluation stays current.
                    if (problemDataVo.getIsFeedbackInfectionDept() == 1) {
                        tableLay.addTab(getTab("发现问题"));    //问题发现
                        tableLay.addTab(getTab("问题分析"));    //问题分析
                        tableLay.addTab(getTab("院感确认"));    //医院感染科确认
                        list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
                        list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
                        list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, null));
                        if (!AbStrUtil.isEmpty(problemDataVo.getSuggest())) {   //建议不为空的时候
                            tableLay.addTab(getTab("建议/管理要求"));    //建议填写------展示vo
                            tableLay.addTab(getTab("单元确认"));    //科室确认----------展示vo
                            list.add(HosptionProposalFragment.newInstance(problemDataVo, null));
                            list.add(DepartmentConfirmationFragment.newInstance(problemDataVo, null));
                        }
                    } else {
                        tableLay.addTab(getTab("发现问题"));    //问题发现
                        tableLay.addTab(getTab("问题分析"));    //问题分析
                        list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
                        list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
                    }
                    setEvaluation();
                    tableLay.addTab(getTab("结束"));   //结束
                    break;
                case 7:         //感控科组等待再提醒
                // Same prefix as state 6, but evaluations are added read-only by setEndEvaluation
                // and an ending page is added, so the end step is current.
                case 8:
                    if (problemDataVo.getIsFeedbackInfectionDept() == 1) {
                        tableLay.addTab(getTab("发现问题"));    //问题发现
                        tableLay.addTab(getTab("问题分析"));    //问题分析
                        tableLay.addTab(getTab("院感确认"));    //医院感染科确认
                        list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
                        list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
                        list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, null));
                        if (!AbStrUtil.isEmpty(problemDataVo.getSuggest())) {   //建议不为空的时候
                            tableLay.addTab(getTab("建议/管理要求"));    //建议填写------展示vo
                            tableLay.addTab(getTab("单元确认"));    //科室确认----------展示vo
                            list.add(HosptionProposalFragment.newInstance(problemDataVo, null));
                            list.add(DepartmentConfirmationFragment.newInstance(problemDataVo, null));
                        }
                        setEndEvaluation();
                        tableLay.addTab(getTab("结束"));   //结束
                        list.add(EndingSupervisionFragment.newInstance(problemDataVo));
                    } else {
                        tableLay.addTab(getTab("发现问题"));    //问题发现
                        tableLay.addTab(getTab("问题分析"));    //问题分析
                        list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
                        list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
                        setEndEvaluation();
                        tableLay.addTab(getTab("结束"));   //结束
                        list.add(EndingSupervisionFragment.newInstance(problemDataVo));
                    }
                    break;
            }
        } else {
            switch (problemDataVo.getSuperState()) {
                case 0:         //单元  等待科室填写反馈
                case 1:             //进来第一下
                    tableLay.addTab(getTab("发现问题"));
                    tableLay.addTab(getTab("问题分析"));
                    tableLay.addTab(getTab("院感确认"));
                    tableLay.addTab(getTab("改进评价"));
                    tableLay.addTab(getTab("结束"));
                    discoverFragment = DiscoverProblemsFragment.newInstance(problemDataVo);
                    list.add(0, discoverFragment);
                    break;
                case 2:     //科室  填写中
                    tableLay.addTab(getTab("发现问题"));
                    tableLay.addTab(getTab("问题分析"));
                    tableLay.addTab(getTab("改进评价"));
                    tableLay.addTab(getTab("结束"));
                    list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
                    // Four tabs are added, then "院感确认" is inserted at index 2 when dept feedback
                    // is 1; there are two pages either way, and inspection users get a waiting
                    // panel on the analysis page.
                    if (problemDataVo.getIsFeedbackDept() == 1) {
                        tableLay.addTab(getTab("院感确认"), 2);
                        if (AbStrUtil.isInspection()) {      //用来判断是不是 医院感染科
                            ProblemWaittingVo vo = getProblemWaittingVo("等待单元确认", "", true, "提醒单元人员", problemDataVo.getId());
                            list.add(ReasonAnalysisFragment.newInstance(problemDataVo, vo));
                        } else {
                            list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
                        }
                    } else {
                        list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
                    }
                    break;
                case 3:         //科室   院感确认 ------------等待院感填写
                    tableLay.addTab(getTab("发现问题"));
                    tableLay.addTab(getTab("问题分析"));
                    tableLay.addTab(getTab("院感确认"));
                    tableLay.addTab(getTab("改进评价"));
                    tableLay.addTab(getTab("结束"));
                    list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
                    list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
                    if (AbStrUtil.isInspection()) {      //用来判断是不是 医院感染科
                        list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, null));
                    } else {
                        ProblemWaittingVo vo = getProblemWaittingVo("等待感控科确认", "", true, "提醒院感人员", problemDataVo.getId());
                        list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, vo));
                    }
                    break;
                case 4:             //感控科填写建议
                    tableLay.addTab(getTab("发现问题"));
                    tableLay.addTab(getTab("问题分析"));
                    tableLay.addTab(getTab("院感确认"));
                    tableLay.addTab(getTab("建议/管理要求"));
                    tableLay.addTab(getTab("改进评价"));
                    tableLay.addTab(getTab("结束"));
                    list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
                    list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
                    list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, null));
                    list.add(HosptionProposalFragment.newInstance(problemDataVo, null));
                    break;
                case 5:             //院感科填写改进评价    等待院感确认
                    tableLay.addTab(getTab("发现问题"));
                    tableLay.addTab(getTab("问题分析"));
                    tableLay.addTab(getTab("院感确认"));
                    tableLay.addTab(getTab("建议/管理要求"));
                    tableLay.addTab(getTab("改进评价"));
                    tableLay.addTab(getTab("结束"));
                    list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
                    list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
                    list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, null));
                    list.add(HosptionProposalFragment.newInstance(problemDataVo, null));
                    break;
                case 6:             //院感填报
                    // With dept feedback 1, three steps are added and then setEvaluation.
                    // Otherwise two steps and one evaluation page are built here, with the
                    // department evaluation hidden and parent and result ids set to the record id.
                    if (problemDataVo.getIsFeedbackDept() == 1) {
                        tableLay.addTab(getTab("发现问题"));
                        tableLay.addTab(getTab("问题分析"));
                        tableLay.addTab(getTab("院感确认"));
                        list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
                        list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
                        list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, null));
                        setEvaluation();                   //添加改进评价
                    } else {
                        tableLay.addTab(getTab("发现问题"));
                        tableLay.addTab(getTab("问题分析"));
                        list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
                        list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
                        ProblemDataVo.EvaluateListBean vo = new ProblemDataVo.EvaluateListBean();
                        vo.setShowDepartEva(false);
                        vo.setResultId(problemDataVo.getId());
                        vo.setIsFeedBackDepart(0);
                        vo.setParentId(problemDataVo.getId());
                        addEvaluate2(0, vo, false);
                    }
                    tableLay.addTab(getTab("结束"));   //总结
                    break;
                case 7:     //等待再次提醒
                case 8:
                    // As in state 6, but evaluations are added read-only and the ending page makes
                    // the end step current.
                    if (problemDataVo.getIsFeedbackDept() == 1) {             //如果反馈到科室
                        tableLay.addTab(getTab("发现问题"));
                        tableLay.addTab(getTab("问题分析"));
                        tableLay.addTab(getTab("院感确认"));
                        list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
                        list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
                        list.add(ConfirmationOfHospitalFeeling.newInstance(problemDataVo, null));
                        setEndEvaluation();
                        tableLay.addTab(getTab("结束"));
                        list.add(EndingSupervisionFragment.newInstance(problemDataVo));
                    } else {
                        tableLay.addTab(getTab("发现问题"));
                        tableLay.addTab(getTab("问题分析"));
                        list.add(DiscoverProblemsFragment.newInstance(problemDataVo));
                        list.add(ReasonAnalysisFragment.newInstance(problemDataVo, null));
                        setEndEvaluation();
                        list.add(EndingSupervisionFragment.newInstance(problemDataVo));
                        tableLay.addTab(getTab("结束"));
                    }
                    break;
            }
        }

        // After any branch the adapter is refreshed, and the pager and tab strip jump to the last
        // page.
        adapter.notifyDataSetChanged();
        viewpager.setCurrentItem(list.size() - 1);
        tableLay.getTabAt(list.size() - 1).select();
        if (tableLay == null)
            return;
        // Posted so the scroll runs once the new tabs are laid out; it jumps without animation to
        // the current step.
        tableLay.post(new Runnable() {           //手动滚动到最后一个
            @Override
            public void run() {
                if (list != null && list.size() > 0) {
                    tableLay.setScrollPosition(list.size() - 1, 0, false);
                }
            }
        });
        setTableLay();
    }


    /**
     * 设置工具 的评价
     */
    private void setEvaluation() {
        // With no evaluations, one blank evaluation page is added and the loop below runs zero
        // times. Otherwise every earlier evaluation gets a read page and the last one decides what
        // follows. Labels number from i: index 0 has no suffix, index 1 gives "改进评价2".
        if (problemDataVo.getEvaluateList().size() == 0) {
            ProblemDataVo.EvaluateListBean vo = new ProblemDataVo.EvaluateListBean();
            vo.setResultId(problemDataVo.getId());
            setInfecUserAndTime(vo);
            // When the record was not fed back to the infection department, the blank evaluation
            // is marked that way and parented to the record id.
            if (problemDataVo.getIsFeedbackInfectionDept() == 0) {
                vo.setIsFeedBackYgDepart(0);
                vo.setParentId(problemDataVo.getId());
            }
            if (TaskUtils.isPartTimeJob(this)) {    //如果当前部门是单元,则展示等待单元确认,
                addEvaluate1(0, vo, false);
            } else {    //如果展示的人是科室则需要漆提醒单元人员
                addEvaluate1(0, vo, true);
            }
        }
        for (int i = 0; i < problemDataVo.getEvaluateList().size(); i++) {
            ProblemDataVo.EvaluateListBean vo = (ProblemDataVo.EvaluateListBean) problemDataVo.getEvaluateList().get(i);
            setInfecUserAndTime(vo);
            vo.setResultId(problemDataVo.getId());
            if (i < problemDataVo.getEvaluateList().size() - 1) {
                addEvaluate2(i, vo, false);
            } else {
                // If the unit has evaluated but the infection department has not, part-time-job
                // users get a waiting panel. If both have evaluated, a read page plus a fresh page
                // at i + 1 are added. If the unit has not evaluated, no page is added for the last
                // evaluation. Example: two evaluations, both done, give "改进评价", "改进评价2" and a new
                // "改进评价3".
                if (vo.getEvaluateState() != 0 && vo.getInfectionEvaluateState() == 0) {   //表示单元已评价  院感科未评价
                    if (TaskUtils.isPartTimeJob(this)) {    //如果展示的人是单元,则展示等待提醒院感评价
                        addEvaluate2(i, vo, true);
                    } else {    //如果展示的人是科室,则不需要展示提醒院感评价
                        addEvaluate2(i, vo, false);
                    }
                } else if (vo.getEvaluateState() != 0 && vo.getInfectionEvaluateState() != 0) {//单元评价  院感评价了,需要添加新的一次评价
                    if (TaskUtils.isPartTimeJob(this)) {
                        addEvaluate2(i, vo, false);
                        ProblemDataVo.EvaluateListBean insertVo = new ProblemDataVo.EvaluateListBean();
                        insertVo.setResultId(problemDataVo.getId());
                        addEvaluate1(i + 1, insertVo, false);
                    } else {
                        addEvaluate2(i, vo, false);
                        ProblemDataVo.EvaluateListBean insertVo = new ProblemDataVo.EvaluateListBean();
                        insertVo.setResultId(problemDataVo.getId());
                        addEvaluate1(i + 1, insertVo, true);       //添加等待单元评价
                    }
                }
            }
        }
    }

    /**
     * Adds every evaluation as a finished step. The department evaluation is hidden unless
     * toolsType is 1 or dept feedback is 1; toolsType 1 without infection feedback uses the
     * overall evaluation page, and every other case uses ProblemEvaluatByYg.
     */
    private void setEndEvaluation() {
        for (int i = 0; i < problemDataVo.getEvaluateList().size(); i++) {
            ProblemDataVo.EvaluateListBean vo = (ProblemDataVo.EvaluateListBean) problemDataVo.getEvaluateList().get(i);
            setInfecUserAndTime(vo);
            vo.setResultId(problemDataVo.getId());
            if (problemDataVo.getToolsType() == 1 || problemDataVo.getIsFeedbackDept() == 1) {

            } else {
                vo.setShowDepartEva(false);
            }
            if (problemDataVo.getToolsType() == 1 && problemDataVo.getIsFeedbackInfectionDept() != 1) {
                addEvaluate1(i, vo, false);
            } else {
                addEvaluate2(i, vo, false);
            }
        }
    }


    /**
     * 添加评价
     */
    public void addEvaluate1(int i, ProblemDataVo.EvaluateListBean vo, boolean needAdd) {
        // Adds one tab and one OverallEvaluationFragment page together so tabs and pages stay
        // aligned; needAdd attaches a waiting panel with a button to remind unit staff.
        if (!needAdd) {
            tableLay.addTab(getTab("改进评价" + (i == 0 ? "" : i + 1)));
            list.add(OverallEvaluationFragment.newInstance(vo, null));
        } else {
            tableLay.addTab(getTab("改进评价" + (i == 0 ? "" : i + 1)));
            ProblemWaittingVo prom = getProblemWaittingVo("等待单元确认", "", true, "提醒单元人员", problemDataVo.getId());
            list.add(OverallEvaluationFragment.newInstance(vo, prom));
        }
    }

    /**
     * 添加评价
     */
    public void addEvaluate2(int i, ProblemDataVo.EvaluateListBean vo, boolean needAdd) {
        // Same pairing with ProblemEvaluatByYg; needAdd attaches a panel that waits for the
        // infection department's evaluation.
        if (!needAdd) {
            tableLay.addTab(getTab("改进评价" + (i == 0 ? "" : i + 1))); //改进评价2
            list.add(ProblemEvaluatByYg.newInstance(vo, null));
        } else {
            tableLay.addTab(getTab("改进评价" + (i == 0 ? "" : i + 1))); //改进评价2
            ProblemWaittingVo prom = getProblemWaittingVo("等待感控科评价", "", true, "提醒院感人员", problemDataVo.getId());

            list.add(ProblemEvaluatByYg.newInstance(vo, prom));
        }
    }

    /**
     * Builds the waiting-panel data given to step pages; the waiting view is always on and the id
     * carries the record id.
     */
    private ProblemWaittingVo getProblemWaittingVo(String str, String des, boolean showButton, String buttonTxt, long reportId) {
        ProblemWaittingVo vo = new ProblemWaittingVo();
        vo.setTitle(str);
        vo.setContent(des);
        vo.setShowButton(showButton);
        vo.setShowWattingView(true);
        vo.setButtonTxt(buttonTxt);
        vo.setId(reportId);
        return vo;
    }

    @Override
    public void onRequestErro(String ob, int responesStatus) {
        dismissdialog();
        ToastUtils.showToast(ProblemProgressAcivity.this, ob);
    }

    @Override
    public void onRequestFail(int responesStatus) {
        // Closes the progress dialog and shows the network failure toast.
        dismissdialog();
        ToastUtils.showToast(ProblemProgressAcivity.this, "亲,您的网络不顺畅哦!");
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so later events never touch the cleared list. Nulling viewpager makes
        // a late server response return early.
        EventManager.getInstance().unRegisterListener(notifyLis);
        viewpager.removeAllViews();
        viewpager = null;
        list.clear();
        list = null;
        super.onDestroy();
    }
}
