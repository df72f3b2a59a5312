/*
 * Shows a department's evaluation of a problem record and collects a new one: a four-option result
 * grid, a remark, attachments and a signature. initView reads the record and settings from the
 * fragment arguments and rebuilds the view from any saved department evaluation. It locks the view
 * read-only when the record's super state is above 3. Picked media is either added straight to the
 * record's attachment list or, for type 1 picks, uploaded one item at a time on a pool thread,
 * with results reported through handler messages 110 and 111. The submit button first requires a
 * signature when the settings ask for one, then sends the record on a pool thread. The reply with
 * flag 131074 decides whether the view locks, a web detail page opens, or the activity finishes.
 */
package com.zenbevia.work.problems_xh;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.adapter.AssessmentAdapter;
import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.dialog.BottomMenuDialog;
import com.zenbevia.dialog.RecordDialog;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.MyEditText;
import com.zenbevia.view.MyGridView;
import com.zenbevia.view.SignLookView;
import com.zenbevia.view.SignView;
import com.zenbevia.vo.DeptEvaluateVo;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.SettingsBean;
import com.zenbevia.vo.VideoBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tim.tuikit.live.utils.PermissionUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 责任部门给出的评价
 */
public class ProblemEvaluationFragment extends ProblemBaseXhFragment implements View.OnClickListener, ImagWithAddAdapter.AdapterInter, RecordDialog.VoiceRecordingLenter {
    Button btnClose;
    MyEditText etReason;
    private ImagWithAddAdapter adapter;
    MyGridView mygridviewUploadAttachments;
    ProblemDataXhVo problemDataXhVo;
    /**
     * Labels for the evaluation grid, in order; grid position p is stored on the record as
     * evaluate result p + 1.
     */
    private List<String> mList = new ArrayList<>();
    private AssessmentAdapter mEvalueAdapter;
    RecyclerView mRecyclerView;
    TextView tvReasonDescription;
    SignView signView;
    SignLookView signLookView;
    SettingsBean settingsBean;
    /**
     * Request code for SignActivity; onActivityResult only handles results that carry this code.
     */
    public static final int SIGN = 0x100;

