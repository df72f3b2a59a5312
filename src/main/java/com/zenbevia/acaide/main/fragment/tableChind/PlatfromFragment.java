/*
 * Shows a paged list of platform check tables and opens either a chosen table's preview or a
 * tool's entry screen. onCreateView builds the binding, a PlatfromModel whose ComPanyLable has
 * isSys 0, and the adapter once, then hands back the same root view on later calls. The model
 * fetches data and reports back through loadData, onRefreshComplete, toHome and the progress
 * methods. loadData merges each page into the one list that the model and the adapter share. An
 * EventManager listener keyed by UPDATA sets the index library ids filter and reloads from page 1;
 * onDestroy removes it.
 */
package com.zenbevia.acaide.main.fragment.tableChind;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.adapter.PlatformAdapter;
import com.zenbevia.acaide.main.fragment.model.ComPanyLable;
import com.zenbevia.acaide.main.fragment.model.PlatfromModel;
import com.zenbevia.acaide.main.fragment.model.StartIntentBean;
import com.zenbevia.acaide.main.fragment.model.StartLister;
import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.acaide.main.setting.ModuUtils;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.TableChindFragmentBinding;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.checklist.CheckSheetActivity;
import com.zenbevia.work.checklist.PreviewActivity;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.problems.SupervisorHomeActivity;
import com.zenbevia.work.problems_xh.SupervisorHomeXHActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 平台表格
 */

public class PlatfromFragment extends BaseFragment implements PlatfromModel.DataListener, StartLister, PlatformAdapter.OnItemClick, XRecyclerView.LoadingListener {
    /**
     * Event key that both this fragment and RecentlyUsedFragment handle; its payload is cast to a
     * List of String ids.
     */
    public static final String UPDATA = "updata";
    TableChindFragmentBinding binding;
    PlatformAdapter recyclerAdapter;
    /**
     * Filter handed to the model at creation; the UPDATA handler changes its ids through
     * viewModel.getComPanyLable().
     */
    ComPanyLable lable;
    EventManager.OnNotifyListener notifyLis;
    PlatfromModel viewModel;

    public PlatfromFragment() {
    }

