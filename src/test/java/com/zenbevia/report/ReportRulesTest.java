/*
 * Checks the unit picker in single-choice mode, opened from the unit field of a hand-hygiene
 * observation. In this mode the hint row shows, the reset row is hidden, and a single tick or
 * search hit closes the picker with that unit. The unit picked last must then be the one stored
 * when the observation is submitted.
 */
package com.zenbevia.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.setting.SearchScopeActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;
import com.zenbevia.hand.HandTestBase;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.report.view.SelectedMvvmActivity;

import org.junit.Test;

/** Rules of the unit picker. */
public class ReportRulesTest extends HandTestBase {

    /** In single choice (the observation's unit) a tick or a search hit returns at once. */
    @Test
    public void singleChoiceReturnsTheUnitAtOnce() throws Exception {
        MainActivity main = loginWithModules("WHOHH");
        HandHygieneActivity hand = handHome(main);
        clickText(hand, "督查工具");
        clickText(hand, "手卫生依从性观察-WHO通用");
        HandWashTasksActivity task = next(HandWashTasksActivity.class);
        TextView unit = task.findViewById(R.id.tv_unit);
        // Before any pick, the field shows 感染管理科 as its starting unit.
        assertEquals("感染管理科", unit.getText().toString());

        click(unit);
        SelectedMvvmActivity picker = next(SelectedMvvmActivity.class);
        // These two rows are how single-choice mode is told apart from the multi-choice picker.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.ll_tips).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.ll_reset).getVisibility());
        clickText(picker, "ICU一病区-重症医学科 兼职-1人");
        // No confirm tap is needed: the tick alone finishes the picker, and its result updates the
        // same TextView.
        returnResult(task, picker);
        assertEquals("ICU一病区-重症医学科", unit.getText().toString());

        click(unit);
        picker = next(SelectedMvvmActivity.class);
        // the picker takes a search hit into its tree, so the tree shows first
        waitForText(picker, "ICU一病区-重症医学科 兼职-1人");
        click(picker.findViewById(R.id.tv_search));
        SearchScopeActivity search = next(SearchScopeActivity.class);
        type(search, R.id.et_search, "普外");
        clickText(search, "~普外一病区");
        // There are two results in a row: the search hit goes into the picker, which then finishes
        // at once and passes the unit on to the task screen.
        returnResult(picker, search);
        returnResult(task, picker);
        assertEquals("普外一病区-普外科", unit.getText().toString());

        // One observation is filled in and added before submitting, so that a handTask row is
        // written.
        clickText(task, "接触患者前");
        click(task.findViewById(R.id.rb_wash));
        click(task.findViewById(R.id.btn_add));
        click(task.findViewById(R.id.btn_submit));
        waitUntil(() -> Backend.get().table("handTask").size() == 1);
        // The stored ward is 102, the unit picked through search, not the starting unit.
        assertEquals(102, Backend.get().table("handTask").get(0).getInt("wardId"));
        assertTrue(Backend.get().table("handTask").get(0).getString("wardName").contains("普外一病区"));
    }
}
