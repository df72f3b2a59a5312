/*
 * Opens the report of a seeded server task from the history, then drives the report page's gk
 * bridge as the page would. startWhohh opens an observation screen for the unit named in its JSON,
 * and generateReport opens the tool home for the page's tool. showBack then closes the report.
 * Each call opens a screen that next takes from the started screens in turn, so the calls keep
 * this order.
 */
package com.zenbevia.hand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;
import com.zenbevia.web.CommonWebInter;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.zenbevia.work.task.HistoryTaskActivity;

import org.junit.Test;

/** The report of a sent observation, and what its page asks of the app. */
public class ReportViewerTest extends HandTestBase {

    @Test
    public void aSentObservationOpensItsReportWhosePageDrivesTheApp() throws Exception {
        serverTask("李护士", 101, "ICU一病区", today("08:00:00"));
        serverTask("王医生", 102, "普外一病区", today("09:00:00"));
        MainActivity main = loginWithModules("WHOHH");
        HandHygieneActivity hand = handHome(main);
        clickText(hand, "历史记录");
        HistoryTaskActivity history = next(HistoryTaskActivity.class);
        clickText(history, "普外一病区-重症医学科");
        ReportWebViewDemo report = next(ReportWebViewDemo.class);
        // 王医生's task is the second one seeded, so its server id is 2.
        assertEquals("2", report.getIntent().getStringExtra("id"));
        assertEquals(400340, report.getIntent().getIntExtra("toolsId", 0));
        // The report page loads from the hand-report address.
        assertTrue(shadowOf(report.webView.getView()).getLastLoadedUrl().startsWith(WebUrl.HAND_REPORT_URL));

        CommonWebInter.ReportJs page = (CommonWebInter.ReportJs) shadowOf(report.webView.getView()).getJavascriptInterface("gk");
        // "Observe this unit": the observation screen for the page's unit.
        page.startWhohh("{\"departmentId\":\"12\",\"departmentName\":\"重症医学科\",\"wardId\":101,"
                + "\"wardName\":\"ICU一病区\",\"taskTYpe\":1,\"title\":\"手卫生依从性观察-WHO通用\"}");
        HandWashTasksActivity task = next(HandWashTasksActivity.class);
        // The unit label joins the JSON's wardName and departmentName as ward-department.
        assertEquals("ICU一病区-重症医学科", ((TextView) task.findViewById(R.id.tv_unit)).getText().toString());
        // "Make a report": the tool home, whose samples belong to the page's tool.
        page.generateReport("{\"toolsId\":\"400340\"}");
        HandHygieneActivity reports = next(HandHygieneActivity.class);
        // The tool home opened by generateReport carries the report extra set to 1.
        assertEquals(1, reports.getIntent().getIntExtra("report", 0));
        clickText(reports, "报告样例");
        waitForText(reports, "手卫生依从性月度分析报告");
        page.showBack();
        // showBack finishes the report screen.
        assertTrue(report.isFinishing());
    }
}
