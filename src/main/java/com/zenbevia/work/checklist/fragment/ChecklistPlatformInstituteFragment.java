/*
 * Loads a tool's index list page by page from "index/getIndexListByToolsId" and shows it in a
 * pull-to-refresh list. Replies arrive in onRequestSucesss, onRequestErro or onRequestFail. The
 * first page of each successful load is cached in SharedPreferences under a key built from toolsId
 * and ISSYS. On an error or network failure the list is rebuilt from that cache and
 * pull-to-refresh is turned off. Tapping a row stores it in curTheUseBean and requests its entry
 * info, and a success with request code 120 then opens PreviewActivity for that row.
 */
package com.zenbevia.work.checklist.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.base.BasepulltorefreshFragment;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.CommonUtils;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.work.checklist.PreviewActivity;
import com.zenbevia.work.checklist.adapter.ChecklistPlatformInstituteAdapter;
import com.zenbevia.work.checklist.dialog.PlatGuideDialog;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 感控自查表
 */
public class ChecklistPlatformInstituteFragment extends BasepulltorefreshFragment<TheUseBean> implements  View.OnClickListener {
    Bundle mBundle = null;
    public final int GET_MESSAGE_SUC = 1;
    public final int TO_HOSPOTION_SUC=2;
    /**
     * Sent as the isSys request parameter and also used as the cache key suffix, so the request
     * and the cache always agree on it.
     */
    public final String ISSYS = "0";
     String toolsCode;
     /**
      * Set to -1 when the argument is missing, while getData reads the same argument with a
      * default of 0.
      */
     int toolsId;
     /**
      * Set by the item click before getIndexEntryInfo runs, and handed to toHome when the code 120
      * reply arrives.
      */
     TheUseBean curTheUseBean;
    private ChecklistPlatformInstituteAdapter mAdapter;
    private PlatGuideDialog platGuideDialog;
    /**
     * Kept as a field so that onDestroy can unregister the same listener instance that
     * initChildView registered.
     */
    EventManager.OnNotifyListener notifyLis;//广播接受者

    public static ChecklistPlatformInstituteFragment newInstance(Bundle bundle) {
        ChecklistPlatformInstituteFragment fragment = new ChecklistPlatformInstituteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.platform_institute_fragment;
    }

    @Override
    protected void initChildView() {

        mBundle = getArguments();
        toolsId = mBundle.getInt("toolsId", -1);
        toolsCode = mBundle.getString("toolCode");

        // Only the "updata" action reloads the list, restarting from page 1 with a progress
        // dialog, and any other action is ignored.
        notifyLis = (sender, action) -> {
            switch (action) {
                case "updata":
                    showprocessdialog();
                    page = 1;
                    getListData();
                    break;
            }
        };
        EventManager.getInstance().registerListener(notifyLis);

        page = 1;
        setEmperty("没有更多数据!");
        setEmpertyIv(R.drawable.iv_kong);
        getListData();
    }

    int index = -1;

    /**
     * Each time the fragment becomes visible, the list is reloaded from page 1.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            page = 1;
            getListData();
        }
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    @Override
    protected void getListData() {
        getData(ISSYS);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (platGuideDialog != null) {
            platGuideDialog.dismiss();
            platGuideDialog = null;
        }

        EventManager.getInstance().unRegisterListener(notifyLis);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * If building the JSON fails, the exception is only logged and no request is sent. A
     * successful reply comes back as GET_MESSAGE_SUC.
     */
    private void getData(String isSys) {
        try {
            JSONObject params = new JSONObject();
            params.put("toolsId", mBundle.getInt("toolsId", 0));
            params.put("isSys", isSys);
            params.put("page", page);
            MainBizImpl.getInstance().onComomReq(this, GET_MESSAGE_SUC, params, "index/getIndexListByToolsId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void setPlatformData(final JSONObject obj) {
        JSONArray jsonArray = obj.optJSONArray("data");
        // A missing "data" array is treated as an empty page.
        if (jsonArray == null) jsonArray = new JSONArray();
        List<TheUseBean> dataBeans = GsonUtils.getList(jsonArray.toString(), TheUseBean.class);
        // This runs before addAll, and onRequestSucesss has already cleared the list for page 1,
        // so the check compares against an empty list. For example, 3 new rows get saved, but an
        // empty first page leaves the old cache untouched.
        if (page == 1) saveData(dataBeans);
        // Only pull-down is allowed, so pulling up to load more is never offered here.
        listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        dataBeanList.addAll(dataBeans);

        if (dataBeanList.size() <= 0) {
            setEmperty("没有更多数据!");
            return;
        }

        if (mAdapter == null) {
            mAdapter = new ChecklistPlatformInstituteAdapter( getActivity(), dataBeanList);
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // The listener is set again on every load and replaces the previous one.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i - 1 maps the clicked position back to the data index, skipping the list's
                // header row.
                ChecklistPlatformInstituteFragment.this.curTheUseBean = dataBeanList.get(i - 1);
                getIndexEntryInfo();
            }
        });
    }


