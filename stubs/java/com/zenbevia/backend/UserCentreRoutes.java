package com.zenbevia.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Backend stand-in, user centre area: the hospital's information, its organisation
 * (unit tree, departments, units and their states, managed units), another user's profile (view,
 * edit, review), the infection department, the version history and the learning records.
 *
 * <p>Works on the start area's hospital, branch, dept, ward and user tables; a ward row gains
 * {state (1 enabled, 0 disabled), unitType, orderNo}; a dept row may have quickId. Own tables:
 * quickType {id, name, code, orderNo} (快速分类); hospitalLevel {id, name}; versionLog {id,
 * versionName, addTimeStr, viersionExplain}; learningRecord, testRecord, registrationRecord,
 * personCert {userId, ...}. Adds the dictionary hospital_type to the dict table.
 */
public final class UserCentreRoutes {

    /** A 1x1 PNG, the seeded certificate image. */
    private static final String CERT_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    private UserCentreRoutes() {
    }

    public static void register(Backend b) {
        seed(b);

        b.route("user/checkUserPermissions", c -> Backend.ok(c.user.optInt("isAdmin") == 1 ? 1 : 0));
        b.route("user/getUserAuthedInfo", c -> Backend.ok(authedInfo(b, c)));
        b.route("user/editUserInfo", c -> editOther(b, c));
        b.route("user/authAndModifyUserInfo", c -> review(b, c));
        b.route("dept/getInfectionDeptList", c -> Backend.ok(infectionDepts(b, comOf(c))));

        b.route("dept/getUnitTree", c -> Backend.ok(unitTree(b, comOf(c), c.str("secondNodeID"))));
        b.route("dept/addDeptInfo", c -> addDept(b, c));
        b.route("dept/addDeptInpatient", c -> addDeptInpatient(b, c));
        b.route("dept/querySecondDeptByParam", c -> Backend.ok(secondDepts(b, comOf(c), c.str("secondNodeId"))));
        b.route("dept/queryQuickAndFirstDeptByParam", c -> Backend.ok(StartRoutes.obj("notRelatedList", new JSONArray(),
                "templateList", Backend.copyAll(b.table("quickType")))));
        b.route("dept/queryManagerDeptList", c -> Backend.ok(managerDepts(b, c)));
        b.route("inpatientArea/queryInpatientAreaType", c -> Backend.ok(Backend.copyAll(b.where("dict", "classCode", "INPATIENT_AREA_TYPE"))));
        b.route("inpatientArea/queryIAInfoFullByDeptTmpAndPk", c -> unitDetail(b, c));
        b.route("inpatientArea/addOrUpdateForTmpAndDept", c -> saveUnit(b, c));
        b.route("inpatientArea/editStatus", c -> editStatus(b, c));
        b.route("inpatientArea/addManagerUnit", c -> addManagerUnit(b, c));

        b.route("company/getCompanyInfoById", c -> companyInfo(b, c));
        b.route("company/addCompanyInfo", c -> addCompany(b, c));
        b.route("company/editCompanyInfo", c -> editCompany(b, c));
        b.open("common/getHospitalLevel", c -> Backend.ok(Backend.copyAll(b.table("hospitalLevel"))));

        b.route("version/getVersionLog", c -> Backend.ok(versionLog(b, c.integer("page", 1), c.integer("rows", 10))));

        b.route("education/getLearningRecordList", c -> Backend.ok(Backend.copyAll(b.where("learningRecord", "userId", c.userId()))));
        b.route("education/getTestRecordList", c -> Backend.ok(Backend.copyAll(b.where("testRecord", "userId", c.userId()))));
        b.route("education/getPersonCertList", c -> Backend.ok(Backend.copyAll(b.where("personCert", "userId", c.userId()))));
        b.route("education/getRegistrationRecordList", c -> Backend.ok(Backend.copyAll(b.where("registrationRecord", "userId", c.userId()))));
    }

