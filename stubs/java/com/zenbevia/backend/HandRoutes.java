/*
 * Seeds the backend's tables with hand-hygiene observation tools, the link of hospital 1 to two of
 * them, one olive record, two work-bench modules and two report samples, and then binds each
 * handHygiene and olive route name to a handler that reads or changes those tables. The tool lists
 * show the handIndex rows of one tool kind and use handIndexCom to mark or keep the ones the
 * caller's hospital has added. Saving an observation checks the unit and the records, then either
 * updates a task of the same hospital or inserts a new task together with a one-point olive row.
 * The history lists, the month count and delete read back only the caller hospital's tasks, and
 * the history lists page their result newest first. The olive list returns copies of the user's
 * olive rows, newest first.
 */
package com.zenbevia.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.zenbevia.backend.RouteHelpers.array;
import static com.zenbevia.backend.RouteHelpers.hospitalOf;
import static com.zenbevia.backend.RouteHelpers.ids;
import static com.zenbevia.backend.RouteHelpers.list;
import static com.zenbevia.backend.RouteHelpers.now;
import static com.zenbevia.backend.RouteHelpers.obj;
import static com.zenbevia.backend.RouteHelpers.pages;
import static com.zenbevia.backend.RouteHelpers.route;

/**
 * Backend stand-in, hand hygiene. The observation tools (indexes) of the
 * platform and the ones a hospital has added, the observations recorded with them, their history
 * and the unit's monthly count; and the user's olive (points) records.
 *
 * <p>Tables: handIndex {id = indexId, indexName, remark, toolsId (400340 WHO tools, 400520
 * compliance observation), indicationList [{indicationId, indicationName, logo "off,on",
 * indicationExclutions}], unstandardResonList [{measureId, measureName, children [{id, name}]}]};
 * handIndexCom {comId, indexId} (the hospital's own tools); handTask {comId, userId, userName,
 * isYcx, tasktype, tasktypeName, taskTime, deptId, deptName, wardId, wardName, newSaveData,
 * records [{pname, ppost, ppostName, indicationIds, indicationNames, action, actionName, reasons}]};
 * olive {userId, title, num, createTime}. Seeds also the modules WHOHH and YCXGC and the hand tool's
 * report samples (clSample).
 */
public final class HandRoutes {
    static final int TOOLS_WHO = 400340;
    static final int TOOLS_YCX = 400520;

    private HandRoutes() {
    }

    public static void register(Backend b) {
        seed(b);
        route(b, "handHygiene/getHandSettingInfos", c -> Backend.ok(settings(b, c, TOOLS_WHO)));
        route(b, "handHygiene/getYcxSettingInfos", c -> Backend.ok(settings(b, c, TOOLS_YCX)));
        route(b, "handHygiene/getComIndexList", c -> Backend.ok(comIndexList(b, c)));
        route(b, "handHygiene/addTask", c -> addTask(b, c));
        route(b, "handHygiene/getTaskList", c -> Backend.ok(pages(tasks(b, c, false), c)));
        route(b, "handHygiene/getYcxTaskList", c -> Backend.ok(pages(tasks(b, c, true), c)));
        route(b, "handHygiene/deleteTask", c -> deleteTask(b, c));
        route(b, "handHygiene/getUnitMonthCount", c -> Backend.ok(monthCount(b, c)));
        route(b, "olive/getOliveDetailList", c -> Backend.ok(oliveList(b, c)));
    }

    // ------------------------------------------------------------------ seed

    private static void seed(Backend b) {
        String[][] who = {{"1", "接触患者前", ""}, {"2", "清洁/无菌操作前", ""}, {"3", "体液暴露风险后", ""},
                {"4", "接触患者后", "5"}, {"5", "接触患者周围环境后", "4"}};
        String[][] room = {{"21", "进入隔离间前", ""}, {"22", "接触污染物品后", ""}, {"23", "离开隔离间后", ""}};
        String[][] lab = {{"31", "进入实验室前", ""}, {"32", "接触标本后", ""}, {"33", "离开实验室前", ""}};
        index(b, 1, "手卫生依从性观察-WHO通用", "按WHO手卫生五个时刻观察医务人员手卫生", TOOLS_WHO, who);
        index(b, 2, "手卫生依从性观察-供应室", "供应室工作人员进出隔离间及处理污染物品时的手卫生", TOOLS_WHO, room);
        index(b, 3, "手卫生依从性观察-实验室", "实验室人员接触标本前后的手卫生", TOOLS_WHO, lab);
        index(b, 11, "依从性观察-门诊", "门诊诊疗过程的手卫生依从性观察", TOOLS_YCX, who);
        index(b, 12, "依从性观察-病区", "病区诊疗过程的手卫生依从性观察", TOOLS_YCX, who);
        b.insert("handIndexCom", obj("comId", 1, "indexId", 1));
        b.insert("handIndexCom", obj("comId", 1, "indexId", 11));
        b.insert("olive", obj("userId", 1, "title", "注册奖励", "num", 10, "createTime", "2024-03-01 09:00"));
        // The two hand-hygiene tool homes as work-bench modules (a user adds them to the home).
        b.insert("module", obj("code", "WHOHH", "name", "手卫生", "icon", "module/whohh.png", "url", "", "orderNo", 11, "forHome", false));
        b.insert("module", obj("code", "YCXGC", "name", "依从性观察", "icon", "module/ycxgc.png", "url", "", "orderNo", 12, "forHome", false));
        // Report samples of the hand-hygiene tool (the report tabs show when it has any).
        b.insert("clSample", obj("toolId", TOOLS_WHO, "rptTitle", "手卫生依从性月度分析报告", "applyRole", "感控专职人员"));
        b.insert("clSample", obj("toolId", TOOLS_WHO, "rptTitle", "科室手卫生依从性季度报告", "applyRole", "科室感控护士"));
    }

