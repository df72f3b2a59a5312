package com.zenbevia.home;

import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.CheckBox;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.gk.R;
import com.zenbevia.work.myTask.view.ExecuteActivity;
import com.zenbevia.work.myTask.view.GiveOutActivity;
import com.zenbevia.work.myTask.view.ManagementTaskActivity;
import com.zenbevia.work.myTask.view.UnitDetailActivity;

import org.junit.Test;

/** My tasks (我的任务): a unit's check items of a task I execute ticked and submitted; the task I gave out shows them done. */
public class MyTasksTest extends HomeTestBase {

    @Test
    public void executeAUnitsItemsThenSeeThemInTheTaskIGaveOut() {
        MainActivity main = home();
        forgetStarted();
        clickText(main, "我的任务");
        ManagementTaskActivity tasks = next(ManagementTaskActivity.class);
        shown(tasks, "检查任务  2024-03-01 至 2024-03-31  已完成 0/6");
        clickText(tasks, "三月手卫生检查");
        ExecuteActivity execute = next(ExecuteActivity.class);
        shown(execute, "ICU一病区");
        clickText(execute, "普外一病区");

        UnitDetailActivity unit = next(UnitDetailActivity.class);
        for (String item : new String[]{"洗手设施齐全", "张贴洗手流程图"}) {
            click(((View) shown(unit, item).getParent()).findViewById(R.id.cb_done));
        }
        clickText(unit, "提交");
        waitForToast("提交成功");

        // The author's tab: the same task, two of its six items done, both in 普外一病区.
        clickText(tasks, "我下发的");
        shown(tasks, "检查任务  2024-03-01 至 2024-03-31  已完成 2/6");
        clickText(tasks, "三月手卫生检查");
        GiveOutActivity givenOut = next(GiveOutActivity.class);
        shown(givenOut, "已完成 2/3");
        clickText(givenOut, "普外一病区");
        UnitDetailActivity seen = next(UnitDetailActivity.class);
        CheckBox done = ((View) shown(seen, "洗手设施齐全").getParent()).findViewById(R.id.cb_done);
        waitUntil(done::isChecked);
        assertFalse(done.isEnabled());
    }
}
