/*
 * Runs the hand hygiene screen, which has two tab strips. The upper TabLayout (orderTab) swaps
 * report fragments inside R.id.framelayout, and each of the four lower tabs (tablelay) launches
 * another activity. onCreate styles the status bar, then initView reads toolsId and toolCode from
 * the launching intent and builds either three report tabs or a single fragment, depending on the
 * stored isRepot flag. getTabsList then builds the launcher tabs from those same values. The
 * chosen report tab and the one-time bubble hint are stored through `tools` keys and read back on
 * later entries, and Umeng's MobclickAgent receives analytics events on entry and on each tab use.
 */
package com.zenbevia.work.handwash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.business.ExistingReportFragment;
import com.zenbevia.acaide.main.business.SampleReportFragment;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.handwash.dialog.BubblePopupWindow;
import com.zenbevia.work.myTask.model.OriginTaskBean;
import com.zenbevia.work.problems.ProblemRemindActivity;
import com.zenbevia.work.problems_xh.ProblemRemindXhActivity;
import com.zenbevia.work.task.HistoryTaskActivity;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class HandHygieneActivity extends BaseFragmentActivity {
    public CommonTopView topview;
    public TabLayout orderTab;
    public TabLayout tablelay;
    /**
     * Report tab titles; null in single-fragment mode, when the report tabs are hidden.
     */
    String[] title;
    ExistingReportFragment existingReportFragment;
    SampleReportFragment mSamp;
    ProductionReportFragment productionReportFragment;
    /**
     * toolsCode and toolsId are set from the launching intent in initView and forwarded to every
     * fragment and launched activity.
     */
    private String toolsCode;
    private int toolsId;
    /**
     * Non-null while a bubble hint exists. onWindowFocusChanged shows the hint only when this is
     * null, and dismiss() sets it back to null.
     */
    public BubblePopupWindow popupWindow = null;


    /**
     * imags and titles are parallel arrays: index i of each describes the same launcher tab.
     * getTabsList assigns targets to indexes 0 to 3 in this order, and the tab click handler
     * matches on the title text, so a renamed title also needs its case changed there.
     */
    int[] imags = {R.drawable.data, R.drawable.record,
            R.drawable.remind, R.drawable.shouldmeet};
    String[] titles = {"数据统计", "历史记录", "改进提醒", "应知应会"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later the window leaves translucent-status mode, lays content out under
        // the status bar and paints that bar transparent, so the header runs edge to edge.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // Draw content behind the status bar
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setFormat(PixelFormat.TRANSLUCENT);
        }
        setContentView(R.layout.hand_hygiene_activity);
        LocationUtils.setStatusBar(this, false, true);
        // initView must run before getTabsList, because it loads toolsId and toolsCode, which
        // getTabsList puts into the launcher intents.
        initView();

        MobclickAgent.onEvent(this, "Um_Event_Hand", AbViewUtil.getMapSign());
        getTabsList();
    }

    public void getTabsList() {

        // Builds one launcher tab per icon. Each intent is stored on its tab and started later by
        // that tab's click listener, not here.
        for (int i = 0; i < imags.length; i++) {

            Intent intent = new Intent();
            switch (i) {
                case 0:
                    intent.setClass(mcontext, WebMainActivity.class);
                    intent.putExtra("url", WebUrl.HAND_CACULATE_URL);
                    intent.putExtra("toolCode", toolsCode);
                    intent.putExtra("toolsId", toolsId);
                    intent.putExtra("title_gone", true);
                    break;
                case 1:
                    intent.setClass(mcontext, HistoryTaskActivity.class);
                    intent.putExtra("type", getTaskType());

                    break;
                case 2:
                    // The stored isPdcaVersion flag chooses between two reminder screens; both
                    // receive the same extras.
                    if (tools.getValue_int("isPdcaVersion") == 1) {
                        intent.setClass(mcontext, ProblemRemindXhActivity.class);
                    } else {
                        intent.setClass(mcontext, ProblemRemindActivity.class);
                    }
                    intent.putExtra("type", getTaskType());
                    intent.putExtra("toolsShort", toolsCode);
                    intent.putExtra("toolsId", toolsId);
                    break;
                case 3:
                    // Builds the must-know page URL from these query parameters. The toolsCode key
                    // carries the numeric toolsId.
                    HashMap<String, String> map = new HashMap<>();

                    map.put("toolsCode", toolsId + "");
                    map.put("userId", tools.getValue("user_id"));
                    map.put("source", "0");

                    String url = AbStrUtil.getUrl(WebUrl.NEED_KNOW_URL, map, true);
                    intent.setClass(mcontext, WebMainActivity.class);
                    intent.putExtra("origin", getOrigin());
                    intent.putExtra("url", url);
                    intent.putExtra("toolCode", toolsCode);
                    intent.putExtra("toolsId", toolsId);
                    intent.putExtra("isOpen", false);
                    break;
                default:
                    break;

            }

            TabLayout.Tab tab = getTablView(titles[i], imags[i], intent);
            tablelay.addTab(tab);

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            setIntent(intent);
            int report = intent.getIntExtra("report", 0);
            if (report == 1 && orderTab != null) {
                orderTab.getTabAt(0).select();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Points at the tab view currently being styled. setTextStyle works on whichever holder was
     * assigned last, so callers set it just before calling.
     */
    ViewHolder holder = null;

    private void initView() {
        topview = (CommonTopView) this.findView(R.id.commontopview);
        topview.init(HandHygieneActivity.this);
        topview.setTitleColor(this, R.color.white);
        tablelay = (TabLayout) findView(R.id.tablelay);
        orderTab = (TabLayout) findView(R.id.order_tab);


        orderTab.setSelectedTabIndicatorHeight(0);
        topview.setTitle("手卫生");
        topview.setLeftImageResouce(R.drawable.btn_back_style);
        topview.setBackgroupColor(R.color.top_color);
        // Set to -1 when the intent has no toolsId.
        toolsId = getIntent().getIntExtra("toolsId", -1);
        toolsCode = getIntent().getStringExtra("toolCode");
        // If the stored isRepot flag is above zero, three report tabs are built, shown here as
        // existing reports, samples and the inspection tool. Otherwise only the production report
        // fragment is shown and the tab strip is hidden.
        if (tools.getValue_int("isRepot") > 0) {
            //有无报告
            existingReportFragment = ExistingReportFragment.newInstance(toolsId, toolsCode);

            OriginTaskBean originTaskBean = null;
            // When the intent carries no originTaskBean, the fragments are created with null.
            if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("originTaskBean") != null) {

                originTaskBean = (OriginTaskBean) getIntent().getExtras().getSerializable("originTaskBean");
                mSamp = SampleReportFragment.newInstance(toolsId, toolsCode, originTaskBean);

                productionReportFragment = ProductionReportFragment.newInstance(toolsId, toolsCode, originTaskBean);
            } else {

                mSamp = SampleReportFragment.newInstance(toolsId, toolsCode, originTaskBean);

                productionReportFragment = ProductionReportFragment.newInstance(toolsId, toolsCode, originTaskBean);
            }
            // The order of these titles must match selTab's cases 0 to 2 and the fragments those
            // cases show.
            title = new String[]{"现有报告", "报告样例", "督查工具",};

            initTabView(title);

            // Restores the last chosen report tab. TabLayout already selected tab 0 when it was
            // first added, so selecting it again only fires the empty onTabReselected. That is why
            // index 0 needs the explicit switchFragment call. Indexes 1 and 2 reach switchFragment
            // through onTabSelected.
            if (tools.getValue_int("who_sel") >= 0) {
                orderTab.getTabAt(tools.getValue_int("who_sel")).select();
                if (tools.getValue_int("who_sel") == 0)
                    switchFragment(existingReportFragment);

            } else {
                orderTab.getTabAt(2).select();

            }


        } else {
            OriginTaskBean originTaskBean = null;
            if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("originTaskBean") != null) {

                originTaskBean = (OriginTaskBean) getIntent().getExtras().getSerializable("originTaskBean");

                productionReportFragment = ProductionReportFragment.newInstance(toolsId, toolsCode, originTaskBean);
            } else {


                productionReportFragment = ProductionReportFragment.newInstance(toolsId, toolsCode, originTaskBean);
            }
            // A null title marks single-fragment mode.
            title = null;
            orderTab.setVisibility(View.GONE);
            switchFragment(productionReportFragment);
        }

    }


    /**
     * Adds one custom-view tab per title and styles the first as selected, matching TabLayout's
     * selection of its first added tab. It then installs the listener that restyles tabs, swaps
     * fragments and saves the chosen index under who_sel.
     */
    private void initTabView(String[] title) {
        holder = null;
        for (int i = 0; i < title.length; i++) {
            TabLayout.Tab tab = orderTab.newTab();
            tab.setCustomView(R.layout.tab_item);
            // holder is assigned before setTextStyle, because setTextStyle styles whatever holder
            // points at.
            holder = new ViewHolder(tab.getCustomView());
            holder.mTabItemName.setText(title[i]);
            if (i == 0) {
                setTextStyle(R.drawable.cell_search_white_tv, 16, ContextCompat.getColor(HandHygieneActivity.this, R.color.top_color));
            }
            orderTab.addTab(tab);
        }


        orderTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // holder is rebound to this tab's view first, so the style lands on the selected
                // tab and not on the last one built.
                holder = new ViewHolder(tab.getCustomView());
                selTab(tab.getPosition());
                setTextStyle(R.drawable.cell_search_white_tv, 16, ContextCompat.getColor(HandHygieneActivity.this, R.color.top_color));

                tools.putValue("who_sel", tab.getPosition());
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());

                // A background resource of 0 removes the highlight drawable from the tab that lost
                // selection.
                setTextStyle(0, 16, ContextCompat.getColor(HandHygieneActivity.this, R.color.white));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    /**
     * p is the vertical padding and the horizontal padding is twice that, so 16 gives 32, 16, 32,
     * 16 pixels (left, top, right, bottom).
     */
    private void setTextStyle(int resTxt, int p, int color) {
        holder.mTabItemName.setBackgroundResource(resTxt);
        holder.mTabItemName.setTextColor(color);
        holder.mTabItemName.setPadding(2 * p, p, 2 * p, p);
    }

    public void selTab(int position) {
        // Each switch sends the tab title to Umeng under one key. Positions outside 0 to 2 send
        // the event without that key and leave the fragment unchanged.
        Map<String, String> mapSign = AbViewUtil.getMapSign();
        switch (position) {
            case 0:
                mapSign.put("Um_Key_handTab", "现有报告");
                switchFragment(existingReportFragment);
                break;
            case 1:
                mapSign.put("Um_Key_handTab", "报告样例");
                switchFragment(mSamp);
                break;
            case 2:
                mapSign.put("Um_Key_handTab", "督查工具");
                switchFragment(productionReportFragment);
                break;

        }

        MobclickAgent.onEvent(this, "Um_Event_HandTab", mapSign);


    }

    Fragment currentFragment;


    /**
     * The bubble hint appears only when the window gains focus, the report tabs are visible, no
     * popup exists yet and the stored is_buddle value is below 1. It is anchored to report tab 1.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Show the bubble hint once, until the user closes it
        if (hasFocus && orderTab.getVisibility() == View.VISIBLE && popupWindow == null) {
            int is_buddle = tools.getValue_int("is_buddle");
            if (is_buddle < 1)
                showBubblesDialog(this, getTabView(1));
        }
    }

    public View getTabView(int id) {
        return orderTab.getTabAt(id).getCustomView();
    }

    /**
     * An existing popup is reused, and only its content view is rebuilt.
     */
    protected void showBubblesDialog(Context context, View anchorView) {
        if (popupWindow == null) {
            popupWindow = new BubblePopupWindow(context);
        }

        View bubblesView = LayoutInflater.from(context).inflate(R.layout.bubbles_dialog, null);
        TextView textView = (TextView) bubblesView.findViewById(R.id.tv_content);

        ImageView iv_close = (ImageView) bubblesView.findViewById(R.id.iv_close);

        // Closing stores is_buddle as 1, which stops the hint from coming back, then drops the
        // popup.
        iv_close.setOnClickListener(v -> {
            tools.putValue("is_buddle", 1);
            dismiss();
        });
        textView.setText("点击这里，可直接督查");

        popupWindow.setBubbleView(bubblesView);

        // The x offset is three quarters of the measured width: for a width of 400 it is 400 - 100
        // = 300.
        popupWindow.show(anchorView, Gravity.BOTTOM,
                popupWindow.getMeasuredWidth() - popupWindow.getMeasuredWidth() / 4);

    }


    /**
     * Each fragment is added once, and tab changes then only hide and show fragments, so a
     * fragment keeps its state across switches. commitAllowingStateLoss lets a switch go through
     * even after the activity state has been saved.
     */
    private void switchFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {    // 先判断是否被add过
            if (currentFragment != null)
                transaction.hide(currentFragment);
            transaction.add(R.id.framelayout, fragment).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            transaction.hide(currentFragment).show(fragment).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
        }
        // Recorded after the commit so the next switch knows which fragment to hide.
        currentFragment = fragment;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of -1 (RESULT_OK) for request 0x111 selects the inspection tool tab.
        if (requestCode == 0x111 && resultCode == -1) {
            orderTab.getTabAt(2).select();
        }
    }


    /**
     * Selects a report tab by index. The selection listener then swaps the fragment and stores the
     * index.
     */
    public void startSmple(int id) {
        orderTab.getTabAt(id).select();
    }

    /**
     * The custom view shows the icon above the title. Tag, text and icon are also set on the tab
     * itself, and the click handler reads the text back to choose the analytics event.
     */
    public TabLayout.Tab getTablView(String name, int img, Intent intent) {

        final TabLayout.Tab tab = tablelay.newTab();

        View view = getLayoutInflater().inflate(R.layout.tab_img_top_txt_down, null);
        ImageView img_tab = (ImageView) view.findViewById(R.id.img);
        TextView textView = (TextView) view.findViewById(R.id.txt);

        textView.setText(name);

        img_tab.setImageResource(img);

        tab.setTag(intent);
        tab.setText(name);
        tab.setIcon(img);

        tab.setCustomView(view);
        tab.getCustomView().setOnClickListener(v -> {

            // Without a stored token the tap opens the login screen instead, with no transition
            // animation.
            if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                StartActivity(HandHygieneActivity.this, LoginPhoneActivity.class);

                overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
                return;
            }
            if (intent.hasExtra("close")) {
                showDialogToast("温馨提示", "正在排队上线中");

                return;
            }
            Map<String, String> mapSign = AbViewUtil.getMapSign();
            // This switch is keyed on the tab text, so its cases must match the titles array.
            // Unknown text falls back to the reminder event.
            switch (tab.getText().toString()) {
                case "改进提醒":
                    MobclickAgent.onEvent(this, "Um_Event_HandReminder", mapSign);
                    break;
                case "历史记录":
                    MobclickAgent.onEvent(this, "Um_Event_HandRecords", mapSign);
                    break;

                case "数据统计":
                    MobclickAgent.onEvent(this, "Um_Event_HandStatis", mapSign);
                    break;
                case "应知应会":
                    MobclickAgent.onEvent(this, "Um_Event_HandKnow", mapSign);
                    break;
                default:
                    MobclickAgent.onEvent(this, "Um_Event_HandReminder", mapSign);

                    break;

            }
            startActivity(intent);

            overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
        });
        return tab;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any bubble popup so it does not outlive the activity window.
        dismiss();
    }

    private void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Wraps the name TextView inside a report tab's custom view.
     */
    class ViewHolder {

        TextView mTabItemName;

        ViewHolder(View view) {
            mTabItemName = (TextView) view.findViewById(R.id.tab_item_name);
        }

    }

    /**
     * Returns 1 here. getTabsList passes this value as the origin extra of the must-know page
     * intent.
     */
    public int getOrigin() {
        return 1;
    }

    /**
     * Returns 1 here. getTabsList passes this value as the type extra to the history and reminder
     * screens.
     */
    public int getTaskType() {
        return 1;
    }
}
