/*
 * Drives a new user with no hospital from login to a submitted registration profile. Native
 * graphics mode is on so the badge picture is really decoded and its pixels can be checked. After
 * a hospital is picked, PerfaceActivity's rows are filled through dialogs, SelectedMvvmActivity
 * and the gallery, and returnTo hands back each screen's result. Each test ends by submitting and
 * checking the stored user record in Backend.
 */
package com.zenbevia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.account.InvitedActivity;
import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.account.PerfaceActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.backend.StartRoutes;
import com.zenbevia.gk.R;
import com.zenbevia.work.report.view.SelectedMvvmActivity;

import me.kareluo.imaging.IMGEditActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** A user in no hospital picks one and completes the registration profile. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AccountTestBase {

    /** From the start: the new user (no hospital yet) logs in and is sent to the hospital search. */
    private HospitalQuiryActivity newUserReachesTheHospitalSearch() {
        // Starts the app cold; after the privacy agreement the login screen opens.
        launch();
        agreePrivacy();
        LoginPhoneActivity login = next(LoginPhoneActivity.class);
        type(login, R.id.et_phone, StartRoutes.NEW_USER_PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login.findViewById(R.id.btn_login));
        return next(HospitalQuiryActivity.class);
    }

    @Test
    public void pickAHospitalAndCompleteTheProfile() throws Exception {
        HospitalQuiryActivity quiry = newUserReachesTheHospitalSearch();
        click(quiry.findViewById(R.id.tv_search));
        // An empty search is refused with a toast.
        waitForToast("请输入医院名称");
        type(quiry, R.id.et_search, "人民");
        click(quiry.findViewById(R.id.tv_search));
        ListView hospitals = quiry.findViewById(R.id.listview);
        // Results arrive after the search, so the test waits for at least one row.
        waitUntil(() -> hospitals.getAdapter().getCount() > 0);
        clickItem(hospitals, "示例人民医院");
        PerfaceActivity profile = next(PerfaceActivity.class);
        // The name field is already filled in on arrival; the test never types it.
        assertEquals("李新人", ((TextView) profile.findViewById(R.id.et_name)).getText().toString());
        // the title bar's 重新选择医院 stands out from the bar and opens the hospital search again
        TextView again = profile.findViewById(R.id.submit);
        assertEquals("重新选择医院", again.getText().toString());
        assertReadable(again);
        click(again);
        // The reopened search gets the button's text as its page extra.
        assertEquals("重新选择医院", next(HospitalQuiryActivity.class).getIntent().getStringExtra("page"));

        ListView rows = profile.findViewById(R.id.listView);
        click(profile.findViewById(R.id.btn_next));
        // With nothing filled in, the role is the first missing field reported.
        waitForToast("请选择您的角色");

        clickItem(rows, "角色");
        // The role picker is a dialog titled 选择角色, and its list holds the roles.
        clickItem((ListView) dialogWith("选择角色").findViewById(R.id.listview), "院感科主任");

        pickNursePartTime(rows);

        pickMyUnit(profile, rows);

        clickItem(rows, "性别");
        // The gender dialog's second item is picked; the stored sex reads "1" afterwards.
        click(dialogWith("女").findViewById(R.id.tv_item2));
        // Row 2 shows branch, ward and department joined by dashes once the label *所属单元 is
        // stripped.
        assertEquals("总院-ICU一病区-重症医学科", textOf(rows.getAdapter().getView(2, null, rows)).replace("*所属单元", ""));

        click(profile.findViewById(R.id.btn_next));
        // Even with every row filled, the submit stops until a badge photo is uploaded.
        waitForToast("请上传工牌照片!");

        uploadAGreenBadge(profile);
        // the badge photo itself shows, not the placeholder
        ImageView photo = profile.findViewById(R.id.image_work_photo);
        // A pixel inside the shown image must still have the colour uploadAGreenBadge wrote, which
        // proves the decoded file is displayed.
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(10, 10) == 0xFF2E7D32);

        click(profile.findViewById(R.id.btn_next));
        next(InvitedActivity.class);
        JSONObject me = Backend.get().find("user", "mobile", StartRoutes.NEW_USER_PHONE);
        assertEquals(1, me.optInt("comId"));
        assertEquals("院感科主任", me.optString("postName"));
        // Position and nature are stored in separate fields, joined here as 护士-兼职.
        assertEquals("护士-兼职", me.optString("positionName") + "-" + me.optString("postNatureName"));
        assertEquals("101", me.optString("wardId"));
        assertEquals("1", me.optString("sex"));
        assertTrue(Backend.get().file(me.optString("authPhoto")).length > 0);
        assertEquals("joining waits for the admin's review", 8, me.optInt("isAuth"));
    }

    @Test
    public void aLeadersResponsibleUnitIsPickedFromTheHospitalsUnits() throws Exception {
        HospitalQuiryActivity quiry = newUserReachesTheHospitalSearch();
        type(quiry, R.id.et_search, "人民");
        click(quiry.findViewById(R.id.tv_search));
        ListView hospitals = quiry.findViewById(R.id.listview);
        waitUntil(() -> hospitals.getAdapter().getCount() > 0);
        clickItem(hospitals, "示例人民医院");
        PerfaceActivity profile = next(PerfaceActivity.class);
        ListView rows = profile.findViewById(R.id.listView);
        clickItem(rows, "角色");
        // With this role, the profile shows a 负责单元 row, which is read below at position 3.
        clickItem((ListView) dialogWith("选择角色").findViewById(R.id.listview), "感控督导员组长");
        pickMyUnit(profile, rows);

        clickItem(rows, "负责单元");
        SelectedMvvmActivity units = next(SelectedMvvmActivity.class);
        RecyclerView unitList = units.findViewById(R.id.recyclerview_son);
        // Position 1 is read below, so the wait needs more than one unit.
        waitUntil(() -> unitList.getAdapter() != null && unitList.getAdapter().getItemCount() > 1);
        assertTrue(textOf(row(unitList, 1)).startsWith("ICU一病区-重症医学科"));
        click(row(unitList, 1));
        click(units.findViewById(R.id.comfirm_btn));
        // Unlike 所属单元, this picker closes only after its confirm button is pressed.
        returnTo(profile, units);
        assertEquals("ICU一病区-重症医学科", textOf(rows.getAdapter().getView(3, null, rows)).replace("*负责单元", ""));

        // with the rest filled in, the submitted unit carries the ward's department (重症医学科), not the ward
        pickNursePartTime(rows);
        clickItem(rows, "性别");
        click(dialogWith("女").findViewById(R.id.tv_item2));
        uploadAGreenBadge(profile);
        click(profile.findViewById(R.id.btn_next));
        next(InvitedActivity.class);
        JSONObject me = Backend.get().find("user", "mobile", StartRoutes.NEW_USER_PHONE);
        assertEquals("12", me.optJSONArray("unitList").optJSONObject(0).optString("deptId"));
    }

    /** 所属单元: the first unit listed, ICU一病区-重症医学科. */
    private void pickMyUnit(PerfaceActivity profile, ListView rows) {
        clickItem(rows, "所属单元");
        SelectedMvvmActivity units = next(SelectedMvvmActivity.class);
        RecyclerView unitList = units.findViewById(R.id.recyclerview_son);
        waitUntil(() -> unitList.getAdapter() != null && unitList.getAdapter().getItemCount() > 0);
        assertTrue(textOf(row(unitList, 1)).startsWith("ICU一病区-重症医学科"));
        click(row(unitList, 1));
        // The 所属单元 picker closes on the row tap alone, with no confirm, because returnTo asserts
        // that the callee is finishing.
        returnTo(profile, units);
    }

    /** 岗位: 护士, 兼职. */
    private void pickNursePartTime(ListView rows) {
        clickItem(rows, "岗位");
        // The position picker is found by its 确定 text; its ListViews are collected depth-first,
        // position list first, then nature list.
        Dialog picker = dialogWith("确定");
        ListView[] lists = new ListView[2];
        collectLists(picker.getWindow().getDecorView(), lists);
        clickItem(lists[0], "护士");
        clickItem(lists[1], "兼职");
        click(viewWithText(picker.getWindow().getDecorView(), "确定"));
    }

    /** The badge photo, a green picture from the gallery, through the editor until it is uploaded. */
    private void uploadAGreenBadge(PerfaceActivity profile) throws Exception {
        click(profile.findViewById(R.id.image_work_photo));
        // Choosing the album first shows a permission explanation dialog, which must be confirmed
        // before the selector opens.
        click(dialogWith("相册").findViewById(R.id.tv_select_local));
        click(dialogWith("权限申请说明").findViewById(R.id.btn_enter));
        PictureSelectorActivity gallery = next(PictureSelectorActivity.class);
        File picture = new File(app().getCacheDir(), "badge.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 30 PNG in one colour goes into the cache, so that the profile's pixel check
            // can recognise it later.
            Bitmap badge = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            badge.eraseColor(0xFF2E7D32);
            badge.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The selector launches the system content picker; its result is fed back with the file's
        // Uri as if the user had chosen the file.
        ShadowActivity.IntentForResult pick = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(gallery).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // After the selector's result the image editor opens, and its result completes the upload.
        returnTo(profile, gallery);
        returnTo(profile, next(IMGEditActivity.class));
        // The upload is finished once the label under the photo reads 点击重新上传.
        waitUntil(() -> "点击重新上传".equals(((TextView) profile.findViewById(R.id.tv_photo)).getText().toString()));
    }

    /**
     * Stores the first ListView found depth-first in slot 0 and every later one in slot 1, so with
     * more than two lists the last one wins.
     */
    private static void collectLists(View view, ListView[] lists) {
        if (view instanceof ListView) {
            lists[lists[0] == null ? 0 : 1] = (ListView) view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectLists(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    private static View row(RecyclerView list, int position) {
        // Creates and binds a holder straight from the adapter without layout, so any position can
        // be read in an unmeasured RecyclerView; the view is never attached.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }
}
