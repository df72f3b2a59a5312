/*
 * Shows the logged-in user's olive points history in a two-line list. onCreate wires a
 * SimpleAdapter to the data list, shows a progress dialog and sends one request carrying the
 * stored user id. onRequestSucesss rebuilds data from the response's data array and refreshes the
 * adapter. The error and failure callbacks close the dialog and show a toast.
 */
package com.zenbevia.work.olive_mall;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 橄榄明细: 积分(橄榄)的获得与使用记录
 */
public class OliveMallDetailsActivity extends BaseFragmentActivity implements RequestInterface {
    /**
     * Request code that onRequestSucesss checks to recognise the details response.
     */
    private static final int GET_DETAILS = 0x301;
    /**
     * Backing list shared with the adapter: each map's title and desc keys are bound to text1 and
     * text2.
     */
    List<Map<String, String>> data = new ArrayList<>();
    SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.olive_mall_details_activity);
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle("橄榄明细");
        ListView listView = findView(R.id.listView);
        // The empty view stays visible while data has no rows, which includes the time before the
        // response arrives.
        listView.setEmptyView(findView(R.id.layout_empty));
        adapter = new SimpleAdapter(this, data, android.R.layout.simple_list_item_2,
                new String[]{"title", "desc"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(adapter);
        showprocessdialog();
        JSONObject params = new JSONObject();
        try {
            params.put("userId", tools.getValue("user_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, GET_DETAILS, params, "olive/getOliveDetailList");
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        dismissdialog();
        if (requestCode == GET_DETAILS) {
            // Clears the old rows first so that a repeated response replaces the list instead of
            // adding to it.
            data.clear();
            JSONArray array = json.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    Map<String, String> row = new HashMap<>();
                    // A missing or non-numeric num reads as 0.
                    int num = item.optInt("num");
                    // Only positive amounts get an explicit plus sign, while negative numbers
                    // already carry their minus: num 5 gives "title  +5", num -3 gives "title  -3"
                    // and 0 gives "title  0".
                    row.put("title", item.optString("title") + "  " + (num > 0 ? "+" : "") + num);
                    row.put("desc", item.optString("createTime"));
                    data.add(row);
                }
            }
            // Runs even when the data array is absent, so the list ends up empty and the empty
            // view appears.
            adapter.notifyDataSetChanged();
        }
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
