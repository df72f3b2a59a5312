/*
 * Shows a pull-to-refresh list of task records that puts rows saved in the local database ahead of
 * pages fetched from the server, and sends taps, deletions and re-checks to the matching screens.
 * One filter object, mFilterVo, feeds both the local query in getLocalTask and the request body in
 * getTaskList. It is edited in FeedbackFilterActivity and comes back through onActivityResult
 * under request code 4. Local rows live in localList, in reverse query order, and are prepended to
 * the inherited dataBeanList. A resultId of 100 or more marks a server result; null or smaller
 * marks a local draft, and deleting, continuing and merging all branch on that split.
 */
package com.zenbevia.acaide.main.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.zenbevia.acaide.main.setting.MoreToolsActivity;
import com.zenbevia.base.BasepulltorefreshFragment;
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
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.checklist.CheckListSimpleActivity;
import com.zenbevia.work.checklist.adapter.TasklistAdapter;
import com.zenbevia.work.checklist.model.CtxParamsModel;
import com.zenbevia.work.checklist.model.CtxSom;
import com.zenbevia.work.checklist.model.IndexBaseInfo;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as the response callback for both the list request and the delete request, and as
 * the adapter's listener for look, continue, details, item-click and remove actions.
 */
public class WsFragment extends BasepulltorefreshFragment<CtxParamsModel> implements RequestInterface, TasklistAdapter.OnClickLookandIngListener {


    /**
     * Holds the current user's local rows that match the filter, in reverse query order. They are
     * kept apart from dataBeanList so they can be removed and prepended again without touching
     * server rows.
     */
    List<CtxParamsModel> localList = new ArrayList<>();
    TasklistAdapter mAdapter;
    /**
     * Shared filter state: read by getLocalTask and getTaskList, sent to the filter screen by
     * startSubmit, and replaced by that screen's result.
     */
    ComonFilterVo mFilterVo = new ComonFilterVo();
    /**
     * Stored in a field so the menu lambdas in Details can dismiss the dialog they belong to.
     */
    BottomMenuDialog mBottomMenuDialog;
    /**
     * Stored in a field so the confirm callback in OnremoveUserByQccenter can dismiss it.
     */
    Dialog deletDialog;


    public static WsFragment newInstance() {
        WsFragment mainFragment = new WsFragment();
        Bundle data = new Bundle();
        mainFragment.setArguments(data);
        return mainFragment;
    }

    /**
     * Restarts from page 1 with the given filter. Local rows are reloaded only when pos1 is null
     * or at most 1; a larger pos1 leaves localList empty, so no local rows remain. This method
     * fills localList but does not put those rows into dataBeanList. getLocalTask reads mFilterVo
     * rather than the argument, and both callers pass mFilterVo.
     */
    protected void onFilterConfirm(ComonFilterVo filterVo) {
        localList.clear();
        page = 1;
        dataBeanList.clear();
        if (filterVo.getPos1() == null || filterVo.getPos1() <= 1) {
            List<CtxParamsModel> localList = getLocalTask();
            Collections.reverse(localList);
            this.localList.addAll(localList);
            getListData();
        } else {
            getListData();
        }
    }

