package com.zenbevia.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static com.zenbevia.backend.RouteHelpers.array;
import static com.zenbevia.backend.RouteHelpers.hospitalOf;
import static com.zenbevia.backend.RouteHelpers.ids;
import static com.zenbevia.backend.RouteHelpers.list;
import static com.zenbevia.backend.RouteHelpers.now;
import static com.zenbevia.backend.RouteHelpers.obj;
import static com.zenbevia.backend.RouteHelpers.pages;
import static com.zenbevia.backend.RouteHelpers.route;

/**
 * Backend stand-in, management reports and the unit/people picker. Report
 * templates by label and the user's common ones; a report is applied for with a template and its
 * rules (period, units, tools, supervision types, supervisors) and is built from the hand-hygiene
 * observations of those units and tools in the period (none: it fails, and can be rebuilt later);
 * the list of reports with its filters; the hospital's unit tree (branches, departments, units)
 * with or without their people.
 *
 * <p>Tables: reportLabel {id = reportLabelId, reportLabelName}; reportTemplate {id = tpId, tpName,
 * cycleType (1 month, 2 quarter, 3 year, 4 half year, 5 special), cycleTypeName, labels [ids],
 * indexLibLimitType, unitLimitType, produceBatchNum, toolsTypeLimitMethod}; commonTemplate
 * {userId, tpId}; managementReport {comId, userId, tpId, tpName, labels, rptTitle, cycleType,
 * startTimeStr, endTimeStr, periodKey, unitIds, toolIds, toolsTypes, executorIds, conditions
 * [{name, content}], state (3 built, 4 failed), openUrl, createTime, updateTime}.
 */
public final class ReportRoutes {

    private ReportRoutes() {
    }

    public static void register(Backend b) {
        seed(b);
        route(b, "reportLabel/getReportLabelList", c -> Backend.ok(Backend.copyAll(b.table("reportLabel"))));
        route(b, "reportTemplate/selectReportTemplateByLabel", c -> Backend.ok(pages(templates(b, c), c)));
        route(b, "reportTemplate/delCommonTemplate", c -> {
            JSONObject row = b.byId("commonTemplate", c.integer("commonTemplateId", 0));
            if (row == null || row.optLong("userId") != c.userId()) return Backend.error(1004, "该常用模板不存在");
            b.table("commonTemplate").remove(row);
            return Backend.ok();
        });
        route(b, "reportApply/searchServiceUnitToolsList", c -> Backend.ok(tools(b, c)));
        route(b, "reportApply/queryCycleRules", c -> {
            String[] range = period(c.integer("cycleType", 1), c.integer("cycleValue", 1));
            return Backend.ok(obj("startTimeStr", range[0], "endTimeStr", range[1]));
        });
        route(b, "reportApply/getCycleRuleList", c -> Backend.ok(cycleRules(c.integer("cycleType", 1))));
        route(b, "reportApply/addReportApply", c -> addReport(b, c));
        route(b, "reportApply/queryReportApplyRecordByArId", c -> {
            JSONObject row = report(b, c, c.integer("arId", 0));
            return row == null ? Backend.error(1004, "该报告不存在")
                    : Backend.ok(obj("arId", row.optLong("id"), "state", row.optInt("state"), "openUrl", row.optString("openUrl")));
        });
        route(b, "reportApply/searchManagementReport", c -> Backend.ok(pages(reports(b, c), c)));
        route(b, "reportApply/delManagementReport", c -> {
            JSONObject row = report(b, c, c.integer("id", 0));
            if (row == null) return Backend.error(1004, "该报告不存在");
            b.table("managementReport").remove(row);
            return Backend.ok();
        });
        route(b, "reportApply/reBuildReport", c -> {
            JSONObject row = report(b, c, c.integer("id", 0));
            if (row == null) return Backend.error(1004, "该报告不存在");
            build(b, row);
            return Backend.ok(row.optLong("id"));
        });
        route(b, "reportApply/queryReportCondition", c -> {
            JSONObject row = report(b, c, c.integer("reportId", 0));
            return row == null ? Backend.error(1004, "该报告不存在") : Backend.ok(row.optJSONArray("conditions"));
        });
        route(b, "templateStatistics/updateTemplateStatisticsData", c -> Backend.ok());
        route(b, "dept/getWardTrees", c -> Backend.ok(array(tree(b, c, false))));
        route(b, "reportTemplate/searChrangeSupervisor", c -> Backend.ok(array(tree(b, c, true))));
        route(b, "reportTemplate/searchJoinSupervisor", c -> Backend.ok(array(tree(b, c, true))));
        route(b, "reportTemplate/searchUserList", c -> Backend.ok(array(tree(b, c, true))));
        route(b, "user/checkAuthOrModRihgt", c -> {
            JSONObject u = b.byId("user", c.integer("id", 0));
            return u == null ? Backend.error(1004, "该用户不存在")
                    : Backend.ok(obj("hasRight", u.optLong("comId") == hospitalOf(c), "id", u.optLong("id"), "isAuth", u.optInt("isAuth")));
        });
    }

