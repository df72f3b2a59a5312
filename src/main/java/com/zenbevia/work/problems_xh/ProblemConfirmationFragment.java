/*
 * Shows a problem's analysis, improvement plan, department evaluation and attachments so a
 * director can confirm them with a handwritten signature and a remark. Settings and problem data
 * arrive as serialized fragment arguments. getProblemDataXhVo caches them, and initView draws them
 * and prepares the signature menu and the four evaluation options. Signing runs from startSign to
 * SignActivity, then onActivityResult uploads the image (request 386), and onRequestSucesss stores
 * the returned file id as the confirmation signature. The confirm button posts the flow (request
 * 110) and then either locks the page and fires an event or opens a web page; the return button
 * sends the problem back (request 111) and finishes the activity.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.adapter.AssessmentAdapter;
import com.zenbevia.adapter.ImagWithAddAdapter;
import com.zenbevia.dialog.BottomMenuDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.MyEditText;
import com.zenbevia.view.MyGridView;
import com.zenbevia.view.SignLookView;
import com.zenbevia.view.SignView;
import com.zenbevia.view.TheProblemView;
import com.zenbevia.vo.DeptEvaluateVo;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.SettingsBean;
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
 * Handles clicks for the two bottom buttons and the attachment adapter callbacks. problemDataXhVo
 * is shared and changed across the sign, upload and submit steps, so whatever signing leaves in it
 * is what addPdcaFlow sends.
 */
public class ProblemConfirmationFragment extends ProblemBaseXhFragment implements View.OnClickListener, ImagWithAddAdapter.AdapterInter {
    /**
     * Request code for SignActivity; onActivityResult handles only results that carry this code.
     */
    public static final int SIGN = 0x102;
    MyEditText etReason;
    TheProblemView the01;
    SignLookView signLookView;
    TheProblemView the02, the03;
    MyGridView mygridviewUploadAttachments;
    RecyclerView evalueDepart; //评估部门
    SignView signView;
    private TextView tvReasonDescription;
    private AssessmentAdapter mEvalueAdapter;
    private Button btn_close, btnBack;
    ProblemDataXhVo problemDataXhVo;
    SettingsBean settingsBean;
    private TextView supTimeTxt; //预计整改完成时间
    /**
     * The four evaluation labels; positions 0 to 3 match evaluation results 1 to 4 through the
     * minus-one applied in initView.
     */
    private List<String> mList = new ArrayList<>();
    private ImagWithAddAdapter adapter;
    String FRAG_TAG = "ProblemConfirmationFragment";

    /**
     * Stores the arguments under "setting" and "data", the same keys getProblemDataXhVo reads
     * back, so the two methods must keep the same keys.
     */
    public static ProblemConfirmationFragment newInstance(ProblemDataXhVo problemDataXhVo, SettingsBean settings) {
        ProblemConfirmationFragment firstFragment = new ProblemConfirmationFragment();
        Bundle args = new Bundle();
        args.putSerializable("setting", settings);
        args.putSerializable("data", problemDataXhVo);
        firstFragment.setArguments(args);
        return firstFragment;
    }


    /**
     * Reads both arguments into the fields. initView dereferences problemDataXhVo and
     * settingsBean, so this must run before it. A missing "data" argument yields an empty object
     * rather than null, but a missing "setting" leaves settingsBean null.
     */
    @Override
    public ProblemDataXhVo getProblemDataXhVo() {
        Bundle args = getArguments();
        settingsBean = (SettingsBean) args.getSerializable("setting");
        problemDataXhVo = (ProblemDataXhVo) args.getSerializable("data");
        if (problemDataXhVo == null)
            problemDataXhVo = new ProblemDataXhVo();
        return problemDataXhVo;
    }

