/*
 * Opens the hand hygiene sheet through InspectionSteps and moves to its detail form. There it
 * answers 1.1 with 否 and a remark, saves 1.2 as it is, and marks 2.1.1 not applicable. Submitting
 * with no unit leads to SheetPrepairActivity. That screen refuses 下一步 until a unit is picked, then
 * starts WorkWebActivity. The saved result is read back as the last clResult row on the backend.
 */
package com.zenbevia.inspection;

import static org.junit.Assert.assertEquals;

import android.widget.AbsListView;

import com.zenbevia.gk.R;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.checklist.CheckListSimpleActivity;
import com.zenbevia.work.checklist.SheetDetailActivity;
import com.zenbevia.work.checklist.SheetPrepairActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The detailed form, one item at a time with its remark, and completing the
 * preface before the submission.
 */
public class DetailInspectionTest extends InspectionSteps {

    @Test
    public void oneItemAtATimeThenCompleteThePreface() {
        CheckListSimpleActivity sheet = openHandSheet();
        click(sheet.findViewById(R.id.btn_details));
        // Lets 400 ms of delayed main-looper work run before the detail screen is looked for.
        pass(400);
        SheetDetailActivity detail = next(SheetDetailActivity.class);

        // 1.1: "否" with the problem seen; 1.2 as it is; 2.1.1 not applicable.
        AbsListView answers = detail.findViewById(R.id.gv_selet);
        tapListRow(detail, answers, "否");
        type(detail, R.id.et_description, "洗手池无皂液");
        click(detail.findViewById(R.id.btn_save));
        // The second save keeps 1.2 with its shown answer, and the form moves on to 2.1.1.
        click(detail.findViewById(R.id.btn_save));
        tapListRow(detail, answers, "不适用");

        // Finishing without a unit goes to the preface.
        click(detail.findViewById(R.id.btn_sbmit));
        tapInDialog("提交");
        tapInDialog("确认");
        SheetPrepairActivity preface = next(SheetPrepairActivity.class);
        click(preface.findViewById(R.id.btn_next));
        // The toast is read straight after the click, with no wait.
        assertEquals("单元不能为空！", ShadowToast.getTextOfLatestToast());
        pickUnit(preface, preface.findViewById(R.id.listview), "普外一病区-普外科");
        click(preface.findViewById(R.id.btn_next));
        next(WorkWebActivity.class);

        JSONObject result = lastResult();
        assertEquals(2, result.optInt("taskState"));
        assertEquals("普外一病区-普外科", preface(result, "单元"));
        // entry() finds items by entryLibId and throws AssertionError if one is missing. The delta
        // 0 makes the score comparisons exact.
        assertEquals(0, entry(result, 2011).optDouble("score"), 0);
        assertEquals("洗手池无皂液", entry(result, 2011).optString("description"));
        assertEquals(2, entry(result, 2013).optDouble("score"), 0);
    }
}
