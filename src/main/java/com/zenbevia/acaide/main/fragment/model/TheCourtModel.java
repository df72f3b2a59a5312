/*
 * Loads a company's index tables page by page and hands each page to a DataListener as JSON text.
 * The first load starts from the constructor. Like the "recently used" model, it toggles a table's
 * "common" flag, deletes tables, fetches a report count and fetches entry info. The class is its
 * own request callback, and onRequestSucesss branches on the request code. Toggle responses index
 * into the list set by setTheCurList, at the position stored by setOrRemoveUserCommonIndex.
 * Analytics events here name the in-hospital tables page as their source.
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

public class TheCourtModel implements RequestInterface {
	private DataListener mListener;
	private List<TheUseBean> theCurList = new ArrayList<TheUseBean>();
	/**
	 * First request uses page 1, and each list response that carries rows moves the page on by
	 * one.
	 */
	int      page = 1;
	ToolSeverUtils mUtils;
	Context         context;
	ComPanyLable comPanyLable;
	Tools          tools;
	StartIntentBean startIntentBean;
	/**
	 * Written by setOrRemoveUserCommonIndex and read by the code 1305 response to find the item to
	 * flip.
	 */
	int deletePosition;
	int  deletTaskId;
	public TheCourtModel(Context context, DataListener mListener, ComPanyLable comPanyLable) {
		this.mListener = mListener;
		this.comPanyLable = comPanyLable;
		mUtils = ToolSeverUtils.getInstace();
		this.tools = MyAppliaction.getTools();
		this.context = context;
		// The first page is requested during construction, so the listener must be ready to
		// receive callbacks as soon as it is passed in.
		searchPlatformOrCompanyIndexList();
	}
	
	@Override
	public void onRequestSucesss(int requestCode, JSONObject result) {
		mListener.dissmisPro();
		mListener.onRefreshComplete();
		switch (requestCode) {
		case 1002:
			
			// A missing rows array gives loadData("") and keeps page. Otherwise the rows text is
			// delivered and page rises, for example 1 to 2.
			if (result.optJSONArray("rows")==null) {
				mListener.loadData("");
			}else {
				String json=result.optJSONArray("rows").toString();
				mListener.loadData(json);
				page++;
				
			}
			
			break;
			
			
			
		case 1305:
			
			// theCurList must hold the stored position, or get throws. A flag of 1 is cleared to 0
			// with a "removed" toast, and any other value is set to 1 with an "added" toast,
			// before noData reports the position.
			if (theCurList.get(deletePosition).getIsCommon()==1) {
				
				Map<String, String> map = AbViewUtil.getMapSign();
				map.put("Um_Key_AddOrCancel", "从常用中移除");
				map.put("Um_Key_SourcePage", "首页院内表格");
				MobclickAgent.onEvent(context, "Um_Event_MyTools", map);// 参数一:上下文对象,参数2:事件id,参数3:Map<String,String>对象
				
				mListener.showToast("已从我的常用中移除！");
				theCurList.get(deletePosition).setIsCommon(0);
			} else{
				
				Map<String, String> map = AbViewUtil.getMapSign();
				map.put("Um_Key_AddOrCancel", "添加到常用");
				map.put("Um_Key_SourcePage", "首页院内表格");
				MobclickAgent.onEvent(context, "Um_Event_MyTools", map);// 参数一:上下文对象,参数2:事件id,参数3:Map<String,String>对象
				
				mListener.showToast("已添加到我的常用！");
				theCurList.get(deletePosition).setIsCommon(1);
				
				
			} 
			mListener.noData(deletePosition);
			
			
			
			break;
			
		case 131168://删除表格
		
			// The list goes back unchanged, and the model itself does not drop the deleted table.
			mListener.setDeletRes(theCurList);
			
			break;
			
		case 274:
			
			
			// data.count defaults to 0 when absent. The bean was stored earlier by startCh.
			int count = result.optJSONObject("data").optInt("count");
			startIntentBean.setCount(count);
			mListener.startIntentCH(startIntentBean);
			
			break;
			
		case 120:
			mListener.toHome(result);
			break;
			
			
			
		}
		
	}
	/**
	 * 删除表格
	 * @param beanUse
	 * @param position
	 */
	public void doDeleteTask(TheUseBean beanUse, int position) {
		// Only indexLibId is sent, and the position argument is ignored.
		mListener.showPro();
		deletTasks(beanUse.getIndexLibId());
	}
	
	
	public void deletTasks( int id) {
		
		JSONObject object = new JSONObject();
		// deletTaskId is recorded before the body is built. A JSONException is printed and the
		// request goes out anyway.
		try {
			this.deletTaskId=id;
			object.put("id", id);
			object.put("comId", tools.getValue("hospital"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		MainBizImpl.getInstance().onComomReq(this, 131168, object, "index/deleteIndexLibById");
	}
	
	
	public int getDeletTaskId() {
		return deletTaskId;
	}
	
	public void setDeletTaskId(int deletTaskId) {
		this.deletTaskId = deletTaskId;
	}
	
	public void getData() {
		
		searchPlatformOrCompanyIndexList();
	}
	
	
	
	public void searchPlatformOrCompanyIndexList() {
		
		// Unlike the platform model, there is no label-free fallback. Without both a token and a
		// hospital value, nothing is requested and no progress is shown, so no callback follows.
		if (!AbStrUtil.isEmpty(tools.getValue("token"))&&!AbStrUtil.isEmpty(tools.getValue("hospital"))) {
			
			mListener.showPro();
			mUtils.searchPlatformOrCompanyIndexList(1002, comPanyLable, page, this);
		}
		
		
	}
	
	
	public void getIndexEntryInfo( TheUseBean beanUse) {
		mListener.showPro();
		ChecklistSeverUtils.getInstace().getIndexEntryInfo(beanUse.getToolsId(), beanUse.getIndexLibId(), 0, 0, this);
	}
	
	
	public void setOrRemoveUserCommonIndex( TheUseBean beanUse,int position) {
		// Stored before the request because the code 1305 response locates the item by this
		// position.
		this.deletePosition=position;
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

	public void onClickLisnter(View v) {
		
	}
	public void startCh(StartIntentBean bean) {
		// Kept so the code 274 response can attach the count and forward it through startIntentCH.
		this.startIntentBean=bean;
		mListener.showPro();
	
		
		SensoryServer.ReportExampleCount(274, bean.toolsId, this,"report/hasSummaryReportExampleCount");
		
		
		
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