    /**
     * Handles the three server calls this fragment makes, keyed by request code; the progress
     * dialog is dismissed first whichever call returned.
     */
    @Override
    public void onRequestSucesss(int requestCode, JSONObject j) {
        dismissdialog();
        super.onRequestSucesss(requestCode, j);
        if (requestCode == 386) {
            // 386 is the signature upload; commonJson is used without a null check, so the
            // response must contain a "data" object.
            JSONObject commonJson = j.optJSONObject("data");
            signView.setVisibility(View.VISIBLE);
            String fileId = commonJson.optString("fileId");
            signView.setIvSign(getActivity(), fileId);
            // The flag that SignActivity returns decides whether the uploaded file id also becomes
            // the user's default signature; otherwise the default is cleared. This replaces the
            // local image path that onActivityResult stored with the server id.
            if (problemDataXhVo.getIsSynSignatureDefault() == 1) {
                problemDataXhVo.setUserDefaultSignature(fileId);
            } else problemDataXhVo.setUserDefaultSignature("");
            problemDataXhVo.setDirectorConfirmSignature(fileId);
        } else if (requestCode == 110) {
            if (problemDataXhVo.getToolsType() == 1) {

                // For tool type 1, a selection at position 1 or higher ("部分达标", "完全不达标", "未整改")
                // locks the page and notifies "to_end". Position 0 ("完全达标") or lower opens the web
                // page instead.
                if (mEvalueAdapter.getmSelectedPos() >= 1) {
                    // Locking hides the buttons, turns the remark into fixed text, and stamps the
                    // signature with the current user's name and the current time to the minute.
                    // It also disables the evaluation grid and shows the reason as read-only text.
                    findById(R.id.ll_bottom).setVisibility(View.GONE);
                    the03.setText(the03.getEdittext());
                    if (!AbStrUtil.isEmpty(problemDataXhVo.getDirectorConfirmSignature())) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Date date = new Date(System.currentTimeMillis());
                        the03.setPerpleVisibility(getActivity(), this, 0, tools.getValue("name"), dateFormat.format(date), problemDataXhVo.getDirectorConfirmSignature());
                    }
                    evalueDepart.setEnabled(false);
                    setEtReasonVisi(false);
                    EventManager.getInstance().notify("", "to_end");
                } else {
                    //临床：如果为已经需要查科 则跳转查科页面
                    Map<String, String> params = new HashMap<String, String>();
                    // The problem id goes both into the URL query as entryTaskId and into the "id"
                    // extra; the hosting activity is finished once the web page starts.
                    params.put("entryTaskId", "" + problemDataXhVo.getId());
                    String url = AbStrUtil.getUrl(WebUrl.NEED_DUCHA_XHDETIAL_URL, params, false);
                    Intent intent2 = new Intent(getActivity(), WebMainActivity.class);
                    intent2.putExtra("url", url);
                    intent2.putExtra("id", "" + problemDataXhVo.getId());
                    startActivity(intent2);
                    getActivity().finish();
                }
            } else {
                // Other tool types lock the page the same way without checking the evaluation,
                // then notify "to_complete_deprt".
                findById(R.id.ll_bottom).setVisibility(View.GONE);
                the03.setText(the03.getEdittext());
                if (!AbStrUtil.isEmpty(problemDataXhVo.getDirectorConfirmSignature())) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date = new Date(System.currentTimeMillis());
                    the03.setPerpleVisibility(getActivity(), this, 0, tools.getValue("name"), dateFormat.format(date), problemDataXhVo.getDirectorConfirmSignature());
                }
                evalueDepart.setEnabled(false);
                setEtReasonVisi(false);
                EventManager.getInstance().notify("", "to_complete_deprt");
            }
        } else if (requestCode == 111) {
            // 111 is the send-back; the caller receives RESULT_OK and the activity closes.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }

    }


    /**
     * true shows the editable reason field and false shows the read-only text view; this class
     * only ever passes false.
     */
    private void setEtReasonVisi(boolean isEdit) {
        if (isEdit) {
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
        // Message 119 refreshes the attachment grid, if it has been built, and hides the progress
        // dialog.
        if (msg.what == 119) {
            if (adapter != null) adapter.notifyDataSetChanged();
            dismissdialog();
        }
    }

    /**
     * Binds the department evaluation attachments: the image block is hidden when there are none;
     * otherwise a non-editable adapter is attached. Called at the end of initView, it replaces any
     * adapter initView set with a new one over the same list.
     */
    protected void lazyLoad() {
        // Returns early when called before getProblemDataXhVo has filled the field.
        if (problemDataXhVo == null) return;
        DeptEvaluateVo deptEvaluate = problemDataXhVo.getDeptEvaluate();
        if (deptEvaluate == null || ListUtils.isEmpty(deptEvaluate.getAttachmentList())) {
            findView(R.id.ll_confirm_image).setVisibility(View.GONE);
        }
        if (deptEvaluate != null && !ListUtils.isEmpty(deptEvaluate.getAttachmentList())) {
            adapter = new ImagWithAddAdapter(getActivity(), deptEvaluate.getAttachmentList(), this);
            adapter.setEnable(false);
            mygridviewUploadAttachments.setAdapter(adapter);
        }
    }

    @Override
    public String getFragmentName() {
        return "ProblemConfirmationFragment";
    }

    /**
     * Binds every view and fills it from problemDataXhVo. The click, sign and request handlers all
     * rely on the fields assigned here.
     */
    @Override
    public void initView() {
        etReason = (MyEditText) findView(R.id.et_reason_confirm);
        tvReasonDescription = (TextView) findView(R.id.tv_reason_description);
        the01 = (TheProblemView) findView(R.id.the01);
        signLookView = (SignLookView) findView(R.id.signlook_view_confir);
        the02 = (TheProblemView) findView(R.id.the02);
        btn_close = (Button) findView(R.id.btn_close);
        btnBack = (Button) findView(R.id.btn_back);
        signView = (SignView) findView(R.id.signView);
        the03 = (TheProblemView) findView(R.id.the03);
        supTimeTxt = (TextView) findView(R.id.sup_time_txt);
        mygridviewUploadAttachments = (MyGridView) findView(R.id.mygridview_upload_attachments);
        evalueDepart = (RecyclerView) findView(R.id.evalue_depart);
        // "重新签名" goes through startSign; "预览" shows the image id returned by
        // getDirectorConfirmSignature.
        mBottomMenuDialog = new BottomMenuDialog.Builder(getActivity()).addMenu("预览", (v) -> {
            mBottomMenuDialog.dismiss();
            List<LocalMedia> localMedias = new ArrayList<>();
            LocalMedia localMedia = new LocalMedia();
            localMedia.setMediaId(problemDataXhVo.getDirectorConfirmSignature());
            localMedias.add(localMedia);
            // The preview gets a one-item list holding only the signature's media id and starts at
            // index 0.
            PictureSelector.create(this).themeStyle(R.style.picture_default_style).openExternalPreview(0, localMedias);//预览
        }).addMenu("重新签名", (v) -> {
            mBottomMenuDialog.dismiss();
            startSign();
        }).create();
        DeptEvaluateVo deptEvaluate = problemDataXhVo.getDeptEvaluate();
        // Two columns lay out the four evaluation options, separated by the dp_10 spacing added
        // below.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        evalueDepart.setLayoutManager(layoutManager);
        if (deptEvaluate != null && !ListUtils.isEmpty(deptEvaluate.getAttachmentList())) {
            adapter = new ImagWithAddAdapter(getActivity(), deptEvaluate.getAttachmentList(), this);
            adapter.setEnable(false);
            mygridviewUploadAttachments.setAdapter(adapter);
        }
        int space = getResources().getDimensionPixelSize(R.dimen.dp_10);
        evalueDepart.addItemDecoration(new SpaceItemDecoration(space));
        btn_close.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        // Tapping the signature opens the preview and re-sign menu. Deleting it hides the view and
        // clears directorConfirmSignature, so when superState5 is 1 the next confirm tap starts
        // signing again.
        signView.setListener(new SignView.SignListener() {
            @Override
            public void onEditListener() {
                mBottomMenuDialog.show();
            }

            @Override
            public void onDeleteListener() {
                signView.setVisibility(View.GONE);
                signView.setIvSign(getActivity(), "");
                problemDataXhVo.setDirectorConfirmSignature("");
            }
        });
        // Tool type 1 relabels the confirm button because its success path can end the flow.
        if (problemDataXhVo.getToolsType() == 1) btn_close.setText("确认，并结束");
        // The options are added only while the list is empty, so running initView again on the
        // same instance does not append them twice.
        if (ListUtils.isEmpty(mList)) {
            mList.add("完全达标");
            mList.add("部分达标");
            mList.add("完全不达标");
            mList.add("未整改");
        }
        mEvalueAdapter = new AssessmentAdapter(getActivity(), mList);
        evalueDepart.setAdapter(mEvalueAdapter);
        the01.setText(problemDataXhVo.getReasons());
        the02.setText(problemDataXhVo.getImprove());

        // The analysis signature row appears only when a signature id exists.
        if (!AbStrUtil.isEmpty(problemDataXhVo.getAnalysisSignature())) {
            the02.setPerpleVisibility(getActivity(), this, 0, "分析人:" + problemDataXhVo.getAnalysisUserName(), problemDataXhVo.getAnalysisTime(), problemDataXhVo.getAnalysisSignature());
        }
        supTimeTxt.setText(problemDataXhVo.getReformDate());//预计整改时间
        // A problem without a department evaluation (as lazyLoad allows) shows none.
        if (deptEvaluate != null) {
            // evaluateResult is 1-based: a result of 3 becomes position 2, "完全不达标".
            mEvalueAdapter.setCheckPos(deptEvaluate.getEvaluateResult() - 1);
            signLookView.setData(getActivity(), this, deptEvaluate.getEvaluateUserName(), deptEvaluate.getEvaluateTime(), deptEvaluate.getEvaluateSignature());
            etReason.setText(AbStrUtil.getNotNullStr(deptEvaluate.getEvaluateRemark()));
            tvReasonDescription.setText(AbStrUtil.getNotNullStr(deptEvaluate.getEvaluateRemark()));
        }
        setEtReasonVisi(false);
        // States up to 4 leave the form editable. When settings require a signature (superState5
        // == 1) and the user has a default one, that signature is pre-filled and marked for sync.
        // Higher states, such as 5, show the stored confirmation read-only and hide the buttons.
        if (AbStrUtil.getNotNullInt(problemDataXhVo.getSuperState()) <= 4) {
            if (!AbStrUtil.isEmpty(problemDataXhVo.getUserDefaultSignature()) && settingsBean.getSuperState5() == 1) {
                signView.setVisibility(View.VISIBLE);
                problemDataXhVo.setIsSynSignatureDefault(1);
                problemDataXhVo.setDirectorConfirmSignature(problemDataXhVo.getUserDefaultSignature());
                signView.setIvSign(getActivity(), problemDataXhVo.getDirectorConfirmSignature());
            }
        } else {
            the03.setText(problemDataXhVo.getDirectorConfirmRemark());
            findById(R.id.ll_bottom).setVisibility(View.GONE);
            the03.setPerpleVisibility(getActivity(), this, 0, problemDataXhVo.getDirectorConfirmUserName(), problemDataXhVo.getDirectorConfirmTime(), problemDataXhVo.getDirectorConfirmSignature());
        }
        // Attachment binding runs last, after deptEvaluate has been read above.
        lazyLoad();
    }

    /**
     * Requests storage permissions and opens SignActivity for a result. If judgePermission returns
     * true, the permission notice is shown instead of a request, and a denied request shows it
     * too. The current sync flag is passed as "isSignCheck" only when it has been set.
     */
    private void startSign() {
        if (PermissionUtils.judgePermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE))
            showPermissionRead();
        else
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                Intent intent = new Intent(getActivity(), SignActivity.class);
                                if (problemDataXhVo.getIsSynSignatureDefault() != null)
                                    intent.putExtra("isSignCheck", problemDataXhVo.getIsSynSignatureDefault());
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


    /**
     * Runs after the framework restores view state, so the remark from the data object overwrites
     * the restored text. A missing department evaluation throws a NullPointerException, which is
     * caught and logged.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        try {
            etReason.setText(problemDataXhVo.getDeptEvaluate().getEvaluateRemark());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.problem_confirmation_fragment;
    }

    /**
     * Has no effect here; the attachment grid is built with setEnable(false), and only previewing
     * is handled.
     */
    @Override
    public void onSelect(int pos) {

    }

    @Override
    protected void onChooseSuc(String urls, String tag) {

    }

    @Override
    public void onAddPhoto(int type) {

    }


    /**
     * Handles only a successful SIGN result that carries "imgUrl"; the sync flag defaults to 0
     * when absent. With 1, the local path is kept as the default until the 386 response replaces
     * it with the file id, and the progress dialog stays up until then.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SIGN && data != null && data.hasExtra("imgUrl") && resultCode == Activity.RESULT_OK) {
            showprocessdialog();
            String imgUrl = data.getStringExtra("imgUrl");
            int isSynSignatureDefault = data.getIntExtra("isSynSignatureDefault", 0);
            problemDataXhVo.setIsSynSignatureDefault(isSynSignatureDefault);
            if (isSynSignatureDefault == 1) {
                problemDataXhVo.setUserDefaultSignature(imgUrl);
            }
            MainBizImpl.getInstance().CommonUpload(getActivity(), this, 386, imgUrl);
        }
    }

    /**
     * Both buttons debounce through ClickUtils.isFastClick(500) and proceed only when it returns
     * true.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                if (ClickUtils.isFastClick(500)) {
                    // When settings require a signature and none is stored, the tap starts signing
                    // instead of submitting, and the user taps again after the upload.
                    if (settingsBean.getSuperState5() == 1 && AbStrUtil.isEmpty(problemDataXhVo.getDirectorConfirmSignature())) {
                        startSign();
                    } else {
                        // Non-breaking spaces are stripped from the remark, so "ok", a
                        // non-breaking space and "done" are sent as "okdone".
                        problemDataXhVo.setDirectorConfirmRemark(the03.getEdittext().replaceAll("\u00a0", ""));
                        showprocessdialog();
                        ProblemSeverXhUtils.getInstace().addPdcaFlow(problemDataXhVo, this, 110);
                    }
                }
                break;
            case R.id.btn_back:
                // Sending back needs a remark; this check sees the raw text, before non-breaking
                // spaces are removed.
                if (AbStrUtil.isEmpty(the03.getEdittext())) {
                    ToastUtils.showToast(getActivity(), "负责人确认备注信息不能为空！");
                    return;
                }
                // The right button ("是") confirms the send-back, and the debounce is checked after
                // the dialog closes.
                showFirstDialog("您确定要打回让临床科室人员重新分析整改？", "否", "是", new FristDialog.ButtomClick() {
                    @Override
                    public void onRightLienster() {
                        fristDialog.dismiss();
                        if (ClickUtils.isFastClick(500)) {
                            showprocessdialog();
                            // The outer fragment is the callback, so the 111 branch of
                            // onRequestSucesss handles the result.
                            ProblemSeverXhUtils.getInstace().directorBeatback(problemDataXhVo.getId(), the03.getEdittext().replaceAll("\u00a0", ""), ProblemConfirmationFragment.this, 111);
                        }
                    }

                    @Override
                    public void onLeftLienster() {
                        fristDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Has no effect in this fragment, because attachments can't be deleted here.
     */
    @Override
    public void onDelet(int pos) {

    }

    /**
     * Opens the preview for the tapped attachment; any exception from perView is logged and not
     * passed on.
     */
    @Override
    public void onPerView(List<LocalMedia> data, int pos) {
        try {
            perView(data, pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no effect in this fragment, because no files are added here.
     */
    @Override
    public void AddImgFiles(List<LocalMedia> list, String paths) {

    }
}
