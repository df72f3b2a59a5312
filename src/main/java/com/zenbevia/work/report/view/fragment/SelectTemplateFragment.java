/*
 * Shows report templates grouped by label tabs, pages through them with pull-to-refresh, and lets
 * the user preview a template, start a report from it or remove it. onCreateView builds a
 * SelectTemplateModel with this fragment as its listener. The model answers through the callbacks
 * here: initTabView builds the tabs and starts the first query, and loadData merges each page of
 * rows into the model's list and the adapter. Row buttons in CreatReportAdapter call back into
 * LookDetails, toReport and LookDelete. The model's page number, data list and TemplateBean query
 * are shared by all of these, and the row actions read mList, so they rely on initTabView having
 * run.
 */
package com.zenbevia.work.report.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.zenbevia.base.BaseFragment;
import com.zenbevia.dialog.ComomDialog;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.SelectTemplateFragmentBinding;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.zenbevia.work.report.adapter.CreatReportAdapter;
import com.zenbevia.work.report.model.LabelBean;
import com.zenbevia.work.report.model.TemplateBean;
import com.zenbevia.work.report.model.TemplateDataBean;
import com.zenbevia.work.report.model.TemplateLabelBean;
import com.zenbevia.work.report.view.CreatReportActivity;
import com.zenbevia.work.report.viewmodel.SelectTemplateModel;
import com.google.android.material.tabs.TabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

/**
 * 功能             选择报告模板
 */
public class SelectTemplateFragment extends BaseFragment implements SelectTemplateModel.DataListener, CreatReportAdapter.CreatLisnter {

    /**
     * Created on the first loadData call; until then it is null.
     */
    CreatReportAdapter adapter;
    SelectTemplateModel viewModel;
    SelectTemplateFragmentBinding binding;
    /**
     * Points at whichever tab view was styled last; it is reassigned on every tab event and keeps
     * no lasting state.
     */
    ViewHolder holder;
    Dialog deletDialog;
    /**
     * Labels passed to initTabView; a tab's position is used as an index into this list.
     */
    List<LabelBean> mList;

    public static SelectTemplateFragment newInstance() {
        return new SelectTemplateFragment();
    }

