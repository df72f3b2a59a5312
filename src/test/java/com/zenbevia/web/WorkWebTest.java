/*
 * Logs in, opens the 记消耗品 module and drives WorkWebActivity through its MainWorkjs bridge in one
 * pass. Each step checks either the javascript: call the app loads back or the screen it starts.
 * Values stored with setToolsReport and saveCache are read back by name. showIsAuth calls goOn at
 * once for the default user, and the unit picker answers chooseKs with the chosen units as a JSON
 * array. Native forms are checked through their Intent extras by started, which skips unrelated
 * intents without showing the screen. After the supervision book is confirmed, the Backend's
 * pdcaFlow table holds the new entries, and refreshResult is awaited.
 */
package com.zenbevia.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;
import com.zenbevia.work.checklist.CheckListSimpleActivity;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.zenbevia.work.task.Generation.GuideActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/** The workroom page (home module 记消耗品, WorkWebActivity) and its bridge calls. */
public class WorkWebTest extends WebSteps {

    @Test
    public void theWorkroomPageCallsTheApp() throws Exception {
        openModule(loginFromStart(), "记消耗品");
        WorkWebActivity page = next(WorkWebActivity.class);
        assertEquals(WebUrl.NEED_WHC_URL, lastLoaded(page));
        CommonWebInter.MainWorkjs gk = gk(page);

        gk.request("onUser");
        String user = answer(page, "onUser");
        // The answer has the form javascript:onUser('…'); cutting the prefix and the closing two
        // characters (') and the closing parenthesis) leaves the JSON.
        assertEquals("1", new JSONObject(user.substring("javascript:onUser('".length(), user.length() - 2)).getString("userId"));

        // values the page keeps in the app, read back later
        gk.setToolsReport("whcMonth", "2024-03");
        // The stored value comes back through a page function named after the key:
        // whcMonth('2024-03').
        gk.getToolsReport("whcMonth");
        assertEquals("javascript:whcMonth('2024-03')", answer(page, "whcMonth"));
        // Cached under "whc" and "onDraft"; getCache answers through a page function with that
        // second name, passing the JSON text unchanged.
        gk.saveCache("whc", "onDraft", "{\"count\":3}");
        gk.getCache("whc", "onDraft");
        assertEquals("javascript:onDraft('{\"count\":3}')", answer(page, "onDraft"));

        // a certified member may go on
        gk.showIsAuth("goOn");
        assertEquals("javascript:goOn()", answer(page, "goOn"));

        // several units, two handed back
        gk.selectTheUnit("", "", "", false);
        SelectedCellActivity cells = next(SelectedCellActivity.class);
        RecyclerView units = cells.findViewById(R.id.recyclerview_son);
        // The Backend serves five units; rows 2 and 4 are picked, and the final check expects
        // these to be ICU一病区 and 普外一病区.
        waitUntil(() -> units.getAdapter() != null && units.getAdapter().getItemCount() == 5);
        click(laidOutRow(units, 2));
        click(laidOutRow(units, 4));
        // With the last selectTheUnit argument false, several units may be picked and the confirm
        // button returns them; WebBridgeTest's single pick returns on the row click alone.
        click(cells.findViewById(R.id.comfirm_btn));
        returnResult(page, cells);
        String chosen = answer(page, "chooseKs");
        // Same cutting as for onUser: strip javascript:chooseKs(' and the closing two characters
        // to leave the JSON array.
        JSONArray sent = new JSONArray(chosen.substring("javascript:chooseKs('".length(), chosen.length() - 2));
        assertTrue(sent.toString(), sent.toString().contains("ICU一病区") && sent.toString().contains("普外一病区"));

        // the hand hygiene check form of the app
        gk.toCheckListSimpleActivity("1", "7", "70", "0", 400340, 2, "WHOHH", "手卫生依从性");
        Intent form = started(CheckListSimpleActivity.class);
        assertEquals(400340, form.getIntExtra("toolsId", 0));
        assertEquals(7L, form.getLongExtra("originTaskId", 0));
        assertEquals("手卫生依从性", form.getStringExtra("title"));

        // the hand-hygiene tool home, for the page's tool
        gk.generateReport("{\"toolsId\":\"400340\"}");
        // The tool id comes out of the JSON text and arrives as an int extra.
        assertEquals(400340, started(HandHygieneActivity.class).getIntExtra("toolsId", 0));

        // the page's problems made supervision book entries; the page then refreshes its list
        gk.generateSupervisorBook("[" + problem(101, "ICU一病区", "洗手池无洗手液") + "," + problem(102, "普外一病区", "手消毒剂过期") + "]");
        GuideActivity guide = next(GuideActivity.class);
        ListView lines = guide.findViewById(R.id.listView);
        // Item 1 is the second problem, numbered "2." and shown as ward name, then problem text.
        assertEquals("2. 普外一病区 手消毒剂过期", lines.getAdapter().getItem(1));
        click(guide.findViewById(R.id.btn_sure));
        waitUntil(guide::isFinishing);
        List<JSONObject> flows = Backend.get().table("pdcaFlow");
        // Three rows, with the two new entries at indexes 1 and 2, so one row was already in the
        // table. Each ward is joined to its superState, so the check passes in either order as
        // long as both have state 2.
        assertEquals(3, flows.size());
        String made = flows.get(1).getString("wardName") + flows.get(1).getString("superState") + flows.get(2).getString("wardName") + flows.get(2).getString("superState");
        assertTrue(made, made.contains("ICU一病区2") && made.contains("普外一病区2"));
        // Handing GuideActivity's result back to the page is what makes the app call the page's
        // refreshResult.
        returnResult(page, guide);
        answer(page, "refreshResult");
    }

    /**
     * Builds one problem as the page sends it: ward, tool 400341, the text as problemDesc and in a
     * single problemMaps entry with one answer type.
     */
    private static String problem(int wardId, String wardName, String text) throws Exception {
        JSONObject map = new JSONObject().put("title", "存在问题一").put("existProblem", text)
                .put("answerTypeList", new JSONArray().put(new JSONObject().put("id", "1").put("name", "手卫生")));
        return new JSONObject().put("wardId", wardId).put("wardName", wardName).put("toolsId", 400341).put("problemDesc", text)
                .put("problemMaps", new JSONArray().put(map)).toString();
    }
}
