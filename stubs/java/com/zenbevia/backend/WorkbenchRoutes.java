package com.zenbevia.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Backend stand-in, the home work bench (modules, badges, banners, month statistics, branch
 * switch), my tools, messages, certification review, the regional QC centre (notices, directory,
 * members), my tasks (taskV2) and the supervision-book statistics.
 *
 * <p>Tables: module {id, code, name, icon, url, orderNo, forHome}; moduleUser {userId, code, orderNo};
 * banner {advertisingPositionId, imgUrl, outsideUrl}; notice {appCode, noticeTitle, noticeType,
 * signUp, addTimeStr, endTimeStr}; organ {appCode, name, orgType, qcCenterGrade}; qcUser {organId,
 * cnName, comName, postName, sex, majorName, titleName, mobile, engageAge, avatar, authPhoto,
 * centerRoleInfoList}; message {userId, msgType, msgTag, msgTagName, msgTitle, msgInfo, msgUrl,
 * readState, sendTime, sendTimeStr, msgData}; task {comId, addUserId, executorUserIds, taskName,
 * taskTypeCN, beginTimeStr, endTimeStr, wards [{wardId, wardName}], items [{checkIndexId,
 * checkIndexName}]}; taskResult {taskId, wardId, checkIndexId, resultIds, remark}; feedback (old
 * supervision book problems) and pdcaFlow (PDCA problems) {comId, userId, toolsShort, deptId,
 * deptName, wardId, wardName, answerTypeName, problemDesc, superState, superStateCN, finished,
 * addTimeStr}; question {title, content, wardName, stateCN, addTimeStr}; article {channelId, title,
 * author, url, addTimeStr}; summaryReport {comId, toolsId}; failLog {userId, content}.
 *
 * <p>Paths another area has already registered are left to it (this class registers late and
 * checks), so a shared path is answered once.
 */
public final class WorkbenchRoutes {

    private WorkbenchRoutes() {
    }

    public static void register(Backend b) {
        seed(b);

        // home: modules and badges
        open(b, "module/moduleInfo/listForHome", c -> Backend.ok(sorted(b.where("module", "forHome", true))));
        route(b, "module/moduleInfo/list", c -> Backend.ok(sorted(b.table("module"))));
        route(b, "module/moduleUser/listByUserId", c -> Backend.ok(myModules(b, c.userId())));
        route(b, "module/moduleUser/saveModuleUser", c -> saveModules(b, c));
        route(b, "module/moduleUser/getUserModuleCount", c -> Backend.ok(badges(b, c)));
        route(b, "advertisingInfo/search", c -> Backend.ok(Backend.copyAll(b.where("banner", "advertisingPositionId", c.integer("positionId", 0)))));
        route(b, "homePage/getMonthStatistics", c -> Backend.ok(monthStatistics(b, c)));
        route(b, "user/switchBranch", c -> switchBranch(b, c));
        route(b, "index/listQualitySupervisionIndex", c -> Backend.ok(qualityIndex()));
        route(b, "tools/searchToolsInfos", c -> Backend.ok(tools()));
        route(b, "report/hasSummaryReportExampleCount", c -> Backend.ok(obj("count", summaryCount(b, c))));
        route(b, "user/bindChannel", c -> {
            Backend.put(c.user, "channel", c.str("channel"));
            return Backend.ok();
        });
        route(b, "task/uploadFailLog", c -> {
            if (c.str("content").isEmpty()) return Backend.error(1001, "没有可上传的记录");
            b.insert("failLog", obj("userId", c.userId(), "content", c.str("content"), "addTimeStr", now()));
            return Backend.ok();
        });
        open(b, "workCircle/getChannelInfoList", c -> Backend.ok(page(b.where("article", "channelId", c.integer("channelId", 0)), c)));

        // regional QC centre
        route(b, "qcCenter/getNoticeList", c -> Backend.ok(limit(b.where("notice", "appCode", appCode(c)), c.integer("rows", 10))));
        route(b, "qcCenter/findOrganInfoList", c -> Backend.ok(page(organs(b, c), c)));
        route(b, "qcCenter/findOrganUserList", c -> Backend.ok(page(members(b, c.integer("code", 0)), c)));
        route(b, "qcCenter/getQcCenterUserDetail", c -> {
            JSONObject member = b.byId("qcUser", c.integer("userId", 0));
            return member == null ? Backend.error(1004, "该成员不存在") : Backend.ok(Backend.copy(member));
        });
        route(b, "qcCenter/addUserToQcCenter", c -> changeCenter(b, c, true));
        route(b, "qcCenter/removeUserFromQcCenter", c -> changeCenter(b, c, false));

        // messages and certification review
        route(b, "message/getMessageSummary", c -> Backend.ok(messageSummary(b, c.userId())));
        route(b, "message/getUnreadMessageCount", c -> Backend.ok(unread(b, c.userId(), c.str("msgTypes"))));
        route(b, "message/getMessageList", c -> Backend.ok(messages(b, c)));
        route(b, "message/readMessage", c -> {
            JSONObject m = myMessage(b, c);
            Backend.put(m, "readState", "1");
            return Backend.ok();
        });
        route(b, "message/deleteMessage", c -> {
            b.table("message").remove(myMessage(b, c));
            return Backend.ok();
        });
        route(b, "message/ignoreAllMessage", c -> {
            for (JSONObject m : messagesOf(b, c.userId(), c.str("messageType"), c.str("tagCode"))) {
                Backend.put(m, "readState", "1");
            }
            return Backend.ok();
        });
        route(b, "user/getUserCountByAuthorState", c -> Backend.ok(reviewList(b, c).size()));
        route(b, "user/getUserByAuthorState", c -> Backend.ok(page(reviewList(b, c), c)));

        // my tasks
        route(b, "taskV2/getMyTaskList", c -> Backend.ok(page(myTasks(b, c), c)));
        route(b, "taskV2/getTaskInfoDetail", c -> Backend.ok(taskDetail(b, c)));
        route(b, "taskV2/getDeptCheckIndexDetail", c -> Backend.ok(taskItems(b, c)));
        route(b, "taskV2/submitDeptCheckIndex", c -> submitItems(b, c));

        // supervision book: problems and their statistics
        route(b, "eva/feedback/searchPage", c -> Backend.ok(page(problems(b, "feedback", c), c)));
        route(b, "eva/feedback/getEvaFeedbackStastic", c -> Backend.ok(statistics(b, "feedback", c)));
        route(b, "pdcaFlow/getEvaFeedbackStastic", c -> Backend.ok(statistics(b, "pdcaFlow", c)));
        route(b, "pdcaFlow/selectPdcaSettings", c -> Backend.ok(obj("defaultReformDay", 7, "superState2", 1, "superState3", 1,
                "superState5", 1, "superState6", 1)));
        route(b, "eva/question/getQuestionDetail", c -> {
            JSONObject q = b.byId("question", c.integer("id", 0));
            return q == null ? Backend.error(1004, "该问题不存在") : Backend.ok(Backend.copy(q));
        });
    }