    private static void index(Backend b, int id, String name, String remark, int toolsId, String[][] moments) {
        JSONArray indications = new JSONArray();
        for (String[] m : moments) {
            indications.put(obj("indicationId", Integer.parseInt(m[0]), "indicationName", m[1],
                    "logo", "hand/moment" + m[0] + ".png,hand/moment" + m[0] + "_on.png", "indicationExclutions", m[2]));
        }
        JSONArray reasons = array(obj("id", 1, "name", "未执行手卫生"), obj("id", 2, "name", "揉搓时间不足"),
                obj("id", 3, "name", "步骤不全"), obj("id", 4, "name", "戴手套代替手卫生"));
        b.insert("handIndex", obj("id", id, "indexId", id, "indexLibId", id, "indexName", name, "remark", remark, "toolsId", toolsId,
                "isMomentRequired", 1, "isForbidden", 0, "indicationList", indications, "suppliesList", new JSONArray(),
                "unstandardResonList", array(obj("measureId", 1, "measureName", "不规范原因", "chooseType", 2, "children", reasons))));
    }

    // ------------------------------------------------------------------ tools

    private static boolean added(Backend b, long comId, long indexId) {
        for (JSONObject row : b.where("handIndexCom", "comId", comId)) {
            if (row.optLong("indexId") == indexId) return true;
        }
        return false;
    }

    /**
     * The platform's tools (isPlatform 1, each marked isComAdded) or the hospital's own, of one tool
     * kind, narrowed to indexIds when given.
     */
    private static JSONArray settings(Backend b, Backend.Call c, int toolsId) {
        long comId = hospitalOf(c);
        boolean platform = c.integer("isPlatform", 0) == 1;
        List<String> wanted = ids(c, "indexIds");
        JSONArray out = new JSONArray();
        for (JSONObject row : b.where("handIndex", "toolsId", toolsId)) {
            boolean mine = added(b, comId, row.optLong("indexId"));
            if (!platform && !mine) continue;
            if (!wanted.isEmpty() && !wanted.contains(row.optString("indexId"))) continue;
            JSONObject item = Backend.copy(row);
            Backend.put(item, "isComAdded", mine ? 1 : 0);
            out.put(item);
        }
        return out;
    }

    private static JSONArray comIndexList(Backend b, Backend.Call c) {
        long comId = hospitalOf(c);
        int toolsId = c.integer("toolsId", TOOLS_WHO);
        JSONArray out = new JSONArray();
        for (JSONObject row : b.where("handIndex", "toolsId", toolsId)) {
            if (!added(b, comId, row.optLong("indexId"))) continue;
            out.put(obj("id", row.optLong("indexId"), "name", row.optString("indexName"),
                    "indexId", row.optLong("indexId"), "indexName", row.optString("indexName")));
        }
        return out;
    }

    // ------------------------------------------------------------------ observations

    /**
     * Saves an observation task; a task_id of a stored task of the hospital updates it. Needs a
     * unit that is not stopped and at least one observation, each with its indications.
     */
    private static JSONObject addTask(Backend b, Backend.Call c) {
        long comId = hospitalOf(c);
        int wardId = c.integer("wardId", 0);
        if (wardId <= 0 && c.str("deptId").isEmpty()) {
            return Backend.error(1001, "请选择单元");
        }
        List<JSONObject> records = list(c.body.optJSONArray("records"));
        if (records.isEmpty()) {
            return Backend.error(1001, "请至少记录一次观察");
        }
        for (JSONObject r : records) {
            if (r.optString("indicationIds").isEmpty()) return Backend.error(1001, "观察记录缺少手卫生指征");
        }
        int tasktype = c.integer("tasktype", 1);
        JSONObject index = b.byId("handIndex", tasktype);
        String wardName = c.str("wardName");
        JSONObject ward = b.byId("ward", wardId);
        if (ward != null && ward.has("state") && ward.optInt("state") == 0) {
            return Backend.error(1001, "该单元已停用");
        }
        if (wardName.isEmpty() && ward != null) wardName = ward.optString("inpatientArea");
        JSONObject row = null;
        int taskId = c.integer("task_id", 0);
        if (taskId > 0) {
            row = b.byId("handTask", taskId);
            if (row == null || row.optLong("comId") != comId) return Backend.error(1004, "该记录不存在");
        }
        if (row == null) {
            row = b.insert("handTask", obj("comId", comId, "userId", c.userId()));
            b.insert("olive", obj("userId", c.userId(), "title", "完成手卫生观察", "num", 1, "createTime", now()));
        }
        Backend.put(row, "userName", c.user == null ? c.str("userName") : c.user.optString("cnName"));
        Backend.put(row, "isYcx", c.integer("isYcx", 0) == 1 || (index != null && index.optInt("toolsId") == TOOLS_YCX) ? 1 : 0);
        Backend.put(row, "tasktype", tasktype);
        Backend.put(row, "tasktypeName", c.str("tasktypeName").isEmpty() && index != null ? index.optString("indexName") : c.str("tasktypeName"));
        Backend.put(row, "taskTime", c.str("taskTime").isEmpty() ? now("yyyy-MM-dd HH:mm:ss") : c.str("taskTime"));
        Backend.put(row, "deptId", c.str("deptId"));
        Backend.put(row, "deptName", c.str("deptName"));
        Backend.put(row, "wardId", wardId);
        Backend.put(row, "wardName", wardName);
        Backend.put(row, "records", new JSONArray(records));
        Backend.put(row, "newSaveData", new JSONArray(records).toString());
        return Backend.ok(row.optLong("id"));
    }

