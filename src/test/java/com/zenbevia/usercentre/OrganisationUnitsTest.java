/*
 * Drives the hospital organisation screens from 我的 → 医院组织. openBranch picks a branch in the branch
 * dialog and waits for its unit tree, and ward builds one unit row from the tree's adapter so its
 * texts and buttons can be read and tapped. The first test disables a unit, filters the tree by
 * search and adds a department to 总院. The second adds two units to a 东院 category through the unit
 * editor, reloads the tree and renames one of the new units. After each step the Backend rows are
 * read to check what the screens sent.
 */
package com.zenbevia.usercentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.zenbevia.acaide.hospital.organization.OrganizationUnitActivity;
import com.zenbevia.acaide.hospital.organization.UnitCaculateClassyActivity;
import com.zenbevia.acaide.hospital.organization.UnitEditorActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The hospital's organisation — the unit tree, enabling units, departments and units. */
public class OrganisationUnitsTest extends UserCentreTestBase {

    /** From 我的 → 医院组织 → the branch picked in the branch dialog. */
    private OrganizationUnitActivity openBranch(MainActivity main, String branch) {
        waitForBranches(main);
        tapRow(main, R.id.gv_hosption_item, "医院组织");
        // The dialog is polled until it is showing and contains the branch's name.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), branch) != null);
        Dialog branches = ShadowDialog.getLatestDialog();
        AdapterView<?> list = branches.findViewById(R.id.listview);
        // There are two branches: 总院 is row 0, and any other name picks row 1.
        assertEquals(2, list.getCount());
        tapItem(list, "总院".equals(branch) ? 0 : 1);
        OrganizationUnitActivity units = next(OrganizationUnitActivity.class);
        // The tree fills after the screen opens, so the wait is for at least one department group.
        waitUntil(() -> units.organizationAdapter.getGroupCount() > 0);
        return units;
    }

    /**
     * Asks the adapter for a freshly built child view, with no view to reuse, for the given
     * department group and unit. This view is not the one on screen, so it must be built again to
     * see a change.
     */
    private View ward(OrganizationUnitActivity units, int group, int child) {
        ExpandableListView list = units.findViewById(R.id.unit_list);
        return units.organizationAdapter.getChildView(group, child, false, null, list);
    }

