/*
 * Drives the 发起督查 screen through two of its pages in one test. It first seeds the backend for user
 * 1 with two starred tables (indexLibId 201 and 202) and two check results, then logs in and opens
 * SupervisorActivity. It then acts on the views that MyCYFragment and WsFragment put up, found
 * through page, rowOf and recordOf. Order matters: the favourite that survives the unstarring,
 * 201, is the table whose record is later resumed and deleted.
 */
package com.zenbevia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.fragment.MyCYFragment;
import com.zenbevia.acaide.main.fragment.WsFragment;
import com.zenbevia.acaide.main.setting.SupervisorActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.dialog.FeedbackFilterActivity;
import com.zenbevia.gk.R;
import com.zenbevia.work.checklist.CheckListSimpleActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** In 发起督查, my favourite tables (MyCYFragment) and my check records (WsFragment). */
public class FavouritesAndRecordsTest extends HomeTestBase {

    @Test
    public void favouritesAndCheckRecords() {
        Backend b = Backend.get();
        b.insert("clCommon", row("userId", 1, "indexLibId", 201, "toolsId", 101));
        b.insert("clCommon", row("userId", 1, "indexLibId", 202, "toolsId", 101));
        // Uses the same minute-precision pattern as the seeded executeTime strings, so record 1001
        // lies in the current month while 1002, with its fixed earlier time, drops out once 本月 is
        // chosen.
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        b.insert("clResult", record(1001, 201, "手卫生依从性督查表", 1, today));
        b.insert("clResult", record(1002, 202, "多重耐药菌防控督查表", 2, "2024-01-10 09:30"));
        MainActivity main = home();
        // Clears the screens started during login, so started() can only match the one the next
        // click opens.
        forgetStarted();
        clickText(main, "发起督查");
        SupervisorActivity supervisor = open(SupervisorActivity.class, started(SupervisorActivity.class));

        // my favourites: both starred tables; one unstarred, the other started
        View favourites = page(supervisor, MyCYFragment.class);
        // The favourites load after the page shows, so the test waits for the first title before
        // looking up any row.
        waitUntil(() -> !withText(favourites, "手卫生依从性督查表").isEmpty());
        View mdro = rowOf(withText(favourites, "多重耐药菌防控督查表").get(0));
        // The image in a favourites row toggles the star; here it removes 202, so the user's
        // clCommon rows drop from 2 to 1.
        click(mdro.findViewById(R.id.image));
        waitForToast("已从我的常用中移除！");
        waitUntil(() -> withText(favourites, "多重耐药菌防控督查表").isEmpty());
        assertEquals(1, b.where("clCommon", "userId", 1).size());
        forgetStarted();
        // ll_main is the row body; clicking it starts a check on that table, carrying indexLibId
        // 201.
        click(rowOf(withText(favourites, "手卫生依从性督查表").get(0)).findViewById(R.id.ll_main));
        assertEquals(201, started(CheckListSimpleActivity.class).getIntExtra("indexLibId", 0));

        // my check records: both listed; filtered to this month only the one in progress stays
        clickText(supervisor, "督查记录");
        // Looked up only after switching tabs; page throws if no WsFragment is attached yet.
        View records = page(supervisor, WsFragment.class);
        waitUntil(() -> !withText(records, "多重耐药菌防控督查表").isEmpty());
        clickText(supervisor, "筛选");
        // open builds the filter screen apart from supervisor, so its result reaches supervisor
        // only through the reply below, using the intent the filter set before finishing.
        Intent filterIntent = started(FeedbackFilterActivity.class);
        FeedbackFilterActivity filter = open(FeedbackFilterActivity.class, filterIntent);
        clickItem((GridView) filter.findViewById(R.id.timeFilterGv), "本月");
        click(filter.findViewById(R.id.comfirmBtn));
        assertTrue(filter.isFinishing());
        reply(supervisor, filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        waitUntil(() -> withText(records, "多重耐药菌防控督查表").isEmpty());
        View record = recordOf(withText(records, "手卫生依从性督查表").get(0));

        // the one in progress goes on where it was left
        forgetStarted();
        // tv_ing resumes the unfinished check, so the intent carries both the result id 1001 and
        // its table 201.
        click(record.findViewById(R.id.tv_ing));
        Intent go = started(CheckListSimpleActivity.class);
        assertEquals(1001, go.getIntExtra("resultId", 0));
        assertEquals(201, go.getIntExtra("indexLibId", 0));

        // deleting asks first: cancelled it stays, confirmed it goes
        click(record.findViewById(R.id.delete));
        // The first delete is cancelled and the backend row stays; the second is confirmed and the
        // row goes.
        clickInDialog("取消");
        assertTrue(b.byId("clResult", 1001) != null);
        click(record.findViewById(R.id.delete));
        clickInDialog("确定");
        waitUntil(() -> withText(records, "手卫生依从性督查表").isEmpty());
        assertTrue(b.byId("clResult", 1001) == null);
    }

    /**
     * Builds a clResult row whose id and resultId are equal, owned by user 1 of hospital 1, with
     * toolsId 101 like the starred rows and delFlag N.
     */
    private static org.json.JSONObject record(int id, int indexLibId, String name, int state, String time) {
        return row("id", id, "resultId", id, "comId", 1, "userId", 1, "indexLibId", indexLibId, "indexName", name, "toolsId", 101,
                "toolsCode", "GKDC", "taskState", state, "executeTime", time, "delFlag", "N", "indexState", 1);
    }

    /**
     * Returns the root view of the first fragment of the given type; failing with the page's name
     * makes a missing page plain instead of surfacing later as a null view.
     */
    private static View page(SupervisorActivity supervisor, Class<?> type) {
        for (androidx.fragment.app.Fragment f : supervisor.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Climbs from a title to the first ancestor that holds both image and ll_menu; findViewById
     * also checks the view itself, so that ancestor is the favourites row.
     */
    private static View rowOf(View title) {
        View v = title;
        while (v.findViewById(R.id.image) == null || v.findViewById(R.id.ll_menu) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Climbs to the first ancestor containing tv_ing, which is the whole record row with its
     * action buttons.
     */
    private static View recordOf(View title) {
        View v = title;
        while (v.findViewById(R.id.tv_ing) == null) {
            v = (View) v.getParent();
        }
        return v;
    }
}
