/*
 * Declares the presenter contract for a phone-based login screen bound to a PhoneView: account
 * initialisation, a non-empty account check, a chained third-party OAuth GET, third-party login
 * submission and a mobile-number lookup.
 */
package com.zenbevia.acaide.account.prester;

import android.content.Context;

import com.zenbevia.acaide.account.view.PhoneView;
import com.zenbevia.work.checklist.presenter.BasePresenter;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONObject;

public interface PhonePresenter extends BasePresenter<PhoneView> {
    /**
     * 用户初始化
     */
    void userInitialization(String appcode);
    public String checkMobile(String s);
    /**
     * 获取远程服务器数据
     */
    void testGet(final RequestParams params,final String url, final Context cn);
    void sumbmitThirdLogin(JSONObject item,String appCode,String unionid);
    void getPhoneNumber(String code);
}
