/*
 * Resets the password from 账户与安全 through FindPasswordActivity, checking the missing-code and
 * too-simple cases first. It then logs out and proves that the old password fails and the new one
 * logs in.
 */
package com.zenbevia.account;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.zenbevia.acaide.account.BindListActivity;
import com.zenbevia.acaide.account.FindPasswordActivity;
import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.gk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Reset the password from 账户与安全; the next login takes the new one. */
public class ResetPasswordTest extends AccountTestBase {

    @Test
    public void resetWithTheSmsCodeThenLogInWithTheNewPassword() {
        BindListActivity security = openAccountSecurity(loginFromStart());
        click(security.findViewById(R.id.phoneLay));
        FindPasswordActivity reset = next(FindPasswordActivity.class);

        click(reset.findViewById(R.id.btn_msg_code));
        waitForToast("验证码已发送");
        // The code is fetched now but typed only after the missing-code check.
        String code = smsCode(PHONE);

        type(reset, R.id.password, "NewPass99");
        click(reset.findViewById(R.id.sumbmit));
        waitForToast("请输入验证码");

        type(reset, R.id.edt_msg_code, code);
        // abcdefg is all letters, so it fails the letters-and-digits rule that the toast states.
        type(reset, R.id.password, "abcdefg");
        click(reset.findViewById(R.id.sumbmit));
        waitForToast("密码过于简单，请使用6-20位字母和数字的组合");

        type(reset, R.id.password, "NewPass99");
        click(reset.findViewById(R.id.sumbmit));
        waitForToast("密码修改成功");
        assertTrue(reset.isFinishing());

        // This logout goes straight to yes and skips the cancel branch that LogoutTest covers.
        click(security.findViewById(R.id.login_out));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.yes));
        LoginPhoneActivity login = next(LoginPhoneActivity.class);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login.findViewById(R.id.btn_login));
        // The original PASSWORD is now rejected.
        waitForToast("账号或密码错误");
        type(login, R.id.et_password, "NewPass99");
        click(login.findViewById(R.id.btn_login));
        next(MainActivity.class);
    }
}
