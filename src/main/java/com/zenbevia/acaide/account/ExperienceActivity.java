/*
 * Sends one application record asking for full-feature access, then closes on success. The button
 * calls apply, which posts the stored user and hospital ids with fixed event and channel values to
 * user/addApplicationRecord. A success reply shows the server's "msg" and finishes the screen;
 * error and failure only show a toast, so the user can tap again.
 */
package com.zenbevia.acaide.account;

import android.os.Bundle;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请体验完整功能：提交体验申请记录，由客服联系开通
 */
public class ExperienceActivity extends BaseFragmentActivity implements RequestInterface {
    /** 体验页发起的申请事件 */
    private static final int EXPERIENCE_EVENT = 1;
    /**
     * The only request code sent from this screen, which is why onRequestSucesss does not check
     * it.
     */
    private static final int APPLY_SUCESS = 0x341;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.experience_activity);
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle("申请体验");
        findView(R.id.btn_apply).setOnClickListener(v -> apply());
    }

    private void apply() {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", tools.getValue("user_id"));
            params.put("comId", tools.getValue("hospital"));
            // The event and the channel are both fixed at 1 for every application sent from this
            // screen.
            params.put("applicationEvent", EXPERIENCE_EVENT);
            params.put("applicationChannel", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showprocessdialog();
        MainBizImpl.getInstance().onComomReq(this, APPLY_SUCESS, params, "user/addApplicationRecord");
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
        dismissdialog();
        // finish runs after any success reply, whatever its message says.
        ToastUtils.showToast(this, jsonObject.optString("msg"));
        finish();
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }
}
