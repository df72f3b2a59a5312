/*
 * Builds JSON request bodies for report, task, problem-pool, index-library, department and
 * instant-messaging endpoints, and hands each one to MainBizImpl.onComomReq with the caller's
 * RequestInterface and a request code. The methods keep no instance state, so calls can come in
 * any order. Most bodies are put together field by field. The rest start from a bean serialized
 * with TaskUtils.gson and parsed back into a JSONObject, then get extra keys added. The
 * problem-pool methods share getJsonData, which turns a ComonFilterVo into a JsonData body. One
 * overload of callIMService calls sendSyncRequest instead, and returns whether the server answered
 * with code "0".
 */
package com.zenbevia.work.report.utils;

import com.zenbevia.acaide.main.fragment.model.ComPanyLable;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.server.HttpUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.vo.FriendItem;
import com.zenbevia.vo.JobListVo;
import com.zenbevia.work.myTask.model.UnitCompleteBean;
import com.zenbevia.work.problemBook.bean.JsonData;
import com.zenbevia.work.problemBook.bean.TableDataBean;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.model.PeriodBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 新整改相关接口
 */
public class ToolSeverUtils {

    /**
     * Shared slot read by getInstace; no other code in this class writes to it.
     */
    static ToolSeverUtils toolSeverUtils;
    /**
     * Fallback request code: the tool-search methods and getToolIndexForIndexPage use it when the
     * caller passes marksCode 0.
     */
    public final static int SEARCH_SERVICE_UNIT_TOOLS_LIST = 110;//搜索考核服务单位工具列表
    public final static int UNIT_TOOLS_LIST = 113;//服务单位使用的考核工具列表

    /**
     * Returns toolSeverUtils when it is non-null, otherwise a new ToolSeverUtils. Since the class
     * holds no per-instance data, any instance sends the same requests.
     */
    public static ToolSeverUtils getInstace() {
        if (toolSeverUtils == null) return new ToolSeverUtils();
        else return toolSeverUtils;

    }


