/*
 * Drives the management reports screen against the in-process Backend. The static report helper
 * seeds managementReport rows, and each test logs in with the GLBG module, opens 看报告 and checks
 * what the list shows after each tap. The first test walks through the period tabs, the sort, the
 * label and supervision-type filters, rebuilding a failed report, search with its condition page,
 * opening a ready report's URL and deleting a report. The second test checks that months confirmed
 * in 筛选 come back when the filter is opened again. Each step starts from the list state the step
 * before it left, so the steps must keep their order.
 */
package com.zenbevia.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;
import com.zenbevia.hand.HandTestBase;
import com.zenbevia.work.report.view.ManagementReportActivity;
import com.zenbevia.work.report.view.ReportConditionActivity;
import com.zenbevia.work.report.view.SearchReportActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Year;
import java.util.Date;
import java.util.Locale;

/** The management reports list, its tabs, sort, filters and search, and its reports. */
public class ManagementReportTest extends HandTestBase {

    /** A report of this month (cycle 1) or this year (cycle 3) applied for earlier. */
    static JSONObject report(String title, int cycleType, int label, int unitId, int toolsType, int state) throws Exception {
        // Each call inserts one row straight into the Backend, and the id the Backend assigns is
        // read back below to build openUrl.
        Backend b = Backend.get();
        Date now = new Date();
        String month = new SimpleDateFormat("yyyy.MM", Locale.CHINA).format(now);
        String year = new SimpleDateFormat("yyyy", Locale.CHINA).format(now);
        // Any cycleType other than 3 is treated as monthly. A monthly report spans yyyy.MM.01 to
        // yyyy.MM.28 of the current month and has periodKey yyyyMM, which is the month string with
        // its dot removed. A yearly report spans yyyy.01.01 to yyyy.12.31 and has periodKey yyyy.
        String start = cycleType == 3 ? year + ".01.01" : month + ".01";
        // The monthly end is fixed at day 28, so the range fits inside a month of any length.
        String end = cycleType == 3 ? year + ".12.31" : month + ".28";
        // Only unitId 101 gets ICU一病区 as its 物理范围 condition; every other id gets 普外一病区.
        // ReportConditionActivity later shows this text.
        JSONObject row = b.insert("managementReport", new JSONObject().put("comId", 1).put("userId", 1).put("tpId", 1)
                .put("tpName", "手卫生依从性月度报告").put("labels", new JSONArray().put(label)).put("rptTitle", title)
                .put("cycleType", cycleType).put("startTimeStr", start).put("endTimeStr", end)
                .put("periodKey", cycleType == 3 ? year : month.replace(".", "")).put("unitIds", new JSONArray().put(unitId))
                .put("toolIds", new JSONArray().put(1)).put("toolsTypes", new JSONArray().put(toolsType))
                .put("executorIds", new JSONArray()).put("state", state).put("createTime", today("07:00:00"))
                .put("updateTime", today("07:00:00")).put("conditions", new JSONArray()
                        .put(new JSONObject().put("name", "物理范围").put("content", unitId == 101 ? "ICU一病区" : "普外一病区"))));
        // Only state 3 gets a link, which is the Backend's /report/view with this row's id. Every
        // other state gets an empty string.
        row.put("openUrl", state == 3 ? b.baseUrl() + "/report/view?id=" + row.getLong("id") : "");
        return row;
    }

    /**
     * Texts are looked up inside the list view only, so that tab, filter and button labels
     * elsewhere on the page do not count as report rows.
     */
    private View list(ManagementReportActivity page) {
        return page.findViewById(R.id.listview);
    }

