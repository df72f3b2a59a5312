/*
 * Checks who may open a template's statistics periods. quarterlyRules walks from 看报告 through 创建报告
 * to the rules of the quarterly hand-hygiene template, and each test taps 设置 there. The default
 * user reaches StatisticalPeriodActivity, which lists four quarters dated in the current year. A
 * user changed to another post without the admin flag gets a refusal toast, and no screen is
 * started.
 */
package com.zenbevia.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.zenbevia.backend.Backend;
import com.zenbevia.hand.HandTestBase;
import com.zenbevia.work.report.view.CreatReportActivity;
import com.zenbevia.work.report.view.ManagementReportActivity;
import com.zenbevia.work.report.view.StatisticalPeriodActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Year;

/** A template's rules open its statistics periods (统计周期设置) for those allowed to set them. */
public class StatisticalPeriodTest extends HandTestBase {

    /** 看报告 → 创建报告 → the quarterly hand-hygiene template's rules. */
    private CreatReportActivity quarterlyRules() {
        clickText(loginWithModules("GLBG"), "看报告");
        clickText(next(ManagementReportActivity.class), "创建报告");
        CreatReportActivity templates = next(CreatReportActivity.class);
        clickText(templates, "手卫生");
        clickText(templates, "手卫生依从性季度报告");
        // The template's rules open as a second CreatReportActivity, so next() is asked for the
        // same class again.
        CreatReportActivity rules = next(CreatReportActivity.class);
        waitForText(rules, "统计周期");
        return rules;
    }

    @Test
    public void theDirectorSeesTheTemplatesPeriodsWithTheirDates() {
        clickText(quarterlyRules(), "设置");
        StatisticalPeriodActivity periods = next(StatisticalPeriodActivity.class);
        int year = Year.now().getValue();
        waitForText(periods, "第一季度");
        // Quarter dates follow the current year: the first quarter runs from yyyy.01.01 to
        // yyyy.03.31.
        waitForText(periods, year + ".01.01 ~ " + year + ".03.31");
        waitForText(periods, "第四季度");
        waitForText(periods, year + ".10.01 ~ " + year + ".12.31");
        // A quarterly template lists quarters only, so no month row may appear.
        assertNull(findText(periods.getWindow().getDecorView(), "1月"));
    }

    @Test
    public void aUserWhoIsNeitherDirectorNorAdminIsTurnedAway() throws Exception {
        JSONObject user = Backend.get().find("user", "mobile", PHONE);
        // The user object is changed before quarterlyRules logs in, so the login picks up the new
        // post and the cleared admin flag.
        user.put("postId", 2).put("postName", "感控专职人员").put("isAdmin", 0);
        CreatReportActivity rules = quarterlyRules();
        clickText(rules, "设置");
        assertEquals("抱歉，你没有权限设置,请联系感控科主任或者医院管理员", ShadowToast.getTextOfLatestToast());
        // The refusal is only a toast: no activity is started.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
