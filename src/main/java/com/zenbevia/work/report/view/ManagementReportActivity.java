/*
 * Shows a paged, pull-to-refresh list of management reports, with time-category tabs on top and a
 * four-panel drop-down filter menu above the list. Tabs set the search time type on
 * ManagementModel. The sort, label and type panels write straight into the model's
 * SearchManageBean, while the advanced panel first stages picks in a SaveReportBean and copies
 * them over on confirm. Every filter change resets the page to 1 and calls searchManagementReport,
 * and the model answers through the DataListener callbacks, mainly loadData. Selection screens
 * return through onActivityResult on request codes 272, 3 and 2, and row actions arrive through
 * RepotMangerLisnter.
 */
package com.zenbevia.work.report.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.base.BaseFragmentActivity;
import com.zenbevia.dialog.CloseDialog;
import com.zenbevia.dialog.ComomDialog;
import com.zenbevia.dialog.DatePickPop;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.ManagementReportActivityBinding;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.TimeUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.DropDownMenu;
import com.zenbevia.vo.BundleParData;
import com.zenbevia.vo.SpinnerBean;
import com.zenbevia.work.report.adapter.ListDropDownAdapter;
import com.zenbevia.work.report.adapter.ListDropDownCheckAdapter;
import com.zenbevia.work.report.adapter.RepotMangerAdapter;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.model.ManagementReportBean;
import com.zenbevia.work.report.model.ReportDataBean;
import com.zenbevia.work.report.model.SaveReportBean;
import com.zenbevia.work.report.model.SearchManageBean;
import com.zenbevia.work.report.model.ToolBean;
import com.zenbevia.work.report.viewmodel.ManagementModel;
import com.google.android.material.tabs.TabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the model's DataListener and as the report adapter's row-action listener, so both the
 * model and the adapter call back into this activity rather than owning any views.
 */
public class ManagementReportActivity extends BaseFragmentActivity implements ManagementModel.DataListener, AdapterView.OnItemClickListener, RepotMangerAdapter.RepotMangerLisnter {

    private static final int SUPERVISOR = 2;

    /**
     * Event key handled by notifyLis: when EventManager delivers it, the list is reloaded from
     * page 1 with the current filters.
     */
    public static final String UPDATE_CONTENT = "update_content";
    /**
     * The five advanced-filter fields below are found inside the custom panel built by
     * initPupData, so they stay null until the drop-down menu has been built.
     */
    TextView deapartTxt;
    TextView tooltypeTxt;
    TextView tvCustom;
    TextView startTime;
    TextView endTime;

    /**
     * Sort-order list adapter; its checked row mirrors the sidx value written to the bean.
     */
    private ListDropDownAdapter cityAdapter;
    /**
     * Multi-select adapter for report labels; checks only reach the bean when that panel's confirm
     * button is pressed.
     */
    private ListDropDownCheckAdapter labelAdapter;
    private ListDropDownCheckAdapter typeAdapter;
    /**
     * Reassigned to wrap whichever tab was styled most recently; it holds no lasting per-tab
     * state.
     */
    ViewHolder holder;
    ManagementModel viewModel;
    private ManagementReportActivityBinding binding;
    /**
     * Drop-down titles in panel order; entries 1 and 2 are the fallback titles when the label or
     * type panels have nothing selected.
     */
    private String[] headers = {"默认排序", "报告标签", "督导类型", "筛选"};

    /**
     * Sort choices; a row's position becomes the sidx sent to the search, with position 0 meaning
     * no sidx at all.
     */
    private String[] citys = {"默认排序", "最近生成优先", "最近更新优先", "统计时间优先"};

    /**
     * Non-empty once the menu has been built, and initPupData uses that as its only guard against
     * building the panels twice.
     */
    private List<View> popupViews = new ArrayList<>();

    PullToRefreshListView listview;

    RepotMangerAdapter adapter;

