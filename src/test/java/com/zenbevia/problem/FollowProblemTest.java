/*
 * Opens a problem from the book's reminders and checks three things: the progress screen starts on
 * the step the problem has reached, tabs beyond that step refuse selection, and the found problem
 * can be edited and saved. tabText and page are static and package-visible so that
 * EvaluateProblemTest can import them. tabText reads a tab's custom label, and page returns the
 * view of the first attached fragment of a given class.
 */
package com.zenbevia.problem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.zenbevia.gk.R;
import com.zenbevia.view.EditTextSheet;
import com.zenbevia.work.problems_xh.DiscoverProblemsXhFragment;
import com.zenbevia.work.problems_xh.ProblemProgressXHAcivity;
import com.zenbevia.work.problems_xh.ProblemRemindXhActivity;
import com.zenbevia.work.problems_xh.ReasonAnalysisXhFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Follow a problem's progress (ProblemProgressXHAcivity) and edit a found problem (DiscoverProblemsXhFragment). */
@Config(qualifiers = "w400dp-h2400dp")
public class FollowProblemTest extends ProblemTestBase {

    @Test
    public void showsTheStepsReachedAndEditsTheFoundProblem() {
        // The row is kept so the saved description and sub-state can be read back from it.
        JSONObject found = problem("洗手池旁无干手纸", 2, 2, 201, 1);
        problem("治疗车未清洁消毒", 2, 3, 301, 1);
        ProblemRemindXhActivity reminders = openRemindersOf(openBook());
        click(clickable(text(reminders, "洗手池旁无干手纸")));
        ProblemProgressXHAcivity progress = next(ProblemProgressXHAcivity.class);
        text(progress, "督导本-ICU一病区");

        TabLayout tabs = progress.findViewById(R.id.tablelay);
        // Six steps, opened on the second (分析改进), whose page still shows that it waits for the
        // unit to confirm.
        assertEquals(6, tabs.getTabCount());
        assertEquals("分析改进", tabText(tabs, tabs.getSelectedTabPosition()));
        assertEquals("等待单元确认问题", ((android.widget.TextView) page(progress, ReasonAnalysisXhFragment.class).findViewById(R.id.tv_reasons)).getText().toString());
        // steps not reached yet cannot be opened
        click(tabs.getTabAt(4).view);
        assertEquals(1, tabs.getSelectedTabPosition());

        click(tabs.getTabAt(0).view);
        View discover = page(progress, DiscoverProblemsXhFragment.class);
        EditTextSheet desc = discover.findViewById(R.id.tv_exist_answer);
        // Saving with an empty description is refused by a toast.
        desc.getEt().setText("");
        click(discover.findViewById(R.id.btn_staging));
        assertEquals("请填写存在问题一中问题描述！", ShadowToast.getTextOfLatestToast());

        // A filled description is saved into the first problemMaps entry and finishes the screen,
        // while superSubState stays "201".
        desc.getEt().setText("洗手池旁无干手纸，已两天未补充");
        click(discover.findViewById(R.id.btn_staging));
        waitForToast("修改成功");
        assertTrue(progress.isFinishing());
        assertEquals("洗手池旁无干手纸，已两天未补充", found.optJSONArray("problemMaps").optJSONObject(0).optString("existProblem"));
        assertEquals("201", found.optString("superSubState"));
    }

    static String tabText(TabLayout tabs, int i) {
        // Tabs use a custom view, so the label is read from its text child rather than from the
        // tab's own text.
        return ((android.widget.TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.text)).getText().toString();
    }

    protected ProblemRemindXhActivity openRemindersOf(com.zenbevia.work.problems_xh.SupervisorHomeXHActivity book) {
        // Opens the reminder list from the book's tv_remind entry and returns it once it is up.
        click(book.findViewById(R.id.tv_remind));
        return next(ProblemRemindXhActivity.class);
    }

    /** The view of the flow's page of that step. */
    static View page(FragmentActivity host, Class<? extends Fragment> step) {
        // Only fragments with a created view count, so a step page that has not been built is
        // treated as absent. The first match wins.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (step.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + step.getSimpleName());
    }
}
