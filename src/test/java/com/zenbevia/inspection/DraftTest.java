/*
 * Seeds an earlier completed spot check in 普外一病区 so the history lists two inspections. It answers
 * 1.1 with 否 and saves with 暂存, which gives taskState 1 on the backend. Resuming from 督查记录 reopens
 * the same result by id with 否 still ticked. Submitting then needs a unit, and the final save
 * keeps the draft's id with taskState 2.
 */
package com.zenbevia.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.zenbevia.acaide.main.setting.SupervisorActivity;
import com.zenbevia.gk.R;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.checklist.CheckListSimpleActivity;
import com.zenbevia.work.checklist.TaskActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Save an inspection as a draft on the server and resume it from the history. */
public class DraftTest extends InspectionSteps {

    @Test
    public void saveADraftAndResumeIt() {
        // Arguments: ward 102 in department 13, taskState 2 (done) and toolsType "2" (spot check).
        earlierInspection(102, "普外一病区", 13, "普外科", 2, "2", "2024-03-01 09:00");
        SupervisorActivity supervisor = openSupervisor();
        CheckListSimpleActivity sheet = openHandSheet(supervisor);
        tapIn(itemRow(sheet, "1.1"), "否");
        click(sheet.findViewById(R.id.btn_sbmit));
        tapInDialog("暂存");
        // The sheet finishes only after the save, so lastResult() then reads the draft as the last
        // clResult row.
        waitUntil(sheet::isFinishing);
        JSONObject draft = lastResult();
        assertEquals(1, draft.optInt("taskState"));
        assertEquals(0, entry(draft, 2011).optDouble("score"), 0);

        // The history lists both inspections; the draft goes on where it was left.
        TaskActivity history = openHistory(supervisor);
        // Waits for the earlier inspection's row, so both entries are listed before tapping.
        rowOf(history, "普外一病区");
        // tapText acts on the first shown 继续督查 found depth-first in the view tree.
        tapText(history, "继续督查");
        CheckListSimpleActivity resumed = loaded(next(CheckListSimpleActivity.class));
        // The intent carries resultId as an int, and it is widened to compare with the JSON long
        // id.
        assertEquals(draft.optLong("id"), resumed.getIntent().getIntExtra("resultId", 0));
        assertTrue(((CompoundButton) findText(itemRow(resumed, "1.1"), "否")).isChecked());

        click(resumed.findViewById(R.id.btn_sbmit));
        tapInDialog("提交");
        // The first submit, still without a unit, is refused with this toast.
        assertEquals("单元不能为空！", ShadowToast.getTextOfLatestToast());
        pickUnit(resumed, resumed.findViewById(R.id.listview), "ICU一病区-重症医学科");
        click(resumed.findViewById(R.id.btn_sbmit));
        tapInDialog("提交");
        tapInDialog("确认");
        next(WorkWebActivity.class);
        JSONObject done = lastResult();
        // The id stays the same, so the resumed draft's row is updated rather than a new one
        // added.
        assertEquals(draft.optLong("id"), done.optLong("id"));
        assertEquals(2, done.optInt("taskState"));
        assertEquals(0, entry(done, 2011).optDouble("score"), 0);
    }
}
