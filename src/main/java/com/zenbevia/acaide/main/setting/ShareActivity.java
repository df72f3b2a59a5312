/*
 * Shows a QR code for the app's download page, with the launcher icon inside it, and lets the top
 * bar's right button open a share dialog. onCreate sets the layout and calls initView, which draws
 * the code and hides ivChina.
 */
package com.zenbevia.acaide.main.setting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.CommonUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.view.QRCodeUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    CommonTopView topView;
    ImageView shareIv;
    ImageView ivChina;
    TextView tvShareDownload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        initView();
    }

    private void initView() {
        topView = findView(R.id.topView);
        shareIv = findView(R.id.share_iv);
        ivChina = findView(R.id.iv_china);
        tvShareDownload = findView(R.id.tv_share_download);
        tvShareDownload.setText("分享，下载" + getString(com.umeng.R.string.app_name));
        topView.init(this);
        topView.getRigthtView(this);
        // The code is 220 dp square, converted to pixels, and uses HmsScan's QR format.
        Bitmap bitmap = QRCodeUtil.generateCodeBtnClick("https://share.example/download/app.html", CommonUtils.dip2px(220), CommonUtils.dip2px(220),
                BitmapFactory.decodeResource(res, R.drawable.icon_launcher), HmsScan.QRCODE_SCAN_TYPE, 1);
        shareIv.setImageBitmap(bitmap);
        ivChina.setVisibility(View.GONE);
    }

    private void showShare(String title, String s, boolean isFront, String url) {
        // The inviter shown is the stored username when the stored name passes AbStrUtil.isEmail,
        // else the name; the hospital name is added only when isFront is true.
        showShareDialog(title, (AbStrUtil.isEmail(tools.getValue("name")) ? tools.getValue("username") : tools.getValue("name")) + "邀请您加入" + (isFront ? tools.getValue("hospital_name") : "") + getString(com.umeng.R.string.app_name), url, s, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightButton:
                // isFront is false here, so the invitation leaves out the hospital name.
                showShare("我的", "https://share.example/download/app.html", false, "我们在用" + getString(com.umeng.R.string.app_name) + "进行医院感控管理，快来加入吧！");
                break;
        }
    }
}
