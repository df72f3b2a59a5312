/*
 * Provides a shared paged, pull-to-refresh organization list for subclasses. Each subclass
 * supplies the layout, and in initView must assign listView and set isData before loading begins.
 * Results from qcCenter/findOrganInfoList arrive through the RequestInterface callbacks, which
 * rebuild the Node list on page 1, append on later pages and advance PAGE; errors clear the list.
 * The single mutable bean carries page and search text to each request, so setBean runs before
 * every refresh reuses it. Tapping a node opens one of two personnel screens, chosen by the stored
 * APP_CODE.
 */
package com.zenbevia.acaide.sensory.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenbevia.acaide.sensory.OrganizationPersonnel1Activity;
import com.zenbevia.acaide.sensory.OrganizationPersonnelActivity;
import com.zenbevia.acaide.sensory.adapter.PersonnelFilesAdapter;
import com.zenbevia.acaide.sensory.bean.Node;
import com.zenbevia.acaide.sensory.bean.QcCenterBean;
import com.zenbevia.acaide.sensory.bean.QcCenterListBean;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.base.BaseServerActivity;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.LocationUtils;
import com.zenbevia.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseOrganizationActivity extends BaseServerActivity implements AdapterView.OnItemClickListener, RequestInterface {
    public PersonnelFilesAdapter adapter;
    public static final int SUCCES = 1;
    public List<Node> list = new ArrayList<>();
    public QcCenterBean bean;
    public PullToRefreshListView listView;
    /**
     * Next page to request; starts at 1 and is incremented after each successful response.
     */
    public int PAGE = 1;
    public String searchStr = "";
    /**
     * When true, the first page loads on create and a full page allows pulling both ways. When
     * false, nothing loads until a pull, and a full page allows pull-up only.
     */
    public boolean isData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before ininData, because ininData registers listeners on the listView
        // that initView assigns.
        setContentView(getLayout());
        LocationUtils.setStatusBar(this,false,true);
        initView();
        ininData();
    }

    private void ininData() {
        bean = new QcCenterBean();

        // The first request carries only the page; searchStr is added later by setBean.
        bean.setPage("" + PAGE);
        if (isData) {
            showprocessdialog();
            SensoryServer.getQcCenterUserType(bean, "qcCenter/findOrganInfoList", this);
        }
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 so the success callback clears the list. Pull-up
                // keeps PAGE as advanced by the last success.
                PAGE = 1;
                setBean();
                SensoryServer.getQcCenterUserType(bean, "qcCenter/findOrganInfoList", BaseOrganizationActivity.this);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                setBean();
                SensoryServer.getQcCenterUserType(bean, "qcCenter/findOrganInfoList", BaseOrganizationActivity.this);
            }
        });
    }

    public abstract int getLayout();

    public abstract void initView();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with isUpdata true reloads from page 1 under a progress dialog.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data.getBooleanExtra("isUpdata", false)) {
                showprocessdialog();
                PAGE = 1;
                setBean();
                SensoryServer.getQcCenterType(bean, this);
            }
        }
    }

    public void setBean() {
        bean.setPage("" + PAGE);
        bean.setSearchStr(searchStr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject object) {
        super.onRequestSucesss(requestCode, object);
        dismissdialog();
        listView.onRefreshComplete();
        // Checked before the PAGE++ at the end, so only a page-1 response replaces the list.
        if (PAGE == 1) {
            list.clear();
        }
        QcCenterListBean bean1 = TaskUtils.gson.fromJson(object.opt("data").toString(), QcCenterListBean.class);
        // A page with fewer than 10 rows, or none, is treated as the last one and disables
        // pull-up. For example, 7 rows leaves only pull-down.
        if (bean1.getRows() == null || bean1.getRows().size() < 10) {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        } else {
            if (isData)
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            else
                listView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        }
        if (bean1.getRows() != null) {
            list.addAll(bean1.getRows());
        }
        // The adapter is created on the first successful response and holds this same list
        // instance, so later pages only need notifyDataSetChanged.
        if (adapter == null) {
            adapter = new PersonnelFilesAdapter(this, list);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        PAGE++;
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        super.onRequestErro(msg, requestCode);
        listView.onRefreshComplete();
        ToastUtils.showToast(this, msg);
        dismissdialog();
        // Both failure paths end the refresh so the list can be pulled again, and empty the shown
        // list only once an adapter exists.
        if (adapter != null) {
            list.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestFail(int requestCode) {
        super.onRequestFail(requestCode);
        listView.onRefreshComplete();
        dismissdialog();
        if (adapter != null) {
            list.clear();
            adapter.notifyDataSetChanged();
        }
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position is offset by one because the pull-to-refresh list counts its header as position
        // 0.
        Node node = list.get(position - 1);
        // Only orgType 1 nodes also pass their grade. Every node passes its id as a string, plus
        // its name.
        if (node.getOrgType() == 1) {
            intent.putExtra("code", node.getId() + "");
            intent.putExtra("grade", node.getQcCenterGrade());

        } else {
            intent.putExtra("code", node.getId() + "");
        }

        intent.putExtra("name", node.getName());
        // An empty APP_CODE falls back to hnhlzk, so only a stored chongqinggk opens
        // OrganizationPersonnel1Activity.
        String c_code=AbStrUtil.isEmpty(tools.getValue("APP_CODE"))?"hnhlzk":tools.getValue("APP_CODE");
        if(c_code.equals("chongqinggk")){
            intent.setClass(this, OrganizationPersonnel1Activity.class);
        }else {
            intent.setClass(this, OrganizationPersonnelActivity.class);
        }
        startActivity(intent);
    }
}
