/*
 * Drives the older supervision book under Robolectric from the home screen. A new problem is
 * refused once for lacking a description, then saved as a feedback row. The waiting list then
 * opens a problem the backend already holds on its progress screen. The user's isPdcaVersion flag
 * is left unset here, unlike in openBook, so the older screens open.
 */
package com.zenbevia.problem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.gk.R;
import com.zenbevia.work.problems.ProblemPrepairActivity;
import com.zenbevia.work.problems.ProblemProgressAcivity;
import com.zenbevia.work.problems.ProblemRemindActivity;
import com.zenbevia.work.problems.SupervisorHomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The older supervision book (ProblemProgressAcivity), where the hospital has not moved to the PDCA book. */
@Config(qualifiers = "w400dp-h2400dp")
public class OlderWorkflowTest extends ProblemTestBase {

    @Test
    public void recordsAProblemAndFollowsOneWaiting() {
        MainActivity main = loginFromStart();
        click(clickable(text(main, "发起改进")));
        SupervisorHomeActivity book = next(SupervisorHomeActivity.class);

        click(book.findViewById(R.id.tv_add));
        // Its instance isn't used; the record screen is the next one started after it.
        next(ProblemPrepairActivity.class);
        ProblemProgressAcivity record = next(ProblemProgressAcivity.class);
        text(record, "添加督导");
        // Submitting with an empty description must be refused by a toast before anything is
        // saved.
        click(record.findViewById(R.id.btn_submit));
        assertEquals("请填写问题描述！", ShadowToast.getTextOfLatestToast());
        ((EditText) record.findViewById(R.id.et_content)).setText("换药车上下层物品混放");
        click(record.findViewById(R.id.btn_submit));
        waitForToast("提交成功");
        assertTrue(record.isFinishing());
        JSONObject saved = newest("feedback");
        assertEquals("换药车上下层物品混放", saved.optString("problemDesc"));

        // The record screen has finished, so the book under it can take the tap on its remind
        // button.
        click(book.findViewById(R.id.tv_remind));
        ProblemRemindActivity waiting = next(ProblemRemindActivity.class);
        text(waiting, "换药车上下层物品混放");
        // The tap goes through the inner ListView of the pull-to-refresh view, so positions match
        // what its item listener expects. The row chosen is a problem already in the backend, not
        // the one just saved.
        clickRow(((com.handmark.pulltorefresh.library.PullToRefreshListView) waiting.findViewById(R.id.listView)).getRefreshableView(), "床旁未配备速干手消毒剂");
        ProblemProgressAcivity progress = next(ProblemProgressAcivity.class);
        waitUntil(() -> findPart(progress.getWindow().getDecorView(), "床旁未配备速干手消毒剂") != null);
        TabLayout tabs = progress.findViewById(R.id.tablelay);
        // Four tabs, and the second one (index 1) is selected when the screen opens.
        assertEquals(4, tabs.getTabCount());
        assertEquals(1, tabs.getSelectedTabPosition());
    }
}
