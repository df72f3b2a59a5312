/*
 * Drives the check sheet screens through their edge rules, reaching each screen with the
 * SheetsFindBase helpers and checking the in-memory Backend tables or the local database. It
 * covers a tool with no report samples, and report periods that default to the current month. It
 * also covers the keyword history's size, order and per-user clearing, a hospital search that
 * lists only the hospital's sheets, and the toast shown when a previewed sheet has left the
 * platform.
 */
package com.zenbevia.checklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.fragment.tableChind.PlatfromFragment;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.vo.PlatfromSearchCache;
import com.zenbevia.work.checklist.CheckSheetActivity;
import com.zenbevia.work.checklist.fragment.ChecklistExistingReportFragment;
import com.zenbevia.work.checklist.fragment.ChecklistProductionReportFragment;
import com.zenbevia.work.checklist.search.TableSearchActivity;
import com.zenbevia.work.checklist.search.TheCursonActivity;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths behind finding and previewing check sheets. */
public class SheetsFindRulesTest extends SheetsFindBase {

    @Test
    public void aToolWithoutReportSamplesOpensOnItsAddInspectionPartOnly() {
        // With clSample emptied, the tool home gets count 0, so the order tab row is gone and only
        // the add-inspection fragment shows.
        Backend.get().table("clSample").clear();
        CheckSheetActivity home = openToolHome();
        assertEquals(0, home.getIntent().getIntExtra("count", -1));
        assertEquals(View.GONE, home.findViewById(R.id.order_tab).getVisibility());
        assertTrue(fragment(home, ChecklistProductionReportFragment.class).isVisible());
    }

    @Test
    public void reportPeriodsStartAtTheCurrentMonthAndAYearShowsItsReports() {
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        // The only finished inspection is dated a year back, so the current month shows the empty
        // text while last year's view finds it.
        finishedInspection(201, HAND, lastYear.getTime());
        CheckSheetActivity home = openToolHome();
        ChecklistExistingReportFragment reports = fragment(home, ChecklistExistingReportFragment.class);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1: a month index of 2 renders as 3月 after the
        // year and 年.
        String month = now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月";
        assertEquals(month, ((TextView) reports.getView().findViewById(R.id.sp_specific)).getText().toString());
        waitUntil(() -> find(reports.getView(), SheetsFindTest.EMPTY) != null);

        // Item 2 of sp_type changes the kind of period, after which item 1 of sp_specific must
        // read last year's label.
        choose(reports.getView().findViewById(R.id.sp_type), 2);
        choose(reports.getView().findViewById(R.id.sp_specific), 1);
        assertEquals(lastYear.get(Calendar.YEAR) + "年", ((TextView) reports.getView().findViewById(R.id.sp_specific)).getText().toString());
        // The single report's title joins the sheet name, the year and the inspection count, which
        // is 1 here.
        waitUntil(() -> reports.dataBeanList.size() == 1);
        assertEquals(HAND + lastYear.get(Calendar.YEAR) + "年督查报告（1份）", reports.dataBeanList.get(0).getRptTitle());
    }

    @Test
    public void theKeywordHistoryKeepsTheSixNewestOnceEachAndNoMatchSaysSo() {
        MainActivity main = loginFromStart();
        click(main.findViewById(R.id.tv_repot_search));
        TableSearchActivity search = next(TableSearchActivity.class);
        // Eight searches with 手 given twice. As the asserts require, the repeat does not move 手
        // forward, so among seven distinct keys 手 stays oldest and drops out, leaving 消毒 first and
        // 卫生 sixth.
        for (String word : new String[]{"手", "卫生", "督查", "耐药", "表", "防控", "手", "消毒"}) {
            type(search, R.id.et_search, word);
            click(search.findViewById(R.id.btn_search));
            // page reaching 2 marks that a search's first page is back, so the next word is typed
            // only after that.
            waitUntil(() -> search.page == 2);
        }
        frame();
        // The last word, 消毒, matches no sheet, so the list shows the no-match text.
        textView(search.listView, "未搜索到相关内容\n请换个关键词再试一试");
        type(search, R.id.et_search, "");
        GridView history = search.findViewById(R.id.gv_history);
        assertEquals(6, history.getCount());
        assertEquals("消毒", history.getItemAtPosition(0));
        assertEquals("卫生", history.getItemAtPosition(5));

        // iv_delete empties the history grid at once.
        click(search.findViewById(R.id.iv_delete));
        assertEquals(0, history.getCount());
    }

    @Test
    public void searchingAndClearingTheKeywordHistoryKeepOtherUsersHistory() throws Exception {
        MainActivity main = loginFromStart();
        // A cache row under another user id, 999, which this user's search and clearing must leave
        // alone.
        PlatfromSearchCache other = new PlatfromSearchCache();
        other.setUserId(999);
        other.setKey("别人");
        DataBaseHelper.getDbUtilsInstance(app()).save(other);
        click(main.findViewById(R.id.tv_repot_search));
        TableSearchActivity search = next(TableSearchActivity.class);
        type(search, R.id.et_search, "手");
        click(search.findViewById(R.id.btn_search));
        waitUntil(() -> search.page == 2);
        type(search, R.id.et_search, "");
        click(search.findViewById(R.id.iv_delete));
        assertEquals(0, ((GridView) search.findViewById(R.id.gv_history)).getCount());
        // After the search adds 手 and the delete clears it, the local database holds only the
        // other user's 别人 row.
        List<PlatfromSearchCache> left = DataBaseHelper.getDbUtilsInstance(app()).findAll(PlatfromSearchCache.class);
        assertEquals(1, left.size());
        assertEquals("别人", left.get(0).getKey());
    }

    @Test
    public void theHospitalSheetSearchListsOnlyTheHospitalsSheets() {
        MainActivity main = loginFromStart();
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Selecting tab 1 relabels the search box for hospital sheets, and the box then opens
        // TheCursonActivity.
        assertEquals("搜索院内表格", ((TextView) main.findViewById(R.id.tv_repot_search)).getText().toString());
        click(main.findViewById(R.id.tv_repot_search));
        TheCursonActivity search = next(TheCursonActivity.class);
        type(search, R.id.et_search, "督查表");
        click(search.findViewById(R.id.btn_search));
        // 督查表 is in both seeded sheet names, yet only 201 is listed, the one sheet already in the
        // hospital.
        waitUntil(() -> search.dataBeanList.size() == 1);
        assertEquals(201, search.dataBeanList.get(0).getIndexLibId());
    }

    @Test
    public void aSheetGoneFromThePlatformCannotBePreviewed() {
        MainActivity main = loginFromStart();
        View platform = fragment(main, PlatfromFragment.class).getView();
        waitUntil(() -> find(platform, MDRO) != null);
        // Sheet 202 is removed from clSheet after the platform list has shown it, so the tap finds
        // it gone.
        Backend.get().table("clSheet").remove(Backend.get().find("clSheet", "id", 202));
        click(row(platform, MDRO));
        waitForToast("查核表不存在");
        // No screen is started for the missing sheet.
        assertEquals(null, shadowOf(app()).peekNextStartedActivity());
    }
}
