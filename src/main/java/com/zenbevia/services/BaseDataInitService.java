/*
 * Fetches the server's reference data and the signed-in user's profile, and caches them on the
 * device. Work starts from an int code in the start intent or from a key sent through
 * EventManager, and each path calls request methods that post JSON through MainBizImpl with this
 * service as the callback. Each response returns to onRequestSucesss under the int code it was
 * sent with, and that method writes it to SharedPreferences, the Tools store or the local
 * database. Many requests read the token, hospital, currentBrachId and user_id values from Tools,
 * and skip or send blanks when those are not stored. A user-info response under either user code
 * is saved and announced by broadcast and by event; only GET_USER_INFO_UPDATA also chains the
 * department and inpatient-area requests.
 */
package com.zenbevia.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.zenbevia.acaide.hospital.HospitalServer;
import com.zenbevia.acaide.sensory.server.SensoryServer;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.AccountUserBean;
import com.zenbevia.vo.HospitalAreaVo;
import com.zenbevia.vo.JobListVo;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RequestInterface so it can pass itself as the callback to the requests it sends,
 * receiving each result with its request code.
 */
public class BaseDataInitService extends Service implements RequestInterface {

    /**
     * Request codes serve as start-intent codes for receiveIntent and as the urlsCode that
     * onRequestSucesss switches on, so any two codes used as case labels in the same switch must
     * differ or the class will not compile.
     */
    public static final int REFRESH_ALL = 28672;
    public static final int GET_CIRCLE_CHANEL = 28676;
    public static final int GET_JOB = 28677;
    public static final int GET_DEPARTMENT = 28678;

    public static final int GET_HAND_WASH_RULE = 28679; //错误规则
    public static final int GET_USER_INFO = 28680;// 获取用户信息
    /**
     * Hits the same endpoint as GET_USER_INFO; the separate code makes onRequestSucesss also
     * request departments and inpatient areas after saving the user.
     */
    public static final int GET_USER_INFO_UPDATA = 28688;// 获取用户信息
    /**
     * The response to this code is only logged.
     */
    private static final int NOTIFY_USERIS_CHANGED = 28727;

    /**
     * Event keys matched by the listener built in onCreate.
     */
    public static final String GETUSERINFO = "getuserinfo";// 刷新用户信息
    public static final String ALL = "all";
    public static final String INIT_ALL = "init_all";


    /**
     * Extra key for the int request code; when it is absent, getIntExtra returns 0, which
     * receiveIntent ignores.
     */
    public static final String INTENTCODE = "intentCode";
    /**
     * Assigned in onCreate and used as the context for SharedPreferences and database access.
     */
    Context mcontext;
    Tools tools;

