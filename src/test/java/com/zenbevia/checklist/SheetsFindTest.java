/*
 * Walks from the home screen to the check tool and its sheets, checking what each screen shows and
 * what it starts. The tool home, opened from a sheet row, carries the tool's id, code and sample
 * count, shows three order tabs, and keeps its header texts readable and its tab labels inside the
 * row. Reports list the finished inspections for the chosen period, and fall back to an empty view
 * that leads to the samples. The platform search remembers its keyword, and the recent-sheets
 * search stars and unstars a sheet in the backend's clCommon table.
 */
package com.zenbevia.checklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.backend.ChecklistRoutes;
import com.zenbevia.gk.R;
import com.zenbevia.work.checklist.CheckSheetActivity;
import com.zenbevia.work.checklist.fragment.ChecklistExistingReportFragment;
import com.zenbevia.work.checklist.fragment.ChecklistSampleReportFragment;
import com.zenbevia.work.checklist.search.TableSearchActivity;
import com.zenbevia.work.checklist.search.TheCursonActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;

import org.junit.Test;

import java.util.Date;

/** Find a check tool and its sheets from the home; the tool home's header reads. */
public class SheetsFindTest extends SheetsFindBase {

    @Test
    public void theToolNameOnASheetOpensTheToolHomeWithItsThreeTabs() {
        CheckSheetActivity home = openToolHome();

        // The intent carries the tool id, code GKDC and a sample count of 2, and a nonzero count
        // keeps the order tab row visible.
        assertEquals(ChecklistRoutes.TOOLS_ID, home.getIntent().getIntExtra("toolsId", 0));
        assertEquals("GKDC", home.getIntent().getStringExtra("toolCode"));
        assertEquals(2, home.getIntent().getIntExtra("count", 0));
        TabLayout order = home.findViewById(R.id.order_tab);
        assertEquals(View.VISIBLE, order.getVisibility());
        assertEquals(3, order.getTabCount());
        textView(order, "现有报告");
        textView(order, "报告样例");
        textView(order, "添加督导");
        assertTrue(fragment(home, ChecklistExistingReportFragment.class).isVisible());

        // GKDC has no colour of its own: the header's white texts stand on the bar colour behind them
        assertReadable(home.findViewById(R.id.tv_top_title));
        // Each of the four shortcut tabs and each of the three order tabs is checked with
        // assertReadable, as the title is.
        TabLayout shortcuts = home.findViewById(R.id.tablelay);
        assertEquals(4, shortcuts.getTabCount());
        for (int i = 0; i < shortcuts.getTabCount(); i++) {
            assertReadable(shortcuts.getTabAt(i).getCustomView().findViewById(R.id.txt));
        }
        for (int i = 0; i < order.getTabCount(); i++) {
            assertReadable(order.getTabAt(i).getCustomView().findViewById(R.id.tab_item_name));
        }
        assertLabelsWhole(order);

        // a tab that is chosen or left keeps its label inside the row too
        click(order.getTabAt(1).view);
        // frame lays out the newly chosen tab before its label bounds are measured again.
        frame();
        assertTrue(fragment(home, ChecklistSampleReportFragment.class).isVisible());
        assertLabelsWhole(order);
    }

    /** Each tab's label text lies within the row's bounds on screen. */
    private static void assertLabelsWhole(TabLayout row) {
        // Both row and label positions are window coordinates. The text's box starts at the
        // label's location plus its total padding, and its size comes from the text layout, not
        // from the view.
        int[] rowAt = new int[2];
        row.getLocationInWindow(rowAt);
        for (int i = 0; i < row.getTabCount(); i++) {
            TextView label = row.getTabAt(i).getCustomView().findViewById(R.id.tab_item_name);
            int[] at = new int[2];
            label.getLocationInWindow(at);
            // For example, a row at y 100 and 48 high allows a text top of 110 and a layout height
            // of 30, since 140 ≤ 148.
            int top = at[1] + label.getTotalPaddingTop();
            int left = at[0] + label.getTotalPaddingLeft();
            assertTrue(label.getText() + " whole", top >= rowAt[1] && top + label.getLayout().getHeight() <= rowAt[1] + row.getHeight()
                    && left >= rowAt[0] && left + label.getLayout().getWidth() <= rowAt[0] + row.getWidth());
        }
    }

