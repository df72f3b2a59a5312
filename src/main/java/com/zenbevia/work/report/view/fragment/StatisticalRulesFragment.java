/*
 * Runs a report-creation screen. The user fills rule rows (physical range, supervision tools,
 * supervisors, supervision type, start and end time or statistical period), then names and submits
 * the report. Tapping a row in onItemClick opens a selection activity, a date dialog or a period
 * picker. Results come back through onActivityResult and the RulesModel.DataListener callbacks.
 * Each one writes the choice into the ReportApply held by the view model and into the row text,
 * then refreshes the adapter. The strings map collects title fragments under the keys one to four,
 * which go to the title dialog.
 */
package com.zenbevia.work.report.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.dialog.ReportSetTitleDialog;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.StatisticalRulesFragmentBinding;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.TimeUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.BundleParData;
import com.zenbevia.vo.SpinnerBean;
import com.zenbevia.work.checklist.model.ToolsTypeBean;
import com.zenbevia.work.report.adapter.RulesAdapter;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.model.ReportApply;
import com.zenbevia.work.report.model.RulesItem;
import com.zenbevia.work.report.model.TemplateLabelBean;
import com.zenbevia.work.report.model.ToolBean;
import com.zenbevia.work.report.view.ReportDetailsActivity;
import com.zenbevia.work.report.view.SelectToolActivity;
import com.zenbevia.work.report.view.SelectedMvvmActivity;
import com.zenbevia.work.report.view.StatisticalPeriodActivity;
import com.zenbevia.work.report.viewmodel.RulesModel;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is the view for RulesModel, which calls back into it through DataListener. It also
 * handles row clicks from the list and RulesAdapter events. The adapter is created only in
 * setData, so every other callback that calls adapter.setList depends on setData having run first.
 */
public class StatisticalRulesFragment extends BaseFragment implements RulesModel.DataListener, AdapterView.OnItemClickListener, RulesAdapter.RulesListener {
    /**
     * The three request codes are distinct so onActivityResult can tell which selection screen
     * answered.
     */
    private final static int SUPERVISORY_TOOLS = 3;//选择督查工具
    private final static int SUPERVISOR = 2;//选择督查员
    /**
     * Used both as the request code and in the result check for the physical range screen.
     */
    private static int RANGE = 1;//物理范围
    /**
     * Created in onCreateView. binding.listview and binding.tvTitle are filled in setData.
     */
    StatisticalRulesFragmentBinding binding;
    //定义一个选择器
    OptionsPickerView mHobbyPickerView;
    //定义一个选项的索引器
    int options1;
    /**
     * Stays null until setData runs.
     */
    RulesAdapter adapter;
    RulesModel viewModel;
    /**
     * Built on the first create click and reused afterwards, with only its fragment map refreshed.
     */
    ReportSetTitleDialog dialog;
    /**
     * Title fragments keyed "one" (cycle or special), "two" (units), "three" (tools) and "four"
     * (supervision types). Every value ends with "-".
     */
    Map<String, String> strings;
    /**
     * Passed to queryCycleRules when a statistical period is picked.
     */
    String orgId;
    int orgType;
    //选择单元
    Map<String, List<ChrangeTwoChildren>> wlMaps;
    //选择督查人
    Map<String, List<ChrangeTwoChildren>> ddmaps;

    /**
     * Stores the label bean under "data". onCreateView hands the whole arguments bundle to the
     * view model, which reads the bean from it.
     */
    public static StatisticalRulesFragment newInstance(TemplateLabelBean data) {

        Bundle args = new Bundle();
        args.putParcelable("data", data);
        StatisticalRulesFragment fragment = new StatisticalRulesFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The view model is created before initView and before the arguments reach it, so its
     * callbacks can reach this fragment from the start.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.statistical_rules_fragment, container, false);
        viewModel = new RulesModel(getActivity(), this);
        binding.setViewModel(viewModel);
        viewModel.setTemplateLabelBean(getArguments());
        View view  =  binding.getRoot();
        initView(view);

