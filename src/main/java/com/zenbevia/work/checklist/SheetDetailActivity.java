/*
 * Shows one checklist entry at a time from the CtxParamsModel passed in the launching intent. The
 * user scores it with one of several widgets: an option grid, a plus/minus stepper, or a number
 * picker with an optional "not applicable" box. A horizontal strip moves between entries, and the
 * remark, attachments and score are written back into the shared entry list as the user leaves
 * each entry. SheetDetailImpl, the presenter, decides which widget fits an entry and calls back
 * into the show* methods here. Its request results come back through onRequestSucesss,
 * onRequestFail and onRequestErro, keyed by an integer code. Drafts are kept in the local database
 * and SharedPreferences, and are deleted when the sheet is submitted or abandoned. fragmentList
 * must exist, which happens once showStudyList has run, before any save path reads the remark tab.
 */
package com.zenbevia.work.checklist;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zenbevia.acaide.main.adapter.HomeFragemtsAdapter;
import com.zenbevia.base.BaseAddFileActivity;
import com.zenbevia.dialog.BootomSheetDialog;
import com.zenbevia.dialog.BottomMenuDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.R;
import com.zenbevia.img.TipsDialogRigister;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.SignView;
import com.zenbevia.view.TopTitleView;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.checklist.adapter.RepoListAdapter;
import com.zenbevia.work.checklist.adapter.SeletItemAdapter;
import com.zenbevia.work.checklist.adapter.SheetItemAdapter;
import com.zenbevia.work.checklist.fragment.RemarkFragment;
import com.zenbevia.work.checklist.fragment.SheetDetailStudyFragment;
import com.zenbevia.work.checklist.fragment.StudtyFragment;
import com.zenbevia.work.checklist.model.CtxParamsModel;
import com.zenbevia.work.checklist.model.CtxSom;
import com.zenbevia.work.checklist.model.EntryDetailsVo;
import com.zenbevia.work.checklist.model.EntryEvalute;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.model.ScoreModel;
import com.zenbevia.work.checklist.presenter.impl.SheetDetailImpl;
import com.zenbevia.work.checklist.util.MyJIaJianView;
import com.zenbevia.work.checklist.util.RotationHelper;
import com.zenbevia.work.checklist.view.SheetDetailView;
import com.zenbevia.work.handwash.dialog.BubblePopupWindow;
import com.zenbevia.work.problems_xh.SignActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tim.tuikit.live.utils.PermissionUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Also acts as the presenter's view and as the bottom sheet's button handler: onClick1 is the
 * final submit and onClick2 is the temporary save.
 */
public class SheetDetailActivity extends BaseAddFileActivity implements View.OnClickListener, BootomSheetDialog.BottomDialogInter, SheetDetailView {
    LinearLayout btnSave;
    CheckBox rbPointsNot;
    private ListView lvDetail;
    BootomSheetDialog mBottomMenuDialog;
    private TopTitleView commontopview;
    private Button btnMoreData, btnDetails;
    private LinearLayout llPoints;
    private TextView tvPoints, tvMaximumPoints;
    private OptionsPickerView mHobbyPickerView;
    private ArrayList<String> mHobbyNameList;
    /**
     * Copied from the presenter in retrunmHobbyNameList. The picker's select listener reads it to
     * decide whether choosing 0 may keep the not-applicable score of 999.
     */
    private boolean mNotApplicable;
    /**
     * Index of the entry on screen. Almost every handler reads or writes
     * mIndexEntryInfos.get(cuntrPosition), so it must be updated only after the old entry has been
     * saved.
     */
    int cuntrPosition;
    /**
     * Read from the extras with a default of -1. It is only handed on, unchanged, to
     * SheetPrepairActivity.
     */
    int sumPosition;
    private MyJIaJianView myJiajianView;
    /**
     * Entry list taken from mCtx in initDate. Scores, remarks and attachment strings are written
     * into these objects before every save.
     */
    List<IndexEntryInfo> mIndexEntryInfos;
    private TipsDialogRigister mBaseTipsDialog;
    CtxParamsModel mCtx;
    private RecyclerView mRecyclerView;
    RepoListAdapter adapter;
    AppBarLayout appbar;

    SeletItemAdapter seletItemAdapter;
    private GridView gv_selet;
    /**
     * Option list behind the grid. It is cleared and refilled in place, because the single
     * SeletItemAdapter keeps a reference to it.
     */
    private List<ScoreModel> sList;
    SheetDetailImpl mSheetDetail;
    ViewPager viewpager;
    /**
     * Tab titles. Their order matches the fragment order built in setFragmentList: remark,
     * evaluation notes, recommended study.
     */
    String[] strings = {"备注", "评价说明", "推荐学习"};
    HomeFragemtsAdapter myadapter;
    /**
     * Built on the first call to showStudyList. Index 0 is cast to RemarkFragment whenever remark
     * data is collected, so save paths depend on this list being filled.
     */
    private List<Fragment> fragmentList;
    public RelativeLayout layout;
    TabLayout mTab;
    private SignView signView;
    FrameLayout videoview;
    private BottomMenuDialog mSignDialog;

