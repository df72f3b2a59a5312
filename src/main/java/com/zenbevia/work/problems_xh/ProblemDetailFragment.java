/*
 * Edits one supervision problem record received in the fragment arguments and submits it. initView
 * builds the screen: a basic-information header, one card per problem entry, and a fixed list of
 * input rows, with the reform-user list fetched in the background. Taps on the buttons, the bottom
 * menu or the rows pick a request code in `code`, validate through checkInfo, then hand the record
 * to problemSeverUtils.addPdcaFlow on a pool thread. onRequestSucesss switches on that code to
 * decide which screen opens next and whether the activity finishes. Activity results, uploads and
 * dialogs all write back into problemDataXhVo and contentBeans, and each change ends with nodifly
 * redrawing the list.
 */
package com.zenbevia.work.problems_xh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.dialog.BaseCheckBoxListDialog;
import com.zenbevia.dialog.BottomMenuDialog;
import com.zenbevia.dialog.DeletDialog2;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.QuestionTypeDetailsPop;
import com.zenbevia.dialog.RecordDialog;
import com.zenbevia.dialog.SelectTypeActivity;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.DateUtil;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ScrollLinearLayoutManager;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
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
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the listener for its own buttons, the voice recorder, the AnswerAdapter callbacks and
 * the network callbacks, so every request code from problemSeverUtils arrives in onRequestSucesss
 * below.
 */
