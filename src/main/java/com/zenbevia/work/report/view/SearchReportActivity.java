/*
 * Searches management reports by title and lists the matches with the shared report adapter.
 * search validates the text and posts page 1 of "reportApply/searchManagementReport"; the success
 * callback copies rows into the adapter's list. Tapping a row routes by state code to the web view
 * or a toast, and the condition link opens ReportConditionActivity.
 */
package com.zenbevia.work.report.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.report.adapter.RepotMangerAdapter;
import com.zenbevia.work.report.model.ManagementReportBean;
import com.zenbevia.work.report.model.ReportDataBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按标题搜索管理报告
 */
public class SearchReportActivity extends BaseFragmentActivity implements RequestInterface, RepotMangerAdapter.RepotMangerLisnter {
    EditText etSearch;
    /**
     * Passed to the adapter by reference, so refilling it and calling setList refreshes the rows.
     */
    List<ManagementReportBean> list = new ArrayList<>();
    RepotMangerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_report_activity);
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle("搜索报告");
        etSearch = findView(R.id.et_search);
        ListView listView = findView(R.id.listView);
        // Shown by ListView whenever the adapter has no rows, including after a search that
        // matches nothing.
        listView.setEmptyView(findView(R.id.layout_empty));
        // false hides the delete view on every row, so LookDelete cannot be reached from this
        // list.
        adapter = new RepotMangerAdapter(this, list, this, false);
        listView.setAdapter(adapter);
        findView(R.id.tv_search).setOnClickListener(v -> search());
    }

    private void search() {
        // Trimmed so input of only spaces counts as empty and is rejected below.
        String key = etSearch.getText().toString().trim();
        if (AbStrUtil.isEmpty(key)) {
            ToastUtils.showToast(this, "请输入报告名称");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("rptTitle", key);
            // Always page 1, so only the first page of matches is shown.
            params.put("page", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showprocessdialog();
        MainBizImpl.getInstance().onComomReq(this, 1, params, "reportApply/searchManagementReport");
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        dismissdialog();
        // Cleared before parsing so a response with no "data" or no rows empties the list.
        list.clear();
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            ReportDataBean bean = (ReportDataBean) GsonUtils.JsonToObject(data.toString(), ReportDataBean.class);
            if (bean.getRows() != null) list.addAll(bean.getRows());
        }
        // Passes the same list back only to trigger notifyDataSetChanged.
        adapter.setList(list);
    }

    @Override
    public void onRequestErro(String erro, int requestCode) {
        // The previous results stay on screen after an error or failure.
        dismissdialog();
        ToastUtils.showToast(this, erro);
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    @Override
    public void lookReport(int id) {
        Intent intent = new Intent(this, ReportConditionActivity.class);
        // Key must match the "reportId" extra that ReportConditionActivity reads.
        intent.putExtra("reportId", id);
        startActivity(intent);
    }

    @Override
    public void LookDetails(ManagementReportBean data, int position) {
        int state = data.getState();
        // Same grouping as the adapter's state label: 3, 5 and 6 open openUrl in the web view, 4
        // reports failure, and anything else says it is still generating.
        if (state == 3 || state == 5 || state == 6) {
            Intent intent = new Intent(this, WebMainActivity.class);
            intent.putExtra("url", data.getOpenUrl());
            startActivity(intent);
        } else if (state == 4) {
            ToastUtils.showToast(this, "报告生成失败,请在报告列表中重新生成");
        } else {
            ToastUtils.showToast(this, "正在努力生成报告中....");
        }
    }

    @Override
    public void LookDelete(ManagementReportBean data, int position) {
    }
}