    /** The hospital's tasks of one kind, newest first, with the history filters applied. */
    private static List<JSONObject> tasks(Backend b, Backend.Call c, boolean ycx) {
        List<JSONObject> out = new ArrayList<>();
        List<String> wards = ids(c, "wardIds");
        List<String> depts = ids(c, "deptIds");
        String type = c.str("taskType");
        String start = c.str("startTime");
        String end = c.str("endTime");
        String name = c.str("cnName");
        for (JSONObject row : b.where("handTask", "comId", hospitalOf(c))) {
            if ((row.optInt("isYcx") == 1) != ycx) continue;
            if (!type.isEmpty() && !type.equals("0") && !type.equals(row.optString("tasktype"))) continue;
            if (!wards.isEmpty() && !wards.contains(row.optString("wardId"))) continue;
            if (!depts.isEmpty() && !depts.contains(row.optString("deptId"))) continue;
            String day = row.optString("taskTime");
            day = day.substring(0, Math.min(10, day.length()));
            if (!start.isEmpty() && day.compareTo(start) < 0) continue;
            if (!end.isEmpty() && day.compareTo(end) > 0) continue;
            if (!name.isEmpty() && !row.optString("userName").contains(name)) continue;
            out.add(taskVo(row));
        }
        out.sort((a, o) -> Long.compare(o.optLong("task_id"), a.optLong("task_id")));
        return out;
    }

    /** A stored task in the shape of the app's TaskVo. */
    private static JSONObject taskVo(JSONObject row) {
        return obj("task_id", row.optLong("id"), "type", "1", "status", 0, "tasktype", row.optInt("tasktype"),
                "tasktypeName", row.optString("tasktypeName"), "taskTime", row.optString("taskTime"),
                "deptId", row.optString("deptId"), "deptName", row.optString("deptName"), "wardId", row.optInt("wardId"),
                "wardName", row.optString("wardName"), "userName", row.optString("userName"),
                "newSaveData", row.optString("newSaveData"), "superState", "");
    }

    private static JSONObject deleteTask(Backend b, Backend.Call c) {
        JSONObject row = b.byId("handTask", c.integer("id", 0));
        if (row == null || row.optLong("comId") != hospitalOf(c)) {
            return Backend.error(1004, "该记录不存在");
        }
        b.table("handTask").remove(row);
        JSONObject reply = Backend.ok();
        Backend.put(reply, "msg", "删除成功");
        return reply;
    }

    /** This month's observations of a unit, counted per post. */
    private static JSONObject monthCount(Backend b, Backend.Call c) {
        String month = now("yyyy-MM");
        Map<String, Integer> perPost = new LinkedHashMap<>();
        int count = 0;
        String wardName = "";
        String deptName = "";
        for (JSONObject row : b.where("handTask", "wardId", c.integer("wardId", 0))) {
            if (row.optLong("comId") != hospitalOf(c) || !row.optString("taskTime").startsWith(month)) continue;
            wardName = row.optString("wardName");
            deptName = row.optString("deptName");
            for (JSONObject r : list(row.optJSONArray("records"))) {
                String post = r.optString("ppostName").isEmpty() ? r.optString("pname") : r.optString("ppostName");
                perPost.put(post, perPost.getOrDefault(post, 0) + 1);
                count++;
            }
        }
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, Integer> e : perPost.entrySet()) {
            rows.put(obj("postName", e.getKey(), "timers", e.getValue()));
        }
        return obj("wardName", wardName, "deptName", deptName, "count", count, "list", rows);
    }

    private static JSONArray oliveList(Backend b, Backend.Call c) {
        List<JSONObject> rows = new ArrayList<>(b.where("olive", "userId", c.userId()));
        rows.sort((a, o) -> Long.compare(o.optLong("id"), a.optLong("id")));
        return Backend.copyAll(rows);
    }
}
