/*
 * Seeds two users of company 1 awaiting review, an applicant and a changed profile. It then
 * follows the personnel reminders to the review list, refuses the applicant with no reason, passes
 * them, and checks that the list reloads. List states are read by building rows from the adapter.
 * The result from the certification screen is delivered by hand because Robolectric does not
 * return activity results on its own.
 */
package com.zenbevia.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.acaide.main.setting.AuthorInformationActivity;
import com.zenbevia.acaide.message.MessageListActivity;
import com.zenbevia.acaide.message.PersonnelReviewedActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 人员提醒 -> 待审核 lists the members waiting for review; one is refused without a reason, then passed. */
public class PersonnelReviewTest extends MessageSteps {

    @Test
    public void reviewPendingMembersFromThePersonnelReminders() {
        Backend b = Backend.get();
        // An existing user, found by mobile and moved into company 1 with isAuth 2. Later they
        // show as 待审核, and after passing their isAuth reads 1.
        JSONObject applicant = b.find("user", "mobile", "13800000002");
        Backend.put(applicant, "comId", 1);
        Backend.put(applicant, "isAuth", 2);
        // A new user row filled from key/value pairs. In the review list it shows as 修改待审核.
        JSONObject changed = b.insert("user", new JSONObject());
        for (String[] kv : new String[][]{{"cnName", "王护士"}, {"mobile", "13800000003"}, {"isAuth", "6"}, {"modTime", "2024-03-02"}}) {
            Backend.put(changed, kv[0], kv[1]);
        }
        Backend.put(changed, "comId", 1);

        MessageListActivity reminders = openCategory(loginFromStart(), "人员提醒");
        waitUntil(() -> titles(reminders).size() == 1);
        // the application message itself opens the applicant's certification
        click(row(reminders, "李新人申请加入示例人民医院").findViewById(R.id.ll_main));
        // Read through started, so the certification screen is not brought up and the reminder
        // list stays in front for the next click.
        assertEquals("2", started(AuthorInformationActivity.class).getStringExtra("data"));

        TextView pending = reminders.findViewById(R.id.submit);
        assertEquals("待审核", pending.getText().toString());
        click(pending);
        PersonnelReviewedActivity reviewed = next(PersonnelReviewedActivity.class);
        ListView list = ((PullToRefreshListView) reviewed.findViewById(R.id.listview)).getRefreshableView();
        // The adapter holds three items for two pending users, so item 0 is not one of them and
        // the users sit at positions 1 and 2.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("待审核", state(list, 1));
        assertEquals("修改待审核", state(list, 2));

        // Opens the applicant at position 1, and their name confirms the right certification
        // loaded.
        list.performItemClick(list.getChildAt(1), 1, 1);
        AuthorInformationActivity author = next(AuthorInformationActivity.class);
        waitUntil(() -> "李新人".contentEquals(((TextView) author.findViewById(R.id.tv_name)).getText()));
        click(author.findViewById(R.id.btn_refuse));
        // Refusing with no reason is rejected by a toast and leaves the screen open.
        assertEquals("请填写不通过原因", ShadowToast.getTextOfLatestToast());
        click(author.findViewById(R.id.btn_pass));
        // Passing finishes the screen and sets isAuth to 1 on the very JSONObject the test holds,
        // so no fresh lookup is needed.
        waitForToast("已审核通过");
        assertTrue(author.isFinishing());
        assertEquals(1, applicant.optInt("isAuth"));

        // the review screen reloads on the OK result: only the changed profile is left
        Intent request = shadowOf(reviewed).getNextStartedActivityForResult().intent;
        // Answering the review screen's request with RESULT_OK makes it reload, after which only
        // the changed profile is left at position 1.
        shadowOf(reviewed).receiveResult(request, Activity.RESULT_OK, null);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("修改待审核", state(list, 1));
    }

    /**
     * Builds a fresh row view for the position rather than reading an attached child, so it does
     * not depend on the list having been laid out.
     */
    private static String state(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_state)).getText().toString();
    }
}
