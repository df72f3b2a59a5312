/*
 * Shows paged feedback statistics much like the ward/answer-type list, but it reads StatisticsBean
 * rows from the pdcaFlow statistics endpoint and does nothing when a row is tapped. A single
 * ComonFilterVo holds the query: the radio group changes its search tag, and the filter screen
 * replaces it. Each reload resets to page 1, clears the list and calls getTaskList, which
 * serializes the filter into the request. Results are appended in onGetDataSuc to the list the
 * adapter shows.
 */
package com.zenbevia.work.task.statistics.xh;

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
import com.zenbevia.vo.StatisticsVo;
import com.zenbevia.work.task.statistics.StatisticsBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DataStatisticsXhActivity extends BasepulltorefreshActivity<StatisticsBean.Rows> implements RequestInterface {
    RadioGroup rgInstitute;
    StatisticsXhAdapter adapter;
    ComonFilterVo filterVo;
    String[] time = new String[2];

    CommonTopView topView;

    List<StatisticsVo.Rows> localList;

    /**
     * Returns to page 1 and reloads, emptying the list first so new results do not pile onto old
     * ones.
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
        // A lastMonth extra in the launching intent shifts the default range by one (offset 1
        // instead of 0); its value is never read.
        time = AbStrUtil.getTime(null, getIntent().hasExtra("lastMonth") ? 1 : 0);
        filterVo.setStartTime(time[0]);
        filterVo.setEndTime(time[1]);

        String[] titleTime = AbStrUtil.getTime("yyyy.MM.dd", getIntent().hasExtra("lastMonth") ? 1 : 0);
        topView.setTitle(titleTime[0] + "-" + titleTime[1]);
        rgInstitute = findView(R.id.rg_institute);

        listView.setEmptyView(findView(R.id.layout_empty));

        // Each choice sets only the search tag and reloads from the first page, keeping the dates
        // and other conditions.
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

        // The filter screen receives the current filter and returns its edited copy through
        // onActivityResult with request code 4.
        topView.onRightClick(this, v -> {
            Intent intent = new Intent(this, FeedbackFilterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", filterVo);
            intent.putExtras(bundle);
            startActivityForResult(intent, 4);


        });

        adapter = new StatisticsXhAdapter(mcontext, dataBeanList, filterVo);
        listView.setAdapter(adapter);
        listView.getRefreshableView().setDividerHeight(AbViewUtil.dip2px(mcontext, 10));
        // Runs after the adapter is set, because onGetDataSuc calls into it.
        onFilterConfirm();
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
            // filterVo is replaced by the returned object, and the adapter keeps the old one until
            // onGetDataSuc hands it the new reference.
            filterVo = (ComonFilterVo) data.getExtras().getSerializable("data");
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
        // The empty view comes from R.id.layout_empty and is attached directly in initChildView.
        return 0;
    }


    /**
     * Serializes the filter with Gson, adds company, post, ward and page keys, and posts to the
     * pdcaFlow endpoint under request code 273. A failure while building is printed, and nothing
     * is sent.
     */
    public void getTaskList() {
        showUncacleBleProcessdialog();
        try {
            String s = TaskUtils.gson.toJson(filterVo);
            JSONObject object = new JSONObject(s);
            object.put("comId", tools.getValue("hospital"));
            object.put("postId", tools.getValue("postid"));
            object.put("wardIds", object.optString("areaIds"));
            // Only checkType 10 (toolsType 2) and 20 (toolsType 1) add a tool key here; other
            // values send none.
            if (filterVo.getCheckType() == 10) {
                object.put("toolsType", 2);
            } else if (filterVo.getCheckType() == 20) {
                object.put("toolsType", 1);
            }
            object.put("page", page);
            MainBizImpl.getInstance().onComomReq(this, 273, object, "pdcaFlow/getEvaFeedbackStastic");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        super.onRequestSucesss(requestCode, json);
        // Closes the progress dialog shown by getTaskList.
        dismissdialog(listView);
    }

    @Override
    protected void onGetDataSuc(JSONObject result) {
        StatisticsBean statisticsVo = TaskUtils.gson.fromJson(result.optJSONObject("data").toString(), StatisticsBean.class);
        //总页数大于当前页则继续加载
        if (statisticsVo.getTotal() > page) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        // Appends to the existing rows; only resetListData clears them.
        dataBeanList.addAll(statisticsVo.getRows());
        adapter.setList(dataBeanList);
        adapter.setFilterVo(filterVo);
    }

    @Override
    public StatisticsXhAdapter getAdapter() {
        return adapter;
    }


}
