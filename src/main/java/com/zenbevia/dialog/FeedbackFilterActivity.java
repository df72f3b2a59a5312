/*
 * A filter screen that edits a ComonFilterVo handed in under the "data" extra and hands the edited
 * copy back to the caller. setViews reads the object, shows or hides each filter section from its
 * flags, restores earlier choices into grids, buttons and dialogs, and wires every control to
 * write straight into the same object. Pickers for units, question categories and tools run as
 * child activities or dialogs and report back through onActivityResult or dialog callbacks. Server
 * replies for tool and category lists arrive through the RequestInterface callbacks. Confirm
 * copies the free-text fields in and returns the object with result code -1; reset clears it in
 * place.
 */
package com.zenbevia.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbevia.acaide.hospital.BaseDataListDialog;
import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.adapter.FilterAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DateUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.TimeUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.BaseDataVo;
import com.zenbevia.vo.BundleParData;
import com.zenbevia.vo.CityData;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.ReformVo;
import com.zenbevia.vo.SupervisionBean;
import com.zenbevia.work.checklist.dialog.CheckListDialog;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.model.ToolBean;
import com.zenbevia.work.report.view.SelectToolActivity;
import com.zenbevia.work.report.view.SelectedMvvmActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.json.JSONObject;

/**
 * All handlers share one mutable filterVo. The grids, dialogs and result callbacks each change a
 * few of its fields, and nothing is copied until confirm, so any change a control makes is already
 * part of the result.
 */
public class FeedbackFilterActivity extends BaseFragmentActivity implements View.OnClickListener, RequestInterface {

    /**
     * Request code for SelectToolActivity, matched again in onActivityResult.
     */
    private static final int SUPERVISORY_TOOLS = 19;

    TextView startTime;
    TextView endTime;
    TextView resetBtn;
    TextView comfirmBtn;
    GridView improveStateGv;
    Button deapartTxt;

    EditText tvCnname;
    TextView tvCntitle;
    Button problemTypeTv;
    LinearLayout problemTypeLl;
    LinearLayout check_type_lay;

    /**
     * Same pattern as the "yyyy-MM-dd" strings passed to TimeUtil in the date picker, so the
     * stored and displayed dates can be compared.
     */
    SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
    String[] screening = {"全部", "自己督查记录",
            "负责单元记录"};
    /**
     * Default entries for the state grid and status dialog; setViews may replace them with
     * filterVo.getStatus2() or with the supervision-result set before any list is built from them.
     */
    String[] status = {"全部", "未上传", "待上传", "上传失败", "已上传",};
    String[] taskState = {"全部", "进行中", "已完成"};
    String[] times = {"本月", "本季", "今年"};
    String[] repors = {"手卫生监测报告", "质量督查报告", "改进报告"};

    /**
     * Check-type grid entries. A grid position is stored as position times ten, so these must keep
     * the order of the check-type values the caller expects; the shorter checkTypes2 is used when
     * filterVo.isWs() is true.
     */
    String[] checkTypes = {"全部", "抽查", "自查", "暗访"};
    String[] checkTypes2 = {"全部", "抽查", "自查",};
    List<String> checkList;

    DatePickPop datePicDialog;
    ComonFilterVo filterVo;
    List<String> statusList;
    List<String> taskStateList;
    List<String> timeList;
    List<String> reportList;
    List<String> scessList;
    FilterAdapter adapter1;
    FilterAdapter adapter2;
    FilterAdapter adapter4;
    FilterAdapter adapter5;
    FilterAdapter adapter3;

