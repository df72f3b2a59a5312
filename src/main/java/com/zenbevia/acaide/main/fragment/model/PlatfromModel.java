/*
 * Fetches a paged list of index tables from the server and passes the rows, as JSON text, to a
 * DataListener. It also fetches a report example count before a tool is opened and fetches entry
 * info for a chosen table. The class is its own RequestInterface callback, and onRequestSucesss
 * branches on the request code: 1002 for the list, 274 for the count and 120 for entry info. Every
 * success, error and fail callback dismisses progress and ends the refresh first. startCh and
 * getIndexEntryInfo store their bean in a field, and the matching response reads that field later.
 */
package com.zenbevia.acaide.main.fragment.model;

import android.content.Context;
import android.view.View;

import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;
import com.zenbevia.work.report.PublicListener;
import com.zenbevia.work.report.utils.ToolSeverUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PlatfromModel implements RequestInterface {
	private DataListener mListener;
	private List<TheUseBean> dataList = new ArrayList<>();
	/**
	 * Next page to request. It starts at 1 and only rises after a list response that carries a
	 * rows array, so callers reset it through setPage to reload from the top.
	 */
	int      page = 1;
	ToolSeverUtils mUtils;
	Context        context;
	ComPanyLable comPanyLable;
	Tools        tools;
	StartIntentBean startIntentBean;
	/**
	 * Set by getIndexEntryInfo and handed to toHome together with the code 120 result.
	 */
	TheUseBean curTableBean;

	public PlatfromModel(Context context, DataListener mListener, ComPanyLable comPanyLable) {
		this.mListener = mListener;
		this.comPanyLable = comPanyLable;
		this.tools = MyAppliaction.getTools();
		this.mUtils = ToolSeverUtils.getInstace();
		this.context = context;
	}
	
	@Override
	public void onRequestSucesss(int requestCode, JSONObject result) {
		mListener.dissmisPro();
		mListener.onRefreshComplete();
		switch (requestCode) {
		case 1002:
			
			// A response without rows gives loadData("", true) and leaves page alone. With rows,
			// the array text goes out with false and page rises, for example from 1 to 2, so the
			// next getData asks for page 2.
			if (result.optJSONArray("rows") == null) {
				mListener.loadData("", true);
			
			}else {
				String json=result.optJSONArray("rows").toString();
				mListener.loadData(json, false);
				page++;
				
			}
			
			
			break;
			
		case 274:
			
			
			// Reads data.count, with optInt giving 0 when count is absent. startIntentBean must
			// already be set by startCh.
			int count = result.optJSONObject("data").optInt("count");
			startIntentBean.setCount(count);
			mListener.startIntentCH(startIntentBean);
			
			break;
			
		case 120:
			mListener.toHome(result, curTableBean);
			break;
			
			
			
		}
		
	}

	public void getData() {
		searchPlatformOrCompanyIndexList();
	}
	
	
	
	public void searchPlatformOrCompanyIndexList() {
		
		mListener.showPro();
		// The company label is sent only when both a token and a hospital value are stored.
		// Otherwise the label-free overload is used, under the same code 1002.
		if (!AbStrUtil.isEmpty(tools.getValue("token"))&&!AbStrUtil.isEmpty(tools.getValue("hospital"))) {
			mUtils.searchPlatformOrCompanyIndexList(1002, comPanyLable, page, this);
		}else {
			mUtils.searchPlatformOrCompanyIndexList(1002, page, this);
		}
	
	}
	
	
	
	private void initData() {
		String json=AbStrUtil.getAssetsStr(context, "home_plat.json");
		mListener.loadData(json, true);
		
	}
	
	
	public void getIndexEntryInfo( TheUseBean beanUse) {
		// Stored before the request because the response handler reads it rather than receiving
		// the bean.
		this.curTableBean=beanUse;
		mListener.showPro();
		ChecklistSeverUtils.getInstace().getIndexEntryInfo(beanUse.getToolsId(), beanUse.getIndexLibId(), 0, 0, this);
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
	
	public List<TheUseBean> getDataList() {
		return dataList;
	}
	
	public void setDataList(List<TheUseBean> dataList) {
		this.dataList = dataList;
	}

	public void onClickLisnter(View v) {
		
	}
	/**
	 * The bean is kept so the code 274 response can set its count and pass it on through
	 * startIntentCH.
	 */
	public void startCh(StartIntentBean bean) {
		this.startIntentBean=bean;
		mListener.showPro();
	
		
		SensoryServer.ReportExampleCount(274, bean.toolsId, this,"report/hasSummaryReportExampleCount");
		
		
		
	}
	
	public interface DataListener extends PublicListener {
		void loadData(String json, boolean isData);
		
		void onRefreshComplete();
		
		void startIntentCH(StartIntentBean bean);
		
		void toHome(JSONObject result, TheUseBean beanUse);
		

	}


	
	
}
