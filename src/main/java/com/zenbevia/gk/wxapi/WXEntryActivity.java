package com.zenbevia.gk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's answer comes back here (the SDK opens <package>.wxapi.WXEntryActivity). An agreed
 * authorisation (SendAuth) is handed on as the "wx_author_suc" event with the response, whose code
 * the login screen and 账户与安全 exchange for the WeChat user; other answers just close.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (MyAppliaction.getWxApi() == null) {
            MyAppliaction.getInstance().registToWX();
        }
        if (!MyAppliaction.getWxApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventManager.getInstance().notify(resp, "wx_author_suc");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                ToastUtils.showToast(this, "您拒绝了微信授权");
            } else {
                ToastUtils.showToast(this, "已取消微信授权");
            }
        }
        finish();
    }
}
