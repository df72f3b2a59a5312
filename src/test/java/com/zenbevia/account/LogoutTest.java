/*
 * Checks logging out from 账户与安全: MyDialog asks first, cancel keeps the screen open, and yes opens
 * login, finishes the security and home screens, and clears the stored token.
 */
package com.zenbevia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.zenbevia.acaide.account.BindListActivity;
import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.dialog.MyDialog;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Log out from 账户与安全 through MyDialog. */
public class LogoutTest extends AccountTestBase {

    @Test
    public void logOutAsksThenOpensLoginAndClosesHome() {
        MainActivity main = loginFromStart();
        BindListActivity security = openAccountSecurity(main);

        click(security.findViewById(R.id.login_out));
        // The latest dialog must be the MyDialog this tap just showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MyDialog && dialog.isShowing());
        assertEquals("退出登录？", ((TextView) dialog.findViewById(R.id.show)).getText().toString());
        click(dialog.findViewById(R.id.cacle));
        assertFalse(dialog.isShowing());
        assertFalse(security.isFinishing());

        // A repeat tap within 500 ms is ignored (ClickUtils); tap until it is taken.
        waitUntil(() -> {
            click(security.findViewById(R.id.login_out));
            // Each pass taps again, and the loop ends once a tap is taken and the same dialog
            // object checked above is showing again.
            return dialog.isShowing();
        });
        click(dialog.findViewById(R.id.yes));
        next(LoginPhoneActivity.class);
        assertTrue(security.isFinishing());
        assertTrue(main.isFinishing());
        // After logout the stored token reads as an empty string.
        assertEquals("", MyAppliaction.getTools().getValue("token"));
    }
}
