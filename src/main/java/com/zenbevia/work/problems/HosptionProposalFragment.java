/*
 * Step page of the old supervision flow that shows the suggestion or management requirement.
 * newInstance builds its arguments with args from the problem and its waiting record.
 * getStepContent reads only the suggest field of the "data" argument.
 */
package com.zenbevia.work.problems;

import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemWaittingVo;

/**
 * 旧版督导流程: 建议/管理要求
 */
public class HosptionProposalFragment extends ProblemStepFragment {

    public static HosptionProposalFragment newInstance(ProblemDataVo data, ProblemWaittingVo waittingVo) {
        HosptionProposalFragment fragment = new HosptionProposalFragment();
        fragment.setArguments(args(data, waittingVo));
        return fragment;
    }

    @Override
    protected String getStepName() {
        return "建议/管理要求";
    }

    @Override
    protected String getStepContent() {
        return fields(getArguments().getSerializable("data"), "suggest");
    }
}
