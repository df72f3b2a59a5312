/*
 * Serves the problem-improvement endpoints from in-memory tables: register seeds the categories
 * and common descriptions, then maps each route name to a handler that reads the call and writes
 * rows through Backend. Flow rows are looked up through mine, which returns null for a row of
 * another hospital, and are moved between stages by addPdcaFlow, addEvaluate, beatBack and
 * endEarly, each of which rewrites the row's summary fields on success so search reads the new
 * stage. Detail views copy the row and fill in problemMaps, the sub-state and toolsType where the
 * row lacks them. The unit staff users are inserted lazily, when assignable people or names are
 * first looked up.
 */
package com.zenbevia.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.zenbevia.backend.RouteHelpers.array;
import static com.zenbevia.backend.RouteHelpers.hospitalOf;
import static com.zenbevia.backend.RouteHelpers.ids;
import static com.zenbevia.backend.RouteHelpers.list;
import static com.zenbevia.backend.RouteHelpers.now;
import static com.zenbevia.backend.RouteHelpers.obj;
import static com.zenbevia.backend.RouteHelpers.pages;
import static com.zenbevia.backend.RouteHelpers.route;

/**
 * Backend stand-in, problems and their improvement (PDCA). A problem is
 * recorded (or kept as a shared or private draft), confirmed by the unit, analysed with its
 * improvement, evaluated by the unit, confirmed or sent back by the unit's head, evaluated by
 * infection control, and ends; plus the problem categories and common descriptions, the people a
 * unit can assign, the video upload tokens and the older supervision-book flow.
 *
 * <p>Tables: pdcaFlow (shared with the work bench statistics) {comId, userId, cnName, postName,
 * toolsShort, toolsId, toolsType, deptId, deptName, wardId, wardName, taskTime, reformDate,
 * reformUsers, reformerName, jointSupervisor, jointSupervisorNames, problemMaps [{title,
 * answerTypeList, existProblem, suggest, customProblemContent, answerAttachmentList}],
 * attachmentList, superState (1 draft, 2 confirm/analyse, 3 unit evaluation, 4 head's
 * confirmation, 5 infection-control evaluation, 6 ended), superSubState (101 private draft, 102
 * shared draft, 201 waiting for the unit to confirm, 202 confirmed, 301, 401, 501, 61x/62x ended
 * with result x, 630 ended early), isDirectorConfirm, reasons, improve, analysis*, problemConfirm*,
 * deptCmfirmSignature, directorConfirm*, deptEvaluate, inFecEvaluate; and for the statistics
 * answerTypeName, problemDesc, finished, superStateCN, addTimeStr}; answerType {id, name,
 * parentId} (categories); answer {answerSubType, content}; video {videoId, title, fileName};
 * feedback (older flow, shared) {comId, userId, wardId, wardName, problemDesc, superState,
 * finished, addTimeStr}.
 */
public final class ProblemRoutes {

    private ProblemRoutes() {
    }

