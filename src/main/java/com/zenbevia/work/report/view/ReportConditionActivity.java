/*
 * Shows the conditions a report was generated with as a two-line list. onCreate builds the adapter
 * over a shared list, then posts "reportApply/queryReportCondition" with the "reportId" extra; the
 * success callback refills that list and notifies. Each callback closes the progress dialog;
 * failures only show a toast.
 */
package com.zenbevia.work.report.view;

import android.os.Bundle;
import android.widget.SimpleAdapter;

import androidx.databinding.DataBindingUtil;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.ReportConditionActivityBinding;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报告生成条件: 列出生成该报告时选择的规则
 */
public class ReportConditionActivity extends BaseFragmentActivity implements RequestInterface {
    ReportConditionActivityBinding binding;
    /**
     * Shared with the adapter, which reads it in place, so it is mutated and then notified, never
     * replaced.
     */
    List<Map<String, String>> data = new ArrayList<>();
    SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.report_condition_activity);
        binding.topview.init(this);
        binding.topview.setTitle("报告条件");
        // Maps key "name" to text1 and "content" to text2 in the platform two-line item layout.
        adapter = new SimpleAdapter(this, data, android.R.layout.simple_list_item_2,
                new String[]{"name", "content"}, new int[]{android.R.id.text1, android.R.id.text2});
        binding.listview.setAdapter(adapter);
        JSONObject params = new JSONObject();
        try {
            // A missing extra sends 0.
            params.put("reportId", getIntent().getIntExtra("reportId", 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Opened before the request; onRequestSucesss, onRequestErro and onRequestFail each close
        // it.
        showprocessdialog();
        MainBizImpl.getInstance().onComomReq(this, 1, params, "reportApply/queryReportCondition");
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        dismissdialog();
        // Cleared first so a repeated response does not append duplicate rows.
        data.clear();
        // A missing or non-array "data" leaves the list empty.
        JSONArray array = json.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                Map<String, String> row = new HashMap<>();
                // optString yields an empty string for a missing key, so rows never hold null.
                row.put("name", item.optString("name"));
                row.put("content", item.optString("content"));
                data.add(row);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestErro(String erro, int requestCode) {
        // The list is left as it was, so earlier rows stay visible after an error.
        dismissdialog();
        ToastUtils.showToast(this, erro);
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }
}
