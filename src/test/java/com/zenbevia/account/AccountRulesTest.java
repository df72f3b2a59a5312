/*
 * Checks account rules against a fresh Backend for each test. A WeChat identity bound to another
 * user is not bound again. A WeChat bound to the seeded user logs straight in. A wrong SMS code
 * leaves the stored password unchanged. installWeChat, weChatAgrees, openAccountSecurity,
 * dialogWith, textOf and smsCode come from AccountTestBase. weChatBound writes a binding straight
 * into the backend's thirdBind table.
 */
package com.zenbevia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.account.BindListActivity;
import com.zenbevia.acaide.account.FindPasswordActivity;
import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.backend.StartRoutes;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;

import org.json.JSONObject;
import org.junit.Test;

/** The rules the account jobs rest on, as the stand-in enforces them. */
public class AccountRulesTest extends AccountTestBase {

    @Test
    public void aWeChatBoundToAnotherAccountIsNotBoundAgain() {
        Backend backend = Backend.get();
        // The id of a second seeded user, who owns the binding the logged-in user then tries to
        // take.
        long other = backend.find("user", "mobile", StartRoutes.NEW_USER_PHONE).optLong("id");
        weChatBound(other, "wx-taken");
        installWeChat();
        BindListActivity security = openAccountSecurity(loginFromStart());
        ListView binds = security.findViewById(R.id.listView);
        // Waits until the binding list has loaded its single entry before tapping it.
        waitUntil(() -> binds.getAdapter().getCount() == 1);

        // getView with a null convertView builds a fresh row, and the tap goes to the listener set
        // on that row's statelay.
        click(binds.getAdapter().getView(0, null, binds).findViewById(R.id.statelay));
        weChatAgrees("wx-taken", "别人");
        // Three checks follow: the failure dialog's text, the binding still owned by the other
        // user, and the row still offering to bind.
        assertTrue(textOf(dialogWith("该微信已绑定其他账号").getWindow().getDecorView()).contains("绑定失败"));
        assertEquals(other, backend.find("thirdBind", "openid", "wx-taken").optLong("userId"));
        // A freshly built row reads the adapter's current state rather than a view bound earlier.
        assertEquals("马上绑定", ((TextView) binds.getAdapter().getView(0, null, binds).findViewById(R.id.bind_state)).getText().toString());
    }

    @Test
    public void aBoundWeChatLogsInWithoutBindingAPhone() {
        Backend backend = Backend.get();
        long me = backend.find("user", "mobile", PHONE).optLong("id");
        weChatBound(me, "wx-mine");
        installWeChat();
        launch();
        agreePrivacy();
        LoginPhoneActivity login = next(LoginPhoneActivity.class);
        click(login.findViewById(R.id.tv_wechat_login));
        weChatAgrees("wx-mine", "我");
        next(MainActivity.class);
        // The stored user_id shows the session belongs to the user bound to this WeChat, reached
        // with no phone-binding screen in between.
        assertEquals(String.valueOf(me), MyAppliaction.getTools().getValue("user_id"));
    }

    @Test
    public void aWrongSmsCodeLeavesThePasswordAsItWas() {
        BindListActivity security = openAccountSecurity(loginFromStart());
        click(security.findViewById(R.id.phoneLay));
        FindPasswordActivity reset = next(FindPasswordActivity.class);
        click(reset.findViewById(R.id.btn_msg_code));
        waitForToast("验证码已发送");
        // The real code is read from the backend, so the wrong one cannot match by chance: 000000,
        // unless that is the real code, in which case 111111.
        String code = smsCode(PHONE);
        String password = Backend.get().find("user", "mobile", PHONE).optString("password");

        type(reset, R.id.edt_msg_code, code.equals("000000") ? "111111" : "000000");
        type(reset, R.id.password, "NewPass99");
        click(reset.findViewById(R.id.sumbmit));
        waitForToast("验证码错误");
        assertFalse(reset.isFinishing());
        // The screen stays open and the code button stays visible, so the user can try again.
        assertEquals(View.VISIBLE, reset.findViewById(R.id.btn_msg_code).getVisibility());
        assertEquals(password, Backend.get().find("user", "mobile", PHONE).optString("password"));
    }

    /** The stand-in already holds this WeChat bound to the user. */
    private static void weChatBound(long userId, String openid) {
        // The row holds userId, appType and openid; the first test looks the binding up by openid
        // and reads userId from it.
        JSONObject bind = new JSONObject();
        Backend.put(bind, "userId", userId);
        Backend.put(bind, "appType", "WeChat");
        Backend.put(bind, "openid", openid);
        Backend.get().insert("thirdBind", bind);
    }
}