    // ------------------------------------------------------------------ seed

    private static void seed(Backend b) {
        b.insert("reportLabel", obj("id", 1, "reportLabelId", 1, "reportLabelName", "常用"));
        b.insert("reportLabel", obj("id", 2, "reportLabelId", 2, "reportLabelName", "手卫生"));
        b.insert("reportLabel", obj("id", 3, "reportLabelId", 3, "reportLabelName", "综合"));
        template(b, 1, "手卫生依从性月度报告", 1, "月度", array(2), 1, 0);
        template(b, 2, "手卫生依从性季度报告", 2, "季度", array(2), 1, 0);
        template(b, 3, "感控质量年度报告", 3, "年度", array(3), 1, 0);
        template(b, 4, "手卫生专项报告", 5, "专项", array(2, 3), 1, 0);
        template(b, 5, "单元手卫生月报", 1, "月度", array(2), 2, 3);
        b.insert("commonTemplate", obj("userId", 1, "tpId", 1));
    }

    private static void template(Backend b, int id, String name, int cycleType, String cycleName, JSONArray labels,
                                 int unitLimitType, int batch) {
        b.insert("reportTemplate", obj("id", id, "tpId", id, "tpName", name, "cycleType", cycleType, "cycleTypeName", cycleName,
                "labels", labels, "indexLibLimitType", 1, "unitLimitType", unitLimitType, "produceBatchNum", batch,
                "toolsTypeLimitMethod", 0));
    }

    // ------------------------------------------------------------------ templates and tools

