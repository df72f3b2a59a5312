/*
 * Lets the user pick inspection tools from a list loaded from the server, then hands the chosen
 * ToolBean objects back to the caller. onCreate reads the single or multiple choice mode and any
 * earlier selection from the intent, wires up the list and starts the tool request.
 * onRequestSucesss fills the parallel tools and names lists and re-checks earlier picks, and
 * comfirm turns the checked rows back into ToolBeans. List row i, names[i] and tools[i] stay
 * aligned because names is built from tools in one pass.
 */
package com.zenbevia.work.report.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.SelectToolActivityBinding;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.work.report.model.ToolBean;
import com.zenbevia.work.report.utils.ToolSeverUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择督查工具: 单选或多选,以 "selList" 返回所选工具
 */
public class SelectToolActivity extends BaseFragmentActivity implements RequestInterface {
    SelectToolActivityBinding binding;
    List<ToolBean> tools = new ArrayList<>();
    List<String> names = new ArrayList<>();
    ArrayAdapter<String> adapter;
    /**
     * Earlier selection passed in by the caller. It stays null when the intent carries none, which
     * skips re-checking.
     */
    List<ToolBean> selList;
    boolean isRadio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.select_tool_activity);
        binding.topview.init(this);
        binding.topview.setTitle("选择督查工具");
        // The key is spelled "isRiadio" here and in comfirm, so callers must use the same
        // spelling.
        isRadio = getIntent().getBooleanExtra("isRiadio", false);
        if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("selList") != null) {
            selList = (List<ToolBean>) getIntent().getExtras().getSerializable("selList");
        }
        // Row layout and choice mode both follow isRadio: a single-choice list shows radio buttons
        // and a multiple-choice list shows check boxes.
        adapter = new ArrayAdapter<>(this, isRadio ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, names);
        binding.listview.setChoiceMode(isRadio ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        binding.listview.setAdapter(adapter);
        binding.comfirmBtn.setOnClickListener(v -> comfirm());
        showprocessdialog();
        // This activity is the RequestInterface, so the reply arrives in onRequestSucesss,
        // onRequestErro or onRequestFail. Each of these dismisses the dialog shown just above.
        ToolSeverUtils.getInstace().searchServiceUnitToolsList(0, 1,
                getIntent().getIntExtra("checkType", 0), "", null, this);
    }

    private void comfirm() {
        List<ToolBean> result = new ArrayList<>();
        // Checked positions are list positions, and they match tools indexes because names was
        // built from tools in the same order.
        for (int i = 0; i < tools.size(); i++) {
            if (binding.listview.isItemChecked(i)) result.add(tools.get(i));
        }
        // With nothing checked the screen stays open and sets no result.
        if (result.isEmpty()) {
            ToastUtils.showToast(this, "请选择督查工具");
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selList", (Serializable) result);
        bundle.putBoolean("isRiadio", isRadio);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        dismissdialog();
        JSONArray array = json.optJSONArray("data");
        // Both lists are cleared together, so a reply without "data" shows an empty list rather
        // than stale rows.
        tools.clear();
        names.clear();
        if (array != null) tools.addAll(GsonUtils.getList(array.toString(), ToolBean.class));
        for (ToolBean bean : tools) names.add(bean.getIndexLibName());
        adapter.notifyDataSetChanged();
        // Earlier picks are matched by indexLibId, so a picked bean with a null id never matches.
        // In single-choice mode, if several rows match, the last one checked stays selected.
        if (selList != null) {
            for (int i = 0; i < tools.size(); i++) {
                for (ToolBean sel : selList) {
                    if (sel.getIndexLibId() != null && sel.getIndexLibId().equals(tools.get(i).getIndexLibId())) {
                        binding.listview.setItemChecked(i, true);
                    }
                }
            }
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
