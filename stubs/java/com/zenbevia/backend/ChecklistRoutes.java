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
 * Backend stand-in, check sheets: the sheets of a check tool (platform sheets, the
 * hospital's own, the demo sheets), a sheet's content, saved and submitted inspections and their
 * history, summary reports by period, report samples, offered problem texts, study materials, the
 * hospital's staff for the contact picker and the scoring configuration per check type.
 *
 * <p>Tables: clSheet {id = indexLibId, toolsId, toolsShort, toolsName, toolsType (1 a scored sheet, 2 a tool),
 * indexComFrom (its source), indexName, demo, indexDesc,
 * unitType, ctx (preface options), entries, isInspectorSignatureOn ("1": the inspector must sign; "0" when left out)}; clHospitalSheet {comId, indexLibId} (sheets added to
 * a hospital); clCommon {userId, indexLibId, toolsId} (starred sheets); clResult {id = resultId
 * (from 1000, as ids under 100 are local drafts in the app), comId, userId, the sheet fields, the
 * preface values (ctx), the entries with their answers, taskState 1 in progress / 2 done,
 * resultScore, hasAttach, delFlag}; clSuggestion {entryLibId, commonProblem, standderOrigin};
 * clSample {toolId, rptTitle, applyRole, indexLibId (the hand-hygiene task type that runs it, if
 * any)}; clStudy {toolsId, title, detailes}; clCfg {toolsType, isFull}.
 *
 * <p>Seed: tool 101 "感控督查" (code GKDC) with the platform sheets 201 (hand hygiene, already in
 * hospital 1) and 202 (multi-drug-resistant organisms, not yet); demo sheets 901 and 902 (code
 * FKCSCHTY); two report samples, two study materials and recommended problem texts.
 *
 * <p>Paths also used by other areas (sheet search, common sheets, deleting a sheet or a result,
 * the task list, report counts and reports) are registered only when no other area did first.
 */
public final class ChecklistRoutes {

    public static final int TOOLS_ID = 101;
    public static final String TOOLS_SHORT = "GKDC";
    public static final String DEMO_CODE = "FKCSCHTY";
    private static final int PAGE_SIZE = 10;

    private ChecklistRoutes() {
    }

    public static void register(Backend b) {
        seed(b);
        b.open("index/getTastIndexList", c -> Backend.ok(sheetRows(b, demoSheets(b), 0)));
        b.open("index/getIndexEntryInfo", c -> Backend.ok(sheetContent(b, c, c.integer("indexLibId", 0),
                c.integer("resultId", 0), c.integer("copyResultId", 0))));
        b.route("index/getIndexBaseResult", c -> Backend.ok(sheetContent(b, c, c.integer("indexLibId", 0),
                c.integer("resultId", 0), 0)));
        b.route("index/getIndexListByToolsId", c -> Backend.ok(page(sheetsOfTool(b, c), c)));
        b.route("index/addIndexToHospital", c -> addToHospital(b, c));
        b.route("index/setOrRemoveUserCommonIndex", c -> setCommon(b, c));
        b.route("index/searchEvaIndexInfoByName", c -> Backend.ok(page(searchSheets(b, c, c.str("indexName")), c)));
        b.route("index/submitIndexResultForCache", c -> submit(b, c));
        b.route("index/getCommonProblemAndSuggestionsByEntryId", c -> Backend.ok(page(problems(b, c), c)));
        b.route("index/getRecommendedStudy", c -> Backend.ok(Backend.copyAll(b.where("clStudy", "toolsId", c.str("id")))));
        b.route("tools/getToolsTypeCfgInfo", c -> Backend.ok(Backend.copyAll(b.table("clCfg"))));
        b.route("user/getComSupervisedUserList", c -> Backend.ok(staff(b, c)));
        b.route("report/searchSummaryReportExample", c -> Backend.ok(page(b.where("clSample", "toolId", c.str("toolId")), c)));

        // The sheet search and list screens read "rows" from the reply itself.
        shared(b, "index/searchPlatformOrCompanyIndexList", c -> Backend.put(Backend.ok(), "rows",
                page(searchSheets(b, c, c.str("indexName")), c)));
        // The common-sheet lists read "rows" (and "showTastIndex": the demo entry) from the reply itself.
        shared(b, "index/getUserCommonIndexList", c -> Backend.put(Backend.put(Backend.ok(), "rows",
                page(commonSheets(b, c), c)), "showTastIndex", demoSheets(b).isEmpty() ? 0 : 1));
        shared(b, "index/searchHistoryIndexListByUser", c -> Backend.put(Backend.ok(), "rows", page(usedSheets(b, c), c)));
        // The logged-out home's platform tables (PlatfromModel without a token): open to everyone.
        if (!b.has("index/searchPlatformIndexListForNoLoginUsers")) {
            b.open("index/searchPlatformIndexListForNoLoginUsers", c -> Backend.put(Backend.ok(), "rows",
                    page(searchSheets(b, c, ""), c)));
        }
        shared(b, "index/deleteIndexLibById", c -> removeFromHospital(b, c));
        shared(b, "index/deleteIndexResultById", c -> deleteResult(b, c));
        shared(b, "task/getTaskDeptDetail", c -> Backend.ok(page(results(b, c), c)));
        shared(b, "report/hasSummaryReportExampleCount", c -> Backend.ok(Backend.put(new JSONObject(), "count",
                sampleCount(b, c))));
        shared(b, "report/searchSummaryReport", c -> Backend.ok(page(summaryReports(b, c), c)));
    }

    private static void shared(Backend b, String path, Backend.Route route) {
        if (!b.has(path)) {
            b.route(path, route);
        }
    }

    // ------------------------------------------------------------------ seed

    private static void seed(Backend b) {
        // Preface input types as the forms read them: 11 the unit picker (a first load drops the
        // first type-10 option), 1 text, 16 a person from the staff list, 17 a field of that person,
        // 4 a date.
        JSONArray ctx = arr(
                ctx(1, "单元", 11, 1, 0, null),
                ctx(2, "患者床号", 1, 0, 0, null),
                ctx(3, "被检查人", 16, 0, 0, null),
                ctx(4, "工号", 17, 0, 3, "jobNumber"),
                ctx(5, "检查日期", 4, 0, 0, null));
        JSONArray handEntries = arr(
                entry(2011, 1, "1", "手卫生设施", null, 0, null, "1.1", "洗手池、皂液、干手设施配备齐全", 7, 2, 0),
                entry(2012, 1, "1", "手卫生设施", null, 0, null, "1.2", "速干手消毒剂在有效期内", 5, 3, 0),
                entry(2013, 2, "2", "手卫生执行", "2.1", 21, "时机", "2.1.1", "接触患者前执行手卫生", 7, 5, 0),
                entry(2014, 2, "2", "手卫生执行", "2.1", 21, "时机", "2.1.2", "无菌操作前执行手卫生", 1, 5, 0),
                entry(2015, 2, "2", "手卫生执行", "2.2", 22, "方法", "2.2.1", "揉搓时间不少于15秒", 3, 4, 0),
                entry(2016, 2, "2", "手卫生执行", "2.2", 22, "方法", "2.2.2", "无手卫生违规导致的职业暴露", 0, 0, 1));
        insertSheet(b, 201, TOOLS_ID, TOOLS_SHORT, "手卫生依从性督查表", false,
                "本表用于科室手卫生设施与执行情况的督查。<br/>未选择的条目按满分计。", ctx, handEntries);
        JSONArray mdroEntries = arr(
                entry(2021, 1, "1", "隔离措施", null, 0, null, "1.1", "多重耐药菌患者单间或床旁隔离", 7, 4, 0),
                entry(2022, 1, "1", "隔离措施", null, 0, null, "1.2", "床旁放置隔离标识", 14, 2, 0),
                entry(2023, 2, "2", "环境清洁", null, 0, null, "2.1", "物体表面每日清洁消毒", 2, 5, 0));
        insertSheet(b, 202, TOOLS_ID, TOOLS_SHORT, "多重耐药菌防控督查表", false,
                "用于多重耐药菌感染防控措施落实情况的督查。", arr(ctx(1, "单元", 11, 1, 0, null), ctx(2, "患者床号", 1, 1, 0, null)),
                mdroEntries);
        insertSheet(b, 901, 999, DEMO_CODE, "体验查核表（是/否）", true, "体验用查核表，数据不保存。",
                arr(ctx(1, "单元", 11, 1, 0, null)),
                arr(entry(9011, 1, "1", "体验条目", null, 0, null, "1.1", "医务人员着装规范", 7, 2, 0),
                        entry(9012, 1, "1", "体验条目", null, 0, null, "1.2", "治疗车物品摆放有序", 1, 3, 0)));
        insertSheet(b, 902, 999, DEMO_CODE, "体验查核表（扣分）", true, "体验用查核表，数据不保存。",
                arr(ctx(1, "单元", 11, 1, 0, null)),
                arr(entry(9021, 1, "1", "体验条目", null, 0, null, "1.1", "医疗废物分类正确", 5, 3, 0)));
        b.insert("clHospitalSheet", obj("comId", 1, "indexLibId", 201));

        b.insert("clSuggestion", obj("entryLibId", 2013, "commonProblem", "接触患者前未执行手卫生",
                "standderOrigin", "接触患者前应按六步洗手法执行手卫生"));
        b.insert("clSuggestion", obj("entryLibId", 2013, "commonProblem", "手卫生时机掌握不准确",
                "standderOrigin", "组织科室学习手卫生五个时机"));
        b.insert("clSuggestion", obj("entryLibId", 2011, "commonProblem", "干手纸缺失",
                "standderOrigin", "每班检查并补充干手设施"));

        b.insert("clSample", obj("toolId", TOOLS_ID, "rptTitle", "手卫生依从性月度督查报告", "applyRole", "感控专职人员",
                "indexLibId", 1));
        b.insert("clSample", obj("toolId", TOOLS_ID, "rptTitle", "科室感控季度自查报告", "applyRole", "科室感控护士"));

        b.insert("clStudy", obj("toolsId", TOOLS_ID, "title", "医务人员手卫生规范", "detailes",
                "WS/T 313-2019：医务人员在接触患者前、清洁无菌操作前等时机应执行手卫生。"));
        b.insert("clStudy", obj("toolsId", TOOLS_ID, "title", "多重耐药菌医院感染预防与控制技术指南", "detailes",
                "对多重耐药菌感染患者应实施接触隔离，做好环境清洁消毒。"));

        String[][] cfg = {{"1", "1"}, {"2", "1"}, {"3", "1"}, {"4", "0"}};
        for (String[] c : cfg) {
            b.insert("clCfg", obj("toolsType", c[0], "isFull", c[1]));
        }
    }

    private static void insertSheet(Backend b, int id, int toolsId, String toolsShort, String name, boolean demo,
                                    String desc, JSONArray ctx, JSONArray entries) {
        b.insert("clSheet", obj("id", id, "toolsId", toolsId, "toolsShort", toolsShort, "toolsName",
                demo ? "体验工具" : "感控督查", "toolsType", 1, "indexComFrom", demo ? "体验" : "感控工作间平台",
                "indexName", name, "demo", demo, "indexDesc", desc, "unitType", 2, "ctx", ctx, "entries", entries));
    }

    private static JSONObject ctx(int id, String name, int inputType, int required, int parentId, String defultKey) {
        JSONObject o = obj("id", id, "ctxName", name, "inputType", inputType, "isRequired", required,
                "parentId", parentId, "orderNo", id);
        if (defultKey != null) {
            Backend.put(o, "defultKey", defultKey);
        }
        return o;
    }

    private static JSONObject entry(int entryLibId, int index2Id, String prefixCode2, String index2Name,
                                    String prefixCode3, int index3Id, String index3Name, String prefixCode,
                                    String name, int evaMethod, float entryScore, int entryType) {
        JSONObject e = obj("entryLibId", entryLibId, "index2Id", index2Id, "prefixCode2", prefixCode2,
                "index2Name", index2Name, "prefixCode", prefixCode, "entryName", name, "evaMethod", evaMethod,
                "entryScore", entryScore, "entryType", entryType, "scale", 1, "disabledState", 2);
        if (prefixCode3 != null) {
            Backend.put(e, "prefixCode3", prefixCode3);
            Backend.put(e, "index3Id", index3Id);
            Backend.put(e, "index3Name", index3Name);
        }
        JSONArray details = arr(
                obj("title", "评价标准", "detailes", name + "，符合要求为达标。"),
                obj("title", "评价方法", "detailes", "现场查看，随机抽查。"),
                obj("title", "依据来源", "content", arr(obj("detailes", "《医院感染管理办法》及相关行业标准"))),
                obj("title", "推荐学习", "content", arr(obj("detailes", "学习要点：" + name))));
        Backend.put(e, "entryEvaluteList", arr(obj("evaluteType", "1", "details", details)));
        return e;
    }

    // ------------------------------------------------------------------ sheets

    private static long comId(Backend.Call c) {
        return c.user == null ? 0 : c.user.optLong("comId");
    }

    private static boolean inHospital(Backend b, long comId, long indexLibId) {
        for (JSONObject row : b.where("clHospitalSheet", "indexLibId", indexLibId)) {
            if (row.optLong("comId") == comId) {
                return true;
            }
        }
        return false;
    }

    private static List<JSONObject> demoSheets(Backend b) {
        return b.where("clSheet", "demo", true);
    }

    /**
     * Sheets as list rows (TheUseBean): isCan 0 when the hospital has the sheet, 1 otherwise;
     * indexScore the points of its scored items, indexUseCount the hospitals that took it up.
     */
    private static List<JSONObject> sheetRows(Backend b, List<JSONObject> sheets, long comId) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject s : sheets) {
            long id = s.optLong("id");
            boolean own = s.optBoolean("demo") || inHospital(b, comId, id);
            JSONArray entries = s.optJSONArray("entries");
            double points = 0;
            for (int i = 0; i < entries.length(); i++) {
                JSONObject e = entries.optJSONObject(i);
                points += e.optInt("entryType") == 1 || e.optInt("evaMethod") == 0 ? 0 : e.optDouble("entryScore", 0);
            }
            rows.add(obj("indexLibId", id, "toolsId", s.optInt("toolsId"), "toolsShort", s.optString("toolsShort"),
                    "toolsName", s.optString("toolsName"), "toolsType", s.optInt("toolsType"), "indexName", s.optString("indexName"),
                    "indexScore", String.valueOf(points), "indexEntryCount", entries.length(),
                    "indexUseCount", b.where("clHospitalSheet", "indexLibId", id).size(),
                    "indexComFrom", s.optString("indexComFrom"), "ctxType", 0, "isCan", own ? 0 : 1, "isCommon", 0));
        }
        return rows;
    }

    /** isSys "1": the hospital's sheets of the tool; otherwise all the tool's platform sheets. */
    private static List<JSONObject> sheetsOfTool(Backend b, Backend.Call c) {
        long comId = comId(c);
        List<JSONObject> sheets = new ArrayList<>();
        for (JSONObject s : b.where("clSheet", "toolsId", c.str("toolsId"))) {
            if (s.optBoolean("demo")) {
                continue;
            }
            if ("1".equals(c.str("isSys")) && !inHospital(b, comId, s.optLong("id"))) {
                continue;
            }
            sheets.add(s);
        }
        return sheetRows(b, sheets, comId);
    }

    /** Platform (isSys 0) or the hospital's (isSys 1) sheets whose name holds the keyword. */
    private static List<JSONObject> searchSheets(Backend b, Backend.Call c, String keyword) {
        long comId = comId(c);
        List<JSONObject> sheets = new ArrayList<>();
        for (JSONObject s : b.table("clSheet")) {
            if (s.optBoolean("demo") || !s.optString("indexName").contains(keyword)) {
                continue;
            }
            if ("1".equals(c.str("isSys")) && !inHospital(b, comId, s.optLong("id"))) {
                continue;
            }
            if (c.integer("toolsId", 0) > 0 && s.optInt("toolsId") != c.integer("toolsId", 0)) {
                continue;
            }
            sheets.add(s);
        }
        return "1".equals(c.str("isSys")) ? own(b, c, sheetRows(b, sheets, comId)) : sheetRows(b, sheets, comId);
    }

    private static List<JSONObject> commonSheets(Backend b, Backend.Call c) {
        List<JSONObject> sheets = new ArrayList<>();
        for (JSONObject row : b.where("clCommon", "userId", c.userId())) {
            JSONObject s = b.byId("clSheet", row.optLong("indexLibId"));
            if (s != null && s.optString("indexName").contains(c.str("indexName"))) {
                sheets.add(s);
            }
        }
        return own(b, c, sheetRows(b, sheets, comId(c)));
    }

    /**
     * Rows of the hospital's and the user's own lists: without isCan (their rows start, star and
     * delete a sheet; only platform rows are added), isCommon 1 where the user starred the sheet.
     */
    private static List<JSONObject> own(Backend b, Backend.Call c, List<JSONObject> rows) {
        List<JSONObject> stars = b.where("clCommon", "userId", c.userId());
        for (JSONObject r : rows) {
            r.remove("isCan");
            int starred = 0;
            for (JSONObject star : stars) {
                starred |= star.optLong("indexLibId") == r.optLong("indexLibId") ? 1 : 0;
            }
            Backend.put(r, "isCommon", starred);
        }
        return rows;
    }

    /** Sheets the user has inspected with, most recent first. */
    private static List<JSONObject> usedSheets(Backend b, Backend.Call c) {
        Map<Long, JSONObject> used = new LinkedHashMap<>();
        List<JSONObject> mine = b.where("clResult", "userId", c.userId());
        for (int i = mine.size() - 1; i >= 0; i--) {
            JSONObject s = b.byId("clSheet", mine.get(i).optLong("indexLibId"));
            if (s != null && s.optString("indexName").contains(c.str("indexName"))) {
                used.putIfAbsent(s.optLong("id"), s);
            }
        }
        return own(b, c, sheetRows(b, new ArrayList<>(used.values()), comId(c)));
    }

    private static JSONObject addToHospital(Backend b, Backend.Call c) {
        long id = c.integer("indexLibId", 0);
        JSONObject sheet = b.byId("clSheet", id);
        if (sheet == null || sheet.optBoolean("demo")) {
            throw new Backend.Refusal(1001, "查核表不存在");
        }
        if (!inHospital(b, comId(c), id)) {
            b.insert("clHospitalSheet", obj("comId", comId(c), "indexLibId", id));
        }
        return Backend.ok(obj("indexLibId", id));
    }

    private static JSONObject removeFromHospital(Backend b, Backend.Call c) {
        long id = c.integer("id", 0);
        long comId = comId(c);
        List<JSONObject> rows = b.table("clHospitalSheet");
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (rows.get(i).optLong("indexLibId") == id && rows.get(i).optLong("comId") == comId) {
                rows.remove(i);
                return Backend.ok();
            }
        }
        throw new Backend.Refusal(1003, "本院没有此查核表");
    }

    /** delFlag "N" stars the sheet for the user, "Y" removes the star. */
    private static JSONObject setCommon(Backend b, Backend.Call c) {
        long id = c.integer("indexLibId", 0);
        if (b.byId("clSheet", id) == null) {
            throw new Backend.Refusal(1001, "查核表不存在");
        }
        List<JSONObject> rows = b.table("clCommon");
        JSONObject existing = null;
        for (JSONObject row : rows) {
            if (row.optLong("userId") == c.userId() && row.optLong("indexLibId") == id) {
                existing = row;
            }
        }
        if ("Y".equals(c.str("delFlag"))) {
            rows.remove(existing);
        } else if (existing == null) {
            b.insert("clCommon", obj("userId", c.userId(), "indexLibId", id, "toolsId", c.integer("toolsId", 0)));
        }
        return Backend.ok();
    }

    /**
     * A sheet's content in the app's CtxParamsModel shape. With resultId the saved answers and
     * preface come along (an inspection to continue or to view); with copyResultId only the
     * preface (a re-check of the same unit).
     */
    private static JSONObject sheetContent(Backend b, Backend.Call c, long indexLibId, long resultId, long copyResultId) {
        JSONObject sheet = b.byId("clSheet", indexLibId);
        if (sheet == null) {
            throw new Backend.Refusal(1001, "查核表不存在");
        }
        JSONObject user = c.user != null ? c.user : b.sessionUser(c.token);
        if (!sheet.optBoolean("demo") && user == null) {
            throw new Backend.Refusal(401, "登录已失效，请重新登录");
        }
        JSONArray ctx = Backend.copy(obj("a", sheet.optJSONArray("ctx"))).optJSONArray("a");
        JSONArray entries = Backend.copy(obj("a", sheet.optJSONArray("entries"))).optJSONArray("a");
        JSONObject base = obj("indexDesc", sheet.optString("indexDesc"), "unitType", sheet.optInt("unitType"),
                "indexState", 1, "isInspectorSignatureOn", sheet.optString("isInspectorSignatureOn", "0"),
                "isExaminatenSignatureOn", "0");
        if (user != null && user.has("defaultSignature")) {
            Backend.put(base, "userDefaultSignature", user.optString("defaultSignature"));
        }
        JSONObject data = obj("indexLibId", indexLibId, "toolsId", sheet.optInt("toolsId"),
                "indexName", sheet.optString("indexName"), "indexDesc", sheet.optString("indexDesc"));
        long from = resultId > 0 ? resultId : copyResultId;
        if (from > 0) {
            JSONObject result = b.byId("clResult", from);
            if (result == null || user == null || result.optLong("comId") != user.optLong("comId")) {
                throw new Backend.Refusal(1003, "督查记录不存在");
            }
            ctx = Backend.copy(obj("a", result.optJSONArray("ctx"))).optJSONArray("a");
            Backend.put(base, "deptId", result.opt("deptId"));
            Backend.put(base, "receiptObj", result.opt("receiptObj"));
            Backend.put(base, "toolsType", result.opt("toolsType"));
            if (resultId > 0) {
                entries = Backend.copy(obj("a", result.optJSONArray("entries"))).optJSONArray("a");
                Backend.put(data, "resultId", resultId);
                Backend.put(data, "executeTime", result.optString("executeTime"));
                Backend.put(base, "inspectorSignatureUrl", result.optString("inspectorSignatureUrl"));
            }
        }
        Backend.put(data, "ctxStartInputOptionList", ctx);
        Backend.put(data, "indexEntryInfoList", entries);
        Backend.put(data, "indexBaseInfo", base);
        return data;
    }

    // ------------------------------------------------------------------ inspections

    private static JSONObject submit(Backend b, Backend.Call c) {
        JSONObject body = c.body;
        long indexLibId = c.integer("indexLibId", 0);
        JSONObject sheet = b.byId("clSheet", indexLibId);
        if (sheet == null) {
            throw new Backend.Refusal(1001, "查核表不存在");
        }
        JSONArray entries = body.optJSONArray("entryResultList");
        if (entries == null || entries.length() == 0) {
            throw new Backend.Refusal(1002, "没有可提交的条目");
        }
        JSONArray ctx = body.optJSONArray("ctxResultList");
        if (ctx == null) {
            ctx = new JSONArray();
        }
        boolean finish = c.integer("isFinish", 0) == 1;
        if (finish) {
            for (int i = 0; i < ctx.length(); i++) {
                JSONObject o = ctx.optJSONObject(i);
                if (o.optInt("isRequired") == 1 && o.optString("inputValue", "").trim().isEmpty()) {
                    throw new Backend.Refusal(1002, o.optString("ctxName") + "不能为空！");
                }
            }
        }
        JSONObject result = null;
        long resultId = c.integer("resultId", 0);
        if (resultId > 0) {
            result = b.byId("clResult", resultId);
            if (result == null || result.optLong("comId") != comId(c)) {
                throw new Backend.Refusal(1003, "督查记录不存在");
            }
        }
        if (result == null) {
            result = b.insert("clResult", obj("id", 1000 + b.nextId("clResultSeq"), "comId", comId(c),
                    "userId", c.userId(), "delFlag", "N", "indexState", 1));
        }
        JSONObject base = body.optJSONObject("indexBaseInfo");
        JSONArray savedEntries = new JSONArray();
        boolean hasAttach = false;
        for (int i = 0; i < entries.length(); i++) {
            JSONObject e = Backend.copy(entries.optJSONObject(i));
            String files = fileIds(e);
            Backend.put(e, "fileObjs", files);
            e.remove("fileObjList");
            e.remove("dbid");
            e.remove("id");
            hasAttach |= !files.isEmpty() || !e.optString("remark").isEmpty() || !e.optString("description").isEmpty();
            savedEntries.put(e);
        }
        JSONArray ctxResult = new JSONArray();
        for (int i = 0; i < ctx.length(); i++) {
            JSONObject o = ctx.optJSONObject(i);
            if (!o.optString("inputValue", "").isEmpty()) {
                ctxResult.put(obj("ctxName", o.optString("ctxName"), "inputValue", o.optString("inputValue"),
                        "resultId", result.optLong("id")));
            }
        }
        String executeTime = body.optString("executeTime", "");
        if (executeTime.isEmpty()) {
            executeTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        }
        Backend.put(result, "resultId", result.optLong("id"));
        Backend.put(result, "indexLibId", indexLibId);
        Backend.put(result, "toolsId", sheet.optInt("toolsId"));
        Backend.put(result, "toolsCode", sheet.optString("toolsShort"));
        Backend.put(result, "indexName", sheet.optString("indexName"));
        Backend.put(result, "toolsType", body.optString("toolsType", ""));
        Backend.put(result, "toolsTypeName", body.optString("toolsTypeName", ""));
        Backend.put(result, "deptId", body.opt("deptId") != null ? body.opt("deptId") : (base == null ? null : base.opt("deptId")));
        Backend.put(result, "deptName", body.optString("deptName", ""));
        Backend.put(result, "receiptObj", body.opt("receiptObj"));
        Backend.put(result, "receiptName", body.optString("receiptName", ""));
        Backend.put(result, "executeTime", executeTime);
        Backend.put(result, "executor", c.userId());
        Backend.put(result, "executeName", c.user.optString("cnName"));
        Backend.put(result, "patientBedNo", body.optString("patientBedNo", ""));
        Backend.put(result, "inspectorSignatureUrl", body.optString("inspectorSignatureUrl", ""));
        Backend.put(result, "originTaskId", body.opt("originTaskId"));
        Backend.put(result, "originTaskToolId", body.opt("originTaskToolId"));
        Backend.put(result, "taskState", finish ? 2 : 1);
        Backend.put(result, "taskStateName", finish ? "已完成" : "进行中");
        Backend.put(result, "hasAttach", hasAttach ? 1 : 0);
        Backend.put(result, "resultScore", score(savedEntries));
        Backend.put(result, "ctx", ctx);
        Backend.put(result, "ctxResultList", ctxResult);
        Backend.put(result, "entries", savedEntries);
        if (c.integer("isSynSignatureDefault", 0) == 1 && !c.str("userDefaultSignature").isEmpty()) {
            Backend.put(c.user, "defaultSignature", c.str("userDefaultSignature"));
        }
        return Backend.ok(obj("resultId", result.optLong("id"), "isFinish", finish ? 1 : 0));
    }

    /** The uploaded files of an entry, comma-joined: fileObjs as sent, else the list's ids. */
    private static String fileIds(JSONObject e) {
        String files = e.optString("fileObjs", "");
        JSONArray list = e.optJSONArray("fileObjList");
        if (files.isEmpty() && list != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.length(); i++) {
                String id = list.optJSONObject(i).optString("mediaId", "");
                if (!id.isEmpty()) {
                    sb.append(sb.length() > 0 ? "," : "").append(id);
                }
            }
            files = sb.toString();
        }
        return files;
    }

    /**
     * Points got out of the points possible, as "得分/满分分". Not-applicable answers (score 999, or
     * 2 for yes/no/n.a. entries) leave the entry out, as does the 2 that the form gives each item
     * of a group marked 不适用 where 2 is no answer of the item (a deduction, a yes/no worth other
     * than 2, a grade A-D); a failed veto entry makes the score 0.
     */
    static String score(JSONArray entries) {
        double total = 0;
        double got = 0;
        boolean vetoed = false;
        for (int i = 0; i < entries.length(); i++) {
            JSONObject e = entries.optJSONObject(i);
            double full = e.optDouble("entryScore", 0);
            double s = e.optDouble("score", 0);
            int method = e.optInt("evaMethod");
            if (e.optInt("entryType") == 1) {
                vetoed |= s == 1;
                continue;
            }
            if (method == 0 || s == 999 || s == 2 && (method == 5 || method == 17 || method == 2 || method == 15
                    || method == 1 && full != 2)) {
                continue;
            }
            switch (method) {
                case 5:
                case 14:
                case 17:
                    got += Math.max(0, full + s);
                    break;
                case 2:
                    got += full * s / 5;
                    break;
                case 15:
                    got += s > 0 ? 0 : full;
                    break;
                case 16:
                    if (s == 2) continue;
                    got += s == 1 ? 0 : full;
                    break;
                case 4:
                case 7:
                case 11:
                case 13:
                    if (s == 2) continue;
                    got += s == 1 ? full : 0;
                    break;
                default:
                    got += Math.min(full, Math.max(0, s));
            }
            total += full;
        }
        if (vetoed) {
            got = 0;
        }
        return String.format(Locale.US, "%.1f/%.1f分", got, total);
    }

    /** A result as a list row: without the stored preface and entries. */
    private static JSONObject row(JSONObject result) {
        JSONObject r = Backend.copy(result);
        r.remove("ctx");
        r.remove("entries");
        return r;
    }

    /** The hospital's inspections of a tool, newest first, filtered as the history screen asks. */
    private static List<JSONObject> results(Backend b, Backend.Call c) {
        List<JSONObject> list = new ArrayList<>();
        List<JSONObject> all = b.where("clResult", "comId", comId(c));
        String begin = c.str("beginTimeStr");
        String end = c.str("endTimeStr");
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject r = all.get(i);
            if (!"N".equals(r.optString("delFlag"))) continue;
            if (c.integer("toolsId", 0) > 0 && r.optInt("toolsId") != c.integer("toolsId", 0)) continue;
            if (c.integer("taskState", 0) > 0 && r.optInt("taskState") != c.integer("taskState", 0)) continue;
            if (!c.str("toolsType").isEmpty() && !c.str("toolsType").equals(r.optString("toolsType"))) continue;
            if (!inList(c.str("deptIdStr"), r.optString("deptId"))) continue;
            if (!inList(c.str("receiptObjStr"), r.optString("receiptObj"))) continue;
            if (!inList(c.str("indexLibIdStr"), r.optString("indexLibId"))) continue;
            if (c.integer("hasAttach", 0) > 0 && r.optInt("hasAttach") != 1) continue;
            String day = r.optString("executeTime");
            day = day.length() >= 10 ? day.substring(0, 10) : day;
            if (!begin.isEmpty() && day.compareTo(begin) < 0) continue;
            if (!end.isEmpty() && day.compareTo(end) > 0) continue;
            list.add(row(r));
        }
        return list;
    }

    private static boolean inList(String csv, String value) {
        if (csv.isEmpty()) {
            return true;
        }
        for (String v : csv.split(",")) {
            if (v.trim().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject deleteResult(Backend b, Backend.Call c) {
        JSONObject result = b.byId("clResult", c.integer("id", 0));
        if (result == null || result.optLong("comId") != comId(c) || !"N".equals(result.optString("delFlag"))) {
            throw new Backend.Refusal(1003, "督查记录不存在");
        }
        b.table("clResult").remove(result);
        return Backend.ok();
    }

    /**
     * Offered problem texts for an entry: type 2 the user's own earlier problem and suggestion
     * texts for it, type 1 the recommended ones.
     */
    private static List<JSONObject> problems(Backend b, Backend.Call c) {
        String entryLibId = c.str("entryLibId");
        List<JSONObject> list = new ArrayList<>();
        if (c.integer("type", 1) == 2) {
            List<String> seen = new ArrayList<>();
            for (JSONObject r : b.where("clResult", "userId", c.userId())) {
                JSONArray entries = r.optJSONArray("entries");
                for (int i = 0; entries != null && i < entries.length(); i++) {
                    JSONObject e = entries.optJSONObject(i);
                    String problem = e.optString("description", "");
                    String suggest = e.optString("suggest", "");
                    String key = problem + "|" + suggest;
                    if (entryLibId.equals(e.optString("entryLibId")) && !(problem + suggest).isEmpty() && !seen.contains(key)) {
                        seen.add(key);
                        list.add(obj("id", seen.size(), "commonProblem", problem, "standderOrigin", suggest,
                                "createTime", r.optString("executeTime")));
                    }
                }
            }
        } else {
            for (JSONObject s : b.where("clSuggestion", "entryLibId", entryLibId)) {
                list.add(Backend.copy(s));
            }
        }
        return list;
    }

    /** The hospital's staff for the contact picker. */
    private static JSONArray staff(Backend b, Backend.Call c) {
        long comId = c.integer("comId", 0) > 0 ? c.integer("comId", 0) : comId(c);
        JSONArray list = new JSONArray();
        for (JSONObject u : b.where("user", "comId", comId)) {
            list.put(obj("userId", u.optString("id"), "cnName", u.optString("cnName"), "phone", u.optString("mobile"),
                    "jobNumber", u.optString("jobNumber", ""), "deptName", u.optString("deptName", ""),
                    "postName", u.optString("postName", "")));
        }
        return list;
    }

    // ------------------------------------------------------------------ reports

    /**
     * Summary reports of a tool for a period, one per sheet with finished inspections in it.
     * searchType 3 is a month ("20245" for May 2024), 2 a quarter ("20242"), 1 a year ("2024").
     */
    private static List<JSONObject> summaryReports(Backend b, Backend.Call c) {
        String val = c.str("searchVal");
        int type = c.integer("searchType", 3);
        Map<Long, List<JSONObject>> bySheet = new LinkedHashMap<>();
        for (JSONObject r : b.where("clResult", "comId", comId(c))) {
            if (r.optInt("taskState") != 2 || r.optInt("toolsId") != c.integer("toolId", 0)) continue;
            if (!inPeriod(r.optString("executeTime"), type, val)) continue;
            bySheet.computeIfAbsent(r.optLong("indexLibId"), k -> new ArrayList<>()).add(r);
        }
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<Long, List<JSONObject>> e : bySheet.entrySet()) {
            List<JSONObject> rs = e.getValue();
            JSONObject last = rs.get(rs.size() - 1);
            String name = last.optString("indexName");
            list.add(obj("id", e.getKey() * 100000 + Math.abs(val.hashCode() % 100000), "rptTitle",
                    name + periodName(type, val) + "督查报告（" + rs.size() + "份）", "isShowApp", "1",
                    "h5Url", "existingReport", "isArch", "0", "indexLibId", e.getKey(), "indexLibName", name,
                    "rptTime", last.optString("executeTime")));
        }
        return list;
    }

    private static boolean inPeriod(String time, int type, String val) {
        if (time.length() < 7 || val.length() < 4) return false;
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time.substring(0, 10)));
        } catch (Exception ex) {
            return false;
        }
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        if (!val.startsWith(String.valueOf(year))) return false;
        String rest = val.substring(4);
        if (type == 1) return true;
        int n;
        try {
            n = Integer.parseInt(rest);
        } catch (NumberFormatException ex) {
            return false;
        }
        return type == 2 ? (month - 1) / 3 + 1 == n : month == n;
    }

    private static String periodName(int type, String val) {
        if (val.length() < 4) return "";
        String year = val.substring(0, 4) + "年";
        String rest = val.substring(4);
        return type == 1 || rest.isEmpty() ? year : type == 2 ? year + "第" + rest + "季度" : year + rest + "月";
    }

    /**
     * The report samples of a tool: this area's samples plus the summaryReport rows other areas
     * keep for the hospital and tool.
     */
    private static int sampleCount(Backend b, Backend.Call c) {
        int n = b.where("clSample", "toolId", c.str("toolsId")).size();
        long comId = c.integer("comId", 0) > 0 ? c.integer("comId", 0) : comId(c);
        for (JSONObject row : b.where("summaryReport", "comId", comId)) {
            if (row.optInt("toolsId") == c.integer("toolsId", 0)) n++;
        }
        return n;
    }

    // ------------------------------------------------------------------ helpers

    /** One page ("page", from 1) of ten rows; a page past the end is empty. */
    private static JSONArray page(List<JSONObject> rows, Backend.Call c) {
        int page = Math.max(1, c.integer("page", 1));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < rows.size() && i < page * PAGE_SIZE; i++) {
            out.put(Backend.copy(rows.get(i)));
        }
        return out;
    }

    private static JSONArray arr(JSONObject... items) {
        JSONArray a = new JSONArray();
        for (JSONObject o : items) {
            a.put(o);
        }
        return a;
    }

    private static JSONObject obj(Object... keyValues) {
        return StartRoutes.obj(keyValues);
    }
}
