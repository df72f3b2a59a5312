package com.zenbevia.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.zenbevia.acaide.message.MessageListActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;

import org.junit.Test;

/** Only a hospital's admin (or the infection-control director) reviews members; a message that can't be marked read opens nothing. */
public class MessageRulesTest extends MessageSteps {

    @Test
    public void membersOnlyIgnoreAndAGoneMessageOpensNothing() {
        // a part-time infection-control member, no admin
        Backend.put(Backend.get().find("user", "mobile", PHONE), "isAdmin", 0);
        Backend.put(Backend.get().find("user", "mobile", PHONE), "postId", 3);
        MessageListActivity reminders = openCategory(loginFromStart(), "人员提醒");
        waitUntil(() -> titles(reminders).size() == 1);
        assertEquals("忽略", ((TextView) reminders.findViewById(R.id.submit)).getText().toString());
        assertEquals(View.GONE, reminders.findViewById(R.id.tv_overlook).getVisibility());

        // deleted meanwhile (on another device): the read is refused, so the applicant's page is not opened
        Backend.get().table("message").remove(stored("李新人申请加入#示例人民医院#"));
        click(row(reminders, "李新人申请加入示例人民医院").findViewById(R.id.ll_main));
        waitForToast("该消息不存在");
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(View.VISIBLE, row(reminders, "李新人申请加入示例人民医院").findViewById(R.id.read_img).getVisibility());
    }
}
