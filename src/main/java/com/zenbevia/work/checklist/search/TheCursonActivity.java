/*
 * Searches tool index entries by keyword and shows the results in a pull-to-refresh list, with a
 * grid of the current user's recent keywords kept in a local database. A search can start from the
 * search button, the keyboard's search action or a tap on a history entry, and each runs
 * getListData. getListData switches between the history grid and the result list, then sends one
 * of three server queries chosen by the isSys value of the ComPanyLable passed in the launching
 * intent. A successful reply reaches setSupervisionData, which saves the keyword to history,
 * appends the rows and creates or refreshes the adapter. Row callbacks from MoreAdapter open other
 * screens or send further requests. Replies to those requests are routed by request id in
 * onRequestSucesss, which reads refeshPosition, deletTaskId or startIntentBean saved when each
 * request was sent.
 */
package com.zenbevia.work.checklist.search;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.adapter.MoreAdapter;
import com.zenbevia.acaide.main.fragment.model.ComPanyLable;
import com.zenbevia.acaide.main.fragment.model.StartIntentBean;
import com.zenbevia.acaide.main.fragment.model.StartLister;
import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.acaide.main.setting.ModuUtils;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.base.BasepulltorefreshActivity;
import com.zenbevia.dialog.ComomDialog;
import com.zenbevia.gk.R;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.vo.PlatfromSearchCache;
import com.zenbevia.work.checklist.CheckListSimpleActivity;
import com.zenbevia.work.checklist.CheckSheetActivity;
import com.zenbevia.work.checklist.PreviewActivity;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.search.view.SearchView;
import com.zenbevia.work.checklist.search.view.TableHistoryView;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;
import com.zenbevia.work.problems.SupervisorHomeActivity;
import com.zenbevia.work.problems_xh.SupervisorHomeXHActivity;
import com.zenbevia.work.report.utils.ToolSeverUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TheCursonActivity extends BasepulltorefreshActivity<TheUseBean> implements View.OnClickListener, StartLister, TableHistoryView.SearchListenrt, TextView.OnEditorActionListener, TextWatcher, MoreAdapter.OnItemClick {

    SearchView searchView;
    TableHistoryView historyView;
    /**
     * Last keyword read from the search box; getListData overwrites it with the box's current text
     * before each query.
     */
    String editString;
    /**
     * In-memory copy of the current user's stored keywords, newest first; setPlatfromSearchCache
     * keeps it at six entries or fewer and writes it back to the database.
     */
    List<PlatfromSearchCache> historyList;
    MoreAdapter mAdapter;
    ToolSeverUtils mUtils;
    /**
     * Index in dataBeanList of the row whose common flag was toggled, read when reply 1305
     * arrives.
     */
    int refeshPosition;
    int userId;
    /**
     * Filter sent with every search; getData overwrites its indexName with the keyword and reads
     * its isSys value to pick the query.
     */
    ComPanyLable comPanyLable;

    /**
     * Request code for the login screen; onActivityResult reloads the history when it returns
     * RESULT_OK.
     */
    public static final int SUPERVISIONINSTITUTE_SUC = 0x2; // 监管机构成功


    @Override
    protected int getEmpertyViewId() {
        return R.layout.check_search_empty;
    }

    @Override
    protected void initChildView() {
        // The launching intent must carry a serializable ComPanyLable under "data", because
        // getData dereferences it on every search.
        comPanyLable= (ComPanyLable) this.getIntent().getExtras().getSerializable("data");
        userId = AbStrUtil.getNotNullInt(tools.getValue("user_id"));
        mUtils=ToolSeverUtils.getInstace();
        comId = tools.getValue("hospital");
        historyView = (TableHistoryView) findView(R.id.history_view);
        searchView = (SearchView) findView(R.id.search_view);
        searchView.setBtnSearchOnClickListener(this);
        searchView.setEtSearchOnEditorActionListener(this);
        searchView.setEtSearchOnTextWatcherListener(this);
        searchView.setEtSearchHint("请输入工具名称关键字");
        searchView.init(this);
        setHistoryView();
    }

    /**
     * 设置历史记录
     */
    public void setHistoryView() {
        try {
            // Loads the stored keyword rows for the current user_id; when there are none, an empty
            // list is used so later add and clear calls always have a list to work on.
            if (!ListUtils.isEmpty(DataBaseHelper.getDbUtilsInstance(this).findAll(Selector.from(PlatfromSearchCache.class).where("userId", "=", AbStrUtil.getNotNullInt(tools.getValue("user_id")))))) {
                historyList = DataBaseHelper.getDbUtilsInstance(this).findAll(Selector.from(PlatfromSearchCache.class).where("userId", "=", AbStrUtil.getNotNullInt(tools.getValue("user_id"))));
                historyView.setGridViewAdapter(historyList, this);
            } else {
                historyList = new ArrayList<PlatfromSearchCache>();
                historyView.setGridViewAdapter(historyList, this);
            }
            // Clicks on the delete icon come back to onClick under the iv_delete case.
            historyView.setIvDeleteOnClickListener(this);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Rereads the history for the user_id stored after login, since the stored rows are
        // filtered by that id.
        if (requestCode == SUPERVISIONINSTITUTE_SUC && resultCode == RESULT_OK) {
            setHistoryView();
        }
    }

    protected void setSupervisionData(JSONObject obj) {
        // The keyword is saved to history before the reply is checked, so it is recorded even when
        // the reply has no "rows" array.
        setPlatfromSearchCache();
        if (obj.optJSONArray("rows") == null) {
            return;
        }
        List<TheUseBean> list = GsonUtils.getList(obj.optJSONArray("rows").toString(), TheUseBean.class);
        // Exactly 10 rows is treated as a full page, which turns on pull-up paging. For example, 7
        // rows means the last page, so only pull-down refresh stays enabled.
        if (!ListUtils.isEmpty(list) && list.size() == 10) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }

        // Rows are appended to what dataBeanList already holds, so later pages extend the list
        // instead of replacing it.
        dataBeanList.addAll(list);
        // Checked after the append, so the empty view shows only when neither earlier pages nor
        // this reply produced any row.
        if (dataBeanList.size() <= 0) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            setEmpertyIv(R.drawable.iv_kong);
            setEmpertyLayBg(R.color.white);
            setEmperty("未搜索到相关内容\n请换个关键词再试一试");
            return;
        }

        // The adapter is created on the first non-empty reply and only notified after that, so the
        // item-click listener is registered once.
        if (mAdapter == null) {
            mAdapter = new MoreAdapter(this, dataBeanList);
            listView.setAdapter(mAdapter);
            mAdapter.setOnItemClick(this);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void getListData() {
        // The search box text, not the caller's value, decides the keyword, so every entry path
        // searches what is currently typed.
        editString = searchView.getEtSearch();
        setVisision(editString);
        getData(editString);

    }

    @Override
    public void onRequestErro(String msg, int requestId) {
        super.onRequestErro(msg, requestId);
        setEmpertyIv(R.drawable.iv_kong);
        setEmpertyLayBg(R.color.white);
        setEmperty("未搜索到相关内容\n请换个关键词再试一试");
    }

    @Override
    public void onRequestFail(int requestId) {
        // A failed request also falls back to the empty-result view.
        super.onRequestFail(requestId);
        setEmpertyIv(R.drawable.iv_kong);
        setEmpertyLayBg(R.color.white);
        setEmperty("未搜索到相关内容\n请换个关键词再试一试");
    }

    @Override
    protected void onGetDataSuc(JSONObject obj) {
        setSupervisionData(obj);
    }

    public void setVisision(String editString) {
        // An empty keyword shows the history grid and hides the results; any other keyword does
        // the reverse.
        if (AbStrUtil.isEmpty(editString)) {
            if (!ListUtils.isEmpty(historyList)) {
                historyView.setGridViewAdapter(historyList, this);
            }
            historyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            historyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }


    protected int getLayoutId() {
        return R.layout.table_search_activity;
    }

    protected int getListViewId() {
        return R.id.listView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search: //点击搜索
                // A blank box is ignored. Otherwise paging restarts at page 1 and the analytics
                // event gets the keyword that getListData just read.
                if (!AbStrUtil.isEmpty(searchView.getEtSearch())) {
                    page = 1;
                    getListData();
                    onEvent(editString);
                }
                break;
            case R.id.iv_delete: //删除记录
                try {
                    // The in-memory list is cleared first so the grid is empty even if the
                    // database delete throws.
                    historyList.clear();
                    // The in-memory list is cleared along with the user's stored rows so the grid
                    // and the stored rows stay the same.
                    DataBaseHelper.getDbUtilsInstance(mcontext).delete(PlatfromSearchCache.class, WhereBuilder.b("userId", "=", AbStrUtil.getNotNullInt(tools.getValue("user_id"))));
                    historyView.setGridViewAdapter(historyList, null);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void getData(String editString) {
        // An empty keyword returns before the progress dialog is shown, so no dialog is left open.
        if (AbStrUtil.isEmpty(editString)) {
            return;
        }
        showprocessdialog();
        comPanyLable.setIndexName(editString);
        // An isSys of 1 searches the platform index and 2 searches the user's history; any other
        // value searches the user's common list. All three use request id 272 and the current
        // page.
        if(comPanyLable.getIsSys()==1){//平台索引搜索
            mUtils.searchPlatformOrCompanyIndexList(272,comPanyLable,page,this);
        }else if(comPanyLable.getIsSys()==2){//历史搜索
            searchHistoryIndexListByUser();  //搜索历史查询
        }
        else{    //常用搜索
            mUtils.getUserCommonIndexList(272,comPanyLable,page,this);
        }
    }


    public  void  searchHistoryIndexListByUser(){
    mUtils. searchHistoryIndexListByUser(272,comPanyLable,page,this);
    }


    @Override
    public void onRequestSucesss(int requestId, JSONObject result) {
        super.onRequestSucesss(requestId, result);
        switch (requestId) {
            case 120: //预览表格
                // Reply 120 parses data.indexEntryInfoList into IndexEntryInfo objects and passes
                // them to PreviewActivity as a serializable extra named "list".
                List<IndexEntryInfo> entryInfoList = GsonUtils.getList(result.optJSONObject("data").optJSONArray("indexEntryInfoList").toString(), IndexEntryInfo.class);
                Intent intent = new Intent();
                intent.setClass(this, PreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) entryInfoList);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 1305://常用
                // Reply 1305 flips isCommon on the row saved in refeshPosition between 1 and 0,
                // showing a toast for each direction.
                if (dataBeanList.get(refeshPosition) instanceof TheUseBean) {
                    TheUseBean bean = dataBeanList.get(refeshPosition);
                    if (bean.getIsCommon() == 1) { //已经是常用=移除
                        ToastUtils.showToast(this, "已从我的常用中移除！");
                        bean.setIsCommon(0);
                    } else {
                        ToastUtils.showToast(this, "已添加到我的常用！");
                        bean.setIsCommon(1);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case 131168://删除索引
                // Reply 131168 removes the row whose indexLibId equals the deletTaskId saved by
                // deletTasks.
                setDeletRes(dataBeanList);
                break;
            case 274://开始检测
                // Reply 274 copies data.count into the bean saved by startCH and then opens the
                // check sheet.
                JSONObject jsonObject = result.optJSONObject("data");
                int m = jsonObject.optInt("count");
                startIntentBean.setCount(m);
                startIntentCH(startIntentBean);
                break;
            default:
                break;
        }
    }


    public void setDeletRes(List<TheUseBean> list) {
        for (TheUseBean theUseBean : list) {
            // Only the first matching row is removed. The loop breaks right after the removal, so
            // the for-each never advances over the changed list, which would throw
            // ConcurrentModificationException.
            if (theUseBean.getIndexLibId() == deletTaskId) {
                list.remove(theUseBean);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }


    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }


    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    public void afterTextChanged(Editable s) {
        // Only clearing the box has an effect here: it switches back to the history grid. Typing
        // non-empty text does not search until the user submits.
        editString = s.toString();
        if (AbStrUtil.isEmpty(editString)) {
            setVisision(editString);
        }
    }

    @Override
    public void toSearch(int position, String editString) {
        // A tapped history keyword is placed in the box, then searched from page 1 through the
        // usual path.
        searchView.setEtSearchText(editString);
        page = 1;
        getListData();
    }

    @Override
    public BaseAdapter getAdapter() {
        // Returns null; the list adapter is the MoreAdapter created in setSupervisionData.
        return null;
    }

    /**
     * 搜索表格历史记录
     */
    private void setPlatfromSearchCache() {

        boolean isSet = true;

        String myseString = searchView.getEtSearch();

        // Blank keywords and keywords already in historyList are not saved again; the duplicate
        // check compares the exact text.
        if (!AbStrUtil.isEmpty(myseString)) { // 首先判断是否为空再去循环

            for (PlatfromSearchCache platfromSearchCache : historyList) {
                if (platfromSearchCache.getKey().equals(myseString + "")) {
                    isSet = false;
                    break;
                }
            }
        } else {
            isSet = false;
        }

        if (isSet) {
            try {
                PlatfromSearchCache cache = new PlatfromSearchCache();
                cache.setKey(myseString);
                cache.setUserId(AbStrUtil.getNotNullInt(tools.getValue("user_id")));
                // Keeps six keywords at most. For example, with [a,b,c,d,e,f] and a new keyword g,
                // f is dropped and the list becomes [g,a,b,c,d,e].
                if (historyList.size() >= 6) {
                    historyList.remove(historyList.size() - 1);
                }
                historyList.add(0, cache);
                // All of the user's stored rows are deleted and the whole list is saved again, so
                // the database holds the same keywords as historyList.
                DataBaseHelper.getDbUtilsInstance(mcontext).delete(PlatfromSearchCache.class, WhereBuilder.b("userId", "=", AbStrUtil.getNotNullInt(tools.getValue("user_id"))));
                DataBaseHelper.getDbUtilsInstance(mcontext).saveAll(historyList);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    private void onEvent(String context) {
        // Sends the search keyword to the analytics service under the key Um_Key_SearchContent.
        Map<String, String> map = AbViewUtil.getMapSign();
        map.put("Um_Key_SearchContent", context);
        MobclickAgent.onEvent(this, "Um_Event_WorkSearch", map);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a search and returns true to consume it; any
        // other action returns false and gets default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            editString = v.getText().toString().trim();
            page = 1;
            getListData();
            onEvent(editString);
            return true;
        }
        return false;
    }


    @Override
    public void OnItemstart(TheUseBean bean, int position) {

        // Without a stored token, the login screen opens for a result; after a successful login,
        // onActivityResult reloads the history.
        if(AbStrUtil.isEmpty(tools.getValue("token")))
        {
            Intent intent = new Intent(this, LoginPhoneActivity.class);
            intent.putExtra("institute", "institute");
            startActivityForResult(intent, SUPERVISIONINSTITUTE_SUC);
        }else{
            Intent intent = new Intent();

            // Rows with this toolsId go straight to HandWashTasksActivity and also carry their
            // toolsId.
            if(bean.getToolsId() == 400520){ //手卫生活动临时值;
                intent.putExtra("title", bean.getIndexName());
                intent.putExtra("taskType", bean.getIndexLibId());
                intent.putExtra("toolsId", bean.getToolsId());
                intent.setClass(this, HandWashTasksActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_no, R.anim.anim_no);

            }else {
                // For toolsType 2, indexLibId picks the screen: 1 opens the tasks list, 2 opens
                // the room application screen, and any other value opens the all-hospital tasks
                // screen. This branch returns before the transition override.
                if (bean.getToolsType() == 2) { //手卫生工具

                    intent.putExtra("title", bean.getIndexName());
                    intent.putExtra("taskType", bean.getIndexLibId());

                    switch (bean.getIndexLibId()) {
                        case 1:
                            intent.setClass(TheCursonActivity.this, HandWashTasksActivity.class);
                            break;
                        case 2:
                            intent.setClass(TheCursonActivity.this, HandApplyRoomActivity.class);
                            break;
                        default:
                            intent.setClass(TheCursonActivity.this, HandWashTasksAllHosActivity.class);
                            break;
                    }
                    startActivity(intent);
                    return;
                }

                // All other rows open CheckListSimpleActivity with their index, tool and
                // context-type values.
                intent.putExtra("indexLibId", bean.getIndexLibId());
                intent.putExtra("toolsId", bean.getToolsId());
                intent.putExtra("toolsCode", bean.getToolsShort());
                intent.putExtra("title", bean.getIndexName());
                intent.putExtra("ctx_type",bean.getCtxType());
                intent.setClass(this, CheckListSimpleActivity.class);
                startActivity(intent);

                overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
            }
        }

    }

    @Override
    public void OnSC(TheUseBean bean, int position) {
        setOrRemoveUserCommonIndex(bean, position);
    }


    /**
     * 添加或者取消常用到索引
     **/
    public void setOrRemoveUserCommonIndex(TheUseBean bean,int refeshPosition) {
        // The position is stored so the 1305 reply knows which row to update; a second toggle sent
        // before that reply arrives replaces it.
        this.refeshPosition=refeshPosition;
        showprocessdialog();
        ChecklistSeverUtils.getInstace().setOrRemoveUserCommonIndex(bean, this);
    }

    @Override
    public void OnItem(TheUseBean bean, int position) {

    }

    @Override
    public void OnItemAddPreview(TheUseBean bean, int position) {
        getIndexEntryInfo(bean);
    }

    @Override
    public void OnStartType(Object bean, int position) {
        AbViewUtil.startIntent(this, bean, this);
    }

    @Override
    public void OnDelete(TheUseBean bean, int position) {
        deletDialog = new ComomDialog(this, "确认删除此查核表？",
                R.style.SelectDialog, (View v) ->{
            doDeleteTask(bean, position);
            deletDialog.dismiss();
        });
        deletDialog.show();
    }

    Dialog deletDialog;
    String comId;



    TheUseBean curTableBean;

    /**
     * 获取表格条目列表接口
     **/
    public void getIndexEntryInfo(TheUseBean bean) {
        // Keeps the row being previewed while request 120 is in flight.
        this.curTableBean = bean;
        showprocessdialog();
        ChecklistSeverUtils.getInstace().getIndexEntryInfo(bean.getToolsId(), bean.getIndexLibId(), 0, 0, this);
    }

    // 删除
    private void doDeleteTask(TheUseBean bean, int position) {
        showprocessdialog();
        deletTasks(bean.getIndexLibId());

    }

    int deletTaskId;

    private void deletTasks(int indexLibId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Saved so setDeletRes can find the matching row when reply 131168 arrives.
            this.deletTaskId = indexLibId;
            jsonObject.put("id", indexLibId);
            // The request body carries the index id and the hospital id and is posted to
            // index/deleteIndexLibById as request 131168.
            jsonObject.put("comId", tools.getValue("hospital"));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, 131168, jsonObject, "index/deleteIndexLibById");
    }

    StartIntentBean startIntentBean;

    /**
     * 点击开始检测 ---查询是否有检测过
     */
    @Override
    public void startCH(StartIntentBean startListBean) {
        // The bean is kept until reply 274 supplies its count, and only then does startIntentCH
        // open the check sheet.
        this.startIntentBean = startListBean;
        showprocessdialog();
        SensoryServer.ReportExampleCount(274, startListBean.getToolsId(), this, "report/hasSummaryReportExampleCount");
    }

    private void startIntentCH(StartIntentBean mstartListBean) {

        Map<String, String> map = AbViewUtil.getMapSign();
        // Before the check sheet opens, an analytics event records the tool name and the source
        // page.
        map.put("Um_Key_ToolsName", mstartListBean.getToolsName());
        map.put("Um_Key_SourcePage", "更多工具");
        MobclickAgent.onEvent(this, "Um_Event_Tools", map);

        Intent intent = new Intent();
        intent.setClass(mcontext, CheckSheetActivity.class);
        intent.putExtra("toolsId", mstartListBean.getToolsId());
        intent.putExtra("toolCode", mstartListBean.getToolsShort());
        intent.putExtra("title", mstartListBean.getToolsName());
        // The color extra is added only when the tool's short code has an entry in
        // ModuUtils.getHansMap.
        if (ModuUtils.getHansMap().get(mstartListBean.getToolsShort()) != null) {
            intent.putExtra("color", R.color.top_color);
        }
        intent.putExtra("count", mstartListBean.getCount());
        startActivity(intent);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);


    }

    @Override
    public void startWs(StartIntentBean startListBean) {
        Intent intent = new Intent();
        // An isPdcaVersion value of 1 opens SupervisorHomeXHActivity; any other value opens
        // SupervisorHomeActivity.
        if (tools.getValue_int("isPdcaVersion") == 1) {
            intent.setClass(this, SupervisorHomeXHActivity.class);
        } else {
            intent.setClass(mcontext, SupervisorHomeActivity.class);
        }
        intent.putExtra("toolsId", startListBean.getToolsId());
        intent.putExtra("toolCode", startListBean.getToolsShort());
        startActivity(intent);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }


}
