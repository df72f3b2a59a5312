/*
 * Seeds one unread system message and logs in from the start screen. It then checks the message
 * tab's category rows, the tab's unread badge, and the intent that opening a category sends.
 * `rows` flattens each visible category row into "type content count", joined by "|", so one
 * assertion covers all rows and their order.
 */
package com.zenbevia.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.message.MessageListActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;
import com.zenbevia.vo.MessageVo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The message tab lists the categories with their unread counts; the tab shows the unread badge. */
public class MessageCentreTest extends MessageSteps {

    @Test
    public void categoriesWithUnreadCountsAndTheTabBadge() {
        // The message is filed under tag "TAG_001". That tag shows up later in the system
        // category's tag list next to "SYS_001".
        Backend.get().insert("message", message("0", "TAG_001", "版本更新", "版本2.0已发布", "", "0"));
        MainActivity main = loginFromStart();
        click(main.findViewById(R.id.tab_message));
        AdapterView<?> categories = main.findViewById(R.id.listView);
        // The categories load asynchronously, so the test polls until all three rows are laid out.
        waitUntil(() -> categories.getChildCount() == 3);

        // 工作提醒 is not one of the centre's categories; counts are the unread ones
        assertEquals("系统消息 版本2.0已发布 2|人员提醒 李新人申请加入示例人民医院 1|感控工作任务提醒 您有一个检查任务待完成 1", rows(categories));
        // unread system and personnel messages make the badge of the message tab
        TextView badge = main.findViewById(R.id.tv_message_num);
        // 3 is 2 unread system plus 1 unread personnel. The single task-reminder message is not
        // counted in the badge.
        waitUntil(() -> "3".contentEquals(badge.getText()));
        assertEquals(View.VISIBLE, badge.getVisibility());

        // Position 0 is the system category, as the rows string above shows.
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        Intent list = started(MessageListActivity.class);
        assertEquals("0", list.getStringExtra("messageType"));
        List<String> tags = new ArrayList<>();
        // "tagList" holds serialized tag beans. Each bean is rendered as "code name" so that the
        // order and content can be compared as one string.
        for (Object tag : (List<?>) list.getSerializableExtra("tagList")) {
            tags.add(((MessageVo.DataBean.MsgTagsBean) tag).getTagCode() + " " + ((MessageVo.DataBean.MsgTagsBean) tag).getTagName());
        }
        assertEquals("[SYS_001 系统通知, TAG_001 版本更新]", tags.toString());
    }

    private static String rows(AdapterView<?> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A count view that is hidden is written as "0", so a category without unread messages
            // still yields three fields.
            TextView nums = row.findViewById(R.id.msg_nums);
            sb.append(i > 0 ? "|" : "").append(((TextView) row.findViewById(R.id.message_type)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.message_content)).getText()).append(' ')
                    .append(nums.getVisibility() == View.VISIBLE ? nums.getText() : "0");
        }
        return sb.toString();
    }
}
