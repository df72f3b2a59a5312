/*
 * Covers three account states on the home, each set on the seeded user or by logging in as another
 * user. A trial user sees a countdown, then an expiry message after a fresh launch. A user without
 * a hospital is offered to join one. A user awaiting approval applies for the full trial, which
 * writes an applicationRecord row.
 */
package com.zenbevia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.account.ExperienceActivity;
import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The home's rules: the trial countdown and its expiry, and a user with no hospital yet. */
public class HomeRulesTest extends HomeTestBase {

    @Test
    public void trialCountsDownThenShowsItsExpiryAfterARestart() {
        Backend.put(seededUser(), "isTast", "1");
        // Ahead by two days plus 90 seconds because the time is stored to the minute: at 10:00:30
        // the expiry becomes 10:02 two days on, leaving 2天0时1分, while without the margin 10:00
        // would leave 1天23时.
        Backend.put(seededUser(), "tastExpTime", time(System.currentTimeMillis() + 2 * 24 * 3600 * 1000L + 90_000));
        MainActivity main = home();
        TextView countdown = main.findViewById(R.id.tv_experience_countdown);
        waitUntil(() -> countdown.getText().toString().startsWith("体验倒计时：2天0时"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_hospital_no).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_hospital_ed).getVisibility());

        // the trial ends; the app started again shows it
        Backend.put(seededUser(), "tastExpTime", time(System.currentTimeMillis() - 60_000));
        // A new MainActivity is launched and BaseDataInitService is run by hand, since the expiry
        // shows only after that restart.
        MainActivity again = launch();
        runStartedServices();
        TextView expired = again.findViewById(R.id.tv_experience_countdown);
        waitUntil(() -> "体验时间已到期".equals(expired.getText().toString()));
    }

    @Test
    public void userWithoutHospitalIsAskedToJoinOne() {
        launch();
        agreePrivacy();
        LoginPhoneActivity login = next(LoginPhoneActivity.class);
        // Logs in as a second user, not the seeded one, who has no hospital.
        type(login, R.id.et_phone, "13800000002");
        type(login, R.id.et_password, PASSWORD);
        click(login.findViewById(R.id.btn_login));
        MainActivity main = next(MainActivity.class);

        // the home without a hospital: its modules and bundled statistics, the join entry
        shown(main, "发起督查");
        waitUntil(() -> main.findViewById(R.id.ll_hospital_no).getVisibility() == View.VISIBLE);
        forgetStarted();
        clickText(main, "发起督查");
        // Choosing 去加入医院 starts the hospital search, and a dialog is still present afterwards.
        clickInDialog("去加入医院");
        started(HospitalQuiryActivity.class);
        assertTrue(ShadowDialog.getLatestDialog() != null);
    }

    private static String time(long millis) {
        // Same minute-precision pattern the app stores tastExpTime in.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    @Test
    public void aUserAwaitingApprovalAsksForTheFullTrial() {
        // isAuth 6 is set before login, so the home shows the floating button for this state.
        Backend.put(seededUser(), "isAuth", 6);
        MainActivity main = home();
        View fab = main.findViewById(R.id.fab_home);
        waitUntil(() -> fab.getVisibility() == View.VISIBLE);
        click(fab);
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        assertEquals("您当前角色为院感科主任", menu.getAdapter().getItem(1));
        // Performs the item click with the adapter's own view for row 1, as a tap on the role line
        // would.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        idle();

        ExperienceActivity trial = next(ExperienceActivity.class);
        shown(trial, "申请体验");
        click(trial.findViewById(R.id.btn_apply));
        waitForToast("申请已提交，客服将尽快与您联系");
        assertTrue(trial.isFinishing());
        // The application is recorded for user 1 of hospital 1 with applicationEvent 1.
        JSONObject record = Backend.get().table("applicationRecord").get(0);
        assertEquals(1, record.optLong("userId"));
        assertEquals(1, record.optLong("comId"));
        assertEquals(1, record.optInt("applicationEvent"));
    }
}
