/*
 * Seeds three problems in different states, then walks the reminder list: the pending tab, the
 * handled tab, deleting a row, a check-type filter, and opening a row on its progress screen. rows
 * and row read the inner ListView of the pull-to-refresh view, which both tabs share.
 */
package com.zenbevia.problem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.backend.Backend;
import com.zenbevia.dialog.FeedbackFilterActivity;
import com.zenbevia.gk.R;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.work.problems_xh.ProblemProgressXHAcivity;
import com.zenbevia.work.problems_xh.ProblemRemindXhActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** The improvement reminders (ProblemRemindXhActivity): pending and handled, filter, open, delete. */
@Config(qualifiers = "w400dp-h2400dp")
public class RemindersTest extends ProblemTestBase {

    @Test
    public void listsPendingAndHandledFiltersOpensAndDeletes() {
        // The first two are unfinished, at states 3 and 2, and should be pending. The third, at
        // state 6, is finished and should show only as handled.
        problem("床头柜表面有污渍", 1, 3, 301, 0);
        JSONObject spot = problem("治疗车未清洁消毒", 2, 2, 201, 1);
        problem("洗手池旁无干手纸", 2, 6, 622, 1);
        click(openBook().findViewById(R.id.tv_remind));
        ProblemRemindXhActivity reminders = next(ProblemRemindXhActivity.class);
        text(reminders, "床头柜表面有污渍");
        text(reminders, "治疗车未清洁消毒");
        assertNull(find(reminders.getWindow().getDecorView(), "洗手池旁无干手纸"));

        click(reminders.findViewById(R.id.rb_yes));
        text(reminders, "洗手池旁无干手纸");
        // Only the finished problem is on the handled tab.
        assertEquals(1, rows(reminders));

        click(reminders.findViewById(R.id.rb_no));
        text(reminders, "治疗车未清洁消毒");
        click(clickable(find(row(reminders, "治疗车未清洁消毒"), "删除")));
        // The row's own delete button asks for confirmation. The row must then leave both the list
        // and the backend.
        clickIn(dialogWith("确认删除此任务？"), "删除");
        waitUntil(() -> find(reminders.getWindow().getDecorView(), "治疗车未清洁消毒") == null);
        assertNull(Backend.get().byId("pdcaFlow", spot.optLong("id")));

        click(reminders.findViewById(R.id.submit));
        FeedbackFilterActivity filter = next(FeedbackFilterActivity.class);
        GridView checkTypes = filter.findViewById(R.id.checktype_gv);
        for (int i = 0; i < checkTypes.getChildCount(); i++) {
            if (find(checkTypes.getChildAt(i), "自查") != null) {
                // Taps the check-type cell with the matching text. The filter then leaves only the
                // problem seeded with toolsType 1.
                checkTypes.performItemClick(checkTypes.getChildAt(i), i, i);
            }
        }
        click(filter.findViewById(R.id.comfirmBtn));
        returnTo(reminders, filter);
        waitUntil(() -> rows(reminders) == 1);
        text(reminders, "床头柜表面有污渍");

        click(clickable(text(reminders, "床头柜表面有污渍")));
        ProblemProgressXHAcivity progress = next(ProblemProgressXHAcivity.class);
        // The opened row travels as the Serializable data extra; toolsType 1 shows it is the
        // problem the filter left.
        ProblemDataXhVo opened = (ProblemDataXhVo) progress.getIntent().getSerializableExtra("data");
        assertEquals(1, opened.getToolsType());
        text(progress, "督导本-ICU一病区");
    }

    private int rows(ProblemRemindXhActivity reminders) {
        ListView list = ((PullToRefreshListView) reminders.findViewById(R.id.listView)).getRefreshableView();
        // Counts adapter items without the list's headers and footers; e.g. 3 items with one
        // header and one footer give 1.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The list row showing the text. */
    private View row(ProblemRemindXhActivity reminders, String text) {
        ListView list = ((PullToRefreshListView) reminders.findViewById(R.id.listView)).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        // Only rows laid out now are searched; when none shows the text, the test fails.
        throw new AssertionError("no row " + text);
    }
}
