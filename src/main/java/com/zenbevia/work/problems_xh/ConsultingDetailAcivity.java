/*
 * Consultation detail screen. It loads one PDCA record by the "id" extra and shows its unit,
 * creator and time, problems and state. The "btn_detail" button opens the full progress screen for
 * the loaded record. Callbacks for this activity's single request fill the views or show a toast
 * on failure.
 */
package com.zenbevia.work.problems_xh;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.ProblemMapsVo;

import org.json.JSONObject;

/**
 * 咨询详情: 已分享给感控科咨询方案的督导,显示问题与处理状态
 */
public class ConsultingDetailAcivity extends BaseFragmentActivity implements RequestInterface {
    TextView tvUnit;
    TextView tvTime;
    TextView tvProblems;
    TextView tvState;
    /**
     * Set only when a load succeeds; before that, the detail button does nothing.
     */
    ProblemDataXhVo problemDataXhVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consulting_detail_activity);
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle("咨询详情");
        tvUnit = findView(R.id.tv_unit);
        tvTime = findView(R.id.tv_time);
        tvProblems = findView(R.id.tv_problems);
        tvState = findView(R.id.tv_state);
        findView(R.id.btn_detail).setOnClickListener(v -> {
            // Guards against a tap before the response arrives, or after the record turned out to
            // be deleted.
            if (problemDataXhVo == null) return;
            Intent intent = new Intent(this, ProblemProgressXHAcivity.class);
            intent.putExtra("data", problemDataXhVo);
            startActivity(intent);
        });
        showprocessdialog();
        // A missing "id" extra becomes 0 and is still sent to the server.
        ProblemSeverXhUtils.getInstace().getPdcaFlowDetail(getIntent().getLongExtra("id", 0), this);
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        dismissdialog();
        // A response without "data" is treated as a deleted record: a toast is shown and the views
        // stay empty.
        if (json.optJSONObject("data") == null) {
            ToastUtils.showToast(this, "该记录已被删除!");
            return;
        }
        problemDataXhVo = (ProblemDataXhVo) GsonUtils.JsonToObject(json.optJSONObject("data").toString(), ProblemDataXhVo.class);
        // Joins ward and department with "-"; the result depends on strContactStr's handling of
        // empty parts.
        tvUnit.setText(AbStrUtil.strContactStr(problemDataXhVo.getWardName(), "-", problemDataXhVo.getDeptName()));
        tvTime.setText(AbStrUtil.strContactStr(problemDataXhVo.getCnName(), "  ", problemDataXhVo.getTaskTime()));
        StringBuilder problems = new StringBuilder();
        if (!ListUtils.isEmpty(problemDataXhVo.getProblemMaps())) {
            for (ProblemMapsVo mapsVo : problemDataXhVo.getProblemMaps()) {
                // Each problem becomes "title:existProblem" on its own line. For example, title
                // "A" with problem "B" gives "A:B".
                problems.append(AbStrUtil.getNotNullStr(mapsVo.getTitle())).append(":")
                        .append(AbStrUtil.getNotNullStr(mapsVo.getExistProblem())).append("\n");
            }
        }
        // trim removes the newline after the last problem.
        tvProblems.setText(problems.toString().trim());
        // Sub-state 102 means waiting for a plan from the infection-control department; any other
        // value, including a missing one, shows as handled.
        tvState.setText(AbStrUtil.getNotNullInt(problemDataXhVo.getSuperSubState()) == 102 ? "等待感控科给出改进方案" : "感控科已处理");
    }

    @Override
    public void onRequestErro(String erro, int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, erro);
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }
}