    @Test
    public void reportsAreListedFilteredSearchedOpenedRebuiltAndDeleted() throws Exception {
        // Two monthly reports with label 2 (units 101 and 102, tools types 2 and 1, states 3 and
        // 4) and one yearly report with label 3. Each tab, filter and search then has a row to
        // keep and a row to drop.
        report("ICU一病区手卫生月报", 1, 2, 101, 2, 3);
        report("普外一病区手卫生月报", 1, 2, 102, 1, 4);
        report("全院感控质量年报", 3, 3, 101, 2, 3);
        // Observations of 普外一病区 arrived after its report failed.
        serverTask("李护士", 102, "普外一病区", today("08:00:00"));
        MainActivity main = loginWithModules("GLBG");
        clickText(main, "看报告");
        ManagementReportActivity page = next(ManagementReportActivity.class);
        // All three reports show under the default tab before any tab or filter is touched.
        waitForText(page, "ICU一病区手卫生月报");
        waitForText(page, "普外一病区手卫生月报");
        waitForText(page, "全院感控质量年报");

        // Period tabs.
        clickText(page, "年度报告");
        // The list refreshes after the tap, so the row's absence is polled with waitUntil rather
        // than asserted at once.
        waitUntil(() -> findText(list(page), "ICU一病区手卫生月报") == null);
        waitForText(list(page), "全院感控质量年报");
        clickText(page, "全部");
        waitForText(list(page), "ICU一病区手卫生月报");

        // Sort by the statistics period: this month's reports before this year's.
        clickText(page, "最近生成优先");
        // The first tap on the current sort label opens the sort choices, and the second tap picks
        // sorting by statistics period.
        clickText(page, "统计时间优先");
        // findViewById on the list returns the first tv_title in it, so this waits until the top
        // row is no longer the yearly report.
        waitUntil(() -> !"全院感控质量年报".equals(((TextView) list(page).findViewById(R.id.tv_title)).getText().toString()));

        // Filter by label, then by supervision type.
        clickText(page, "报告标签");
        clickText(page, "综合");
        clickText(page, "确定");
        // After 综合 is confirmed, only the yearly report (the one seeded with label 3) stays in the
        // list.
        waitUntil(() -> findText(list(page), "ICU一病区手卫生月报") == null);
        waitForText(list(page), "全院感控质量年报");
        clickText(page, "月度报告");
        // the month tab clears the filters; its list shows before the next filter is opened, as a user sees it
        waitForText(list(page), "ICU一病区手卫生月报");
        clickText(page, "督导类型");
        clickText(page, "自查");
        clickText(page, "确定");
        // 自查 keeps only the 普外一病区 report, which is the one seeded with toolsType 1.
        waitUntil(() -> findText(list(page), "ICU一病区手卫生月报") == null);
        waitForText(list(page), "普外一病区手卫生月报");

        // The failed one is built again with the observations now there.
        clickText(list(page), "普外一病区手卫生月报");
        // Tapping the failed row opens a dialog. dialogWith finds that dialog by its btn_right
        // button, and 重新生成 is looked for in its whole window.
        clickText(dialogWith(R.id.btn_right).getWindow().getDecorView(), "重新生成");
        waitForToast("已重新生成,请稍后查看");
        waitForText(list(page), "已生成");
        // The rebuilt row must show 已生成 in the list and reach state 3 in the Backend, the same
        // state as the ready reports.
        assertEquals(3, Backend.get().find("managementReport", "rptTitle", "普外一病区手卫生月报").getInt("state"));

        // Search by name.
        clickText(page, "搜索报告");
        SearchReportActivity search = next(SearchReportActivity.class);
        click(search.findViewById(R.id.tv_search));
        // An empty search is refused with a toast.
        assertEquals("请输入报告名称", ShadowToast.getTextOfLatestToast());
        type(search, R.id.et_search, "ICU");
        click(search.findViewById(R.id.tv_search));
        waitForText(search, "ICU一病区手卫生月报");
        // Only the matching report is listed, so the other monthly report must be absent from the
        // whole search window.
        assertNull(findText(search.getWindow().getDecorView(), "普外一病区手卫生月报"));
        // The conditions it was made with.
        clickText(search, "报告条件");
        ReportConditionActivity conditions = next(ReportConditionActivity.class);
        waitForText(conditions, "物理范围");
        // These texts come from the conditions array seeded for unit 101.
        waitForText(conditions, "ICU一病区");

        // Open a ready report, then delete one.
        clickText(page, "全部");
        clickText(list(page), "ICU一病区手卫生月报");
        WebMainActivity web = next(WebMainActivity.class);
        // Id 1 is the first row inserted in this test, the ready ICU report. WebMainActivity
        // receives that row's openUrl as its url extra.
        assertTrue(web.getIntent().getStringExtra("url").endsWith("/report/view?id=1"));
        // findText returns the first 删除 in the list, which belongs to the top row. Confirming
        // through btn_enter removes one of the three rows.
        click(findText(list(page), "删除"));
        click(dialogWith(R.id.btn_enter).findViewById(R.id.btn_enter));
        waitForToast("删除成功");
        assertEquals(2, Backend.get().table("managementReport").size());
    }

    /** Months confirmed in 筛选 filter the list, and 筛选 opened again shows them. */
    @Test
    public void confirmedMonthsStayShownInTheFilter() throws Exception {
        // One monthly and one yearly report, so a month range can drop one of them.
        report("ICU一病区手卫生月报", 1, 2, 101, 2, 3);
        report("全院感控质量年报", 3, 3, 101, 2, 3);
        clickText(loginWithModules("GLBG"), "看报告");
        ManagementReportActivity page = next(ManagementReportActivity.class);
        waitForText(list(page), "ICU一病区手卫生月报");
        clickText(page, "筛选");
        // the first month offered, January of last year, as start and as end
        String month = (Year.now().getValue() - 1) + "年1月";
        // Each month dialog is confirmed without scrolling, so both the start and the end keep the
        // first month offered.
        for (int id : new int[]{R.id.start_time, R.id.end_time}) {
            click(page.findViewById(id));
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        }
        clickText(page, "确定");
        // With both ends on that month, the monthly report leaves the list and the yearly one
        // stays.
        waitUntil(() -> findText(list(page), "ICU一病区手卫生月报") == null);
        waitForText(list(page), "全院感控质量年报");
        // Once a filter is confirmed the button reads 筛选1, so that is the text tapped to reopen
        // it. Both date fields must still show the confirmed month.
        clickText(page, "筛选1");
        assertEquals(month, ((TextView) page.findViewById(R.id.start_time)).getText().toString());
        assertEquals(month, ((TextView) page.findViewById(R.id.end_time)).getText().toString());
    }
}