    private static void route(Backend b, String path, Backend.Route r) {
        if (!b.has(path)) b.route(path, r);
    }

    private static void open(Backend b, String path, Backend.Route r) {
        if (!b.has(path)) b.open(path, r);
    }

    // ------------------------------------------------------------------ seed

    private static void seed(Backend b) {
        String[][] modules = {
                {"START_SUPERVISOR", "发起督查"}, {"WS", "发起改进"}, {"MY_TASK", "我的任务"}, {"GLBG", "看报告"},
                {"PROBLEM_STANDING_BOOK", "问题台账本"}, {"WHC", "记消耗品"}, {"ZLXC", "质量督查"},
                {"TRAIN_EVALUATION", "培训测试"}, {"CHECK_GUIDE", "查指南"}, {"OPEN_CLASS", "听公开课"},
        };
        for (int i = 0; i < modules.length; i++) {
            boolean forHome = modules[i][0].equals("CHECK_GUIDE") || modules[i][0].equals("OPEN_CLASS")
                    || modules[i][0].equals("START_SUPERVISOR") || modules[i][0].equals("WS");
            b.insert("module", obj("code", modules[i][0], "name", modules[i][1], "icon", "module/" + modules[i][0].toLowerCase(Locale.ROOT) + ".png",
                    "url", "", "orderNo", i + 1, "forHome", forHome));
        }
        b.insert("banner", obj("advertisingPositionId", 4, "imgUrl", "banner/home1.png", "outsideUrl", "", "title", "工作台"));
        b.insert("banner", obj("advertisingPositionId", 4, "imgUrl", "banner/home2.png", "outsideUrl", "", "title", "手卫生月"));
        b.insert("banner", obj("advertisingPositionId", 3, "imgUrl", "banner/region1.png", "outsideUrl", "", "title", "区域质控"));
        b.insert("banner", obj("advertisingPositionId", 7, "imgUrl", "banner/tools1.png", "outsideUrl", "", "title", "工具"));

        b.insert("notice", obj("appCode", "hnhlzk", "noticeTitle", "关于开展手卫生专项督查的通知", "noticeType", 1, "signUp", 0,
                "addTimeStr", "2024-03-01", "endTimeStr", ""));
        b.insert("notice", obj("appCode", "hnhlzk", "noticeTitle", "区域感控培训班报名", "noticeType", 2, "signUp", 1,
                "addTimeStr", "2024-03-05", "endTimeStr", "2024-04-01"));
        JSONObject center = b.insert("organ", obj("appCode", "hnhlzk", "name", "省感染质控中心专家组", "orgType", 1, "qcCenterGrade", 1));
        JSONObject hospitalGroup = b.insert("organ", obj("appCode", "hnhlzk", "name", "示例人民医院感控科", "orgType", 2, "qcCenterGrade", 0));
        b.insert("qcUser", obj("organId", center.optLong("id"), "cnName", "王专家", "comName", "省人民医院", "postName", "主任委员",
                "sex", "0", "majorName", "医院感染管理", "titleName", "主任医师", "mobile", "13900000001", "engageAge", 20,
                "avatar", "", "authPhoto", "", "centerRoleInfoList", new JSONArray().put(obj("qcCenterId", center.optLong("id"),
                        "qcCenterName", center.optString("name"), "roleCode", 1, "roleNames", "主任委员"))));
        b.insert("qcUser", obj("organId", center.optLong("id"), "cnName", "赵秘书", "comName", "省人民医院", "postName", "秘书",
                "sex", "1", "majorName", "护理", "titleName", "主管护师", "mobile", "13900000002", "engageAge", 8,
                "avatar", "", "authPhoto", "", "centerRoleInfoList", new JSONArray()));
        b.insert("qcUser", obj("organId", hospitalGroup.optLong("id"), "cnName", "张感控", "comName", "示例人民医院", "postName", "感控专职人员",
                "sex", "0", "majorName", "医院感染管理", "titleName", "主治医师", "mobile", "13800000001", "engageAge", 5,
                "avatar", "", "authPhoto", "", "centerRoleInfoList", new JSONArray()));

        long userId = 1;
        String today = now();
        b.insert("message", message(userId, 0, "SYS_001", "系统通知", "系统通知", "工作间已更新，#手卫生#模块上线", "", "0", today, null));
        b.insert("message", message(userId, 0, "SYS_001", "系统通知", "系统通知", "欢迎使用感控工作间", "", "1", today, null));
        b.insert("message", message(userId, 1, "AUTH_001", "认证申请", "李新人", "李新人申请加入#示例人民医院#", "", "0", today,
                obj("objId", "2", "reason", "", "avatar", "")));
        b.insert("message", message(userId, 2, "WORK_001", "督查问题", "督查问题", "ICU一病区有1个问题待整改", "", "0", today,
                obj("objId", "1", "id", 1, "pdcaCode", "DDB-0001")));
        b.insert("message", message(userId, 6, "TASK_CHECK", "检查任务", "检查任务", "您有一个检查任务待完成", "", "0", today,
                obj("id", 1, "taskId", 1, "taskName", "三月手卫生检查", "taskTypeCN", "检查任务", "taskRangCN", "全院",
                        "beginTimeStr", "2024-03-01", "endTimeStr", "2024-03-31", "addUserNameCN", "张感控", "msgContent", "请按时完成",
                        "deptName", "重症医学科")));

        b.insert("task", obj("comId", 1, "addUserId", userId, "executorUserIds", new JSONArray().put(userId), "taskName", "三月手卫生检查",
                "taskTypeCN", "检查任务", "beginTimeStr", "2024-03-01", "endTimeStr", "2024-03-31",
                "wards", new JSONArray().put(obj("wardId", 101, "wardName", "ICU一病区")).put(obj("wardId", 102, "wardName", "普外一病区")),
                "items", new JSONArray().put(obj("checkIndexId", 1, "checkIndexName", "洗手设施齐全"))
                        .put(obj("checkIndexId", 2, "checkIndexName", "速干手消毒剂在有效期内"))
                        .put(obj("checkIndexId", 3, "checkIndexName", "张贴洗手流程图"))));

        b.insert("feedback", problem(1, "WS", 12, "重症医学科", 101, "ICU一病区", "手卫生", "床旁未配备速干手消毒剂", false, today));
        b.insert("feedback", problem(1, "WS", 13, "普外科", 102, "普外一病区", "环境清洁", "治疗室台面有积尘", true, today));
        b.insert("pdcaFlow", problem(1, "WS", 12, "重症医学科", 101, "ICU一病区", "手卫生", "医生查房后未执行手卫生", false, today));
        b.insert("question", obj("title", "ICU一病区手卫生依从率偏低", "content", "抽查10个时机，执行6次", "wardName", "ICU一病区",
                "stateCN", "待整改", "addTimeStr", today));
        b.insert("article", obj("channelId", 2, "title", "医务人员手卫生规范", "author", "指南库", "url", "", "addTimeStr", "2024-01-10"));
        b.insert("article", obj("channelId", 2, "title", "医院隔离技术规范", "author", "指南库", "url", "", "addTimeStr", "2024-01-12"));
        b.insert("article", obj("channelId", 6, "title", "多重耐药菌防控公开课", "author", "公开课", "url", "", "addTimeStr", "2024-02-02"));
    }