    LinearLayout screen_type_lay;
    GridView screenGv;
    LinearLayout attachmentLay;
    CheckBox attachmentCb;
    EditText etStartScore;
    EditText etEndScore;
    GridView timeFilterGv;
    Button superviseTxt;
    Button supstateTxt;
    LinearLayout supstatelay;
    GridView checktypeGv;
    TextView improveTxt;
    GridView taskStateGv;
    /**
     * selList holds the chosen ReformVo rows and reformList all rows shown in the status dialog;
     * selList may become the very list stored in filterVo, so adding to it changes the filter
     * directly.
     */
    List<ReformVo> selList = new ArrayList<>();
    List<ReformVo> reformList = new ArrayList<>();
    /**
     * supList and supreformList play the same roles for the tool checklist dialog, which exists
     * only when filterVo.isWhS() is true.
     */
    List<SupervisionBean> supList = new ArrayList<>();
    List<SupervisionBean> supreformList = new ArrayList<>();
    /**
     * Built in setViews only on the non-WhS path, while dialog1 is built only on the WhS path, so
     * exactly one of the two is non-null.
     */
    BaseCheckBoxListDialog dialog;
    ToolsTypeDialog toolsTypeDialog;
    CheckListDialog dialog1;
    Button tooltypeTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setViews looks up views from the layout, so the content view must be set first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.supervisor_filer_layout);
        setViews();
    }

    @Override
    public void onClick(View v) {
        // Each case handles one clickable view; only the confirm case ends the activity.
        switch (v.getId()) {
            case R.id.tooltype_txt:
                // Three ways to pick a tool. ShowTools2 opens a separate selection screen and
                // sends the earlier ToolBean list as "selList" so it starts preselected; WhS uses
                // the checklist dialog built in setViews; the rest use the single-choice
                // ToolsTypeDialog.
                if (filterVo.isShowTools2()) {
                    Intent intent = new Intent(this, SelectToolActivity.class);
                    intent.putExtra("checkType", 1);
                    Bundle b = new Bundle();
                    if (!ListUtils.isEmpty(filterVo.getIndexLibId())) {
                        b.putSerializable("selList", (Serializable) filterVo.getIndexLibId());
                    }
                    intent.putExtras(b);
                    startActivityForResult(intent, SUPERVISORY_TOOLS);

                } else if (filterVo.isWhS()) {
                    // dialog1 is non-null here because setViews builds it whenever isWhS() is
                    // true.
                    try {
                        dialog1.show();
                        dialog1.setMuti(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // For this tool id the list comes from the server once and is then cached in
                    // the field baseDataVos; the reply arrives in onRequestSucesss, which opens
                    // the same dialog. Any other id gets the three fixed entries with ids 1 to 3
                    // built below.
                    if (filterVo.getToolsId() == 400520) {
                        if (ListUtils.isEmpty(baseDataVos)) {
                            HospitalServer.getComIndexList(filterVo.getToolsId(), this);
                        } else {
                            showTools(baseDataVos);
                        }

                    } else {
                        List<BaseDataVo> child = new ArrayList<BaseDataVo>();
                        for (int i = 0; i < 3; i++) {
                            BaseDataVo vo = new BaseDataVo();
                            switch (i) {
                                case 0:
                                    vo.setId(1);
                                    vo.setName("手卫生依从性观察-WHO通用");
                                    break;
                                case 1:
                                    vo.setId(2);
                                    vo.setName("手卫生依从性观察-供应室");
                                    break;
                                case 2:
                                    vo.setId(3);
                                    vo.setName("手卫生依从性观察-实验室");
                                    break;
                            }
                            child.add(vo);
                        }
                        showTools(child);
                    }
                }

                break;
            case R.id.problem_type_tv:
                // Category list already loaded: open the picker with it and the current selection.
                // Otherwise show progress and request it; onRequestSucesss stores the list and
                // opens the picker, and every reply callback dismisses the progress.
                if (jobListVos.size() > 0) {
                    showQuestionTypePop(sJobListVos, jobListVos);
                } else {
                    showprocessdialog();
                    if (filterVo.isXH()) {
                        HospitalServer.getQuestionTypeXHData(0, this);
                    } else {
                        HospitalServer.getQuestionTypeData(this);
                    }
                }
                break;
            case R.id.comfirmBtn:
                // Empty text fields are skipped instead of cleared. After a quick range is chosen
                // in the time grid, initTime writes the range into filterVo while the text fields
                // stay empty, so skipping them keeps that range in the result.
                if (!AbStrUtil.isEmpty(startTime.getText().toString())) {
                    filterVo.setStartTime(startTime.getText().toString());
                    filterVo.setBeginTimeStr(startTime.getText().toString());
                }
                if (!AbStrUtil.isEmpty(endTime.getText().toString())) {
                    filterVo.setEndTime(endTime.getText().toString());
                    filterVo.setEndTimeStr(endTime.getText().toString());
                }

                // Attachment filter is 1 when ticked and null otherwise, matching how setViews
                // reads it back.
                filterVo.setHasAttach(attachmentCb.isChecked() ? 1 : null);
                filterVo.setMinScore(etStartScore.getText().toString());
                filterVo.setMaxScore(etEndScore.getText().toString());
                filterVo.setCnName(tvCnname.getText().toString().trim());

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", filterVo);
                intent.putExtras(bundle);
                // -1 is Activity.RESULT_OK, so the caller receives the edited filter in the "data"
                // extra.
                setResult(-1, intent);
                finish();
                break;
            case R.id.resetBtn:
                // Reset puts every grid back on its first entry, except the time grid which goes
                // to -1 (no quick range), and clears the stored selections. sJobListVos is emptied
                // in place, so the same list object stays in filterVo.
                adapter1.setCheckPos(0);
                adapter4.setCheckPos(0);
                adapter5.setCheckPos(0);
                attachmentCb.setChecked(false);
                adapter2.setCheckPos(-1);
                filterVo.setPos2(-1);

                tooltypeTxt.setText("");
                filterVo.setProblemState(null);
                filterVo.setShowDataType(null);
                filterVo.setTaskTypeId("");
                filterVo.setTaskTypeName("");
                filterVo.setPos1(null);
                adapter3.setCheckPos(0);
                deapartTxt.setText("");
                supstateTxt.setText("");
                tvCnname.setText("");
                problemTypeTv.setText("");
                filterVo.setDepartIds("");
                filterVo.setDepartNames("");
                filterVo.setMinScore(null);
                filterVo.setMaxScore(null);
                filterVo.setAreaIds("");
                // Listener is set again so the unit button stays clickable after reset.
                deapartTxt.setOnClickListener(this);
                filterVo.setCheckType(0);
                filterVo.setHasAttach(null);
                filterVo.setIndexLibIdStr(null);
                filterVo.setAnswerType(null);
                filterVo.setAnswerSubType(null);
                filterVo.setCnName("");
                if (filterVo.getMaps() != null) {
                    filterVo.getMaps().clear();
                }
                if (sJobListVos != null) {
                    sJobListVos.clear();
                }
                filterVo.setAnswerTypeList(sJobListVos);
                selList.clear();
                supList.clear();
                filterVo.setSuperSubStatesResult("");
                filterVo.setSuperSubStatesDd("");
                filterVo.setSuperSubStatesName("");
                superviseTxt.setText("");
                filterVo.setCheckList(supList);
                filterVo.setReformVoList(selList);
                filterVo.setIndexLibIdStr(null);
                filterVo.setIndexLibList(null);
                filterVo.setIndexLibId(null);
                // Checked flags live on the dialog rows themselves, so they must be cleared too,
                // otherwise reopening a dialog would show stale ticks while the selection lists
                // are empty.
                for (ReformVo hospDataVo : reformList) {
                    hospDataVo.setChecked(false);
                }
                for (SupervisionBean bean : supreformList) {
                    bean.setChecked(false);
                }

                // resetTime decides whether times become empty or a default range, based on the
                // search tag the status dialog may have set.
                resetTime();
                break;
            case R.id.start_time:
                // Picking a date by hand ends any quick range; the picker callback also sets the
                // time grid and pos2 to -1 once a date is accepted.
                timeFilterGv.setSelection(-1);
                showDatePicDialog(startTime);
                break;
            case R.id.end_time:
                timeFilterGv.setSelection(-1);
                showDatePicDialog(endTime);
                break;
            case R.id.deapartTxt:
                // Opens the unit picker with the current selection map; the reply comes back under
                // 0x110 and is turned into ids and names by onMutiChooseUnit.
                Intent intent2 = new Intent(this, SelectedMvvmActivity.class);
                intent2.putExtra("zcType", 1);
                intent2.putExtra("selectType", 0);
                intent2.putExtra("screen", 1);
                Bundle bundle2 = new Bundle();
                BundleParData parData = new BundleParData();
                parData.setMaps(filterVo.getMaps());
                bundle2.putSerializable("data", parData);
                intent2.putExtras(bundle2);
                startActivityForResult(intent2, 0x110);
                break;
            case R.id.supstate_txt:
                statusDialog.show();
                break;
            case R.id.supervise_txt:
                // On the WhS path dialog was never built, so show() throws and the catch swallows
                // it.
                try {
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setMuti(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Fills filterVo with the first and last day of the current month in both the start/end and
     * begin/end string pairs while leaving both text fields empty, the same way a quick range is
     * stored.
     */
    void setDateCurMonth() {
        //筛选时间设为本月第一天和最后一天
        Date nowTime = Calendar.getInstance().getTime();
        startTime.setText("");
        filterVo.setStartTime(dateFormater.format(DateUtil.getFirstDayOfMonth(nowTime)));

        endTime.setText("");
        filterVo.setEndTime(dateFormater.format(DateUtil.getLastDayOfMonth(nowTime)));
        filterVo.setBeginTimeStr(dateFormater.format(DateUtil.getFirstDayOfMonth(nowTime)));
        filterVo.setEndTimeStr(dateFormater.format(DateUtil.getLastDayOfMonth(nowTime)));
    }

    /**
     * Single-choice dialog over the status entries; built in setViews and shown from the state
     * button.
     */
    private BaseDataListDialog statusDialog;

    /**
     * Stores the joined department ids and names and refreshes the unit button from the size of
     * the selection map rather than from the strings passed in.
     */
    public void setDeparts(String name, String ids) {
        filterVo.setDepartIds(ids);
        filterVo.setDepartNames(name);
        setDepartText(AbStrUtil.getMapSize(filterVo.getMaps()));

    }

    public void setAreas(String ids) {
        filterVo.setAreaIds(ids);

    }

    private void setViews() {
        // The launching intent must carry a ComonFilterVo under "data"; every other step reads or
        // writes it.
        filterVo = (ComonFilterVo) this.getIntent().getExtras().getSerializable("data");
        if (filterVo.getStatus2() != null) {
            status = filterVo.getStatus2();
        }
        // Keeps the earlier category selection so the picker opens with it ticked and confirm
        // returns it unchanged.
        if (filterVo.getAnswerTypeList() != null) {
            sJobListVos = filterVo.getAnswerTypeList();
        }
        ScrollView scrollView = (ScrollView) findView(R.id.filer_scroll);
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        deapartTxt = (Button) findView(R.id.deapartTxt);
        problemTypeTv = (Button) findView(R.id.problem_type_tv);
        tooltypeTxt = (Button) findView(R.id.tooltype_txt);
        check_type_lay = (LinearLayout) findView(R.id.check_type_lay);
        screen_type_lay = (LinearLayout) findView(R.id.screen_type_lay);

        tooltypeTxt.setOnClickListener(this);

        problemTypeLl = (LinearLayout) findView(R.id.problem_type_ll);
        attachmentLay = (LinearLayout) findView(R.id.attachment_lay);


        tvCnname = (EditText) findView(R.id.tv_cnname);
        etStartScore = (EditText) findView(R.id.et_start_score);
        etEndScore = (EditText) findView(R.id.et_end_score);
        tvCnname.setText(filterVo.getCnName());
        checktypeGv = (GridView) findView(R.id.checktype_gv);
        improveTxt = (TextView) findView(R.id.improve_txt);
        if (!AbStrUtil.isEmpty(filterVo.getStatusTxt())) {
            improveTxt.setText(filterVo.getStatusTxt());
        }
        CommonTopView view = (CommonTopView) findView(R.id.commontopview);
        view.init(this);
        supstateTxt = (Button) findView(R.id.supstate_txt);
        superviseTxt = (Button) findView(R.id.supervise_txt);
        deapartTxt.setOnClickListener(this);
        supstatelay = (LinearLayout) findView(R.id.supstatelay);
        supstateTxt.setOnClickListener(this);
        superviseTxt.setOnClickListener(this);
        problemTypeTv.setOnClickListener(this);

        findView(R.id.tools_lay).setVisibility(filterVo.isShowTools() ? View.VISIBLE : View.GONE);

        // Supervise section needs all four conditions; a null tools code is turned into a non-null
        // string first so the comparison cannot fail on it.
        findView(R.id.superviselay).setVisibility(filterVo.isWs() && !filterVo.isOwrnTime() && !filterVo.isXhrecord() && AbStrUtil.getNotNullStr(filterVo.getToolsCode()).equals("WS") ? View.VISIBLE : View.GONE);
        if (!filterVo.isXhrecord()) {
            // For supervision-record filters this section is forced visible further down, so the
            // WS/WhS rule only applies to other filters.
            findView(R.id.upload_state_lay).setVisibility(filterVo.isWs() || filterVo.isWhS() ? View.GONE : View.VISIBLE);
        }
        supstatelay.setVisibility(filterVo.isStudus() ? View.VISIBLE : View.GONE);
        problemTypeLl.setVisibility(filterVo.isWs() ? View.VISIBLE : View.GONE);
        attachmentLay.setVisibility(filterVo.isWhS() ? View.VISIBLE : View.GONE);
        check_type_lay.setVisibility(filterVo.isType() ? View.GONE : View.VISIBLE);
        screen_type_lay.setVisibility((filterVo.isIsshowData() || filterVo.isWhhoh() || filterVo.isWhS()) ? View.VISIBLE : View.GONE);
        resetBtn = (TextView) findView(R.id.resetBtn);
        resetBtn.setOnClickListener(this);
        comfirmBtn = (TextView) findView(R.id.comfirmBtn);
        comfirmBtn.setOnClickListener(this);
        tvCntitle = (TextView) findView(R.id.tv_cntitle);
        startTime = (TextView) findView(R.id.start_time);
        endTime = (TextView) findView(R.id.end_time);
        startTime.setOnClickListener(this);
        // WhS filters keep their dates in the begin/end string pair, others in start/end, so each
        // mode restores its own pair.
        startTime.setText(AbStrUtil.getNotNullStr(filterVo.isWhS() ? filterVo.getBeginTimeStr() : filterVo.getStartTime()));
        endTime.setOnClickListener(this);
        endTime.setText(AbStrUtil.getNotNullStr(filterVo.isWhS() ? filterVo.getEndTimeStr() : filterVo.getEndTime()));
        improveStateGv = (GridView) findView(R.id.improveStateGv);
        screenGv = (GridView) findView(R.id.screen_gv);
        taskStateGv = (GridView) findView(R.id.task_state_gv);
        attachmentCb = (CheckBox) findView(R.id.attachment_cb);

        taskStateGv.setOnItemClickListener((parent, view1, position, id) -> {
            adapter4.setCheckPos(position);
            filterVo.setPos1(position);
        });

        // The first entry means no restriction and is stored as null; other positions are stored
        // as is and restored by index.
        screenGv.setOnItemClickListener((parent, view1, position, id) -> {
            adapter5.setCheckPos(position);
            filterVo.setShowDataType(position == 0 ? null : position);
        });
        attachmentCb.setChecked((filterVo.getHasAttach() != null && filterVo.getHasAttach() == 1) ? true : false);
        etStartScore.setText(AbStrUtil.getNotNullStr(filterVo.getMinScore()));
        etEndScore.setText(AbStrUtil.getNotNullStr(filterVo.getMaxScore()));
        // Supervision-record filters also store the label and a pair of codes per label; any other
        // label, including the first entry, stores null codes. The grid position always goes into
        // pos1, which the task grid and status dialog share.
        improveStateGv.setOnItemClickListener((parent, view12, position, id) -> {
            adapter1.setCheckPos(position);
            if (filterVo.isXhrecord()) {
                filterVo.setSuperSubStatesName(statusList.get(position));
                switch (statusList.get(position)) {
                    case "部分达标":
                        filterVo.setSuperSubStatesResult("612,622");
                        break;
                    case "未整改":
                        filterVo.setSuperSubStatesResult("614,624");
                        break;
                    case "完全不达标":
                        filterVo.setSuperSubStatesResult("613,623");
                        break;
                    case "完全达标":
                        filterVo.setSuperSubStatesResult("611,621");
                        break;
                    default:
                        filterVo.setSuperSubStatesResult(null);
                }
            }
            filterVo.setPos1(position);
        });
        checktypeGv.setOnItemClickListener((parent, view13, position, id) -> {
            adapter3.setCheckPos(position);
            // Position times ten, read back below by dividing by ten; position 2 is stored as 20
            // and restored as 2.
            filterVo.setCheckType(position * 10);
        });


        // Replaces the status entries before the status list, adapter and dialog are built from
        // them, so all three see the same set.
        if (filterVo.isXhrecord()) {
            status = new String[]{"全部", "完全达标", "部分达标", "完全不达标", "未整改",};
            improveTxt.setText("督导结果");
            findView(R.id.upload_state_lay).setVisibility(View.VISIBLE);
        }

        // A local list, separate from the field of the same name that caches server tools; the
        // status dialog below keeps using this one.
        List<BaseDataVo> baseDataVos = new ArrayList<>();
        int i = 0;
        for (String s : status) {
            i += 1;
            BaseDataVo baseDataVo = new BaseDataVo();
            baseDataVo.setName(s);
            baseDataVo.setId(i);
            baseDataVos.add(baseDataVo);
        }
        // Must run before the dialogs are built because they take reformList and supreformList,
        // and it restores checked flags and the tool label they display.
        setReformAndSelList();
        if (!AbStrUtil.getNotNullStr(filterVo.getToolsCode()).equals("WS")) {//不是网上督导
            tvCnname.setHint("输入督查人姓名");
            tvCntitle.setText("按督查人");
        }
        if (filterVo.isWhS()) {
            // Multi-select tool checklist. Each tap adds or removes the row from supList according
            // to its state before the tap, then flips the flag, so the list and the ticks stay in
            // step.
            dialog1 = new CheckListDialog(mcontext, "选择工具", supreformList, new BaseLeftListDialog.ListDialogInter() {

                @Override
                public void onItemClick(int position) {
                    if (!supreformList.get(position).isChecked()) {
                        supList.add(supreformList.get(position));
                    } else {
                        supList.remove(supreformList.get(position));
                    }
                    supreformList.get(position).setChecked(!supreformList.get(position).isChecked());

                }

                @Override
                public void onComfirm() {
                    dialog1.dismiss();
                    // Joins the index library ids with commas and drops the last comma; ids 5 and
                    // 8 give "5,8,", trimmed to "5,8". An empty selection stores null instead of
                    // an empty list.
                    String indexIds = "";
                    for (SupervisionBean bean : supList) {
                        indexIds += bean.getIndexLibId() + ",";
                    }
                    if (!AbStrUtil.isEmpty(indexIds)) {
                        indexIds = indexIds.substring(0, indexIds.length() - 1);
                    }
                    int size = supList != null ? supList.size() : 0;
                    tooltypeTxt.setText(size == 0 ? "请选择工具" : "已选择" + size + "个工具");
                    filterVo.setIndexLibIdStr(indexIds);
                    filterVo.setCheckList(supList.size() == 0 ? null : supList);

                }

                @Override
                public void onReleset() {
                    supList.clear();
                    filterVo.setIndexLibIdStr(null);
                    tooltypeTxt.setText("");
                    filterVo.setCheckList(null);
                    for (SupervisionBean hospDataVo : supreformList) {
                        hospDataVo.setChecked(false);
                    }

                }

                @Override
                public void onAllBoolean(boolean ischeck) {

                }

            });
            dialog1.setRelesetTuti(true);
        } else {
            // Multi-select supervision-state dialog, kept in step with selList the same way as the
            // tool checklist.
            dialog = new BaseCheckBoxListDialog(mcontext, "选择督导状态", reformList, new BaseLeftListDialog.ListDialogInter() {

                @Override
                public void onItemClick(int position) {
                    if (!reformList.get(position).isChecked()) {
                        selList.add(reformList.get(position));
                    } else {
                        selList.remove(reformList.get(position));
                    }
                    reformList.get(position).setChecked(!reformList.get(position).isChecked());

                }

                @Override
                public void onComfirm() {
                    dialog.dismiss();
                    // User names and display names are joined in parallel; each row appends to
                    // both, so checking the name string alone is enough before trimming both
                    // trailing commas.
                    String userids = "";
                    String name = "";
                    if (!ListUtils.isEmpty(selList)) {
                        for (ReformVo vo : selList) {
                            userids += vo.getUserName() + ",";
                            name += vo.getCnName() + ",";
                        }
                        if (!AbStrUtil.isEmpty(name)) {
                            userids = userids.substring(0, userids.length() - 1);
                            name = name.substring(0, name.length() - 1);
                        }
                    }

                    superviseTxt.setText(!ListUtils.isEmpty(selList) ? "已选择" + selList.size() + "个状态" : "");
                    filterVo.setSuperSubStatesDd(userids);
                    filterVo.setSuperSubStatesName(name);
                    filterVo.setReformVoList(selList);
                }

                @Override
                public void onReleset() {
                    selList.clear();
                    filterVo.setSuperSubStatesDd("");
                    filterVo.setSuperSubStatesName("");
                    superviseTxt.setText("");
                    filterVo.setReformVoList(selList);

                    for (ReformVo hospDataVo : reformList) {
                        hospDataVo.setChecked(false);
                    }

                }

                @Override
                public void onAllBoolean(boolean ischeck) {

                }


            });
            dialog.setRelesetTuti(true);
        }


        // Rows 1 and 2 do not select a state: they clear pos1 and set a search tag instead. Row 0
        // clears both. From row 3 on pos1 is the row minus 2, so row 4 stores 2 and no tag.
        statusDialog = new BaseDataListDialog(mcontext, "选择改进状态", baseDataVos, new BaseLeftListDialog.ListDialogInter() {


            @Override
            public void onItemClick(int position) {
                if (position == 1) {
                    filterVo.setPos1(null);
                    filterVo.setSearchTag("INFEC_DATA");
                } else if (position == 2) {
                    filterVo.setPos1(null);
                    filterVo.setSearchTag("DEPT_DATA");
                } else {
                    filterVo.setPos1(position == 0 ? null : position - 2);
                    filterVo.setSearchTag(null);
                }
                supstateTxt.setText(baseDataVos.get(position).getName());
                statusDialog.dismiss();

            }

            @Override
            public void onComfirm() {
            }

            @Override
            public void onReleset() {
            }

            @Override
            public void onAllBoolean(boolean ischeck) {
            }
        });

        timeFilterGv = (GridView) findView(R.id.timeFilterGv);
        // A quick range replaces any typed dates: both fields are emptied and initTime writes the
        // range into filterVo only.
        timeFilterGv.setOnItemClickListener((parent, view14, position, id) -> {
            startTime.setText("");
            endTime.setText("");
            initTime(position);

        });
        // Lists are built from the arrays after every override above, so the grids show the final
        // entries.
        statusList = new ArrayList<>(Arrays.asList(status));
        taskStateList = new ArrayList<>(Arrays.asList(taskState));
        timeList = new ArrayList<>(Arrays.asList(times));
        reportList = new ArrayList<>(Arrays.asList(repors));
        scessList = new ArrayList<>(Arrays.asList(screening));
        if (filterVo.isWs()) {
            checkList = new ArrayList<>(Arrays.asList(checkTypes2));
        } else {
            checkList = new ArrayList<>(Arrays.asList(checkTypes));
        }
        adapter1 = new FilterAdapter(mcontext, statusList);
        adapter4 = new FilterAdapter(mcontext, taskStateList);
        adapter5 = new FilterAdapter(mcontext, scessList);
        adapter2 = new FilterAdapter(mcontext, timeList);
        // Restores the earlier quick range; -1 leaves the time grid with no selection.
        adapter2.setCheckPos(filterVo.getPos2());

        adapter3 = new FilterAdapter(mcontext, checkList);
        // A stored check type of 0 (the first entry) is not pushed to the adapter, leaving its
        // default selection.
        if (filterVo.getCheckType() / 10 > 0) {
            adapter3.setCheckPos(filterVo.getCheckType() / 10);
        }

        screenGv.setAdapter(adapter5);
        improveStateGv.setAdapter(adapter1);
        timeFilterGv.setAdapter(adapter2);
        taskStateGv.setAdapter(adapter4);

        checktypeGv.setAdapter(adapter3);
        // Grids with fewer than four entries get one column per entry, so the three-entry time
        // list and checkTypes2 each fill one row of three.
        if (!ListUtils.isEmpty(checkList) && checkList.size() < 4) {
            checktypeGv.setNumColumns(checkList.size());
        }
        if (!ListUtils.isEmpty(timeList) && timeList.size() < 4) {
            timeFilterGv.setNumColumns(timeList.size());
        }

        // The status dialog stores its row minus 2 in pos1, so the label is that row again.
        if (filterVo.getPos1() != null && filterVo.getPos1() + 2 < baseDataVos.size()) {
            supstateTxt.setText(baseDataVos.get(filterVo.getPos1() + 2).getName());
        }

        if (!ListUtils.isEmpty(selList)) {
            ReformVo vo = new ReformVo();
            vo.setCnName("待上传");

            int size = selList.size();
            superviseTxt.setText("已选择" + size + "个状态");
        }


        // pos1 is shared, so both the state grid and the task grid are restored from it.
        if (filterVo.getPos1() != null) {
            adapter1.setCheckPos(filterVo.getPos1());
            adapter4.setCheckPos(filterVo.getPos1());
        }
        if (filterVo.getShowDataType() != null) {
            adapter5.setCheckPos(filterVo.getShowDataType());
        }

        problemTypeTv.setText(!ListUtils.isEmpty(filterVo.getAnswerTypeList()) ? "已选择" + filterVo.getAnswerTypeList().size() + "个类别" : "");

        setDepartText(AbStrUtil.getMapSize(filterVo.getMaps()));

        // Tool label: the ShowTools2 mode counts the stored tool ids, WhS already set its label in
        // setReformAndSelList and is left alone, and the rest show the stored tool name.
        if (filterVo.isShowTools2()) {
            if (!ListUtils.isEmpty(filterVo.getIndexLibList())) {
                tooltypeTxt.setText("已选择" + filterVo.getIndexLibList().size() + "个督查工具");
            } else {
                tooltypeTxt.setText("");
            }
        } else {
            if (!filterVo.isWhS()) {
                tooltypeTxt.setText(AbStrUtil.getNotNullStr(filterVo.getTaskTypeName()));
            }

        }


    }

    /**
     * Writes the chosen range into both date pairs of filterVo and marks the grid; position 0 is
     * the current month, 1 the current quarter, 2 the current year. Any other position only
     * updates the grid mark and pos2.
     */
    private void initTime(int pos) {
        Date nowTime = Calendar.getInstance().getTime();
        adapter2.setCheckPos(pos);
        filterVo.setPos2(pos);
        String beginTime;
        String endTime;
        switch (pos) {
            case 0://本月
                filterVo.setStartTime(dateFormater.format(DateUtil.getFirstDayOfMonth(nowTime)));
                filterVo.setEndTime(dateFormater.format(DateUtil.getLastDayOfMonth(nowTime)));
                filterVo.setBeginTimeStr(dateFormater.format(DateUtil.getFirstDayOfMonth(nowTime)));
                filterVo.setEndTimeStr(dateFormater.format(DateUtil.getLastDayOfMonth(nowTime)));

                break;
            case 1://本季
                beginTime = "";
                endTime = "";
                beginTime += dateFormater.format(DateUtil.getFirstDayOfQuarter(nowTime));
                endTime += dateFormater.format(DateUtil.getLastDayOfQuarter(nowTime));
                filterVo.setStartTime(beginTime);
                filterVo.setBeginTimeStr(beginTime);
                filterVo.setEndTimeStr(endTime);
                filterVo.setEndTime(endTime);
                break;
            case 2://今年
                // Day 1 of the year gives the start; the actual maximum day of the year gives the
                // end, so leap years end on day 366.
                Calendar todayDate = Calendar.getInstance();
                int p = 1;
                todayDate.set(Calendar.DAY_OF_YEAR, p);
                todayDate.getTime();
                beginTime = "";
                beginTime += dateFormater.format(todayDate.getTime());
                todayDate.set(Calendar.DAY_OF_YEAR, todayDate.getActualMaximum(Calendar.DAY_OF_YEAR));
                endTime = dateFormater.format(todayDate.getTime());
                filterVo.setStartTime(beginTime);
                filterVo.setEndTime(endTime);
                filterVo.setBeginTimeStr(beginTime);
                filterVo.setEndTimeStr(endTime);
                break;
        }
    }


    /**
     * Loads all supervision-state rows and ticks those whose user name appears in the earlier
     * selection; each selected row ticks at most one row. selList becomes the list object held by
     * filterVo.
     */
    private void setReformAndSelList() {
        reformList = CityData.getRemavoList(this);
        if (filterVo.getReformVoList() != null) {
            selList = filterVo.getReformVoList();
            for (int i = 0; i < selList.size(); i++) {
                for (int j = 0; j < reformList.size(); j++) {
                    if (selList.get(i).getUserName().equals(reformList.get(j).getUserName())) {
                        reformList.get(j).setChecked(true);
                        break;
                    }
                }
            }
        }
        // Only WhS filters use the tool checklist, so the rest stop here and leave supreformList
        // empty.
        if (!filterVo.isWhS()) {
            return;
        }
        // Tool rows are read as JSON from shared preferences under a key made of the tool id
        // followed by a fixed suffix; earlier choices are ticked by matching ids.
        supreformList = GsonUtils.getList(SharedPreferencesUtil.getString(this, filterVo.getToolsId() + "summary_report_beans1", ""), SupervisionBean.class);
        if (filterVo.getCheckList() != null) {
            supList = filterVo.getCheckList();
            int size = supList != null ? supList.size() : 0;
            tooltypeTxt.setText(size == 0 ? "请选择工具" : "已选择" + size + "个工具");

            for (int i = 0; i < supList.size(); i++) {
                for (int j = 0; j < supreformList.size(); j++) {
                    if (supList.get(i).getId() == supreformList.get(j).getId()) {
                        supreformList.get(j).setChecked(true);
                        break;
                    }
                }

            }
        }


    }

    /**
     * Search tags containing WARD or ANSWER_TYPE get the range from AbStrUtil.getTime, written to
     * the fields and both date pairs. Every other case empties the dates and the score inputs; on
     * the range path the score inputs keep their text, so a later confirm copies it back.
     */
    void resetTime() {
        if (!AbStrUtil.isEmpty(filterVo.getSearchTag())) {
            if (filterVo.getSearchTag().contains("WARD") || filterVo.getSearchTag().contains("ANSWER_TYPE")) {
                String[] times = AbStrUtil.getTime(null);
                startTime.setText(times[0]);
                endTime.setText(times[1]);
                filterVo.setStartTime(times[0]);
                filterVo.setEndTime(times[1]);
                filterVo.setBeginTimeStr(times[0]);
                filterVo.setEndTimeStr(times[1]);
            } else {
                startTime.setText("");
                filterVo.setStartTime("");
                endTime.setText("");
                filterVo.setEndTime("");
                filterVo.setBeginTimeStr("");
                filterVo.setEndTimeStr("");
                etEndScore.setText("");
                etStartScore.setText("");
            }
        } else {
            startTime.setText("");
            filterVo.setStartTime("");
            endTime.setText("");
            filterVo.setEndTime("");
            filterVo.setBeginTimeStr("");
            filterVo.setEndTimeStr("");
            etEndScore.setText("");
            etStartScore.setText("");
        }

    }

    /**
     * Zero or a negative count clears the button text, otherwise it shows how many units are
     * chosen.
     */
    private void setDepartText(int size) {
        if (size <= 0) {
            deapartTxt.setText("");
        } else {
            deapartTxt.setText("已选择" + size + "个单元");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Category picker reply: the returned selection replaces sJobListVos and goes into
        // filterVo, and the button shows its size.
        if (requestCode == SelectTypeActivity.REQUEST && resultCode == RESULT_OK) {
            sJobListVos = (List<JobListVo>) data.getExtras().getSerializable("s_data");
            problemTypeTv.setText(!ListUtils.isEmpty(sJobListVos) ? "已选择" + sJobListVos.size() + "个类别" : "");
            filterVo.setAnswerTypeList(sJobListVos);
        } else if (requestCode == 0x110 && resultCode == 0) {
            if (data != null) {
                BundleParData parData = (BundleParData) data.getSerializableExtra("data");
                filterVo.setMaps(parData.getMaps());
                onMutiChooseUnit(filterVo.getMaps());
            }
        }else if(requestCode==SUPERVISORY_TOOLS && resultCode==-1){  //选择工具回调
            // Tool screen reply is stored three ways: the comma-joined index ids, the list of tool
            // ids, and the ToolBean list itself, which the tool button sends back as "selList"
            // next time.
            List<ToolBean>toollist= (List<ToolBean>) data.getExtras().getSerializable("selList");
            List<Integer> idlist=new ArrayList<>();
            for (ToolBean bean:toollist){
                idlist.add(AbStrUtil.getNotNullInt(bean.getId()));
            }
            String indexIds="";
            for (ToolBean bean:toollist){
                indexIds+=bean.getIndexLibId()+",";
            }
            if(!AbStrUtil.isEmpty(indexIds)){
                indexIds=indexIds.substring(0,indexIds.length()-1);
            }
            if (!ListUtils.isEmpty(toollist)) {
                tooltypeTxt.setText("已选择" + toollist.size() + "个督查工具");
            } else {
                tooltypeTxt.setText("");
            }
            filterVo.setIndexLibIdStr(indexIds);
            filterVo.setIndexLibList(idlist);
            filterVo.setIndexLibId(toollist);
        }
    }

    /***
     * 清洗科室
     *
     * @param maps 选中的单元
     */
    public void onMutiChooseUnit(Map<String, List<ChrangeTwoChildren>> maps) {
        // Walks every chosen child and appends its unit id, "unit-department" name and department
        // id with a trailing comma. Each child adds to all three strings, so an empty unitIds
        // means nothing was chosen and the empty strings are passed as is; otherwise two children
        // give "u1,u2," trimmed to "u1,u2".
        Collection<List<ChrangeTwoChildren>> children = maps.values();//所有选中的科室
        String unitIds = "";
        String unitNames = "";
        String deptIds = "";
        for (List<ChrangeTwoChildren> b : children) {
            for (int i = 0; i < b.size(); i++) {
                ChrangeTwoChildren children1 = b.get(i);
                unitIds += children1.getUnitId() + ",";
                unitNames += children1.getUnitName() + "-" + children1.getDeptName() + ",";
                deptIds += children1.getDeptId() + ",";
            }
        }
        if(unitIds.length()<=0){
            setAreas(unitIds);
            setDeparts(unitNames, deptIds);
        }else{
            setAreas(unitIds.substring(0, unitIds.length() - 1));
            setDeparts(unitNames.substring(0, unitNames.length() - 1), deptIds.substring(0, deptIds.length() - 1));
        }

    }

    /**
     * jobListVos caches every category from the server, and an empty list means not yet loaded;
     * sJobListVos holds the chosen ones.
     */
    private List<JobListVo> jobListVos = new ArrayList<>();
    private List<JobListVo> sJobListVos = new ArrayList<>();

    public void showQuestionTypePop(List<JobListVo> sJobListVos, List<JobListVo> jobListVos) {
        Intent intent = new Intent(this, SelectTypeActivity.class);
        Bundle bundle = new Bundle();
        // Full list and current selection go to the picker; the reply comes back under
        // SelectTypeActivity.REQUEST.
        bundle.putSerializable("data", (Serializable) jobListVos);
        bundle.putSerializable("s_data", (Serializable) sJobListVos);
        bundle.putBoolean("isAll", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, SelectTypeActivity.REQUEST);
    }

    /**
     * Cached server tool list for the tool id that needs a request; null until the first reply.
     */
    private List<BaseDataVo> baseDataVos;

    public void showTools(List<BaseDataVo> toolList) {
        // The dialog is built on the first call only, so it keeps the first toolList; later calls
        // show the same dialog and their argument is not used.
        if (toolsTypeDialog == null) {
            toolsTypeDialog = new ToolsTypeDialog(mcontext, toolList, new BaseLeftListDialog.ListDialogInter() {
                @Override
                public void onComfirm() {
                    // Joins every checked row, preferring its index name and index id when an
                    // index name exists. Names keep a trailing comma while ids get a comma only
                    // between items, so rows with ids 1 and 3 give ids "1,3".
                    String name = "";
                    String indexIds = "";
                    for (BaseDataVo vo : toolList) {
                        if (vo.isChecked()) {
                            if (!AbStrUtil.isEmpty(vo.getIndexName())) {
                                name += vo.getIndexName() + ",";
                                indexIds += (indexIds.isEmpty() ? "" : ",") + vo.getIndexId();
                            } else {
                                name += vo.getName() + ",";
                                indexIds += (indexIds.isEmpty() ? "" : ",") + vo.getId();
                            }
                        }

                    }
                    tooltypeTxt.setText(name);
                    filterVo.setTaskTypeId(indexIds);
                    filterVo.setTaskTypeName(name);


                }

                @Override
                public void onItemClick(int position) {
                    // Single tap flips the row and, when it is now checked, stores it as the only
                    // tool. The stored id is the row id unless that is 0, then the index id if
                    // positive, else empty.
                    toolList.get(position).setChecked(!toolList.get(position).isChecked());
                    if (toolList.get(position).isChecked()) {
                        BaseDataVo vo = toolList.get(position);
                        tooltypeTxt.setText(!AbStrUtil.isEmpty(vo.getIndexName()) ? vo.getIndexName() : vo.getName());
                        filterVo.setTaskTypeId(vo.getId() == 0 ? (vo.getIndexId() > 0 ? vo.getIndexId() + "" : "") : vo.getId() + "");
                        filterVo.setTaskTypeName(vo.getName());
                    }
                    toolsTypeDialog.refesh();
                    toolsTypeDialog.dismiss();

                }


                @Override
                public void onReleset() {
                }


                @Override
                public void onAllBoolean(boolean ischeck) {
                }
            });
        }
        toolsTypeDialog.show();
    }


    @Override
    public void onRequestSucesss(int type, JSONObject data) {
        // Dismissed for every reply type before the branch, so the progress shown by the category
        // click always closes.
        dismissdialog();
        switch (type) {
            case 6710886: // 督查工具列表
                // Caches the list in the field so the next tool click opens the dialog without a
                // request.
                baseDataVos = GsonUtils.getList(data.optJSONArray("data").toString(), BaseDataVo.class);
                showTools(baseDataVos);
                break;

            case 7829367: // 问题类别
                jobListVos = GsonUtils.getList(data.optJSONArray("data").toString(), JobListVo.class);
                showQuestionTypePop(sJobListVos, jobListVos);
                break;
        }

    }

    @Override
    public void onRequestErro(String erro, int type) {
        dismissdialog();
        ToastUtils.showToast(this, erro);
    }

    @Override
    public void onRequestFail(int type) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");

    }

    /***
     * 根据已经选择得 子集生成一个新得集合返回
     */
    public List<NewDepartVos.DataBean.ChildrenBean> toJson(List<NewDepartVos.DataBean.ChildrenBean> children, boolean b) {
        // Returns a new list and leaves the input unchanged; with b true every child is kept, and
        // an empty input gives an empty list.
        List<NewDepartVos.DataBean.ChildrenBean> json = new ArrayList<>();
        for (NewDepartVos.DataBean.ChildrenBean child : children) {
            if ((child.isSelected() == 1 && child.getWordDepartId() != null) || b) {//选中并且存在wordid，或b为true
                json.add(child);
            }
        }
        return json;
    }

    private void showDatePicDialog(final TextView view) {
        // Built once with a no-op callback; each call passes its own callback to showDate, so one
        // picker serves both date fields.
        if (datePicDialog == null) {
            datePicDialog = new DatePickPop(mcontext, date -> {
            }, 0);
        }
        datePicDialog.showDate(date -> {
            // Picking the end date. While a quick range is selected in the time grid, the start is
            // cleared instead of checked, because initTime never put that start into the text
            // field. Otherwise the end must not be earlier than the start, so an equal date is
            // accepted.
            if (view.getId() != R.id.start_time) {
                if (adapter2.getCheckPos() >= 0) {
                    filterVo.setStartTime("");
                    filterVo.setBeginTimeStr("");
                    startTime.setText("");
                } else {
                    if (!AbStrUtil.isEmpty(startTime.getText().toString())) {
                        TimeUtil.getTimeYearData(startTime.getText().toString(), "yyyy-MM-dd", 1);
                        if (TimeUtil.compare_date(date, startTime.getText().toString(), "yyyy-MM-dd") < 0) {
                            ToastUtils.showToast(FeedbackFilterActivity.this, "结束时间不能小于开始时间");
                            return;
                        }
                    }
                }

            } else {
                if (adapter2.getCheckPos() >= 0) {
                    filterVo.setEndTime("");
                    filterVo.setEndTimeStr("");
                    endTime.setText("");
                } else {
                    if (!AbStrUtil.isEmpty(endTime.getText().toString())) {
                        TimeUtil.getTimeYearData(endTime.getText().toString(), "yyyy-MM-dd", -1);
                        if (TimeUtil.compare_date(date, endTime.getText().toString(), "yyyy-MM-dd") > 0) {
                            ToastUtils.showToast(FeedbackFilterActivity.this, "开始时间不能大于结束时间");
                            return;
                        }
                    }
                }

            }
            // Reached only for an accepted date: the quick range is dropped and the date is
            // written into the field that was tapped. A rejected date returns earlier and leaves
            // both unchanged.
            adapter2.setCheckPos(-1);
            filterVo.setPos2(-1);
            view.setText(date);
        });

    }
}
