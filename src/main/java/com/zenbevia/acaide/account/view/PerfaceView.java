/*
 * Callbacks the profile completion screen implements for its progress dialog and for request
 * results, each tagged with its request code.
 */
package com.zenbevia.acaide.account.view;

import org.json.JSONObject;

/**
 * 完善注册资料页
 */
public interface PerfaceView {
    void showDialog();

    void dismissDialog();

    void onRequestSucesss(int type, JSONObject obj);

    void onRequestErro(String msg, int type);

    void onRequestFail(int type);
}
