/*
 * Shows each statistic period, with its start and end time, for one report template's cycle type.
 * onCreate builds an empty two-line list and sends the cycle-rule request. onRequestSucesss turns
 * each returned item into a name and range row and refreshes the adapter. Both error paths only
 * close the dialog and show a toast.
 */
package com.zenbevia.work.report.view;

import android.os.Bundle;
import android.widget.SimpleAdapter;

import androidx.databinding.DataBindingUtil;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.StatisticalPeriodActivityBinding;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.work.report.model.TemplateLabelBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计周期设置: 显示该模板周期类型下各统计周期的起止时间
 */
public class StatisticalPeriodActivity extends BaseFragmentActivity implements RequestInterface {
    StatisticalPeriodActivityBinding binding;
    /**
     * One map per row: "name" goes to text1 and "range" goes to text2, through the SimpleAdapter
     * mapping below.
     */
    List<Map<String, String>> data = new ArrayList<>();
    SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.statistical_period_activity);
        binding.topview.init(this);
        binding.topview.setTitle("统计周期设置");
        // With no extras or no "labelBean", the request is still sent, with cycleType 0.
        TemplateLabelBean labelBean = getIntent().getExtras() == null ? null : getIntent().getExtras().getParcelable("labelBean");
        adapter = new SimpleAdapter(this, data, android.R.layout.simple_list_item_2,
                new String[]{"name", "range"}, new int[]{android.R.id.text1, android.R.id.text2});
        binding.listview.setAdapter(adapter);
        JSONObject params = new JSONObject();
        try {
            params.put("cycleType", labelBean == null ? 0 : labelBean.getCycleType());
            params.put("orgId", tools.getValue("hospital"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showprocessdialog();
        // The callbacks ignore request code 1, because this screen sends only this one request.
        MainBizImpl.getInstance().onComomReq(this, 1, params, "reportApply/getCycleRuleList");
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        dismissdialog();
        // Cleared before parsing, so a reply without a "data" array leaves an empty list.
        data.clear();
        JSONArray array = json.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                Map<String, String> row = new HashMap<>();
                row.put("name", item.optString("name"));
                // optString gives "" for a missing key, so an item with start "A" and no end shows
                // "A ~ ".
                row.put("range", item.optString("startTimeStr") + " ~ " + item.optString("endTimeStr"));
                data.add(row);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestErro(String erro, int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, erro);
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }
}