    /**
     * Creator selection returned on request 2, handed back to the selector so it reopens with the
     * same picks and emptied by both reset paths.
     */
    Map<String, List<ChrangeTwoChildren>> ddmaps;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.management_report_activity);
        // The model is given this activity as its listener, plus the post id read from the base
        // class's tools store.
        viewModel = new ManagementModel(this, 1, tools.getValue("postid"));
        binding.setViewModel(viewModel);
        binding.topview.init(this);
        // Handles only UPDATE_CONTENT; any other key is ignored.
        notifyLis = (o, s) -> {
            switch (s) {
                case UPDATE_CONTENT:
                    viewModel.setPAGE(1);
                    viewModel.searchManagementReport();
                    break;
            }
        };
        // Must stay paired with the unregister in onDestroy, otherwise the manager keeps a
        // reference to a destroyed activity.
        EventManager.getInstance().registerListener(notifyLis);
        // Builds only the tabs here; the menu, its panels and the list view are built in
        // initPupData, reached through initPop or a tab selection.
        initView();
        Map map = AbViewUtil.getMapSign();
        // Analytics event for opening the report screen, tagged with the common sign map.
        MobclickAgent.onEvent(this, "Um_Event_Report", map);
        saveReportBean = new SaveReportBean();
    }

    /**
     * Staging area for advanced-filter picks that have not been confirmed yet; setSaixuanData
     * copies it into the model's bean.
     */
    SaveReportBean saveReportBean;


    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event can arrive while the activity is being
        // torn down.
        EventManager.getInstance().unRegisterListener(notifyLis);
        super.onDestroy();
    }

    private void initView() {
        // Tab labels; getValueArr returns the matching time-type values, so the two lists must
        // stay index-aligned.
        List<String> leftKeys = viewModel.getKeyArr();
        holder = null;
        for (int i = 0; i < leftKeys.size(); i++) {
            TabLayout.Tab tab = binding.tobhost.newTab();
            tab.setCustomView(R.layout.tab_item);
            holder = new ViewHolder(tab.getCustomView());
            // The first tab is styled as selected by hand; the selection listener is added only
            // after every tab exists, so adding the first tab does not run a search.
            if (i == 0) {
                holder.mTabItemName.setSelected(true);
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
                holder.mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.top_color));

            } else {
                holder.mTabItemName.setTextColor(ContextCompat.getColor(this, R.color.content_title_black));
            }
            holder.mTabItemName.setText(leftKeys.get(i));
            binding.tobhost.addTab(tab);
        }
        binding.tobhost.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position indexes the value list, e.g. position 2 picks the third value
                // as the new search time type.
                List<Integer> leftVals = viewModel.getValueArr();
                List<String> leftKeys = viewModel.getKeyArr();
                holder = new ViewHolder(tab.getCustomView());
                int position2 = tab.getPosition();
                viewModel.setSearchTimeType(leftVals.get(position2));
                viewModel.setPAGE(1);
                // The first call builds the menu; later calls close it and reset every filter
                // through relesetData, so switching tabs always clears filters before the search.
                initPupData();
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
                holder.mTabItemName.setTextColor(ContextCompat.getColor(ManagementReportActivity.this, R.color.top_color));
                viewModel.searchManagementReport();
                Map map = AbViewUtil.getMapSign();
                map.put("Um_Key_ReportType", leftKeys.get(position2));
                MobclickAgent.onEvent(ManagementReportActivity.this, "Um_Event_ReportType", map);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the normal style on the tab losing selection, which pairs with the bold
                // styling in onTabSelected.
                holder = new ViewHolder(tab.getCustomView());
                holder.mTabItemName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.mTabItemName.setTextColor(ContextCompat.getColor(ManagementReportActivity.this, R.color.content_title_black));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void onDelete(final int postion) {
        // The position must still be valid in the model's data list when the delete is confirmed.
        ManagementReportBean bean = viewModel.getDataList().get(postion);
        viewModel.delManagementReport(bean.getId(), postion);
    }


    @Override
    public void loadData(ReportDataBean reportBean) {
        // Page 1 means a refresh or a fresh filter, so the old rows are dropped; any later page
        // appends to the same model-owned list.
        final int page = viewModel.getPAGE();
        List<ManagementReportBean> dataList = viewModel.getDataList();
        if (page == 1) {
            dataList.clear();
        }
        // Pull-up is enabled only while getTotal() is greater than the current page number; e.g.
        // with a total of 3, page 2 allows BOTH while page 3 allows only pull-down.
        if (reportBean.getTotal() > page) {
            listview.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listview.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }
        if (!ListUtils.isEmpty(reportBean.getRows())) {
            dataList.addAll(reportBean.getRows());
        }
        viewModel.setDataList(dataList);
        // The adapter is created lazily on the first result because the list view itself only
        // exists after initPupData; later results just replace its list.
        if (adapter == null) {
            adapter = new RepotMangerAdapter(this, dataList, this, true);
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(this);
        } else {
            adapter.setList(dataList);
        }
        listview.setHeaderDividersEnabled(true);
    }

    @Override
    public void startToActivity(int viewId) {
        // Dispatches clicks forwarded by the data-bound layout, keyed by the clicked view's id.
        switch (viewId) {
            case R.id.tv_repot_search:
                Intent search = new Intent(this, SearchReportActivity.class);
                startActivityForResult(search, 123);
                break;
            case R.id.ll_creat_report:
                // The create screen opens only when ClickUtils.isFastClick(500) returns true.
                if (ClickUtils.isFastClick(500)) {
                    StartActivity(ManagementReportActivity.this, CreatReportActivity.class);
                    Map map = AbViewUtil.getMapSign();
                    // The analytics label follows the selected tab: positions 2, 3 and 4 get their
                    // own labels, and every other position, including 0 and 1, is reported as the
                    // monthly type.
                    switch (binding.tobhost.getSelectedTabPosition()) {
                        case 2:
                            map.put("Um_Key_ReportType", "专项报告");
                            break;
                        case 3:
                            map.put("Um_Key_ReportType", "季度报告");
                            break;
                        case 4:
                            map.put("Um_Key_ReportType", "年度报告");
                            break;
                        default:
                            map.put("Um_Key_ReportType", "月度报告");
                            break;
                    }
                    MobclickAgent.onEvent(ManagementReportActivity.this, "Um_Event_AddReport", map);
                }
                break;
        }
    }

    @Override
    public void onRefreshComplete() {
        // Guarded because the list view is created in initPupData and the model may finish a
        // request before that.
        if (listview != null) {
            listview.onRefreshComplete();
        }
    }

    @Override
    public void nofiell() {
        // Closes the state-4 dialog if it is still showing, then shows the model's current list,
        // which the model may have changed after a delete or rebuild.
        if (closeDialog != null && closeDialog.isShowing()) {
            closeDialog.dismiss();
        }
        adapter.setList(viewModel.getDataList());
    }

    @Override
    public void initPop() {
        // Model-driven entry point for building or resetting the filter menu.
        initPupData();
    }

    /**
     * 初始化pop
     */
    private void initPupData() {
        // Once the panels exist, a second call does not rebuild them; it closes the menu and
        // restores every filter to its default instead.
        if (!ListUtils.isEmpty(popupViews)) {
            binding.dropDownMenu.closeMenu();
            relesetData();
            return;
        }
        ddmaps = new HashMap<>();
        // Panel 0: a single-choice sort list that applies immediately on tap.
        final ListView cityView = new ListView(this);
        //init city menu
        cityAdapter = new ListDropDownAdapter(this, Arrays.asList(citys));
        cityView.setDividerHeight(0);
        cityView.setAdapter(cityAdapter);

        // Panel 1: report labels with reset and confirm buttons; row taps only toggle checks.
        final View constellationView = getLayoutInflater().inflate(R.layout.label_layout, null);
        final ListView myListViewa = (ListView) constellationView.findViewById(R.id.listview);
        myListViewa.setDividerHeight(0);
        labelAdapter = new ListDropDownCheckAdapter(this, viewModel.getReportList());
        myListViewa.setAdapter(labelAdapter);
        TextView resetBtn = (TextView) constellationView.findViewById(R.id.resetBtn);
        TextView comfirmBtn = (TextView) constellationView.findViewById(R.id.comfirmBtn);
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only unchecks and reloads the label rows; the bean and the search are
                // untouched until confirm is pressed.
                labelAdapter.reseleList(false);
                labelAdapter.setList(viewModel.getReportList());
            }
        });
        comfirmBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                viewModel.getBean().setLabelList(labelAdapter.getSelList());
                // The tab title is the header when nothing is selected, "全部标签" when the selection
                // text is "全部", and otherwise the selection text itself.
                binding.dropDownMenu.setTabText(!AbStrUtil.isEmpty(labelAdapter.getSelString()) ? (labelAdapter.getSelString().equals("全部") ? "全部标签" : labelAdapter.getSelString()) : headers[1]);
                binding.dropDownMenu.closeMenu();
                viewModel.setPAGE(1);
                viewModel.searchManagementReport();
            }
        });

        // Panel 2: the same reset and confirm pattern for report types, backed by the model's
        // check list and the bean's dim value list.
        final View typlayout = getLayoutInflater().inflate(R.layout.label_layout, null);
        final ListView typeView = (ListView) typlayout.findViewById(R.id.listview);
        typeView.setDividerHeight(0);
        typeAdapter = new ListDropDownCheckAdapter(this, viewModel.getCheckList());
        typeView.setAdapter(typeAdapter);
        TextView typresetBtn = (TextView) typlayout.findViewById(R.id.resetBtn);
        TextView typcomfirmBtn = (TextView) typlayout.findViewById(R.id.comfirmBtn);
        typresetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeAdapter.reseleList(false);
                typeAdapter.setList(viewModel.getCheckList());
            }
        });
        typcomfirmBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                viewModel.getBean().setDimValueList(typeAdapter.getSelList());
                // Same title rule as the label panel, with "全部类型" for "全部" and headers[2] as the
                // fallback.
                binding.dropDownMenu.setTabText(!AbStrUtil.isEmpty(typeAdapter.getSelString()) ? (typeAdapter.getSelString().equals("全部") ? "全部类型" : typeAdapter.getSelString()) : headers[2]);
                binding.dropDownMenu.closeMenu();
                viewModel.setPAGE(1);
                viewModel.searchManagementReport();
            }
        });

        // Panel 3: advanced filters for time range, tools, units and creators, staged in
        // saveReportBean until confirm.
        final View customLayout = getLayoutInflater().inflate(R.layout.custom_layout, null);
        TextView tvReset = (TextView) customLayout.findViewById(R.id.resetBtn);
        TextView tvCon = (TextView) customLayout.findViewById(R.id.comfirmBtn);
        tooltypeTxt = (TextView) customLayout.findViewById(R.id.tooltype_txt);
        deapartTxt = (TextView) customLayout.findViewById(R.id.deapartTxt);
        tvCustom = (TextView) customLayout.findViewById(R.id.tv_custom);
        startTime = (TextView) customLayout.findViewById(R.id.start_time);
        endTime = (TextView) customLayout.findViewById(R.id.end_time);
        tvCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Staged values are copied into the bean before the title is chosen; the last tab
                // reads "筛选1" when any of the five fields shows text, and reverts to the plain
                // headers when all are empty.
                setSaixuanData();
                if (AbStrUtil.isEmpty(startTime.getText().toString())
                        && AbStrUtil.isEmpty(endTime.getText().toString())
                        && AbStrUtil.isEmpty(tooltypeTxt.getText().toString())
                        && AbStrUtil.isEmpty(deapartTxt.getText().toString())
                        && AbStrUtil.isEmpty(tvCustom.getText().toString())) {
                    binding.dropDownMenu.setTabTexts(Arrays.asList(headers));
                } else {
                    binding.dropDownMenu.setTabTexts(Arrays.asList("默认排序", "报告标签", "督导类型", "筛选1"));
                }
                binding.dropDownMenu.closeMenu();
                viewModel.setPAGE(1);
                viewModel.searchManagementReport();
            }
        });
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the search time type is 5, both time fields use a calendar date picker; any
                // other type picks from the model's option list.
                if (viewModel.getSearchTimeType() != 5) {
                    ShowPickerView(startTime, 1);
                } else {
                    showDatePicDialog(startTime, 1);
                }
            }
        });
        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewModel.getSearchTimeType() != 5) {
                    ShowPickerView(endTime, 0);
                } else {
                    showDatePicDialog(endTime, 0);
                }
            }
        });
        tooltypeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchManageBean bean = viewModel.getBean();
                Intent intent = new Intent(ManagementReportActivity.this, SelectToolActivity.class);
                Bundle bundle = new Bundle();
                // Previously confirmed tools are passed as "selList" so the selector opens with
                // them checked; the reply arrives on request code 3.
                if (!ListUtils.isEmpty(bean.getIndexLibId())) {
                    bundle.putSerializable("selList", (Serializable) bean.getIndexLibId());
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, 3);
            }
        });
        deapartTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SearchManageBean bean = viewModel.getBean();
                // Units open with the bean's confirmed maps rather than the staged ones, and come
                // back on request code 272.
                startSelecellActivity(bean.getMaps());
            }
        });
        tvCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManagementReportActivity.this, SelectedMvvmActivity.class);
                // Creators reopen with the last creator selection; selectType 2 and isRadio false
                // are the extras sent to the shared selector, and the reply arrives on request
                // code 2.
                if (ddmaps != null) {
                    Bundle bundle = new Bundle();
                    BundleParData data = new BundleParData();
                    data.setMaps(ddmaps);
                    bundle.putSerializable("data", data);
                    intent.putExtras(bundle);
                }
                intent.putExtra("selectType", 2);
                intent.putExtra("isRadio", false);
                startActivityForResult(intent, 2);
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the staged values and the panel texts only; the bean keeps its old
                // filters until confirm runs setSaixuanData.
                tooltypeTxt.setText("");
                deapartTxt.setText("");
                tvCustom.setText("");
                startTime.setText("");
                endTime.setText("");
                saveReportBean.setStartTime("");
                saveReportBean.setEndTime("");
                saveReportBean.setAddUserIds(null);
                saveReportBean.setStartTimeStr("");
                saveReportBean.setEndTimeStr("");
                if (!ListUtils.isEmpty(saveReportBean.getIndexLibIdList())) {
                    saveReportBean.setIndexLibIdList(new ArrayList<>());
                }
                if (saveReportBean.getMaps() != null) {
                    saveReportBean.setMaps(new HashMap<>());
                }
                if (ddmaps != null) {
                    ddmaps.clear();
                }
                if (!ListUtils.isEmpty(saveReportBean.getIndexLibId())) {
                    saveReportBean.setIndexLibId(new ArrayList<>());
                }
            }
        });

        // Added in the same order as headers, because the menu pairs each title with the view at
        // the same index.
        popupViews.add(cityView);
        popupViews.add(constellationView);
        popupViews.add(typlayout);
        popupViews.add(customLayout);

        cityView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchManageBean bean = viewModel.getBean();
                cityAdapter.setCheckItem(position);
                binding.dropDownMenu.setTabText(position == 0 ? headers[0] : citys[position]);
                binding.dropDownMenu.closeMenu();
                // The sidx is the row position as text, e.g. "最近更新优先" at position 2 sends "2",
                // while position 0 sends null.
                bean.setSidx(position == 0 ? null : position + "");
                viewModel.setPAGE(1);
                viewModel.searchManagementReport();
            }
        });
        myListViewa.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only toggles the check; the selection is applied by the confirm button.
                labelAdapter.setCheckItem(position);

            }
        });
        typeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeAdapter.setCheckItem(position);
            }
        });
        // Content under the menu: the pull-to-refresh list plus an empty view that shows when
        // there are no rows.
        View contentView = getLayoutInflater().inflate(R.layout.manage_content_layout, null);
        listview = ((PullToRefreshListView) contentView.findViewById(R.id.listview));
        View emptyView = contentView.findViewById(R.id.layout_empty);
        TextView nulltv = ((TextView) emptyView.findViewById(R.id.tv));
        ImageView nullImg = ((ImageView) emptyView.findViewById(R.id.iv));
        nulltv.setText("还未添加报告");
        nullImg.setImageResource(R.drawable.iv_kong);
        listview.setHeaderDividersEnabled(false);
        listview.setEmptyView(emptyView);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 1; pull-up below calls search without touching the
                // page here.
                viewModel.setPAGE(1);
                viewModel.searchManagementReport();
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                viewModel.searchManagementReport();

            }
        });
        // Hands the titles, the four panel views and the content to the menu; this is also what
        // puts the list view on screen.
        binding.dropDownMenu.setDropDownMenu(Arrays.asList(citys), Arrays.asList(headers), popupViews, contentView);
        binding.dropDownMenu.setListener(new DropDownMenu.DropDownListener() {
            @Override
            public void relestData() {
                // Called back by the menu through relestData, and refills the panel controls from
                // the confirmed bean so unconfirmed edits are not shown.
                setNolData();
            }
        });
    }

    /**
     * 选中高级筛选
     */
    private void setSaixuanData() {
        // Times are copied only when staged as non-empty, so clearing them with reset leaves the
        // bean's previous times in place. Creator ids are copied unconditionally, and null clears
        // them.
        SearchManageBean bean = viewModel.getBean();
        if (!AbStrUtil.isEmpty(saveReportBean.getStartTime())) {
            bean.setStartTime(saveReportBean.getStartTime());
            bean.setStartTimeStr(saveReportBean.getStartTimeStr());
        }
        bean.setAddUserIds(saveReportBean.getAddUserIds());
        if (!AbStrUtil.isEmpty(saveReportBean.getEndTime())) {
            bean.setEndTime(saveReportBean.getEndTime());
            bean.setEndTimeStr(saveReportBean.getEndTimeStr());
        }

        if (saveReportBean.getMaps() != null) {
            bean.setMaps(saveReportBean.getMaps());
            // The selected unit maps are flattened into the unit id list the search sends.
            setManagerDept(bean, AbStrUtil.getMapSize(bean.getMaps()), bean.getMaps());
        }
        // Tool ids are used for the query, and the tool beans are kept so the selector can be
        // reopened with the same picks.
        if (saveReportBean.getIndexLibIdList() != null) {
            bean.setIndexLibIdList(saveReportBean.getIndexLibIdList());
        }
        if (saveReportBean.getIndexLibId() != null) {
            bean.setIndexLibId(saveReportBean.getIndexLibId());
        }
    }

    /**
     * 恢复筛选
     */
    private void setNolData() {
        SearchManageBean bean = viewModel.getBean();
        if (bean == null) {
            return;
        }
        // The unit text is rebuilt from the bean's map size, e.g. 3 selected units give "已选择3个单元".
        setDepartText(AbStrUtil.getMapSize(bean.getMaps()));

        if (!ListUtils.isEmpty(bean.getIndexLibId())) {
            tooltypeTxt.setText("已选择" + bean.getIndexLibId().size() + "个督查工具");
        } else {
            tooltypeTxt.setText("");
        }
        startTime.setText(AbStrUtil.getNotNullStr(bean.getStartTimeStr()));
        endTime.setText(AbStrUtil.getNotNullStr(bean.getEndTimeStr()));
        // Restores the label and type checks to what the bean last confirmed.
        labelAdapter.setCheckItemType(bean.getLabelList());
        typeAdapter.setCheckItemType(bean.getDimValueList());

    }

    /**
     * 全部恢复默认
     */
    private void relesetData() {
        // Resets every title and shows "最近生成优先" for the sort tab; the sort list checks row 1,
        // which is that same entry.
        binding.dropDownMenu.releseText(Arrays.asList(headers), "最近生成优先");
        binding.dropDownMenu.closeMenu();
        cityAdapter.setCheckItem(1);
        labelAdapter.reseleList(false);
        typeAdapter.reseleList(false);
        labelAdapter.setList(viewModel.getReportList());
        typeAdapter.setList(viewModel.getCheckList());
        tooltypeTxt.setText("");
        deapartTxt.setText("");
        tvCustom.setText("");
        startTime.setText("");
        endTime.setText("");
        if (ddmaps != null) {
            ddmaps.clear();
        }
        viewModel.setBeans();
        // Forgets the picker positions so the next option picker opens without a remembered row.
        options = -1;
        options1 = -1;
        // Replaces the bean, dropping every confirmed filter, while the tab's time type is kept on
        // the model.
        viewModel.setBean(new SearchManageBean("1"));

    }

    /**
     * Opens the shared selector with the given unit maps wrapped in BundleParData; the reply comes
     * back on request code 272.
     */
    public void startSelecellActivity(Map<String, List<ChrangeTwoChildren>> ddmaps) {

        Intent intent = new Intent(this, SelectedMvvmActivity.class);
        Bundle bundle = new Bundle();
        BundleParData data = new BundleParData();
        data.setMaps(ddmaps);
        bundle.putSerializable("data", data);
        intent.putExtras(bundle);
        startActivityForResult(intent, 272);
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
    public void showToast(String txt) {
        ToastUtils.showToast(this, txt);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unit and creator selections are read with result code 0, not RESULT_OK, and data may be
        // null, in which case nothing is staged.
        if (requestCode == 272 && resultCode == 0) {
            viewModel.getBean();
            if (data != null) {
                BundleParData dataReceive = (BundleParData) data.getSerializableExtra("data");
                // Staged only; the unit text shows the count from the map size until confirm moves
                // the maps into the bean.
                saveReportBean.setMaps(dataReceive.getMaps());
                setDepartText(AbStrUtil.getMapSize(saveReportBean.getMaps()));
            }

        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // Each tool id is converted with getNotNullInt, and both the id list and the tool
            // beans are staged.
            List<ToolBean> selecteList = (List<ToolBean>) data.getExtras().getSerializable("selList");
            List<Integer> selectedIds = new ArrayList<Integer>();
            for (ToolBean bean : selecteList) {
                selectedIds.add(AbStrUtil.getNotNullInt(bean.getId()));
            }
            if (!ListUtils.isEmpty(selecteList)) {
                tooltypeTxt.setText("已选择" + selecteList.size() + "个督查工具");
            } else {
                tooltypeTxt.setText("");
            }
            saveReportBean.setIndexLibIdList(selectedIds);
            saveReportBean.setIndexLibId(selecteList);
        } else if (resultCode == 0 && requestCode == 2) {
            if (data == null) {
                return;
            }
            BundleParData dataRecive = (BundleParData) data.getSerializableExtra("data");
            // All selected creators are flattened across the map's groups before being counted.
            ddmaps = dataRecive.getMaps();
            List<ChrangeTwoChildren> list = new ArrayList<>();
            for (List<ChrangeTwoChildren> data1 : ddmaps.values()) {
                list.addAll(data1);
            }
            String id = null;
            if (!ListUtils.isEmpty(list)) {
                // One creator shows its name; several show a count and join their ids, e.g. users
                // 7 and 9 become "7,9" after the trailing comma is cut.
                if (list.size() == 1) {
                    tvCustom.setText(list.get(0).getCnName());
                    id = "" + list.get(0).getUserId();
                } else {
                    tvCustom.setText("已选择" + list.size() + "个创建人");
                    id = "";
                    for (ChrangeTwoChildren child : list) {
                        id += child.getUserId() + ",";
                    }
                    id = id.substring(0, id.length() - 1);
                }
            } else {
                tvCustom.setText("");
            }
            // An empty selection stages null, which confirm then copies into the bean and so
            // clears the creator filter.
            saveReportBean.setAddUserIds(id);
        }
    }

    private void setManagerDept(SearchManageBean bean, int selCount,
                                Map<String, List<ChrangeTwoChildren>> maps) {

        // With no usable selection, any existing unit id list is emptied in place and nothing else
        // changes.
        if (maps == null || maps.isEmpty() || selCount <= 0) {
            if (!ListUtils.isEmpty(bean.getUnitIdList())) {
                bean.getUnitIdList().clear();
            }
            return;
        }

        List<Integer> ids = new ArrayList<Integer>();
        // Collects every selected child's unit id across all groups, keeping duplicates if a unit
        // appears in more than one group.
        for (String key_a : maps.keySet()) {
            List<ChrangeTwoChildren> list = maps.get(key_a);
            for (ChrangeTwoChildren nodesBean : list) {
                ids.add(nodesBean.getUnitId());
            }
        }
        bean.setUnitIdList(ids);
    }

    private void setDepartText(int len) {
        // A count of zero or less blanks the field, so the field never shows "0".
        if (len <= 0) {
            deapartTxt.setText("");
            return;
        }
        deapartTxt.setText("已选择" + len + "个单元");
    }

    /**
     * Last chosen row of the start picker (options) and the end picker (options1), reused as the
     * preselection and set to -1 on reset.
     */
    int options;
    int options1;

    @Override
    public void lookReport(int id) {
        // Opens the report-condition screen for the given report id.
        Intent intent = new Intent(this, ReportConditionActivity.class);
        intent.putExtra("reportId",id);
        startActivity(intent);
    }

    @Override
    public void LookDetails(ManagementReportBean data, int position) {
        int type = data.getState();
        // State 3, 5 or 6 opens the report's URL in the web screen, state 4 offers delete or
        // rebuild, and any other state only shows the "still generating" toast.
        switch (type) {
            case 3:
            case 5:
            case 6:
                Intent intent = new Intent(ManagementReportActivity.this, WebMainActivity.class);
                intent.putExtra("url", data.getOpenUrl());
                startActivity(intent);
                break;
            case 4:
                // The dialog is created once, and its button listener is replaced on each show so
                // the buttons act on this row and position.
                if (closeDialog == null) {
                    closeDialog = new CloseDialog(this);
                }
                closeDialog.show();
                closeDialog.setButtomClick(new CloseDialog.ButtomClick() {
                    @Override
                    public void onLeftLienster() {//删除
                        viewModel.delManagementReport(data.getId(), position);
                        if (closeDialog != null && closeDialog.isShowing()) {
                            closeDialog.dismiss();
                        }
                    }

                    @Override
                    public void onRightLienster() {//重新生成
                        viewModel.reBuildReport(data.getId(), position);
                        if (closeDialog != null && closeDialog.isShowing()) {
                            closeDialog.dismiss();
                        }
                    }
                });
                break;
            default:
                ToastUtils.showToast(ManagementReportActivity.this, "正在努力生成报告中....\n（大约需要2-3分钟时间）");
                break;
        }
    }

    OptionsPickerView mHobbyPickerView;

    /**
     * 弹出筛选框
     */
    public void ShowPickerView(final TextView showTxt, final int type) {
        // Both pickers share the model's option list, and each option's type string is compared as
        // an integer.
        final List<SpinnerBean> beans = viewModel.getBeans();
        mHobbyPickerView = new OptionsPickerBuilder(ManagementReportActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int Options1, int option2, int options3, View v) {
                try {
                    SearchManageBean bean = viewModel.getBean();
                    if (type == 1) {
                        SpinnerBean sbStart = beans.get(Options1);
                        // Checked against the confirmed bean's end time, not the staged one; e.g.
                        // a start type of "5" against a confirmed end of "3" is rejected.
                        if (!AbStrUtil.isEmpty(bean.getEndTime()) && AbStrUtil.getNotNullInt(sbStart.type) > AbStrUtil.getNotNullInt(bean.getEndTime())) {
                            ToastUtils.showToast(ManagementReportActivity.this, "开始时间不能大于结束时间");
                            return;
                        }
                        options = Options1;
                        saveReportBean.setStartTime(sbStart.type);
                        saveReportBean.setStartTimeStr(sbStart.name);
                        showTxt.setText(sbStart.name);
                    } else {
                        SpinnerBean bene = beans.get(Options1);
                        if (!AbStrUtil.isEmpty(bean.getStartTime()) && AbStrUtil.getNotNullInt(bene.type) < AbStrUtil.getNotNullInt(bean.getStartTime())) {
                            ToastUtils.showToast(ManagementReportActivity.this, "结束时间不能小于开始时间");
                            return;
                        }
                        options1 = Options1;
                        saveReportBean.setEndTime(bene.type);
                        saveReportBean.setEndTimeStr(bene.name);
                        showTxt.setText(bene.name);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setDecorView(((ViewGroup) findView(R.id.activity_rootview)))
//        将选择器放在指定的位置
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(ContextCompat.getColor(this, R.color.font_blak))
                .setSubmitText("确定")
                .setSubmitColor(ContextCompat.getColor(this, R.color.font_blak))
                .setContentTextSize(24)
                .setTextColorCenter(ContextCompat.getColor(this, R.color.black))
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(ContextCompat.getColor(this, R.color.white)).build()
        ;
        // Preselects the row remembered for this field.
        mHobbyPickerView.setSelectOptions(type == 1 ? options : options1);
        mHobbyPickerView.setPicker(beans);//一条数据
        mHobbyPickerView.show();
    }

    DatePickPop datePicDialog;

    /**
     * 底部弹出选择时间
     *
     * @param showTxt
     * @param type    1开始时间
     */
    private void showDatePicDialog(final TextView showTxt, final int type) {
        if (datePicDialog == null) {
            // The popup is built once with a no-op callback; each showDate call below supplies the
            // real handler for the field being edited.
            datePicDialog = new DatePickPop(mcontext, date -> {
            }, 1);
        }
        datePicDialog.showDate(date -> {
            SearchManageBean bean = viewModel.getBean();
            if (type == 1) {
                // Dates are compared in "yyyy.MM.dd" form; a start later than the confirmed end is
                // rejected and nothing is staged.
                if (!AbStrUtil.isEmpty(bean.getEndTime()) && TimeUtil.compare_date(date, bean.getEndTime(), "yyyy.MM.dd") > 0) {
                    ToastUtils.showToast(this, "开始时间不能大于结束时间");
                    return;
                }
                // For dates, the picked text serves as both the value and its display string.
                saveReportBean.setStartTime(date);
                saveReportBean.setStartTimeStr(date);
            } else {
                // An end date equal to the start is accepted (< 0 only), as is a start equal to the
                // end (> 0 only). Both checks compare against the confirmed bean, not
                // the pending picks.
                if (!AbStrUtil.isEmpty(bean.getStartTime()) && TimeUtil.compare_date(date, bean.getStartTime(), "yyyy.MM.dd") < 0) {
                    ToastUtils.showToast(this, "结束时间不能小于开始时间");
                    return;
                }
                saveReportBean.setEndTime(date);
                saveReportBean.setEndTimeStr(date);
            }
            showTxt.setText(date);
        });
        // Restricts the earliest selectable date on the shared popup.
        datePicDialog.setMinDate(2018, 1, 1);
    }

    /**
     * Shared by LookDetails and nofiell; created lazily on the first state-4 row.
     */
    CloseDialog closeDialog;

    @Override
    public void LookDelete(final ManagementReportBean data, final int position) {
        // A new confirm dialog is built for each request, and confirming deletes by list position.
        deletDialog = new ComomDialog(ManagementReportActivity.this, "确认删除报告？", R.style.SelectDialog, (v) -> {
            onDelete(position);
            deletDialog.dismiss();
        });
        deletDialog.show();
    }

    Dialog deletDialog;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Wraps the name text inside a tab's custom view; a new one is made each time a tab is styled.
     */
    class ViewHolder {
        TextView mTabItemName;

        ViewHolder(View rootView) {
            mTabItemName = (TextView) rootView.findViewById(R.id.tab_item_name);

        }
    }

    /**
     * Assigned in onCreate; this reference is needed in onDestroy to unregister the same listener
     * instance.
     */
    EventManager.OnNotifyListener notifyLis;

}
