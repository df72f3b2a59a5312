package com.zenbevia.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Backend stand-in, start area: login by phone and password, verification codes and password
 * reset, user info, the dictionaries and base data that BaseDataInitService loads, the version
 * check and file upload.
 *
 * <p>Tables: hospital {id, comName, adminUserId}; branch (院区) {id, comId, name, deptName}; dept {id, comId,
 * branchId, name}; ward (病区) {id, comId, deptId, inpatientArea}; user {id, userName, mobile,
 * password (hash), cnName, comId, postId, postName, deptId, deptName, isAuth, isSign, isTast,
 * expDate, tastExpTime, ...}; dict {id, classCode, comId?, parentId, code, name}; validCode {mobile,
 * code, sceneType}; version {deviceType, ver_number, appVersionName, is_update, url, content};
 * label {id, name} (hot search keywords).
 *
 * <p>Seed: hospital 1 "示例人民医院" with two branches, departments and a ward; user 13800000001 /
 * Test1234 (张感控, certified member of hospital 1); user 13800000002 / Test1234 (李新人, in no
 * hospital yet). Accounts are ordinary unsigned ones: isSign 0, isTast 0, no expDate.
 */
public final class StartRoutes {

    public static final String TEST_PHONE = "13800000001";
    public static final String TEST_PASSWORD = "Test1234";
    public static final String NEW_USER_PHONE = "13800000002";

    private static final Random RANDOM = new Random();

    private StartRoutes() {
    }

    public static void register(Backend b) {
        seed(b);

        b.open("account/loginClientInfo", c -> login(b, c));
        b.open("common/sendValidCodeWithEncryption", c -> sendValidCode(b, c));
        b.open("user/updateUserPasswordV2", c -> resetPassword(b, c));
        b.open("version/getLatestVersion", c -> latestVersion(b, c));
        b.open("common/getDictList", c -> Backend.ok(dictList(b, c.str("classCode"), null, c.str("pid"))));
        b.open("common/getDictListByComId", c -> Backend.ok(dictList(b, c.str("classCode"), c.str("comId"), c.str("pid"))));
        b.open("common/getTipsTemp", c -> Backend.ok(Backend.copyAll(b.table("tipsTemp"))));
        b.open("account/getMobile", c -> Backend.error(1004, "本机号码一键登录不可用，请使用手机号登录"));

        b.route("user/getUserInfo", c -> Backend.ok(userInfo(b, c.user)));
        b.route("account/notifyUserIsChanged", c -> Backend.ok());
        b.route("dept/getDeptList", c -> Backend.ok(deptTree(b, hospitalOf(c))));
        b.route("dept/queryInpationAreaInfoByParam", c -> Backend.ok(wards(b, hospitalOf(c), c.str("secondNodeID"))));
        b.route("dept/getAreaHospitalByParam", c -> Backend.ok(Backend.copyAll(b.where("branch", "comId", hospitalOf(c)))));
        b.route("file/upload", c -> upload(b, c));
        // Work-circle replies also carry result_id and list.
        b.route("workCircle/getLabels", c -> {
            JSONObject reply = Backend.ok();
            Backend.put(reply, "result_id", "0");
            Backend.put(reply, "list", Backend.copyAll(b.table("label")));
            return reply;
        });
    }

    // ------------------------------------------------------------------ seed

