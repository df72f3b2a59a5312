package com.zenbevia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.setting.WorkSettingActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The work bench home (tab 0): banners, module grid with badges, month statistics, pull to
 * refresh, and a pull without the server.
 */
public class WorkbenchHomeTest extends HomeTestBase {

    @Test
    public void homeShowsBannersModulesBadgesAndStatisticsAndRefreshesOnPull() {
        MainActivity main = home();
        shown(main, "发起改进");
        // two home banners (position 4), one dot each
        waitUntil(() -> ((LinearLayout) main.findViewById(R.id.indicator)).getChildCount() == 2);
        for (String module : new String[]{"发起督查", "我的任务", "看报告", "问题台账本", "记消耗品", "质量督查", "培训测试"}) {
            shown(main, module);
        }
        // badges: open problems of the hospital, my unfinished tasks
        waitUntil(() -> "2".equals(badge(main, "发起改进")));
        assertEquals("1", badge(main, "我的任务"));
        // this month's statistics
        waitUntil(() -> "3".equals(stat(main, "改进任务")));
        assertEquals("2", stat(main, "未达标项"));

        // a problem found meanwhile shows after a pull to refresh
        Backend.get().insert("feedback", row("comId", 1, "userId", 1, "toolsShort", "WS",
                "deptId", 13, "deptName", "普外科", "wardId", 102, "wardName", "普外一病区", "answerTypeName", "环境清洁",
                "problemDesc", "治疗车未清洁", "finished", false, "addTimeStr",
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date())));
        pullDown(main.findViewById(R.id.pull));
        waitUntil(() -> "4".equals(stat(main, "改进任务")));
        waitUntil(() -> "3".equals(badge(main, "发起改进")));
        assertEquals("3", stat(main, "未达标项"));

        // last month: nothing yet
        clickText(main, "上月");
        waitUntil(() -> "0".equals(stat(main, "改进任务")));

        // a long press hides the badge
        item(main, "发起改进").performLongClick();
        idle();
        clickInDialog("隐藏角标");
        waitUntil(() -> item(main, "发起改进").findViewById(R.id.msg_nums).getVisibility() != View.VISIBLE);
        // the reload's badges answer shows (我的任务's back) before the server goes away; 发起改进's stays hidden
        waitUntil(() -> "1".equals(badge(main, "我的任务")));
        assertEquals("", badge(main, "发起改进"));

        // without the server a pull says so and keeps the modules it has
        Backend.stop();
        pullDown(main.findViewById(R.id.pull));
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("亲,您的网络不顺畅哦"));
        shown(main, "发起改进");
        shown(main, "培训测试");
    }

    @Test
    public void homeWithNoModulesStillShowsItsStatisticsAndTabs() {
        // the server has no modules for the hospital
        Backend.get().table("module").clear();
        MainActivity main = home();
        ViewPager grid = main.findViewById(R.id.view_pager);
        waitUntil(() -> grid.getAdapter() != null);
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.tab_layout).getVisibility());
        waitUntil(() -> "3".equals(stat(main, "改进任务")));
        assertEquals(MainActivity.TAB_HOME, main.getCurrentTab());
    }

    @Test
    public void setTheWorkBenchModules() {
        MainActivity main = home();
        shown(main, "培训测试");
        forgetStarted();
        click(main.findViewById(R.id.btn_setting));
        Intent request = started(WorkSettingActivity.class);
        WorkSettingActivity setting = open(WorkSettingActivity.class, request);
        RecyclerView rows = setting.findViewById(R.id.recycler_list);
        int all = Backend.get().table("module").size();
        // both of the screen's lookups show before reading and ticking: every module listed, and mine ticked
        waitUntil(() -> rows.getAdapter().getItemCount() == all && ((CheckBox) laidOutRow(rows, 0).findViewById(R.id.cb_done)).isChecked());
        StringBuilder ticked = new StringBuilder();
        for (int i = 0; i < all; i++) {
            View row = laidOutRow(rows, i);
            if (((CheckBox) row.findViewById(R.id.cb_done)).isChecked()) ticked.append(((TextView) row.findViewById(R.id.tv_title)).getText()).append(' ');
        }
        assertEquals("发起督查 发起改进 我的任务 看报告 问题台账本 记消耗品 质量督查 培训测试 ", ticked.toString());
        click(laidOutRow(rows, 7).findViewById(R.id.cb_done));
        click(laidOutRow(rows, 8).findViewById(R.id.cb_done));
        click(setting.findViewById(R.id.submit));
        waitForToast("保存成功");
        assertTrue(setting.isFinishing());
        assertEquals(8, Backend.get().where("moduleUser", "userId", 1L).size());

        reply(main, request, Activity.RESULT_OK, null);
        shown(main, "查指南");
        waitUntil(() -> withText(main.findViewById(R.id.view_pager), "培训测试").isEmpty());
    }

    private static View item(MainActivity main, String module) {
        return (View) withText(main.findViewById(R.id.view_pager), module).get(0).getParent().getParent();
    }

    private static String badge(MainActivity main, String module) {
        TextView nums = item(main, module).findViewById(R.id.msg_nums);
        return nums.getVisibility() == View.VISIBLE ? nums.getText().toString() : "";
    }

    private static String stat(MainActivity main, String name) {
        java.util.List<TextView> found = withText(main.findViewById(R.id.grid_table), name);
        return found.isEmpty() ? "" : ((TextView) ((View) found.get(0).getParent()).findViewById(R.id.tv_num)).getText().toString();
    }
}
