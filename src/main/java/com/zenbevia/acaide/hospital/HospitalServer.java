/*
 * Builds JSON request bodies for the management-center screens and passes each one to
 * MainBizImpl.onComomReq with an int tag and an endpoint path, so the caller's RequestInterface
 * receives the reply under that tag. Dictionary lookups all go through getStaticList, and differ
 * only in the classCode sent to common/getDictList and the tag returned. Create, edit and
 * user-info bodies are made by serializing a bean with the shared Gson instance and reparsing the
 * result as a JSONObject. sumitInformation is the one blocking call: it waits for the reply,
 * handles the server's code itself and reports success as a boolean.
 */
package com.zenbevia.acaide.hospital;

import android.content.Context;

import com.zenbevia.acaide.sensory.bean.PersonnelInformationBean;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.HttpUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.utils.Tools;
import com.zenbevia.vo.CreateHospitalVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理中心  网络请求
 */
public class HospitalServer {
    /**
     * classCode value for the hospital-type dictionary; like CHOICE_TYPE, REGIS_JOB_LIST,
     * HOSPITAL_CATEGORY and HOSPITAL_GRADE, it is sent unchanged by getStaticList.
     */
    public static final String HOSPITAL_TYPE = "hospital_type";
    public static final  String CHOICE_TYPE ="QC_CENTER_USER_ROLE_LIST";
    public static final String REGIS_JOB_LIST = "regis_job_list";

    /**
     * Both the login-URL request and queryLoginInfo use this callback tag, so a screen that issues
     * both gets the same requestType for either reply and must tell them apart some other way.
     */
    public static final int KNOWLEDGEINFO_SUCESS=0x110;
    public static final int HOSPITAL_TYPE_SUC=0x80011;

    public static final int IS_REPOT=0x111;
    /**
     * getQuestionTypeData and both getQuestionTypeXHData overloads share this tag, even though
     * they call different endpoints.
     */
    public static final int QUESTION_TYPE_SUCCES=0x777777;

    public static final int COM_INDEX_LIST =0x666666;

    public static final int REGIS_JOB_LIST_SUC=0x80013;
//    医院等级

    public static final int HOSPITAL_GRADE_SUC=0x80014;

    public static final int HOSPITAL_QUERY_SUC=0x80015;

    public static final int CHOICE_OF_ROLES = 0x90011;

    public static final int HOSPITAL_LEVEL = 0x80016;

    public static final int GETCODEURL_SUCESS =0x1101;

    public static final int CHECKLIST_IS_REPOT=0x112;



    //    医院分类
    public static final String HOSPITAL_CATEGORY = "hospital_category";

    public static final int HOSPITAL_CATEGORY_SUC = 0x80012;

//医院等级

