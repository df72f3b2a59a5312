/*
 * Shows and edits the problem-discovery step of a supervision record, writing every choice back
 * into the one ProblemDataXhVo read from the fragment arguments. It puts a header of basic
 * information, a fixed set of content rows and the record's problem entries into a single
 * AnswerAdapter. Adapter callbacks, dialogs and activities started for a result all end in
 * onActivityResult or onRequestSucesss, which update the record and call nodifly to refresh the
 * list. Server replies are told apart by request codes, and video uploads run on a pool thread and
 * report back through handler messages 110 and 111.
 */
package com.zenbevia.work.problems_xh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.dialog.BaseCheckBoxListDialog;
import com.zenbevia.dialog.BottomMenuDialog;
import com.zenbevia.dialog.DeletDialog2;
import com.zenbevia.dialog.QuestionTypeDetailsPop;
import com.zenbevia.dialog.RecordDialog;
import com.zenbevia.dialog.SelectTypeActivity;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.DateUtil;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.SignLookView;
import com.zenbevia.view.SignView;
import com.zenbevia.vo.BasicInformationBean;
import com.zenbevia.vo.BundleParData;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.ProblemMapsVo;
import com.zenbevia.vo.ReformVo;
import com.zenbevia.vo.SettingsBean;
import com.zenbevia.vo.VideoBean;
import com.zenbevia.work.checklist.DDBProblemActivity;
import com.zenbevia.work.problems_xh.adapter.AnswerAdapter;
import com.zenbevia.work.problems_xh.adapter.bean.ContentBean;
import com.zenbevia.work.problems_xh.adapter.bean.ForefrontBean;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.view.SelectedMvvmActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tim.tuikit.live.utils.PermissionUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 问题发现填写
 *
 */

public class DiscoverProblemsXhFragment extends ProblemBaseXhFragment implements View.OnClickListener, AnswerAdapter.OnClickListener, AnswerAdapter.PivLierster, RecordDialog.VoiceRecordingLenter {

    /**
     * Tag matched in AddImgFiles so that only picker results carrying it become attachments here;
     * getFragmentName also returns it.
     */
    String FRAG_TAG = "DiscoverProblemsXhFragment";


    ProblemDataXhVo problemDataXhVo;

    RecyclerView lvAnswer;

    Button btnStaging;

    LinearLayout bottmView;

    /**
     * Request code for the reformer-list reply; onRequestSucesss uses it to tell that reply apart.
     */
    private final int GET_DETAIL_BY_ID = 256;

    /**
     * Request code for the submit reply; in edit mode it closes the activity, otherwise it moves
     * the record on to the confirmed state.
     */
    private final int ADD_PDCA_FLOW = 257;

    AnswerAdapter adapter;

    DeletDialog2 deletDialog;
    /**
     * 选择整改人
     */
    BaseCheckBoxListDialog dialog;


    List<Object> dataList = new ArrayList<>();
    /**
     * Passed to the adapter on every refresh; it is set to an empty string once four or more
     * problems exist.
     */
    String addString;

    SignLookView signLookView;


    SettingsBean settingsBean;
    /**
     * 基础信息
     */
    ForefrontBean forefrontBean = new ForefrontBean();

    /**
     * 问题发现内容
     */
    List<ContentBean> contentBeans = new ArrayList<>();
    /**
     * 可选整改人
     */
    List<ReformVo> reformList = new ArrayList<>();

    /***
     * 已选整改人
     */
    List<ReformVo> selList = new ArrayList<>();
    SignView signView;

    /**
     * 所有问题类别
     */
    private List<JobListVo> jobListVos = new ArrayList<>();
    private List<JobListVo> sJobListVos = new ArrayList<>();

    /**
     * 已选联合督导人
     */
    Map<String, List<ChrangeTwoChildren>> ddmaps;

    /**
     * Index into problemMaps of the problem that attachment, category and detail results are
     * applied to; adapter callbacks set it before they start those flows.
     */
    int curPosition;
    /**
     * 当前选中问题类别
     */
    JobListVo curJobVo;

    /**
     * Request code for the joint-supervisor picker; its result is handled by the requestCode 2
     * branch in onActivityResult.
     */
    private final static int SUPERVISOR = 2;

    /**
     * Request code for SignActivity; onActivityResult accepts its result only when it carries
     * "imgUrl" and RESULT_OK.
     */
    public static final int SIGN = 0X99;


    /**
     * Stores the record under "data" and the settings under "setting" as serializable arguments;
     * getProblemDataXhVo reads them back under the same keys.
     */
    public static DiscoverProblemsXhFragment newInstance(ProblemDataXhVo problemDataXhVo, SettingsBean settingsBean) {
        DiscoverProblemsXhFragment discoverProblemsXhFragment = new DiscoverProblemsXhFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", problemDataXhVo);
        bundle.putSerializable("setting", settingsBean);
        discoverProblemsXhFragment.setArguments(bundle);
        return discoverProblemsXhFragment;
    }


    @Override
    protected void onChooseSuc(String mediaId, String tag) {

    }