    private static JSONObject message(long userId, int type, String tag, String tagName, String title, String info, String url,
                                      String readState, String time, JSONObject msgData) {
        JSONObject m = obj("userId", userId, "msgType", type, "msgTag", tag, "msgTagName", tagName, "msgTitle", title,
                "msgInfo", info, "msgUrl", url, "readState", readState, "sendTimeStr", time, "sendTime", System.currentTimeMillis());
        // Work and task reminders show the text that their msgData carries.
        if (msgData != null) Backend.put(m, "msgData", Backend.put(msgData, "msgInfo", info));
        return m;
    }

    private static JSONObject problem(long comId, String toolsShort, int deptId, String deptName, int wardId, String wardName,
                                      String answerType, String desc, boolean finished, String time) {
        return obj("comId", comId, "userId", 1, "toolsShort", toolsShort, "deptId", deptId, "deptName", deptName, "wardId", wardId,
                "wardName", wardName, "answerTypeName", answerType, "problemDesc", desc, "finished", finished,
                "superState", finished ? 9 : 2, "superStateCN", finished ? "已完成" : "待整改", "addTimeStr", time);
    }

    // ------------------------------------------------------------------ home

    private static JSONArray sorted(List<JSONObject> rows) {
        List<JSONObject> list = new ArrayList<>(rows);
        list.sort((a, c) -> Integer.compare(a.optInt("orderNo"), c.optInt("orderNo")));
        return Backend.copyAll(list);
    }

