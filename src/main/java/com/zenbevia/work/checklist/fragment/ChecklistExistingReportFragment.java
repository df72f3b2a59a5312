/*
 * Shows a paged, pull-to-refresh list of summary reports for one tool, filtered by a period-type
 * spinner and a specific-period spinner. initChildView reads the tool arguments and runs setData
 * to build the spinner lists and default search values. It then wires row clicks, registers for
 * app events and requests page 1. getData merges the filter object with searchType, searchVal,
 * toolId and page into JSON and posts it to "report/searchSummaryReport" under tag 273.
 * onGetDataSuc passes each response to setSupervisionData, which appends the rows and sets the
 * pull mode. The event listener is registered in initChildView and removed in onDestroy.
 */
package com.zenbevia.work.checklist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.zenbevia.work.checklist.CheckSheetActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChecklistExistingReportFragment extends BasepulltorefreshFragment<SummaryReportBean> implements RequestInterface {
    /**
     * These codes are sent as searchType strings and decide which period list the specific spinner
     * reads from.
     */
    public static final int QUARTER = 1;
    public static final int THE_ANNUAL = 2;
    public static final int MONTHLY = 3;

    private EventManager.OnNotifyListener mOnNotifyListener;

    private ExistingReportAdapter mAdapter;
    private ComonFilterVo mFilterVo;
    String toolsCode;
    public int toolsId;
    String mSearchType;
    String mSearchVal;
    /**
     * SpinnerBean pairs a request value (type) with a display label. Each list is ordered newest
     * first, so index 0 is the default.
     */
    List<SpinnerBean> mWholeArr = new ArrayList<>();
    List<SpinnerBean> mYearArr = new ArrayList<>();
    List<SpinnerBean> mSeasonArr = new ArrayList<>();
    List<SpinnerBean> mMonthArr = new ArrayList<>();
    NiceSpinner mSpType;
    NiceSpinner mSpSpecific;


    public interface FragmentInteraction {
        void process();
    }

    /**
     * Both arguments are read back in initChildView. toolsId becomes -1 if it is absent.
     */
    public static ChecklistExistingReportFragment newInstance(int toolsId, String toolsCode) {
        ChecklistExistingReportFragment fragment = new ChecklistExistingReportFragment();
        Bundle bundle = new Bundle();
        bundle.putString("toolsCode", toolsCode);
        bundle.putInt("toolsId", toolsId);
        fragment.setArguments(bundle);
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

    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected void initChildView() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            toolsId = bundle.getInt("toolsId", -1);
            toolsCode = bundle.getString("toolsCode");
        }
        mFilterVo = new ComonFilterVo();
        mSpType = (NiceSpinner) findView(R.id.sp_type);
        mSpSpecific = (NiceSpinner) findView(R.id.sp_specific);

        // Sets the empty-state text and image. The sample link works only when the host activity
        // is CheckSheetActivity.
        setEmpertyTxt("您可以通过查看“报告样例”\n去执行相应任务，就可以生成报告哦\n如已执行，数据将在每日6:00、14:30、20:00生成及更新报告");
        setEmpertyIv(R.drawable.iv_kong);
        setSmlepeClick((View v) -> {
            if (getActivity() instanceof CheckSheetActivity) {
                ((CheckSheetActivity) getActivity()).startSmple(1);
            }
        });
        // Must run before the first getListData, because it sets the mSearchType and mSearchVal
        // sent with the request.
        setData();
        listView.getRefreshableView().setOnItemClickListener((adapterView, view, i, l) -> {
            // The click position is offset by one from the data index, so position 1 is the first
            // report.
            SummaryReportBean mReport = dataBeanList.get(i - 1);

            // When isShowApp is "0", the native detail screen opens with the title. Otherwise a
            // web page opens, but only if h5Url is non-empty. With no URL, nothing happens.
            if (mReport.getIsShowApp().equals("0")) {
                Intent intents = new Intent(getActivity(), ReportDetatilsActivty.class);
                intents.putExtra("title", mReport.getRptTitle());
                getActivity().startActivityForResult(intents, 273);
            } else {
                Intent intent = new Intent(getActivity(), WebMainActivity.class);
                if (!AbStrUtil.isEmpty(mReport.getH5Url())) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("title", mReport.getRptTitle());
                    map.put("isArch", mReport.getIsArch());
                    map.put("h5Url", mReport.getH5Url());
                    map.put("indexLibId", mReport.getIndexLibId() + "");
                    map.put("indexLibName", mReport.getIndexLibName() + "");
                    map.put("isSign", tools.getValue_int("isSign") + "");
                    intent.putExtra("url", AbStrUtil.getUrl(WebUrl.EXISTING_REPORT, map, false));
                    getActivity().startActivityForResult(intent, 273);
                }
            }
        });
        mAdapter = new ExistingReportAdapter(getActivity(), dataBeanList);
        listView.setAdapter(mAdapter);
        // 事件注册
        mOnNotifyListener = (o, eventName) -> {

            // "add_listdata" reloads from page 1 with an emptied list. Posting to the list view
            // defers the reload to the UI thread's message queue.
            switch (eventName) {
                case "update_one_listdata":
                    upDateSingleData();
                    break;
                case "add_listdata":
                    listView.post(() -> {
                        page = 1;
                        dataBeanList.clear();
                        getListData();
                    });
                    break;
            }
        };
        // Must be balanced by the unregister call in onDestroy.
        EventManager.getInstance().registerListener(mOnNotifyListener);


        page = 1;
        getListData();
    }

    /**
     * Builds the period lists from the current date. Taking year 2021 and month 5 as an example,
     * the seasons run from 20212 down through 20181, and the years run from 2021 down to 2018. The
     * months run from "20215" down to "20191" and are not zero-padded.
     */
    private void setData() {
        Calendar calendar = Calendar.getInstance();
        //获取系统的年月日
        int year = calendar.get(Calendar.YEAR);    //年
        int month = calendar.get(Calendar.MONTH) + 1;    //月（系统返回的月正常使用时需要增加1）

        // Position 0 carries code 3, position 1 code 2 and position 2 code 1. The specific-spinner
        // listener maps code 2 to the season list and code 1 to the year list, matching what the
        // type listener attaches for those positions.
        mWholeArr.add(new SpinnerBean(MONTHLY + "", "按月度"));
        mWholeArr.add(new SpinnerBean(THE_ANNUAL + "", "按季度"));
        mWholeArr.add(new SpinnerBean(QUARTER + "", "按年度"));
        for (int i = year; i > 2017; i--) {
            int j = 4;
            // The current year lists only the quarters reached so far. For month 5, j becomes 2,
            // giving k = 2 and 1.
            if (i == year) {
                j = GetQuarterByDate(month);
            }
            for (int k = j; k > 0; k--) {
                mSeasonArr.add(new SpinnerBean(i + "" + k, i + "年第" + k + "季度"));
            }
        }
        for (int i = year; i > 2017; i--) {
            mYearArr.add(new SpinnerBean(i + "", i + "年"));
        }

        int we = 2019;
        if (year > 2019) {
            // Turns month into the count of months since the start of 2019. With year 2021 and
            // month 5, this is 5 + 2 * 12 = 29.
            month = month + (year - 2019) * 12;
        }
        for (int i = month; i > 0; i--) {
            // With i = 29, this gives lastyear 2021 and lastmon 5. With i = 24, i % 12 is 0, so
            // the year drops to 2020 and the month becomes 12. With i = 1, it gives 2019 and 1.
            int lastyear = we + i / 12;
            int lastmon = i % 12;
            if (i % 12 == 0) {
                lastyear = lastyear - 1;
            }
            if (lastmon == 0) {
                lastmon = 12;
            }


            mMonthArr.add(new SpinnerBean(lastyear + "" + lastmon, lastyear + "年" + lastmon + "月"));
        }

        mSpType.setGravity(1);
        mSpType.attachDataSource(mWholeArr);
        mSpSpecific.setGravity(1);
        mSpSpecific.attachDataSource(mMonthArr);
        // Changing the type swaps the specific list, preselects its newest value, resets to page 1
        // and fetches.
        mSpType.addOnItemClickListener((parent, view13, position, id) -> {
            switch (position) {
                case 1:
                    mSearchVal = mSeasonArr.get(0).type;
                    mSpSpecific.attachDataSource(mSeasonArr);
                    break;
                case 2:

                    mSearchVal = mYearArr.get(0).type;
                    mSpSpecific.attachDataSource(mYearArr);
                    break;
                default:
                    mSearchVal = mMonthArr.get(0).type;
                    mSpSpecific.attachDataSource(mMonthArr);
                    break;
            }
            mSpSpecific.dismissDropDown();

            mSearchType = mWholeArr.get(position).type;
            page = 1;
            getData();
        });
        mSpSpecific.addOnItemClickListener((parent, view14, position, id) -> {
            // Uses the stored type code so the position indexes the list currently attached to the
            // specific spinner.
            switch (AbStrUtil.getNotNullInt(mSearchType)) {
                case QUARTER:
                    mSearchVal = mYearArr.get(position).type;
                    break;
                case THE_ANNUAL:
                    mSearchVal = mSeasonArr.get(position).type;
                    break;
                default:
                    mSearchVal = mMonthArr.get(position).type;
                    break;
            }
            page = 1;
            getData();
        });
        // Defaults to monthly search on the newest month, matching the list attached above.
        mSearchType = MONTHLY + "";
        mSearchVal = mMonthArr.get(0).type;
    }


    @Override
    public void onDestroy() {
        EventManager.getInstance().unRegisterListener(mOnNotifyListener);
        super.onDestroy();
    }

    @Override
    protected void getListData() {
        getData();
    }

    private void upDateSingleData() {

    }


    /**
     * Replaces the filter and restarts from an empty list at page 1. refreshData keeps the current
     * page and rows.
     */
    public void onFilterConfirm(ComonFilterVo filterVo) {
        mFilterVo = filterVo;
        page = 1;
        dataBeanList.clear();
        getListData();
    }

    public void refreshData(ComonFilterVo filterVo) {
        mFilterVo = filterVo;
        getListData();
    }

    public void firstData() {
        getData();
    }


    /**
     * The progress dialog is dismissed in each of the three request callbacks. On a JSONException
     * the trace is printed and the request still goes out with jsonObj as built so far, or null if
     * the constructor failed.
     */
    private void getData() {
        showUncacleBleProcessdialog();
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(TaskUtils.gson.toJson(mFilterVo));
            jsonObj.put("searchType", mSearchType);
            jsonObj.put("searchVal", mSearchVal);
            jsonObj.put("toolId", toolsId);
            jsonObj.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, 273, jsonObj, "report/searchSummaryReport");
    }


    protected void setSupervisionData(JSONObject dataObject) {

        // A missing "data" array is treated as an empty page.
        JSONArray jsonArray = dataObject.optJSONArray("data");
        if (jsonArray == null) jsonArray = new JSONArray();
        List<SummaryReportBean> data = GsonUtils.getList(jsonArray.toString(), SummaryReportBean.class);
        // A page of 10 or more rows enables pulling up for the next page. For example, 7 rows
        // leaves only pull-down refresh.
        if (data.size() >= 10)
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        else
            listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

        // Rows are appended, so callers that restart at page 1 clear dataBeanList first.
        dataBeanList.addAll(data);

        mAdapter.notifyDataSetChanged();
    }

    protected void setDeletRes() {
    }

    /***
     * 接口回调
     *成功
     * */
    @Override
    public void onRequestSucesss(int tag, JSONObject result) {
        // The base handles the result first. Tag 131168 is additionally routed to setDeletRes.
        super.onRequestSucesss(tag, result);
        dismissdialog();
        if (tag == 131168) {
            setDeletRes();
        }
    }

    @Override
    public void onRequestErro(String result, int tag) {
        super.onRequestErro(result, tag);
        dismissdialog();
    }

    @Override
    public void onRequestFail(int tag) {
        super.onRequestFail(tag);
        dismissdialog();
    }


    /*******************获取季度*********************/
    public int GetQuarterByDate(int monty) {
        int quarter = 0;
        if (monty >= 1 && monty <= 3)
            quarter = 1;
        else if (monty >= 4 && monty <= 6)
            quarter = 2;
        else if (monty >= 7 && monty <= 9)
            quarter = 3;
        else
            quarter = 4;
        return quarter;
    }

    @Override
    protected void onGetDataSuc(JSONObject dataObject) {
        setSupervisionData(dataObject);
    }

    @Override
    public void onRefreshAdapter() {
        dataBeanList.clear();
        mAdapter.notifyDataSetChanged();
    }
}
