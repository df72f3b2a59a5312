/*
 * Lists summary reports for one tool and filters them by month, quarter or year. initChildView
 * reads toolsId and toolsCode from the arguments, and setData builds the three period lists and
 * the two linked spinners. It then attaches the list adapter and an event listener, and makes the
 * first request. Every query goes through getData, which posts the filter, searchType, searchVal,
 * toolsId and page to report/searchSummaryReport. onGetDataSuc appends the returned rows through
 * setSupervisionData. The fields searchType, searchVal and page carry the current query, so each
 * handler sets them before it calls getData.
 */
package com.zenbevia.acaide.main.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.BaseAdapter;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.report.ReportDetatilsActivty;
import com.zenbevia.adapter.ExistingReportAdapter;
import com.zenbevia.base.BasepulltorefreshFragment;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.views.NiceSpinner;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.SpinnerBean;
import com.zenbevia.vo.SummaryReportBean;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExistingReportFragment extends
		BasepulltorefreshFragment<SummaryReportBean> implements RequestInterface {

	public static final int QUARTER = 1;
	public static final int THE_ANNUAL = 2;
	public static final int MONTHLY = 3; // 月度

	private ExistingReportAdapter adapter;
	private ComonFilterVo filterVo;
	public int toolsId;
	String toolsCode;
	private EventManager.OnNotifyListener onNotifyListener;

	NiceSpinner sp_type, sp_specific;

	/**
	 * searchType is the period code taken from wholeArr ("3" month, "2" quarter, "1" year);
	 * searchVal is the key of the entry chosen in sp_specific.
	 */
	String searchType, searchVal;

	List<SpinnerBean> wholeArr = new ArrayList<SpinnerBean>(), yearArr = new ArrayList<SpinnerBean>(), seasonArr = new ArrayList<SpinnerBean>(), monthArr = new ArrayList<SpinnerBean>();

	public static ExistingReportFragment newInstance(int toolsId, String toolCode) {
		ExistingReportFragment fragment = new ExistingReportFragment();
		Bundle args = new Bundle();
		args.putString("toolsCode", toolCode);
		args.putInt("toolsId", toolsId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.existing_report_fragment;
	}

	@Override
	protected int getListViewId() {
		return R.id.listView;
	}

	@Override
	protected void initChildView() {
		// With no arguments, toolsId keeps its default of 0, not -1.
		if (getArguments() != null) {
			Bundle args = getArguments();
			toolsId = args.getInt("toolsId", -1);
			toolsCode = args.getString("toolsCode");
		}
		filterVo = new ComonFilterVo();
		sp_type = (NiceSpinner) findView(R.id.sp_type);

		sp_specific = (NiceSpinner) findView(R.id.sp_specific);

		setEmpertyTxt("您可以通过查看“报告样例”\n去执行相应任务，就可以生成报告哦\n" +
				"如已执行，数据将在每日6:00、14:30、20:00生成及更新报告");
		setEmpertyIv(R.drawable.iv_kong);
		// The report-sample link works only when the host activity is HandHygieneActivity; with
		// any other host it does nothing.
		setSmlepeClick(v -> {
			if (getActivity() instanceof HandHygieneActivity) {
				((HandHygieneActivity) getActivity()).startSmple(1);
			}
		});
		
		
		// setData must run before getListData, because it sets the searchType and searchVal that
		// the first request sends.
		setData();

		listView.getRefreshableView().setOnItemClickListener((parent, view, position, id) -> {
			// The position from the pull-to-refresh list counts its header row, so position - 1
			// indexes dataBeanList.
			SummaryReportBean itemData = dataBeanList.get(position - 1);
			// An isShowApp of "0" opens the native report detail; any other value opens the report
			// as a web page, but only when an H5 URL is present, otherwise the tap does nothing.
			if (itemData.getIsShowApp().equals("0")) {
				Intent intent = new Intent(getActivity(), ReportDetatilsActivty.class);
				intent.putExtra("title", itemData.getRptTitle());
				getActivity().startActivityForResult(intent, 0x111);
			}else{
				Intent intent = new Intent(getActivity(), WebMainActivity.class);
				if (!AbStrUtil.isEmpty(itemData.getH5Url())) {
					Map params = new HashMap<>();
					params.put("title", itemData.getRptTitle());
					params.put("isArch", itemData.getIsArch());
					params.put("h5Url", itemData.getH5Url());
					params.put("indexLibId", "" + itemData.getIndexLibId());
					params.put("indexLibName", "" + itemData.getIndexLibName());
					params.put("isSign", "" + tools.getValue_int("isSign"));
					intent.putExtra("url", AbStrUtil.getUrl(WebUrl.EXISTING_REPORT, params, false));
					getActivity().startActivityForResult(intent, 0x111);
				}
			}
		});

		adapter = new ExistingReportAdapter(getActivity(), dataBeanList);
		listView.setAdapter(adapter);
		onNotifyListener = (type, val) -> {
			switch (val) {
				case "add_listdata":
					// Posted to listView so the reset and reload run on the UI thread; the page
					// and the list are cleared first, so the reload replaces the list instead of
					// adding to it.
					listView.post(() -> {
						page = 1;
						dataBeanList.clear();
						getListData();
					});
					break;
				case "update_one_listdata":
					upDateSingleData();
					break;
			}
		};
		EventManager.getInstance().registerListener(onNotifyListener);
		page = 1;
		getListData();
	}

	private void setData() {
		Calendar now = Calendar.getInstance();
		int curYear = now.get(Calendar.YEAR);
		int curMonth = now.get(Calendar.MONTH) + 1;
		wholeArr.add(new SpinnerBean("3", "按月度"));
		wholeArr.add(new SpinnerBean("2", "按季度"));
		wholeArr.add(new SpinnerBean("1", "按年度"));
		int year = curYear;
		// Builds quarter entries, newest first, for the current year and the two years before it;
		// the current year starts at the current quarter. For example, in month 8 the current year
		// gives quarters 3, 2 and 1, then each earlier year gives 4 down to 1, with keys formed as
		// year followed by quarter digit.
		while (year > curYear - 3) {
			int quarter = 4;
			if (year == curYear) {
				quarter = GetQuarterByDate(curMonth);
			}
			while (quarter > 0) {
				seasonArr.add(new SpinnerBean("" + year + quarter, year + "年第" + quarter + "季度"));
				quarter--;
			}
			year--;
		}
		year = curYear;
		while (year > curYear - 3) {
			yearArr.add(new SpinnerBean("" + year, year + "年"));
			year--;
		}
		// Builds curMonth + 24 month entries, newest first, from the current month back to January
		// two years ago. Trace with curMonth 5 and current year Y: month 29 gives val 5 and year
		// Y-2+2 = Y, key "Y05"; month 24 gives val 0, so the month becomes 12 and the year Y-1;
		// month 1 gives January of Y-2.
		int month = curMonth + 24;
		while (month >= 1) {
			StringBuilder value = new StringBuilder();
			StringBuilder key = new StringBuilder();
			int val = month % 12;
			int thisYear = month % 12 == 0 ? curYear - 2 + month / 12 - 1 : curYear - 2 + month / 12;
			int thisMonth = val == 0 ? 12 : val;
			key.append(thisYear).append(thisMonth < 10 ? "0" : "").append(thisMonth);
			value.append(thisYear).append("年").append(thisMonth).append("月");
			monthArr.add(new SpinnerBean(key.toString(), value.toString()));
			month--;
		}

		sp_type.setGravity(Gravity.CENTER_HORIZONTAL);
		sp_type.attachDataSource(wholeArr);

		sp_specific.setGravity(Gravity.CENTER_HORIZONTAL);
		sp_specific.attachDataSource(monthArr);

		// Type positions follow wholeArr order: 0 month, 1 quarter, 2 year. Changing the type
		// swaps the second spinner's entries and resets searchVal to the newest entry, because the
		// old key belongs to a different period kind.
		sp_type.addOnItemClickListener((parent, view, position, id) -> {
			switch (position) {
				case 1:
					searchVal = seasonArr.get(0).type;
					sp_specific.attachDataSource(seasonArr);
					break;
				case 2:
					searchVal = yearArr.get(0).type;
					sp_specific.attachDataSource(yearArr);
					break;
				default:
					searchVal = monthArr.get(0).type;
					sp_specific.attachDataSource(monthArr);
					break;
			}
			sp_specific.dismissDropDown();
			searchType = wholeArr.get(position).type;
			page = 1;
			getData();
		});

		sp_specific.addOnItemClickListener((parent, view, position, id) -> {
			// searchType: "1" 年度, "2" 季度, 其余为月度
			switch (AbStrUtil.getNotNullInt(searchType)) {
				case 1:
					searchVal = yearArr.get(position).type;
					break;
				case 2:
					searchVal = seasonArr.get(position).type;
					break;
				default:
					searchVal = monthArr.get(position).type;
					break;
			}
			page = 1;
			getData();
		});
		// Monthly is the starting filter and matches the monthArr source attached to sp_specific
		// above.
		searchType = "3";
		searchVal = monthArr.get(0).type;
	}

	private void upDateSingleData() {
	}

	public interface FragmentInteraction {
		void process();
	}

	@Override
	public void onDestroy() {
		EventManager.getInstance().unRegisterListener(onNotifyListener);
		super.onDestroy();
	}

	@Override
	protected void getListData() {
		getData();
	}

	/**
	 * 筛选数据
	 *
	 * @param mComonFilterVo
	 */
	public void onFilterConfirm(ComonFilterVo mComonFilterVo) {
		// A new filter restarts paging and empties the list before the request, because
		// setSupervisionData only appends.
		filterVo = mComonFilterVo;
		page = 1;
		dataBeanList.clear();
		getListData();
	}

	/**
	 * 刷新数据
	 *
	 * @param mComonFilterVo
	 */
	public void refreshData(ComonFilterVo mComonFilterVo) {
		// Keeps the current page and the rows already loaded, so the response is added after them.
		filterVo = mComonFilterVo;
		getListData();
	}

	/**
	 * 打开此界面，首次加载数据
	 */
	public void firstData() {
		getData();

	}

	/**
	 * The base parameters come from filterVo serialized with Gson; the search fields, toolId and
	 * page are then added on top. The progress dialog shown here is dismissed in the success,
	 * error and failure callbacks.
	 */
	private void getData() {
		showUncacleBleProcessdialog();
		JSONObject params = null;
		try {
			params = new JSONObject(TaskUtils.gson.toJson(filterVo));
			params.put("searchType", searchType);
			params.put("searchVal", searchVal);
			params.put("toolId", toolsId);
			params.put("page", page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MainBizImpl.getInstance()
				.onComomReq(this, 0x111, params, "report/searchSummaryReport");
	}

	protected void setSupervisionData(JSONObject json) {

		List<SummaryReportBean> list = GsonUtils.getList(json.optJSONArray("data").toString(),
				SummaryReportBean.class);
		// Ten or more rows returned lets the user pull up to load the next page; fewer means this
		// was the last page, so only pull-to-refresh remains.
		if (list.size() >= 10) {
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		}
		// Appends instead of replacing, so callers that start again at page 1 must clear
		// dataBeanList first.
		dataBeanList.addAll(list);
		adapter.notifyDataSetChanged();
	}

	protected void setDeletRes() {

	};

	@Override
	public void onRequestSucesss(int type, JSONObject resultJson) {
		super.onRequestSucesss(type, resultJson);
		dismissdialog();
		switch (type) {
			case 0x20060:
				setDeletRes();
				break;
		}

	}

	@Override
	public void onRequestErro(String errMessage, int erroType) {
		super.onRequestErro(errMessage, erroType);
		dismissdialog();
	}

	@Override
	public void onRequestFail(int erroType) {
		super.onRequestFail(erroType);
		dismissdialog();
	}

	@Override
	public BaseAdapter getAdapter() {
		return adapter;
	}

	@Override
	protected void onGetDataSuc(JSONObject json) {
		setSupervisionData(json);
	}

	@Override
	public void onRefreshAdapter() {
		dataBeanList.clear();
		adapter.notifyDataSetChanged();
	}


	/**
	 * 根据月份判断季度
	 * @param month
	 */
	public int GetQuarterByDate(int month) {
		if(month >= 1 && month <= 3){
			return 1;
		}
		if (month >= 4 && month <= 6) {
			return 2;
		}
		if (month >= 7 && month <= 9) {
			return 3;
		}
		return 4;
	}
}
