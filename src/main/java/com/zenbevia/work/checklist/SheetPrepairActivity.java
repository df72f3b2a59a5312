/*
 * Runs the preface form that is filled in before a checklist inspection: a CtxParamsModel's
 * start-input rows are shown in a ListView through PrepairAdapter, and each row is edited with a
 * picker chosen by its input type. With a "toolsId" extra the form is fetched through
 * SheetPrepairImpl. Results come back to onRequestSucesss, onRequestFail or onRequestErro under a
 * request code, and cached SharedPreferences copies are used when a request fails. Without that
 * extra, a serialized model from the extras is edited directly. Picker results arrive through
 * onActivityResult, the popup callback and the list dialog, and each writes into the row at
 * mCurPosition. Going forward validates required rows and clears local copies, then opens
 * SheetDetailActivity or submits. Leaving saves the draft, discards it, or asks the user which to
 * do.
 */
package com.zenbevia.work.checklist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.hospital.BaseDataListDialog;
import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.QuestionTypePop;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.img.TipsDialogRigister;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.BaseDataVo;
import com.zenbevia.vo.BundleParData;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.checklist.adapter.PrepairAdapter;
import com.zenbevia.work.checklist.azlist.CenterHintActivity;
import com.zenbevia.work.checklist.model.CfgInfo;
import com.zenbevia.work.checklist.model.CtxParamsModel;
import com.zenbevia.work.checklist.model.CtxSom;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.model.UserPhoneBean;
import com.zenbevia.work.checklist.presenter.impl.SheetPrepairImpl;
import com.zenbevia.work.checklist.util.NumUtils;
import com.zenbevia.work.checklist.view.SheetPrepairView;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.view.SelectedMvvmActivity;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view, the adapter's text-edit listener and the popup's selection
 * listener, so every result that changes the form lands on this one object and its shared fields.
 */
public class SheetPrepairActivity extends BaseFragmentActivity implements View.OnClickListener, SheetPrepairView, PrepairAdapter.TextWatcherLister, QuestionTypePop.OnJobID {

    /**
     * Request code for the multi-person picker started from input-type 20 rows; onActivityResult
     * matches on it.
     */
    private static final int SUPERVISOR = 2;
    PrepairAdapter mAdapter;
    /**
     * Index of the row whose picker is open. Every asynchronous picker result writes into this
     * row, so the click listener sets it before any picker is shown.
     */
    private int mCurPosition;
    QuestionTypePop mQuestionTypePop;
    /**
     * Configuration entries that getFull searches for the current tools type. They come from
     * preferences in resume mode or from the request 1313 result.
     */
    List<CfgInfo> mCfgInfoList;
    /**
     * When isDelet is true, going back saves without asking, the tips dialog's cancel skips
     * deletion, and a 1320 success deletes the local copy.
     */
    boolean isNext, isDelet;
    /**
     * toolsId and indexLibId are set only in fetch mode. They also build preference keys such as
     * toolsId + "entryinfo" + indexLibId, so in resume mode they stay 0.
     */
    int indexLibId;
    int toolsId;
    String title, toolsCode;
    SheetPrepairImpl mSheetPrepair;
    TextView tvTitle, tvType, tvName, tvTime;
    Button btnNo, btnNext;
    ImageView imgBack, ivType;
    /**
     * Post list that sumPosition indexes into. It is filled from the stored "jobinfolist" JSON or
     * from the 1316 result.
     */
    List<JobListVo> mList = new ArrayList<>();
    /**
     * isFull starts at 1 and is overwritten by getFull; it is copied into the model before the
     * detail screen opens. ctxType is copied onto a freshly fetched model in contentData.
     */
    int isFull = 1, ctxType;
    /**
     * Model being edited. In fetch mode it stays null until contentData runs, and almost every
     * handler below dereferences it.
     */
    CtxParamsModel mCtxParamsModel;
    ListView mListview;
    /**
     * Class code of the input-type 14 row tapped most recently. It keys classCodelist,
     * classChildCodelist and the "class_code" preference cache.
     */
    String classCode;

    private BaseDataListDialog mStatusDialog;
    /**
     * Grouped selection returned by the person picker. It is handed back on the next open so that
     * earlier choices are preselected.
     */
    Map<String, List<ChrangeTwoChildren>> ddmaps;
    /**
     * Options shown in mStatusDialog. The list is rebuilt from the tapped row each time a type 2
     * or 3 row is tapped.
     */
    List<BaseDataVo> mSupStatusList = new ArrayList<>();
    /**
     * Multi-select picks that build up across dialog openings. onComfirm joins only the entries
     * that mSupStatusList also contains.
     */
    List<BaseDataVo> selList = new ArrayList<>();