    /**
     * Views and listeners are set up before the extras are read. The two dialogs are built before
     * initDate, because entry display and saving use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sheet_detail_activity);
        // Both lists are created before the early return, so adapters that reference them never
        // see null.
        mList = new ArrayList<>();
        sList = new ArrayList<>();
        // Without extras the activity keeps only its layout: no listeners, no model and no
        // presenter.
        if (getIntent().getExtras() == null) return;
        // Prompt shown by onback. onEnter saves the current entry into the model and sends the
        // draft to the presenter's cache submit. onCancle deletes the local draft and closes the
        // screen.
        mBaseTipsDialog = new TipsDialogRigister(mcontext, new MyDialogInterface() {
            @Override
            public void onItemSelect(int position) {

            }

            @Override
            public void onEnter() {
                showprocessdialog();
                // The remark tab's text and attachments are copied into the entry, then joined
                // into its fileObjs string, before the cache submit reads mCtx.
                IndexEntryInfo info = mIndexEntryInfos.get(cuntrPosition);
                setRemarkData(info);
                setFileObjs(info, false);
                mIndexEntryInfos.set(cuntrPosition, info);
                // Runs off the UI thread with arguments (0, 1), the same as onClick2, unlike (1,
                // 0) in the final submit.
                ThreadPoolUtil.getInstant().execute(() -> mSheetDetail.submitIndexResultForCache(mCtx, 0, 1));
            }

            @Override
            public void onCancle() {
                try {
                    // The draft is removed in three steps: the model row, every entry row whose id
                    // equals the model's dbid, and three preference keys.
                    DataBaseHelper.getDbUtilsInstance(mcontext).delete(mCtx);
                    List<IndexEntryInfo> list = DataBaseHelper.getDbUtilsInstance(mcontext).findAll(Selector.from(IndexEntryInfo.class).where("id", "=", mCtx.getDbid()));
                    if (!ListUtils.isEmpty(list)) {
                        DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(list);
                    }
                    // The first key uses the index library id alone; the other two add dbid and
                    // match the keys that saveData writes.
                    SharedPreferencesUtil.cleanData(mcontext, "index_entry_info_som" + mCtx.getIndexLibId());
                    SharedPreferencesUtil.cleanData(mcontext, "index_entry_info_som" + mCtx.getIndexLibId() + mCtx.getDbid());
                    SharedPreferencesUtil.cleanData(mcontext, "index_base_info" + mCtx.getIndexLibId() + mCtx.getDbid());
                } catch (DbException e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
        mHobbyNameList = new ArrayList<>();
        mRecyclerView = findView(R.id.rcy_list);
        videoview = findView(R.id.video_view);
        rbPointsNot = findView(R.id.rb_points_not);
        llPoints = findView(R.id.ll_points);
        btnMoreData = findView(R.id.btn_more_data);
        btnDetails = findView(R.id.btn_details);
        viewpager = findView(R.id.viewpager);
        mTab = findView(R.id.tablayout);
        btnSave = findView(R.id.btn_save);
        signView = findView(R.id.signView);
        layout = findView(R.id.activity_rootview);
        showView();
        btnSbmit = findView(R.id.btn_sbmit);
        tvMaximumPoints = findView(R.id.tv_maximum_points);
        tvPoints = findView(R.id.tv_points);
        myJiajianView = findView(R.id.my_jiajian_view);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        // Stores the current collapse offset in the public mVerticalOffset field.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                mVerticalOffset = verticalOffset;
            }
        });
        // The drag callback always returns true, so the app bar can be dragged even when the
        // content below cannot scroll.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                //返回true代表允许拖拽滚动，false代表不允许拖拽滚动
                return true;
            }
        });
        // Returning false leaves the touch to the app bar. Stopping nested scroll on each
        // RecyclerView page first keeps a fling under way on a page from fighting the drag.
        appbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) { //如果是按下事件
                    for (int i = 0; i < viewpager.getChildCount(); i++) {
                        View view = viewpager.getChildAt(i);
                        if (view instanceof RecyclerView) { //如果是recyclerview
                            ViewCompat.stopNestedScroll(view); //停止滚动
                        }
                    }
                }
                return false;
            }
        });
        // The stepper reports each new value. That value becomes the score, and both the highlight
        // and the remark flag turn on only when it equals the entry's maximum, for example num 5
        // against entryScore 5.
        myJiajianView.setJiaJianListener(new MyJIaJianView.JiaJianListener() {
            @Override
            public void getNum(float num) {
                try {
                    mIndexEntryInfos.get(cuntrPosition).setScore(num);
                    float score = mIndexEntryInfos.get(cuntrPosition).getEntryScore();
                    myJiajianView.setLinnarlayoutBackgrourd(num == score);
                    // Posts a string such as "true,3" for listeners of "remark_updata"; see
                    // setVisivis.
                    setVisivis(num == score ? "true" : "false", cuntrPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Called by the stepper when it refuses a change. The text says the entry's result is
            // locked because it was already sent to the supervision book.
            @Override
            public void showToast() {
                ToastUtils.showToast(SheetDetailActivity.this, "该未达成数据已生成到督导本中，不能修改结果！");
            }
        });
        // Inherited flag, set before any attachment handling happens on this screen.
        isMuti = true;
        tvMaximumPoints.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnDetails.setOnClickListener(this);
        btnSbmit.setOnClickListener(this);
        rbPointsNot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {    //只响应用户点击，忽略代码触发的选中变化
                    return;
                }
                // Puts the picker back on the "0" option. If "0" is not in the list, indexOf gives
                // -1.
                mHobbyPickerView.setSelectOptions(mHobbyNameList.indexOf("0"));
                tvMaximumPoints.setText("0");
                if (isChecked) {
                    // 999 is the score this screen uses for "not applicable". retrunmHobbyNameList
                    // turns it back into a ticked box and a "0" label.
                    mIndexEntryInfos.get(cuntrPosition).setScore(999f);
                    setVisivis("true", cuntrPosition);
                    tvMaximumPoints.setBackgroundResource(R.drawable.maximum_points_cricle_bg);
                    tvMaximumPoints.setTextColor(ContextCompat.getColor(SheetDetailActivity.this, R.color.black));
                } else {
                    // Unticking sets a real score of 0 and the green style. Both branches still
                    // post "true" as the remark flag.
                    mIndexEntryInfos.get(cuntrPosition).setScore(0f);
                    setVisivis("true", cuntrPosition);
                    tvMaximumPoints.setBackgroundResource(R.drawable.maximum_points_yes_cricle_bg);
                    tvMaximumPoints.setTextColor(ContextCompat.getColor(SheetDetailActivity.this, R.color.color_40D090));
                }
            }
        });
        btnMoreData.setOnClickListener(this);
        lvDetail = findView(R.id.lv_detail);
        commontopview = findView(R.id.commontopview);
        gv_selet = findView(R.id.gv_selet);
        commontopview.setBackgroupColor(R.color.new_blue);
        commontopview.setLeftClick(this);
        commontopview.setRigtext("预览条目");
        commontopview.setTitleColor(this, R.color.white);
        commontopview.setLeftImageResouce(R.drawable.btn_back_style);
        commontopview.setRightColor(this, R.color.white);
        commontopview.onRightClick(this, this);
        //初始化显示线性横向
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Grid choice: refused when the entry has a feedback result id. Otherwise the option's
        // score is stored, and the flag is "true" only for strType "yes" or "no_data"; every other
        // option posts "false".
        gv_selet.setOnItemClickListener((parent, view, position, id) -> {
            if (mIndexEntryInfos.get(cuntrPosition).getFeedbackResultId() != null) {
                ToastUtils.showToast(this, "该未达成数据已生成到督导本中，不能修改结果！");
                return;
            }
            try {
                seletItemAdapter.changeState(position);
                mIndexEntryInfos.get(cuntrPosition).setScore(sList.get(position).getScore());
                String flag = "false";
                if (sList.get(position).getStrType().equals("yes") || sList.get(position).getStrType().equals("no_data")) {
                    flag = "true";
                }
                setVisivis(flag, cuntrPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // mSignDialog is only assigned further down in onCreate, but this listener runs on a user
        // tap, so by then the dialog exists.
        signView.setListener(new SignView.SignListener() {
            @Override
            public void onEditListener() {
                mSignDialog.show();
            }

            @Override
            public void onDeleteListener() {

            }
        });
        // "Preview" opens the stored signature as a single-item external preview; "re-sign" goes
        // through startSign, including its permission step.
        mSignDialog = new BottomMenuDialog.Builder(this)
                .addMenu("预览", view -> {
                    mSignDialog.dismiss();
                    List<LocalMedia> medias = new ArrayList<>();
                    LocalMedia imgMeida = new LocalMedia();
                    imgMeida.setMediaId(mCtx.getIndexBaseInfo().getInspectorSignatureUrl());
                    medias.add(imgMeida);
                    PictureSelector.create(SheetDetailActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(0, medias);
                })
                .addMenu("重新签名", view -> {
                    mSignDialog.dismiss();
                    startSign();
                })
                .create();
        // The model comes in under the key "indexEntryInfos". isDepart defaults to true, while the
        // other flags default to false.
        Bundle extras = getIntent().getExtras();
        mCtx = (CtxParamsModel) extras.getSerializable("indexEntryInfos");
        isDepart = extras.getBoolean("isDepart", true);
        isH5Edit = extras.getBoolean("isH5Edit", false);
        isDelet = extras.getBoolean("is_delet", false);
        isNext = extras.getBoolean("is_next", false);
        sumPosition = extras.getInt("sumPosition", -1);
        cuntrPosition = extras.getInt("cuntrPosition", 0);
        // Called only after isH5Edit is read, because the bottom sheet takes that flag when it is
        // built.
        intSheetDilog();
        // A draft reopened with is_delet but with no entries in the intent gets its entries back
        // from the database, matched by id equal to dbid.
        if (isDelet && ListUtils.isEmpty(mCtx.getIndexEntryInfoList())) {
            try {
                List<IndexEntryInfo> mCtxs = DataBaseHelper.getDbUtilsInstance(mcontext).findAll(Selector.from(IndexEntryInfo.class).where("id", "=", mCtx.getDbid()));
                mCtx.setIndexEntryInfoList(mCtxs);
            } catch (DbException e) {
                e.printStackTrace();
            }

        }
        // The presenter must be attached before initDate, because initDate shows the first entry
        // through mSheetDetail.layoutDisplay.
        mSheetDetail = new SheetDetailImpl();
        mSheetDetail.attachView(this);
        initDate();
    }

    /**
     * When judgePermission returns true, showPermissionRead is shown instead of asking. Otherwise
     * read and write storage are requested, and only a granted result opens SignActivity.
     */
    private void startSign() {
        if (PermissionUtils.judgePermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showPermissionRead();
        } else {
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                Intent intent = new Intent(SheetDetailActivity.this, SignActivity.class);
                                // The default-signature sync flag is passed to the signing screen
                                // only when it is set. The result comes back in onActivityResult
                                // under request code 257.
                                if (mCtx.getIndexBaseInfo().getIsSynSignatureDefault() != null) {
                                    intent.putExtra("isSignCheck", mCtx.getIndexBaseInfo().getIsSynSignatureDefault());
                                }
                                startActivityForResult(intent, 257);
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
     * Hands the guide key and step index to the presenter together with this activity.
     */
    public void guideNewbie(String guide, int index) {
        mSheetDetail.guideNewbie(this, guide, index);
    }

    /**
     * Joins the flag and the position into one payload under the event key "remark_updata"; for
     * example, ("false", 2) gives "false,2".
     */
    private void setVisivis(String isOn, int position) {
        EventManager.getInstance().notify(isOn + "," + position + "", "remark_updata");
    }

    RotationHelper rotateHelper;
    /**
     * Written by the app bar offset listener set in onCreate.
     */
    public int mVerticalOffset = 0;
    // 目前是否暂时取消监听
    boolean ignoreChange = false;

    /**
     * Rebuilds the whole entry screen from mCtx. It runs in onCreate and again after a reload
     * response (code 1321), which also replaces the strip adapter.
     */
    public void initDate() {
        if (mCtx == null) return;
        // A stored signature is shown when the signature switch is above 0 and the screen is not
        // in H5 edit mode. Failing that, a user default signature is copied in as the inspector's
        // signature when its sync flag is 1.
        if (mCtx.getIndexBaseInfo() != null && !AbStrUtil.isEmpty(mCtx.getIndexBaseInfo().getInspectorSignatureUrl()) && AbStrUtil.getNotNullInt(mCtx.getIndexBaseInfo().getIsInspectorSignatureOn()) > 0 && !isH5Edit) {
            signView.setVisibility(View.VISIBLE);
            signView.setIvSign(this, mCtx.getIndexBaseInfo().getInspectorSignatureUrl());
        } else {
            if (mCtx.getIndexBaseInfo() != null && !AbStrUtil.isEmpty(mCtx.getIndexBaseInfo().getUserDefaultSignature()) && mCtx.getIndexBaseInfo().getIsSynSignatureDefault() != null && mCtx.getIndexBaseInfo().getIsSynSignatureDefault() == 1 && AbStrUtil.getNotNullInt(mCtx.getIndexBaseInfo().getIsInspectorSignatureOn()) > 0 && !isH5Edit) {
                signView.setVisibility(View.VISIBLE);
                mCtx.getIndexBaseInfo().setInspectorSignatureUrl(mCtx.getIndexBaseInfo().getUserDefaultSignature());
                signView.setIvSign(this, mCtx.getIndexBaseInfo().getInspectorSignatureUrl());
            }
        }
        mIndexEntryInfos = mCtx.getIndexEntryInfoList();
        // With no entries, the title, strip and scoring widgets are never set up.
        if (ListUtils.isEmpty(mIndexEntryInfos)) return;
        int index = 0;
        for (IndexEntryInfo info : mIndexEntryInfos) {
            // The start position is taken only while cuntrPosition is still 0 or less. For states
            // [0,1,1] it becomes 1 and stays there; for [1,0,1] it stays 0 at index 0, so index 2
            // replaces it.
            if (info.getState() == 1 && cuntrPosition <= 0) {
                cuntrPosition = index;
            }
            // 未评分的条目按计分方式给出默认分
            if (info.getScore() == null) {
                // When isFull is 0, a veto entry (type 1) starts at 1. Methods 5, 14 and 17 start
                // at minus the entry score, so entryScore 4 gives -4. Methods 15 and 16 start at
                // 1, and the rest at 0.
                if (mCtx.getIsFull() != null && mCtx.getIsFull() == 0) {
                    if (1 == info.getEntryType()) {
                        info.setScore(1f);
                    } else {
                        if (info.getEvaMethod() == 5 || info.getEvaMethod() == 17 || info.getEvaMethod() == 14) {
                            info.setScore(-1f * info.getEntryScore());
                        } else if (info.getEvaMethod() == 15 || info.getEvaMethod() == 16) {
                            info.setScore(1f);
                        } else {
                            info.setScore(0f);
                        }
                    }
                } else {
                    // For any other isFull, including null, a veto entry starts at 0. Methods 7
                    // and 11 start at 1; methods 5, 14, 15, 16 and 17 start at 0; every other
                    // method starts at the full entryScore, for example 4.
                    if (1 == info.getEntryType()) {
                        info.setScore(0f);
                    } else {
                        if (info.getEvaMethod() == 7 || info.getEvaMethod() == 11) {
                            info.setScore(1f);
                        } else {
                            if (info.getEvaMethod() == 5 || info.getEvaMethod() == 17 || info.getEvaMethod() == 14 || info.getEvaMethod() == 15 || info.getEvaMethod() == 16) {
                                info.setScore(0f);
                            } else {
                                info.setScore(info.getEntryScore());
                            }
                        }
                    }
                }
            }
            // Refreshes the comma-joined fileObjs string from the attachment list when that list
            // has items. Nothing is saved here.
            setFileObjs(info, false);
            // The reverse direction: a stored string with an empty list is split back into media
            // items. "a/b.jpg,123" gives two items, with state "1" for the one containing "/" and
            // "2" for the other.
            if (!AbStrUtil.isEmpty(info.getFileObjs()) && ListUtils.isEmpty(info.getFileObjList())) {
                String imgUrl = info.getFileObjs();
                String[] split = imgUrl.split(",");
                for (String s : split) {
                    LocalMedia media = new LocalMedia();
                    media.setMediaId(s);
                    media.setDate("");
                    media.setState(s.contains("/") ? "1" : "2");
                    media.setMediaType("1");
                    info.getFileObjList().add(media);
                }
            }

            index++;
        }
        commontopview.setTitle(mCtx.getIndexName());
        adapter = new RepoListAdapter(this, mIndexEntryInfos);
        mRecyclerView.setAdapter(adapter);
        // Shows the chosen start entry in full (state 1, not a save) before strip clicks are wired
        // up.
        setItemLayout(cuntrPosition, 1, false);
        adapter.setOnItemClickListener(position -> onItemNum(position));
    }

    /**
     * Builds the three tab pages from the first evaluation. When its details are not empty, item 2
     * is read without a size check, so that list must then hold at least three items.
     */
    private List<Fragment> setFragmentList(List<EntryEvalute> evaluates) {
        List<Fragment> fragments = new ArrayList<>();
        EntryDetailsVo entryDetailsVo = ListUtils.isEmpty(evaluates.get(0).getDetails()) ? null : evaluates.get(0).getDetails().get(2);
        fragments.add(RemarkFragment.newInstance(mCtx, entryDetailsVo, cuntrPosition));
        fragments.add(SheetDetailStudyFragment.newInstance(evaluates, "评价", mCtx.getToolsCode()));
        Bundle bundle = new Bundle();
        // The study tab gets details[3].content[0] text only when all of those levels exist and
        // the text is not empty; otherwise it gets "".
        if (!ListUtils.isEmpty(evaluates.get(0).getDetails()) && evaluates.get(0).getDetails().size() >= 4
                && !ListUtils.isEmpty(evaluates.get(0).getDetails().get(3).getContent())
                && !AbStrUtil.isEmpty(evaluates.get(0).getDetails().get(3).getContent().get(0).getDetailes())) {
            bundle.putString("viersionExplain", evaluates.get(0).getDetails().get(3).getContent().get(0).getDetailes());
        } else {
            bundle.putString("viersionExplain", "");
        }
        bundle.putString("toolsName", mCtx.getToolsCode());
        fragments.add(StudtyFragment.newInstance(bundle));
        return fragments;
    }

    /**
     * Reads the extra "second" with "" as the default. The value "Second" makes the root layout
     * finish a rotation from -90 to 0 degrees.
     */
    public void showView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tag = extras.getString("second", "");
            Log.d("first_tag", tag);
            if (tag.equals("Second")) {
                rotateHelper = new RotationHelper(this, 2);
                rotateHelper.applyLastRotation(layout, -90, 0);
            }
        }
    }

