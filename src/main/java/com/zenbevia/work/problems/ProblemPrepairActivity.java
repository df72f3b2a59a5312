package com.zenbevia.work.problems;

import android.content.Intent;
import android.os.Bundle;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.work.problems_xh.ProblemProgressXHAcivity;

/**
 * Starts recording a new problem in the supervision book: with the new book (isPdcaVersion 1) the
 * PDCA flow opens on a new record of the tool (extras toolCode, toolsId), otherwise the old problem
 * flow opens on its discover page. This screen closes once the flow is open.
 */
public class ProblemPrepairActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        if (tools.getValue_int("isPdcaVersion") == 1) {
            ProblemDataXhVo vo = new ProblemDataXhVo();
            vo.setToolsId(getIntent().getIntExtra("toolsId", 0));
            intent = new Intent(this, ProblemProgressXHAcivity.class);
            intent.putExtra("data", vo);
            intent.putExtra("toolCode", getIntent().getStringExtra("toolCode"));
        } else {
            intent = new Intent(this, ProblemProgressAcivity.class);
        }
        intent.putExtra("isOpen", getIntent().getBooleanExtra("isOpen", false));
        startActivity(intent);
        finish();
    }
}