    /**
     * The arguments Bundle is empty, so getArguments() is non-null but holds no keys.
     */
    public static PlatfromFragment newInstance() {
        PlatfromFragment fragment = new PlatfromFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView lives in BaseFragment and outlives the view, so later calls reuse it. It must
        // first be detached from its old parent, because adding a view that still has a parent
        // throws IllegalStateException.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.table_chind_fragment, container, false);
            lable = new ComPanyLable();
            lable.setIsSys(0);
            viewModel = new PlatfromModel(getActivity(), this, lable);
            binding.setViewModel(viewModel);
            rootView = binding.getRoot();
            initView();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    /**
     * Resets to page 1 because loadData clears the shared list only on page 1, so the old rows are
     * replaced instead of having new rows appended to them.
     */
    public void reshchData() {
        viewModel.setPage(1);
        viewModel.getData();
    }

    private void initView() {
        // Joins the received ids with commas, so ["3","7"] becomes "3,7"; an empty list leaves ids
        // as "", and that empty string is then set on the label before the reload.
        notifyLis = (obj, key) -> {
            switch (key) {
                case UPDATA:
                    List<String> list = (List<String>) obj;
                    String ids = "";
                    if (!ListUtils.isEmpty(list)) {
                        ids = TextUtils.join(",", list);
                    }
                    viewModel.getComPanyLable().setIndexLibIds(ids);
                    reshchData();
                    break;
            }
        };
        EventManager.getInstance().registerListener(notifyLis);
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given the model's own list, which is the same list loadData fills and
        // passes back through setDataSource2.
        recyclerAdapter = new PlatformAdapter(getActivity(), viewModel.getDataList());
        binding.recyclerList.setAdapter(recyclerAdapter);
        recyclerAdapter.setClick(this);
        binding.recyclerList.setLoadingListener(this);
        // Pull-to-refresh is never turned on here, since onRefresh is empty. Load-more starts off,
        // and loadData turns it on only after a full page arrives.
        binding.recyclerList.setPullRefreshEnabled(false);
        binding.recyclerList.setLoadingMoreEnabled(false);
        // The first fetch uses searchPlatformOrCompanyIndexList; later pages go through getData
        // from onLoadMore or reshchData.
        viewModel.searchPlatformOrCompanyIndexList();
        // 友盟统计
        Map<String, Object> mapStatitics = AbViewUtil.getMapSign();
        mapStatitics.put("Um_Key_ToolsType", "平台表格");
        MobclickAgent.onEvent(getActivity(), "Um_Event_ToolsType", mapStatitics);    //友盟
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same listener instance that initView registered, so EventManager stops
        // calling into this destroyed fragment.
        EventManager.getInstance().unRegisterListener(notifyLis);
    }

    @Override
    public void loadData(String str, boolean isfresh) {
        // Page 1 clears the shared list before adding rows, and later pages append. Load-more is
        // enabled only when a page brings 10 or more rows and isfresh is false. For example, 10
        // rows on page 2 keep paging on, while 7 rows, or any isfresh call, turn it off.
        int page = viewModel.getPage();
        List<TheUseBean> all_mlist = viewModel.getDataList();
        if (page == 1 && !ListUtils.isEmpty(all_mlist)) {
            all_mlist.clear();
        }
        List<TheUseBean> list = (List<TheUseBean>) GsonUtils.getList(str, TheUseBean.class);
        int size = list.size();
        if (!ListUtils.isEmpty(list)) {
            all_mlist.addAll(list);
        }
        if (size >= 10 && !isfresh) {
            binding.recyclerList.setLoadingMoreEnabled(true);
        } else {
            binding.recyclerList.setLoadingMoreEnabled(false);
        }

        // Writes the list back to the model and gives it to the adapter, so both point at the same
        // list.
        viewModel.setDataList(all_mlist);
        recyclerAdapter.setDataSource2(all_mlist);

    }

    @Override
    public void onRefreshComplete() {
        // Ends both the load-more footer and the refresh header, so neither spinner is left
        // running whichever kind of request finished.
        binding.recyclerList.loadMoreComplete();
        binding.recyclerList.refreshComplete();
    }

    @Override
    public void toHome(JSONObject jsonObject, TheUseBean theUseBean) {
        // Stops without navigating when data or its indexEntryInfoList is missing. Otherwise it
        // bundles the entry list, the tapped row and, when present, indexBaseInfo.indexState for
        // PreviewActivity.
        JSONObject obj = jsonObject.optJSONObject("data");
        if (obj == null || obj.optJSONArray("indexEntryInfoList") == null) return;

        List<IndexEntryInfo> list = (List<IndexEntryInfo>) GsonUtils.getList(obj.optJSONArray("indexEntryInfoList").toString(), IndexEntryInfo.class);
        //传list
        Intent intent = new Intent();
        intent.setClass(getActivity(), PreviewActivity.class);
        intent.putExtra("sourcePage", "首页平台表格");
        Bundle bundle = new Bundle();
        bundle.putSerializable("tableBean", theUseBean);
        if (obj.optJSONObject("indexBaseInfo").has("indexState")) {
            // has() was checked first, so the default of 1 applies only when indexState exists but
            // cannot be read as an int.
            int indexState = obj.optJSONObject("indexBaseInfo").optInt("indexState", 1);
            bundle.putInt("indexState", indexState);
        }
        // The cast requires GsonUtils.getList to return a Serializable list such as ArrayList; any
        // other list type throws ClassCastException here.
        bundle.putSerializable("list", (Serializable) list);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showPro() {
        showprocessdialog();
    }

    @Override
    public void dissmisPro() {
        dismissdialog();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(msg);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Fetches the next page through the model; this method does not change the page number
        // itself.
        viewModel.getData();
    }

    @Override
    public void OnItem(TheUseBean bean, int position) {
        // The checks run in order. A missing token sends the user to relogin and stops. If
        // isTastandTime is true, the entry info is fetched at once. Otherwise the welcome dialog
        // may take over the tap, and only if it does not is the entry info fetched.
        String hos_id = AbStrUtil.getNotNullStr(tools.getValue("hospital"));
        String hos_name = AbStrUtil.getNotNullStr(tools.getValue("hospital_name"));

        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            // Casts the host to MainActivity, so this path works only while the fragment sits in
            // MainActivity.
            MainActivity activity = (MainActivity) getActivity();
            activity.relogin(getActivity(), false);
            return;
        }

        if (isTastandTime()) {
            viewModel.getIndexEntryInfo(bean);
            return;
        }

        if (isShowWelcomeDialog(getActivity(), hos_id, hos_name, false)) {
            return;
        }

        viewModel.getIndexEntryInfo(bean);


    }

    @Override
    public void OnStartType(Object obj, int type) {
        // Hands the tapped object to AbViewUtil for routing and passes this fragment as the
        // StartLister for the start callbacks below.
        AbViewUtil.startIntent(getActivity(), obj, this);
    }

    @Override
    public void startCH(StartIntentBean bean) {
        viewModel.startCh(bean);
    }

    @Override
    public void startIntentCH(StartIntentBean bean) {
        // 友盟统计
        Map<String, Object> mapStatitics = AbViewUtil.getMapSign();
        mapStatitics.put("Um_Key_ToolsName", bean.getToolsName());
        mapStatitics.put("Um_Key_SourcePage", "首页");
        MobclickAgent.onEvent(getActivity(), "Um_Event_Tools", mapStatitics);     //友盟
        Intent intent = new Intent();
        intent.setClass(getActivity(), CheckSheetActivity.class);
        intent.putExtra("toolsId", bean.getToolsId());
        intent.putExtra("toolCode", bean.getToolsShort());
        intent.putExtra("title", bean.getToolsName());
        // The color extra is added only when the tool code has an entry in ModuUtils' hans map;
        // otherwise CheckSheetActivity receives no color extra.
        if (ModuUtils.getHansMap().get(bean.getToolsShort()) != null) {
            intent.putExtra("color", R.color.top_color);
        }
        intent.putExtra("count", bean.getCount());
        startActivity(intent);
        // Passing anim_no for both enter and exit replaces the default activity transition.
        getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    @Override
    public void startWs(StartIntentBean bean) {
        Intent it = new Intent();
        // A stored isPdcaVersion of 1 opens SupervisorHomeXHActivity; any other value opens
        // SupervisorHomeActivity. Both receive the same toolsId and toolCode extras.
        if (tools.getValue_int("isPdcaVersion") == 1) {
            it.setClass(getActivity(), SupervisorHomeXHActivity.class);
        } else {
            it.setClass(getActivity(), SupervisorHomeActivity.class);
        }

        it.putExtra("toolsId", bean.getToolsId());
        it.putExtra("toolCode", bean.getToolsShort());
        startActivity(it);
        getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    class ViewHolder {

        TextView mTabItemName;

    }
}