    /**
     * When takePhotoDialog reports type 1 the picked items are uploaded as videos; otherwise they
     * become attachments of the current problem only if the tag matches FRAG_TAG.
     */
    @Override
    public void AddImgFiles(List<LocalMedia> result, String tag) {
        if (takePhotoDialog.getType() == 1) {
            //上传视频资料并添加到附件
            showprocessdialog();
            // Each video gets a token, then is pushed; success adds the attachment and sends 110,
            // while a null token or an exception during the push sends 111, so three videos give
            // three messages.
            ThreadPoolUtil.getInstant().execute(() -> {
                for (LocalMedia media : result) {
                    JSONObject json = problemSeverUtils.
                            getToken(media, "感控");
                    if (json != null) {
                        VideoBean mBeanSubmit = TaskUtils.gson.fromJson(json.toString(), VideoBean.class);
                        // The real path is used when it is present, and the plain path is used
                        // when it is empty.
                        mBeanSubmit.setVideoPath(AbStrUtil.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath());
                        mBeanSubmit.setAccessKeyId("YOUR_ACCESS_KEY_ID");
                        mBeanSubmit.setAccessKeySecret("YOUR_ACCESS_KEY_SECRET");
                        mBeanSubmit.setExpriedTime(TaskUtils.getLoacalDateForMouth("yyyy-MM-dd HH:mm",
                                0));
                        try {
                            pushVideoData(mBeanSubmit, MyAppliaction.getVODSVideoUploadClient());
                            // Posted to the handler so that the attachment list is changed on the
                            // handler's thread rather than on the pool thread.
                            myHandler.post(() -> addAttachments(media, mBeanSubmit.getVideoId()));
                            myHandler.sendEmptyMessage(110);
                        } catch (Exception e) {
                            myHandler.sendEmptyMessage(111);
                            e.printStackTrace();
                        }
                    } else {
                        myHandler.sendEmptyMessage(111);
                    }
                }
            });
        } else {
            // Results carrying another tag, or none, are ignored, and nodifly runs only after all
            // matching items are added.
            if (!AbStrUtil.isEmpty(tag) && tag.equals(FRAG_TAG)) {
                for (LocalMedia media : result
                ) {
                    addAttachments(media, null);
                }
                nodifly();
            }
        }
    }

