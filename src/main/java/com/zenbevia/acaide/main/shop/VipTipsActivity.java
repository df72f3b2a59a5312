/*
 * Fills the about screen with a title from str_about, the app name with its installed version, and
 * the service number as a line that can be tapped.
 */
package com.zenbevia.acaide.main.shop;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;

/**
 * 关于：应用名称、版本、简介和客服电话（点击拨打）
 */
public class VipTipsActivity extends BaseFragmentActivity {
    /**
     * One constant is used both for the text shown and for the number dialled, so the two cannot
     * differ.
     */
    public static final String SERVICE_PHONE = "400-000-0000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_tips_activity);
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle(getString(R.string.str_about));
        // Stays empty if the package lookup fails, which leaves just "<app name> V".
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findView(R.id.tv_version)).setText(getString(R.string.app_name) + " V" + (versionName == null ? "" : versionName));
        TextView tvPhone = findView(R.id.tv_phone);
        tvPhone.setText("客服电话：" + SERVICE_PHONE);
        // A tap passes the number to onTell, which comes from the base activity.
        tvPhone.setOnClickListener(v -> onTell(SERVICE_PHONE));
    }
}
