/*
 * Drives the message centre end to end under Robolectric. Each test seeds backend rows, logs in,
 * opens a message category through the MessageSteps helpers, then clicks rows and buttons and
 * checks both the screen and the stored backend rows. The first test chains filtering by tag,
 * opening, deleting and ignoring in one session, so each step starts from the list and backend
 * state the previous step left. Screen changes after a click are awaited with waitUntil polling
 * rather than asserted at once.
 */
package com.zenbevia.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.message.MessageListActivity;
import com.zenbevia.acaide.message.TaskReminderListActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.dialog.DeletDialog2;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.zenbevia.work.olive_mall.OliveMallDetailsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

/** A category's messages filtered by tag, opened (read, then routed by tag), deleted, all ignored. */
public class MessageListTest extends MessageSteps {

    /**
     * Runs in one activity session, so the rows counted at each step include the effects of the
     * step before.
     */
    @Test
    public void filterOpenDeleteAndIgnoreAll() {
        // The same string is later compared with the url extra of the opened page, so it must be
        // exactly what is stored as msgUrl.
        String page = Backend.get().baseUrl() + "/h5/version.html";
        // An unread ("0") message of type "0". The list is then expected to show three rows, this
        // one plus two it already had.
        Backend.get().insert("message", message("0", "TAG_001", "版本更新", "版本2.0已发布", page, "0"));
        MainActivity main = loginFromStart();
        MessageListActivity list = openCategory(main, "系统消息");
        waitUntil(() -> titles(list).size() == 3);
        // Rows show msgInfo as their title, in on-screen order, and the inserted message comes
        // first.
        assertEquals(Arrays.asList("版本2.0已发布", "欢迎使用感控工作间", "工作间已更新，手卫生模块上线"), titles(list));

        // the title drops down the tags of the category: 全部, 系统通知, 版本更新
        click(list.findViewById(R.id.tv_top_title));
        // The tag dropdown is the most recently shown dialog.
        Dialog tags = ShadowDialog.getLatestDialog();
        AdapterView<?> tagList = tags.findViewById(R.id.list_view);
        // Three entries: 全部 and the category's two tags.
        assertEquals(3, tagList.getAdapter().getCount());
        // Position 2 is the third entry, 版本更新, so only the version message should remain.
        tagList.performItemClick(null, 2, 2);
        waitUntil(() -> titles(list).equals(Arrays.asList("版本2.0已发布")));
        // Choosing a tag also dismisses the dropdown.
        assertFalse(tags.isShowing());

        // a read message without a page opens nothing; an unread one is marked read, then opens its page
        click(list.findViewById(R.id.tv_top_title));
        // The list view from the first opening is clicked again, so this relies on the title
        // reopening that same dialog. Entry 0, 全部, brings back all three rows.
        tagList.performItemClick(null, 0, 0);
        waitUntil(() -> titles(list).size() == 3);
        // The welcome message is already read and has no page, so the click must start no
        // activity.
        click(row(list, "欢迎使用感控工作间").findViewById(R.id.ll_main));
        assertNull(shadowOf(app()).getNextStartedActivity());
        // Opening the unread message stores readState "1", hides its unread marker and passes its
        // msgUrl as the url extra of ReportWebViewDemo.
        click(row(list, "版本2.0已发布").findViewById(R.id.ll_main));
        Intent opened = started(ReportWebViewDemo.class);
        assertEquals(page, opened.getStringExtra("url"));
        assertEquals("1", stored("版本2.0已发布").optString("readState"));
        assertEquals(View.GONE, row(list, "版本2.0已发布").findViewById(R.id.read_img).getVisibility());

        // delete from the row's slide menu, after confirming
        click(row(list, "欢迎使用感控工作间").findViewById(R.id.ll_menu));
        // The slide menu's click brings up a DeletDialog2, and btn_right confirms it. After that
        // both the row and the stored message are gone, which is why stored returns null.
        DeletDialog2 delete = (DeletDialog2) ShadowDialog.getLatestDialog();
        click(delete.findViewById(R.id.btn_right));
        waitUntil(() -> titles(list).size() == 2);
        assertNull(stored("欢迎使用感控工作间"));

        // 忽略 (of a category that offers it): after confirming, every message of the category is read
        Backend.get().insert("message", message("6", "TASK_CHECK", "检查任务", "请完成四月手卫生检查", "", "0"));
        // The first list is closed before the second category is opened from the same main screen.
        list.finish();
        MessageListActivity tasks = openCategory(main, "感控工作任务提醒");
        waitUntil(() -> titles(tasks).size() == 2);
        // Task rows also carry a serial-number line, checked on the reminder that was already
        // there.
        assertEquals("督导本编号：1", ((TextView) row(tasks, "您有一个检查任务待完成").findViewById(R.id.tv_serial_number)).getText().toString());
        // In this category submit is the ignore button. FristDialog's btn_query confirms it.
        click(tasks.findViewById(R.id.submit));
        FristDialog confirm = (FristDialog) ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.btn_query));
        // Both messages must be read in the backend, including the one inserted just before the
        // list opened.
        waitUntil(() -> "1".equals(stored("请完成四月手卫生检查").optString("readState"))
                && "1".equals(stored("您有一个检查任务待完成").optString("readState")));
    }

    /**
     * A read notice whose page offers a link to the user's olive records.
     */
    @Test
    public void anOliveNoticeOffersTheUsersOliveRecords() throws Exception {
        // message() sets msgTitle to the tag name, and it is overwritten here with 橄榄商城.
        Backend.get().insert("message", message("0", "SYS_001", "系统通知", "橄榄商城开张", Backend.get().baseUrl() + "/h5/olive.html", "1")
                .put("msgTitle", "橄榄商城"));
        // One record for user 1 with num -5. The records screen is expected to list it above a +10
        // registration reward that the backend already holds.
        Backend.get().insert("olive", new JSONObject().put("userId", 1).put("title", "兑换口罩").put("num", -5).put("createTime", "2024-03-09 10:00"));
        MessageListActivity list = openCategory(loginFromStart(), "系统消息");
        waitUntil(() -> titles(list).contains("橄榄商城开张"));
        click(row(list, "橄榄商城开张").findViewById(R.id.ll_main));
        ReportWebViewDemo page = next(ReportWebViewDemo.class);
        // On this page the submit view is labelled 橄榄明细 and leads to the record list.
        TextView details = page.findViewById(R.id.submit);
        assertEquals("橄榄明细", details.getText().toString());
        click(details);
        ListView rows = next(OliveMallDetailsActivity.class).findViewById(R.id.listView);
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        // Each record is a map. Its title joins the record title and the signed amount with two
        // spaces, and its desc is the creation time.
        assertEquals("兑换口罩  -5", ((Map<?, ?>) rows.getAdapter().getItem(0)).get("title"));
        assertEquals("注册奖励  +10", ((Map<?, ?>) rows.getAdapter().getItem(1)).get("title"));
        assertEquals("2024-03-01 09:00", ((Map<?, ?>) rows.getAdapter().getItem(1)).get("desc"));
    }

    /**
     * Opening a task reminder marks it read and shows its task. Dismissing it finishes the list as
     * well.
     */
    @Test
    public void taskReminderShowsItsTaskAndClosesTheList() {
        MessageListActivity tasks = openCategory(loginFromStart(), "感控工作任务提醒");
        // Only the reminder that is seeded by default is in this category.
        waitUntil(() -> titles(tasks).size() == 1);
        click(row(tasks, "您有一个检查任务待完成").findViewById(R.id.ll_main));
        TaskReminderListActivity reminder = next(TaskReminderListActivity.class);
        // The message is read in the backend by the time the reminder screen is up.
        assertEquals("1", stored("您有一个检查任务待完成").optString("readState"));
        assertEquals("三月手卫生检查", text(reminder, R.id.tv_title));
        assertEquals("检查任务  全院", text(reminder, R.id.tv_type));
        assertEquals("张感控 请按时完成", text(reminder, R.id.tv_content));
        assertEquals("2024-03-01 至 2024-03-31", text(reminder, R.id.tv_time));

        // 知道了 closes the reminder, and its OK closes the message list too
        click(reminder.findViewById(R.id.btn_know));
        assertTrue(reminder.isFinishing());
        // Robolectric does not deliver results between activities by itself. The reminder's result
        // code and intent are therefore handed to the list as the reply to the request it started
        // for a result, and the list then finishes.
        shadowOf(tasks).receiveResult(shadowOf(tasks).getNextStartedActivityForResult().intent,
                shadowOf(reminder).getResultCode(), shadowOf(reminder).getResultIntent());
        assertTrue(tasks.isFinishing());
    }

    /**
     * Reads the text of a TextView by id, failing with a ClassCastException if the view is of
     * another type.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
