/*
 * Exercises the 单元 tab of the home. With no unit chosen, the tab prompts for one and lacks modules
 * such as 问题台账本. Choosing a unit goes through SelectedCellActivity as a single pick, and its
 * result is handed back to main with reply(). After that the ward id 101 is stored, and each
 * action carries isDepart 1. The consumables URL also names the ward.
 */
package com.zenbevia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.acaide.main.setting.SupervisorActivity;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.problems.SupervisorHomeActivity;

import org.junit.Test;

/** The home's unit workspace (DepartFragment): choose my unit, then supervise, improve or record consumables there. */
public class UnitWorkspaceTest extends HomeTestBase {

    @Test
    public void choosesMyUnitThenItsActions() {
        MainActivity main = home();
        clickText(main, "单元");
        View units = main.findViewById(R.id.viewpager);
        shown(main, "请选择我的单元");
        // Until a unit is chosen, the workspace holds no 问题台账本 entry.
        assertTrue(withText(units, "问题台账本").isEmpty());

        forgetStarted();
        clickText(main, "选择单元");
        Intent choose = started(SelectedCellActivity.class);
        // is_radio true asks the picker for one unit only.
        assertTrue(choose.getBooleanExtra("is_radio", false));
        SelectedCellActivity cells = open(SelectedCellActivity.class, choose);
        clickText(cells, "ICU一病区-重症医学科");
        // Picking a row finishes the picker at once, so its result code and intent can be read and
        // passed on.
        assertTrue(cells.isFinishing());
        reply(main, choose, shadowOf(cells).getResultCode(), shadowOf(cells).getResultIntent());
        shown(main, "重症医学科 ICU一病区");
        // 101 is the id of ICU一病区. The same number reappears below as wardId=101 in the
        // consumables URL.
        assertEquals(101, MyAppliaction.getTools().getValue_int("ward_save_id"));

        forgetStarted();
        clickText(units, "发起督查");
        assertEquals(1, started(SupervisorActivity.class).getIntExtra("isDepart", 0));
        clickText(units, "发起改进");
        Intent improve = started(SupervisorHomeActivity.class);
        assertEquals(1, improve.getIntExtra("isDepart", 0));
        assertEquals("WS", improve.getStringExtra("toolCode"));
        clickText(units, "记消耗品");
        String url = started(WorkWebActivity.class).getStringExtra("url");
        // The URL is the assertion message, so a failure shows what was actually built.
        assertTrue(url, url.contains("wardId=101") && url.contains("wardName=ICU一病区"));
    }
}
