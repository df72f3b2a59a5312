/*
 * First step page of the old supervision flow; it shows where and when a problem was found and its
 * description. getStepContent reads the problem from the arguments into problemDataVo, and
 * initStep uses that field to decide whether the page can be edited. Submit sends getData through
 * ProblemSeverUtils.addProblem. When ADD_PROBLEM succeeds, the page posts add_listdata and closes
 * its activity.
 */
package com.zenbevia.work.problems;

import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.vo.ProblemDataVo;

import org.json.JSONObject;

/**
 * 旧版督导流程: 发现问题。新记录可填写问题描述并提交
 */
public class DiscoverProblemsFragment extends ProblemStepFragment {
    /**
     * Set by getStepContent from the "data" argument; getData creates an empty one if it is still
     * null.
     */
    ProblemDataVo problemDataVo;

    public static DiscoverProblemsFragment newInstance(ProblemDataVo data) {
        DiscoverProblemsFragment fragment = new DiscoverProblemsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getStepName() {
        return "发现问题";
    }

    @Override
    protected String getStepContent() {
        problemDataVo = (ProblemDataVo) getArguments().getSerializable("data");
        return fields(problemDataVo, "wardName", "taskTime", "existProblem");
    }

    @Override
    protected void initStep() {
        // Records with an id above 0 stay read-only, while a null problem or an id of 0 counts as
        // new and gets the editor.
        if (problemDataVo != null && problemDataVo.getId() > 0) return;
        etContent.setVisibility(View.VISIBLE);
        etContent.setHint("请填写问题描述");
        etContent.setText(fields(problemDataVo, "existProblem"));
        btnSubmit.setVisibility(View.VISIBLE);
        btnSubmit.setOnClickListener(v -> {
            // Text that is blank or only whitespace is rejected before any request is sent.
            if (AbStrUtil.isEmpty(etContent.getText().toString().trim())) {
                ToastUtils.showToast(getActivity(), "请填写问题描述！");
                return;
            }
            showprocessdialog();
            ProblemSeverUtils.getInstace().addProblem(getData(), this);
        });
    }

    /**
     * 当前填写的数据(用于提交或暂存)
     */
    public ProblemDataVo getData() {
        if (problemDataVo == null) problemDataVo = new ProblemDataVo();
        // While the editor is absent or hidden, as it is for saved records, the stored problem is
        // returned unchanged.
        if (etContent == null || etContent.getVisibility() != View.VISIBLE) return problemDataVo;
        // Round-trips the problem through a Gson JSON tree and overrides existProblem with the
        // trimmed text, so the caller gets a new object and problemDataVo itself stays unchanged.
        JsonObject tree = TaskUtils.gson.toJsonTree(problemDataVo).getAsJsonObject();
        tree.addProperty("existProblem", etContent.getText().toString().trim());
        return TaskUtils.gson.fromJson(tree, ProblemDataVo.class);
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        super.onRequestSucesss(requestCode, json);
        if (requestCode == ProblemSeverUtils.ADD_PROBLEM) {
            ToastUtils.showToast(getActivity(), "提交成功");
            // Notifies the add_listdata listeners with problemDataVo, then closes the host
            // activity.
            EventManager.getInstance().notify(problemDataVo, "add_listdata");
            getActivity().finish();
        }
    }
}
