/*
 * Walks the creation of a management report from a template under HandTestBase. After a template
 * is chosen, each press of create is refused with a toast for the first unset rule, in a fixed
 * order: tool, supervision state, period, scope. The rules are filled one at a time through
 * pickers started for a result, dialogs and a search. The final create shows a title dialog, saves
 * a managementReport row and opens its details, whose button opens the row's openUrl in a web
 * page.
 */
package com.zenbevia.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.setting.SearchsupervisoryActivity;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;
import com.zenbevia.hand.HandTestBase;
import com.zenbevia.work.report.view.CreatReportActivity;
import com.zenbevia.work.report.view.ManagementReportActivity;
import com.zenbevia.work.report.view.ReportDetailsActivity;
import com.zenbevia.work.report.view.SelectToolActivity;
import com.zenbevia.work.report.view.SelectedMvvmActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** A report made from a template and its rules, then watched until it is ready. */
public class CreateReportTest extends HandTestBase {

    @Test
    public void aTemplateWithItsRulesMakesAReport() throws Exception {
        serverTask("李护士", 101, "ICU一病区", today("08:00:00"));
        MainActivity main = loginWithModules("GLBG");
        clickText(main, "看报告");
        ManagementReportActivity page = next(ManagementReportActivity.class);
        clickText(page, "创建报告");
        CreatReportActivity templates = next(CreatReportActivity.class);
        waitForText(templates, "手卫生依从性月度报告");
        // Filtering by the category must still list another of its templates before the monthly
        // one is opened.
        clickText(templates, "手卫生");
        waitForText(templates, "手卫生依从性季度报告");
        clickText(templates, "手卫生依从性月度报告");
        // Opening a template starts a second CreatReportActivity, this time showing that
        // template's rules.
        CreatReportActivity rules = next(CreatReportActivity.class);
        waitForText(rules, "统计周期");

        // Each rule is asked for in turn before the report can be made.
        click(rules.findViewById(R.id.btn_creat_repot));
        assertEquals("请选择督查工具", ShadowToast.getTextOfLatestToast());

        // The tool.
        clickText(rules, "督查工具");
        SelectToolActivity tools = next(SelectToolActivity.class);
        clickText(tools, "手卫生依从性观察-WHO通用");
        click(tools.findViewById(R.id.comfirm_btn));
        returnResult(rules, tools);
        waitForText(rules, "手卫生依从性观察-WHO通用");
        click(rules.findViewById(R.id.btn_creat_repot));
        assertEquals("请选择督导状态", ShadowToast.getTextOfLatestToast());

        // The supervision type.
        clickText(rules, "督查类型");
        // The type dialog is found by its positive button, and both the pick and its confirmation
        // happen inside that dialog's window.
        View types = dialogWith(android.R.id.button1).getWindow().getDecorView();
        clickText(types, "抽查");
        click(types.findViewById(android.R.id.button1));
        waitForText(rules, "抽查");

        click(rules.findViewById(R.id.btn_creat_repot));
        assertEquals("请选择统计周期", ShadowToast.getTextOfLatestToast());

        // This month.
        clickText(rules, "统计周期");
        View months = dialogWith(android.R.id.content).getWindow().getDecorView();
        // Calendar.MONTH starts at 0, so 1 is added to form the label; e.g. in March MONTH is 2
        // and the label is "3月".
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月";
        pickListItem(months, month);
        clickText(months, "确定");
        // the month's dates come with the period's answer, which then shows the month in its row
        waitForText(rules, month);
        click(rules.findViewById(R.id.btn_creat_repot));
        assertEquals("请选择物理范围", ShadowToast.getTextOfLatestToast());

        // The unit.
        clickText(rules, "物理范围");
        SelectedMvvmActivity units = next(SelectedMvvmActivity.class);
        // The unit is picked by its full row text, which includes the part-time count; only the
        // ward part shows on the rules afterwards.
        clickText(units, "ICU一病区-重症医学科 兼职-1人");
        click(units.findViewById(R.id.comfirm_btn));
        returnResult(rules, units);
        waitForText(rules, "ICU一病区-重症医学科");

        // The supervisor, found by name.
        clickText(rules, "督查人");
        SelectedMvvmActivity people = next(SelectedMvvmActivity.class);
        // the picker takes a search hit into its tree, so the tree shows first
        waitForText(people, "总院");
        click(people.findViewById(R.id.tv_search));
        SearchsupervisoryActivity search = next(SearchsupervisoryActivity.class);
        type(search, R.id.et_search, "张");
        clickText(search, "搜索");
        clickText(search, "~张感控");
        // The search result goes back to the person picker, not to the rules screen, which gets
        // the choice only once the picker is confirmed.
        returnResult(people, search);
        waitForText(people, "查看已选 1 人");
        click(people.findViewById(R.id.comfirm_btn));
        returnResult(rules, people);
        waitForText(rules, "张感控");

        click(rules.findViewById(R.id.btn_creat_repot));
        // With every rule set, create asks for a title, prefilled with a name that ends in the
        // template's title.
        View title = dialogWith(R.id.et_title).getWindow().getDecorView();
        String name = ((TextView) title.findViewById(R.id.et_title)).getText().toString();
        assertTrue(name, name.endsWith("手卫生依从性月度报告"));
        click(title.findViewById(R.id.btn_right));
        ReportDetailsActivity details = next(ReportDetailsActivity.class);
        // The first managementReport row is read as the report just made.
        JSONObject made = Backend.get().table("managementReport").get(0);
        assertEquals(name, made.getString("rptTitle"));
        assertEquals(3, made.getInt("state"));
        assertEquals(1, made.getJSONArray("executorIds").getInt(0));
        // The details screen is opened for that row, with its id passed as arId.
        assertEquals(made.getInt("id"), details.getIntent().getIntExtra("arId", 0));
        click(details.findViewById(R.id.btn_redata));
        WebMainActivity report = next(WebMainActivity.class);
        assertEquals(made.getString("openUrl"), report.getIntent().getStringExtra("url"));
    }
}