        return view;
    }

    /**
     * Reads the organisation id once. orgType is fixed at 1, and both are only sent with the
     * cycle-rules query.
     */
    private void initView(View rootView) {
        orgId = AbStrUtil.getNotNullStr(tools.getValue("hospital"));
        strings = new HashMap<>();
        this.orgType = 1;
    }


    /**
     * Dispatches on the row's display name. Rows come from getmList, or from getListData while
     * getmList is empty. A row with an empty name does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        final List<RulesItem> data = ListUtils.isEmpty(viewModel.getmList()) ? viewModel.getListData() : viewModel.getmList();
        final TemplateLabelBean bean2 = viewModel.getTemplateLabelBean();

        final String content = data.get(position).name;
        if (AbStrUtil.isEmpty(content)) {
            return;
        }

        switch (content) {
            case "物理范围":
                // Passing wlMaps back lets the range screen show the previous choice. It is null
                // until a range has been returned or setSelList rebuilt it.
                Intent intent = new Intent(getActivity(), SelectedMvvmActivity.class);
                if (wlMaps != null) {
                    Bundle bundle = new Bundle();
                    BundleParData parData = new BundleParData();
                    parData.setMaps(wlMaps);
                    bundle.putSerializable("data", parData);
                    intent.putExtras(bundle);
                }
                intent.putExtra("selectType", 1);
                //当单元名称的时候，就是已当前机构为检查单元
                intent.putExtra("produce_batchNum", bean2.getUnitLimitType() == 2 ? bean2.getProduceBatchNum() : 0);
                intent.putExtra("isRadio", bean2.getUnitLimitType() == 2 ? true : false);
                startActivityForResult(intent, RANGE);
                break;
            case "督查工具":
                Intent intent2 = new Intent(getActivity(), SelectToolActivity.class);
                ReportApply reportApply = viewModel.getReportApply();
                // Single choice unless the index-lib limit type is 1. The previous selection is
                // passed only in multi-choice mode.
                Boolean isRadio = bean2.getIndexLibLimitType() != 1 ? true : false;
                if (!ListUtils.isEmpty(reportApply.getIndexLibList()) && !isRadio) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selList", (Serializable) reportApply.getIndexLibList());
                    intent2.putExtras(bundle);
                }
                intent2.putExtra("tpId", bean2.getTpId());
                // The key is spelled "isRiadio". onActivityResult reads the same spelling from the
                // returned bundle, so both places must stay in step.
                intent2.putExtra("isRiadio", isRadio);
                startActivityForResult(intent2, SUPERVISORY_TOOLS);
                break;
            case "督查人":
                Intent intent3 = new Intent(getActivity(), SelectedMvvmActivity.class);
                if (ddmaps != null) {
                    Bundle bundle = new Bundle();
                    BundleParData parData = new BundleParData();
                    parData.setMaps(ddmaps);
                    bundle.putSerializable("data", parData);
                    intent3.putExtras(bundle);
                }
                intent3.putExtra("selectType", 2);
                intent3.putExtra("isRadio", false);
                startActivityForResult(intent3, SUPERVISOR);
                break;
            case "督查类型":
                // The type dialog opens only when the limit method is 0. Otherwise the row does
                // not react.
                if (bean2.getToolsTypeLimitMethod() == 0) {
                    viewModel.showDialog();
                }
                break;
            case "开始时间":
            case "结束时间":
                //自定义
                if (bean2.getCycleType() != 5) {
                    return;
                }
                final ReportApply apply = viewModel.getReportApply();
                // The callback assumes the end-time row sits directly after the start-time row,
                // because it clears position + 1 or position - 1 to reset the other date.
                DyUtils.showNewDatePicDialog(getActivity(), s2 -> {
                    List<RulesItem> lists = viewModel.getmList();
                    if (content.equals("开始时间")) {
                        // str2Str is the bound that TimeUtil.getTimeOneData derives from the
                        // picked start. An end on or after that bound is rejected with the
                        // one-year message.
                        String str2Str = TimeUtil.getTimeOneData(s2, "yyyy.MM.dd");
                        if (!AbStrUtil.isEmpty(apply.getEndTimeStr())) {
                            // A start later than a set end is refused. If a start was already
                            // stored, it and its row text are cleared, so the row does not keep
                            // the old date.
                            if (TimeUtil.compare_date(s2, apply.getEndTimeStr(), "yyyy.MM.dd") > 0) {
                                ToastUtils.showToast(getActivity(), "开始时间不能大于结束时间");
                                if (!AbStrUtil.isEmpty(apply.getStartTimeStr())) {
                                    apply.setStartTimeStr("");
                                    lists.get(position).content = "";
                                    adapter.setList(lists);
                                }
                                return;
                            }
                        }
                        // With no start stored yet, an end that already reaches the new bound
                        // blocks the pick and leaves everything unchanged.
                        if (AbStrUtil.isEmpty(apply.getStartTimeStr())) {
                            if (!AbStrUtil.isEmpty(str2Str) && !AbStrUtil.isEmpty(apply.getEndTimeStr())) {//时间跨待不准超过一年
                                if (TimeUtil.compare_date(apply.getEndTimeStr(), str2Str, "yyyy.MM.dd") >= 0) {
                                    ToastUtils.showToast(getActivity(), "专项报告时间跨度不允许超过1年");
                                    return;
                                }
                            }
                        }
                        // With a start already stored, a too-wide span is still accepted for the
                        // start. The end and its row are blanked instead, and the user must pick
                        // the end again.
                        if (apply.getStartTimeStr() != null && !AbStrUtil.isEmpty(str2Str) && TimeUtil.compare_date(apply.getEndTimeStr(), str2Str, "yyyy.MM.dd") >= 0) {//时间跨待不准超过一年
                            apply.setStartTimeStr(s2);
                            apply.setEndTimeStr("");
                            lists.get(position + 1).content = "";
                            ToastUtils.showToast(getActivity(), "专项报告时间跨度不允许超过1年");
                        } else {
                            apply.setStartTimeStr(s2);
                        }
                    } else {
                        // Here the bound comes from the stored start, not from the picked date.
                        String str2Str = TimeUtil.getTimeOneData(apply.getStartTimeStr(), "yyyy.MM.dd");
                        if (!AbStrUtil.isEmpty(apply.getStartTimeStr())) {
                            // The end must not be before the start. An equal date is accepted.
                            if (TimeUtil.compare_date(s2, apply.getStartTimeStr(), "yyyy.MM.dd") < 0) {
                                ToastUtils.showToast(getActivity(), "结束时间不能小于开始时间");
                                return;
                            }
                        }
                        // The first end pick that reaches the bound is refused outright.
                        if (AbStrUtil.isEmpty(apply.getEndTimeStr())) {
                            if (!AbStrUtil.isEmpty(str2Str) && TimeUtil.compare_date(s2, str2Str, "yyyy.MM.dd") >= 0) {//时间跨待不准超过一年
                                ToastUtils.showToast(getActivity(), "专项报告时间跨度不允许超过1年");
                                return;
                            }
                        } else {
                            // When replacing an existing end, a too-wide span keeps the new end
                            // but clears the start and the row above it.
                            if (!AbStrUtil.isEmpty(apply.getStartTimeStr()) && !AbStrUtil.isEmpty(str2Str) && TimeUtil.compare_date(s2, str2Str, "yyyy.MM.dd") >= 0) {//时间跨待不准超过一年
                                apply.setStartTimeStr("");
                                lists.get(position - 1).content = "";
                                ToastUtils.showToast(getActivity(), "专项报告时间跨度不允许超过1年");
                            }
                        }
                        apply.setEndTimeStr(s2);
                    }
                    // Runs on every path that did not return early, so the tapped row always shows
                    // the accepted date.
                    lists.get(position).content = s2;
                    adapter.setList(lists);
                }, 1);
                break;
            case "统计周期":
                // Only the first character of the cycle type name is used. It selects which option
                // list ShowPickerView loads.
                ShowPickerView(bean2.getCycleTypeName().substring(0, 1));
                break;
        }
    }

    /**
     * Handles the results of the three selection screens. The tool screen is read on RESULT_OK.
     * The supervisor and range screens are read on RESULT_CANCELED when an intent came back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SUPERVISORY_TOOLS && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            // Each branch finds its row by indexOf with a RulesItem built from the row name. It
            // depends on RulesItem equality matching that name: an index of -1 would make List.get
            // throw.
            List<ToolBean> tools = (List<ToolBean>) bundle.getSerializable("selList");
            ReportApply reportApply = viewModel.getReportApply();
            List<RulesItem> lists = viewModel.getmList();
            TemplateLabelBean bean2 = viewModel.getTemplateLabelBean();
            RulesItem rulesItem = lists.get(lists.indexOf(new RulesItem("督查工具")));
            if (!ListUtils.isEmpty(tools)) {
                // Shows one name when the screen was single-choice or one tool came back. For
                // example, three tools in multi mode read "已选择3个督查工具".
                if (bundle.getBoolean("isRiadio", false) || tools.size() == 1) {//true单选、false多选
                    rulesItem.content = tools.get(0).getIndexLibName();//单选
                    // The title fragment uses the tool name only when the limit type is 2.
                    // Otherwise it is the multi-tool text, even for a single tool.
                    if (bean2.getIndexLibLimitType() == 2) {
                        strings.put("three", rulesItem.content + "-");
                    } else {
                        strings.put("three", "多工具-");
                    }
                } else {
                    rulesItem.content = "已选择" + tools.size() + "个督查工具";//多选
                    strings.put("three", "多工具-");
                }
            } else {
                rulesItem.content = "";
            }
            // The list is stored even when empty or null, which clears an earlier selection.
            reportApply.setIndexLibList(tools);
            adapter.setList(lists);
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == SUPERVISOR) {
            if (data != null) {
                BundleParData parData = (BundleParData) data.getSerializableExtra("data");
                ReportApply reportApply = viewModel.getReportApply();
                List<RulesItem> lists = viewModel.getmList();
                // ddmaps keeps the branch-keyed selection for the next visit. The flattened list
                // is what the report receives as executors.
                ddmaps = parData.getMaps();
                List<ChrangeTwoChildren> departmentDtos = new ArrayList<>();
                for (List<ChrangeTwoChildren> userDtoList : ddmaps.values()) {
                    departmentDtos.addAll(userDtoList);
                }
                RulesItem rulesItem = lists.get(lists.indexOf(new RulesItem("督查人")));
                if (!ListUtils.isEmpty(departmentDtos)) {
                    if (departmentDtos.size() == 1) {
                        rulesItem.content = departmentDtos.get(0).getCnName();
                    } else {
                        rulesItem.content = "已选择" + departmentDtos.size() + "个督查人";
                    }
                } else {
                    rulesItem.content = "";
                }
                reportApply.setExecutorList(departmentDtos);
                adapter.setList(lists);
            }
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == RANGE) {
            if (data == null) {
                return;
            }
            BundleParData parData = (BundleParData) data.getSerializableExtra("data");
            ReportApply reportApply = viewModel.getReportApply();
            List<RulesItem> lists = viewModel.getmList();
            TemplateLabelBean bean2 = viewModel.getTemplateLabelBean();
            // Same flattening as for supervisors. One unit shows its unit and department names
            // joined by "-", and two or more show a count.
            wlMaps = parData.getMaps();
            List<ChrangeTwoChildren> departmentDtos = new ArrayList<>();
            for (List<ChrangeTwoChildren> userDtoList : wlMaps.values()) {
                departmentDtos.addAll(userDtoList);
            }
            RulesItem rulesItem = lists.get(lists.indexOf(new RulesItem("物理范围")));
            if (!ListUtils.isEmpty(departmentDtos)) {
                if (departmentDtos.size() == 1) {
                    rulesItem.content = AbStrUtil.strContactStr(departmentDtos.get(0).getUnitName(), "-", departmentDtos.get(0).getDeptName());
                } else {
                    rulesItem.content = "已选择" + departmentDtos.size() + "个单元";
                }
                // The fragment follows the template's unit limit type, not the number of units
                // picked.
                if (bean2.getUnitLimitType() == 2) {
                    strings.put("two", "单元名称-");
                } else {
                    strings.put("two", "多个督导单元-");
                }
            } else {
                rulesItem.content = "";
            }
            reportApply.setUnitList(departmentDtos);
            adapter.setList(lists);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes the host activity without saving anything.
            case R.id.btn_cancal:
                getActivity().finish();
                break;
            //创建
            case R.id.btn_creat_repot:
                final TemplateLabelBean bean2 = viewModel.getTemplateLabelBean();
                // An analytics event is sent on each create tap, even when the validation below
                // then stops it. A missing tab name is reported as "常用".
                Map<String, String> map = AbViewUtil.getMapSign();
                map.put("Um_Key_ReportLab", AbStrUtil.isEmpty(bean2.getTabName()) ? "常用" : bean2.getTabName());
                MobclickAgent.onEvent(getActivity(), "Um_Event_AddReportSuc", map);
                final ReportApply apply = viewModel.getReportApply();
                String text = retrunText(apply);
                if (!AbStrUtil.isEmpty(text)) {
                    ToastUtils.showToast(getActivity(), text);
                    return;
                }
                // Fragment "four" is rebuilt on every create from the current supervision types.
                // "one" is forced to the special label for cycle type 5, overriding any period
                // name.
                strings.put("four", viewModel.listToString(apply.getToolsTypeList()) + "-");
                int periodType = bean2.getCycleType();//5专项
                if (periodType == 5) {
                    strings.put("one", "专项-");
                }
                // The constructor arguments (name, special flag, common-template flag) are fixed
                // on the first create. Later taps only push the updated fragment map.
                if (dialog == null) {
                    dialog = new ReportSetTitleDialog(getActivity(), bean2.getTpName(), strings, periodType == 5, bean2.getCommonTemplateId() == null);
                    dialog.show();
                } else {
                    dialog.show();
                    dialog.setStrings(strings);
                }
                // The listener is replaced on every create tap, so its callbacks always refer to
                // the current apply object.
                dialog.setButtomClick(new ReportSetTitleDialog.ButtomClick() {
                    @Override
                    public void onLeftLienster() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightLienster() {
                        String text = dialog.getTpTitle();
                        // A title that is empty, or that is only the cycle fragment, is refused.
                        if (AbStrUtil.isEmpty(text) || text.equals(strings.get("one"))) {
                            ToastUtil.showMessage("请自定义标题！");
                            return;
                        } else {
                            apply.setRptTitleAlias(dialog.getTpTitle());
                            apply.setIsCommonTp(dialog.getIsCommonTp());
                        }
                        // Submits the report. The view model then answers through creatSucess.
                        viewModel.selectReportTemplateByLabel();
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * The statistical period row exists only for templates that use periods. Its presence decides
     * how a missing date is reported.
     */
    boolean isTjzq() {
        if (viewModel.getmList().contains(new RulesItem("统计周期"))) {
            return true;
        }
        return false;
    }

    /**
     * Returns the first missing field in a fixed order (tools, types, start, end, units), or ""
     * when all are set. For example, if no tools and no units are set, only the tool message is
     * returned. Executors are not checked.
     */
    String retrunText(final ReportApply apply) {

        if (ListUtils.isEmpty(apply.getIndexLibList())) {//选择督查工具
            return "请选择督查工具";
        } else if (ListUtils.isEmpty(apply.getToolsTypeList())) {
            return "请选择督导状态";
        } else if (AbStrUtil.isEmpty(apply.getStartTimeStr())) {
            if (isTjzq()) {
                return "请选择统计周期";
            } else {
                return "请选择开始时间";
            }
        } else if (AbStrUtil.isEmpty(apply.getEndTimeStr())) {
            if (isTjzq()) {
                return "请选择统计周期";
            } else {
                return "请选择结束时间";
            }
        } else if (ListUtils.isEmpty(apply.getUnitList())) {
            return "请选择物理范围";
        }
        return "";
    }

    /**
     * Called by the view model once the template is loaded. It creates the adapter that every
     * later row refresh uses.
     */
    @Override
    public void setData(TemplateLabelBean bean) {
        binding.tvTitle.setText(bean.getTpName());
        List<RulesItem> rulesItems = viewModel.getListData();
        adapter = new RulesAdapter(getActivity(), rulesItems, this);
        binding.listview.setAdapter(adapter);
        binding.listview.setOnItemClickListener(this);
    }

    @Override
    public void setTimeData(List<RulesItem> rulesItems) {
        adapter.setList(rulesItems);
    }

    /**
     * Opens the new report's details and closes this screen, so back does not return to a form
     * that was already submitted.
     */
    @Override
    public void creatSucess(int arId) {

        TemplateLabelBean bean = viewModel.getTemplateLabelBean();

        Intent intent = new Intent(getActivity(), ReportDetailsActivity.class);
        intent.putExtra("arId", arId);
        intent.putExtra("reportLab", AbStrUtil.isEmpty(bean.getTabName()) ? "常用" : bean.getTabName());
        startActivity(intent);
        getActivity().finish();
    }

    //设置选择数据
    @Override
    public void setSelList() {
        // Restores title fragments and the branch-keyed selection maps from an existing
        // ReportApply, so the selection screens open with the previous picks.
        ReportApply reportApply = viewModel.getReportApply();
        TemplateLabelBean bean2 = viewModel.getTemplateLabelBean();
        if (!ListUtils.isEmpty(reportApply.getIndexLibList())) {
            if (reportApply.getIndexLibList().size() == 1) {
                String text = ((ToolBean) reportApply.getIndexLibList().get(0)).getIndexLibName();
                strings.put("three", text + "-");
            } else {
                strings.put("three", "多工具-");
            }
        }
        if (!ListUtils.isEmpty(reportApply.getUnitList())) {
            if (bean2.getUnitLimitType() == 2) {
                strings.put("two", "单元名称-");
            } else {
                strings.put("two", "多个督导单元-");
            }
        }

        // Groups runs of consecutive entries that share a branch name. For [A1, A2, B1], i=0 and
        // i=1 collect A; i=2 stores A→[A1, A2], starts [B1] and, being last with a new branch,
        // stores B→[B1]. A single entry is added in the else branch at the last index.
        if (!ListUtils.isEmpty(reportApply.getUnitList())) {
            List<ChrangeTwoChildren> dataList = reportApply.getUnitList();
            wlMaps = new HashMap<>();
            String branchName = dataList.get(0).getBranchName();
            List<ChrangeTwoChildren> list = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                if (branchName.equals(dataList.get(i).getBranchName()) && i != dataList.size() - 1) {
                    list.add(dataList.get(i));
                } else {
                    boolean sameBranch = branchName.equals(dataList.get(i).getBranchName());
                    if (i == dataList.size() - 1 && sameBranch) {
                        list.add(dataList.get(i));
                    }
                    wlMaps.put(branchName, list);
                    branchName = dataList.get(i).getBranchName();
                    list = new ArrayList<>();
                    list.add(dataList.get(i));
                    if (i == dataList.size() - 1 && !sameBranch) {
                        wlMaps.put(branchName, list);
                    }
                }
            }
        }
        // Same grouping for executors. Here branch names are compared through
        // AbStrUtil.getNotNullStr, while the raw name is used as the map key.
        if (!ListUtils.isEmpty(reportApply.getExecutorList())) {
            List<ChrangeTwoChildren> dataList = reportApply.getExecutorList();
            String branchName = dataList.get(0).getBranchName();
            ddmaps = new HashMap<>();
            List<ChrangeTwoChildren> list = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                if (AbStrUtil.getNotNullStr(branchName).equals(AbStrUtil.getNotNullStr(dataList.get(i).getBranchName())) && i != dataList.size() - 1) {
                    list.add(dataList.get(i));
                } else {
                    boolean sameBranch = AbStrUtil.getNotNullStr(branchName).equals(AbStrUtil.getNotNullStr(dataList.get(i).getBranchName()));
                    if (i == dataList.size() - 1 && sameBranch) {
                        list.add(dataList.get(i));
                    }
                    ddmaps.put(branchName, list);
                    branchName = dataList.get(i).getBranchName();
                    list = new ArrayList<>();
                    list.add(dataList.get(i));
                    if (i == dataList.size() - 1 && !sameBranch) {
                        ddmaps.put(branchName, list);
                    }
                }
            }
        }
    }

    @Override
    public void setToolsType(List<ToolsTypeBean> typeList) {
        // Shows the chosen types joined by the view model, or clears the row when the list is
        // empty or null.
        List<RulesItem> lists = viewModel.getmList();
        RulesItem rulesItem = lists.get(lists.indexOf(new RulesItem("督查类型")));
        if (!ListUtils.isEmpty(typeList)) {
            rulesItem.content = viewModel.listToString(typeList);
        } else {
            rulesItem.content = "";
        }
        adapter.setList(lists);
    }

    //时间选择器
    public void ShowPickerView(String type) {// 弹出选择器

        // Loads the option list for the given key from AbStrUtil.setTimeData.
        final List<SpinnerBean> beans = (List<SpinnerBean>) AbStrUtil.setTimeData().get(type);

        // The picker is built once and reused. options1 restores the last chosen index as the
        // initial selection.
        if (mHobbyPickerView == null) {
            //条件选择器
            mHobbyPickerView = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int s1, int s2, int s3, View v) {
                    try {
                        options1 = s1;
                        RulesItem newIntance = new RulesItem("统计周期");
                        List<RulesItem> res = viewModel.getmList();
                        SpinnerBean bean = beans.get(s1);
                        //返回的分别是三个级别的选中位置
                        res.get(res.indexOf(newIntance)).content = bean.name;
                        showPro();
                        ReportApply reportApply = viewModel.getReportApply();
                        reportApply.setCycleTypeValue(bean.type);
                        reportApply.setCycleFullName(bean.name);
                        strings.put("one", bean.name + "-");
                        viewModel.queryCycleRules(bean.type, orgId, orgType);

                    } catch (Exception e) {
                        // Any exception during selection is only printed, and the row may stay
                        // partly updated.
                        e.printStackTrace();
                    }
                }
            }).setDecorView((ViewGroup) findView(R.id.activity_rootview))//非Activity根布局，空间不够使用setDecorView()；
                    .setCancelText("取消")
                    .setCancelColor(ContextCompat.getColor(getActivity(), R.color.font_blak))
                    .setSubmitText("确定")
                    .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.font_blak))
                    .setContentTextSize(24)
                    .setTextColorCenter(ContextCompat.getColor(getActivity(), R.color.black))
                    .setLineSpacingMultiplier(1.8f)
                    .setDividerColor(ContextCompat.getColor(getActivity(), R.color.white))
                    .build();
        }
        mHobbyPickerView.setSelectOptions(options1);
        mHobbyPickerView.setPicker(beans);
        mHobbyPickerView.show();

    }

    @Override
    public void onClickSetting() {//点击设置
        // Only users whose stored postid or is_admin equals 1 may open the period settings.
        // Everyone else gets a toast.
        if (AbStrUtil.getNotNullInt(tools.getValue("postid")) != 1
                && AbStrUtil.getNotNullInt(tools.getValue("is_admin")) != 1) {
            ToastUtils.showToast(getActivity(), "抱歉，你没有权限设置,请联系感控科主任或者医院管理员");
        } else {
            Intent intent = new Intent(getActivity(), StatisticalPeriodActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("labelBean", viewModel.getTemplateLabelBean());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void showPro() {
        showprocessdialog();
    }

    @Override
    public void dissmisPro() {
        dismissdialog();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(getActivity(), message);
    }

}