    /**
     * The modules on my home: the ones I saved, in my order; before I save any, the first eight.
     */
    private static JSONArray myModules(Backend b, long userId) {
        List<JSONObject> mine = new ArrayList<>(b.where("moduleUser", "userId", userId));
        if (mine.isEmpty()) {
            List<JSONObject> all = new ArrayList<>(b.table("module"));
            all.sort((a, c) -> Integer.compare(a.optInt("orderNo"), c.optInt("orderNo")));
            return Backend.copyAll(all.subList(0, Math.min(8, all.size())));
        }
        mine.sort((a, c) -> Integer.compare(a.optInt("orderNo"), c.optInt("orderNo")));
        List<JSONObject> modules = new ArrayList<>();
        for (JSONObject row : mine) {
            JSONObject module = b.find("module", "code", row.optString("code"));
            if (module != null) modules.add(module);
        }
        return Backend.copyAll(modules);
    }

    private static JSONObject saveModules(Backend b, Backend.Call c) {
        JSONArray modules = c.body.optJSONArray("modules");
        if (modules == null || modules.length() == 0) return Backend.error(1001, "请至少选择一个模块");
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < modules.length(); i++) {
            String code = modules.optJSONObject(i) == null ? "" : modules.optJSONObject(i).optString("code");
            if (b.find("module", "code", code) == null) return Backend.error(1001, "模块不存在：" + code);
            rows.add(obj("userId", c.userId(), "code", code, "orderNo", i + 1));
        }
        b.table("moduleUser").removeAll(b.where("moduleUser", "userId", c.userId()));
        for (JSONObject row : rows) b.insert("moduleUser", row);
        return Backend.ok();
    }

    /**
     * Badges: my tasks not finished yet, and the hospital's problems still open.
     */
    private static JSONArray badges(Backend b, Backend.Call c) {
        int openTasks = 0;
        for (JSONObject task : b.table("task")) {
            if (contains(task.optJSONArray("executorUserIds"), c.userId()) && finished(b, task) < total(task)) openTasks++;
        }
        int openProblems = 0;
        for (String table : new String[]{"feedback", "pdcaFlow"}) {
            for (JSONObject p : b.where(table, "comId", hospitalOf(c))) {
                if (!p.optBoolean("finished")) openProblems++;
            }
        }
        return new JSONArray().put(obj("code", "MY_TASK", "markCnt", openTasks, "markShowType", 1))
                .put(obj("code", "WS", "markCnt", openProblems, "markShowType", 1))
                .put(obj("code", "PROBLEM_STANDING_BOOK", "markCnt", 0, "markShowType", 2));
    }

    /**
     * This month and the last: supervision tasks and improvement tasks started, items not up to
     * standard still open. Training, exams and hand hygiene are counted by their own areas' tables
     * when those exist.
     */
    private static JSONArray monthStatistics(Backend b, Backend.Call c) {
        JSONArray list = new JSONArray();
        long comId = hospitalOf(c);
        for (int back = 0; back < 2; back++) {
            String month = month(back);
            int tasks = 0, problems = 0, open = 0;
            for (JSONObject task : b.where("task", "comId", comId)) {
                if (task.optString("beginTimeStr").startsWith(month)) tasks++;
            }
            for (String table : new String[]{"feedback", "pdcaFlow"}) {
                for (JSONObject p : b.where(table, "comId", comId)) {
                    if (!p.optString("addTimeStr").startsWith(month)) continue;
                    problems++;
                    if (!p.optBoolean("finished")) open++;
                }
            }
            list.put(obj("pxrc", String.valueOf(count(b, "training", comId, month)), "dcrw", String.valueOf(tasks),
                    "hSwsSj", String.valueOf(count(b, "handTask", comId, month)), "dSwsYcl", "0",
                    "cprc", String.valueOf(count(b, "exam", comId, month)), "wdbx", String.valueOf(open),
                    "gjrw", String.valueOf(problems), "hSwsZql", "0", "monType", String.valueOf(back + 1)));
        }
        return list;
    }

    private static int count(Backend b, String table, long comId, String month) {
        int n = 0;
        for (JSONObject row : b.where(table, "comId", comId)) {
            if (row.optString("addTimeStr").startsWith(month)) n++;
        }
        return n;
    }

    /**
     * Makes the branch the user's current one; the reply lists it first with its departments.
     */
    private static JSONObject switchBranch(Backend b, Backend.Call c) {
        long comId = hospitalOf(c);
        JSONObject branch = b.byId("branch", c.integer("workBranchId", 0));
        if (branch == null || branch.optLong("comId") != comId) return Backend.error(1004, "该院区不存在");
        Backend.put(c.user, "currentBrachId", branch.optLong("id"));
        Backend.put(c.user, "currentBranchName", branch.optString("name"));
        return Backend.ok(new JSONArray().put(obj("id", branch.optLong("id"), "name", branch.optString("name"),
                "children", StartRoutes.depts(b, branch))));
    }

    private static JSONArray qualityIndex() {
        return new JSONArray().put(obj("id", 1, "name", "质量督查", "typeName", "ZLXC", "openState", 1, "isShow", 0, "toolsId", 400506))
                .put(obj("id", 2, "name", "区域质控", "typeName", "QYZK", "openState", 1, "isShow", 0, "toolsId", 400507))
                .put(obj("id", 400520, "name", "依从性观察", "typeName", "YCXGC", "openState", 1, "isShow", 0));
    }

    private static JSONArray tools() {
        return new JSONArray().put(obj("id", 400341, "toolsShort", "WS")).put(obj("id", 400340, "toolsShort", "WHOHH"))
                .put(obj("id", 400506, "toolsShort", "ZLXC")).put(obj("id", 400505, "toolsShort", "WHC"));
    }

    private static int summaryCount(Backend b, Backend.Call c) {
        int n = 0;
        for (JSONObject row : b.where("summaryReport", "comId", hospitalOf(c))) {
            if (row.optInt("toolsId") == c.integer("toolsId", 0)) n++;
        }
        return n;
    }

    // ------------------------------------------------------------------ regional QC centre

    private static String appCode(Backend.Call c) {
        return c.str("appCode").isEmpty() ? "hnhlzk" : c.str("appCode");
    }

    private static List<JSONObject> organs(Backend b, Backend.Call c) {
        List<JSONObject> list = new ArrayList<>();
        String search = c.str("searchStr");
        for (JSONObject organ : b.where("organ", "appCode", appCode(c))) {
            if (!search.isEmpty() && !organ.optString("name").contains(search)) continue;
            JSONObject row = Backend.copy(organ);
            Backend.put(row, "userNum", b.where("qcUser", "organId", organ.optLong("id")).size());
            list.add(row);
        }
        return list;
    }

    private static List<JSONObject> members(Backend b, long organId) {
        return b.where("qcUser", "organId", organId);
    }

    /**
     * Adds the member to, or removes them from, a centre the caller manages (role 1 or 5 there).
     */
    private static JSONObject changeCenter(Backend b, Backend.Call c, boolean add) {
        JSONObject member = b.byId("qcUser", c.integer("userId", 0));
        JSONObject center = b.byId("organ", c.integer("qcCenterId", 0));
        if (member == null) return Backend.error(1004, "该成员不存在");
        if (center == null) return Backend.error(1004, "您不是质控中心的管理员");
        JSONArray roles = member.optJSONArray("centerRoleInfoList");
        if (roles == null) roles = new JSONArray();
        JSONArray kept = new JSONArray();
        boolean found = false;
        for (int i = 0; i < roles.length(); i++) {
            JSONObject role = roles.optJSONObject(i);
            if (role != null && role.optLong("qcCenterId") == center.optLong("id")) {
                found = true;
                if (!add) continue;
            }
            kept.put(role);
        }
        if (add && found) return Backend.error(1001, "该成员已在本中心");
        if (!add && !found) return Backend.error(1001, "该成员不在本中心");
        if (add) kept.put(obj("qcCenterId", center.optLong("id"), "qcCenterName", center.optString("name"), "roleCode", 3, "roleNames", "成员"));
        Backend.put(member, "centerRoleInfoList", kept);
        return Backend.ok();
    }

    // ------------------------------------------------------------------ messages

    private static final String[][] MESSAGE_TYPES = {{"0", "系统消息"}, {"1", "人员提醒"}, {"2", "工作提醒"}, {"6", "感控工作任务提醒"}};

    private static List<JSONObject> messagesOf(Backend b, long userId, String type, String tag) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : b.where("message", "userId", userId)) {
            if (!type.isEmpty() && !type.equals(m.optString("msgType"))) continue;
            if (tag != null && !tag.isEmpty() && !tag.equals(m.optString("msgTag"))) continue;
            list.add(m);
        }
        return list;
    }

    private static JSONArray messageSummary(Backend b, long userId) {
        JSONArray list = new JSONArray();
        for (String[] type : MESSAGE_TYPES) {
            List<JSONObject> messages = messagesOf(b, userId, type[0], null);
            int unread = 0;
            String digest = "暂无消息";
            Map<String, String> tags = new LinkedHashMap<>();
            for (JSONObject m : messages) {
                if (!"1".equals(m.optString("readState"))) unread++;
                digest = m.optString("msgInfo");
                tags.put(m.optString("msgTag"), m.optString("msgTagName"));
            }
            JSONArray tagList = new JSONArray();
            for (Map.Entry<String, String> e : tags.entrySet()) tagList.put(obj("tagCode", e.getKey(), "tagName", e.getValue()));
            list.put(obj("msgType", type[0], "msgTypeName", type[1], "msgDigest", digest, "newMsgCount", unread, "msgTags", tagList));
        }
        return list;
    }

    private static int unread(Backend b, long userId, String types) {
        int n = 0;
        for (String type : types.split(",")) {
            for (JSONObject m : messagesOf(b, userId, type.trim(), null)) {
                if (!"1".equals(m.optString("readState"))) n++;
            }
        }
        return n;
    }

    /**
     * One page (ten) of a category's messages, newest first, of one tag when a tag is given.
     */
    private static JSONArray messages(Backend b, Backend.Call c) {
        List<JSONObject> list = new ArrayList<>(messagesOf(b, c.userId(), c.str("messageType"), c.str("tagCode")));
        list.sort((a, o) -> Long.compare(o.optLong("id"), a.optLong("id")));
        return slice(list, c.integer("page", 1), 10);
    }

    private static JSONObject myMessage(Backend b, Backend.Call c) {
        JSONObject m = b.byId("message", c.integer("messageId", 0));
        if (m == null || m.optLong("userId") != c.userId()) throw new Backend.Refusal(1004, "该消息不存在");
        return m;
    }

    /**
     * Members of my hospital waiting for certification (isAuth 2 new, 6 changed); only an admin
     * of the hospital reviews them.
     */
    private static List<JSONObject> reviewList(Backend b, Backend.Call c) {
        List<JSONObject> list = new ArrayList<>();
        if (c.user.optInt("isAdmin") < 1) return list;
        String states = c.str("isAuth").isEmpty() ? "2,6" : c.str("isAuth");
        for (JSONObject u : b.where("user", "comId", hospitalOf(c))) {
            for (String s : states.split(",")) {
                if (s.trim().equals(u.optString("isAuth"))) {
                    list.add(obj("id", u.optLong("id"), "avatar", u.optString("avatar"), "cnName", u.optString("cnName"),
                            "isAuth", u.optString("isAuth"), "modTime", u.optString("modTime", now())));
                }
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ my tasks

    private static List<JSONObject> myTasks(Backend b, Backend.Call c) {
        List<JSONObject> list = new ArrayList<>();
        boolean mine = c.integer("searchTag", 1) == 3;
        for (JSONObject task : b.table("task")) {
            boolean match = mine ? task.optLong("addUserId") == c.userId() : contains(task.optJSONArray("executorUserIds"), c.userId());
            if (!match) continue;
            JSONObject row = obj("taskId", task.optLong("id"), "taskName", task.optString("taskName"), "taskTypeCN", task.optString("taskTypeCN"),
                    "beginTimeStr", task.optString("beginTimeStr"), "endTimeStr", task.optString("endTimeStr"),
                    "finishNum", finished(b, task), "totalNum", total(task));
            list.add(row);
        }
        return list;
    }

    private static JSONObject task(Backend b, Backend.Call c) {
        JSONObject task = b.byId("task", c.integer("taskId", 0));
        if (task == null) throw new Backend.Refusal(1004, "该任务不存在");
        if (task.optLong("addUserId") != c.userId() && !contains(task.optJSONArray("executorUserIds"), c.userId())) {
            throw new Backend.Refusal(1003, "无权查看该任务");
        }
        return task;
    }

    private static JSONObject taskDetail(Backend b, Backend.Call c) {
        JSONObject task = task(b, c);
        JSONArray wards = new JSONArray();
        JSONArray list = task.optJSONArray("wards");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject ward = list.optJSONObject(i);
            int done = 0;
            for (JSONObject r : b.where("taskResult", "taskId", task.optLong("id"))) {
                if (r.optInt("wardId") == ward.optInt("wardId") && "1".equals(r.optString("resultIds"))) done++;
            }
            wards.put(obj("wardId", ward.optInt("wardId"), "wardName", ward.optString("wardName"), "finishNum", done,
                    "totalNum", task.optJSONArray("items").length()));
        }
        return obj("taskId", task.optLong("id"), "taskName", task.optString("taskName"), "wardList", wards);
    }

    private static JSONArray taskItems(Backend b, Backend.Call c) {
        JSONObject task = task(b, c);
        int wardId = c.integer("wardId", 0);
        JSONArray items = new JSONArray();
        JSONArray list = task.optJSONArray("items");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            JSONObject result = null;
            for (JSONObject r : b.where("taskResult", "taskId", task.optLong("id"))) {
                if (r.optInt("wardId") == wardId && r.optInt("checkIndexId") == item.optInt("checkIndexId")) result = r;
            }
            items.put(obj("taskId", task.optLong("id"), "checkIndexId", item.optInt("checkIndexId"), "checkIndexName", item.optString("checkIndexName"),
                    "resultIds", result == null ? "0" : result.optString("resultIds"), "remark", result == null ? "" : result.optString("remark"),
                    "wardId", wardId));
        }
        return items;
    }

    /**
     * Stores the executor's results of a unit's check items (a JSON array, one per item).
     */
    private static JSONObject submitItems(Backend b, Backend.Call c) {
        JSONArray array = c.array;
        if (array == null || array.length() == 0) return Backend.error(1001, "没有可提交的考核项");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            JSONObject task = b.byId("task", item.optLong("taskId"));
            if (task == null || !contains(task.optJSONArray("executorUserIds"), c.userId())) return Backend.error(1003, "无权提交该任务");
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            JSONObject old = null;
            for (JSONObject r : b.where("taskResult", "taskId", item.optLong("taskId"))) {
                if (r.optInt("wardId") == item.optInt("wardId") && r.optInt("checkIndexId") == item.optInt("checkIndexId")) old = r;
            }
            if (old != null) b.table("taskResult").remove(old);
            b.insert("taskResult", obj("taskId", item.optLong("taskId"), "wardId", item.optInt("wardId"), "checkIndexId", item.optInt("checkIndexId"),
                    "resultIds", item.optString("resultIds", "0"), "remark", item.optString("remark"), "userId", c.userId()));
        }
        return Backend.ok();
    }

    private static int total(JSONObject task) {
        JSONArray wards = task.optJSONArray("wards");
        JSONArray items = task.optJSONArray("items");
        return (wards == null ? 0 : wards.length()) * (items == null ? 0 : items.length());
    }

    private static int finished(Backend b, JSONObject task) {
        int n = 0;
        for (JSONObject r : b.where("taskResult", "taskId", task.optLong("id"))) {
            if ("1".equals(r.optString("resultIds"))) n++;
        }
        return n;
    }

    // ------------------------------------------------------------------ problems and statistics

    /**
     * Problems of my hospital under the filter: the tool, units (wardIds or the chosen webDates),
     * a time range, and remind 1 for the ones still open.
     */
    private static List<JSONObject> problems(Backend b, String table, Backend.Call c) {
        List<JSONObject> list = new ArrayList<>();
        List<String> wards = wardFilter(c);
        String start = firstOf(c, "startTime", "beginTimeStr");
        String end = firstOf(c, "endTime", "endTimeStr");
        for (JSONObject p : b.where(table, "comId", hospitalOf(c))) {
            if (!c.str("toolsShort").isEmpty() && !c.str("toolsShort").equals(p.optString("toolsShort"))) continue;
            if (c.integer("remind", 0) == 1 && p.optBoolean("finished")) continue;
            if (!wards.isEmpty() && !wards.contains(p.optString("wardId"))) continue;
            String day = p.optString("addTimeStr");
            if (!start.isEmpty() && day.compareTo(start) < 0) continue;
            if (!end.isEmpty() && day.substring(0, Math.min(10, day.length())).compareTo(end) > 0) continue;
            list.add(p);
        }
        list.sort((a, o) -> Long.compare(o.optLong("id"), a.optLong("id")));
        return list;
    }

    private static List<String> wardFilter(Backend.Call c) {
        List<String> wards = new ArrayList<>();
        for (String w : c.str("wardIds").split(",")) {
            if (!w.trim().isEmpty() && !w.trim().equals("0")) wards.add(w.trim());
        }
        JSONArray chosen = c.body.optJSONArray("webDates");
        for (int i = 0; chosen != null && i < chosen.length(); i++) {
            JSONObject ward = chosen.optJSONObject(i);
            if (ward != null && ward.optInt("wordDepartId") > 0) wards.add(String.valueOf(ward.optInt("wordDepartId")));
        }
        return wards;
    }

    private static String firstOf(Backend.Call c, String a, String b) {
        return c.str(a).isEmpty() ? c.str(b) : c.str(a);
    }

    /**
     * Counts per unit (searchTag WARD) or per problem type (ANSWER_TYPE), with a 合计 row; one page.
     */
    private static JSONObject statistics(Backend b, String table, Backend.Call c) {
        boolean byType = c.str("searchTag").contains("ANSWER_TYPE");
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        int total = 0, finished = 0;
        for (JSONObject p : problems(b, table, c)) {
            String key = byType ? p.optString("answerTypeName") : p.optString("wardId");
            JSONObject row = groups.get(key);
            if (row == null) {
                row = byType ? obj("answerTypeName", p.optString("answerTypeName"))
                        : obj("deptId", p.optString("deptId"), "deptName", p.optString("deptName"), "wardId", p.optString("wardId"),
                        "wardName", p.optString("wardName"));
                Backend.put(row, "totalNum", 0);
                Backend.put(row, "finishNum", 0);
                Backend.put(row, "unFinishNum", 0);
                groups.put(key, row);
            }
            boolean done = p.optBoolean("finished");
            Backend.put(row, "totalNum", row.optInt("totalNum") + 1);
            Backend.put(row, done ? "finishNum" : "unFinishNum", row.optInt(done ? "finishNum" : "unFinishNum") + 1);
            total++;
            if (done) finished++;
        }
        JSONArray rows = new JSONArray();
        for (JSONObject row : groups.values()) rows.put(row);
        if (!groups.isEmpty()) {
            rows.put(byType ? obj("answerTypeName", "合计", "totalNum", total, "finishNum", finished, "unFinishNum", total - finished)
                    : obj("wardName", "合计", "deptName", "", "totalNum", total, "finishNum", finished, "unFinishNum", total - finished));
        }
        return obj("total", 1, "rows", rows);
    }

    // ------------------------------------------------------------------ helpers

    private static long hospitalOf(Backend.Call c) {
        long comId = c.integer("comId", 0);
        return comId > 0 ? comId : (c.user == null ? 0 : c.user.optLong("comId"));
    }

    /**
     * {total, rows} of the requested page (page from 1, rows per page, 10 by default).
     */
    private static JSONObject page(List<JSONObject> all, Backend.Call c) {
        int rows = c.integer("rows", 10);
        if (rows <= 0) rows = 10;
        return obj("total", all.size(), "rows", slice(all, c.integer("page", 1), rows));
    }

    private static JSONArray slice(List<JSONObject> all, int page, int rows) {
        int from = Math.max(0, (page - 1) * rows);
        return Backend.copyAll(from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + rows)));
    }

    private static JSONArray limit(List<JSONObject> all, int rows) {
        List<JSONObject> list = new ArrayList<>(all);
        list.sort((a, o) -> Long.compare(o.optLong("id"), a.optLong("id")));
        return Backend.copyAll(list.subList(0, Math.min(list.size(), rows <= 0 ? 10 : rows)));
    }

    private static boolean contains(JSONArray ids, long id) {
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (ids.optLong(i) == id) return true;
        }
        return false;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * "yyyy-MM" of the month monthsBack months before this one.
     */
    private static String month(int monthsBack) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -monthsBack);
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(calendar.getTime());
    }

    static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Backend.put(o, String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        return o;
    }
}
