/*
 * Checks MoreToolsActivity, reached from 发起督查 through fab_tools, on three tabs and a screening
 * page. The backend adds table 202 to hospital 1 and one check result on it, so 202 appears among
 * the hospital's tables and is the only recently used one. The steps star 202, start 201, preview
 * a platform table, show recent use, then tick 202 in ScreeningToolsActivity.
 */
package com.zenbevia.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.ScreeningToolsActivity;
import com.zenbevia.acaide.main.setting.MoreToolsActivity;
import com.zenbevia.acaide.main.setting.SupervisorActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;
import com.zenbevia.work.checklist.CheckListSimpleActivity;
import com.zenbevia.work.checklist.PreviewActivity;
import com.zenbevia.work.report.model.SearchManageBean;

import org.junit.Test;

import java.util.List;

/** More tools (MoreToolsActivity) from 发起督查: the hospital's, the platform's and the recently used tables. */
public class MoreToolsTest extends HomeTestBase {

    @Test
    public void moreToolsListsStarsStartsAndPreviews() {
        Backend b = Backend.get();
        b.insert("clHospitalSheet", row("comId", 1, "indexLibId", 202));
        // This single result on 202 is what makes 202 the only table under 最近使用.
        b.insert("clResult", row("id", 1001, "resultId", 1001, "comId", 1, "userId", 1, "indexLibId", 202, "delFlag", "N"));
        MainActivity main = home();
        forgetStarted();
        clickText(main, "发起督查");
        SupervisorActivity supervisor = open(SupervisorActivity.class, started(SupervisorActivity.class));
        click(supervisor.findViewById(R.id.fab_tools));
        MoreToolsActivity more = open(MoreToolsActivity.class, started(MoreToolsActivity.class));
        View list = more.findViewById(R.id.listview);

        // the hospital's tables first: star one, start the other
        View mdro = rowOf(shown(more, "多重耐药菌防控督查表"));
        shown(more, "手卫生依从性督查表");
        click(mdro.findViewById(R.id.image));
        // Starring adds a clCommon row for user 1 with indexLibId 202.
        waitForToast("已添加到我的常用！");
        assertEquals(202, b.where("clCommon", "userId", 1).get(0).optInt("indexLibId"));
        forgetStarted();
        click(rowOf(shown(more, "手卫生依从性督查表")).findViewById(R.id.ll_main));
        assertEquals(201, started(CheckListSimpleActivity.class).getIntExtra("indexLibId", 0));

        // the platform's tables preview
        clickText(more, "平台表格");
        // Waits for exactly one title and a tv_quote view, which together mark the platform list
        // as loaded.
        waitUntil(() -> withText(list, "多重耐药菌防控督查表").size() == 1 && list.findViewById(R.id.tv_quote) != null);
        clickText(list, "多重耐药菌防控督查表");
        Intent preview = started(PreviewActivity.class);
        assertEquals("更多工具平台表格", preview.getStringExtra("sourcePage"));
        // The preview receives a serialized list of 3 entries and the page it came from.
        assertEquals(3, ((List<?>) preview.getSerializableExtra("list")).size());

        // recently used: only the table of my last check
        clickText(more, "最近使用");
        // Only 202 remains once the recently used tab loads.
        waitUntil(() -> withText(list, "手卫生依从性督查表").isEmpty());
        shown(more, "多重耐药菌防控督查表");

        // 筛选 lists the hospital's tables to tick; 确定 hands back the ticked one
        forgetStarted();
        click(more.findViewById(R.id.tv_screen));
        ScreeningToolsActivity screen = open(ScreeningToolsActivity.class, started(ScreeningToolsActivity.class));
        shown(screen, "手卫生依从性督查表");
        clickItem((ListView) screen.findViewById(R.id.listView), "多重耐药菌防控督查表");
        click(screen.findViewById(R.id.btn_sure));
        SearchManageBean chosen = (SearchManageBean) shadowOf(screen).getResultIntent().getSerializableExtra("data");
        // The screening result holds only the ticked table, 202.
        assertEquals(List.of(202), chosen.getIndexLibIdList());
    }

    /**
     * Unlike FavouritesAndRecordsTest's rowOf, this climbs only until a view containing ll_menu,
     * which here marks a tool row.
     */
    private static View rowOf(View title) {
        View v = title;
        while (v.findViewById(R.id.ll_menu) == null) {
            v = (View) v.getParent();
        }
        return v;
    }
}
