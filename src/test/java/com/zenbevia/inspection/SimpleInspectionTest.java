package com.zenbevia.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zenbevia.acaide.main.setting.SupervisorActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.checklist.CheckListRemarkActivity;
import com.zenbevia.work.checklist.CheckListSimpleActivity;
import com.zenbevia.work.checklist.ExplainActivity;
import com.zenbevia.work.checklist.MoreDataActivity;
import com.zenbevia.work.checklist.azlist.CenterHintActivity;
import com.zenbevia.work.problems_xh.SignActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Fill in and submit an inspection on the simple form. */
public class SimpleInspectionTest extends InspectionSteps {

    @Test
    public void fillInSignAndSubmit() {
        signatureRequired();
        permissionsAllowed();
        // 2.1.2 is a 5-point deduction item in this hospital's sheet
        Backend.put(Backend.get().byId("clSheet", HAND_SHEET_ID).optJSONArray("entries").optJSONObject(3), "evaMethod", 5);
        SupervisorActivity supervisor = openSupervisor();
        CheckListSimpleActivity sheet = openHandSheet(supervisor);

        // Finishing asks for the signature first; an empty pad can't be saved.
        click(sheet.findViewById(R.id.btn_sbmit));
        SignActivity sign = next(SignActivity.class);
        assertFalse(sign.findViewById(R.id.save_button).isEnabled());
        draw(sign.findViewById(R.id.signature_pad));
        click(sign.findViewById(R.id.save_button));
        waitForToast("保存成功！");
        returnResult(sheet, sign);
        waitUntil(() -> sheet.findViewById(R.id.signView).getVisibility() == View.VISIBLE);

        // The unit is required.
        click(sheet.findViewById(R.id.btn_sbmit));
        tapInDialog("提交");
        assertEquals("单元不能为空！", ShadowToast.getTextOfLatestToast());

        // The preface: the unit from the unit picker, the bed number typed in.
        pickUnit(sheet, sheet.findViewById(R.id.listview), "ICU一病区-重症医学科");
        typeInPreface(sheet, "患者床号", "12床");

        // Item answers: "否" on 1.1, one point less on 2.2.1, the group 2.1 not applicable.
        tapIn(itemRow(sheet, "1.1"), "否");
        tapIn(itemRow(sheet, "2.2.1"), "－");
        tapIn(itemRow(sheet, "2.1 "), "不适用");
        tapInDialog("确定");

        // A remark on 1.2.
        tapIn(itemRow(sheet, "1.2"), "备注");
        CheckListRemarkActivity remark = next(CheckListRemarkActivity.class);
        // The remark's history and recommendations answer first, with the first-use guide over it; tap it away.
        View decor = remark.getWindow().getDecorView();
        waitUntil(() -> guide(decor) != null);
        waitUntil(() -> {
            if (guide(decor) != null) {
                click((View) guide(decor).getParent().getParent());
            }
            return guide(decor) == null;
        });
        type(remark, R.id.et_description, "干手纸缺失");
        click(remark.findViewById(R.id.submit));
        returnResult(sheet, remark);

        click(sheet.findViewById(R.id.btn_sbmit));
        tapInDialog("提交");
        tapInDialog("确认");
        WorkWebActivity page = next(WorkWebActivity.class);
        JSONObject result = lastResult();
        assertTrue(page.getIntent().getStringExtra("url").contains("entryResultId=" + result.optLong("id")));
        assertEquals(2, result.optInt("taskState"));
        assertEquals("ICU一病区-重症医学科", preface(result, "单元"));
        assertEquals("12床", preface(result, "患者床号"));
        assertTrue(Backend.get().file(result.optString("inspectorSignatureUrl")) != null);
        assertEquals(0, entry(result, 2011).optDouble("score"), 0);
        assertEquals("干手纸缺失", entry(result, 2012).optString("description"));
        assertEquals(2, entry(result, 2013).optDouble("score"), 0);
        assertEquals(2, entry(result, 2014).optDouble("score"), 0);
        assertEquals(3, entry(result, 2015).optDouble("score"), 0);

        // The history's score leaves out the items of the group not applicable (2.1.1 and the deduction 2.1.2).
        waitForText(openHistory(supervisor), "抽查 6.0/9.0分");
    }

    /** The sheet's explanation, its study materials, and the inspected person picked from the hospital's staff. */
    @Test
    public void explanationStudyAndPersonPicked() {
        Backend.put(Backend.get().find("user", "mobile", PHONE), "jobNumber", "N0711");
        CheckListSimpleActivity sheet = openHandSheet();

        click(sheet.findViewById(R.id.ll_explain));
        ExplainActivity explain = next(ExplainActivity.class);
        assertEquals("本表用于科室手卫生设施与执行情况的督查。\n未选择的条目按满分计。",
                ((TextView) explain.findViewById(R.id.tv_content)).getText().toString());

        click(sheet.findViewById(R.id.btn_more_data));
        MoreDataActivity study = next(MoreDataActivity.class);
        rowOf(study, "医务人员手卫生规范");
        tapListRow(study, study.findViewById(R.id.listView), "多重耐药菌医院感染预防与控制技术指南");
        waitForText(next(ExplainActivity.class), "对多重耐药菌感染患者应实施接触隔离，做好环境清洁消毒。");

        // The preface opened, 被检查人: the staff narrowed by a name; the pick fills the person and the job number.
        click(sheet.findViewById(R.id.ll_top));
        tapListRow(sheet, sheet.findViewById(R.id.listview), "被检查人");
        CenterHintActivity people = next(CenterHintActivity.class);
        rowOf(people, "张感控  感染管理科");
        type(people, R.id.et_search, "王");
        waitUntil(() -> {
            relayout(people);
            return findText(people.getWindow().getDecorView(), "张感控  感染管理科") == null;
        });
        type(people, R.id.et_search, "张");
        tapListRow(people, people.findViewById(R.id.listView), "张感控  感染管理科");
        returnResult(sheet, people);
        waitForText(sheet, "张感控");
        assertEquals("张感控", ((TextView) rowOf(sheet, "被检查人").findViewById(R.id.tv_value)).getText().toString());
        assertEquals("N0711", ((TextView) rowOf(sheet, "工号").findViewById(R.id.et_value)).getText().toString());
    }

    private static View guide(View decor) {
        ArrayList<View> found = new ArrayList<>();
        decor.findViewsWithText(found, "新手引导", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(0);
    }
}