    private static void seed(Backend b) {
        JSONObject hospital = b.insert("hospital", obj("comName", "示例人民医院", "adminUserId", 1));
        long comId = hospital.optLong("id");
        b.insert("branch", obj("comId", comId, "name", "总院", "deptName", "总院"));
        b.insert("branch", obj("comId", comId, "name", "东院", "deptName", "东院"));
        b.insert("dept", obj("id", 11, "comId", comId, "branchId", 1, "name", "感染管理科"));
        b.insert("dept", obj("id", 12, "comId", comId, "branchId", 1, "name", "重症医学科"));
        b.insert("dept", obj("id", 13, "comId", comId, "branchId", 2, "name", "普外科"));
        b.insert("ward", obj("id", 101, "comId", comId, "deptId", 12, "inpatientArea", "ICU一病区"));
        b.insert("ward", obj("id", 102, "comId", comId, "deptId", 13, "inpatientArea", "普外一病区"));

        JSONObject user = newUser(TEST_PHONE, TEST_PASSWORD, "张感控");
        Backend.put(user, "comId", comId);
        Backend.put(user, "postId", 1);
        Backend.put(user, "postName", "院感科主任");
        Backend.put(user, "deptId", 11);
        Backend.put(user, "deptName", "感染管理科");
        Backend.put(user, "isAuth", 1);
        Backend.put(user, "isAdmin", 1);
        Backend.put(user, "locationBranchId", 1);
        Backend.put(user, "locationBranchName", "总院");
        Backend.put(user, "currentBrachId", 1);
        Backend.put(user, "currentBranchName", "总院");
        b.insert("user", user);
        b.insert("user", newUser(NEW_USER_PHONE, TEST_PASSWORD, "李新人"));

        // Roles: a row's id is the postId the app checks (AbStrUtil.POST_*: 1 and 2 belong to the
        // infection department, 4 其他 only practises, 5 暗访); dictExt1 is the most responsible
        // units the role may pick.
        String[][] roles = {{"1", "院感科主任", ""}, {"2", "感控专职人员", ""}, {"3", "兼职感控人员", "1"}, {"4", "其他", ""},
                {"5", "暗访人员", ""}, {"6", "感控督导员", "1"}, {"7", "感控督导员组长", "5"}, {"8", "科室负责人", ""},
                {"9", "护理单元负责人", ""}, {"10", "院领导", ""}};
        for (String[] r : roles) {
            b.insert("dict", obj("id", Long.parseLong(r[0]), "classCode", "REGIS_JOB_LIST", "code", r[0], "name", r[1],
                    "parentId", "0", "dictExt1", r[2]));
        }
        String[][] dicts = {
                {"UNSTANDARDCAUSE_LIST", "1", "未执行手卫生"}, {"UNSTANDARDCAUSE_LIST", "2", "揉搓时间不足"},
                {"UNSTANDARDCAUSE_LIST", "3", "步骤不全"},
                {"HAND_FIVE_EQUIPMENT_EXAMINE", "1", "洗手液"}, {"HAND_FIVE_EQUIPMENT_EXAMINE", "2", "干手纸"},
                {"HAND_FIVE_EQUIPMENT_EXAMINE", "3", "速干手消毒剂"},
                {"TRAINING_RECYCLE_TYPE", "1", "理论考核"}, {"TRAINING_RECYCLE_TYPE", "2", "操作考核"},
                {"HAND_WORKING_LIFE", "1", "1年以内"}, {"HAND_WORKING_LIFE", "2", "1-3年"},
                {"HAND_WORKING_LIFE", "3", "3年以上"},
                {"INPATIENT_AREA_TYPE", "1", "病区"}, {"INPATIENT_AREA_TYPE", "2", "门诊"},
                {"INPATIENT_AREA_TYPE", "3", "医技"},
        };
        for (String[] d : dicts) {
            b.insert("dict", obj("classCode", d[0], "code", d[1], "name", d[2], "parentId", "0"));
        }
        // Posts (岗位) with their natures (岗位性质) as children, the two levels of the post picker.
        String[][] posts = {{"1", "医疗", "101", "医生", "102", "进修医生"}, {"2", "护理", "201", "护士", "202", "护理员"},
                {"3", "工勤", "301", "保洁员", "302", "护工"}};
        for (String[] p : posts) {
            b.insert("dict", obj("classCode", "POST_TYPE_CONTROL", "code", p[0], "name", p[1], "parentId", "0",
                    "children", new JSONArray().put(obj("id", p[2], "name", p[3], "parentId", p[0]))
                            .put(obj("id", p[4], "name", p[5], "parentId", p[0]))));
        }

        for (String label : new String[]{"手卫生", "多重耐药菌", "环境卫生学监测"}) {
            b.insert("label", obj("name", label));
        }

        b.insert("version", obj("deviceType", "2", "ver_number", "1", "appVersionName", "1.0", "is_update", 0,
                "url", "", "content", "首个版本"));
    }

