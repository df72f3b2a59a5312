package com.zenbevia.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.widget.TextView;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.gk.R;
import com.zenbevia.services.BaseDataInitReciever;
import com.zenbevia.services.BaseDataInitService;
import com.zenbevia.services.SdkService;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.vo.AccountUserBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import update.UpdateAppActivity;

/**
 * The services the app starts: the base-data sync (BaseDataInitService, driven by the login's
 * event and the home's refresh, answered through its broadcast) and the SDK start-up; the version check's
 * update prompt.
 */
public class AppServicesTest extends WebSteps {

    @Test
    public void baseDataIsSyncedAndCachedAfterLogin() {
        // five accounts signed in on this device before
        List<AccountUserBean> earlier = new ArrayList<>();
        for (int id = 901; id <= 905; id++) {
            AccountUserBean account = new AccountUserBean();
            account.setUserId(id);
            earlier.add(account);
        }
        MyAppliaction.getTools().putValue("account_list", TaskUtils.gson.toJson(earlier));
        MyAppliaction.getTools().putValue("account_top", TaskUtils.gson.toJson(earlier.get(4)));
        // the Application starts the service so it hears the refresh events
        ServiceController<BaseDataInitService> sync = bringUp(BaseDataInitService.class);
        launch();
        agreePrivacy();
        LoginPhoneActivity login = next(LoginPhoneActivity.class);
        assertEquals("", SharedPreferencesUtil.getString(app(), "new_depart_data", ""));
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login.findViewById(R.id.btn_login));
        MainActivity main = next(MainActivity.class);

        // the login's INIT_ALL event: the user, then the hospital's departments and wards
        waitUntil(() -> !SharedPreferencesUtil.getString(app(), "new_depart_data", "").isEmpty()
                && !SharedPreferencesUtil.getString(app(), "area_chache", "").isEmpty());
        assertTrue(SharedPreferencesUtil.getString(app(), "new_depart_data", "").contains("重症医学科"));
        assertTrue(SharedPreferencesUtil.getString(app(), "area_chache", "").contains("ICU一病区"));

        // the home asks for everything: dictionaries, templates, the user again; the 我的 tab hears the new user info
        click(main.findViewById(R.id.tab_mine));
        Backend.put(Backend.get().find("user", "mobile", PHONE), "postName", "感控科主任");
        Intent refresh = startedService(BaseDataInitService.class, BaseDataInitService.REFRESH_ALL);
        sync.withIntent(refresh).startCommand(0, 2);
        waitUntil(() -> "感控科主任".equals(MyAppliaction.getTools().getValue("postName")));
        waitUntil(() -> "感控科主任".contentEquals(((TextView) main.findViewById(R.id.job_txt)).getText()));
        waitUntil(() -> SharedPreferencesUtil.getString(app(), "rules_json", "").contains("未执行手卫生"));
        assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> BaseDataInitReciever.GET_USER_INFO_SC.equals(i.getAction())));
        assertTrue(MyAppliaction.getTools().getValue("account_top").contains("13800000001"));
        // the account list keeps five: the oldest made room for this user
        List<AccountUserBean> accounts = GsonUtils.getList(MyAppliaction.getTools().getValue("account_list"), AccountUserBean.class);
        assertEquals(5, accounts.size());
        assertEquals(902, accounts.get(0).getUserId());
        assertEquals(Backend.get().find("user", "mobile", PHONE).optInt("id"), accounts.get(4).getUserId());
    }

    @Test
    public void aNewerVersionIsOfferedAndTheSdksStart() throws Exception {
        // the SDKs start only once the privacy policy is agreed to
        launch();
        assertFalse(startedNow(SdkService.class));
        agreePrivacy();
        bringUp(SdkService.class);
        LoginPhoneActivity login = next(LoginPhoneActivity.class);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, PASSWORD);
        // the installed version (1) is the newest: no prompt
        click(login.findViewById(R.id.btn_login));
        next(MainActivity.class);
        waitUntil(() -> "false".equals(String.valueOf(MyAppliaction.getTools().getValue_boolean("isNew"))));

        Backend.get().insert("version", new JSONObject().put("deviceType", "2").put("ver_number", "2").put("appVersionName", "1.1")
                .put("is_update", 0).put("url", Backend.get().baseUrl() + "/api/file/download/app.apk").put("content", "新增区域质控"));
        MainActivity again = launch();
        UpdateAppActivity prompt = next(UpdateAppActivity.class);
        assertEquals("V1.1", ((TextView) prompt.findViewById(R.id.tv_edition)).getText().toString());
        assertEquals("新增区域质控", ((TextView) prompt.findViewById(R.id.contentTv)).getText().toString());
        assertTrue(MyAppliaction.getTools().getValue_boolean("isNew"));
        assertNotNull(again);
    }

    /** Creates and starts the service the app started, as the system would. */
    private <T extends Service> ServiceController<T> bringUp(Class<T> type) {
        Intent intent = startedService(type, 0);
        ServiceController<T> controller = Robolectric.buildService(type, intent).create();
        controller.startCommand(0, 1);
        idle();
        return controller;
    }

    private boolean startedNow(Class<? extends Service> type) {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (type.getName().equals(intent.getComponent().getClassName())) return true;
        }
        return false;
    }

    /** The next start of that service; with a command, the one carrying it. */
    private Intent startedService(Class<? extends Service> type, int command) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedService()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())
                        && (command == 0 || intent.getIntExtra(BaseDataInitService.INTENTCODE, 0) == command)) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
