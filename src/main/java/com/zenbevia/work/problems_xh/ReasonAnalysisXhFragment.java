/*
 * The analysis-and-improvement step of the PDCA flow. The unit enters the reasons and improvement
 * measures and can attach photos, videos or recordings. The fields are editable only in state 2 /
 * sub-state 202 and only while no reasons are saved; in every other case saved text or a waiting
 * message is shown. Submitting writes to the record and posts it on a pool thread, then reloads
 * the detail. After the reload it locks the form, appends the evaluation page to the progress
 * activity and sends TO_NEXT.
 */
package com.zenbevia.work.problems_xh;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.dialog.RecordDialog;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.MyEditText;
import com.zenbevia.view.MyGridView;
import com.zenbevia.view.SignLookView;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.SettingsBean;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 分析改进: 整改单元填写原因分析与改进措施并提交,提交后进入单元评价
 */
public class ReasonAnalysisXhFragment extends ProblemBaseXhFragment implements ImagWithAddAdapter.AdapterInter, RecordDialog.VoiceRecordingLenter {
    /**
     * Request codes that tell the callbacks whether a response is for the submission or for the
     * reload that follows it.
     */
    private static final int ADD_ANALYSIS = 0x201;
    private static final int GET_DETAIL = 0x202;
    /**
     * Tag passed with attachment picks; AddImgFiles accepts only results carrying this tag.
     */
    String FRAG_TAG = "ReasonAnalysisXhFragment";

    ProblemDataXhVo problemDataXhVo;
    SettingsBean settingsBean;
    MyEditText etReasons;
    MyEditText etImprove;
    TextView tvReasons;
    TextView tvImprove;
    TextView tvReformDate;
    MyGridView gridView;
    SignLookView signLookView;
    Button btnSubmit;
    ImagWithAddAdapter adapter;

