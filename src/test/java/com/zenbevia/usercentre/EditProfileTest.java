/*
 * Covers the profile form PerfectInformationActivity from two entry points. In the first test, my
 * own profile opened from 我的 refuses a blank name, then saves name, sex and post and shows them
 * again when reopened. In the second, an admin finds a member through the people search and
 * renames him. Assertions read the Backend user objects directly, so the saved values are checked
 * where the form sent them. lists and collect gather a dialog's ListViews so that the two-column
 * post picker can be driven.
 */
package com.zenbevia.usercentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.setting.PerfectInformationActivity;
import com.zenbevia.acaide.main.setting.SearchsupervisoryActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.backend.ProblemRoutes;
import com.zenbevia.gk.R;
import com.zenbevia.work.report.view.SelectedMvvmActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Editing my profile, and an admin editing a member found through the people search. */
public class EditProfileTest extends UserCentreTestBase {

    @Test
    public void editMyProfileChecksTheNameAndSavesNameSexAndPost() {
        JSONObject me = Backend.get().find("user", "mobile", PHONE);
        Backend.put(me, "authPhoto", Backend.get().saveFile("badge.png", new byte[]{1, 2, 3}));
        MainActivity main = mine();
        click(main.findViewById(R.id.tv_edit));
        PerfectInformationActivity edit = next(PerfectInformationActivity.class);
        assertEquals("张感控", text(edit, R.id.et_name));
        assertEquals("院感科主任", text(edit, R.id.supervision));

        // A name of only a space is refused as empty.
        type(edit, R.id.et_name, " ");
        click(edit.findViewById(R.id.accept_btn));
        assertEquals("亲，请输入姓名！", ShadowToast.getTextOfLatestToast());

        type(edit, R.id.et_name, "张主任");
        click(edit.findViewById(R.id.ll_sex));
        // tv_item2 is the second choice in the sex dialog. The form shows 女, and the Backend later
        // stores sex as "1".
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_item2));
        assertEquals("女", text(edit, R.id.sex));
        click(edit.findViewById(R.id.ll_post));
        // The post picker fills its columns after it opens, so the wait is for a showing dialog
        // that holds two ListViews.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && lists(ShadowDialog.getLatestDialog()).size() == 2);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<ListView> columns = lists(picker);
        assertEquals(3, columns.get(0).getCount());
        // Row 1 of the first column and row 0 of the second give 护理-护士. The two names are saved
        // separately as positionName and postNatureName.
        tapItem(columns.get(0), 1);
        tapItem(columns.get(1), 0);
        click(viewWithText(picker.getWindow().getDecorView(), "确定"));
        assertEquals("护理-护士", text(edit, R.id.tv_post));

        click(edit.findViewById(R.id.accept_btn));
        // The form closes once the save succeeds, and the toast is checked after that.
        waitUntil(edit::isFinishing);
        waitForToast("提交成功");
        assertEquals("张主任", me.optString("cnName"));
        assertEquals("1", me.optString("sex"));
        assertEquals("护理", me.optString("positionName"));
        assertEquals("护士", me.optString("postNatureName"));

        // Opened again, the form shows what was saved.
        click(main.findViewById(R.id.tv_edit));
        PerfectInformationActivity again = next(PerfectInformationActivity.class);
        assertEquals("张主任", text(again, R.id.et_name));
        assertEquals("护理-护士", text(again, R.id.tv_post));
    }

    @Test
    public void adminFindsAMemberByNameAndEditsHisProfile() {
        // ensureUnitUsers adds the unit members, 刘兼职 among them, whose profile fields are then set
        // directly.
        ProblemRoutes.ensureUnitUsers(Backend.get());
        JSONObject liu = Backend.get().find("user", "cnName", "刘兼职");
        Backend.put(liu, "sex", "0");
        Backend.put(liu, "positionId", "1");
        Backend.put(liu, "positionName", "医疗");
        Backend.put(liu, "postNatureName", "医生");
        Backend.put(liu, "wardNames", "ICU一病区");
        Backend.put(liu, "deptNames", "重症医学科");
        MainActivity main = mine();
        tapRow(main, R.id.gv_hosption_item, "人员管理");
        SelectedMvvmActivity people = next(SelectedMvvmActivity.class);
        click(people.findViewById(R.id.tv_search));
        SearchsupervisoryActivity search = next(SearchsupervisoryActivity.class);
        View searchButton = search.findViewById(R.id.btn_search);
        // the screen searches the staff list its own request brings; that list is in before 搜索
        waitUntil(() -> !search.groupList.isEmpty());

        type(search, R.id.et_search, "赵");
        click(searchButton);
        // No member's name contains 赵, so the empty view shows.
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_empty).getVisibility());

        type(search, R.id.et_search, "兼职");
        // The search is tapped again on each poll until exactly two members match 兼职.
        waitUntil(() -> { click(searchButton); return search.autolist.size() == 2; });
        ListView found = search.findViewById(R.id.auto_list);
        assertEquals(View.VISIBLE, found.getVisibility());
        // The two matches can come back in either order, so the row of 刘兼职 is found from autolist.
        int row = "刘兼职".equals(search.autolist.get(0).getCnName()) ? 0 : 1;
        tapItem(found, row);
        PerfectInformationActivity edit = next(PerfectInformationActivity.class);
        waitUntil(() -> "刘兼职".equals(text(edit, R.id.et_name)));
        // Opened for a member, the form shows his review state.
        assertEquals("该员工已审核通过", text(edit, R.id.tips));

        type(edit, R.id.et_name, "刘新名");
        click(edit.findViewById(R.id.accept_btn));
        waitUntil(edit::isFinishing);
        assertEquals("刘新名", liu.optString("cnName"));
        // After the rename, the member's isAuth is 1.
        assertEquals(1, liu.optInt("isAuth"));
    }

    /**
     * Walks the dialog's window depth-first, so the ListViews come in layout order and index 0 is
     * the first column.
     */
    private static List<ListView> lists(Dialog dialog) {
        List<ListView> out = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Adds v if it is a ListView and recurses into the children of any ViewGroup. A ListView is
     * itself a ViewGroup, so lists nested inside it are collected too.
     */
    private static void collect(View v, List<ListView> out) {
        if (v instanceof ListView) out.add((ListView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