    /**
     * 实例化
     */
    public static ProblemEvaluationFragment newInstance(ProblemDataXhVo problemDataXhVo, SettingsBean settingsBean) {
        // The record goes in under "data" and the settings under "setting"; getProblemDataXhVo
        // reads the same keys back.
        ProblemEvaluationFragment fragment = new ProblemEvaluationFragment();
        Bundle args = new Bundle();
        args.putSerializable("setting", settingsBean);
        args.putSerializable("data", problemDataXhVo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ProblemDataXhVo getProblemDataXhVo() {
        Bundle arguments = getArguments();
        // Relies on the arguments set by newInstance, and reads both values again on every call.
        problemDataXhVo = (ProblemDataXhVo) arguments.getSerializable("data");
        settingsBean = (SettingsBean) arguments.getSerializable("setting");
        // An empty record stands in when none was passed, so this method never returns null;
        // settingsBean gets no such default.
        if (null == problemDataXhVo) {
            problemDataXhVo = new ProblemDataXhVo();
        }
        return problemDataXhVo;
    }

    @Override
    public void AddImgFiles(List<LocalMedia> localMedia, String tag) {
        // Type 1 picks are uploaded before they become attachments; other picks are added locally,
        // but only when the tag shows they came from this fragment.
        if (takePhotoDialog.getType() == 1) {
            showprocessdialog();
            ThreadPoolUtil.getInstant().execute(new Runnable() {
                @Override
                public void run() {
                    // Each item is uploaded on its own, so one failure sends 111 while later items
                    // can still succeed and send 110.
                    for (LocalMedia media : localMedia) {
                        // A null reply from getToken counts as a failed upload.
                        JSONObject json = problemSeverUtils.getToken(media, "感控");

                        if (json != null) {
                            VideoBean videoBean = TaskUtils.gson.fromJson(json.toString(), VideoBean.class);
                            //阿里视频上传
                            videoBean.setVideoPath(AbStrUtil.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath());
                            videoBean.setAccessKeyId("YOUR_ACCESS_KEY_ID");
                            videoBean.setAccessKeySecret("YOUR_ACCESS_KEY_SECRET");
                            videoBean.setExpriedTime(TaskUtils.getLoacalDateForMouth("yyyy-MM-dd HH:mm", 0));
                            try {
                                pushVideoData(videoBean, MyAppliaction.getInstance().getVODSVideoUploadClient());
                                // The attachment is added only after pushVideoData returns without
                                // throwing. It is added on the handler's thread, ahead of message
                                // 110, which refreshes the grid.
                                myHandler.post(() -> addAttachments(media, videoBean.getVideoId()));
                                myHandler.sendEmptyMessage(110);
                            } catch (Exception e) {
                                myHandler.sendEmptyMessage(111);
                                e.printStackTrace();
                            }
                        } else {
                            myHandler.sendEmptyMessage(111);
                        }
                    }
                }
            });
        } else if (!AbStrUtil.isEmpty(tag) && tag.equals(FRAG_TAG)) {
            for (LocalMedia media : localMedia) {
                addAttachments(media, null);
            }
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSelect(int position) {
        // The chosen media comes back through AddImgFiles with FRAG_TAG and is added to the
        // record's attachment list.
        selectType(position, FRAG_TAG, problemDataXhVo.getAttachmentList(), this);
    }

    /**
     * Appends to the same list the grid adapter displays; uploads call it through the handler.
     */
    public void addAttachments(LocalMedia media, String videoId) {
        // videoId is null for local picks and holds the uploaded video's id for type 1 uploads.
        LocalMedia localMedia = addAttachment(media, videoId);
        problemDataXhVo.getAttachmentList().add(localMedia);
    }

    String FRAG_TAG = "ProblemEvaluationFragment";

    @Override
    public void initView() {
        isMuti = true;
        problemDataXhVo = getProblemDataXhVo();
        // The record's own id is copied into pdcaResultId before anything else uses the record.
        problemDataXhVo.setPdcaResultId(problemDataXhVo.getId());

        etReason = (MyEditText) findView(R.id.et_reason_evaluation);
        signView = (SignView) findView(R.id.signView);
        signLookView = (SignLookView) findView(R.id.signlook_view_eva);
        tvReasonDescription = (TextView) findView(R.id.tv_reason_description);
        mygridviewUploadAttachments = (MyGridView) findView(R.id.mygridview_upload_attachments);
        mRecyclerView = (RecyclerView) findView(R.id.evalue_depart);
        btnClose = (Button) findView(R.id.btn_close);
        // Submit stays disabled until a result is tapped in the grid or a saved evaluation is
        // restored.
        btnClose.setEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        int space = getResources().getDimensionPixelSize(R.dimen.dp_10);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(space));
        // mList is a field, so this guard stops the four labels from being added again if initView
        // runs a second time.
        if (ListUtils.isEmpty(mList)) {
            mList.add("完全达标");
            mList.add("部分达标");
            mList.add("完全不达标");
            mList.add("未整改");
        }
        mEvalueAdapter = new AssessmentAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mEvalueAdapter);
        mEvalueAdapter.setOnItemClickLitener((view, position) -> {
            // Tapping position 0 to 3 stores result 1 to 4; for example, "部分达标" at position 1
            // stores 2.
            problemDataXhVo.setEvaluateResult(position + 1);
            btnClose.setEnabled(true);
            btnClose.setTextColor(ContextCompat.getColor(getActivity(), R.color.new_blue));
        });
        btnClose.setOnClickListener(this);
        signView.setListener(new SignView.SignListener() {
            @Override
            public void onEditListener() {
                mBottomMenuDialog.show();
            }

            @Override
            public void onDeleteListener() {
                signView.setVisibility(View.GONE);
                signView.setIvSign(getActivity(), "");
                problemDataXhVo.setEvaluateSignature("");
            }
        });
        // The same condition, tools type 1 without director confirmation, picks the branch taken
        // for flag 131074 in onRequestSucesss.
        btnClose.setText((problemDataXhVo.getToolsType() == 1 && problemDataXhVo.getIsDirectorConfirm() != 1) ? "结束" : "提交");
        // From super state 3 upward, a saved department evaluation may exist and is restored into
        // the view.
        if (AbStrUtil.getNotNullInt(problemDataXhVo.getSuperState()) >= 3) {
            if (null != problemDataXhVo.getDeptEvaluate()) {
                DeptEvaluateVo deptEvaluate = problemDataXhVo.getDeptEvaluate();
                etReason.setText(AbStrUtil.getNotNullStr(deptEvaluate.getEvaluateRemark()));
                tvReasonDescription.setText(AbStrUtil.getNotNullStr(deptEvaluate.getEvaluateRemark()));

                if (deptEvaluate.getEvaluateResult() > 0) {
                    // This is the inverse of the click mapping: a saved result of 3 selects
                    // position 2, "完全不达标".
                    mEvalueAdapter.setCheckPos(deptEvaluate.getEvaluateResult() - 1);
                    problemDataXhVo.setEvaluateResult(deptEvaluate.getEvaluateResult());
                }

                // Saved attachments are merged into the record's list, so the grid built below
                // shows them without adding the same objects twice.
                if (!ListUtils.isEmpty(deptEvaluate.getAttachmentList()))
                    for (LocalMedia attachment : deptEvaluate.getAttachmentList()) {
                        // LocalMedia.equals compares the media type only, so the same object is looked for.
                        boolean added = false;
                        for (LocalMedia media : problemDataXhVo.getAttachmentList())
                            added |= media == attachment;
                        if (!added)
                            problemDataXhVo.getAttachmentList().add(attachment);
                    }

                // A restored evaluation enables submit even when its saved result is 0.
                btnClose.setEnabled(true);
                btnClose.setTextColor(ContextCompat.getColor(getActivity(), R.color.new_blue));
                //如果是整改后的查看数据处理统一
                if (AbStrUtil.getNotNullInt(problemDataXhVo.getSuperState()) > 3) {
                    findById(R.id.ll_bottom).setVisibility(View.GONE);
                    //填写描述不可编辑
                    setEtReasonVisi(false);
                    //可查看签名信息
                    signLookView.setVisibility(View.VISIBLE);
                    // Shows who signed and when, as stored in the saved evaluation.
                    signLookView.setData(getActivity(), this, deptEvaluate.getEvaluateUserName(), deptEvaluate.getEvaluateTime(), deptEvaluate.getEvaluateSignature());

                    //不可评论
                    mEvalueAdapter.setOnItemClickLitener(null);
                    //没有附件时隐藏图片区域
                    if (deptEvaluate.getAttachmentList().isEmpty()) {
                        findView(R.id.ll_evaluation_image).setVisibility(View.GONE);
                        // Returning here skips building the attachment adapter and
                        // mBottomMenuDialog, so adapter stays null; the handlers that check
                        // adapter for null allow for this.
                        return;
                    }
                }
            }
        }

        // The adapter shows the record's own attachment list, so changes made by addAttachments,
        // dataRecording and onDelet appear after notifyDataSetChanged.
        adapter = new ImagWithAddAdapter(getActivity(), problemDataXhVo.getAttachmentList(), this);
        mygridviewUploadAttachments.setAdapter(adapter);
        // When the settings require a signature and the user has a default one, it is filled in,
        // and isSynSignatureDefault is set to 1 to mark it as the default.
        if (!AbStrUtil.isEmpty(problemDataXhVo.getUserDefaultSignature()) && settingsBean.getSuperState3() == 1) {
            String userDefaultSignature = problemDataXhVo.getUserDefaultSignature();
            signView.setVisibility(View.VISIBLE);
            problemDataXhVo.setIsSynSignatureDefault(1);
            problemDataXhVo.setEvaluateSignature(userDefaultSignature);
            signView.setIvSign(getActivity(), userDefaultSignature);
        }
        // SignView's edit action opens this menu, which previews the current signature or starts
        // signing again.
        mBottomMenuDialog =
                new BottomMenuDialog.Builder(getActivity())
                        .addMenu("预览", v -> {
                            mBottomMenuDialog.dismiss();
                            List<LocalMedia> images = new ArrayList<>();
                            LocalMedia media = new LocalMedia();
                            // The signature value is placed in the mediaId of a one-item list and
                            // previewed at index 0.
                            media.setMediaId(problemDataXhVo.getEvaluateSignature());
                            images.add(media);
                            PictureSelector.create(this).
                                    themeStyle(R.style.picture_default_style).
                                    openExternalPreview(0, images);
                        })
                        .addMenu("重新签名", v -> {
                            mBottomMenuDialog.dismiss();
                            startSign();
                        })
                        .create();

        // Locks the attachment grid when a finished evaluation was restored; it is reached only
        // when that evaluation has attachments.
        if (AbStrUtil.getNotNullInt(problemDataXhVo.getSuperState()) > 3 && problemDataXhVo.getDeptEvaluate() != null) {
            adapter.setEnable(false);
        }
        lazyLoad();
    }

    private void startSign() {
        // When judgePermission returns true, only showPermissionRead runs; otherwise both storage
        // permissions are requested.
        boolean isper = PermissionUtils.judgePermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (isper) {
            showPermissionRead();
        } else {
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if (aBoolean) {
                        Intent intent = new Intent(getActivity(), SignActivity.class);
                        // The extra is sent only when the flag is set, so an unset flag is never
                        // passed on.
                        if (problemDataXhVo.getIsSynSignatureDefault() != null)
                            intent.putExtra("isSignCheck", problemDataXhVo.getIsSynSignatureDefault());
                        // The signed image comes back to onActivityResult under SIGN.
                        startActivityForResult(intent, SIGN);
                    } else {
                        showPermissionRead();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * true shows the editable remark field; false shows the read-only text instead.
     */
    private void setEtReasonVisi(boolean flag) {
        if (flag) {
            tvReasonDescription.setVisibility(View.GONE);
            etReason.setVisibility(View.VISIBLE);
        } else {
            tvReasonDescription.setVisibility(View.VISIBLE);
            etReason.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecieveMessage(Message msg) {
        super.onRecieveMessage(msg);
        switch (msg.what) {
            case 110:
                // A successful upload refreshes the grid at once but keeps the progress dialog
                // open for 4000 ms; each success posts its own delayed dismiss.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissdialog();
                    }
                }, 4000);
                if (null != adapter)
                    adapter.notifyDataSetChanged();
                break;
            case 111:
                dismissdialog();
                ToastUtils.showToast(getActivity(), "亲，您的视频上传失败了请重新上传！");
                break;
            // Refreshes the grid and closes the dialog with no delay.
            case 119:
                if (null != adapter)
                    adapter.notifyDataSetChanged();
                dismissdialog();
                break;
        }
    }

    @Override
    public void onRequestSucesss(int flag, JSONObject o) {
        super.onRequestSucesss(flag, o);
        // The progress dialog is closed for every flag before it is handled.
        dismissdialog();
        switch (flag) {
            // 386 is the reply to the signature image upload started in onActivityResult;
            // data.fileId becomes the record's signature.
            case 386:
                JSONObject object = o.optJSONObject("data");
                signView.setVisibility(View.VISIBLE);
                String signImgUrl = object.optString("fileId");
                signView.setIvSign(getActivity(), signImgUrl);
                // The new signature becomes the user's default only when syncing was chosen;
                // otherwise the default is cleared.
                if (problemDataXhVo.getIsSynSignatureDefault() == 1) {
                    problemDataXhVo.setUserDefaultSignature(signImgUrl);
                } else {
                    problemDataXhVo.setUserDefaultSignature("");
                }
                problemDataXhVo.setEvaluateSignature(signImgUrl);
                break;
            // 131074 is handled as the result of a submission.
            case 131074:
                if (problemDataXhVo.getToolsType() == 1 && problemDataXhVo.getIsDirectorConfirm() != 1) {
                    // For tools type 1 without confirmation, grid positions 1 to 3 lock the view
                    // and notify "to_end"; position 0 or no choice opens the web detail page and
                    // then finishes the activity.
                    if (mEvalueAdapter.getmSelectedPos() >= 1) {
                        mRecyclerView.setEnabled(false);
                        if (!AbStrUtil.isEmpty(problemDataXhVo.getEvaluateRemark())) {
                            tvReasonDescription.setText(problemDataXhVo.getEvaluateRemark());
                        }
                        setSignLookView();
                        setEtReasonVisi(false);
                        adapter.setEnable(false);
                        findView(R.id.ll_bottom).setVisibility(View.GONE);
                        EventManager.getInstance().notify("", "to_end");
                        return;
                    } else {
                        Map<String, String> param = new HashMap<>();
                        param.put("entryTaskId", problemDataXhVo.getId() + "");
                        // The detail page URL carries the record id as entryTaskId.
                        String URL_NEAD_DUCHA_XH = AbStrUtil.getUrl(WebUrl.NEED_DUCHA_XHDETIAL_URL, param, false);
                        Intent intent = new Intent(getActivity(), WebMainActivity.class);
                        intent.putExtra("url", URL_NEAD_DUCHA_XH);
                        intent.putExtra("id", problemDataXhVo.getId() + "");
                        startActivity(intent);
                    }
                } else if (problemDataXhVo.getIsDirectorConfirm() == 1) {
                    mRecyclerView.setEnabled(false);
                    if (!AbStrUtil.isEmpty(problemDataXhVo.getEvaluateRemark())) {
                        tvReasonDescription.setText(problemDataXhVo.getEvaluateRemark());
                    }
                    setSignLookView();
                    setEtReasonVisi(false);
                    adapter.setEnable(false);
                    findView(R.id.ll_bottom).setVisibility(View.GONE);
                    EventManager.getInstance().notify("", "to_comit");
                    return;
                }
                // Reached after the web page is opened, and for records that match neither branch
                // above.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
        }
    }

    private void setSignLookView() {
        // The sign view appears only when a signature exists, and shows the current user's name
        // with the current time.
        if(!AbStrUtil.isEmpty(problemDataXhVo.getEvaluateSignature())) {
            signLookView.setVisibility(View.VISIBLE);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = new Date(System.currentTimeMillis());
            signLookView.setData(getActivity(), this, tools.getValue("name"), sdf.format(date), problemDataXhVo.getEvaluateSignature());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an imgUrl extra are ignored, and only RESULT_OK starts an upload.
        if (requestCode == SIGN && data != null && data.hasExtra("imgUrl")) {
            if (resultCode == Activity.RESULT_OK) {
                showprocessdialog();
                String imgUrl = data.getStringExtra("imgUrl");
                // The flag defaults to 0 when the sign screen does not send it.
                int synDefault = data.getIntExtra("isSynSignatureDefault", 0);
                problemDataXhVo.setIsSynSignatureDefault(synDefault);
                if (synDefault == 1) {
                    problemDataXhVo.setUserDefaultSignature(imgUrl);
                }
                // The upload reply arrives as flag 386 in onRequestSucesss, which closes the
                // dialog opened above.
                MainBizImpl.getInstance().CommonUpload(getActivity(), this, 386, imgUrl);
            }
        }
    }

    @Override
    public void onDelet(int position) {
        // position indexes the record's own list, which is the same list the adapter shows.
        problemDataXhVo.getAttachmentList().remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddPhoto(int position) {
        addPhoto(problemDataXhVo.getAttachmentList());
    }

    @Override
    public void onPerView(List<LocalMedia> medias, int position) {
        // Preview errors are printed and not passed on to the caller.
        try {
            perView(medias, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onChooseSuc(String msg, String msgType) {

    }

    protected void lazyLoad() {
        if (null != problemDataXhVo && ListUtils.isEmpty(problemDataXhVo.getAttachmentList())) {
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        try {
            // Restores the saved remark; when there is no saved evaluation, the exception is
            // caught and the field keeps its text.
            etReason.setText(problemDataXhVo.getDeptEvaluate().getEvaluateRemark());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                // When a signature is required and still empty, pressing the button opens signing
                // instead of submitting, so the user must press it again afterwards.
                if (settingsBean.getSuperState3() == 1 && AbStrUtil.isEmpty(problemDataXhVo.getEvaluateSignature())) {
                    startSign();
                } else {
                    String evaluation = etReason.getText().toString();
                    problemDataXhVo.setEvaluateType(1);
                    // Non-breaking spaces (U+00A0) are removed from the remark before it is
                    // stored.
                    problemDataXhVo.setEvaluateRemark(evaluation.replaceAll("\u00A0", ""));
                    showprocessdialog();
                    // The record is submitted off the main thread with this fragment as the
                    // listener, and the reply is handled in onRequestSucesss.
                    ThreadPoolUtil.getInstant().execute(() -> ProblemSeverXhUtils.getInstace().addPdcaFlow(problemDataXhVo, ProblemEvaluationFragment.this));
                }
                break;
        }
    }

    @Override
    public void dataRecording(String path, long time) {
        // A finished voice recording is added as an attachment to the record's list.
        LocalMedia localMedia = recordingData(path, time);
        problemDataXhVo.getAttachmentList().add(localMedia);
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getFragmentName() {
        // Returns the same value as FRAG_TAG.
        return "ProblemEvaluationFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.problem_evaluation_fragment;
    }
}
