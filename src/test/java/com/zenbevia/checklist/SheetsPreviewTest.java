/*
 * Drives sheet preview and the demo sheets. A platform sheet previewed from the home list shows
 * its sections and is added to the hospital behind a dialog. It then starts an inspection and sets
 * RESULT_OK on back. The demo sheets, reached from my common sheets, start a trial under the demo
 * tool code. The tool home's add-inspection tab lists the hospital's own sheets and the platform
 * sheets with their state, and after a sheet is added from preview, the list changes when the
 * preview is left.
 */
package com.zenbevia.checklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.fragment.tableChind.PlatfromFragment;
import com.zenbevia.backend.Backend;
import com.zenbevia.dialog.AddHosedDialog;
import com.zenbevia.gk.R;
import com.zenbevia.work.checklist.CheckListSimpleActivity;
import com.zenbevia.work.checklist.PreviewActivity;

import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.main.fragment.MyCYFragment;
import com.zenbevia.acaide.main.setting.SupervisorActivity;
import com.zenbevia.backend.ChecklistRoutes;
import com.zenbevia.work.checklist.ExperienceTableActivity;

import com.google.android.material.tabs.TabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.work.checklist.CheckSheetActivity;
import com.zenbevia.work.checklist.fragment.ChecklistPlatformInstituteFragment;
import com.zenbevia.work.checklist.fragment.ChecklistProductionReportFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Preview a sheet and add it to my hospital; the demo sheets. */
public class SheetsPreviewTest extends SheetsFindBase {

    @Test
    public void aPlatformSheetIsPreviewedAddedToTheHospitalThenStarted() {
        MainActivity main = loginFromStart();
        View platform = fragment(main, PlatfromFragment.class).getView();
        waitUntil(() -> find(platform, MDRO) != null);
        click(row(platform, MDRO));
        PreviewActivity preview = next(PreviewActivity.class);
        frame();
        textView(preview.findViewById(R.id.rlv_content), "1 隔离措施");
        textView(preview.findViewById(R.id.rlv_content), "2 环境清洁");
        Button button = preview.findViewById(R.id.btn_buttom);
        assertEquals("添加进本院", button.getText().toString());

        // The first press adds 202 to clHospitalSheet and relabels the button; the AddHosedDialog
        // it shows is closed with btn_know.
        click(button);
        waitUntil(() -> "开始督查".equals(button.getText().toString()));
        assertTrue(Backend.get().where("clHospitalSheet", "indexLibId", 202).size() == 1);
        Dialog added = ShadowDialog.getLatestDialog();
        assertTrue(added instanceof AddHosedDialog && added.isShowing());
        click(added.findViewById(R.id.btn_know));

        // With the new label, the second press starts CheckListSimpleActivity for 202, titled with
        // the sheet name.
        click(button);
        Intent start = started(CheckListSimpleActivity.class);
        assertEquals(202, start.getIntExtra("indexLibId", 0));
        assertEquals(MDRO, start.getStringExtra("title"));

        preview.back();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
    }

    @Test
    public void theDemoSheetsOpenFromMyCommonSheetsAndStartATrial() {
        SupervisorActivity supervisor = openSupervisor(loginFromStart());
        View common = fragment(supervisor, MyCYFragment.class).getView();
        waitUntil(() -> find(common, "体验查核表") != null);
        // tv_dc opens the demo list, which must load two demo sheets.
        click(common.findViewById(R.id.tv_dc));
        ExperienceTableActivity demo = next(ExperienceTableActivity.class);
        waitUntil(() -> demo.dataBeanList.size() == 2);
        frame();
        assertEquals("可分别体验2种评价方式，注意体验数据将不保存",
                ((TextView) demo.findViewById(R.id.tv_devices)).getText().toString());
        ListView list = demo.listView.getRefreshableView();
        textView(list, "体验查核表（是/否）");
        tapListRow(list, "体验查核表（扣分）");
        Intent start = started(CheckListSimpleActivity.class);
        // The deduct-points demo is sheet 902 and runs under the demo tool code.
        assertEquals(902, start.getIntExtra("indexLibId", 0));
        assertEquals(ChecklistRoutes.DEMO_CODE, start.getStringExtra("toolsCode"));
    }

    @Test
    public void theAddInspectionTabListsTheToolsPlatformSheetsAndAddsOne() {
        CheckSheetActivity home = openToolHome();
        ((TabLayout) home.findViewById(R.id.order_tab)).getTabAt(2).select();
        // Tab 2 is the add-inspection part; frame lays it out before its views are searched.
        frame();
        ChecklistProductionReportFragment production = fragment(home, ChecklistProductionReportFragment.class);
        assertTrue(production.isVisible());
        View ownTab = production.getView();
        waitUntil(() -> find(ownTab, HAND) != null);
        // Only HAND is already in the hospital, so the own-sheets list lacks MDRO.
        assertEquals(null, find(ownTab, MDRO));

        // Inner tab 1 lists the tool's platform sheets, marking HAND as in the hospital and MDRO
        // as preview-to-add.
        production.orderTab.getTabAt(1).select();
        frame();
        ChecklistPlatformInstituteFragment platform = fragment(home, ChecklistPlatformInstituteFragment.class);
        ListView list = ((PullToRefreshListView) platform.getView().findViewById(R.id.listView)).getRefreshableView();
        waitUntil(() -> platform.dataBeanList.size() == 2);
        frame();
        assertEquals("已在本院", ((TextView) row(list, HAND).findViewById(R.id.tv_state)).getText().toString());
        assertEquals("预览添加", ((TextView) row(list, MDRO).findViewById(R.id.tv_state)).getText().toString());

        tapListRow(list, MDRO);
        PreviewActivity preview = next(PreviewActivity.class);
        click(preview.findViewById(R.id.btn_buttom));
        waitUntil(() -> "开始督查".equals(((Button) preview.findViewById(R.id.btn_buttom)).getText().toString()));
        preview.back();
        // Once MDRO is added and the preview is left, the list must still hold two entries, and
        // the second must report isCan 0.
        waitUntil(() -> platform.dataBeanList.size() == 2 && platform.dataBeanList.get(1).getIsCan() == 0);
    }
}
