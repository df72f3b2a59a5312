package com.zenbevia.acaide.sensory.server;

import com.zenbevia.acaide.sensory.bean.QcCenterBean;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests of the regional quality-control centre and a few shared counts.
 */
public class SensoryServer {
    /**
     * Reply code of the notice list.
     */
    public static final int NOTICE = 2;
    /**
     * Reply code of the directory and member requests.
     */
    public static final int QC_CENTER = 1;
    public static final int BIND_SERVICE = 0x5001;
    /**
     * Reply code of the PDCA settings; ProblemProgressXHAcivity waits for it.
     */
    public static final int PDCA_SETTINGS = 489313;

    private static String appCode() {
        Tools tools = MyAppliaction.getTools();
        return AbStrUtil.isEmpty(tools.getValue("APP_CODE")) ? "hnhlzk" : tools.getValue("APP_CODE");
    }

    /**
     * The newest notices of my region, rows at most; the reply (code 2) has them under "data".
     */
    public static void notice(int rows, RequestInterface rf) {
        JSONObject json = new JSONObject();
        try {
            json.put("appCode", appCode());
            json.put("page", 1);
            json.put("rows", rows);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(rf, NOTICE, json, "qcCenter/getNoticeList");
    }

    /**
     * How many summary report examples the hospital has for a tool: data.count.
     */
    public static void ReportExampleCount(int code, int toolsId, RequestInterface rf, String path) {
        JSONObject json = new JSONObject();
        try {
            json.put("toolsId", toolsId);
            json.put("comId", MyAppliaction.getTools().getValue("hospital"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(rf, code, json, path);
    }

    /**
     * One page of the directory (or of the members of an organisation) from the query bean.
     */
    public static void getQcCenterUserType(QcCenterBean bean, String path, RequestInterface rf) {
        try {
            JSONObject json = new JSONObject(TaskUtils.gson.toJson(bean));
            json.put("appCode", appCode());
            MainBizImpl.getInstance().onComomReq(rf, QC_CENTER, json, path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The directory again, after a change below it.
     */
    public static void getQcCenterType(QcCenterBean bean, RequestInterface rf) {
        getQcCenterUserType(bean, "qcCenter/findOrganInfoList", rf);
    }

    /**
     * The details of one member.
     */
    public static void getQcCenterUserType(int userId, RequestInterface rf) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(rf, QC_CENTER, json, "qcCenter/getQcCenterUserDetail");
    }

    /**
     * Tells the server which distribution channel this installation came from.
     */
    public static void bindService(RequestInterface rf, String channel) {
        if (AbStrUtil.isEmpty(MyAppliaction.getTools().getValue("token"))) return;
        JSONObject json = new JSONObject();
        try {
            json.put("channel", AbStrUtil.getNotNullStr(channel));
            json.put("appCode", appCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(rf, BIND_SERVICE, json, "user/bindChannel");
    }

    /**
     * The hospital's supervision book (PDCA) settings; the reply comes as code 489313.
     */
    public static void selectPdcaSettings(RequestInterface rf, String comId) {
        JSONObject json = new JSONObject();
        try {
            json.put("comId", comId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(rf, PDCA_SETTINGS, json, "pdcaFlow/selectPdcaSettings");
    }
}
