/*
 * The closing step of the PDCA flow. It shows the final result, derived from the record's
 * sub-state, along with the remark, evaluator and time from one evaluation.
 */
package com.zenbevia.work.problems_xh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.DeptEvaluateVo;
import com.zenbevia.vo.ProblemDataXhVo;

/**
 * 结束: 显示改进的最终评价结果
 */
public class EndingSupervisionXHFragment extends Fragment {

    public static EndingSupervisionXHFragment newInstance(ProblemDataXhVo problemDataXhVo) {
        EndingSupervisionXHFragment fragment = new EndingSupervisionXHFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", problemDataXhVo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ending_supervision_fragment, container, false);
        ProblemDataXhVo vo = (ProblemDataXhVo) getArguments().getSerializable("data");
        TextView tvResult = view.findViewById(R.id.tv_result);
        TextView tvRemark = view.findViewById(R.id.tv_remark);
        TextView tvTime = view.findViewById(R.id.tv_time);
        // Without data, the inflated layout is returned with its text views untouched.
        if (vo == null) return view;
        int subState = AbStrUtil.getNotNullInt(vo.getSuperSubState());
        String[] results = {"完全达标", "部分达标", "完全不达标", "未整改"};
        // The last digit picks the result. For example, 612 gives 2-1 = 1, which is "部分达标". 610
        // gives -1 and 615 gives 4; both are out of range, so the view shows "已结束".
        int index = subState % 10 - 1;
        // Sub-states below 611 always show "已结束".
        tvResult.setText(subState >= 611 && index >= 0 && index < results.length ? results[index] : "已结束");
        // The infection-control evaluation takes priority; the department evaluation is used only
        // when that one is null.
        DeptEvaluateVo evaluate = vo.getInFecEvaluate() != null ? vo.getInFecEvaluate() : vo.getDeptEvaluate();
        if (evaluate != null) {
            tvRemark.setText(AbStrUtil.getNotNullStr(evaluate.getEvaluateRemark()));
            tvTime.setText(AbStrUtil.strContactStr(evaluate.getEvaluateUserName(), "  ", evaluate.getEvaluateTime()));
        }
        return view;
    }
}
