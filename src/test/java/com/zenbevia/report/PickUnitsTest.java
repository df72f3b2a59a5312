/*
 * Exercises the multi-unit picker reached from the report filter. Units are ticked while browsing
 * the branch tree, added through the search screen, dropped on the review screen, and confirmed
 * back to the filter, and the selection count is checked at each hand-off. A tool and a start
 * month are then added, and the filtered list must keep the two picked units' reports and drop the
 * third. Each returnResult hands a finished screen's result to the screen that started it, so the
 * next/returnResult pairs follow the order of the screen stack.
 */
package com.zenbevia.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.gk.R;
import com.zenbevia.hand.HandTestBase;
import com.zenbevia.work.report.view.ManagementReportActivity;
import com.zenbevia.work.report.view.SelectedMvvmActivity;
import com.zenbevia.work.report.view.ForNumberActivity;
import com.zenbevia.work.report.view.SelectToolActivity;
import com.zenbevia.acaide.main.setting.SearchScopeActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Picking units (and people) for a caller: browse, search, tick, review, confirm. */
public class PickUnitsTest extends HandTestBase {

    @Test
    public void unitsArePickedForTheReportFilter() throws Exception {
        // Three monthly reports on units 101, 102 and 11. Unit 11 is the one later picked by
        // search and then dropped, so its report must leave the list.
        ManagementReportTest.report("ICU一病区手卫生月报", 1, 2, 101, 2, 3);
        ManagementReportTest.report("普外一病区手卫生月报", 1, 2, 102, 1, 4);
        ManagementReportTest.report("感染管理科手卫生月报", 1, 2, 11, 2, 3);
        MainActivity main = loginWithModules("GLBG");
        clickText(main, "看报告");
        ManagementReportActivity page = next(ManagementReportActivity.class);
        waitForText(page, "ICU一病区手卫生月报");
        clickText(page, "筛选");
        click(page.findViewById(R.id.deapartTxt));
        SelectedMvvmActivity picker = next(SelectedMvvmActivity.class);

        // Browse and tick: a unit of 总院, then one of 东院.
        clickText(picker, "ICU一病区-重症医学科 兼职-1人");
        // Tapping 东院 switches the tree to that branch. The earlier tick on a 总院 unit survives, as
        // the count of 2 shows.
        clickText(picker, "东院");
        clickText(picker, "~普外一病区-普外科");
        waitForText(picker, "查看已选 2 个单元");

        // Search and pick from the results.
        click(picker.findViewById(R.id.tv_search));
        SearchScopeActivity search = next(SearchScopeActivity.class);
        type(search, R.id.et_search, "感染");
        clickText(search, "~感染管理科");
        // The search screen's result is passed into the picker, which adds the hit to the ticked
        // set and raises the count from 2 to 3.
        returnResult(picker, search);
        waitForText(picker, "查看已选 3 个单元");

        // Review: drop one, go on picking, confirm.
        click(picker.findViewById(R.id.tv_number));
        ForNumberActivity review = next(ForNumberActivity.class);
        waitForText(review, "~ICU一病区");
        waitForText(review, "~普外一病区");
        // The delete button sits in the same row as the name, so the row is reached through the
        // name's parent view.
        View dropped = ((View) waitForText(review, "感染管理科-感染管理科").getParent());
        click(dropped.findViewById(R.id.tv_delete));
        assertNull(findText(review.getWindow().getDecorView(), "感染管理科-感染管理科"));
        clickText(review, "添加");
        // The review screen's result carries the reduced set back to the picker, so the count
        // falls from 3 to 2.
        returnResult(picker, review);
        waitForText(picker, "查看已选 2 个单元");
        click(picker.findViewById(R.id.comfirm_btn));
        returnResult(page, picker);
        assertEquals("已选择2个单元", ((TextView) page.findViewById(R.id.deapartTxt)).getText().toString());

        // With a tool and a start month (January of last year) too, the two units' reports are left.
        click(page.findViewById(R.id.tooltype_txt));
        SelectToolActivity tools = next(SelectToolActivity.class);
        clickText(tools, "手卫生依从性观察-WHO通用");
        click(tools.findViewById(R.id.comfirm_btn));
        returnResult(page, tools);
        // The tool field shows how many tools were picked, not their names.
        assertEquals("已选择1个督查工具", ((TextView) page.findViewById(R.id.tooltype_txt)).getText().toString());
        click(page.findViewById(R.id.start_time));
        View months = dialogWith(android.R.id.content).getWindow().getDecorView();
        // Builds last year's January as the picker writes it: for current year Y the label is
        // (Y-1)年1月.
        String month = (Integer.parseInt(new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date())) - 1) + "年1月";
        clickText(months, month);
        clickText(months, "确定");
        assertEquals(month, ((TextView) page.findViewById(R.id.start_time)).getText().toString());
        clickText(page, "确定");
        // The report of unit 11 goes, and the reports of the two picked units remain.
        waitUntil(() -> findText(page.findViewById(R.id.listview), "感染管理科手卫生月报") == null);
        waitForText(page.findViewById(R.id.listview), "ICU一病区手卫生月报");
        waitForText(page.findViewById(R.id.listview), "普外一病区手卫生月报");
    }
}
