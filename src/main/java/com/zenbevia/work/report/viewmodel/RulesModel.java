/*
 * Backs the rules step of report creation. It keeps the ReportApply being built, the rule rows
 * shown and the fixed inspection-type choices. setTemplateLabelBean must run first, because it
 * sets the template that queryCycleRules and selectReportTemplateByLabel read; it also builds the
 * rows and notifies the listener. The cycle query fills in the apply's start and end times, and
 * the type dialog fills in its type list. The final request sends the whole apply and passes the
 * int under "data" to creatSucess.
 */
package com.zenbevia.work.report.viewmodel;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.checklist.model.ToolsTypeBean;
import com.zenbevia.work.report.model.ReportApply;
import com.zenbevia.work.report.model.RulesItem;
import com.zenbevia.work.report.model.TemplateLabelBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报告统计规则: 规则行、统计周期换算、督查类型选择、提交生成报告
 */
public class RulesModel implements RequestInterface {
    private static final int QUERY_CYCLE = 0x621;
    private static final int ADD_APPLY = 0x622;

    private final FragmentActivity activity;
    private final DataListener listener;
    private TemplateLabelBean templateLabelBean;
    /**
     * Collects every rule the user sets; its Gson JSON becomes the body of the final request.
     */
    private final ReportApply reportApply = new ReportApply();
    private List<RulesItem> mList = new ArrayList<>();
    /**
     * Fixed inspection types with ids 2, 1 and 3, in the same order and with the same ids as the
     * checkList filter in ManagementModel.
     */
    private final List<ToolsTypeBean> toolsTypes = new ArrayList<>();

    public RulesModel(FragmentActivity activity, DataListener listener) {
        this.activity = activity;
        this.listener = listener;
        String[] names = {"抽查", "自查", "暗访"};
        int[] ids = {2, 1, 3};
        for (int i = 0; i < names.length; i++) {
            ToolsTypeBean bean = new ToolsTypeBean();
            bean.setId(ids[i]);
            bean.setName(names[i]);
            toolsTypes.add(bean);
        }
    }

    public void onClickLisnter(View view) {
        listener.onClick(view);
    }

    /**
     * 读取模板并生成规则行
     */
    public void setTemplateLabelBean(Bundle arguments) {
        templateLabelBean = arguments == null ? null : arguments.getParcelable("data");
        // A missing template is replaced by an empty bean, so the later getCycleType and getTpName
        // calls do not hit null.
        if (templateLabelBean == null) templateLabelBean = new TemplateLabelBean();
        reportApply.setTpId(templateLabelBean.getTpId());
        // Rows are built before setData and setSelList run, so the listener can already read them.
        getListData();
        listener.setData(templateLabelBean);
        listener.setSelList();
    }

    public TemplateLabelBean getTemplateLabelBean() {
        return templateLabelBean;
    }

    public ReportApply getReportApply() {
        return reportApply;
    }

    public List<RulesItem> getmList() {
        return mList;
    }

    /**
     * 专项报告选择起止时间,其它报告选择统计周期
     */
    public List<RulesItem> getListData() {
        // Rows are built only once, so a later template with another cycle type keeps the first
        // set.
        if (mList.isEmpty()) {
            // Cycle type 5 asks for explicit start and end times (two rows) and any other type
            // asks for one period row, so the list has 6 or 5 rows.
            if (templateLabelBean != null && templateLabelBean.getCycleType() == 5) {
                mList.add(new RulesItem("开始时间", ""));
                mList.add(new RulesItem("结束时间", ""));
            } else {
                mList.add(new RulesItem("统计周期", ""));
            }
            mList.add(new RulesItem("物理范围", ""));
            mList.add(new RulesItem("督查工具", ""));
            mList.add(new RulesItem("督查类型", ""));
            mList.add(new RulesItem("督查人", ""));
        }
        return mList;
    }

    public String listToString(List<ToolsTypeBean> list) {
        String names = "";
        if (list == null) return names;
        for (ToolsTypeBean bean : list) {
            // Joins the names with "、": 抽查 and 暗访 give "抽查、暗访". A null or empty list gives "".
            names += (names.isEmpty() ? "" : "、") + bean.getName();
        }
        return names;
    }

    /**
     * 多选督查类型
     */
    public void showDialog() {
        String[] names = new String[toolsTypes.size()];
        // The dialog edits only this copy. The beans change only on 确定, so 取消 keeps the earlier
        // choice.
        boolean[] checked = new boolean[toolsTypes.size()];
        for (int i = 0; i < toolsTypes.size(); i++) {
            names[i] = toolsTypes.get(i).getName();
            checked[i] = toolsTypes.get(i).isChecked();
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择督查类型")
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("确定", (dialog, which) -> {
                    for (int i = 0; i < toolsTypes.size(); i++) {
                        toolsTypes.get(i).setChecked(checked[i]);
                    }
                    // Selected types keep the fixed list order, not the order in which they were
                    // tapped.
                    List<ToolsTypeBean> selected = new ArrayList<>();
                    for (ToolsTypeBean bean : toolsTypes) {
                        if (bean.isChecked()) selected.add(bean);
                    }
                    reportApply.setToolsTypeList(selected);
                    listener.setToolsType(selected);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 查询统计周期对应的起止时间
     */
    public void queryCycleRules(String cycleValue, String orgId, int orgType) {
        JSONObject params = new JSONObject();
        try {
            // Requires setTemplateLabelBean to have run first; otherwise templateLabelBean is null
            // here.
            params.put("cycleType", templateLabelBean.getCycleType());
            params.put("cycleValue", cycleValue);
            params.put("orgId", orgId);
            params.put("orgType", orgType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, QUERY_CYCLE, params, "reportApply/queryCycleRules");
    }

    /**
     * 提交报告生成申请
     */
    public void selectReportTemplateByLabel() {
        try {
            JSONObject params = new JSONObject(TaskUtils.gson.toJson(reportApply));
            params.put("cycleType", templateLabelBean.getCycleType());
            params.put("tpName", templateLabelBean.getTpName());
            listener.showPro();
            MainBizImpl.getInstance().onComomReq(this, ADD_APPLY, params, "reportApply/addReportApply");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        listener.dissmisPro();
        switch (requestCode) {
            case QUERY_CYCLE:
                JSONObject data = json.optJSONObject("data");
                // Times are set only when "data" is an object, but setTimeData is called either
                // way, with the unchanged rows.
                if (data != null) {
                    reportApply.setStartTimeStr(data.optString("startTimeStr"));
                    reportApply.setEndTimeStr(data.optString("endTimeStr"));
                }
                listener.setTimeData(mList);
                break;
            case ADD_APPLY:
                // optInt gives 0 when "data" is missing or is not a number.
                listener.creatSucess(json.optInt("data"));
                break;
        }
    }

    @Override
    public void onRequestErro(String erro, int requestCode) {
        listener.dissmisPro();
        listener.showToast(AbStrUtil.getNotNullStr(erro));
    }

    @Override
    public void onRequestFail(int requestCode) {
        listener.dissmisPro();
        listener.showToast("亲,您的网络不顺畅哦!");
    }

    public interface DataListener {
        void onClick(View v);

        void setData(TemplateLabelBean bean);

        void setTimeData(List<RulesItem> rulesItems);

        void creatSucess(int arId);

        void setSelList();

        void setToolsType(List<ToolsTypeBean> typeList);

        void showPro();

        void dissmisPro();

        void showToast(String message);
    }
}
