/*
 * Screen for inviting colleagues into the user's hospital. The tip text names the stored hospital.
 * The contact button opens ContactActivity, the share button opens the base class share dialog
 * with INVITE_URL, and the enter button clears the task and starts MainActivity.
 */
package com.zenbevia.acaide.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.CommonTopView;

/**
 * 邀请同事：邀请手机联系人、分享邀请链接；注册完成后进入时（isRign）可直接进入工作间
 */
public class InvitedActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Link placed in the share dialog opened by the share button.
     */
    public static final String INVITE_URL = "https://share.example/download/app.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invited_activity);
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle("邀请同事");
        // When no hospital name is stored, the name is left out of the tip instead of being shown.
        String hosName = tools.getValue("hospital_name");
        ((TextView) findView(R.id.tv_tips)).setText("邀请同事加入" + (AbStrUtil.isEmpty(hosName) ? "" : hosName) + "，一起做好感控工作");
        findView(R.id.btn_contact).setOnClickListener(this);
        findView(R.id.btn_share).setOnClickListener(this);
        findView(R.id.btn_enter).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_contact:
                startActivity(new Intent(this, ContactActivity.class));
                break;
            case R.id.btn_share:
                // The inviter name is joined as tools returns it, while the hospital name goes
                // through getNotNullStr.
                showShareDialog("邀请同事", tools.getValue("name") + "邀请您加入" + AbStrUtil.getNotNullStr(tools.getValue("hospital_name")), INVITE_URL, "", false);
                break;
            case R.id.btn_enter:
                Intent intent = new Intent(this, MainActivity.class);
                // Clears the back stack so the main screen becomes the root of the new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }
}
