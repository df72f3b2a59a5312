/*
 * Home tab fragment that builds its view once with data binding and hands all loading to a
 * HomeModel, which reports back through the HomeModel.DataListener callbacks below (banners,
 * module grid, badges, statistics, branch lists, branch switching). Results go into one of two
 * pull-to-refresh panes, a CoordinatorView or a SensoryControlView, picked by whether the stored
 * "is_band" value is 2. The login token and hospital held in the shared tools store gate most
 * taps: with no token the tap calls relogin, and many actions pass isTastandTime or
 * isShowWelcomeDialog before an activity starts. A trial countdown, a branch-switch dialog and an
 * EventManager listener keep the header in step with user and branch changes.
 */
package com.zenbevia.acaide.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.ScreeningToolsActivity;
import com.zenbevia.acaide.main.fragment.model.ComPanyLable;
import com.zenbevia.acaide.main.fragment.model.DataBean;
import com.zenbevia.acaide.main.fragment.model.HomeModel;
import com.zenbevia.acaide.main.fragment.model.IconBageBean;
import com.zenbevia.acaide.main.fragment.model.ModuleBean;
import com.zenbevia.acaide.main.fragment.model.MonthStatisticsBean;
import com.zenbevia.acaide.main.setting.SupervisorActivity;
import com.zenbevia.acaide.main.setting.WorkSettingActivity;
import com.zenbevia.acaide.sensory.OrganizationFilesActivity;
import com.zenbevia.acaide.sensory.bean.ProvincesBean;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.dialog.BottomMenuDialog;
import com.zenbevia.dialog.CicleWenHaoDialog;
import com.zenbevia.dialog.HosAreaDialog;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.gk.databinding.HomeFragmentBinding;
import com.zenbevia.hospital.workcircle.fragment.WorkCiecleChannelActivity;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ClickUtils;
import com.zenbevia.utils.DateUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.FileSaveAndreadUtil;
import com.zenbevia.utils.GpsUtils;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ParamsUtil;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.TimeUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CoordinatorView;
import com.zenbevia.view.HomePopupWindow;
import com.zenbevia.view.SensoryControlView;
import com.zenbevia.vo.BannerVo;
import com.zenbevia.vo.HospitalAreaVo;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.checklist.search.TableSearchActivity;
import com.zenbevia.work.checklist.search.TheCursonActivity;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.zenbevia.work.myTask.view.ManagementTaskActivity;
import com.zenbevia.work.problemBook.PorblemBookActivity;
import com.zenbevia.work.problems.SupervisorHomeActivity;
import com.zenbevia.work.problems_xh.SupervisorHomeXHActivity;
import com.zenbevia.work.report.model.SearchManageBean;
import com.zenbevia.work.report.model.TemplateDataBean;
import com.zenbevia.work.report.view.ManagementReportActivity;
import com.zenbevia.work.task.statistics.DataStatisticsActivity;
import com.zenbevia.work.task.statistics.xh.DataStatisticsXhActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener, RequestInterface, HomeModel.DataListener, CoordinatorView.CoordinatorLiserter, SensoryControlView.SensoryLiserter, AdapterView.OnItemClickListener {

    /**
     * Two-item menu that picks the pane; item 1 stores "is_band" as 2 and any other item stores 1.
     */
    HomePopupWindow popupWindow;

    /**
     * Built by setCountDownTimer and cancelled and cleared by stopDownTimer, so it is non-null
     * only while a trial countdown exists.
     */
    CountDownTimer countDownTimer;
    /**
     * Set from the stored "state" on each resume; other methods read "state" again rather than
     * using this copy.
     */
    int state;

    /**
     * Copied from "hospital" on each resume, as an empty string when unset, and passed to the
     * welcome-dialog checks and to getHotAreData.
     */
    String hospitalId;

    String hospitalName;
    /**
     * Compared with the header text in onResume; a mismatch triggers refreshBranch.
     */
    String currentBranchName;
    HomeFragmentBinding binding;
    /**
     * "0" selects the current month and "1" the previous one; onLoadcicleData sets it and the
     * statistics links send it as a query parameter.
     */
    String lastMonth;

    CoordinatorView coordinatorView;
    SensoryControlView sensoryControlView;
    BottomMenuDialog mBottomMenuDialog;
    HomeModel viewModel;
    /**
     * Kept so the same listener can be unregistered before a new one is registered and again in
     * onDestroy.
     */
    EventManager.OnNotifyListener notifyLis;
    /**
     * The same list object is given to hosAreaDialog, so it is only ever changed in place with
     * clear and addAll; refesh on the dialog then shows the new entries. An empty list means
     * branch switching is not offered.
     */
    public List<HospitalAreaVo.DataBean> hospitalAreaVoList = new ArrayList<>();
    private HosAreaDialog hosAreaDialog;

    /**
     * Factory that attaches an empty arguments Bundle.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view and binding are built only once and reused when the view is created again,
        // so the HomeModel and every listener set in initView survive. A reused view can still be
        // attached to its old parent, and adding a view that has a parent throws
        // IllegalStateException, so the else branch detaches it first.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.home_fragment, container, false);
            // The fragment is passed as the DataListener, so the model's results arrive through
            // the overridden callbacks further down.
            viewModel = new HomeModel(getActivity(), 1, this);
            binding.setViewModel(viewModel);
            rootView = binding.getRoot();
            initView();
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation; initReciever drops the previous listener first, so
        // listeners do not pile up.
        initReciever();
    }

    private void initView() {
        lastMonth = "0";
        binding.fabHome.setOnClickListener(this);
        binding.tvJoinAdd.setOnClickListener(this);
        binding.ibtAddHospital.setOnClickListener(this);
        binding.tvDate.setOnClickListener(this);
        // Tapping a branch closes the dialog and asks the model to switch to that branch of the
        // current hospital. The index is used directly on hospitalAreaVoList, the list the dialog
        // shows. The reply arrives in onSwitchSuc.
        hosAreaDialog = new HosAreaDialog(getActivity(), "切换分院", hospitalAreaVoList, (view, view1, i, l) -> {
            hosAreaDialog.dismiss();
            viewModel.switchBranch(tools.getValue("hospital"), hospitalAreaVoList.get(i).getId() + "");
        });
        coordinatorView = binding.pull.getCoordinatorView();
        coordinatorView.setmCoordinatorLiserter(this);
        sensoryControlView = binding.pullSensory.getSensoryControlView();

        // Control builds show the pane-switch icon and register the sensory listener at once;
        // other builds wait for the "updata_swich" event.
        if (WebUrl.isControl) updataSwich();
        // With no token or no hospital the main pane cannot be pulled. The refresh listener below
        // checks the same values again, because they may be set later while the view is kept.
        if (AbStrUtil.isEmpty(tools.getValue("token")) || AbStrUtil.isEmpty(tools.getValue("hospital"))) {
            binding.pull.setMode(PullToRefreshBase.Mode.DISABLED);
        }

        binding.pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<CoordinatorView>() {
            @Override
            public void onRefresh(PullToRefreshBase<CoordinatorView> refreshView) {
                if (AbStrUtil.isEmpty(tools.getValue("token")) || AbStrUtil.isEmpty(tools.getValue("hospital")))
                    return;
                // Reloads the first-page data, then reloads the coordinator with the indicator ids
                // from the last screening result, or with an empty list when there is no result
                // yet.
                viewModel.fristData();
                coordinatorView.reReshchData((viewModel.getBean() != null && viewModel.getBean().getIndexLibIdList() != null) ? viewModel.getBean().getIndexLibIdList() : new ArrayList<>());

            }
        });
        // The sensory pane is wired only in control builds or when an APP_CODE is stored; initPull
        // then applies the saved pane choice.
        if (WebUrl.isControl || !AbStrUtil.isEmpty(tools.getValue("APP_CODE"))) {
            binding.pullSensory.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SensoryControlView>() {
                @Override
                public void onRefresh(PullToRefreshBase<SensoryControlView> refreshView) {
                    viewModel.initQY();
                }
            });
            initPull();
        }

        coordinatorView.initView();
        coordinatorView.setOnclick(this);
        // A stored "postid" of 5 makes the coordinator use its alternate initial layout.
        if (AbStrUtil.getNotNullInt(tools.getValue("postid")) == 5)
            coordinatorView.setInitView();
        int[] list = AbStrUtil.getRes(getActivity(), R.array.home_fab);
        // Animates the floating button through the frame resources in R.array.home_fab, with 150
        // as the timing argument; the listener callbacks are empty.
        new FrameAnimation(binding.fabHome, list, 150, true)
                .setAnimationListener(new FrameAnimation.AnimationListener() {
                    @Override
                    public void onAnimationStart() {
                    }

                    @Override
                    public void onAnimationEnd() {
                    }

                    @Override
                    public void onAnimationRepeat() {

                    }
                });
        // After the choice is saved, initPull switches the visible pane. initService is called
        // again only if the sensory adapter or the model's item list is still missing, so
        // switching back and forth does not reload data that is already there.
        popupWindow = new HomePopupWindow(getActivity(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.checkItem(position);
                tools.putValue("is_band", position == 1 ? 2 : 1);
                initPull();
                if (sensoryControlView.getAdapter() == null || viewModel.getItemList() == null)
                    viewModel.initService();
                popupWindow.dismiss();
            }
        });
        // Shows the saved choice: a stored 2 ticks item 1, and any other value, including the
        // default 0, ticks item 0.
        popupWindow.checkItem(tools.getValue_int("is_band", 0) == 2 ? 1 : 0);
        // Starts the first load; the results come back through the DataListener callbacks.
        viewModel.initService();
    }

    /**
     * Does nothing without a token and hospital, so the panes keep their layout defaults. When
     * "is_band" is 2 it shows the sensory pane, hides the post name, removes the header arrow,
     * disables the header tap and shows the app name (a string resource in control builds,
     * otherwise the stored APP_NAME). Any other value, including unset, shows the coordinator pane
     * and the current branch name.
     */
    private void initPull() {
        if (AbStrUtil.isEmpty(tools.getValue("token")) || AbStrUtil.isEmpty(tools.getValue("hospital")))
            return;
        binding.pull.setVisibility(tools.getValue_int("is_band", 0) == 2 ? View.GONE : View.VISIBLE);
        binding.pullSensory.setVisibility(tools.getValue_int("is_band", 0) == 2 ? View.VISIBLE : View.GONE);
        binding.tvPostName.setVisibility(tools.getValue_int("is_band", 0) == 2 ? View.GONE : View.VISIBLE);
        binding.tvDate.setCompoundDrawablesWithIntrinsicBounds(null, null, tools.getValue_int("is_band", 0) == 2 ? null : ContextCompat.getDrawable(getActivity(), R.drawable.right_image), null);
        binding.tvDate.setText(tools.getValue_int("is_band", 0) == 2 ? (WebUrl.isControl ? getString(com.umeng.R.string.app_name) : tools.getValue("APP_NAME")) : currentBranchName);
        binding.tvDate.setEnabled(tools.getValue_int("is_band", 0) != 2);
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).setTab(0);
    }

    /**
     * With no token nothing is refreshed. The stored values are read again each time because other
     * screens may change them.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AbStrUtil.isEmpty(tools.getValue("token"))) return;
        hospitalId = AbStrUtil.getNotNullStr(tools.getValue("hospital"));
        hospitalName = AbStrUtil.getNotNullStr(tools.getValue("hospital_name"));
        state = AbStrUtil.getNotNullInt(tools.getValue("state"));
        currentBranchName = AbStrUtil.getNotNullStr(tools.getValue("currentBranchName"));

        isFirstDialog();
        if (viewModel != null)
            viewModel.getHotAreData(hospitalId);
        // Refreshes when the countdown text is still empty (first display) or when the stored
        // branch name differs from the header. While the sensory pane shows the app name, the two
        // never match, so the header is refreshed on every resume.
        if (AbStrUtil.isEmpty(binding.tvExperienceCountdown.getText().toString()) || !currentBranchName.equals(binding.tvDate.getText().toString()))
            refreshBranch();
    }

    /**
     * Shows the security re-login welcome dialog only when four things hold: the hosting
     * MainActivity's isSplash is true, this fragment's isSplash is false, the "secret_related"
     * file reads 1, and state is 1. Otherwise, for state 1 it closes the other dialogs and shows
     * the notification-permission prompt once, setting "notice" to 1 so the prompt does not
     * return. For any other state it only closes dialogs.
     */
    public void isFirstDialog() {
        int vt=AbStrUtil.getNotNullInt(tools.getValue("state"));
        if (((MainActivity) getActivity()).isSplash && !isSplash && AbStrUtil.getNotNullInt(FileSaveAndreadUtil.readFile(getActivity(), "secret_related")) == 1 && vt == 1) {
            showWelcomeInDialog("因涉及医院数据安全\n进入工作间需要重新登录", "去登录", "安全提示", AbStrUtil.getNotNullInt(FileSaveAndreadUtil.readFile(getActivity(), "secret_related")));
        } else {
            if(vt==1) {
                dissmisDiaLog();
                if (!GpsUtils.isNotificationEnabled(getActivity())  && tools.getValue_int("notice") == 0) {
                    showProblemDetailDialog(getActivity(), this);
                    tools.putValue("notice", 1);
                } else {
                    if (openPushDialog != null && openPushDialog.isShowing())
                        openPushDialog.dismiss();
                }
            }else dissmisDiaLog();
        }
    }

    /**
     * Each dialog is closed only if it was created.
     */
    private void dissmisDiaLog() {
        if (fristDialog != null)
            fristDialog.dismiss();
        if (openPushDialog != null)
            openPushDialog.dismiss();
        if (welcomeInDialog != null)
            welcomeInDialog.dismiss();
    }

    /**
     * "get_user_info_sc_work" re-reads the header and trial state, and "updata_swich" reveals the
     * pane switch. Other event names are ignored.
     */
    void initReciever() {
        if (notifyLis != null)
            EventManager.getInstance().unRegisterListener(notifyLis);
        notifyLis = (o, s) -> {
            switch (s) {
                case "get_user_info_sc_work":
                    refreshBranch();
                    break;
                case "updata_swich":
                    updataSwich();
                    break;
            }
        };
        EventManager.getInstance().registerListener(notifyLis);
    }


    /**
     * The click listener is attached only on the first reveal, while the icon is still GONE. The
     * sensory listener is set every time.
     */
    private void updataSwich() {
        if (binding.ivSwitch.getVisibility() == View.GONE) {
            binding.ivSwitch.setVisibility(View.VISIBLE);
            binding.ivSwitch.setOnClickListener(this);
        }
        sensoryControlView.setLiserter(this);
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).setTab(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // viewModel is always created in onCreateView before this can run. Unregistering here
        // stops events from reaching a destroyed fragment.
        viewModel.closeController();
        EventManager.getInstance().unRegisterListener(notifyLis);
    }

    @Override
    public void onClick(View v) {
        // The stored state decides which help entries the floating-button menu lists.
        int vt=AbStrUtil.getNotNullInt(tools.getValue("state"));
        switch (v.getId()) {
            case R.id.fab_home:
                List<String> menu = new ArrayList();
                // State 1 gets one leading entry and any other state gets two (registration and
                // current role). With the three shared entries the menu has 4 or 5 items.
                if(vt==1){
                    menu.add("修改角色、所在单元等信息");
                }else {
                    menu.add("前往注册中心认证获得更多体验");
                    menu.add("您当前角色为" + AbStrUtil.getNotNullStr(tools.getValue("postName")));
                }
                menu.add("邀请同事一起体验");
                menu.add("您的在线助手");
                menu.add("新手快速入门，分角色操作教程");
                showBulrDialog(getActivity(), menu);
                break;
            case R.id.iv_switch:
                // The popup is toggled only when ClickUtils.isFastClick(500) returns true.
                if (ClickUtils.isFastClick(500)) {
                    if (!popupWindow.isShowing())
                        popupWindow.showAsDropDown(binding.llPop);
                    else
                        popupWindow.dismiss();
                }
                break;
            case R.id.iv_set_close:
                // The close icon passes 2 and the image close passes 1 to setDataCloseGone, so the
                // coordinator knows which part to hide.
                coordinatorView.setDataCloseGone(2);
                break;
            case R.id.image_close:
                coordinatorView.setDataCloseGone(1);
                break;
            case R.id.image_wenhao:
                // Logs an analytics event, then shows the explanation dialog filled from the
                // model's list.
                Map<String, String> maps = AbViewUtil.getMapSign();
                MobclickAgent.onEvent(getActivity(), "Um_Event_DataExplain", maps);
                CicleWenHaoDialog cicleWenHaoDialog = new CicleWenHaoDialog(getActivity());
                cicleWenHaoDialog.show();
                cicleWenHaoDialog.setData(viewModel.getWenhaoList());
                break;
            // Same gate as the other protected taps: with no token, relogin; a true isTastandTime
            // skips the welcome check; otherwise continue only if isShowWelcomeDialog did not show
            // a dialog.
            case R.id.btn_setting:
                if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                    ((MainActivity) getActivity()).relogin(getActivity(), false);
                    return;
                } else {
                    if (isTastandTime()) {
                        startWorkSetting();
                    } else {
                        boolean isShow = isShowWelcomeDialog(getActivity(), hospitalId, hospitalName, false);
                        if (isShow)
                            return;
                        startWorkSetting();
                    }
                }
                break;
            case R.id.ibt_add_hospital:
                if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                    ((MainActivity) getActivity()).relogin(getActivity(), false);
                    return;
                } else {
                    StartActivity(HospitalQuiryActivity.class);
                }
                break;
            case R.id.tv_repot_search:
                if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                    ((MainActivity) getActivity()).relogin(getActivity(), false);
                    return;
                } else {
                    if (isTastandTime()) {
                        startSearch();
                    } else {
                        boolean isShow = isShowWelcomeDialog(getActivity(), hospitalId, hospitalName, false);
                        if (isShow)
                            return;
                        startSearch();
                    }
                }
                break;
            case R.id.tv_join_add:
                if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                    ((MainActivity) getActivity()).relogin(getActivity(), false);
                    return;
                } else {
                    // A user without a hospital is sent to join one; one with a hospital gets the
                    // invite bubble anchored on this view.
                    if (AbStrUtil.isEmpty(tools.getValue("hospital"))) {
                        StartActivity(HospitalQuiryActivity.class);
                    } else {
                        showBubblesDialog(getActivity(), binding.tvJoinAdd, "工作间首页邀请");
                    }
                }
                break;
            case R.id.iv_close:
                // openPushDialog is the dialog that holds this close button, so it exists whenever
                // this id is clicked.
                openPushDialog.dismiss();
                break;
            case R.id.btn_open:
                AbStrUtil.goToSet(getActivity());
                break;
            case R.id.tv_screen:
                if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                    ((MainActivity) getActivity()).relogin(getActivity(), false);
                    return;
                } else {
                    if (isTastandTime()) {
                        startSearch();
                    } else {
                        boolean isShow = isShowWelcomeDialog(getActivity(), hospitalId, hospitalName, false);
                        if (isShow)
                            return;
                        // Opens the screening tool with the model's current SearchManageBean, if
                        // any, and the selected tab index. Request code 119 routes its result to
                        // onActivityResult, which replaces the bean.
                        Intent intent = new Intent(getActivity(), ScreeningToolsActivity.class);
                        if (viewModel.getBean() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", viewModel.getBean());
                            intent.putExtras(bundle);
                        }
                        intent.putExtra("showHand", coordinatorView.getTabSelectedTabPosition());
                        startActivityForResult(intent, 119);
                    }
                }
                break;
            case R.id.tv_date:
                if (AbStrUtil.isEmpty(tools.getValue("token"))) {
                    ((MainActivity) getActivity()).relogin(getActivity(), false);
                    return;
                } else {
                    if (AbStrUtil.isEmpty(tools.getValue("hospital"))) {
                        Intent intent = new Intent(getActivity(), HospitalQuiryActivity.class);
                        intent.putExtra("page", "工作间首页加入医院");
                        startActivity(intent);
                    } else {
                        // Reloads branches from the cached JSON first, so the dialog opens only
                        // when at least one branch is known.
                        getHospitalAreaVoList();
                        if (canSwitchBranch()) {
                            hosAreaDialog.showCenter();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Checks the token again because the chart and module paths also call this. Tab index 0 opens
     * TableSearchActivity and any other index opens TheCursonActivity; the index travels as
     * ComPanyLable's isSys.
     */
    private void startSearch() {
        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            ((MainActivity) getActivity()).relogin(getActivity(), false);
            return;
        } else {
            int index = coordinatorView.getTabSelectedTabPosition();
            ComPanyLable comPanyLable = new ComPanyLable();
            comPanyLable.setIsSys(index);
            Intent intent;
            if (comPanyLable.getIsSys() == 0)
                intent = new Intent(getActivity(), TableSearchActivity.class);
            else intent = new Intent(getActivity(), TheCursonActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", comPanyLable);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void startWorkSetting() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), WorkSettingActivity.class);
        // Request code 4115; an OK result makes onActivityResult reload the user's list.
        startActivityForResult(intent, 4115);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4115 && resultCode == Activity.RESULT_OK) {
            viewModel.listByUserId();
        } else if (requestCode == 119 && resultCode == Activity.RESULT_OK) {
            // The screening result's bean becomes the model's current bean, and its indicator ids
            // reload the coordinator, matching what pull-to-refresh reuses.
            SearchManageBean bean = (SearchManageBean) data.getSerializableExtra("data");
            viewModel.setBean(bean);
            coordinatorView.reReshchData(bean.getIndexLibIdList());
        }
    }

    /**
     * Turns the statistics bean into field-name to string pairs, skips "monType" and empty values,
     * and adds "%" to keys containing dSwsYcl or hSwsZql. Example: ("dSwsYcl", "85") becomes the
     * entry "85%". The model stores the list and the annular chart draws it. If reflection throws
     * IllegalAccessException, the chart keeps its old data.
     */
    @Override
    public void loadCicle(MonthStatisticsBean monthStatisticsBean) {
        List<DataBean> dataBeanList = new ArrayList<>();
        try {
            Map<String, String> map = AbStrUtil.getObjectToMap(monthStatisticsBean);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getKey().equals("monType")) continue;
                if (!AbStrUtil.isEmpty(entry.getValue()))
                    dataBeanList.add(new DataBean(entry.getKey(), entry.getKey().contains("dSwsYcl") || entry.getKey().contains("hSwsZql") ? entry.getValue() + "%" : entry.getValue()));
            }
            viewModel.setDataBeanList(dataBeanList);
            coordinatorView.setAnnularChartData(dataBeanList, this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Chart items need a token, and they proceed only if no welcome dialog was shown; the position
     * picks the page in startIntent.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            ((MainActivity) getActivity()).relogin(getActivity(), false);
            return;
        } else {
            boolean isShow = isShowWelcomeDialog(getActivity(), hospitalId, hospitalName, false);
            if (isShow)
                return;
            startIntent(i);
        }
    }

    private void startIntent(int i) {
        int vt=AbStrUtil.getNotNullInt(tools.getValue("postid"));
        // A stored "postid" of 4 allows only positions 0 and 4; every other post allows all
        // positions.
        if((i == 0 || i == 4 || vt!=4)){
            Intent intent;
            switch (i) {
                case 0:
                    intent = new Intent(getActivity(), WebMainActivity.class);
                    Map<String, String> map = new HashMap<>();
                    map.put("lastMonth", lastMonth);
                    intent.putExtra("url", AbStrUtil.getUrl(WebUrl.TASK_TASKSTATISTICS_URL, map, false));
                    break;
                case 1:
                    intent = new Intent(getActivity(), WebMainActivity.class);
                    Map<String, String> map1 = new HashMap<>();
                    map1.put("lastMonth", lastMonth);
                    intent.putExtra("url", AbStrUtil.getUrl(WebUrl.TASK_ALLDATAINDEX_URL, map1, false));
                    break;
                case 4:
                    intent = new Intent(getActivity(), WebMainActivity.class);
                    Map<String, String> map3 = new HashMap<>();
                    map3.put("lastMonth", lastMonth);
                    intent.putExtra("url", AbStrUtil.getUrl(WebUrl.TASK_EXAM_URL, map3, false));
                    break;
                case 5:
                    intent = new Intent(getActivity(), WebMainActivity.class);
                    Map<String, String> map4 = new HashMap<>();
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");

                    Date nowDate1 = Calendar.getInstance().getTime();
                    // Passes 1 to DateUtil when lastMonth is "1" and 0 otherwise. The first and
                    // last day it returns are formatted as yyyy-MM-dd and sent as startTime and
                    // endTime.
                    map4.put("startTime", sdf1.format(DateUtil.getFirstDayOfMonth(nowDate1, AbStrUtil.getNotNullInt(lastMonth) == 1 ? 1 : 0)));
                    map4.put("endTime", sdf1.format(DateUtil.getLastDayOfMonth(nowDate1, AbStrUtil.getNotNullInt(lastMonth) == 1 ? 1 : 0)));
                    intent.putExtra("url", AbStrUtil.getUrl(WebUrl.NOT_STANDARD_NEWDETAIL_URL, map4, false));
                    break;
                case 6:

                    // An "isPdcaVersion" of 1 picks the Xh statistics screen. lastMonth is sent
                    // only when it is above 0, and type is always 7.
                    if (tools.getValue_int("isPdcaVersion") == 1) {
                        intent = new Intent(getActivity(), DataStatisticsXhActivity.class);
                    } else
                        intent = new Intent(getActivity(), DataStatisticsActivity.class);

                    if (AbStrUtil.getNotNullInt(lastMonth) > 0)
                        intent.putExtra("lastMonth", lastMonth);
                    intent.putExtra("type", 7);
                    break;
                default:
                    // Positions 2, 3 and any position above 6 land here and open the table page
                    // with lastMonth.
                    intent = new Intent(getActivity(), WebMainActivity.class);
                    Map<String, String> map5 = new HashMap<>();
                    map5.put("lastMonth", lastMonth);
                    intent.putExtra("url", AbStrUtil.getUrl(WebUrl.HAND_WHOTABLE_URL, map5, false));
            }
            startActivity(intent);
        }
    }

    /**
     * Reads the branch JSON that hosarea cached. The in-place list is replaced only when the cache
     * yields a non-empty data list; otherwise the previous entries stay. This adds the header
     * arrow when branches exist but never removes it.
     */
    List<HospitalAreaVo.DataBean> getHospitalAreaVoList() {
        String json = SharedPreferencesUtil.getString(getActivity(), "hosAreaData", "");
        HospitalAreaVo bean = TaskUtils.gson.fromJson(json, HospitalAreaVo.class);
        if (bean != null && !ListUtils.isEmpty(bean.getData())) {
            hospitalAreaVoList.clear();
            hospitalAreaVoList.addAll(bean.getData());
        }
        if (canSwitchBranch()) {
            binding.tvDate.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.right_image), null);
        }

        return hospitalAreaVoList;
    }

    private void refreshBranch() {
        String isTast = tools.getValue("isTast");
        String tastExpTime = tools.getValue("tastExpTime");
        // "1" marks a trial account: the no-hospital layout shows together with a countdown to
        // tastExpTime, parsed as yyyy-MM-dd HH:mm.
        if (isTast.equals("1")) {
            binding.llHospitalEd.setVisibility(View.GONE);
            binding.llHospitalNo.setVisibility(View.VISIBLE);
            try {
                Date date = new Date(System.currentTimeMillis());
                Date tastTime = TimeUtil.getDateByFormat(tastExpTime, "yyyy-MM-dd HH:mm");
                long endTime = tastTime.getTime();
                long startTime = date.getTime();
                long millsLeft = endTime - startTime;
                // Example: an expiry 90,061,000 ms ahead is positive, so a timer is built and
                // started. A time already past, or any parse failure caught below, shows the
                // expired text and stops any running timer.
                if (millsLeft > 0) {
                    setCountDownTimer(millsLeft);
                    countDownTimer.start();
                } else {
                    binding.tvExperienceCountdown.setText("体验时间已到期");
                    stopDownTimer();
                }
            } catch (Exception e) {
                binding.tvExperienceCountdown.setText("体验时间已到期");
                stopDownTimer();
                e.printStackTrace();
            }
        } else {
            // Accounts that are not trials get the hospital layout only when a hospital id is
            // stored.
            if (!AbStrUtil.isEmpty(hospitalId)) {
                binding.llHospitalEd.setVisibility(View.VISIBLE);
                binding.llHospitalNo.setVisibility(View.GONE);

            } else {
                binding.llHospitalEd.setVisibility(View.GONE);
                binding.llHospitalNo.setVisibility(View.VISIBLE);
            }
        }
        // Same header rule as initPull, so the sensory pane keeps the app name when this runs from
        // onResume or an event.
        if (WebUrl.isControl || !AbStrUtil.isEmpty(tools.getValue("APP_CODE"))) {
            binding.tvDate.setText(tools.getValue_int("is_band", 0) == 2 ? (WebUrl.isControl ? getString(com.umeng.R.string.app_name) : tools.getValue("APP_NAME")) : currentBranchName);
        } else {
            binding.tvDate.setText(currentBranchName);
        }

        binding.tvName.setText(AbStrUtil.getNotNullStr(tools.getValue("name")));
        binding.tvPostName.setText(AbStrUtil.getNotNullStr(tools.getValue("postName")));

        int vt=AbStrUtil.getNotNullInt(tools.getValue("state"));
        // The floating help button shows for hospital id "999" or for state 1 or 6, and is hidden
        // in every other case.
        if (binding.fabHome != null && ("999".equals(hospitalId) || vt == 1|| vt== 6))
            binding.fabHome.setVisibility(View.VISIBLE);
        else {
            binding.fabHome.setVisibility(View.GONE);
        }


    }

    /**
     * True once at least one branch is loaded.
     */
    private boolean canSwitchBranch() {
        return hospitalAreaVoList.size() < 1 ? false : true;
    }

    /**
     * Builds a timer that ticks every 1000 ms but does not start it; refreshBranch calls start.
     * Any earlier timer is cancelled first, so two countdowns never write to the text at once.
     */
    public void setCountDownTimer(long millsLeft) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(millsLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks that arrive after the fragment has left its activity, or while that
                // activity is finishing, are ignored.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Example: 90,061,000 ms gives day 1 (86,400,000 ms), leaving 3,661,000 ms, which
                // gives hour 1 and then min 1. Leftover seconds are dropped. All arithmetic is
                // long, so large values do not overflow.
                long day = millisUntilFinished / 1000 / 60 / 60 / 24;
                long hour = (millisUntilFinished - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
                long min = ((millisUntilFinished - day * 24 * 60 * 60 * 1000) - hour * 60 * 60 * 1000)
                        / (60 * 1000);
                binding.tvExperienceCountdown.setText("体验倒计时：" + day + "天" + hour + "时" + min + "分");
            }

            @Override
            public void onFinish() {
                binding.tvExperienceCountdown.setText("体验时间已到期");
                stopDownTimer();
            }
        };
    }

    private void stopDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onRefreshComplete() {
        // Both indicators must be stopped; the sensory one exists only when that pane was wired in
        // initView.
        binding.pull.onRefreshComplete();
        if (WebUrl.isControl || !AbStrUtil.isEmpty(tools.getValue("APP_CODE")))
            binding.pullSensory.onRefreshComplete();
    }

    @Override
    public void setBanner(List<BannerVo.DataBean> list) {
        // Banners go to the sensory pane only when it is wired and visible; otherwise they go to
        // the coordinator.
        if (WebUrl.isControl || !AbStrUtil.isEmpty(tools.getValue("APP_CODE"))) {
            if (binding.pullSensory.getVisibility() == View.VISIBLE) {
                sensoryControlView.setBannerLogic(list);
            } else coordinatorView.setBannerLogic(list);
        } else coordinatorView.setBannerLogic(list);
    }

    @Override
    public void setGridView(List<ModuleBean> list) {
        coordinatorView.setGridViewData(list);
    }

    @Override
    public void setIconBageNumber(List<IconBageBean> list) {
        coordinatorView.setIconNumber(list);
    }

    @Override
    public void hosarea(JSONObject response) {
        // Cached under "hosAreaData" so that getHospitalAreaVoList can rebuild the list later
        // without a request.
        SharedPreferencesUtil.saveString(getActivity(), "hosAreaData", response.toString());

        hospitalAreaVoList.clear();
        HospitalAreaVo bean = TaskUtils.gson.fromJson(response.toString(), HospitalAreaVo.class);
        if (bean != null && bean.getData() != null) {
            hospitalAreaVoList.addAll(bean.getData());
        }
        // Posted to the header's queue so the icon changes on the UI thread. States 0, 5 and 3
        // leave the icon as it is. In control or APP_CODE builds, the arrow shows only when
        // branches exist and the sensory pane is not selected.
        binding.tvDate.post(() -> {
            int vt=AbStrUtil.getNotNullInt(tools.getValue("state"));
            if (vt == 0 || vt == 5 || vt == 3) return;
            if (WebUrl.isControl || !AbStrUtil.isEmpty(tools.getValue("APP_CODE"))) {
                if (canSwitchBranch() && tools.getValue_int("is_band", 0) != 2) {
                    binding.tvDate.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.right_image), null);
                } else {
                    binding.tvDate.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            } else {
                if (canSwitchBranch()) {
                    binding.tvDate.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.right_image), null);
                } else {
                    binding.tvDate.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        });
        // Redraws the dialog from the list that was just refilled in place.
        hosAreaDialog.refesh();
    }

    @Override
    public void onSwitchSuc(JSONObject response) {
        // Only the first returned department is used. Its id and name are stored and shown, the
        // raw reply is cached under "new_depart_data", and then the model switches area. An empty
        // or unparsable reply changes nothing.
        NewDepartVos branchVo = (NewDepartVos) GsonUtils.JsonToObject(response.toString(), NewDepartVos.class);
        if (branchVo != null && !ListUtils.isEmpty(branchVo.getData())) {
            tools.putValue("currentBrachId", branchVo.getData().get(0).getId() + "");
            tools.putValue("currentBranchName", branchVo.getData().get(0).getName());
            binding.tvDate.setText(AbStrUtil.getNotNullStr(tools.getValue("currentBranchName")));
            SharedPreferencesUtil.saveString(getActivity(), "new_depart_data", response.toString());
            viewModel.switchArea();
        }
    }

    @Override
    public void saveAreaChache(JSONObject response) {
        // Stores the area reply under "area_chache" for other screens to read.
        SharedPreferencesUtil.saveString(getActivity(), "area_chache", response.toString());

    }

    @Override
    public void setProvincesBean(List<ProvincesBean> list) {
        // Provinces are shown only when the sensory pane was wired.
        if (WebUrl.isControl || !AbStrUtil.isEmpty(tools.getValue("APP_CODE")))
            sensoryControlView.setAdapter(list);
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
    public void showToast(String str) {
        ToastUtil.showMessage(str);
    }

    /**
     * Badge visibility is stored per module code under "<code>_badge_visibility". When the flag is
     * false or missing the menu offers to hide the badge, otherwise to show it. Either choice
     * stores the flag and calls fristData, so the badges are drawn again.
     */
    @Override
    public void onLongListItem(int index, ModuleBean item) {

        BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder(getActivity());
        if (!MyAppliaction.getTools().getValue_boolean(item.getCode() + "_badge_visibility")) {
            mBottomMenuDialog = builder.addMenu("隐藏角标", v -> {
                tools.putValue(item.getCode() + "_badge_visibility", true);
                mBottomMenuDialog.dismiss();
                viewModel.fristData();
            }).create();

        } else {
            mBottomMenuDialog = builder.addMenu("显示角标", v -> {
                tools.putValue(item.getCode() + "_badge_visibility", false);
                mBottomMenuDialog.dismiss();
                viewModel.fristData();
            }).create();
        }
        mBottomMenuDialog.show();
    }

    @Override
    public void onListItem(ModuleBean item) {
        //点击特殊处理
        boolean showh5 = item.getCode().trim().equals("ZLXC");
        // The guide and open-class channels open before the token check, so they work without a
        // login; every other module needs a token.
        if (item.getCode().trim().equals("CHECK_GUIDE")) {
            Map<String, String> maps = AbViewUtil.getMapSign();
            maps.put("Um_Key_QuickToolsName", "查指南");
            MobclickAgent.onEvent(getActivity(), "Um_Event_MyWorkshop", maps);
            Intent intent = new Intent(getActivity(), WorkCiecleChannelActivity.class);
            intent.putExtra("channelID", 2);
            intent.putExtra("channelName", "指南库");
            startActivity(intent);
        } else if (item.getCode().trim().equals("OPEN_CLASS")) {
            Map<String, String> maps = AbViewUtil.getMapSign();
            maps.put("Um_Key_QuickToolsName", "听公开课");
            MobclickAgent.onEvent(getActivity(), "Um_Event_MyWorkshop", maps);
            Intent intent = new Intent(getActivity(), WorkCiecleChannelActivity.class);
            intent.putExtra("channelID", 6);
            intent.putExtra("channelName", "公开课");
            startActivity(intent);
        } else if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            ((MainActivity) getActivity()).relogin(getActivity(), false);
            return;
        } else {
            if (isTastandTime()) {
                startIntent(item);
            } else {
                boolean isShow = isShowWelcomeDialog(getActivity(), hospitalId, hospitalName, showh5);
                if (isShow)
                    return;
                startIntent(item);
            }
        }
    }

    private void startIntent(ModuleBean item) {
        Intent intent;
        // The code is trimmed before matching, so stray spaces from the server still select the
        // right case.
        switch (item.getCode().trim()) {
            case "START_SUPERVISOR":
                Map<String, String> maps = AbViewUtil.getMapSign();
                maps.put("Um_Key_QuickToolsName", "发起督查");
                MobclickAgent.onEvent(getActivity(), "Um_Event_MyWorkshop", maps);
                StartActivity(SupervisorActivity.class);
                break;
            case "WS":
                Map<String, String> maps3 = AbViewUtil.getMapSign();
                maps3.put("Um_Key_QuickToolsName", "发起改进");
                MobclickAgent.onEvent(getActivity(), "Um_Event_MyWorkshop", maps3);
                startWs();
                break;
            case "MY_TASK":
                startActivity(new Intent(getActivity(), ManagementTaskActivity.class));
                break;
            case "WHC":
                Map<String, String> maps4 = AbViewUtil.getMapSign();
                maps4.put("Um_Key_QuickToolsName", "记消耗品");
                MobclickAgent.onEvent(getActivity(), "Um_Event_MyWorkshop", maps4);
                intent = new Intent();
                intent.setClass(getActivity(), WorkWebActivity.class);
                intent.putExtra("url", WebUrl.NEED_WHC_URL);
                intent.putExtra("toolsId", 400505);
                intent.putExtra("title", "手卫生消耗品");
                intent.putExtra("toolName", "手卫生消耗品");
                intent.putExtra("toolCode", "WHC");
                startActivity(intent);
                break;
            case "ZLXC":
                Map<String, String> maps1 = AbViewUtil.getMapSign();
                maps1.put("Um_Key_QuickToolsName", "区域任务");
                MobclickAgent.onEvent(getActivity(), "Um_Event_MyWorkshop", maps1);
                intent = new Intent(getActivity(), WebMainActivity.class);
                intent.putExtra("url", WebUrl.ZLXC_URL);
                intent.putExtra("toolsId", 400506);
                intent.putExtra("toolName", "质量督查");
                intent.putExtra("toolCode", "ZLXC");
                intent.putExtra("supervisionCode", "ZLDC");
                startActivity(intent);
                break;
            case "TRAIN_EVALUATION":
                Map<String, String> maps2 = AbViewUtil.getMapSign();
                maps2.put("Um_Key_QuickToolsName", "培训测试");
                MobclickAgent.onEvent(getActivity(), "Um_Event_MyWorkshop", maps2);
                intent = new Intent(getActivity(), WebMainActivity.class);
                Map<String, String> maps5 = new HashMap<>();
                maps5.put("userId", tools.getValue("user_id"));
                maps5.put("source", "0");
                intent.putExtra("url", AbStrUtil.getUrl(WebUrl.TRAININGEVALUATION_KS, maps5, true));
                startActivity(intent);
                break;
            case "PROBLEM_STANDING_BOOK":
                // The problem book needs an "isPdcaVersion" of 1; otherwise a toast is shown and
                // nothing opens.
                if (tools.getValue_int("isPdcaVersion") != 1) {
                    ToastUtils.showToast(getActivity(), "使用问题台账本前，请院感主任/管理员联系客服将督导本升级到新版");
                    return;
                }
                Map<String, String> maps6 = AbViewUtil.getMapSign();
                maps6.put("Um_Key_OperateLocation", "首页-应用");
                MobclickAgent.onEvent(getActivity(), "Um_Event_PDeskLeger", maps6);
                startActivity(new Intent(getActivity(), PorblemBookActivity.class));
                break;
            case "GLBG":
                Map<String, String> maps7 = AbViewUtil.getMapSign();
                maps7.put("Um_Key_QuickToolsName", "看报告");
                MobclickAgent.onEvent(getActivity(), "Um_Event_MyWorkshop", maps7);
                StartActivity(ManagementReportActivity.class);
                break;

            default:
                // Any unmatched code opens the module's own URL in WebMainActivity.
                intent = new Intent(getActivity(), WebMainActivity.class);
                intent.putExtra("url", item.getUrl());
                startActivity(intent);
                break;
        }
    }

    private void startWs() {
        Intent intent = new Intent();
        // An "isPdcaVersion" of 1 picks the XH supervision home; both screens receive the same
        // tools id and code.
        if (tools.getValue_int("isPdcaVersion") == 1)
            intent.setClass(getActivity(), SupervisorHomeXHActivity.class);
        else
            intent.setClass(getActivity(), SupervisorHomeActivity.class);
        intent.putExtra("toolsId", 400341);
        intent.putExtra("toolCode", "WS");
        startActivity(intent);
        // Called after startActivity so that anim_no replaces the transition for this launch.
        getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    /**
     * Does nothing until the model holds statistics.
     */
    @Override
    public void onLoadcicleData(int type) {
        if (ListUtils.isEmpty(viewModel.getStatisticalModels()))
            return;
        // Type 1 is the current month and sets lastMonth "0"; any other type sets "1". The same
        // type picks the bean: type 1 reads index 0 and type 2 reads index 1.
        lastMonth = type == 1 ? "0" : "1";
        //umeng
        Map<String, String> maps = AbViewUtil.getMapSign();
        maps.put("Um_Key_Date", type == 1 ? "本月" : "上月");
        MobclickAgent.onEvent(getActivity(), "Um_Event_DataBoard", maps);
        viewModel.setStatisticsMonType(type);
        MonthStatisticsBean item = (MonthStatisticsBean) viewModel.getStatisticalModels().get(type - 1);
        loadCicle(item);
    }

    @Override
    public void onListSensoryItem(ProvincesBean item) {
        try {
            URLDecoder.decode(item.getNoticeTitle(), "UTF-8");
            // The notice's fields, with entryId Province_show, back 1 and source "0", become query
            // parameters on the province page URL. UnsupportedEncodingException is caught, so in
            // that case no page opens.
            Map<String, Object> provinceMap = new HashMap<>();
            provinceMap.put("entryId", "Province_show");
            provinceMap.put("id", item.getId());
            provinceMap.put("title", item.getNoticeTitle());
            provinceMap.put("signUp", item.getSignUp());
            provinceMap.put("noticeType", item.getNoticeType());
            provinceMap.put("endTime", item.getEndTimeStr());
            provinceMap.put("back", 1);
            provinceMap.put("source", "0");
            String proUrl = ParamsUtil.getUrl(WebUrl.PROVINCE_SHOW_URL, provinceMap);
            Intent provinceIntent = new Intent();
            provinceIntent.setClass(getActivity(), WebMainActivity.class);
            provinceIntent.putExtra("url", proUrl);
            startActivity(provinceIntent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartGrid(int pos, int id) {
        // With no stored APP_CODE, "hnhlzk" is used.
        String code = AbStrUtil.isEmpty(tools.getValue("APP_CODE")) ? "hnhlzk" : tools.getValue("APP_CODE");
        // Grid ids mean different things per app code. For "chongqinggk", id 3 opens the
        // supervision page with a title and id 0 opens organization files. For other codes, id 0
        // opens that page and id 2 opens the files. Example: "chongqinggk" with id 2 matches no
        // branch and falls through to the report page.
        if ((id == 0 && !code.equals("chongqinggk")) || (code.equals("chongqinggk") && id == 3)) {
            // When WebUrl.isOpenZLXC is false, a toast is shown and no page opens.
            if (!WebUrl.isOpenZLXC) {
                ToastUtil.showMessage("功能正在开发中...");
                return;
            }
            Intent intent = new Intent(getActivity(), WebMainActivity.class);
            if (code.equals("chongqinggk")) {
                Map<String, String> map = new HashMap<>();
                map.put("title", "督查站");
                intent.putExtra("url", AbStrUtil.getUrl(WebUrl.ZLXC_URL, map, false));
            } else {
                intent.putExtra("url", WebUrl.ZLXC_URL);
            }
            startActivity(intent);
        } else if (id == 1) {
            Map<String, String> maps5 = new HashMap<>();
            maps5.put("userId", tools.getValue("user_id"));
            maps5.put("appCode", AbStrUtil.isEmpty(tools.getValue("APP_CODE")) ? "hnhlzk" : tools.getValue("APP_CODE"));
            maps5.put("source", "0");
            String url = AbStrUtil.getUrl(WebUrl.SHANDONG_UNIVERSITY, maps5, true);
            Intent intent = new Intent(getActivity(), WebMainActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else if ((id == 2 && !code.equals("chongqinggk")) || (code.equals("chongqinggk") && id == 0)) {
            StartActivity(OrganizationFilesActivity.class);
        } else if (id == 4) {
            Intent intent = new Intent(getActivity(), WorkCiecleChannelActivity.class);
            intent.putExtra("channelID", 2);
            intent.putExtra("channelName", "知识库");
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), ReportWebViewDemo.class);
            intent.putExtra("url", WebUrl.JCSB_URL);
            intent.putExtra("title", "title");
            startActivity(intent);
        }
    }

    /**
     * Template data has no effect on this fragment, so the callback body is empty.
     */
    @Override
    public void loadData(TemplateDataBean bean) {

    }
}
