/*
 * Resets an account password with an SMS code: the phone number comes from the intent or from
 * stored values and is only displayed, never typed. Tapping the code button posts the encrypted
 * number to common/sendValidCodeWithEncryption; on success a 60-second TimeCount keeps the button
 * locked and counts down, while an error or failure turns it back into an enabled "重新发送". The
 * submit button is enabled only while both the code and the new password are non-empty. Submit
 * validates the inputs and posts the number, the RSA-encrypted password and the code to
 * user/updateUserPasswordV2. Replies come back through the request callbacks, told apart by
 * CODE_SUCESS and REGSTER_SUCESS.
 */
package com.zenbevia.acaide.account;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenbevia.base.BaseServerActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.KeyBordUtils;
import com.zenbevia.utils.PhoneFormat;
import com.zenbevia.utils.RSAUtil;
import com.zenbevia.utils.RegexUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.ClearableEditText;
import com.zenbevia.view.CommonTopView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.MD5;

/**
 * 找回密码
 */

public class FindPasswordActivity extends BaseServerActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private ClearableEditText edtMsgCode, edtNewPass;
    private TextView btnMsgCode;
    /**
     * Request type codes passed to onComomReq and matched again in the result callbacks.
     */
    private static final int CODE_SUCESS = 256;
    private static final int REGSTER_SUCESS = 0x102;
    /**
     * vfcode and password are read from the fields only when submit is tapped.
     */
    private String registerphone, vfcode = "", password;
    private static final String SCENETYPE = "2";
    private CheckBox cbSeepsw;
    private TimeCount time;
    private Button nextRetrievePassword;
    CommonTopView topview;
    TextView title;
    private TextView phoneHasRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_findpassword);
        initView();
    }

    private void initView() {
        // 60000 ms in 1000 ms steps gives 60 ticks before onFinish.
        time = new TimeCount(60000, 1000);
        btnMsgCode = (TextView) findViewById(R.id.btn_msg_code);
        btnMsgCode.setOnClickListener(this);
        cbSeepsw = (CheckBox) findViewById(R.id.cb_seepsw);
        cbSeepsw.setOnClickListener(this);
        title = (TextView) findView(R.id.title);
        phoneHasRegister = (TextView) findView(R.id.userName);
        edtMsgCode = (ClearableEditText) findView(R.id.edt_msg_code);
        edtMsgCode.requestFocus();
        // Either extra hides the number label; registerphone is still filled in below.
        if (getIntent().hasExtra("type") || getIntent().hasExtra("NoPassWord")) {
            phoneHasRegister.setVisibility(View.GONE);
        }
        String str = "";
        // Number source in priority order: the "mobile" extra, then the stored "mobile", then the
        // stored "useraccount", or empty if none exists.
        if (getIntent().hasExtra("mobile")) {
            str = getIntent().getStringExtra("mobile");
        } else if (!AbStrUtil.isEmpty(tools.getValue("mobile"))) {
            str = tools.getValue("mobile");
        } else {
            str = AbStrUtil.getNotNullStr(tools.getValue("useraccount"));
        }
        registerphone = str;
        PhoneFormat.onTextChanged344(phoneHasRegister, str);
        nextRetrievePassword = (Button) findViewById(R.id.sumbmit);
        nextRetrievePassword.setOnClickListener(this);
        edtNewPass = (ClearableEditText) findView(R.id.password);
        // An optional "title_name" extra replaces both the title and the submit button's label.
        if (!AbStrUtil.isEmpty(getIntent().getStringExtra("title_name"))) {
            title.setText(getIntent().getStringExtra("title_name"));
            nextRetrievePassword.setText(getIntent().getStringExtra("title_name"));
        }
        edtNewPass.setOnFocusChangeListener(FindPasswordActivity.this);
        topview = (CommonTopView) findView(R.id.topview);
        topview.init(this);
        edtNewPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only when this field and edtMsgCode are both non-empty; the
                // watcher on edtMsgCode below checks the reverse, so typing in either field
                // refreshes the state.
                boolean hasPhone = false;
                if (!AbStrUtil.isEmpty(s.toString()) && !AbStrUtil.isEmpty(edtMsgCode.getPhoneText())) {
                    hasPhone = true;
                }
                nextRetrievePassword.setBackgroundResource(hasPhone ? R.drawable.sharp_but : R.drawable.button_login_nol);
                nextRetrievePassword.setEnabled(hasPhone);
            }
        });
        edtMsgCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasPhone = false;
                if (!AbStrUtil.isEmpty(s.toString()) && !AbStrUtil.isEmpty(edtNewPass.getPhoneText())) {
                    hasPhone = true;
                }
                nextRetrievePassword.setBackgroundResource(hasPhone ? R.drawable.sharp_but : R.drawable.button_login_nol);
                nextRetrievePassword.setEnabled(hasPhone);
            }
        });
    }

    @Override
    public void onClick(View v) {
        String prirevew;
        switch (v.getId()) {
            case R.id.btn_msg_code://发送验证码
                // Only the length is checked here; for example, a 10-digit stored number is
                // refused before any request is sent.
                if (registerphone.length() != 11) {
                    ToastUtils.showToast(FindPasswordActivity.this, "手机号码只能为11位");
                    return;
                }
                sendverificationinit();
                // Disabled at once to block repeat taps while the request is pending; an error, a
                // failure or the timer's end re-enables it.
                btnMsgCode.setEnabled(false);
                break;
            case R.id.cb_seepsw://看密码
                prirevew = edtNewPass.getText().toString().trim();
                // Switches between plain and masked text; setSelection puts the cursor back at the
                // end of the trimmed text.
                if (cbSeepsw.isChecked()) {
                    edtNewPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edtNewPass.setSelection(prirevew.length());
                } else {
                    edtNewPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edtNewPass.setSelection(prirevew.length());
                }
                break;
            case R.id.sumbmit:
                vfcode = edtMsgCode.getText().toString().trim();
                password = edtNewPass.getText().toString().trim();
                // showprocessdialog runs only once every check has passed.
                if (checkRegisterInfo()) {
                    showprocessdialog();
                    Register();
                }
                break;
        }
    }

    /**
     * Checks run in order and the first failure toasts and stops; for example, the password
     * "12345" fails the length check before the regex is tried.
     */
    private boolean checkRegisterInfo() {
        if (AbStrUtil.isEmpty(registerphone)) {
            ToastUtils.showToast(FindPasswordActivity.this, "请输入手机号码");
            return false;
        } else if (registerphone.length() != 11) {
            ToastUtils.showToast(FindPasswordActivity.this, "手机号码不正确");
            return false;
        } else if (AbStrUtil.isEmpty(vfcode)) {
            ToastUtils.showToast(FindPasswordActivity.this, "请输入验证码");
            return false;
        } else if (AbStrUtil.isEmpty(password)) {
            ToastUtils.showToast(FindPasswordActivity.this, "请设置密码");
            return false;
        } else if (password.length() < 6) {
            ToastUtils.showToast(this, getString(R.string.str_the_password_length));
            return false;
        } else if (!RegexUtils.isPassword(password)) {
            ToastUtils.showToast(this, getString(R.string.the_password_is_too_simple));
            return false;
        } else
            return true;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.password:
                // The show-password checkbox is visible only while the password field has focus.
                cbSeepsw.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    private void Register() {
        JSONObject dataobj = new JSONObject();
        try {
            dataobj.put("userName", registerphone);
            // Only the password is RSA-encrypted here; the number and the SMS code go as typed.
            dataobj.put("userPwd", RSAUtil.getEncryptStr(password));
            dataobj.put("code", vfcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("1111", WebUrl.RESETPASSWORD);
        // The reply arrives under REGSTER_SUCESS.
        MainBizImpl.getInstance().onComomReq(FindPasswordActivity.this, REGSTER_SUCESS, dataobj, "user/updateUserPasswordV2");
    }


    private void sendverificationinit() {
        JSONObject dataobj = new JSONObject();
        try {
            // The number is RSA-encrypted, and the "code" field is an MD5 digest of the number
            // joined to a fixed suffix, not the SMS code.
            dataobj.put("mobile", RSAUtil.getEncryptStr(registerphone));
            dataobj.put("sceneType", SCENETYPE);
            dataobj.put("code", MD5.md5(registerphone + "|API_SALT_PLACEHOLDER"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("1111", WebUrl.CODE_URL);
        MainBizImpl.getInstance().onComomReq(this, CODE_SUCESS, dataobj, "common/sendValidCodeWithEncryption");
        // "获取中..." stays until the reply; the countdown starts only on success.
        btnMsgCode.setText("获取中...");
    }


    private void setCodeResult(JSONObject jsonObject) {
        Log.i("11111", jsonObject + "");
        ToastUtils.showToast(mcontext, jsonObject.optString("msg"));
    }

    private void setRgisterResult(JSONObject jsonObject) {
        // Cancelling before finish keeps the timer from updating btnMsgCode after the screen
        // closes.
        time.cancel();
        finish();
        ToastUtils.showToast(mcontext, jsonObject.optString("msg"));
    }

    @Override
    public void onRequestSucesss(int type, JSONObject jsonObject) {
        switch (type) {
            case REGSTER_SUCESS:

                setRgisterResult(jsonObject);
                break;
            case CODE_SUCESS:
                dismissdialog();
                // Starts the 60-second lock only after the server accepted the code request.
                time.start();
                setCodeResult(jsonObject);
                break;
        }
    }

    @Override
    public void onRequestErro(String prompt, int type) {
        // Every error toasts the prompt; only a code-request error also restores the resend button
        // and stops the timer.
        super.onRequestErro(prompt, type);
        ToastUtils.showToast(this, prompt);
        if (type != CODE_SUCESS) {
            return;
        }
        SpannableStringBuilder style = new SpannableStringBuilder("重新发送");
        // Span 0 to 4 colours all four characters of "重新发送".
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#26b4ff")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnMsgCode.setText(style);
        btnMsgCode.setEnabled(true);
        time.cancel();
    }

    @Override
    public void onRequestFail(int type) {
        // A failed code request resets the button without a toast; any other failed request only
        // shows the network toast.
        switch (type) {
            case CODE_SUCESS:
                time.cancel();
                SpannableStringBuilder style = new SpannableStringBuilder("重新发送");
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#26b4ff")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                btnMsgCode.setText(style);
                btnMsgCode.setEnabled(true);
                break;
            default:
                ToastUtils.showToast(mcontext, "网络不顺畅，请稍后再试");
                break;
        }
    }

    /**
     * Countdown bound to btnMsgCode: each tick re-disables the button and shows the seconds left,
     * and onFinish turns it back into an enabled resend button.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            SpannableStringBuilder style = new SpannableStringBuilder("重新发送");
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#26b4ff")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            btnMsgCode.setText(style);
            btnMsgCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnMsgCode.setEnabled(false);
            // For example, 45300 ms left gives 45 seconds in the R.string.second_num format,
            // followed by "后重发验证码".
            String prompt = String.format(getString(R.string.second_num), millisUntilFinished / 1000) + "后重发验证码";
            SpannableStringBuilder style = new SpannableStringBuilder(prompt);
            // The blue span runs up to and including the first "后" and the gray span from that
            // character to the end, so the two overlap on that one character.
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#26b4ff")), 0, prompt.indexOf("后") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.GRAY), prompt.indexOf("后"), prompt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            btnMsgCode.setText(style);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is passed to KeyBordUtils.onViewDispatch along with super's result,
        // btnMsgCode, and the ids of the number, password and code views.
        return KeyBordUtils.onViewDispatch(this, ev, super.dispatchTouchEvent(ev), new View[]{btnMsgCode}, new int[]{
                R.id.userName,
                R.id.password,
                R.id.edt_msg_code,
        });
    }
}
