/*
 * Walks the account-cancellation flow from 账户与安全: the reason list, the agreement checkbox, then
 * the code screen that deletes the user. The chosen reason travels to CancelAccountCodeActivity as
 * the WebDate extra. The test checks it there, then again in the backend's cancelRecord once the
 * user row is gone.
 */
package com.zenbevia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.zenbevia.acaide.account.BindListActivity;
import com.zenbevia.acaide.account.CancelAccountActivity;
import com.zenbevia.acaide.account.CancelAccountCodeActivity;
import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;
import com.zenbevia.vo.WebDate;

import org.json.JSONObject;
import org.junit.Test;

/** Cancel the account: a reason from the stand-in, the agreement, then the SMS code. */
public class CancelAccountTest extends AccountTestBase {

    @Test
    public void cancelWithAReasonAndTheSmsCode() {
        BindListActivity security = openAccountSecurity(loginFromStart());
        click(security.findViewById(R.id.ll_manager_car));
        CancelAccountActivity cancel = next(CancelAccountActivity.class);
        ListView reasons = cancel.findViewById(R.id.listview);
        // The four reasons arrive after the screen opens, so the adapter may still be null while
        // the test waits.
        waitUntil(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 4);

        clickItem(reasons, "其他");
        assertEquals(View.VISIBLE, cancel.findViewById(R.id.et_reson).getVisibility());
        type(cancel, R.id.et_reson, "换了新手机号");
        // With a reason chosen but the agreement unticked, the submit is refused.
        click(cancel.findViewById(R.id.btn_submit));
        waitForToast("请阅读并勾选下方协议");

        ((CheckBox) cancel.findViewById(R.id.cb_account)).setChecked(true);
        // another reason hides the text typed under 其他, which is then not sent with it
        clickItem(reasons, "账号重复注册");
        click(cancel.findViewById(R.id.btn_submit));
        CancelAccountCodeActivity other = next(CancelAccountCodeActivity.class);
        assertEquals("账号重复注册", ((WebDate) other.getIntent().getSerializableExtra("webDate")).getName());
        // Closing this code screen returns to the reason screen, which keeps the typed text, as
        // the next submit shows.
        other.finish();

        clickItem(reasons, "其他");
        click(cancel.findViewById(R.id.btn_submit));
        CancelAccountCodeActivity step2 = next(CancelAccountCodeActivity.class);
        // Picking 其他 again brings the typed text back, joined to the reason with a full-width
        // semicolon.
        assertEquals("其他；换了新手机号", ((WebDate) step2.getIntent().getSerializableExtra("webDate")).getName());

        click(step2.findViewById(R.id.btn_submit));
        waitForToast("请输入验证码");
        click(step2.findViewById(R.id.tv_get_code));
        waitForToast("验证码已发送");
        type(step2, R.id.et_code, smsCode(PHONE));
        click(step2.findViewById(R.id.btn_submit));
        waitForToast("账号已注销");
        // A successful cancel opens the login screen and finishes the code screen.
        next(LoginPhoneActivity.class);
        assertTrue(step2.isFinishing());

        Backend backend = Backend.get();
        // The user row is deleted, but a cancelRecord keyed by the same mobile keeps the reason
        // that was sent.
        assertNull(backend.find("user", "mobile", PHONE));
        JSONObject record = backend.find("cancelRecord", "mobile", PHONE);
        assertEquals("其他；换了新手机号", record.optString("reason"));
    }
}
