package com.zenbevia.acaide.account.view;

import org.json.JSONObject;

/**
 * View of the phone login screen, served by PhoneImpl.
 */
public interface PhoneView {
    void showDialog();

    void dismissDialog();

    /**
     * Stores the account the user typed under the given key.
     */
    void saveValue(String key);

    /**
     * Result of a third-party login: the reply, the app type and the request sent.
     */
    void setLoginResult(JSONObject obj, String appType, String responsObj);

    /**
     * Logged in: saves the reply and opens the next screen.
     */
    void startActivtyHospital(JSONObject obj);

    void onRequestSucesss(int type, JSONObject obj);

    void onRequestErro(String msg, int type);

    void onRequestFail(int type);
}