    @Override
    protected void initChildView() {
        // Prepends any rows localList already holds, before the adapter is built on dataBeanList.
        dataBeanList.addAll(0, localList);
        listView.setEmptyView(findView(R.id.layout_empty));
        mAdapter = new TasklistAdapter(getActivity(), dataBeanList, this);
        listView.setAdapter(mAdapter);
        // Sets a 15 pixel gap between rows.
        listView.getRefreshableView().setDividerHeight(15);
        // Each getLocalTask call runs the database query again. The copy added here is reversed,
        // so rows show in the opposite order of the query.
        if (getLocalTask() != null && getLocalTask().size() > 0) {
            List<CtxParamsModel> localList = getLocalTask();
            Collections.reverse(localList);
            this.localList.addAll(localList);
            dataBeanList.addAll(localList);
        }


        // Loads the first server page, whose rows onGetDataSuc appends after the local rows.
        page = 1;
        getListData();
        // When any sender posts "update_data" through EventManager, the list reloads with the
        // current filter. Errors during the reload are only printed.
        notifyLis = new EventManager.OnNotifyListener() {
            @Override
            public void onNotify(Object sender, String action) {
                switch (action) {
                    case "update_data":
                        try {
                            if (mFilterVo != null) {
                                onFilterConfirm(mFilterVo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
        EventManager.getInstance().registerListener(notifyLis);
    }

    /**
     * The three flags are set on the shared filter itself before it is serialized, so they stay
     * set in mFilterVo afterwards. Request code 4 is the code onActivityResult checks.
     */
    public void startSubmit() {
        Intent intent = new Intent(getActivity(), FeedbackFilterActivity.class);
        mFilterVo.setWhS(true);
        mFilterVo.setIsshowData(true);
        mFilterVo.setShowTools2(true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", mFilterVo);
        intent.putExtras(bundle);
        startActivityForResult(intent, 4);
    }

    /**
     * Created in initChildView and unregistered in onDestroy, so the event manager stops calling a
     * destroyed fragment.
     */
    EventManager.OnNotifyListener notifyLis;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unRegisterListener(notifyLis);
    }

    @Override
    public void addLoacl(boolean isFlish) {
        if (isFlish) {
            dataBeanList.addAll(0, localList);
        } else {
            addAll();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Skips rows whose resultId is 100 or more. Each kept row goes to index 0, so the last kept
     * row ends up first. No adapter refresh happens here: addLoacl refreshes afterwards, onResume
     * does not.
     */
    private void addAll() {
        for (CtxParamsModel vo : localList) {
            if (vo.getResultId() == null || vo.getResultId() < 100) {
                dataBeanList.add(0, vo);
            }
        }
    }

    public ComonFilterVo getFilterVo() {
        return mFilterVo;
    }

    public void setFilterVo(ComonFilterVo filterVo) {
        this.mFilterVo = filterVo;
    }

    /**
     * Deletes the row at pos, clamped to the last index when pos is past the end. A server result
     * is deleted remotely and leaves the list only when setDeletRes handles the success response.
     * A draft is deleted at once from the database and from preferences.
     */
    void doDeleteTask(int pos) {
        if (pos >= dataBeanList.size()) {
            pos = dataBeanList.size() - 1;
        }
        CtxParamsModel model = dataBeanList.get(pos);
        if (model.getResultId() != null && model.getResultId() >= 100) {
            showprocessdialog();
            deletTasks(model.getResultId(), model.getIndexLibId());
        } else {
            try {
                // Removes the draft row, its IndexEntryInfo rows, and the two preference entries
                // keyed by prefix, indexLibId and dbid. For example, indexLibId 12 and dbid 5 give
                // "index_base_info125". If the database throws, the error is only printed and the
                // row stays shown.
                DataBaseHelper.getDbUtilsInstance(getActivity()).delete(model);
                DataBaseHelper.getDbUtilsInstance(getActivity()).deleteAll(model.getIndexEntryInfoList());
                SharedPreferencesUtil.cleanData(getActivity(), "index_entry_info_som" + model.getIndexLibId() + model.getDbid());
                SharedPreferencesUtil.cleanData(getActivity(), "index_base_info" + model.getIndexLibId() + model.getDbid());
                ToastUtils.showToast(getActivity(), "删除成功！");
                // Also removed from localList, so a later addLoacl does not prepend it again.
                localList.remove(model);
                dataBeanList.remove(pos);
                mAdapter.notifyDataSetChanged();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void getListData() {
        getTaskList();
    }

    /**
     * Rebuilds the list from local rows alone before a page-1 load; server rows are appended later
     * by onGetDataSuc. Before the adapter exists, only localList is refilled.
     */
    private void resetListData() {
        localList.clear();
        dataBeanList.clear();
        if (mFilterVo.getPos1() == null || mFilterVo.getPos1() <= 1) {
            List<CtxParamsModel> localList = getLocalTask();
            Collections.reverse(localList);
            this.localList.addAll(localList);
        }
        if (mAdapter != null) {
            dataBeanList.addAll(0, this.localList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 4 is used by both the filter screen and the checklist started from ContinueTo. When
        // the returned intent carries no "data", the current filter is kept and the list still
        // reloads.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getExtras().getSerializable("data") != null) {
                mFilterVo = (ComonFilterVo) data.getExtras().getSerializable("data");
            }
            try {
                onFilterConfirm(mFilterVo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drops the previous local rows from the display before reloading them, so coming back to
        // the fragment does not duplicate them. The removal depends on the model's equals. When
        // pos1 is above 1, localList stays empty and no local rows are added back.
        dataBeanList.removeAll(localList);
        localList.clear();
        if (mFilterVo.getPos1() == null || mFilterVo.getPos1() <= 1) {
            List<CtxParamsModel> localList = getLocalTask();
            Collections.reverse(localList);
            this.localList.addAll(localList);
        }
        addAll();
    }

    /**
     * Starts from the filter's Gson JSON and then overrides or adds the field names the server
     * request uses.
     */
    public void getTaskList() {
        showprocessdialog();
        String str = TaskUtils.gson.toJson(mFilterVo);
        try {
            JSONObject ob = new JSONObject(str);
            ob.put("comId", tools.getValue("hospital"));
            // pos1 null or 0 means no state filter. A null value passed to org.json put removes
            // the key, so taskState is then left out.
            ob.put("taskState", mFilterVo.getPos1() == null || mFilterVo.getPos1() == 0 ? null : mFilterVo.getPos1());
            ob.put("indexLibIdStr", mFilterVo.getIndexLibIdStr());
            ob.put("minScore", mFilterVo.getMinScore());
            if (mFilterVo.getShowDataType() != null) {
                ob.put("showDataType", mFilterVo.getShowDataType());
            }
            // Maps checkType codes to a different toolsType numbering: 10 to 2, 20 to 1, 30 to 3.
            // Any other code adds no toolsType here.
            if (mFilterVo.getCheckType() == 10) {
                ob.put("toolsType", 2);
            } else if (mFilterVo.getCheckType() == 20) {
                ob.put("toolsType", 1);
            } else if (mFilterVo.getCheckType() == 30) {
                ob.put("toolsType", 3);
            }
            ob.put("maxScore", mFilterVo.getMaxScore());

            // Empty id strings become null, which removes these keys.
            ob.put("deptIdStr", AbStrUtil.isEmpty(mFilterVo.getDepartIds()) ? null : mFilterVo.getDepartIds());
            ob.put("receiptObjStr", AbStrUtil.isEmpty(mFilterVo.getAreaIds()) ? null : mFilterVo.getAreaIds());
            ob.put("hasAttach", mFilterVo.getHasAttach());
            // The server gets the filter's startTime and endTime under beginTimeStr and
            // endTimeStr. getLocalTask reads getBeginTimeStr and getEndTimeStr instead.
            if (!AbStrUtil.isEmpty(mFilterVo.getStartTime())) {
                ob.put("beginTimeStr", mFilterVo.getStartTime());
            }
            if (!AbStrUtil.isEmpty(mFilterVo.getEndTime())) {
                ob.put("endTimeStr", mFilterVo.getEndTime());
            }
            // Removes any indexLibId key coming from the Gson form; libraries are sent only
            // through indexLibIdStr.
            if (ob.has("indexLibId")) {
                ob.remove("indexLibId");
            }
            ob.put("page", page);
            // The switch in this class's onRequestSucesss has no case for tag 273; only the
            // superclass call made there receives it.
            MainBizImpl.getInstance().onComomReq(this, 273, ob, "task/getTaskDeptDetail");
        } catch (Exception ex) {
            // If building the body fails, no request is sent, so the progress dialog is closed
            // here.
            ex.printStackTrace();
            dismissdialog();
        }

    }


    @Override
    public void onRequestSucesss(int tag, JSONObject json) {
        // Each success closes the progress dialog; here only the delete tag 131168 gets its own
        // handling.
        super.onRequestSucesss(tag, json);
        dismissdialog(listView);
        switch (tag) {
            case 131168:
                setDeletRes(json);
                break;
        }
    }

    @Override
    public void onRequestErro(String msg, int tag) {
        super.onRequestErro(msg, tag);
        dismissdialog();
        ToastUtils.showToast(getActivity(), msg);
    }

    @Override
    public void onRequestFail(int tag) {
        super.onRequestFail(tag);
        dismissdialog();
        ToastUtils.showToast(getActivity(), "亲,您的网络不顺畅哦!");
    }

    /**
     * Appends one server page after whatever is already shown. A page of 10 or more rows enables
     * pull-up loading. Fewer, for example 7, leaves only pull-down refresh, so no further page can
     * be requested.
     */
    @Override
    protected void onGetDataSuc(JSONObject json) {
        List<CtxParamsModel> list = GsonUtils.getList(json.optJSONArray("data").toString(),
                CtxParamsModel.class);
        if (list.size() >= 10) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }

        dataBeanList.addAll(list);

        if (!ListUtils.isEmpty(dataBeanList)) {
            findView(R.id.layout_empty).setVisibility(View.GONE);
        }
        // Hands the same dataBeanList instance back to the adapter.
        mAdapter.setList(dataBeanList);
    }

    @Override
    public void onRefreshAdapter() {
        // A page-1 refresh first clears server rows and puts the local rows back, so the new first
        // page does not pile onto the old one.
        if (page == 1) {
            resetListData();
        }
    }

    @Override
    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.whohh_fragment;
    }

    @Override
    protected int getListViewId() {
        return R.id.listView;
    }

    /**
     * Queries saved CtxParamsModel rows for the logged-in username and narrows them by each filled
     * filter field. Each comma-separated id string becomes an IN list; for example, departIds
     * "3,7" gives deptId in ("3", "7"). A null result or any error yields an empty list, never
     * null.
     */
    public List<CtxParamsModel> getLocalTask() {
        try {
            Selector se = Selector.from(CtxParamsModel.class).where("phone", "=", tools.getValue("username"));
            if (!AbStrUtil.isEmpty(mFilterVo.getDepartIds())) {
                se = se.and(WhereBuilder.b("deptId", "in", mFilterVo.getDepartIds().split(",")));
            }
            if (!AbStrUtil.isEmpty(mFilterVo.getAreaIds())) {
                se = se.and(WhereBuilder.b("receiptObj", "in", mFilterVo.getAreaIds().split(",")));
            }
            if (!AbStrUtil.isEmpty(mFilterVo.getIndexLibIdStr())) {
                se = se.and(WhereBuilder.b("indexLibId", "in", mFilterVo.getIndexLibIdStr().split(",")));
            }
            if (!AbStrUtil.isEmpty(mFilterVo.getCnName())) {
                // Matches the name anywhere inside userName.
                se = se.and(WhereBuilder.b("userName", "like", "%" + mFilterVo.getCnName() + "%"));
            }
            // Uses the same checkType to toolsType mapping as getTaskList. A positive code other
            // than 10, 20 or 30 filters on toolsType 0.
            if (mFilterVo.getCheckType() > 0) {
                se = se.and(WhereBuilder.b("toolsType", "=", mFilterVo.getCheckType() == 10 ? 2 :
                        (mFilterVo.getCheckType() == 20 ? 1 : (mFilterVo.getCheckType() == 30 ? 3 : 0))));
            }
            // A hasAttach of null or 0 means no attachment filter.
            if (mFilterVo.getHasAttach() != null && mFilterVo.getHasAttach() > 0) {
                se = se.and(WhereBuilder.b("hasAttach", "=", mFilterVo.getHasAttach()));
            }
            String min_time = mFilterVo.getBeginTimeStr();
            String max_time = mFilterVo.getEndTimeStr();
            if (!AbStrUtil.isEmpty(min_time) && !AbStrUtil.isEmpty(max_time)) {
                // With both bounds, the dates are widened to whole days by appending 00:00:00 and
                // 23:59:59. A lone start bound is compared as the raw string; a lone end bound is
                // widened to 23:59:59.
                se = se.and(WhereBuilder.b("executeTime", "between", new String[]{min_time + " 00:00:00", max_time + " 23:59:59"}));
            } else if (!AbStrUtil.isEmpty(min_time)) {
                se = se.and(WhereBuilder.b("executeTime", ">=", min_time));
            } else if (!AbStrUtil.isEmpty(max_time)) {
                se = se.and(WhereBuilder.b("executeTime", "<=", max_time + " 23:59:59"));
            }
            List<CtxParamsModel> list = DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).findAll(se);
            return list == null ? new ArrayList<CtxParamsModel>() : list;
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            return new ArrayList<CtxParamsModel>();
        }
        return new ArrayList<CtxParamsModel>();
    }

    /**
     * Removes the row whose resultId equals the id saved by deletTasks; the response body is not
     * read. The loop breaks right after removing, because changing the list inside a for-each
     * would make the next iteration throw ConcurrentModificationException.
     */
    protected void setDeletRes(JSONObject json) {
        for (CtxParamsModel model : dataBeanList) {
            if (model.getResultId() != null && model.getResultId() == deletTaskId) {
                dataBeanList.remove(model);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Only the latest delete id is kept, so setDeletRes matches against the last request sent.
     */
    private int deletTaskId;

    /**
     * Stores the id before sending so the success callback can find the row. Both ids are sent as
     * strings under tag 131168, the tag onRequestSucesss checks.
     */
    public void deletTasks(int resultId, int indexLibId) {
        JSONObject ob = new JSONObject();
        try {
            deletTaskId = resultId;
            ob.put("id", resultId + "");
            ob.put("indexLibId", indexLibId + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, 131168, ob, "index/deleteIndexResultById");
    }

    /**
     * Opens the sample report page in a web screen. Numeric ids are joined with an empty string,
     * so a null id goes into the URL as the text "null".
     */
    @Override
    public void Look(CtxParamsModel model) {
        Map<String, String> map = new HashMap<>();
        map.put("h5Url", model.getH5Url());
        map.put("resultId", model.getResultId() + "");
        map.put("indexLibId", model.getIndexLibId() + "");
        map.put("userId", model.getUserId() + "");
        map.put("postId", model.getPostId());
        map.put("appCode", "hnhlzk");
        map.put("title", model.getIndexName());
        String url = AbStrUtil.getUrl(WebUrl.SAMPLE_REPORT, map, false);
        Intent intent = new Intent(getActivity(), WebMainActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }


    @Override
    public void ContinueTo(CtxParamsModel model) {
        try {
            // Drafts are recognised by a resultId that is null or below 100, the same split
            // doDeleteTask uses. They open the checklist screen with the whole model, rebuilt from
            // the data saved for that draft.
            if (model.getResultId() == null || model.getResultId() < 100) {
                //跳转到简版
                List<IndexEntryInfo> list = DataBaseHelper.getDbUtilsInstance(getActivity()).findAll(Selector.from(IndexEntryInfo.class).where("id", "=", model.getDbid()));
                // A draft whose IndexEntryInfo row is missing cannot be resumed, so only a toast
                // asking for deletion is shown.
                if (ListUtils.isEmpty(list)) {
                    ToastUtils.showToast(getActivity(), "这条数据有误，请删除！");
                    return;
                }
                // Prefers the options saved under indexLibId followed by dbid, and falls back to
                // the entry saved under the library id alone.
                String str = SharedPreferencesUtil.getString(getActivity(), "index_entry_info_som" + model.getIndexLibId() + model.getDbid(), "");
                model.setCtxStartInputOptionList(
                        GsonUtils.getList(AbStrUtil.isEmpty(str) ? SharedPreferencesUtil.getString(getActivity(), "index_entry_info_som" + model.getIndexLibId(), "") :
                                str, CtxSom.class));

                String indexBaseInfo = SharedPreferencesUtil.getString(getActivity(), "index_base_info" + model.getIndexLibId() + model.getDbid(), "");
                if (!AbStrUtil.isEmpty(indexBaseInfo)) {
                    model.setIndexBaseInfo((IndexBaseInfo) GsonUtils.JsonToObject(indexBaseInfo, IndexBaseInfo.class));
                }
                Intent mIntent = new Intent(getActivity(), CheckListSimpleActivity.class);
                mIntent.setClass(getActivity(), CheckListSimpleActivity.class);
                mIntent.putExtra("is_delet", true);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", model);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
                return;
            }
            // A server result in taskState 1 reopens the checklist for editing. Through request
            // code 4, the list reloads when that screen returns RESULT_OK. Any other state opens
            // the H5 result page.
            if (model.getTaskState() == 1) {
                Intent intent = new Intent(getActivity(), CheckListSimpleActivity.class);
                intent.putExtra("indexLibId", model.getIndexLibId());
                intent.putExtra("resultId", model.getResultId());
                intent.putExtra("toolsId", model.getToolsId());
                intent.putExtra("toolsCode", model.getToolsCode());
                intent.putExtra("title", model.getIndexName());
                intent.putExtra("ctx_type", model.getCtxType());
                startActivityForResult(intent, 4);
                getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
            } else {
//                跳转到结果页（H5）
                Map<String, String> map = new HashMap<>();
                map.put("indexLibId", model.getIndexLibId() + "");
                map.put("resultId", model.getResultId() + "");
                map.put("isShowReturn", "true");
                map.put("isDefault", "2");
                map.put("taskState", String.valueOf(model.getTaskState()));
                map.put("title", model.getIndexName());
                String url = AbStrUtil.getUrl(WebUrl.TASK_NURSE_DETAILS_KS, map, false);
                Intent intent = new Intent(getActivity(), WebMainActivity.class);
                intent.putExtra("toolCode", model.getToolsCode());
                intent.putExtra("toolsId", model.getToolsId());
                intent.putExtra("url", url);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void Details(final CtxParamsModel model) {
        // Builds a two-entry menu. When delFlag is not "N" or indexState is not 1, the first
        // entry's label says why the form cannot be re-checked. Its click handler repeats the same
        // test, so in those cases it only closes the menu.
        mBottomMenuDialog = new BottomMenuDialog.Builder(getActivity()).
                addMenu(model.getDelFlag().equals("N") ? (model.getIndexState() == 1 ? "再查此表" : "不可再查，此表已从本院下线") : "不可再查，此表已删除",
                        v -> {
                            mBottomMenuDialog.dismiss();
                            if (!model.getDelFlag().equals("N") || model.getIndexState() != 1) {
                                return;
                            }
                            // The answer sets useLastIndexBaseInfo: "yes" copies this record's
                            // basic details into the new check, "no" starts blank.
                            showFirstDialog("是否带入本次督查记录的单元、患者等基本信息？", "否", "是",
                                    new FristDialog.ButtomClick() {

                                        @Override
                                        public void onLeftLienster() {
                                            fristDialog.dismiss();
                                            startCheckPlat(model, false);
                                        }

                                        @Override
                                        public void onRightLienster() {
                                            fristDialog.dismiss();
                                            startCheckPlat(model, true);
                                        }
                                    });
                        }).
                addMenu("更多表格", v -> {
                    mBottomMenuDialog.dismiss();
                    // Opens MoreToolsActivity for choosing another form.
                    StartActivity(MoreToolsActivity.class);
                }).create();
        mBottomMenuDialog.show();

    }

    /**
     * Starts a fresh checklist for the same form. copyResultId is added only when copying was
     * chosen, and falls back to 0 when the record has no resultId.
     */
    final void startCheckPlat(CtxParamsModel model, boolean useLastIndexBaseInfo) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CheckListSimpleActivity.class);
        if (useLastIndexBaseInfo) {
            intent.putExtra("copyResultId", model.getResultId() != null ? model.getResultId() : 0);
        }
        intent.putExtra("indexLibId", model.getIndexLibId());
        intent.putExtra("toolsId", model.getToolsId());
        intent.putExtra("toolsCode", model.getToolsCode());
        intent.putExtra("title", model.getIndexName());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }


    @Override
    public void OnItemClick(int position) {
        CtxParamsModel model = dataBeanList.get(position);
        // Rows in taskState 1 go through ContinueTo, which also handles drafts; every other row
        // opens the task detail web page.
        if (model.getTaskState() == 1) {
            ContinueTo(model);
        } else {
//            跳转到任务详情列表
            goDetails(model);
        }


    }

    /**
     * Sends the row's ids plus the logged-in hospital and user ids as query parameters; executor
     * is passed as dataId.
     */
    private void goDetails(CtxParamsModel model) {
        Map<String, String> map = new HashMap<>();
        map.put("entryIndexLibId", model.getIndexLibId() + "");
        map.put("entryResultId", model.getResultId() + "");
        map.put("entryComId", tools.getValue("hospital"));
        map.put("entryUserId", tools.getValue("user_id"));
        map.put("title", model.getIndexName());
        map.put("dataId", model.getExecutor() + "");
        String h5Url = AbStrUtil.getUrl(WebUrl.TASK_LIST, map, false);
        Intent intent = new Intent(getActivity(), WorkWebActivity.class);
        intent.putExtra("toolCode", model.getToolsCode());
        intent.putExtra("toolsId", model.getToolsId());
        intent.putExtra("url", h5Url);
        startActivity(intent);
    }

    @Override
    public void OnremoveUserByQccenter(final int pos) {
        // Nothing is deleted until the user confirms. pos is clamped again in doDeleteTask against
        // the list size at that moment.
        deletDialog = new ComomDialog(getActivity(), "确认删除此记录？", R.style.SelectDialog, view -> {
            doDeleteTask(pos);
            deletDialog.dismiss();
        });
        deletDialog.show();
    }
}
