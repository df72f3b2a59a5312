/*
 * Callbacks the contact invitation screen implements so ContactImpl can show progress and report
 * each request's result, tagged with its code.
 */
package com.zenbevia.acaide.account.view;

import org.json.JSONObject;

/**
 * 邀请通讯录联系人页
 */
public interface ContactView {
    void showDialog();

    void dismissDialog();

    void onRequestSucesss(int type, JSONObject jsonObject);

    void onRequestFail(int type);

    void onRequestErro(String msg, int type);
}
