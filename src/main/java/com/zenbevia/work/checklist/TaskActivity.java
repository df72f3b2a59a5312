/*
 * Lists one tool's inspection records by merging locally saved drafts, read from the xUtils SQLite
 * database, with pages of server records fetched through MainBizImpl. Local rows are identified by
 * a resultId that is null or below 100, and server rows by a resultId of 100 or more. The filter
 * object mFilterVo drives both the local Selector and the server request body, and the filter
 * screen replaces it. Drafts go into localList first and are then prepended to the shared
 * dataBeanList, so every reload clears both lists together. Row actions open the fill-in form, a
 * web detail page or a recheck menu, and deletes go either to the database or to the server.
 */
package com.zenbevia.work.checklist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.setting.MoreToolsActivity;
import com.zenbevia.base.BasepulltorefreshFilterActivity;
import com.zenbevia.dialog.BottomMenuDialog;
import com.zenbevia.dialog.ComomDialog;
import com.zenbevia.dialog.FeedbackFilterActivity;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.checklist.adapter.TasklistAdapter;
import com.zenbevia.work.checklist.model.CtxParamsModel;
import com.zenbevia.work.checklist.model.CtxSom;
import com.zenbevia.work.checklist.model.IndexBaseInfo;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.report.utils.ToolSeverUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The paged list comes from the base class: page, dataBeanList, listView and the progress dialogs
 * are used here but are not declared in this class. The adapter calls back into Look, ContinueTo,
 * Details, OnItemClick and OnremoveUserByQccenter.
 */
public class TaskActivity extends BasepulltorefreshFilterActivity<CtxParamsModel> implements RequestInterface, TasklistAdapter.OnClickLookandIngListener {
    /**
     * When an EventManager notification carries this key, the current filter is applied again,
     * which reloads both the drafts and the server rows from page 1.
     */
    public static final String UPDATE_DATA = "update_data";
    /**
     * Holds the row picked in Details while the permission check (request 272) is pending, so
     * onRequestSucesss can open its menu once the answer arrives.
     */
    CtxParamsModel ctxParamsModel;
    /**
     * The origin ids are set only when both extras are present. When both are positive they add
     * origin fields to the local query and the detail URL, and with searchTag 1 they also gate the
     * permission check.
     */
    long originTaskToolId;
    long originTaskId;
    long searchTag;
    int toolsId;
    String toolsCode;
    /**
     * The current filter. The whole object is replaced by the one the filter screen returns, and
     * it is serialized by Gson as the base of each list request.
     */
    ComonFilterVo mFilterVo = new ComonFilterVo();
    TasklistAdapter mAdapter;
    /**
     * Drafts matching the current filter, kept apart from dataBeanList so they can be taken out of
     * it again before a reload adds them back.
     */
    List<CtxParamsModel> localList;
    Dialog deletDialog;
    /**
     * resultId of the server delete in flight. setDeletRes uses it to find the row to drop.
     */
    private int deletTaskId;
    EventManager.OnNotifyListener notifyLis;

    /**
     * Reads the drafts from the database again on every resume so the local rows match the current
     * table. Server rows already in the list are left as loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //先去除之前的添加本地数据
        dataBeanList.removeAll(localList);
        localList.clear();
        // Drafts are included only when the state filter pos1 is unset or at most 1. The same
        // value is sent as taskState in getTaskList.
        if (mFilterVo.getPos1() == null || mFilterVo.getPos1() <= 1) {
            List<CtxParamsModel> list = getLocalTask();
            // Reversing first keeps the database order after addAll prepends one row at a time.
            // For example, [A,B,C] becomes [C,B,A], and inserting each at index 0 gives A,B,C at
            // the head.
            Collections.reverse(list);
            localList.addAll(list);
        }
        addAll();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Prepends each draft whose resultId is null or below 100, so a row with resultId 150 stays
     * out of the list even if it is in localList.
     */
    private void addAll() {
        for (CtxParamsModel m : localList) {
            if (m.getResultId() == null || m.getResultId() < 100) {
                dataBeanList.add(0, m);
            }
        }
    }

