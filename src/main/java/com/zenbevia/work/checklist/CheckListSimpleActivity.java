/*
 * Drives the simplified checklist screen. It loads a checklist model (CtxParamsModel) either from
 * the server by toolsId or whole from the intent. It fills default scores for the entries, shows
 * the preamble options in an IntroductionView and shows the grouped entries in an expandable
 * RecyclerView. Edits to scores, remarks, photos, preamble pickers and the signature are written
 * straight into the shared mCtx and mIndexEntryInfos, with cuntrPosition and mCurPosition
 * recording which entry or preamble option is being edited. Drafts are persisted by saveData into
 * the local database and SharedPreferences, and submitting or stashing runs
 * submitIndexResultForCache on a pool thread. Callbacks for request codes 1320 and 1329, and the
 * progress dialog requests, are reposted onto RxBus so that onGetMessage handles them on the main
 * thread, cleans up the local copy and closes the screen.
 */
package com.zenbevia.work.checklist;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zenbevia.acaide.hospital.BaseDataListDialog;
import com.zenbevia.acaide.main.setting.PerfectInformationActivity;
import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.adapter.ExpandableAdapter;
import com.zenbevia.base.BaseAddFileActivity;
import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.dialog.BootomSheetDialog;
import com.zenbevia.dialog.BottomMenuDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.QuestionTypePop;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.img.TipsDialogRigister;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.SignView;
import com.zenbevia.view.TopTitleView;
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
import com.zenbevia.work.checklist.model.EntryData;
import com.zenbevia.work.checklist.model.EntryEvalute;
import com.zenbevia.work.checklist.model.GroupModel;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.model.Indexlabel;
import com.zenbevia.work.checklist.model.MessageWrap;
import com.zenbevia.work.checklist.model.UserPhoneBean;
import com.zenbevia.work.checklist.presenter.impl.SheetPrepairImpl;
import com.zenbevia.work.checklist.search.view.SearchCanelView;
import com.zenbevia.work.checklist.treerecyclerview.vo.TreeItem;
import com.zenbevia.work.checklist.util.CheckListSimpleUtils;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;
import com.zenbevia.work.checklist.util.NumUtils;
import com.zenbevia.work.checklist.util.RotationHelper;
import com.zenbevia.work.checklist.view.IntroductionView;
import com.zenbevia.work.checklist.view.SheetPrepairView;
import com.zenbevia.work.myTask.model.OriginTaskBean;
import com.zenbevia.work.problems_xh.SignActivity;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.view.SelectedMvvmActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.tencent.qcloud.tim.tuikit.live.utils.PermissionUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
*
* 简版表单
* */
public class CheckListSimpleActivity extends BaseAddFileActivity implements ExpandableAdapter.ExpandableAdapterListener ,View.OnClickListener,RequestInterface, AdapterView.OnItemClickListener, PrepairAdapter.TextWatcherLister, SheetPrepairView, QuestionTypePop.OnJobID {
    /**
     * Request code for the joint-supervisor picker. onActivityResult accepts its result when
     * resultCode is 0.
     */
    private static final int SUPERVISOR = 2;

    private TopTitleView commontopview;
    private RecyclerView recyclerView;
    private List<EntryData> dataLis;
    private ExpandableAdapter adapter;
    /**
     * cuntrPosition is the zero-based index into mIndexEntryInfos of the entry being edited (row
     * number minus one). adapterPosition is the adapter row handed back to ExpandableAdapter for
     * refreshes. They differ because the grouped list also contains header rows.
     */
    private int cuntrPosition ,adapterPosition;
    private List<LocalMedia> attachmentsList;
    private ImageView ivClose;
    private OptionsPickerView mHobbyPickerView;
    /**
     * Choices offered by the score picker. showScoreChoosePop rebuilds the list, and the picker's
     * selection callback parses the chosen string back to a float.
     */
    private List<String> scoreScaleList = new ArrayList<>();
    /**
     * Entry whose score the picker edits; set just before the picker is shown.
     */
    IndexEntryInfo curentryInfo;
    LinearLayout ll_bottom;
    Controller controller;
    private int toolsId;
    /**
     * Ids read from the intent. copyResultId or resultId above zero means an existing result is
     * being reloaded, which changes how onRequestSucesss fills the unit and the check type.
     */
    private int indexLibId ,copyResultId,resultId;
    Button btnMoreData;
    /**
     * Option lists per input class code. classCodelist caches first-level lists fetched with
     * request code 1. classChildCodelist holds the child list of the last pick, keyed by the
     * classCode current at that moment.
     */
    Map<String, List<JobListVo>> classCodelist,classChildCodelist;
    private QuestionTypePop mQuestionTypePop;
    private ChecklistSeverUtils utils = new ChecklistSeverUtils();// 调用工具类
    private  TipsDialogRigister mBaseTipsDialog;
    /**
     * Read from the intent. When true, the signature prompts are skipped and the back key leaves
     * without asking to save.
     */
    boolean isH5Edit;
    private CtxParamsModel mCtx;
    /**
     * Multi-select picks for the list dialog. The list survives across dialogs, so onComfirm only
     * writes items that mSupStatusList also contains.
     */
    private List<BaseDataVo> selList = new ArrayList<>();
    private BaseDataListDialog mStatusDialog;
    /**
     * Rows currently shown in mStatusDialog, rebuilt on each tap of a type 2 or 3 preamble option.
     */
    List<BaseDataVo> mSupStatusList = new ArrayList<>();

    private SheetPrepairImpl mSheetPrepair = new SheetPrepairImpl();
    private List<JobListVo> mList = new ArrayList<>();
    private CheckListSimpleUtils simpleUtils = new CheckListSimpleUtils();
    /**
     * Tool type configuration that isFullMode uses to choose between the blank and the full-score
     * template. It is loaded from the preferences cache or fetched with request code 1313.
     */
    private List<CfgInfo> mCfgInfoList = new ArrayList<>();
    private final int CLASS_CODE = 1;
    String classCode;
    private SignView signView;
    private BootomSheetDialog mBottomMenuDialog;
    /**
     * Value of the "second" extra. "Second" makes showView run the rotate-in animation.
     */
    String tag = "";
    private BottomMenuDialog mSignDialog;
    Button btnDetails;
    /**
     * Entries of the checklist, taken from mCtx.getIndexEntryInfoList() in initViewAndData and
     * indexed by row number minus one.
     */
    private List<IndexEntryInfo> mIndexEntryInfos;
    /**
     * Read from the is_delet extra in contentData. When true, saveData updates the draft rows in
     * place, back stashes instead of asking, and a successful submit removes the local rows.
     */
    boolean isDelet;
    /**
     * Cleared when any entry already has a feedbackResultId. The unit option then refuses changes.
     */
    boolean isDepartEdit = true;
    private String toolsCode;
    /**
     * -1 means no post is chosen yet, which blocks the post-nature picker. The value comes from
     * the post option's optionCnt or from the chosen post's id minus one.
     */
    int sumPosition = -1; //当前岗位在岗位列表中的位置
    /**
     * Request code for fetching posts only to fill mList, without opening the picker (1316 is the
     * code that shows it).
     */
    private static final int GET_POST_NO_SHOW = 1321;
    /*
    * 展示动画
    * */
    RotationHelper rotateHelper;
    IntroductionView introduction;
    SearchCanelView mSearchView;

