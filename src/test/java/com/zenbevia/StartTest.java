/*
 * Runs the app through consent and login against the Backend. An empty form is rejected, a wrong
 * password brings the server's error, and the right password opens MainActivity with the home tab
 * showing and the login screen finishing. A second test ends the user's sessions on the backend.
 * It expects the message tab's next request to bring the relogin prompt, which leads back to
 * login.
 */
package com.zenbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.fragment.HomeFragment;
import com.zenbevia.acaide.message.MessageMainFragment;
import com.zenbevia.backend.Backend;
import com.zenbevia.base.LosetokenDialogActivity;
import com.zenbevia.gk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Consent, login, the tabs after login, and the re-login prompt on a 401. */
public class StartTest extends AppTestBase {

    @Test
    public void loginChecksPhoneAndPasswordThenOpensTheTabs() {
        launch();
        agreePrivacy();
        LoginPhoneActivity login = next(LoginPhoneActivity.class);

        click(login.findViewById(R.id.btn_login));
        // Asserted straight after the tap, with no wait for the backend.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, "Wrong999");
        click(login.findViewById(R.id.btn_login));
        // waitForToast keeps running the looper until the server's reply produces this toast.
        waitForToast("账号或密码错误");

        type(login, R.id.et_password, PASSWORD);
        click(login.findViewById(R.id.btn_login));
        MainActivity main = next(MainActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(visibleFragment(main) instanceof HomeFragment);

        click(main.findViewById(R.id.tab_message));
        assertTrue(visibleFragment(main) instanceof MessageMainFragment);
    }

    @Test
    public void anEndedSessionBringsTheReloginPrompt() {
        MainActivity main = loginFromStart();
        Backend backend = Backend.get();
        // Ending every session of the seeded user makes the next request from the message tab
        // fail, which must raise the relogin prompt.
        backend.endSessions(backend.find("user", "mobile", PHONE).optLong("id"));

        click(main.findViewById(R.id.tab_message));
        LosetokenDialogActivity prompt = next(LosetokenDialogActivity.class);
        click(prompt.findViewById(R.id.btn_relogin));
        next(LoginPhoneActivity.class);
    }

    private Fragment visibleFragment(MainActivity main) {
        // Tab fragments are found by the tag "tab" followed by the current tab index; the lookup
        // depends on MainActivity adding them under that tag.
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("tab" + main.getCurrentTab());
        assertTrue(fragment.isVisible());
        return fragment;
    }
}
