/*
 * Drives a home-style screen built from three parts: a banner pager at the top, a one-row grid of
 * entry labels chosen by the stored APP_CODE, and a list of notices. initView builds the banner
 * through initViewPage, fills the grid and sends SensoryServer.notice(5, this); pull-to-refresh
 * sends the same request again. onRequestSucesss dispatches on the flag: flag 2 fills the notice
 * list and flag 4105 refills the banner. Clicks on grid cells and list items open web pages or
 * activities, and onStart decides which dialogs stay open.
 */
package com.zenbevia.acaide.sensory;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.sensory.adapter.ListOfProvincesAdapter;
import com.zenbevia.acaide.sensory.adapter.TypeGvAdapter;
import com.zenbevia.acaide.sensory.bean.ProvincesBean;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.base.BaseServerFragment;
import com.zenbevia.dialog.WelcomeInDialog;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.hospital.workcircle.fragment.WorkCiecleChannelActivity;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GpsUtils;
import com.zenbevia.utils.ParamsUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.BannerUtils;
import com.zenbevia.vo.BannerVo;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.comon.BannerServer;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SensoryControlFragment extends BaseServerFragment implements View
        .OnClickListener, BannerUtils.OnTypeLiseter, AdapterView.OnItemClickListener {

    PullToRefreshScrollView meScorll;
    ListOfProvincesAdapter adapter;
    GridView typeGv;
    List<String> gvList;
    List<ProvincesBean> lvList = new ArrayList<>();
    ListView listOfProvincesLv;
    ViewGroup.LayoutParams layoutParams;
    ImageView ivBack;
    LinearLayout moreLl;
    BannerUtils bannerLogic;
    private List<BannerVo.DataBean> pagerList = new ArrayList<>();


    /**
     * The message code that mHandler reacts to; messages with any other what value are ignored.
     */
    private static final int KNOW = 4132;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment. On a
     * KNOW message it creates the welcome dialog once, then shows it and re-registers this
     * fragment as its listener each time.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == KNOW) {
                if (welcomeInDialog == null) {
                    welcomeInDialog = new WelcomeInDialog(getActivity());
                }
                welcomeInDialog.show();
                welcomeInDialog.initListener(SensoryControlFragment.this);
            }
        }
    };

    /**
     * Any arguments make initView switch to sub-page mode, with a visible back button and the
     * centered "name" text as title.
     */
    public static SensoryControlFragment newInstance(String contect) {
        SensoryControlFragment fragment = new SensoryControlFragment();

        Bundle bundle = new Bundle();
        bundle.putString("name", contect);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sensory_control_main;
    }

    @Override
    public void initView() {
        moreLl = findView(R.id.more_ll);
        listOfProvincesLv = findView(R.id.list_of_provinces_lv);
        meScorll = findView(R.id.me_scorll);
        // Must run before the banner is resized below, because it assigns viewPager.
        initViewPage();
        typeGv = findView(R.id.type_gv);
        ivBack = findView(R.id.iv_back);
        TextView nameTv = findView(R.id.name_tv);
        gvList = new ArrayList<>();
        // An empty APP_CODE falls back to "hnhlzk". Only "chongqinggk" gets five cells; every
        // other code gets two.
        String code = AbStrUtil.isEmpty(tools.getValue("APP_CODE")) ? "hnhlzk" : tools.getValue("APP_CODE");
        if (code.equals("chongqinggk")) {
            gvList.add("通讯网");
            gvList.add("培训坊");
            gvList.add("上报台");
            gvList.add("督查站");
            gvList.add("知识库");
        } else {
            gvList.add("感控学院");
            gvList.add("感控同行");
        }


        // The column count equals the number of labels, so all the cells fit in one row.
        typeGv.setNumColumns(gvList.size());
        if (getArguments() != null) {

            String name = getArguments().getString("name");
            ivBack.setVisibility(View.VISIBLE);
            ivBack.setOnClickListener(this);
            nameTv.setGravity(Gravity.CENTER);
            nameTv.setText(name);
        }


        typeGv.setAdapter(new TypeGvAdapter(getActivity(), gvList));
        moreLl.setOnClickListener(this);
        typeGv.setOnItemClickListener(this);
        listOfProvincesLv.setOnItemClickListener(this);
        SensoryServer.notice(5, this);
        // For example, a screen 1080px wide gives 1080 * 200 / 720 = 300px of height; the integer
        // division drops any fraction.
        int[] wh = AbViewUtil.getDeviceWH(getActivity());
        //banner宽为屏幕宽度，高按720:200比例计算
        layoutParams = new LinearLayout.LayoutParams(wh[0], wh[0] * 200 / 720);
        // The cast requires the pager's parent to be a LinearLayout.
        viewPager.setLayoutParams((LinearLayout.LayoutParams) layoutParams);
        meScorll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        meScorll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                SensoryServer.notice(5, SensoryControlFragment.this);
            }
        });
    }

    ViewPager viewPager;
    private LinearLayout group;

    /**
     * 顶部banner
     */
    public void initViewPage() {
        viewPager = findView(R.id.supervision_image_vp);
        group = (LinearLayout) findView(R.id.group);
        // The banner starts with the empty pagerList. Real items arrive only after the getBanner
        // request returns and onRequestSucesss refills the list and restarts the banner.
        bannerLogic = new BannerUtils(getActivity(), viewPager, this);
        bannerLogic.setIndicator(group);
        bannerLogic.startBanner(pagerList, "sensory_contol");
        bannerLogic.init();

        int[] wh = AbViewUtil.getDeviceWH(getActivity());
        //banner宽为屏幕宽度，高按720:200比例计算
        layoutParams = new LinearLayout.LayoutParams(wh[0], wh[0] * 200 / 720);
        viewPager.setLayoutParams((LinearLayout.LayoutParams) layoutParams);
        BannerServer.getBanner(this, tools.getValue("user_id"), tools.getValue("hospital"), 3);
    }

    /**
     * 关闭弹框，未开启通知时提示开启通知
     */
    public void isFirstDialog() {
        // When the stored "state" is 1, every dialog is closed. If notifications are off and
        // "notice" is still 0, the prompt is shown and "notice" is set to 1, so it appears at most
        // once until that value is reset. Otherwise an open push dialog is dismissed. Any other
        // state just closes the dialogs. This runs on every onStart.
        if (AbStrUtil.getNotNullInt(tools.getValue("state")) == 1) {
            dissmisDiaLog();
            boolean isOpen = GpsUtils.isNotificationEnabled(getActivity());
            if (!isOpen && tools.getValue_int("notice") == 0) {
                showProblemDetailDialog(getActivity(), this);
                tools.putValue("notice", 1);
            } else {
                if (openPushDialog != null && openPushDialog.isShowing()) {
                    openPushDialog.dismiss();
                }
            }

        } else {
            dissmisDiaLog();
        }
    }

    /**
     * Each dialog is created lazily, so each one is checked for null before it is dismissed.
     */
    private void dissmisDiaLog() {
        if (fristDialog != null) {
            fristDialog.dismiss();
        }
        if (openPushDialog != null) {
            openPushDialog.dismiss();
        }
        if (welcomeInDialog != null) {
            welcomeInDialog.dismiss();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        isFirstDialog();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onRequestErro(String erromsg, int erroCode) {
        super.onRequestErro(erromsg, erroCode);
        dismissdialog(meScorll);
        ToastUtils.showToast(getActivity(), erromsg);
        // Ends the pull-to-refresh spinner so a failed refresh does not leave it spinning.
        meScorll.onRefreshComplete();
    }

    @Override
    public void onRequestFail(int flag) {
        super.onRequestFail(flag);
        dismissdialog(meScorll);
        meScorll.onRefreshComplete();
        ToastUtils.showToast(getActivity(), "亲,您的网络不顺畅哦!");
    }

    @Override
    public void onRequestSucesss(int flag, JSONObject result) {
        super.onRequestSucesss(flag, result);
        // Every successful response completes the refresh, whatever its flag.
        meScorll.onRefreshComplete();
        switch (flag) {
            case 2:
                if (result.optJSONArray("data") != null) {
                    // lvList is replaced only when "data" is an array, and onItemClick indexes
                    // this same list. The first result creates the adapter; later ones pass the
                    // new list to it through setList.
                    lvList = TaskUtils.gson.fromJson(result.optJSONArray("data").toString(), new TypeToken<List<ProvincesBean>>() {
                    }.getType());
                    ListOfProvincesAdapter adapter = this.adapter;
                    if (adapter == null) {
                        this.adapter = new ListOfProvincesAdapter(getActivity(), lvList);
                        listOfProvincesLv.setAdapter(this.adapter);
                    } else {
                        adapter.setList(lvList);
                    }


                }

                break;
            case 4105:
                // The list is cleared before parsing. Only entries whose advertisingPositionId is
                // 3 are kept. An exception inside the try, such as a null data list, skips the
                // restart, so the banner keeps running on its previous items.
                pagerList.clear();
                BannerVo mBannerVo = TaskUtils.gson.fromJson(result.toString(), BannerVo.class);
                try {
                    for (BannerVo.DataBean bean : mBannerVo.getData()) {
                        if (bean.getAdvertisingPositionId() == 3)
                            pagerList.add(bean);
                    }
                    bannerLogic.startBanner(pagerList, "sensory_contol");
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Stops the banner; any exception thrown while stopping is only logged.
            bannerLogic.cacle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.more_ll:
                Intent intent = new Intent();
                intent.setClass(getActivity(), WorkWebActivity.class);
                intent.putExtra("url", WebUrl.SDGK_URL);
                startActivity(intent);
                break;
            // btn_open and iv_close belong to the notification prompt that showProblemDetailDialog
            // opens with this fragment as listener, so openPushDialog exists whenever iv_close can
            // be clicked.
            case R.id.btn_open:
                AbStrUtil.goToSet(getActivity());
                break;

            case R.id.iv_close:
                openPushDialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.list_of_provinces_lv:
                // The clicked notice's fields become query parameters that ParamsUtil.getUrl adds
                // to PROVINCE_SHOW_URL. Both back=1 and source="0" are sent every time.
                Map<String, Object> parmas = new HashMap<>();
                parmas.put("entryId", "Province_show");
                parmas.put("id", lvList.get(position).getId());
                parmas.put("title", lvList.get(position).getNoticeTitle());
                parmas.put("signUp", lvList.get(position).getSignUp());
                parmas.put("noticeType", lvList.get(position).getNoticeType());
                parmas.put("endTime", lvList.get(position).getEndTimeStr());
                parmas.put("back", 1);
                parmas.put("source", "0");
                String url = ParamsUtil.getUrl(WebUrl.PROVINCE_SHOW_URL, parmas);
                Intent intent1 = new Intent();
                intent1.setClass(getActivity(), WebMainActivity.class);
                intent1.putExtra("url", url);
                startActivity(intent1);
                break;
            case R.id.type_gv:
                String code = AbStrUtil.isEmpty(tools.getValue("APP_CODE")) ? "hnhlzk" : tools.getValue("APP_CODE");
                // Because && binds tighter than ||, the cells map as follows. For other codes,
                // position 0 opens ZLXC_URL and position 1 opens the SHANDONG_UNIVERSITY page. For
                // "chongqinggk", positions 0 to 4 open OrganizationFilesActivity, the
                // SHANDONG_UNIVERSITY page, the JCSB report page (the else branch), ZLXC_URL
                // titled 督查站, and the 知识库 channel.
                if (position == 0 && !code.equals("chongqinggk") || code.equals("chongqinggk") && position == 3) {
                    // While isOpenZLXC is false, the cell shows a message and opens nothing.
                    if (!WebUrl.isOpenZLXC) {
                        ToastUtil.showMessage("功能正在开发中...");
                        return;
                    }
                    Intent studyIntent = new Intent(getActivity(), WebMainActivity.class);
                    if (code.equals("chongqinggk")) {
                        Map<String, String> map = new HashMap<>();
                        map.put("title", "督查站");
                        // url and intent1 are declared in the first case; the switch block scope
                        // lets later cases assign and use them.
                        url = AbStrUtil.getUrl(WebUrl.ZLXC_URL, map, false);
                        studyIntent.putExtra("url", url);
                    } else {
                        studyIntent.putExtra("url", WebUrl.ZLXC_URL);
                    }
                    startActivity(studyIntent);
                } else if (position == 1) {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", tools.getValue("user_id"));
                    // Uses the same "hnhlzk" fallback as the grid setup, so the page gets the same
                    // code that chose the labels.
                    map.put("appCode", (!AbStrUtil.isEmpty(tools.getValue("APP_CODE")) ? tools.getValue("APP_CODE") : "hnhlzk"));
                    map.put("source", "0");
                    url = AbStrUtil.getUrl(WebUrl.SHANDONG_UNIVERSITY, map, true);

                    Intent studyIntent = new Intent(getActivity(), WebMainActivity.class);
                    studyIntent.putExtra("url", url);
                    startActivity(studyIntent);
                } else if (position == 2 && !code.equals("chongqinggk") || code.equals("chongqinggk") && position == 0) {
                    StartActivity(OrganizationFilesActivity.class);

                } else if (position == 4) {
                    Intent intents = new Intent(getActivity(), WorkCiecleChannelActivity.class);
                    // Channel 2 with the name 知识库 is what WorkCiecleChannelActivity receives.
                    intents.putExtra("channelID", 2);
                    intents.putExtra("channelName", "知识库");
                    startActivity(intents);

                } else {
                    url = WebUrl.JCSB_URL;
                    intent1 = new Intent(getActivity(), ReportWebViewDemo.class);
                    intent1.putExtra("url", url);
                    intent1.putExtra("title", "title");
                    startActivity(intent1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the stored user data and cookies, and signs the analytics profile out.
     */
    private void clearUser() {
        UserUtis.clearEditorRes(getActivity());
        MyAppliaction.clearCookies(getActivity());
        MobclickAgent.onProfileSignOff();
    }

    private void relogin() {
        clearUser();
        Intent intent = new Intent(getActivity(), LoginPhoneActivity.class);
        // A failed start is tried once more; an exception from the second attempt propagates, and
        // finish is not reached.
        try {
            startActivity(intent);
        } catch (Exception e) {
            startActivity(intent);
        }
        getActivity().finish();
    }
    @Override
    public void onOmliDetails(String title) {
        showprocessdialog();
        HospitalServer.getDuiBaLoginUrl(this, tools.getValue("user_id"), title);
    }

}
