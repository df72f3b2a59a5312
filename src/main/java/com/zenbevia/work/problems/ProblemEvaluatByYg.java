/*
 * Step page of the old supervision flow that shows one improvement evaluation from infection
 * control. It is built from a single EvaluateListBean, and getStepContent reads both remarks plus
 * the infection feedback user name and time.
 */
package com.zenbevia.work.problems;

import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemWaittingVo;

/**
 * 旧版督导流程: 改进评价(院感)
 */
public class ProblemEvaluatByYg extends ProblemStepFragment {

    public static ProblemEvaluatByYg newInstance(ProblemDataVo.EvaluateListBean data, ProblemWaittingVo waittingVo) {
        ProblemEvaluatByYg fragment = new ProblemEvaluatByYg();
        fragment.setArguments(args(data, waittingVo));
        return fragment;
    }

    @Override
    protected String getStepName() {
        return "改进评价(院感)";
    }

    @Override
    protected String getStepContent() {
        return fields(getArguments().getSerializable("data"), "evaluateRemark", "infectionEvaluateRemark", "infectionDeptFeedbackUserName", "infectionDeptFeedbackTime");
    }
}