    public static ReasonAnalysisXhFragment newInstance(ProblemDataXhVo problemDataXhVo, SettingsBean settingsBean) {
        ReasonAnalysisXhFragment fragment = new ReasonAnalysisXhFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", problemDataXhVo);
        bundle.putSerializable("setting", settingsBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ProblemDataXhVo getProblemDataXhVo() {
        Bundle bundle = getArguments();
        // Sets both fields as a side effect, which initView and the callbacks then rely on.
        settingsBean = (SettingsBean) bundle.getSerializable("setting");
        problemDataXhVo = (ProblemDataXhVo) bundle.getSerializable("data");
        // A missing record becomes an empty one, so the later getters do not hit null.
        if (problemDataXhVo == null) problemDataXhVo = new ProblemDataXhVo();
        // The adapter and the add or delete handlers all work on this list, so it must exist
        // before initView.
        if (problemDataXhVo.getAttachmentList() == null) problemDataXhVo.setAttachmentList(new ArrayList<>());
        return problemDataXhVo;
    }

    @Override
    public String getFragmentName() {
        return FRAG_TAG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.reason_analysis_xh_fragment;
    }

    @Override
    public void initView() {
        // Enables multi-select in the base picker.
        isMuti = true;
        etReasons = findView(R.id.et_reasons);
        etImprove = findView(R.id.et_improve);
        tvReasons = findView(R.id.tv_reasons);
        tvImprove = findView(R.id.tv_improve);
        tvReformDate = findView(R.id.tv_reform_date);
        gridView = findView(R.id.mygridview_upload_attachments);
        signLookView = findView(R.id.signlook_view_analysis);
        btnSubmit = findView(R.id.btn_submit);
        tvReformDate.setText(AbStrUtil.getNotNullStr(problemDataXhVo.getReformDate()));
        // The adapter holds the record's own list, so additions and removals appear after
        // notifyDataSetChanged.
        adapter = new ImagWithAddAdapter(getActivity(), problemDataXhVo.getAttachmentList(), this);
        gridView.setAdapter(adapter);
        btnSubmit.setOnClickListener(v -> submit());
        setEditable(isEditable());
    }

    /**
     * 问题已确认(子状态 202)且尚未分析时可填写
     */
    private boolean isEditable() {
        // All three conditions must hold; once reasons are saved, the step stays read-only.
        return AbStrUtil.getNotNullInt(problemDataXhVo.getSuperState()) == 2
                && AbStrUtil.getNotNullInt(problemDataXhVo.getSuperSubState()) == 202
                && AbStrUtil.isEmpty(problemDataXhVo.getReasons());
    }

    private void setEditable(boolean editable) {
        etReasons.setVisibility(editable ? View.VISIBLE : View.GONE);
        etImprove.setVisibility(editable ? View.VISIBLE : View.GONE);
        tvReasons.setVisibility(editable ? View.GONE : View.VISIBLE);
        tvImprove.setVisibility(editable ? View.GONE : View.VISIBLE);
        // Hides the bottom bar, which holds the submit button, when the step is read-only.
        findView(R.id.ll_bottom).setVisibility(editable ? View.VISIBLE : View.GONE);
        adapter.setEnable(editable);
        if (editable) {
            etReasons.setText(AbStrUtil.getNotNullStr(problemDataXhVo.getReasons()));
            etImprove.setText(AbStrUtil.getNotNullStr(problemDataXhVo.getImprove()));
        } else {
            int superSubState = AbStrUtil.getNotNullInt(problemDataXhVo.getSuperSubState());
            // With no saved reasons, sub-state 201 means the unit has not confirmed the problem
            // yet; any other value means the analysis is still awaited.
            tvReasons.setText(AbStrUtil.isEmpty(problemDataXhVo.getReasons())
                    ? (superSubState == 201 ? "等待单元确认问题" : "等待单元分析改进") : problemDataXhVo.getReasons());
            tvImprove.setText(AbStrUtil.getNotNullStr(problemDataXhVo.getImprove()));
            // The analyst's signature is shown only when an analyst name is present.
            if (!AbStrUtil.isEmpty(problemDataXhVo.getAnalysisUserName())) {
                signLookView.setVisibility(View.VISIBLE);
                signLookView.setData(getActivity(), this, "分析人:" + problemDataXhVo.getAnalysisUserName(),
                        problemDataXhVo.getAnalysisTime(), problemDataXhVo.getAnalysisSignature());
            }
        }
    }

    private void submit() {
        // The entries are trimmed, so input made only of spaces counts as empty.
        String reasons = etReasons.getText().toString().trim();
        String improve = etImprove.getText().toString().trim();
        if (AbStrUtil.isEmpty(reasons)) {
            ToastUtils.showToast(getActivity(), "请填写原因分析！");
            return;
        }
        if (AbStrUtil.isEmpty(improve)) {
            ToastUtils.showToast(getActivity(), "请填写改进措施！");
            return;
        }
        // The values are written into the record before the request, so they remain on it even if
        // the request fails.
        problemDataXhVo.setReasons(reasons);
        problemDataXhVo.setImprove(improve);
        showprocessdialog();
        // The request is started from a pool thread. The callbacks below dismiss the dialog and
        // update views.
        ThreadPoolUtil.getInstant().execute(() -> problemSeverUtils.addPdcaFlow(problemDataXhVo, this, ADD_ANALYSIS));
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        dismissdialog();
        switch (requestCode) {
            case ADD_ANALYSIS:
                problemDataXhVo.setRuselut(true);
                // The progress dialog was already dismissed above, so the reload runs with no
                // dialog showing.
                problemSeverUtils.getPdcaFlowDetail(problemDataXhVo.getId(), this, GET_DETAIL);
                break;
            case GET_DETAIL:
                // A reload without data leaves the form as it is and does not advance.
                if (json.optJSONObject("data") == null) return;
                // The reloaded record replaces the old object, so toolsId is carried over from it.
                int toolsId = problemDataXhVo.getToolsId();
                problemDataXhVo = (ProblemDataXhVo) GsonUtils.JsonToObject(json.optJSONObject("data").toString(), ProblemDataXhVo.class);
                problemDataXhVo.setToolsId(toolsId);
                problemDataXhVo.setRuselut(true);
                // Locks the form and shows the saved text and the analyst's signature.
                setEditable(false);
                if (getActivity() instanceof ProblemProgressXHAcivity) {
                    ((ProblemProgressXHAcivity) getActivity()).list.add(ProblemEvaluationFragment.newInstance(problemDataXhVo, settingsBean));
                }
                EventManager.getInstance().notify("", ProblemProgressXHAcivity.TO_NEXT);
                break;
        }
    }

    @Override
    public void onRequestErro(String erro, int requestCode) {
        dismissdialog();
        ToastUtils.showToast(getActivity(), erro);
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        ToastUtils.showToast(getActivity(), "亲,您的网络不顺畅哦!");
    }

    @Override
    public void onSelect(int type) {
        // type comes from the adapter: 0 means photo, 1 video and 2 recording, as handled in
        // selectType.
        selectType(type, FRAG_TAG, problemDataXhVo.getAttachmentList(), this);
    }

    @Override
    public void AddImgFiles(List<LocalMedia> images, String tag) {
        // Ignores picks that were started with another tag.
        if (!AbStrUtil.isEmpty(tag) && tag.equals(FRAG_TAG)) {
            for (LocalMedia media : images) {
                // Passing null as the video id stores each pick by its local path as media type
                // "1", to be uploaded later.
                problemDataXhVo.getAttachmentList().add(addAttachment(media, null));
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onChooseSuc(String strid, String str) {
    }

    @Override
    public void dataRecording(String path, long time) {
        problemDataXhVo.getAttachmentList().add(recordingData(path, time));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPerView(List<LocalMedia> media, int position) {
        perView(media, position);
    }

    @Override
    public void onDelet(int index) {
        // The index comes from the adapter's position in this same list.
        problemDataXhVo.getAttachmentList().remove(index);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddPhoto(int index) {
        addPhoto(problemDataXhVo.getAttachmentList());
    }
}
