/*
 * Checks three user-centre rules by editing the member's backend record before the 我的 tab opens. A
 * secret visitor who is no admin is refused both management rows. An expired trial turns adding a
 * unit into a trial application. A certified member who changes role is sent back for review.
 * Dialogs are inspected through shownText, which searches the newest showing dialog for an exact
 * text.
 */
package com.zenbevia.usercentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.zenbevia.acaide.hospital.organization.OrganizationUnitActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.setting.PerfectInformationActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Who may manage people and the organisation, the trial's end, and re-review on a role change. */
public class UserCentreRulesTest extends UserCentreTestBase {

    private JSONObject me() {
        // The record is looked up afresh on each call, so reads after the app saves see its
        // changes.
        return Backend.get().find("user", "mobile", PHONE);
    }

    private View shownText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog exists or the newest one is no longer showing, so a wait on
        // it keeps waiting.
        return dialog == null || !dialog.isShowing() ? null : viewWithText(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void aSecretVisitorWhoIsNoAdminManagesNeitherPeopleNorTheOrganisation() {
        Backend.put(me(), "postId", 5);
        Backend.put(me(), "postName", "暗访人员");
        Backend.put(me(), "isAdmin", 0);
        MainActivity main = mine();
        tapRow(main, R.id.gv_hosption_item, "人员管理");
        assertEquals("非管理员的暗访及其他角色，没有此权限！", ShadowToast.getTextOfLatestToast());
        // The refusal is a toast alone: no screen starts.
        assertNull(shadowOf(app()).getNextStartedActivity());

        tapRow(main, R.id.gv_hosption_item, "医院组织");
        waitUntil(() -> shownText(main.getString(R.string.str_not_administrator)) != null);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void afterTheTrialAnUnsignedHospitalIsOfferedTheTrialApplicationInsteadOfUnitSettings() {
        // A date long past makes the trial read 已到期.
        Backend.put(me(), "expDate", "2020-01-01 00:00");
        MainActivity main = mine();
        assertEquals("剩余试用时间：已到期", text(main, R.id.tv_time));
        // 医院组织 lists the branches in a dialog, so they must be loaded before it is tapped.
        waitForBranches(main);
        tapRow(main, R.id.gv_hosption_item, "医院组织");
        waitUntil(() -> shownText("总院") != null);
        tapItem(ShadowDialog.getLatestDialog().findViewById(R.id.listview), 0);
        OrganizationUnitActivity units = next(OrganizationUnitActivity.class);
        waitUntil(() -> units.organizationAdapter.getGroupCount() == 2);

        click(units.findViewById(R.id.btn_add_unit));
        // With the trial over, the add button starts no editor; a dialog offers the trial
        // application instead.
        assertNull("no unit editor", shadowOf(app()).getNextStartedActivity());
        assertNotNull(shownText("您的试用时间已到期，该功能为签约客户功能，确认申请体验？\n电话联系客服：400-000-0000"));
        click(shownText("申请体验"));
        waitForToast("申请已提交，客服将尽快与您联系");
        JSONObject applied = Backend.get().find("applicationRecord", "userId", me().optLong("id"));
        // Confirming stores an application record for this user, carrying the event code the app
        // sends.
        assertEquals(48, applied.optInt("applicationEvent"));
    }

    @Test
    public void aCertifiedMemberWhoChangesHisRoleIsAskedAndGoesBackToReview() {
        // Another user is made the hospital's admin and the member's own admin flag is cleared.
        // The remaining fields complete a certified profile with a badge photo.
        Backend.put(Backend.get().byId("hospital", 1), "adminUserId", 2);
        Backend.put(me(), "isAdmin", 0);
        Backend.put(me(), "postId", 2);
        Backend.put(me(), "postName", "感控专职人员");
        Backend.put(me(), "sex", "0");
        Backend.put(me(), "positionName", "医疗");
        Backend.put(me(), "postNatureName", "医生");
        Backend.put(me(), "authPhoto", Backend.get().saveFile("badge.png", new byte[]{1, 2, 3}));
        MainActivity main = mine();
        click(main.findViewById(R.id.tv_edit));
        PerfectInformationActivity edit = next(PerfectInformationActivity.class);
        // the new role's unit defaults to the infection department the screen asks for as it opens
        waitUntil(() -> !edit.infectionDeptList.isEmpty());
        click(edit.findViewById(R.id.ll_supervision));
        waitUntil(() -> shownText("院感科主任") != null);
        tapItem(ShadowDialog.getLatestDialog().findViewById(R.id.listview), 0);
        assertEquals("院感科主任", text(edit, R.id.supervision));
        // Picking the new post also resets the unit to the infection department fetched on
        // opening.
        assertEquals("总院-感染管理科", text(edit, R.id.defultdeparTv));

        click(edit.findViewById(R.id.accept_btn));
        assertNotNull(shownText("修改了角色和单元需要重新审核,确认提交审核?"));
        click(shownText("确认"));
        waitUntil(edit::isFinishing);
        assertEquals(1, me().optInt("postId"));
        // The backend record now holds the new post and the changed certification state.
        assertEquals(8, me().optInt("isAuth"));
    }
}
