/*
 * Step page of the old supervision flow that shows one improvement evaluation. It is built from a
 * single EvaluateListBean rather than the whole problem, and getStepContent reads that entry's
 * remark, user name and time.
 */
package com.zenbevia.work.problems;

import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemWaittingVo;

/**
 * 旧版督导流程: 改进评价
 */
public class OverallEvaluationFragment extends ProblemStepFragment {

    public static OverallEvaluationFragment newInstance(ProblemDataVo.EvaluateListBean data, ProblemWaittingVo waittingVo) {
        OverallEvaluationFragment fragment = new OverallEvaluationFragment();
        fragment.setArguments(args(data, waittingVo));
        return fragment;
    }

    @Override
    protected String getStepName() {
        return "改进评价";
    }

    @Override
    protected String getStepContent() {
        return fields(getArguments().getSerializable("data"), "evaluateRemark", "evaluateUserName", "evaluateTime");
    }
}
