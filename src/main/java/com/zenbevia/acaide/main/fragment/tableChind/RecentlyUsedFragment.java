/*
 * Shows the user's recently used check tables and lets the user open them, mark or unmark them as
 * common, or delete them. onCreateView builds the binding, a RecentlyModel and a TheCourtAdapter
 * once, then reuses the root view on later calls. The model loads pages and reports back through
 * loadData, noData, toHome, setDeletRes and the progress methods; all of them work on the list
 * that getTheCurList returns. A tap passes a login check and a welcome-dialog check, then goes to
 * startItem, which picks a hand-wash screen or the simple check list from the tools id and type.
 * The UPDATA event declared in PlatfromFragment sets the index library ids here as well and
 * reloads from page 1.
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
import com.zenbevia.acaide.main.fragment.model.RecentlyModel;
import com.zenbevia.acaide.main.fragment.model.StartIntentBean;
import com.zenbevia.acaide.main.fragment.model.StartLister;
import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.acaide.main.setting.ModuUtils;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.dialog.ComomDialog;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.RecemFragmentBinding;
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
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RecentlyUsedFragment extends BaseFragment implements RecentlyModel.DataListener, StartLister, TheCourtAdapter.OnItemClick, XRecyclerView.LoadingListener {

    public static final int SUPERVISIONINSTITUTE_SUC = 0x02;

    RecentlyModel viewModel;
    RecemFragmentBinding binding;
    TheCourtAdapter recyclerAdapter;
    ComPanyLable lable;
    EventManager.OnNotifyListener notifyLis;
    /**
     * Kept as a field so that the confirm callback in OnDelete can dismiss the dialog it belongs
     * to.
     */
    Dialog deletDialog;

    public RecentlyUsedFragment() {
    }


    public static RecentlyUsedFragment newInstance() {
        RecentlyUsedFragment fragment = new RecentlyUsedFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On later calls the retained rootView is detached from its old parent before being
        // returned, because a view that still has a parent cannot be added to the new container.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.recem_fragment, container, false);
            lable = new ComPanyLable();
            // Unlike PlatfromFragment, the label is passed to the model without an isSys value.
            viewModel = new RecentlyModel(getActivity(), this, lable);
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


    private void initView() {
        // Handles the key declared in PlatfromFragment, so one UPDATA event gives both lists the
        // same comma-joined ids, for example ["4","9"] as "4,9", and reloads each from page 1.
        notifyLis = (obj, key) -> {

            switch (key) {
                case PlatfromFragment.UPDATA:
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
        // The adapter is built on the model's current list, the same list that loadData clears,
        // fills and passes back to it.
        recyclerAdapter = new TheCourtAdapter(getActivity(), viewModel.getTheCurList());
        binding.recyclerList.setAdapter(recyclerAdapter);
        recyclerAdapter.setOnItemClick(this);


        binding.recyclerList.setLoadingListener(this);
        // Pull-to-refresh stays off and onRefresh does nothing. Load-more is switched on later by
        // loadData only after a full page.
        binding.recyclerList.setPullRefreshEnabled(false);
        binding.recyclerList.setLoadingMoreEnabled(false);

        // The first page comes straight from getData, the same call that onLoadMore makes for
        // later pages.
        viewModel.getData();

        // 友盟统计
        Map<String, Object> mapStatitics = AbViewUtil.getMapSign();
        mapStatitics.put("Um_Key_ToolsType", "最近使用");
        MobclickAgent.onEvent(getActivity(), "Um_Event_ToolsType", mapStatitics);    //友盟
    }

    /*刷新数据*/
    public void reshchData() {
        // Setting page 1 makes loadData clear the old rows before adding the fresh ones.
        viewModel.setPage(1);
        viewModel.getData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unRegisterListener(notifyLis);
    }

    @Override
    public void loadData(String str) {
        // This is the same paging as the platform list but with no isfresh flag. Page 1 replaces
        // the rows and later pages append them. Load-more stays on only while a page returns at
        // least 10 rows: 12 rows keep it on, and 9 rows turn it off.
        int page = viewModel.getPage();
        List<TheUseBean> all_mlist = viewModel.getTheCurList();
        if (page == 1 && !ListUtils.isEmpty(all_mlist)) {
            all_mlist.clear();
        }
        List<TheUseBean> list = (List<TheUseBean>) GsonUtils.getList(str, TheUseBean.class);
        int size = list.size();
        if (!ListUtils.isEmpty(list)) {
            all_mlist.addAll(list);
        }
        if (size >= 10) {
            binding.recyclerList.setLoadingMoreEnabled(true);
        } else {
            binding.recyclerList.setLoadingMoreEnabled(false);
        }
        // Writes the merged list back and gives it to the adapter, so the model and the adapter
        // keep sharing one list.
        viewModel.setTheCurList(all_mlist);

        recyclerAdapter.setDataSource2(all_mlist);

    }

    @Override
    public void onRefreshComplete() {
        // Clears both the load-more and the refresh states so that no loading indicator is left
        // showing.
        binding.recyclerList.loadMoreComplete();
        binding.recyclerList.refreshComplete();
    }

    @Override
    public void toHome(JSONObject jsonObject) {

        // Stops when data or indexEntryInfoList is missing. Unlike the platform version, the
        // bundle for PreviewActivity carries only the entry list and its own source-page text,
        // with no table bean and no indexState.
        JSONObject obj = jsonObject.optJSONObject("data");
        if (obj == null || obj.optJSONArray("indexEntryInfoList") == null) return;

        List<IndexEntryInfo> list = (List<IndexEntryInfo>) GsonUtils.getList(obj.optJSONArray("indexEntryInfoList").toString(), IndexEntryInfo.class);

        //传list
        Intent intent = new Intent();
        intent.setClass(getActivity(), PreviewActivity.class);
        intent.putExtra("sourcePage", "首页最近使用");
        Bundle bundle = new Bundle();
        // The cast requires a Serializable list from GsonUtils.getList, or a ClassCastException is
        // thrown.
        bundle.putSerializable("list", (Serializable) list);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void noData(int peage) {
        // Passes the current rows with the page number plus one, so a peage of 3 reaches the
        // adapter as 4.
        recyclerAdapter.setDataSource(viewModel.getTheCurList(), peage + 1);
    }

    @Override
    public void startIntentCH(StartIntentBean bean) {
        // 友盟统计
        Map<String, Object> mapStatitics = AbViewUtil.getMapSign();
        // The analytics event records the tool name and a fixed home source page before
        // navigating.
        mapStatitics.put("Um_Key_ToolsName", bean.getToolsName());
        mapStatitics.put("Um_Key_SourcePage", "首页");
        MobclickAgent.onEvent(getActivity(), "Um_Event_Tools", mapStatitics);     //友盟
        Intent intent = new Intent();
        intent.setClass(getActivity(), CheckSheetActivity.class);
        intent.putExtra("toolsId", bean.getToolsId());
        intent.putExtra("toolCode", bean.getToolsShort());
        intent.putExtra("title", bean.getToolsName());
        // The color extra is sent only for tool codes that ModuUtils' hans map contains.
        if (ModuUtils.getHansMap().get(bean.getToolsShort()) != null) {
            intent.putExtra("color", R.color.top_color);
        }
        intent.putExtra("count", bean.getCount());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    @Override
    public void setDeletRes(List<TheUseBean> list) {
        // Removes only the first row whose index library id matches the id the model stored for
        // deletion, and refreshes the adapter only on a match. The break right after remove ends
        // the loop before the iterator advances again, which avoids
        // ConcurrentModificationException.
        for (TheUseBean bean : list) {
            if (bean.getIndexLibId() == viewModel.getDeletTaskId()) {
                list.remove(bean);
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

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        viewModel.getData();
    }

    @Override
    public void OnItemstart(TheUseBean bean, int position) {
        String hos_id = AbStrUtil.getNotNullStr(tools.getValue("hospital"));
        String hos_name = AbStrUtil.getNotNullStr(tools.getValue("hospital_name"));

        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            // Casts the host to MainActivity, so relogin works only while this fragment sits in
            // that activity.
            MainActivity activity = (MainActivity) getActivity();
            activity.relogin(getActivity(), false);
            return;
        }

        if (isTastandTime()) {
            startItem(bean);
            return;
        }

        if (isShowWelcomeDialog(getActivity(), hos_id, hos_name, false)) {
            return;
        }

        startItem(bean);


    }


    private void startItem(TheUseBean bean) {
        Intent intent = new Intent();
        // The tools id check comes first, so id 400520 always opens HandWashTasksActivity, even
        // when its tools type is 2. Other type 2 tools choose a screen by index library id: 2
        // opens HandApplyRoomActivity, 1 opens HandWashTasksActivity, and any other value opens
        // HandWashTasksAllHosActivity. All remaining rows open CheckListSimpleActivity.
        if (bean.getToolsId() == 400520) {
            intent.putExtra("title", bean.getIndexName());
            intent.putExtra("taskType", bean.getIndexLibId());
            intent.putExtra("toolsId", bean.getToolsId());
            intent.setClass(getActivity(), HandWashTasksActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
        } else if (bean.getToolsType() == 2) {
            intent.putExtra("title", bean.getIndexName());
            intent.putExtra("taskType", bean.getIndexLibId());
            switch (bean.getIndexLibId()) {
                case 2:
                    intent.setClass(getActivity(), HandApplyRoomActivity.class);
                    break;
                case 1:
                    intent.setClass(getActivity(), HandWashTasksActivity.class);
                    break;
                default:
                    intent.setClass(getActivity(), HandWashTasksAllHosActivity.class);
                    break;
            }
            // This branch has no anim_no override, so the default transition plays, unlike the
            // other two branches.
            startActivity(intent);
        } else {
            intent.putExtra("indexLibId", bean.getIndexLibId());
            intent.putExtra("toolsId", bean.getToolsId());
            // CheckListSimpleActivity gets the tool code under the key toolsCode, while the
            // CheckSheetActivity intents in this file use toolCode.
            intent.putExtra("toolsCode", bean.getToolsShort());
            intent.putExtra("title", bean.getIndexName());
            intent.putExtra("ctx_type", bean.getCtxType());
            intent.setClass(getActivity(), CheckListSimpleActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
        }
    }


    @Override
    public void OnSC(TheUseBean bean, int pos) {
        // Passes the row and its adapter position to the model, which performs the set-or-remove
        // call.
        viewModel.setOrRemoveUserCommonIndex(bean, pos);
    }

    @Override
    public void OnDelete(TheUseBean bean, int pos) {

        // doDeleteTask runs only from the confirm click, with the row and position captured when
        // the dialog was built; the dialog is dismissed after the call returns.
        deletDialog = new ComomDialog(getActivity(), "确认删除此查核表？", R.style.SelectDialog, v -> {
            viewModel.doDeleteTask(bean, pos);
            deletDialog.dismiss();

        });
        deletDialog.show();
    }

    @Override
    public void OnStartType(Object obj, int type) {
        // Routes the tapped object through AbViewUtil and passes this fragment as the StartLister
        // for the start callbacks.
        AbViewUtil.startIntent(getActivity(), obj, this);
    }

    @Override
    public void startCH(StartIntentBean bean) {
        // Leaves the start handling for the bean to the model.
        viewModel.startCh(bean);
    }

    /**
     * Unlike PlatfromFragment, startWs here opens CheckSheetActivity, sending the same analytics
     * event and extras as startIntentCH instead of a supervisor home screen.
     */
    @Override
    public void startWs(StartIntentBean bean) {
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
        if (ModuUtils.getHansMap().get(bean.getToolsShort()) != null) {
            intent.putExtra("color", R.color.top_color);
        }
        intent.putExtra("count", bean.getCount());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }
}
