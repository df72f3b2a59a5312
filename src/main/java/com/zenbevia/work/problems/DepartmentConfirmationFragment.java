/*
 * Step page of the old supervision flow that shows the unit's confirmation. newInstance builds its
 * arguments with args from the problem and its waiting record. getStepContent then reads the
 * confirmation remark, user name and time from the "data" argument through fields.
 */
package com.zenbevia.work.problems;

import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemWaittingVo;

/**
 * 旧版督导流程: 单元确认
 */
public class DepartmentConfirmationFragment extends ProblemStepFragment {

    public static DepartmentConfirmationFragment newInstance(ProblemDataVo data, ProblemWaittingVo waittingVo) {
        DepartmentConfirmationFragment fragment = new DepartmentConfirmationFragment();
        fragment.setArguments(args(data, waittingVo));
        return fragment;
    }

    @Override
    protected String getStepName() {
        return "单元确认";
    }

    @Override
    protected String getStepContent() {
        return fields(getArguments().getSerializable("data"), "deptConfirmRemark", "deptConfirmUserName", "deptConfirmTime");
    }
}