    //关键词、type工具类型、服务单位查询出工具列表
    public void searchServiceUnitToolsList(int marksCode, int type, int checkType, String key, List<PeriodBean> serviceUnitList1, RequestInterface request) {

        // Body for reportApply/searchServiceUnitToolsList; a null key goes through
        // AbStrUtil.getNotNullStr before it is stored as toolsIdName.
        JSONObject params = new JSONObject();
        try {
            params.put("toolsIdName", AbStrUtil.getNotNullStr(key));
            params.put("type", type);
            params.put("checkType", checkType);
            // A null or empty unit list leaves serviceUnitList out of the body. Otherwise gson
            // writes the beans to a JSON string, which is parsed into a JSONArray so it is nested
            // as an array, not as a quoted string.
            if (!ListUtils.isEmpty(serviceUnitList1)) {
                String s = TaskUtils.gson.toJson(serviceUnitList1);
                JSONArray serviceUnitList = new JSONArray(s);
                params.put("serviceUnitList", serviceUnitList);
            }
            // marksCode 0 is swapped for SEARCH_SERVICE_UNIT_TOOLS_LIST, so a call with 0 reports
            // back under 110. A JSONException thrown earlier skips this call, so no request is
            // sent.
            MainBizImpl.getInstance().onComomReq(request, marksCode == 0 ? SEARCH_SERVICE_UNIT_TOOLS_LIST : marksCode, params, "reportApply/searchServiceUnitToolsList");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    //关键词、type工具类型、服务单位查询出工具列表
    public void searchServiceUnitToolsList(int marksCode, int type, int checkType, int size, String key, List<PeriodBean> serviceUnitList1, RequestInterface request) {

        // Same body as the overload above, plus searchMore holding the size argument; the endpoint
        // and the marksCode fallback are also the same.
        JSONObject params = new JSONObject();
        try {
            params.put("toolsIdName", AbStrUtil.getNotNullStr(key));
            params.put("type", type);
            params.put("checkType", checkType);
            params.put("searchMore", size);
            if (!ListUtils.isEmpty(serviceUnitList1)) {
                String s = TaskUtils.gson.toJson(serviceUnitList1);
                JSONArray serviceUnitList = new JSONArray(s);
                params.put("serviceUnitList", serviceUnitList);
            }
            MainBizImpl.getInstance().onComomReq(request, marksCode == 0 ? SEARCH_SERVICE_UNIT_TOOLS_LIST : marksCode, params, "reportApply/searchServiceUnitToolsList");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    //治疗方案----部门任务
    public void getForDeptTaskDetailPage(long taskId, int departId, int searTag, int marksCode, RequestInterface request) {

        // departId is sent as searchTag and searTag as page, so check the argument order against
        // the key names when calling.
        JSONObject params = new JSONObject();
        try {
            params.put("taskId", taskId);
            params.put("searchTag", departId);
            params.put("page", searTag);
            MainBizImpl.getInstance().onComomReq(request, marksCode, params, "taskV2/getForDeptTaskDetailPage");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //治疗方案------
    public void getTaskInfoDetail(long taskId, int deptTask, int marksCode, RequestInterface request) {

        // deptTask travels as searchTag alongside the task id.
        JSONObject params = new JSONObject();
        try {
            params.put("taskId", taskId);
            params.put("searchTag", deptTask);
            MainBizImpl.getInstance().onComomReq(request, marksCode, params, "taskV2/getTaskInfoDetail");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //字典列表
    public void getDepartType(String type, String isMain, int marksCode, RequestInterface request) {

        // isMain is sent as authent and type as classCode.
        JSONObject params = new JSONObject();
        try {
            params.put("authent", isMain);
            params.put("classCode", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This call sits after the catch, unlike the other methods. If a put throws, the request
        // still goes out with whatever keys were already added.
        MainBizImpl.getInstance().onComomReq(request, marksCode, params, "common/getDictList");

    }

    //干预-------
    public void getCheckIndexProcess(long taskId, int regIt, int type, int marksCode, RequestInterface request) {

        // regIt goes out as searchTag and type as page.
        JSONObject params = new JSONObject();
        try {
            params.put("taskId", taskId);
            params.put("searchTag", regIt);
            params.put("page", type);
            MainBizImpl.getInstance().onComomReq(request, marksCode, params, "taskV2/getCheckIndexProcess");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //干预-----
    public void getDeptCheckIndexDetail(long taskId, int regIt, int type, int marksCode, RequestInterface request) {

        // Here regIt is the wardId and type becomes searchTag, which is not the mapping
        // getCheckIndexProcess uses.
        JSONObject params = new JSONObject();
        try {
            params.put("taskId", taskId);
            params.put("wardId", regIt);
            params.put("searchTag", type);
            MainBizImpl.getInstance().onComomReq(request, marksCode, params, "taskV2/getDeptCheckIndexDetail");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //干预-----
    public void checkDoTaskPermission(long taskId, int regIt, int type, int marksCode, RequestInterface request) {

        // type is sent as checkType, paired with the same taskId and wardId keys as
        // getDeptCheckIndexDetail.
        JSONObject params = new JSONObject();
        try {
            params.put("taskId", taskId);
            params.put("wardId", regIt);
            params.put("checkType", type);
            MainBizImpl.getInstance().onComomReq(request, marksCode, params, "taskV2/checkDoTaskPermission");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    //添加联检部
    public void getNewDepartMentList(int wardId, String key, String json, int isDimission, int marksCode, RequestInterface request) {

        // wardId is sent as isSupervisor, not as a ward id.
        JSONObject params = new JSONObject();
        try {
            // isDimission 1 drops both the isSupervisor filter and the cnName search term. Any
            // other value keeps them, e.g. isDimission 0 with wardId 1 and key "a" sends
            // isSupervisor 1 and cnName "a".
            if (isDimission != 1) {
                params.put("isSupervisor", wardId);// 0所有部门（支持搜索），1被监管部（支持搜索），
                params.put("cnName", key);
            }
            // showDisableDept is always 1. notInPostIds carries the json argument as a plain
            // string value; it is not parsed into an array.
            params.put("showDisableDept", 1);
            params.put("notInPostIds", json);
            MainBizImpl.getInstance().onComomReq(request, marksCode, params, "reportTemplate/searchJoinSupervisor");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //监管部不显示步骤
    public void getNewDepartMentList(int isSupervisor, String cnName, int isDimission, int marksCode, RequestInterface request) {

        // Same filter logic as the overload above, but with no exclusion list, and posted to
        // reportTemplate/searChrangeSupervisor.
        JSONObject params = new JSONObject();
        try {
            if (isDimission != 1) {
                params.put("isSupervisor", isSupervisor);// 0所有部门（支持搜索），1被监管部（支持搜索），
                params.put("cnName", cnName);
            }
            params.put("showDisableDept", 1);
            MainBizImpl.getInstance().onComomReq(request, marksCode, params, "reportTemplate/searChrangeSupervisor");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //人员列表，显示立即发送
    public void getSearchUserList(int wardId, String key, int marksCode, RequestInterface request) {

        // The search term is sent as given, unlike the tool searches that pass it through
        // getNotNullStr.
        JSONObject params = new JSONObject();
        try {
            params.put("isSupervisor", wardId);// 0所有部门（支持搜索），1被监管部（支持搜索），
            params.put("cnName", key);
            MainBizImpl.getInstance().onComomReq(request, marksCode, params, "reportTemplate/searchUserList");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //校验操作权限
    public void checkAuthOrModRihgt(String userId, int pageId, int marksCode, RequestInterface request) {

        // userId becomes operId and pageId becomes id.
        JSONObject params = new JSONObject();
        try {
            params.put("operId", userId);
            params.put("id", pageId);
            MainBizImpl.getInstance().onComomReq(request, marksCode, params, "user/checkAuthOrModRihgt");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    //部门树
    //showForbiddenUnits 是否显示所有单位，false仅显示有效单位，true显示所有单位
    public void getWardTrees(int comId, int big_ass, boolean showForbiddenUnits, int marksCode, RequestInterface request) {

        // Stored values from MyAppliaction.getTools decide which extra filter keys the ward tree
        // request carries.
        JSONObject params = new JSONObject();
        Tools t = MyAppliaction.getTools();


        try {
            // big_ass 2 matches here first, so the next branch only ever runs for 1. Example:
            // big_ass 2 adds locationBranchOnly 1 and the stored locationBranchId. big_ass 1 adds
            // nothing. Any other value, such as 0, adds the stored wardIds as wardIdsStr.
            if (big_ass == 2) {//主营业务(服务单位过滤)
                params.put("locationBranchOnly", 1);
                params.put("locationBranchId", t.getValue("locationBranchId"));
            } else if (big_ass == 1 || big_ass == 2) {
                //医联体||服务单位
            } else {//医院,sj
                params.put("wardIdsStr", t.getValue("wardIds"));//行政可以看到所有单位
            }
            // comId and showForbiddenUnits are added whichever branch ran.
            params.put("comId", comId);
            params.put("showForbiddenUnits", showForbiddenUnits);
            MainBizImpl.getInstance().onComomReq(request, marksCode, params, "dept/getWardTrees");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //部门树
    public void getWardTrees(int comId, boolean showForbiddenUnits, int marksCode, RequestInterface request) {

        JSONObject params = new JSONObject();
        Tools t = MyAppliaction.getTools();

        try {
            // Sends only comId and showForbiddenUnits, with none of the branch filters of the
            // overload above.
            params.put("comId", comId);
            params.put("showForbiddenUnits", showForbiddenUnits);
            MainBizImpl.getInstance().onComomReq(request, marksCode, params, "dept/getWardTrees");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    //开始计量发送通知按钮
    public void sendNotifyMsgByTool(long id, long templateId, String bizType, int toolType, int marksCode, RequestInterface request) {

        JSONObject params = new JSONObject();
        try {
            // Argument names differ from keys: id is taskToolId, templateId is taskId and bizType
            // is taskName.
            params.put("taskToolId", id);
            params.put("toolType", toolType);
            params.put("taskId", templateId);
            params.put("taskName", bizType);
            MainBizImpl.getInstance().onComomReq(request, marksCode, params, "taskV2/sendNotifyMsgByTool");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //发送通知按钮
    public void sendNotifyMsgByParam(long taskId, int permission, int sendMsg, List<Integer> idList, int marksCode, RequestInterface request) {

        JSONObject params = new JSONObject();
        try {
            params.put("taskId", taskId);
            // With a non-empty idList, only wardIdList is sent besides taskId. With a null or
            // empty list, permission goes as searchTag and sendMsg as records. Example: idList [3,
            // 5] sends wardIdList [3,5] and ignores permission and sendMsg.
            if (!ListUtils.isEmpty(idList)) {
                String s = TaskUtils.gson.toJson(idList);
                JSONArray idArr = new JSONArray(s);
                params.put("wardIdList", idArr);
            } else {//全部发送
                params.put("searchTag", permission);
                params.put("records", sendMsg);
            }
            MainBizImpl.getInstance().onComomReq(request, marksCode, params, "taskV2/sendNotifyMsgByParam");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //搜索单位群成员
    public void callIMService(String key, int regit, int marksCode, RequestInterface request) {
        try {
            // Reads the stored hospital and username values for this user; they are sent as comId
            // and userName.
            Tools t = MyAppliaction.getTools();

            JSONObject params = new JSONObject();
            params.put("page", regit);
            // Page size is fixed at 10; regit picks the page.
            params.put("limit", 10);
            params.put("comId", t.getValue("hospital"));
            params.put("userName", t.getValue("username"));
            params.put("queryStr", key);
            params.put("isHighlighter", true);
            // imServiceUrl names the admin path; the request itself always goes to
            // imGroupInfo/callIMService, which is shared by every IM method here.
            params.put("imServiceUrl", "admin/imGroupInfo/searchCompanyGroupMember");

            MainBizImpl.getInstance().onComomReq(request, marksCode, params, "imGroupInfo/callIMService");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    //添加腾讯好友
    public void AddFriend(List<FriendItem> friendItemList, int marksCode, RequestInterface request) {
        JSONObject params = new JSONObject();
        try {
            // The sender account is the stored username, not something the caller passes in.
            params.put("From_Account", MyAppliaction.getTools().getValue("username"));

            // The whole friend list is serialized with gson and nested as the AddFriendItem array.
            String s = TaskUtils.gson.toJson(friendItemList);
            JSONArray friendItemListJSONArray = new JSONArray(s);
            params.put("AddFriendItem", friendItemListJSONArray);

            // AddType and ForceAddFlags are fixed values; a caller cannot change them.
            params.put("AddType", "Add_Type_Single");
            params.put("ForceAddFlags", 0);
            params.put("imServiceUrl", "admin/imUser/addTxFriend");

            MainBizImpl.getInstance().onComomReq(request, marksCode, params, "imGroupInfo/callIMService");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //同步用户到腾讯
    public boolean callIMService(List<String> userNameList, int marksCode, RequestInterface request) {
        try {
            JSONObject params = new JSONObject();
            // Unlike the other methods, this one blocks on sendSyncRequest and reads the reply
            // itself, so marksCode and request are never used.
            params.put("imServiceUrl", "admin/imUser/sycUserToTx");

            String s = TaskUtils.gson.toJson(userNameList);
            JSONArray userNameListJSONArray = new JSONArray(s);
            params.put("userNames", userNameListJSONArray);

            JSONObject jsonObject = MainBizImpl.getInstance().sendSyncRequest("imGroupInfo/callIMService", params);
            // Only a code of "0" returns true. A reply with no code key makes optString give an
            // empty string, which fails the next two checks and ends in the network-problem toast.
            if (jsonObject.has("code") && jsonObject.optString("code").equals("0")) {
                return true;
            } else if (jsonObject.optString("code").equals("401")) {
                // For 401 and 402, the session-lost and other-device handlers run only while the
                // stored is_code value is empty; both cases still return false.
                if (AbStrUtil.isEmpty(MyAppliaction.getTools().getValue("is_code"))) {
                    HttpUtils.onAuthentLoseEfficacy(jsonObject, MyAppliaction.getContext());
                }
            } else if (jsonObject.optString("code").equals("402")) {
                if (AbStrUtil.isEmpty(MyAppliaction.getTools().getValue("is_code"))) {
                    HttpUtils.otherDeviceLogin(jsonObject, MyAppliaction.getContext());
                }
            } else {
                // Any other code shows the server's msg text; a reply with no code at all shows
                // the fixed network message instead.
                if (jsonObject.has("code"))
                    ToastUtil.showMessage(jsonObject.optString("msg"));
                else {
                    ToastUtil.showMessage("亲，您的网络不顺畅哦！");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached on every path except code "0", including when a JSONException was caught.
        return false;

    }


    //最新浏览，加1
    public void updateTemplateStatisticsData(int marksCode, String id, int type, RequestInterface request) {

        JSONObject params = new JSONObject();
        try {
            // id is sent as reportId and type as operation.
            params.put("reportId", id);
            params.put("operation", type);
            MainBizImpl.getInstance().onComomReq(request, marksCode, params, "templateStatistics/updateTemplateStatisticsData");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    //治疗方案----编辑工具时查询工具列表
    public void searchServiceUnitTools(int marksCode, int type, long id, String key, List<PeriodBean> serviceUnitList1, RequestInterface request) {

        JSONObject params = new JSONObject();
        try {
            // Unlike searchServiceUnitToolsList, this includes the id being edited and posts to
            // reportTemplate/searchServiceUnitToolsList; it has no checkType.
            params.put("id", id);
            params.put("toolsIdName", AbStrUtil.getNotNullStr(key));
            params.put("type", type);//type 4 智能，3人工
            if (!ListUtils.isEmpty(serviceUnitList1)) {
                String s = TaskUtils.gson.toJson(serviceUnitList1);
                JSONArray serviceUnitList = new JSONArray(s);
                params.put("serviceUnitList", serviceUnitList);
            }
            MainBizImpl.getInstance().onComomReq(request, marksCode == 0 ? SEARCH_SERVICE_UNIT_TOOLS_LIST : marksCode, params, "reportTemplate/searchServiceUnitToolsList");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    //获取新指标库
    public void getToolIndexForIndexPage(int marksCode, int type, String key, RequestInterface request) {

        JSONObject params = new JSONObject();
        try {
            // Any type other than 0 becomes 1. Example: type 3 sends showHand 1 and type 0 sends
            // showHand 0.
            params.put("showHand", type == 0 ? 0 : 1);//是否显示我的指标库 1 是 0否
            params.put("indexName", key);

            // This one also falls back to 110 when marksCode is 0, which is the same code the tool
            // searches use.
            MainBizImpl.getInstance().onComomReq(request, marksCode == 0 ? SEARCH_SERVICE_UNIT_TOOLS_LIST : marksCode, params, "index/getToolIndexForIndexPage");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //获取腾讯群-admin侧资料
    public void getGroupComInfo(String groupId, int marksCode, RequestInterface request) {
        JSONObject params = new JSONObject();
        try {
            // Only the group id and the admin path are sent through the shared IM relay.
            params.put("groupId", groupId);
            params.put("imServiceUrl", "admin/imGroupInfo/getGroupComInfo");
            MainBizImpl.getInstance().onComomReq(request, marksCode, params, "imGroupInfo/callIMService");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //专项指标------
    public void getDeptFinishCountList(int marksCode, ComPanyLable companyLable, int regit, RequestInterface request) {
        // The bean is serialized with gson and parsed back, so every field it produces becomes a
        // top-level key; page is then added or overwritten.
        String toJson = TaskUtils.gson.toJson(companyLable);
        try {
            JSONObject result2 = new JSONObject(toJson);
            result2.put("page", regit);
            // Same endpoint and body as searchPlatformOrCompanyIndexList with a ComPanyLable.
            MainBizImpl.getInstance().onComomReq(request, marksCode, result2, "index/searchPlatformOrCompanyIndexList");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //完成度统计表-------
    public void getDeptFinishCountList(int marksCode, UnitCompleteBean companyLable, int regit, RequestInterface request) {
        // Same serialize-then-add-page steps, but from a UnitCompleteBean and posted to
        // taskV2/getDeptFinishCountList.
        String toJson = TaskUtils.gson.toJson(companyLable);
        try {
            JSONObject result2 = new JSONObject(toJson);
            result2.put("page", regit);
            MainBizImpl.getInstance().onComomReq(request, marksCode, result2, "taskV2/getDeptFinishCountList");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //国家级---专项指标------
    public void searchPlatformOrCompanyIndexList(int marksCode, ComPanyLable companyLable, int regit, RequestInterface request) {
        String toJson = TaskUtils.gson.toJson(companyLable);
        try {
            JSONObject result2 = new JSONObject(toJson);
            result2.put("page", regit);
            MainBizImpl.getInstance().onComomReq(request, marksCode, result2, "index/searchPlatformOrCompanyIndexList");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //未登陆国家级---专项指标------
    public void searchPlatformOrCompanyIndexList(int marksCode, int regit, RequestInterface request) {
        try {
            // With no bean, only the page number is sent, to the endpoint for users who are not
            // logged in.
            JSONObject result2 = new JSONObject();
            result2.put("page", regit);
            MainBizImpl.getInstance().onComomReq(request, marksCode, result2, "index/searchPlatformIndexListForNoLoginUsers");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //登陆，职称里，------最新浏览
    public void searchHistoryIndexListByUser(int marksCode, ComPanyLable companyLable, int regit, RequestInterface request) {
        String toJson = TaskUtils.gson.toJson(companyLable);
        try {
            JSONObject result2 = new JSONObject(toJson);
            // isSys is stripped from the serialized bean before sending; if the key is absent,
            // remove changes nothing.
            result2.remove("isSys");
            result2.put("page", regit);
            MainBizImpl.getInstance().onComomReq(request, marksCode, result2, "index/searchHistoryIndexListByUser");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //登陆，工具里，------下级部门指标浏览
    public void getUserCommonIndexList(int marksCode, ComPanyLable companyLable, int regit, RequestInterface request) {
        String toJson = TaskUtils.gson.toJson(companyLable);
        try {
            JSONObject result2 = new JSONObject(toJson);
            // Same isSys removal and page key as searchHistoryIndexListByUser, but posted to
            // index/getUserCommonIndexList.
            result2.remove("isSys");
            result2.put("page", regit);
            MainBizImpl.getInstance().onComomReq(request, marksCode, result2, "index/getUserCommonIndexList");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //新问题池-------按不同的类型
    public void searchTableData(int bizType, int jointSupervisor, ComonFilterVo companyLable, int regit, int marksCode, RequestInterface request) {

        // getJsonData runs outside the try, so an exception from it is not caught here.
        JsonData jsonData = getJsonData(companyLable, bizType);

        String toJson = TaskUtils.gson.toJson(jsonData);
        try {
            JSONObject result2 = new JSONObject(toJson);
            // jointSupervisor 0 adds neither key. Otherwise bizType 1 sends it as wardId and any
            // other bizType sends it as answerSubType. Example: bizType 2 with jointSupervisor 7
            // adds answerSubType 7.
            if (jointSupervisor != 0) {
                if (bizType == 1) {//专项指标
                    result2.put("wardId", jointSupervisor);
                } else {//其他
                    result2.put("answerSubType", jointSupervisor);
                }
            }
            // showUnreached is always 1 and page comes from regit.
            result2.put("showUnreached", 1);
            result2.put("page", regit);
            MainBizImpl.getInstance().onComomReq(request, marksCode, result2, "problemPool/searchTableData");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //新问题池-----全部共享
    public void getProblemPoolStatisticData(ComonFilterVo companyLable, int marksCode, RequestInterface request) {
        // bizType 0 keeps getJsonData from setting searchType, so this body carries only the
        // filter fields.
        JsonData jsonData = getJsonData(companyLable, 0);
        String toJson = TaskUtils.gson.toJson(jsonData);
        try {
            JSONObject result2 = new JSONObject(toJson);
            MainBizImpl.getInstance().onComomReq(request, marksCode, result2, "problemPool/getProblemPoolStatisticData");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //新问题池------echars
    public void searchEchartsData(int bizType, ComonFilterVo companyLable, int marksCode, RequestInterface request) {

        // The body is the filter converted by getJsonData, with no keys added afterwards.
        JsonData jsonData = getJsonData(companyLable, bizType);

        String toJson = TaskUtils.gson.toJson(jsonData);
        try {
            JSONObject result2 = new JSONObject(toJson);
            MainBizImpl.getInstance().onComomReq(request, marksCode, result2, "problemPool/searchEchartsData");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //筛选条件转为问题池请求参数
    private JsonData getJsonData(ComonFilterVo bean, int bizType) {
        // Copies the filter's plain fields into JsonData. beginTimeStr maps to startTimeStr and
        // cnName to username.
        JsonData jsonData = new JsonData();
        jsonData.setShowDataType(bean.getShowDataType());
        jsonData.setBizType(bean.getBizType());
        jsonData.setStartTimeStr(bean.getBeginTimeStr());
        jsonData.setEndTimeStr(bean.getEndTimeStr());
        jsonData.setUsername(bean.getCnName());

        // Only a positive bizType sets searchType; 0 or a negative value leaves it at whatever
        // JsonData starts with.
        if (bizType > 0) jsonData.setSearchType(bizType);

        jsonData.setProblemState(bean.getProblemState());

        // A non-null map wins over jointSupervisor: every child unitId in every map value is
        // turned into an Integer with Integer.valueOf. An empty map gives an empty wardIdList, and
        // jointSupervisor is ignored.
        if (bean.getMaps() != null) {
            List<Integer> wardIdList = new ArrayList<>();
            for (List<ChrangeTwoChildren> childrenList : bean.getMaps().values()) {
                for (ChrangeTwoChildren children : childrenList) {
                    wardIdList.add(Integer.valueOf(children.getUnitId()));
                }
            }
            jsonData.setWardIdList(wardIdList);
        } else if (!AbStrUtil.isEmpty(bean.getJointSupervisor())) {
            List<Integer> wardIdList = new ArrayList<>();
            wardIdList.add(Integer.valueOf(bean.getJointSupervisor()));
            jsonData.setWardIdList(wardIdList);
        }

        // Each selected JobListVo adds its answerSubType as an Integer; a null or empty list
        // leaves answerSubTypeList unset.
        if (!ListUtils.isEmpty(bean.getAnswerTypeList())) {
            List<Integer> answerTypeList = new ArrayList<>();
            for (JobListVo e : bean.getAnswerTypeList()) {
                answerTypeList.add(Integer.valueOf(e.getAnswerSubType()));
            }
            jsonData.setAnswerSubTypeList(answerTypeList);
        }

        // The index library ids are copied into a new list instead of handing the filter's own
        // list to JsonData.
        if (!ListUtils.isEmpty(bean.getIndexLibList())) {
            List<Integer> indexLibList = new ArrayList<>();
            indexLibList.addAll(bean.getIndexLibList());
            jsonData.setIndexLibArr(indexLibList);
        }

        // checkType 10 maps to tool type 2, 20 to 1 and 30 to 3. Any other value gives an empty
        // list, which is still set, so toolsTypeList always goes out as an array.
        List<Integer> toolsTypeList = new ArrayList<>();
        if (bean.getCheckType() == 10) {
            toolsTypeList.add(2);
        } else if (bean.getCheckType() == 20) {
            toolsTypeList.add(1);
        } else if (bean.getCheckType() == 30) {
            toolsTypeList.add(3);
        }
        jsonData.setToolsTypeList(toolsTypeList);
        return jsonData;
    }


    //表格下载----
    public void downloadProblemTableData(TableDataBean tableDataBean, int marksCode, RequestInterface request) {

        // The table bean is serialized whole; no keys are added or removed before posting to
        // problemPool/downloadProblemTableData3.
        String toJson = TaskUtils.gson.toJson(tableDataBean);
        try {
            JSONObject result2 = new JSONObject(toJson);
            MainBizImpl.getInstance().onComomReq(request, marksCode, result2, "problemPool/downloadProblemTableData3");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //专项指标------详情
    public void getProblemDetailResponse(int indicatorsId, int marksCode, RequestInterface request) {

        JSONObject params = new JSONObject();
        try {
            params.put("id", indicatorsId);
            // showUnreached 1 matches the value searchTableData sends.
            params.put("showUnreached", 1);
            MainBizImpl.getInstance().onComomReq(request, marksCode, params, "problemPool/getProblemDetailResponse");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    //echars-----的搜索
    public void searchMoreData(int type, ComonFilterVo companyLable, int marksCode, RequestInterface request) {

        JsonData jsonData = getJsonData(companyLable, type);

        String toJson = TaskUtils.gson.toJson(jsonData);
        try {
            JSONObject result2 = new JSONObject(toJson);
            // This overrides searchType no matter what getJsonData did. Example: type 0 leaves
            // searchType unset in JsonData, but the body still carries searchType 0.
            result2.put("searchType", type);
            MainBizImpl.getInstance().onComomReq(request, marksCode, result2, "problemPool/searchMoreData");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    //echars----的隐患搜索
    public void getMoreDataByDimensionId(int type, int dimensid, ComonFilterVo companyLable, int marksCode, RequestInterface request) {

        JsonData jsonData = getJsonData(companyLable, type);

        String toJson = TaskUtils.gson.toJson(jsonData);
        try {
            JSONObject result2 = new JSONObject(toJson);
            // Adds the chosen dimension id to the converted filter body; searchType still follows
            // getJsonData's positive-only rule.
            result2.put("dimensionId", dimensid);
            MainBizImpl.getInstance().onComomReq(request, marksCode, result2, "problemPool/getMoreDataByDimensionId");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    //获取部门人员信息
    public void getUserFordeptList(int marksCode, RequestInterface request) {

        // The body is empty, and nothing here can throw JSONException, so no try block is needed.
        JSONObject params = new JSONObject();
        MainBizImpl.getInstance().onComomReq(request, marksCode, params, "dept/getUserFordeptList");
    }


    /***到岗、在岗、 返岗、不在岗 数量、人员接口****/
    public void getTaskDeptDetail(int userFordeptList, String wardId, int type, Integer status, String taskId, RequestInterface request) {
        JSONObject params = new JSONObject();
        try {
            // The first parameter is the request code. wardId goes out as comId, type as page and
            // taskId as toolsId; a null status leaves showDataType out.
            params.put("comId", wardId);
            params.put("page", type);
            if (status != null)
                params.put("showDataType", status);
            params.put("toolsId", taskId);
            MainBizImpl.getInstance().onComomReq(request, userFordeptList, params, "api/task/getTaskDeptDetail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
