/*
 * Drives the 账户与安全 screen end to end, starting from a logged-in session: one test binds WeChat and
 * turns on the data-security lock, the other changes the phone number and reads the account
 * details screen. Both reach the screen through loginFromStart and openAccountSecurity. Both check
 * the result twice, on screen and in the Backend records. The private helpers always read row 0,
 * so they assume the bind list holds a single WeChat row.
 */
package com.zenbevia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.zenbevia.acaide.account.AccountManagerActivity;
import com.zenbevia.acaide.account.BindListActivity;
import com.zenbevia.acaide.account.SwitchPhoneActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;
import com.zenbevia.utils.FileSaveAndreadUtil;

import org.junit.Test;

/** 账户与安全 lists the bound accounts, binds WeChat, and keeps the data-security switch. */
public class AccountSecurityTest extends AccountTestBase {

    @Test
    public void bindWeChatAndTurnOnTheDataSecuritySwitch() {
        MainActivity main = loginFromStart();
        BindListActivity security = openAccountSecurity(main);
        ListView binds = security.findViewById(R.id.listView);
        // The list fills only after the screen opens, so the test waits for its one row before
        // reading it.
        waitUntil(() -> binds.getAdapter().getCount() == 1);
        assertEquals("微信", rowText(binds, R.id.bind_name));
        assertEquals("马上绑定", rowText(binds, R.id.bind_state));

        // No WeChat package is installed yet, so this first tap only gives a toast saying the
        // client is missing.
        click(row(binds).findViewById(R.id.statelay));
        waitForToast("您还未安装微信客户端");

        // Once the package is registered the SDK can find WeChat, so the second tap sends the
        // login request that weChatAgrees picks up.
        installWeChat();
        click(row(binds).findViewById(R.id.statelay));
        weChatAgrees("wx-openid-1", "微信张三");
        waitForToast("微信绑定成功");
        waitUntil(() -> "已绑定".equals(rowText(binds, R.id.bind_state)));
        assertEquals("微信张三", rowText(binds, R.id.bind_nickname));
        // The bind must belong to the logged-in user: the thirdBind row for this openid carries
        // the id of the user found by PHONE.
        long userId = Backend.get().find("user", "mobile", PHONE).optLong("id");
        assertEquals(userId, Backend.get().find("thirdBind", "openid", "wx-openid-1").optLong("userId"));

        assertEquals(View.VISIBLE, security.findViewById(R.id.ll_data_security).getVisibility());
        SwitchButton lock = security.findViewById(R.id.btn_the_lock);
        // Checking the switch writes "1" to the secret_related file before the next line reads it
        // back with the same context.
        lock.setChecked(true);
        assertEquals("1", FileSaveAndreadUtil.readFile(security, "secret_related"));

        // A fresh launch with the lock file set must show the dialog asking the user to log in
        // again before entering the workspace.
        launch();
        dialogWith("进入工作间需要重新登录");
    }

    @Test
    public void changeThePhoneThenTheAccountShowsIt() {
        MainActivity main = loginFromStart();
        BindListActivity security = openAccountSecurity(main);
        click(security.findViewById(R.id.switchPhone));
        SwitchPhoneActivity change = next(SwitchPhoneActivity.class);
        // The current number shows its first three and last four digits, with the middle four
        // masked.
        assertEquals("当前手机号：138****0001", ((TextView) change.findViewById(R.id.tv_old_phone)).getText().toString());
        type(change, R.id.et_phone, PHONE);
        // A code request for the number already on the account is refused with a toast.
        click(change.findViewById(R.id.tv_get_code));
        waitForToast("新手机号与当前手机号相同");
        type(change, R.id.et_phone, "13912345678");
        click(change.findViewById(R.id.tv_get_code));
        // the code's answer toasts too; it shows before 提交, so it can't come after 手机号已更换
        waitForToast("验证码已发送");
        // smsCode waits until the backend holds a valid code for the new number, then returns it.
        type(change, R.id.et_code, smsCode("13912345678"));
        click(change.findViewById(R.id.btn_submit));
        waitForToast("手机号已更换");
        assertTrue(change.isFinishing());
        // The user is looked up by name because the mobile field has just changed; the record now
        // holds the new number.
        assertEquals("13912345678", Backend.get().find("user", "cnName", "张感控").optString("mobile"));

        click(security.findViewById(R.id.tv_account));
        AccountManagerActivity account = next(AccountManagerActivity.class);
        RecyclerView rows = account.findViewById(R.id.recycler_list);
        // The account screen has six rows; each is joined as key=value| so that one assertion
        // checks both their order and their values.
        waitUntil(() -> rows.getAdapter().getItemCount() == 6);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            View row = laidOutRow(rows, i);
            shown.append(((TextView) row.findViewById(R.id.tv_key)).getText()).append('=').append(((TextView) row.findViewById(R.id.tv_value)).getText()).append('|');
        }
        // 注册时间 is checked only up to "20", so any registration time starting with those digits
        // passes.
        assertTrue(shown.toString(), shown.toString().startsWith("账号=13912345678|手机号=139****5678|姓名=张感控|所属医院=示例人民医院|角色=院感科主任|注册时间=20"));
    }

    /**
     * Builds row 0 fresh from the adapter with no convert view, so it reflects the adapter's
     * current data even if the ListView was never laid out.
     */
    private View row(ListView list) {
        return list.getAdapter().getView(0, null, list);
    }

    /**
     * Each call rebuilds the row, which is why the waitUntil lambdas above see the state change to
     * 已绑定.
     */
    private String rowText(ListView list, int id) {
        return ((TextView) row(list).findViewById(id)).getText().toString();
    }
}