    public CheckListSimpleActivity(){

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_list_simple_activity);
        // Registered before loading starts, so that messages posted while init runs reach
        // onGetMessage.
        RxBus.getDefault().register(this);
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clinical staff practising (isLianxi defaults to true) are warned that this run is
        // practice data and is not counted. The left button keeps them here; the right button
        // opens the profile screen and closes this one.
        if (TaskUtils.isClinicalStaff() && getIntent().getBooleanExtra("isLianxi", true))
            showFirstDialog(this, "您的角色为【其他】做的为练习数据，不纳入统计，是否继续?", "是", "去修改", new FristDialog.ButtomClick() {
                @Override
                public void onLeftLienster() {
                    fristDialog.dismiss();
                }

                @Override
                public void onRightLienster() {
                    StartActivity(CheckListSimpleActivity.this, PerfectInformationActivity.class);
                    finish();
                }
            });
    }

    /**
     * Binds views and listeners, then takes one of two loading paths. With a toolsId extra the
     * checklist is requested from the server and answered as request code 120. Otherwise the model
     * comes from the "data" extra and is rendered at once by contentData(false). The submit sheet,
     * the score picker and the preamble dialogs are built afterwards.
     */
    private void init() throws  Exception{
        // Presenter results come back through SheetPrepairView and RequestInterface on this
        // activity, so the view is attached before any request is made.
        mSheetPrepair.attachView(this);
        attachmentsList = new ArrayList<>();
        classCodelist = new HashMap<>();
        classChildCodelist = new HashMap<>();
        mSearchView = findView(R.id.search_view);
        commontopview = findView(R.id.commontopview);
        btnMoreData = findView(R.id.btn_more_data);
        signView = findView(R.id.signView);
        ivClose = findView(R.id.iv_close);
        btnDetails = findView(R.id.btn_details);
        ll_bottom = findView(R.id.ll_bottom);
        mAppBarLayout = findView(R.id.appbar);
        tvEdition = findView(R.id.tv_edition);
        introduction = findView(R.id.introduction);
        layout = findView(R.id.layout);
        commontopview.setBackgroupColor(R.color.white);
        commontopview.setLeftClick(this);
        commontopview.setTitleColor(this, R.color.black);
        commontopview.setRigtext("预览条目");
        commontopview.setRightColor(this, R.color.new_blue);
        commontopview.onRightClick(this,this);
        showView();
        //提交
        findView(R.id.btn_sbmit).setOnClickListener(this);
        btnMoreData.setOnClickListener(this);
        btnDetails.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        findView(R.id.ll_explain).setOnClickListener(this);
        introduction.setLisnter(this);
        mSearchView.setEtSearchHint("输入关键词查找条目");
        mSearchView.setEtSearchOnTextWatcherListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            // Each text change rebuilds the groups from the full entry list filtered by the
            // keyword, so filtering never starts from an already filtered list. The search button
            // is shown only while the keyword is non-empty.
            @Override
            public void afterTextChanged(Editable editable) {
                final String keyword = editable.toString();
                mSearchView.setBtnSearchVisibility(!AbStrUtil.isEmpty(keyword));
                // adapter is null until initViewAndData has run, so typing before the checklist
                // loads changes nothing.
                if (adapter != null ){
                    dataLis.clear();
                    dataLis.addAll(GroupModel.getGroups(mIndexEntryInfos, keyword));
                    adapter.setDatas(dataLis);
                }
            }
        });

        signView.setListener(new SignView.SignListener() {
            @Override
            public void onEditListener() {
                mSignDialog.show();
            }

            @Override
            public void onDeleteListener() {

            }
        });
        // Signature menu. "Preview" shows the stored inspector signature id through
        // PictureSelector's external preview. "Re-sign" restarts the permission and SignActivity
        // flow.
        mSignDialog = new BottomMenuDialog.Builder(this).addMenu("预览", v -> {
            mSignDialog.dismiss();
            List<LocalMedia> selectList = new ArrayList<>();
            LocalMedia localMedia = new LocalMedia();
            localMedia.setMediaId(mCtx.getIndexBaseInfo().getInspectorSignatureUrl());
            selectList.add(localMedia);
            PictureSelector.create(this).themeStyle(R.style.picture_default_style).openExternalPreview(0, selectList);
        }).addMenu("重新签名", v -> {
            mSignDialog.dismiss();
            startSign();
        }).create();
        // Network path. The ids and the optional origin task bean are read before getContentData
        // because the handler for response code 120 uses them.
        if(getIntent().hasExtra("toolsId")){

            toolsId = getIntent().getIntExtra("toolsId",0);
            indexLibId = getIntent().getIntExtra("indexLibId",0);
            copyResultId = getIntent().getIntExtra("copyResultId" ,0);
            resultId = getIntent().getIntExtra("resultId", 0);
            isH5Edit = getIntent().getBooleanExtra("isH5Edit", false);

            if (getIntent().getExtras() !=null  &&
                    getIntent().getExtras().getSerializable("originTaskBean") != null){
                bean = (OriginTaskBean) getIntent().getExtras().getSerializable("originTaskBean");
            }
            toolsCode = AbStrUtil.getNotNullStr(getIntent().getStringExtra("toolsCode"));
            if (getIntent().hasExtra("toolsTypeName") )
                toolsTypeName = getIntent().getStringExtra("toolsTypeName");
            mSheetPrepair.getContentData(toolsId, indexLibId, copyResultId ,resultId );
        }else {
            //没有toolsId时使用传入的查核表数据
            mCtx = (CtxParamsModel) this.getIntent().getExtras().getSerializable("data");
            toolsCode = AbStrUtil.getNotNullStr(mCtx.getToolsCode());
            isH5Edit = this.getIntent().getBooleanExtra("isH5Edit", false);
            CtxSom ctxSom = new CtxSom();
            ctxSom.setCtxName("岗位");
            // The probe CtxSom carries only a name, so indexOf finds the post option by name
            // through CtxSom equality. Its optionCnt restores sumPosition, and the post list is
            // fetched silently when mList is empty.
            int addUnit = mCtx.getCtxStartInputOptionList().indexOf(ctxSom);
            if (addUnit != -1 && mCtx.getCtxStartInputOptionList().get(addUnit).getOptionCnt() != null){
                sumPosition = mCtx.getCtxStartInputOptionList().get(addUnit).getOptionCnt();
                if (ListUtils.isEmpty(mList)){
                    mSheetPrepair.getPost(tools.getValue("hospital"), GET_POST_NO_SHOW);
                }
            }
            cuntrPosition = this.getIntent().getIntExtra("cuntrPosition", 0);
            // toolsId and indexLibId keep their default 0 on this path, so the cached config is
            // read under the key "0cfg_info0".
            String cfg_info = SharedPreferencesUtil.getString(this, String.format("%scfg_info%s", toolsId, indexLibId), "");
            String string = SharedPreferencesUtil.getString(mcontext, "jobinfolist", "");
            mCfgInfoList = GsonUtils.getList(cfg_info, CfgInfo.class);
            // Renders immediately. The guide controller built inside initViewAndData is shown
            // right after.
            contentData(false);
            if (controller != null) controller.show();
            JSONObject jsonObject = new JSONObject(string);
            // The jobinfolist preference holds a JSON object whose "data" array is parsed as the
            // post list.
            mList = GsonUtils.getList(jsonObject.optJSONArray("data").toString(), JobListVo.class);
        }

        // Submit sheet: the first button submits and the second stashes through backSave.
        mBottomMenuDialog = new BootomSheetDialog(this, new BootomSheetDialog.BottomDialogInter() {
            @Override//提交
            public void onClick1() {
                Map<String, String> mapSign = AbViewUtil.getMapSign();
                mapSign.put("Um_Key_ToolsName", AbStrUtil.getNotNullStr(mCtx.getToolsCode()));
                mapSign.put("Um_Key_SourcePage", "简版");
                MobclickAgent.onEvent(CheckListSimpleActivity.this, "Um_Event_ToolsSubmit" ,mapSign);
                // isSubmit returns the name of the first required preamble option left empty. In
                // that case the view scrolls back to the preamble and shows that name followed by
                // "cannot be empty".
                String isSubmit = isSubmit(mCtx);
                if (!AbStrUtil.isEmpty(isSubmit(mCtx))){
                    setTop();
                    ToastUtils.showToast(CheckListSimpleActivity.this , isSubmit + "不能为空！");
                    return;
                }
                String content = null;
                // The confirmation wording depends on the template and only on the first entry. A
                // blank template (isFull 0) says unselected entries count as 0 points, or as not
                // met when that entry's evaMethod is 15 or 16. Otherwise they count as full marks,
                // or as met.
                if (null != mCtx.getIsFull() && mCtx.getIsFull() == 0){
                    content = mIndexEntryInfos.get(0).getEvaMethod() != 16 && mIndexEntryInfos.get(0).getEvaMethod() != 15 ? "0分" : "不达标";
                }else
                    content =mIndexEntryInfos.get(0).getEvaMethod() != 16 && mIndexEntryInfos.get(0).getEvaMethod() != 15 ? "满分" : "达标";
                showFirstDialog(CheckListSimpleActivity.this, "温馨提示","结束督查后未选择的条目为" + content + "。请确认是否提交 ？","取消", "确认", new FristDialog.ButtomClick() {
                    @Override
                    public void onLeftLienster() {
                        fristDialog.dismiss();
                    }

                    @Override
                    public void onRightLienster() {
                        Map<String, String> mapSign = AbViewUtil.getMapSign();
                        mapSign.put("Um_Key_ToolsName", AbStrUtil.getNotNullStr(mCtx.getToolsCode()));
                        mapSign.put("Um_Key_SourcePage", "简版");
                        MobclickAgent.onEvent(CheckListSimpleActivity.this, "Um_Event_ToolsConfirmSubmit" ,mapSign);
                        int result = 1;
                        // Unless the draft is edited in place (isDelet), the local draft rows and
                        // the cached preamble and base info are deleted before submitting. With
                        // isDelet they are deleted only after a successful response in
                        // onGetMessage.
                        if (!isDelet) {
                            try {
                                DataBaseHelper.getDbUtilsInstance(mcontext).delete(mCtx);
                                List<IndexEntryInfo> infoList = DataBaseHelper.getDbUtilsInstance(mcontext).findAll(Selector.from(IndexEntryInfo.class).where("id", "=", mCtx.getDbid()));
                                if (!ListUtils.isEmpty(infoList)) DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(infoList);
                                SharedPreferencesUtil.cleanData(mcontext, "index_entry_info_som" + mCtx.getIndexLibId());
                                SharedPreferencesUtil.cleanData(mcontext, "index_entry_info_som" + mCtx.getIndexLibId() + mCtx.getDbid());
                                SharedPreferencesUtil.cleanData(mcontext, "index_base_info" + mCtx.getIndexLibId()+mCtx.getDbid());

                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                        showprocessdialog();
                        // Submission runs on a pool thread with result 1 and flag 0; stashing
                        // passes 0 and 1. Progress and outcome come back through the
                        // RequestInterface callbacks, which repost to RxBus for the main thread.
                        ThreadPoolUtil.getInstant().execute(() -> {
                            utils.submitIndexResultForCache(mCtx, result, 0, CheckListSimpleActivity.this);
                        });
                    }
                });


            }

            @Override//暂存
            public void onClick2() {
                backSave();
            }
        }, isH5Edit);

        // Fetches the type config from the server (request code 1313) when no cached copy was
        // found.
        if (ListUtils.isEmpty(mCfgInfoList)) {
            String hospital = AbStrUtil.getNotNullStr(tools.getValue("hospital"));
            mSheetPrepair.getToolsTypeCfgInfo(hospital);
        }

        /*分值选择*/
        mHobbyPickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            try {
                // options1 indexes scoreScaleList. The chosen string, for example "-1.5", is
                // parsed to -1.5f and the entry is marked state 2. Only the row at adapterPosition
                // is refreshed.
                curentryInfo.setScore(Float.parseFloat(scoreScaleList.get(options1)));
                curentryInfo.setState(2);
                adapter.notifyItemChanged(adapterPosition);
            }catch (Exception e){
                e.printStackTrace();
            }
        })
                .setDecorView((ViewGroup) findViewById(R.id.activity_rootview))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.font_blak))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.font_blak))
                .setContentTextSize(24)
                .setTextColorCenter(getResources().getColor(R.color.black))
                .setLineSpacingMultiplier(1.8F)
                .setDividerColor(getResources().getColor(R.color.white))
                .build();

        // Builds the preamble list dialog, the shared type picker and the leave-with-unsaved-work
        // dialog.
        initPreCommonDialog();
    }

    /**
     * When the screen is opened with "second" equal to "Second", the root layout starts turned -90
     * degrees and rotates back to 0. This pairs with the 0 to -90 rotation that the details button
     * starts.
     */
    private void showView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            tag = extras.getString("second", "");

            Log.d("first_tag", tag);
            if (tag.equals("Second")){
                rotateHelper = new RotationHelper(this, 2);
                rotateHelper.applyLastRotation(layout, -90,0);
            }
        }

    }

    /**
     * Runs once mCtx is ready. It decides the check type when the model has none, fills default
     * scores and media lists for entries lacking them, and then builds the grouped adapter and the
     * newbie guide. isFull is computed from the chosen type before the scores because the default
     * scores depend on it.
     */
    private void initViewAndData() {
        findView(R.id.ll_explain).setVisibility(AbStrUtil.isEmpty(mCtx.getIndexDesc()) ? View.GONE : View.VISIBLE);
        // The check type is decided in this order: origin task bean, explicit checkType extra,
        // then the user's postid and stored flags. Besides the type, setWard also fills the unit
        // fields and the unit option text.
        if (AbStrUtil.isEmpty(mCtx.getToolsTypeName())){

            // The probe matches the clinical-department-category option by name. That option is
            // removed only when other options remain.
            CtxSom ctxSom = new CtxSom();
            ctxSom.setCtxName("临床科室分类");
            int size = mCtx.getCtxStartInputOptionList().size();
            if (mCtx.getCtxStartInputOptionList().contains(ctxSom) && size >1){
                mCtx.getCtxStartInputOptionList().remove(ctxSom);
            }

            int postid = AbStrUtil.getNotNullInt(tools.getValue("postid"));
            int isDepart =  tools.getValue_int("isDepart" ,0);
            String name = "", id = "";
            if (bean != null){
                name = bean.getCheckTypeTxt();
                id = ""+bean.getCheckType();
                setWard(id, name, false);
                introduction.setData(bean.getCheckTypeTxt());
            }else if (getIntent().hasExtra("checkType")){
                // checkType becomes a name: 1 is self check, 3 is unannounced visit, 4 is
                // practice, and any other value is spot check. For example, checkType 3 sets type
                // "3" with the name 暗访.
                int checkType = getIntent().getIntExtra("checkType", 1);
                id = ""+checkType;
                int value_int =checkType;
                name = "抽查";
                if (value_int == 1){name = "自查";}
                else if (value_int == 3){name = "暗访";}
                else if (value_int  == 4){name = "练习";}
                setWard(id, name, false);
                introduction.setData(mCtx.getToolsTypeName());
            }else {
                // For posts accepted by isPostIdjz or isPostIdddy, ward state forces self check.
                // Otherwise, with isDepart 1 or an existing result, getToolsType compares the
                // saved ward (or the result's receiptObj) to choose self or spot check. With
                // neither, the type is self check with the default unit.
                if (AbStrUtil.isPostIdjz(postid) || AbStrUtil.isPostIdddy(postid)){
                    if (TaskUtils.isWardState(this)){
                        mCtx.setToolsType("1");
                        mCtx.setToolsTypeName("自查");
                        introduction.setData("自查");
                    }else {
                        if (isDepart == 1  ||  resultId > 0){
                            boolean selfCheck = getToolsType(postid, resultId > 0 && mCtx.getReceiptObj() != null ?  mCtx.getReceiptObj() : tools.getValue_int("ward_save_id"));
                            id = selfCheck ? "1" : "2";
                            name = selfCheck ? "自查" : "抽查";
                            setWard(id, name, true);
                            introduction.setData(name);
                        }else {
                            setWard("1", "自查", false);
                            introduction.setData("自查");
                        }
                    }
                }else {
                    // Other posts: postid 5 gives type 3, postid 4 gives type 4, and the rest give
                    // type 2. Unit fields come from the saved values only when isDepart is 1.
                    if (postid == 5){
                        introduction.setData("暗访");
                        if (isDepart == 1) setWard("3", "暗访", true);
                        else {mCtx.setToolsTypeName("暗访");mCtx.setToolsType("3");}
                    }else if (postid == 4){
                        setWard("4", "练习", isDepart == 1);
                        introduction.setData("练习");
                    }else {
                        introduction.setData("抽查");
                        if (isDepart == 1) setWard("2", "抽查", true);
                        else {mCtx.setToolsType("2");mCtx.setToolsTypeName("抽查");}
                    }
                }
            }
        }else {introduction.setData(mCtx.getToolsTypeName());}

        // isFull drives the default scores below and the submit wording; 0 means the blank
        // template.
        mCtx.setIsFull(simpleUtils.isFullMode(mCfgInfoList, mCtx.getToolsType()));
        //   开始时间
        if(!AbStrUtil.isEmpty(mCtx.getExecuteTime()))introduction.setTime(mCtx.getExecuteTime());
        introduction.setAdapter(mCtx.getCtxStartInputOptionList(),this);
        introduction.setCtxItemClick(this);

        commontopview.setTitle(mCtx.getIndexName());
        mIndexEntryInfos = mCtx.getIndexEntryInfoList();
        // With no entries, the adapter and the guide are never created.
        if (ListUtils.isEmpty(mIndexEntryInfos)) return;
        // Any entry already carrying a feedbackResultId locks the unit option by clearing
        // isDepartEdit.
        for (IndexEntryInfo entryInfoData : mIndexEntryInfos) {
            if (entryInfoData.getFeedbackResultId() != null) isDepartEdit = false;
            // Only entries without a score get defaults. Blank template: headers get 0; evaMethod
            // 5, 14 and 17 get minus the entry score (entryScore 3 gives -3); 15 and 16 get 1;
            // others get 0. Full template: headers get 0; evaMethod 7, 11 and 13 get 1; evaMethod
            // 5, 14, 15, 16 and 17 get 0; others get the entry score.
            if(entryInfoData.getScore() == null) {
                if (null != mCtx.getIsFull() && mCtx.getIsFull() == 0){//空白模板
                    if( 1== entryInfoData.getEntryType() )entryInfoData.setScore(0f); //大项
                    else {
                        if ( entryInfoData.getEvaMethod() == 5 || entryInfoData.getEvaMethod() == 17)entryInfoData.setScore(entryInfoData.getEntryScore() * -1);//总是减分
                        else if (entryInfoData.getEvaMethod() == 14 ) entryInfoData.setScore(entryInfoData.getEntryScore() * -1);//总是减分
                        else if (entryInfoData.getEvaMethod() == 15 || entryInfoData.getEvaMethod() == 16)entryInfoData.setScore(1f);//扣分种类默认为达标，不达标
                        else entryInfoData.setScore(0f);
                    }
                }else{//满分模板
                    if( 1== entryInfoData.getEntryType() )entryInfoData.setScore(0f); //大项
                        else {
                             if (entryInfoData.getEvaMethod() == 7 || entryInfoData.getEvaMethod() == 11 || entryInfoData.getEvaMethod() == 13)entryInfoData.setScore(1f);
                             else if (entryInfoData.getEvaMethod() == 5 || entryInfoData.getEvaMethod() == 17 || entryInfoData.getEvaMethod() == 14 || entryInfoData.getEvaMethod() == 15 || entryInfoData.getEvaMethod() == 16)entryInfoData.setScore(0f);//满分为0分
                             else entryInfoData.setScore(entryInfoData.getEntryScore());
                        }
                }
            }
            // Rebuilds the media list from the comma-joined fileObjs string when the list is
            // empty, reversing what setFileObjs does. Strings containing a slash get state "1",
            // like freshly picked local files; others get state "2". For example, "a/b.jpg,xyz"
            // yields states 1 and 2.
            if (!AbStrUtil.isEmpty(entryInfoData.getFileObjs()) && ListUtils.isEmpty(entryInfoData.getFileObjList())){
                for (String fileObj : entryInfoData.getFileObjs().split(",")) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setMediaId(fileObj);
                    localMedia.setDate("");
                    localMedia.setState(fileObj.contains("/") ? "1" : "2");
                    localMedia.setMediaType("1");
                    entryInfoData.getFileObjList().add(localMedia);
                }
            }
        }
        // Groups are built from the full list with no keyword. The search watcher rebuilds them
        // later.
        dataLis = GroupModel.getGroups(mIndexEntryInfos, null);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Change duration and change animations are turned off, so notifyItemChanged after a score
        // pick redraws the row in place instead of cross-fading it.
        recyclerView.getItemAnimator().setChangeDuration(0);
        ((DefaultItemAnimator) recyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);
        // The left tips panel is kept only for unit types 2, 7, 8 and 10. The same unit type is
        // passed to the adapter.
        int merttype = mCtx.getIndexBaseInfo().getUnitType();
        if (merttype == 2 || merttype == 7 || merttype == 8 || merttype == 10){

        }else {
            findView(R.id.ll_left_tips).setVisibility(View.GONE);
        }
        adapter = new ExpandableAdapter(this, merttype);
        adapter.setIsFull(mCtx.getIsFull());
        recyclerView.setHasFixedSize(true);
        adapter.setDatas(dataLis ,mCtx.getRightTxt(), mCtx.getWrongTxt(), mCtx.getUnUseTxt());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        //新手引导
        guideNewbie();
    }

    // 如果帐号为值教并是当前督查科室的帐号，检查类型显示为自查
    private boolean getToolsType(int postid , int receiptObj) {
        // Returns true for self check. For isPostIdddy users the single stored wardId is compared
        // with receiptObj. Otherwise receiptObj is looked up among the comma-separated wardIds.
        // Both comparisons go through strCompareStr.
        return AbStrUtil.isPostIdddy(postid) ? AbStrUtil.strCompareStr(tools.getValue_int("wardId"), receiptObj) : AbStrUtil.strCompareStr(tools.getValue("wardIds").split(","),receiptObj+"");
    }

    /**
     * Always sets the check type and name. For a new result (resultId not above 0) it also sets
     * department and receiving unit: from the origin task bean when there is one, otherwise from
     * preferences, using the *_save_* keys when isSave is true and the default keys when it is
     * false. The first 单元 or 临床科室分类 option then shows the receipt name, a hyphen and the
     * department name, the format onRequestSucesss splits again on reload.
     */
    private void setWard(String type, String name, boolean isSave) {
        if (resultId <= 0 ){
            if (bean != null ){
                mCtx.setDeptId(bean.getDeptId());
                mCtx.setDeptName(bean.getDeptName());
                mCtx.setReceiptObj(bean.getWardId());
                mCtx.setReceiptName(bean.getWardName());
            }else {
                mCtx.setDeptId(isSave ?tools.getValue_int("depart_save_id") : AbStrUtil.getNotNullInt(tools.getValue("defult_depart_id")));
                mCtx.setReceiptObj(tools.getValue_int(isSave ?"ward_save_id" :"wardId" ,0));
                mCtx.setDeptName(tools.getValue(isSave ?"depart_save_name" :"defultDepartName"));
                mCtx.setReceiptName(tools.getValue(isSave ?"ward_save_name" :"wardName"));
            }
            for (CtxSom ctxSom : mCtx.getCtxStartInputOptionList()) {
                if (ctxSom.getCtxName().equals("单元")|| ctxSom.getCtxName().equals("临床科室分类")){
                    ctxSom.setInputValue(AbStrUtil.strContactStr(mCtx.getReceiptName() , "-" , mCtx.getDeptName()));
                    break;
                }
            }
        }
        mCtx.setToolsType(type);
        mCtx.setToolsTypeName(name);
    }

    @Override
    public void AddImgFiles(List<LocalMedia> mediaResult) {
        // Each picked media item is normalised by addAttachments into attachmentsList, which
        // showPhohto switched to the chosen entry's list. Then only the row at adapterPosition is
        // refreshed. A null or empty result changes nothing.
        if (ListUtils.isEmpty(mediaResult)) return;
        for (LocalMedia localMedia : mediaResult) {
            addAttachments(localMedia);
        }
        adapter.setDatas(adapterPosition);
    }

    /*初始化选择弹窗*/
    private void initPreCommonDialog() {
        // Shared picker for post, post-nature and class-code lists. Its selection returns through
        // getIdandName, which branches on the title.
        mQuestionTypePop = new QuestionTypePop(this, this, "选择类型");
        mQuestionTypePop.setOpen(true);

        mStatusDialog = new BaseDataListDialog(mcontext, "选择条目", mSupStatusList, new BaseLeftListDialog.ListDialogInter() {
            @Override
            public void onReleset() {

            }

            @Override
            public void onComfirm() {
                // Multi-select confirm. Names are joined with commas and the trailing comma is
                // dropped, so picks A and B give "A,B". With nothing picked, the dialog stays open
                // and shows "must choose one".
                String value = "";
                for (BaseDataVo dataVo : selList) {
                    if (mSupStatusList.contains(dataVo)) {
                        value += dataVo.getName() + ",";
                    }
                }
                if (AbStrUtil.isEmpty(value)) {
                    ToastUtil.showMessage("必须选择一项！");
                    return;
                }
                mCtx.getCtxStartInputOptionList().get(mCurPosition).setInputValue(value.substring(0, value.length() - 1));
                introduction.notifyDataSetChanged(mCtx.getCtxStartInputOptionList());
                mStatusDialog.dismiss();
            }

            @Override
            public void onItemClick(int index) {

                // In multi mode a tap toggles the row and adds it to or removes it from selList.
                // In single mode the tapped name is written to the option at mCurPosition and the
                // dialog closes.
                if (mStatusDialog.isMuti()) {
                    if (!mSupStatusList.get(index).isChecked())
                        selList.add(mSupStatusList.get(index));
                    else {
                        selList.remove(mSupStatusList.get(index));
                    }
                    mSupStatusList.get(index).setChecked(!mSupStatusList.get(index).isChecked());
                } else {
                    BaseDataVo dataVo = mSupStatusList.get(index);
                    mCtx.getCtxStartInputOptionList().get(mCurPosition).setInputValue(dataVo.getName());
                    introduction.notifyDataSetChanged(mCtx.getCtxStartInputOptionList());
                    mStatusDialog.dismiss();
                }
            }

            @Override
            public void onAllBoolean(boolean isAll) {

            }
        });

        // Leave dialog. "Save" submits with the same arguments as the stash (0 and 1). "Don't
        // save" deletes the local draft rows and cached preferences and closes the screen.
        mBaseTipsDialog = new TipsDialogRigister(mcontext, new MyDialogInterface() {

            @Override
            public void onItemSelect(int selectIndex) {
            }

            @Override
            public void onEnter() {
                showprocessdialog();
                ThreadPoolUtil.getInstant().execute(() -> {
                    utils.submitIndexResultForCache(mCtx, 0, 1, CheckListSimpleActivity.this);
                });
            }

            @Override
            public void onCancle() {
                try {
                    if (null != mCtx){
                        DataBaseHelper.getDbUtilsInstance(mcontext).delete(mCtx);
                        List<IndexEntryInfo> infoList = DataBaseHelper.getDbUtilsInstance(mcontext).findAll(Selector.from(IndexEntryInfo.class).where("id", "=", mCtx.getDbid()));
                        if (!ListUtils.isEmpty(infoList)) DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(infoList);
                        SharedPreferencesUtil.cleanData(mcontext, "index_entry_info_som" + mCtx.getIndexLibId());
                        SharedPreferencesUtil.cleanData(mcontext, "index_entry_info_som" + mCtx.getIndexLibId() + mCtx.getDbid());
                        SharedPreferencesUtil.cleanData(mcontext, "index_base_info" + mCtx.getIndexLibId()+mCtx.getDbid());
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                finish();
            }

        });
    }

    /*暂存*/
    private void backSave(){

        // The checklist with code FKCSCHTY cannot be stashed and shows a toast instead. Otherwise
        // the stash runs on a pool thread behind the progress dialog.
        if (AbStrUtil.getNotNullStr(mCtx.getToolsCode()).equals("FKCSCHTY")){
            ToastUtils.showToast(this, "您当前使用的是体验查核表，无法使用暂存功能");
            return;
        }
        showprocessdialog();
        ThreadPoolUtil.getInstant().execute(()->utils.submitIndexResultForCache( mCtx  ,0, 1, CheckListSimpleActivity.this));

    }

    /**
     * With saveOne, the entry's media are joined and the whole draft is saved on the calling
     * thread. Otherwise, and only when the entry has media, saveItemDetail runs on a pool thread
     * and the same join-and-save follows whichever value it returns.
     */
    public void saveCurNumber(IndexEntryInfo indexEntryInfo, boolean saveOne) {
        if (saveOne){
            setFileObjs(indexEntryInfo, true);
        }else {
            if (!ListUtils.isEmpty(indexEntryInfo.getFileObjList()))
                ThreadPoolUtil.getInstant().execute(()->{
                    if (mSheetPrepair.saveItemDetail(indexEntryInfo)) {
                        setFileObjs(indexEntryInfo, true);
                    }else {
                        setFileObjs(indexEntryInfo, true);
                    }
                });
        }



    }

    /**
     * Joins each media item's id, else its real path, else its path, with commas, and drops the
     * trailing comma: ids "a" and "b" give "a,b". With saveOne the draft is written afterwards. An
     * empty list leaves fileObjs unchanged.
     */
    private void setFileObjs(IndexEntryInfo indexEntryInfo, boolean saveOne) {
        if (ListUtils.isEmpty(indexEntryInfo.getFileObjList())){
            if (saveOne) saveData();
            return;
        }
        String key = "";
        for (LocalMedia localMedia : indexEntryInfo.getFileObjList()) {
            if (!AbStrUtil.isEmpty(localMedia.getMediaId())) key += localMedia.getMediaId() + ",";
            else if (!AbStrUtil.isEmpty(localMedia.getRealPath())) key += localMedia.getRealPath() + ",";
            else key += localMedia.getPath() + ",";
        }
        indexEntryInfo.setFileObjs(key.substring(0, key.length() - 1));
        if (saveOne) saveData();
    }

    /**
     * Synchronized because it is reached both from the main thread and from pool threads through
     * saveCurNumber. It writes mCtx, then the entries tagged with mCtx's dbid, then the preamble
     * options and the base info as JSON in preferences keyed by index lib id plus dbid.
     */
    private synchronized void saveData() {
        try {

            // A new draft is inserted, and its dbid is taken from the last row findAll returns so
            // that the entries can reference it.
            if (mCtx.getDbid() <= 0 ){
                mCtx.setTaskStateName("进行中");
                mCtx.setPhone(tools.getValue("username"));
                DataBaseHelper.getDbUtilsInstance(mcontext).save(mCtx);
                List<CtxParamsModel> paramsModels = DataBaseHelper.getDbUtilsInstance(mcontext).findAll(CtxParamsModel.class);
                mCtx.setDbid(paramsModels.get(paramsModels.size() - 1).getDbid());
            }else {
                DataBaseHelper.getDbUtilsInstance(mcontext).update(mCtx);
            }
            // Every entry is tagged with the draft dbid. The first evaluation's type and the whole
            // evaluation list as JSON are flattened into their own columns.
            for (IndexEntryInfo indexEntryInfo : mIndexEntryInfos) {
                indexEntryInfo.setId(mCtx.getDbid());
                if (!ListUtils.isEmpty(indexEntryInfo.getEntryEvaluteList()))  {
                    indexEntryInfo.setEvaluteType(AbStrUtil.getNotNullStr(indexEntryInfo.getEntryEvaluteList().get(0).getEvaluteType()));
                    indexEntryInfo.setEvaluteStadder(AbStrUtil.getNotNullStr(TaskUtils.gson.toJson(indexEntryInfo.getEntryEvaluteList())));
                }
            }

            List<IndexEntryInfo> infoList = DataBaseHelper.getDbUtilsInstance(mcontext).findAll(Selector.from(IndexEntryInfo.class).where("id", "=", mCtx.getDbid()));
            // When editing in place, the rows are updated, or inserted when none exist yet.
            // Otherwise the old rows for this dbid are deleted and all entries are inserted again,
            // so removed entries do not linger.
            if (isDelet){
                if(!ListUtils.isEmpty(infoList)) DataBaseHelper.getDbUtilsInstance(mcontext).updateAll(mIndexEntryInfos);
                else DataBaseHelper.getDbUtilsInstance(mcontext).saveAll(mIndexEntryInfos);
            }else {
                if (!ListUtils.isEmpty(infoList)) DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(infoList);
                DataBaseHelper.getDbUtilsInstance(mcontext).saveAll(mIndexEntryInfos);
            }
            SharedPreferencesUtil.saveString(this, "index_entry_info_som" + mCtx.getIndexLibId()+mCtx.getDbid(), TaskUtils.gson.toJson(mCtx.getCtxStartInputOptionList()));
            SharedPreferencesUtil.saveString(this, "index_base_info" + mCtx.getIndexLibId() + mCtx.getDbid(), TaskUtils.gson.toJson(mCtx.getIndexBaseInfo()));

        } catch (DbException e) {
            Log.d("Exception", e.toString());
            ToastUtil.showMessage("出错了");
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread for every MessageWrap posted on RxBus, so callbacks from background
     * threads do their UI work here. 201265 and 201266 show and hide the progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap msg){
        switch (msg.getType()){
            // Submit outcome. A null message, posted by the error and failure callbacks, only
            // closes the dialog. Otherwise an in-place draft is deleted, and the result page opens
            // in WorkWebActivity. Its URL is built from the response's resultId, hospital, user,
            // title and executor, plus origin task ids and check type when both ids are positive.
            // The caller gets RESULT_OK.
            case 1320:
                dismissdialog();
                if (msg.getMessage() == null){
                    return;
                }
                try {
                    if (isDelet) {
                        DataBaseHelper.getDbUtilsInstance(mcontext).delete(mCtx);
                        DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(mIndexEntryInfos);
                        SharedPreferencesUtil.cleanData(this, "index_entry_info_som" + mCtx.getIndexLibId());
                        SharedPreferencesUtil.cleanData(this, "index_entry_info_som" + mCtx.getIndexLibId() + mCtx.getDbid());
                        SharedPreferencesUtil.cleanData(this, "index_base_info"+mCtx.getIndexLibId()+ mCtx.getDbid());
                    }
                    JSONObject data = (JSONObject) msg.getMessage();
                    Map<String, String> priMap = new HashMap<>();
                    priMap.put("entryIndexLibId", "" + mCtx.getIndexLibId());
                    priMap.put("entryResultId", data.optJSONObject("data").optString("resultId"));
                    priMap.put("entryComId", tools.getValue("hospital"));
                    priMap.put("entryUserId", tools.getValue("user_id"));
                    if (null != mCtx.getOriginTaskToolId() && mCtx.getOriginTaskToolId() >0 && null != mCtx.getOriginTaskId() && mCtx.getOriginTaskId() >0){
                        priMap.put("originTaskId", ""+mCtx.getOriginTaskId());
                        priMap.put("originTaskToolId","" + mCtx.getOriginTaskToolId());
                        priMap.put("checkType", "" + mCtx.getToolsType());
                    }

                    priMap.put("title", mCtx.getIndexName());
                    priMap.put("dataId", "" + mCtx.getExecutor());
                    String UrlPath = AbStrUtil.getUrl(WebUrl.TASK_LIST, priMap, false);
                    Intent intent = new Intent(this, WorkWebActivity.class);
                    intent.putExtra("toolCode", AbStrUtil.getNotNullStr(mCtx.getToolsCode()));
                    intent.putExtra("toolsId", mCtx.getToolsId());
                    intent.putExtra("url",UrlPath);
                    startActivity(intent);
                    EventManager.getInstance().notify("", "update_data");
                    setResult(RESULT_OK);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // A null message (failed request) keeps the work by saving the current entry and the
            // draft locally before closing. A success deletes the local draft and the cached
            // preferences, notifies update_data listeners and closes.
            case 1329:
                dismissdialog();
                if (msg.getMessage() == null){
                    saveCurNumber(mIndexEntryInfos.get(cuntrPosition), true);
                    finish();
                }else {
                    try {
                        DataBaseHelper.getDbUtilsInstance(mcontext).delete(mCtx);
                        DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(mIndexEntryInfos);
                        SharedPreferencesUtil.cleanData(this, "index_entry_info_som" + mCtx.getIndexLibId());
                        SharedPreferencesUtil.cleanData(this, "index_entry_info_som" + mCtx.getIndexLibId() + mCtx.getDbid());
                        SharedPreferencesUtil.cleanData(this, "index_base_info"+mCtx.getIndexLibId()+ mCtx.getDbid());
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    EventManager.getInstance().notify("", "update_data");
                      finish();
                }
                break;
            case 201265:
                showprocessdialog(false);
                break;
            case 201266:
                dismissdialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that posts made after closing no longer reach this instance.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and routed through onback, which submits, closes or asks whether
        // to save.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissdialog();
            onback();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void onback(){
        // The FKCSCHTY checklist, in-place editing and H5 editing never ask. In-place drafts are
        // stashed on a pool thread; the other cases simply close. Every other case shows the save
        // prompt handled by mBaseTipsDialog.
        if ((mCtx != null && AbStrUtil.getNotNullStr(mCtx.getToolsCode()).equals("FKCSCHTY")) || isDelet || isH5Edit) {
            if (isDelet) {
                showprocessdialog();
                ThreadPoolUtil.getInstant().execute(new Runnable() {
                    @Override
                    public void run() {
                        utils.submitIndexResultForCache(mCtx, 0, 1, CheckListSimpleActivity.this);
                    }
                });
            }else finish();
        } else {
            mBaseTipsDialog.show();
            mBaseTipsDialog.setContent("您有任务未做完，是否保存?");
            mBaseTipsDialog.setButton("保存");
            mBaseTipsDialog.setCancleButton("不保存");
        }
    }

    private void startSign() {
        // When judgePermission returns true, the read-permission prompt is shown. Otherwise
        // storage read and write are requested. If granted, SignActivity opens with code 0x101,
        // carrying the sync-default flag when it is set; a denial shows the prompt.
        if (PermissionUtils.judgePermission(this, "android.permission.READ_EXTERNAL_STORAGE")) {
            showPermissionRead();
        } else {
            rxPermissions.request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Boolean value) {
                    if (value) {
                        Intent intent = new Intent(CheckListSimpleActivity.this, SignActivity.class);
                        if (null != mCtx.getIndexBaseInfo().getIsSynSignatureDefault())
                            intent.putExtra("isSignCheck", mCtx.getIndexBaseInfo().getIsSynSignatureDefault());
                        startActivityForResult(intent, 0x101);
                    } else showPermissionRead();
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

    /*显示条目的分制*/
    @Override
    public void showScoreChoosePop(IndexEntryInfo indexEntryInfo, int cuntrPosition, float score) {
        // The row number is one-based, so cuntrPosition is rowNum minus one. The adapter row
        // arrives separately as the parameter.
        this.cuntrPosition = indexEntryInfo.getRowNum() - 1;
        curentryInfo = indexEntryInfo;
        adapterPosition = cuntrPosition;
        AbViewUtil.colseVirtualKeyboard(this);
        scoreScaleList.clear();
        float fullNum = indexEntryInfo.getEntryScore();
        NumberFormat numberFormat = new DecimalFormat("0.0#");
        BigDecimal zero = new BigDecimal(0.0);
        BigDecimal subtrahend = new BigDecimal(score);
        // A zero step would never reduce fullNum, so the step falls back to 0.5.
        if (zero.compareTo(subtrahend) == 0) score = 0.5f;
        // Counts down from the entry score in steps of score, formatting each value with up to two
        // decimals and a minus sign. Example: entryScore 2 with step 0.5 adds -2.0, -1.5, -1.0 and
        // -0.5; then 0.0 reaches zero, so "0" is added and the loop stops.
        while (fullNum >= 0) {
            String result = numberFormat.format(fullNum);
            float testNum = Float.parseFloat(result);
            if (zero.compareTo(new BigDecimal(testNum)) == 0) {
                scoreScaleList.add("0");
                break;
            }
            scoreScaleList.add("-" + result);
            // A positive remainder smaller than the step ends the list with "0". For example, from
            // 1.0 with step 0.3 the list is -1.0, -0.7, -0.4, -0.1 and then 0.
            if (testNum < score && testNum > 0) {
                scoreScaleList.add("0");
                break;
            }
            fullNum -= score;
        }

        // Reversed so that 0 comes first and the largest deduction last. For a negative entry
        // score the loop never runs, and the inserted "0" is the only choice.
        Collections.reverse(scoreScaleList);
        if (scoreScaleList.indexOf("0") == -1) scoreScaleList.add(0, "0");
        // The current score is matched through its Float string: -1.5f gives "-1.5", which is
        // index 3 in the 2.0/0.5 example. A null score preselects the first item.
        int itemIndex = 0;
        if (indexEntryInfo.getScore() != null)
            itemIndex = scoreScaleList.indexOf("" + indexEntryInfo.getScore());
        mHobbyPickerView.setSelectOptions(itemIndex);
        mHobbyPickerView.setPicker(scoreScaleList);
        mHobbyPickerView.show();
    }
    /*备注*/

    @Override
    public void showRemark(IndexEntryInfo indexEntryInfo, List<EntryEvalute> mentryEvalutes, int cuntrPosition) {
        /*只保存上次的数据*/
        if (indexEntryInfo.getRowNum() - 1 != this.cuntrPosition)
            if ( !ListUtils.isEmpty(mIndexEntryInfos.get(this.cuntrPosition).getFileObjList()) && !AbStrUtil.getNotNullStr(mCtx.getToolsCode()).equals("FKCSCHTY"))
                saveCurNumber(mIndexEntryInfos.get(this.cuntrPosition), false);

        // By this point the previous entry's media have been saved, if it differed from the tapped
        // one. Both positions now move to the tapped entry.
        adapterPosition = cuntrPosition;
        this.cuntrPosition = indexEntryInfo.getRowNum() - 1;
        Map<String, String> mapSign = AbViewUtil.getMapSign();
        mapSign.put("Um_Key_ToolsName", toolsCode);
        MobclickAgent.onEvent(this, "Um_Event_SimpleToolsRemark", mapSign);
        Intent intent = new Intent(this, CheckListRemarkActivity.class);
        Bundle bundle = new Bundle();
        // The tapped entry is written back into mIndexEntryInfos before mCtx is put in the bundle,
        // so CheckListRemarkActivity receives it. Its result returns as request code 120 and is
        // merged in onActivityResult.
        mIndexEntryInfos.set(indexEntryInfo.getRowNum() - 1, indexEntryInfo);
        bundle.putInt("rowNum", indexEntryInfo.getRowNum() - 1);
        bundle.putSerializable("indexEntryInfos", mCtx);
        bundle.putSerializable("list", (Serializable) indexEntryInfo.getEntryEvaluteList());
        intent.putExtras(bundle);
        startActivityForResult(intent, 120);
    }
    /*添加照片
    * @param indexEntryInfo 条目数据
    * */
    @Override
    public void showPhohto(IndexEntryInfo indexEntryInfo, int cuntrPosition) {
        /*只保存上次的数据*/
        if (indexEntryInfo.getRowNum() - 1 != this.cuntrPosition)
            if ( !ListUtils.isEmpty(mIndexEntryInfos.get(this.cuntrPosition).getFileObjList()) && !AbStrUtil.getNotNullStr(mCtx.getToolsCode()).equals("FKCSCHTY"))
                saveCurNumber(mIndexEntryInfos.get(this.cuntrPosition), false);

        // Same previous-entry save as in showRemark. Then the bottom picker opens, attachmentsList
        // switches to the tapped entry's file list, and that list's size is passed to
        // setImageSize.
        this.adapterPosition = cuntrPosition;
        this.cuntrPosition = indexEntryInfo.getRowNum() - 1;
        this.bootomSelectDialog.show();
        this.attachmentsList = indexEntryInfo.getFileObjList();
        setImageSize(this.attachmentsList.size());
    }

    @Override
    public void showDeletePhohto(IndexEntryInfo indexEntryInfo) {
        // Replaces the stored entry after a photo is removed. Nothing is written here; the change
        // is persisted by the next save of the draft.
        this.cuntrPosition = indexEntryInfo.getRowNum() - 1;
        mIndexEntryInfos.set(indexEntryInfo.getRowNum() - 1, indexEntryInfo);

    }

    @Override
    public void setCurPosition(int position) {
        // Converts a one-based row to the index used for mIndexEntryInfos; positions 0 and 1 both
        // map to 0.
        cuntrPosition = position > 0 ? position - 1 : 0;
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onClick(View v) {
        // Dispatches view clicks. Most branches log an analytics event first, and several use
        // isFastClick(500) to drop repeated taps.
        switch (v.getId()){
            case R.id.btn_details:
                Map<String, String> mapSign = AbViewUtil.getMapSign();
                mapSign.put("Um_Key_ToolsName", AbStrUtil.getNotNullStr(mCtx.getToolsCode()));
                mapSign.put("Um_Key_ToolsKind", "简版");
                MobclickAgent.onEvent(this, "Um_Event_ToolsSimple", mapSign);

                // Starts the 0 to -90 rotation toward the detail view. showView runs the reverse
                // when the detail view returns here.
                rotateHelper = new RotationHelper(this, 1);
                rotateHelper.applyFirstRotation(layout, 0, -90);

                break;
            case R.id.btn_more_data:
                if (ClickUtils.isFastClick(500)){
                    Map<String, String> mapSignA = AbViewUtil.getMapSign();
                    mapSignA.put("Um_Key_ToolsName", mCtx.getToolsCode());
                    mapSignA.put("Um_Key_ToolsKind", "简版");
                    MobclickAgent.onEvent(this, "Um_Event_ToolsGuide", mapSignA);
                    Intent intent = new Intent(this, MoreDataActivity.class);
                    intent.putExtra("toolsId", mCtx.getToolsId());
                    startActivity(intent);
                }
                break;
            case R.id.btn_sbmit:
                //提交
                if (mCtx == null ||  ListUtils.isEmpty(mCtx.getCtxStartInputOptionList())){
                    ToastUtils.showToast(this,"该查核表没有前言数据，请联系客服！");
                    return;
                }
                // When an inspector signature is required and missing (and this is not H5
                // editing), signing comes first. The submit sheet opens only once a signature URL
                // exists.
                if (AbStrUtil.getNotNullInt(mCtx.getIndexBaseInfo().getIsInspectorSignatureOn()) > 0  && AbStrUtil.isEmpty(mCtx.getIndexBaseInfo().getInspectorSignatureUrl()) && !isH5Edit) {
                    startSign();
                    return;
                }
                AbViewUtil.colseVirtualKeyboard(this);
                Map<String, String> map = AbViewUtil.getMapSign();
                map.put("Um_Key_ToolsName", AbStrUtil.getNotNullStr(mCtx.getToolsCode()));
                map.put("Um_Key_ToolsKind", "简版");
                MobclickAgent.onEvent(this, "Um_Event_ToolsFinish", map);
                mBottomMenuDialog.show();
                break;
            case R.id.iv_close:
                findView(R.id.ll_left_tips).setVisibility(View.GONE);
                break;
            case R.id.ll_explain:
                if (ClickUtils.isFastClick(500) && !AbStrUtil.isEmpty(mCtx.getIndexDesc())){
                    Intent intent = new Intent(this ,ExplainActivity.class);
                    intent.putExtra("content", mCtx.getIndexDesc());
                    intent.putExtra("toolsName", AbStrUtil.getNotNullStr(mCtx.getToolsCode()));
                    startActivity(intent);
                }
                break;
            // Tapping the preamble header toggles its checked state.
            case R.id.ll_top:
                if (ClickUtils.isFastClick(500))
                {
                    /*前言选择*/
                    introduction.setCheckded();
                    Map<String, String> mapSignC = AbViewUtil.getMapSign();
                    mapSignC.put("Um_Key_ToolsName", toolsCode);
                    MobclickAgent.onEvent(this, "Um_Event_SimpleToolsSubjects", mapSignC);
                }
                break;
            case R.id.rl_back://返回
                onback();
                break;
            // Preview receives the entry list. Its result with code 1 carries sub_num, the entry
            // to scroll to.
            case R.id.submit://预览

                if (ClickUtils.isFastClick(500)){
                    commontopview.rightClearAnimation();
                    Map<String, String> mapSignK = AbViewUtil.getMapSign();
                    mapSignK.put("Um_Key_ToolsName", AbStrUtil.getNotNullStr(mCtx.getToolsCode()));
                    mapSignK.put("Um_Key_SourcePage", "简版");
                    MobclickAgent.onEvent(this, "Um_Event_ToolsPreview" ,mapSignK);
                    Intent intent = new Intent();
                    intent.setClass(this, PreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", (Serializable) mIndexEntryInfos);
                    bundle.putBoolean("is_expro", true);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    /*
    * 跳转到详情
    * */
    public void jumpToSecond(){
        // Hands the whole model and the editing flags to SheetDetailActivity with no transition
        // animation. This screen then closes, so only one of the two views is live.
        Intent intent = new Intent(this, SheetDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("toolsCode", toolsCode);
        bundle.putSerializable("indexEntryInfos", mCtx);
        bundle.putBoolean("is_next", false);
        bundle.putBoolean("is_delet", isDelet);
        bundle.putBoolean("isH5Edit", isH5Edit);
        bundle.putBoolean("isDepart", isDepartEdit);
        bundle.putInt("sumPosition",sumPosition);
        bundle.putInt("cuntrPosition", cuntrPosition);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
        finish();
    }
    @Override
    public void showNoDialog(TreeItem treeItem) {
        // After confirmation, every entry under the tapped item is set to not applicable through
        // notifyData. For a group with labels that means each label's children; for a group
        // without labels, its direct children; for a label, its children.
        showFirstDialog(this, "设置为不适用之后，该检查项下所有的条目都会被设置为不适用！", "取消", "确定", new FristDialog.ButtomClick() {
            @Override
            public void onLeftLienster() {
                fristDialog.dismiss();
            }

            @Override
            public void onRightLienster() {
                if(treeItem instanceof EntryData){
                    EntryData datas = (EntryData) treeItem;
                    if (!ListUtils.isEmpty(datas.getEntryInfos()))
                        for (Indexlabel entryInfos : datas.getEntryInfos()) {
                            notifyData(entryInfos.getChildren());
                        }
                    else if (!ListUtils.isEmpty(datas.getChildren())) notifyData(datas.getChildren());
                }else if (treeItem instanceof  Indexlabel){
                    Indexlabel datas = (Indexlabel) treeItem;
                    notifyData(datas.getChildren());
                }
            fristDialog.dismiss();
            adapter.notifyDataSetChanged();
            }
        });
    }

    private void notifyData(List<IndexEntryInfo> children) {
        // Entries with a feedbackResultId are left unchanged and trigger a single toast after the
        // loop. evaMethod 14 entries get score 999 with state 2; all others get score 2.
        boolean isSetFeedbackResultId = false;
        for (IndexEntryInfo data : children) {
            if (data.getFeedbackResultId() != null){
                isSetFeedbackResultId = true;
            }else
                if (data.getEvaMethod() == 14) {data.setScore(999f);data.setState(2);}
                else data.setScore(2f);

        }
        if (isSetFeedbackResultId)
            ToastUtils.showToast(this, "部分数据已生成到督导本中,不能修改结果!");

    }

    private String isSubmit(CtxParamsModel mCtx) {
        // Returns the name of the first option that is required, or named 单元, and has an empty
        // value. An empty string means submission may go on, which is also the result when mCtx or
        // its option list is null.
        String result = "";
        if (mCtx == null || mCtx.getCtxStartInputOptionList() == null) return result;
        for (CtxSom model : mCtx.getCtxStartInputOptionList()) {
            if ((model.getIsRequired() == 1 || model.getCtxName().equals("单元")) && AbStrUtil.isEmpty(model.getInputValue())) return model.getCtxName();
        }
        return result;
    }

    /*................................网络请求 .................................................*/
    @Override
    public void showDialog() {
        // Presenter hook that may run off the main thread, so the progress dialog is toggled by
        // posting 201265 and handled in onGetMessage.
        MessageWrap mWrap = new MessageWrap(201265, null);
        RxBus.getDefault().post(mWrap);
    }

    @Override
    public void dismissDialog() {
        MessageWrap mWrap = new MessageWrap(201266, null);
        RxBus.getDefault().post(mWrap);

    }

    /**
     * Handles presenter and upload responses by request code: 120 is checklist content, 1320 and
     * 1329 are reposted to RxBus, 386 is the signature upload, 1316 and GET_POST_NO_SHOW are post
     * lists, 1 is a class-code list, and 1313 is the type config.
     */
    @Override
    public void onRequestSucesss(int requestCode, JSONObject obj) {
        switch (requestCode){
            case 120:
                JSONObject jsonObject = obj.optJSONObject("data");
                // Caches the raw content under toolsId + "entryinfo" + indexLibId (for example
                // "12entryinfo34") so that setNONewWorkData can rebuild the screen offline. The
                // FKCSCHTY checklist is never cached.
                if (!toolsCode.equals("FKCSCHTY"))
                    SharedPreferencesUtil.saveString(this, toolsId + "entryinfo" + indexLibId, jsonObject.toString());
                CtxParamsModel mEntryinfo = TaskUtils.gson.fromJson(jsonObject.toString(), CtxParamsModel.class);
                mCtx = mEntryinfo;
                // Origin task ids come from the bean, or from the intent when both extras exist.
                // The submit flow puts them in the result URL only when both are above zero.
                if (bean != null){
                    mCtx.setOriginTaskId(bean.getOriginTaskId());
                    mCtx.setOriginTaskToolId(bean.getOriginTaskToolId());
                }else {
                    if (getIntent().hasExtra("originTaskToolId") && getIntent().hasExtra("originTaskId")) {
                        mCtx.setOriginTaskId(getIntent().getLongExtra("originTaskId", 0));
                        mCtx.setOriginTaskToolId(getIntent().getLongExtra("originTaskToolId", 0));
                    }
                }

                if (null != mCtx.getIndexBaseInfo() ){
                    if (!AbStrUtil.isEmpty(mCtx.getIndexBaseInfo().getIndexDesc())) mCtx.setIndexDesc(AbStrUtil.getNotNullStr(mCtx.getIndexBaseInfo().getIndexDesc()));
                    mCtx.setRightTxt(mCtx.getIndexBaseInfo().getRightTxt());
                    mCtx.setWrongTxt(mCtx.getIndexBaseInfo().getWrongTxt());
                    mCtx.setUnUseTxt(mCtx.getIndexBaseInfo().getUnUseTxt());
                }

                // Reloading a result: the 单元 option value "Ward-Dept" is split at hyphens into
                // receipt name and department name. Only the first two parts are used, and a value
                // without a hyphen is left alone.
                if ((copyResultId > 0 || resultId > 0) && mCtx.getIndexBaseInfo() != null){
                    CtxSom ctxSom = new CtxSom();
                    ctxSom.setCtxName("单元");
                    int indexOf = mCtx.getCtxStartInputOptionList().indexOf(ctxSom);
                    if (indexOf >= 0){
                        ctxSom = mCtx.getCtxStartInputOptionList().get(indexOf);
                        if ( !AbStrUtil.isEmpty(ctxSom.getInputValue())){
                            String[] split = ctxSom.getInputValue().split("-");
                            if (split != null && split.length >1){
                                mCtx.setReceiptName(split[0]);
                                mCtx.setDeptName(split[1]);
                            }
                        }
                    }

                    // With a known receiving unit, the check type comes from the intent's
                    // toolsTypeName and the stored type when both exist. Otherwise it comes from
                    // postid: 5 and 4 as in initViewAndData, spot check for isPostzrAndzz posts,
                    // and getToolsType for the rest.
                    if (mCtx.getIndexBaseInfo().getReceiptObj() != null) {
                        mCtx.setReceiptObj(mCtx.getIndexBaseInfo().getReceiptObj());
                        mCtx.setDeptId(mCtx.getIndexBaseInfo().getDeptId());
                        if (AbStrUtil.isEmpty(toolsTypeName) || mCtx.getIndexBaseInfo().getToolsType() == null) {
                            int postid = AbStrUtil.getNotNullInt(tools.getValue("postid"));
                            if (postid == 5){
                                mCtx.setToolsTypeName("暗访");
                                mCtx.setToolsType("3");
                            }
                            else if (postid == 4){
                                mCtx.setToolsTypeName("练习");
                                mCtx.setToolsType("4");
                            }
                            else {
                                if (AbStrUtil.isPostzrAndzz(postid)){
                                    mCtx.setToolsTypeName("抽查");
                                    mCtx.setToolsType("2");
                                }else {
                                    boolean selfCheck = getToolsType(postid, mCtx.getReceiptObj());
                                    mCtx.setToolsType(selfCheck ? "1" : "2");
                                    mCtx.setToolsTypeName(selfCheck ? "自查" : "抽查");
                                }
                            }

                        }else {
                            mCtx.setToolsTypeName(toolsTypeName);
                            mCtx.setToolsType(String.valueOf(mCtx.getIndexBaseInfo().getToolsType()));
                        }
                    }
                }


                // contentData(true) stamps session fields (tool, user, title, time, lib id) onto
                // the freshly parsed model before rendering.
                contentData(true);
                if (controller != null) controller.show();
                break;
            case 1320:
                MessageWrap mWrap = new MessageWrap(1320, obj);
                RxBus.getDefault().post(mWrap);
                Log.d("提交查核表数据成功", "onRequestSucesss: " + obj.toString());
                break;
            case 1329:
                MessageWrap mWrap1 = new MessageWrap(1329, "success");
                RxBus.getDefault().post(mWrap1);
                break;
            // Signature upload result. The returned fileId becomes the inspector signature. It is
            // also stored as the default signature when the sync flag is 1; otherwise the default
            // is cleared.
            case 386:
                dismissDialog();
                JSONObject imgObject = obj.optJSONObject("data");
                signView.setVisibility(View.VISIBLE);
                String imgUrls = imgObject.optString("fileId");
                signView.setIvSign(this, imgUrls);
                mCtx.getIndexBaseInfo().setUserDefaultSignature(mCtx.getIndexBaseInfo().getIsSynSignatureDefault() != null && mCtx.getIndexBaseInfo().getIsSynSignatureDefault() == 1 ? imgUrls : "");
                mCtx.getIndexBaseInfo().setInspectorSignatureUrl(imgUrls);
                break;
            // Post list fetched on demand; it is stored in mList and shown at once.
            case 1316: // 岗位集合
                JSONArray choiceArray = obj.optJSONArray("data");
                mList = GsonUtils.getList(choiceArray.toString(), JobListVo.class);
                showPop(mQuestionTypePop, "选择岗位", mList, "亲，暂无岗位！");
                break;
            case 1:
            {
                // Class-code list: cached in preferences under "class_code" + code for the failure
                // fallback, kept in classCodelist, then shown.
                JSONArray array = obj.optJSONArray("data");
                if (!AbStrUtil.isEmpty(toolsCode) && !toolsCode.equals("FKCSCHTY"))
                    saveEntryinfoData(array.toString(), "class_code", AbStrUtil.getNotNullStr(classCode));
                List<JobListVo> jobListVos = GsonUtils.getList(array.toString(), JobListVo.class);
                    classCodelist.put(classCode, jobListVos);
                    showPop(mQuestionTypePop, "选择类型", jobListVos, "亲，暂无数据！");
            }
            break;
            case 1313:
            {
                JSONArray array = obj.optJSONArray("data");
                // Config list is kept in memory and, except for FKCSCHTY, cached under the same
                // key that init and setNONewWorkData read.
                mCfgInfoList = GsonUtils.getList(array.toString(), CfgInfo.class);
                if (!toolsCode.equals("FKCSCHTY"))
                SharedPreferencesUtil.saveString(this,String.format("%scfg_info%s", toolsId, indexLibId), array.toString());
            }
            break;
            // Silent post fetch started from init. Filling mList here means later post or
            // post-nature taps need no request.
            case GET_POST_NO_SHOW:
                JSONArray choiceArray2 = obj.optJSONArray("data");
                mList = GsonUtils.getList(choiceArray2.toString(), JobListVo.class);
                break;
        }

    }
    private void saveEntryinfoData(String msg ,String token,String lefCode){
        // The key is the token followed by the code: token "class_code" and code "A1" give
        // "class_codeA1".
        SharedPreferencesUtil.saveString(this, String.format("%s%s", token, lefCode), msg);
    }
    @Override
    public void onRequestErro(String msg, int requestCode) {
        // Posts null results for 1320 and 1329 so that onGetMessage closes the dialog and takes
        // its failure branch. 1320 also shows the server message.
        switch (requestCode ){
            case 1320:
                ToastUtil.showMessage(msg);
                MessageWrap mWrap = new MessageWrap(1320, null);
                RxBus.getDefault().post(mWrap);
                break;
            case 1329:
                MessageWrap mWrap1 = new MessageWrap(1329, null);
                RxBus.getDefault().post(mWrap1);
                break;
        }
    }
    private void setTop(){
        // Expands the app bar by zeroing the behavior's offset, scrolls the entries to the top and
        // marks the preamble, so that the empty required option is in view.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }
        }
        recyclerView.scrollToPosition(0);
        introduction.setCheckded(true);
    }
    @Override
    public void onRequestFail(int requestCode) {
        // 1320 and 1329 post null, as in onRequestErro. 120 falls back to the cached content, and
        // 1 falls back to the cached class-code list.
        switch (requestCode){
            case 1320:
                MessageWrap mWrap = new MessageWrap(1320, null);
                RxBus.getDefault().post(mWrap);
                Log.d("提交查核表数据失败", "onRequestFail: ");
                break;
            case 1329:
                MessageWrap mWrap1 = new MessageWrap(1329, null);
                RxBus.getDefault().post(mWrap1);
                break;
            case 120:
                setNONewWorkData();
                break;
            case 1:
            {
                // Reads the list that the success branch cached under "class_code" + classCode.
                List<JobListVo> jobListVos = GsonUtils.getList(SharedPreferencesUtil.getString(this, String.format("%s%s", "class_code", AbStrUtil.getNotNullStr(classCode)), ""), JobListVo.class);
                classCodelist.put(classCode, jobListVos);
                showPop(mQuestionTypePop, "选择类型", jobListVos, "亲，暂无数据！");
                }
                break;
        }
        // 1313 is a background config fetch, so its failure stays silent; every other code shows a
        // network toast.
        if (requestCode != 1313) {
            ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
        }
    }

    /*列表条目的点击事件*/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the editor matching the preamble option's input type. Type 1 is typed directly, so
        // nothing opens. classCode and mCurPosition are set first because every picker result
        // writes back through them.
        CtxSom ctxSomModel = mCtx.getCtxStartInputOptionList().get(position);

        if (ctxSomModel.getInputType() == 1) {
            return;
        }
            classCode = ctxSomModel.getInputClassCode();
            mCurPosition = position;

        // Types 2 and 3 open the list dialog; type 3 allows several picks. Names already present
        // in the option's comma-separated value are added to selList and shown checked.
        if (NumUtils.isInNums(ctxSomModel.getInputType(), 2, 3)) {
            try {
                mSupStatusList.clear();
                for (CtxSom.Sum sum : ctxSomModel.getCtxInputOptionValue()) {
                    BaseDataVo dataVo = new BaseDataVo();
                    dataVo.setName(sum.getOptionValue());
                    dataVo.setIndexName(sum.getOptionValue());
                    dataVo.setId(sum.getOptionKey());
                    if (!AbStrUtil.isEmpty(ctxSomModel.getInputValue())) {
                        String[] split = ctxSomModel.getInputValue().split(",");
                        for (String s : split) {
                            if (s.equals(dataVo.getName())) {
                                if (!selList.contains(dataVo))
                                    selList.add(dataVo);
                            }
                        }
                    }
                    dataVo.setChecked(selList.contains(dataVo));
                    mSupStatusList.add(dataVo);
                }
                mStatusDialog.show();
                mStatusDialog.refesh(mSupStatusList);
                mStatusDialog.setMuti(ctxSomModel.getInputType() == 3);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        if (ctxSomModel.getInputType() == 4) {
            // Type 4: a date picker writes the chosen date straight into this option.
            DyUtils.showDatePicDialog(this, new DyUtils.DateChooseInter() {
                @Override
                public void onchoose(String date) {
                    ctxSomModel.setInputValue(date);
                    introduction.notifyDataSetChanged(mCtx.getCtxStartInputOptionList());
                }
            });

            return;
        }
        /*陪检人*/

        if (ctxSomModel.getInputType() == 20) {
            // Type 20, joint supervisors. The previous selection map is passed back when there is
            // one; otherwise the stored comma-separated supervisor ids are passed. The result
            // arrives under SUPERVISOR.
            Intent intent = new Intent(this, SelectedMvvmActivity.class);
            Bundle data = new Bundle();
            if (ddmaps != null) {
                BundleParData bundleParData = new BundleParData();
                bundleParData.setMaps(ddmaps);
                data.putSerializable("data", bundleParData);
            }

            if (ddmaps  == null
                && !AbStrUtil.isEmpty(mCtx.getIndexBaseInfo().getJointSupervisor()))
                data.putStringArray("wardIds", mCtx.getIndexBaseInfo().getJointSupervisor().split(","));
            intent.putExtras(data);
            intent.putExtra("selectType", 4);
            intent.putExtra("isRadio", false);
            startActivityForResult(intent, SUPERVISOR);
            return;
        }

        // Types 10 and 11, unit choice. Nothing opens for results tied to an origin task, and a
        // toast blocks the change when entries already have feedback. Otherwise
        // SelectedCellActivity opens in single-choice mode with code 0x110.
        if (NumUtils.isInNums(ctxSomModel.getInputType(), 10, 11)) {
            if (mCtx.getOriginTaskToolId() != null && mCtx.getOriginTaskToolId() > 0 && mCtx.getOriginTaskId() != null && mCtx.getOriginTaskId() >0)
                return;

            if (!isDepartEdit) {
                ToastUtils.showToast(this, "该未达成数据已生成到督导本中，不能修改单元！");
                return;
            }
            Intent intent = new Intent(this, SelectedCellActivity.class);
            intent.putExtra("is_radio", true);
            startActivityForResult(intent, 0x110);
            return;
        }
        /*岗位*/
        if (ctxSomModel.getCtxName().equals("岗位") || ctxSomModel.getInputType() == 12) {
            // Post option, matched by name or type 12: fetched with code 1316 when mList is empty,
            // otherwise shown directly.
            if (ListUtils.isEmpty(mList)) /*岗位点击事件*/ {
                mSheetPrepair.getPost(tools.getValue("hospital"), 1316);
                return;
            }
            showPop(mQuestionTypePop, "选择岗位", mList, "亲，暂无岗位！");
            return;
        }

        // Post nature, where the name contains 岗位性质 or the type is 13: lists the children of mList
        // at sumPosition, so a post must be chosen first.
        if (ctxSomModel.getCtxName().contains("岗位性质" )|| ctxSomModel.getInputType() == 13) {
            if (sumPosition == -1){
                ToastUtils.showToast(this, "亲，您还没有选择岗位！");
            }else if (ListUtils.isEmpty(mList.get(sumPosition).getChildren()))
                ToastUtils.showToast(this, "亲，此岗位没有岗位性质！");
            else showPop(mQuestionTypePop, "选择岗位性质", mList.get(sumPosition).getChildren(), "亲，暂无岗位性质！");
            return;
        }
        // Type 14 uses the cached list for its class code, or fetches it with code 1.
        if (ctxSomModel.getInputType() == 14) {
            classCode = ctxSomModel.getInputClassCode();
            if (!ListUtils.isEmpty(classCodelist.get(classCode))) {
                showPop(mQuestionTypePop, "选择类型", classCodelist.get(classCode), "亲，暂无数据！");
                return;
            }
              /*检查类型*/
            mSheetPrepair.getJobLists(tools.getValue("hospital"), classCode, 1);

            return;
        }
        // Type 15 shows the child list that getIdandName stored under this option's class code.
        // Without one, it asks the user to fill the previous option first.
        if ( ctxSomModel.getInputType() == 15) {
            if (!ListUtils.isEmpty(classChildCodelist.get(classCode ))) {
                showPop(mQuestionTypePop, "选择类型", classChildCodelist.get(classCode), "亲，暂无数据！");
            } else {
                ToastUtils.showToast(this, "亲，您还没有选择" + ctxSomModel.getCtxName() + "的上一项！");
            }
            return;
        }

        // Type 16 picks a person in CenterHintActivity. The result fills this option and its type
        // 17 children.
        if (ctxSomModel.getInputType() == 16) {
            startActivityForResult(new Intent(this, CenterHintActivity.class), IS_CENTER_HINT_ACTIVITY);
            return;
        }


    }
    /*
    * @params list 数组
    * @parame hint 为空的提示语句
    * */
    public void showPop(QuestionTypePop mQuestionTypePop, String title, List<JobListVo> list, String hint) {
        // A null list is shown as empty, with hint as the empty-state text. The title is also what
        // getIdandName branches on.
        if (list == null) list = new ArrayList<>();
        mQuestionTypePop.show();
        mQuestionTypePop.setList(list);
        mQuestionTypePop.setTvText(hint);
        mQuestionTypePop.setTvTitle(title);
    }
    /**
     * Request code for CenterHintActivity.
     */
    private final int IS_CENTER_HINT_ACTIVITY = 4113;
    /**
     * Index of the preamble option being edited. Every picker result writes into the option at
     * this index.
     */
    int mCurPosition;
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unit chooser: the first selected unit goes through onChooseSuc, which may warn before
        // switching to spot check.
        if (requestCode == 0x110 && resultCode == RESULT_OK) {
            List<NewDepartVos.DataBean.ChildrenBean> mUnits = (List<NewDepartVos.DataBean.ChildrenBean>) data.getSerializableExtra("radio_unit_list");
            if (ListUtils.isEmpty(mUnits)) return;
            onChooseSuc(mUnits.get(0));
        } else if (resultCode == 0 && requestCode == SUPERVISOR) {//督导
            // Supervisor picker results are accepted on resultCode 0. User ids and names are
            // joined with commas and their trailing commas dropped. An empty selection clears both
            // the option and the stored supervisor ids.
            try {
                if (data != null) {
                    BundleParData bundleParData = (BundleParData) data.getSerializableExtra("data");
                    ddmaps = bundleParData.getMaps();
                    String supervisor = "", name = "";
                    for (List<ChrangeTwoChildren> list : ddmaps.values()) {
                        for (ChrangeTwoChildren children : list) {
                            supervisor += children.getUserId() + ",";
                            name += children.getCnName() + ",";
                        }
                    }
                    if (AbStrUtil.isEmpty(name)) {
                        mCtx.getCtxStartInputOptionList().get(mCurPosition).setInputValue("");
                    } else {
                        supervisor = supervisor.substring(0, supervisor.length() - 1);
                        mCtx.getCtxStartInputOptionList().get(mCurPosition).setInputValue(name.substring(0, name.length() - 1));
                    }
                    mCtx.getIndexBaseInfo().setJointSupervisor(supervisor);
                    introduction.notifyDataSetChanged(mCtx.getCtxStartInputOptionList());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == IS_CENTER_HINT_ACTIVITY && resultCode == RESULT_OK) {
            // Person picker. Each type 17 option whose parentId equals this option's id takes the
            // map value under its defultKey when that value is a String. setEalse is true when the
            // person has a job number.
            UserPhoneBean phoneBean = (UserPhoneBean) data.getExtras().getParcelable("data");
            try {
                Map<String, Object> phoneMap = AbStrUtil.getObjectToMap(phoneBean);
                int parentId = mCtx.getCtxStartInputOptionList().get(mCurPosition).getId();

                mCtx.getCtxStartInputOptionList().get(mCurPosition).setInputValue(phoneBean.getCnName());
                for (CtxSom ctxSom : mCtx.getCtxStartInputOptionList()) {
                    if (ctxSom.getInputType() == 17) {
                        if (parentId == ctxSom.getParentId()) {
                            if (phoneMap.get(ctxSom.getDefultKey()) instanceof  String){
                                ctxSom.setInputValue((String) phoneMap.get(ctxSom.getDefultKey()));
                                ctxSom.setEalse(!AbStrUtil.isEmpty(phoneBean.getJobNumber()));
                            }
                        }
                    }
                }
                introduction.notifyDataSetChanged(mCtx.getCtxStartInputOptionList());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (resultCode == RESULT_OK && requestCode == 120) {
            // Remark editor result. The entry replaces its slot by row number, its fields are
            // copied into the matching grouped item, and its media are joined into fileObjs
            // without saving the draft.
            IndexEntryInfo entryInfo = (IndexEntryInfo) data.getExtras().getSerializable("data");
            mIndexEntryInfos.set(entryInfo.getRowNum() - 1, entryInfo);
            setAdapter(entryInfo);
            setFileObjs(entryInfo, false);
        } else if (requestCode == 1 && resultCode == RESULT_OK) {//预览滑动到某一项
            // Preview jump: the search text is cleared, then the list scrolls to the entry whose
            // orderNo equals sub_num.
            mSearchView.setEtSearchText("");
            int sub_num = data.getIntExtra("sub_num", 0);
            scroll(sub_num);
        } else if(requestCode == 0x101 && data != null && data.hasExtra("imgUrl") && resultCode == -1){
            // Signature result (resultCode -1 is RESULT_OK). The sync flag is stored first so the
            // code 386 handler can read it, and then the base64 image is uploaded with code 386.
            showprocessdialog();
            final String b64String = data.getStringExtra("imgUrl");
            final int isSynSignatureDefault  = data.getIntExtra("isSynSignatureDefault", 0);
            mCtx.getIndexBaseInfo().setIsSynSignatureDefault(isSynSignatureDefault);
            MainBizImpl.getInstance().CommonUpload(this, this, 386, b64String);
        }
    }
    /*滑动到某一项*/
    private void scroll(int sub_num) {
        // Counts adapter positions as if every group and label were expanded: one per group
        // header, one per label and one per entry. Example: in a group without labels, if the
        // second entry matches, count is 2 (header 0, first entry 1). The owning group and label
        // are opened if needed before scrolling.
        int count = 0;
        for (TreeItem datum : adapter.getDatas()) {
            ++count;
            EntryData entryData = (EntryData) datum;
            if (ListUtils.isEmpty(entryData.getEntryInfos())) {
                for (IndexEntryInfo indexEntryInfo : entryData.getChildren()) {
                    if (sub_num == indexEntryInfo.getOrderNo()) {
                        if (!entryData.isOpen()) {
                            entryData.setOpen(true);
                            adapter.notifyDataSetChanged();
                        }
                        recyclerView.scrollToPosition(count);
                        return;
                    }
                    ++count;
                }
            } else {
                for (Indexlabel Entryinfos : entryData.getEntryInfos()) {
                    ++count;
                    for (IndexEntryInfo indexEntryInfo : Entryinfos.getChildren()) {
                        if (sub_num == indexEntryInfo.getOrderNo()) {
                            if (!entryData.isOpen() || !Entryinfos.isOpen()) {
                                entryData.setOpen(true);
                                Entryinfos.setOpen(true);
                                adapter.notifyDataSetChanged();
                            }
                            recyclerView.scrollToPosition(count);
                            return;
                        }
                        ++count;
                    }
                }
            }
        }

    }
    private void setAdapter(IndexEntryInfo entryInfo) {
        // Finds the grouped item with the same entryLibId and copies description, suggestion,
        // remark, score and media into it. The break stops only the inner loop. The adapter row is
        // refreshed afterwards.
        for (EntryData entryData : dataLis) {
            if (ListUtils.isEmpty(entryData.getEntryInfos()))
                for (IndexEntryInfo indexEntryInfo : entryData.getChildren()) {
                    if (indexEntryInfo.getEntryLibId() == entryInfo.getEntryLibId()) {
                        indexEntryInfo.setDescription(entryInfo.getDescription());
                        indexEntryInfo.setSuggest(entryInfo.getSuggest());
                        indexEntryInfo.setRemark(entryInfo.getRemark());
                        indexEntryInfo.setScore(entryInfo.getScore());
                        indexEntryInfo.setFileObjList(entryInfo.getFileObjList());
                        break;
                    }
                }
            else {
                for (Indexlabel Entryinfos : entryData.getEntryInfos()) {
                    for (IndexEntryInfo indexEntryInfo : Entryinfos.getChildren()) {
                        if (indexEntryInfo.getEntryLibId() == entryInfo.getEntryLibId()) {
                            indexEntryInfo.setDescription(entryInfo.getDescription());
                            indexEntryInfo.setSuggest(entryInfo.getSuggest());
                            indexEntryInfo.setRemark(entryInfo.getRemark());
                            indexEntryInfo.setScore(entryInfo.getScore());
                            indexEntryInfo.setFileObjList(entryInfo.getFileObjList());
                            break;
                        }
                    }
                }
            }
        }

        adapter.setDatas(adapterPosition);
    }


    public void addAttachments(LocalMedia img) {
        // Chooses which file to keep: the edited path; else the crop path when not compressed;
        // else the compressed path; else the real path or the path. The chosen path becomes the
        // media id with state "1", the same state initViewAndData gives ids containing a slash.
        String imgPath = "";
        if (img.isEditor()) imgPath = img.getEditorPath();
        else if (img.isCut() && !img.isCompressed()) imgPath = img.getCutPath();
        else if (img.isCompressed() || (img.isCut() && img.isCompressed()))
            imgPath = img.getCompressPath();
        else imgPath = !AbStrUtil.isEmpty(img.getRealPath()) ? img.getRealPath() : img.getPath();
        img.setState("1");
        img.setMediaType("1");
        img.setMediaId(imgPath);
        this.attachmentsList.add(img);
    }



    /**
     * Origin task from the intent. When present, it supplies unit, department and check type.
     */
    OriginTaskBean bean;
    /**
     * Check type name from the intent. When empty, unit changes recompute the type.
     */
    private String toolsTypeName;


    public void onChooseSuc(NewDepartVos.DataBean.ChildrenBean unitChooseVO) {
        // A part-time user with no preset type who picks a unit not accepted by isOtherJob is
        // warned that spot-check mode follows. Otherwise the unit applies at once.
        if (AbStrUtil.isEmpty(toolsTypeName) && TaskUtils.isPartTimeJob2(mcontext) && !TaskUtils.isOtherJob(this, unitChooseVO.getWordDepartId()))
            showFirstDialog(mcontext, "您已选择其他单元,将进入抽查模式,请谨慎操作！", "取消", "确认", new FristDialog.ButtomClick() {
                @Override
                public void onLeftLienster() {
                    fristDialog.dismiss();
                }

                @Override
                public void onRightLienster() {
                    fristDialog.dismiss();
                    setDepartAndWard(unitChooseVO);
                }
            });
        else setDepartAndWard(unitChooseVO);
    }

    private void setDepartAndWard(NewDepartVos.DataBean.ChildrenBean unitChoose) {
        // Writes the unit ids and names and shows receipt-dept in the option. Unless the preset
        // type is 暗访, the type follows postid: "5" gives 3 and "4" gives 4. Otherwise part-time
        // users in a unit accepted by isOtherJob get self check, and everyone else spot check.
        mCtx.setDeptId(unitChoose.getId());
        mCtx.setReceiptObj(unitChoose.getWordDepartId());
        mCtx.setDeptName(unitChoose.getName());
        mCtx.setReceiptName(unitChoose.getWordName());
        mCtx.getCtxStartInputOptionList().get(mCurPosition).setInputValue(AbStrUtil.strContactStr(unitChoose.getWordName(), "-", unitChoose.getName()));
        if (AbStrUtil.isEmpty(toolsTypeName) || !toolsTypeName.equals("暗访")) {
            String postid = tools.getValue("postid");
            if (postid.equals("5")){
                mCtx.setToolsType("3");
                mCtx.setToolsTypeName("暗访");
            }else if (postid.equals("4")){
                mCtx.setToolsType("4");
                mCtx.setToolsTypeName("练习");
            }else {
                if (TaskUtils.isPartTimeJob2(mcontext) && TaskUtils.isOtherJob(this, unitChoose.getWordDepartId())) {
                    mCtx.setToolsType("1");
                    mCtx.setToolsTypeName("自查");
                } else {
                    mCtx.setToolsType("2");
                    mCtx.setToolsTypeName("抽查");
                }
            }

        }
        introduction.notifyDataSetChanged(mCtx.getCtxStartInputOptionList());
        introduction.setData(mCtx.getToolsTypeName());

    }



    /**
     * Last supervisor selection, passed back to the picker so it can preselect.
     */
    Map<String, List<ChrangeTwoChildren>> ddmaps;
    TextView tvEdition;

    public LinearLayout layout;
    AppBarLayout mAppBarLayout;

    /**
     * Shows the stored signature, or the default one when sync is on, and loads entries from the
     * database for in-place drafts. With isshow it stamps session fields, and then it always calls
     * initViewAndData. A null mCtx becomes an empty model, and any exception is only logged.
     */
    private void contentData(boolean isshow) {
        try {
            if (mCtx == null) mCtx = new CtxParamsModel();
            // A stored signature wins. When only a default exists and sync is 1, the default is
            // copied into the inspector signature so that submission carries it. Both cases need
            // the signature switch on and no H5 editing.
            if (mCtx.getIndexBaseInfo() != null && !AbStrUtil.isEmpty(mCtx.getIndexBaseInfo().getInspectorSignatureUrl()) && AbStrUtil.getNotNullInt(mCtx.getIndexBaseInfo().getIsInspectorSignatureOn()) > 0 && !isH5Edit) {
                signView.setVisibility(View.VISIBLE);
                signView.setIvSign(CheckListSimpleActivity.this, mCtx.getIndexBaseInfo().getInspectorSignatureUrl());
            } else if (mCtx.getIndexBaseInfo() != null && !AbStrUtil.isEmpty(mCtx.getIndexBaseInfo().getUserDefaultSignature())
                    && null != mCtx.getIndexBaseInfo().getIsSynSignatureDefault() && mCtx.getIndexBaseInfo().getIsSynSignatureDefault() == 1
                    && AbStrUtil.getNotNullInt(mCtx.getIndexBaseInfo().getIsInspectorSignatureOn()) > 0 && !isH5Edit) {
                signView.setVisibility(View.VISIBLE);
                mCtx.getIndexBaseInfo().setInspectorSignatureUrl(mCtx.getIndexBaseInfo().getUserDefaultSignature());
                signView.setIvSign(CheckListSimpleActivity.this, mCtx.getIndexBaseInfo().getInspectorSignatureUrl());
            }

            tvEdition.setText(AbStrUtil.getNotNullStr(mCtx.getIndexDesc()));

            // The is_delet flag is read here, before initViewAndData and the save paths that
            // branch on it run.
            isDelet = getIntent().getBooleanExtra("is_delet", false);
            // In-place drafts without entries in the model load them from the database rows tagged
            // with this dbid.
            if (isDelet && ListUtils.isEmpty(mCtx.getIndexEntryInfoList())){
                try {
                    List<IndexEntryInfo> infoList = DataBaseHelper.getDbUtilsInstance(mcontext).findAll(Selector.from(IndexEntryInfo.class).where("id", "=", mCtx.getDbid()));
                    mCtx.setIndexEntryInfoList(infoList);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            if (isshow) {//首次加载数据
                Integer ctxType = getIntent().getIntExtra("ctx_type", 0);
                String title = getIntent().getStringExtra("title");
                if (resultId > 0) mCtx.setResultId(resultId);
                mCtx.setToolsId(toolsId);
                mCtx.setToolsCode(toolsCode);
                mCtx.setTaskState(1);
                mCtx.setTaskStateName("进行中");
                mCtx.setCtxType(ctxType);
                mCtx.setExecuteName(tools.getValue("name"));
                mCtx.setExecutor(AbStrUtil.getNotNullInt(tools.getValue("user_id")));
                mCtx.setIndexName(title);
                mCtx.setExecuteTime(introduction.getTime());
                mCtx.setIndexLibId(indexLibId);
                // Removes the first type 10 option. The break is needed because continuing a
                // for-each after removing from its list would throw
                // ConcurrentModificationException.
                for (CtxSom ctxSom : mCtx.getCtxStartInputOptionList()) {
                    if (10 == ctxSom.getInputType()){
                        mCtx.getCtxStartInputOptionList().remove(ctxSom);
                        break;
                    }
                }
            }
            initViewAndData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
    * 创建引导页
    * @params drawableId  图片的资源id
    * */
    private GuidePage getGuidePage(int drawableId){
        // Each guide page inflates view_remark, shows the given drawable, fades in and out over
        // 600 ms and closes on a tap anywhere.
        Animation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);

        Animation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);

        return GuidePage.newInstance()
                .setLayoutRes(R.layout.view_remark)
                .setEverywhereCancelable(true)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view) {
                        ImageView imageView = view.findViewById(R.id.imageView);
                        imageView.setImageResource(drawableId);
                    }
                })
                .setBackgroundColor(ContextCompat.getColor(this , R.color.testColor))
                .setEnterAnimation(enterAnimation)
                .setExitAnimation(exitAnimation);
    }
    private void guideNewbie(){
        // Builds the guide controller without showing it; the loading paths call controller.show()
        // after contentData. It has three pages under the label SIMPLE.
        try {
            String lable = "SIMPLE";
            Builder builder = NewbieGuide.with(this)
                    .setLabel(lable + "")
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {
                            Log.e("TAG", "NewbieGuide onShowed: ");
                        }

                        @Override
                        public void onRemoved(Controller controller) {
                            Log.e("TAG", "NewbieGuide  onRemoved: ");
                        }

                    })
                    .setOnPageChangedListener(new OnPageChangedListener() {
                        @Override
                        public void onPageChanged(int page) {

                        }
                    });

            builder.addGuidePage(getGuidePage(R.drawable.simple_checklist_one));
            builder.addGuidePage(getGuidePage(R.drawable.simple_checklist_three));
            builder.addGuidePage(getGuidePage(R.drawable.simple_checklist_two));
            controller = builder.build();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setNONewWorkData(){
        // Offline fallback for request 120. It rebuilds mCtx from the content cached under toolsId
        // + "entryinfo" + indexLibId and renders it. With nothing cached, mCtx becomes null and
        // the method returns before rendering.
        try {
            String cfg_info = SharedPreferencesUtil.getString(this, String.format("%scfg_info%s", toolsId, indexLibId), "");
            String string = SharedPreferencesUtil.getString(mcontext, "jobinfolist", "");
            mCfgInfoList = GsonUtils.getList(cfg_info, CfgInfo.class);

            String value = SharedPreferencesUtil.getString(this, toolsId + "entryinfo" + indexLibId, "");
            CtxParamsModel mEntryinfo = TaskUtils.gson.fromJson(value, CtxParamsModel.class);
            mCtx = mEntryinfo;
            if (null == mCtx) return;
            if (mCtx.getIndexBaseInfo() != null && !AbStrUtil.isEmpty(mCtx.getIndexBaseInfo().getIndexDesc())) {
                mCtx.setIndexDesc(AbStrUtil.getNotNullStr(mCtx.getIndexBaseInfo().getIndexDesc()));
                mCtx.setRightTxt(mCtx.getIndexBaseInfo().getRightTxt());
                mCtx.setWrongTxt(mCtx.getIndexBaseInfo().getWrongTxt());
                mCtx.setUnUseTxt(mCtx.getIndexBaseInfo().getUnUseTxt());
            }
            contentData(true);
            JSONObject jsonObject = new JSONObject(string);
            mList = GsonUtils.getList(jsonObject.optJSONArray("data").toString(), JobListVo.class);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    @Override
    public void saveEditData(int position, String content) {

        // Typed preamble values. An option named 患者床号 also sets the patient bed number, type 19
        // also sets the inspected person, and every value is stored on the option.
        int inputType = mCtx.getCtxStartInputOptionList().get(position).getInputType();
        if (mCtx.getCtxStartInputOptionList().get(position).getCtxName().contains("患者床号")){
            mCtx.setPatientBedNo(content);
        }else if (inputType == 19){
            mCtx.setInspectPerson(content);
        }
        mCtx.getCtxStartInputOptionList().get(position).setInputValue(content);
    }

    @Override
    public void AddRecordFile(String recordPath, double amrTime) {

    }

    @Override
    public void getIdandName(JobListVo jobListVo, List<JobListVo> list, JobListVo jobListVo2, String title) {
        // The title selects the branch; any title other than 选择岗位 goes to the default branch.
        switch (title){
            default:
                // Default branch. A non-empty child list is stored for the type 15 option, and the
                // next option is cleared when its current value is not in that list. The picked
                // name then goes into the current option.
                if (list != null && !list.isEmpty() ){
                    classChildCodelist.put(classCode, list);
                    if (mCurPosition +1 < mCtx.getCtxStartInputOptionList().size()){
                        String inputValue = mCtx.getCtxStartInputOptionList().get(mCurPosition + 1).getInputValue();
                        JobListVo jobListVo1 = new JobListVo();
                        jobListVo1.setName(inputValue);
                        if (!list.contains(jobListVo1))  mCtx.getCtxStartInputOptionList().get(mCurPosition + 1).setInputValue("");
                    }

                }
                mCtx.getCtxStartInputOptionList().get(mCurPosition).setInputValue(jobListVo.getName());
                introduction.notifyDataSetChanged(mCtx.getCtxStartInputOptionList());
                break;
            case "选择岗位":

                List<CtxSom> ctxStartInputOptionList = mCtx.getCtxStartInputOptionList();
                String tips = AbStrUtil.getNotNullStr(ctxStartInputOptionList.get(mCurPosition).getInputValue());
                 // Choosing a different post sets sumPosition to its id minus one (id "3" gives 2,
                 // the index into mList) and clears the post-nature option. Re-picking the same
                 // post keeps the nature.
                 if (!tips.equals(jobListVo.getName())){
                     sumPosition = AbStrUtil.getNotNullInt(jobListVo.getId()) - 1;
                     ctxStartInputOptionList.get(mCurPosition).setInputValue(jobListVo.getName());
                     ctxStartInputOptionList.get(mCurPosition).setOptionCnt(AbStrUtil.getNotNullInt(jobListVo.getId()) - 1);
                     CtxSom ctxSom1 = new CtxSom();
                     ctxSom1.setCtxName("岗位性质");
                     int indexOf1 = ctxStartInputOptionList.indexOf(ctxSom1);
                     if (indexOf1 >=0){
                         ctxStartInputOptionList.get(indexOf1).setInputValue("");
                     }
                     introduction.notifyDataSetChanged(mCtx.getCtxStartInputOptionList());
                }
                break;
        }

    }
}
