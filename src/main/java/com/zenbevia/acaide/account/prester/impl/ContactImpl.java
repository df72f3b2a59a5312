/*
 * Sends the chosen phone numbers to the server as invitations to join the user's hospital, then
 * passes the result to the attached ContactView. The view must be attached before
 * invateUsersByMoblies is called. Each of the three callbacks drops the reply if the view has been
 * detached; otherwise it closes the progress dialog and then forwards the result.
 */
package com.zenbevia.acaide.account.prester.impl;

import com.zenbevia.acaide.account.view.ContactView;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.Tools;
import com.zenbevia.work.checklist.presenter.BasePresenter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请通讯录联系人加入本院
 */
public class ContactImpl implements BasePresenter<ContactView>, RequestInterface {
    /**
     * 邀请结果的请求码
     */
    public static final int INVATE_SUC = 19;
    ContactView mView;

    @Override
    public void attachView(ContactView view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    /**
     * 把选中的手机号发给服务器，由服务器发出邀请；没有选中时直接报错不发请求
     */
    public void invateUsersByMoblies(List<String> mobiles) {
        // An empty selection is reported through the same error callback and request code as a
        // server error, so the screen needs only one error path. No dialog has been shown yet, so
        // nothing needs closing.
        if (ListUtils.isEmpty(mobiles)) {
            mView.onRequestErro("请选择要邀请的联系人", INVATE_SUC);
            return;
        }
        Tools tools = MyAppliaction.getTools();
        JSONObject jsonObject = new JSONObject();
        try {
            // The hospital id and user id come from the values stored in Tools.
            jsonObject.put("comId", tools.getValue("hospital"));
            jsonObject.put("userId", tools.getValue("user_id"));
            // The numbers are sent as a JSON array, one string per selected contact.
            jsonObject.put("mobiles", new JSONArray(mobiles));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is shown before the request goes out, so every callback's dismissDialog has a
        // dialog to close.
        mView.showDialog();
        MainBizImpl.getInstance().onComomReq(this, INVATE_SUC, jsonObject, "user/invateUsersByMoblies");
    }

    @Override
    public void onRequestSucesss(int type, JSONObject jsonObject) {
        // The reply can arrive after the screen is gone, and this check keeps it from reaching a
        // detached view.
        if (mView == null) return;
        mView.dismissDialog();
        mView.onRequestSucesss(type, jsonObject);
    }

    @Override
    public void onRequestErro(String msg, int type) {
        if (mView == null) return;
        mView.dismissDialog();
        mView.onRequestErro(msg, type);
    }

    @Override
    public void onRequestFail(int type) {
        if (mView == null) return;
        mView.dismissDialog();
        mView.onRequestFail(type);
    }
}
