/*
 * Drives a first WeChat login through the app's screens. With WeChat installed and privacy agreed,
 * tapping the WeChat button on the phone login screen, with WeChat agreeing, leads to the bind
 * screen tagged appType WeChat. Binding a phone with an SMS code and password then opens
 * HospitalQuiryActivity and finishes the bind screen. The backend afterwards holds a user for that
 * phone, carrying the WeChat nickname as cnName and linked by the openid's bind row.
 */
package com.zenbevia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.account.ThirdLoginBindActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;

import org.json.JSONObject;
import org.junit.Test;

/** A WeChat login from the login screen that is bound to no account binds a phone first. */
public class ThirdLoginBindTest extends AccountTestBase {

    private static final String NEW_PHONE = "13900000009";

    @Test
    public void unboundWeChatBindsANewPhoneAccountAndGoesOn() {
        installWeChat();
        launch();
        agreePrivacy();
        LoginPhoneActivity login = next(LoginPhoneActivity.class);
        click(login.findViewById(R.id.tv_wechat_login));
        weChatAgrees("wx-openid-9", "微信新人");
        ThirdLoginBindActivity bind = next(ThirdLoginBindActivity.class);
        assertEquals("WeChat", bind.getIntent().getStringExtra("appType"));

        // With the phone box still empty, asking for a code gives only the prompt toast.
        click(bind.findViewById(R.id.btn_msg_code));
        waitForToast("请输入手机号码");
        type(bind, R.id.mobile, NEW_PHONE);
        click(bind.findViewById(R.id.btn_msg_code));
        waitForToast("验证码已发送");
        // The code row, linlayou_3, is filled only once it has turned visible after the code was
        // sent.
        waitUntil(() -> bind.findViewById(R.id.linlayou_3).getVisibility() == View.VISIBLE);
        type(bind, R.id.edt_msg_code, smsCode(NEW_PHONE));
        type(bind, R.id.password, "Wx123456");
        click(bind.findViewById(R.id.sumbmit));

        next(HospitalQuiryActivity.class);
        assertTrue(bind.isFinishing());
        Backend backend = Backend.get();
        JSONObject user = backend.find("user", "mobile", NEW_PHONE);
        // The openid's bind row must point at the new user's id, not at any other account.
        assertEquals(user.optLong("id"), backend.find("thirdBind", "openid", "wx-openid-9").optLong("userId"));
        assertEquals("微信新人", user.optString("cnName"));
    }
}