public class ProblemDetailFragment extends ProblemBaseXhFragment implements View.OnClickListener,
        RecordDialog.VoiceRecordingLenter, AnswerAdapter.OnClickListener, AnswerAdapter.PivLierster, RequestInterface {
    /**
     * Created in initDatas; editable or read-only depending on the record's superSubState, and fed
     * only through nodifly.
     */
    AnswerAdapter adapter;
    /**
     * Multi-select picker for reform users. It holds the reformList reference passed at
     * construction, so OnClick calls refesh with the current field after the server list replaces
     * it.
     */
    BaseCheckBoxListDialog dialog;

    private RecyclerView lvAnswer;
    private Context mContext;

    /**
     * When btnStaging is relabelled "提交" for read-only records, onClick routes it to ToNextYG
     * instead of the save menu.
     */
    Button btnNext, btnStaging;
    /**
     * Label of the add-problem row handed to the adapter. It is set to "添加问题" while more entries
     * may be added and to an empty string once the cap of 10 is reached or the record uses
     * multiple types.
     */
    String addString;

    /**
     * 已选择的联合督导人
     **/
    Map<String, List<ChrangeTwoChildren>> ddmaps;
    /**
     * Rebuilt on each onDelet call so its callback captures that entry and position.
     */
    DeletDialog2 deletDialog;
    ForefrontBean forefrontBean = new ForefrontBean();
    /**
     * Fixed row order that other methods index by position: 0 joint supervisors, 1 reform users, 2
     * supervision time, 3 reform deadline, and 4 an optional director-confirmation row added by
     * addDepart.
     */
    List<ContentBean> contentBeans = new ArrayList<>();
    /**
     * Receives the header and the row list in initDatas, while nodifly passes the adapter its
     * sources directly.
     */
    List<Object> dataList = new ArrayList<>();
    ProblemDataXhVo problemDataXhVo;

    /**
     * Full list of problem types, loaded lazily the first time the type picker is opened and then
     * reused.
     */
    private List<JobListVo> jobListVos = new ArrayList<>();
    /**
     * Types already chosen across all entries, passed to SelectTypeActivity as "s_data" and
     * replaced by whatever that activity returns.
     */
    private List<JobListVo> sJobListVos = new ArrayList<>();
    /**
     * Set only in single-type mode, from the first type of the entry being changed, so the picker
     * can mark it.
     */
    JobListVo curJobVo;//当前问题已选的问题类别

    /**
     * Reform users currently ticked. It is kept in step with each ReformVo's checked flag by
     * onItemClick and by the preselection in GET_DETAIL_BY_ID.
     */
    List<ReformVo> selList = new ArrayList<>();
    /**
     * Candidate reform users for the ward, replaced in onRequestSucesss. Its size also decides
     * whether ToNext asks for confirmation before submitting.
     */
    List<ReformVo> reformList = new ArrayList<>();

    /**
     * Index of the problem entry that attachment, type and answer results apply to, set by the
     * adapter callbacks before they start any picker.
     */
    int curPosition;
    /**
     * Request code for the next addPdcaFlow call. checkInfo also reads it to decide whether
     * problem types are required.
     */
    int code;

    /**
     * Filled as a side effect of getProblemDataXhVo and read in initDatas for the default reform
     * deadline.
     */
    SettingsBean settingsBean;

    /**
     * Request code for the reform-user lookup started in initView.
     */
    private final int GET_DETAIL_BY_ID = 0x100;

    /**
     * Request code for the joint-supervisor picker, matched in onActivityResult.
     */
    private static final int SUPERVISOR = 2;
    /**
     * ADD_PDCA_FLOW is a normal next step, 2 and 5 are personal temporary saves, 3 is a shared
     * temporary save that opens a web page, 4 is a feedback save that opens the consulting screen,
     * and 6 is the read-only submit.
     */
    private final int ADD_PDCA_FLOW = 0x101;
    private final int ADD_PDCA_FLOW_2 = 0x102;
    private final int ADD_PDCA_FLOW_3 = 0x103;
    private final int ADD_PDCA_FLOW_4 = 0x104;
    private final int ADD_PDCA_FLOW_5 = 0x105;
    private final int ADD_PDCA_FLOW_6 = 0x106;

    /**
     * Passed to selectType and compared in AddImgFiles, so only picks started from this fragment
     * attach media directly.
     */
    String FRAG_TAG = "ProblemDetailFragment";

    /**
     * Both objects travel as Serializable arguments and are read back in getProblemDataXhVo.
     */
    public static ProblemDetailFragment newInstance(ProblemDataXhVo problemDataXhVo, SettingsBean settingsBean) {
        ProblemDetailFragment problemDetailFragment = new ProblemDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", problemDataXhVo);
        bundle.putSerializable("setting", settingsBean);
        problemDetailFragment.setArguments(bundle);
        return problemDetailFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.problem_detail_activity;
    }

    @Override
    public String getFragmentName() {
        return "ProblemDetailFragment";
    }

    /**
     * Order matters: the record and settings are read first, the menu and the picker are built
     * before initData creates the adapter, and the reform-user request and lazyLoad run last so
     * their callbacks find the list already built.
     */
    @Override
    public void initView() {
        problemDataXhVo = getProblemDataXhVo();

        mContext = getActivity();
        code = ADD_PDCA_FLOW;
        lvAnswer = findView(R.id.lv_answer);
        btnStaging = findView(R.id.btn_staging);
        btnNext = findView(R.id.btn_next);
        isMuti = true;
        String saveStr = "";
        String saveType = "";
        // Tool type 2 gets share-with-colleague wording; any other tool type gets consult-and-memo
        // wording. The chosen label is also recorded with the analytics event.
        if (problemDataXhVo.getToolsType() == 2) {
            saveStr = "暂存，并分享给同事确认";
            saveType = "仅暂存";
        } else {
            saveStr = "暂存，并咨询院感方案";
            saveType = "暂存，仅个人备忘";
        }
        String finalSaveStr = saveStr;

        String finalSaveStr1 = saveType;
        // The first option marks the record as shared. Tool type 1 becomes a feedback save (code
        // 4, which opens the consulting screen); other tool types become a temporary save (code 3,
        // which opens the web detail page).
        mBottomMenuDialog = new BottomMenuDialog.Builder(mContext)
                .setTitle("确认暂存？")
                .addMenu(saveStr, view -> {
                    mBottomMenuDialog.dismiss();
                    Map mapSign = AbViewUtil.getMapSign();
                    mapSign.put("Um_Key_SaveType", finalSaveStr);
                    MobclickAgent.onEvent(getActivity(), "Um_Event_SavePdca", mapSign);
                    problemDataXhVo.setShare(true);
                    if (problemDataXhVo.getToolsType() == 1) {
                        problemDataXhVo.setIsFeedback(1);
                        code = ADD_PDCA_FLOW_4;
                    } else {
                        problemDataXhVo.setIsTemporarySave(1);
                        code = ADD_PDCA_FLOW_3;
                    }
                    ToNext();
                })
                .addMenu(saveType, view -> {
                    mBottomMenuDialog.dismiss();
                    Map mapSign = AbViewUtil.getMapSign();
                    mapSign.put("Um_Key_SaveType", finalSaveStr1);
                    MobclickAgent.onEvent(getActivity(), "Um_Event_SavePdca", mapSign);
                    problemDataXhVo.setIsFeedback(0);
                    problemDataXhVo.setIsTemporarySave(1);
                    problemDataXhVo.setShare(false);
                    if (problemDataXhVo.getToolsType() == 1) {
                        code = ADD_PDCA_FLOW_5;
                    } else {
                        code = ADD_PDCA_FLOW_2;
                    }
                    ToNext();
                })
                .create();

        dialog = new BaseCheckBoxListDialog(mContext, "选择整改人", reformList, new BaseLeftListDialog.ListDialogInter() {

            @Override
            public void onReleset() {

            }

            // The membership change uses the checked state before the toggle. For example, an
            // unticked user is added to selList and then flagged as ticked, so the list and the
            // flags stay in step.
            @Override
            public void onItemClick(int position) {
                if (!reformList.get(position).isChecked()) {
                    selList.add(reformList.get(position));
                } else {
                    selList.remove(reformList.get(position));
                }
                reformList.get(position).setChecked(!reformList.get(position).isChecked());
            }

            // Joins ids and names with commas and strips the last comma. For example, ids 12 and
            // 15 build "12,15," and store "12,15". A selected user with post 6 or 7 forces postId
            // to 0, which keeps or adds the director-confirmation row at index 4; otherwise that
            // row is removed.
            @Override
            public void onComfirm() {
                dialog.dismiss();
                String userid = "";
                int postId = 8;
                String userName = "";
                String userIds = "";
                boolean checked = false;
                for (ReformVo vo : selList) {
                    userIds += vo.getId() + ",";
                    userName += vo.getCnName() + ",";
                    if (vo.getPostId() == 6 || vo.getPostId() == 7) {
                        postId = 0;
                        checked = true;
                    }
                }
                // With nothing selected, row 1 gets the empty joined name and the record's reform
                // users become an empty id string.
                if (AbStrUtil.isEmpty(userName)) {
                    contentBeans.get(1).setContent(userName);
                } else {
                    userid = userIds.substring(0, userIds.length() - 1);
                    contentBeans.get(1).setContent(userName.substring(0, userName.length() - 1));
                }
                problemDataXhVo.setReformUsers(userid);
                // postId reaches 0 only when checked is also true, so an existing row 4 is always
                // ticked here.
                if (postId == 0) {
                    if (contentBeans.size() >= 5) {
                        contentBeans.get(4).setChecked(checked);
                    } else {
                        addDepart(true, checked);
                    }
                } else {
                    if (contentBeans.size() >= 5) contentBeans.remove(4);
                }
                nodifly();
            }

            @Override
            public void onAllBoolean(boolean isAllBoolean) {
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        btnNext.setOnClickListener(this);
        btnStaging.setOnClickListener(this);
        // The lookup's result fills reformList and ticks the users whose names match the record's
        // reformer names.
        initData();
        //IO请求
        problemSeverUtils.getReformUser(null, problemDataXhVo.getWardId(), this, GET_DETAIL_BY_ID);
        lazyLoad();
    }

    /**
     * Closes the save menu so it is not left open while the fragment is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mBottomMenuDialog.isShowing()) mBottomMenuDialog.dismiss();
    }

    private void initData() {
        forefrontBean.setTitle("基础信息");
        setdata();
    }

    private void setdata() {
        initDatas();
    }

    /**
     * Builds the four header items, makes sure at least one problem entry exists, then creates the
     * input rows and the adapter with editability taken from the record state.
     */
    private void initDatas() {
        BasicInformationBean wardName = new BasicInformationBean();
        wardName.setTitle("单元");
        BasicInformationBean cnName = new BasicInformationBean();
        cnName.setTitle("督导人");
        BasicInformationBean postName = new BasicInformationBean();
        postName.setTitle("身份");
        BasicInformationBean tooltype = new BasicInformationBean();
        tooltype.setTitle("督导类型");

        wardName.setName(AbStrUtil.strContactStr(problemDataXhVo.getWardName(), "-", problemDataXhVo.getDeptName()));
        cnName.setName(problemDataXhVo.getCnName());
        postName.setName(problemDataXhVo.getPostName());
        int toolsType = problemDataXhVo.getToolsType();
        tooltype.setName(toolsType == 1 ? "自查" : "抽查");

        List<BasicInformationBean> basicInformationBeans = new ArrayList<>();
        basicInformationBeans.add(wardName);
        basicInformationBeans.add(cnName);
        basicInformationBeans.add(postName);
        basicInformationBeans.add(tooltype);
        forefrontBean.setList(basicInformationBeans);

        dataList.add(forefrontBean);
        // An empty or missing entry list is seeded with one entry titled "存在问题一", so later code
        // can index entry 0. An existing list instead collects its chosen types and numbers any
        // untitled entries.
        if (ListUtils.isEmpty(problemDataXhVo.getProblemMaps())) {
            ProblemMapsVo mapsVo = new ProblemMapsVo();
            mapsVo.setTitle("存在问题一");
            if (problemDataXhVo.getProblemMaps() == null) {
                List<ProblemMapsVo> mapsVos = new ArrayList<>();
                mapsVos.add(mapsVo);
                problemDataXhVo.setProblemMaps(mapsVos);
            } else {
                problemDataXhVo.getProblemMaps().add(mapsVo);
            }
        } else {
            setsJobListVos();
        }
        ScrollLinearLayoutManager manager = new ScrollLinearLayoutManager(mContext);
        lvAnswer.setLayoutManager(manager);
        ContentBean contentBean_hz = new ContentBean();
        contentBean_hz.setHint("请选择督导人,非必填");
        contentBean_hz.setTitle("联合督导人");
        String jointSupervisorNames = AbStrUtil.getNotNullStr(problemDataXhVo.getJointSupervisorNames());
        contentBean_hz.setContent(jointSupervisorNames);
        ContentBean reformUsers = new ContentBean();
        reformUsers.setHint("请选择整改人,非必填");
        reformUsers.setTitle("指定整改人");
        String reformerName = AbStrUtil.getNotNullStr(problemDataXhVo.getReformerName());
        reformUsers.setContent(reformerName);
        ContentBean contentBean_date = new ContentBean();
        contentBean_date.setHint("请选择");
        contentBean_date.setTitle("整改期限");
        // Deadline source in priority order: the record's own date, then now plus the settings'
        // default reform days, and otherwise whatever the record holds.
        String reformdate = "";
        if (!AbStrUtil.isEmpty(problemDataXhVo.getReformDate())) {
            reformdate = problemDataXhVo.getReformDate();
        } else if (settingsBean != null) {
            reformdate = TaskUtils.getLoacalDateForMouth("yyyy-MM-dd HH:mm", settingsBean.getDefaultReformDay());
        } else {
            reformdate = problemDataXhVo.getReformDate();
        }
        contentBean_date.setContent(reformdate);
        ContentBean timeDate = new ContentBean();
        timeDate.setHint("请选择");
        timeDate.setTitle("督导时间");
        timeDate.setContent(problemDataXhVo.getTaskTime());
        int superSubState = AbStrUtil.getNotNullInt(problemDataXhVo.getSuperSubState());
        int postId = AbStrUtil.getNotNullInt(tools.getValue("postid"));
        boolean departEnabled;
        //只能查看
        if (superSubState == 102 || (superSubState == 103 && AbStrUtil.isPostId(postId))) {
            reformUsers.setEnabled(false);
            contentBean_hz.setEnabled(false);
            if (superSubState == 103) {
                findView(R.id.bottm_view).setVisibility(View.GONE);
                departEnabled = true;
            } else {
                btnNext.setVisibility(View.GONE);
                btnStaging.setText("提交");
                departEnabled = false;
            }
            contentBean_date.setEnabled(false);
            timeDate.setEnabled(false);
            // For a locked record, the last adapter flag is true only in state 102.
            adapter = new AnswerAdapter(mContext, this, this, false, isMore(problemDataXhVo.getProblemMaps()), superSubState != 103);
        } else {
            adapter = new AnswerAdapter(mContext, this, this, true, isMore(problemDataXhVo.getProblemMaps()), false);
            // Adding entries is offered only in single-type mode and below the cap of 10 entries.
            if (!isMore(problemDataXhVo.getProblemMaps()) && problemDataXhVo.getProblemMaps().size() < 10) {
                addString = "添加问题";
            } else {
                addString = "";
            }
            departEnabled = true;
        }
        contentBeans.add(contentBean_hz);
        contentBeans.add(reformUsers);
        contentBeans.add(timeDate);
        contentBeans.add(contentBean_date);
        // The director-confirmation row is shown if any stored reform user has post 6 or 7, ticked
        // when isDirectorConfirm is 1. The loop breaks so the row is added once.
        if (!ListUtils.isEmpty(problemDataXhVo.getReformList())) {
            for (ReformVo vo : problemDataXhVo.getReformList()) {
                if (vo.getPostId() == 6 || vo.getPostId() == 7) {
                    addDepart(departEnabled, problemDataXhVo.getIsDirectorConfirm() == 1);
                    break;
                }
            }
        }
        dataList.add(contentBeans);
        lvAnswer.setAdapter(adapter);

        nodifly();
        // Shows the guide bubble only while the "problem_detail" preference is false. The listener
        // runs on every layout pass once the list is taller than 100 px, and show is called only
        // while popupWindow is null.
        if (!tools.getValue_boolean("problem_detail")) {
            lvAnswer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (lvAnswer.getHeight() > 100) {
                        if (!isMore(problemDataXhVo.getProblemMaps())) {
                            if (popupWindow == null) {
                                show();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Appends the row, so it lands at index 4 only because the four fixed rows are added first.
     */
    private void addDepart(boolean enabled, boolean checked) {
        ContentBean contentBean_dept = new ContentBean();
        contentBean_dept.setHint("请选择");
        contentBean_dept.setContent("单元整改后，需负责人确认");
        contentBean_dept.setChecked(checked);
        contentBean_dept.setEnabled(enabled);
        contentBeans.add(contentBean_dept);
    }

    /**
     * Collects every entry's chosen types into sJobListVos and titles untitled entries with a
     * counter that counts only those entries. For example, if entries 0 and 2 lack titles, they
     * get getStr(1) and getStr(2).
     */
    public void setsJobListVos() {
        int position = 1;
        for (int i = 0; i < problemDataXhVo.getProblemMaps().size(); i++) {
            ProblemMapsVo mapsVo = problemDataXhVo.getProblemMaps().get(i);
            if (!ListUtils.isEmpty(mapsVo.getAnswerTypeList())) {
                for (JobListVo listVo : mapsVo.getAnswerTypeList()) {
                    sJobListVos.add(listVo);
                }
            }
            if (AbStrUtil.isEmpty(mapsVo.getTitle())) {
                mapsVo.setTitle("存在问题" + getStr(position));
                position++;
            }
        }
    }

    /**
     * 增加图片
     */
    @Override
    public void AddImgFiles(List<LocalMedia> localMedia, String fragTag) {
        // Takes the upload path when the photo dialog's type is 1; otherwise media is attached
        // locally, and only for picks tagged with FRAG_TAG.
        if (takePhotoDialog.getType() == 1) {
            showprocessdialog();
            // Each item gets an upload token on a pool thread. A null token or a failed push sends
            // message 111; a successful push attaches the media with its video id and sends 110.
            ThreadPoolUtil.getInstant().execute(new Runnable() {
                @Override
                public void run() {
                    for (LocalMedia media : localMedia) {
                        JSONObject jsonObject = problemSeverUtils.getToken(media, "感控");
                        if (jsonObject != null) {
                            VideoBean bean = TaskUtils.gson.fromJson(jsonObject.toString(), VideoBean.class);
                            bean.setVideoPath(!AbStrUtil.isEmpty(media.getRealPath()) ? media.getRealPath() : media.getPath());
                            bean.setAccessKeyId("YOUR_ACCESS_KEY_ID");
                            bean.setAccessKeySecret("YOUR_ACCESS_KEY_SECRET");
                            bean.setExpriedTime(TaskUtils.getLoacalDateForMouth("yyyy-MM-dd HH:mm", 0));
                            try {
                                pushVideoData(bean, MyAppliaction.getInstance().getVODSVideoUploadClient());
                                // Posted to the handler so the entry's attachment list is changed
                                // on the main thread rather than the pool thread.
                                myHandler.post(() -> addAttachments(media, bean.getVideoId()));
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
        } else if (!AbStrUtil.isEmpty(fragTag) && fragTag.equals(FRAG_TAG)) {
            for (LocalMedia media : localMedia) {
                addAttachments(media, null);
            }
            nodifly();
        }

    }

    /**
     * True when the first entry holds more than one type, or when toolsShort is non-empty and is
     * none of "WS", "WHOHH" and "YCXGC". For example, "WS" with a single type gives false.
     */
    private boolean isMore(List<ProblemMapsVo> mapsVoList) {
        return (!ListUtils.isEmpty(mapsVoList) && !ListUtils.isEmpty(mapsVoList.get(0).getAnswerTypeList()) && mapsVoList.get(0).getAnswerTypeList().size() > 1)
                || (!AbStrUtil.isEmpty(problemDataXhVo.getToolsShort()) && !problemDataXhVo.getToolsShort().equals("WS") && !problemDataXhVo.getToolsShort().equals("WHOHH") && !problemDataXhVo.getToolsShort().equals("YCXGC"));
    }

    /**
     * Creates the entry's attachment list if it is empty so selectType and addAttachments have a
     * list to add to.
     */
    @Override
    public void onSelect(int type) {
        if (ListUtils.isEmpty(problemDataXhVo.getProblemMaps().get(curPosition).getAnswerAttachmentList())) {
            problemDataXhVo.getProblemMaps().get(curPosition).setAnswerAttachmentList(new ArrayList<>());
        }
        selectType(type, FRAG_TAG, problemDataXhVo.getProblemMaps().get(curPosition).getAnswerAttachmentList(), this);
    }

    /**
     * Adds to the entry at curPosition, so curPosition must still point at the entry that started
     * the pick.
     */
    public void addAttachments(LocalMedia media, String videoId) {
        LocalMedia attachment = addAttachment(media, videoId);
        if (!ListUtils.isEmpty(problemDataXhVo.getProblemMaps())) {
            problemDataXhVo.getProblemMaps().get(curPosition).getAnswerAttachmentList().add(attachment);
        }
    }

    /**
     * Anchors the guide bubble on the answer area of the sixth child view. It returns quietly when
     * that child is absent or is not an AnswerAdapter.ViewHolder.
     */
    private void show() {
        View view = lvAnswer.getChildAt(5);
        if (view == null) return;
        if (lvAnswer.getChildViewHolder(view) == null) return;
        if (lvAnswer.getChildViewHolder(view) instanceof AnswerAdapter.ViewHolder) {
            AnswerAdapter.ViewHolder viewHolder = (AnswerAdapter.ViewHolder) lvAnswer.getChildViewHolder(view);
            View viewById = viewHolder.pivList.findViewById(R.id.tv_exist_answer);
            LinearLayout ll_answer = viewById.findViewById(R.id.ll_answer);
            showBubblesDialog(mContext, ll_answer);
        }
    }

    /**
     * Three result sources: the type picker, the joint-supervisor picker (matched on result code
     * 0) and DDBProblemActivity (request code 0 with result -1).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SelectTypeActivity.REQUEST && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            // "s_data" replaces the shared chosen-type list. The current entry takes "one_data"
            // when present and otherwise the whole shared list.
            sJobListVos = (List<JobListVo>) bundle.getSerializable("s_data");
            if (!ListUtils.isEmpty(problemDataXhVo.getProblemMaps())) {
                ProblemMapsVo mapsVo = problemDataXhVo.getProblemMaps().get(curPosition);
                if (bundle.getSerializable("one_data") != null) {
                    mapsVo.setAnswerTypeList((List<JobListVo>) bundle.getSerializable("one_data"));
                } else {
                    mapsVo.setAnswerTypeList(sJobListVos);
                }
                nodifly();
            }
        } else if (resultCode == 0 && requestCode == SUPERVISOR) {//返回督导人数据
            if (data != null) {
                BundleParData bundleParData = (BundleParData) data.getSerializableExtra("data");
                // Kept so reopening the supervisor picker passes this selection back. Names and
                // ids are joined with commas and the last comma is stripped, as in the reform
                // picker.
                ddmaps = bundleParData.getMaps();
                Collection<List<ChrangeTwoChildren>> values = ddmaps.values();
                String userName = "";
                String userIds = "";
                Iterator<List<ChrangeTwoChildren>> iterator = values.iterator();
                while (iterator.hasNext()) {
                    List<ChrangeTwoChildren> childrens = iterator.next();
                    for (ChrangeTwoChildren children : childrens) {
                        userIds += children.getUserId() + ",";
                        userName += children.getCnName() + ",";
                    }
                }
                String userid = "";
                if (AbStrUtil.isEmpty(userName)) {
                    contentBeans.get(0).setContent("");
                } else {
                    userid = userIds.substring(0, userIds.length() - 1);
                    contentBeans.get(0).setContent(userName.substring(0, userName.length() - 1));
                }
                problemDataXhVo.setJointSupervisor(userid);
                nodifly();
            }
        } else if (requestCode == 0 && resultCode == -1) {
            // The edited entry returned by DDBProblemActivity replaces the one at curPosition.
            ProblemMapsVo mapsVo = (ProblemMapsVo) data.getExtras().getSerializable("info");
            if (!ListUtils.isEmpty(problemDataXhVo.getProblemMaps())) {
                problemDataXhVo.getProblemMaps().set(curPosition, mapsVo);
                nodifly();
            }
        }
    }

    @Override
    public void dataRecording(String path, long size) {
    }

    /**
     * 110 follows each successful video upload and closes the progress dialog 4 seconds later; 111
     * closes it at once and shows an upload-failed toast.
     */
    @Override
    public void onRecieveMessage(Message message) {
        super.onRecieveMessage(message);
        switch (message.what) {
            case 110:
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissdialog();
                    }
                }, 4000);
                nodifly();
                break;
            case 111:
                dismissdialog();
                ToastUtils.showToast(getActivity(), "亲，您的视频上传失败了请重新上传！");
                break;
        }
    }

    /**
     * Every success closes the progress dialog and calls setRuselut(true) on the record before the
     * code-specific handling.
     */
    @Override
    public void onRequestSucesss(int requestCode, JSONObject resultJson) {
        dismissdialog();
        problemDataXhVo.setRuselut(true);
        switch (requestCode) {
            // Opens the progress screen with the new id from "data", then runs on into the next
            // cases, which set RESULT_OK and finish.
            case ADD_PDCA_FLOW:
                Intent intent = new Intent(mContext, ProblemProgressXHAcivity.class);
                problemDataXhVo.setId(resultJson.optInt("data"));
                intent.putExtra("data", problemDataXhVo);
                startActivity(intent);
            case ADD_PDCA_FLOW_2:
            case ADD_PDCA_FLOW_5:
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
            case ADD_PDCA_FLOW_3:
                //暂存跳转院感，需要去督查
                problemDataXhVo.setId(resultJson.optInt("data"));
                Map<String, String> parMap = new HashMap<>();
                parMap.put("entryTaskId", "" + problemDataXhVo.getId());
                String url = AbStrUtil.getUrl(WebUrl.NEED_DUCHA_XHDETIAL_URL, parMap, false);
                Intent intent1 = new Intent(mContext, WebMainActivity.class);
                intent1.putExtra("url", url);
                intent1.putExtra("id", "" + problemDataXhVo.getId());
                startActivity(intent1);
                getActivity().finish();
                break;
            case ADD_PDCA_FLOW_4:
                Intent intent2 = new Intent(mContext, ConsultingDetailAcivity.class);
                problemDataXhVo.setId(resultJson.optInt("data"));
                intent2.putExtra("id", problemDataXhVo.getId());
                intent2.putExtra("wardId", problemDataXhVo.getWardId());
                startActivity(intent2);
                getActivity().finish();
                break;
            case GET_DETAIL_BY_ID:
                // Preselection builds a ReformVo holding only a name and looks it up with indexOf,
                // so a match depends on ReformVo.equals.
                reformList = GsonUtils.getList(resultJson.optJSONArray("data").toString(), ReformVo.class);
                if (!AbStrUtil.isEmpty(problemDataXhVo.getReformerName()) && !ListUtils.isEmpty(reformList)) {
                    String[] split = problemDataXhVo.getReformerName().split(",");
                    for (String name : split) {
                        ReformVo vo = new ReformVo();
                        vo.setCnName(name);
                        if (reformList.indexOf(vo) != -1) {
                            ReformVo reformVo = reformList.get(reformList.indexOf(vo));
                            selList.add(reformVo);
                            reformVo.setChecked(true);
                        }
                    }
                }
                break;
            case ADD_PDCA_FLOW_6:
                ToastUtil.showMessage(resultJson.optString("msg"));
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
            // The full type list arrives after problemType had to fetch it; the picker then opens
            // with the shared chosen types.
            case 7829367://查询所有问题类型
                jobListVos = GsonUtils.getList(resultJson.optJSONArray("data").toString(), JobListVo.class);
                showQuestionTypePop(sJobListVos, jobListVos, isMore(problemDataXhVo.getProblemMaps()));
                break;
        }
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        dismissdialog();
        ToastUtils.showToast(getActivity(), msg);
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        ToastUtils.showToast(getActivity(), "亲,您的网络不顺畅哦!");
    }

    /**
     * Runs only when the record has attachments and entries, and shows the progress dialog only if
     * some entry needs a video id resolved.
     */
    protected void lazyLoad() {
        // 先获取视频id
        if (problemDataXhVo != null && !ListUtils.isEmpty(problemDataXhVo.getAnswerAttachmentList()) && !ListUtils.isEmpty(problemDataXhVo.getProblemMaps())) {
            List<String> videoIds = getVideoIds(problemDataXhVo.getProblemMaps());
            if (!ListUtils.isEmpty(videoIds)) {
                showprocessdialog();
                problemSeverUtils.onVideoRequest(getActivity(), videoIds, this, 22);
            }
        }
    }

    /**
     * For each entry, takes the attachment at the index getIndexOf returns for "3", and adds its
     * media id only when that attachment has no local path. At most one id is collected per entry.
     */
    private List<String> getVideoIds(List<ProblemMapsVo> answerAttachmentList) {
        List<String> strings = new ArrayList<>();
        for (ProblemMapsVo mapsVo : answerAttachmentList) {
            if (!ListUtils.isEmpty(mapsVo.getAnswerAttachmentList())) {
                int indexOf = getIndexOf(mapsVo.getAnswerAttachmentList(), "3");
                if (indexOf != -1) {
                    LocalMedia localMedia = mapsVo.getAnswerAttachmentList().get(indexOf);
                    if (AbStrUtil.isEmpty(localMedia.getPath())) {
                        strings.add(localMedia.getMediaId());
                    }
                }
            }
        }
        return strings;
    }

    /**
     * Also fills settingsBean as a side effect, which is why initView calls it before initDatas. A
     * missing "data" argument yields an empty record.
     */
    @Override
    public ProblemDataXhVo getProblemDataXhVo() {

        Bundle arguments = getArguments();
        settingsBean = (SettingsBean) arguments.getSerializable("setting");
        ProblemDataXhVo vo = (ProblemDataXhVo) arguments.getSerializable("data");
        return vo == null ? new ProblemDataXhVo() : vo;
    }

    /**
     * Same effect as the private-save menu option for tool types other than 1.
     */
    public void saveData() {
        //暂存
        problemDataXhVo.setIsFeedback(0);
        problemDataXhVo.setIsTemporarySave(1);
        problemDataXhVo.setShare(false);
        code = ADD_PDCA_FLOW_2;
        ToNext();
    }

    /**
     * Reads the deadline from row 3 and the supervision time from row 2. The director flag comes
     * from row 4 and is 0 when that row is absent. Nothing is sent if checkInfo fails.
     */
    private void ToNext() {
        String reformerDate = contentBeans.get(3).getContent();//整改日期
        String onlyDate = contentBeans.get(2).getContent();
        int choooseInt = 0;
        if (contentBeans.size() >= 5) choooseInt = contentBeans.get(4).isChecked() ? 1 : 0;
        if (checkInfo(problemDataXhVo.getProblemMaps())) {
            problemDataXhVo.setIsDirectorConfirm(choooseInt);
            // The first entry's custom problem content is copied to the record level.
            if (!ListUtils.isEmpty(problemDataXhVo.getProblemMaps())
                    && !AbStrUtil.isEmpty(problemDataXhVo.getProblemMaps().get(0).getCustomProblemContent())) {
                problemDataXhVo.setCustomProblemContent(problemDataXhVo.getProblemMaps().get(0).getCustomProblemContent());
            }
            problemDataXhVo.setReformDate(reformerDate);
            problemDataXhVo.setTaskTime(onlyDate);
            // Code 4 is also a temporary save, so the flag is forced on for it.
            if (code == ADD_PDCA_FLOW_4) {
                problemDataXhVo.setIsTemporarySave(1);
            }
            // With no reform users loaded and no temporary save, the user must confirm in a dialog
            // before addPdcaFlow runs.
            if (reformList.size() > 0 || problemDataXhVo.getIsTemporarySave() == 1) {
                showprocessdialog();
                ThreadPoolUtil.getInstant().execute(() -> {
                    problemSeverUtils.addPdcaFlow(problemDataXhVo, this, code);
                });
            } else {
                showFirstDialog("温馨提示", "该单元暂无兼职人员，是否继续提交", "否", "继续提交", new FristDialog.ButtomClick() {
                    @Override
                    public void onRightLienster() {
                        fristDialog.dismiss();
                        showprocessdialog();
                        ThreadPoolUtil.getInstant().execute(() -> {
                            problemSeverUtils.addPdcaFlow(problemDataXhVo, ProblemDetailFragment.this, code);
                        });
                    }

                    @Override
                    public void onLeftLienster() {
                        fristDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Skips checkInfo and the row values. It only stamps the operator name and id from stored
     * preferences and sends code 6.
     */
    private void ToNextYG() {
        //提交
        code = ADD_PDCA_FLOW_6;
        problemDataXhVo.setOperName(tools.getValue("name"));
        problemDataXhVo.setOperId(AbStrUtil.getNotNullInt(tools.getValue("user_id")));
        showprocessdialog();
        ThreadPoolUtil.getInstant().execute(() -> {
            problemSeverUtils.addPdcaFlow(problemDataXhVo, this, code);
        });
    }

    /**
     * Stops at the first failing entry with a toast naming its title. Types are required for every
     * code except 2, 3 and 5, and a problem description is always required.
     */
    public boolean checkInfo(List<ProblemMapsVo> problemMapsVos) {
        for (ProblemMapsVo mapsVo : problemMapsVos) {
            if (code != ADD_PDCA_FLOW_2 && code != ADD_PDCA_FLOW_3 && code != ADD_PDCA_FLOW_5) {
                if (ListUtils.isEmpty(mapsVo.getAnswerTypeList())) {
                    ToastUtils.showToast(getActivity(), "请选择" + mapsVo.getTitle() + "中问题类别！");
                    return false;
                }
            }
            if (AbStrUtil.isEmpty(mapsVo.getExistProblem())) {
                ToastUtils.showToast(getActivity(), "请填写" + mapsVo.getTitle() + "中问题描述！");
                return false;
            }
        }
        return true;
    }

    /**
     * The staging button either submits read-only records or opens the save menu. The next button
     * always resets code to ADD_PDCA_FLOW before validating.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_staging:
                if (btnStaging.getText().toString().equals("提交")) {
                    ToNextYG();
                } else {
                    mBottomMenuDialog.show();
                }
                break;
            case R.id.btn_next:
                code = ADD_PDCA_FLOW;
                ToNext();
                break;
        }
    }

    /**
     * The picker result comes back through onActivityResult under SelectTypeActivity.REQUEST.
     */
    public void showQuestionTypePop(List<JobListVo> jobListVos, List<JobListVo> allJobListVos, boolean isMore) {
        Intent intent = new Intent(mContext, SelectTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) allJobListVos);
        bundle.putSerializable("s_data", (Serializable) jobListVos);
        if (curJobVo != null)
            bundle.putSerializable("curJobVo", curJobVo);
        bundle.putBoolean("more", isMore);
        bundle.putBoolean("isAll", false);
        intent.putExtras(bundle);
        startActivityForResult(intent, SelectTypeActivity.REQUEST);
    }

    /**
     * A single chosen type is not shown in a details pop-up.
     */
    public void showTypePop(List<JobListVo> jobListVos) {
        if (jobListVos.size() == 1) return;
        QuestionTypeDetailsPop pop = new QuestionTypeDetailsPop(mContext, jobListVos);
        pop.show();
        pop.setCanceledOnTouchOutside(true);
    }

    /**
     * Request code 0 matches the DDBProblemActivity branch in onActivityResult, which writes the
     * result back at curPosition.
     */
    @Override
    public void onAnswerData(ProblemMapsVo mapsVo, int position) {
        this.curPosition = position;
        if (ListUtils.isEmpty(mapsVo.getAnswerTypeList())) {
            ToastUtils.showToast(getActivity(), "请先选择问题类别！");
            return;
        }
        Intent intent = new Intent(mContext, DDBProblemActivity.class);
        intent.putExtra("problem_maps_vo", mapsVo);
        startActivityForResult(intent, 0);
    }

    /**
     * 选择问题类型
     */
    @Override
    public void problemType(ProblemMapsVo mapsVo, int position, boolean isMore, boolean isChange) {
        this.curPosition = position;
        if (!isChange) {
            showTypePop(mapsVo.getAnswerTypeList());
        } else {
            if (!isMore && !ListUtils.isEmpty(mapsVo.getAnswerTypeList())) {
                curJobVo = mapsVo.getAnswerTypeList().get(0);
            }
            if (jobListVos.size() > 0) {
                showQuestionTypePop(sJobListVos, jobListVos, isMore);
            } else {
                showprocessdialog();
                HospitalServer.getQuestionTypeXHData(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Removes the entry's first type from the shared list, then renumbers the later entries. For
     * example, deleting index 1 of 3 moves the old index 2 to index 1, titled getStr(2).
     */
    @Override
    public void onDelet(ProblemMapsVo mapsVo, int position) {
        deletDialog = new DeletDialog2(mContext, "确认删除存在问题？", new DeletDialog2.DeletInter() {

            @Override
            public void onDelet(int postType) {
                deletDialog.dismiss();
                if (!ListUtils.isEmpty(mapsVo.getAnswerTypeList()))
                    sJobListVos.remove(mapsVo.getAnswerTypeList().get(0));
                // The adapter is told about the removal before the list is changed, and nodifly
                // then hands it the updated list.
                adapter.notifyItemRemoved(position);
                problemDataXhVo.getProblemMaps().remove(position);
                for (int i = position; i < problemDataXhVo.getProblemMaps().size(); i++) {
                    ProblemMapsVo mapsVo = problemDataXhVo.getProblemMaps().get(i);
                    mapsVo.setTitle("存在问题" + getStr(i + 1));
                }
                // After a delete the count is under 10, so in single-type mode the add row comes
                // back.
                if (!isMore(problemDataXhVo.getProblemMaps())) {
                    addString = "添加问题";
                }
                nodifly();
            }
        });
        deletDialog.show();
    }

    /**
     * Removes attachment pos from entry position. Failures are caught and printed so a stale index
     * does not crash the screen.
     */
    @Override
    public void onAdapterDelet(int position, ProblemMapsVo mapsVo, int pos) {
        this.curPosition = position;
        try {
            if (!ListUtils.isEmpty(problemDataXhVo.getProblemMaps().get(position).getAnswerAttachmentList())) {
                problemDataXhVo.getProblemMaps().get(position).getAnswerAttachmentList().remove(pos);
                nodifly();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdapterAddPhoto(int position, ProblemMapsVo mapsVo, int index) {
        this.curPosition = position;
        addPhoto(mapsVo.getAnswerAttachmentList());
    }

    @Override
    public void onAdapterPerView(int i, ProblemMapsVo problemMapsVo, List<LocalMedia> sData, int position) {
        try {
            perView(sData, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pos 49 is a row tap dispatched by row title and ignored for disabled rows; pos 51 adds a
     * problem entry.
     */
    @Override
    public void OnClick(Object data, int pos) {
        switch (pos) {
            case 49://选择项
                ContentBean bean = (ContentBean) data;
                if (!bean.isEnabled()) return;
                if (!AbStrUtil.isEmpty(bean.getTitle()) && bean.getTitle().equals("联合督导人")) {
                    Intent intent = new Intent(getActivity(), SelectedMvvmActivity.class);
                    Bundle args = new Bundle();
                    if (ddmaps != null) {
                        BundleParData data1 = new BundleParData();
                        data1.setMaps(ddmaps);
                        args.putSerializable("data", data1);
                    }
                    // Stored supervisor ids are passed only before any picker result exists; after
                    // that, ddmaps carries the selection.
                    if (ddmaps == null && !AbStrUtil.isEmpty(problemDataXhVo.getJointSupervisor())) {
                        args.putStringArray("wardIds", problemDataXhVo.getJointSupervisor().split(","));
                    }
                    intent.putExtras(args);
                    intent.putExtra("selectType", 4);
                    intent.putExtra("isRadio", false);
                    startActivityForResult(intent, SUPERVISOR);
                } else if (!AbStrUtil.isEmpty(bean.getTitle()) && bean.getTitle().equals("指定整改人")) {
                    try {
                        dialog.show();
                        dialog.refesh(reformList);
                        dialog.setMuti(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!AbStrUtil.isEmpty(bean.getTitle()) && bean.getTitle().equals("整改期限")) {
                    DyUtils.showDatePicDialog(mContext, time -> {
                        // The deadline must not be earlier than the current time. An equal time is
                        // accepted because compareDate 0 passes.
                        int min = DateUtil.compareDate(time, TaskUtils.getLoacalDate("yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
                        if (min >= 0) {
                            contentBeans.get(3).setContent(time);
                            nodifly();
                        } else {
                            ToastUtils.showToast(getActivity(), "不能选择当前日期之前的日期!");
                        }
                    }, true);
                } else if (!AbStrUtil.isEmpty(bean.getTitle()) && bean.getTitle().equals("督导时间")) {
                    DyUtils.showDatePicDialog(getActivity(), time -> {
                        // The supervision time must fall between one month ago and now, both ends
                        // included.
                        int min = DateUtil.compareDate(time, TaskUtils.getLoacalDateMouth("yyyy-MM-dd HH:mm", -1), "yyyy-MM-dd HH:mm");
                        int max = DateUtil.compareDate(time, TaskUtils.getLoacalDate("yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
                        if (min >= 0 && max <= 0) {
                            contentBeans.get(2).setContent(time);
                            nodifly();
                        } else {
                            ToastUtils.showToast(getActivity(), "只能选择当前时间前一个月！");
                        }
                    }, true);
                }
                break;
            case 51://添加问题
                // Proceeds only when ClickUtils.isFastClick(500) returns true, guarding against
                // repeated taps.
                if (ClickUtils.isFastClick(500)) {
                    ProblemMapsVo mapsVo = new ProblemMapsVo();
                    mapsVo.setTitle("存在问题" + getStr(problemDataXhVo.getProblemMaps().size() + 1));
                    problemDataXhVo.getProblemMaps().add(mapsVo);
                    // curPosition moves forward by one rather than being set to the new entry's
                    // index.
                    curPosition += 1;
                    if (problemDataXhVo.getProblemMaps().size() >= 10) {
                        addString = "";
                    }
                    nodifly();
                }
                break;
        }
    }

    /**
     * Pushes the entries, the header, the rows and the add label to the adapter. Every change in
     * this class ends here so the list redraws.
     */
    private void nodifly() {
        adapter.setDataSource(problemDataXhVo.getProblemMaps(), forefrontBean, contentBeans, addString);
    }

    @Override
    protected void onChooseSuc(String s, String s1) {
    }

}