    public static void register(Backend b) {
        seed(b);
        route(b, "pdcaFlow/getComAnswerTypeList", c -> Backend.ok(answerTypes(b)));
        route(b, "pdcaFlow/getProblemAnswerList", c -> Backend.ok(answers(b, c)));
        route(b, "pdcaFlow/getReformUser", c -> Backend.ok(reformUsers(b, c, false)));
        route(b, "pdcaFlow/getInfecUsers", c -> Backend.ok(reformUsers(b, c, true)));
        route(b, "pdcaFlow/addPdcaFlowV2", c -> addPdcaFlow(b, c));
        route(b, "pdcaFlow/addEvaluate", c -> addEvaluate(b, c));
        route(b, "pdcaFlow/directorBeatback", c -> beatBack(b, c));
        route(b, "pdcaFlow/reAddPdcaFlow", c -> endEarly(b, c));
        route(b, "pdcaFlow/getPdcaFlowDetailV2", c -> {
            JSONObject row = mine(b, c, c.integer("id", 0));
            return Backend.ok(row == null ? null : detail(b, row, c.user));
        });
        route(b, "pdcaFlow/deletePdcaFlowResult", c -> {
            JSONObject row = mine(b, c, c.integer("id", 0));
            if (row == null) return Backend.error(1004, "该记录不存在");
            b.table("pdcaFlow").remove(row);
            return Backend.ok();
        });
        route(b, "pdcaFlow/searchPage", c -> Backend.ok(pages(search(b, c), c)));
        route(b, "vod/getTokenForGk", c -> {
            if (c.str("fileName").isEmpty()) return Backend.error(1001, "缺少文件名");
            JSONObject video = b.insert("video", obj("title", c.str("title"), "fileName", c.str("fileName")));
            String videoId = "video" + video.optLong("id");
            Backend.put(video, "videoId", videoId);
            return Backend.ok(obj("videoId", videoId, "uploadAddress", b.baseUrl() + "/vod/" + videoId, "uploadAuth", videoId));
        });
        route(b, "vod/getVideoUrlBatch", c -> {
            JSONArray out = new JSONArray();
            List<String> videoIds = ids(c, "videoIds");
            for (int i = 0; c.array != null && i < c.array.length(); i++) videoIds.add(c.array.optString(i));
            for (String id : videoIds) {
                if (b.find("video", "videoId", id) == null) continue;
                out.put(obj("mediaId", id, "mediaType", "3", "state", "2",
                        "playList", array(obj("playURL", b.baseUrl() + "/vod/" + id, "duration", 0))));
            }
            return Backend.ok(out);
        });
        route(b, "problem/getProblemDetailsById", c -> {
            JSONObject row = b.byId("feedback", c.integer("id", 0));
            if (row == null || row.optLong("comId") != hospitalOf(c)) return Backend.ok(null);
            JSONObject vo = Backend.copy(row);
            if (!vo.has("existProblem")) Backend.put(vo, "existProblem", row.optString("problemDesc"));
            return Backend.ok(vo);
        });
        route(b, "problem/addProblem", c -> addOldProblem(b, c));
        route(b, "problem/remind", c -> {
            JSONObject row = b.byId("feedback", c.integer("id", 0));
            if (row == null) return Backend.error(1004, "该记录不存在");
            JSONObject reply = Backend.ok();
            Backend.put(reply, "msg", "已提醒");
            return reply;
        });
    }

    // ------------------------------------------------------------------ seed

    /**
     * The units' own staff of the seeded hospital (its head nurse and part-time infection-control
     * nurses, password Test1234). Added on first use, after the start area has seeded the hospital
     * and its first users, so their ids stay as that area gives them.
     */
    public static void ensureUnitUsers(Backend b) {
        if (b.find("hospital", "id", 1) == null) return;
        unitUser(b, "13800000011", "王护士长", 7, "病区护士长", 12, "重症医学科", 101, "ICU一病区");
        unitUser(b, "13800000012", "刘兼职", 3, "兼职感控护士", 12, "重症医学科", 101, "ICU一病区");
        unitUser(b, "13800000013", "陈兼职", 3, "兼职感控护士", 13, "普外科", 102, "普外一病区");
    }

    private static void seed(Backend b) {
        String[][] types = {{"1", "手卫生", ""}, {"101", "手卫生设施", "1"}, {"102", "手卫生依从性", "1"},
                {"2", "环境清洁", ""}, {"201", "物体表面清洁", "2"}, {"202", "地面清洁", "2"},
                {"3", "医疗废物", ""}, {"301", "分类收集", "3"}, {"302", "暂存与交接", "3"}, {"4", "无菌操作", ""},
                {"401", "无菌物品管理", "4"}, {"402", "无菌技术操作", "4"}};
        for (String[] t : types) {
            b.insert("answerType", obj("id", Integer.parseInt(t[0]), "name", t[1], "parentId", t[2]));
        }
        String[][] answers = {{"101", "床旁未配备速干手消毒剂"}, {"101", "洗手池未配备干手纸"}, {"102", "接触患者前未执行手卫生"},
                {"102", "手卫生揉搓时间不足15秒"}, {"201", "床头柜表面有污渍"}, {"202", "地面有积水"},
                {"301", "感染性废物与生活垃圾混放"}, {"302", "医疗废物交接记录不全"}, {"401", "无菌物品过期"}};
        for (String[] a : answers) {
            b.insert("answer", obj("answerSubType", a[0], "content", a[1]));
        }
    }