    private static JSONObject newUser(String phone, String password, String cnName) {
        return obj("userName", phone, "mobile", phone, "password", Backend.hash(password), "cnName", cnName,
                "isAuth", 0, "isSign", 0, "isTast", 0, "expDate", "", "tastExpTime", "", "isAdmin", 0, "wardName", "",
                "avatar", "", "integral", 0, "switchBranchEnable", 1, "addTimeStr", RouteHelpers.now());
    }

    // ------------------------------------------------------------------ account

    private static JSONObject login(Backend b, Backend.Call c) {
        String account = c.str("userName");
        if (account.isEmpty()) {
            return Backend.error(1001, "请输入账号");
        }
        String password = Backend.decrypt(c.str("passWord"));
        if (password == null || password.isEmpty()) {
            return Backend.error(1001, "请输入密码");
        }
        JSONObject user = b.find("user", "userName", account);
        if (user == null) {
            user = b.find("user", "mobile", account);
        }
        if (user == null || !Backend.hash(password).equals(user.optString("password"))) {
            return Backend.error(1002, "账号或密码错误");
        }
        String token = b.openSession(user.optLong("id"));
        JSONObject reply = Backend.ok(userInfo(b, user));
        Backend.put(reply, "msg", "登录成功");
        Backend.put(reply, "token", token);
        return reply;
    }

    /**
     * The user as the app stores it: the row without the password, with the hospital's name and
     * admin, and where to go after login (0 home, 1 join a hospital, 2 complete the profile).
     */
    static JSONObject userInfo(Backend b, JSONObject user) {
        JSONObject info = Backend.copy(user);
        info.remove("password");
        JSONObject hospital = user.optLong("comId") > 0 ? b.byId("hospital", user.optLong("comId")) : null;
        int next;
        if (hospital == null) {
            next = 1;
            Backend.put(info, "comId", "");
            Backend.put(info, "comName", "");
        } else {
            next = user.optInt("postId") > 0 ? 0 : 2;
            Backend.put(info, "comName", hospital.optString("comName"));
            JSONObject admin = b.byId("user", hospital.optLong("adminUserId"));
            Backend.put(info, "adminName", admin == null ? "" : admin.optString("cnName"));
        }
        Backend.put(info, "loginNextPage", next);
        Backend.put(info, "saleGoodIds", new JSONArray());
        return info;
    }

    private static JSONObject sendValidCode(Backend b, Backend.Call c) {
        String mobile = Backend.decrypt(c.str("mobile"));
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Backend.error(1005, "手机号码不正确");
        }
        if (c.str("code").isEmpty()) {
            return Backend.error(1006, "签名错误");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        b.table("validCode").removeAll(b.where("validCode", "mobile", mobile));
        b.insert("validCode", obj("mobile", mobile, "code", code, "sceneType", c.str("sceneType")));
        boolean registered = b.find("user", "mobile", mobile) != null;
        JSONObject reply = Backend.ok(obj("isRegister", registered ? 1 : 0));
        Backend.put(reply, "msg", "验证码已发送");
        return reply;
    }

    /** The last code sent to a mobile number (what the SMS would carry), or null. */
    public static String validCode(Backend b, String mobile) {
        JSONObject row = b.find("validCode", "mobile", mobile);
        return row == null ? null : row.optString("code");
    }

    private static JSONObject resetPassword(Backend b, Backend.Call c) {
        String mobile = c.str("userName");
        JSONObject user = b.find("user", "mobile", mobile);
        if (user == null) {
            return Backend.error(1003, "该手机号未注册");
        }
        String code = validCode(b, mobile);
        if (code == null || !code.equals(c.str("code"))) {
            return Backend.error(1007, "验证码错误");
        }
        String password = Backend.decrypt(c.str("userPwd"));
        if (password == null || password.length() < 6) {
            return Backend.error(1008, "密码至少6位");
        }
        Backend.put(user, "password", Backend.hash(password));
        b.table("validCode").removeAll(b.where("validCode", "mobile", mobile));
        b.endSessions(user.optLong("id"));
        JSONObject reply = Backend.ok();
        Backend.put(reply, "msg", "密码修改成功");
        return reply;
    }