    @Override
    public void init() {
        super.init();
        // The assignment inside the argument sets both the field and the filter's toolsId. A
        // missing extra gives 0.
        mFilterVo.setToolsId(toolsId = getIntent().getIntExtra("toolsId", 0));
        toolsCode = getIntent().getStringExtra("toolCode");
        // Reruns onFilterConfirm with the current filter. Any exception is only printed, so a
        // failed reload leaves the list as it was cleared.
        notifyLis = (observable, key) -> {
            switch (key) {
                case UPDATE_DATA:
                    try {
                        if (mFilterVo != null) {
                            onFilterConfirm(mFilterVo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        };
        // The listener is removed in onDestroy. Without that, the EventManager singleton would
        // keep calling into a destroyed activity.
        EventManager.getInstance().registerListener(notifyLis);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unRegisterListener(notifyLis);
    }

    @Override
    public String getToolsShort() {
        // Returns the filter's tools code. This class copies toolCode into the filter only when
        // the filter button is pressed.
        return mFilterVo.getToolsCode();
    }

    /**
     * Same reset as resetListData: it goes back to page 1, empties both lists and reloads
     * localList. The drafts enter dataBeanList later, through addLoacl or onResume, not here.
     */
    protected void onFilterConfirm(ComonFilterVo data) {
        localList.clear();
        page = 1;
        dataBeanList.clear();
        if (data.getPos1() == null || data.getPos1() <= 1) {
            List<CtxParamsModel> list = getLocalTask();
            Collections.reverse(list);
            localList.addAll(list);
        }
        getListData();
    }

    @Override
    protected void initChildView() {
        // onResume, addAll and resetListData all dereference localList, so it is created before
        // anything else in this setup.
        localList = new ArrayList<>();
        CommonTopView top = findView(R.id.topView);
        top.init(this);
        top.setRigtext("筛选");
        listView.setEmptyView(findView(R.id.layout_empty));
        // The ids extra goes to the server through the serialized filter. Locally, it is what
        // allows the origin-task conditions in getLocalTask.
        if (getIntent().hasExtra("ids")) {
            mFilterVo.setIds(AbStrUtil.getNotNullStr(getIntent().getStringExtra("ids")));
        }
        // Both origin extras must be present. deptId and wardId become one-id strings: 12 gives
        // "12", and a missing extra gives "0". "0" is not empty, so it still narrows the local
        // query to deptId in ("0").
        if (getIntent().hasExtra("originTaskToolId") && getIntent().hasExtra("originTaskId")) {
            originTaskId = getIntent().getLongExtra("originTaskId", 0);
            originTaskToolId = getIntent().getLongExtra("originTaskToolId", 0);
            searchTag = getIntent().getIntExtra("searchTag", 0);
            mFilterVo.setDepartIds(getIntent().getIntExtra("deptId", 0) + "");
            mFilterVo.setAreaIds(getIntent().getIntExtra("wardId", 0) + "");
        }
        // Opens the filter screen with request code 4, which onActivityResult handles. The tools
        // fields and whS are written into the filter before it is serialized.
        top.onRightClick(this, (v) -> {
            Intent ls = new Intent(TaskActivity.this, FeedbackFilterActivity.class);
            mFilterVo.setToolsCode(toolsCode);
            mFilterVo.setToolsId(toolsId);
            mFilterVo.setWhS(true);
            Bundle bd2 = new Bundle();
            bd2.putSerializable("data", mFilterVo);
            ls.putExtras(bd2);
            startActivityForResult(ls, 4);
        });
        // The adapter is built on the same dataBeanList, so every change to that list must be
        // followed by notifyDataSetChanged.
        mAdapter = new TasklistAdapter(mcontext, dataBeanList, this);
        listView.setAdapter(mAdapter);
        // Gap of 10 dp between rows.
        listView.getRefreshableView().setDividerHeight(AbViewUtil.dip2px(mcontext, 10));
        refreshData();
    }

    /**
     * With addtoHead true, the whole localList is prepended in its reversed order and without the
     * resultId check. With false, it goes through addAll, which filters and restores the database
     * order.
     */
    @Override
    public void addLoacl(boolean addtoHead) {
        if (addtoHead) {
            dataBeanList.addAll(0, localList);
        } else {
            addAll();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Clamps an index past the end to the last row, so position 7 in a list of 5 deletes index 4.
     * This assumes dataBeanList is not empty.
     */
    void doDeleteTask(int position) {
        if (position >= dataBeanList.size()) {
            position = dataBeanList.size() - 1;
        }
        CtxParamsModel task = dataBeanList.get(position);
        // A draft is removed from the database along with its entry infos and the two preference
        // keys built from indexLibId plus dbid, which are the same keys ContinueTo reads. Server
        // rows are deleted through request 131168 instead.
        if (task.getResultId() == null || task.getResultId() < 100) {
            try {
                DataBaseHelper.getDbUtilsInstance(mcontext).delete(task);
                DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(task.getIndexEntryInfoList());
                SharedPreferencesUtil.cleanData(this, "index_entry_info_som" + task.getIndexLibId() + task.getDbid());
                SharedPreferencesUtil.cleanData(this, "index_base_info" + task.getIndexLibId() + task.getDbid());
                ToastUtils.showToast(mcontext, "删除成功！");
                localList.remove(task);
                dataBeanList.remove(position);
                mAdapter.notifyDataSetChanged();
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            showprocessdialog();
            deletTasks(task.getResultId(), task.getIndexLibId());
        }
    }

    @Override
    protected void getListData() {
        getTaskList();
    }

    /**
     * Starts again from page 1. The adapter refresh is posted to the list view, so it runs on the
     * UI thread after the current pass.
     */
    void refreshData() {
        page = 1;
        resetListData();
        listView.post(() -> mAdapter.notifyDataSetChanged());
    }

    /**
     * Draft lookup follows the same pos1 rule as onResume. The drafts are collected here, but the
     * server call does the rest of the loading.
     */
    private void resetListData() {
        localList.clear();
        dataBeanList.clear();
        if (mFilterVo.getPos1() == null || mFilterVo.getPos1() <= 1) {
            List<CtxParamsModel> list = getLocalTask();
            Collections.reverse(list);
            localList.addAll(list);
        }
        getListData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the filter screen (request 4) applies. The returned object
        // replaces mFilterVo entirely, and its extras are assumed to be present.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            mFilterVo = (ComonFilterVo) data.getExtras().getSerializable("data");
            try {
                onFilterConfirm(mFilterVo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the request body from the Gson form of the filter, then overrides fields. Android's
     * JSONObject.put with a null value removes the key, so a pos1 of 0 or null, or an empty dept
     * or area string, sends no such field at all.
     */
    public void getTaskList() {//获取数据
        showUncacleBleProcessdialog();
        String paramStr = TaskUtils.gson.toJson(mFilterVo);
        try {
            JSONObject jsonObject = new JSONObject(paramStr);
            jsonObject.put("comId", tools.getValue("hospital"));
            jsonObject.put("taskState", mFilterVo.getPos1() == null || mFilterVo.getPos1() == 0 ? null : mFilterVo.getPos1());
            jsonObject.put("indexLibIdStr", mFilterVo.getIndexLibIdStr());
            jsonObject.put("minScore", mFilterVo.getMinScore());
            if (mFilterVo.getShowDataType() != null) {
                jsonObject.put("showDataType", mFilterVo.getShowDataType());
            }
            // checkType maps to toolsType as 10→2, 20→1 and 30→3. Any other value adds no
            // toolsType here. getLocalTask uses the same mapping.
            if (mFilterVo.getCheckType() == 10) {
                jsonObject.put("toolsType", 2);
            } else if (mFilterVo.getCheckType() == 20) {
                jsonObject.put("toolsType", 1);
            } else if (mFilterVo.getCheckType() == 30) {
                jsonObject.put("toolsType", 3);
            }
            jsonObject.put("maxScore", mFilterVo.getMaxScore());
            jsonObject.put("deptIdStr", AbStrUtil.isEmpty(mFilterVo.getDepartIds()) ? null : mFilterVo.getDepartIds());
            jsonObject.put("receiptObjStr", AbStrUtil.isEmpty(mFilterVo.getAreaIds()) ? null : mFilterVo.getAreaIds());
            jsonObject.put("hasAttach", mFilterVo.getHasAttach());
            if (!AbStrUtil.isEmpty(mFilterVo.getStartTime())) {
                jsonObject.put("beginTimeStr", mFilterVo.getStartTime());
            }
            if (!AbStrUtil.isEmpty(mFilterVo.getEndTime())) {
                jsonObject.put("endTimeStr", mFilterVo.getEndTime());
            }
            jsonObject.put("page", page);
            // The list request uses code 273. Errors while building the JSON are printed, and then
            // no request is sent.
            MainBizImpl.getInstance().onComomReq(this,
                    273, jsonObject,
                    "task/getTaskDeptDetail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject dataObj) {
        super.onRequestSucesss(requestCode, dataObj);
        dismissdialog(listView);
        switch (requestCode) {
            case 272:
                if (ctxParamsModel != null) {
                    showBottomMenuDialog(ctxParamsModel);
                }
                break;
            case 131168:
                setDeletRes(dataObj);
                break;
        }
    }

    @Override
    protected void onGetDataSuc(JSONObject dataObj) {
        // A response with 10 or more rows turns on pull-up loading of the next page. Fewer rows
        // allow only pull-down refresh.
        List<CtxParamsModel> taskList = GsonUtils.getList(dataObj.optJSONArray("data").toString(), CtxParamsModel.class);
        if (taskList.size() >= 10) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }

        // Server rows are appended after any drafts already at the head.
        dataBeanList.addAll(taskList);
        mAdapter.setList(dataBeanList);
    }

    @Override
    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 获取本地数据
     */
    public List<CtxParamsModel> getLocalTask() {
        // Matches drafts by the logged-in username and toolsId, then adds one AND condition for
        // each filter field that is set. Comma lists become IN clauses, so "3,7" gives deptId in
        // ("3","7"). Any failure or a null result gives an empty list, never null.
        try {
            Selector selector = Selector.from(CtxParamsModel.class)
                    .where("phone", "=", tools.getValue("username"))
                    .and(WhereBuilder.b("toolsId", "=", toolsId));
            if (!AbStrUtil.isEmpty(mFilterVo.getDepartIds())) {
                selector = selector.and(WhereBuilder.b("deptId", "in", (Object[]) mFilterVo.getDepartIds().split(",")));
            }
            if (!AbStrUtil.isEmpty(mFilterVo.getAreaIds())) {
                selector = selector.and(WhereBuilder.b("receiptObj", "in", (Object[]) mFilterVo.getAreaIds().split(",")));
            }
            // The origin-task conditions apply only when an ids filter is also present.
            if (originTaskId > 0 && !AbStrUtil.isEmpty(mFilterVo.getIds())) {
                selector = selector.and(WhereBuilder.b("originTaskId", "=", originTaskId));
            }
            if (originTaskToolId > 0 && !AbStrUtil.isEmpty(mFilterVo.getIds())) {
                selector = selector.and(WhereBuilder.b("originTaskToolId", "=", originTaskToolId));
            }
            if (!AbStrUtil.isEmpty(mFilterVo.getIndexLibIdStr())) {
                selector = selector.and(WhereBuilder.b("indexLibId", "in", (Object[]) mFilterVo.getIndexLibIdStr().split(",")));
            }
            if (!AbStrUtil.isEmpty(mFilterVo.getCnName())) {
                // Substring match on userName. "Li" matches any name containing "Li".
                selector = selector.and(WhereBuilder.b("userName", "like", "%" + mFilterVo.getCnName() + "%"));
            }
            // A positive checkType outside 10, 20 and 30 maps to 0 and matches toolsType 0.
            if (mFilterVo.getCheckType() > 0) {
                selector = selector.and(WhereBuilder.b("toolsType", "=", mFilterVo.getCheckType() == 10 ? 2 : mFilterVo.getCheckType() == 20 ? 1 : mFilterVo.getCheckType() == 30 ? 3 : 0));
            }
            // The attachment filter applies only for a positive hasAttach value.
            if (mFilterVo.getHasAttach() != null && mFilterVo.getHasAttach() > 0) {
                selector = selector.and(WhereBuilder.b("hasAttach", "=", mFilterVo.getHasAttach()));
            }
            String startTime = mFilterVo.getBeginTimeStr();
            String endTime = mFilterVo.getEndTimeStr();
            if (!AbStrUtil.isEmpty(startTime) && !AbStrUtil.isEmpty(endTime)) {
                // With both bounds, whole days are covered by appending " 00:00:00" and "
                // 23:59:59". A start bound alone compares the raw string; an end bound alone
                // gets " 23:59:59" appended.
                selector = selector.and(WhereBuilder.b("executeTime", "between", new String[]{startTime + " 00:00:00", endTime + " 23:59:59"}));
            } else if (!AbStrUtil.isEmpty(startTime)) {
                selector = selector.and(WhereBuilder.b("executeTime", ">=", startTime));
            } else if (!AbStrUtil.isEmpty(endTime)) {
                selector = selector.and(WhereBuilder.b("executeTime", "<=", endTime + " 23:59:59"));
            }
            // The query goes through the application context rather than this activity.
            List<CtxParamsModel> list = DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).findAll(selector);
            if (list == null) {
                return new ArrayList<>();
            }
            return list;
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        } catch (Throwable e) {
            return new ArrayList<>();
        }
    }

    protected void setDeletRes(JSONObject dataObj) {
        // Drops the first row whose resultId equals deletTaskId. The break right after remove ends
        // the for-each, so the loop never continues over the changed list. The response body is
        // not read.
        for (CtxParamsModel m : dataBeanList) {
            if (m.getResultId() != null && m.getResultId() == deletTaskId) {
                dataBeanList.remove(m);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * deletTaskId is stored before sending so the success callback can find the row. Both ids go
     * out as strings, for example "1234".
     */
    public void deletTasks(int resultId, int indexLibId) {
        JSONObject json = new JSONObject();
        try {
            deletTaskId = resultId;
            json.put("id", resultId + "");
            json.put("indexLibId", indexLibId + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this,
                131168, json,
                "index/deleteIndexResultById");
    }

    @Override
    public void Look(CtxParamsModel model) {
        // Builds the report URL from the row's fields. A null field is concatenated as the text
        // "null", so a missing resultId sends resultId=null.
        Map<String, String> maps = new HashMap<>();
        maps.put("h5Url", model.getH5Url());
        maps.put("resultId", model.getResultId() + "");
        maps.put("indexLibId", model.getIndexLibId() + "");
        maps.put("userId", model.getUserId() + "");
        maps.put("postId", model.getPostId());
        maps.put("appCode", "hnhlzk");
        maps.put("title", model.getIndexName());
        String url = AbStrUtil.getUrl(WebUrl.SAMPLE_REPORT, maps, false);
        Intent intent = new Intent(this, WebMainActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /***
     * 继续填写
     * @param ctxParamsModel
     */
    @Override
    public void ContinueTo(CtxParamsModel ctxParamsModel) {
        try {
            // Draft branch. It needs at least one IndexEntryInfo whose id equals the draft's dbid.
            // If there is none, a toast asks the user to delete the record and nothing opens.
            if (ctxParamsModel.getResultId() == null || ctxParamsModel.getResultId() < 100) {
                List<IndexEntryInfo> localList = DataBaseHelper.getDbUtilsInstance(this).findAll(Selector.from(IndexEntryInfo.class).where("id", "=", ctxParamsModel.getDbid()));
                if (ListUtils.isEmpty(localList)) {
                    ToastUtils.showToast(this, "这条数据有误，请删除！");
                    return;
                }
                // The per-draft key takes precedence. indexLibId 5 and dbid 12 give
                // "index_entry_info_som512", and if that is empty the per-library key
                // "index_entry_info_som5" is read.
                String str = SharedPreferencesUtil.getString(this, "index_entry_info_som" + ctxParamsModel.getIndexLibId() + ctxParamsModel.getDbid(), "");
                if (!AbStrUtil.isEmpty(str)) {
                    ctxParamsModel.setCtxStartInputOptionList(GsonUtils.getList(str, CtxSom.class));
                } else {//本地缓存的默认选项
                    str = SharedPreferencesUtil.getString(this, "index_entry_info_som" + ctxParamsModel.getIndexLibId(), "");
                    ctxParamsModel.setCtxStartInputOptionList(GsonUtils.getList(str, CtxSom.class));
                }
                str = SharedPreferencesUtil.getString(this, "index_base_info" + ctxParamsModel.getIndexLibId() + ctxParamsModel.getDbid(), "");
                if (!AbStrUtil.isEmpty(str)) {
                    ctxParamsModel.setIndexBaseInfo(GsonUtils.JsonToObject(str, IndexBaseInfo.class));
                }
                Intent intent = new Intent(this, CheckListSimpleActivity.class);
                intent.setClass(this, CheckListSimpleActivity.class);
                // The form receives the whole serialized draft together with the is_delet flag.
                intent.putExtra("is_delet", true);
                Bundle bd = new Bundle();
                bd.putSerializable("data", ctxParamsModel);
                intent.putExtras(bd);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_no, R.anim.anim_no);//取消activity切换动画
            } else {
                // Server rows with taskState 1 reopen the form by ids. Any other state opens the
                // web detail page with the state in the URL.
                if (ctxParamsModel.getTaskState()==1) {
                    Intent intent = new Intent(this, CheckListSimpleActivity.class);
                    intent.putExtra("indexLibId", ctxParamsModel.getIndexLibId());
                    intent.putExtra("resultId", ctxParamsModel.getResultId());
                    intent.putExtra("toolsId", ctxParamsModel.getToolsId());
                    intent.putExtra("toolsCode", ctxParamsModel.getToolsCode());
                    intent.putExtra("title", ctxParamsModel.getIndexName());
                    intent.putExtra("ctx_type", ctxParamsModel.getCtxType());
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_no, R.anim.anim_no);//取消activity切换动画
                }else {
                    Map<String, String> map = new HashMap<>();
                    map.put("indexLibId", ctxParamsModel.getIndexLibId() + "");
                    map.put("resultId", ctxParamsModel.getResultId() + "");
                    map.put("isShowReturn", "true");
                    map.put("isDefault", "2");
                    map.put("taskState", String.valueOf(ctxParamsModel.getTaskState()));
                    map.put("title", ctxParamsModel.getIndexName());
                    String url = AbStrUtil.getUrl(WebUrl.TASK_NURSE_DETAILS_KS, map, false);
                    Intent intent = new Intent(this, WebMainActivity.class);
                    intent.putExtra("toolCode", ctxParamsModel.getToolsCode());
                    intent.putExtra("toolsId", ctxParamsModel.getToolsId());
                    intent.putExtra("url", url);
                    startActivity(intent);
                }


            }
        } catch (Exception e) {
            // Any exception is only printed, so the tap then does nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void Details(CtxParamsModel ctxParamsModel) {
        // The check happens only when the screen was opened from an origin task with searchTag 1.
        // The menu then appears from onRequestSucesss under code 272, using the stored
        // ctxParamsModel.
        if (originTaskId > 0 && originTaskToolId > 0 && searchTag == 1) {
            // 先检查任务权限，通过后在回调中弹出菜单
            showprocessdialog();
            this.ctxParamsModel = ctxParamsModel;
            ToolSeverUtils.getInstace().checkDoTaskPermission(originTaskId, ctxParamsModel.getReceiptObj(), AbStrUtil.getNotNullInt(ctxParamsModel.getToolsType()), 272, this);
        } else {
            showBottomMenuDialog(ctxParamsModel);
        }
    }

    private void showBottomMenuDialog(CtxParamsModel ctxParamsModel) {
        // 友盟 添加 再查此表 事件
        Map<String, String> map = AbViewUtil.getMapSign();
        map.put("Um_Key_ToolsName", ctxParamsModel.getToolsCode());
        map.put("Um_Key_OperateLocation", "督查历史记录");
        MobclickAgent.onEvent(this, "Um_Event_ToolsRecheck", map);

        // The first entry's label states why a recheck is refused: delFlag other than "N" is
        // checked first, then indexState other than 1. Its click handler tests the same two
        // conditions again, so in those cases it only closes the menu.
        mBottomMenuDialog = new BottomMenuDialog.Builder(this)
                .addMenu(!ctxParamsModel.getDelFlag().equals("N") ? "不可再查，此表已删除" : ctxParamsModel.getIndexState() != 1 ? "不可再查，此表已从本院下线" : "再查此表", view -> {
                    mBottomMenuDialog.dismiss();
                    if (!ctxParamsModel.getDelFlag().equals("N") || ctxParamsModel.getIndexState() != 1) {
                        return;
                    }
                    // The left button (否) starts a fresh check. The right button (是) carries over
                    // this record's data.
                    showFirstDialog(this,
                            "是否带入本次督查记录的单元、患者等基本信息？",
                            "否", "是", new FristDialog.ButtomClick() {
                                @Override
                                public void onLeftLienster() {
                                    fristDialog.dismiss();
                                    startCheckPlat(ctxParamsModel, false);
                                }

                                @Override
                                public void onRightLienster() {
                                    fristDialog.dismiss();
                                    startCheckPlat(ctxParamsModel, true);
                                }
                            });
                })
                .addMenu("更多表格", view -> {
                    mBottomMenuDialog.dismiss();
                    StartActivity(TaskActivity.this, MoreToolsActivity.class);
                })
                .create();
        mBottomMenuDialog.show();
    }

    /***
     * 再查启动督查页面
     */
    final void startCheckPlat(CtxParamsModel ctxParamsModel, boolean whCopy) {
        // With whCopy true, copyResultId is sent (0 if resultId is null), plus the origin ids
        // under the same gate as Details. The library, tool and title extras are sent in both
        // cases.
        Intent intent = new Intent();
        intent.setClass(this, CheckListSimpleActivity.class);
        if (whCopy) {//带入原来 表的数据
            intent.putExtra("copyResultId", ctxParamsModel.getResultId() != null ? ctxParamsModel.getResultId() : 0);
            if (originTaskId > 0 && originTaskToolId > 0 && searchTag == 1) {
                intent.putExtra("originTaskToolId", originTaskToolId);
                intent.putExtra("originTaskId", originTaskId);
            }
        }
        intent.putExtra("indexLibId", ctxParamsModel.getIndexLibId());
        intent.putExtra("toolsId", ctxParamsModel.getToolsId());
        intent.putExtra("toolsCode", ctxParamsModel.getToolsCode());
        intent.putExtra("title", ctxParamsModel.getIndexName());
        startActivity(intent);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);//取消activity切换动画
    }

    /**
     * 进入详情
     */
    public void goDetails(CtxParamsModel model) {
        // The entry ids come from the row, and the company and user ids come from the tools
        // values. The origin ids and checkType are added whenever both origin ids are positive,
        // without the searchTag test Details uses.
        Map<String, String> map = new HashMap<>();
        map.put("entryIndexLibId", model.getIndexLibId() + "");
        map.put("entryResultId", model.getResultId() + "");
        map.put("entryComId", tools.getValue("hospital"));
        map.put("entryUserId", tools.getValue("user_id"));
        if (originTaskId > 0 && originTaskToolId > 0) {
            map.put("originTaskId", originTaskId + "");
            map.put("originTaskToolId", originTaskToolId + "");
            map.put("checkType", model.getToolsType() + "");
        }
        map.put("isShowReturn", "true");
        map.put("isDefault", "2");
        map.put("title", model.getIndexName());
        map.put("dataId", model.getExecutor() + "");
        String url = AbStrUtil.getUrl(WebUrl.TASK_LIST, map, false);
        Intent intent = new Intent(this, WorkWebActivity.class);
        // The tool extras come from this screen's fields, not from the row.
        intent.putExtra("toolCode", toolsCode);
        intent.putExtra("toolsId", toolsId);
        intent.putExtra("url", url);
        startActivity(intent);
    }


    @Override
    public void OnItemClick(int postion) {//做点击跳转
        // Rows in state 1 go to ContinueTo, which still splits drafts from server rows. Every
        // other state opens the detail page.
        CtxParamsModel task = dataBeanList.get(postion);
        if (task.getTaskState() == 1) {
            ContinueTo(task);
        } else {
            goDetails(task);
        }
    }

    @Override
    public void OnremoveUserByQccenter(final int position) {
        // Nothing is deleted until the user confirms. The position captured here is clamped again
        // in doDeleteTask.
        deletDialog = new ComomDialog(TaskActivity.this, "确认删除此记录？", R.style.SelectDialog, view -> {
            doDeleteTask(position);
            deletDialog.dismiss();
        });
        deletDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hand_history_task;
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    @Override
    public void onGetDataErr() {
    }


    /**
     * Built anew each time the menu opens. It is kept as a field so the menu's click lambdas can
     * dismiss it.
     */
    BottomMenuDialog mBottomMenuDialog;

}
