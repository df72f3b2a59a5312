/*
 * Searches tools by keyword, keeps a per-user search history in the local database, and acts on
 * the result rows. The search button, the keyboard search key and a tapped history entry each set
 * page to 1 and call getListData, which switches between the history grid and the result list and
 * sends the keyword inside comPanyLable. Each result page reaches setSupervisionData, which
 * records the keyword in history, appends the rows and creates MoreAdapter on first use. Row and
 * StartLister callbacks open a preview, start a check, open a tool or delete a row. Server replies
 * are matched by request tag in onRequestSucesss, using fields stored just before each request was
 * sent.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TableSearchActivity extends BasepulltorefreshActivity<TheUseBean> implements View.OnClickListener, StartLister, MoreAdapter.OnItemClick, TableHistoryView.SearchListenrt, TextView.OnEditorActionListener, TextWatcher {

    /**
     * Grid of past keywords, shown only while the search field is empty.
     */
    TableHistoryView historyView;
    SearchView searchView;
    Dialog deletDialog;
    MoreAdapter mAdapter;
    /**
     * In-memory copy of this user's history rows, newest first; it is both the grid's data and the
     * source written back to the database by setPlatfromSearchCache.
     */
    List<PlatfromSearchCache> historyList;

    /**
     * Last keyword read from the field; getListData overwrites it on every search.
     */
    String editString;
    /**
     * Set by startCH and read when the tag-274 reply arrives, so that reply depends on startCH
     * having run first.
     */
    StartIntentBean startIntentBean;
    ToolSeverUtils mUtils;
    int userId;
    ComPanyLable comPanyLable;
    String comId;
    /**
     * Id of the row whose delete request is pending; a second delete before the first reply
     * replaces it, so only the latest one is removed from the list.
     */
    int deletTaskId;
    /**
     * Row whose detail request is pending; toHome passes it to the preview screen.
     */
    TheUseBean curTheUseBean;

    /**
     * Request code used when the login screen is opened because there is no token.
     */
    public static final int SUPERVISIONINSTITUTE_SUC = 2;

    @Override
    protected void initChildView() {

        // The launching intent must carry a ComPanyLable under "data"; getData later writes the
        // keyword into this same object before each request.
        comPanyLable = (ComPanyLable) getIntent().getExtras().getSerializable("data");
        userId = AbStrUtil.getNotNullInt(tools.getValue("user_id"));
        mUtils = ToolSeverUtils.getInstace();
        comId = tools.getValue("hospital");

        historyView = (TableHistoryView) findView(R.id.history_view);
        searchView = (SearchView) findView(R.id.search_view);
        searchView.setBtnSearchOnClickListener(this);
        searchView.setEtSearchOnEditorActionListener(this);
        searchView.setEtSearchOnTextWatcherListener(this);
        searchView.setEtSearchHint("请输入工具名称关键字");
        // Listeners are attached before init, and the history grid is loaded last so it has a user
        // id to query with.
        searchView.init(this);
        setHistoryView();

    }

    public void setHistoryView() {
        // The first query only tests whether this user has saved rows; the second loads them. When
        // there are none, an empty list is used so later add and clear calls never see null.
        try {
            // 查询该用户搜索记录
            if (!ListUtils.isEmpty(DataBaseHelper.getDbUtilsInstance(this)
                    .findAll(Selector.from(PlatfromSearchCache.class).where("userId", "=", AbStrUtil.getNotNullInt(tools
                            .getValue("user_id")))))) {
                historyList = DataBaseHelper.getDbUtilsInstance(this)
                        .findAll(Selector.from(PlatfromSearchCache.class).where("userId", "=", AbStrUtil.getNotNullInt(tools
                                .getValue("user_id"))));
                historyView.setGridViewAdapter(historyList, this);
            } else {
                historyList = new ArrayList<PlatfromSearchCache>();
                historyView.setGridViewAdapter(historyList, this);
            }
            // 清空历史记录
            historyView.setIvDeleteOnClickListener(this);
        } catch (DbException e) {
            // A database error is only logged, which leaves historyList as it was and the grid
            // unset.
            e.printStackTrace();
        }
    }


    /**
     * The keyword is saved to history before the rows are checked, so a reply with no "rows" array
     * still records it and then returns without touching the list.
     */
    protected void setSupervisionData(JSONObject object) {

        // 添加搜索纪录
        setPlatfromSearchCache();
        JSONArray array = object.optJSONArray("rows");
        if (array == null) {
            return;
        }
        List<TheUseBean> Data = GsonUtils.getList(array.toString(), TheUseBean.class);
        // A full page is exactly 10 rows; only then is pull-up enabled to fetch the next page. For
        // example, a reply of 7 rows sets pull-down only, so no further page is requested.
        if (ListUtils.isEmpty(Data) || Data.size() != 10) {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // Rows are appended, so later pages extend the rows already shown.
        dataBeanList.addAll(Data);
        if (dataBeanList.size() <= 0) {
            // When nothing was found the existing adapter is handed the empty list, so rows from
            // an earlier search do not stay on screen behind the empty message.
            if (mAdapter != null) {
                mAdapter.setList(dataBeanList);
            }
            setEmpertyIv(R.drawable.iv_kong);
            setEmpertyLayBg(R.color.white);
            setEmperty("未搜索到相关内容\n请换个关键词再试一试");
        } else {
            // The adapter is created here on the first non-empty result rather than through
            // getAdapter, and the item listener is attached at the same time.
            if (mAdapter == null) {
                mAdapter = new MoreAdapter(this, dataBeanList);
                listView.setAdapter(mAdapter);
                mAdapter.setOnItemClick(this);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int getEmpertyViewId() {
        return R.layout.check_search_empty;
    }

    @Override
    protected void getListData() {
        // Re-reads the field each time, so any editString set by the caller is replaced by the
        // text currently in the field.
        editString = searchView.getEtSearch();
        setVisision(editString);
        getData(editString);
    }

    @Override
    public BaseAdapter getAdapter() {
        // Returns null because the adapter is created lazily in setSupervisionData.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.table_search_activity;
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    @Override
    public void onRequestErro(String message, int tag) {
        super.onRequestErro(message, tag);
        dismissdialog();
        // Tag 131168 is the delete request, so its failures leave the list as it is; every other
        // failure shows the empty view.
        switch (tag) {
            case 131168:
                break;
            default:
                setEmpertyIv(R.drawable.iv_kong);
                setEmpertyLayBg(R.color.white);
                setEmperty("未搜索到相关内容\n请换个关键词再试一试");
                break;
        }
    }

    @Override
    public void onRequestFail(int tag) {
        super.onRequestFail(tag);
        dismissdialog();
        switch (tag) {
            case 131168:
                break;
            default:
                setEmpertyIv(R.drawable.iv_kong);
                setEmpertyLayBg(R.color.white);
                setEmperty("未搜索到相关内容\n请换个关键词再试一试");
                break;
        }
    }

    @Override
    protected void onGetDataSuc(JSONObject obj) {
        setSupervisionData(obj);
    }

    /**
     * 修改搜索记录列表的显示状态
     *
     * @param searchValue
     */
    public void setVisision(String searchValue) {
        // An empty keyword shows the history grid and hides the results. The grid is rebound only
        // when there is history, so an empty grid keeps its current binding.
        if (AbStrUtil.isEmpty(searchValue)) {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                // An empty field ignores the button, so no request or analytics event is sent.
                if (!AbStrUtil.isEmpty(searchView.getEtSearch())) {
                    page = 1;
                    getListData();
                    onEvent(editString);
                }
                break;
            case R.id.iv_delete:
                try {
                    // The memory list and this user's database rows are cleared together so the
                    // two stay in step. The grid is then rebound with a null listener, leaving
                    // nothing to tap.
                    historyList.clear();
                    DataBaseHelper.getDbUtilsInstance(mcontext).delete(PlatfromSearchCache.class,
                            WhereBuilder.b("userId", "=", AbStrUtil.getNotNullInt(tools.getValue("user_id"))));
                    historyView.setGridViewAdapter(historyList, null);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    public void getData(String seachValue) {
        // Blank keywords are dropped here as well, so the progress dialog is only shown when a
        // request is really sent.
        if (AbStrUtil.isEmpty(seachValue)) {
            return;
        }
        showprocessdialog();
        comPanyLable.setIndexName(seachValue);
        mUtils.searchPlatformOrCompanyIndexList(272, comPanyLable, page, this);
    }


    @Override
    public void onRequestSucesss(int flag, JSONObject obj) {
        super.onRequestSucesss(flag, obj);
        dismissdialog();
        switch (flag) {
            // Reply to the detail request started in getIndexEntryInfo; curTheUseBean still holds
            // the row that was tapped.
            case 120:
                toHome(obj, curTheUseBean);
                break;
            case 274:
                // The count from the reply is stored in startIntentBean before the tool screen
                // opens, and passed on to it as the "count" extra.
                JSONObject data = obj.optJSONObject("data");
                int count = data.optInt("count");
                startIntentBean.setCount(count);
                startIntentCH(startIntentBean);
                break;
            case 131168:
                setDeletRes(dataBeanList);
                break;
            default:
                break;
        }
    }

    private void setDeletRes(List<TheUseBean> dataBeanList) {
        // Only the first row with the deleted id is removed. The loop breaks right after the
        // removal, because continuing a for-each loop over a list changed inside it would throw
        // ConcurrentModificationException.
        for (TheUseBean theUseBean : dataBeanList) {
            if (theUseBean.getIndexLibId() == deletTaskId) {
                dataBeanList.remove(theUseBean);
                // mAdapter is set here because delete requests start from the adapter's own item
                // callback.
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 跳转查核表预览页面
     */
    public void toHome(JSONObject obj, TheUseBean homeBean) {
        // Expects data.indexEntryInfoList in the reply and turns it into IndexEntryInfo objects
        // for the preview.
        JSONObject data = obj.optJSONObject("data");
        List<IndexEntryInfo> list = GsonUtils
                .getList(data.optJSONArray("indexEntryInfoList").toString(),
                        IndexEntryInfo.class);
        Intent i = new Intent();
        i.setClass(this, PreviewActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("tableBean", homeBean);
        // indexState is passed only when the reply's indexBaseInfo has that key; if its value is
        // not a number, optInt falls back to 1.
        if (data.optJSONObject("indexBaseInfo").has("indexState")) {
            b.putInt("indexState", data.optJSONObject("indexBaseInfo").optInt("indexState", 1));
        }
        b.putSerializable("list", (Serializable) list);
        i.putExtras(b);
        startActivity(i);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String searchValue = s.toString();
        editString = searchValue;
        // Clearing the field returns to the history grid; typing alone never starts a search.
        if (AbStrUtil.isEmpty(searchValue)) {
            setVisision(editString);
        }
    }

    /**
     * Called when a history entry is tapped: the entry's text is placed in the field, and the
     * search then reads it back from there.
     */
    @Override
    public void toSearch(int count, String text) {
        searchView.setEtSearchText(text);
        page = 1;
        getListData();
        onEvent(text);
    }

    /**
     * 添加搜索纪录到本地
     */
    private void setPlatfromSearchCache() {
        String searchValue = searchView.getEtSearch();
        //该搜索就是否搜索过
        boolean isNeedAdd = false;
        // Blank text is never stored, and a keyword is treated as a duplicate only when it equals
        // a saved key exactly, including case and spaces.
        if (!AbStrUtil.isEmpty(searchValue)) {
            isNeedAdd = true;
            for (PlatfromSearchCache platfromSearchCache : historyList) {
                if (platfromSearchCache.getKey().equals("" + searchValue)) {
                    //搜索过不添加
                    isNeedAdd = false;
                    break;
                }
            }
        }
        // 添加到数据库
        if (isNeedAdd) {
            try {
                PlatfromSearchCache platfromSearchCache = new PlatfromSearchCache();
                platfromSearchCache.setKey(searchValue);
                platfromSearchCache.setUserId(AbStrUtil.getNotNullInt(tools.getValue("user_id")));
                // With six or more entries the last and oldest one is dropped before the new one
                // goes to the front. From six entries this gives six again, with the new keyword
                // first.
                if (historyList.size() >= 6) {
                    historyList.remove(historyList.size() - 1);
                }
                historyList.add(0, platfromSearchCache);
                // This user's rows are cleared and rewritten from historyList, so the stored rows keep the
                // same order and size as the list in memory.
                DataBaseHelper.getDbUtilsInstance(mcontext).delete(PlatfromSearchCache.class,
                        WhereBuilder.b("userId", "=", AbStrUtil.getNotNullInt(tools.getValue("user_id"))));
                DataBaseHelper.getDbUtilsInstance(mcontext).saveAll(historyList);

            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    private void onEvent(String searchValue) {
        Map mMapSign = AbViewUtil.getMapSign();
        mMapSign.put("Um_Key_SearchContent", searchValue);
        // Sends the keyword to MobclickAgent analytics on top of the shared parameter map from
        // AbViewUtil.
        MobclickAgent.onEvent(this, "Um_Event_SearchPlatTools", mMapSign);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled and consumed; any other action returns
        // false so the default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // getListData reads the field again and replaces this trimmed value, so the request
            // and the event use whatever the field returns.
            editString = v.getText().toString().trim();
            page = 1;
            getListData();
            onEvent(editString);
            return true;
        }
        return false;
    }

    /**
     * 点击我的工具
     */
    @Override
    public void OnItem(TheUseBean bean, int type) {
        getIndexEntryInfo(bean);
    }

    /**
     * 获取体系列表
     *
     * @param homeBean
     */
    public void getIndexEntryInfo(TheUseBean homeBean) {
        // The row is saved before the request so the reply handler can hand it to the preview
        // screen.
        curTheUseBean = homeBean;
        showprocessdialog();
        ChecklistSeverUtils.getInstace().getIndexEntryInfo(
                homeBean.getToolsId(), homeBean.getIndexLibId(), 0, 0, this);
    }

    /**
     * 工具开始检查
     */
    @Override
    public void OnItemstart(TheUseBean bean, int type) {
        // Without a stored token the login screen opens for a result instead, and no check is
        // started.
        if(AbStrUtil.isEmpty(tools.getValue("token"))){
            Intent intent=new Intent(this,LoginPhoneActivity.class);
            intent.putExtra("institute", "institute");
            startActivityForResult(intent, SUPERVISIONINSTITUTE_SUC);
            return;
        }
        Intent intent = new Intent();
        //处理手卫生检查开始逻辑
        if (bean.getToolsId() == 400520){
            intent.putExtra("title", bean.getIndexName());
            intent.putExtra("taskType", bean.getIndexLibId());
            intent.putExtra("toolsId", bean.getToolsId());
            intent.setClass(this, HandWashTasksActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
        }
        else if (bean.getToolsType() == 2) {
            intent.putExtra("title", bean.getIndexName());
            intent.putExtra("taskType", bean.getIndexLibId());
            // For type-2 tools indexLibId chooses the screen: 1 opens HandWashTasksActivity, 2
            // opens HandApplyRoomActivity, and any other value opens HandWashTasksAllHosActivity.
            switch (bean.getIndexLibId()){
                case 1:
                    intent.setClass(this, HandWashTasksActivity.class);
                    break;
                case 2:
                    intent.setClass(this, HandApplyRoomActivity.class);
                    break;
                default:
                    intent.setClass(this, HandWashTasksAllHosActivity.class);//全院现场检查任务
                    break;
            }
            startActivity(intent);
        } else {
            // Every other tool opens CheckListSimpleActivity with the row's library id, tool id,
            // short code, title and ctx_type.
            intent.putExtra("indexLibId", bean.getIndexLibId());
            intent.putExtra("toolsId", bean.getToolsId());
            intent.putExtra("toolsCode", bean.getToolsShort());
            intent.putExtra("title", bean.getIndexName());
            intent.putExtra("ctx_type", bean.getCtxType());
            intent.setClass(this, CheckListSimpleActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
        }

    }

    @Override
    public void OnItemAddPreview(TheUseBean bean, int type) {
    }

    @Override
    public void OnStartType(Object originType, int type) {
        AbViewUtil.startIntent(this, originType, this);
    }

    @Override
    public void OnDelete(TheUseBean bean, int type) {
        // The delete request is sent only after the user confirms, and the dialog is closed after
        // the request has been queued.
        deletDialog = new ComomDialog(this, "确认删除此查核表？", R.style.SelectDialog, v -> {
            doDeleteTask(bean, type);
            deletDialog.dismiss();
        });
        deletDialog.show();
    }

    private void doDeleteTask(TheUseBean bean, int type) {
        showprocessdialog();
        deletTasks(bean.getIndexLibId());
    }

    private void deletTasks(int id) {
        JSONObject request = new JSONObject();
        try {
            // The id is kept before the request goes out so the reply under tag 131168 can find
            // the row to drop. A JSON error is only logged, and the request is still sent.
            deletTaskId = id;
            request.put("id", id);
            request.put("comId", tools.getValue("hospital"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, 131168, request, "index/deleteIndexLibById");
    }

    /**
     * 跳转医院监管工具
     */
    @Override
    public void startCH(StartIntentBean startIntentBean) {
        // The bean is saved first because the tag-274 reply fills in its count and then opens the
        // tool through startIntentCH.
        this.startIntentBean = startIntentBean;
        showprocessdialog();
        SensoryServer.ReportExampleCount(274,
                startIntentBean.getToolsId(), this, "report/hasSummaryReportExampleCount");
    }

    /**
     * 跳转医院管理与建设工具
     */
    @Override
    public void startWs(StartIntentBean startIntentBean) {
        Intent intent = new Intent();
        // A stored isPdcaVersion of 1 opens SupervisorHomeXHActivity; any other value opens
        // SupervisorHomeActivity.
        if (tools.getValue_int("isPdcaVersion") == 1) {
            intent.setClass(this, SupervisorHomeXHActivity.class);
        } else {
            intent.setClass(mcontext, SupervisorHomeActivity.class);
        }
        intent.putExtra("toolsId", startIntentBean.getToolsId());
        intent.putExtra("toolCode", startIntentBean.getToolsShort());
        startActivity(intent);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    //跳转工具
    private void startIntentCH(StartIntentBean startIntentBean) {
        Map mMapSign = AbViewUtil.getMapSign();
        mMapSign.put("Um_Key_ToolsName", startIntentBean.getToolsName());
        mMapSign.put("Um_Key_SourcePage", "更多工具");
        MobclickAgent.onEvent(this, "Um_Event_Tools", mMapSign);

        Intent intent = new Intent();
        intent.setClass(mcontext, CheckSheetActivity.class);
        intent.putExtra("toolsId", startIntentBean.getToolsId());
        intent.putExtra("toolCode", startIntentBean.getToolsShort());
        intent.putExtra("title", startIntentBean.getToolsName());
        // The color extra is added only when the tool's short code has an entry in
        // ModuUtils.getHansMap().
        if (ModuUtils.getHansMap().get(startIntentBean.getToolsShort()) != null) {
            intent.putExtra("color", R.color.top_color);
        }
        intent.putExtra("count", startIntentBean.getCount());
        startActivity(intent);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    @Override
    public void OnSC(TheUseBean bean, int type) {

    }
}