    @Test
    public void theBranchTreeListsItsUnitsWhichCanBeDisabledAndGetsANewDepartment() {
        MainActivity main = mine();
        OrganizationUnitActivity units = openBranch(main, "总院");
        assertEquals("总院", text(units, R.id.tv_top_title));
        // 总院 has two department groups. Group 1 is 重症医学科, whose first unit is ICU一病区.
        assertEquals(2, units.organizationAdapter.getGroupCount());
        assertEquals("重症医学科", units.organizationAdapter.getGroup(1).getName());
        View icu = ward(units, 1, 0);
        assertEquals("ICU一病区", text(icu, R.id.tv_ward_name));
        // While the unit is enabled, its button reads 停用.
        assertEquals("停用", text(icu, R.id.tv_state));

        click(icu.findViewById(R.id.tv_state));
        // After the tap the unit's state becomes 0. ward is called again because the view built
        // earlier is not rebound.
        waitUntil(() -> units.organizationAdapter.getChild(1, 0).getState() == 0);
        assertEquals("启用", text(ward(units, 1, 0), R.id.tv_state));
        assertEquals(0, Backend.get().byId("ward", 101).optInt("state"));

        // Searching for ICU narrows the tree to one group. Clearing the search restores the tree
        // for the later steps.
        type(units, R.id.et_search, "ICU");
        assertEquals(1, units.organizationAdapter.getGroupCount());
        type(units, R.id.et_search, "");

        click(units.findViewById(R.id.btn_add_dept));
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        click(add.getButton(AlertDialog.BUTTON_POSITIVE));
        // The first confirm with no name only shows a toast, so the same dialog takes the name on
        // the next confirm.
        assertEquals("请输入科室名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_dept_name)).setText("口腔科");
        click(add.getButton(AlertDialog.BUTTON_POSITIVE));
        waitForToast("已发送");
        JSONObject dept = Backend.get().find("dept", "name", "口腔科");
        assertNotNull(dept);
        // The new department belongs to branch 1, the branch opened as 总院.
        assertEquals(1, dept.optLong("branchId"));
    }

    @Test
    public void aUnitIsAddedUnderItsCategoryAndEditedFromTheTree() {
        MainActivity main = mine();
        OrganizationUnitActivity units = openBranch(main, "东院");
        assertEquals("普外科", units.organizationAdapter.getGroup(0).getName());

        click(units.findViewById(R.id.btn_add_unit));
        UnitEditorActivity editor = next(UnitEditorActivity.class);
        // An editor opened from a branch starts with that branch filled in.
        assertEquals("东院", text(editor, R.id.hos_area_txt));
        click(editor.findViewById(R.id.confirm_btn));
        assertEquals("请填写单元名称", ShadowToast.getTextOfLatestToast());

        type(editor, R.id.et_name, "普外二病区");
        click(editor.findViewById(R.id.unit_class_ll));
        Dialog types = ShadowDialog.getLatestDialog();
        // The unit type list loads after the dialog opens. Row 0 of its three rows is 病区.
        waitUntil(() -> ((AdapterView<?>) types.findViewById(R.id.listview)).getCount() == 3);
        tapItem(types.findViewById(R.id.listview), 0);
        assertEquals("病区", text(editor, R.id.unit_class_txt));
        click(editor.findViewById(R.id.normal_sort_ll));
        UnitCaculateClassyActivity categories = next(UnitCaculateClassyActivity.class);
        AdapterView<?> classes = categories.findViewById(R.id.listview);
        waitUntil(() -> classes.getCount() == 1);
        tapItem(classes, 0);
        // The category screen finishes right after the tap. Its result is then handed to the
        // editor by hand, together with the intent the editor started it with.
        assertTrue(categories.isFinishing());
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent,
                shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        assertEquals("普外科", text(editor, R.id.normal_sort_txt));
        // 保存并继续 keeps the screen open for the next unit; a plain 保存 after it closes it
        click(editor.findViewById(R.id.continue_btn));
        // After 保存并继续 the name field clears and the editor stays open. The saved unit already sits
        // under department 13, which is the id the 普外科 category gave it.
        waitUntil(() -> text(editor, R.id.et_name).isEmpty());
        assertTrue(!editor.isFinishing());
        JSONObject added = Backend.get().find("ward", "inpatientArea", "普外二病区");
        assertEquals(13, added.optLong("deptId"));
        type(editor, R.id.et_name, "普外三病区");
        click(editor.findViewById(R.id.confirm_btn));
        waitUntil(editor::isFinishing);
        assertEquals(13, Backend.get().find("ward", "inpatientArea", "普外三病区").optLong("deptId"));

        // Back on the tree (reloaded when it shows again), the new unit is edited.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(units);
        OrganizationUnitActivity shown = units;
        waitUntil(() -> shown.organizationAdapter.getGroupCount() == 1 && shown.organizationAdapter.getChildrenCount(0) == 3);
        // Child 1 is the unit added first, as the editor's name field shows.
        click(ward(shown, 0, 1).findViewById(R.id.tv_editor));
        UnitEditorActivity edit = next(UnitEditorActivity.class);
        assertEquals("普外二病区", text(edit, R.id.et_name));
        assertEquals("普外科", text(edit, R.id.normal_sort_txt));
        type(edit, R.id.et_name, "普外科二病区");
        click(edit.findViewById(R.id.confirm_btn));
        waitUntil(edit::isFinishing);
        // The rename updates the same Backend object that was read earlier as added.
        assertEquals("普外科二病区", added.optString("inpatientArea"));
    }

    /**
     * Reads the text of a TextView under any root view, such as a row built by ward.
     */
    private static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns Robolectric's shadow of an activity, which is used to hand the category result back
     * to the editor.
     */
    private static org.robolectric.shadows.ShadowActivity shadowOf(android.app.Activity a) {
        return org.robolectric.Shadows.shadowOf(a);
    }
}