    private String TAG = "BaseDataInitService";
    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    EventManager.OnNotifyListener onNotifyListener;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        receiveIntent(intent);
        // The base implementation's return value lets the platform restart the service with a null
        // intent, which receiveIntent returns on.
        return super.onStartCommand(intent, flags, startId);
    }

    private void receiveIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        int intExtra = intent.getIntExtra(INTENTCODE, 0);
        if (intExtra == 0) {
            return;
        }
        // Only three codes start work here; any other code is ignored.
        switch (intExtra) {
            case GET_USER_INFO:
                getUserInfo(GET_USER_INFO);
                break;
            case REFRESH_ALL:// 系统通用类数据
                initData();
                break;
            case GET_DEPARTMENT:// 获取新版科室列表
                getNewDepartMentList();
                break;
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        mcontext = this;
        // Both fields are set before the listener is registered, because any event that arrives
        // reads tools and mcontext at once.
        tools = MyAppliaction.getTools();
        // Keys that match no case are ignored; this includes the GET_USER_INFO_SC_WORK string the
        // service itself passes to notify, so its own notifications do not start another fetch.
        onNotifyListener = (source, key) -> {
            switch (key) {
                case INIT_ALL:// 用户初始化登录 需要执行请求
                    Log.d("INIT_ALL", "进来了");
                    initAll(GET_USER_INFO_UPDATA);
                    break;
                case GETUSERINFO:// 只请求用户信息 不需要二次请求
                    getUserInfo(GET_USER_INFO);
                    break;
                case ALL:
                    initData();
                    break;
                case "refresh_unit":// 只请求科室
                    getNewDepartMentList();
                    break;
            }
        };
        // Registered for the life of the service; onDestroy removes it.
        EventManager.getInstance().registerListener(onNotifyListener);
    }

    @Override
    public void onDestroy() {
        EventManager.getInstance().unRegisterListener(onNotifyListener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is used only by starting it, never by binding.
        return null;
    }

    /**
     * 清除用户信息
     */
    private void clearUser() {
        // 清除用户信息
        UserUtis.clearEditorRes(mcontext);
        // 清除cookie信息
        MyAppliaction.clearCookies(mcontext);
        // Pairs with the onProfileSignIn call that SdkService makes.
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void onRequestSucesss(int urlsCode, JSONObject json) {
        Log.i(TAG + ">>>>", json.toString());
        switch (urlsCode) {
            // Stores data.count under isRepot only when data exists and count is not JSON null;
            // otherwise the earlier value stays. For example, {"data":{"count":3}} stores 3.
            case 273:
                JSONObject jsonObject = json.optJSONObject("data");
                if (jsonObject != null && !jsonObject.isNull("count")) {
                    int count = json.optJSONObject("data").optInt("count");
                    tools.putValue("isRepot", count);
                }
                break;
            case GET_USER_INFO_UPDATA:
                JSONObject data = json.optJSONObject("data");
                if (data == null) {
                    // A response without a data object ends the method with nothing saved,
                    // broadcast or notified.
                    return;
                }
                UserUtis.saveUserInfo(data);
                getNewDepartMentList();
                queryInpationAreaInfoByParam();
                // The broadcast reaches receivers and the EventManager call reaches in-process
                // listeners; both carry the whole response, not just its data object.
                sendSucessBrodCast(BaseDataInitReciever.GET_USER_INFO_SC, json.toString());
                EventManager.getInstance().notify(json.toString(), BaseDataInitReciever.GET_USER_INFO_SC_WORK);
                break;

            case NOTIFY_USERIS_CHANGED:
                Log.d("changed", "刷新成功");
                break;
            case GET_JOB:
                setJobList(json);
                break;
            // GET_NEW_DEPARTMENT is declared further down; a static final int with a constant
            // value can serve as a case label wherever it appears in the class.
            case GET_NEW_DEPARTMENT:
                setNewDepartMentList(json);
                break;
            case GET_USER_INFO:

                JSONObject object = json.optJSONObject("data");
                if (object == null) {
                    return;
                }
                Log.d("json", object.toString());
                UserUtis.saveUserInfo(object);
                // Only this code updates the saved account list; the UPDATA path leaves it
                // untouched.
                setAccountList(object);
                sendSucessBrodCast(BaseDataInitReciever.GET_USER_INFO_SC, json.toString());
                EventManager.getInstance().notify(json.toString(), BaseDataInitReciever.GET_USER_INFO_SC_WORK);
                break;
            case GETINPATIENTAREALIST:
                saveAreaChache(json);
                break;
            case GET_CIRCLE_CHANEL:
                setInfoRes(json);
                break;
            case GET_HAND_WASH_RULE:
                saveWrongRuls(json);
                break;
            case GET_FEEDBACK_CODE:
                tools.putValue("equipExamineParamsOld", json.toString());
                break;
            case GET_DUDAO_TYPES:
                SharedPreferencesUtil.saveString(mcontext, "get_dudao_types", json.toString());
                break;
            case GET_SEARCH_LABELS:
                setHotData(json);
                break;
            case TRAINING_RECYCLE_TYPE:
                SharedPreferencesUtil.saveString(mcontext, "trainingParams", json.toString());
                break;
            case 7829367:
                SharedPreferencesUtil.saveString(mcontext, "ddb_type_data", json.toString());
                break;
            case GETWORKLONGDATA:
                SharedPreferencesUtil.saveString(mcontext, "timelongdata", json.toString());
                break;
            case GETTIPSTEMP:
                Log.i("temp", json.toString());
                JSONArray data2 = json.optJSONArray("data");
                // Only the data array is stored, not the whole response, and nothing is written
                // when that array is missing.
                if (data2 != null)
                    SharedPreferencesUtil.saveString(mcontext, "tipsTempData", data2.toString());
                break;
            case GETHOSAREA:
                SharedPreferencesUtil.saveString(mcontext, "hosAreaData", json.toString());
                // After caching the raw response, it checks that both stored branch ids still name
                // an area in the returned list.
                HospitalAreaVo areaVo = TaskUtils.gson.fromJson(json.toString(), HospitalAreaVo.class);
                List<HospitalAreaVo.DataBean> data1 = areaVo.getData();
                int currentLocation = AbStrUtil.getNotNullInt(tools.getValue("currentBrachId"));
                HospitalAreaVo.DataBean dataBean = new HospitalAreaVo.DataBean();
                dataBean.setId(currentLocation);
                int location = AbStrUtil.getNotNullInt(tools.getValue("locationBranchId"));
                HospitalAreaVo.DataBean dataBean2 = new HospitalAreaVo.DataBean();
                dataBean2.setId(location);
                // The contains check relies on DataBean's equals to match the probe bean, which
                // holds only an id. With returned ids [5, 8] and currentBrachId "3", the stored
                // value becomes "5"; an empty list changes nothing.
                if (!ListUtils.isEmpty(data1) && !data1.contains(dataBean)) {
                    tools.putValue("currentBrachId", "" + data1.get(0).getId());
                }
                if (!ListUtils.isEmpty(data1) && !data1.contains(dataBean2)) {
                    tools.putValue("locationBranchId", "" + data1.get(0).getId());
                }
                break;
        }
    }


    /**
     * Keeps account_top as the current user with type 1 and, while the save_boolean flag is set,
     * merges users into account_list with type 0. The first fetch, when no account_top is stored
     * yet, only writes account_top.
     */
    private void setAccountList(JSONObject object) {
        int userId = object.optInt("id");
        if (!AbStrUtil.isEmpty(tools.getValue("account_top"))) {
            List<AccountUserBean> accountUserBeanList = null;
            if (!AbStrUtil.isEmpty(tools.getValue("account_list"))) {
                accountUserBeanList = GsonUtils.getList(tools.getValue("account_list"), AccountUserBean.class);
            } else {
                accountUserBeanList = new ArrayList<>();
            }
            // The flag is cleared below, so later fetches leave account_list alone until something
            // sets save_boolean again.
            if (tools.getValue_boolean("save_boolean")) {
                // An empty list is seeded with the previously stored top account before the
                // current user is added.
                if (ListUtils.isEmpty(accountUserBeanList)) {
                    AccountUserBean bean = (AccountUserBean) GsonUtils.JsonToObject(tools.getValue("account_top"), AccountUserBean.class);
                    accountUserBeanList.add(bean);
                }
                // indexOf depends on AccountUserBean's equals, because a new bean is built each
                // time; the user is added only when no equal entry exists.
                int indexOf = accountUserBeanList.indexOf(getAccountUserBean(userId, 0, object));
                if (indexOf < 0) {
                    accountUserBeanList.add(getAccountUserBean(userId, 0, object));
                }
                // Saved entries are all reset to type 0; the current user keeps type 1 only in
                // account_top.
                for (AccountUserBean userBean : accountUserBeanList) {
                    userBean.setType(0);
                }
                // Five accounts at most: the oldest one makes room for the newest.
                if (accountUserBeanList.size() > 5) {
                    // Each call adds at most one entry to a list that holds at most five, so
                    // dropping one keeps the cap. For example, five saved accounts plus a new user
                    // gives six, and the first entry is dropped.
                    accountUserBeanList.remove(0);
                }
                tools.putValue("account_list", TaskUtils.gson.toJson(accountUserBeanList));
                tools.putValue("save_boolean", false);
            }
            tools.putValue("account_top", TaskUtils.gson.toJson(getAccountUserBean(userId, 1, object)));
        } else {
            tools.putValue("account_top", TaskUtils.gson.toJson(getAccountUserBean(userId, 1, object)));
        }
    }

    /**
     * Builds the account entry from the profile JSON and the stored token. The display name is
     * cnName when it is non-empty and userName otherwise, and userName also fills the phone field.
     */
    private AccountUserBean getAccountUserBean(int userId, int type, JSONObject object) {
        AccountUserBean bean = new AccountUserBean();
        bean.setUserId(userId);
        bean.setFileId(AbStrUtil.getNotNullStr(object.optString("avatar")));
        if (AbStrUtil.isEmpty(object.optString("cnName")))
            bean.setName(object.optString("userName"));
        else bean.setName(object.optString("cnName"));
        bean.setToken(tools.getValue("token"));
        bean.setType(type);
        bean.setPhone(AbStrUtil.getNotNullStr(object.optString("userName")));
        bean.setPostName(AbStrUtil.getNotNullStr(object.optString("postName")));
        return bean;
    }

    /**
     * Caches the channel list only when the list array is present and non-empty, so an empty reply
     * keeps the older cache.
     */
    protected void setInfoRes(JSONObject json) {
        if (json.has("list")) {
            JSONArray list2 = json.optJSONArray("list");
            if (list2 != null && list2.length() > 0) {
                SharedPreferencesUtil.saveString(mcontext, "circle_channelList",
                        list2.toString());
            }
        }
    }

    private void setNewDepartMentList(JSONObject json) {
        SharedPreferencesUtil.saveString(mcontext, "new_depart_data",
                json.toString());
    }


    /**
     * Both senders of the inpatient-area request end here, so the last response to arrive
     * overwrites area_chache.
     */
    private void saveAreaChache(JSONObject json) {
        SharedPreferencesUtil.saveString(mcontext, "area_chache",
                json.toString());
    }

    /*
     * 创建一个广播
     */
    private void sendSucessBrodCast(String action, String json) {
        // Sends a broadcast addressed by action name only, so any receiver registered for that
        // action gets the full JSON in the data extra.
        Intent intent = new Intent(action);
        intent.putExtra("data", json);
        sendBroadcast(intent);
    }

    @Override
    public void onRequestFail(int urlsCode) {
        // Failures are only logged, so every cached value keeps its last good content.
        Log.i("initData", "" + urlsCode);
    }


    /**
     * Fetches the user under the given code, then tells the server the user has changed. With
     * GET_USER_INFO_UPDATA the user response triggers the department and area requests.
     */
    public void initAll(int code) {
        getUserInfo(code);
        UserIsChanged();
    }

    private void initData() {
        // Without a stored token no request is sent at all.
        if (AbStrUtil.isEmpty(tools.getValue("token")))// token 为空的时候 不执行
            return;
        Log.i("initData", "-----------------");

        // Department and hospital-area requests need a stored hospital id, so they are skipped
        // when none exists.
        if (!AbStrUtil.isEmpty(tools.getValue("hospital"))) {
            getNewDepartMentList();// 设置登录时候的数据
            getHotAreData(tools.getValue("hospital"));
        }

        UserIsChanged();
        queryInpationAreaInfoByParam();
        // The dictionary requests send their codes right away; each response is routed back by the
        // int code given here.
        getStaticList(GET_HAND_WASH_RULE, "UNSTANDARDCAUSE_LIST");
        getStaticCompList(GET_JOB, "POST_TYPE_CONTROL");
        getStaticList(GET_FEEDBACK_CODE, "HAND_FIVE_EQUIPMENT_EXAMINE");
        getStaticList(TRAINING_RECYCLE_TYPE, "TRAINING_RECYCLE_TYPE");
        getStaticList(GETWORKLONGDATA, "HAND_WORKING_LIFE");
        getTipsTemp(GETTIPSTEMP);
        getHotData();


        HospitalServer.getQuestionTypeData(this);
        getUserInfo(GET_USER_INFO);

        // Code 273 matches the case in onRequestSucesss that stores the count under isRepot.
        SensoryServer.ReportExampleCount(273, 400340, this, "report/hasSummaryReportExampleCount");//获取消息数量

        // Passes the stored umeng_walle value to SensoryServer along with this service.
        SensoryServer.bindService(this,tools.getValue("umeng_walle"));
    }

    /**
     * 获取三级节点静态数据
     */
    private void getStaticList(int urlCode, String classCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("classCode", classCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts only the classCode, so the dictionary lookup does not depend on the stored
        // hospital.
        MainBizImpl.getInstance().onComomReq(this, urlCode, json, "common/getDictList");
    }

    /**
     * Posts an empty body; the caller's urlCode decides which case in onRequestSucesss handles the
     * reply.
     */
    private void getAllArea(int urlCode) {
        JSONObject json = new JSONObject();
        MainBizImpl.getInstance().onComomReq(this, urlCode, json, "common/getAllArea");
    }

    private void getTipsTemp(int urlCode) {
        JSONObject json = new JSONObject();
        MainBizImpl.getInstance().onComomReq(this, urlCode, json, "common/getTipsTemp");
    }

    /**
     * 获取节点对应的二级节点分类
     */
    private void getStaticCompList(int urlCode, String classCode) {
        // Unlike getStaticList, this needs a stored hospital id because the dictionary is looked
        // up for that company.
        if (AbStrUtil.isEmpty(tools.getValue("hospital"))) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("comId", tools.getValue("hospital"));
            json.put("classCode", classCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, urlCode, json, "common/getDictListByComId");
    }

    private void UserIsChanged() {
        // Sends nothing when no user_id is stored.
        if (AbStrUtil.isEmpty(tools.getValue("user_id"))) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("userId", tools.getValue("user_id"));
            MainBizImpl.getInstance().onComomReq(this, NOTIFY_USERIS_CHANGED, json, "account/notifyUserIsChanged");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends even when hospital or currentBrachId is empty, posting whatever Tools returns for
     * them.
     */
    private void queryInpationAreaInfoByParam() {
        JSONObject json = new JSONObject();
        try {
            json.put("comId", tools.getValue("hospital"));
            json.put("secondNodeID", tools.getValue("currentBrachId"));
            MainBizImpl.getInstance().onComomReq(this, GETINPATIENTAREALIST, json, "dept/queryInpationAreaInfoByParam");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取新版科室
     */

    private static final int GET_NEW_DEPARTMENT = 28711;// 查询科室列表

    private void getNewDepartMentList() {
        // Both requests below are skipped when no hospital id is stored.
        if (AbStrUtil.isEmpty(tools.getValue("hospital"))) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("comId", tools.getValue("hospital"));
            json.put("secondNodeID", tools.getValue("currentBrachId"));
            json.put("userStatisticsByType", 1);
            json.put("showBrancArea", 1);
            MainBizImpl.getInstance().onComomReq(this, GET_NEW_DEPARTMENT, json, "dept/getDeptList");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Also refreshes the inpatient areas for the same hospital and branch, under the code
        // whose response is stored in area_chache.
        JSONObject json1 = new JSONObject();
        try {
            json1.put("comId", tools.getValue("hospital"));
            json1.put("secondNodeID", tools.getValue("currentBrachId"));
            MainBizImpl.getInstance().onComomReq(this, GETINPATIENTAREALIST, json1, "dept/queryInpationAreaInfoByParam");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Codes handled in onRequestSucesss; they are declared after their first use, which Java
     * allows for fields.
     */
    private static final int GET_FEEDBACK_CODE = 28710;
    private static final int GET_DUDAO_TYPES = 28712;//督导考核新增类型接口

    private static final int TRAINING_RECYCLE_TYPE = 28713;//考核类别
    public static final int GETMODULE = 28681;//大模块
    private static final int GETWORKLONGDATA = 28721;//时长
    private static final int GETTIPSTEMP = 28724;
    private static final int GETINPATIENTAREALIST = 28720;
    private static final int GETHOSAREA = 28722;//获取院区

    public static final int GET_SEARCH_LABELS = 28675;  // 搜素关键字


    /**
     * 获取院区
     */

    private void getHotAreData(String comId) {
        JSONObject json = new JSONObject();
        try {
            // Returning inside the try means no request is sent for an empty company id.
            if (AbStrUtil.isEmpty(comId)) return;
            json.put("comId", comId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, GETHOSAREA, json, "dept/getAreaHospitalByParam");

    }

    /**
     * The code parameter picks the response branch: GET_USER_INFO saves the user and the account
     * list, while GET_USER_INFO_UPDATA saves the user and chains more requests.
     */
    public void getUserInfo(int code) {
        JSONObject json = new JSONObject();
        try {
            json.put("authent", tools.getValue("token"));
            // These build flags add extra fields to the request body; isControl also switches the
            // endpoint below.
            if (WebUrl.isDayz) {
                json.put("appCode", "hnhlzk");
            }
            if (WebUrl.isControl) {
                json.put("isControl", WebUrl.isControl);
            }
            json.put("id", tools.getValue("user_id"));
            Log.i("1111", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainBizImpl.getInstance().onComomReq(this, code, json, WebUrl.isControl ? "qcCenter/getQcCenterUserInfo" : "user/getUserInfo");
    }


    // --------------------- 搜索关键字 --------------------------------------------------//
    private void getHotData() {
        JSONObject json = new JSONObject();
        try {
            json.put("authent", tools.getValue("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent through the circle request method with the context, and answered under
        // GET_SEARCH_LABELS, which setHotData handles.
        MainBizImpl.getInstance().onComomCirclModReq(this, mcontext,
                GET_SEARCH_LABELS, json, "workCircle/getLabels");

    }


    protected void setHotData(JSONObject jsonObject) {
        String result_id = jsonObject.optString("result_id");
        // optString returns an empty string for a missing result_id, so equals cannot fail here;
        // only result_id "0" with a non-empty list is cached.
        if (result_id.equals("0")) {
            JSONArray listCounts = jsonObject.optJSONArray("list");
            if (listCounts != null && listCounts.length() > 0) {
                SharedPreferencesUtil.saveString(mcontext, "hotkey",
                        listCounts.toString());

            }
        }

    }

    // --------------------- 岗位返回结果处理 --------------------------------------------------//

    /**
     * 本地数据库初始
     */
    protected void setJobList(JSONObject jsonObject) {
        Log.i(TAG, jsonObject.toString());
        // The raw response is cached before the data check, so it is stored even when no job rows
        // follow.
        SharedPreferencesUtil.saveString(mcontext, "jobinfolist", jsonObject.toString());
        JSONArray data = jsonObject.optJSONArray("data");
        if (data == null) {
            return;
        }
        List<JobListVo> jobList3 = TaskUtils.gson.fromJson(data.toString(),
                new TypeToken<List<JobListVo>>() {
                }.getType());
        // The job table is replaced only when the reply holds at least one job; an empty or
        // missing list keeps the old rows.
        if (jobList3 != null && jobList3.size() > 0) {
            try {
                List<JobListVo> charpList = DataBaseHelper.getDbUtilsInstance(mcontext)
                        .findAll(JobListVo.class);
                if (charpList != null) {
                    // Existing rows are deleted before the new list is saved, so the table holds
                    // only the latest reply. A DbException is printed and not rethrown.
                    DataBaseHelper.getDbUtilsInstance(mcontext).deleteAll(JobListVo.class);
                }
                DataBaseHelper.getDbUtilsInstance(mcontext).saveAll(jobList3);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    protected void saveWrongRuls(JSONObject jsonObject) {
        Log.i("111111111111rules", jsonObject.toString());
        // Stores the whole response under rules_json, replacing the earlier rules.
        SharedPreferencesUtil.saveString(mcontext, "rules_json",
                jsonObject.toString());
    }

    @Override
    public void onRequestErro(String message, int urlsCode) {
    }

}
