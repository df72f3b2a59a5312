/*
 * Runs the home screen's data flow. initService reads the stored token, hospital, APP_CODE and
 * is_band values, then picks which banner, module, statistics and notice requests to send, or
 * falls back to local asset data when there is no login. Every response returns through the
 * RequestInterface callbacks, which dispatch on request code and pass parsed results to a
 * DataListener. The module list is cached in SharedPreferences on success and replayed when code
 * 4112 fails. A newbie guide is built ahead of time by guideNewbie and shown only once the
 * statistics response arrives.
 */
package com.zenbevia.acaide.main.fragment.model;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.zenbevia.acaide.sensory.bean.ProvincesBean;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.BannerVo;
import com.zenbevia.work.comon.BannerServer;
import com.zenbevia.work.report.PublicListener;
import com.zenbevia.work.report.model.SearchManageBean;
import com.zenbevia.work.report.model.TemplateDataBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeModel implements RequestInterface {
    /**
     * Request code shared by getHotAreData and the matching case in onRequestSucesss, so both
     * sides must use this constant.
     */
    private static final int GETHOSAREA = 387;
    private DataListener mListener;
    private List<MonthStatisticsBean> statisticalModels;
    /**
     * Null until guideNewbie builds it. It is shown in the 4114 case, removed by the guide's exit
     * button, and removed and cleared by closeController.
     */
    Controller controller;
    Context context;
    /**
     * The same list instance is cleared and refilled on each banner response and then handed to
     * setBanner.
     */
    private List<BannerVo.DataBean> pagerList = new ArrayList<>();
    Tools tools;
    Tools mTools;
    List<ModuleBean> itemList;
    /**
     * One-based index into the statistics list: 1 picks element 0, 3 picks element 2, and 0 would
     * request index -1 and throw.
     */
    int          statisticsMonType;
    SearchManageBean bean;

    List<DataBean> dataBeanList = new ArrayList<>();


    public HomeModel(Context context, int statisticsMonType, DataListener listener) {
        this.mListener = listener;
        this.context = context;
        this.tools = MyAppliaction.getTools();
        this.statisticsMonType = statisticsMonType;
        mTools = MyAppliaction.getTools();

    }

    public void initService() {

        // Either value being empty counts as logged out. That path loads the home banner list and
        // the bundled statistics, with no module list and no guide.
        if (AbStrUtil.isEmpty(tools.getValue("token")) || AbStrUtil.isEmpty(tools.getValue("hospital"))) {
//            没有登录 初始化banner
            initData();
        } else {
            // In control mode or with an APP_CODE, is_band equal to 2 asks for banner position 3
            // plus the notice request. Any other is_band value does the same as the plain branch
            // below: banner position 4, modules, statistics and the guide.
            if (WebUrl.isControl || !AbStrUtil.isEmpty(tools.getValue("APP_CODE"))) {
                if (tools.getValue_int("is_band", 0) == 2) {//查询位置3的banner
                    BannerServer.getBanner(this, MyAppliaction.getTools().getValue("user_id"), MyAppliaction.getTools().getValue("hospital"), 3);
                    initQY();
                } else {
                    BannerServer.getBanner(this, MyAppliaction.getTools().getValue("user_id"), MyAppliaction.getTools().getValue("hospital"), 4);
                    fristData();
                    guideNewbie();
                }
            } else {
                BannerServer.getBanner(this, MyAppliaction.getTools().getValue("user_id"), MyAppliaction.getTools().getValue("hospital"), 4);
                fristData();
                guideNewbie();
            }

        }


    }

    //初始化数据  加载分析图表
    private void initData() {
        //banner
        BannerServer.listForHome(this);
        // Statistics come from the bundled asset here, because a logged-out user has no server
        // statistics.
        initCicle();

    }

    private void initCicle() {
          statisticalModels = GsonUtils.getList(AbStrUtil.getAssetsStr(context, "home_cicle.json"), MonthStatisticsBean.class);
      // Picks the entry for the current month type from the list parsed out of home_cicle.json.
      MonthStatisticsBean model = statisticalModels.get(statisticsMonType - 1);
        mListener.loadCicle(model);
    }

    public void fristData() {
        listByUserId();
        getCicleData();
    }

    public SearchManageBean getBean() {
        return bean;
    }

    public void setBean(SearchManageBean bean) {
        this.bean = bean;
    }

    /*** 查询模块信息 **/
    public void listByUserId() {
        BannerServer.listByUserId(this);
    }

    /*** 统计信息 **/
    public void getCicleData() {
        // An empty hospital or the value "999" uses local asset statistics instead of asking the
        // server.
        if (AbStrUtil.isEmpty(tools.getValue("hospital")) || tools.getValue("hospital").equals("999")) {
            initCicle();

        } else {

            // This call reads postid through mTools, and its reply arrives as request code 4114.
            BannerServer.getMonthStatistics(mTools.getValue("postid"), this);
        }

    }

    @Override
    public void onRequestSucesss(int requestCode, JSONObject dataBean) {
        // Progress and refresh are closed for every response code before dispatch, including codes
        // that have no case.
        mListener.dissmisPro();
        mListener.onRefreshComplete();
        switch (requestCode) {

            case 2:

                if (dataBean.optJSONArray("data") != null) {
                    // An anonymous TypeToken subclass keeps the generic element type so Gson can
                    // build a List of ProvincesBean.
                    TypeToken<List<ProvincesBean>> type = new TypeToken<List<ProvincesBean>>() {
                    };
                    List<ProvincesBean> list = TaskUtils.gson.fromJson(dataBean.optJSONArray("data").toString(), type.getType());
                    mListener.setProvincesBean(list);
                }
                break;
            case 4114: //统计信息

                // Returning here is the same as breaking out, since nothing follows the switch.
                if (dataBean.optJSONArray("data") == null) return;

                statisticalModels = GsonUtils.getList(dataBean.optJSONArray("data").toString(), MonthStatisticsBean.class);
                MonthStatisticsBean model = statisticalModels.get(statisticsMonType - 1);

                mListener.loadCicle(model);

                // The guide overlays the page only after the statistics are drawn. If guideNewbie
                // was not run or failed, the controller is null and nothing shows.
                if(controller!=null) controller.show();

                break;


            case 4112: //模块查询返回

                if (dataBean.optJSONArray("data") == null) return;

                // The true flag makes nofityData store this fresh JSON as the offline copy.
                nofityData(dataBean.optJSONArray("data").toString(), true);

                // The badge count request is sent only for a logged-in user, and its reply comes
                // back as 4120.
                if(!AbStrUtil.isEmpty(tools.getValue("token"))) BannerServer.getExecuteTaskCnt(this);
                break;
            case 4105: //BANNER 查询

                pagerList.clear();
                Log.d("dataBean", dataBean.toString());
                // The whole response object is parsed, not just its data array.
                BannerVo bannerVo = TaskUtils.gson.fromJson(dataBean.toString(), BannerVo.class);

                // If getData returns null, the loop throws, the exception is caught, and setBanner
                // is not called, so the cleared list is never delivered.
                try {
                    if (WebUrl.isControl || !AbStrUtil.isEmpty(tools.getValue("APP_CODE"))) {
                        // This repeats the position choice made in initService: is_band 2 keeps
                        // banners with position 3, any other value keeps position 4.
                        int adId = tools.getValue_int("is_band", 0) == 2 ? 3 : 4;
                        for (BannerVo.DataBean data : bannerVo.getData()) {
                            if (data.getAdvertisingPositionId() == adId) pagerList.add(data);
                        }
                    } else {
                        for (BannerVo.DataBean data : bannerVo.getData()) {
                            if (data.getAdvertisingPositionId() == 4) pagerList.add(data);
                        }
                    }

                    mListener.setBanner(pagerList);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case 9:

                // Reply to switchBranch (code 9), passed on as raw JSON.
                mListener.onSwitchSuc(dataBean);
                break;

            case GETHOSAREA:
                // Reply to getHotAreData, passed on unparsed.
                mListener.hosarea(dataBean);
                break;
            case 28720:
                // Reply to switchArea (code 28720).
                mListener.saveAreaChache(dataBean);
                break;
            case 4120: { //图标角标数量
                // A missing data array leaves the badge numbers unchanged.
                if (dataBean.optJSONArray("data") == null) break;

                List<IconBageBean> data = GsonUtils.getList(dataBean.optJSONArray("data").toString(), IconBageBean.class);
                mListener.setIconBageNumber(data);
            }
            break;
        }
    }

    public List<MonthStatisticsBean> getStatisticalModels() {
        return statisticalModels;
    }

    public void setStatisticalModels(List<MonthStatisticsBean> statisticalModels) {
        this.statisticalModels = statisticalModels;
    }

    public void setStatisticsMonType(int statisticsMonType) {
        this.statisticsMonType = statisticsMonType;
    }

    @Override
    public void onRequestErro(String errorMessage, int requestCode) {
        mListener.dissmisPro();
        mListener.showToast(errorMessage);
        mListener.onRefreshComplete();
        // When a module request fails, the last cached module JSON is shown instead. The false
        // flag stops it from being written back, and an empty cache shows nothing.
        if (requestCode == 4112) {
            String modelDara = SharedPreferencesUtil.getString(context, "moduleInfo_listForHome", "");
            nofityData(modelDara, false);

        }
    }

    public List<BannerVo.DataBean> getPagerList() {
        return pagerList;
    }

    public void setPagerList(List<BannerVo.DataBean> pagerList) {
        this.pagerList = pagerList;
    }


    /**
     * Callbacks the screen implements to receive each parsed response. The progress and toast
     * methods come from PublicListener.
     */
    public interface DataListener extends PublicListener {
        void onRefreshComplete();

        void setBanner(List<BannerVo.DataBean> bannerList);//banner 设置

        void loadData(TemplateDataBean report);//待填写报表

        void loadCicle(MonthStatisticsBean cicleData);//统计信息


        void setGridView(List<ModuleBean> modelJson); //模块信息


        void setIconBageNumber(List<IconBageBean> data);

        void onSwitchSuc(JSONObject dataBean);

        void hosarea(JSONObject dataBean);

        void  saveAreaChache(JSONObject dataBean);

        void setProvincesBean(List<ProvincesBean> list);
    }


    @Override
    public void onRequestFail(int requestCode) {
        mListener.dissmisPro();
        mListener.showToast("亲,您的网络不顺畅哦!");
        mListener.onRefreshComplete();
        if (requestCode == 4112) {
            String modelDara = SharedPreferencesUtil.getString(context, "moduleInfo_listForHome", "");
            nofityData(modelDara, false);

        }
    }


    /**
     * 设置模块内容
     */
    private void nofityData(String modelDara, boolean refresh) {
        // Guards against an empty cache string, which happens on the first failure before any
        // success has been saved.
        if (AbStrUtil.isEmpty(modelDara)) return;
        //解析模块数据
        List<ModuleBean> list = GsonUtils.getList(modelDara, ModuleBean.class);

        mListener.setGridView(list);
        // Only data that came from the server overwrites the cached copy.
        if (refresh) SharedPreferencesUtil.saveString(context, "moduleInfo_listForHome", modelDara);
    }


    public List<ModuleBean> getItemList() {
        return itemList;
    }


    public void switchBranch(String comId, String workBranchId) {
        mListener.showPro();
        JSONObject json = new JSONObject();
        try {
            json.put("comId", comId);
            json.put("workBranchId", workBranchId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses request code 9 and passes the context, unlike the other requests. The reply goes to
        // onSwitchSuc.
        MainBizImpl.getInstance().onComomReq(this, context, 9, json, "user/switchBranch");
    }

    public void getHotAreData(String hospital) {
        JSONObject json = new JSONObject();
        try {
            // An empty hospital returns before any request is made, so no callback follows.
            if (AbStrUtil.isEmpty(hospital)) return;
            json.put("comId", hospital);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, GETHOSAREA, json, "dept/getAreaHospitalByParam");
    }




    private void guideNewbie() {
        try {
            Builder        builder        = NewbieGuide.with((Activity) context).setLabel("HOME" + "");

            builder.setOnGuideChangedListener(new OnGuideChangedListener() {
                @Override
                public void onShowed(Controller controller) {
                    Log.e("TAG", "NewbieGuide onShowed: ");
                }

                @Override
                public void onRemoved(Controller controller) {
                    Log.e("TAG", "NewbieGuide  onRemoved: ");


                }
            }).setOnPageChangedListener(new OnPageChangedListener() {
                @Override
                public void onPageChanged(int page) {

                }
            });

            // Control mode puts an extra page before the four standard ones, making five pages
            // instead of four.
            if(WebUrl.isControl){
                builder.addGuidePage(getGuidePage(R.drawable.btmap_home_qy_end, false, false));
            }



            builder.addGuidePage(getGuidePage(R.drawable.btmap_home_one, false, true));
            builder.addGuidePage(getGuidePage(R.drawable.btmap_home_two, false, true));
            builder.addGuidePage(getGuidePage(R.drawable.btmap_home_three, false, false));
            // The last page is built with isEnable true, so it has no next button and its exit
            // button reads as the closing action.
            builder.addGuidePage(getGuidePage(R.drawable.btmap_home_end, true, false));

            // build only prepares the guide; showing it waits for the statistics response. If the
            // context is not an Activity, the cast throws, the exception is caught, and controller
            // stays null.
            controller  =builder   .build();


        } catch (Exception E) {

            E.printStackTrace();
        }


    }

    /**
     * isMoreTools picks which layout to inflate, and isEnable marks the final page. btn_exit and
     * btn_next are registered as the layout's click targets.
     */
    private GuidePage getGuidePage(final int drawable, final boolean isEnable, final boolean isMoreTools) {

        // Both fades last 600 ms, and fill-after keeps the final alpha once each animation ends.
        Animation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);

        Animation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);

//        这里设置自定义布局  主要配置


        GuidePage  guidePage = GuidePage.newInstance()
                .setLayoutRes(isMoreTools?R.layout.view_more_tool:R.layout.view_home_layout, R.id.btn_exit, R.id.btn_next)
                .setEverywhereCancelable(false)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view) {

                        ImageView imageView = view.findViewById(R.id.imageView);
                        imageView.setImageResource(drawable);//设置图片

                        Button button = view.findViewById(R.id.btn_next);
                        Button btn_exit = view.findViewById(R.id.btn_exit);

                        if (isEnable) {
                            button.setVisibility(View.GONE);
                            btn_exit.setText("知道了");
                        } else {
                            button.setVisibility(View.VISIBLE);
                        }

                        btn_exit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Exit on any page removes the whole guide through the shared
                                // controller field, not just the current page.
                                if(controller!=null)controller.remove();
                            }
                        });


                    }
                })
                .setBackgroundColor(ContextCompat.getColor(context, R.color.testColor))
                .setEnterAnimation(enterAnimation)
                .setExitAnimation(exitAnimation);
        return    guidePage;

    }



    public void switchArea() {

        // Needs a stored hospital; the branch id comes from currentBrachId. The reply arrives as
        // 28720.
        if (AbStrUtil.isEmpty(tools.getValue("hospital"))) return;
        mListener.showPro();
        JSONObject json = new JSONObject();
        try {
            json.put("comId", tools.getValue("hospital"));
            json.put("secondNodeID", tools.getValue("currentBrachId"));
            MainBizImpl.getInstance().onComomReq(this, 28720, json, "dept/queryInpationAreaInfoByParam");
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    public void closeController(){
        if(controller!=null){
            controller.remove();
            // Clearing the field means a later 4114 response will not show the guide again.
            controller =null;
        }
    }

    public List<DataBean> getDataBeanList() {
        return dataBeanList;
    }

    public void setDataBeanList(List<DataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }

    /**
     * Help text for the statistics card. The first entry and the tenth entry are section headings,
     * and the rest are items under them.
     */
    public List<String> getWenhaoList(){
        List<String> wenhao = new ArrayList<>();
        wenhao.add("数据指标说明：");
        wenhao.add("培训人次：参加院内及科内学习任务的总人次");
        wenhao.add("测评人次：参加院内及科内考试任务的总人次");
        wenhao.add("督查任务：查核表抽查、自查、暗访总任务数");
        wenhao.add("未达标项：查核表抽查、自查、暗访发现的未达标项总数");
        wenhao.add("手卫生时机：手卫生抽查、自查、暗访手卫生总时机数");
        wenhao.add("手卫生正确率：手卫生抽查、自查、暗访合计的正确率");
        wenhao.add("手卫生依从率：手卫生抽查、自查、暗访的合计依从率");
        wenhao.add("改进任务：督导本抽查、自查改进总任务数");
        wenhao.add("角色数据权限说明：");
        wenhao.add("1、医疗机构负责人、院感科主任查看全院数据");
        wenhao.add("2、专职感控人员、科室负责人、护理单元负责人、兼职感控人员、感控督导员、感控督导员组长查看负责单元数");
        wenhao.add("3、其他临床医务人员查看本单元数据");
        return  wenhao;
    }
    public void onClickLisnter(View v) {


    }



    public void initQY() {
        // The reply to this notice request comes back through this model's callbacks.
        SensoryServer.notice(5, this);
    }



}
