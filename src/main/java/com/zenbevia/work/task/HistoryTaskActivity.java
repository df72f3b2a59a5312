/*
 * Shows a pull-to-refresh list of task records that merges rows from the local database with pages
 * fetched from the server, both narrowed by the shared filterVo. localList tracks which local rows
 * are in dataBeanList so they can be taken out, re-queried and put back at the front without
 * touching server rows. Filter choices come back from FeedbackFilterActivity through
 * onActivityResult and onFilterConfirm, where pos1 picks a local status and only some values
 * trigger a server request through getTaskList. Tapping an item opens a status-dependent dialog or
 * the task screen. Removing an item deletes it locally or sends a delete request whose reply is
 * matched through deletTaskId.
 */
package com.zenbevia.work.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;

import com.zenbevia.adapter.OnItemClick;
import com.zenbevia.base.BasepulltorefreshFilterActivity;
import com.zenbevia.base.MyHandler;
import com.zenbevia.dialog.ComomDialog;
import com.zenbevia.dialog.FeedbackFilterActivity;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.img.TipsDialogRigister;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.NetWorkUtils;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.TaskDataVo;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.work.FormCommitSucTipsActivity;
import com.zenbevia.work.task.uploader.FailLogUpload;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryTaskActivity extends BasepulltorefreshFilterActivity<TaskVo> implements RequestInterface,OnItemClick {
	/**
	 * Shares dataBeanList with the base class, so every change to that list must be followed by a
	 * notify for the rows to update.
	 */
	BaseTaskAdapter adapter;
	/** 本地缓存的任务*/
	List<TaskVo> localList;
	/**
	 * Single source of filter state for both the local query in getLocalTask and the server
	 * request in getTaskList; onActivityResult replaces it wholesale.
	 */
	ComonFilterVo filterVo = new ComonFilterVo();
	private static final int TASKLIST_SUCESS= 0x501;
	/**
	 * Id of the last server delete request, read by setDeletRes when the reply arrives.
	 */
	private int deletTaskId;
	/**
	 * Stays 0 unless both origin extras are present, and 0 disables the matching local filter.
	 */
	long originTaskId ;
	long originTaskToolId;
	MyHandler myHandler;

	/**
	 * Takes out the local rows inserted earlier, re-queries them with the same pos1-to-status
	 * mapping as onFilterConfirm (null → all, 2 → 1, 1 → 2, 3 → 5), and reinserts them at index 0
	 * so server rows stay after them. With pos1 1 or 3 no server page is loaded, so pulling is
	 * disabled.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		dataBeanList.removeAll(localList);
		localList.clear();
		if(filterVo.getPos1() == null ) {
			localList.addAll(getLocalTask(-1));
		}else if(filterVo.getPos1() == 2 ){
			localList.addAll( getLocalTask(1));
		} else if(filterVo.getPos1() == 1 ){
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
			localList.addAll( getLocalTask(2));
		}else if(filterVo.getPos1() == 3 ){
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
			localList.addAll(getLocalTask(5));
		}
		dataBeanList.addAll(0,localList);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.hand_history_task;
	}

	@Override
	public void init() {
		super.init();
		MobclickAgent.onEvent(this, "hygiene_historical_record", "手卫生_历史记录");
		initMyHandler();
	}

	private void initMyHandler() {
		myHandler = new MyHandler(this) {
			@Override
			public void handleMessage(Message msg) {
				Activity activity = (Activity) myHandler.mactivity.get();
				if (activity == null) return;
				switch (msg.what) {
					case TASKLIST_SUCESS:
						dismissdialog();
						TaskVo task = (TaskVo) msg.obj;
						refreshData();
						TaskUtils.onUpdateTaskById(task);
						break;
					default:
						break;
				}
			}
		};
	}

	@Override
	protected int getListViewId() {
		return R.id.listView;
	}

	@Override
	public String getToolsShort() {
		// Falls back to the "WHOHH" code whenever the filter carries no tools code.
		return AbStrUtil.isEmpty(filterVo.getToolsCode()) ? "WHOHH":filterVo.getToolsCode();
	}

	/**
	 * Resets paging and both lists before applying the new filter. For example, pos1 2 shows only
	 * local rows with status 1 and sends no request, while a null or 0 pos1 shows all local rows
	 * plus a fresh server page.
	 */
	protected void onFilterConfirm(ComonFilterVo vo) {
		localList.clear();
		page = 1;
		dataBeanList.clear();
		if(vo.getPos1()!= null && vo.getPos1() !=0 ){
			if(vo.getPos1() == 2 ){
				localList.addAll( getLocalTask(1));
				dataBeanList.addAll(localList);
				adapter.notifyDataSetChanged();
			}else if(vo.getPos1() == 1 ){
				localList.addAll(  getLocalTask(2) );
				dataBeanList.addAll(localList);
				adapter.notifyDataSetChanged();
			}else if(vo.getPos1() == 3 ){
				localList.addAll(getLocalTask(5));
				dataBeanList.addAll(localList);
				adapter.notifyDataSetChanged();
			}else{
				getListData();
			}
		}else{
			localList.addAll(getLocalTask(-1));
			getListData();
		}
	}

	@Override
	protected void initChildView() {
		// Must exist before any getLocalTask, onResume or onFilterConfirm call touches it.
		localList = new ArrayList<TaskVo>();
		CommonTopView topView=(CommonTopView)findView(R.id.topView);
		topView.init(this);
		topView.setRigtext("筛选");
		listView.setEmptyView(findView(R.id.layout_empty));
		filterVo.setWhhoh(true);
		if(getIntent().hasExtra("toolsId")){
			filterVo.setToolsId(getIntent().getIntExtra("toolsId", 0));
			filterVo.setToolsCode(getIntent().getStringExtra("toolsShort"));
		}
		if(getIntent().hasExtra("taskIds")){
			filterVo.setTaskIds(AbStrUtil.getNotNullStr(getIntent().getStringExtra("taskIds")));
		}
		// Forces the tools code to "WHOHH" before serializing the filter. Request code 4 is the
		// one onActivityResult waits for.
		topView.onRightClick(this, view -> {
			Intent intent = new Intent(HistoryTaskActivity.this, FeedbackFilterActivity.class);
			filterVo.setToolsCode("WHOHH");
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", filterVo);
			intent.putExtras(bundle);
			startActivityForResult(intent, 4);
		});
		// Both origin extras are required. Missing deptId or wardId extras become the string "0",
		// which is non-empty and therefore still filters by id 0.
		if (getIntent().hasExtra("originTaskToolId") && getIntent().hasExtra("originTaskId")) {
			originTaskId = getIntent().getLongExtra("originTaskId", 0);
			originTaskToolId = getIntent().getLongExtra("originTaskToolId", 0);
			filterVo.setDepartIds(""+getIntent().getIntExtra("deptId",0));
			filterVo.setAreaIds(""+getIntent().getIntExtra("wardId",0));
		}
		adapter = new BaseTaskAdapter(mcontext, dataBeanList,this);
		listView.setAdapter(adapter);
		listView.getRefreshableView().setDividerHeight(AbViewUtil.dip2px(mcontext, 10));
		if(getLocalTask(-1)!=null&&getLocalTask(-1).size()>0){
			dataBeanList.addAll(getLocalTask(-1));
		}
		refreshData();
	}


	@Override
	public void addLoacl(boolean getOutSource) {
		dataBeanList.addAll(0, localList);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void getListData() {
		getTaskList();
	}

	/**
	 * The notify is posted to the list view's queue, so it runs after the current message has
	 * finished.
	 */
	void refreshData(){
		page=1;
		resetListData();
		listView.post(() -> adapter.notifyDataSetChanged());
	}
	/**
	 * Only a null pos1 or an unmatched value calls the server. Local rows go into localList alone,
	 * so dataBeanList stays empty here until addLoacl or onResume merges them in.
	 */
	private void resetListData() {
		localList.clear();
		dataBeanList.clear();
		if(filterVo.getPos1() == null) {
			localList.addAll(getLocalTask(-1));
			getListData();
		}else if(filterVo.getPos1() == 2) {
			localList.addAll(getLocalTask(1));
		}else if(filterVo.getPos1() == 1 ){
			localList.addAll(getLocalTask(2) );
		}else if(filterVo.getPos1() == 3 ){
			localList.addAll(getLocalTask(5) );
		}else {
			getListData();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case 4:
				if (resultCode == RESULT_OK) {
					// With RESULT_OK the filter screen is expected to return the "data" extra. Any
					// exception thrown while applying it is printed rather than allowed to crash
					// the activity.
					filterVo = (ComonFilterVo) data.getExtras().getSerializable("data");
					try{
						onFilterConfirm(filterVo);
					}catch (Exception e){
						e.printStackTrace();
					}
				}
				break;
		}
	}

	/**
	 * Serializes filterVo with gson, then overrides fields. org.json's put with a null value
	 * removes the key, so empty dept or ward ids and a "0" task type are left out of the request.
	 */
	public void getTaskList() {
		showUncacleBleProcessdialog();
		String json=TaskUtils.gson.toJson(filterVo);
		try {
			JSONObject jsonObject= null;
			jsonObject = new JSONObject(json);
			jsonObject.put("comId",   tools.getValue("hospital"));
			jsonObject.put("deptIds", AbStrUtil.isEmpty(filterVo.getDepartIds()) ? null :filterVo.getDepartIds());
			jsonObject.put("wardIds", AbStrUtil.isEmpty(filterVo.getAreaIds()) ? null :filterVo.getAreaIds());
			jsonObject.put("taskType",filterVo.getTaskTypeId().equals("0") ? null :filterVo.getTaskTypeId());
			// checkType 10 is sent as toolsType 2, 20 as toolsType 1, and 30 under the separate
			// key toolsTypes with 3. Any other non-zero value is sent as checkType, and 0 drops
			// the key.
			if(filterVo.getCheckType()==10){
				jsonObject.put("toolsType", 2);

			}else if(filterVo.getCheckType()==20){
				jsonObject.put("toolsType", 1);
			}else if(filterVo.getCheckType()==30){
				jsonObject.put("toolsTypes", 3);
			}else{
				jsonObject.put("checkType",filterVo.getCheckType() == 0 ? null : filterVo.getCheckType());
			}
			if(!AbStrUtil.isEmpty(filterVo.getStartTime())){
				jsonObject.put("startTime", filterVo.getStartTime());
			}
			if(!AbStrUtil.isEmpty(filterVo.getEndTime())){
				jsonObject.put("endTime", filterVo.getEndTime());
			}
			jsonObject.put("page", page);
			// toolsId 400520 switches to the getYcxTaskList endpoint; the list request uses
			// request code 273.
			MainBizImpl.getInstance().onComomReq(this, 273, jsonObject,filterVo.getToolsId()==400520?"handHygiene/getYcxTaskList":"handHygiene/getTaskList");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onRequestSucesss(int rquestCode, JSONObject JsonAll) {
		// The base class handles the reply first. Only request code 131168, the delete request
		// sent by deletTasks, is handled here.
		super.onRequestSucesss(rquestCode, JsonAll);
		dismissdialog(listView);
		switch (rquestCode) {
			case 131168:
				setDeletRes(JsonAll);
				break;
		}

	}

	@Override
	protected void onGetDataSuc(JSONObject _jsonAll) {
		// getTotal() is compared directly with page, so it acts as a page count. For example, a
		// total of 3 on page 1 keeps pull-up loading, and a total of 1 allows only pull-down. New
		// rows are appended after the existing ones.
		TaskDataVo vo=TaskUtils.gson.fromJson(_jsonAll.optJSONObject("data").toString(), TaskDataVo.class);
		if(vo.getTotal()>page){
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}else{
			listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		}
		dataBeanList.addAll(vo.getRows());
		adapter.setList(dataBeanList);
	}
	@Override
	public void onGetDataErr() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public  BaseAdapter getAdapter(){
		return adapter;
	}

	/***
	 *  获取本地任务列表
	 * @param sortStatus 任务状态，-1 表示不按状态筛选
	 * @return
	 */
	public List<TaskVo> getLocalTask(int sortStatus) {
		try {
			Selector selector =Selector.from(TaskVo.class).where("mobile", "=",  MyAppliaction.getConstantValue("mobile"));
			if (sortStatus!=-1){
				selector=selector.and(WhereBuilder.b("status", "=", sortStatus));
			}
			if(!AbStrUtil.isEmpty(filterVo.getDepartIds())){
				selector=selector.and(WhereBuilder.b("deptId", "in", filterVo.getDepartIds().split(",")));
			}
			// Origin ids narrow the query only when taskIds was also supplied.
			if(originTaskId>0&&!AbStrUtil.isEmpty(filterVo.getTaskIds())){
				selector=selector.and(WhereBuilder.b("originTaskId", "=", originTaskId));
			}
			if(originTaskToolId>0&&!AbStrUtil.isEmpty(filterVo.getTaskIds())){
				selector=selector.and(WhereBuilder.b("originTaskToolId", "=", originTaskToolId));
			}
			if(!AbStrUtil.isEmpty(filterVo.getAreaIds())){
				selector=selector.and(WhereBuilder.b("wardId", "in", filterVo.getAreaIds().split(",")));
			}
			if(!AbStrUtil.isEmpty(filterVo.getTaskTypeId())&&!filterVo.getTaskTypeId().equals("0")){
				selector=selector.and(WhereBuilder.b("taskType", "=", filterVo.getTaskTypeId()));
			}
			if(filterVo.getCheckType() != 0){
				selector=selector.and(WhereBuilder.b("checkType", "=", filterVo.getCheckType()));
			}
			if(!AbStrUtil.isEmpty(filterVo.getCnName())){
				selector=selector.and(WhereBuilder.b("userName", "like",   "%" + filterVo.getCnName() + "%" ));
			}
			// toolsId 400520 keeps task types above 10; every other tool keeps types 10 and below.
			if (filterVo.getToolsId() == 400520) {
				selector = selector.and(WhereBuilder.b("taskType", ">", 10));
			} else {
				selector = selector.and(WhereBuilder.b("taskType", "<=", 10));
			}
			String startTime = filterVo.getStartTime();
			String endTime = filterVo.getEndTime();
			// Bounds are compared as text. With both dates set, the range spans from the start
			// day's 00:00:00 to the end day's 23:59:59; an end date alone is extended to 23:59:59
			// in the same way.
			if(!AbStrUtil.isEmpty(startTime) && !AbStrUtil.isEmpty(endTime)){
				selector=selector.and(WhereBuilder.b("taskTime", "between",  new String[]{startTime+" 00:00:00",endTime+" 23:59:59"}));
			}else if(!AbStrUtil.isEmpty(startTime)){
				selector=selector.and(WhereBuilder.b("taskTime", ">=", startTime));
			}else if(!AbStrUtil.isEmpty(endTime)){
				selector=selector.and(WhereBuilder.b("taskTime", "<=", endTime+" 23:59:59"  ));
			}
			List<TaskVo> list=DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).findAll(selector.orderBy("taskTime", true));
			return list==null? new ArrayList<TaskVo>():list;
		} catch (DbException e) {
			e.printStackTrace();
			return new ArrayList<TaskVo>();
		} catch (Throwable e) {
			return new ArrayList<TaskVo>();
		}
	}

	/**
	 * vo, the database copy when one exists, decides which dialog appears; oriVo, the list row
	 * itself, is the object that gets updated, uploaded or deleted.
	 */
	private void onTaskClick(TaskVo vo, TaskVo oriVo){
		TipsDialogRigister dialog = new TipsDialogRigister(mcontext, new MyDialogInterface() {
			@Override
			public void onItemSelect(int pos) {

			}

			@Override
			public void onEnter() {
				// Status 1 is moved to 2 and saved before the task screen opens. Any other status
				// uploads the task's JSON on the thread pool and posts the dialog and toast back
				// through listView.
				if (oriVo.getStatus() == 1){
					oriVo.setStatus(2);
					TaskUtils.onUpdateTaskById(oriVo);
					TaskUtils.onStaractivity(HistoryTaskActivity.this,oriVo,filterVo.getToolsCode(),filterVo.getToolsId(), dataBeanList);
					adapter.notifyDataSetChanged();
				}else{
					showprocessdialog();
					ThreadPoolUtil.getInstant().execute(()->{
						boolean isUpload = FailLogUpload.getUpload().upload(TaskUtils.gson.toJson(oriVo));
						if (isUpload){
							listView.post(()->{
								dismissdialog();
								ToastUtils.showToast(mcontext,"上报成功");
							});
						}else {
							listView.post(() -> {
								dismissdialog();
								ToastUtils.showToast(mcontext,"提交失败");
							});
						}
					});
				}
			}
			@Override
			public void onCancle() {
				// The cancel button submits an unsent task: state 1 opens the commit tips screen,
				// state 2 saves it as failed in the background, and with no network it is kept.
				if (oriVo.getStatus() == 1){
					// A state of 1 opens FormCommitSucTipsActivity with commit_status 3. A state
					// of 2 stores the task through Tasker.saveFailTask off the main thread, then
					// refreshes on the UI thread.
					int wifiState = NetWorkUtils.isWifiState(MyAppliaction.getContext());
					if (wifiState == 1){
						Intent intent = new Intent(mcontext, FormCommitSucTipsActivity.class);
						intent.putExtra("data", oriVo);
						intent.putExtra("commit_status", 3);
						startActivity(intent);
					}else if (wifiState == 2){
						showprocessdialog();
						ThreadPoolUtil.getInstant().execute(() -> {
							Tasker.saveFailTask(oriVo);
							listView.post(() -> {
								dismissdialog();
								refreshData();
							});
						});
					}else {
						// No network: the task stays on the device to be submitted later.
						ToastUtils.showToast(mcontext, "亲,您的网络不顺畅哦!");
					}
				}else if (oriVo.getStatus() == 4){
					try {
						// Removes the row from both lists only after the database delete succeeds;
						// on DbException both lists stay as they were.
						DataBaseHelper.getDbUtilsInstance(mcontext).delete(oriVo);
						localList.remove(oriVo);
						dataBeanList.remove(oriVo);
						adapter.notifyDataSetChanged();
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
			}
		});

		// Each dialog is shown before its text and buttons are set. Statuses other than 1 and 4
		// skip the dialog and open the task directly.
		if (vo.getStatus() == 1){
			dialog.show();
			dialog.setContent("数据未提交,是否现在提交？");
			dialog.setButton("去编辑");
			dialog.setCancleButton("提交");
		}else if (vo.getStatus() == 4){
			dialog.show();
			dialog.setContent("非常抱歉，本条数据出现异常,请上报日志以便我们尽快解决这个问题！");
			dialog.setButton("上报");
			dialog.setCancleButton("删除");
		}else {
			TaskUtils.onStaractivity(this, vo, filterVo.getToolsCode(), filterVo.getToolsId(), dataBeanList);
		}
	}

	/***
	 * 删除任务
	 * @param postion
	 */
	void doDeleteTask(int postion) {
		// Positions past the end are clamped to the last row. Status 1 cannot be deleted, statuses
		// 2 to 4 are deleted from the database, and any other status is deleted on the server.
		if (postion >= dataBeanList.size())
			postion = dataBeanList.size() - 1;
		TaskVo taskvo = dataBeanList.get(postion);
		if (taskvo.getStatus() == 1) {
			ToastUtils.showToast(mcontext, "正在同步的任务暂时无法删除");
		} else if (taskvo.getStatus()==2||taskvo.getStatus()==3||taskvo.getStatus()==4) {
			try {
				DataBaseHelper.getDbUtilsInstance(mcontext).delete(taskvo);
				ToastUtils.showToast(mcontext, "删除成功！");
				localList.remove(taskvo);
				// Removes by index, so the clamped position must still point at taskvo.
				dataBeanList.remove(postion);
				adapter.notifyDataSetChanged();
			} catch (DbException e) {
				e.printStackTrace();
			}
		} else {
			deletTasks(taskvo.getTask_id(), taskvo.getType());
		}

	}

	/**
	 * Ignores the reply body and removes the first row whose task id matches deletTaskId. The
	 * break is needed because continuing a for-each loop after remove would throw
	 * ConcurrentModificationException.
	 */
	protected void setDeletRes(JSONObject jsonAll) {
		for (TaskVo vo:dataBeanList){
			if(vo.getTask_id() == deletTaskId){
				dataBeanList.remove(vo);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Records the id before sending so setDeletRes can match the reply. isYcx is 1 only for
	 * toolsId 400520.
	 */
	public void deletTasks(int id, String type) {
		JSONObject jsonObject = new JSONObject();
		try {
			deletTaskId = id;
			jsonObject.put("id", id + "");
			jsonObject.put("isYcx", filterVo.getToolsId()==400520 ? 1 : 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MainBizImpl.getInstance().onComomReq(this, 131168, jsonObject,  "handHygiene/deleteTask");

	}

	@Override
	public void OnItemClick(int position, View v) {
		// Prefers the stored copy found by dbid so the dialog reflects the saved status, and falls
		// back to the list row when none is found.
		TaskVo oriVo = dataBeanList.get(position);
		TaskVo vo;
		if (TaskUtils.onFindTaskById(oriVo.getDbid())!= null){
			vo = TaskUtils.onFindTaskById(oriVo.getDbid());
		}else{
			vo = oriVo;
		}
		onTaskClick(vo, oriVo);
	}

	Dialog deletDialog;
	@Override
	public void OnremoveUserByQccenter(int position) {
		// Deletion runs only from the confirmation button, which then closes the dialog.
		deletDialog=new ComomDialog(this, "确认删除此记录？",R.style.SelectDialog, view -> {
			doDeleteTask(position);
			deletDialog.dismiss();
			deletDialog.cancel();
		});
		deletDialog.show();
	}
}