    /**
     * Tapping the entry already on screen does nothing. Otherwise the old entry is marked 2 and
     * saved, unless the tool code is "FKCSCHTY", before the new one is marked 1 and shown.
     */
    public void onItemNum(int position) {
        if (position == cuntrPosition) return;
        // List.get throws on an index out of range, so these null checks only skip null elements
        // in the list.
        if (mIndexEntryInfos.get(cuntrPosition) != null) {
            setItemLayout(cuntrPosition, 2, true);
            if (!mCtx.getToolsCode().equals("FKCSCHTY")) {
                saveCurNumber(false);
            }
        }
        if (mIndexEntryInfos.get(position) != null) {
            setItemLayout(position, 1, false);
        }
        // Updated only after saveCurNumber has run, because saving reads cuntrPosition to find the
        // entry being left.
        cuntrPosition = position;
        // Reloads the picker options for the new entry.
        initHobbyOptionPicker();
        ignoreChange = true;
    }

    /**
     * Moves to CheckListSimpleActivity with the whole model and the current position, with no
     * transition animation, after first copying the remark tab into the current entry.
     */
    public void jumpToFirst() {
        IndexEntryInfo info = mIndexEntryInfos.get(cuntrPosition);
        setRemarkData(info);
        Intent intent = new Intent();
        intent.putExtra("isLianxi", false);
        intent.putExtra("cuntrPosition", cuntrPosition);
        intent.putExtra("isH5Edit", isH5Edit);
        intent.setClass(this, CheckListSimpleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_delet", isDelet);
        bundle.putSerializable("data", mCtx);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
        finish();
    }

    /**
     * Joins the attachments into one comma string, preferring mediaId, then realPath, then path.
     * For example, mediaId "12" and realPath "/a.jpg" give "12,/a.jpg".
     */
    private void setFileObjs(IndexEntryInfo info, boolean isFinish) {
        // With no attachments, fileObjs keeps its old value. A database save still happens when
        // isFinish is true.
        if (ListUtils.isEmpty(info.getFileObjList())) {
            if (isFinish) saveData();
            return;
        }
        String fileObjs = "";
        for (LocalMedia imgFile : info.getFileObjList()) {
            if (!AbStrUtil.isEmpty(imgFile.getMediaId())) {
                fileObjs = fileObjs + imgFile.getMediaId() + ",";
            } else if (!AbStrUtil.isEmpty(imgFile.getRealPath())) {
                fileObjs = fileObjs + imgFile.getRealPath() + ",";
            } else {
                fileObjs = fileObjs + imgFile.getPath() + ",";
            }
        }
        // Drops the trailing comma. The list is not empty at this point, so at least one comma is
        // present.
        info.setFileObjs(fileObjs.substring(0, fileObjs.length() - 1));
        if (isFinish) saveData();

    }

    /**
     * Takes over the back key: it closes the progress dialog and goes through onback. Returning
     * true stops the default back action from closing the activity directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissdialog();
                    }
                });
                onback();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each show* callback calls this first and then reveals only the one widget its scoring method
     * needs.
     */
    public void hiddenView() {
        llPoints.setVisibility(View.GONE);
        myJiajianView.setVisibility(View.GONE);
        gv_selet.setVisibility(View.GONE);
    }

    /**
     * Closes any dialog or popup still showing and detaches the presenter. Exceptions are
     * swallowed, so teardown always finishes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mHobbyPickerView != null && mHobbyPickerView.isShowing()) {
                mHobbyPickerView.dismiss();
            }
            if (mBottomMenuDialog != null && mBottomMenuDialog.isShowing()) {
                mBottomMenuDialog.dismiss();
            }
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (problemPopupWindow != null && problemPopupWindow.isShowing()) {
                problemPopupWindow.dismiss();
            }
            if (mSheetDetail != null) mSheetDetail.detachView();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private Button btnSbmit;
    BubblePopupWindow popupWindow = null;
    BubblePopupWindow problemPopupWindow = null;
    String tag = "";
    boolean isNext;
    boolean isDelet;

    /**
     * Needs isH5Edit to be read first; onCreate calls it right after the extras.
     */
    public void intSheetDilog() {
        mBottomMenuDialog = new BootomSheetDialog(this, this, isH5Edit);
    }

    boolean isDepart = true;
    boolean isH5Edit = false;

    /**
     * The preview, more-data and save buttons go ahead only when ClickUtils.isFastClick(500)
     * returns true. Each action also logs an analytics event with the tool code.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The right title text opens PreviewActivity with request code 1. The chosen entry
            // comes back as a 1-based "sub_num".
            case R.id.submit:
                if (ClickUtils.isFastClick(500)) {
                    Map<String, String> sign = AbViewUtil.getMapSign();
                    sign.put("Um_Key_ToolsName", mCtx.getToolsCode());
                    sign.put("Um_Key_SourcePage", "详版");
                    MobclickAgent.onEvent(this, "Um_Event_ToolsPreview", sign);
                    Intent intent = new Intent();
                    intent.setClass(this, PreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", (Serializable) mIndexEntryInfos);
                    bundle.putBoolean("is_expro", true);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.rl_back:
                onback();
                break;
            // Starts rotating the root layout from 0 to 90 degrees with RotationHelper mode 4.
            case R.id.btn_details:
                Map<String, String> sign = AbViewUtil.getMapSign();
                sign.put("Um_Key_ToolsName", mCtx.getToolsCode());
                sign.put("Um_Key_ToolsKind", "详版");
                MobclickAgent.onEvent(this, "Um_Event_ToolsSimple", sign);
                rotateHelper = new RotationHelper(this, 4);
                rotateHelper.applyFirstRotation(layout, 0, 90);
                break;
            case R.id.btn_more_data:
                if (ClickUtils.isFastClick(500)) {
                    Map<String, String> event = AbViewUtil.getMapSign();
                    event.put("Um_Key_ToolsName", mCtx.getToolsCode());
                    event.put("Um_Key_ToolsKind", "详版");
                    MobclickAgent.onEvent(this, "Um_Event_ToolsGuide", event);
                    Intent intent = new Intent(this, MoreDataActivity.class);
                    intent.putExtra("toolsId", mCtx.getToolsId());
                    startActivity(intent);
                }
                break;
            // Marks the current entry as left and saves it before the last-entry check, so the
            // last entry is saved too. Only a non-last entry then moves on.
            case R.id.btn_save:
                if (ClickUtils.isFastClick(500)) {
                    Map<String, String> map = AbViewUtil.getMapSign();
                    map.put("Um_Key_ToolsName", mCtx.getToolsCode());
                    MobclickAgent.onEvent(this, "Um_Event_ToolsNextone", map);
                    setItemLayout(cuntrPosition, 2, true);
                    if (!mCtx.getToolsCode().equals("FKCSCHTY")) {
                        saveCurNumber(false);
                    }
                    if (cuntrPosition == mIndexEntryInfos.size() - 1) {
                        DyUtils.showTips(this, "当前已是最后一个检查条目，如需提交结果，请点击“结束督查”按钮!", "知道了", null);
                        return;
                    }
                    updataResult();
                }
                break;
            // When the signature switch is on, no signature exists and the screen is not in H5
            // edit mode, submitting first goes through signing. Otherwise the bottom sheet opens,
            // and its buttons lead to onClick1 or onClick2.
            case R.id.btn_sbmit:
                if (AbStrUtil.getNotNullInt(mCtx.getIndexBaseInfo().getIsInspectorSignatureOn()) > 0 && AbStrUtil.isEmpty(mCtx.getIndexBaseInfo().getInspectorSignatureUrl()) && !isH5Edit) {
                    startSign();
                } else {
                    AbViewUtil.colseVirtualKeyboard(this);
                    Map<String, String> event2 = AbViewUtil.getMapSign();
                    event2.put("Um_Key_ToolsName", mCtx.getToolsCode());
                    event2.put("Um_Key_ToolsKind", "详版");
                    MobclickAgent.onEvent(this, "Um_Event_ToolsFinish", event2);
                    mBottomMenuDialog.show();
                }
                break;
            // The picker exists only after retrunmHobbyNameList has run once. Locked entries,
            // those with a feedback result id, cannot reopen it.
            case R.id.tv_maximum_points:
                if (mIndexEntryInfos.get(cuntrPosition).getFeedbackResultId() != null) {
                    ToastUtils.showToast(this, "该未达成数据已生成到督导本中，不能修改结果！");
                    return;
                }
                AbViewUtil.colseVirtualKeyboard(this);
                mHobbyPickerView.show();
                break;
        }
    }

    /**
     * Returns "" when submission may go ahead. Otherwise it names the problem: a missing
     * department, or an empty required start option.
     */
    private String isSubmit(CtxParamsModel ctx) {
        if (ctx.getDeptId() == null) return "请先选择单元";
        String error = "";
        // The loop keeps overwriting error, so when required options A and C are both empty the
        // result is "C", the last one.
        for (CtxSom som : ctx.getCtxStartInputOptionList()) {
            if (som.getIsRequired() == 1) {
                if (AbStrUtil.isEmpty(som.getInputValue())) {
                    error = som.getCtxName();
                }
            }
        }
        return error;
    }

    /**
     * Asks the presenter for the picker options of the entry now on screen.
     */
    private void initHobbyOptionPicker() {
        mSheetDetail.getmHobbyNameList(mIndexEntryInfos.get(cuntrPosition));

    }

    /**
     * Fills the picker from the presenter's options and syncs the label, the not-applicable box
     * and the selected option with the entry's stored score.
     */
    @Override
    public void retrunmHobbyNameList(List<String> mHobbyNameLists, boolean isNotApplicable) {
        try {
            if (mHobbyNameList.size() > 0) mHobbyNameList.clear();
            mHobbyNameList.addAll(mHobbyNameLists);
            float score = mIndexEntryInfos.get(cuntrPosition).getScore();
            tvPoints.setText("扣分上限" + mIndexEntryInfos.get(cuntrPosition).getEntryScore() + "分");
            // The box is disabled for locked entries, those with a feedback result id.
            rbPointsNot.setEnabled(mIndexEntryInfos.get(cuntrPosition).getFeedbackResultId() == null);
            mNotApplicable = isNotApplicable;
            if (isNotApplicable) {
                rbPointsNot.setVisibility(View.VISIBLE);
                rbPointsNot.setText(AbStrUtil.isEmpty(mCtx.getUnUseTxt()) ? "不适用" : mCtx.getUnUseTxt());
                // With the box shown, the score label is fixed at 100 by 36 dp with margins, so
                // the two sit side by side.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(AbViewUtil.dip2px(this, 100), AbViewUtil.dip2px(this, 36));
                param.setMargins(AbViewUtil.dip2px(this, 10), AbViewUtil.dip2px(this, 15), 0, AbViewUtil.dip2px(this, 15));
                param.gravity = Gravity.CENTER;
                tvMaximumPoints.setLayoutParams(param);
            } else {
                rbPointsNot.setVisibility(View.GONE);
            }
            // A score of 999 is shown as "0" with the box ticked. Ticking it here from code does
            // not trigger the box listener, because that listener ignores changes that are not
            // pressed.
            if (score == 999) {
                tvMaximumPoints.setText("0");
                rbPointsNot.setChecked(true);
            } else {
                // Zero is shown as "0", not "0.0". Other scores use float-to-string, so 3 shows as
                // "3.0" and 2.5 as "2.5".
                tvMaximumPoints.setText(score == 0 ? "0" : score + "");
                rbPointsNot.setChecked(false);
            }
            // The first option whose number equals the score is selected. When none matches, the
            // result is -1.
            int opt1 = -1;
            for (String scores : mHobbyNameList) {
                if (Float.valueOf(scores) == score) {
                    opt1 = mHobbyNameList.indexOf(scores);
                    break;
                }
            }
            // The picker is built once with the select listener. Later calls only replace its
            // options and selection.
            if (mHobbyPickerView == null) {
                mHobbyPickerView = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                    try {
                        float score1 = mIndexEntryInfos.get(cuntrPosition).getScore();
                        String datas = mHobbyNameList.get(options1);
                        tvMaximumPoints.setText(datas);
                        float num = Float.parseFloat(datas);
                        // With not-applicable allowed, choosing 0 while the score is 999 keeps 999
                        // and shows the neutral style. Any other choice stores the number, green
                        // for 0 and red otherwise.
                        if (mNotApplicable) {
                            if (num == 0.0f && score1 == 999f) {
                                setVisivis("true", cuntrPosition);
                                tvMaximumPoints.setBackgroundResource(rbPointsNot.getVisibility() == View.VISIBLE ? R.drawable.maximum_points_cricle_bg : R.drawable.maximum_points_bg);
                                tvMaximumPoints.setTextColor(ContextCompat.getColor(this, R.color.black));
                            } else {
                                setVisivis(num == 0 ? "true" : "false", cuntrPosition);
                                tvMaximumPoints.setBackgroundResource(num == 0f ?
                                        rbPointsNot.getVisibility() == View.VISIBLE ? R.drawable.maximum_points_yes_cricle_bg : R.drawable.maximum_points_yes_bg : rbPointsNot.getVisibility() == View.VISIBLE ? R.drawable.maximum_points_no_cricle_bg : R.drawable.maximum_points_no_bg);
                                tvMaximumPoints.setTextColor(num == 0 ? ContextCompat.getColor(this, R.color.color_40D090) : ContextCompat.getColor(this, R.color.color_f80000));
                                mIndexEntryInfos.get(cuntrPosition).setScore(num);
                            }
                            // Choosing a nonzero value unticks the not-applicable box.
                            if (num != 0f) rbPointsNot.setChecked(false);
                        } else {
                            setVisivis(num == 0 ? "true" : "false", cuntrPosition);
                            // Each "cricle" drawable is the variant used while the not-applicable
                            // box is visible.
                            tvMaximumPoints.setBackgroundResource(num == 0f ?
                                    rbPointsNot.getVisibility() == View.VISIBLE ? R.drawable.maximum_points_yes_cricle_bg : R.drawable.maximum_points_yes_bg : rbPointsNot.getVisibility() == View.VISIBLE ? R.drawable.maximum_points_no_cricle_bg : R.drawable.maximum_points_no_bg);
                            tvMaximumPoints.setTextColor(num == 0 ? ContextCompat.getColor(this, R.color.color_40D090) : ContextCompat.getColor(this, R.color.color_f80000));
                            mIndexEntryInfos.get(cuntrPosition).setScore(num);
                        }
                    } catch (Exception e) {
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
                        .setLineSpacingMultiplier(1.8f)
                        .setSelectOptions(opt1)
                        .setDividerColor(getResources().getColor(R.color.white))
                        .build();
                mHobbyPickerView.setPicker(mHobbyNameList);
            } else {
                mHobbyPickerView.setSelectOptions(opt1);
                mHobbyPickerView.setPicker(mHobbyNameList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the other widgets and shows the option grid; showEvaMethod1 and showEvaMethod2 below
     * do the same.
     */
    @Override
    public void showEvaMethod7and11and17(List<ScoreModel> scoreModelList, int isOptionLayout, float score, int evaMethod, int entryType) {
        hiddenView();
        setSeletItemAdapter(scoreModelList, isOptionLayout, score, evaMethod, entryType);
    }


    @Override
    public void showEvaMethod1(List<ScoreModel> scoreModelList, int isOptionLayout, float score, int evaMethod, int entryType) {
        hiddenView();
        setSeletItemAdapter(scoreModelList, isOptionLayout, score, evaMethod, entryType);
    }

    /**
     * Writes the current entry back. The final path (true) joins attachments and saves on the
     * calling thread. The other path saves at once when there are no attachments, or else on a
     * worker thread.
     */
    public void saveCurNumber(boolean isFinish) {
        IndexEntryInfo info = mIndexEntryInfos.get(cuntrPosition);
        if (fragmentList.get(0) instanceof RemarkFragment) {
            setRemarkData(info);
        }
        mIndexEntryInfos.set(cuntrPosition, info);
        if (isFinish) {
            setFileObjs(info, true);
        } else {
            if (!ListUtils.isEmpty(info.getFileObjList())) {
                // Whatever saveItemDetail returns, the attachments are then joined and saveData
                // runs on that worker thread. saveData is synchronized, so it cannot overlap with
                // a save on another thread.
                ThreadPoolUtil.getInstant().execute(() -> {
                    if (mSheetDetail.saveItemDetail(info)) {
                        setFileObjs(info, true);
                    } else {
                        setFileObjs(info, true);
                    }
                });
            } else {
                saveData();
            }
        }
    }

    /**
     * Pulls the remark tab's text and attachments into the entry. The suggestion is kept only
     * while the tab reports enabled and is cleared otherwise. The entry's attachment list is
     * emptied and refilled from the tab.
     */
    private void setRemarkData(IndexEntryInfo info) {
        RemarkFragment fragment = (RemarkFragment) fragmentList.get(0);
        info.setRemark(fragment.getReasonText());
        if (fragment.getEnabled()) {
            info.setSuggest(fragment.getAdviceText());
        } else {
            info.setSuggest("");
        }
        info.setDescription(fragment.getDescriptionText());
        info.getFileObjList().clear();
        info.getFileObjList().addAll(fragment.getAttachmentsList());
    }

    /**
     * Stepper mode: the parameters set the step (scrore), the maximum (score) and the current
     * value (num). The box is highlighted when the value equals the maximum, and the caption is
     * hidden.
     */
    @Override
    public void showEvaMethod3(boolean isDepart, float num, float score, float scrore) {
        try {
            hiddenView();
            myJiajianView.setVisibility(View.VISIBLE);
            myJiajianView.setScale(scrore);
            myJiajianView.setMax(score);
            myJiajianView.setNumEt(num);
            myJiajianView.setDepart(isDepart);
            myJiajianView.setLinnarlayoutBackgrourd(num == score);
            myJiajianView.setTvTextVisivi(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same stepper setup as showEvaMethod3, except that the caption text stays visible.
     */
    @Override
    public void showEvaMethod10(boolean isDepart, float num, float score, float scrore) {
        try {
            hiddenView();
            myJiajianView.setVisibility(View.VISIBLE);
            myJiajianView.setTvTextVisivi(View.VISIBLE);
            myJiajianView.setScale(scrore);
            myJiajianView.setMax(score);
            myJiajianView.setNumEt(num);
            myJiajianView.setDepart(isDepart);
            myJiajianView.setLinnarlayoutBackgrourd(num == score);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showEvaMethod2(List<ScoreModel> scoreModelList, int twoOptionLayout, float score, int evaMethod, int entryType) {
        hiddenView();
        setSeletItemAdapter(scoreModelList, twoOptionLayout, score, evaMethod, entryType);
    }

    /**
     * The grid's column count is the layout value. The adapter is created only once, and the first
     * highlighted option comes from getMorenSelectorPosition.
     */
    public void setSeletItemAdapter(List<ScoreModel> scoreModelList, int isOptionLayout, float score, int evaMethod, int entryType) {
        try {
            gv_selet.setVisibility(View.VISIBLE);
            sList.clear();
            sList.addAll(scoreModelList);
            gv_selet.setNumColumns(isOptionLayout);
            //设置间距
            gv_selet.setHorizontalSpacing(AbViewUtil.dp2Px(this, 15));
            if (seletItemAdapter == null) {
                seletItemAdapter = new SeletItemAdapter(this, sList);
                gv_selet.setAdapter(seletItemAdapter);
            }
            int morenSelectorPosition = getMorenSelectorPosition(isOptionLayout, score, evaMethod, entryType);
            seletItemAdapter.setList(sList);
            seletItemAdapter.changeState(morenSelectorPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the points row and asks the presenter for picker options without the not-applicable
     * choice; showEvaMethod14 asks with it.
     */
    @Override
    public void showEvaMethod5() {
        hiddenView();
        llPoints.setVisibility(View.VISIBLE);
        mSheetDetail.getmHobbyNameNotList(mIndexEntryInfos.get(cuntrPosition), false);
    }

    @Override
    public void showEvaMethod14() {
        hiddenView();
        llPoints.setVisibility(View.VISIBLE);
        mSheetDetail.getmHobbyNameNotList(mIndexEntryInfos.get(cuntrPosition), true);
    }

    /**
     * On the first call, builds the three tab pages. An offscreen limit of 2 keeps all three
     * alive, and the custom tab views are set up. Later calls update the existing pages in place
     * with the new evaluation data.
     */
    @Override
    public void showStudyList(List<EntryEvalute> evalutes) {
        if (myadapter == null) {

            fragmentList = setFragmentList(evalutes);
            myadapter = new HomeFragemtsAdapter(getSupportFragmentManager(), fragmentList);
            viewpager.setAdapter(myadapter);
            viewpager.setOffscreenPageLimit(2);
            mTab.setupWithViewPager(viewpager);
            initTabView(strings, mTab);
        } else {
            if (fragmentList.get(0) instanceof RemarkFragment) {
                EntryDetailsVo entryDetailsVo = ListUtils.isEmpty(evalutes.get(0).getDetails()) ? null : evalutes.get(0).getDetails().get(2);
                ((RemarkFragment) fragmentList.get(0)).entryDetailsData(entryDetailsVo);
            }
            if (fragmentList.get(1) instanceof SheetDetailStudyFragment) {
                ((SheetDetailStudyFragment) fragmentList.get(1)).notaData(evalutes, "评价");
            }
            if (fragmentList.get(2) instanceof StudtyFragment) {
                String vesrion = "";
                if (!ListUtils.isEmpty(evalutes.get(0).getDetails()) && evalutes.get(0).getDetails().size() >= 4
                        && !ListUtils.isEmpty(evalutes.get(0).getDetails().get(3).getContent())
                        && !AbStrUtil.isEmpty(evalutes.get(0).getDetails().get(3).getContent().get(0).getDetailes())) {
                    vesrion = evalutes.get(0).getDetails().get(3).getContent().get(0).getDetailes();
                }
                ((StudtyFragment) fragmentList.get(2)).setData(vesrion);
            }
        }
    }

    public FrameLayout getVideoview() {
        return videoview;
    }


    /**
     * Holds the text view of one custom tab view.
     */
    class ViewHolder {
        TextView mTabItemName;

        ViewHolder(View view) {
            mTabItemName = (TextView) view.findViewById(R.id.tab_item_name);
        }
    }

    /**
     * Needs the tabs that setupWithViewPager already created, at least one per title. The first
     * tab starts blue and selected, and the listener recolors tabs as they are selected or
     * unselected.
     */
    private void initTabView(final String[] msg, final TabLayout tabLayout) {
        // A one-element array lets the anonymous listener replace the holder.
        ViewHolder[] holder = {null};
        for (int i = 0; i < msg.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_item);
            holder[0] = new ViewHolder(tab.getCustomView());
            if (i == 0) {
                holder[0].mTabItemName.setSelected(true);
                holder[0].mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.new_blue));
            } else {
                holder[0].mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.black));
            }
            holder[0].mTabItemName.setText(msg[i]);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder[0] = new ViewHolder(tab.getCustomView());
                holder[0].mTabItemName.setTextColor(ContextCompat.getColor(SheetDetailActivity.this, R.color.new_blue));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder[0] = new ViewHolder(tab.getCustomView());
                holder[0].mTabItemName.setTextColor(ContextCompat.getColor(SheetDetailActivity.this, R.color.black));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    //Activity获取焦点时
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void showDialog() {
        showprocessdialog();
    }

    @Override
    public void dismissDialog() {
        dismissdialog();
    }

    /**
     * Results are told apart by request code. 1321 reloads the model, 1320 ends with the task web
     * page, 1329 ends with clearing the draft, and 386 is the signature upload started in
     * onActivityResult.
     */
    @Override
    public void onRequestSucesss(int code, JSONObject requestStr) {
        switch (code) {
            case 1321:
                // Replaces mCtx with the "data" object of the response and redraws every part of
                // the screen.
                mCtx = (CtxParamsModel) GsonUtils.JsonToObject(requestStr.optJSONObject("data").toString(), CtxParamsModel.class);
                initDate();
                break;
            case 1320:
                try {
                    // The local draft is removed only when the screen was opened from a saved
                    // draft (is_delet).
                    if (isDelet) {
                        DataBaseHelper.getDbUtilsInstance(mcontext).delete(mCtx);
                        DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(mCtx.getIndexEntryInfoList());
                        SharedPreferencesUtil.cleanData(this, "index_entry_info_som" + mCtx.getIndexLibId());
                        SharedPreferencesUtil.cleanData(this, "index_entry_info_som" + mCtx.getIndexLibId() + mCtx.getDbid());
                        SharedPreferencesUtil.cleanData(this, "index_base_info" + mCtx.getIndexLibId() + mCtx.getDbid());
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("entryIndexLibId", "" + mCtx.getIndexLibId());
                    // The web page gets the new result id from the response together with the
                    // user's hospital and user ids.
                    params.put("entryResultId", "" + requestStr.optJSONObject("data").optInt("resultId"));
                    params.put("entryComId", tools.getValue("hospital"));
                    params.put("entryUserId", tools.getValue("user_id"));
                    // The origin task fields are added only when both ids are present and
                    // positive.
                    if (mCtx.getOriginTaskToolId() != null && mCtx.getOriginTaskToolId() > 0 && mCtx.getOriginTaskId() != null && mCtx.getOriginTaskId() > 0) {
                        params.put("originTaskId", mCtx.getOriginTaskId() + "");
                        params.put("originTaskToolId", mCtx.getOriginTaskToolId() + "");
                        params.put("checkType", mCtx.getToolsType() + "");
                    }
                    params.put("title", mCtx.getIndexName());
                    params.put("dataId", mCtx.getExecutor() + "");
                    String url = AbStrUtil.getUrl(WebUrl.TASK_LIST, params, false);
                    Intent intent = new Intent(this, WorkWebActivity.class);
                    intent.putExtra("toolCode", mCtx.getToolsCode());
                    intent.putExtra("toolsId", mCtx.getToolsId());
                    intent.putExtra("url", url);
                    startActivity(intent);
                    EventManager.getInstance().notify("", "update_data");
                    finish();
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
            case 1329:
                EventManager.getInstance().notify("", "update_data");
                // Submission succeeded, so back clears the local draft before closing.
                back("sucesss");
                break;
            case 386:
                dismissDialog();
                JSONObject data = requestStr.optJSONObject("data");
                signView.setVisibility(View.VISIBLE);
                // The uploaded file id becomes the inspector's signature, and it also becomes the
                // default signature when sync is on.
                String fileId = data.optString("fileId");
                signView.setIvSign(this, fileId);
                mCtx.getIndexBaseInfo().setInspectorSignatureUrl(fileId);
                if (mCtx.getIndexBaseInfo().getIsSynSignatureDefault() != null && mCtx.getIndexBaseInfo().getIsSynSignatureDefault() == 1) {
                    mCtx.getIndexBaseInfo().setUserDefaultSignature(fileId);
                }
                break;
        }
    }

    /**
     * An empty argument means the request failed: the current entry is saved locally and the
     * screen closes. Any other value removes the draft from the database and preferences first.
     */
    private void back(String sucesss) {
        if (AbStrUtil.isEmpty(sucesss)) {
            saveCurNumber(true);
            finish();
            return;
        }
        try {
            if (isDelet || sucesss.equals("sucesss")) {
                DataBaseHelper.getDbUtilsInstance(mcontext).delete(mCtx);
                DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(mIndexEntryInfos);
                SharedPreferencesUtil.cleanData(this, "index_entry_info_som" + mCtx.getIndexLibId());
                SharedPreferencesUtil.cleanData(this, "index_entry_info_som" + mCtx.getIndexLibId() + mCtx.getDbid());
                SharedPreferencesUtil.cleanData(this, "index_base_info" + mCtx.getIndexLibId() + mCtx.getDbid());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * A failed 1329 request keeps the work as a local draft; every other code only shows a network
     * toast.
     */
    @Override
    public void onRequestFail(int code) {
        if (code == 1329) {
            back(null);
        } else {
            ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
        }
    }

    /**
     * Like onRequestFail, but the server's message is shown for every code, including 1329.
     */
    @Override
    public void onRequestErro(String message, int code) {
        if (code == 1329) {
            back(null);
        }
        ToastUtils.showToast(this, message);
    }

    /**
     * Moves to the next entry and shows it. btn_save calls this only when the current entry is not
     * the last, so cuntrPosition + 1 is in range there.
     */
    @Override
    public void updataResult() {
        if (mIndexEntryInfos.get(cuntrPosition + 1) != null) {
            setItemLayout(cuntrPosition + 1, 1, false);
            cuntrPosition++;
            initHobbyOptionPicker();
            ignoreChange = true;
        }

    }

    /**
     * State 1 goes to the entry being shown and state 2 to the one being left. Only the shown
     * entry (isSave false) gets its header rows, widgets, strip position and score colors rebuilt.
     */
    private void setItemLayout(int number, int state, boolean isSave) {
        IndexEntryInfo ctx = mIndexEntryInfos.get(number);
        ctx.setState(state);
        adapter.notifyItemChanged(number);
        if (!isSave) {
            try {
                setContentView(ctx);
                // The presenter picks the widget from the entry and calls one of the show* methods
                // here, passing the model's right, wrong and not-applicable labels.
                mSheetDetail.layoutDisplay(ctx, mCtx.getRightTxt(), mCtx.getWrongTxt(), mCtx.getUnUseTxt());
                move(adapter, mRecyclerView, number);
                // Score 999 gets the neutral black style. A non-null nonzero score gets red, and
                // zero or null gets green.
                if (ctx.getScore() != null && ctx.getScore() == 999) {
                    tvMaximumPoints.setBackgroundResource(rbPointsNot.getVisibility() == View.VISIBLE ? R.drawable.maximum_points_cricle_bg : R.drawable.maximum_points_bg);
                    tvMaximumPoints.setTextColor(ContextCompat.getColor(this, R.color.black));
                } else {
                    tvMaximumPoints.setBackgroundResource(ctx.getScore() != null && ctx.getScore() != 0 ? rbPointsNot.getVisibility() == View.VISIBLE ? R.drawable.maximum_points_no_cricle_bg : R.drawable.maximum_points_no_bg :
                            rbPointsNot.getVisibility() == View.VISIBLE ? R.drawable.maximum_points_yes_cricle_bg : R.drawable.maximum_points_yes_bg);
                    tvMaximumPoints.setTextColor(ctx.getScore() != null && ctx.getScore() != 0 ? ContextCompat.getColor(this, R.color.color_f80000) : ContextCompat.getColor(this, R.color.color_40D090));
                }
                // Sends the position under "remark_frist" so the remark tab can load this entry.
                EventManager.getInstance().notify(number, "remark_frist");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * RecyclerView 移动到当前位置，
     *
     * @param adapter       RecyclerView对应的adapter
     * @param mRecyclerView 当前的RecyclerView
     * @param n             要跳转的位置
     */
    private void move(RecyclerView.Adapter adapter, RecyclerView mRecyclerView, int n) {
        final int itemCount = adapter.getItemCount();
        if (n < 0 || n >= itemCount) {
            Toast.makeText(this, "超出范围了", Toast.LENGTH_SHORT).show();
            return;
        }
        mRecyclerView.stopScroll();//停止当前滚动
        // Scrolls so the item starts half a screen minus 100 px from the left edge; on a 1080 px
        // wide screen that offset is 440 px.
        int width = AbViewUtil.getScreenWidth(this);
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(n, width / 2 - 100);
    }

    private List<String> mList;
    SheetItemAdapter sheetItemAdapter;

    /**
     * Overloads the Activity method but sets no layout: it builds the header rows as "code#name"
     * for level 2, level 3 if present, and the entry itself.
     */
    private void setContentView(IndexEntryInfo ctx) {
        mList.clear();
        mList.add(ctx.getPrefixCode2() + "#" + ctx.getIndex2Name());
        if (ctx.getPrefixCode3() != null) {
            mList.add(ctx.getPrefixCode3() + "#" + ctx.getIndex3Name());
        }
        StringBuilder list4 = new StringBuilder();
        list4.append(ctx.getPrefixCode() + "#" + ctx.getEntryName());
        // Methods 15, 16 and 13 show no score column. Otherwise a veto entry shows "一票否决" and any
        // other shows entryScore, for example "1.1#Hand hygiene#5.0".
        if (ctx.getEvaMethod() != 15 && ctx.getEvaMethod() != 16 && ctx.getEvaMethod() != 13) {
            list4.append("#");
            if (ctx.getEntryType() == 1) {
                list4.append("一票否决");
            } else {
                list4.append(ctx.getEntryScore());
            }
        }
        mList.add(list4.toString());
        if (sheetItemAdapter == null) {
            sheetItemAdapter = new SheetItemAdapter(this, mList);
            lvDetail.setAdapter(sheetItemAdapter);
        }
        sheetItemAdapter.setList(mList);
    }

    /**
     * Request 1 turns the preview's 1-based "sub_num" into a list index. Request 257 stores the
     * sync choice and uploads the new signature under code 386.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            int num = data.getIntExtra("sub_num", 0);
            onItemNum(num - 1);
        } else if (requestCode == 257 && data != null && data.hasExtra("imgUrl") && resultCode == RESULT_OK) {
            showprocessdialog();
            String sign = data.getStringExtra("imgUrl");
            int isSynSignatureDefault = data.getIntExtra("isSynSignatureDefault", 0);
            mCtx.getIndexBaseInfo().setIsSynSignatureDefault(isSynSignatureDefault);
            if (isSynSignatureDefault == 1) {
                mCtx.getIndexBaseInfo().setUserDefaultSignature(sign);
            }
            mSheetDetail.commonUpload(this, sign, 386);
        }
    }

    /**
     * For "FKCSCHTY", reopened drafts or H5 edit, back closes without asking. A reopened draft is
     * first sent to the cache submit on a worker thread while the screen closes.
     */
    private void onback() {
        if ((mCtx != null && AbStrUtil.getNotNullStr(mCtx.getToolsCode()).equals("FKCSCHTY")) || (isDelet) || isH5Edit) {
            if (isDelet) {
                showprocessdialog();
                IndexEntryInfo info = mIndexEntryInfos.get(cuntrPosition);
                setRemarkData(info);
                setFileObjs(info, false);
                mIndexEntryInfos.set(cuntrPosition, info);
                ThreadPoolUtil.getInstant().execute(() -> mSheetDetail.submitIndexResultForCache(mCtx, 0, 1));
            }
            finish();
            return;
        }
        // Otherwise the save/don't-save prompt built in onCreate handles the exit.
        mBaseTipsDialog.show();
        mBaseTipsDialog.setContent("您有任务未做完，是否保存?");
        mBaseTipsDialog.setButton("保存");
        mBaseTipsDialog.setCancleButton("不保存");
    }

    /**
     * Synchronized because it is called both from worker threads and from the UI thread.
     */
    private synchronized void saveData() {
        try {
            // A model without a dbid is stored as a new in-progress record. Its dbid is then taken
            // from the last row that findAll returns, so the newest row is expected to come last.
            if (mCtx.getDbid() <= 0) {
                mCtx.setTaskStateName("进行中");
                mCtx.setPhone(tools.getValue("username"));
                DataBaseHelper.getDbUtilsInstance(mcontext).save(mCtx);
                List<CtxParamsModel> list = DataBaseHelper.getDbUtilsInstance(mcontext).findAll(CtxParamsModel.class);
                mCtx.setDbid(list.get(list.size() - 1).getDbid());
            } else {
                DataBaseHelper.getDbUtilsInstance(mcontext).update(mCtx);
            }
            // Every entry row is linked to the model through id equal to dbid, and its evaluations
            // are stored as a type string plus JSON.
            for (IndexEntryInfo ctxs : mIndexEntryInfos) {
                ctxs.setId(mCtx.getDbid());
                if (!ListUtils.isEmpty(ctxs.getEntryEvaluteList())) {
                    ctxs.setEvaluteType(AbStrUtil.getNotNullStr(ctxs.getEntryEvaluteList().get(0).getEvaluteType()));
                    ctxs.setEvaluteStadder(AbStrUtil.getNotNullStr(TaskUtils.gson.toJson(ctxs.getEntryEvaluteList())));
                }
            }
            List<IndexEntryInfo> list = DataBaseHelper.getDbUtilsInstance(mcontext).findAll(Selector.from(IndexEntryInfo.class).where("id", "=", mCtx.getDbid()));
            // Reopened drafts update their rows, or insert them when none exist. New ones delete
            // any rows with that id and insert the full list again.
            if (isDelet) {
                if (!ListUtils.isEmpty(list)) {
                    DataBaseHelper.getDbUtilsInstance(mcontext).updateAll(mIndexEntryInfos);
                } else {
                    DataBaseHelper.getDbUtilsInstance(mcontext).saveAll(mIndexEntryInfos);
                }
            } else {
                if (!ListUtils.isEmpty(list)) {
                    DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(list);
                }
                DataBaseHelper.getDbUtilsInstance(mcontext).saveAll(mIndexEntryInfos);
            }
            // These two keys are the same ones the draft clean-up paths remove.
            SharedPreferencesUtil.saveString(this, "index_entry_info_som" + mCtx.getIndexLibId() + mCtx.getDbid(), TaskUtils.gson.toJson(mCtx.getCtxStartInputOptionList()));
            SharedPreferencesUtil.saveString(this, "index_base_info" + mCtx.getIndexLibId() + mCtx.getDbid(), TaskUtils.gson.toJson(mCtx.getIndexBaseInfo()));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirms the final submit. The warning says how unselected entries will be scored: 0 points
     * or "not met" when isFull is 0, otherwise full marks or "met". The choice depends on whether
     * the first entry uses method 15 or 16.
     */
    @Override
    public void onClick1() {
        Map<String, String> sign = AbViewUtil.getMapSign();
        sign.put("Um_Key_ToolsName", mCtx.getToolsCode());
        sign.put("Um_Key_SourcePage", "详版");
        MobclickAgent.onEvent(this, "Um_Event_ToolsSubmit", sign);
        showFirstDialog(this, "温馨提示", "结束督查后未选择的条目为" + (mCtx.getIsFull() != null && mCtx.getIsFull() == 0 ? mIndexEntryInfos.get(0).getEvaMethod() != 16 && mIndexEntryInfos.get(0).getEvaMethod() != 15 ? "0分" : "不达标" :
                mIndexEntryInfos.get(0).getEvaMethod() != 16 && mIndexEntryInfos.get(0).getEvaMethod() != 15 ? "满分" : "达标") + "。请确认是否提交 ？",
                "取消", "确认", new FristDialog.ButtomClick() {
                    @Override
                    public void onLeftLienster() {
                        fristDialog.dismiss();
                    }

                    @Override
                    public void onRightLienster() {
                        Map<String, String> sign = AbViewUtil.getMapSign();
                        sign.put("Um_Key_ToolsName", mCtx.getToolsCode());
                        sign.put("Um_Key_SourcePage", "详版");
                        MobclickAgent.onEvent(SheetDetailActivity.this, "Um_Event_ToolsConfirmSubmit", sign);
                        IndexEntryInfo cts = mIndexEntryInfos.get(cuntrPosition);
                        setRemarkData(cts);
                        setFileObjs(cts, false);
                        mIndexEntryInfos.set(cuntrPosition, cts);
                        fristDialog.dismiss();
                        showprocessdialog();
                        // A direct submit needs isSubmit to pass, is_next to be false and isSkip
                        // to be 0. Otherwise the sheet is saved locally and SheetPrepairActivity
                        // gets the model to finish the start details.
                        if (AbStrUtil.isEmpty(isSubmit(mCtx)) && !isNext && mCtx.getIsSkip() == 0) {
                            // A new sheet's local draft is removed before the (1, 0) submit; a
                            // reopened draft is left in place here.
                            if (!isDelet) {
                                try {
                                    DataBaseHelper.getDbUtilsInstance(mcontext).delete(mCtx);
                                    List<IndexEntryInfo> list = DataBaseHelper.getDbUtilsInstance(mcontext).findAll(Selector.from(IndexEntryInfo.class).where("id", "=", mCtx.getDbid()));
                                    if (!ListUtils.isEmpty(list)) {
                                        DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(list);
                                    }
                                    SharedPreferencesUtil.cleanData(mcontext, "index_entry_info_som" + mCtx.getIndexLibId());
                                    SharedPreferencesUtil.cleanData(mcontext, "index_entry_info_som" + mCtx.getIndexLibId() + mCtx.getDbid());
                                    SharedPreferencesUtil.cleanData(mcontext, "index_base_info" + mCtx.getIndexLibId() + mCtx.getDbid());
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            }
                            ThreadPoolUtil.getInstant().execute(() -> mSheetDetail.submitIndexResultForCache(mCtx, 1, 0));
                        } else {
                            saveData();
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("indexEntrys", mCtx);
                            bundle.putBoolean("is_delet", isDelet);
                            bundle.putBoolean("isDepart", isDepart);
                            bundle.putBoolean("is_next", isNext);
                            bundle.putInt("sumPosition", sumPosition);
                            intent.setClass(SheetDetailActivity.this, SheetPrepairActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }

    /**
     * Temporary save: refused for "FKCSCHTY". Otherwise it writes the current entry back and sends
     * the model to the cache submit with (0, 1) on a worker thread.
     */
    @Override
    public void onClick2() {
        if (mCtx.getToolsCode().equals("FKCSCHTY")) {
            ToastUtils.showToast(this, "您当前使用的是体验查核表，无法使用暂存功能");
            return;
        }
        IndexEntryInfo info = mIndexEntryInfos.get(cuntrPosition);
        setRemarkData(info);
        setFileObjs(info, false);
        mIndexEntryInfos.set(cuntrPosition, info);
        showprocessdialog();
        ThreadPoolUtil.getInstant().execute(() -> mSheetDetail.submitIndexResultForCache(mCtx, 0, 1));
    }


    @Override
    public void AddImgFiles(List<LocalMedia> file) {

    }

    @Override
    public void AddRecordFile(String file, double length) {

    }

    @Override
    public void showEntryinfoHisList() {

    }

    /**
     * Works out which option the grid highlights first from the stored score.
     */
    private int getMorenSelectorPosition(int isOptionLayout, float score, int evaMethod, int entryType) {
        // Two options: a veto entry picks 1 for any nonzero score. Methods 15 and 16 pick 1 when
        // the score is above 0. Other methods pick 1 when it is not above 0, which also covers
        // NaN.
        if (isOptionLayout == 2) {//一票,两项
            if (entryType == 1) {
                if (score != 0) return 1;
            } else {
                if (evaMethod == 15 || evaMethod == 16) {
                    if (score > 0) return 1;
                } else {
                    if (!(score > 0)) return 1;
                }
            }
            return 0;
        } else {
            // Three options: a score above 1 is used as the index, so 2 gives 2. For other
            // methods, a score in (0, 1] gives 1 and anything lower gives 0; methods 15 and 16
            // reverse those two.
            if (isOptionLayout == 3) {
                if (evaMethod != 15 && evaMethod != 16) {
                    if (score > 0) {
                        if (score > 1) {
                            return (int) score;
                        }
                        return 1;
                    }
                    return 0;
                } else {
                    if (score > 0) {
                        if (score > 1) {
                            return (int) score;
                        }
                        return 0;
                    }
                    return 1;
                }
            } else {
                // Any other layout maps 5 to 0, 3 to 1 and 1 to 2, and sends every other score,
                // including 0, to 3.
                if (score == 5.0f) {
                    return 0;
                } else if (score == 3.0f) {
                    return 1;
                } else if (score == 1f) {
                    return 2;
                } else {
                    return 3;
                }
            }
        }
    }

}
