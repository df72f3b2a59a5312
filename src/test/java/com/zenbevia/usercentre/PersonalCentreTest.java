/*
 * Checks the 我的 tab of the signed-in member: the header fields read from the member's backend
 * record, and where four of its rows lead. The member's expiry is first set ten days and an hour
 * ahead. The test then opens the tab and taps rows in its hospital grid, its security list and its
 * about list, inspecting each started screen or intent.
 */
package com.zenbevia.usercentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenbevia.acaide.account.BindListActivity;
import com.zenbevia.acaide.hospital.EstablishingHospitalActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.zenbevia.work.report.view.SelectedMvvmActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The 我的 tab — who I am, my hospital, post, certification, trial days — and its rows. */
public class PersonalCentreTest extends UserCentreTestBase {

    @Test
    public void theHeaderShowsTheMemberAndTheRowsOpenTheirScreens() {
        // (10 × 24 + 1) × 3600 × 1000 = 867,600,000 ms. The spare hour keeps the gap above ten
        // whole days, although the minute-precision format drops seconds and time passes before
        // the tab reads it.
        long tenDaysAndAnHour = (10L * 24 + 1) * 3600 * 1000;
        Backend.put(Backend.get().find("user", "mobile", PHONE), "expDate",
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(System.currentTimeMillis() + tenDaysAndAnHour)));
        MainActivity main = mine();
        assertEquals("张感控", text(main, R.id.name_txt));
        assertEquals("示例人民医院", text(main, R.id.hopital_txt));
        assertEquals("总院", text(main, R.id.tv_district));
        assertEquals("院感科主任", text(main, R.id.job_txt));
        assertEquals("已认证", text(main, R.id.tv_state));
        assertEquals("剩余试用时间：10天", text(main, R.id.tv_time));

        tapRow(main, R.id.gv_hosption_item, "我的医院");
        next(EstablishingHospitalActivity.class);
        tapRow(main, R.id.lv_security_item, "账户与安全");
        next(BindListActivity.class);
        tapRow(main, R.id.gv_hosption_item, "人员管理");
        // This row's screen is checked from its intent alone, so its extras can be read without
        // opening it.
        Intent people = shadowOf(app()).getNextStartedActivity();
        assertEquals(SelectedMvvmActivity.class.getName(), people.getComponent().getClassName());
        assertEquals(3, people.getIntExtra("selectType", 0));
        assertTrue(people.getBooleanExtra("IS_POST_NAME", false));
        tapRow(main, R.id.lv_about_item, "服务协议");
        Intent agreement = shadowOf(app()).getNextStartedActivity();
        assertEquals(ReportWebViewDemo.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户服务协议", agreement.getStringExtra("title"));
    }
}
