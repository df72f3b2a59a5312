/*
 * Shows one ProductionYcxFragment in the frame layout, with a row of three tabs below it that each
 * open another screen. onCreate styles the status bar, inflates the layout and calls initView,
 * which reads the toolsId and toolCode extras and adds the fragment. It then calls getTabsList, so
 * those extras are already read when each tab's Intent is built. Each tab holds a ready-made
 * Intent. Tapping a tab sends a user with no stored token to the login screen; otherwise it logs
 * an analytics event and starts that Intent.
 */
package com.zenbevia.work.handwash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.problems.ProblemRemindActivity;
import com.zenbevia.work.problems_xh.ProblemRemindXhActivity;
import com.zenbevia.work.task.HistoryTaskActivity;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 依从性观察
 */
public class YcxHygieneActivity extends BaseFragmentActivity {
    public CommonTopView topview;
    public TabLayout orderTab;
    public TabLayout tablelay;
    /**
     * Fragment last shown by switchFragment; it is hidden before the next fragment is added or
     * shown.
     */
    Fragment currentFragment;
    ProductionYcxFragment productionReportFragment;
    String[] titleTop;
    private String toolsCode;
    private int toolsId;
    /**
     * Parallel to titles: getTabsList loops over imags.length and reads titles with the same
     * index, so both arrays must keep the same length and order. The switch there maps indexes 0,
     * 1 and 2 to their screens.
     */
    int[] imags = {R.drawable.record, R.drawable.remind
            , R.drawable.shouldmeet};
    String[] titles = {"历史记录", "改进提醒", "应知应会"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and later, lets the layout draw behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setFormat(PixelFormat.TRANSLUCENT);
        }
        setContentView(R.layout.hand_hygiene_activity);
        //重新设置沉浸式
        LocationUtils.setStatusBar(this, false, true);
        // Must run before getTabsList, which reads tablelay, toolsId and toolsCode, all of which
        // are set here.
        initView();

        MobclickAgent.onEvent(this, "Um_Event_Hand", AbViewUtil.getMapSign());

        getTabsList();
    }

    /**
     * Each Intent is built only once, here, so its extras keep the values read in initView for the
     * life of the screen.
     */
    public void getTabsList() {
        for (int i = 0; i < imags.length; i++) {
            Intent intent = new Intent();
            switch (i) {
                case 0:
                    intent.setClass(mcontext, HistoryTaskActivity.class);
                    intent.putExtra("type", getTaskType());
                    intent.putExtra("toolsShort", toolsCode);
                    intent.putExtra("toolsId", toolsId);
                    break;
                case 1:
                    // A stored isPdcaVersion of 1 picks the Xh reminder screen and any other value
                    // picks the plain one; both get the same extras.
                    if(tools.getValue_int("isPdcaVersion")==1) {
                        intent.setClass(mcontext, ProblemRemindXhActivity.class);
                    }else{
                        intent.setClass(mcontext, ProblemRemindActivity.class);
                    }
                    intent.putExtra("type", getTaskType());
                    intent.putExtra("toolsShort", toolsCode);
                    intent.putExtra("toolsId", toolsId);
                    break;
                case 2:
                    // Query for the web page holds the tool id, the stored user id and source 0,
                    // and AbStrUtil.getUrl joins it onto NEED_KNOW_URL.
                    Map map = new HashMap<String, String>();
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

            }
            tablelay.addTab(getTablView(titles[i], imags[i], intent));

        }
    }

    private void initView() {
        topview = (CommonTopView) findView(R.id.commontopview);
        topview.init(this);
        topview.setTitleColor(this, R.color.white);
        topview.setTitle("依从性观察");
        tablelay = (TabLayout) findView(R.id.tablelay);
        orderTab = (TabLayout) findView(R.id.order_tab);
        topview.setLeftImageResouce(R.drawable.btn_back_style);
        topview.setBackgroupColor(R.color.top_color);
        // Falls back to -1 when the extra is absent.
        toolsId = getIntent().getIntExtra("toolsId", -1);
        toolsCode = getIntent().getStringExtra("toolCode");
        productionReportFragment = ProductionYcxFragment.newInstance(toolsId, toolsCode,null);
        titleTop = null;
        orderTab.setVisibility(View.GONE);
        switchFragment(productionReportFragment);

    }

    /**
     * The first time, this adds f into framelayout and hides the current fragment if there is one.
     * If f is already added, it hides the current fragment and shows f, which relies on an earlier
     * call having set currentFragment. commitAllowingStateLoss lets the commit go through even
     * after the state has been saved.
     */
    private void switchFragment(Fragment f) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!f.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.framelayout, f).commitAllowingStateLoss();
        } else {
            transaction.hide(currentFragment).show(f).commitAllowingStateLoss();
        }
        currentFragment = f;
    }

    public TabLayout.Tab getTablView(String txt, int imgRes, Intent intent) {
        final TabLayout.Tab tab = tablelay.newTab();
        // Inflated with no parent, so the root layout params are not applied; the lint warning for
        // that is suppressed.
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.tab_img_top_txt_down, null);
        ImageView imageview = (ImageView) view.findViewById(R.id.img);
        TextView textView = (TextView) view.findViewById(R.id.txt);
        textView.setText(txt);
        imageview.setImageResource(imgRes);
        tab.setTag(intent);
        tab.setText(txt);
        tab.setIcon(imgRes);
        tab.setCustomView(view);

        tab.getCustomView().setOnClickListener(v -> {
            // An empty stored token means no login: this opens the login screen without animation
            // and skips the tab's Intent.
            if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                StartActivity(this, LoginPhoneActivity.class);
                overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
                return;
            }

            Map mapSign = AbViewUtil.getMapSign();
            // The event is picked by matching the tab text against the literal titles, so renaming
            // an entry in titles changes which event fires. The default branch covers the second
            // title.
            switch (tab.getText().toString()) {
                case "历史记录":
                    MobclickAgent.onEvent(this, "Um_Event_HandRecords", mapSign);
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

    /**
     * Passed as the origin extra to the web page tab.
     */
    public int getOrigin() {
        return 1;
    }

    /**
     * Passed as the type extra to the history and reminder screens.
     */
    public int getTaskType() {
        return 2;
    }
}
