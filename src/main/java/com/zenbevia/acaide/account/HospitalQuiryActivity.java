/*
 * Searches hospitals by name and lets the user pick one to join or go on to create a new one.
 * search posts the typed name to company/searchCompanyList, and the reply's "data" array replaces
 * the shared hospitals list that HospitalListAdapter renders. Tapping a row passes that hospital's
 * id and the stored name to PerfaceActivity and closes this screen. The create link opens
 * EstablishingHospitalActivity without closing this screen.
 */
package com.zenbevia.acaide.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.hospital.EstablishingHospitalActivity;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询医院：按名称搜索，选中后去完善个人资料加入该院；找不到时可创建医院
 * 标题取 "page" 附加值
 */
public class HospitalQuiryActivity extends BaseFragmentActivity implements RequestInterface, View.OnClickListener {
    private static final int SEARCH_SUCESS = 0x331;
    private EditText etSearch;
    /**
     * Holds the raw JSON objects from the last search. It is given to the adapter and is read by
     * position in the item click listener.
     */
    private final List<JSONObject> hospitals = new ArrayList<>();
    private HospitalListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_quiry_activity);
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        String page = getIntent().getStringExtra("page");
        // A missing or empty "page" extra falls back to the default title.
        topView.setTitle(AbStrUtil.isEmpty(page) ? "查询医院" : page);
        etSearch = findView(R.id.et_search);
        ListView listView = findView(R.id.listview);
        adapter = new HospitalListAdapter(hospitals);
        listView.setAdapter(adapter);
        // ListView shows this view by itself whenever the adapter reports no rows.
        listView.setEmptyView(findView(R.id.layout_empty));
        // Hidden at start so the empty placeholder does not appear before any search; after a data
        // change, ListView sets its visibility again.
        findView(R.id.layout_empty).setVisibility(View.GONE);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            JSONObject hos = hospitals.get(position);
            Intent intent = new Intent(this, PerfaceActivity.class);
            // optInt gives 0 when the row has no "id", so such a row still starts PerfaceActivity
            // with comId 0.
            intent.putExtra("comId", hos.optInt("id"));
            intent.putExtra("name", tools.getValue("cnName"));
            startActivity(intent);
            // Finishing removes the search screen, so Back from PerfaceActivity skips it.
            finish();
        });
        findView(R.id.tv_search).setOnClickListener(this);
        findView(R.id.tv_create).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                String key = etSearch.getText().toString().trim();
                if (AbStrUtil.isEmpty(key)) {
                    ToastUtils.showToast(this, "请输入医院名称");
                    return;
                }
                search(key);
                break;
            case R.id.tv_create:
                Intent intent = new Intent(this, EstablishingHospitalActivity.class);
                // Passes create=true to EstablishingHospitalActivity. This screen is not finished,
                // so Back returns here.
                intent.putExtra("create", true);
                startActivity(intent);
                break;
        }
    }

    private void search(String key) {
        JSONObject object = new JSONObject();
        try {
            object.put("comName", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showprocessdialog();
        MainBizImpl.getInstance().onComomReq(this, SEARCH_SUCESS, object, "company/searchCompanyList");
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
        dismissdialog();
        if (requestCode != SEARCH_SUCESS) return;
        // Cleared before reading, so a reply with no "data" array leaves an empty list and brings
        // up the empty view.
        hospitals.clear();
        JSONArray data = jsonObject.optJSONArray("data");
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                // Entries are added in reply order, so list positions match the array indexes used
                // by the click listener.
                hospitals.add(data.optJSONObject(i));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    class HospitalListAdapter extends DYSimpleAdapter<JSONObject> {
        HospitalListAdapter(List<JSONObject> list) {
            super(HospitalQuiryActivity.this, list);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_record;
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused as it is; only a new row is inflated.
            if (convertView == null) {
                convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            }
            // Each row shows name, address and level, and optString turns any missing key into
            // empty text.
            JSONObject hos = list.get(position);
            ((TextView) findView(convertView, R.id.tv_title)).setText(hos.optString("comName"));
            ((TextView) findView(convertView, R.id.tv_sub)).setText(hos.optString("address"));
            ((TextView) findView(convertView, R.id.tv_right)).setText(hos.optString("hospitalLevelName"));
            return convertView;
        }
    }
}