    /**
     * Request code for CenterHintActivity, whose result fills a person row and its dependent
     * type-17 rows.
     */
    private final int IS_CENTER_HINT_ACTIVITY = 257;
    /**
     * Position of the chosen post in mList, or -1 when no post is chosen. The nature row refuses
     * to open while it is -1.
     */
    int sumPosition = -1;
    /**
     * Passed to getJobLists. The what == 1 branches of the request callbacks handle the class-code
     * list.
     */
    private final int CLASS_CODE = 1;
    String comId;
    /**
     * Both maps are keyed by classCode. classCodelist holds first-level lists; classChildCodelist
     * holds child lists saved by the popup callback, and the type 15 row requires one.
     */
    Map<String, List<JobListVo>> classCodelist, classChildCodelist;
    private TipsDialogRigister mBaseTipsDialog;
    /**
     * When false, the unit row (types 10 and 11) shows a toast instead of opening the unit picker.
     */
    boolean isDepart = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sheet_prepair_activity);
        LocationUtils.setStatusBar(this, false, true);
        // Analytics event for opening this screen; the source page is added only when the intent
        // carries a non-empty one.
        Map<String, String> map = AbViewUtil.getMapSign();
        map.put("Um_Key_IndexTab", "开始督导");
        if (!AbStrUtil.isEmpty(getIntent().getStringExtra("sourcePage"))) {
            map.put("Um_Key_SourcePage", getIntent().getStringExtra("sourcePage"));
        }
        MobclickAgent.onEvent(this, "Um_Event_ToolsIndexTab", map);
        btnNext = findView(R.id.btn_next);
        btnNo = findView(R.id.btn_no);
        btnNo.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvName = findView(R.id.tv_name);
        imgBack = findView(R.id.img_back);
        tvTime = findView(R.id.tv_time);
        ivType = findView(R.id.iv_type);
        mListview = findView(R.id.listview);
        classCodelist = new HashMap<>();
        classChildCodelist = new HashMap<>();

        // Picks the launch mode. A "toolsId" extra starts a fresh form that initData fetches.
        // Otherwise the Bundle carries a serialized model under "indexEntrys" to resume.
        if (getIntent().hasExtra("toolsId")) {
            toolsId = getIntent().getIntExtra("toolsId", 0);
            indexLibId = getIntent().getIntExtra("indexLibId", 0);
            ctxType = getIntent().getIntExtra("ctx_type", 0);
            toolsCode = AbStrUtil.getNotNullStr(getIntent().getStringExtra("toolsCode"));
            title = AbStrUtil.getNotNullStr(getIntent().getStringExtra("title"));
        } else {
            try {
                Bundle b = getIntent().getExtras();
                isDepart = b.getBoolean("isDepart", true);
                isDelet = b.getBoolean("is_delet", false);
                isNext = b.getBoolean("is_next", false);
                sumPosition = b.getInt("sumPosition", -1);
                mCtxParamsModel = (CtxParamsModel) b.getSerializable("indexEntrys");
                title = mCtxParamsModel.getIndexName();
                toolsCode = mCtxParamsModel.getToolsCode();
                // In resume mode the skip button is hidden and the next button is relabelled.
                // onClick later checks for the hidden skip button and submits directly instead of
                // opening the detail screen.
                btnNo.setVisibility(View.GONE);
                btnNext.setText("提交");
                // An empty stored job list makes the JSONObject constructor throw. The catch then
                // skips every later step in this block.
                String str = SharedPreferencesUtil.getString(mcontext, "jobinfolist", "");
                JSONObject obj = new JSONObject(str);
                // This branch never sets toolsId or indexLibId, so both are 0 when this key is
                // built.
                String cfgInfo = SharedPreferencesUtil.getString(this, toolsId + "cfg_info" + indexLibId, "");
                mList = GsonUtils.getList(obj.optJSONArray("data").toString(), JobListVo.class);
                mCfgInfoList = GsonUtils.getList(cfgInfo, CfgInfo.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Hospital id sent with the post request from the type-12 row.
        comId = tools.getValue("hospital");
        // The popup reports each pick through getIdandName, using the title string it was shown
        // with.
        mQuestionTypePop = new QuestionTypePop(this, this, "选择类型");
        mQuestionTypePop.setOpen(true);

        // Shown by onback. Cancel discards the draft unless isDelet is set; confirm saves it. Both
        // end the screen.
        mBaseTipsDialog = new TipsDialogRigister(mcontext, new MyDialogInterface() {
            @Override
            public void onItemSelect(int position) {

            }

            @Override
            public void onCancle() {
                try {
                    if (!isDelet) {
                        deleteData();
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                finish();
            }

            @Override
            public void onEnter() {
                saveData();
                finish();
            }
        });
        // In single mode a tap writes the option straight into the current row and closes the
        // dialog. In multi mode taps only toggle options, and onComfirm writes the result.
        mStatusDialog = new BaseDataListDialog(mcontext, "选择条目", mSupStatusList, new BaseLeftListDialog.ListDialogInter() {

            @Override
            public void onReleset() {
            }

            @Override
            public void onItemClick(int mPosition) {
                if (mStatusDialog.isMuti()) {
                    // The checked flag is read before it is flipped, so it still shows the
                    // previous state. An unchecked option is added and a checked one is removed.
                    if (!mSupStatusList.get(mPosition).isChecked()) {
                        selList.add(mSupStatusList.get(mPosition));
                    } else {
                        selList.remove(mSupStatusList.get(mPosition));
                    }
                    mSupStatusList.get(mPosition).setChecked(!mSupStatusList.get(mPosition).isChecked());
                } else {
                    BaseDataVo baseDataVo = mSupStatusList.get(mPosition);
                    mCtxParamsModel.getCtxStartInputOptionList().get(mCurPosition).setInputValue(baseDataVo.getName());
                    mAdapter.notifyDataSetChanged();
                    mStatusDialog.dismiss();

                }
            }

            @Override
            public void onComfirm() {
                String str = "";
                // Selecting names A and B builds "A,B,", and the trailing comma is cut to give
                // "A,B". An empty string means nothing valid was chosen; a toast is shown and the
                // dialog stays open.
                for (BaseDataVo baseDataVo : selList) {
                    if (mSupStatusList.contains(baseDataVo)) {
                        str += baseDataVo.getName() + ",";
                    }
                }
                if (AbStrUtil.isEmpty(str)) {
                    ToastUtil.showMessage("必须选择一项！");
                    return;
                }
                mCtxParamsModel.getCtxStartInputOptionList().get(mCurPosition).setInputValue(str.substring(0, str.length() - 1));
                mAdapter.notifyDataSetChanged();
                mStatusDialog.dismiss();
            }

            @Override
            public void onAllBoolean(boolean isAll) {

            }
        });
        tvName.setText(tools.getValue("name"));
        // 获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        tvTime.setText(str);
        tvType = findView(R.id.tv_type);
        tvTitle = findView(R.id.tv_title);
        tvTitle.setText(title);
        imgBack.setOnClickListener(this);
        // Runs after every view and dialog has been assigned, because initData and its listener
        // use them.
        initData();

    }

    /**
     * Hands the string back to the caller under "saveString" with RESULT_OK and closes the screen.
     */
    private void setResultString(String str) {
        Intent intent = new Intent();
        intent.putExtra("saveString", str);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * In fetch mode this only starts the content request, and the adapter is built later in
     * contentData. In resume mode the adapter and type label are set at once from the model.
     */
    private void initData() {
        String hospitalId = AbStrUtil.getNotNullStr(tools.getValue("hospital"));
        mSheetPrepair = new SheetPrepairImpl();
        mSheetPrepair.attachView(this);
        if (mCtxParamsModel == null) {
            mSheetPrepair.getContentData(toolsId, indexLibId, 0, 0);
        } else {
            if (mAdapter == null) {
                mAdapter = new PrepairAdapter(this, mCtxParamsModel.getCtxStartInputOptionList(), this);
                mListview.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            int type = AbStrUtil.getNotNullInt(mCtxParamsModel.getToolsType());
            // Tools type 3, 2 and 4 each get their own label and icon; every other value falls to
            // the last branch.
            if (type == 3) {
                tvType.setText("暗访");
                ivType.setImageResource(R.drawable.secret);
            } else if (type == 2) {
                tvType.setText("抽查");
                ivType.setImageResource(R.drawable.spot_check);
            } else if (type == 4) {
                tvType.setText("练习");
                ivType.setImageResource(R.drawable.practice);
            } else {
                tvType.setText("自查");
                ivType.setImageResource(R.drawable.self_inspection);
            }
        }
        // Requests configuration only when none is loaded. In resume mode the list read from
        // preferences may already be filled, and then no request is made.
        if (ListUtils.isEmpty(mCfgInfoList)) {
            mSheetPrepair.getToolsTypeCfgInfo(hospitalId);
        }

        // Dispatches on the tapped row's input type. Branch order matters: rows are matched by
        // name for post and nature before types 14–16 are checked.
        mListview.setOnItemClickListener((parent, view, position, id) -> {
            CtxSom ctxSom = mCtxParamsModel.getCtxStartInputOptionList().get(position);
            // Type 1 rows are edited inline and reported through saveEditData, so tapping them
            // does nothing.
            if (ctxSom.getInputType() == 1) {
                return;
            }
            mCurPosition = position;
            // Types 2 and 3 share the option dialog; type 3 turns on multi-select. Each option's
            // checked mark is restored from selList before the dialog is refreshed.
            if (ctxSom.getInputType() == 2 || ctxSom.getInputType() == 3) {
                try {
                    mSupStatusList.clear();
                    for (CtxSom.Sum sum : ctxSom.getCtxInputOptionValue()) {
                        BaseDataVo baseDataVo = new BaseDataVo();
                        baseDataVo.setName(sum.getOptionValue());
                        baseDataVo.setId(sum.getOptionKey());
                        baseDataVo.setChecked(selList.contains(baseDataVo));
                        mSupStatusList.add(baseDataVo);
                    }
                    mStatusDialog.show();
                    mStatusDialog.refesh(mSupStatusList);
                    mStatusDialog.setMuti(ctxSom.getInputType() == 3);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (ctxSom.getInputType() == 4) {
                // Type 4 stores the picked date as yyyy-MM-dd. When the row's pregnancy warning
                // flag is 1 and DyUtils.isOvertenDays is false, a toast is shown, but the date is
                // still stored.
                DyUtils.showDatePicDialog(SheetPrepairActivity.this, (date, v) -> {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    String mDate = format.format(new Date(date));
                    if (ctxSom.getIsPregnantWarning() == 1) {
                        if (!DyUtils.isOvertenDays(mDate)) {
                            ToastUtils.showToast(mcontext, "预产期30天之后的预产期，需确认是否正确！");
                        }
                    }
                    ctxSom.setInputValue(mDate);
                    mAdapter.notifyDataSetChanged();
                });
            } else if (ctxSom.getInputType() == 20) {
                Intent intent = new Intent(SheetPrepairActivity.this, SelectedMvvmActivity.class);
                Bundle bundle = new Bundle();
                if (ddmaps != null) {
                    BundleParData vo = new BundleParData();
                    vo.setMaps(ddmaps);
                    bundle.putSerializable("data", vo);
                }
                if (ddmaps == null) {
                    if (!AbStrUtil.isEmpty(mCtxParamsModel.getIndexBaseInfo().getJointSupervisor())) {
                        bundle.putStringArray("wardIds", mCtxParamsModel.getIndexBaseInfo().getJointSupervisor().split(","));
                    }
                }
                intent.putExtras(bundle);
                intent.putExtra("selectType", 4);
                intent.putExtra("isRadio", false);
                startActivityForResult(intent, SUPERVISOR);
            } else if (NumUtils.isInNums(ctxSom.getInputType(), 10, 11)) {
                // The unit cannot be changed when the model has positive origin task and origin
                // tool ids. The picked unit returns under request code 272.
                if (mCtxParamsModel.getOriginTaskToolId() != null && mCtxParamsModel.getOriginTaskToolId() > 0
                        && mCtxParamsModel.getOriginTaskId() != null && mCtxParamsModel.getOriginTaskId() > 0) {
                    return;
                }
                if (!isDepart) {
                    ToastUtils.showToast(SheetPrepairActivity.this, "该未达成数据已生成到督导本中，不能修改单元！");
                    return;
                }
                Intent intent = new Intent(SheetPrepairActivity.this, SelectedCellActivity.class);
                intent.putExtra("is_radio", true);
                startActivityForResult(intent, 272);
            } else if (ctxSom.getCtxName().equals("岗位") || ctxSom.getInputType() == 12) {
                if (ListUtils.isEmpty(mList)) {
                    mSheetPrepair.getPost(comId, 1316);
                } else {
                    showPop(mQuestionTypePop, "选择岗位", mList, "亲，暂无岗位！");
                }
            } else if (ctxSom.getCtxName().contains("岗位性质") || ctxSom.getInputType() == 13) {
                // The nature options are the children of the post at sumPosition, so a post must
                // be chosen first and must have children.
                if (sumPosition == -1) {
                    ToastUtils.showToast(SheetPrepairActivity.this, "亲，您还没有选择岗位！");
                } else if (!ListUtils.isEmpty(mList.get(sumPosition).getChildren())) {
                    showPop(mQuestionTypePop, "选择岗位性质", mList.get(sumPosition).getChildren(), "亲，暂无岗位性质！");
                } else {
                    ToastUtils.showToast(SheetPrepairActivity.this, "亲，此岗位没有岗位性质！");
                }
            } else if (ctxSom.getInputType() == 14) {
                // Uses the cached first-level list for this class code when it has entries;
                // otherwise it requests the list, which returns as what 1.
                classCode = ctxSom.getInputClassCode();
                if (!ListUtils.isEmpty(classCodelist.get(classCode))) {
                    showPop(mQuestionTypePop, "选择类型", classCodelist.get(classCode), "亲，暂无数据！");
                    return;
                }
                mSheetPrepair.getJobLists(tools.getValue("hospital"), classCode, CLASS_CODE);
            } else if (ctxSom.getInputType() == 15) {
                // Reads the child list saved under the classCode of the last tapped type-14 row,
                // so that row has to be picked first.
                if (ListUtils.isEmpty(classChildCodelist.get(classCode))) {
                    ToastUtils.showToast(SheetPrepairActivity.this, "亲，您还没有选择" + ctxSom.getCtxName() + "的上一项！");
                    return;
                }
                showPop(mQuestionTypePop, "选择类型", classChildCodelist.get(classCode), "亲，暂无数据！");
            } else if (ctxSom.getInputType() == 16) {
                Intent intent = new Intent(this, CenterHintActivity.class);
                startActivityForResult(intent, IS_CENTER_HINT_ACTIVITY);
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onback();
                break;
            case R.id.btn_no:
                // Skipping needs preface rows too. It marks the model as skipped and opens the
                // detail screen with is_next true.
                if (mCtxParamsModel == null || ListUtils.isEmpty(mCtxParamsModel.getCtxStartInputOptionList())) {
                    ToastUtils.showToast(this, "该查核表没有前言数据，请联系客服！");
                    return;
                }
                mCtxParamsModel.setIsFull(isFull);
                mCtxParamsModel.setIsSkip(1);
                startSheetDetailActivity(true);
                break;
            case R.id.btn_next://下一步
                if (mCtxParamsModel != null && !ListUtils.isEmpty(mCtxParamsModel.getCtxStartInputOptionList())) {
                    // isSubmit returns the name of the first empty required row; an empty string
                    // means the form is complete.
                    String isSubmit = isSubmit(mCtxParamsModel);
                    if (AbStrUtil.isEmpty(isSubmit(mCtxParamsModel))) {
                        try {
                            // The local draft is removed before going on: the stored model, its
                            // entry rows with id equal to the model's dbid, and three preference
                            // caches. For example, indexLibId 12 with dbid 5 clears
                            // "index_entry_info_som125".
                            DataBaseHelper.getDbUtilsInstance(mcontext).delete(mCtxParamsModel);
                            List<IndexEntryInfo> da = DataBaseHelper.getDbUtilsInstance(mcontext).findAll(Selector.from(IndexEntryInfo.class).where("id", "=", mCtxParamsModel.getDbid()));
                            if (!ListUtils.isEmpty(da)) {
                                DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(da);
                            }
                            SharedPreferencesUtil.cleanData(mcontext, "index_entry_info_som" + mCtxParamsModel.getIndexLibId());
                            SharedPreferencesUtil.cleanData(mcontext, "index_entry_info_som" + mCtxParamsModel.getIndexLibId() + mCtxParamsModel.getDbid());
                            SharedPreferencesUtil.cleanData(this, "index_base_info" + mCtxParamsModel.getIndexLibId() + mCtxParamsModel.getDbid());
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        // A hidden skip button means resume mode, so the result is submitted on a
                        // pool thread. In fetch mode the detail screen opens with the skip flag at
                        // 0.
                        if (btnNo.getVisibility() == View.GONE) {
                            ThreadPoolUtil.getInstant().execute(new Runnable() {
                                @Override
                                public void run() {

                                    mSheetPrepair.submitIndexResultForCache(mCtxParamsModel, 1, 0);
                                }
                            });

                        } else {
                            mCtxParamsModel.setIsFull(isFull);
                            mCtxParamsModel.setIsSkip(0);
                            startSheetDetailActivity(false);
                        }
                        break;
                    }
                    ToastUtils.showToast(this, isSubmit + "不能为空！");
                    break;
                }
                ToastUtils.showToast(this, "该查核表没有前言数据，请联系客服！");
                break;
            default:
                break;
        }

    }

    private void deleteData() throws DbException {
        // Removes the stored model, its entry list and the preference caches keyed by indexLibId
        // and dbid. DbException reaches the caller, and each caller catches it.
        DataBaseHelper.getDbUtilsInstance(mcontext).delete(mCtxParamsModel);
        DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(mCtxParamsModel.getIndexEntryInfoList());
        SharedPreferencesUtil.cleanData(this, "index_entry_info_som" + mCtxParamsModel.getIndexLibId());
        SharedPreferencesUtil.cleanData(this, "index_entry_info_som" + mCtxParamsModel.getIndexLibId() + mCtxParamsModel.getDbid());
        SharedPreferencesUtil.cleanData(this, "index_base_info" + mCtxParamsModel.getIndexLibId() + mCtxParamsModel.getDbid());
    }

    /*
     *监听返回键
     * */
    private void onback() {

        // The "FKCSCHTY" tools code, or a draft marked isDelet, saves and closes without asking.
        // Any other case opens the save-or-discard dialog.
        if (mCtxParamsModel.getToolsCode().equals("FKCSCHTY") || isDelet) {
            saveData();
            finish();
        } else {
            mBaseTipsDialog.show();
            mBaseTipsDialog.setContent("您有任务未做完，是否保存?");
            mBaseTipsDialog.setButton("保存");
            mBaseTipsDialog.setCancleButton("不保存");
        }
    }

    /*
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: the progress dialog is dismissed first, then the same
        // path as the back image runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 发生监听的按键
            dismissdialog();
            onback();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A row is required when its isRequired is 1 or its name is the unit name. Rows are checked in
     * list order and the first empty one's name is returned. A null model or list, or a complete
     * form, gives "".
     */
    private String isSubmit(CtxParamsModel ctxParamsModel) {
        String str = "";
        if (ctxParamsModel != null) {
            if (ctxParamsModel.getCtxStartInputOptionList() != null) {
                for (CtxSom ctxSom : ctxParamsModel.getCtxStartInputOptionList()) {
                    if (ctxSom.getIsRequired() == 1 || ctxSom.getCtxName().equals("单元")) {
                        if (AbStrUtil.isEmpty(ctxSom.getInputValue())) {
                            return ctxSom.getCtxName();
                        }
                    }

                }
            }
        }
        return str;
    }

    private void saveData() {
        try {
            // A dbid above 0 means the draft is already stored, so it is updated; otherwise it is
            // inserted as in progress under the current username.
            if (mCtxParamsModel.getDbid() > 0) {
                DataBaseHelper.getDbUtilsInstance(mcontext).update(mCtxParamsModel);
            } else {
                mCtxParamsModel.setTaskStateName("进行中");
                mCtxParamsModel.setPhone(tools.getValue("username"));
                DataBaseHelper.getDbUtilsInstance(mcontext).save(mCtxParamsModel);
                // The new row's id is taken from the last entry that findAll returns.
                List<CtxParamsModel> data = DataBaseHelper.getDbUtilsInstance(mcontext).findAll(CtxParamsModel.class);
                mCtxParamsModel.setDbid(data.get(data.size() - 1).getDbid());
            }
            // These preference keys include the dbid, so they are written only after the insert
            // has given the model its id.
            SharedPreferencesUtil.saveString(this, "index_entry_info_som" + mCtxParamsModel.getIndexLibId() + mCtxParamsModel.getDbid(), TaskUtils.gson.toJson(mCtxParamsModel.getCtxStartInputOptionList()));
            SharedPreferencesUtil.saveString(this, "index_base_info" + mCtxParamsModel.getIndexLibId() + mCtxParamsModel.getDbid(), TaskUtils.gson.toJson(mCtxParamsModel.getIndexBaseInfo()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void startSheetDetailActivity(boolean is_next) {
        // Hands the model, tools code, skip flag and post position to the detail screen, turns off
        // the transition animation, and closes this screen.
        Intent intent = new Intent(this, SheetDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("toolsCode", toolsCode);
        bundle.putSerializable("indexEntryInfos", mCtxParamsModel);
        bundle.putBoolean("is_next", is_next);
        bundle.putInt("sumPosition", sumPosition);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SUPERVISOR:
                // This branch reads the picker only when the result code is 0 and data is present.
                if (resultCode == 0) {
                    if (data != null) {
                        try {
                            BundleParData vo = (BundleParData) data.getSerializableExtra("data");
                            ddmaps = vo.getMaps();
                            Iterator iter = ddmaps.values().iterator();
                            String str1 = "";
                            String str_ids = "";
                            String str_names = "";
                            // Ids and names are joined across every group. People 3 and 7 named A
                            // and B give the row "A,B" and the joint supervisor "3,7". An empty
                            // selection clears both.
                            while (iter.hasNext()) {
                                List<ChrangeTwoChildren> list = (List<ChrangeTwoChildren>) iter.next();
                                for (ChrangeTwoChildren children : list) {
                                    str_ids += children.getUserId() + ",";
                                    str_names += children.getCnName() + ",";
                                }
                            }

                            if (AbStrUtil.isEmpty(str_names)) {
                                mCtxParamsModel.getCtxStartInputOptionList().get(mCurPosition).setInputValue("");
                            } else {
                                str1 = str_ids.substring(0, str_ids.length() - 1);
                                mCtxParamsModel.getCtxStartInputOptionList().get(mCurPosition).setInputValue(str_names.substring(0, str_names.length() - 1));

                            }
                            mCtxParamsModel.getIndexBaseInfo().setJointSupervisor(str1);
                            mAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                break;
            case 272:
                if (resultCode == Activity.RESULT_OK) {
                    // Only the first returned unit is applied, through onChooseSuc.
                    List<NewDepartVos.DataBean.ChildrenBean> units = (List<NewDepartVos.DataBean.ChildrenBean>) data.getSerializableExtra("radio_unit_list");
                    if (ListUtils.isEmpty(units)) {
                        return;
                    }
                    onChooseSuc(units.get(0));
                }
                break;
            case IS_CENTER_HINT_ACTIVITY:
                if (resultCode == Activity.RESULT_OK) {
                    UserPhoneBean bean = data.getExtras().getParcelable("data");
                    try {
                        // The chosen person is turned into a field map. The tapped row shows the
                        // name, and each type-17 row whose parentId matches the tapped row's id
                        // takes the map value under its own defultKey when that value is a String.
                        Map<String, Object> map = AbStrUtil.getObjectToMap(bean);
                        int parentId = mCtxParamsModel.getCtxStartInputOptionList().get(mCurPosition).getId();
                        mCtxParamsModel.getCtxStartInputOptionList().get(mCurPosition).setInputValue(bean.getCnName());
                        for (CtxSom ctxSom : mCtxParamsModel.getCtxStartInputOptionList()) {
                            if (ctxSom.getInputType() == 17) {
                                if (parentId == ctxSom.getParentId()) {
                                    if (map.get(ctxSom.getDefultKey()) instanceof String) {
                                        ctxSom.setInputValue((String) map.get(ctxSom.getDefultKey()));
                                        // The dependent row's flag is set only when the chosen
                                        // person has a non-empty job number.
                                        ctxSom.setEalse(!AbStrUtil.isEmpty(bean.getJobNumber()));
                                    }
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showDialog() {
        // Posting through the list view runs the progress dialog on the UI thread whichever thread
        // calls showDialog.
        mListview.post(new Runnable() {
            @Override
            public void run() {
                showprocessdialog();
            }
        });
    }

    @Override
    public void dismissDialog() {
        dismissdialog();
    }

    protected void onChooseSuc(NewDepartVos.DataBean.ChildrenBean vo) {
        // For a part-time user picking a unit that TaskUtils.isOtherJob rejects, a confirmation
        // dialog appears first; cancelling leaves the row unchanged.
        if (TaskUtils.isPartTimeJob2(mcontext) && !TaskUtils.isOtherJob(this, vo.getWordDepartId())) {
            showFirstDialog(this, "您已选择其他单元,将进入抽查模式,请谨慎操作！", "取消", "确认", new FristDialog.ButtomClick() {
                @Override
                public void onRightLienster() {
                    fristDialog.dismiss();
                    setDepartAndWard(vo);
                }

                @Override
                public void onLeftLienster() {
                    fristDialog.dismiss();
                }
            });
        } else {
            setDepartAndWard(vo);
        }
    }

    private void setDepartAndWard(NewDepartVos.DataBean.ChildrenBean vo) {
        // Copies the unit's ids and names into the model and shows "wardName-name" in the current
        // row.
        mCtxParamsModel.setDeptId(vo.getId());
        mCtxParamsModel.setReceiptObj(vo.getWordDepartId());
        mCtxParamsModel.setDeptName(vo.getName());
        mCtxParamsModel.setReceiptName(vo.getWordName());
        mCtxParamsModel.getCtxStartInputOptionList().get(mCurPosition).setInputValue(AbStrUtil.strContactStr(vo.getWordName(), "-", vo.getName()));
        // Post id "5" always gives type 3. Otherwise a part-time user in another job's unit gets
        // type 1, and everyone else gets type 2.
        if (tools.getValue("postid").equals("5")) {
            mCtxParamsModel.setToolsType("3");
            mCtxParamsModel.setToolsTypeName("暗访");
            tvType.setText("暗访");
            ivType.setImageResource(R.drawable.secret);
        } else {
            if (TaskUtils.isPartTimeJob(mcontext) && TaskUtils.isOtherJob(SheetPrepairActivity.this, vo.getWordDepartId())) {
                mCtxParamsModel.setToolsType("1");
                mCtxParamsModel.setToolsTypeName("自查");
                tvType.setText("自查");
                ivType.setImageResource(R.drawable.self_inspection);
            } else {
                mCtxParamsModel.setToolsType("2");
                mCtxParamsModel.setToolsTypeName("抽查");
                tvType.setText("抽查");
                ivType.setImageResource(R.drawable.spot_check);
            }
        }
        mAdapter.notifyDataSetChanged();
        // isFull depends on the tools type, so it is looked up again after the type changes.
        getFull();
    }

    @Override
    public void onRequestSucesss(int what, JSONObject obj) {
        switch (what) {
            case 1:
                // The list is cached under "class_code" plus the class code, unless the tools code
                // is "FKCSCHTY". onRequestFail and onRequestErro read that cache back.
                if (!AbStrUtil.isEmpty(toolsCode)) {
                    if (!toolsCode.equals("FKCSCHTY")) {
                        saveEntryinfoData(obj.optJSONArray("data").toString(), "class_code", AbStrUtil.getNotNullStr(classCode));
                    }
                }
                List<JobListVo> jobListVos = GsonUtils.getList(obj.optJSONArray("data").toString(), JobListVo.class);
                classCodelist.put(classCode, jobListVos);
                showPop(mQuestionTypePop, "选择类型", jobListVos, "亲，暂无数据！");
                break;
            case 120:

                // The payload is unwrapped to its "data" object and cached under toolsId +
                // "entryinfo" + indexLibId, the key setNONewWorkData reads.
                obj = obj.optJSONObject("data");
                if (!toolsCode.equals("FKCSCHTY")) {
                    saveEntryinfoData(obj.toString(), "entryinfo", toolsId, indexLibId);
                }
                contentData(obj.toString());
                break;
            case 1313:
                JSONArray mEntryinfo = obj.optJSONArray("data");
                // Only the configuration list is replaced here. isFull is not recomputed until
                // getFull next runs.
                mCfgInfoList = GsonUtils.getList(mEntryinfo.toString(), CfgInfo.class);
                if (!toolsCode.equals("FKCSCHTY")) {
                    saveEntryinfoData(mEntryinfo.toString(), "cfg_info", toolsId, indexLibId);
                }
                break;
            case 1316:
                mList = GsonUtils.getList(obj.optJSONArray("data").toString(), JobListVo.class);
                showPop(mQuestionTypePop, "选择岗位", mList, "亲，暂无岗位！");
                break;
            case 1320:
                try {
                    // On a 1320 success the local copy is deleted when isDelet is set. Then a
                    // task-list URL is built and opened in WorkWebActivity, and this screen
                    // closes.
                    if (isDelet) {
                        deleteData();
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("indexLibId", mCtxParamsModel.getIndexLibId() + "");
                    int dataId = obj.optJSONObject("data").optInt("resultId");
                    map.put("resultId", dataId + "");
                    // Origin task parameters are added only when both origin ids are positive, the
                    // same test that locks the unit row.
                    if (mCtxParamsModel.getOriginTaskToolId() != null && mCtxParamsModel.getOriginTaskToolId() > 0
                            && mCtxParamsModel.getOriginTaskId() != null && mCtxParamsModel.getOriginTaskId() > 0) {
                        map.put("originTaskId", mCtxParamsModel.getOriginTaskId() + "");
                        map.put("originTaskToolId", mCtxParamsModel.getOriginTaskToolId() + "");
                        map.put("checkType", mCtxParamsModel.getToolsType() + "");
                    }
                    map.put("isShowReturn", "true");
                    map.put("isDefault", "2");
                    map.put("title", mCtxParamsModel.getIndexName());
                    map.put("dataId", mCtxParamsModel.getExecutor() + "");
                    String urlNow = AbStrUtil.getUrl(WebUrl.TASK_LIST, map, false);
                    Intent intent = new Intent(this, WorkWebActivity.class);
                    intent.putExtra("toolCode", mCtxParamsModel.getToolsCode());
                    intent.putExtra("toolsId", mCtxParamsModel.getToolsId());
                    intent.putExtra("url", urlNow);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    /*
     * 解析前言数据并设置查核类型
     */
    private void contentData(String res) {
        try {
            // A null parse result is replaced by a blank model, and the fields from the intent and
            // the logged-in user are filled in either way.
            mCtxParamsModel = TaskUtils.gson.fromJson(res, CtxParamsModel.class);
            if (mCtxParamsModel == null) {
                mCtxParamsModel = new CtxParamsModel();
            }
            mCtxParamsModel.setToolsId(toolsId);
            mCtxParamsModel.setToolsCode(toolsCode);
            mCtxParamsModel.setTaskState(1);
            mCtxParamsModel.setTaskStateName("进行中");
            mCtxParamsModel.setCtxType(ctxType);
            mCtxParamsModel.setExecuteName(tools.getValue("name"));
            mCtxParamsModel.setExecutor(AbStrUtil.getNotNullInt(tools.getValue("user_id")));
            mCtxParamsModel.setIndexName(title);
            mCtxParamsModel.setExecuteTime(tvTime.getText().toString());
            mCtxParamsModel.setIndexLibId(indexLibId);
            // Row pruning and type selection run only on the first successful load; later loads
            // just refresh the list.
            if (mAdapter == null) {
                // A row equal to a probe that carries only the clinical-class name is removed, but
                // only when other rows remain.
                CtxSom ctxSom = new CtxSom();
                ctxSom.setCtxName("临床科室分类");
                int size = mCtxParamsModel.getCtxStartInputOptionList().size();
                boolean isso = mCtxParamsModel.getCtxStartInputOptionList().contains(ctxSom);
                if (isso && size > 1) {
                    mCtxParamsModel.getCtxStartInputOptionList().remove(ctxSom);
                }
                int postId = AbStrUtil.getNotNullInt(tools.getValue("postid"));
                boolean isDepartService = tools.getValue_int("isDepart", 0) == 1;
                // For the post ids accepted by isPostIdjz or isPostIdddy, the ward state check
                // gives type 1. Otherwise the type is 1 or 2, depending on whether the saved ward
                // matches the user's own ward or wards.
                if (AbStrUtil.isPostIdjz(postId) || AbStrUtil.isPostIdddy(postId)) {
                    if (TaskUtils.isWardState(this)) {
                        mCtxParamsModel.setToolsType("1");
                        tvType.setText("自查");
                    } else {
                        boolean isSaveWard = true;
                        if (isDepartService) {
                            if (AbStrUtil.isPostIdddy(postId)) {
                                isSaveWard = AbStrUtil.strCompareStr(tools.getValue_int("wardId"), tools.getValue_int("ward_save_id"));
                            } else {
                                isSaveWard = AbStrUtil.strCompareStr(tools.getValue("wardIds").split(","), tools.getValue_int("ward_save_id") + "");
                            }
                        }
                        setWard(isSaveWard ? "1" : "2", isDepartService ? true : false);
                        tvType.setText(isSaveWard ? "自查" : "抽查");
                    }
                    ivType.setImageResource(tvType.getText().toString().equals("自查") ? R.drawable.self_inspection : R.drawable.spot_check);
                } else if (postId == 5) {
                    tvType.setText("暗访");
                    if (isDepartService) {
                        setWard("3", true);
                    } else {
                        mCtxParamsModel.setToolsType("3");
                    }
                    ivType.setImageResource(R.drawable.secret);
                } else if (postId == 4) {
                    setWard("4", isDepartService ? true : false);
                    tvType.setText("练习");
                    ivType.setImageResource(R.drawable.practice);
                } else {

                    tvType.setText("抽查");
                    if (isDepartService) {
                        setWard("2", true);
                    } else {
                        mCtxParamsModel.setToolsType("2");
                    }
                    ivType.setImageResource(R.drawable.spot_check);
                }
                mAdapter = new PrepairAdapter(this, mCtxParamsModel.getCtxStartInputOptionList(), this);
                mListview.setAdapter(mAdapter);
                getFull();
            } else {
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /*
     * 设置抽查和自查
     */
    private void setWard(String type, boolean isWardId) {
        String departName, wardName;
        // isWardId chooses the saved ward and department keys; otherwise the user's default ones
        // are used.
        wardName = tools.getValue(isWardId ? "ward_save_name" : "wardName");
        departName = tools.getValue(isWardId ? "depart_save_name" : "defultDepartName");
        mCtxParamsModel.setDeptId(isWardId ? tools.getValue_int("depart_save_id") : AbStrUtil.getNotNullInt(tools.getValue("defult_depart_id")));
        mCtxParamsModel.setReceiptObj(tools.getValue_int(isWardId ? "ward_save_id" : "wardId", 0));
        mCtxParamsModel.setDeptName(departName);
        mCtxParamsModel.setReceiptName(wardName);
        mCtxParamsModel.setToolsType(type);
        // Only the first row named as the unit or the clinical class receives "ward-department".
        for (CtxSom ctxSom : mCtxParamsModel.getCtxStartInputOptionList()) {
            if (ctxSom.getCtxName().equals("单元") || ctxSom.getCtxName().equals("临床科室分类")) {
                ctxSom.setInputValue(AbStrUtil.strContactStr(wardName, "-", departName));
                break;
            }

        }
    }

    public void getFull() {
        // With no configuration loaded, isFull keeps its current value.
        if (ListUtils.isEmpty(mCfgInfoList)) {
            return;
        }
        // The first entry whose tools type matches decides. An entry with tools type "2" and
        // isFull "0" gives isFull 0, and an empty isFull keeps the previous value.
        for (CfgInfo cfgInfo : mCfgInfoList) {
            if (mCtxParamsModel.getToolsType().equals(cfgInfo.getToolsType())) {
                if (!AbStrUtil.isEmpty(cfgInfo.getIsFull())) {
                    isFull = Integer.valueOf(cfgInfo.getIsFull());
                }
                break;
            }
        }
    }

    @Override
    public void onRequestFail(int what) {
        switch (what) {
            case 1:
                // Without the network, the class-code list is rebuilt from its cached copy and the
                // popup still opens.
                List<JobListVo> data = GsonUtils.getList(SharedPreferencesUtil.getString(this, "class_code" + AbStrUtil.getNotNullStr(classCode), ""), JobListVo.class);
                classCodelist.put(classCode, data);
                showPop(mQuestionTypePop, "选择类型", data, "亲，暂无数据！");
                break;
            case 1313:
                break;
            case 120:
                // A failed content load rebuilds the form from the cached entry, configuration and
                // job data.
                setNONewWorkData();
                break;
            default:
                break;
        }
        // Configuration failures (1313) pass silently; every other failure shows the network
        // toast.
        if (what != 1313) {
            ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
        }
    }

    /**
     * Works like onRequestFail, except the server's message is shown instead of the network toast.
     */
    @Override
    public void onRequestErro(String erromsg, int what) {
        switch (what) {
            case 1:
                List<JobListVo> data = GsonUtils.getList(SharedPreferencesUtil.getString(this, "class_code" + AbStrUtil.getNotNullStr(classCode), ""), JobListVo.class);
                classCodelist.put(classCode, data);
                showPop(mQuestionTypePop, "选择类型", data, "亲，暂无数据！");
                break;
            case 120:

                setNONewWorkData();
                break;
            default:
                break;
        }
        if (what != 1313) {
            ToastUtils.showToast(this, erromsg);
        }
    }

    private void setNONewWorkData() {
        try {
            // The keys match saveEntryinfoData; toolsId 9 with indexLibId 12 reads "9entryinfo12".
            String cfgInfo = SharedPreferencesUtil.getString(this, toolsId + "cfg_info" + indexLibId, "");
            String entryInfo = SharedPreferencesUtil.getString(this, toolsId + "entryinfo" + indexLibId, "");
            String str = SharedPreferencesUtil.getString(mcontext, "jobinfolist", "");
            // The job list is parsed before contentData, so unparsable job JSON stops the cached
            // form from being built.
            JSONObject obj = new JSONObject(str);
            mCfgInfoList = GsonUtils.getList(cfgInfo, CfgInfo.class);
            mList = GsonUtils.getList(obj.optJSONArray("data").toString(), JobListVo.class);
            contentData(entryInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * 保存josn数据
     */
    private void saveEntryinfoData(String str, String entryinfo, int id, int indexLibId) {
        // Key order is id, name, library id, so id 9, name "cfg_info" and library 12 give
        // "9cfg_info12".
        SharedPreferencesUtil.saveString(this, id + entryinfo + indexLibId, str);
    }

    private void saveEntryinfoData(String str, String entryinfo, String id) {
        // Key is the name followed by the id, for example "class_code" plus the class code.
        SharedPreferencesUtil.saveString(this, entryinfo + id, str);
    }

    public void setList() {

    }

    public void showPop(QuestionTypePop mQuestionTypePop, String str1, List<JobListVo> data, String str2) {
        // A null list becomes an empty one, so the popup opens showing the empty-state text str2.
        if (data == null) {
            data = new ArrayList<JobListVo>();
        }
        mQuestionTypePop.show();
        mQuestionTypePop.setList(data);
        mQuestionTypePop.setTvText(str2);
        mQuestionTypePop.setTvTitle(str1);

    }

    @Override
    public void saveEditData(int position, String str) {
        // A row whose name contains the bed-number text also sets the model's patient bed number;
        // a type 19 row sets the inspector instead. The typed text is always stored on the row.
        int type = mCtxParamsModel.getCtxStartInputOptionList().get(position).getInputType();
        if (mCtxParamsModel.getCtxStartInputOptionList().get(position).getCtxName().contains("患者床号")) {
            mCtxParamsModel.setPatientBedNo(str);
        } else {
            if (type == 19) {
                mCtxParamsModel.setInspectPerson(str);
            }
        }
        mCtxParamsModel.getCtxStartInputOptionList().get(position).setInputValue(str);
    }

    /*
     * 获取岗位Id
     */
    @Override
    public void getIdandName(JobListVo name, List<JobListVo> list, JobListVo listjob, String str) {
        // Branches on the title the popup was shown with, so the titles passed to showPop have to
        // match these cases.
        switch (str) {
            case "选择岗位":
                List<CtxSom> soms = mCtxParamsModel.getCtxStartInputOptionList();
                String matheName = AbStrUtil.getNotNullStr(soms.get(mCurPosition).getInputValue());
                // Only a different post changes state. sumPosition becomes the post id minus one,
                // so id "3" selects mList index 2, and the nature row is cleared.
                if (!matheName.equals(name.getName())) {
                    sumPosition = AbStrUtil.getNotNullInt(name.getId()) - 1;
                    soms.get(mCurPosition).setInputValue(name.getName());
                    CtxSom ctxSom = new CtxSom();
                    ctxSom.setCtxName("岗位性质");
                    int index = soms.indexOf(ctxSom);
                    if (index >= 0) {
                        soms.get(index).setInputValue("");
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                // The picked item's child list is saved for the type 15 row that follows. The next
                // row is cleared when its value is not among the new children, so a stale child
                // never stays paired with a new parent.
                if (!ListUtils.isEmpty(list)) {
                    classChildCodelist.put(classCode, list);
                    if (mCurPosition + 1 < mCtxParamsModel.getCtxStartInputOptionList().size()) {
                        String nextName = mCtxParamsModel.getCtxStartInputOptionList().get(mCurPosition + 1).getInputValue();
                        JobListVo listVo = new JobListVo();
                        listVo.setName(nextName);
                        if (!list.contains(listVo)) {
                            mCtxParamsModel.getCtxStartInputOptionList().get(mCurPosition + 1).setInputValue("");
                        }
                    }

                }
                mCtxParamsModel.getCtxStartInputOptionList().get(mCurPosition).setInputValue(name.getName());
                mAdapter.notifyDataSetChanged();
                break;
        }

    }


}