    private static JSONObject latestVersion(Backend b, Backend.Call c) {
        String deviceType = c.str("deviceType").isEmpty() ? "2" : c.str("deviceType");
        JSONObject latest = null;
        for (JSONObject v : b.where("version", "deviceType", deviceType)) {
            if (latest == null || v.optLong("ver_number") > latest.optLong("ver_number")) {
                latest = v;
            }
        }
        return Backend.ok(latest == null ? new JSONObject() : Backend.copy(latest));
    }

    // ------------------------------------------------------------------ base data

    private static JSONArray dictList(Backend b, String classCode, String comId, String pid) {
        JSONArray list = new JSONArray();
        for (JSONObject row : b.where("dict", "classCode", classCode)) {
            if (comId != null && row.has("comId") && !comId.equals(row.optString("comId"))) {
                continue;
            }
            if (pid != null && !pid.isEmpty() && !pid.equals(row.optString("parentId"))) {
                continue;
            }
            list.put(Backend.copy(row));
        }
        return list;
    }

    /** The hospital asked for ("comId"), else the user's own. */
    private static long hospitalOf(Backend.Call c) {
        long comId = c.integer("comId", 0);
        return comId > 0 ? comId : c.user.optLong("comId");
    }

    /**
     * The hospital's organisation as one tree: hospital, branches, their departments, and each
     * department's wards.
     */
    private static JSONArray deptTree(Backend b, long comId) {
        JSONArray data = new JSONArray();
        JSONObject hospital = b.byId("hospital", comId);
        if (hospital == null) {
            return data;
        }
        JSONArray branches = new JSONArray();
        for (JSONObject branch : b.where("branch", "comId", comId)) {
            branches.put(obj("id", branch.optLong("id"), "name", branch.optString("name"), "pId", comId,
                    "level", 1, "children", depts(b, branch)));
        }
        data.put(obj("id", comId, "name", hospital.optString("comName"), "children", branches));
        return data;
    }

    /** A branch's departments, each with its wards, as the unit pickers read them. */
    static JSONArray depts(Backend b, JSONObject branch) {
        JSONArray depts = new JSONArray();
        for (JSONObject dept : b.where("dept", "branchId", branch.optLong("id"))) {
            JSONArray wards = new JSONArray();
            for (JSONObject ward : b.where("ward", "deptId", dept.optLong("id"))) {
                wards.put(obj("id", ward.optLong("id"), "inpatientArea", ward.optString("inpatientArea"),
                        "pId", dept.optLong("id"), "level", 3));
            }
            // A department without wards is itself a unit row in the pickers, with an empty ward
            // name and pId 0 (a positive pId marks a group's own row there).
            depts.put(obj("id", dept.optLong("id"), "name", dept.optString("name"),
                    "pId", wards.length() == 0 ? 0 : branch.optLong("id"), "level", 2, "wordName", "", "wards", wards));
        }
        return depts;
    }

    /** Wards of the hospital, of one branch when branchId is given. */
    private static JSONArray wards(Backend b, long comId, String branchId) {
        List<Long> depts = new ArrayList<>();
        for (JSONObject dept : b.where("dept", "comId", comId)) {
            if (branchId == null || branchId.isEmpty() || branchId.equals(dept.optString("branchId"))) {
                depts.add(dept.optLong("id"));
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject ward : b.where("ward", "comId", comId)) {
            if (depts.contains(ward.optLong("deptId"))) {
                list.put(Backend.copy(ward));
            }
        }
        return list;
    }

    private static JSONObject upload(Backend b, Backend.Call c) {
        if (c.files.isEmpty()) {
            return Backend.error(1009, "请选择文件");
        }
        String field = c.files.containsKey("file") ? "file" : c.files.keySet().iterator().next();
        String fileId = b.saveFile(c.fileNames.get(field), c.files.get(field));
        return Backend.ok(obj("fileId", fileId, "fileName", c.fileNames.get(field)));
    }

    // ------------------------------------------------------------------ helpers

    static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Backend.put(o, String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        return o;
    }
}