    private static void unitUser(Backend b, String mobile, String name, int postId, String postName, int deptId, String deptName,
                                 int wardId, String wardName) {
        if (b.find("user", "mobile", mobile) != null) return;
        b.insert("user", obj("userName", mobile, "mobile", mobile, "password", Backend.hash("Test1234"), "cnName", name,
                "comId", 1, "postId", postId, "postName", postName, "deptId", deptId, "deptName", deptName,
                "wardId", wardId, "wardName", wardName, "wardIds", String.valueOf(wardId), "isAuth", 1, "isSign", 0,
                "isTast", 0, "expDate", "", "tastExpTime", "", "isAdmin", 0, "avatar", "", "integral", 0));
    }

    // ------------------------------------------------------------------ categories and people

    private static JSONArray answerTypes(Backend b) {
        JSONArray out = new JSONArray();
        for (JSONObject t : b.where("answerType", "parentId", "")) {
            JSONArray children = new JSONArray();
            for (JSONObject child : b.where("answerType", "parentId", t.optString("id"))) {
                children.put(obj("id", child.optString("id"), "name", child.optString("name"), "parentId", t.optString("id")));
            }
            out.put(obj("id", t.optString("id"), "name", t.optString("name"), "children", children));
        }
        return out;
    }

    private static JSONArray answers(Backend b, Backend.Call c) {
        JSONArray out = new JSONArray();
        for (String sub : ids(c, "answerSubTypes")) {
            for (JSONObject a : b.where("answer", "answerSubType", sub)) {
                out.put(obj("answerSubType", sub, "content", a.optString("content")));
            }
        }
        return out;
    }

    /**
     * The people of the hospital who can fix a unit's problems (its part-time staff and heads) or,
     * with infection true, the infection-control staff.
     */
    private static JSONArray reformUsers(Backend b, Backend.Call c, boolean infection) {
        ensureUnitUsers(b);
        long comId = hospitalOf(c);
        String wardId = c.str("wardId");
        JSONArray out = new JSONArray();
        for (JSONObject u : b.where("user", "comId", comId)) {
            int post = u.optInt("postId");
            boolean ok = infection ? (post == 1 || post == 2)
                    : (post == 3 || post == 6 || post == 7) && (u.optString("wardId").equals(wardId)
                    || ("," + u.optString("wardIds") + ",").contains("," + wardId + ","));
            if (ok) out.put(reformVo(u));
        }
        return out;
    }

    private static JSONObject reformVo(JSONObject u) {
        return obj("id", u.optLong("id"), "cnName", u.optString("cnName"), "userName", u.optString("userName"),
                "postId", u.optInt("postId"), "postName", u.optString("postName"));
    }

