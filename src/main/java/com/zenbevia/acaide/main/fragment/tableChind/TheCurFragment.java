/*
 * Shows the hospital's internal check forms as a list and sends each tap to the screen that runs
 * that check. TheCourtModel loads the data and calls back through the DataListener methods:
 * loadData fills the shared list, noData and setDeletRes update the adapter, and showPro and
 * dissmisPro drive the progress dialog. The view, model, adapter and event listener are built once
 * per fragment instance and reused when the view is recreated. An "updata" event rewrites the
 * label's index-library ids and reloads from page 1. Item taps first pass a login and
 * welcome-dialog check before an activity is chosen from the tool id and tool type.
 */
package com.zenbevia.acaide.main.fragment.tableChind;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.adapter.TheCourtAdapter;
import com.zenbevia.acaide.main.fragment.model.ComPanyLable;
import com.zenbevia.acaide.main.fragment.model.StartIntentBean;
import com.zenbevia.acaide.main.fragment.model.StartLister;
import com.zenbevia.acaide.main.fragment.model.TheCourtModel;
import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.acaide.main.setting.ModuUtils;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.dialog.ComomDialog;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.TheCournFragmentBinding;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.checklist.CheckListSimpleActivity;
import com.zenbevia.work.checklist.CheckSheetActivity;
import com.zenbevia.work.checklist.PreviewActivity;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;
import com.zenbevia.work.problems.SupervisorHomeActivity;
import com.zenbevia.work.problems_xh.SupervisorHomeXHActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TheCurFragment extends BaseFragment implements TheCourtModel.DataListener, StartLister, TheCourtAdapter.OnItemClick, XRecyclerView.LoadingListener {

    /**
     * Created only on the first onCreateView, together with viewModel and recyclerAdapter; later
     * calls reuse all three.
     */
    TheCournFragmentBinding binding;
    TheCourtModel viewModel;
    TheCourtAdapter recyclerAdapter;
    /**
     * Kept in a field so the same instance registered in initView can be unregistered in
     * onDestroy.
     */
    EventManager.OnNotifyListener notifyLis;
    ComPanyLable lable;
    /**
     * Held in a field so the confirm callback created in OnDelete can dismiss the dialog it
     * belongs to.
     */
    Dialog deletDialog;

    /**
     * The arguments Bundle is empty, and nothing in this class reads it.
     */
    public static TheCurFragment newInstance() {
        TheCurFragment fragment = new TheCurFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView comes from BaseFragment; because it survives between calls, initView and the
        // listener registration run once per fragment instance.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.the_courn_fragment, container, false);
            lable = new ComPanyLable();
            // The label is given isSys 1 before it is passed into the model's constructor.
            lable.setIsSys(1);
            viewModel = new TheCourtModel(getActivity(), this, lable);
            binding.setViewModel(viewModel);
            rootView = binding.getRoot();
            initView();
        } else {
            // A cached view can still be attached to its previous container, and a ViewGroup
            // throws IllegalStateException when asked to add a child that already has a parent.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * 初始化view
     */
    private void initView() {

        // Only the "updata" action is handled. Its data is cast to a list of id strings and joined
        // with commas, so ["3", "7"] becomes "3,7", and a null or empty list gives "". The result
        // is written into the model's label and the list is reloaded from page 1.
        notifyLis = (data, action) -> {
            switch (action) {
                case "updata":
                    List<String> result = (List<String>) data;
                    String ids = "";
                    if (!ListUtils.isEmpty(result))
                        ids = TextUtils.join(",", result);
                    viewModel.getComPanyLable().setIndexLibIds(ids);
                    reshchData();
                    break;
            }
        };
        EventManager.getInstance().registerListener(notifyLis);
        // Pull-to-refresh and load-more start disabled; loadData turns load-more on once a full
        // page arrives.
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerAdapter = new TheCourtAdapter(getActivity(), viewModel.getTheCurList());
        binding.recyclerList.setAdapter(recyclerAdapter);
        recyclerAdapter.setOnItemClick(this);
        binding.recyclerList.setLoadingListener(this);
        binding.recyclerList.setPullRefreshEnabled(false);
        binding.recyclerList.setLoadingMoreEnabled(false);

        // This analytics event is sent once per created view, because initView runs only on first
        // creation.
        Map<String, Object> maplist = AbViewUtil.getMapSign();
        maplist.put("Um_Key_ToolsType", "院内表格");
        MobclickAgent.onEvent(getActivity(), "Um_Event_ToolsType", maplist);
    }


    /**
     * With the page set to 1, loadData clears the current list before adding the new rows instead
     * of appending them.
     */
    public void reshchData() {
        viewModel.setPage(1);
        viewModel.getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; without it the event manager would keep calling
        // into a destroyed fragment.
        EventManager.getInstance().unRegisterListener(notifyLis);
    }

    /**
     * 加载page数据；
     *
     * @param s
     */
    @Override
    public void loadData(String s) {
        // Page 1 replaces the list and every other page appends to it. A page of 10 or more rows
        // enables load-more, and fewer disables it; for example, 7 rows ends paging.
        int p = viewModel.getPage();
        List<TheUseBean> wmQualNodes = viewModel.getTheCurList();
        if (p == 1) if (!ListUtils.isEmpty(wmQualNodes)) wmQualNodes.clear();
        List<TheUseBean> data = GsonUtils.getList(s, TheUseBean.class);
        int size = data.size();
        if (!ListUtils.isEmpty(data)) {
            wmQualNodes.addAll(data);
        }
        if (size >= 10) {
            binding.recyclerList.setLoadingMoreEnabled(true);
        } else {
            binding.recyclerList.setLoadingMoreEnabled(false);
        }
        // The same list instance is stored back on the model and handed to the adapter, so both
        // see the same rows.
        viewModel.setTheCurList(wmQualNodes);

        recyclerAdapter.setDataSource2(wmQualNodes);

    }

    @Override
    public void onRefreshComplete() {
        // Both completion calls are made because this callback does not say which gesture started
        // the request.
        binding.recyclerList.loadMoreComplete();
        binding.recyclerList.refreshComplete();
    }

    /**
     * 查核到入口表格；
     *
     * @param data
     */
    @Override
    public void toHome(JSONObject data) {
        // Reads data.indexEntryInfoList. If either the object or the array is missing, nothing
        // opens; otherwise the parsed entries go to PreviewActivity as the serializable "list"
        // extra.
        JSONObject dataObj = data.optJSONObject("data");
        JSONArray datas = dataObj == null ? null : dataObj.optJSONArray("indexEntryInfoList");
        if (datas == null) return;
        List<IndexEntryInfo> informationEntityList = GsonUtils.getList(datas.toString(), IndexEntryInfo.class);
        Intent intent = new Intent();
        intent.setClass(getActivity(), PreviewActivity.class);
        intent.putExtra("sourcePage", "首页院内查核表");
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) informationEntityList);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 没有数据刷新列表
     *
     * @param it
     */
    @Override
    public void noData(int it) {

        // Passes the model's current list together with the given value plus one, so 0 reaches the
        // adapter as 1.
        recyclerAdapter.setDataSource(viewModel.getTheCurList(), it + 1);

    }


    /**
     * 查表的方式
     *
     * @param data
     */

    @Override
    public void startIntentCH(StartIntentBean data) {
        // Records which tool was opened and then opens CheckSheetActivity with the tool's id,
        // short code, name and count.
        Map<String, Object> maplist = AbViewUtil.getMapSign();
        maplist.put("Um_Key_ToolsName", data.getToolsName());
        maplist.put("Um_Key_SourcePage", "首页");
        MobclickAgent.onEvent(getActivity(), "Um_Event_Tools", maplist);
        Intent intent = new Intent();
        intent.setClass(getActivity(), CheckSheetActivity.class);
        intent.putExtra("toolsId", data.getToolsId());
        intent.putExtra("toolCode", data.getToolsShort());
        intent.putExtra("title", data.getToolsName());
        // The color extra is added only when the tool's short code is a key in
        // ModuUtils.getHansMap().
        if (ModuUtils.getHansMap().get(data.getToolsShort()) != null) {
            intent.putExtra("color", R.color.top_color);
        }
        intent.putExtra("count", data.getCount());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    /**
     * 删除
     *
     * @param res
     */
    @Override
    public void setDeletRes(List<TheUseBean> res) {
        // Removes only the first row whose indexLibId equals the model's pending delete id, and
        // refreshes the adapter only when such a row is found. The loop breaks right after the
        // removal, so the iterator never advances over the changed list.
        for (TheUseBean itm : res) {
            if (itm.getIndexLibId() == viewModel.getDeletTaskId()) {
                res.remove(itm);
                recyclerAdapter.notifyDataSetChanged();
                break;
            }
        }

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

    /**
     * 加载更多；
     */

    @Override
    public void onLoadMore() {
        viewModel.getData();
    }


    /**
     * item 按钮的点击事件
     *
     * @param item
     * @param it
     */

    @Override
    public void OnItemstart(TheUseBean item, int it) {
        // A missing token sends the user to re-login. When isTastandTime is true the item opens
        // directly. Otherwise it opens only if isShowWelcomeDialog returns false.
        String hospital = AbStrUtil.getNotNullStr(tools.getValue("hospital"));
        String hosName = AbStrUtil.getNotNullStr(tools.getValue("hospital_name"));
        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            ((MainActivity) getActivity()).relogin(getActivity(), false);
        } else if (isTastandTime() == true) {
            startItem(item);
        } else {
            if (this.isShowWelcomeDialog(getActivity(), hospital, hosName, false) == true) {
                return;
            }
            startItem(item);
        }


    }

    /**
     * 前往各个界面的查核
     */

    private void startItem(TheUseBean item) {
        Intent intent = new Intent();

        // Tool id 400520 always opens HandWashTasksActivity and also passes toolsId. This check
        // runs before the tool-type check.
        if (item.getToolsId() == 400520) {
            intent.putExtra("title", item.getIndexName());
            intent.putExtra("taskType", item.getIndexLibId());
            intent.putExtra("toolsId", item.getToolsId());
            intent.setClass(getActivity(), HandWashTasksActivity.class);

            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
            return;
        }

        // For tool type 2, indexLibId picks the screen: 1 opens HandWashTasksActivity, 2 opens
        // HandApplyRoomActivity, and any other value opens HandWashTasksAllHosActivity. This
        // branch keeps the default transition.
        if (item.getToolsType() == 2) {
            intent.putExtra("title", item.getIndexName());
            intent.putExtra("taskType", item.getIndexLibId());
            switch (item.getIndexLibId()) {
                case 1:
                    intent.setClass(getActivity(), HandWashTasksActivity.class);
                    break;
                case 2:
                    intent.setClass(getActivity(), HandApplyRoomActivity.class);
                    break;
                default:
                    intent.setClass(getActivity(), HandWashTasksAllHosActivity.class);

                    break;
            }
            startActivity(intent);
            return;
        } else {
            // All other tools open CheckListSimpleActivity with the library id, tool id, tool
            // code, title and ctx_type.
            intent.putExtra("indexLibId", item.getIndexLibId());
            intent.putExtra("toolsId", item.getToolsId());
            intent.putExtra("toolsCode", item.getToolsShort());
            intent.putExtra("title", item.getIndexName());
            intent.putExtra("ctx_type", item.getCtxType());
            intent.setClass(getActivity(), CheckListSimpleActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
        }


    }

    /**
     * 收藏
     *
     * @param item
     * @param it
     */


    @Override
    public void OnSC(TheUseBean item, int it) {
        viewModel.setOrRemoveUserCommonIndex(item, it);
    }

    /**
     * 删除
     *
     * @param item
     * @param it
     */

    @Override
    public void OnDelete(TheUseBean item, int it) {

        // Deletion goes to the model only after the user confirms; cancelling leaves the list
        // unchanged.
        deletDialog = new ComomDialog(getActivity(), "确认删除此查核表？", R.style.SelectDialog, view -> {
            viewModel.doDeleteTask(item, it);
            deletDialog.dismiss();
        });
        deletDialog.show();
    }


    /**
     * 按类型跳转
     *
     * @param o
     * @param it
     */

    @Override
    public void OnStartType(Object o, int it) {
        // Passes this fragment as the StartLister, so the helper can call back into startIntentCH,
        // startCH or startWs.
        AbViewUtil.startIntent(getActivity(), o, this);
    }

    /**
     * 查表开始查核；
     *
     * @param indexBean
     */

    @Override
    public void startCH(StartIntentBean indexBean) {
        viewModel.startCh(indexBean);
    }

    @Override
    public void startWs(StartIntentBean data) {
        Intent intent = new Intent();
        // When the stored isPdcaVersion flag is 1, the XH supervisor home opens; any other value
        // opens the default one.
        if (tools.getValue_int("isPdcaVersion") == 1) {
            intent.setClass(getActivity(), SupervisorHomeXHActivity.class);
        } else {
            intent.setClass(getActivity(), SupervisorHomeActivity.class);
        }
        intent.putExtra("toolsId", data.getToolsId());
        intent.putExtra("toolCode", data.getToolsShort());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    /**
     * Left empty; pull-to-refresh is switched off in initView.
     */
    @Override
    public void onRefresh() {

    }


}