    /** Templates of a label; label 1 ("常用") lists the user's common templates. */
    private static List<JSONObject> templates(Backend b, Backend.Call c) {
        int label = c.integer("labelType", 1);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : b.table("reportTemplate")) {
            JSONObject common = null;
            for (JSONObject ct : b.where("commonTemplate", "userId", c.userId())) {
                if (ct.optLong("tpId") == t.optLong("tpId")) common = ct;
            }
            boolean inLabel = label == 1 ? common != null : contains(t.optJSONArray("labels"), label);
            if (!inLabel) continue;
            JSONObject item = Backend.copy(t);
            item.remove("labels");
            if (common != null) Backend.put(item, "commonTemplateId", common.optLong("id"));
            Backend.put(item, "previewUrl", b.baseUrl() + "/report/preview?tpId=" + t.optLong("tpId"));
            out.add(item);
        }
        return out;
    }

    private static boolean contains(JSONArray array, long value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optLong(i) == value) return true;
        }
        return false;
    }

    /** The hand-hygiene tools the hospital uses, as report tools. */
    private static JSONArray tools(Backend b, Backend.Call c) {
        JSONArray out = new JSONArray();
        String key = c.str("toolsIdName");
        for (JSONObject added : b.where("handIndexCom", "comId", hospitalOf(c))) {
            JSONObject index = b.byId("handIndex", added.optLong("indexId"));
            if (index == null || (!key.isEmpty() && !index.optString("indexName").contains(key))) continue;
            out.put(obj("id", index.optLong("indexId"), "indexLibId", index.optLong("indexId"), "indexLibName", index.optString("indexName")));
        }
        return out;
    }

    // ------------------------------------------------------------------ periods

    /** First and last day ("yyyy.MM.dd") of this year's period value of a cycle type. */
    static String[] period(int cycleType, int value) {
        Calendar start = Calendar.getInstance();
        int year = start.get(Calendar.YEAR);
        int firstMonth;
        int months;
        switch (cycleType) {
            case 2:
                firstMonth = (Math.max(1, Math.min(4, value)) - 1) * 3;
                months = 3;
                break;
            case 3:
                firstMonth = 0;
                months = 12;
                break;
            case 4:
                firstMonth = value == 2 ? 6 : 0;
                months = 6;
                break;
            default:
                firstMonth = Math.max(1, Math.min(12, value)) - 1;
                months = 1;
                break;
        }
        start.clear();
        start.set(year, firstMonth, 1);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MONTH, months);
        end.add(Calendar.DAY_OF_MONTH, -1);
        return new String[]{day(start), day(end)};
    }

    private static String day(Calendar c) {
        return String.format(Locale.CHINA, "%04d.%02d.%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    private static JSONArray cycleRules(int cycleType) {
        String[][] names;
        switch (cycleType) {
            case 2:
                names = new String[][]{{"1", "第一季度"}, {"2", "第二季度"}, {"3", "第三季度"}, {"4", "第四季度"}};
                break;
            case 3:
                names = new String[][]{{"1", "全年"}};
                break;
            case 4:
                names = new String[][]{{"1", "上半年"}, {"2", "下半年"}};
                break;
            case 5:
                return new JSONArray();
            default:
                names = new String[12][];
                for (int m = 1; m <= 12; m++) names[m - 1] = new String[]{String.valueOf(m), m + "月"};
                break;
        }
        JSONArray out = new JSONArray();
        for (String[] n : names) {
            String[] range = period(cycleType, Integer.parseInt(n[0]));
            out.put(obj("name", n[1], "startTimeStr", range[0], "endTimeStr", range[1]));
        }
        return out;
    }

    // ------------------------------------------------------------------ reports

    private static JSONObject report(Backend b, Backend.Call c, long id) {
        JSONObject row = b.byId("managementReport", id);
        return row == null || row.optLong("comId") != hospitalOf(c) ? null : row;
    }

    /**
     * Applies for a report: the rules are checked, the report is stored with its conditions and
     * built at once.
     */
    private static JSONObject addReport(Backend b, Backend.Call c) {
        JSONObject template = b.byId("reportTemplate", c.integer("tpId", 0));
        if (template == null) return Backend.error(1004, "该报告模板不存在");
        List<JSONObject> tools = list(c.body.optJSONArray("indexLibList"));
        List<JSONObject> units = list(c.body.optJSONArray("unitList"));
        if (tools.isEmpty()) return Backend.error(1001, "请选择督查工具");
        if (units.isEmpty()) return Backend.error(1001, "请选择物理范围");
        if (c.str("startTimeStr").isEmpty() || c.str("endTimeStr").isEmpty()) return Backend.error(1001, "请选择统计周期");
        if (c.str("rptTitleAlias").isEmpty()) return Backend.error(1001, "请自定义标题！");
        JSONArray toolIds = new JSONArray();
        StringBuilder toolNames = new StringBuilder();
        for (JSONObject t : tools) {
            toolIds.put(t.optLong("indexLibId", t.optLong("id")));
            toolNames.append(toolNames.length() > 0 ? "、" : "").append(t.optString("indexLibName"));
        }
        JSONArray unitIds = new JSONArray();
        StringBuilder unitNames = new StringBuilder();
        for (JSONObject u : units) {
            unitIds.put(u.optLong("unitId", u.optLong("id")));
            unitNames.append(unitNames.length() > 0 ? "、" : "").append(u.optString("unitName", u.optString("name")));
        }
        JSONArray types = new JSONArray();
        StringBuilder typeNames = new StringBuilder();
        for (JSONObject t : list(c.body.optJSONArray("toolsTypeList"))) {
            types.put(t.optInt("id"));
            typeNames.append(typeNames.length() > 0 ? "、" : "").append(t.optString("name"));
        }
        JSONArray executors = new JSONArray();
        StringBuilder executorNames = new StringBuilder();
        for (JSONObject e : list(c.body.optJSONArray("executorList"))) {
            executors.put(e.optLong("userId", e.optLong("id")));
            executorNames.append(executorNames.length() > 0 ? "、" : "").append(e.optString("cnName"));
        }
        String start = c.str("startTimeStr");
        String end = c.str("endTimeStr");
        String time = now();
        JSONObject row = b.insert("managementReport", obj("comId", hospitalOf(c), "userId", c.userId(),
                "tpId", template.optLong("tpId"), "tpName", template.optString("tpName"), "labels", template.optJSONArray("labels"),
                "rptTitle", c.str("rptTitleAlias"), "cycleType", template.optInt("cycleType"), "startTimeStr", start,
                "endTimeStr", end, "periodKey", periodKey(template.optInt("cycleType"), start), "unitIds", unitIds,
                "toolIds", toolIds, "toolsTypes", types, "executorIds", executors, "createTime", time, "updateTime", time,
                "conditions", array(obj("name", "统计周期", "content", c.str("cycleFullName").isEmpty() ? start + "~" + end : c.str("cycleFullName")),
                        obj("name", "物理范围", "content", unitNames.toString()), obj("name", "督查工具", "content", toolNames.toString()),
                        obj("name", "督查类型", "content", typeNames.toString()), obj("name", "督查人", "content", executorNames.toString()))));
        if (c.integer("isCommonTp", 0) == 1 && b.where("commonTemplate", "userId", c.userId()).stream()
                .noneMatch(ct -> ct.optLong("tpId") == template.optLong("tpId"))) {
            b.insert("commonTemplate", obj("userId", c.userId(), "tpId", template.optLong("tpId")));
        }
        build(b, row);
        return Backend.ok(row.optLong("id"));
    }

    /** Comparable key of a report's period: yyyyMM, yyyyQ, yyyy, or the start day for special reports. */
    private static String periodKey(int cycleType, String start) {
        String[] p = start.split("\\.");
        if (p.length < 2) return start;
        int month = Integer.parseInt(p[1]);
        switch (cycleType) {
            case 2:
                return p[0] + ((month - 1) / 3 + 1);
            case 3:
            case 4:
                return p[0];
            case 5:
                return start;
            default:
                return p[0] + p[1];
        }
    }

    /**
     * Builds a report from the observations of its units and tools within its period: with some it
     * is ready (state 3), with none it fails (state 4).
     */
    private static void build(Backend b, JSONObject row) {
        String start = row.optString("startTimeStr").replace('.', '-');
        String end = row.optString("endTimeStr").replace('.', '-');
        int count = 0;
        for (JSONObject task : b.where("handTask", "comId", row.optLong("comId"))) {
            String day = task.optString("taskTime");
            day = day.substring(0, Math.min(10, day.length()));
            if (day.compareTo(start) < 0 || day.compareTo(end) > 0) continue;
            if (!contains(row.optJSONArray("unitIds"), task.optLong("wardId"))) continue;
            if (!contains(row.optJSONArray("toolIds"), task.optLong("tasktype"))) continue;
            count += Math.max(1, list(task.optJSONArray("records")).size());
        }
        Backend.put(row, "observations", count);
        Backend.put(row, "state", count > 0 ? 3 : 4);
        Backend.put(row, "openUrl", count > 0 ? b.baseUrl() + "/report/view?id=" + row.optLong("id") : "");
        Backend.put(row, "updateTime", now("yyyy-MM-dd HH:mm:ss"));
    }

    /** The hospital's reports with the list's filters and sort. */
    private static List<JSONObject> reports(Backend b, Backend.Call c) {
        int timeType = c.integer("searchTimeType", 0);
        List<String> labels = ids(c, "labelList");
        List<String> types = ids(c, "dimValueList");
        List<String> tools = ids(c, "indexLibIdList");
        List<String> units = ids(c, "unitIdList");
        List<String> creators = ids(c, "addUserIds");
        String start = c.str("startTime");
        String end = c.str("endTime");
        String title = c.str("rptTitle");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : b.where("managementReport", "comId", hospitalOf(c))) {
            if (timeType > 0 && row.optInt("cycleType") != timeType) continue;
            if (!labels.isEmpty() && !any(row.optJSONArray("labels"), labels)) continue;
            if (!types.isEmpty() && !any(row.optJSONArray("toolsTypes"), types)) continue;
            if (!tools.isEmpty() && !any(row.optJSONArray("toolIds"), tools)) continue;
            if (!units.isEmpty() && !any(row.optJSONArray("unitIds"), units)) continue;
            if (!creators.isEmpty() && !creators.contains(row.optString("userId"))) continue;
            String key = row.optString("periodKey").replace(".", "");
            if (!start.isEmpty() && key.length() == start.replace(".", "").length() && key.compareTo(start.replace(".", "")) < 0) continue;
            if (!end.isEmpty() && key.length() == end.replace(".", "").length() && key.compareTo(end.replace(".", "")) > 0) continue;
            if (!title.isEmpty() && !row.optString("rptTitle").contains(title)) continue;
            out.add(row);
        }
        String sort = c.str("sidx");
        out.sort((a, o) -> {
            switch (sort) {
                case "2":
                    return o.optString("updateTime").compareTo(a.optString("updateTime"));
                case "3":
                    return o.optString("startTimeStr").compareTo(a.optString("startTimeStr"));
                default:
                    return Long.compare(o.optLong("id"), a.optLong("id"));
            }
        });
        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject row : out) {
            JSONObject item = obj("id", row.optLong("id"), "rptTitle", row.optString("rptTitle"), "tpName", row.optString("tpName"),
                    "state", row.optInt("state"), "openUrl", row.optString("openUrl"), "createTime", row.optString("createTime"),
                    "startTimeStr", row.optString("startTimeStr"), "endTimeStr", row.optString("endTimeStr"));
            shown.add(item);
        }
        return shown;
    }

    private static boolean any(JSONArray array, List<String> values) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (values.contains(array.optString(i))) return true;
        }
        return false;
    }

    // ------------------------------------------------------------------ unit tree

    /**
     * The hospital as the picker reads it: branches (tabs), each with one group of its departments
     * and their units; with people, each unit carries its people (someone without a unit is put in
     * the first unit of their department).
     */
    private static JSONObject tree(Backend b, Backend.Call c, boolean people) {
        ProblemRoutes.ensureUnitUsers(b);
        long comId = hospitalOf(c);
        JSONObject hospital = b.byId("hospital", comId);
        JSONArray branches = new JSONArray();
        for (JSONObject branch : b.where("branch", "comId", comId)) {
            long branchId = branch.optLong("id");
            JSONArray depts = new JSONArray();
            for (JSONObject dept : b.where("dept", "comId", comId)) {
                if (dept.optLong("branchId") != branchId) continue;
                JSONArray wards = new JSONArray();
                List<JSONObject> deptWards = b.where("ward", "deptId", dept.optLong("id"));
                for (int i = 0; i < deptWards.size(); i++) {
                    JSONObject ward = deptWards.get(i);
                    JSONObject item = obj("id", ward.optLong("id"), "name", ward.optString("inpatientArea"),
                            "inpatientArea", ward.optString("inpatientArea"), "wardType", 1, "state", 1,
                            "partTimeCount", partTime(b, comId, ward.optLong("id")));
                    if (people) {
                        JSONArray users = new JSONArray();
                        for (JSONObject u : b.where("user", "comId", comId)) {
                            boolean here = u.optLong("wardId") == ward.optLong("id")
                                    || (u.optLong("wardId") == 0 && i == 0 && u.optLong("deptId") == dept.optLong("id"));
                            if (here) {
                                users.put(obj("id", u.optLong("id"), "cnName", u.optString("cnName"), "userName", u.optString("userName"),
                                        "postName", u.optString("postName"), "isAuth", u.optInt("isAuth")));
                            }
                        }
                        Backend.put(item, "userList", users);
                        Backend.put(item, "userNum", users.length());
                    }
                    wards.put(item);
                }
                if (people && deptWards.isEmpty()) {
                    // a department without units (e.g. infection control) lists its people under itself
                    JSONArray users = new JSONArray();
                    for (JSONObject u : b.where("user", "deptId", dept.optLong("id"))) {
                        if (u.optLong("comId") != comId) continue;
                        users.put(obj("id", u.optLong("id"), "cnName", u.optString("cnName"), "userName", u.optString("userName"),
                                "postName", u.optString("postName"), "isAuth", u.optInt("isAuth")));
                    }
                    if (users.length() > 0) {
                        wards.put(obj("id", dept.optLong("id"), "name", dept.optString("name"), "inpatientArea", dept.optString("name"),
                                "wardType", 1, "state", 1, "userList", users, "userNum", users.length()));
                    }
                }
                depts.put(obj("id", dept.optLong("id"), "name", dept.optString("name"), "pId", branchId * 1000, "wards", wards));
            }
            JSONObject group = obj("id", branchId * 1000, "name", branch.optString("name"), "pId", branchId, "children", depts);
            branches.put(obj("id", branchId, "name", branch.optString("name"), "children", array(group)));
        }
        return obj("id", comId, "name", hospital == null ? "" : hospital.optString("comName"), "children", branches);
    }

    private static int partTime(Backend b, long comId, long wardId) {
        int n = 0;
        for (JSONObject u : b.where("user", "wardId", wardId)) {
            if (u.optLong("comId") == comId && u.optInt("postId") == 3) n++;
        }
        return n;
    }
}
