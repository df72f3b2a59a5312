/*
 * Lets a user who arrived through a third-party login link it to a phone-number account: the user
 * requests an SMS code, may set a password, and submits a bind request. The third-party login
 * response arrives as the JSON string extra responsObj, which bind() extends with the phone,
 * encrypted password, code and openId before posting it. Both network calls go through MainBizImpl
 * with a request code, and the replies come back to onRequestSucesss, onRequestErro or
 * onRequestFail, which switch on that code. The code reply decides whether the password row is
 * shown, and the bind reply stores the session and user data and opens the next page.
 */
package com.zenbevia.acaide.account;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.utils.RSAUtil;
import com.zenbevia.utils.RegexUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.ClearableEditText;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.MD5;

/**
 * @function 微信登录绑定账号
 */
public class ThirdLoginBindActivity extends BaseActivity implements View.OnClickListener,
        RequestInterface, View.OnFocusChangeListener {

    private final int RC_CALL_PHONE = 10001;
    /**
     * Request code for the SMS-code call, used to route its callbacks back to the code-request
     * handling.
     */
    private final static int CODE_SUCESS = 256;
    /**
     * Code typed by the user, read at submit time and sent as verifycode.
     */
    private String vfcode = "";

    private static final String SCENETYPE = "0";
    private ClearableEditText phoneHasRegister;
    private TextView btnMsgCode;
    private ImageButton ibtBack;
    private ClearableEditText edtMsgCode;
    private Button nextRetrievePassword;
    /**
     * Trimmed phone number, refreshed on each code request and each submit, and shared by
     * validation, bind() and the code signature.
     */
    private String registerphone;
    private String password;
    /**
     * Request code for the bind call.
     */
    private static final int REGSTER_SUCESS = 258;
    private TextView telTv;
    /**
     * Password row, hidden at start and shown only when the code reply does not report isRegister
     * as 1; while it is visible, checkRegisterInfo also validates the password.
     */
    LinearLayout passWordLay;
    private ClearableEditText edtNewPass;
    private CheckBox cb_seepsw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.third_loginbind_activity);
        LocationUtils.setStatusBar(this, false, false);
        initView();
    }


    public void initView() {
        // A 60-second countdown that ticks once a second; it is started only after a code request
        // succeeds.
        time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
        btnMsgCode = (TextView) findView(R.id.btn_msg_code);
        btnMsgCode.setOnClickListener(this);
        phoneHasRegister = (ClearableEditText) findView(R.id.mobile);
        edtMsgCode = (ClearableEditText) findView(R.id.edt_msg_code);
        nextRetrievePassword = (Button) findView(R.id.sumbmit);
        telTv = (TextView) findView(R.id.telTv);
        ibtBack = (ImageButton) findView(R.id.ibt_back);
        ibtBack.setOnClickListener(this);
        telTv.setOnClickListener(this);
        nextRetrievePassword.setOnClickListener(this);

        nextRetrievePassword.setText("完成");

        edtNewPass = (ClearableEditText) findView(R.id.password);
        passWordLay = (LinearLayout) findView(R.id.linlayou_3);
        passWordLay.setVisibility(View.GONE);
        edtNewPass.setOnFocusChangeListener(this);
        cb_seepsw = (CheckBox) findView(R.id.cb_seepsw);
        cb_seepsw.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_msg_code:
                // The number must be exactly 11 characters after trimming, so a 10-digit entry is
                // rejected with a toast before any request is made.
                registerphone = phoneHasRegister.getPhoneText().trim();
                if (AbStrUtil.isEmpty(registerphone)) {
                    ToastUtils.showToast(ThirdLoginBindActivity.this, "请输入手机号码");
                    return;
                }
                if (registerphone.length() != 11) {
                    ToastUtils.showToast(this, "手机号码不正确");
                    return;
                }
                sendverificationinit();
                // Disabled at once so further taps cannot send another request; onFinish or the
                // failure callbacks enable it again.
                btnMsgCode.setEnabled(false);

                break;
            case R.id.ibt_back:
                finish();

                break;
            case R.id.sumbmit:
                // 已登录时不再绑定
                if (!AbStrUtil.isEmpty(tools.getValue("token"))) {
                    return;
                }
                // The bind goes ahead only when isFastClick(500) returns true, and the fields are
                // read again here because the user may have edited them after the code was sent.
                if (ClickUtils.isFastClick(500)) {
                    registerphone = phoneHasRegister.getPhoneText().toString().trim();
                    vfcode = edtMsgCode.getText().toString().trim();
                    password = edtNewPass.getText().toString().trim();
                    if (checkRegisterInfo()) {
                        // The progress dialog opened here is closed by whichever callback answers
                        // the bind.
                        showprocessdialog();
                        bind();
                    }
                }
                break;
            case R.id.telTv:
                onTell(telTv.getText().toString());
                break;
            case R.id.cb_seepsw://密码框的文本可见与不可见切换
                String str1 = edtNewPass.getText().toString().trim();
                if (cb_seepsw.isChecked()) {
                    edtNewPass.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    edtNewPass.setSelection(str1.length());
                } else {
                    edtNewPass.setTransformationMethod(
                            PasswordTransformationMethod
                                    .getInstance());
                    edtNewPass.setSelection(str1.length());
                }
                break;

        }


    }

    /**
     * 检查注册信息
     */
    private boolean checkRegisterInfo() {
        // Checks run in a fixed order and stop at the first failure with a single toast: phone,
        // then password only while its row is visible, then code. For example, an 11-digit phone
        // with a visible row and a 5-character password fails at the length check, and the code is
        // never examined.
        if (AbStrUtil.isEmpty(registerphone)) {
            ToastUtils.showToast(this, "请输入手机号码");
            return false;
        } else if (registerphone.trim().length() != 11) {
            ToastUtils.showToast(this, "手机号码不正确");
            return false;
        } else if (passWordLay.getVisibility() == View.VISIBLE) {
            if (AbStrUtil.isEmpty(password)) {
                ToastUtils.showToast(this, "请输入密码");
                return false;
            } else if (password.length() < 6) {
                ToastUtils.showToast(this, getString(R.string.str_the_password_length));
                return false;
            } else if (!RegexUtils.isPassword(password)) {
                ToastUtils.showToast(this, getString(R.string.the_password_is_too_simple));
                return false;
            }

        }
        if (AbStrUtil.isEmpty(vfcode)) {
            ToastUtils.showToast(this, "请输入验证码");
            return false;
        }
        return true;
    }


    /**
     * 绑定账号
     */
    private void bind() {
        JSONObject mParams = null;
        try {
            // Without the responsObj extra, the method returns before any request is made.
            if (!getIntent().hasExtra("responsObj")) {
                return;
            }
            // The third-party login response is the base object, so all of its fields are
            // forwarded and the puts below add to or overwrite them.
            mParams = new JSONObject(getIntent().getStringExtra("responsObj"));
            mParams.put("userName", registerphone.trim());
            // The password is RSA-encrypted through RSAUtil and is included even when the password
            // row was hidden.
            mParams.put("passWord", RSAUtil.getEncryptStr(password));
            mParams.put("appType", getIntent().getStringExtra("appType"));
            // accessToken is put again with its own value, while openId is copied from the
            // lowercase openid key, so the request carries both spellings.
            mParams.put("accessToken", mParams.getString("accessToken"));
            mParams.put("openId", mParams.getString("openid"));
            mParams.put("verifycode", vfcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The reply arrives in the callbacks under REGSTER_SUCESS.
        MainBizImpl.getInstance().onComomReq(this, REGSTER_SUCESS, mParams, "account/bindAccount");
    }


    /**
     * 获取验证码，code为MD5签名
     */
    private void sendverificationinit() {

        // The phone is sent RSA-encrypted, while code is the MD5 digest of the plain phone
        // followed by a pipe and a fixed suffix.
        JSONObject mParams = new JSONObject();
        try {
            mParams.put("mobile", RSAUtil.getEncryptStr(registerphone));
            mParams.put("sceneType", SCENETYPE);
            String code = MD5.md5(registerphone + "|SIGN_SALT_PLACEHOLDER");
            mParams.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, CODE_SUCESS, mParams, "common/sendValidCodeWithEncryption");
        // This label stays until the countdown's first tick or a failure callback replaces it.
        btnMsgCode.setText("获取中...");
    }


    /**
     * 定时器
     */
    private TimeCount time;

    @Override
    public void onDestroy() {
        time.cancel();
        super.onDestroy();
    }


    /**
     * Drives the resend button label: each tick shows the remaining seconds, and the finish
     * restores a clickable resend label.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            SpannableStringBuilder builder = new SpannableStringBuilder("重新发送");
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#26b4ff"));
            // A span end of 4 equals the length of the four-character label, so the whole label is
            // coloured.
            builder.setSpan(redSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            btnMsgCode.setText(builder);
            btnMsgCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btnMsgCode.setEnabled(false);
            // Seconds are the remaining milliseconds divided by 1000 with truncation, so 59400 ms
            // shows 59.
            String second = String.format(getString(R.string.second_num), millisUntilFinished / 1000) + "后重发验证码";
            SpannableStringBuilder builder = new SpannableStringBuilder(second);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(ThirdLoginBindActivity.this, R.color.top_color));
            // Text up to and including the first 后 gets the theme colour, and text from that 后 to
            // the end gets grey, so the two spans overlap on that one character.
            builder.setSpan(redSpan, 0, second.indexOf("后") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan color = new ForegroundColorSpan(Color.GRAY);
            builder.setSpan(color, second.indexOf("后"), second.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            btnMsgCode.setText(builder);

        }
    }

    /**
     * Posts the visibility change to passWordLay's queue: an isRegister of 1 keeps the password
     * row hidden, and any other value or a missing key shows it. The reply's msg is shown as a
     * toast straight away.
     */
    private void setCodeResult(final JSONObject data) {
        passWordLay.post(new Runnable() {
            @Override
            public void run() {
                if (data.optJSONObject("data").has("isRegister") && data.optJSONObject("data").optInt("isRegister", 0) == 1) {
                    passWordLay.setVisibility(View.GONE);
                } else {
                    passWordLay.setVisibility(View.VISIBLE);
                }
            }
        });
        ToastUtils.showToast(this, data.optString("msg"));
    }
    /**
     * 验证完成
     *
     * @param data
     */
    private void setRgisterResult(JSONObject data) {
        // Stores phone, password text, token and saleGoodIds before the next page opens; once the
        // token is stored, later submit taps return early.
        tools.putValue("useraccount", phoneHasRegister.getPhoneText());
        tools.putValue("password", AbStrUtil.getNotNullStr(edtNewPass.getPhoneText()));
        tools.putValue("token", data.optString("token"));
        JSONObject object = data.optJSONObject("data");
        // saleGoodIds falls back to an empty JSON array string when it is absent or not an array.
        if (object.has("saleGoodIds") && object.optJSONArray("saleGoodIds") != null) {
            tools.putValue("saleGoodIds", object.optJSONArray("saleGoodIds").toString());
        } else {
            tools.putValue("saleGoodIds", "[]");
        }
        // loginNextPage is 0 when missing and is passed on to startActivtyHospital.
        int loginNextPage = object.optInt("loginNextPage");
        UserUtis.saveUserInfo(object);
        startActivtyHospital(this, loginNextPage);
        finish();
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject data) {
        // The dialog is closed first, whatever the request code.
        dismissdialog(btnMsgCode);
        switch (requestCode) {
            case CODE_SUCESS://获取验证码
                // The countdown starts only on success, so the button stays disabled with the
                // fetching label until then.
                time.start();
                setCodeResult(data);
                break;
            case REGSTER_SUCESS:
                setRgisterResult(data);
                break;
        }

    }

    @Override
    public void onRequestErro(String errorMsg, int recode) {
        dismissdialog(btnMsgCode);
        ToastUtils.showToast(this, errorMsg);
        // Messages containing 绑定 also open a dialog in addition to the toast.
        if (errorMsg.contains("绑定")) {
            showWelcomedialog(this, "绑定失败", errorMsg, null);
        }
        // Only the code request resets the button; other errors stop here.
        if (recode != CODE_SUCESS) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder("重新发送");
        ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.top_color));
        builder.setSpan(redSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnMsgCode.setText(builder);
        btnMsgCode.setEnabled(true);
        // Cancelling stops any countdown still running from an earlier successful request.
        time.cancel();
    }

    @Override
    public void onRequestFail(int reqeustCode) {
        dismissdialog(btnMsgCode);
        switch (reqeustCode) {
            case CODE_SUCESS://获取验证码
                SpannableStringBuilder builder1 = new SpannableStringBuilder("重新发送");
                ForegroundColorSpan redSpan1 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.top_color));
                builder1.setSpan(redSpan1, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                btnMsgCode.setText(builder1);
                btnMsgCode.setEnabled(true);
                time.cancel();
                // Even when the code request fails, the typed phone is saved as useraccount.
                tools.putValue("useraccount", phoneHasRegister.getPhoneText().trim());
                break;
            case REGSTER_SUCESS:
                // Any bind failure that reaches this callback is shown as the phone already being
                // bound to another account.
                ToastUtils.showToast(this, "该手机号已绑定其它微信账号！");
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.password:
                // The visibility toggle is shown only while the password field has focus.
                cb_seepsw.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                break;
        }

    }
}