   /**
    * The dialog is dismissed by whichever request callback arrives. curTheUseBean must already be
    * set.
    */
   public void getIndexEntryInfo(){
       showprocessdialog();
       ChecklistSeverUtils.getInstace().getIndexEntryInfo(toolsId, curTheUseBean.getIndexLibId(), 0, 0, this);
    }


    private void saveData(List<TheUseBean> dataBeans) {
        // Uses List.equals, so the result depends on how TheUseBean implements equals.
        if (dataBeans.equals(dataBeanList)) return;
        String jsonList = TaskUtils.gson.toJson(dataBeans);
        // With toolsId 5 the key is "5summary_report_beans0", and setNONewWorkData reads the same
        // key.
        SharedPreferencesUtil.saveString(getActivity(), toolsId + "summary_report_beans" + ISSYS, jsonList);
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject obj) {
        dismissdialog();
        switch (requestCode) {
            // Page 1 clears the old rows before the new ones are appended. page is increased after
            // every success, so the next call asks for the following page.
            case GET_MESSAGE_SUC:
                listView.onRefreshComplete();
                if (page == 1) {
                    dataBeanList.clear();
                }
                onGetDataSuc(obj);
                setEmperty();
                page++;
                break;
            // This is the reply to getIndexEntryInfo.
            case 120:
                toHome(obj,curTheUseBean);
                break;
            case TO_HOSPOTION_SUC:
                dataBeanList.get(index).setIsCan(0);
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onGetDataSuc(JSONObject obj) {
        setPlatformData(obj);
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        dismissdialog();
        listView.onRefreshComplete();
        // This message means the server has no rows, so the cache is emptied. setNONewWorkData
        // then shows the empty state instead of stale rows.
        if (msg.contains("没有更多数据")) {
            setEmperty(msg);
            SharedPreferencesUtil.saveString(getActivity(), toolsId + "summary_report_beans" + ISSYS, "");
        } else
            ToastUtils.showToast(getActivity(), msg);
        setNONewWorkData();
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
        listView.onRefreshComplete();
        setNONewWorkData();
        ToastUtils.showToast(getActivity(), "亲,您的网络不顺畅哦!");
    }

    /**
     * The second parameter is the whole row bean, passed on as "tableBean". indexState is added to
     * the bundle only when the server's indexBaseInfo contains it.
     */
    public void toHome(JSONObject body,TheUseBean indexLibId){
        JSONObject bo = body.optJSONObject("data");
        List<IndexEntryInfo> indexEntryInfoList = GsonUtils.getList(bo.optJSONArray("indexEntryInfoList").toString(), IndexEntryInfo.class);
        Intent intent = new Intent();
        intent.setClass(getActivity(), PreviewActivity.class);
        Bundle bundle = new Bundle();
        if (bo.optJSONObject("indexBaseInfo").has("indexState")){
            bundle.putInt("indexState", bo.optJSONObject("indexBaseInfo").optInt("indexState",1));
        }
        bundle.putSerializable("tableBean", indexLibId);
        bundle.putSerializable("list", (Serializable) indexEntryInfoList);
        intent.putExtras(bundle);
        startActivity(intent);


    }


    /**
     * Offline fallback: it replaces the current rows with the cached first page and disables
     * pulling, so no further pages are requested from this state.
     */
    private void setNONewWorkData() {
        dataBeanList.clear();
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        List<TheUseBean> dataBeans = GsonUtils.getList(SharedPreferencesUtil.getString(getActivity(), toolsId + "summary_report_beans" + ISSYS, ""), TheUseBean.class);
        dataBeanList.addAll(dataBeans);

        if (dataBeanList.size() <= 0) {
            setEmperty("没有更多数据!");
            return;
        }

        if (mAdapter == null) {
            mAdapter = new ChecklistPlatformInstituteAdapter( getActivity(), dataBeanList);
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshAdapter() {
        // Empties the shared row list and refreshes the adapter if one exists.
        dataBeanList.clear();
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {
        int key = view.getId();
        switch (key) {
            // Opens the guide dialog with the three platform hint strings under a fixed title.
            case R.id.tv_tips:
                List<String> data = new ArrayList<>();
                data.add(CommonUtils.getString(R.string.platform_list_one));
                data.add(CommonUtils.getString(R.string.platform_list_two));
                data.add(CommonUtils.getString(R.string.platform_list_three));
                showPlatGuideDialog(platGuideDialog, data, "如何补充条目内容？");
                break;

            default:

                break;
        }
    }

    @Override
    public BaseAdapter getAdapter() {
        return null;
    }
}
