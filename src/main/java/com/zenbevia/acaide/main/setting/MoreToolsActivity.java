/*
 * Shows a paged, tabbed list of check sheets and sends the user's actions from that list to other
 * screens. A MoreToolsModel is built from a ComPanyLable and the stored postid. It fetches pages
 * and calls back into this activity through DataListener methods such as loadData,
 * onRefreshComplete, toHome and setDeletRes, while MoreAdapter reports row actions through
 * OnItemClick. Selecting a tab writes that tab's entry from getValueArr into the label's isSys,
 * resets the page to 1 and fetches again, so the label and page counter are always set before
 * getData. Pulling down restarts at page 1, and pulling up fetches with whatever page number the
 * model currently holds.
 */
package com.zenbevia.acaide.main.setting;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.ScreeningToolsActivity;
import com.zenbevia.acaide.main.adapter.MoreAdapter;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.fragment.model.ComPanyLable;
import com.zenbevia.acaide.main.fragment.model.MoreToolsModel;
import com.zenbevia.acaide.main.fragment.model.StartIntentBean;
import com.zenbevia.acaide.main.fragment.model.StartLister;
import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.dialog.ComomDialog;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.MoreToolsActivityBinding;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.checklist.CheckListSimpleActivity;
import com.zenbevia.work.checklist.CheckSheetActivity;
import com.zenbevia.work.checklist.PreviewActivity;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.search.TableSearchActivity;
import com.zenbevia.work.checklist.search.TheCursonActivity;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;
import com.zenbevia.work.problems.SupervisorHomeActivity;
import com.zenbevia.work.problems_xh.SupervisorHomeXHActivity;
import com.google.android.material.tabs.TabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MoreToolsActivity extends BaseFragmentActivity implements MoreToolsModel.DataListener, StartLister, MoreAdapter.OnItemClick, View.OnClickListener {
    private MoreToolsActivityBinding binding;
    MoreToolsModel viewModel;
    MoreAdapter adapter;
    /**
     * Reassigned each time a tab is built, selected or unselected, so it only wraps the custom
     * view of the last tab it was given.
     */
    ViewHolder holder;
    /**
     * Kept in a field so the confirm callback in OnDelete can dismiss the dialog it belongs to.
     */
    Dialog deletDialog;
    /**
     * Shared with the model; the tab listener later changes its isSys through
     * viewModel.getComPanyLable(), which steers the next getData.
     */
    ComPanyLable lable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.more_tools_activity);
        lable = new ComPanyLable();
        // isSys starts at 1 before any tab listener exists; initView adds the tab at index 1 as
        // the selected one.
        lable.setIsSys(1);
        // The model receives the stored postid alongside the label it will filter by.
        viewModel = new MoreToolsModel(this, lable, tools.getValue("postid"));
        binding.setViewModel(viewModel);
        binding.topview.init(MoreToolsActivity.this);
        binding.topview.setRigtext("自定义查核表");
        // The right-hand title button opens a fixed web page in WebMainActivity.
        binding.topview.onRightClick(MoreToolsActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(MoreToolsActivity.this, WebMainActivity.class);
                intent.putExtra("url", "https://tools.example/kfDetail?id=1384713088900530176&tokenType=0&source=1");
                startActivity(intent);
            }
        });
        // Records an analytics event for opening this screen, using the common sign map.
        MobclickAgent.onEvent(this, "Um_Event_MoreTools", AbViewUtil.getMapSign());
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        binding.listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes loadData clear the old rows before adding the new
                // ones.
                viewModel.setPAGE(1);
                viewModel.getData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up leaves PAGE untouched and fetches with the model's current page number.
                viewModel.getData();
            }
        });
        binding.tvScreen.setOnClickListener(this);
        TextView viewById = binding.layoutEmpty.findViewById(R.id.tv);
        ImageView imageView = binding.layoutEmpty.findViewById(R.id.iv);
        viewById.setText("无数据");
        imageView.setImageResource(R.drawable.iv_kong);
        // Once the list view has an empty view, the "no data" layout shows whenever the adapter
        // has no rows.
        binding.listview.setEmptyView(binding.layoutEmpty);
        List<String> keyArr = viewModel.getKeyArr();
        holder = null;
        // Builds one tab per key. For keys [A, B, C], B is styled bold in top_color and added as
        // selected, while A and C are added in content_title_black.
        for (int i = 0; i < keyArr.size(); i++) {
            TabLayout.Tab tab = binding.tabMain.newTab();
            tab.setCustomView(R.layout.tab_item);
            holder = new ViewHolder(tab.getCustomView());
            if (i == 1) {
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.top_color));
                holder.mTabItemName.setText(keyArr.get(i));
                binding.tabMain.addTab(tab, true);
            } else {
                holder.mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.content_title_black));
                holder.mTabItemName.setText(keyArr.get(i));
                binding.tabMain.addTab(tab);
            }
        }
        // The listener is attached after the tabs are added, so selecting the tab at index 1
        // during the loop does not run onTabSelected or call getData here.
        binding.tabMain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position indexes valueArr, so valueArr must line up with keyArr. The
                // value found there becomes isSys for the fetch below.
                List<Integer> valueArr = viewModel.getValueArr();
                holder = new ViewHolder(tab.getCustomView());
                int position = tab.getPosition();
                viewModel.getComPanyLable().setIsSys(valueArr.get(position));
                viewModel.setPAGE(1);
                // Only the newly selected tab is restyled here; onTabUnselected restores the
                // previous one.
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.mTabItemName.setTextColor(ContextCompat.getColor(MoreToolsActivity.this, R.color.top_color));
                viewModel.getData();
                // Position 0, position 1 and all others each get their own search hint text.
                if (tab.getPosition() == 0) {
                    binding.tvMoreSearch.setText("搜索平台表格");
                } else if (tab.getPosition() == 1) {
                    binding.tvMoreSearch.setText("搜索院内表格");
                } else {
                    binding.tvMoreSearch.setText("搜索最近使用表格");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Undoes the bold and colored style set by onTabSelected.
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.mTabItemName.setTextColor(ContextCompat.getColor(MoreToolsActivity.this, R.color.content_title_black));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        binding.tvMoreSearch.setOnClickListener(this);
    }

    @Override
    public void loadData(String data) {
        // Page 1 replaces the rows and later pages append. For example, page 1 with 10 items
        // leaves 10 rows and enables pull-up. A following page of 4 items brings the list to 14
        // rows and switches back to pull-down only.
        int pAGE = viewModel.getPAGE();
        List<TheUseBean> dataList = viewModel.getDataList();
        viewModel.getComPanyLable().getIsSys();
        if (pAGE == 1 && !ListUtils.isEmpty(dataList)) {
            dataList.clear();
        }
        // Parses the response as a JSON array of TheUseBean.
        List<TheUseBean> userBeans = GsonUtils.getList(data, TheUseBean.class);
        int size = userBeans.size();
        if (!ListUtils.isEmpty(userBeans))
            dataList.addAll(userBeans);
        // A full page of 10 means more may follow, so pulling up is enabled
        if (size >= 10)
            binding.listview.setMode(PullToRefreshBase.Mode.BOTH);
        else
            binding.listview.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        // The same list object is handed back to the model, so later appends build on it.
        viewModel.setDataList(dataList);
        // The adapter is created and wired to item clicks on the first load; later loads only give
        // it the list again.
        if (adapter == null) {
            adapter = new MoreAdapter(this, dataList);
            binding.listview.setAdapter(adapter);
            adapter.setOnItemClick(this);
        } else {
            adapter.setList(dataList);
        }
    }

    @Override
    public void startToActivity(int id) {
        // Handles two view ids. tv_screen opens the filter screen with request code 119 and passes
        // the model's current filter bean when one exists.
        switch (id) {
            case R.id.tv_screen:
                Intent intent = new Intent(this, ScreeningToolsActivity.class);
                if (viewModel.getBean() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", viewModel.getBean());
                    intent.putExtras(bundle);
                }
                startActivityForResult(intent, 119);
                break;
            case R.id.tv_repot_search:
                Intent intent1;
                // Here the tab position itself, not the value from valueArr, becomes isSys.
                // Position 0 opens TableSearchActivity; any other position opens
                // TheCursonActivity.
                int selectedTabPosition = binding.tabMain.getSelectedTabPosition();
                ComPanyLable lable = new ComPanyLable();
                lable.setIsSys(selectedTabPosition);
                if (lable.getIsSys() == 0) {
                    intent1 = new Intent(this, TableSearchActivity.class);
                } else {
                    intent1 = new Intent(this, TheCursonActivity.class);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", lable);
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void onRefreshComplete() {
        binding.listview.onRefreshComplete();
    }

    @Override
    public void nofiell(int code) {
        // Called after a row is added to or removed from the common list. Code 1 is logged as an
        // add and any other code as a removal, with the selected tab's key as the source page. The
        // adapter is then refreshed from the model's list.
        Map<String, String> mapSign = AbViewUtil.getMapSign();
        String key = code == 1 ? "添加到常用" : "从常用中移除";
        mapSign.put("Um_Key_AddOrCancel", key);
        mapSign.put("Um_Key_SourcePage", AbStrUtil.getNotNullStr(viewModel.getKeyArr().get(binding.tabMain.getSelectedTabPosition())));
        MobclickAgent.onEvent(this, "Um_Event_MyTools", mapSign);
        adapter.setList(viewModel.getDataList());
    }

    @Override
    public void toHome(JSONObject jsonObject, TheUseBean bean) {
        // The response must contain data.indexEntryInfoList. When isSys is 0 it must also contain
        // data.indexBaseInfo. Without the entry list nothing opens.
        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null || data.optJSONArray("indexEntryInfoList") == null) return;
        List<IndexEntryInfo> list = GsonUtils.getList(data.optJSONArray("indexEntryInfoList").toString(), IndexEntryInfo.class);
        Intent intent = new Intent();
        intent.setClass(this, PreviewActivity.class);
        // The sourcePage extra tells the preview which tab it was opened from: platform,
        // in-hospital or recently used.
        if (binding.tabMain.getSelectedTabPosition() == 0) {
            intent.putExtra("sourcePage", "更多工具平台表格");
        } else if (binding.tabMain.getSelectedTabPosition() == 1) {
            intent.putExtra("sourcePage", "更多工具院内查核表");
        } else {
            intent.putExtra("sourcePage", "更多工具最近使用");
        }
        Bundle bundle = new Bundle();
        // The tapped bean and indexState are passed only when isSys is 0. If indexState is present
        // but cannot be read as an int, optInt falls back to 1.
        if (viewModel.getComPanyLable().getIsSys() == 0) {
            bundle.putSerializable("tableBean", bean);
            if (data.optJSONObject("indexBaseInfo").has("indexState"))
                bundle.putInt("indexState", data.optJSONObject("indexBaseInfo").optInt("indexState", 1));
        }
        bundle.putSerializable("list", (Serializable) list);
        intent.putExtras(bundle);
        // Request code 110 is what onActivityResult checks before it reloads page 1.
        startActivityForResult(intent, 110);
    }

    @Override
    public void startIntentCH(StartIntentBean bean) {
        // Logs which tool was opened from this screen, then opens CheckSheetActivity with the
        // tool's id, short code, name and count.
        Map<String, String> mapSign = AbViewUtil.getMapSign();
        mapSign.put("Um_Key_ToolsName", bean.getToolsName());
        mapSign.put("Um_Key_SourcePage", "更多工具");
        MobclickAgent.onEvent(this, "Um_Event_Tools", mapSign);
        Intent intent = new Intent();
        intent.setClass(mcontext, CheckSheetActivity.class);
        intent.putExtra("toolsId", bean.getToolsId());
        intent.putExtra("toolCode", bean.getToolsShort());
        intent.putExtra("title", bean.getToolsName());
        // The color extra is added only when ModuUtils.getHansMap has an entry for the tool's
        // short code.
        if (ModuUtils.getHansMap().get(bean.getToolsShort()) != null) {
            int color = R.color.top_color;
            intent.putExtra("color", color);
        }
        intent.putExtra("count", bean.getCount());
        startActivity(intent);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    @Override
    public void setDeletRes(List<TheUseBean> list) {
        for (TheUseBean bean : list) {
            if (bean.getIndexLibId() == viewModel.getDeletTaskId()) {
                list.remove(bean);
                adapter.notifyDataSetChanged();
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
        ToastUtils.showToast(this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload from the first page after returning from the preview
        if (requestCode == 110 && resultCode == RESULT_OK) {
            viewModel.setPAGE(1);
            viewModel.getData();
        }
    }

    @Override
    public void onClick(View v) {
        // Same routing as tv_repot_search in startToActivity: tab position 0 opens
        // TableSearchActivity and any other position opens TheCursonActivity, each receiving a new
        // label.
        switch (v.getId()) {
            case R.id.tv_more_search:
                Intent intent1;
                int selectedTabPosition = binding.tabMain.getSelectedTabPosition();
                ComPanyLable lable = new ComPanyLable();
                lable.setIsSys(selectedTabPosition);
                if (lable.getIsSys() == 0) {
                    intent1 = new Intent(this, TableSearchActivity.class);
                } else {
                    intent1 = new Intent(this, TheCursonActivity.class);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", lable);
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void OnItem(TheUseBean bean, int code) {
        // Asks the model for the sheet's entry info with the extra flag set to true; the model's
        // reply arrives through toHome.
        viewModel.getIndexEntryInfo(bean, true);
    }

    @Override
    public void OnItemstart(TheUseBean bean, int code) {
        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            Intent intent = new Intent(this, LoginPhoneActivity.class);
            intent.putExtra("institute", "institute");
            startActivityForResult(intent, 2);
            return;
        }
        Intent intent = new Intent();
        if (bean.getToolsId() == 400520) {
            intent.putExtra("title", bean.getIndexName());
            intent.putExtra("taskType", bean.getIndexLibId());
            intent.putExtra("toolsId", bean.getToolsId());
            intent.setClass(this, HandWashTasksActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
            return;
        }
        if (bean.getToolsType() == 2) {
            intent.putExtra("title", bean.getIndexName());
            intent.putExtra("taskType", bean.getIndexLibId());
            switch (bean.getIndexLibId()) {
                case 1:
                    intent.setClass(this, HandWashTasksActivity.class);
                    break;
                case 2:
                    intent.setClass(this, HandApplyRoomActivity.class);
                    break;
                default:
                    intent.setClass(this, HandWashTasksAllHosActivity.class);
                    break;
            }
            startActivity(intent);
            return;
        }
        intent.putExtra("indexLibId", bean.getIndexLibId());
        intent.putExtra("toolsId", bean.getToolsId());
        intent.putExtra("toolsCode", bean.getToolsShort());
        intent.putExtra("title", bean.getIndexName());
        intent.putExtra("ctx_type", bean.getCtxType());
        intent.setClass(this, CheckListSimpleActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    @Override
    public void OnSC(TheUseBean bean, int code) {
        // The model adds or removes the row from the common list according to code; it reports
        // back through nofiell.
        viewModel.setOrRemoveUserCommonIndex(bean, code);
    }

    @Override
    public void OnItemAddPreview(TheUseBean bean, int code) {
        viewModel.getIndexEntryInfo(bean);
    }

    @Override
    public void OnStartType(Object bean, int code) {
        // AbViewUtil.startIntent receives this activity as its StartLister, so it can call back
        // into startCH or startWs.
        AbViewUtil.startIntent(this, bean, this);
    }

    @Override
    public void OnDelete(TheUseBean bean, int code) {
        // The delete runs only after the user confirms; the dialog is closed right after the task
        // is requested.
        deletDialog = new ComomDialog(this, "确认删除此查核表？", R.style.SelectDialog, v -> {
            viewModel.doDeleteTask(bean, code);
            deletDialog.dismiss();
        });
        deletDialog.show();
    }

    @Override
    public void startCH(StartIntentBean bean) {
        viewModel.startCh(bean);
    }

    @Override
    public void startWs(StartIntentBean bean) {
        Intent intent = new Intent();
        // An isPdcaVersion value of 1 selects SupervisorHomeXHActivity; any other value selects
        // SupervisorHomeActivity.
        if (tools.getValue_int("isPdcaVersion") == 1) {
            intent.setClass(this, SupervisorHomeXHActivity.class);
        } else {
            intent.setClass(mcontext, SupervisorHomeActivity.class);
        }
        intent.putExtra("toolsId", bean.getToolsId());
        intent.putExtra("toolCode", bean.getToolsShort());
        startActivity(intent);
        overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    /**
     * Wraps the name label inside a tab's custom tab_item view.
     */
    class ViewHolder {
        TextView mTabItemName;

        ViewHolder(View view) {
            mTabItemName = view.findViewById(R.id.tab_item_name);
        }
    }
}
