/*
 * Builds a home screen made of a banner pager and a list of tool groups, where each group shows
 * its tools in a grid. The shared tool states are filtered on each resume, and the same step sends
 * two requests: one refreshes the cached module table, and one replaces the first group's tools.
 * Every network reply comes back through the RequestInterface callbacks and is told apart by its
 * integer request code. Tapping a tool passes login, welcome and state checks. It then stores the
 * tool's id, code and name in fields, and the report-count callbacks later read those fields to
 * open the check sheet screen.
 */
package com.zenbevia.acaide.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.fragment.model.ComPanyLable;
import com.zenbevia.acaide.main.setting.ModuUtils;
import com.zenbevia.acaide.sensory.SensoryControlActivity;
import com.zenbevia.acaide.main.setting.SystemModuleActivity;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.dialog.GuideDialog;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.BannerUtils;
import com.zenbevia.vo.BannerVo;
import com.zenbevia.vo.ModuleVo;
import com.zenbevia.vo.TaskTypePopVo;
import com.zenbevia.vo.WorkToolsVo;
import com.zenbevia.work.checklist.CheckSheetActivity;
import com.zenbevia.work.checklist.search.TheCursonActivity;
import com.zenbevia.work.comon.BannerServer;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.zenbevia.work.handwash.YcxHygieneActivity;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.zenbevia.work.problems.SupervisorHomeActivity;
import com.zenbevia.work.problems_xh.SupervisorHomeXHActivity;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomisedHomeFragment extends BaseFragment implements View.OnClickListener, RequestInterface, AdapterView.OnItemClickListener, BannerUtils.OnTypeLiseter {
    /**
     * Request code for the call that replaces the first group's tools. Both the success and the
     * failure callbacks check it.
     */
    private static final int LIST_QUALITY_SUPERVISION_INDEX = 0x183;
    LinearLayout llSearchCheck;
    Context mcontext;
    /**
     * Request code for the module list call, whose reply overwrites the locally stored ModuleVo
     * table.
     */
    private static final int GET_MODULE = 0x182;
    /**
     * Created on first use by showGuideDialog and then reused. Several launch paths and onDestroy
     * close it if it is showing.
     */
    private GuideDialog guideDialog;
    private ListView listViewHerad;
    private View headView;
    LinearLayout empertyLay;
    PullToRefreshListView expandlistview;
    GroupAdater adapter;
    /**
     * Holds the filtered groups and is the same list instance given to GroupAdater. It must be
     * changed in place (clear/add) and never reassigned, or the adapter would keep showing the old
     * list.
     */
    List<WorkToolsVo> groupList;
    /**
     * toolsId, toolsCode and tName describe the last tool passed to startIntent. The 0x112 success
     * and failure callbacks read them to build the check sheet intent.
     */
    int toolsId;
    ViewPager viewPager;
    String toolsCode;
    String tName;
    /**
     * User state read once in initView. A value of 6 makes a tool with open state 3 show a review
     * tip before it opens.
     */
    int state;
    String hospitalId;
    String hospitalName;
    BannerUtils bannerLogic;
    /**
     * Banner items given to BannerUtils. The banner reply clears and refills this list, and the
     * failure path starts the banner again with whatever it still holds.
     */
    private List<BannerVo.DataBean> pagerList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 判断是否有已经生成的fragment视图
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.customise_two, container, false);
            // The header is inflated with no parent because bindViews later attaches it to the
            // list as a header view.
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.headview_customised, null);
            groupList = new ArrayList<>();
            mcontext = getActivity();
            initView();
        } else {
            // A reused root view may still be attached to its old container. Android will not add
            // a view that already has a parent, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * 初始化控件
     *
     */
    private void initView() {
        // The banner request is sent before bindViews creates bannerLogic. Its reply is handled in
        // onRequestSucesss or onRequestFail under code 0x1009.
        BannerServer.getBanner(this,tools.getValue("user_id"), tools.getValue("hospital"), 7);//获取广告
        // The user state and hospital values are read once here. Later requests and click checks
        // use these cached copies, not fresh store reads.
        state = AbStrUtil.getNotNullInt(tools.getValue("state"));
        hospitalId = AbStrUtil.getNotNullStr(tools.getValue("hospital"));
        hospitalName = AbStrUtil.getNotNullStr(tools.getValue("hospital_name"));

        expandlistview = rootView.findViewById(R.id.expandlistview);
        empertyLay = findView(R.id.empertylay);
        findView(R.id.to_open).setOnClickListener(this);
        adapter = new GroupAdater(mcontext, groupList);
        expandlistview.setAdapter(adapter);
        bindViews();
    }

    private void bindViews() {
        LinearLayout indicator_layout = getHeadViewById(R.id.indicator);
        viewPager = getHeadViewById(R.id.viewpager);
        llSearchCheck = getHeadViewById(R.id.ll_search_check);
        // The header must be added to the inner ListView of the pull-to-refresh wrapper, because
        // the wrapper itself does not take header views.
        listViewHerad = expandlistview.getRefreshableView();
        listViewHerad.addHeaderView(headView);
        expandlistview.setMode(PullToRefreshBase.Mode.DISABLED);
        llSearchCheck.setOnClickListener(this);
        // ds[0] is the device width. The pager height scales a 200-unit height on a 720-wide base:
        // a 1080 px width gives 200*1080/720 = 300 px. Multiplying before dividing keeps the
        // integer result exact for widths that are multiples of 720.
        int[] ds = AbViewUtil.getDeviceWH(getActivity());
        int w_h_ratio = 200 * ds[0] / 720;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ds[0], w_h_ratio);
        viewPager.setLayoutParams(layoutParams);
        bannerLogic = new BannerUtils(getActivity(), viewPager, this);
        bannerLogic.setIndicator(indicator_layout);
        // The banner starts with an empty or stale pagerList. The 0x1009 reply restarts it once
        // real data arrives.
        bannerLogic.startBanner(pagerList, "work_circle");
        bannerLogic.init();
    }

    /**
     * Unchecked cast to whatever view type the caller assigns. A wrong id or type fails only when
     * the value is used as that type.
     */
    protected <VT extends View> VT getHeadViewById(int id) {
        return (VT)headView.findViewById(id);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The filter and both requests run on every resume, so changes to tool states made on
        // other screens show up when the user returns.
        initTools();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search_check:
                // With no stored token, the user is sent to log in and the search screen does not
                // open.
                if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                    ((MainActivity) getActivity()).relogin(getActivity(), false);
                    return;
                }
                // A true result means a welcome dialog was shown in place of the search screen.
                if (isShowWelcomeDialog(mcontext,hospitalId,hospitalName,false)) {
                    return;
                }
                ComPanyLable comPanyLable = new ComPanyLable();
                // The search screen receives a label flagged as a system label (isSys 1) under the
                // "data" extra.
                comPanyLable.setIsSys(1);
                Intent intent1 = new Intent(getActivity(), TheCursonActivity.class);
                Bundle b1 = new Bundle();
                b1.putSerializable("data", comPanyLable);
                intent1.putExtras(b1);
                startActivity(intent1);
                break;
            case R.id.to_open:
                StartActivity(SystemModuleActivity.class);
                break;
        }
    }

    /**
     * 描述：按显示和开通状态筛选工具分组
     */
    private void initTools() {
        // Items marked isShow == 1 are hidden. Of the rest, only those with openState 1 are kept,
        // and a group with no kept items is left out entirely. isEmpty therefore stays true
        // exactly when groupList ends up empty.
        List<WorkToolsVo> wsToolList = MyAppliaction.getToolsState();
        groupList.clear();
        boolean isEmpty = true;
        for (WorkToolsVo treeClassVo : wsToolList) {
            List<TaskTypePopVo> treeList = new ArrayList<>();
            for (TaskTypePopVo treeVo : treeClassVo.getList()) {

                if (treeVo.getIsShow() == 1) {
                    continue;
                }
                if (treeVo.getOpenState() == 1) {
                    isEmpty = false;
                    treeList.add(treeVo);
                }
            }
            if (ListUtils.isEmpty(treeList)) {
                continue;
            }
            WorkToolsVo model = new WorkToolsVo();
            model.setGroupName(treeClassVo.getGroupName());
            model.setList(treeList);
            groupList.add(model);
        }
        // The empty-state layout replaces the list when no tool is kept. The two requests below
        // are still sent either way.
        expandlistview.setFocusable(false);
        if (isEmpty) {
            expandlistview.setVisibility(View.GONE);
            empertyLay.setVisibility(View.VISIBLE);
        } else {
            expandlistview.setVisibility(View.VISIBLE);
            empertyLay.setVisibility(View.GONE);
        }
        getMoudles();
        listQualitySupervisionIndex();
    }

    private void getMoudles() {
        // Without a hospital id, neither this request nor the index request below is sent, so the
        // cached modules and the first group keep their current contents.
        if (AbStrUtil.isEmpty(hospitalId)) {
            return;
        }
        JSONObject requestObj = new JSONObject();
        try {
            requestObj.put("comId", hospitalId);
            // The request asks for up to 200 modules in one page.
            requestObj.put("rows", 200);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, GET_MODULE, requestObj, "tools/searchToolsInfos");
    }

    private void listQualitySupervisionIndex() {
        if (AbStrUtil.isEmpty(hospitalId)) {
            return;
        }
        JSONObject requestObj = new JSONObject();
        // The body is empty; the server identifies the hospital in some other way.
        MainBizImpl.getInstance().onComomReq(this, LIST_QUALITY_SUPERVISION_INDEX, requestObj, "index/listQualitySupervisionIndex");
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestSucesss(int what, JSONObject object) {
        // The progress dialog is closed first, whichever request answered.
        dismissdialog();
        switch (what) {
            case 110:
                ToastUtils.showToast(getActivity(), "已通知管理员！");
                break;
            // Opens the web report screen with the "data" string of the reply as its URL.
            case 0x110:
                String report_url = object.optString("data");
                Intent intent = new Intent();
                intent.setClass(getActivity(), ReportWebViewDemo.class);
                intent.putExtra("url", report_url);
                intent.putExtra("title", "橄榄商城");
                startActivity(intent);
                break;
            case 0x1009:
                pagerList.clear();
                Log.d("dataBean", object.toString());
                // If the reply has no data list, the loop throws. The catch then skips startBanner
                // and leaves the banner unrefreshed.
                BannerVo bannerVo = TaskUtils.gson.fromJson(object.toString(), BannerVo.class);
                try {
                    // 只保留广告位 7 的数据
                    for (BannerVo.DataBean dataBean : bannerVo.getData()) {
                        if (dataBean.getAdvertisingPositionId() == 7) {
                            pagerList.add(dataBean);
                        }
                    }
                    bannerLogic.startBanner(pagerList, "customised");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case GET_MODULE:
                try {
                    // The cache is overwritten only when a non-empty list parses. An empty or
                    // missing "data" value keeps the modules stored earlier.
                    if (!AbStrUtil.isEmpty(object.optString("data"))) {
                        List<ModuleVo> moduleVos = TaskUtils.gson.fromJson(object.optString("data"), new TypeToken<List<ModuleVo>>() {
                        }.getType());
                        if (moduleVos != null && moduleVos.size() > 0) {
                            // Existing rows are deleted before saving, so the table holds only the
                            // latest server list and no duplicates.
                            if (DataBaseHelper.getDbUtilsInstance(mcontext).findAll(ModuleVo.class) != null) {
                                DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(ModuleVo.class);
                            }
                            DataBaseHelper.getDbUtilsInstance(mcontext).saveAll(moduleVos);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case LIST_QUALITY_SUPERVISION_INDEX:
                // Only when groups exist and the reply has a "data" array is the first group's
                // tool list replaced by the server list. The other groups keep their filtered
                // contents.
                if (object.optJSONArray("data") != null && !ListUtils.isEmpty(groupList)) {
                    List<TaskTypePopVo> list = GsonUtils.getList(object.optJSONArray("data").toString(), TaskTypePopVo.class);
                    groupList.get(0).setList(list);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 0x112:
                dismissdialog();
                Map<String, String> map1 = AbViewUtil.getMapSign();
                map1.put("Um_Key_ToolsName", tName);
                map1.put("Um_Key_SourcePage", "工作间服务单元");
                MobclickAgent.onEvent(getActivity(), "Um_Event_Tools", map1);
                // Reads the number of existing reports from data.count. It is passed on as the
                // "count" extra.
                int reportCount = object.optJSONObject("data").optInt("count");
                Intent intent2 = new Intent();
                intent2.setClass(mcontext, CheckSheetActivity.class);
                intent2.putExtra("toolsId", toolsId);
                intent2.putExtra("toolCode", toolsCode);
                intent2.putExtra("title", tName);
                // The top colour extra is added only for tool codes that have an entry in
                // ModuUtils' map. The failure path always adds it.
                if (ModuUtils.getHansMap().get(toolsCode) != null) {
                    intent2.putExtra("color", R.color.top_color);
                }
                intent2.putExtra("count", reportCount);
                startActivity(intent2);
                getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
                break;
        }
    }

    @Override
    public void onRequestErro(String result, int what) {
        // Shows the server's error text. For the index request it also redraws the list so the
        // locally filtered groups stay visible.
        dismissdialog(expandlistview);
        ToastUtils.showToast(getActivity(), result);

        if (what == LIST_QUALITY_SUPERVISION_INDEX && !ListUtils.isEmpty(groupList)) {
            adapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner's own scrolling and closes a dialog that is still showing, so neither
        // outlives the fragment.
        if (bannerLogic != null) {
            bannerLogic.cacle();
        }
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
    }

    /**
     * Row adapter for the outer list. Each row shows one group name over a grid of that group's
     * tools.
     */
    private class GroupAdater extends DYSimpleAdapter<WorkToolsVo> {


        GroupAdater(Context context, List list) {
            super(context, list);
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                convertView = layoutInflater.inflate(getLayoutId(), parent, false);
                holder = new ViewHolder();
                holder.txt = findView(convertView, R.id.txt);
                holder.line = findView(convertView, R.id.line);
                holder.list_item = findView(convertView, R.id.list_item);
                holder.ll_content = findView(convertView, R.id.ll_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The divider above a group shows on every row except the first, so nothing is drawn
            // above the top group.
            if (position == 0) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            // A group whose list is empty, for example after the index reply sets an empty list on
            // group 0, has its title and grid hidden entirely.
            if (ListUtils.isEmpty(groupList.get(position).getList())) {
                holder.ll_content.setVisibility(View.GONE);
                holder.list_item.setVisibility(View.GONE);
            } else {
                holder.ll_content.setVisibility(View.VISIBLE);
                holder.list_item.setVisibility(View.VISIBLE);
                holder.txt.setText(groupList.get(position).getGroupName());
                // A new ItemAdapter is built over a copy of the group's tools each time a row is
                // bound. Later changes to the group list need notifyDataSetChanged to take effect.
                List<TaskTypePopVo> popVos = new ArrayList<>();
                popVos.addAll(groupList.get(position).getList());
                ItemAdapter itemAdapter = new ItemAdapter(mcontext, popVos);
                holder.list_item.setAdapter(itemAdapter);
            }
            return convertView;
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_modle_item_adapter;
        }

        class ViewHolder {
            TextView txt;
            View line;
            GridView list_item;
            LinearLayout ll_content;
        }
    }

    /**
     * Grid adapter for the tools of one group. It picks each icon and sends taps through the login
     * and state checks.
     */
    class ItemAdapter extends DYSimpleAdapter<TaskTypePopVo> {

        ItemAdapter(Context context, List dataList) {
            super(context, dataList);
        }

        @Override
        protected View setView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (null == convertView) {
                convertView = layoutInflater.inflate(getLayoutId(), parent, false);
                holder = new ViewHolder();
                holder.img = findView(convertView, R.id.img);
                holder.img2 = findView(convertView, R.id.img2);
                holder.img3 = findView(convertView, R.id.img3);
                holder.txt = findView(convertView, R.id.txt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TaskTypePopVo vo = (TaskTypePopVo) getItem(position);
            holder.txt.setText(vo.getName());
            //如果vo.getIcon ，直接加载地址
            if (!AbStrUtil.isEmpty(vo.getIcon())) {
                // The bitmap decoded from the first built-in module image gives a width and
                // height. The remote icon is resized to that size so it matches the local icons.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                BitmapFactory.decodeResource(getResources(), ModuUtils.modueImg2[0], opts);
                int imgHeight = opts.outHeight;
                int imgWidth = opts.outWidth;
                Glide.with(context).load(vo.getIcon()).apply(AbViewUtil.getOptions(R.drawable.iv_accused_of)).override(imgWidth, imgHeight).into(holder.img);
            } else if (vo.getId() > 0) {
                // A positive id beyond the icon key count falls back to image 5. With 10 keys, id
                // 12 shows image 5 and id 3 shows image 3.
                if (vo.getId() > ModuUtils.keys.length) {
                    holder.img.setImageResource(ModuUtils.getImgId(5));
                } else {
                    holder.img.setImageResource(ModuUtils.getImgId(vo.getId()));
                }
            } else {
                // A tool with no icon URL and no positive id gets its image from its type name.
                holder.img.setImageResource(ModuUtils.getImgId(vo.getTypeName()));
            }
            holder.img2.setVisibility(View.GONE);
            holder.img3.setVisibility(View.INVISIBLE);
            // A new listener is set on every bind, so a recycled cell opens the tool it currently
            // shows.
            convertView.setOnClickListener(view -> {

                if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                    ((MainActivity) getActivity()).relogin(getActivity(), false);
                    return;
                }
                // When isTastandTime returns true, the tool opens at once and both the welcome and
                // the review checks below are skipped.
                if (isTastandTime()) {
                    startIntent(vo);
                    return;
                }
                // For tools not in open state 3, the welcome check runs. ZLXC and QYZK also ask it
                // to check risk.
                if (vo.getOpenState() != 3) {
                    boolean isCheckRisk = false;
                    if (!AbStrUtil.isEmpty(vo.getTypeName()) && (vo.getTypeName().equals("ZLXC") || vo.getTypeName().equals("QYZK"))) {
                        isCheckRisk = true;
                    }

                    if (isShowWelcomeDialog(mcontext,hospitalId,hospitalName,isCheckRisk)) {
                        return;
                    }
                } else if (state == 6) {// 认证信息已修改，待审核
                    DyUtils.showTips(getActivity(), "认证信息已修改，待管理员" + tools.getValue("adminName") + "审核;您可以用之前的认证信息做督查", "知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DyUtils.dissmisWelcomeInDialog();
                            startIntent(vo);
                        }
                    });
                    return;
                }
                startIntent(vo);
            });
            return convertView;
        }

        @Override
        public int getLayoutId() {
            return R.layout.img_top_txt_down;
        }

        class ViewHolder {
            ImageView img, img2, img3;
            TextView txt;
        }

    }

    /**
     * Saves the tool's id, code and name in fields before choosing the screen. startCH and the
     * 0x112 callbacks use those fields, so they must be set before any request is sent.
     */
    public void startIntent(TaskTypePopVo tData) {
        Intent intent = new Intent();
        String toolCode = tData.getTypeName();
        String toolName = tData.getName();
        MobclickAgent.onEvent(mcontext, "tools_" + toolCode, "点击" + toolName);
        // Tools with no positive id are recorded with toolsId -1.
        if (tData.getId() > 0) {
            this.toolsId = tData.getId();
        } else {
            this.toolsId = -1;
        }
        this.toolsCode = toolCode;
        tName = toolName;
        switch (toolCode) {
            // These three codes show a notice and open nothing.
            case "WS":
            case "WHOHH":
            case "WTTZB":
                ToastUtils.showToast(getActivity(), "该项目暂未发布任务！");
                break;
            case "ZLXC":// 质量巡查
                intent.setClass(mcontext, WebMainActivity.class);
                Map<String, String> params2 = new HashMap();
                params2.put("title", tName);
                params2.put("labelId", "" + tData.getId());
                intent.putExtra("url", AbStrUtil.getUrl(WebUrl.ZLXC_URL, params2, false));
                // The toolsId extra falls back to 400506 when the tool carries no tools id.
                intent.putExtra("toolsId", tData.getToolsId() != null ? tData.getToolsId() : 400506);
                intent.putExtra("toolName", tName);
                intent.putExtra("toolCode", toolCode);
                startActivity(intent);
                break;
            case "QYZK":// 区域质控
                intent.setClass(mcontext, SensoryControlActivity.class);
                intent.putExtra("name", tName);
                startActivity(intent);
                break;
            case "YCXGC":
                startYCXGC(intent);
                break;
            default:
                // Any other code asks the server for the report count first. The check sheet opens
                // from the 0x112 success or failure callback.
                startCH();
                break;
        }
    }

    private String getItemString(String code) {
        String sg = code + "20250821";
        return sg;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    private void startWs(Intent intent) {
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
        // An isPdcaVersion value of 1 picks the SupervisorHomeXHActivity screen; any other value
        // picks SupervisorHomeActivity.
        if (tools.getValue_int("isPdcaVersion") == 1) {
            intent.setClass(getActivity(), SupervisorHomeXHActivity.class);
        } else {
            intent.setClass(mcontext, SupervisorHomeActivity.class);
        }
        intent.putExtra("toolsId", toolsId);
        intent.putExtra("toolCode", toolsCode);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    private void startWHOHH(Intent intent) {
        intent.setClass(mcontext, HandHygieneActivity.class);
        intent.putExtra("toolsId", toolsId);
        intent.putExtra("toolCode", toolsCode);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
    }

    private void startYCXGC(Intent intent) {
        intent.setClass(mcontext, YcxHygieneActivity.class);
        intent.putExtra("toolsId", toolsId);
        intent.putExtra("toolCode", toolsCode);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    private void startCH() {
        // The progress dialog shown here is closed by whichever callback answers the 0x112
        // request.
        showprocessdialog();
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
        SensoryServer.ReportExampleCount(0x112, toolsId, this, "report/hasSummaryReportExampleCount");

    }

    protected void showGuideDialog(String title, String info, List<String> btnNames, GuideDialog.OpenClick click) {
        // The dialog is built once and reused, so each call replaces the title, text, buttons and
        // click handler on the same instance.
        if (guideDialog == null) {
            guideDialog = new GuideDialog(getActivity());
        }
        guideDialog.show();
        guideDialog.setContentView(title, info, btnNames);
        guideDialog.setButtomClick(click);
        // The width is changed after show so the dialog window already exists. It equals the
        // screen width minus 60 dp: on a 1080 px screen where 60 dp is 180 px, the dialog is 900
        // px wide.
        WindowManager.LayoutParams params = guideDialog.getWindow().getAttributes();
        int px = AbViewUtil.getScreenWidth(getActivity()) - AbViewUtil.dp2Px(getActivity(), 60);
        params.width = px;
        guideDialog.getWindow().setAttributes(params);
    }

    @Override
    public void onRequestFail(int what) {
        dismissdialog(expandlistview);
        switch (what) {
            // When the count request fails, the check sheet still opens, with a count of 0 and the
            // top colour always set.
            case 0x112:
                Intent intent;
                intent = new Intent();
                intent.setClass(mcontext, CheckSheetActivity.class);
                intent.putExtra("toolsId", toolsId);
                intent.putExtra("toolCode", toolsCode);
                intent.putExtra("title", tName);
                intent.putExtra("count", 0);
                intent.putExtra("color", R.color.top_color);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
                break;
            case LIST_QUALITY_SUPERVISION_INDEX:
                if (!ListUtils.isEmpty(groupList)) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case 0x1009:
                // If the banner request fails, the banner starts again with the items pagerList
                // already holds.
                if (bannerLogic != null) {
                    bannerLogic.startBanner(pagerList, "customised");
                    bannerLogic.init( );
                }

        }
    }

    /**
     * Called by BannerUtils when a banner item is clicked. It shows progress and requests a login
     * URL for the given address.
     */
    @Override
    public void onOmliDetails(String Url) {
        showprocessdialog();
        HospitalServer.getDuiBaLoginUrl(this, tools.getValue("user_id"), Url);

    }
}
