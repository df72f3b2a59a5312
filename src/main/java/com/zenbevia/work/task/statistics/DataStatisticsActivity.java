/*
 * Shows a paged list of feedback statistics over a date range, grouped by ward or by answer type,
 * and lets the user narrow it through a filter screen or open one ward's problem history. One
 * ComonFilterVo holds all query state, and the radio group, the filter screen result and the
 * drill-down all read or replace it. Every reload resets to page 1, clears the list and calls
 * getTaskList, which serializes that filter into the request. Rows arriving in onGetDataSuc are
 * appended to the shared list the adapter displays.
 */
package com.zenbevia.work.task.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.zenbevia.base.BasepulltorefreshActivity;
import com.zenbevia.dialog.FeedbackFilterActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.StatisticsVo;
import com.zenbevia.work.problems.ProblemHistoryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DataStatisticsActivity extends BasepulltorefreshActivity<StatisticsVo.Rows> implements RequestInterface {
    RadioGroup rgInstitute;
    StatisticsAdapter adapter;
    ComonFilterVo filterVo;
    String[] time = new String[2];

    CommonTopView topView;

    List<StatisticsVo.Rows> localList;

    /**
     * Starts over from the first page whenever the filter changes; resetListData empties the rows
     * before requesting, so new results are not appended to old ones.
     */
    protected void onFilterConfirm() {
        page = 1;
        resetListData();
    }

    @Override
    protected void initChildView() {
        isUpdate = false;
        filterVo = new ComonFilterVo();
        filterVo.setSearchTag("WARD");
        localList = new ArrayList<>();
        topView = findView(R.id.topView);
        topView.init(this);
        topView.setRigtext("筛选");
        filterVo.setShowTools(false);
        filterVo.setType(true);
        filterVo.setStatusTxt("改进状态");
        filterVo.setWs(true);
        filterVo.setXH(true);
        // Offset 1 is used when the launching intent carries a lastMonth extra, else 0; only the
        // presence of the extra matters, not its value.
        time = AbStrUtil.getTime(null, getIntent().hasExtra("lastMonth") ? 1 : 0);
        filterVo.setStartTime(time[0]);
        filterVo.setEndTime(time[1]);

        String[] titleTime = AbStrUtil.getTime("yyyy.MM.dd", getIntent().hasExtra("lastMonth") ? 1 : 0);
        topView.setTitle(titleTime[0] + "-" + titleTime[1]);
        rgInstitute = findView(R.id.rg_institute);

        listView.setEmptyView(findView(R.id.layout_empty));

        listView.getRefreshableView().setOnItemClickListener((parent, view, position, id) -> {
            // The subtraction maps the list position to dataBeanList on the assumption that one
            // header row comes ahead of the data, so tapping the first data row gives position 1
            // and item 0.
            StatisticsVo.Rows item = dataBeanList.get(position - 1);
            // Rows grouped by answer type have no ward to drill into, so taps do nothing in that
            // mode.
            if(filterVo.getSearchTag().contains("ANSWER_TYPE")) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(mcontext, ProblemHistoryActivity.class);
            Bundle bundle = new Bundle();
            // A per-row copy is sent, so the drill-down does not alter the filter this screen
            // keeps using.
            bundle.putSerializable("filterVo", getFilterVo(filterVo, item));
            intent.putExtras(bundle);
            startActivity(intent);
        });

        // Switching grouping changes only the search tag and reloads from page 1, while dates and
        // other filter fields stay as they were.
        rgInstitute.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_classification:
                    filterVo.setSearchTag("ANSWER_TYPE");
                    refreshData();
                    break;
                case R.id.rb_depart:
                    filterVo.setSearchTag("WARD");
                    refreshData();
                    break;

            }
        });

        // The current filter is handed over, and the edited copy comes back through
        // onActivityResult under request code 4.
        topView.onRightClick(this, v -> {
            Intent intent = new Intent(this, FeedbackFilterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", filterVo);
            intent.putExtras(bundle);
            startActivityForResult(intent, 4);


        });

        adapter = new StatisticsAdapter(mcontext, dataBeanList, filterVo);
        listView.setAdapter(adapter);
        listView.getRefreshableView().setDividerHeight(AbViewUtil.dip2px(mcontext, 10));
        // The first load runs only after the adapter is attached, since onGetDataSuc calls adapter
        // methods.
        onFilterConfirm();
    }

    /**
     * Returns a clone of the filter, narrowed to the tapped row's ward and department when the row
     * names one. Rows with no ward id, and summary rows whose ward name contains 合计, get the clone
     * unchanged. If cloning fails, a fresh ComonFilterVo is returned, which drops every current
     * condition.
     */
    public ComonFilterVo getFilterVo(ComonFilterVo filterVo, StatisticsVo.Rows rows) {
        try {
            ComonFilterVo clone = (ComonFilterVo) filterVo.clone();
            if (rows.getWardId() == null) {
                return clone;
            }
            if (rows.getWardName().contains("合计")) {
                return clone;
            }
            // webDates holds exactly one entry, the tapped ward with its department, so the
            // history screen is limited to that ward.
            List<NewDepartVos.DataBean.ChildrenBean> webDates = new ArrayList<>();
            NewDepartVos.DataBean.ChildrenBean children = new NewDepartVos.DataBean.ChildrenBean();
            children.setId(AbStrUtil.getNotNullInt(rows.getDeptId()));
            children.setWordDepartId(AbStrUtil.getNotNullInt(rows.getWardId()));
            children.setWordName(rows.getWardName());
            children.setName(rows.getDeptName());
            webDates.add(children);
            clone.setWebDates(webDates);

            return clone;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return new ComonFilterVo();
    }

    @Override
    protected void getListData() {
        getTaskList();
    }

    void refreshData() {
        page = 1;
        resetListData();
    }

    /**
     * 重新请求数据
     */
    private void resetListData() {
        localList.clear();
        dataBeanList.clear();

        getListData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4 && resultCode == RESULT_OK) {
            // The returned object replaces filterVo outright, and the adapter keeps the old
            // reference until onGetDataSuc passes the new one through setFilterVo.
            filterVo = (ComonFilterVo) data.getExtras().getSerializable("data");
            // The title switches from the dotted launch range to the start and end strings of the
            // chosen filter.
            topView.setTitle(filterVo.getStartTime() + "至" + filterVo.getEndTime());

            try {
                onFilterConfirm();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.data_statistics_activity;
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }


    @Override
    protected int getEmpertyViewId() {
        // The empty view is attached directly in initChildView from R.id.layout_empty rather than
        // through this id.
        return 0;
    }


    /**
     * Builds the request body by serializing the whole filter with Gson and adding session and
     * paging keys, then sends it under request code 273. Any exception while building is printed,
     * and no request goes out.
     */
    public void getTaskList() {
        showUncacleBleProcessdialog();
        try {
            String s = TaskUtils.gson.toJson(filterVo);
            JSONObject object = new JSONObject(s);
            object.put("comId", tools.getValue("hospital"));
            object.put("postId", tools.getValue("postid"));
            // optString yields an empty string when the filter has no areaIds, so wardIds is then
            // sent empty rather than left out.
            object.put("wardIds", object.optString("areaIds"));
            // checkType 10 maps to toolsType 2 and 20 to toolsType 1, while 30 is sent as 3 under
            // the toolsTypes key; any other value adds no tool key.
            if (filterVo.getCheckType() == 10) {
                object.put("toolsType", 2);
            } else if (filterVo.getCheckType() == 20) {
                object.put("toolsType", 1);
            } else if (filterVo.getCheckType() == 30) {
                object.put("toolsTypes", 3);
            }
            object.put("page", page);
            MainBizImpl.getInstance().onComomReq(this, 273, object, "eva/feedback/getEvaFeedbackStastic");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        super.onRequestSucesss(requestCode, json);
        // Closes the progress dialog opened in getTaskList once the base class has handled the
        // response.
        dismissdialog(listView);
    }

    @Override
    protected void onGetDataSuc(JSONObject result) {
        StatisticsVo statisticsVo = TaskUtils.gson.fromJson(result.optJSONObject("data").toString(), StatisticsVo.class);
        //总页数大于当前页则继续加载
        if (statisticsVo.getTotal() > page) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        // Rows are appended rather than replaced, so earlier pages stay; only resetListData
        // empties the list.
        dataBeanList.addAll(statisticsVo.getRows());
        adapter.setList(dataBeanList);
        // Keeps the adapter on the same filter object after onActivityResult has swapped it.
        adapter.setFilterVo(filterVo);
    }

    @Override
    public StatisticsAdapter getAdapter() {
        return adapter;
    }


}
