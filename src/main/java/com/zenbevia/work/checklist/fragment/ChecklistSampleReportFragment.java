/*
 * Lists sample summary reports for a tool, fetching pages from "report/searchSummaryReportExample"
 * with request code 273 and showing them through SamReportAdapter. newInstance supplies toolsId
 * and toolsCode as arguments, and initChildView reads them back before the first load. Each
 * request callback passes the reply to the base class first and then dismisses the progress
 * dialog. onGetDataSuc appends the parsed rows. Clicking closes the adapter's popup and stores
 * is_buddle = 2.
 */
package com.zenbevia.work.checklist.fragment;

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
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

 public class ChecklistSampleReportFragment extends  BasepulltorefreshFragment<SamoleBean> implements RequestInterface,  View.OnClickListener {
  String toolsCode;
  public int toolsId;
  private SamReportAdapter mAdapter;

  /**
   * The bundle keys must match the ones read in initChildView.
   */
  public static ChecklistSampleReportFragment newInstance(int toolsId, String toolsCode) {
    ChecklistSampleReportFragment reportFragment = new ChecklistSampleReportFragment();
    Bundle bundle = new Bundle();
    bundle.putString("toolsCode",toolsCode);
    bundle.putInt("toolsId", toolsId);
    reportFragment.setArguments(bundle);
    return reportFragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.sample_report_fragment;
  }

   @Override
   protected void initChildView() {

     if (getArguments() != null) {
       Bundle args = getArguments();
       // Set to -1 when the fragment has no arguments.
       toolsId = args.getInt("toolsId", -1);
       toolsCode = args.getString("toolsCode");
     }

     setEmpertyTxt("暂无合适的报告，如有疑问 请反馈");// 设置空视图

     listView.getRefreshableView().setOnItemClickListener((parent, view, position, id) -> {
     });

     page = 1;
     getListData();
   }

  @Override
  protected int getListViewId() {
    return R.id.listView;
  }

   @Override
   public void onDestroy() {
     super.onDestroy();
     // The adapter's popup is closed only when the host is HandHygieneActivity.
     dismiss();
   }

   private void dismiss() {
     if (mAdapter != null && mAdapter.getPopupWindow() != null && getActivity() instanceof HandHygieneActivity) {
       mAdapter.getPopupWindow().dismiss();
     }
   }


   @Override
  protected void getListData() {
    getData();
  }

  private void getData() {
    // Dismissed again in all three request callbacks.
    showUncacleBleProcessdialog();
    JSONObject params = null;
    try {
      params = new JSONObject();
      // The server key here is "toolId". If building the JSON fails, the request is still sent
      // with whatever was filled in.
      params.put("toolId", toolsId);
      params.put("page", page);

    } catch (JSONException e) {
      e.printStackTrace();
    }
    MainBizImpl.getInstance().onComomReq(this, 273, params, "report/searchSummaryReportExample");
  }

  protected void setSupervisionData(final JSONObject obj) {

    JSONArray jsonArray = obj.optJSONArray("data");
    if (jsonArray == null) jsonArray = new JSONArray();
    List<SamoleBean> dataBeans = GsonUtils.getList(jsonArray.toString(), SamoleBean.class);
    // A page of 10 or more rows enables pull-up to load more. For example, 7 rows means this was
    // the last page, so only pull-down is allowed.
    if (dataBeans.size() >= 10)
      listView.setMode(PullToRefreshBase.Mode.BOTH);
    else
      listView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

    dataBeanList.addAll(dataBeans);
    if (mAdapter == null) {
      // The is_buddle value is read only when the adapter is first created. Later changes made by
      // onClick do not reach an adapter that already exists.
      mAdapter = new SamReportAdapter(getActivity(), dataBeanList, this, null,tools.getValue_int("is_buddle"));
      listView.setAdapter(mAdapter);
    } else {
      mAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onRequestSucesss(int requestCode, JSONObject body) {
    // The base class handles the reply first. Only code 131168 gets extra handling here.
    super.onRequestSucesss(requestCode, body);
    dismissdialog();
    switch (requestCode) {
      case 131168:  //删除一个
        setDeletRes();
        break;
    }
  }

   protected void setDeletRes() {

   }

   @Override
  public void onRequestErro(String msg, int requestCode) {
    super.onRequestErro(msg, requestCode);
    dismissdialog();
  }

  @Override
  public void onRequestFail(int requestCode) {
    super.onRequestFail(requestCode);
    dismissdialog();
  }

   @Override
   public BaseAdapter getAdapter() {
     return mAdapter;
   }

   @Override
  protected void onGetDataSuc(JSONObject obj) {
    setSupervisionData(obj);
  }

   @Override
   public void onRefreshAdapter() {

     // Empties the shared row list and refreshes the adapter if one exists.
     dataBeanList.clear();
     if(mAdapter != null)mAdapter.notifyDataSetChanged();

   }
   @Override
   public void onClick(View view) {
    // Any click routed here closes the popup and records is_buddle = 2 in tools.
    dismiss();
    tools.putValue("is_buddle",2);
   }
 }