    private static void seed(Backend b) {
        for (String type : new String[]{"综合医院", "专科医院", "中医医院", "妇幼保健院"}) {
            b.insert("dict", StartRoutes.obj("classCode", "hospital_type", "code", type, "name", type, "pid", 0));
        }
        String[] levels = {"三级甲等", "三级乙等", "二级甲等", "二级乙等", "一级"};
        for (String level : levels) {
            b.insert("hospitalLevel", StartRoutes.obj("name", level));
        }
        String[] quick = {"内科", "外科", "重症", "医技", "其他"};
        for (int i = 0; i < quick.length; i++) {
            b.insert("quickType", StartRoutes.obj("name", quick[i], "code", "Q" + (i + 1), "orderNo", String.valueOf(i + 1)));
        }
        b.insert("versionLog", StartRoutes.obj("versionName", "V1.0", "addTimeStr", "2024-01-10",
                "viersionExplain", "<p>首个版本上线：</p><ul><li>检查表督查与任务</li><li>问题发现与整改跟踪</li><li>手卫生观察任务</li><li>管理报告</li></ul>"));
        b.insert("versionLog", StartRoutes.obj("versionName", "V1.1", "addTimeStr", "2024-03-20",
                "viersionExplain", "<p>本次更新：</p><ul><li>新增组织架构单元管理，可添加科室与单元、启用或停用单元</li><li>个人中心新增学习档案</li></ul>"));

        long userId = 1;
        b.insert("learningRecord", StartRoutes.obj("userId", userId, "courseName", "手卫生规范解读", "studyTime", "2024-03-01", "progress", 100));
        b.insert("learningRecord", StartRoutes.obj("userId", userId, "courseName", "多重耐药菌防控", "studyTime", "2024-03-08", "progress", 60));
        b.insert("testRecord", StartRoutes.obj("userId", userId, "examName", "手卫生知识考核", "examTime", "2024-03-02", "score", "92"));
        b.insert("registrationRecord", StartRoutes.obj("userId", userId, "trainName", "院感专职人员岗位培训", "signTime", "2024-02-20", "stateName", "已报名"));
        String fileId = b.saveFile("cert.png", Base64.getDecoder().decode(CERT_PNG));
        b.insert("personCert", StartRoutes.obj("userId", userId, "certName", "手卫生培训合格证书", "issueTime", "2024-03-05", "fileId", fileId));
    }

    /** The hospital asked for ("comId"), else the user's own. */
    private static long comOf(Backend.Call c) {
        long comId = c.integer("comId", 0);
        return comId > 0 ? comId : c.user.optLong("comId");
    }

    private static boolean isAdminOf(JSONObject user, long comId) {
        return user.optInt("isAdmin") == 1 && user.optLong("comId") == comId;
    }

    // ------------------------------------------------------------------ other users' profiles

    /** Self, or a member of the same hospital. */
    private static JSONObject memberOf(Backend b, Backend.Call c, long id) {
        JSONObject target = id > 0 ? b.byId("user", id) : c.user;
        if (target == null) {
            throw new Backend.Refusal(2030, "用户不存在");
        }
        if (target != c.user && target.optLong("comId") != c.user.optLong("comId")) {
            throw new Backend.Refusal(2031, "不是本院人员");
        }
        return target;
    }

    private static long targetId(Backend.Call c) {
        long id = c.body.optLong("id", 0);
        return id > 0 ? id : c.body.optLong("userId", 0);
    }

    private static JSONObject authedInfo(Backend b, Backend.Call c) {
        JSONObject target = memberOf(b, c, c.body.optLong("id", 0));
        JSONObject info = StartRoutes.userInfo(b, target);
        Backend.put(info, "userId", target.optLong("id"));
        return info;
    }

    /** An admin edits another member's profile; his review state stays as it was. */
    private static JSONObject editOther(Backend b, Backend.Call c) {
        JSONObject target = memberOf(b, c, targetId(c));
        if (target != c.user && !isAdminOf(c.user, target.optLong("comId"))) {
            return Backend.error(2032, "只有管理员可以修改他人资料");
        }
        String check = UserAccountRoutes.checkProfile(c.body);
        if (check != null) {
            return Backend.error(2021, check);
        }
        UserAccountRoutes.applyProfile(b, target, c.body);
        JSONObject reply = Backend.ok();
        Backend.put(reply, "msg", "修改成功");
        return reply;
    }

