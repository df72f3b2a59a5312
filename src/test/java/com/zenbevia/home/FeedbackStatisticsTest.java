/*
 * Checks the statistics screens that the home grid's 改进任务 item opens, against the problems the
 * backend is seeded with. The first test uses DataStatisticsActivity: unit totals, one unit's
 * problem list, the per-type view and a quarter filter. The other two tests set isPdcaVersion on
 * the seeded user before login, which makes the same item open DataStatisticsXhActivity. Each
 * screen is built with open from the intent the app started, and results go back by reply, so
 * every chain of screens is wired by hand in the order the app would run it.
 */
package com.zenbevia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.dialog.FeedbackFilterActivity;
import com.zenbevia.dialog.SelectTypeActivity;
import com.zenbevia.gk.R;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.work.problems.ProblemHistoryActivity;
import com.zenbevia.work.report.view.TypeNumberActivity;
import com.zenbevia.work.task.statistics.DataStatisticsActivity;
import com.zenbevia.work.task.statistics.xh.DataStatisticsXhActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

/** The feedback statistics from the home's 改进任务: by unit and by problem type, filtered by time. */
public class FeedbackStatisticsTest extends HomeTestBase {

    @Test
    public void statisticsByUnitAndByTypeThenFiltered() {
        MainActivity main = home();
        forgetStarted();
        // clickItem fires the grid's item listener, which is what opens the statistics; a plain
        // view click would not.
        clickItem((GridView) main.findViewById(R.id.grid_table), "改进任务");
        DataStatisticsActivity stats = open(DataStatisticsActivity.class, started(DataStatisticsActivity.class));
        View list = stats.findViewById(R.id.listView);

        // by unit: each unit's problems and the total
        assertEquals("问题总数：1", count(list, "重症医学科 ICU一病区"));
        assertEquals("问题总数：1", count(list, "普外科 普外一病区"));
        assertEquals("问题总数：2", count(list, "合计"));

        // a unit's row lists its problems
        forgetStarted();
        // Rows live in the PullToRefreshListView's inner ListView, so the item click must go to
        // getRefreshableView().
        clickItem(((PullToRefreshListView) list).getRefreshableView(), "重症医学科 ICU一病区");
        ProblemHistoryActivity history = open(ProblemHistoryActivity.class, started(ProblemHistoryActivity.class));
        View problems = history.findViewById(R.id.listView);
        waitUntil(() -> !withText(problems, "床旁未配备速干手消毒剂").isEmpty());
        // Only the chosen unit's problem is listed; the other seeded problem is absent.
        assertTrue(withText(problems, "治疗室台面有积尘").isEmpty());

        // by problem type
        click(stats.findViewById(R.id.rb_classification));
        assertEquals("问题总数：1", count(list, "手卫生"));
        assertEquals("问题总数：1", count(list, "环境清洁"));
        assertTrue(withText(list, "重症医学科 ICU一病区").isEmpty());

        // filtered to this quarter from the filter screen
        forgetStarted();
        clickText(stats, "筛选");
        Intent request = started(FeedbackFilterActivity.class);
        FeedbackFilterActivity filter = open(FeedbackFilterActivity.class, request);
        clickItem((GridView) filter.findViewById(R.id.timeFilterGv), "本季");
        click(filter.findViewById(R.id.comfirmBtn));
        // The filter's result comes back through reply; the title then shows a range joined by 至,
        // and both problems still count within this quarter.
        reply(stats, request, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        TextView title = stats.findViewById(R.id.tv_top_title);
        assertTrue(title.getText().toString(), title.getText().toString().contains("至"));
        assertEquals("问题总数：2", count(list, "合计"));
    }

    @Test
    public void newSupervisionBookHasItsOwnStatisticsAndLastMonthIsEmpty() {
        // Set before home() so the login reads isPdcaVersion 1 and the grid opens the new
        // supervision book's screen.
        Backend.put(seededUser(), "isPdcaVersion", 1);
        MainActivity main = home();
        GridView grid = main.findViewById(R.id.grid_table);
        forgetStarted();
        clickItem(grid, "改进任务");
        DataStatisticsXhActivity stats = open(DataStatisticsXhActivity.class, started(DataStatisticsXhActivity.class));
        View list = stats.findViewById(R.id.listView);
        assertEquals("问题总数：1", count(list, "重症医学科 ICU一病区"));
        // The new book's statistics list only the ICU unit, unlike the first test.
        assertTrue(withText(list, "普外科 普外一病区").isEmpty());

        clickText(main, "上月");
        // Waits for the grid's 3 to go, so the next click hits the grid reloaded for last month
        // and not the old one.
        waitUntil(() -> withText(grid, "3").isEmpty());
        clickItem(grid, "改进任务");
        Intent lastMonth = started(DataStatisticsXhActivity.class);
        DataStatisticsXhActivity last = open(DataStatisticsXhActivity.class, lastMonth);
        // With no problems last month the empty layout shows and no 合计 row is drawn.
        waitUntil(() -> last.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        assertTrue(withText(last.findViewById(R.id.listView), "合计").isEmpty());
    }

    @Test
    public void problemTypesOfTheFilterReviewedAndOneDropped() {
        Backend.put(seededUser(), "isPdcaVersion", 1);
        MainActivity main = home();
        clickItem((GridView) main.findViewById(R.id.grid_table), "改进任务");
        DataStatisticsXhActivity stats = open(DataStatisticsXhActivity.class, started(DataStatisticsXhActivity.class));
        clickText(stats, "筛选");
        FeedbackFilterActivity filter = open(FeedbackFilterActivity.class, started(FeedbackFilterActivity.class));
        click(filter.findViewById(R.id.problem_type_tv));
        Intent pick = started(SelectTypeActivity.class);
        SelectTypeActivity types = open(SelectTypeActivity.class, pick);
        clickText(types, "手卫生设施");
        clickText(types, "手卫生依从性");
        TextView number = types.findViewById(R.id.tv_number);
        // Each ticked type raises the counter; two picks give 2.
        assertEquals("查看已选 2 个问题类别", number.getText().toString());

        // the chosen types listed for review: one deleted, then 确定 ends the choice with the other
        click(number);
        Intent review = started(TypeNumberActivity.class);
        TypeNumberActivity chosen = open(TypeNumberActivity.class, review);
        ListView list = chosen.findViewById(R.id.listView);
        assertEquals(2, list.getCount());
        // Deletes the first listed type, leaving 手卫生依从性 as the only item.
        click(list.getChildAt(0).findViewById(R.id.tv_delete));
        assertEquals(1, list.getCount());
        assertEquals("手卫生依从性", ((JobListVo) list.getItemAtPosition(0)).getName());
        click(chosen.findViewById(R.id.btn_next));
        // Results pass back in two steps: the review screen to the type picker, which then
        // finishes, and the picker to the filter, each with the code and data it set.
        reply(types, review, shadowOf(chosen).getResultCode(), shadowOf(chosen).getResultIntent());
        assertTrue(types.isFinishing());
        reply(filter, pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("已选择1个类别", ((TextView) filter.findViewById(R.id.problem_type_tv)).getText().toString());
    }
}
