/*
 * Pages through the members of one organisation, chosen by the extras code, grade and name. bean
 * holds the request parameters and page holds the next page to ask for. Each successful list reply
 * adds rows, or replaces them when page is 1, and then moves page on. Pull-down restarts from page
 * 1 and pull-up asks for the current page; pull-up is offered only after a page of ten or more
 * rows. createAdapter and the two member-change callbacks are hooks for a subclass to fill.
 */
package com.zenbevia.acaide.sensory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zenbevia.acaide.sensory.adapter.PersonnelAdapter;
import com.zenbevia.acaide.sensory.bean.QcCenterBean;
import com.zenbevia.acaide.sensory.bean.QcCenterUserListBean;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.base.BaseServerActivity;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of one organisation of the QC-centre directory (extras code, grade, name), ten a page.
 * A member opens their details.
 */
public class OrganizationPersonnelActivity extends BaseServerActivity implements PersonnelAdapter.OnItemClick {
    /**
     * The adapter is built over this list, and a subclass reads it by row position.
     */
    protected final List<QcCenterUserListBean.UserRows> list = new ArrayList<>();
    protected PullToRefreshListView listView;
    protected BaseAdapter adapter;
    protected QcCenterBean bean = new QcCenterBean();
    /**
     * The next page to request; it starts at 1 and goes up after each page loaded.
     */
    protected int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.organization_personnel_activity);
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle(AbStrUtil.getNotNullStr(getIntent().getStringExtra("name")));
        bean.setCode(getIntent().getStringExtra("code"));
        // A missing grade becomes "0"; grade, like page, is sent as a string.
        bean.setGrade(getIntent().getIntExtra("grade", 0) + "");
        listView = findView(R.id.listView);
        // Called here so a subclass can supply its own adapter over the same list before it is
        // attached.
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarting at page 1 makes the reply clear the list before adding rows.
                page = 1;
                getMembers();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses page as the last reply left it, so after page 1 has loaded a pull-up asks
                // for page 2.
                getMembers();
            }
        });
        showprocessdialog();
        getMembers();
    }

    protected BaseAdapter createAdapter() {
        PersonnelAdapter personnelAdapter = new PersonnelAdapter(this, list);
        personnelAdapter.setOnItemClick(this);
        return personnelAdapter;
    }

    protected void getMembers() {
        // page is copied into bean on every call, so each request carries the page being asked
        // for.
        bean.setPage(page + "");
        SensoryServer.getQcCenterUserType(bean, "qcCenter/findOrganUserList", this);
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject json) {
        super.onRequestSucesss(requestCode, json);
        // Ends the pull animation on every reply, including the ones skipped below.
        listView.onRefreshComplete();
        // Only a reply to the list request that has a data object is parsed; every other reply
        // stops here.
        if (requestCode != SensoryServer.QC_CENTER || json.optJSONObject("data") == null) return;
        QcCenterUserListBean users = TaskUtils.gson.fromJson(json.optJSONObject("data").toString(), QcCenterUserListBean.class);
        // Page 1 means a fresh load, so the old rows go; later pages add to them.
        if (page == 1) list.clear();
        if (users.getRows() != null) list.addAll(users.getRows());
        // Ten or more rows means more may follow, so pull-up is enabled; a page of 7 rows, or a
        // page with no rows, leaves pull-down only.
        listView.setMode(users.getRows() != null && users.getRows().size() >= 10 ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        adapter.notifyDataSetChanged();
        // Raised only after a successful load, so a failed request leaves page as it was and the
        // next pull-up asks for the same page again.
        page++;
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        super.onRequestErro(msg, requestCode);
        listView.onRefreshComplete();
        // Shows the server's message; page stays unchanged.
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onRequestFail(int requestCode) {
        super.onRequestFail(requestCode);
        listView.onRefreshComplete();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    @Override
    public void OnItemClick(int position, View view) {
        // Opens the tapped member's details, passing their id as user_id.
        Intent intent = new Intent(this, SeeInformationActivity.class);
        intent.putExtra("user_id", list.get(position).getId());
        startActivity(intent);
    }

    /**
     * Does nothing here; only a subclass with slide actions fills in this and OnaddUserToQccenter.
     */
    @Override
    public void OnremoveUserByQccenter(int position) {
    }

    @Override
    public void OnaddUserToQccenter(int position) {
    }
}
