/*
 * Records observations on three tool screens and checks what the backend saved. On the WHO tool it
 * walks the add button's checks (an indication first, then a behaviour), records two observations,
 * submits them and reads the saved records. The private observeOnce helper then runs one
 * indication-and-behaviour observation on the supply-room and laboratory screens and returns the
 * row that submission added. Every check reads the backend's handTask table, which grows by one
 * row per submission.
 */
package com.zenbevia.hand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** An observation against the five indications, and the supply-room variant. */
public class ObservationTest extends HandTestBase {

    @Test
    public void observationsAreRecordedAndSent() throws Exception {
        MainActivity main = loginWithModules("WHOHH");
        HandHygieneActivity hand = handHome(main);

        clickText(hand, "督查工具");
        clickText(hand, "手卫生依从性观察-WHO通用");
        HandWashTasksActivity task = next(HandWashTasksActivity.class);
        waitForText(task, "接触患者前");
        // The screen is ready once its indications and the unit's department show.
        waitForText(task, "感染管理科");
        click(task.findViewById(R.id.btn_add));
        // With no indication chosen, adding is refused with this toast and nothing is recorded.
        assertEquals("请选择手卫生指征", ShadowToast.getTextOfLatestToast());

        clickText(task, "接触患者前");
        click(task.findViewById(R.id.btn_add));
        // An indication alone is still refused: the behaviour is checked next.
        assertEquals("请选择手卫生行为", ShadowToast.getTextOfLatestToast());
        click(task.findViewById(R.id.rb_wash));
        // This add records the first observation, saved below as person 医生 with indication 1.
        click(task.findViewById(R.id.btn_add));
        // Switches the person for the second observation; the saved pname is 护士, without the
        // bracketed part.
        clickText(task, "护士(护理)");
        // 接触患者后 and 接触患者周围环境后 exclude each other: the later choice stays.
        clickText(task, "接触患者周围环境后");
        clickText(task, "接触患者后");
        // rb_none is followed by picking 未执行手卫生, which is saved as the second record's reasons.
        click(task.findViewById(R.id.rb_none));
        clickText(task, "未执行手卫生");
        click(task.findViewById(R.id.btn_add));
        assertEquals("已记录2次观察", ((TextView) task.findViewById(R.id.tv_records)).getText().toString());

        click(task.findViewById(R.id.btn_submit));
        // Submission is done once a dialog shows the total 2 in totalTv.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.totalTv) != null
                && "2".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.totalTv)).getText().toString()));
        List<JSONObject> saved = Backend.get().table("handTask");
        // One row only: both observations travel in one task's records array, in the order added.
        assertEquals(1, saved.size());
        JSONArray records = saved.get(0).getJSONArray("records");
        assertEquals("医生", records.getJSONObject(0).getString("pname"));
        assertEquals("1", records.getJSONObject(0).getString("indicationIds"));
        assertEquals("护士", records.getJSONObject(1).getString("pname"));
        // Indication 4 is 接触患者后, the later of the two excluding choices.
        assertEquals("4", records.getJSONObject(1).getString("indicationIds"));
        assertEquals("未执行手卫生", records.getJSONObject(1).getString("reasons"));
        Dialog count = ShadowDialog.getLatestDialog();
        click(count.findViewById(R.id.btn));
        // Closing the count dialog finishes the observation screen.
        assertTrue(task.isFinishing());

        // The supply-room variant, from the platform's tools.
        clickText(hand, "平台督查工具");
        clickText(hand, "手卫生依从性观察-供应室");
        HandApplyRoomActivity room = next(HandApplyRoomActivity.class);
        JSONObject second = observeOnce(room, "进入隔离间前", R.id.rb_rub);
        // The supply-room screen saves tasktype 2 and, for 进入隔离间前, indication 21.
        assertEquals(2, second.getInt("tasktype"));
        assertEquals("手卫生依从性观察-供应室", second.getString("tasktypeName"));
        assertEquals("21", second.getJSONArray("records").getJSONObject(0).getString("indicationIds"));

        // The laboratory variant: its people carry the posts 医疗/医技/工勤 (no 医技 post here: the first).
        clickText(hand, "手卫生依从性观察-实验室");
        HandWashTasksAllHosActivity lab = next(HandWashTasksAllHosActivity.class);
        // Choosing this person first makes the record carry ppostName 医疗.
        clickText(lab, "护士(医疗)");
        JSONObject third = observeOnce(lab, "接触标本后", R.id.rb_wash);
        assertEquals(3, third.getInt("tasktype"));
        JSONObject record = third.getJSONArray("records").getJSONObject(0);
        assertEquals("护士 医疗 32", record.getString("pname") + " " + record.getString("ppostName") + " " + record.getString("indicationIds"));
    }

    /** One observation of the indication with the hand-hygiene behaviour, added and submitted: the task the server saved. */
    private JSONObject observeOnce(Activity screen, String indication, int behaviour) {
        // The size before submitting is both the index the new row takes and the count the wait
        // expects to grow by one.
        int saved = Backend.get().table("handTask").size();
        clickText(screen, indication);
        click(screen.findViewById(behaviour));
        click(screen.findViewById(R.id.btn_add));
        click(screen.findViewById(R.id.btn_submit));
        waitUntil(() -> Backend.get().table("handTask").size() == saved + 1);
        return Backend.get().table("handTask").get(saved);
    }
}
