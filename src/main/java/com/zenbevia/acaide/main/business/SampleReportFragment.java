/*
 * A paged list that shows sample report entries for one tool. newInstance packs toolsId, toolsCode
 * and an optional OriginTaskBean into arguments, and initChildView reads them back and requests
 * page 1. getData posts toolId and page with this fragment as the callback. onGetDataSuc passes a
 * reply to setSupervisionData, which appends rows, builds the adapter on the first batch and picks
 * the pull mode. A click routed to onClick dismisses the adapter's popup and stores is_buddle as
 * 2.
 */
package com.zenbevia.acaide.main.business;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.zenbevia.adapter.SamReportAdapter;
import com.zenbevia.base.BasepulltorefreshFragment;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.vo.SamoleBean;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.zenbevia.work.myTask.model.OriginTaskBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SampleReportFragment extends BasepulltorefreshFragment<SamoleBean> implements RequestInterface, View.OnClickListener {
	public int toolsId;
	String toolsCode;
	OriginTaskBean bean;
	/**
	 * The bean is stored only when non-null, so initChildView leaves its bean field null when none
	 * was given.
	 */
	public static SampleReportFragment newInstance(int toolsId, String toolsCode, OriginTaskBean bean) {
		SampleReportFragment fragment = new SampleReportFragment();
		Bundle args = new Bundle();
		args.putString("toolsCode", toolsCode);
		args.putInt("toolsId", toolsId);
		if (bean!=null) {
			args.putSerializable("originTaskBean", bean);
		}
		fragment.setArguments(args);
		return fragment;
	}
	private SamReportAdapter adapter;

	protected int getLayoutId() {
		return R.layout.sample_report_fragment;
	}

	@Override
	protected int getListViewId() {
		return R.id.listView;
	}

	@Override
	protected void initChildView() {
		if (getArguments() != null) {
			Bundle bd = getArguments();
			// A missing toolsId becomes -1, and that value is still sent as toolId in getData.
			toolsId = bd.getInt("toolsId", -1);
			toolsCode = bd.getString("toolsCode");
			if (bd.getSerializable("originTaskBean")!=null) {
				bean=(OriginTaskBean) bd.getSerializable("originTaskBean");
			}
		}
		setEmpertyTxt("暂无合适的报告，如有疑问 请反馈");
		listView.getRefreshableView().setOnItemClickListener((arg0, arg1, arg2, arg3) -> {

		});
		// Resetting page to 1 makes the first request fetch the first page.
		page = 1;
		getListData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dismiss();
	}

	private void dismiss() {
		// The popup is closed only when an adapter exists, it holds a popup and the host activity
		// is a HandHygieneActivity.
		if (adapter != null && adapter.getPopupWindow() != null && getActivity() instanceof HandHygieneActivity) {
			adapter.getPopupWindow().dismiss();
		}
	}

	@Override
	protected void getListData() {
		getData();
	}

	private void getData() {
		showUncacleBleProcessdialog();
		JSONObject params = null;
		try {
			// params is created before the puts, so if a put throws, the request still goes out
			// with whatever fields were already added.
			params = new JSONObject();
			params.put("toolId", toolsId);
			params.put("page", page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MainBizImpl.getInstance().onComomReq(this, 273, params, "report/searchSummaryReportExample");
	}

	protected void setSupervisionData(JSONObject jsonObject) {
		List<SamoleBean> tasks;
		tasks = GsonUtils.getList(jsonObject.optJSONArray("data").toString(), SamoleBean.class);
		// A batch of 10 or more turns on pull-up as well, so another page can be asked for; for
		// example, a batch of 7 leaves only pull-down.
		if (tasks.size()>=10) {
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}else {
			listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		}
		// Rows are appended rather than replaced, so pages pile up until onRefreshAdapter clears
		// them.
		dataBeanList.addAll(tasks);
		if (adapter == null) {
			// The adapter is built once, with this fragment as its click listener, the bean and
			// the stored is_buddle value; later batches only notify it.
			adapter = new SamReportAdapter(getActivity(), dataBeanList, this,bean,tools.getValue_int("is_buddle"));
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRequestSucesss(int requestCode, JSONObject response) {
		super.onRequestSucesss(requestCode, response);
		dismissdialog();
		// Only code 131168 leads to setDeletRes; the list request uses 273, so its reply here only
		// reaches super and closes the dialog.
		if (requestCode == 131168) {
			setDeletRes();
		}

	}

	@Override
	public void onRequestErro(String result, int requestCode) {
		super.onRequestErro(result, requestCode);
		dismissdialog();
	}

	@Override
	public void onRequestFail(int requestCode) {
		super.onRequestFail(requestCode);
		dismissdialog();
	}

	@Override
	public BaseAdapter getAdapter() {
		return adapter;
	}

	@Override
	protected void onGetDataSuc(JSONObject jsonObject) {
		setSupervisionData(jsonObject);
	}

	@Override
	public void onRefreshAdapter() {
		dataBeanList.clear();
		// The adapter is still null when no batch has arrived yet, so the notify is guarded.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}



	@Override
	public void onClick(View v) {
		dismiss();
		// The adapter read is_buddle only when it was built, so this new value affects adapters
		// created later.
		tools.putValue("is_buddle", 2);
	}




	protected void setDeletRes() {

	}
}
