package com.zenbevia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.base.LosetokenDialogActivity;
import com.zenbevia.gk.R;
import com.zenbevia.hospital.workcircle.fragment.WorkCiecleChannelActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The home before login: the modules open to everyone, the bundled statistics, the platform tables. */
public class LoggedOutHomeTest extends HomeTestBase {

    @Test
    public void loggedOutHomeShowsOpenModulesAndSendsTheOthersToLogin() {
        MainActivity main = launch();
        agreePrivacy();
        started(LoginPhoneActivity.class);

        // the modules for the home without a login, the bundled statistics and the platform tables
        for (String module : new String[]{"发起督查", "发起改进", "查指南", "听公开课"}) {
            shown(main, module);
        }
        assertTrue(withText(main.findViewById(R.id.view_pager), "我的任务").isEmpty());
        shown(main, "改进任务");
        assertEquals(1, withText(main.findViewById(R.id.grid_table), "128").size());
        shown(main, "手卫生依从性督查表");
        shown(main, "多重耐药菌防控督查表");
        assertEquals(0, ShadowToast.shownToastCount());
        Intent other;
        while ((other = shadowOf(app()).getNextStartedActivity()) != null) {
            assertNotEquals(LosetokenDialogActivity.class.getName(), other.getComponent().getClassName());
        }

        // the guide opens without a login; starting a supervision asks for one
        clickText(main, "查指南");
        Intent guide = started(WorkCiecleChannelActivity.class);
        assertEquals(2, guide.getIntExtra("channelID", 0));
        clickText(main, "发起督查");
        started(LoginPhoneActivity.class);
        clickText(main, "手卫生依从性督查表");
        started(LoginPhoneActivity.class);
    }
}