    @Test
    public void summaryReportsFollowThePeriodAndSamplesRunTheirTask() {
        // Two inspections finished now give the current month one summary report per sheet, so two
        // in all.
        finishedInspection(201, HAND, new Date());
        finishedInspection(202, MDRO, new Date());
        CheckSheetActivity home = openToolHome();
        ChecklistExistingReportFragment reports = fragment(home, ChecklistExistingReportFragment.class);
        ListView list = ((PullToRefreshListView) reports.getView().findViewById(R.id.listView)).getRefreshableView();
        waitUntil(() -> reports.dataBeanList.size() == 2);
        frame();
        assertEquals(HAND, ((TextView) row(list, HAND).findViewById(R.id.tv_name)).getText().toString());
        // Tapping the MDRO report asks for a web page whose url names sheet 202.
        tapListRow(list, MDRO);
        assertTrue(started(WebMainActivity.class).getStringExtra("url").contains("indexLibId=202"));

        // last month has no reports: the empty view offers the samples
        choose(reports.getView().findViewById(R.id.sp_specific), 1);
        // Waits both for the list to empty and for the EMPTY text to show, since either may lag
        // the other.
        waitUntil(() -> reports.dataBeanList.isEmpty() && find(reports.getView(), EMPTY) != null);
        // tv_sample in the empty view switches the tool home to the sample tab.
        click(reports.getView().findViewById(R.id.tv_sample));
        ChecklistSampleReportFragment samples = fragment(home, ChecklistSampleReportFragment.class);
        assertTrue(samples.isVisible());
        waitUntil(() -> samples.dataBeanList.size() == 2);
        frame();
        ListView sampleList = ((PullToRefreshListView) samples.getView().findViewById(R.id.listView)).getRefreshableView();
        // The quarterly self-check sample starts nothing, while the monthly hand hygiene sample
        // starts its task list with taskType 1.
        click(row(sampleList, "科室感控季度自查报告").findViewById(R.id.tv_perform));
        assertEquals(null, shadowOf(app()).peekNextStartedActivity());
        click(row(sampleList, "手卫生依从性月度督查报告").findViewById(R.id.tv_perform));
        assertEquals(1, started(HandWashTasksActivity.class).getIntExtra("taskType", 0));
    }

    /**
     * The empty view's text, matched whole including its line breaks; SheetsFindRulesTest waits on
     * it too.
     */
    static final String EMPTY = "您可以通过查看“报告样例”\n去执行相应任务，就可以生成报告哦\n如已执行，数据将在每日6:00、14:30、20:00生成及更新报告";

    @Test
    public void platformSearchListsTheMatchesAndKeepsTheKeyword() {
        MainActivity main = loginFromStart();
        click(main.findViewById(R.id.tv_repot_search));
        TableSearchActivity search = next(TableSearchActivity.class);
        // Searching with an empty box leaves the history showing and loads nothing.
        click(search.findViewById(R.id.btn_search));
        assertEquals(View.VISIBLE, search.findViewById(R.id.history_view).getVisibility());
        assertTrue(search.dataBeanList.isEmpty());

        type(search, R.id.et_search, "督查表");
        click(search.findViewById(R.id.btn_search));
        // 督查表 is part of both sheet names, so both platform sheets are found.
        waitUntil(() -> search.dataBeanList.size() == 2);
        frame();
        ListView results = search.listView.getRefreshableView();
        textView(results, HAND);
        textView(results, MDRO);
        // a platform row's source and how many hospitals took the sheet up
        assertEquals("来源：感控工作间平台", ((TextView) row(results, HAND).findViewById(R.id.tv_source)).getText().toString());
        assertEquals("引用次数：1", ((TextView) row(results, HAND).findViewById(R.id.tv_quote)).getText().toString());
        assertEquals("引用次数：0", ((TextView) row(results, MDRO).findViewById(R.id.tv_quote)).getText().toString());
        // The search is finished and reopened, so the keyword must have been saved to show as the
        // only history item. Tapping that item reruns the search.
        search.finish();

        click(main.findViewById(R.id.tv_repot_search));
        TableSearchActivity again = next(TableSearchActivity.class);
        GridView history = again.findViewById(R.id.gv_history);
        assertEquals(1, history.getCount());
        assertEquals("督查表", history.getItemAtPosition(0));
        history.performItemClick(history.getChildAt(0), 0, 0);
        waitUntil(() -> again.dataBeanList.size() == 2);
    }

    @Test
    public void recentSheetsSearchStarsAndUnstarsASheet() {
        finishedInspection(201, HAND, new Date());
        finishedInspection(202, MDRO, new Date());
        MainActivity main = loginFromStart();
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(2).select();
        // With tab 2 selected, the search box opens TheCursonActivity for the recent-sheets
        // search.
        click(main.findViewById(R.id.tv_repot_search));
        TheCursonActivity search = next(TheCursonActivity.class);
        // An empty search loads nothing.
        click(search.findViewById(R.id.btn_search));
        assertTrue(search.dataBeanList.isEmpty());

        type(search, R.id.et_search, "多重");
        click(search.findViewById(R.id.btn_search));
        waitUntil(() -> search.dataBeanList.size() == 1);
        frame();
        ListView results = search.listView.getRefreshableView();
        // The row shows the sheet's total score, 11 for MDRO.
        assertEquals("总分:11", ((TextView) row(results, MDRO).findViewById(R.id.tv_score)).getText().toString());
        // The first tap on the star image adds 202 to this user's clCommon rows. The second tap,
        // further down, removes the row, so find then returns null.
        click(row(results, MDRO).findViewById(R.id.image));
        waitForToast("已添加到我的常用！");
        long userId = Backend.get().find("user", "mobile", PHONE).optLong("id");
        assertEquals(202, Backend.get().find("clCommon", "userId", userId).optLong("indexLibId"));

        click(row(results, MDRO).findViewById(R.id.image));
        waitForToast("已从我的常用中移除！");
        assertEquals(null, Backend.get().find("clCommon", "userId", userId));
    }
}
