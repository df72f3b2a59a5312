/*
 * The analysis step of the old flow. It shows the reasons and improve fields of the ProblemDataVo
 * passed to newInstance.
 */
package com.zenbevia.work.problems;

import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemWaittingVo;

/**
 * 旧版督导流程: 问题分析
 */
public class ReasonAnalysisFragment extends ProblemStepFragment {

    public static ReasonAnalysisFragment newInstance(ProblemDataVo data, ProblemWaittingVo waittingVo) {
        ReasonAnalysisFragment fragment = new ReasonAnalysisFragment();
        fragment.setArguments(args(data, waittingVo));
        return fragment;
    }

    @Override
    protected String getStepName() {
        return "问题分析";
    }

    @Override
    protected String getStepContent() {
        // Each non-empty field gets its own line, reasons first and then improve.
        return fields(getData(), "reasons", "improve");
    }

    public ProblemDataVo getData() {
        // Depends on the arguments that newInstance sets; the "data" entry is put in even when it
        // is null.
        return (ProblemDataVo) getArguments().getSerializable("data");
    }
}
