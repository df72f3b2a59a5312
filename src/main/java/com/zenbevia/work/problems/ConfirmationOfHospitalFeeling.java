/*
 * Step page of the old supervision flow that shows the infection control confirmation. newInstance
 * builds its arguments with args from the problem and its waiting record. getStepContent then
 * reads the feedback user name, time and text from the "data" argument through fields.
 */
package com.zenbevia.work.problems;

import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemWaittingVo;

/**
 * 旧版督导流程: 院感确认
 */
public class ConfirmationOfHospitalFeeling extends ProblemStepFragment {

    public static ConfirmationOfHospitalFeeling newInstance(ProblemDataVo data, ProblemWaittingVo waittingVo) {
        ConfirmationOfHospitalFeeling fragment = new ConfirmationOfHospitalFeeling();
        fragment.setArguments(args(data, waittingVo));
        return fragment;
    }

    @Override
    protected String getStepName() {
        return "院感确认";
    }

    @Override
    protected String getStepContent() {
        return fields(getArguments().getSerializable("data"), "infectionDeptFeedbackUserName", "infectionDeptFeedbackTime", "infectionDeptFeedback");
    }
}
