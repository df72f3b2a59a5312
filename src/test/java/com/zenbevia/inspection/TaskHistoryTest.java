/*
 * Seeds two earlier inspections, then drives a tool's history list through continuing,
 * re-checking, filtering and deleting them. The first inspection has state 2, which is the
 * `taskState` a submitted sheet gets; the second has state 1. Continue and re-check are checked
 * through the extras of the intent that starts the sheet. Filter and delete are checked by polling
 * a relaid-out list until rows disappear.
 */
package com.zenbevia.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.zenbevia.acaide.main.setting.SupervisorActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.dialog.FeedbackFilterActivity;
import com.zenbevia.gk.R;
import com.zenbevia.work.checklist.CheckListSimpleActivity;
import com.zenbevia.work.checklist.TaskActivity;

import org.json.JSONObject;
import org.junit.Test;

/** The inspection history of a tool: filter, continue, re-check, delete. */
public class TaskHistoryTest extends InspectionSteps {

    @Test
    public void filterContinueRecheckAndDelete() {
        // "done" (state 2) is the finished ICU inspection, and "open" (state 1) is the one still
        // in progress.
        JSONObject done = earlierInspection(101, "ICU一病区", 12, "重症医学科", 2, "2", "2024-03-01 09:00");
        JSONObject open = earlierInspection(102, "普外一病区", 13, "普外科", 1, "1", "2024-03-02 10:00");
        SupervisorActivity supervisor = openSupervisor();
        TaskActivity history = openHistory(supervisor);
        rowOf(history, "ICU一病区");
        rowOf(history, "普外一病区");

        // Continue the one in progress.
        tapIn(rowOf(history, "普外一病区"), "继续督查");
        Intent resumed = started(CheckListSimpleActivity.class);
        // The id travels as an int extra, with 0 as the default when it is absent.
        assertEquals(open.optLong("id"), resumed.getIntExtra("resultId", 0));

        // Re-check the finished one, taking over its unit.
        tapIn(rowOf(history, "ICU一病区"), "再查");
        tapInDialog("再查此表");
        tapInDialog("是");
        Intent recheck = started(CheckListSimpleActivity.class);
        // A re-check carries the old result as "copyResultId" and no "resultId", so the sheet
        // starts a new result seeded from the old one instead of reopening it.
        assertEquals(done.optLong("id"), recheck.getIntExtra("copyResultId", 0));
        assertFalse(recheck.hasExtra("resultId"));

        // Filter: spot checks only.
        tapText(history, "筛选");
        FeedbackFilterActivity filter = next(FeedbackFilterActivity.class);
        tapListRow(filter, filter.findViewById(R.id.checktype_gv), "抽查");
        click(filter.findViewById(R.id.comfirmBtn));
        returnResult(history, filter);
        // The list refreshes asynchronously, so it is relaid out on each poll until the
        // in-progress row, which is not a "抽查", is gone.
        waitUntil(() -> {
            relayout(history);
            return findText(history.getWindow().getDecorView(), "普外一病区") == null;
        });
        rowOf(history, "ICU一病区");

        // Delete it; a mistap on "取消" keeps it.
        tapIn(rowOf(history, "ICU一病区"), "删除");
        // "取消" must leave both the row and the stored result untouched.
        tapInDialog("取消");
        rowOf(history, "ICU一病区");
        tapIn(rowOf(history, "ICU一病区"), "删除");
        tapInDialog("确定");
        // The test first waits for the backend delete and then for the list to drop the row,
        // because the two happen at different times.
        waitUntil(() -> Backend.get().byId("clResult", done.optLong("id")) == null);
        waitUntil(() -> {
            relayout(history);
            return findText(history.getWindow().getDecorView(), "ICU一病区") == null;
        });
        assertNull(Backend.get().byId("clResult", done.optLong("id")));
    }
}
