/*
 * Changes the phone number bound to the account. Each click reads the new number from the field
 * and checks it before either request is sent. sendCode asks for a code to be sent to the new
 * number and, on success, starts a 60-second resend countdown; updateMobile submits the number and
 * code to user/updateMobile. The stored "mobile" value is replaced only after that succeeds, so
 * the old number stays the comparison base until then.
 */
package com.zenbevia.acaide.account;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.RSAUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.ClearableEditText;
import com.zenbevia.view.CommonTopView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.MD5;

/**
 * 更换绑定手机：向新号码发验证码，验证后改绑并保存新号码
 */
public class SwitchPhoneActivity extends BaseFragmentActivity implements RequestInterface, View.OnClickListener {
    /**
     * Request codes that the shared callbacks switch on.
     */
    private static final int CODE_SUCESS = 0x321, UPDATE_SUCESS = 0x322;
    /** 更换手机的验证码场景 */
    private static final String SCENETYPE = "4";
    private ClearableEditText etPhone;
    private EditText etCode;
    private TextView tvGetCode;
    /**
     * Set at the start of each click, so the number submitted is whatever the field holds at that
     * moment, which need not be the one the code was sent to.
     */
    private String newPhone;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.switch_phone_activity);
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle("更换手机号");
        ((TextView) findView(R.id.tv_old_phone)).setText("当前手机号：" + AbStrUtil.conterPhone(tools.getValue("mobile")));
        etPhone = findView(R.id.et_phone);
        etCode = findView(R.id.et_code);
        tvGetCode = findView(R.id.tv_get_code);
        Button btnSubmit = findView(R.id.btn_submit);
        tvGetCode.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // Counts 60 s in 1 s ticks. With 30500 ms left, the label reads "30秒后重发".
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                tvGetCode.setText("重新发送");
                tvGetCode.setEnabled(true);
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Read before the switch so checkPhone sees the current field text for both buttons.
        newPhone = etPhone.getPhoneText().trim();
        switch (v.getId()) {
            case R.id.tv_get_code:
                if (!checkPhone()) return;
                sendCode();
                break;
            case R.id.btn_submit:
                if (!checkPhone()) return;
                String code = etCode.getText().toString().trim();
                if (AbStrUtil.isEmpty(code)) {
                    ToastUtils.showToast(this, "请输入验证码");
                    return;
                }
                updateMobile(code);
                break;
        }
    }

    /**
     * Rejects an empty number, any length other than 11, and the number already stored. A 10-digit
     * input, for example, fails the second test.
     */
    private boolean checkPhone() {
        if (AbStrUtil.isEmpty(newPhone)) {
            ToastUtils.showToast(this, "请输入新手机号码");
            return false;
        } else if (newPhone.length() != 11) {
            ToastUtils.showToast(this, "手机号码不正确");
            return false;
        } else if (newPhone.equals(tools.getValue("mobile"))) {
            ToastUtils.showToast(this, "新手机号与当前手机号相同");
            return false;
        }
        return true;
    }

    private void sendCode() {
        JSONObject dataobj = new JSONObject();
        try {
            dataobj.put("mobile", RSAUtil.getEncryptStr(newPhone));
            dataobj.put("sceneType", SCENETYPE);
            // Same request shape as the code send in the cancel flow: the encrypted number, scene
            // "4", and an MD5 digest of the plain number joined to a fixed suffix.
            dataobj.put("code", MD5.md5(newPhone + "|API_SALT_PLACEHOLDER"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stays disabled until a failure callback or the countdown's onFinish enables it again.
        tvGetCode.setEnabled(false);
        tvGetCode.setText("获取中...");
        MainBizImpl.getInstance().onComomReq(this, CODE_SUCESS, dataobj, "common/sendValidCodeWithEncryption");
    }

    private void updateMobile(String code) {
        JSONObject dataobj = new JSONObject();
        try {
            dataobj.put("userId", tools.getValue("user_id"));
            dataobj.put("mobile", RSAUtil.getEncryptStr(newPhone));
            dataobj.put("verifycode", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showprocessdialog();
        MainBizImpl.getInstance().onComomReq(this, UPDATE_SUCESS, dataobj, "user/updateMobile");
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
        dismissdialog();
        switch (requestCode) {
            case CODE_SUCESS:
                // The countdown starts only after a successful send, so the resend label stays
                // usable when a send fails.
                timer.start();
                ToastUtils.showToast(this, jsonObject.optString("msg"));
                break;
            case UPDATE_SUCESS:
                // The stored number is updated only on confirmed success, so later checks compare
                // against the new number.
                tools.putValue("mobile", newPhone);
                ToastUtils.showToast(this, "手机号已更换");
                finish();
                break;
        }
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, msg);
        // A failed update leaves the label alone, since it may still be counting down.
        if (requestCode == CODE_SUCESS) {
            tvGetCode.setText("重新发送");
            tvGetCode.setEnabled(true);
        }
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
        if (requestCode == CODE_SUCESS) {
            tvGetCode.setText("重新发送");
            tvGetCode.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops ticks from updating the label after the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