    private static String names(Backend b, String userIds) {
        ensureUnitUsers(b);
        StringBuilder sb = new StringBuilder();
        for (String id : userIds.split(",")) {
            if (id.trim().isEmpty()) continue;
            JSONObject u = b.byId("user", Long.parseLong(id.trim()));
            if (u == null) continue;
            if (sb.length() > 0) sb.append(",");
            sb.append(u.optString("cnName"));
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ the flow

    private static JSONObject mine(Backend b, Backend.Call c, long id) {
        JSONObject row = b.byId("pdcaFlow", id);
        return row == null || row.optLong("comId") != hospitalOf(c) ? null : row;
    }

    private static final String[] FIELDS = {"toolsShort", "toolsId", "toolsType", "deptId", "deptName", "wardId", "wardName",
            "taskTime", "reformDate", "reformUsers", "jointSupervisor", "problemMaps", "customProblemContent",
            "attachmentList", "isDirectorConfirm", "isFeedback", "isTemporarySave", "share"};

    /**
     * Records a new problem or moves a stored one on: a draft is submitted, the unit confirms the
     * problem, the unit sends its analysis, the head confirms. A temporary save keeps a draft.
     */
    private static JSONObject addPdcaFlow(Backend b, Backend.Call c) throws Exception {
        long id = c.integer("id", 0);
        JSONObject row = id > 0 ? mine(b, c, id) : null;
        if (id > 0 && row == null) return Backend.error(1004, "该记录已被删除");
        boolean temporary = c.integer("isTemporarySave", 0) == 1;
        int state = row == null ? 0 : row.optInt("superState");
        int sub = row == null ? 0 : row.optInt("superSubState");
        String time = now();
        if (row != null && state <= 1 && sub == 102 && c.userId() != row.optLong("userId")) {
            // a shared draft submitted by the colleague it was shared with
            temporary = false;
        }
        if (row == null || state <= 1) {
            String check = checkProblems(c, temporary);
            if (check != null) return Backend.error(1001, check);
            if (c.integer("wardId", 0) <= 0) return Backend.error(1001, "请选择督导单元");
            if (row == null) {
                row = b.insert("pdcaFlow", obj("comId", hospitalOf(c), "userId", c.userId(),
                        "cnName", c.user == null ? "" : c.user.optString("cnName"),
                        "postName", c.user == null ? "" : c.user.optString("postName"), "addTimeStr", time));
            }
            copyFields(c.body, row);
            if (row.optString("taskTime").isEmpty()) Backend.put(row, "taskTime", time);
            if (temporary) {
                setState(row, 1, c.body.optBoolean("share") || c.integer("isFeedback", 0) == 1 ? 102 : 101);
            } else {
                setState(row, 2, 201);
            }
        } else if (state == 2 && sub == 201 && c.integer("isEditor", 0) == 1) {
            copyFields(c.body, row);
        } else if (state == 2 && sub == 201 && c.integer("isConfirmProblem", 0) == 1) {
            if (c.body.has("problemMaps")) copyFields(c.body, row);
            Backend.put(row, "problemConfirmUserName", c.user == null ? "" : c.user.optString("cnName"));
            Backend.put(row, "problemConfirmTime", time);
            Backend.put(row, "deptCmfirmSignature", c.str("deptCmfirmSignature"));
            setState(row, 2, 202);
        } else if (state == 2 && sub == 202 && !c.str("reasons").isEmpty()) {
            if (c.str("improve").isEmpty()) return Backend.error(1001, "请填写改进措施");
            Backend.put(row, "reasons", c.str("reasons"));
            Backend.put(row, "improve", c.str("improve"));
            Backend.put(row, "attachmentList", c.body.optJSONArray("attachmentList") == null ? new JSONArray() : c.body.optJSONArray("attachmentList"));
            Backend.put(row, "analysisUserName", c.user == null ? "" : c.user.optString("cnName"));
            Backend.put(row, "analysisTime", time);
            Backend.put(row, "analysisSignature", c.str("analysisSignature"));
            setState(row, 3, 301);
        } else if (state == 4) {
            Backend.put(row, "directorConfirmRemark", c.str("directorConfirmRemark"));
            Backend.put(row, "directorConfirmUserName", c.user == null ? "" : c.user.optString("cnName"));
            Backend.put(row, "directorConfirmTime", time);
            Backend.put(row, "directorConfirmSignature", c.str("directorConfirmSignature"));
            JSONObject unit = row.optJSONObject("deptEvaluate");
            int result = unit == null ? 1 : unit.optInt("evaluateResult", 1);
            if (row.optInt("toolsType") == 1) {
                setState(row, 6, 610 + result);
            } else {
                setState(row, 5, 501);
            }
        } else if (c.integer("isEditor", 0) == 1) {
            copyFields(c.body, row);
        } else {
            return Backend.error(1003, "当前状态不能执行该操作");
        }
        saveSignature(b, c);
        Backend.put(row, "reformerName", names(b, row.optString("reformUsers")));
        Backend.put(row, "jointSupervisorNames", names(b, row.optString("jointSupervisor")));
        summary(row);
        return Backend.ok(row.optLong("id"));
    }

    private static String checkProblems(Backend.Call c, boolean temporary) {
        List<JSONObject> maps = list(c.body.optJSONArray("problemMaps"));
        if (maps.isEmpty()) return "请填写存在问题";
        for (JSONObject m : maps) {
            if (!temporary && list(m.optJSONArray("answerTypeList")).isEmpty()) return "请选择" + m.optString("title") + "中问题类别！";
            if (m.optString("existProblem").trim().isEmpty()) return "请填写" + m.optString("title") + "中问题描述！";
        }
        return null;
    }

    private static void copyFields(JSONObject from, JSONObject row) throws Exception {
        for (String f : FIELDS) {
            if (from.has(f)) row.put(f, from.get(f));
        }
    }

    private static void setState(JSONObject row, int state, int sub) {
        Backend.put(row, "superState", String.valueOf(state));
        Backend.put(row, "superSubState", String.valueOf(sub));
    }

    /** The user's default signature, kept when the app asks to remember it. */
    private static void saveSignature(Backend b, Backend.Call c) {
        if (c.user != null && c.integer("isSynSignatureDefault", 0) == 1 && !c.str("userDefaultSignature").isEmpty()) {
            Backend.put(c.user, "defaultSignature", c.str("userDefaultSignature"));
        }
    }

    /** Unit evaluation (evaluateType 1) or infection-control evaluation (2). */
    private static JSONObject addEvaluate(Backend b, Backend.Call c) {
        JSONObject row = mine(b, c, c.integer("pdcaResultId", c.integer("id", 0)));
        if (row == null) return Backend.error(1004, "该记录已被删除");
        int result = c.integer("evaluateResult", 0);
        if (result < 1 || result > 4) return Backend.error(1001, "请选择评价结果");
        int type = c.integer("evaluateType", 1);
        int state = row.optInt("superState");
        JSONArray attachments = c.body.optJSONArray("attachmentList");
        JSONObject evaluate = obj("evaluateResult", result, "evaluateRemark", c.str("evaluateRemark"),
                "evaluateSignature", c.str("evaluateSignature"), "evaluateUserName", c.user == null ? "" : c.user.optString("cnName"),
                "evaluateTime", now(), "attachmentList", attachments == null ? new JSONArray() : attachments);
        if (type == 1 && state == 3) {
            Backend.put(row, "deptEvaluate", evaluate);
            if (row.optInt("isDirectorConfirm") == 1) {
                setState(row, 4, 401);
            } else if (row.optInt("toolsType") == 1) {
                setState(row, 6, 610 + result);
            } else {
                setState(row, 5, 501);
            }
        } else if (type == 2 && state == 5) {
            Backend.put(row, "inFecEvaluate", evaluate);
            setState(row, 6, 620 + result);
        } else {
            return Backend.error(1003, "当前状态不能评价");
        }
        saveSignature(b, c);
        summary(row);
        return Backend.ok(row.optLong("id"));
    }

    /** The head sends the problem back to the unit to analyse and improve again. */
    private static JSONObject beatBack(Backend b, Backend.Call c) {
        JSONObject row = mine(b, c, c.integer("id", 0));
        if (row == null) return Backend.error(1004, "该记录已被删除");
        if (c.str("directorConfirmRemark").isEmpty()) return Backend.error(1001, "负责人确认备注信息不能为空！");
        if (row.optInt("superState") != 4) return Backend.error(1003, "当前状态不能打回");
        Backend.put(row, "directorConfirmRemark", c.str("directorConfirmRemark"));
        row.remove("reasons");
        row.remove("improve");
        row.remove("deptEvaluate");
        setState(row, 2, 202);
        summary(row);
        return Backend.ok(row.optLong("id"));
    }

    private static JSONObject endEarly(Backend b, Backend.Call c) {
        JSONObject row = mine(b, c, c.integer("id", 0));
        if (row == null) return Backend.error(1004, "该记录已被删除");
        setState(row, 6, 630);
        summary(row);
        return Backend.ok(row.optLong("id"));
    }

    /** The work bench's summary fields of a row. */
    private static void summary(JSONObject row) {
        int state = row.optInt("superState");
        String[] names = {"暂存", "暂存", "分析改进", "单元评价", "负责人确认", "院感评价", "已结束"};
        Backend.put(row, "superStateCN", names[Math.max(0, Math.min(6, state))]);
        Backend.put(row, "finished", state == 6);
        List<JSONObject> maps = list(row.optJSONArray("problemMaps"));
        if (!maps.isEmpty()) {
            JSONObject first = maps.get(0);
            Backend.put(row, "problemDesc", first.optString("existProblem"));
            List<JSONObject> types = list(first.optJSONArray("answerTypeList"));
            if (!types.isEmpty()) {
                String name = types.get(0).optString("answerTypeName");
                Backend.put(row, "answerTypeName", name.isEmpty() ? types.get(0).optString("name") : name);
            }
        }
    }

    /** A row as the app's ProblemDataXhVo, with the assigned people and the viewing user's signature. */
    private static JSONObject detail(Backend b, JSONObject row, JSONObject viewer) {
        JSONObject vo = Backend.copy(row);
        if (!vo.has("problemMaps")) {
            Backend.put(vo, "problemMaps", array(obj("title", "存在问题一", "existProblem", row.optString("problemDesc"),
                    "answerTypeList", array(obj("name", row.optString("answerTypeName"), "answerTypeName", row.optString("answerTypeName"))))));
        }
        if (!vo.has("superSubState")) {
            int state = vo.optInt("superState");
            Backend.put(vo, "superState", String.valueOf(state > 6 ? 6 : state));
            Backend.put(vo, "superSubState", state >= 6 ? "630" : "202");
        }
        if (!vo.has("toolsType")) Backend.put(vo, "toolsType", 2);
        JSONArray reform = new JSONArray();
        for (String id : vo.optString("reformUsers").split(",")) {
            if (id.trim().isEmpty()) continue;
            JSONObject u = b.byId("user", Long.parseLong(id.trim()));
            if (u != null) reform.put(reformVo(u));
        }
        Backend.put(vo, "reformList", reform);
        Backend.put(vo, "userDefaultSignature", viewer == null ? "" : viewer.optString("defaultSignature"));
        return vo;
    }

    /** The hospital's problems, newest first: open (TAG_NOT_CLOSE) or ended (TAG_CLOSE). */
    private static List<JSONObject> search(Backend b, Backend.Call c) {
        List<JSONObject> out = new ArrayList<>();
        List<String> wards = ids(c, "wardIds");
        List<String> depts = ids(c, "deptIds");
        String tag = c.str("searchTag");
        long userId = c.integer("userId", 0);
        for (JSONObject row : b.where("pdcaFlow", "comId", hospitalOf(c))) {
            boolean finished = row.optBoolean("finished") || row.optInt("superState") >= 6;
            if (tag.equals("TAG_NOT_CLOSE") && finished) continue;
            if (tag.equals("TAG_CLOSE") && !finished) continue;
            if (userId > 0 && row.optLong("userId") != userId) continue;
            if (!wards.isEmpty() && !wards.contains(row.optString("wardId"))) continue;
            if (!depts.isEmpty() && !depts.contains(row.optString("deptId"))) continue;
            if (!c.str("toolsTypes").isEmpty() && !c.str("toolsTypes").equals(row.optString("toolsType", "2"))) continue;
            if (!c.str("toolsShort").isEmpty() && row.has("toolsShort") && !c.str("toolsShort").equals(row.optString("toolsShort"))) continue;
            out.add(detail(b, row, c.user));
        }
        out.sort((a, o) -> Long.compare(o.optLong("id"), a.optLong("id")));
        return out;
    }

    // ------------------------------------------------------------------ older flow

    private static JSONObject addOldProblem(Backend b, Backend.Call c) {
        if (c.str("existProblem").isEmpty()) return Backend.error(1001, "请填写问题描述！");
        JSONObject row = b.insert("feedback", obj("comId", hospitalOf(c), "userId", c.userId(), "toolsShort", "WS",
                "wardId", c.integer("wardId", 0), "wardName", c.str("wardName"), "deptId", c.integer("deptId", 0),
                "deptName", c.str("deptName"), "answerTypeName", "", "problemDesc", c.str("existProblem"),
                "existProblem", c.str("existProblem"), "finished", false, "superState", 2, "superStateCN", "待整改",
                "toolsType", 2, "addTimeStr", now()));
        return Backend.ok(row.optLong("id"));
    }
}
