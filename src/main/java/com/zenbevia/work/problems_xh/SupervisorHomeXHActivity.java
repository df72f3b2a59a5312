/*
 * A menu screen with four entries, and a tap on any of them opens another screen. The record entry
 * and the waiting-problems entry pass on the tool values that came with this screen's own launch
 * intent. The book and statistics entries open their screens with no extras. If the launch intent
 * lacks toolCode or toolsId, the first two targets receive null and 0.
 */
package com.zenbevia.work.problems_xh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.problemBook.PorblemBookActivity;
import com.zenbevia.work.problems.ProblemPrepairActivity;
import com.zenbevia.work.task.statistics.xh.DataStatisticsXhActivity;

/**
 * The supervision book of the PDCA version ("督导本"): record a problem, the problems waiting for
 * me, the problem book and the statistics. Extras toolsId and toolCode name the tool; isDepart 1
 * means it was opened from my unit.
 */
public class SupervisorHomeXHActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.supervisor_home_activity);
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle("督导本");
        // Registering this activity as listener for all four entries sends every tap through the
        // id switch in onClick.
        findView(R.id.tv_add).setOnClickListener(this);
        findView(R.id.tv_remind).setOnClickListener(this);
        findView(R.id.tv_book).setOnClickListener(this);
        findView(R.id.tv_statistics).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The choice is made by view id; a click from any view not listed here does nothing.
        switch (v.getId()) {
            case R.id.tv_add:
                intent = new Intent(this, ProblemPrepairActivity.class);
                // The record screen gets isOpen false and the tool code under the key toolCode.
                intent.putExtra("isOpen", false);
                intent.putExtra("toolCode", getIntent().getStringExtra("toolCode"));
                intent.putExtra("toolsId", getIntent().getIntExtra("toolsId", 0));
                startActivity(intent);
                break;
            case R.id.tv_remind:
                intent = new Intent(this, ProblemRemindXhActivity.class);
                // The same toolCode value goes out here under the key toolsShort, so the two
                // target screens read it by different names.
                intent.putExtra("toolsShort", getIntent().getStringExtra("toolCode"));
                intent.putExtra("toolsId", getIntent().getIntExtra("toolsId", 0));
                startActivity(intent);
                break;
            case R.id.tv_book:
                startActivity(new Intent(this, PorblemBookActivity.class));
                break;
            case R.id.tv_statistics:
                startActivity(new Intent(this, DataStatisticsXhActivity.class));
                break;
        }
    }
}
