/*
 * Presenter for the phone login screen. It sends initialisation, third-party login and
 * mobile-number requests, and routes each result back to the attached PhoneView by type code.
 * testGet chains two GETs: a response to an oauth2 URL feeds a WeChat user-info request, and that
 * request's JSON is then submitted as a third-party login. sumbmitThirdLogin stores appType and
 * the request JSON in fields that onRequestSucesss later passes to the view, so these fields
 * always reflect the latest submission. All callbacks return early once detachView has cleared the
 * view.
 */
package com.zenbevia.acaide.account.prester.impl;

import android.content.Context;

import com.zenbevia.acaide.account.WxUtils;
import com.zenbevia.acaide.account.httpUtli.UserHttps;
import com.zenbevia.acaide.account.prester.PhonePresenter;
import com.zenbevia.acaide.account.view.PhoneView;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneImpl implements PhonePresenter, RequestInterface {
    PhoneView phoneView;
    UserHttps mUserHttps;
    /**
     * Type codes echoed in callbacks. LOGIN_SUCESS tags the third-party login request, not the
     * initialisation request.
     */
    public static final int USER_INITIALIZATION = 1;
    public static final int FAST_LOGIN = 110;
    public static final int LOGIN_SUCESS = 0;
    /**
     * Both fields are set by sumbmitThirdLogin and read only when a LOGIN_SUCESS response arrives.
     */
    String appType;
    String responsObj;
    @Override
    public void userInitialization(String appcode) {
        phoneView.showDialog();
        this.mUserHttps.userInitialization(appcode, this, USER_INITIALIZATION);
    }
    @Override
    public String checkMobile(String texestr) {
        String errinfo = "";
        if (texestr.length() < 1) {
            errinfo = "请输入账号";
        }
        return errinfo;
    }

    @Override
    public void testGet(final RequestParams params, final String url, final Context context) {
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // An oauth2 response is parsed and used to build params for the user-info
                // endpoint. That second URL does not contain "oauth2", so its response takes the
                // else branch, which ends the chain.
                if (url.contains("oauth2")) {
                    try {
                        JSONObject item=new JSONObject(responseInfo.result.toString());
                        testGet(WxUtils.getWxUserinfo(item), "https://api.weixin.qq.com/sns/userinfo", context);
                    } catch (JSONException e) {
                        // A parse error is only printed. The view gets no callback, and no dialog
                        // has been shown at this point.
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject item=new JSONObject(responseInfo.result.toString());
                        // The unionid is passed as "", so the accessToken field of the login JSON
                        // ends up empty.
                        sumbmitThirdLogin(item,"WeChat","");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network failure only shows a toast. No presenter callback is fired.
                ToastUtils.showToast(context, msg);
            }
        });
    }

    @Override
    public void sumbmitThirdLogin(JSONObject item, String appCode, String unionid) {
        this.phoneView.saveValue("useraccount");
        this.appType=appCode;
        this.phoneView.showDialog();
        try {
            // The caller's JSON is modified in place. A missing "nickname" makes getString throw,
            // and the catch then reports onRequestFail, which also dismisses the dialog.
            item.put("appType",appCode);
            item.put("accessToken",unionid);
            item.put("nickName",item.getString("nickname"));
            // The snapshot is taken after the added fields, so the view later receives the exact
            // body that was sent.
            responsObj=item.toString();
            MainBizImpl.getInstance().onComomReq(this, LOGIN_SUCESS, item, "account/thirdLogin");
        } catch (Exception ex) {
            ex.printStackTrace();
            onRequestFail(LOGIN_SUCESS);
        }
    }

    @Override
    public void getPhoneNumber(String accessToken) {
        phoneView.showDialog();
        try {
            JSONObject item=new JSONObject();
            item.put("accessToken",accessToken);
            MainBizImpl.getInstance().onComomReq(this, FAST_LOGIN, item, "account/getMobile");
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    @Override
    public void onRequestSucesss(int type, JSONObject obj) {
        if (phoneView == null) {
            return;
        }
        phoneView.dismissDialog();
        // Login and mobile lookup have dedicated view methods. Every other type, including
        // USER_INITIALIZATION, falls through to the generic handler.
        switch (type){
            case  LOGIN_SUCESS:
                phoneView.setLoginResult(obj,appType,responsObj);
                break;
            case FAST_LOGIN:
                phoneView.startActivtyHospital(obj);
                break;
            default:
                phoneView.onRequestSucesss(type, obj);
                break;
        }

    }
    @Override
    public void onRequestErro(String msg, int type) {
        if (phoneView == null) {
            return;
        }
        phoneView.dismissDialog();
        phoneView.onRequestErro(msg, type);
    }

    @Override
    public void onRequestFail(int type) {
        if (phoneView == null) {
            return;
        }
        phoneView.dismissDialog();
        phoneView.onRequestFail(type);
    }

    @Override
    public void attachView(PhoneView view) {
        this.phoneView = view;
        this.mUserHttps = UserHttps.getInstace();
    }

    @Override
    public void detachView() {
        this.phoneView = null;
    }
}
