/*
 * Builds JSON request bodies for home-page server calls (banner text, monthly statistics, module
 * lists, task counts and saving the user's module list) and passes each one to MainBizImpl's
 * shared onComomReq with a request code and an endpoint path. Every method is static and returns
 * nothing. Results come back through the supplied RequestInterface, and the int constants below
 * tell the callback which call answered. JSON errors are only printed, so the request still goes
 * out with whatever fields were set before the failure.
 */
package com.zenbevia.work.comon;

import com.zenbevia.acaide.main.fragment.model.ModuleBean;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerServer {
    /**
     * Request codes passed to onComomReq so the RequestInterface callback can tell which response
     * arrived.
     */
    public final static int GET_BANNER  = 4105; //获取标语
    public final static int LIST_BY_USERID  = 4112; //根据人，获取模块列表
    public final static int GET_REPORT  = 4112; //获取 首页数据统计
    public final static int LIST_BY = 4113; //首页模块列表
    public final static int MONTH_STATISTICS = 4114; //计录本月统计
    public final static int SAVA_MODULE= 4115; //模块列表

    public final static int GET_EXECUTE_TASK_CNT= 4120; //我执行的任务，每个任务的未处理 已接收的数值统计

    /**
     * 获取标语
     * @param rf
     * @param userId
     * @param companyId
     * @param positionId
     */
    public static void getBanner(RequestInterface rf,String userId,String companyId, int positionId){

        // Returns without sending anything when companyId is empty, so rf gets no response for
        // this call in that case.
        if (AbStrUtil.isEmpty(companyId))return;
        JSONObject param = new JSONObject();
        try {
            param.put("userId", userId);
            param.put("companyId", companyId);
            param.put("positionId", positionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(rf, GET_BANNER, param,
                "advertisingInfo/search");
    }
    //记录本月统计
    public static void getMonthStatistics(String postId ,RequestInterface rf){

        JSONObject param = new JSONObject();
        try {
            param.put("postId", postId);
            // The statistics type is always sent as 1, so only postId varies between calls.
            param.put("statisticsMonType",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(rf, MONTH_STATISTICS, param,
                "homePage/getMonthStatistics");
    }



    public static void listByUserId(RequestInterface rf){

        JSONObject param = new JSONObject();
        // The body is an empty JSON object, so the endpoint path alone decides what is returned.
        MainBizImpl.getInstance().onComomReq(rf, LIST_BY_USERID, param,
                "module/moduleUser/listByUserId");
    }
    //执行 任务 统计数据
    public static void getExecuteTaskCnt(RequestInterface rf){
        JSONObject param = new JSONObject();
        MainBizImpl.getInstance().onComomReq(rf, GET_EXECUTE_TASK_CNT, param,
                "module/moduleUser/getUserModuleCount");
    }
    public static void listForHome(RequestInterface rf){

        JSONObject param = new JSONObject();
        MainBizImpl.getInstance().onComomReq(rf, GET_REPORT, param,
                "module/moduleInfo/listForHome");
    }

    public static void listModuleInfo(RequestInterface rf){

        JSONObject param = new JSONObject();
        MainBizImpl.getInstance().onComomReq(rf, LIST_BY, param,
                "module/moduleInfo/list");
    }

    /**
     * 保存修改模块列表
     * @param moduleBeans
     * @param rf
     */
    public static void saveModuleUser(List<ModuleBean> moduleBeans,RequestInterface rf){
        JSONObject param = new JSONObject();
        String temp = null;
        try {
            // Gson turns the beans into a JSON array string, which is parsed again into an
            // org.json JSONArray so it can be nested inside param. If that parsing throws, the
            // request is still sent, but with no modules field.
            temp = TaskUtils.gson.toJson(moduleBeans);
            JSONArray jsonArray = new JSONArray(temp);
            param.put("modules",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(rf, SAVA_MODULE, param,
                "module/moduleUser/saveModuleUser");


    }

}