    @Override
    public View onCreateView(

            LayoutInflater inflater, ViewGroup container,
            Bundle saceInstancestate) {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.select_template_fragment, container, false);
        // The model gets this fragment as its DataListener, so its results come back through the
        // overridden callbacks below.
        viewModel = new SelectTemplateModel(this);
        binding.setViewModel(viewModel);
        View view = binding.getRoot();
        initView();
        return view;
    }

    private void initView() {
        //上拉加载刷新
        binding.listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the page to 1 makes loadData clear the list before adding rows, so the
                // list is replaced rather than extended.
                viewModel.setPAGE(1);
                viewModel.selectReportTemplateByLabel();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is not reset here, so loadData appends the returned rows to the
                // existing list.
                viewModel.selectReportTemplateByLabel();
            }
        });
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
        ToastUtils.showToast(getActivity(), msg);
    }

    @Override
    public void loadData(TemplateDataBean bean) {
        // Page 1 discards old rows. getTotal is compared directly with the page number: with a
        // total of 3, page 1 enables pulling both ways, while page 3 leaves only pull-down, which
        // stops further loading.
        int page = viewModel.getPAGE();
        List<TemplateLabelBean> dataList = viewModel.getDataList();
        if (page == 1) {
            dataList.clear();
        }
        if (bean.getTotal() > page) {
            binding.listview.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            binding.listview.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        dataList.addAll(bean.getRows());
        viewModel.setDataList(dataList);
        // The first response creates the adapter and wires the empty view with its placeholder
        // text and image. Later responses only hand the adapter the updated list.
        if (adapter == null) {
            adapter = new CreatReportAdapter(getActivity(), dataList, this);
            binding.listview.setAdapter(adapter);
            binding.listview.setEmptyView(binding.layoutEmpty);
            TextView mContactsCommonTextView = binding.layoutEmpty.findViewById(R.id.tv);
            ImageView imageView = binding.layoutEmpty.findViewById(R.id.iv);
            mContactsCommonTextView.setText("暂无数据！");
            imageView.setImageResource(R.drawable.iv_kong);
        } else {
            adapter.setList(dataList);
        }
    }

    @Override
    public void onRefreshComplete() {
        binding.listview.onRefreshComplete();
    }

    @Override
    public void initTabView(List<LabelBean> mList) {
        this.mList = mList;
        holder = null;
        // The first tab starts out selected and bold. The others use the normal title colour.
        for (int i = 0; i < mList.size(); i++) {
            TabLayout.Tab tab = binding.tobhost.newTab();
            tab.setCustomView(R.layout.tab_item);
            holder = new ViewHolder(tab.getCustomView());
            if (i == 0) {
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.mTabItemName.setTextColor(ContextCompat.getColor(getActivity(), R.color.top_color));
            } else {
                holder.mTabItemName.setTextColor(ContextCompat.getColor(getActivity(), R.color.content_title_black));
            }
            holder.mTabItemName.setText(mList.get(i).getReportLabelName());
            binding.tobhost.addTab(tab);
        }
        // Registered after the tabs are added, so TabLayout's automatic selection of the first tab
        // does not fire a query. The initial query is issued explicitly below.
        binding.tobhost.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.mTabItemName.setTextColor(ContextCompat.getColor(getActivity(), R.color.top_color));
                // Switching tabs restarts at page 1 and filters by the label at the tab's
                // position, which matches its index in mList.
                viewModel.setPAGE(1);
                TemplateBean templateBean = viewModel.getTemplateBean();
                int position = tab.getPosition();
                templateBean.setLabelType(mList.get(position).getReportLabelId());
                viewModel.selectReportTemplateByLabel();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.mTabItemName.setTextColor(ContextCompat.getColor(getActivity(), R.color.content_title_black));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The initial query uses the first label, so mList must not be empty. It also uses the
        // company id read from the stored "hospital" value and an org type of 1.
        TemplateBean templateBean = viewModel.getTemplateBean();
        templateBean.setLabelType(mList.get(0).getReportLabelId());
        templateBean.setCompanyId(AbStrUtil.getNotNullInt(tools.getValue("hospital")));
        templateBean.setCurrentOrgType(1);
        viewModel.setTemplateBean(templateBean);
        viewModel.selectReportTemplateByLabel();
    }


    @Override
    public void nofiell() {
        // Closes the progress dialog if it is showing and redisplays the model's current list, for
        // example after a template has been removed.
        if (fristDialog != null && fristDialog.isShowing()) {
            fristDialog.dismiss();
        }
        adapter.setList(viewModel.getDataList());
    }


    /**
     * 移除
     */
    private void onDelete(int position) {
        // Looks the row up by position in the model's list. The model receives both the template
        // id and the position.
        List<TemplateLabelBean> listData = viewModel.getDataList();
        TemplateLabelBean templateLabelBean = listData.get(position);
        int commonTemplateId = templateLabelBean.getCommonTemplateId();
        viewModel.delCommonTemplate(commonTemplateId, position);
    }

    //查看详情
    @Override
    public void LookDetails(TemplateLabelBean templateLabelBean, int postion) {
        // The action only runs when isFastClick(500) returns true. The passed bean is ignored and
        // the row is re-read by position. It is tagged with the selected tab's name and then sent
        // as "data", with its preview URL as "url".
        if (ClickUtils.isFastClick(500)) {
            List<TemplateLabelBean> listData = viewModel.getDataList();
            int selectedTabPosition = binding.tobhost.getSelectedTabPosition();
            String tabName = mList.get(selectedTabPosition).getReportLabelName();
            TemplateLabelBean mTemplateLabelBean = listData.get(postion);
            mTemplateLabelBean.setTabName(tabName);
            Intent intent = new Intent();
            intent.setClass(getActivity(), ReportWebViewDemo.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", mTemplateLabelBean);
            intent.putExtras(bundle);
            intent.putExtra("url", mTemplateLabelBean.getPreviewUrl());
            startActivity(intent);
        }
    }

    //创建报告
    @Override
    public void toReport(TemplateLabelBean templateLabelBean, int postion) {
        // Unlike LookDetails, this uses the passed bean directly, and a null bean is ignored.
        if (templateLabelBean == null)
            return;
        if (binding.tobhost != null) {
            int selectedTabPosition = binding.tobhost.getSelectedTabPosition();
            String tabName = mList.get(selectedTabPosition).getReportLabelName();
            templateLabelBean.setTabName(tabName);
        }
        Map<String, String> map = AbViewUtil.getMapSign();
        // When the tab name is empty, the analytics label falls back to "常用".
        map.put("Um_Key_ReportLab", AbStrUtil.isEmpty(templateLabelBean.getTabName()) ? "常用" : templateLabelBean.getTabName());
        MobclickAgent.onEvent(getActivity(), "Um_Event_SelectReportTmp", map);
        Intent intent = new Intent(getActivity(), CreatReportActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("step", templateLabelBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //移除
    @Override
    public void LookDelete(TemplateLabelBean templateLabelBean, int postion) {
        // Removal happens only when the user confirms. The dialog is kept in a field so the
        // callback can dismiss it.
        deletDialog = new ComomDialog(getActivity(), "确认是否移除该模板？", R.style.SelectDialog, view -> {
            onDelete(postion);
            deletDialog.dismiss();
        });
        deletDialog.show();
    }

    /**
     * Wraps the name TextView inside a tab's custom view.
     */
    class ViewHolder {
        TextView mTabItemName;

        ViewHolder(View view) {
            mTabItemName = (TextView) view.findViewById(R.id.tab_item_name);

        }

    }
}
