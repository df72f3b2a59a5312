/*
 * Drives one compliance observation from the provincial edition's home through submission, then
 * checks that each history screen lists only its own kind of task. The compliance history shows
 * the outpatient observation and not the seeded WHO task, and the ordinary edition's hand-hygiene
 * history shows the reverse. Both tasks share the backend's handTask table. WebUrl.isDayz is
 * switched off before restart so that the second home is the ordinary edition's.
 */
package com.zenbevia.hand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.YcxHygieneActivity;
import com.zenbevia.work.task.HistoryTaskActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Rules the observation jobs rest on. */
public class HandRulesTest extends HandTestBase {

    /** A compliance observation is sent as such and listed only in the compliance history. */
    @Test
    public void complianceObservationsKeepToTheirOwnHistory() throws Exception {
        // Seeds one WHO-tool task (isYcx 0, tasktype 1), so the table starts with one row and the
        // submission below makes it two.
        serverTask("李护士", 101, "ICU一病区", today("08:00:00"));
        YcxHygieneActivity ycx = ycxHome("WHOHH");
        clickText(ycx, "依从性观察-门诊");
        HandWashTasksActivity task = next(HandWashTasksActivity.class);
        clickText(task, "接触患者前");
        click(task.findViewById(R.id.rb_rub));
        click(task.findViewById(R.id.btn_add));
        click(task.findViewById(R.id.btn_submit));
        // The seeded row is at index 0, so the submitted one is read at index 1.
        waitUntil(() -> Backend.get().table("handTask").size() == 2);
        // The new row is flagged isYcx 1 with tasktype 11, unlike the seeded row's 0 and 1.
        assertEquals(1, Backend.get().table("handTask").get(1).getInt("isYcx"));
        assertEquals(11, Backend.get().table("handTask").get(1).getInt("tasktype"));
        // The dialog shown after submission is closed through its btn before the test goes back to
        // the home.
        TextView settings = dialogWith(R.id.tv_settngs).findViewById(R.id.tv_settngs);
        waitUntil(() -> "设置内可以关闭该提示".equals(settings.getText().toString()));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn));

        clickText(ycx, "历史记录");
        HistoryTaskActivity ycxHistory = next(HistoryTaskActivity.class);
        waitForText(ycxHistory, "依从性观察-门诊");
        // The seeded WHO task sits in the same table yet must not show here.
        assertNull(findText(ycxHistory.getWindow().getDecorView(), "手卫生依从性观察-WHO通用"));

        // the hospital's hand-hygiene tool home, in the ordinary edition
        WebUrl.isDayz = false;
        // With isDayz now false, the new home reaches the tool home through the 手卫生 module's page.
        HandHygieneActivity hand = handHome(restart());
        clickText(hand, "历史记录");
        HistoryTaskActivity handHistory = next(HistoryTaskActivity.class);
        waitForText(handHistory, "手卫生依从性观察-WHO通用");
        assertNull(findText(handHistory.getWindow().getDecorView(), "依从性观察-门诊"));
    }
}
