/*
 * Shows the user's frequently used tools as a paged pull-to-refresh list and opens the matching
 * screen for each entry. getListData asks for a page under request code 273, and
 * setSupervisionData appends the parsed rows to dataBeanList and sets the pull mode. Other actions
 * send requests whose results come back to onRequestSucesss by code: 274 for a report count before
 * opening the check sheet, 1305 when an entry is taken off the common list, 131168 after a
 * checklist is deleted, and 120 for a checklist preview. startIntentBean, deletePosition and
 * deletTaskId carry state from each request to its callback, so each must be set before its
 * request is sent.
 */
package com.zenbevia.acaide.main.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.adapter.MoreAdapter;
import com.zenbevia.acaide.main.fragment.model.ComPanyLable;
import com.zenbevia.acaide.main.fragment.model.StartIntentBean;
import com.zenbevia.acaide.main.fragment.model.StartLister;
import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.base.BasepulltorefreshFragment;
import com.zenbevia.dialog.ComomDialog;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.checklist.CheckListSimpleActivity;
import com.zenbevia.work.checklist.CheckSheetActivity;
import com.zenbevia.work.checklist.ExperienceTableActivity;
import com.zenbevia.work.checklist.PreviewActivity;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;
import com.zenbevia.work.problems.SupervisorHomeActivity;
import com.zenbevia.work.problems_xh.SupervisorHomeXHActivity;
import com.zenbevia.work.report.utils.ToolSeverUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCYFragment extends BasepulltorefreshFragment<TheUseBean> implements RequestInterface,
        StartLister, MoreAdapter.OnItemClick, View.OnClickListener {
    /**
     * Stored in onAttach and used to build the adapter in initChildView.
     */
    private android.content.Context mContext;
    private MoreAdapter adapter;
    ComPanyLable bean;
    Dialog deletDialog;
    private EventManager.OnNotifyListener onNotifyListener;
    /**
     * Tool chosen in startCH, kept until the 274 response arrives so it can be opened.
     */
    StartIntentBean startIntentBean;
    TextView tvDc;
    /**
     * Row index of the entry being taken off the list. OnSC sets it and the 1305 response uses it.
     */
    int  deletePosition;

    @Override
    public void OnItem(TheUseBean bean, int position) {

    }

    public interface FragmentInteraction {
        void process();
    }


    public static MyCYFragment newInstance() {
        MyCYFragment fragment = new MyCYFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        Bundle args = getArguments();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.my_cy_fragment;
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }


    @Override
    protected void initChildView() {
        bean = new ComPanyLable();

        // The adapter is built over dataBeanList. Later code clears and appends to that list
        // before notifying the adapter.
        adapter = new MoreAdapter(mContext, dataBeanList);
        listView.setAdapter(adapter);
        adapter.setOnItemClick(this);
        tvDc = findView(R.id.tv_dc);
        tvDc.setOnClickListener(this);
        onNotifyListener = (sender, event) -> {
            switch (event) {
                case "add_listdata":
                    // Posted to the list view so the reset and reload run on the main thread.
                    listView.post(() -> {
                        page = 1;
                        dataBeanList.clear();
                        getListData();
                    });
                    break;
            }
        };
        EventManager.getInstance().registerListener(onNotifyListener);
        // The first page loads as soon as the view is set up.
        page = 1;
        getListData();
        setEmpertyTxt("暂无记录！");
        setEmpertyIv(R.drawable.iv_kong);
    }


    @Override
    public void onDestroy() {
        EventManager.getInstance().unRegisterListener(onNotifyListener);
        super.onDestroy();
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject response) {
        super.onRequestSucesss(requestCode, response);
        // The progress dialog is dismissed for every code.
        dismissdialog();
        // Codes not listed below, including the list request 273, go only through the superclass
        // handler.
        switch (requestCode) {
            case 120:
                toHome(response);
                break;
            case 274:
                // Expects a data object holding count. The startIntentBean stored by startCH is
                // then opened with that count.
                JSONObject dataObject = response.optJSONObject("data");
                int count = dataObject.optInt("count");
                startIntentBean.setCount(count);
                startIntentCH(startIntentBean);
                break;
            case 1305:
                //设置/取消常用工具成功的回调
                ToastUtils.showToast(getActivity(), "已从我的常用中移除！");
                // Removes the row at the index saved in OnSC, so that index must still point at
                // the same row when the response arrives.
                dataBeanList.remove(deletePosition);
                adapter.setList(dataBeanList);
                break;
            case 131168:
                //删除：未完成检查表任务
                setDeletRes(dataBeanList);
                break;
        }
    }

    //删除工具表
    int deletTaskId;

    /**
     * Removes the first entry whose indexLibId equals deletTaskId. The loop stops right after
     * removing, because continuing a for-each over a list that was just changed can throw
     * ConcurrentModificationException. If nothing matches, the list stays as it is.
     */
    public void setDeletRes(List<TheUseBean> beans) {
        for (TheUseBean bean : beans) {
            if (bean.getIndexLibId() == deletTaskId) {
                beans.remove(bean);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Logs a tool-open analytics event with the tool name and source page. It then opens
     * CheckSheetActivity with the tool's id, short code, name, colour and report count.
     */
    private void startIntentCH(StartIntentBean startIntentBean) {
        Map map = AbViewUtil.getMapSign();
        map.put("Um_Key_ToolsName", startIntentBean.getToolsName());
        map.put("Um_Key_SourcePage", "我的常用");
        MobclickAgent.onEvent(getActivity(), "Um_Event_Tools", map);
        Intent intent = new Intent();
        intent.setClass(getActivity(), CheckSheetActivity.class);
        intent.putExtra("toolsId", startIntentBean.getToolsId());
        intent.putExtra("toolCode", startIntentBean.getToolsShort());
        intent.putExtra("title", startIntentBean.getToolsName());
        intent.putExtra("color", R.color.top_color);
        intent.putExtra("count", startIntentBean.getCount());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }


    /**
     * Parses data.indexEntryInfoList and hands it to PreviewActivity under the key list. The cast
     * requires the parsed list to be Serializable, and a response without data or without the
     * array throws a NullPointerException here.
     */
    public void toHome(JSONObject result) {
        JSONObject data = result.optJSONObject("data");
        JSONArray jar = data.optJSONArray("indexEntryInfoList");
        List<IndexEntryInfo> beans = GsonUtils.getList(jar.toString(), IndexEntryInfo.class);
        Intent intent = new Intent();
        intent.setClass(getActivity(), PreviewActivity.class);
        intent.putExtra("sourcePage", "我的常用");
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) beans);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //----------------------------拉刷新---------------------------跟新数据--------------------------------------------------


    @Override
    protected void getListData() {
        getData();
    }

    /**
     * Restarts from page 1 with an empty list. refreshData, by contrast, refetches the current
     * page without clearing.
     */
    public void onFilterConfirm() {
        page = 1;
        dataBeanList.clear();
        getListData();
    }

    public void refreshData() {
        getListData();
    }

    private void getData() {
        // Shows a progress dialog that onRequestSucesss dismisses. Request 273 carries the current
        // page and the filter bean created in initChildView.
        showUncacleBleProcessdialog();
        ToolSeverUtils.getInstace().getUserCommonIndexList(273, bean, page, this);
    }

    protected void setSupervisionData(JSONObject json) {
        // A showTastIndex of 1 shows the tv_dc entry to ExperienceTableActivity. A missing key or
        // any other value hides it.
        int showTastIndex = json.optInt("showTastIndex", 0);
        tvDc.setVisibility(showTastIndex == 1 ? View.VISIBLE : View.GONE);
        JSONArray jar = json.optJSONArray("rows");
        List<TheUseBean> beans = GsonUtils.getList(jar.toString(), TheUseBean.class);
        // An empty page appends nothing and allows only pull-down, so no further page can be
        // pulled up.
        if (ListUtils.isEmpty(beans)) {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
            return;
        }
        // A page of 10 or more rows enables pull-up for the next page. For example, 10 rows gives
        // BOTH, while 7 rows leaves only pull-down.
        if (beans.size() >= 10) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        // Rows are appended, not replaced. Clearing for page 1 happens in onRefreshAdapter,
        // onFilterConfirm or the add_listdata event.
        dataBeanList.addAll(beans);
        adapter.notifyDataSetChanged();

    }


    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onGetDataSuc(JSONObject result) {
        setSupervisionData(result);
    }

    @Override
    public void onRefreshAdapter() {
        // Only the first page drops the old rows; later pages keep them.
        if (page == 1) {
            dataBeanList.clear();
        }
        adapter.notifyDataSetChanged();
    }

    //实现方法
    @Override
    public void OnItemstart(TheUseBean bean, int position) {
        //常用页面跳转到具体内容
        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            // Without a token, the phone login screen is started through the host activity, so its
            // result with request code 2 goes to that activity and not to this fragment.
            Intent intent = new Intent(getActivity(), LoginPhoneActivity.class);
            intent.putExtra("institute", "institute");
            getActivity().startActivityForResult(intent, 2);
            return;
        }
        Intent intent = new Intent();
        // The 400520 check comes first, so that tool always opens HandWashTasksActivity with its
        // toolsId, even when its toolsType is 2.
        if (bean.getToolsId() == 400520) {
            //工具类，如：手卫生
            intent.putExtra("title", bean.getIndexName());
            intent.putExtra("taskType", bean.getIndexLibId());
            intent.putExtra("toolsId", bean.getToolsId());
            //代码复用
            intent.setClass(getActivity(), HandWashTasksActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);

        } else if (bean.getToolsType() == 2) {
            //工具类，如：手卫生
            intent.putExtra("title", bean.getIndexName());
            intent.putExtra("taskType", bean.getIndexLibId());
            //代码复用
            switch (bean.getIndexLibId()) {
                case 1:
                    intent.setClass(getActivity(), HandWashTasksActivity.class);
                    break;
                case 2:
                    intent.setClass(getActivity(), HandApplyRoomActivity.class);
                    break;
                default:
                    intent.setClass(getActivity(), HandWashTasksAllHosActivity.class);
                    break;
            }
            startActivity(intent);
        } else {
            // All other entries open the simple checklist with the library id, tool id, short
            // code, name and ctx type.
            intent.putExtra("indexLibId", bean.getIndexLibId());
            intent.putExtra("toolsId", bean.getToolsId());
            intent.putExtra("toolsCode", bean.getToolsShort());
            intent.putExtra("title", bean.getIndexName());
            intent.putExtra("ctx_type", bean.getCtxType());
            intent.setClass(getActivity(), CheckListSimpleActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
        }
    }

    @Override
    public void OnSC(TheUseBean bean, int position) {
        Map map = AbViewUtil.getMapSign();
        map.put("Um_Key_AddOrCancel", "从常用中移除");
        map.put("Um_Key_SourcePage", "我的常用");
        MobclickAgent.onEvent(getActivity(), "Um_Event_MyTools", map);
        // Saved before the request so the 1305 response knows which row to drop.
        deletePosition = position;
        setOrRemoveUserCommonIndex(bean);
    }

    // 功能：添加或移除常用工具
    public void setOrRemoveUserCommonIndex(TheUseBean bean) {
        showprocessdialog();
        ChecklistSeverUtils.getInstace().setOrRemoveUserCommonIndex(bean, this);
    }


    @Override
    public void OnItemAddPreview(TheUseBean bean, int position) {
        getIndexEntryInfo(bean);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, the first page is requested again.
        if (isVisibleToUser) {
            page = 1;
            getListData();
        }

    }

    //实现方法
    @Override
    public void OnStartType(Object object, int type) {
        // Hands the opening to AbViewUtil.startIntent with this fragment as the StartLister, whose
        // startCH and startWs callbacks may lead back here.
        AbViewUtil.startIntent(getActivity(), object, this);
    }

    @Override
    public void OnDelete(TheUseBean bean, int position) {
        // The dialog is kept in a field so the confirm callback can dismiss it after starting the
        // delete.
        deletDialog = new ComomDialog(getActivity(), "确认删除此查核表？", R.style.SelectDialog, view -> {
            doDeleteTask(bean, position);
            deletDialog.dismiss();
        });
        deletDialog.show();
    }

    public void doDeleteTask(TheUseBean bean, int position) {
        showprocessdialog();
        deletTasks(bean.getIndexLibId());
    }

    public void deletTasks(int indexLibId) {
        JSONObject reqJsonObject = new JSONObject();
        try {
            // Stored before sending so setDeletRes can find the entry when the 131168 response
            // returns. The body carries the library id and the stored hospital id.
            deletTaskId = indexLibId;
            reqJsonObject.put("id", indexLibId);
            reqJsonObject.put("comId", tools.getValue("hospital"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, 131168, reqJsonObject, "index/deleteIndexLibById");

    }


    public void getIndexEntryInfo(TheUseBean bean) {
        showprocessdialog();
        ChecklistSeverUtils.getInstace().getIndexEntryInfo(bean.getToolsId(), bean.getIndexLibId(), 0, 0, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dc:
                StartActivity(ExperienceTableActivity.class);
                break;
        }
    }

    @Override
    public void startCH(StartIntentBean startIntentBean) {
        // Kept in a field because the 274 response needs it to open the check sheet. The request
        // asks the report endpoint for this tool's summary example count.
        this.startIntentBean = startIntentBean;
        showprocessdialog();
        SensoryServer.ReportExampleCount(274, this.startIntentBean.getToolsId(), this, "report/hasSummaryReportExampleCount");
    }

    @Override
    public void startWs(StartIntentBean startIntentBean) {
        Intent intent = new Intent();
        // isPdcaVersion 1 opens SupervisorHomeXHActivity, and any other value opens
        // SupervisorHomeActivity. The tool id and short code come from the bean.
        if (tools.getValue_int("isPdcaVersion") == 1) {
            intent.setClass(getActivity(), SupervisorHomeXHActivity.class);
        } else {
            intent.setClass(getActivity(), SupervisorHomeActivity.class);
        }
        intent.putExtra("toolsId", startIntentBean.getToolsId());
        intent.putExtra("toolCode", startIntentBean.getToolsShort());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }
}
