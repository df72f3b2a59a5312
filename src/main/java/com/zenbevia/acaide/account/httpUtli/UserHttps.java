package com.zenbevia.acaide.account.httpUtli;

import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account and profile requests. Each result comes back to the listener with the given code.
 */
public class UserHttps {

    private static UserHttps instance;

    private UserHttps() {
    }

    public static synchronized UserHttps getInstace() {
        if (instance == null) {
            instance = new UserHttps();
        }
        return instance;
    }

    /**
     * 用户初始化: the app's settings for the given app code.
     */
    public void userInitialization(String appCode, RequestInterface listener, int code) {
        JSONObject json = new JSONObject();
        put(json, "appCode", appCode);
        MainBizImpl.getInstance().onComomReq(listener, code, json, "account/userInitialization");
    }

    /**
     * 岗位及岗位性质 of the hospital.
     */
    public void getPost(String hospitalId, int code, RequestInterface listener) {
        JSONObject json = new JSONObject();
        put(json, "comId", hospitalId);
        MainBizImpl.getInstance().onComomReq(listener, code, json, "common/getPostList");
    }

    /**
     * Dictionary entries of a class, e.g. REGIS_JOB_LIST (roles); the second value is sent as
     * "authent" (the token) by the profile screens.
     */
    public void getJobLists(String classCode, String authent, int code, RequestInterface listener) {
        JSONObject json = new JSONObject();
        put(json, "classCode", classCode);
        put(json, "authent", authent);
        MainBizImpl.getInstance().onComomReq(listener, code, json, "common/getDictList");
    }

    /**
     * The hospital's department tree, as the user may pick from it.
     */
    public void getForDept(String comId, String userId, int code, RequestInterface listener) {
        JSONObject json = new JSONObject();
        put(json, "comId", comId);
        put(json, "userId", userId);
        MainBizImpl.getInstance().onComomReq(listener, code, json, "dept/getDeptList");
    }

    public void getUserInfo(String authent, String userId, int code, RequestInterface listener) {
        JSONObject json = new JSONObject();
        put(json, "authent", authent);
        put(json, "id", userId);
        MainBizImpl.getInstance().onComomReq(listener, code, json, "user/getUserInfo");
    }

    /**
     * 感染科室 of the hospital.
     */
    public void getInfectionDepart(String authent, String comId, int code, RequestInterface listener) {
        JSONObject json = new JSONObject();
        put(json, "authent", authent);
        put(json, "comId", comId);
        MainBizImpl.getInstance().onComomReq(listener, code, json, "dept/getInfectionDeptList");
    }

    /**
     * Asks the hospital's manager to review the user's certification.
     */
    public void sendAuthMessageToComManager(String userId, int code, RequestInterface listener) {
        JSONObject json = new JSONObject();
        put(json, "userId", userId);
        MainBizImpl.getInstance().onComomReq(listener, code, json, "user/sendAuthMessageToComManager");
    }

    private static void put(JSONObject json, String key, String value) {
        try {
            json.put(key, value == null ? "" : value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
