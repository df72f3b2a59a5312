/*
 * Builds a check tool's shortcut tabs and switches the visible report fragment. getTabsList
 * prepares one Intent per tab in advance, and getTabView binds it to the tab's custom view. A
 * click checks for a login token before starting the screen. switchFragment keeps fragments alive
 * by hiding and showing them in one container instead of replacing them.
 */
package com.zenbevia.work.checklist.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.version.WebUrl;
import com.zenbevia.work.checklist.TaskActivity;
import com.zenbevia.work.checklist.presenter.BasePresenter;
import com.zenbevia.work.checklist.view.SheetBaseView;
import com.zenbevia.work.problems.ProblemRemindActivity;
import com.zenbevia.work.problems_xh.ProblemRemindXhActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

/**
 * Presenter of a check tool's home: the shortcut tabs (statistics, inspection records, improvement
 * reminders, need-to-know) and the switching of the report fragments.
 */
public class SheetPresenterImpl implements BasePresenter<SheetBaseView> {
    /**
     * Tab titles by position. A tab is made only where both a title and an image exist, so there
     * are at most four tabs.
     */
    private static final String[] TITLES = {"数据统计", "督查记录", "改进提醒", "应知应会"};
    /**
     * Set by attachView and null after detachView.
     */
    SheetBaseView sheetBaseView;

    @Override
    public void attachView(SheetBaseView view) {
        sheetBaseView = view;
    }

    @Override
    public void detachView() {
        sheetBaseView = null;
    }

    /**
     * Adds one shortcut tab per image, titled by position. Each tab opens its screen for this tool;
     * without a login the login screen opens instead. type goes to the reminder screen, origin to
     * the need-to-know page.
     */
    public void getTabsList(TabLayout tablelay, Tools tools, int[] imags, Activity activity, String toolsCode, int toolsId, int type, int origin) {
        // The loop stops at the shorter of imags and TITLES; for example, three images give only
        // the first three tabs.
        for (int i = 0; i < imags.length && i < TITLES.length; i++) {
            Intent intent = new Intent();
            switch (i) {
                case 0: {
                    // Statistics page: toolsId and the tool code become parameters of the
                    // statistics web URL, and are also passed as extras.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("toolsId", toolsId + "");
                    map.put("toolCode", AbStrUtil.getNotNullStr(toolsCode));
                    intent.setClass(activity, WebMainActivity.class);
                    intent.putExtra("url", AbStrUtil.getUrl(WebUrl.TASK_TASKSTATISTICS_URL, map, false));
                    intent.putExtra("toolCode", toolsCode);
                    intent.putExtra("toolsId", toolsId);
                    break;
                }
                case 1:
                    intent.setClass(activity, TaskActivity.class);
                    intent.putExtra("toolsId", toolsId);
                    intent.putExtra("toolCode", toolsCode);
                    break;
                case 2:
                    // The isPdcaVersion setting chooses the reminder screen: a value of 1 opens
                    // ProblemRemindXhActivity, and any other value opens ProblemRemindActivity.
                    intent.setClass(activity, tools.getValue_int("isPdcaVersion") == 1 ? ProblemRemindXhActivity.class : ProblemRemindActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("toolsShort", toolsCode);
                    intent.putExtra("toolsId", toolsId);
                    break;
                // Need-to-know page: the URL carries the user id read from Tools and source "0",
                // and the intent also carries origin and isOpen false.
                default: {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("toolsCode", toolsId + "");
                    map.put("userId", tools.getValue("user_id"));
                    map.put("source", "0");
                    intent.setClass(activity, WebMainActivity.class);
                    intent.putExtra("origin", origin);
                    intent.putExtra("url", AbStrUtil.getUrl(WebUrl.NEED_KNOW_URL, map, true));
                    intent.putExtra("toolCode", toolsCode);
                    intent.putExtra("toolsId", toolsId);
                    intent.putExtra("isOpen", false);
                    break;
                }
            }
            // The intent is built once here and captured by the tab's click listener, so every
            // click starts the same screen.
            tablelay.addTab(getTabView(tablelay, tools, activity, TITLES[i], imags[i], intent));
        }
    }

    private TabLayout.Tab getTabView(TabLayout tablelay, Tools tools, Activity activity, String name, int img, Intent intent) {
        TabLayout.Tab tab = tablelay.newTab();
        // The view is inflated without a parent because the tab attaches the custom view itself.
        View view = activity.getLayoutInflater().inflate(R.layout.sheet_tab_item, null);
        ((ImageView) view.findViewById(R.id.img)).setImageResource(img);
        ((TextView) view.findViewById(R.id.txt)).setText(name);
        tab.setCustomView(view);
        // The token is checked at click time rather than when the tab is built. A user who logs in
        // later reaches the screen without the tabs being rebuilt.
        tab.getCustomView().setOnClickListener(v -> {
            if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                activity.startActivity(new Intent(activity, LoginPhoneActivity.class));
                return;
            }
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
        });
        return tab;
    }

    /**
     * Shows fragment in R.id.framelayout and hides the current one; a fragment is added the first
     * time. Returns the fragment now shown.
     */
    public Fragment switchFragment(Activity activity, FragmentManager manager, Fragment fragment, Fragment current) {
        // A null fragment, or the one already shown, changes nothing and returns current.
        if (fragment == null || fragment == current) return current;
        FragmentTransaction transaction = manager.beginTransaction();
        // Hiding the old fragment and showing the new one happen in one transaction, so the switch
        // is applied as a single step.
        if (current != null) transaction.hide(current);
        // A fragment is added once and only shown after that, so its views and state survive later
        // switches.
        if (!fragment.isAdded()) {
            transaction.add(R.id.framelayout, fragment);
        } else {
            transaction.show(fragment);
        }
        // commitAllowingStateLoss lets the switch run even after the activity has saved its state;
        // the change may be lost if that state is later restored.
        transaction.commitAllowingStateLoss();
        return fragment;
    }
}
