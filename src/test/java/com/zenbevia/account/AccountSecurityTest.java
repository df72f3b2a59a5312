package com.zenbevia.account;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.zenbevia.acaide.account.BindListActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;
import com.zenbevia.utils.FileSaveAndreadUtil;

import org.junit.Test;

/** Issue 6: 账户与安全 lists the bound accounts, binds WeChat, and keeps the data-security switch. */
public class AccountSecurityTest extends AccountTestBase {

    @Test
    public void bindWeChatAndTurnOnTheDataSecuritySwitch() {
        MainActivity main = loginFromStart();
        BindListActivity security = openAccountSecurity(main);
        ListView binds = security.findViewById(R.id.listView);
        waitUntil(() -> binds.getAdapter().getCount() == 1);
        assertEquals("微信", rowText(binds, R.id.bind_name));
        assertEquals("马上绑定", rowText(binds, R.id.bind_state));

        click(row(binds).findViewById(R.id.statelay));
        waitForToast("您还未安装微信客户端");

        installWeChat();
        click(row(binds).findViewById(R.id.statelay));
        weChatAgrees("wx-openid-1", "微信张三");
        waitForToast("微信绑定成功");
        waitUntil(() -> "已绑定".equals(rowText(binds, R.id.bind_state)));
        assertEquals("微信张三", rowText(binds, R.id.bind_nickname));
        long userId = Backend.get().find("user", "mobile", PHONE).optLong("id");
        assertEquals(userId, Backend.get().find("thirdBind", "openid", "wx-openid-1").optLong("userId"));

        assertEquals(View.VISIBLE, security.findViewById(R.id.ll_data_security).getVisibility());
        SwitchButton lock = security.findViewById(R.id.btn_the_lock);
        lock.setChecked(true);
        assertEquals("1", FileSaveAndreadUtil.readFile(security, "secret_related"));

        launch();
        dialogWith("进入工作间需要重新登录");
    }

    private View row(ListView list) {
        return list.getAdapter().getView(0, null, list);
    }

    private String rowText(ListView list, int id) {
        return ((TextView) row(list).findViewById(id)).getText().toString();
    }
}
