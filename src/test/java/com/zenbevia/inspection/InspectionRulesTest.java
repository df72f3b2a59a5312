/*
 * Checks two rules of the inspection form. First, with WebUrl's base pointed where no server
 * answers, 保存 on leaving keeps the draft on the phone: one CtxParamsModel row and six
 * IndexEntryInfo rows keyed by its dbid, and nothing on the backend. Once the base is restored,
 * the draft is resumed from the history, and leaving it sends it as taskState 1 and empties the
 * local table. Second, an in-progress self check with item 2013 handed to the supervision book
 * refuses edits to that item, its group and the unit, and keeps them on save.
 */
package com.zenbevia.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.lidroid.xutils.db.sqlite.Selector;
import com.zenbevia.acaide.main.setting.SupervisorActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.version.WebUrl;
import com.zenbevia.work.checklist.CheckListSimpleActivity;
import com.zenbevia.work.checklist.TaskActivity;
import com.zenbevia.work.checklist.model.CtxParamsModel;
import com.zenbevia.work.checklist.model.IndexEntryInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The rules the inspection jobs rest on. */
public class InspectionRulesTest extends InspectionSteps {

    /** Without the server a draft is kept in the phone's tables, listed, resumed and sent later. */
    @Test
    public void withoutTheServerTheDraftStaysOnThePhone() throws Exception {
        SupervisorActivity supervisor = openSupervisor();
        CheckListSimpleActivity sheet = openHandSheet(supervisor);
        tapIn(itemRow(sheet, "1.1"), "否");

        // Loopback port 1 is used so the sheet's requests cannot reach a server.
        WebUrl.setBase("http://127.0.0.1:1");
        back(sheet);
        tapInDialog("保存");
        waitUntil(sheet::isFinishing);
        List<CtxParamsModel> drafts = DataBaseHelper.getDbUtilsInstance(app()).findAll(CtxParamsModel.class);
        assertEquals(1, drafts.size());
        List<IndexEntryInfo> items = DataBaseHelper.getDbUtilsInstance(app())
                .findAll(Selector.from(IndexEntryInfo.class).where("id", "=", drafts.get(0).getDbid()));
        assertEquals(6, items.size());
        assertTrue(Backend.get().table("clResult").isEmpty());

        // The base is restored before the history opens, so the later send goes to the backend.
        WebUrl.setBase(Backend.get().baseUrl());
        TaskActivity history = openHistory(supervisor);
        tapText(history, "继续督查");
        CheckListSimpleActivity resumed = loaded(next(CheckListSimpleActivity.class));
        assertTrue(((CompoundButton) findText(itemRow(resumed, "1.1"), "否")).isChecked());

        // Leaving the resumed draft sends it to the server, and the phone's copy goes.
        back(resumed);
        waitUntil(resumed::isFinishing);
        JSONObject draft = lastResult();
        assertEquals(1, draft.optInt("taskState"));
        assertEquals(0, entry(draft, 2011).optDouble("score"), 0);
        // After the send, the phone's draft row is gone.
        assertTrue(DataBaseHelper.getDbUtilsInstance(app()).findAll(CtxParamsModel.class).isEmpty());
    }

    /** Items already handed to the supervision book keep their answer, and the unit its value. */
    @Test
    public void itemsInTheSupervisionBookStayAsTheyAre() {
        // taskState 1 is in progress and toolsType "1" is a self check, so the history offers 继续督查
        // for it.
        JSONObject open = earlierInspection(102, "普外一病区", 13, "普外科", 1, "1", "2024-03-02 10:00");
        // Sets feedbackResultId on item 2013, the mark the locking rule checks.
        Backend.put(entry(open, 2013), "feedbackResultId", 77);
        TaskActivity history = openHistory(openSupervisor());
        tapText(history, "继续督查");
        CheckListSimpleActivity sheet = loaded(next(CheckListSimpleActivity.class));

        tapIn(itemRow(sheet, "2.1.1"), "否");
        assertEquals("该未达成数据已生成到督导本中，不能修改结果！", ShadowToast.getTextOfLatestToast());
        // itemRow appends "*", and findText then matches by prefix. So "2.1 *" hits the group
        // header "2.1 …" but not the item "2.1.1…".
        tapIn(itemRow(sheet, "2.1 "), "不适用");
        tapInDialog("确定");
        assertEquals("部分数据已生成到督导本中,不能修改结果!", ShadowToast.getTextOfLatestToast());
        click(sheet.findViewById(R.id.ll_top));
        // The unit field is reached through the preface list that ll_top opens.
        tapListRow(sheet, sheet.findViewById(R.id.listview), "单元");
        assertEquals("该未达成数据已生成到督导本中，不能修改单元！", ShadowToast.getTextOfLatestToast());

        click(sheet.findViewById(R.id.btn_sbmit));
        tapInDialog("暂存");
        waitUntil(sheet::isFinishing);
        JSONObject saved = lastResult();
        // The saved result shows item 2013 at 5, item 2014 at 2, and the unit as seeded
        // ("普外一病区-普外科").
        assertEquals(5, entry(saved, 2013).optDouble("score"), 0);
        assertEquals(2, entry(saved, 2014).optDouble("score"), 0);
        assertEquals("普外一病区-普外科", preface(saved, "单元"));
    }

    /**
     * Calls onKeyDown with a back key directly, then idle() runs the handlers and destroys any
     * screens that finished.
     */
    private void back(CheckListSimpleActivity sheet) {
        sheet.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }
}