    public static final String HOSPITAL_GRADE = "hospital_grade";

//获取医院类型
    public static void getHospitalType(RequestInterface requestInterface){
        getStaticList(HOSPITAL_TYPE_SUC,HOSPITAL_TYPE,requestInterface);
    }

//获取医院层级
    public static void getHospitalLevel(RequestInterface requestInterface){
        // Overload resolution sends this to the private two-argument method below, which posts an
        // empty body to common/getHospitalLevel under the HOSPITAL_LEVEL tag.
        getHospitalLevel(HOSPITAL_LEVEL,requestInterface);
    }

//创建医院信息
    public static void creatHospital(CreateHospitalVo vo, int HosId, RequestInterface requestInterface){
        // The Gson output is reparsed because onComomReq takes a JSONObject. If parsing throws,
        // the stack trace is printed and no request is sent, so the callback never fires.
        String str=  TaskUtils.gson.toJson(vo);
        try {
            JSONObject jsonObject=new JSONObject(str);

            MainBizImpl.getInstance().onComomReq(requestInterface, HosId, jsonObject,"company/addCompanyInfo");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 修改医院信息
     */
    public static void modifyHospital(CreateHospitalVo vo, int HosId, RequestInterface requestInterface){
        String str=  TaskUtils.gson.toJson(vo);
        try {
            JSONObject jsonObject=new JSONObject(str);

            // The body is built the same way as in creatHospital; only the endpoint path differs.
            MainBizImpl.getInstance().onComomReq(requestInterface, HosId, jsonObject,"company/editCompanyInfo");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择角色列表  显示人员角色
     */
    public static void getChoiceOfRoles(RequestInterface requestInterface){
        getStaticList(CHOICE_OF_ROLES,CHOICE_TYPE,requestInterface);
    }

  //获取医院分类
    public static void getHospitalClassify(RequestInterface requestInterface){
        getStaticList(HOSPITAL_CATEGORY_SUC,HOSPITAL_CATEGORY,requestInterface);
    }

    /**
     * 获取兑吧的登录链接
     */
    public static  void getDuiBaLoginUrl(RequestInterface requestInterface, String userId, String url){
        try {
            JSONObject jsonObject=new JSONObject();

            jsonObject.put("userId", userId);
            // When url is null or empty, hrefUrl is left out and the server receives only userId.
            if (!AbStrUtil.isEmpty(url)){
                jsonObject.put("hrefUrl", url);
            }
            MainBizImpl.getInstance().onComomReq(requestInterface, KNOWLEDGEINFO_SUCESS,jsonObject,"duiba/getDuiBaLoginUrl");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取授权地址
     */
    public static  void getCodeUrl(RequestInterface requestInterface){
        JSONObject jsonObject=new JSONObject();
        // No parameters are needed, but the empty object is still sent as the body.
        MainBizImpl.getInstance().onComomReq(requestInterface, GETCODEURL_SUCESS,jsonObject,"customerQrcode/getCodeUrl");
    }
    /**
     * 有赞获取登录信息
     */
    public static void queryLoginInfo(RequestInterface requestInterface ,String userId) {
        try {
            JSONObject jsonObject=new JSONObject();

            jsonObject.put("operId", userId);
            MainBizImpl.getInstance().onComomReq(requestInterface, KNOWLEDGEINFO_SUCESS,jsonObject,"youzanbiz/queryLoginInfo");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

 //注册工作列表

    public static void getJobList(RequestInterface requestInterface){
        getStaticList(REGIS_JOB_LIST_SUC,REGIS_JOB_LIST,requestInterface);
    }

    //注册医院等级

    public static void getHosGrade(RequestInterface requestInterface){
        getStaticList(HOSPITAL_GRADE_SUC,HOSPITAL_GRADE,requestInterface);
    }

    //凭借id 获取医院信息
    public static void getHosQuery(RequestInterface requestInterface,String id){
        getCompanyInfoById(HOSPITAL_QUERY_SUC,id,requestInterface);
    }

    /**
     * This method sends the request even if put throws, in which case the body is empty. The other
     * builders that catch JSONException send only from inside the try.
     */
    private static void getStaticList(int type, String className, RequestInterface requestInterface){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("classCode",className);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(requestInterface,type,jsonObject,"common/getDictList");
    }

    private static void getHospitalLevel(int sucess_type, RequestInterface requestInterface) {
        JSONObject jsonObject=new JSONObject();
        MainBizImpl.getInstance().onComomReq(requestInterface,sucess_type, jsonObject,"common/getHospitalLevel");
     }

    //获取问题类型
    public static void getQuestionTypeData(RequestInterface requestInterface){
        JSONObject jsonObject=new JSONObject();
        try {
            // Same dictionary lookup as getStaticList with class code SUPERVISION_CLASS, but the
            // reply arrives tagged QUESTION_TYPE_SUCCES.
            jsonObject.put("classCode","SUPERVISION_CLASS");
            MainBizImpl.getInstance().onComomReq(requestInterface,QUESTION_TYPE_SUCCES,jsonObject,"common/getDictList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
     /**
     * 根据toolsId 获取指标列表
     */
    public static void getComIndexList(int toolsId,RequestInterface requestInterface) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("toolsId", toolsId);
            MainBizImpl.getInstance().onComomReq(requestInterface,COM_INDEX_LIST,jsonObject,"handHygiene/getComIndexList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //获取问题类型
    public static void getQuestionTypeXHData(RequestInterface requestInterface){
        JSONObject jsonObject=new JSONObject();
        MainBizImpl.getInstance().onComomReq(requestInterface,QUESTION_TYPE_SUCCES,jsonObject,"pdcaFlow/getComAnswerTypeList");
    }

    //获取问题类型
    public static void getQuestionTypeXHData(int  repeatTimes, RequestInterface requestInterface){
        JSONObject jsonObject=new JSONObject();
        try {
            // searchMore is sent only when repeatTimes is exactly 1. For 0 or 2 the body stays
            // empty, matching the no-argument overload. Example: repeatTimes 1 gives
            // {"searchMore":1}.
            if (repeatTimes==1){
                jsonObject.put("searchMore", repeatTimes);
            }
            MainBizImpl.getInstance().onComomReq(requestInterface,QUESTION_TYPE_SUCCES,jsonObject,"pdcaFlow/getComAnswerTypeList");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //通过comId获取公司信息
    public static void getCompanyInfoById(int type,String comId,RequestInterface requestInterface){
        JSONObject jsonObject=new JSONObject();
        try {
            // comId is sent as id unchanged; with org.json, a null value leaves the key out of the
            // body. getHosQuery reaches this method with the HOSPITAL_QUERY_SUC tag.
            jsonObject.put("id",comId);
            MainBizImpl.getInstance().onComomReq(requestInterface,type,jsonObject,"company/getCompanyInfoById");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 认证信息上传  添加人员 编辑人员  通用方法
     * @param operId   操作人id
     * @param showLoad 请求类型
     * @param model  人员信息model
     */
    public static void authAndModifyUserInfo(String operId, int showLoad, PersonnelInformationBean model, RequestInterface requestInterface){
        // showLoad is passed through as the callback tag. operId is put after the model is
        // serialized, so it replaces any operId the bean already carried.
        String str=  TaskUtils.gson.toJson(model);
        try {
            JSONObject jsonObject=new JSONObject(str);
            jsonObject.put("operId", operId);

            MainBizImpl.getInstance().onComomReq(requestInterface, showLoad, jsonObject,"user/authAndModifyUserInfo");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 同步提交人员信息
    public static boolean sumitInformation(Context context, String url, PersonnelInformationBean infoBean) {
        // Blocks until sendSyncRequest returns. If the reply has no code key, the raw reply is
        // shown and the result is false. Code "0" returns true. 401 and 402 hand the reply to the
        // HttpUtils session handlers unless a stored is_code value exists. Any other code shows
        // msg when one is present. Every path except "0", including a JSONException, falls through
        // to false.
        String str=  TaskUtils.gson.toJson(infoBean);
        try {
            JSONObject jsonObject=new JSONObject(str);
            JSONObject json= MainBizImpl.getInstance().sendSyncRequest(url, jsonObject);
            if(!json.has("code")){
                ToastUtils.showToast(MyAppliaction.getContext(),"服务器数据异常："+json);
                return false;
            }
            if (json.optString("code").equals("0")) {
                ToastUtil.showMessage(json.optString("msg"));
                // For every URL except user/editUserInfo, a success also stores a token, saves the
                // returned data as the current user and fires refresh_unit. An edit only shows msg
                // and returns true.
                if (!url.contains("user/editUserInfo")){
                    Tools tools = MyAppliaction.getTools();// 添加提交的新的注册真实信息
                    // The token is read from the request body built from infoBean, not from the
                    // reply, and is stored only when non-empty.
                    if (!AbStrUtil.isEmpty(jsonObject.optString("token"))) {
                        tools.putValue("token", jsonObject.optString("token"));
                    }
                    UserUtis.saveUserInfo(json.optJSONObject("data"));
                    EventManager.getInstance().notify("", "refresh_unit");
                }

                return true;
            } else if (json.optString("code").equals("401")) {
                // A non-empty is_code value skips the expired-session handling, and the method
                // still returns false.
                if (AbStrUtil.isEmpty(MyAppliaction.getTools().getValue("is_code"))) {
                    HttpUtils.onAuthentLoseEfficacy(json, MyAppliaction.getContext());
                }
            } else if (json.optString("code").equals("402")) {
                if (AbStrUtil.isEmpty(MyAppliaction.getTools().getValue("is_code"))) {
                    HttpUtils.otherDeviceLogin(json, MyAppliaction.getContext());
                }
            } else {
                if (!AbStrUtil.isEmpty(json.optString("msg"))) {
                    // This branch uses the caller's context, while the missing-code branch uses
                    // the application context.
                    ToastUtils.showToast(context, json.optString("msg"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

}
