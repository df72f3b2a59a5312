/*
 * Opens the home statistics cells in grid_table and reads what each one starts. Cells backed by
 * web pages carry the month in a lastMonth query suffix: 0 for this month and 1 after 上月 is
 * chosen. 改进任务 instead starts DataStatisticsActivity with type 7. That screen gets a lastMonth
 * string extra only for last month, and it is opened to check its date-range title.
 */
package com.zenbevia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;
import com.zenbevia.work.task.statistics.DataStatisticsActivity;

import org.junit.Test;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;

/** The home's statistics open their web pages or the feedback statistics, for this or last month. */
public class StatisticsDrillDownTest extends HomeTestBase {

    @Test
    public void statisticsOpenTheirPagesForTheChosenMonth() {
        MainActivity main = home();
        GridView grid = main.findViewById(R.id.grid_table);
        // Waits for the statistics cells to show before the first clickItem looks for one.
        shown(main, "改进任务");
        forgetStarted();

        clickItem(grid, "培训人次");
        String training = started(WebMainActivity.class).getStringExtra("url");
        assertTrue(training.startsWith(WebUrl.TASK_TASKSTATISTICS_URL) && training.endsWith("lastMonth=0"));
        clickItem(grid, "未达标项");
        assertTrue(started(WebMainActivity.class).getStringExtra("url").startsWith(WebUrl.NOT_STANDARD_NEWDETAIL_URL));
        clickItem(grid, "改进任务");
        Intent thisMonth = started(DataStatisticsActivity.class);
        assertEquals(7, thisMonth.getIntExtra("type", 0));
        // For this month the extra is absent, not "0".
        assertFalse(thisMonth.hasExtra("lastMonth"));

        clickText(main, "上月");
        // The month switch counts as done once no cell shows the text "3". Without this wait, the
        // click below could act on the old month's figures.
        waitUntil(() -> withText(grid, "3").isEmpty());
        clickItem(grid, "改进任务");
        DataStatisticsActivity last = open(DataStatisticsActivity.class, started(DataStatisticsActivity.class));
        // Here lastMonth is a String extra, "1", not an int.
        assertEquals("1", last.getIntent().getStringExtra("lastMonth"));
        // titled with last month's dates, the month its data is for
        YearMonth month = YearMonth.now().minusMonths(1);
        DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyy.MM.dd");
        // The expected title is the first day and the last day of the month, each as yyyy.MM.dd,
        // joined by "-". atEndOfMonth gives the right last day for 28-to-31-day months, and
        // minusMonths(1) from January gives December of the year before.
        assertEquals(month.atDay(1).format(day) + "-" + month.atEndOfMonth().format(day),
                ((TextView) last.findViewById(R.id.tv_top_title)).getText().toString());
        clickItem(grid, "督查任务");
        String tasks = started(WebMainActivity.class).getStringExtra("url");
        // The same suffix rule as the training URL above, now with lastMonth=1 because 上月 is still
        // selected.
        assertTrue(tasks.startsWith(WebUrl.TASK_ALLDATAINDEX_URL) && tasks.endsWith("lastMonth=1"));
    }
}