    /** The admin passes (isAuth 1) or refuses (isAuth 5, with a reason) a member's profile. */
    private static JSONObject review(Backend b, Backend.Call c) {
        JSONObject target = memberOf(b, c, targetId(c));
        if (!isAdminOf(c.user, target.optLong("comId"))) {
            return Backend.error(2033, "只有管理员可以审核");
        }
        int isAuth = c.integer("isAuth", 0);
        if (isAuth != 1 && isAuth != 5) {
            return Backend.error(2034, "审核结果不正确");
        }
        if (isAuth == 5 && c.str("reason").isEmpty()) {
            return Backend.error(2035, "请填写不通过原因");
        }
        Backend.put(target, "isAuth", isAuth);
        Backend.put(target, "reason", isAuth == 5 ? c.str("reason") : "");
        JSONObject reply = Backend.ok();
        Backend.put(reply, "msg", isAuth == 1 ? "已审核通过" : "已退回");
        return reply;
    }

    /** Per branch, the infection department (name containing 感染) and its first ward. */
    private static JSONArray infectionDepts(Backend b, long comId) {
        JSONArray list = new JSONArray();
        for (JSONObject branch : b.where("branch", "comId", comId)) {
            for (JSONObject dept : b.where("dept", "branchId", branch.optLong("id"))) {
                if (!dept.optString("name").contains("感染")) {
                    continue;
                }
                List<JSONObject> wards = b.where("ward", "deptId", dept.optLong("id"));
                JSONObject ward = wards.isEmpty() ? null : wards.get(0);
                list.put(StartRoutes.obj("hcId", branch.optString("id"), "hcName", branch.optString("name"),
                        "deptId", dept.optLong("id"), "deptName", dept.optString("name"),
                        "wardId", ward == null ? 0 : ward.optLong("id"), "wardName", ward == null ? "" : ward.optString("inpatientArea")));
                break;
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ organisation

    private static boolean enabled(JSONObject ward) {
        return !ward.has("state") || ward.optInt("state") == 1;
    }

    private static JSONObject deptNode(Backend b, JSONObject dept, Set<Long> onlyWards) {
        JSONArray wards = new JSONArray();
        for (JSONObject ward : b.where("ward", "deptId", dept.optLong("id"))) {
            if (onlyWards != null && !onlyWards.contains(ward.optLong("id"))) {
                continue;
            }
            wards.put(StartRoutes.obj("id", ward.optLong("id"), "inpatientArea", ward.optString("inpatientArea"),
                    "wordDepartId", ward.optLong("id"), "wordName", ward.optString("inpatientArea"),
                    "name", dept.optString("name"), "deptId", dept.optLong("id"), "state", enabled(ward) ? 1 : 0));
        }
        return StartRoutes.obj("id", dept.optLong("id"), "name", dept.optString("name"), "pId", dept.optLong("branchId"),
                "children", new JSONArray(), "wards", wards);
    }

    /**
     * The units of one branch (secondNodeID) or of the whole hospital: one node whose children are
     * the departments, each with its wards (disabled ones included, state 0).
     */
    private static JSONArray unitTree(Backend b, long comId, String branchId) {
        JSONArray data = new JSONArray();
        JSONObject hospital = b.byId("hospital", comId);
        if (hospital == null) {
            return data;
        }
        JSONObject branch = branchId.isEmpty() ? null : b.byId("branch", Long.parseLong(branchId));
        JSONArray depts = new JSONArray();
        for (JSONObject dept : b.where("dept", "comId", comId)) {
            if (branch == null || dept.optLong("branchId") == branch.optLong("id")) {
                depts.put(deptNode(b, dept, null));
            }
        }
        data.put(branch == null
                ? StartRoutes.obj("id", comId, "name", hospital.optString("comName"), "children", depts)
                : StartRoutes.obj("id", branch.optLong("id"), "name", branch.optString("name"), "pId", comId, "children", depts));
        return data;
    }

    /** A new department in the admin's current branch; names are unique in a hospital. */
    private static JSONObject addDept(Backend b, Backend.Call c) {
        long comId = comOf(c);
        if (!isAdminOf(c.user, comId)) {
            return Backend.error(2040, "只有管理员可以添加科室");
        }
        String name = c.str("deptName");
        if (name.isEmpty()) {
            return Backend.error(2041, "请输入科室名称");
        }
        for (JSONObject dept : b.where("dept", "comId", comId)) {
            if (name.equals(dept.optString("name"))) {
                return Backend.error(2042, "科室已存在");
            }
        }
        long branchId = c.user.optLong("currentBrachId");
        if (b.byId("branch", branchId) == null) {
            List<JSONObject> branches = b.where("branch", "comId", comId);
            branchId = branches.isEmpty() ? 0 : branches.get(0).optLong("id");
        }
        JSONObject dept = b.insert("dept", StartRoutes.obj("comId", comId, "branchId", branchId, "name", name,
                "deptType", c.integer("deptType", 1), "deptClassType", c.integer("deptClassType", 2)));
        return Backend.ok(StartRoutes.obj("id", dept.optLong("id")));
    }

    /** Moves the given wards ({"id"} each) into the department. */
    private static JSONObject addDeptInpatient(Backend b, Backend.Call c) {
        long comId = comOf(c);
        JSONObject dept = b.byId("dept", c.body.optLong("deptId", 0));
        if (dept == null || dept.optLong("comId") != comId) {
            return Backend.error(2043, "科室不存在");
        }
        JSONArray areas = c.body.optJSONArray("inpatientArea");
        for (int i = 0; areas != null && i < areas.length(); i++) {
            JSONObject ward = b.byId("ward", areas.optJSONObject(i).optLong("id"));
            if (ward != null && ward.optLong("comId") == comId) {
                Backend.put(ward, "deptId", dept.optLong("id"));
            }
        }
        return Backend.ok();
    }

    /** The clinical department classes of a branch: its departments, under their quick class. */
    private static JSONArray secondDepts(Backend b, long comId, String branchId) {
        JSONArray list = new JSONArray();
        for (JSONObject dept : b.where("dept", "comId", comId)) {
            if (!branchId.isEmpty() && !branchId.equals(dept.optString("branchId"))) {
                continue;
            }
            list.put(StartRoutes.obj("id", dept.optLong("id"), "name", dept.optString("name"), "code", "D" + dept.optLong("id"),
                    "orderNo", dept.optString("id"), "parentId", dept.optLong("quickId"), "templateType", 0));
        }
        return list;
    }

    /** The organisation tree limited to the units the user ("userId") is responsible for. */
    private static JSONArray managerDepts(Backend b, Backend.Call c) {
        long comId = comOf(c);
        JSONObject target = memberOf(b, c, c.body.optLong("userId", 0));
        Set<Long> wards = new HashSet<>();
        JSONArray units = target.optJSONArray("unitList");
        for (int i = 0; units != null && i < units.length(); i++) {
            wards.add(units.optJSONObject(i).optLong("iaId"));
        }
        if (wards.isEmpty() && target.optLong("wardId") > 0) {
            wards.add(target.optLong("wardId"));
        }
        JSONArray data = new JSONArray();
        JSONObject hospital = b.byId("hospital", comId);
        if (hospital == null) {
            return data;
        }
        JSONArray branches = new JSONArray();
        for (JSONObject branch : b.where("branch", "comId", comId)) {
            JSONArray depts = new JSONArray();
            for (JSONObject dept : b.where("dept", "branchId", branch.optLong("id"))) {
                JSONObject node = deptNode(b, dept, wards);
                if (node.optJSONArray("wards").length() > 0) {
                    depts.put(node);
                }
            }
            branches.put(StartRoutes.obj("id", branch.optLong("id"), "name", branch.optString("name"), "pId", comId,
                    "children", depts));
        }
        data.put(StartRoutes.obj("id", comId, "name", hospital.optString("comName"), "children", branches));
        return data;
    }

    private static JSONObject unitDetail(Backend b, Backend.Call c) {
        JSONObject ward = b.byId("ward", c.body.optLong("id", 0));
        if (ward == null || ward.optLong("comId") != comOf(c)) {
            return Backend.error(2050, "单元不存在");
        }
        JSONObject dept = b.byId("dept", ward.optLong("deptId"));
        JSONObject branch = dept == null ? null : b.byId("branch", dept.optLong("branchId"));
        JSONObject type = null;
        for (JSONObject t : b.where("dict", "classCode", "INPATIENT_AREA_TYPE")) {
            if (t.optString("code").equals(ward.optString("unitType"))) {
                type = t;
            }
        }
        JSONObject quick = dept == null ? null : b.byId("quickType", dept.optLong("quickId"));
        return Backend.ok(StartRoutes.obj("id", ward.optLong("id"), "unitName", ward.optString("inpatientArea"),
                "unitType", ward.optString("unitType"), "typeName", type == null ? "" : type.optString("name"),
                "orderNo", ward.optString("orderNo"),
                "branchId", branch == null ? "" : branch.optString("id"), "branchName", branch == null ? "" : branch.optString("name"),
                "deptId", dept == null ? "" : dept.optString("id"), "standardName", dept == null ? "" : dept.optString("name"),
                "standardCode", dept == null ? "" : "D" + dept.optLong("id"),
                "quickCode", quick == null ? "" : quick.optString("code"), "quickName", quick == null ? "" : quick.optString("name")));
    }

    /** Adds a unit (no id) or changes one; a unit's name is unique within its department. */
    private static JSONObject saveUnit(Backend b, Backend.Call c) {
        long comId = comOf(c);
        if (!isAdminOf(c.user, comId)) {
            return Backend.error(2051, "只有管理员可以设置单元");
        }
        String name = c.str("unitName");
        if (name.isEmpty()) {
            return Backend.error(2052, "请填写单元名称");
        }
        if (c.str("unitType").isEmpty()) {
            return Backend.error(2053, "请选择单元类型");
        }
        JSONObject dept = b.byId("dept", c.body.optLong("deptId", 0));
        if (dept == null || dept.optLong("comId") != comId) {
            return Backend.error(2054, "请选择临床科室分类");
        }
        long id = c.body.optLong("id", 0);
        JSONObject ward = id > 0 ? b.byId("ward", id) : null;
        if (id > 0 && (ward == null || ward.optLong("comId") != comId)) {
            return Backend.error(2050, "单元不存在");
        }
        for (JSONObject other : b.where("ward", "deptId", dept.optLong("id"))) {
            if (other != ward && name.equals(other.optString("inpatientArea"))) {
                return Backend.error(2055, "该科室下已有同名单元");
            }
        }
        if (ward == null) {
            ward = b.insert("ward", StartRoutes.obj("comId", comId, "state", 1));
        }
        Backend.put(ward, "deptId", dept.optLong("id"));
        Backend.put(ward, "inpatientArea", name);
        Backend.put(ward, "unitType", c.str("unitType"));
        Backend.put(ward, "orderNo", c.str("orderNo"));
        JSONObject reply = Backend.ok(StartRoutes.obj("id", ward.optLong("id")));
        Backend.put(reply, "msg", "保存成功");
        return reply;
    }

    private static JSONObject editStatus(Backend b, Backend.Call c) {
        JSONObject ward = b.byId("ward", c.body.optLong("id", 0));
        if (ward == null || ward.optLong("comId") != comOf(c)) {
            return Backend.error(2050, "单元不存在");
        }
        if (!isAdminOf(c.user, ward.optLong("comId"))) {
            return Backend.error(2051, "只有管理员可以设置单元");
        }
        int state = c.integer("state", -1);
        if (state != 0 && state != 1) {
            return Backend.error(2056, "状态不正确");
        }
        Backend.put(ward, "state", state);
        return Backend.ok();
    }

    /** Adds the chosen units to the responsible units of the operating user. */
    private static JSONObject addManagerUnit(Backend b, Backend.Call c) {
        JSONObject user = b.byId("user", c.body.optLong("operUser", c.userId()));
        if (user == null) {
            return Backend.error(2030, "用户不存在");
        }
        JSONArray list = c.body.optJSONArray("unitList");
        if (list == null || list.length() == 0) {
            return Backend.error(2057, "请选择单元");
        }
        JSONArray units = user.optJSONArray("unitList");
        if (units == null) {
            units = new JSONArray();
        }
        Set<String> have = new HashSet<>();
        for (int i = 0; i < units.length(); i++) {
            have.add(units.optJSONObject(i).optString("deptId") + "/" + units.optJSONObject(i).optString("iaId"));
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject unit = list.optJSONObject(i);
            JSONObject dept = b.byId("dept", unit.optLong("deptId"));
            if (dept == null || !have.add(unit.optString("deptId") + "/" + unit.optString("id"))) {
                continue;
            }
            units.put(StartRoutes.obj("hcId", dept.optString("branchId"), "deptId", dept.optLong("id"),
                    "deptLevel", unit.optInt("deptLevel"), "iaId", unit.optLong("id")));
        }
        Backend.put(user, "unitList", units);
        Backend.put(user, "haveManagerDept", 1);
        return Backend.ok();
    }

    // ------------------------------------------------------------------ hospital

    private static final String[] HOSPITAL_KEYS = {"comName", "hospitalType", "hospitalTypeName", "hospitalLevel",
            "hospitalLevelName", "address", "contactName", "contactPhone"};

    private static JSONObject companyInfo(Backend b, Backend.Call c) {
        JSONObject hospital = b.byId("hospital", c.body.optLong("id", 0));
        if (hospital == null) {
            return Backend.error(2060, "医院不存在");
        }
        return Backend.ok(Backend.copy(hospital));
    }

    private static JSONObject addCompany(Backend b, Backend.Call c) {
        String name = c.str("comName");
        if (name.isEmpty()) {
            return Backend.error(2061, "请输入医院名称");
        }
        if (b.find("hospital", "comName", name) != null) {
            return Backend.error(2062, "该医院已存在，请直接查询加入");
        }
        JSONObject hospital = b.insert("hospital", StartRoutes.obj("adminUserId", c.userId()));
        copyKeys(c.body, hospital);
        b.insert("branch", StartRoutes.obj("comId", hospital.optLong("id"), "name", "总院", "deptName", "总院"));
        JSONObject reply = Backend.ok(StartRoutes.obj("id", hospital.optLong("id")));
        Backend.put(reply, "msg", "医院已创建");
        return reply;
    }

    private static JSONObject editCompany(Backend b, Backend.Call c) {
        JSONObject hospital = b.byId("hospital", c.body.optLong("id", 0));
        if (hospital == null) {
            return Backend.error(2060, "医院不存在");
        }
        if (!isAdminOf(c.user, hospital.optLong("id"))) {
            return Backend.error(2063, "只有管理员可以修改医院信息");
        }
        String name = c.str("comName");
        if (name.isEmpty()) {
            return Backend.error(2061, "请输入医院名称");
        }
        JSONObject same = b.find("hospital", "comName", name);
        if (same != null && same != hospital) {
            return Backend.error(2062, "医院名称已被使用");
        }
        copyKeys(c.body, hospital);
        JSONObject reply = Backend.ok();
        Backend.put(reply, "msg", "保存成功");
        return reply;
    }

    private static void copyKeys(JSONObject from, JSONObject to) {
        for (String key : HOSPITAL_KEYS) {
            if (from.has(key) && !from.isNull(key)) {
                Backend.put(to, key, from.optString(key).trim());
            }
        }
    }

    // ------------------------------------------------------------------ version history

    /** Newest first, page counted from 1. */
    private static JSONArray versionLog(Backend b, int page, int rows) {
        List<JSONObject> all = new ArrayList<>(b.table("versionLog"));
        all.sort((x, y) -> Long.compare(y.optLong("id"), x.optLong("id")));
        JSONArray list = new JSONArray();
        int from = Math.max(0, (page - 1) * rows);
        for (int i = from; i < all.size() && i < from + rows; i++) {
            list.put(Backend.copy(all.get(i)));
        }
        return list;
    }
}