    @Override
    public void onRecieveMessage(Message msg) {
        super.onRecieveMessage(msg);
        switch (msg.what) {
            // The list refreshes at once, but the progress dialog closes only after a 4000 ms
            // delay.
            case 110:

                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissdialog();
                    }
                }, 4000);
                nodifly();
                break;
            // Upload failure closes the progress dialog and asks the user to upload again.
            case 111:
                dismissdialog();
                ToastUtils.showToast(getActivity(), "亲，您的视频上传失败了请重新上传！");
                break;
            case 119:
                nodifly();
                dismissdialog();
                break;
        }
    }


    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        ToastUtils.showToast(getActivity(), "亲,您的网络不顺畅哦!");
    }

    @Override
    public void onRequestErro(String response, int requestCode) {
        dismissdialog();
        ToastUtils.showToast(getActivity(), response);
    }

    @Override
    public void onSelect(int type) {
        // Gives the current problem a non-null attachment list before selectType receives it,
        // because selected media are added to that list.
        ProblemMapsVo mapsVo = problemDataXhVo.getProblemMaps().get(curPosition);
        if (ListUtils.isEmpty(mapsVo.getAnswerAttachmentList())) {
            mapsVo.setAnswerAttachmentList(new ArrayList<>());
        }
        selectType(type, FRAG_TAG, mapsVo.getAnswerAttachmentList(), this);
    }

    @Override
    public void initView() {
        // Views are looked up before initData, since initDatas sets the adapter on lvAnswer and
        // toggles bottmView.
        btnStaging = findView(R.id.btn_staging);
        bottmView = findView(R.id.bottm_view);
        signLookView = findView(R.id.signlook_view_discover);
        signView = findView(R.id.signView);

        lvAnswer = findView(R.id.lv_answer);

        btnStaging.setOnClickListener(this);
        signView.setListener(new SignView.SignListener() {
            @Override
            public void onEditListener() {
                mBottomMenuDialog.show();
            }

            @Override
            public void onDeleteListener() {
                // Deleting clears both the shown image and the record's confirm signature, so that
                // with superState2 equal to 1 the next submit tap asks for a new signature.
                signView.setVisibility(View.GONE);
                signView.setIvSign(getActivity(), "");
                problemDataXhVo.setDeptCmfirmSignature("");

            }
        });


        initData();
        lazyLoad();
    }

    private void initData() {
        forefrontBean.setTitle("基础信息");
        setdata();

        /**
         *默认选中签名 以及签名预览 可修改
         */
        int postId = AbStrUtil.getNotNullInt(tools.getValue("postid"));
        String wards = tools.getValue("wardIds");
        // Edit bar shown only at sub-state 201 when the reformUsers text contains the user id, or
        // when there is no reform list, isPostId rejects the post id and the ward text contains
        // the record's ward id.
        if ((AbStrUtil.getNotNullStr(problemDataXhVo.getReformUsers()).contains(tools.getValue("user_id")) ||
                (ListUtils.isEmpty(problemDataXhVo.getReformList()) && !AbStrUtil.isPostId(postId) && wards.contains("" + problemDataXhVo.getWardId())))

                && AbStrUtil.getNotNullInt(problemDataXhVo.getSuperSubState()) == 201
        ) {

            bottmView.setVisibility(View.VISIBLE);
            // A stored default signature is reused as the confirm signature and flagged with value
            // 1, but only when superState2 is 1.
            if (!AbStrUtil.isEmpty((problemDataXhVo.getUserDefaultSignature())) && settingsBean.getSuperState2() == 1) {
                //当前有已已设置问题 未确认    可签名确认
                signView.setVisibility(View.VISIBLE);
                problemDataXhVo.setIsSynSignatureDefault(1);
                problemDataXhVo.setDeptCmfirmSignature(problemDataXhVo.getUserDefaultSignature());
                signView.setIvSign(getActivity(), problemDataXhVo.getDeptCmfirmSignature());
            }

        } else {
            // 问题确认
            setPerple();
        }

        // Signature menu: "预览" opens the current confirm signature as a media id in
        // PictureSelector, and "重新签名" starts signing again.
        mBottomMenuDialog = new BottomMenuDialog.Builder(getActivity())
                .addMenu("预览", view -> {
                    mBottomMenuDialog.dismiss();

                    List<LocalMedia> selectList = new ArrayList<>();
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setMediaId(problemDataXhVo.getDeptCmfirmSignature());
                    selectList.add(localMedia);
                    PictureSelector.create(this).themeStyle(R.style.picture_default_style).openExternalPreview(0, selectList);
                })
                .addMenu("重新签名", (view -> {
                    mBottomMenuDialog.dismiss();
                    //开始重新签名
                    startSign();
                }))
                .create();
    }

    protected void lazyLoad() {
        if (problemDataXhVo != null) {
            ListUtils.isEmpty(problemDataXhVo.getAnswerAttachmentList());
        }
    }

    private void startSign() {

        // When judgePermission returns true only the permission prompt is shown; otherwise read
        // and write storage are requested and SignActivity opens once they are granted.
        if (PermissionUtils.judgePermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {
            showPermissionRead();
        } else {
            rxPermissions
                    .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean granted) {
                            if (granted) {
                                Intent intent = new Intent(getActivity(), SignActivity.class);
                                // The current default-signature flag goes along so the signing
                                // screen can show it; the flag chosen there comes back as
                                // "isSynSignatureDefault".
                                if (problemDataXhVo.getIsSynSignatureDefault() != null) {
                                    intent.putExtra("isSignCheck", problemDataXhVo.getIsSynSignatureDefault());
                                }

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


    @Override
    public ProblemDataXhVo getProblemDataXhVo() {
        // Both arguments are read again on every call; a missing record is replaced by an empty
        // one, while settingsBean is assigned as read.
        Bundle bundle = getArguments();
        settingsBean = (SettingsBean) bundle.getSerializable("setting");
        problemDataXhVo = (ProblemDataXhVo) bundle.getSerializable("data");
        if (problemDataXhVo == null) {
            problemDataXhVo = new ProblemDataXhVo();
        }
        return problemDataXhVo;
    }

    @Override
    public String getFragmentName() {
        return FRAG_TAG;
    }


    private void setdata() {
        initDatas();
    }

    //设置数据
    private void initDatas() {
        // Four header rows in fixed order: unit, supervisor, post and supervision type.
        BasicInformationBean unit, chrager, posotion, type;
        unit = new BasicInformationBean();
        unit.setTitle("单元");

        chrager = new BasicInformationBean();
        chrager.setTitle("督导人");

        posotion = new BasicInformationBean();
        posotion.setTitle("身份");

        type = new BasicInformationBean();
        type.setTitle("督导类型");


        unit.setName(AbStrUtil.strContactStr(problemDataXhVo.getWardName(), "-", problemDataXhVo.getDeptName()));
        chrager.setName(problemDataXhVo.getCnName());
        posotion.setName(problemDataXhVo.getPostName());
        // toolsType 1 is shown as "自查", and any other value as "抽查".
        type.setName(problemDataXhVo.getToolsType()==1?"自查":"抽查");

        List<BasicInformationBean> basicInformationBeanList = new ArrayList<>();
        basicInformationBeanList.add(unit);
        basicInformationBeanList.add(chrager);
        basicInformationBeanList.add(posotion);
        basicInformationBeanList.add(type);
        forefrontBean.setList(basicInformationBeanList);
        dataList.add(forefrontBean);
        // Categories are gathered and untitled problems are named only when the record has
        // problems.
        if (!ListUtils.isEmpty(problemDataXhVo.getProblemMaps())) {
            setsJobListVos();
        }

        // Reformer picker: checked state lives on the ReformVo items, and selList mirrors the
        // checked items.
        dialog = new BaseCheckBoxListDialog(getActivity(), "选择整改人",
                reformList, new BaseLeftListDialog.ListDialogInter() {
            @Override
            public void onReleset() {

            }

            @Override
            public void onComfirm() {
                dialog.dismiss();
                String names = "";
                String checkUser = "";
                boolean isdepart = false;
                int isdirector = 8;
                for (ReformVo vo : selList) {
                    checkUser += vo.getId() + ",";
                    names += vo.getCnName() + ",";
                    // A reformer with post id 6 or 7 means a responsible person must confirm after
                    // the unit's fix, so the confirm row is needed.
                    if (vo.getPostId() == 6 || vo.getPostId() == 7) {
                        isdepart = true;
                        isdirector = 0;
                    }
                }
                // With nothing selected the strings stay empty, so there is no trailing comma to
                // cut and row 1 is cleared.
                if (AbStrUtil.isEmpty(names)) {
                    contentBeans.get(1).setContent(names);
                } else {
                    checkUser = checkUser.substring(0, checkUser.length() - 1);
                    names = names.substring(0, names.length() - 1);
                    contentBeans.get(1).setContent(names);
                }
                problemDataXhVo.setReformUsers(checkUser);
                // The fifth row is checked if it exists and added enabled if it does not; when no
                // such reformer is chosen, the fifth row is removed.
                if (isdirector == 0) {
                    // 科室整改后 需要责任人确认

                    if (contentBeans.size() >= 5) {

                        contentBeans.get(4).setChecked(isdepart);
                    } else {
                        addDepart(true, isdepart);
                    }
                } else {
                    if (contentBeans.size() >= 5) {
                        contentBeans.remove(4);

                    }
                }

                nodifly();

            }

            @Override
            public void onItemClick(int i) {
                // selList is updated from the state before the toggle, so a checked item is
                // removed and an unchecked one is added, and only then is its flag flipped.
                if (!reformList.get(i).isChecked()) {
                    //选中 添加到已选全局集合
                    selList.add(reformList.get(i));
                } else {
                    //未选中
                    selList.remove(reformList.get(i));
                }
                reformList.get(i).setChecked(!reformList.get(i).isChecked());
            }

            @Override
            public void onAllBoolean(boolean b) {

            }


        });
        dialog.setCanceledOnTouchOutside(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // The edit and multi-select flags are fixed when the adapter is built, from the record as
        // it stands then.
        adapter = new AnswerAdapter(getActivity(), this, this, isEndle(), isMore(), false);
        lvAnswer.setLayoutManager(manager);
        /**
         * 问题发现内容项
         */
        ContentBean contentBean = new ContentBean();
        contentBean.setHint("请选择督导人，非必填");
        contentBean.setTitle("联合督导人");
        contentBean.setEnabled(problemDataXhVo.getIsEditor() != null && problemDataXhVo.getIsEditor() == 1);
        contentBean.setContent(problemDataXhVo.getJointSupervisorNames());


        ContentBean ywh = new ContentBean();
        ywh.setHint("请选择整改人,非必填");
        ywh.setTitle("指定整改人");
        ywh.setEnabled(problemDataXhVo.getIsEditor() != null && problemDataXhVo.getIsEditor() == 1);
        ywh.setContent(problemDataXhVo.getReformerName());


        ContentBean zgqx = new ContentBean();
        zgqx.setHint("请选择");
        zgqx.setTitle("整改期限");
        zgqx.setEnabled(problemDataXhVo.getIsEditor() != null && problemDataXhVo.getIsEditor() == 1);
        zgqx.setContent(problemDataXhVo.getReformDate());

        ContentBean djsj = new ContentBean();
        djsj.setHint("请选择");
        djsj.setTitle("督导时间");
        // Supervision time is always shown read-only in this list.
        djsj.setEnabled(false);
        djsj.setContent(problemDataXhVo.getTaskTime());


        // Order matters because the code reads rows by index: 0 joint supervisor, 1 reformer, 2
        // supervision time, 3 deadline, and 4 the optional confirm row.
        contentBeans.add(contentBean);
        contentBeans.add(ywh);
        contentBeans.add(djsj);
        contentBeans.add(zgqx);


        lvAnswer.setAdapter(adapter);
        // Restores the confirm row when a saved reformer has post id 6 or 7; it is checked when
        // isDirectorConfirm is 1, and the first match ends the loop.
        if (!ListUtils.isEmpty(problemDataXhVo.getReformList())) {
            for (ReformVo vo : problemDataXhVo.getReformList()
            ) {
                if (vo.getPostId() == 6 || vo.getPostId() == 7) {
                    // 科室整改后 需要责任人确认
                    addDepart(problemDataXhVo.getIsEditor() != null && problemDataXhVo.getIsEditor() == 1, problemDataXhVo.getIsDirectorConfirm() == 1);
                    break;
                }
            }

        }

        nodifly();

        // Edit mode shows the bar, sets the button text that onClick uses to skip signing, and
        // fetches the ward's reformers under GET_DETAIL_BY_ID.
        if (problemDataXhVo.getIsEditor() != null && problemDataXhVo.getIsEditor() == 1) {
            bottmView.setVisibility(View.VISIBLE);
            btnStaging.setText("修改");
            problemSeverUtils.getReformUser(null, problemDataXhVo.getWardId(),
                    this, GET_DETAIL_BY_ID);
        }

    }

    //问题确认
    private void setPerple() {
        // The read-only confirmation appears only when a confirm signature exists; the time falls
        // back to now and the name to the stored "name" value.
        if (!AbStrUtil.isEmpty(problemDataXhVo.getDeptCmfirmSignature())) {
            signLookView.setVisibility(View.VISIBLE);
            String times = !AbStrUtil.isEmpty(problemDataXhVo.getProblemConfirmTime()) ?
                    problemDataXhVo.getProblemConfirmTime() :
                    new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
            signLookView.setData(getActivity(), this, AbStrUtil.isEmpty(problemDataXhVo.getProblemConfirmUserName()) ?
                    tools.getValue("name")
                    : problemDataXhVo.getProblemConfirmUserName(), times, problemDataXhVo.getDeptCmfirmSignature());


        }

    }


    /**
     * The row is appended at the end, so it lands at index 4 only because four rows come before
     * it.
     */
    private void addDepart(boolean enable, boolean mchecked) {
        ContentBean contentBean = new ContentBean();
        contentBean.setHint("请选择");
        contentBean.setContent("单元整改后，需负责人确认");
        contentBean.setChecked(mchecked);
        contentBean.setEnabled(enable);
        contentBeans.add(contentBean);
    }


    /**
     * 添加附件到当前问题
     *
     * @param mediaId
     */
    public void addAttachments(LocalMedia mediaId, String videoId) {
        // The media item is added to the current problem's list without refreshing the adapter;
        // callers call nodifly themselves.
        LocalMedia media = addAttachment(mediaId, videoId);

        if (!ListUtils.isEmpty(problemDataXhVo.getProblemMaps())) {
            ProblemMapsVo mapsVo = problemDataXhVo.getProblemMaps().get(curPosition);
            mapsVo.getAnswerAttachmentList().add(media);
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The selector result replaces sJobListVos; the current problem gets "one_data" when
        // present and otherwise the whole "s_data" list.
        if (requestCode == SelectTypeActivity.REQUEST && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            sJobListVos = (List<JobListVo>) bundle.getSerializable("s_data");
            if (!ListUtils.isEmpty(problemDataXhVo.getProblemMaps())) {
                ProblemMapsVo problemMapsVo = problemDataXhVo.getProblemMaps().get(curPosition);
                if (bundle.getSerializable("one_data") != null) {
                    List<JobListVo> vos = (List<JobListVo>) bundle.getSerializable("one_data");
                    problemMapsVo.setAnswerTypeList(vos);
                } else {
                    problemMapsVo.setAnswerTypeList(sJobListVos);
                }

                nodifly();
            }
        } else if (resultCode == 0 && requestCode == 2) {//获取联合督导人

            if (data != null) {
                // The map is kept so that reopening the picker passes the previous selection back
                // in.
                ddmaps = ((BundleParData) data.getSerializableExtra("data")).getMaps();
                Iterator entries = ddmaps.values().iterator();
                String names = "";
                String ids = "";
                while (entries.hasNext()) {
                    List<ChrangeTwoChildren> lists = (List<ChrangeTwoChildren>) entries.next();
                    for (ChrangeTwoChildren p : lists) {
                        ids += p.getId() + ",";
                        names += p.getCnName() + ",";
                    }
                }
                if (AbStrUtil.isEmpty(names)) {
                    contentBeans.get(0).setContent(names);
                } else {
                    ids = ids.substring(0, ids.length() - 1);
                    names = names.substring(0, names.length() - 1);
                    contentBeans.get(0).setContent(names);
                }
                problemDataXhVo.setJointSupervisor(ids);
                nodifly();
            }
        } else {
            // Result of the detail screen started in onAnswerData; the returned "info" replaces
            // the problem at curPosition.
            if (requestCode == 0 && resultCode == Activity.RESULT_OK) {//问题界面回调
                ProblemMapsVo problemMapsVo = (ProblemMapsVo) data.getExtras().getSerializable("info");
                if (!ListUtils.isEmpty(problemDataXhVo.getProblemMaps())) {
                    problemDataXhVo.getProblemMaps().set(curPosition, problemMapsVo);
                    nodifly();
                }
            } else if (requestCode == SIGN && data != null && data.hasExtra("imgUrl") && resultCode == Activity.RESULT_OK) {
                showprocessdialog();
                signView.setVisibility(View.VISIBLE);
                String bitmapPaht = data.getStringExtra("imgUrl");
                int check = data.getIntExtra("isSynSignatureDefault", 0);
                problemDataXhVo.setIsSynSignatureDefault(check);
                MainBizImpl.getInstance().CommonUpload(getActivity(), this, 386, bitmapPaht);

            }
        }
    }


    /**
     * 查看当前问题
     *
     * @param jobListVos
     */
    public void showTypePop(List<JobListVo> jobListVos) {
        // The popup is shown only for two or more categories; an empty list or a single category
        // does nothing.
        if (ListUtils.isEmpty(jobListVos) || jobListVos.size() == 1) return;
        QuestionTypeDetailsPop pop = new QuestionTypeDetailsPop(getActivity(), jobListVos);
        pop.show();
        pop.setCanceledOnTouchOutside(true);
    }

    /**
     * 设置所有选中问题
     */
    public void setsJobListVos() {
        //有问题 则获取所有已选择的问题
        int i = 1;

        for (ProblemMapsVo vo : problemDataXhVo.getProblemMaps()
        ) {
            if (!ListUtils.isEmpty(vo.getAnswerTypeList())) {
                for (JobListVo temp : vo.getAnswerTypeList()
                ) {
                    sJobListVos.add(temp);
                }
            }

            if (AbStrUtil.isEmpty(vo.getTitle())) {
                vo.setTitle("存在问题" + getStr(i++));
            }
        }


    }

    /**
     * 是否可以多选问题
     *
     * @return
     */
    private boolean isMore() {
        // Because && binds tighter than ||, this is true when the first problem already has more
        // than one category, or when toolsShort is non-empty and is neither "WS" nor "WHOHH".
        return !ListUtils.isEmpty(problemDataXhVo.getProblemMaps())
                && !ListUtils.isEmpty(problemDataXhVo.getProblemMaps().get(0).getAnswerTypeList())
                && problemDataXhVo.getProblemMaps().get(0).getAnswerTypeList().size() > 1
                || !AbStrUtil.isEmpty(problemDataXhVo.getToolsShort()) && !problemDataXhVo.getToolsShort().equals("WS")
                && !problemDataXhVo.getToolsShort().equals("WHOHH");
    }


    private boolean isEndle() {
        return problemDataXhVo.getIsEditor() != null && problemDataXhVo.getIsEditor() == 1;
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
        super.onRequestSucesss(requestCode, jsonObject);
        // The progress dialog is dismissed for every request code before the switch.
        dismissdialog();
        switch (requestCode) {
            case GET_DETAIL_BY_ID://获取整改人列表

                // The reformer list is replaced, and those whose ids appear in reformUsers are
                // pre-checked; for "3,5", items 3 and 5 are checked and added to selList.
                reformList = GsonUtils.getList(jsonObject.optJSONArray("data").toString(), ReformVo.class);
                if (!AbStrUtil.isEmpty(problemDataXhVo.getReformUsers())) {
                    for (String id : problemDataXhVo.getReformUsers().split(",")
                    ) {
                        for (ReformVo vo : reformList
                        ) {
                            if (vo.getId() == AbStrUtil.getNotNullInt(id)) {
                                vo.setChecked(true);
                                selList.add(vo);
                            }
                        }
                    }
                }
                break;

            case ADD_PDCA_FLOW:
                // Edit mode ends the screen on success; otherwise the record moves to sub-state
                // 202, the bar hides, the confirmation shows and "to_next" is broadcast.
                if (problemDataXhVo.getIsEditor() != null && problemDataXhVo.getIsEditor() == 1) {
                    //修改下一步
                    ToastUtil.showMessage("修改成功");
                    getActivity().finish();
                } else {
                    problemDataXhVo.setSuperSubState("202");
                    bottmView.setVisibility(View.GONE);
                    setPerple();
                    EventManager.getInstance().notify("", "to_next");
                }
                break;
            case 386:
                // The uploaded "fileId" becomes the shown and confirm signature; the default
                // signature is kept only when the sync flag is 1 and is cleared otherwise.
                JSONObject object = jsonObject.optJSONObject("data");
                signView.setVisibility(View.VISIBLE);
                String url = object.optString("fileId");
                signView.setIvSign(getActivity(), url);
                if (problemDataXhVo.getIsSynSignatureDefault() == 1) {
                    problemDataXhVo.setUserDefaultSignature(url);
                } else {
                    problemDataXhVo.setUserDefaultSignature("");
                }
                problemDataXhVo.setDeptCmfirmSignature(url);

                break;

            case 7829367:
                //获取问题类别
                jobListVos = GsonUtils.getList(jsonObject.optJSONArray("data").toString(), JobListVo.class);
                showQuestionTypePop(sJobListVos, jobListVos, isMore());
                break;

        }
    }

    @Override
    public void OnClick(Object obj, int position) {
        // Here position is an action code: 49 is a tap on a content row and 51 is adding a
        // problem.
        switch (position) {
            case 49:
                ContentBean bean = (ContentBean) obj;
                if (bean.isEnabled()) {
                    // Rows are told apart by their title text, so changing a title changes which
                    // branch runs.
                    if (!AbStrUtil.isEmpty(bean.getTitle()) && bean.getTitle().equals("联合督导人")) {//选择联合督导人
                        Intent intent = new Intent(getActivity(), SelectedMvvmActivity.class);
                        Bundle bundle = new Bundle();
                        BundleParData bundleParData;
                        // A previous selection is sent as a map; without one, the saved supervisor
                        // ids are split and sent under "wardIds".
                        if (this.ddmaps != null) {
                            bundleParData = new BundleParData();
                            bundleParData.setMaps(this.ddmaps);
                            bundle.putSerializable("data", bundleParData);
                        }
                        if (ddmaps == null && !AbStrUtil.isEmpty(problemDataXhVo.getJointSupervisor())) {
                            bundle.putStringArray("wardIds", problemDataXhVo.getJointSupervisor().split(","));
                        }
                        intent.putExtras(bundle);
                        intent.putExtra("selectType", 4);
                        intent.putExtra("isRadio", false);
                        startActivityForResult(intent, SUPERVISOR);

                    } else if (!AbStrUtil.isEmpty(bean.getTitle()) && bean.getTitle().equals("指定整改人")) {//指定整改人
                        try {
                            dialog.show();
                            // Refreshed with reformList because the GET_DETAIL_BY_ID reply
                            // replaces that list after the dialog was built.
                            dialog.refesh(reformList);
                            dialog.setMuti(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (!AbStrUtil.isEmpty(bean.getTitle()) && bean.getTitle().equals("整改期限")) {
                        DyUtils.showDatePicDialog(getActivity(), data -> {
                            // The deadline is kept in row 3 only when compareDate against the
                            // current time returns zero or more; otherwise a toast rejects it.
                            int fromDate = DateUtil.compareDate(data,
                                    TaskUtils.getLoacalDate("yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
                            if (fromDate >= 0) {
                                contentBeans.get(3).setContent(data);
                                nodifly();
                            } else {
                                ToastUtils.showToast(getActivity(), "不能选择当前日期之前的日期!");
                            }
                        }, true);


                    } else if (!AbStrUtil.isEmpty(bean.getTitle()) && bean.getTitle().equals("督导时间")) {
                        // 选择一个月以内的督导时间
                        DyUtils.showDatePicDialog(getActivity(), data -> {
                            int fromDate = DateUtil.compareDate(data,
                                    TaskUtils.getLoacalDateMouth("yyyy-MM-dd HH:mm", -1), "yyyy-MM-dd HH:mm");
                            int toDate = DateUtil.compareDate(data,
                                    TaskUtils.getLoacalDate("yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");

                            // Kept in row 2 only when strictly after the time one month back and
                            // strictly before now, as the two comparisons require.
                            if (fromDate > 0 && toDate < 0) {
                                contentBeans.get(2).setContent(data);
                                nodifly();
                            } else {
                                ToastUtils.showToast(getActivity(), "只能选择当前时间前一个月！");
                            }


                        }, true);


                    }
                }

                break;
            case 51://添加问题
                // Taps are gated by isFastClick(500); with two problems the new one is titled with
                // getStr(3).
                if (ClickUtils.isFastClick(500)) {
                    ProblemMapsVo problemMapsVo = new ProblemMapsVo();
                    problemMapsVo.setTitle("存在问题" + getStr(problemDataXhVo.getProblemMaps().size() + 1));
                    problemDataXhVo.getProblemMaps().add(problemMapsVo);
                    curPosition++;

                    if (problemDataXhVo.getProblemMaps().size() >= 4) {
                        addString = "";
                    }
                    nodifly();
                }
                break;
        }
    }

    private void nodifly() {
        // Nothing is pushed to the adapter while the record has no problems.
        if (!ListUtils.isEmpty(problemDataXhVo.getProblemMaps())) {
            adapter.setDataSource(problemDataXhVo.getProblemMaps(), forefrontBean, contentBeans, addString);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.discover_problems_xh_fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wenhao:
                ToastUtil.showMessage("单元整改完成后，需要科室负责人或护理单元负责人确认", 3000);

                break;
            case R.id.btn_staging:

                // Outside edit mode, with superState2 equal to 1 and no confirm signature, a tap
                // only starts signing, so a second tap is needed to submit.
                if (!btnStaging.getText().toString().equals("修改")) {

                    if (settingsBean != null && settingsBean.getSuperState2() == 1
                            && AbStrUtil.isEmpty(problemDataXhVo.getDeptCmfirmSignature())) {
                        //开始重新签名
                        startSign();
                        return;
                    }
                }

                /**
                 * 科室整改后 是否需要整改确认 0 不需要 1 需要
                 */
                int isdirect = 0;

                // Director confirmation is 1 only when the fifth row exists and is checked.
                if (contentBeans.size() >= 5 && contentBeans.get(4).isChecked()) {
                    isdirect = 1;
                }

                // The dates are read from rows 2 and 3 and are saved to the record only if
                // checkInfo passes.
                String timeTask = contentBeans.get(2).getContent();
                String reformDate = contentBeans.get(3).getContent();
                boolean reuselt = checkInfo(problemDataXhVo.getProblemMaps());
                if (reuselt) {
                    problemDataXhVo.setIsDirectorConfirm(isdirect);
                    problemDataXhVo.setReformDate(reformDate);
                    problemDataXhVo.setTaskTime(timeTask);
                    // The first problem's custom content is copied up to the record level.
                    if (!ListUtils.isEmpty(problemDataXhVo.getProblemMaps())
                            && !AbStrUtil.isEmpty(problemDataXhVo.getProblemMaps().get(0).getCustomProblemContent())) {
                        problemDataXhVo.setCustomProblemContent(problemDataXhVo.getProblemMaps().get(0).getCustomProblemContent());
                    }
                    //整改则代表 必须确认问题确认
                    problemDataXhVo.setIsConfirmProblem(1);
                    showprocessdialog();
                    // The submit call runs on a pool thread, and its reply arrives in
                    // onRequestSucesss under ADD_PDCA_FLOW.
                    ThreadPoolUtil.getInstant().execute(new Runnable() {
                        @Override
                        public void run() {
                            ProblemSeverXhUtils.getInstace().addPdcaFlow(problemDataXhVo, DiscoverProblemsXhFragment.this, ADD_PDCA_FLOW);
                        }
                    });
                }


                break;
        }
    }

    /**
     * 检测数据
     *
     * @param info
     * @return
     */
    public boolean checkInfo(List<ProblemMapsVo> info) {
        // Stops at the first problem missing a category or a description and names it in a toast;
        // an empty list passes.
        boolean result = true;

        for (ProblemMapsVo map : info
        ) {
            if (ListUtils.isEmpty(map.getAnswerTypeList())) {
                result = false;
                ToastUtils.showToast(getActivity(), "请选择" + map.getTitle() + "中问题类别！");
                break;
            } else {
                if (AbStrUtil.isEmpty(map.getExistProblem())) {
                    result = false;
                    ToastUtils.showToast(getActivity(), "请填写" + map.getTitle() + "中问题描述！");
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public void dataRecording(String localPath, long seconds) {
        // The voice recording is added to the record-level attachment list, not to the current
        // problem's list.
        LocalMedia voiceBean = recordingData(localPath, seconds);
        problemDataXhVo.getAnswerAttachmentList().add(voiceBean);
    }

    @Override
    public void onAnswerData(ProblemMapsVo answerDatas, int position) {
        // curPosition is set before the category check, so the detail result for request 0
        // replaces this entry; the ward id is copied on before launch.
        curPosition = position;
        if (ListUtils.isEmpty(answerDatas.getAnswerTypeList())) {
            ToastUtils.showToast(getActivity(), "请先选择问题类别！");
            return;
        }
        Intent intent = new Intent(getActivity(), DDBProblemActivity.class);
        answerDatas.setWardId(problemDataXhVo.getWardId());
        intent.putExtra("problem_maps_vo", answerDatas);
        startActivityForResult(intent, 0);

    }

    @Override
    public void problemType(ProblemMapsVo mapsVo, int position, boolean moreQuestion, boolean more) {//查看此单元获选择后的类别
        // Edit mode remembers the first category as curJobVo when multi-select is off, then uses
        // the cached categories or fetches them; read-only mode only shows the popup.
        if (problemDataXhVo.getIsEditor() != null && problemDataXhVo.getIsEditor() == 1) {
            if (!moreQuestion && !ListUtils.isEmpty(mapsVo.getAnswerTypeList())) {
                curJobVo = mapsVo.getAnswerTypeList().get(0);
            }
            if (jobListVos.size() > 0) {
                showQuestionTypePop(sJobListVos, jobListVos, moreQuestion);
            } else {
                showprocessdialog();
                HospitalServer.getQuestionTypeXHData(this);
            }
        } else {
            showTypePop(mapsVo.getAnswerTypeList());
        }
    }


    @Override
    public void onDelet(ProblemMapsVo mapsVo, int curPosition) {

        // The parameter curPosition hides the field of that name; the first category of the
        // deleted problem is removed from sJobListVos.
        deletDialog = new DeletDialog2(getActivity(), "确认删除存在问题？", new DeletDialog2.DeletInter() {
            @Override
            public void onDelet(int type) {
                deletDialog.dismiss();
                if (!ListUtils.isEmpty(mapsVo.getAnswerTypeList())) {
                    sJobListVos.remove(mapsVo.getAnswerTypeList().get(0));
                }
                adapter.notifyItemRemoved(curPosition);
                problemDataXhVo.getProblemMaps().remove(curPosition);
                // 从删除处开始循环 给标题从新赋置
                for (int i = curPosition; i < problemDataXhVo.getProblemMaps().size(); i++) {
                    problemDataXhVo.getProblemMaps().get(i).setTitle("存在问题" + getStr(i + 1));
                }
                nodifly();
            }
        });
        deletDialog.show();

    }

    @Override
    public void onAdapterDelet(int position, ProblemMapsVo mapsVo, int curPosition) {
        // The field receives the problem index, while the parameter curPosition is the index of
        // the attachment to remove; exceptions are printed.
        this.curPosition = position;
        try {
            if (!ListUtils.isEmpty(problemDataXhVo.getProblemMaps().get(position).getAnswerAttachmentList())) {
                problemDataXhVo.getProblemMaps().get(position).getAnswerAttachmentList().remove(curPosition);
                nodifly();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdapterAddPhoto(int position, ProblemMapsVo mapsVo, int curPosition) {
        // Sets the current problem first so that the picked media are attached to it.
        this.curPosition = position;
        addPhoto(mapsVo.getAnswerAttachmentList());

    }

    @Override
    public void onAdapterPerView(int position, ProblemMapsVo mapsVo, List<LocalMedia> lists, int curPosition) {
        try {
            perView(lists, curPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示问题选择列表
     *
     * @param sJobListVos
     * @param jobListVos
     * @param moreQuestion
     */
    public void showQuestionTypePop(List<JobListVo> sJobListVos, List<JobListVo> jobListVos, boolean moreQuestion) {
        // Sends all categories, the selected ones, curJobVo if set, and the multi-select flag; the
        // result returns under SelectTypeActivity.REQUEST.
        Intent intent = new Intent(getActivity(), SelectTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) jobListVos);
        bundle.putSerializable("s_data", (Serializable) sJobListVos);
        if (curJobVo != null) {
            bundle.putSerializable("curJobVo", curJobVo);
        }
        bundle.putBoolean("more", moreQuestion);
        bundle.putBoolean("isAll", false);
        intent.putExtras(bundle);
        startActivityForResult(intent, SelectTypeActivity.REQUEST);
    }
}
