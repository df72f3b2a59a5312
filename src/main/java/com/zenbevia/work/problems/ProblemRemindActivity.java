/*
 * Pages through problems from eva/feedback/searchPage in a pull-to-refresh list, keeping each row
 * as its raw JSONObject. The base class calls getListData with its current page. This class builds
 * the query with getQuery, adds the company, the page and a page size of 10, and onGetDataSuc
 * appends the returned rows to the shared dataBeanList. ProblemHistoryActivity overrides getQuery
 * to change the filter and reuses the paging, the list and the tap-to-open behaviour.
 */
package com.zenbevia.work.problems;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BasepulltorefreshActivity;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.ProblemDataVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Problems of the old supervision book waiting for me (extra toolsShort: the tool's problems only),
 * ten a page. A problem opens its progress.
 */
public class ProblemRemindActivity extends BasepulltorefreshActivity<JSONObject> {
    /**
     * Adapter over dataBeanList, also returned to the base class through getAdapter.
     */
    ProblemAdapter adapter;

    @Override
    protected void initChildView() {
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle("问题待办");
        // The adapter and the base class share dataBeanList, so rows appended in onGetDataSuc show
        // up after setList.
        adapter = new ProblemAdapter(this, dataBeanList);
        listView.setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener((parent, view, position, id) -> {
            // The pull-to-refresh list has a header row at position 0.
            if (position < 1 || position > dataBeanList.size()) return;
            openProblem(this, dataBeanList.get(position - 1));
        });
    }

    /**
     * Opens the old problem flow on a listed problem.
     */
    static void openProblem(Context context, JSONObject row) {
        ProblemDataVo vo = new ProblemDataVo();
        // Only the row's id is passed on; none of the row's other fields reach the progress
        // screen.
        vo.setId(row.optInt("id"));
        Intent intent = new Intent(context, ProblemProgressAcivity.class);
        intent.putExtra("data", vo);
        context.startActivity(intent);
    }

    protected JSONObject getQuery() throws JSONException {
        JSONObject json = new JSONObject();
        // Default query; a subclass that overrides getQuery replaces it entirely, so its request
        // carries no remind flag unless it adds one.
        json.put("remind", 1);
        if (getIntent().hasExtra("toolsShort")) json.put("toolsShort", getIntent().getStringExtra("toolsShort"));
        return json;
    }

    @Override
    protected void getListData() {
        showUncacleBleProcessdialog();
        try {
            JSONObject json = getQuery();
            json.put("comId", tools.getValue("hospital"));
            // Sets the page size to 10, which must match the full-page check in onGetDataSuc.
            json.put("page", page);
            json.put("rows", 10);
            MainBizImpl.getInstance().onComomReq(this, GET_LSIT_DATA, json, "eva/feedback/searchPage");
        } catch (JSONException e) {
            e.printStackTrace();
            // No request went out on this path, so the dialog is closed here.
            dismissdialog();
        }
    }

    @Override
    protected void onGetDataSuc(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        // A missing data object or rows array counts as zero rows.
        JSONArray rows = data == null ? null : data.optJSONArray("rows");
        int size = rows == null ? 0 : rows.length();
        // Rows are appended; this method never clears dataBeanList.
        for (int i = 0; i < size; i++) dataBeanList.add(rows.optJSONObject(i));
        // A full page of 10 turns on pull-up for the next page; fewer rows, for example 7 on the
        // last page, leave only pull-down refresh.
        listView.setMode(size >= 10 ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        adapter.setList(dataBeanList);
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.problem_list_activity;
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    @Override
    protected int getEmpertyViewId() {
        return 0;
    }

    /**
     * A problem row: what was found, where, and its state.
     */
    static class ProblemAdapter extends DYSimpleAdapter<JSONObject> {
        ProblemAdapter(Context context, List<JSONObject> list) {
            super(context, list);
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            // Inflates the two-line item only when no recycled row is given.
            if (convertView == null) convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            JSONObject row = list.get(position);
            TextView title = findView(convertView, R.id.tv_title);
            TextView content = findView(convertView, R.id.tv_content);
            title.setText(row.optString("problemDesc"));
            // optString returns "" for missing keys, so a row without superStateCN still shows its
            // separators.
            content.setText(AbStrUtil.getNotNullStr(row.optString("wardName")) + "  " + row.optString("superStateCN") + "  " + row.optString("addTimeStr"));
            return convertView;
        }

        @Override
        public int getLayoutId() {
            return R.layout.simple_two_line_item;
        }
    }
}
