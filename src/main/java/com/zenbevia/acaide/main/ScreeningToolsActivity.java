/*
 * onCreate reads the incoming bean, sets up a multiple-choice ListView and requests the table
 * list. onRequestSucesss fills tables, shows their names and restores the ticks. sure maps each
 * ticked row back through tables to an indexLibId. Row i of the list must match tables.get(i),
 * which holds because the names are built from tables in order. The incoming bean itself is
 * changed and returned, so its other fields pass through untouched.
 */
package com.zenbevia.acaide.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenbevia.acaide.main.fragment.model.ComPanyLable;
import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.base.BaseServerActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.work.report.model.SearchManageBean;
import com.zenbevia.work.report.utils.ToolSeverUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the table lists by table: the tables of the tab the caller shows (extra showHand: 0 platform,
 * 1 hospital, 2 recently used) are listed to tick. "确定" returns RESULT_OK with a SearchManageBean
 * ("data") whose indexLibIdList holds the ticked tables (empty: no filter); an incoming "data" bean
 * gives the ticks to start from.
 */
public class ScreeningToolsActivity extends BaseServerActivity {
    private static final int GET_TABLES = 1002;
    private ListView listView;
    private final List<TheUseBean> tables = new ArrayList<>();
    private SearchManageBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screening_tools_activity);
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle("筛选表格");
        bean = (SearchManageBean) getIntent().getSerializableExtra("data");
        // A missing extra yields a fresh bean, so sure and the tick restore always have an object
        // to work on.
        if (bean == null) bean = new SearchManageBean();
        listView = findView(R.id.listView);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Reset only clears the ticks on screen; nothing reaches the caller until 确定 is pressed.
        findView(R.id.btn_reset).setOnClickListener(v -> {
            listView.clearChoices();
            // The adapter stays null until the reply arrives. The cast holds because an
            // ArrayAdapter is the only adapter ever set.
            if (listView.getAdapter() != null) ((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
        });
        findView(R.id.btn_sure).setOnClickListener(v -> sure());
        ComPanyLable lable = new ComPanyLable();
        // The recently used tab filters among the hospital's tables.
        int showHand = getIntent().getIntExtra("showHand", 1);
        // showHand 0 asks for platform tables (isSys 0). Values 1 and 2, and a missing extra,
        // which defaults to 1, all ask for the hospital's tables (isSys 1).
        lable.setIsSys(showHand == 0 ? 0 : 1);
        showprocessdialog();
        ToolSeverUtils.getInstace().searchPlatformOrCompanyIndexList(GET_TABLES, lable, 1, this);
    }

    private void sure() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < tables.size(); i++) {
            // Before the reply arrives, tables is empty, so pressing 确定 then returns an empty id
            // list.
            if (listView.isItemChecked(i)) ids.add(tables.get(i).getIndexLibId());
        }
        bean.setIndexLibIdList(ids);
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        super.onRequestSucesss(requestCode, json);
        // Replies to any other request code get only the base-class handling above.
        if (requestCode != GET_TABLES) return;
        JSONArray rows = json.optJSONArray("rows");
        tables.clear();
        // A missing "rows" array is parsed as "[]", which gives an empty list instead of a parse
        // failure.
        tables.addAll(GsonUtils.getList(rows == null ? "[]" : rows.toString(), TheUseBean.class));
        List<String> names = new ArrayList<>();
        for (TheUseBean table : tables) names.add(table.getIndexName());
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        List<Integer> chosen = bean.getIndexLibIdList();
        // Ticks are restored by id, not by position. With chosen [7, 9] and table ids [3, 9, 7],
        // rows 1 and 2 are ticked. A null chosen list leaves every row unticked.
        for (int i = 0; chosen != null && i < tables.size(); i++) {
            listView.setItemChecked(i, chosen.contains(tables.get(i).getIndexLibId()));
        }
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        super.onRequestErro(msg, requestCode);
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onRequestFail(int requestCode) {
        super.onRequestFail(requestCode);
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }
}
