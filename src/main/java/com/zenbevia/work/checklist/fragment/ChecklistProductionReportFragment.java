/*
 * Builds the add-inspection tab of one check tool as two child lists held by BaseWorkFragment: the
 * hospital's own sheets and the platform's sheets. The outer fragment keeps toolsId and toolCode
 * in its arguments and hands both to each child. HospitalSheetFragment loads its sheets page by
 * page from index/getIndexListByToolsId, and a tap opens CheckListSimpleActivity for the sheet
 * tapped.
 */
package com.zenbevia.work.checklist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.base.BasepulltorefreshFragment;
import com.zenbevia.base.BaseWorkFragment;
import com.zenbevia.gk.R;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.work.checklist.CheckListSimpleActivity;
import com.zenbevia.work.checklist.adapter.ChecklistSupervisionAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The "add inspection" tab of a check tool: the hospital's own sheets of the tool, which start an
 * inspection, and the platform's sheets, which are previewed and added to the hospital.
 */
public class ChecklistProductionReportFragment extends BaseWorkFragment {

    /**
     * toolsId and toolCode are kept as arguments so they survive re-creation of the fragment;
     * getFragmentList reads them back.
     */
    public static ChecklistProductionReportFragment newInstance(int toolsId, String toolCode) {
        ChecklistProductionReportFragment fragment = new ChecklistProductionReportFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("toolsId", toolsId);
        bundle.putString("toolCode", toolCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getFragmentList() {
        // Without arguments, toolsId falls back to -1 and toolsCode to null, and both children are
        // still created with those values.
        Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
        toolsId = bundle.getInt("toolsId", -1);
        toolsCode = bundle.getString("toolCode");
        // The children get a new bundle under the same keys, which HospitalSheetFragment reads in
        // getListData.
        Bundle b = new Bundle();
        b.putInt("toolsId", toolsId);
        b.putString("toolCode", toolsCode);
        listfragment.add(HospitalSheetFragment.newInstance(b));
        listfragment.add(ChecklistPlatformInstituteFragment.newInstance(b));
    }

    @Override
    public int getTaskType() {
        return 1;
    }

    /**
     * The hospital's sheets of one tool (isSys "1"); a tap starts an inspection with the sheet.
     */
    public static class HospitalSheetFragment extends BasepulltorefreshFragment<TheUseBean> {
        /**
         * Created on the first successful load and reused after that, so getAdapter returns null
         * until data has arrived.
         */
        private ChecklistSupervisionAdapter mAdapter;

        public static HospitalSheetFragment newInstance(Bundle bundle) {
            HospitalSheetFragment fragment = new HospitalSheetFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.platform_institute_fragment;
        }

        @Override
        protected int getListViewId() {
            return R.id.listView;
        }

        @Override
        protected void initChildView() {
            setEmpertyTxt("本院还没有此工具的查核表，可在平台督查工具中添加");
            listView.setOnItemClickListener((AdapterView.OnItemClickListener) (parent, view, position, id) -> {
                // The pull-to-refresh list counts its header as row 0.
                int index = position - 1;
                // Rows outside the loaded data, such as the header at position 0, are ignored. For
                // example, position 1 maps to dataBeanList[0].
                if (index < 0 || index >= dataBeanList.size()) return;
                TheUseBean bean = dataBeanList.get(index);
                Intent intent = new Intent(getActivity(), CheckListSimpleActivity.class);
                intent.putExtra("indexLibId", bean.getIndexLibId());
                intent.putExtra("toolsId", bean.getToolsId());
                intent.putExtra("toolsCode", bean.getToolsShort());
                intent.putExtra("title", bean.getIndexName());
                intent.putExtra("ctx_type", bean.getCtxType());
                startActivity(intent);
            });
            // The first page is requested as soon as the child views are ready.
            page = 1;
            getListData();
        }

        @Override
        protected void getListData() {
            try {
                JSONObject params = new JSONObject();
                // A missing toolsId becomes 0. isSys "1" selects the hospital's sheets, and page
                // is the base class's current page counter.
                params.put("toolsId", getArguments().getInt("toolsId", 0));
                params.put("isSys", "1");
                params.put("page", page);
                MainBizImpl.getInstance().onComomReq(this, GET_LSIT_DATA, params, "index/getIndexListByToolsId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onGetDataSuc(JSONObject result) {
            JSONArray array = result.optJSONArray("data");
            // A response without a data array counts as an empty page, so it adds nothing instead
            // of failing.
            List<TheUseBean> beans = GsonUtils.getList(array == null ? "[]" : array.toString(), TheUseBean.class);
            // A page of 10 or more rows turns on pull-up loading for the next page. A shorter page
            // is taken as the last, so only pull-down refresh remains; for example, 7 rows leaves
            // PULL_DOWN_TO_REFRESH.
            listView.setMode(beans.size() >= 10 ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
            // Each page is appended to dataBeanList, which the adapter shares. After the first
            // page, notifyDataSetChanged is therefore enough.
            dataBeanList.addAll(beans);
            if (mAdapter == null) {
                mAdapter = new ChecklistSupervisionAdapter(getActivity(), dataBeanList);
                listView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public BaseAdapter getAdapter() {
            return mAdapter;
        }

        @Override
        public void onRefreshAdapter() {
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
        }
    }
}
