/*
 * Loads the signed-in user's recently used index tables page by page and hands each page to a
 * DataListener as JSON text. It also toggles a table's "common" flag, deletes a table, fetches a
 * report count and fetches entry info. The class is its own request callback, and onRequestSucesss
 * branches on the request code. Responses work on the list that the caller installs with
 * setTheCurList and on positions that earlier calls stored in fields. Each toggle is recorded as
 * an analytics event whose source page is "recently used".
 */
package com.zenbevia.acaide.main.fragment.model;

import android.content.Context;
import android.view.View;

import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;
import com.zenbevia.work.report.PublicListener;
import com.zenbevia.work.report.utils.ToolSeverUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecentlyModel implements RequestInterface {
	private DataListener              mListener;
	private List<TheUseBean> theCurList = new ArrayList<TheUseBean>();
	/**
	 * Starts at 1 and rises only after a list response that carries rows.
	 */
	int      page = 1;
	ToolSeverUtils mUtils;
	Tools          tools;
	Context         context;
	ComPanyLable    comPanyLable;
	StartIntentBean startIntentBean;
	/**
	 * Position in theCurList of the item being toggled. Both setOrRemoveUserCommonIndex and delete
	 * write it, and the code 1305 response reads it.
	 */
	int deletePosition;
	/**
	 * The id last sent by deletTasks, which can be read back through getDeletTaskId.
	 */
	int  deletTaskId;
	public RecentlyModel(Context context, DataListener mListener, ComPanyLable comPanyLable) {
		this.mListener = mListener;
		this.comPanyLable = comPanyLable;
		this.context = context;
		tools = MyAppliaction.getTools();
		mUtils = ToolSeverUtils.getInstace();
		
	}
	
	@Override
	public void onRequestSucesss(int requestCode, JSONObject result) {
		mListener.dissmisPro();
		mListener.onRefreshComplete();
		switch (requestCode) {
		case 1002:
			
			// Without rows, loadData("") is called and page stays the same. With rows, the array
			// text is delivered and page goes up by one.
			if (result.optJSONArray("rows") == null) {
				mListener.loadData("");
			}else {
				String json=result.optJSONArray("rows").toString();
				mListener.loadData(json);
				page++;
				
			}
			
			break;
			
			
			
		case 1305:
			
			// The stored position must index the current theCurList, or get throws. A flag of 1
			// becomes 0 with a "removed" toast, and any other value becomes 1 with an "added"
			// toast. noData then receives the position so the listener can refresh that row.
			if (theCurList.get(deletePosition).getIsCommon()==1) {
				
				Map<String, String> map = AbViewUtil.getMapSign();
				map.put("Um_Key_AddOrCancel", "从常用中移除");
				map.put("Um_Key_SourcePage", "首页最近使用");
				// Sends event Um_Event_MyTools with the action and the source page as its
				// attributes.
				MobclickAgent.onEvent(context, "Um_Event_MyTools", map);// 参数一:上下文对象,参数2:事件id,参数3:Map<String,String>对象
				
				mListener.showToast("已从我的常用中移除！");
				theCurList.get(deletePosition).setIsCommon(0);
			} else{
				
				Map<String, String> map = AbViewUtil.getMapSign();
				map.put("Um_Key_AddOrCancel", "添加到常用");
				map.put("Um_Key_SourcePage", "首页最近使用");
				MobclickAgent.onEvent(context, "Um_Event_MyTools", map);// 参数一:上下文对象,参数2:事件id,参数3:Map<String,String>对象
				
				mListener.showToast("已添加到我的常用！");
				theCurList.get(deletePosition).setIsCommon(1);
				
				
			}
			mListener.noData(deletePosition);
			
			
			
			break;
			
		case 131168://删除表格
		
			// The response hands back the whole list unchanged, and no item is removed here.
			mListener.setDeletRes(theCurList);
			
			break;
			
		case 274:
			
			
			// count falls back to 0 when data has no count key. startIntentBean comes from the
			// earlier startCh call.
			int count = result.optJSONObject("data").optInt("count");
			startIntentBean.setCount(count);
			mListener.startIntentCH(startIntentBean);
			
			break;
			
		case 120:
			mListener.toHome(result);
			break;
			
			
		}
		
	}
	
	public void getData() {
		// Without both a token and a hospital value, nothing is requested and no progress is
		// shown.
		if (!AbStrUtil.isEmpty(tools.getValue("token"))&&!AbStrUtil.isEmpty(tools.getValue("hospital"))) {
			searchHistoryIndexListByUser();
		}
	}
	
	
	public void searchHistoryIndexListByUser() {
		
		mListener.showPro();
		mUtils.searchHistoryIndexListByUser(1002, comPanyLable, page, this);
	}
	
	
	public void getIndexEntryInfo( TheUseBean beanUse) {
		mListener.showPro();
		ChecklistSeverUtils.getInstace().getIndexEntryInfo(beanUse.getToolsId(), beanUse.getIndexLibId(), 0, 0, this);
	}
	public void setOrRemoveUserCommonIndex( TheUseBean beanUse,int position) {
		this.deletePosition=position;
		mListener.showPro();
		ChecklistSeverUtils.getInstace().setOrRemoveUserCommonIndex(beanUse, this);
		
	}
	
	/**
	 * Sends the same request as setOrRemoveUserCommonIndex, so its response goes through the same
	 * code 1305 toggle.
	 */
	public void delete( TheUseBean beanUse,int positon) {
		this.deletePosition=positon;
		mListener.showPro();
		ChecklistSeverUtils.getInstace().setOrRemoveUserCommonIndex(beanUse, this);
	}
	
	public void setComPanyLable(ComPanyLable comPanyLable) {
		
		this.comPanyLable = comPanyLable;
	}
	
	
	public ComPanyLable getComPanyLable() {
		return comPanyLable;
	}
	public int getPage() {
		return page;
	}
	
	public void setPage(int page) {
		this.page = page;
	}
	
	@Override
	public void onRequestErro(String desp, int requestCode) {
		mListener.dissmisPro();
		mListener.showToast(desp);
		mListener.onRefreshComplete();
		
	}
	@Override
	public void onRequestFail(int requestCode) {
		mListener.dissmisPro();
		mListener.showToast("亲,您的网络不顺畅哦!");
		mListener.onRefreshComplete();
		
	}
	
	public List<TheUseBean> getTheCurList() {
		return theCurList;
	}
	
	public void setTheCurList(List<TheUseBean> theCurList) {
		this.theCurList = theCurList;
	}
	
	
	
	public void startCh(StartIntentBean bean) {
		
		
		this.startIntentBean=bean;
		mListener.showPro();
		
		
		SensoryServer.ReportExampleCount(274, bean.toolsId, this,"report/hasSummaryReportExampleCount");
		
	}

	public void onClickLisnter(View v) {

	}

	/**
	 * 删除表格
	 * @param beanUse
	 * @param position
	 */
	public void doDeleteTask(TheUseBean beanUse, int position) {
		// The position argument is not read. Only the table's indexLibId is sent.
		mListener.showPro();
		deletTasks(beanUse.getIndexLibId());
	}
	
	
	public void deletTasks( int id) {
		
		// The body holds the table id and the stored hospital value as comId. A JSONException is
		// only printed, and the request is still sent.
		JSONObject object = new JSONObject();
		try {
			this.deletTaskId=id;
			object.put("id", id);
			object.put("comId", tools.getValue("hospital"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Sent under code 131168, and the success handler returns the list through setDeletRes.
		MainBizImpl.getInstance().onComomReq(this, 131168, object, "index/deleteIndexLibById");
	}

	public int getDeletTaskId() {
		return deletTaskId;
	}

	public void setDeletTaskId(int deletTaskId) {
		this.deletTaskId = deletTaskId;
	}

	public interface DataListener extends PublicListener {
		void loadData(String json);
		
		void onRefreshComplete();
		
		void noData(int position);
		
		void startIntentCH(StartIntentBean bean);

		void setDeletRes(List<TheUseBean> list);

		void toHome(JSONObject result);
		

	}


	
	
}
