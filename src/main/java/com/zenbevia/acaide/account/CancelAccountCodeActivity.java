/*
 * Second step of closing the account: sends a verification code to the stored mobile number, then
 * submits that code together with the reason chosen earlier. The "webDate" extra carries the
 * reason. The 60-second CountDownTimer starts only after the code request succeeds, and its
 * onFinish enables the "get code" text again. Both requests come back through the RequestInterface
 * callbacks and are told apart by request code. After a successful cancellation the stored login
 * data is cleared and the task is replaced by LoginPhoneActivity.
 */
package com.zenbevia.acaide.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.CancelAccountCodeActivityBinding;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.RSAUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.vo.WebDate;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.MD5;

/**
 * 注销账号第二步：向绑定手机发验证码，填写后提交注销；成功后清除登录信息回到登录页
 */
public class CancelAccountCodeActivity extends BaseFragmentActivity implements RequestInterface, View.OnClickListener {
    /**
     * Request codes that route replies in the callbacks: CODE_SUCESS is the code send and
     * CANCEL_SUCESS the cancellation.
     */
    private static final int CODE_SUCESS = 0x311, CANCEL_SUCESS = 0x312;
    /** 注销账号的验证码场景 */
    private static final String SCENETYPE = "3";
    CancelAccountCodeActivityBinding binding;
    WebDate webDate;
    /**
     * Never null, because getNotNullStr replaces a missing stored value, so the length check in
     * onClick cannot throw.
     */
    String mobile;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.cancel_account_code_activity);
        binding.commontopview.init(this);
        binding.commontopview.setTitle("注销账号");
        // Null when the caller passed no extra; cancelAccount then sends no reason fields.
        webDate = (WebDate) getIntent().getSerializableExtra("webDate");
        mobile = AbStrUtil.getNotNullStr(tools.getValue("mobile"));
        binding.tvPhone.setText("验证码将发送至：" + AbStrUtil.conterPhone(mobile));
        binding.tvGetCode.setOnClickListener(this);
        binding.btnSubmit.setOnClickListener(this);
        // Counts 60 s in 1 s ticks. With 59400 ms remaining, integer division makes the label read
        // "59秒后重发".
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.tvGetCode.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                binding.tvGetCode.setText("重新发送");
                binding.tvGetCode.setEnabled(true);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                // Only the length is checked, so an empty number (length 0) is rejected here too.
                if (mobile.length() != 11) {
                    ToastUtils.showToast(this, "手机号码不正确");
                    return;
                }
                sendCode();
                break;
            case R.id.btn_submit:
                // Because of trim, a code made only of spaces counts as empty.
                String code = binding.etCode.getText().toString().trim();
                if (AbStrUtil.isEmpty(code)) {
                    ToastUtils.showToast(this, "请输入验证码");
                    return;
                }
                cancelAccount(code);
                break;
        }
    }

    private void sendCode() {
        JSONObject dataobj = new JSONObject();
        try {
            // The number is sent RSA-encrypted. The "code" field holds an MD5 digest of the plain
            // number joined to a fixed suffix, and both are built from the same mobile value.
            dataobj.put("mobile", RSAUtil.getEncryptStr(mobile));
            dataobj.put("sceneType", SCENETYPE);
            dataobj.put("code", MD5.md5(mobile + "|API_SALT_PLACEHOLDER"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Disabling the label stops repeat sends while the request is pending. The error and
        // failure callbacks, or the timer's onFinish, enable it again.
        binding.tvGetCode.setEnabled(false);
        binding.tvGetCode.setText("获取中...");
        MainBizImpl.getInstance().onComomReq(this, CODE_SUCESS, dataobj, "common/sendValidCodeWithEncryption");
    }

    private void cancelAccount(String code) {
        JSONObject dataobj = new JSONObject();
        try {
            dataobj.put("userId", tools.getValue("user_id"));
            dataobj.put("mobile", RSAUtil.getEncryptStr(mobile));
            dataobj.put("verifycode", code);
            // The reason fields are optional in this request and are added only when a WebDate was
            // passed in.
            if (webDate != null) {
                dataobj.put("reasonId", webDate.getId());
                dataobj.put("reason", webDate.getName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only this request shows the progress dialog; sendCode uses the label text instead,
        // though every callback still calls dismissdialog.
        showprocessdialog();
        MainBizImpl.getInstance().onComomReq(this, CANCEL_SUCESS, dataobj, "user/cancelAccount");
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
        dismissdialog();
        switch (requestCode) {
            case CODE_SUCESS:
                // The countdown begins only once the server has accepted the send, so a failed
                // send never locks the label for a minute.
                timer.start();
                ToastUtils.showToast(this, jsonObject.optString("msg"));
                break;
            case CANCEL_SUCESS:
                ToastUtils.showToast(this, "账号已注销");
                // Stored login data is cleared before the login page starts, so that page does not
                // see the old session.
                UserUtis.clearEditorRes(this);
                Intent intent = new Intent(this, LoginPhoneActivity.class);
                // NEW_TASK together with CLEAR_TASK drops every existing activity, so Back cannot
                // return into the cancelled account.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, msg);
        // Only a failed code send resets the label; a failed cancellation leaves the form as it is
        // for another try.
        if (requestCode == CODE_SUCESS) {
            binding.tvGetCode.setText("重新发送");
            binding.tvGetCode.setEnabled(true);
        }
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
        if (requestCode == CODE_SUCESS) {
            binding.tvGetCode.setText("重新发送");
            binding.tvGetCode.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops ticks from touching the binding after the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
