package com.zenbevia.gk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.zenbevia.acaide.main.setting.ModuUtils;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.services.BaseDataInitService;
import com.zenbevia.services.SdkService;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.FinishActivityManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.Tools;
import com.zenbevia.vo.SettingBean;
import com.zenbevia.vo.TaskTypePopVo;
import com.zenbevia.vo.WorkToolsVo;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.luck.picture.lib.app.PictureAppMaster;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * The Application. Holds the app-wide context, the Tools store and the WeChat API. The third-party
 * SDKs (SdkService) start only once the user has agreed to the privacy policy; BaseDataInitService
 * starts with the app so that it hears the data-refresh events.
 */
public class MyAppliaction extends Application {

    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /** Tools key of the privacy consent. */
    public static final String PRIVACY_AGREED = "privacy_agreed";
    private static final String TOOLS_STATE = "work_tools_state";

    private static MyAppliaction instance;
    private static Context context;
    private static Tools tools;
    private static IWXAPI mWxApi;
    private static List<WorkToolsVo> toolsState;
    /** The user_id that toolsState was built for. */
    private static String toolsStateUser;
    private static VODSVideoUploadClient vodsVideoUploadClient;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        MMKV.initialize(this);
        tools = new Tools(context);
        toolsState = null;
        // Registers the activity lifecycle callbacks so every screen can be closed by class.
        FinishActivityManager.getManager();
        registToWX();
        startService(new Intent(this, BaseDataInitService.class));
        if (isPrivacyAgreed()) {
            initSdk();
        }
    }

    public static MyAppliaction getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static Tools getTools() {
        if (tools == null && context != null) {
            tools = new Tools(context);
        }
        return tools;
    }

    public static boolean isPrivacyAgreed() {
        return getTools().getValue_boolean(PRIVACY_AGREED);
    }

    /**
     * Records the consent and starts the SDKs that wait for it.
     */
    public void agreePrivacy() {
        getTools().putValue(PRIVACY_AGREED, true);
        initSdk();
    }

    private void initSdk() {
        startService(new Intent(this, SdkService.class));
    }

    /**
     * 微信SDK注册
     */
    public void registToWX() {
        mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        mWxApi.registerApp(WX_APP_ID);
    }

    public static IWXAPI getWxApi() {
        return mWxApi;
    }

    /**
     * Drops the WebView cookies of the signed-out account.
     */
    public static void clearCookies(Context context) {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The picture selector restarts through the Application; set before it is opened.
     */
    public void initPictureAppMaster() {
        PictureAppMaster.getInstance().setApp(this);
    }

    /**
     * The video upload client, made once.
     */
    public static synchronized VODSVideoUploadClient getVODSVideoUploadClient() {
        if (vodsVideoUploadClient == null) {
            vodsVideoUploadClient = new VODSVideoUploadClientImpl(context);
            vodsVideoUploadClient.init();
        }
        return vodsVideoUploadClient;
    }

    /**
     * A stored value of the signed-in user, e.g. "mobile".
     */
    public static String getConstantValue(String key) {
        return AbStrUtil.getNotNullStr(getTools().getValue(key));
    }

    /**
     * My work tools, grouped: the saved tool list (ModuUtils' groups before one is saved) with this
     * user's on/off choices (saved by the tools setting under "work_tools_vo" + user_id) applied.
     * The list is shared, so changes made to
     * it are seen by every screen until saveToolsState stores them.
     */
    public static synchronized List<WorkToolsVo> getToolsState() {
        String userId = getTools().getValue("user_id");
        if (toolsState == null || !TextUtils.equals(userId, toolsStateUser)) {
            toolsStateUser = userId;
            String json = getTools().getValue(TOOLS_STATE);
            List<WorkToolsVo> list = AbStrUtil.isEmpty(json) ? null : GsonUtils.getList(json, WorkToolsVo.class);
            toolsState = list == null ? defaultTools() : list;
            String settings = getTools().getValue("work_tools_vo" + userId);
            List<SettingBean> settingBeans = AbStrUtil.isEmpty(settings) ? null : GsonUtils.getList(settings, SettingBean.class);
            if (settingBeans != null) {
                for (WorkToolsVo group : toolsState) {
                    if (group.getList() == null) {
                        continue;
                    }
                    for (TaskTypePopVo vo : group.getList()) {
                        for (SettingBean bean : settingBeans) {
                            if (bean.getToolsId() == vo.getId()) {
                                vo.setOpenState(bean.getOpenState());
                            }
                        }
                    }
                }
            }
        }
        return toolsState;
    }

    /**
     * Before anything is saved: the tool groups of ModuUtils, every tool switched on. 区域服务 tools
     * take ids 1.., 院内服务 tools the ids after them.
     */
    private static List<WorkToolsVo> defaultTools() {
        List<WorkToolsVo> groups = new ArrayList<>();
        String[][] names = {ModuUtils.modueStr, ModuUtils.modueStr2};
        String[][] codes = {ModuUtils.keys, ModuUtils.keys2};
        int id = 0;
        for (int g = 0; g < ModuUtils.groups.length; g++) {
            List<TaskTypePopVo> items = new ArrayList<>();
            for (int i = 0; i < names[g].length; i++) {
                TaskTypePopVo vo = new TaskTypePopVo();
                vo.setId(++id);
                vo.setName(names[g][i]);
                vo.setTypeName(codes[g][i]);
                vo.setOpenState(1);
                items.add(vo);
            }
            WorkToolsVo group = new WorkToolsVo();
            group.setGroupName(ModuUtils.groups[g]);
            group.setList(items);
            groups.add(group);
        }
        return groups;
    }

    public static synchronized void saveToolsState(List<WorkToolsVo> list) {
        toolsState = list == null ? new ArrayList<>() : list;
        toolsStateUser = getTools().getValue("user_id");
        getTools().putValue(TOOLS_STATE, TaskUtils.gson.toJson(toolsState));
    }
}
