/*
 * Lets the user pick a clinical department category. initBaseData requests the categories for the
 * hospital value held in tools and the "branchId" extra. The reply fills allList, and filter
 * copies into showList each category whose name contains the trimmed search text. The search box
 * re-runs filter after every edit. Tapping a row returns that showList entry under "classData"
 * with result code RESULT_CLASSY, then finishes the activity.
 */
package com.zenbevia.acaide.hospital.organization;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseCommonTopActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.vo.UnitClassfyVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择临床科室分类：列出院区（"branchId"）下的分类，可按名称过滤
 * 选中后以结果码 279、"classData" 返回
 */
public class UnitCaculateClassyActivity extends BaseCommonTopActivity implements RequestInterface {
    /**
     * Callers must compare resultCode with this value, because it is set in place of RESULT_OK.
     */
    public static final int RESULT_CLASSY = 279;
    private static final int GET_CLASSY = 1;

    /**
     * allList holds every category from the last reply; showList holds the filtered subset shown
     * in the list, in the same order as the rows.
     */
    private final List<UnitClassfyVo.DataBean> allList = new ArrayList<>();
    private final List<UnitClassfyVo.DataBean> showList = new ArrayList<>();
    private ClassyAdapter adapter;
    private EditText etSearch;

    @Override
    public int getLayoutId() {
        return R.layout.unit_caculate_classy_activity;
    }

    @Override
    public String getTopTitle() {
        return "临床科室分类";
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void initView() {
        etSearch = findView(R.id.et_search);
        ListView listView = findView(R.id.listview);
        // The adapter is built on showList, the list that filter clears and refills, so row
        // positions match showList indices.
        adapter = new ClassyAdapter(showList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            // Reads showList, not allList, because the tapped position counts filtered rows; if
            // the filter keeps 2 of 10 categories, position 1 is the second match.
            intent.putExtra("classData", showList.get(position));
            setResult(RESULT_CLASSY, intent);
            finish();
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter();
            }
        });
    }

    @Override
    public void initBaseData() {
        JSONObject parms = new JSONObject();
        // A JSONException here is only logged, and the request still goes out with whatever keys
        // were already put.
        try {
            parms.put("comId", tools.getValue("hospital"));
            parms.put("secondNodeId", getIntent().getStringExtra("branchId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showprocessdialog();
        // The reply arrives in onRequestSucesss, onRequestErro or onRequestFail, and each of them
        // dismisses the dialog shown just above.
        MainBizImpl.getInstance().onComomReq(this, GET_CLASSY, parms, "dept/querySecondDeptByParam");
    }

    private void filter() {
        String key = etSearch.getText().toString().trim();
        showList.clear();
        for (UnitClassfyVo.DataBean bean : allList) {
            // An empty key keeps every category. Otherwise the test is a case-sensitive substring
            // match, so key "内" keeps both "内科" and "神经内科".
            if (AbStrUtil.isEmpty(key) || bean.getName().contains(key)) {
                showList.add(bean);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
        dismissdialog();
        // A null parse result or null data leaves allList empty, so the list is cleared rather
        // than left with old rows.
        UnitClassfyVo vo = GsonUtils.JsonToObject(jsonObject.toString(), UnitClassfyVo.class);
        allList.clear();
        if (vo != null && vo.getData() != null) {
            allList.addAll(vo.getData());
        }
        // Runs filter again so that any text typed before the reply arrived is applied to the new
        // data.
        filter();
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

    /**
     * Rows show only each category's name, using the item_search_text layout.
     */
    class ClassyAdapter extends DYSimpleAdapter<UnitClassfyVo.DataBean> {
        ClassyAdapter(List<UnitClassfyVo.DataBean> list) {
            super(UnitCaculateClassyActivity.this, list);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_search_text;
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            }
            ((TextView) findView(convertView, R.id.tv_name)).setText(list.get(position).getName());
            return convertView;
        }
    }
}
