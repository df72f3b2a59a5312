/*
 * Walks the privacy and about rows of the 我的 tab. The privacy screen's policy row starts a web
 * page titled 隐私政策, and its permissions screen lists camera and storage and sends its first row to
 * the system's app-details settings. The about screen shows a version and the support line.
 */
package com.zenbevia.usercentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.shop.PermissActivity;
import com.zenbevia.acaide.main.shop.PrivacyManagementActivity;
import com.zenbevia.acaide.main.shop.VipTipsActivity;
import com.zenbevia.gk.R;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;

import org.junit.Test;

/** Privacy management (policy page, system permissions) and "about". */
public class PrivacyAndAboutTest extends UserCentreTestBase {

    @Test
    public void privacyRowsOpenThePolicyAndThePermissionsAndAboutShowsTheVersion() {
        MainActivity main = mine();
        tapRow(main, R.id.lv_about_item, "隐私管理");
        PrivacyManagementActivity privacy = next(PrivacyManagementActivity.class);

        // This list on the privacy screen has its own 隐私管理 row, the policy one, separate from the
        // tab's row of that name.
        tapRow(privacy, R.id.listview, "隐私管理");
        Intent policy = shadowOf(app()).getNextStartedActivity();
        assertEquals(ReportWebViewDemo.class.getName(), policy.getComponent().getClassName());
        assertEquals("隐私政策", policy.getStringExtra("title"));

        tapRow(privacy, R.id.listview, "系统权限管理");
        PermissActivity permissions = next(PermissActivity.class);
        assertShows(permissions, "相机");
        assertShows(permissions, "存储");
        tapItem(permissions.findViewById(R.id.listview), 0);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());

        tapRow(main, R.id.lv_about_item, "关于我们");
        VipTipsActivity about = next(VipTipsActivity.class);
        // Only the " V" prefix is asserted, not the version number itself.
        assertTrue(text(about, R.id.tv_version).contains(" V"));
        assertEquals("客服电话：400-000-0000", text(about, R.id.tv_phone));
    }
}
