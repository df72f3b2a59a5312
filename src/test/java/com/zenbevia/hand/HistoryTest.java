/*
 * Walks the hand-hygiene history through one scenario whose steps depend on their order. Two
 * seeded server tasks and one observation refused by the server and kept on the device give a list
 * of server and local rows. A server row then opens its report, and a resend is first blocked by a
 * missing network before it succeeds. Finally the newest server task is deleted and the observer
 * filter leaves only the resent task. Along the way the handTask table size moves from 2 to 3 and
 * back to 2.
 */
package com.zenbevia.hand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.dialog.FeedbackFilterActivity;
import com.zenbevia.gk.R;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.zenbevia.work.task.HistoryTaskActivity;

import org.json.JSONObject;
import org.junit.Test;
import androidx.test.platform.app.InstrumentationRegistry;


import static org.robolectric.Shadows.shadowOf;

/** The history of observations, server and local rows merged, filter, resend, delete. */
public class HistoryTest extends HandTestBase {

    @Test
    public void historyMergesListsFiltersResendsAndDeletes() throws Exception {
        serverTask("李护士", 101, "ICU一病区", today("08:00:00"));
        serverTask("王医生", 102, "普外一病区", today("09:00:00"));
        Backend backend = Backend.get();
        JSONObject user = backend.find("user", "mobile", PHONE);
        // Puts the user on ward 101, which is stopped below, so the observation submitted from
        // this user's screen is refused.
        user.put("wardId", 101).put("wardName", "ICU一病区");
        // The unit has been stopped: the observation is refused and kept on the device.
        backend.byId("ward", 101).put("state", 0);
        MainActivity main = loginWithModules("WHOHH");
        HandHygieneActivity hand = handHome(main);
        clickText(hand, "督查工具");
        clickText(hand, "手卫生依从性观察-WHO通用");
        HandWashTasksActivity task = next(HandWashTasksActivity.class);
        clickText(task, "接触患者后");
        click(task.findViewById(R.id.rb_wash));
        click(task.findViewById(R.id.btn_add));
        click(task.findViewById(R.id.btn_submit));
        waitForToast("提交失败,已保存到本地:该单元已停用");
        // Still two rows: the refused observation did not reach the server's table.
        assertEquals(2, backend.table("handTask").size());
        // The ward is enabled again so that the later resend is accepted.
        backend.byId("ward", 101).put("state", 1);

        clickText(hand, "历史记录");
        HistoryTaskActivity history = next(HistoryTaskActivity.class);
        waitForText(history, "待上传");
        waitForText(history, "普外一病区-重症医学科");
        waitForText(history, "ICU一病区-重症医学科");

        // 李护士's task has the server id 1, as the unsent row has the local id 1: it opens its report.
        clickText(history, "ICU一病区-重症医学科");
        // The report screen gets the server id as a string extra.
        assertEquals("1", next(ReportWebViewDemo.class).getIntent().getStringExtra("id"));

        // With no network, 提交 keeps the unsent one.
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored after the offline attempt; setting it
        // to null leaves the app with no connection.
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        clickText(history, "待上传");
        // btn_exit of the confirm dialog tries the direct submit; with no network the toast
        // appears and the row stays unsent.
        click(dialogWith(R.id.tv_content).findViewById(R.id.btn_exit));
        waitForToast("亲,您的网络不顺畅哦!");
        shadowOf(connectivity).setActiveNetworkInfo(connected);

        // Resend the unsent one: edit it again, with its observation, and submit.
        clickText(history, "待上传");
        Dialog ask = dialogWith(R.id.tv_content);
        assertEquals("数据未提交,是否现在提交？", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        click(ask.findViewById(R.id.btn_enter));
        HandWashTasksActivity again = next(HandWashTasksActivity.class);
        // The reopened screen already holds the one observation kept on the device, so it is
        // submitted without adding another.
        assertEquals("已记录1次观察", ((TextView) again.findViewById(R.id.tv_records)).getText().toString());
        click(again.findViewById(R.id.btn_submit));
        waitForToast("提交成功");
        // The resend is the third row, at index 2, saved under the logged-in user's name.
        assertEquals(3, backend.table("handTask").size());
        assertEquals("张感控", backend.table("handTask").get(2).getString("userName"));
        // The history is resumed by hand so that it reloads and no longer shows the 待上传 row.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(history);
        idle();
        assertNull(findText(history.getWindow().getDecorView(), "待上传"));

        // Delete 王医生's task, the newest of the list.
        click(findText(history.getWindow().getDecorView(), "删除"));
        // Confirming the delete removes 王医生's row, bringing the table back to two rows.
        click(dialogWith(R.id.btn_enter).findViewById(R.id.btn_enter));
        waitUntil(() -> backend.table("handTask").size() == 2);
        waitUntil(() -> findText(history.getWindow().getDecorView(), "普外一病区-重症医学科") == null);

        // Filter by observer: only my own, resent task is left.
        click(history.findViewById(R.id.submit));
        FeedbackFilterActivity filter = next(FeedbackFilterActivity.class);
        ((EditText) filter.findViewById(R.id.tv_cnname)).setText("张感控");
        click(filter.findViewById(R.id.comfirmBtn));
        assertTrue(filter.isFinishing());
        // The filter screen has finished with its result, which the test hands back to the history
        // through receiveResult.
        shadowOf(history).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // The resent task lists under 感染管理科, the department it was submitted with, while 李护士's row
        // under 重症医学科 is filtered out.
        waitForText(history, "ICU一病区-感染管理科");
        assertNull(findText(history.getWindow().getDecorView(), "ICU一病区-重症医学科"));
    }
}
