package com.zenbevia.acaide.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevia.acaide.account.prester.impl.PhoneImpl;
import com.zenbevia.acaide.account.view.PhoneView;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.services.BaseDataInitService;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.RSAUtil;
import com.zenbevia.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login by phone (or account) and password. The password travels RSA-encrypted. After login the
 * reply is saved and the user goes on as "loginNextPage" says (BaseFragmentActivity
 * .startActivtyHospital); opened with the "institute" extra, the screen only returns RESULT_OK to
 * the caller that asked for a login. 微信登录 asks WeChat (BaseFragmentActivity.wxLogin) and goes on
 * through PhoneImpl with the WeChat user.
 */
public class LoginPhoneActivity extends BaseFragmentActivity implements PhoneView, View.OnClickListener {

    /** Request code of the phone and password login. */
    public static final int LOGIN_PHONE = 2;

    private EditText etPhone;
    private EditText etPassword;
    private PhoneImpl mPresenter;
    private EventManager.OnNotifyListener wxListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        etPhone = findView(R.id.et_phone);
        etPassword = findView(R.id.et_password);
        Button btnLogin = findView(R.id.btn_login);
        TextView tvForget = findView(R.id.tv_forget_password);
        btnLogin.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        findView(R.id.tv_wechat_login).setOnClickListener(this);
        // The last account used is filled in.
        etPhone.setText(AbStrUtil.getNotNullStr(tools.getValue("useraccount")));
        mPresenter = new PhoneImpl();
        mPresenter.attachView(this);
        // WeChat's agreed authorisation (WXEntryActivity): its code is exchanged for the WeChat user,
        // who then logs in (account/thirdLogin) or first binds a phone (ThirdLoginBindActivity).
        wxListener = (data, key) -> {
            if ("wx_author_suc".equals(key) && !isFinishing()) {
                try {
                    JSONObject resp = new JSONObject(TaskUtils.gson.toJson(data));
                    mPresenter.testGet(WxUtils.getWxInfo(resp), "https://api.weixin.qq.com/sns/oauth2/access_token", this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        EventManager.getInstance().registerListener(wxListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            login();
        } else if (id == R.id.tv_wechat_login) {
            wxLogin();
        } else if (id == R.id.tv_forget_password) {
            Intent intent = new Intent(this, FindPasswordActivity.class);
            intent.putExtra("mobile", etPhone.getText().toString().trim());
            startActivity(intent);
        }
    }

    private void login() {
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString();
        String err = mPresenter.checkMobile(phone);
        if (!AbStrUtil.isEmpty(err)) {
            ToastUtils.showToast(this, err);
            return;
        }
        if (AbStrUtil.isEmpty(password)) {
            ToastUtils.showToast(this, "请输入密码");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("userName", phone);
            params.put("passWord", RSAUtil.getEncryptStr(password));
            params.put("deviceType", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showDialog();
        // The presenter takes the reply and passes this request code on to onRequestSucesss.
        MainBizImpl.getInstance().onComomReq(mPresenter, LOGIN_PHONE, params, "account/loginClientInfo");
    }

    @Override
    public void showDialog() {
        showprocessdialog();
    }

    @Override
    public void dismissDialog() {
        dismissdialog();
    }

    @Override
    public void saveValue(String key) {
        tools.putValue(key, etPhone.getText().toString().trim());
    }

    /**
     * Third-party login: a bound account comes back with a token and logs in; otherwise the user
     * binds a phone first.
     */
    @Override
    public void setLoginResult(JSONObject obj, String appType, String responsObj) {
        if (!AbStrUtil.isEmpty(obj.optString("token"))) {
            startActivtyHospital(obj);
            return;
        }
        Intent intent = new Intent(this, ThirdLoginBindActivity.class);
        intent.putExtra("responsObj", responsObj);
        intent.putExtra("appType", appType);
        startActivity(intent);
    }

    /**
     * Saves the token and the user, asks BaseDataInitService to load the user's base data, then
     * opens the next screen.
     */
    @Override
    public void startActivtyHospital(JSONObject obj) {
        JSONObject data = obj.optJSONObject("data");
        if (AbStrUtil.isEmpty(obj.optString("token")) || data == null) {
            ToastUtils.showToast(this, "登录失败，请重试");
            return;
        }
        tools.putValue("useraccount", etPhone.getText().toString().trim());
        tools.putValue("token", obj.optString("token"));
        // A new session: the re-login prompt may show again.
        tools.putValue("is_code", "");
        tools.putValue("save_boolean", true);
        if (data.has("saleGoodIds") && data.optJSONArray("saleGoodIds") != null) {
            tools.putValue("saleGoodIds", data.optJSONArray("saleGoodIds").toString());
        } else {
            tools.putValue("saleGoodIds", "[]");
        }
        UserUtis.saveUserInfo(data);
        EventManager.getInstance().notify("", BaseDataInitService.INIT_ALL);
        if (getIntent().hasExtra("institute")) {
            setResult(RESULT_OK);
        } else {
            startActivtyHospital(this, data.optInt("loginNextPage"));
        }
        finish();
    }

    @Override
    public void onRequestSucesss(int type, JSONObject obj) {
        if (type == LOGIN_PHONE) {
            startActivtyHospital(obj);
        }
    }

    @Override
    public void onRequestErro(String msg, int type) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onRequestFail(int type) {
    }

    @Override
    protected void onDestroy() {
        EventManager.getInstance().unRegisterListener(wxListener);
        mPresenter.detachView();
        super.onDestroy();
    }
}
