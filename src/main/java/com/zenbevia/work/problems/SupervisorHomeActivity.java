package com.zenbevia.work.problems;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.task.statistics.DataStatisticsActivity;

/**
 * The supervision book ("督导本", old version): record a problem, the problems waiting for me, and
 * the feedback statistics. Extras toolsId and toolCode name the tool the book belongs to; isDepart 1
 * means it was opened from my unit.
 */
public class SupervisorHomeActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.supervisor_home_activity);
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle("督导本");
        findView(R.id.tv_book).setVisibility(View.GONE);
        findView(R.id.tv_add).setOnClickListener(this);
        findView(R.id.tv_remind).setOnClickListener(this);
        findView(R.id.tv_statistics).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_add:
                intent = new Intent(this, ProblemPrepairActivity.class);
                intent.putExtra("isOpen", false);
                startActivity(intent);
                break;
            case R.id.tv_remind:
                intent = new Intent(this, ProblemRemindActivity.class);
                intent.putExtra("toolsShort", getIntent().getStringExtra("toolCode"));
                startActivity(intent);
                break;
            case R.id.tv_statistics:
                startActivity(new Intent(this, DataStatisticsActivity.class));
                break;
        }
    }
}
