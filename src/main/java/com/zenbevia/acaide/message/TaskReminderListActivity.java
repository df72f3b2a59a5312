/*
 * Shows a single task reminder that arrives as the Parcelable extra msgData; nothing is loaded
 * from the server. Every missing text field goes through AbStrUtil.getNotNullStr and shows as an
 * empty string, so a partly filled reminder still displays.
 */
package com.zenbevia.acaide.message;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.MessageDetailListVo;

/**
 * A task reminder (extra msgData): the task, who set it, its range and open time. "去完成" opens the
 * task's page when it has one; either button closes with RESULT_OK, which closes the message list too.
 */
public class TaskReminderListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_reminder_activity);
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle("任务提醒");
        MessageDetailListVo.DataBean.MsgDataBean msgData = getIntent().getParcelableExtra("msgData");
        // Without msgData the screen closes at once; the return stops the rest of onCreate from
        // using a null reminder.
        if (msgData == null) {
            finish();
            return;
        }
        ((TextView) findView(R.id.tv_title)).setText(AbStrUtil.getNotNullStr(msgData.getTaskName()));
        ((TextView) findView(R.id.tv_type)).setText(AbStrUtil.getNotNullStr(msgData.getTaskTypeCN()) + "  " + AbStrUtil.getNotNullStr(msgData.getTaskRangCN()));
        ((TextView) findView(R.id.tv_content)).setText(AbStrUtil.getNotNullStr(msgData.getAddUserNameCN()) + " " + AbStrUtil.getNotNullStr(msgData.getMsgContent()));
        ((TextView) findView(R.id.tv_time)).setText(AbStrUtil.isEmpty(msgData.getBeginTimeStr()) ? "" : msgData.getBeginTimeStr() + " 至 " + AbStrUtil.getNotNullStr(msgData.getEndTimeStr()));
        findView(R.id.btn_know).setOnClickListener(v -> {
            // RESULT_OK is set before finish so the caller receives it.
            setResult(RESULT_OK);
            finish();
        });
        findView(R.id.btn_go).setOnClickListener(v -> {
            // WebMainActivity opens only for a non-empty openUrl; without one, btn_go behaves
            // exactly like btn_know.
            if (!AbStrUtil.isEmpty(msgData.getOpenUrl())) {
                Intent intent = new Intent(this, WebMainActivity.class);
                intent.putExtra("url", msgData.getOpenUrl());
                startActivity(intent);
            }
            // The result is set whether or not a page was opened, and finish comes after
            // startActivity, so the web page opens while this screen closes.
            setResult(RESULT_OK);
            finish();
        });
    }
}
