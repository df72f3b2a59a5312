/*
 * Loads the study materials of one tool from the server and lists their titles; a tap opens
 * ExplainActivity with the chosen material's details and title. dataList and titles are kept
 * parallel, index for index, so a list position picks the matching entry. The empty view shows
 * while no titles are loaded.
 */
package com.zenbevia.work.checklist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.TopTitleView;
import com.zenbevia.work.checklist.model.EntryDetailsVo;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Study materials of a tool ("toolsId"); a tap opens the material's text.
 */
public class MoreDataActivity extends BaseFragmentActivity implements RequestInterface {
    /**
     * Tags this page's request; responses carrying another code are ignored.
     */
    private static final int GET_DATA = 0x127;
    private final List<EntryDetailsVo> dataList = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_data_activity);
        TopTitleView topView = findView(R.id.commontopview);
        topView.setTitle("找资料");
        topView.setLeftClick(v -> finish());
        ListView listView = findView(R.id.listView);
        listView.setEmptyView(findView(R.id.tv_empty));
        adapter = new ArrayAdapter<>(this, R.layout.text_list_item, R.id.tv_text, titles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            EntryDetailsVo item = dataList.get(position);
            Intent intent = new Intent(this, ExplainActivity.class);
            intent.putExtra("content", item.getDetailes());
            intent.putExtra("toolsName", item.getTitle());
            startActivity(intent);
        });
        showprocessdialog();
        // A missing "toolsId" extra is sent as "0".
        ChecklistSeverUtils.getInstace().getRecommendedStudy("" + getIntent().getIntExtra("toolsId", 0), GET_DATA, this);
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
        dismissdialog();
        // The dialog is closed before the code check, so it is closed even for a response this
        // page ignores.
        if (requestCode != GET_DATA) return;
        JSONArray array = jsonObject.optJSONArray("data");
        dataList.clear();
        titles.clear();
        // Both lists are cleared and refilled together to keep them aligned. A missing "data"
        // array is parsed as an empty list, which leaves the empty view showing.
        dataList.addAll(GsonUtils.getList(array == null ? "[]" : array.toString(), EntryDetailsVo.class));
        for (EntryDetailsVo vo : dataList) {
            titles.add(vo.getTitle());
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
}
