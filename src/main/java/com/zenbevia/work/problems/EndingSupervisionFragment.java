/*
 * Last step page of the old supervision flow, built from the problem stored under the "data"
 * argument. getStepContent shows the end time and the end remark. When fields returns an empty
 * string for both, it shows the fixed "督导已结束" line instead.
 */
package com.zenbevia.work.problems;

import android.os.Bundle;

import com.zenbevia.vo.ProblemDataVo;

/**
 * 旧版督导流程: 结束
 */
public class EndingSupervisionFragment extends ProblemStepFragment {

    public static EndingSupervisionFragment newInstance(ProblemDataVo data) {
        EndingSupervisionFragment fragment = new EndingSupervisionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getStepName() {
        return "结束";
    }

    @Override
    protected String getStepContent() {
        String content = fields(getArguments().getSerializable("data"), "endTime", "endRemark");
        return content.isEmpty() ? "督导已结束" : content;
    }
}
