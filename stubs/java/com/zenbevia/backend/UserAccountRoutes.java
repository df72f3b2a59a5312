package com.zenbevia.backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Backend stand-in, account area: third-party (WeChat) binding and login, cancelling the
 * account, changing the bound phone, inviting phone contacts, looking up a hospital, trial
 * applications, the posts of a hospital and saving the registration profile.
 *
 * <p>Tables: thirdBind {userId, appType, openid, nickName}; invitation {comId, inviterId, mobile};
 * cancelRecord {userId, mobile, reasonId, reason}; applicationRecord {userId, comId,
 * applicationEvent, applicationChannel}; post {id, comId?, name, children [{id, name}]} (岗位 and
 * 岗位性质). It adds the dictionary CANCEL_ACCOUNT_REASON to the start area's dict table and works
 * on its user, hospital, dept and ward tables.
 */
public final class UserAccountRoutes {

    private UserAccountRoutes() {
    }

    public static void register(Backend b) {
        seed(b);

        b.route("user/getUserBindAccount", c -> Backend.ok(bindList(b, c.user)));
        b.route("account/bindThirdAccount", c -> bindThird(b, c));
        b.open("account/thirdLogin", c -> thirdLogin(b, c));
        b.open("account/bindAccount", c -> bindAccount(b, c));
        b.route("user/cancelAccount", c -> cancelAccount(b, c));
        b.route("user/updateMobile", c -> updateMobile(b, c));
        b.route("user/invateUsersByMoblies", c -> invite(b, c));
        b.route("company/searchCompanyList", c -> searchCompany(b, c));
        b.route("user/addApplicationRecord", c -> applicationRecord(b, c));
        b.route("common/getPostList", c -> Backend.ok(Backend.copyAll(b.table("post"))));
        b.route("user/updateUserInfo", c -> updateOwnInfo(b, c));
        b.route("qcCenter/updateQcCenterUserInfo", c -> updateOwnInfo(b, c));
    }

    private static void seed(Backend b) {
        for (String reason : new String[]{"不再使用该账号", "账号重复注册", "工作调动离开本院", "其他"}) {
            b.insert("dict", StartRoutes.obj("classCode", "CANCEL_ACCOUNT_REASON", "code", reason, "name", reason, "pid", 0));
        }
        b.insert("post", StartRoutes.obj("id", 1, "name", "医生", "children", new JSONArray()
                .put(StartRoutes.obj("id", 11, "name", "专职"))
                .put(StartRoutes.obj("id", 12, "name", "兼职"))));
        b.insert("post", StartRoutes.obj("id", 2, "name", "护士", "children", new JSONArray()
                .put(StartRoutes.obj("id", 21, "name", "专职"))
                .put(StartRoutes.obj("id", 22, "name", "兼职"))));
        b.insert("post", StartRoutes.obj("id", 3, "name", "医技", "children", new JSONArray()
                .put(StartRoutes.obj("id", 31, "name", "专职"))
                .put(StartRoutes.obj("id", 32, "name", "兼职"))));
    }

    // ------------------------------------------------------------------ third-party accounts

    private static final String[][] APPS = {{"WeChat", "微信"}};

    private static JSONArray bindList(Backend b, JSONObject user) {
        JSONArray list = new JSONArray();
        for (String[] app : APPS) {
            JSONObject bind = bindOf(b, user.optLong("id"), app[0]);
            list.put(StartRoutes.obj("appType", app[0], "appTitle", app[1], "isBind", bind == null ? 0 : 1,
                    "nickName", bind == null ? "" : bind.optString("nickName")));
        }
        return list;
    }

    private static JSONObject bindOf(Backend b, long userId, String appType) {
        for (JSONObject row : b.where("thirdBind", "userId", userId)) {
            if (appType.equals(row.optString("appType"))) {
                return row;
            }
        }
        return null;
    }

    private static JSONObject bindByOpenid(Backend b, String appType, String openid) {
        for (JSONObject row : b.where("thirdBind", "openid", openid)) {
            if (appType.equals(row.optString("appType"))) {
                return row;
            }
        }
        return null;
    }

    /** With an openid the user binds that account; with only userId and appType it is unbound. */
    private static JSONObject bindThird(Backend b, Backend.Call c) {
        String appType = c.str("appType");
        if (appType.isEmpty()) {
            return Backend.error(2001, "缺少账号类型");
        }
        long userId = c.userId();
        String openid = c.str("openid");
        if (openid.isEmpty()) {
            JSONObject bind = bindOf(b, userId, appType);
            if (bind == null) {
                return Backend.error(2002, "该账号未绑定");
            }
            b.table("thirdBind").remove(bind);
            return Backend.ok();
        }
        JSONObject other = bindByOpenid(b, appType, openid);
        if (other != null && other.optLong("userId") != userId) {
            return Backend.error(2003, "该微信已绑定其他账号");
        }
        if (bindOf(b, userId, appType) != null) {
            return Backend.error(2004, "您已绑定微信，请先解除绑定");
        }
        b.insert("thirdBind", StartRoutes.obj("userId", userId, "appType", appType, "openid", openid,
                "nickName", c.str("nickName")));
        return Backend.ok();
    }

    /** A bound account logs in (token and user); an unbound one gets no token and binds a phone. */
    private static JSONObject thirdLogin(Backend b, Backend.Call c) {
        String appType = c.str("appType");
        String openid = c.str("openid");
        if (appType.isEmpty() || openid.isEmpty()) {
            return Backend.error(2005, "授权信息不完整");
        }
        JSONObject bind = bindByOpenid(b, appType, openid);
        JSONObject user = bind == null ? null : b.byId("user", bind.optLong("userId"));
        if (user == null) {
            JSONObject reply = Backend.ok();
            Backend.put(reply, "msg", "请绑定手机号");
            return reply;
        }
        return session(b, user, "登录成功");
    }

    /**
     * Binds the third-party account to the phone's user after checking the SMS code; a phone with
     * no account gets a new one with the given password.
     */
    private static JSONObject bindAccount(Backend b, Backend.Call c) {
        String appType = c.str("appType");
        String openid = c.str("openId").isEmpty() ? c.str("openid") : c.str("openId");
        String mobile = c.str("userName");
        if (appType.isEmpty() || openid.isEmpty()) {
            return Backend.error(2005, "授权信息不完整");
        }
        if (!mobile.matches("1\\d{10}")) {
            return Backend.error(1005, "手机号码不正确");
        }
        String code = StartRoutes.validCode(b, mobile);
        if (code == null || !code.equals(c.str("verifycode"))) {
            return Backend.error(1007, "验证码错误");
        }
        JSONObject user = b.find("user", "mobile", mobile);
        if (user == null) {
            String password = Backend.decrypt(c.str("passWord"));
            if (password == null || password.length() < 6) {
                return Backend.error(1008, "密码至少6位");
            }
            user = b.insert("user", StartRoutes.obj("userName", mobile, "mobile", mobile, "password", Backend.hash(password),
                    "cnName", c.str("nickName"), "isAuth", 0, "isSign", 0, "isTast", 0, "expDate", "", "tastExpTime", "",
                    "isAdmin", 0, "avatar", "", "integral", 0, "switchBranchEnable", 1));
        } else if (bindOf(b, user.optLong("id"), appType) != null) {
            return Backend.error(2006, "该手机号已绑定其它微信账号");
        }
        if (bindByOpenid(b, appType, openid) != null) {
            return Backend.error(2003, "该微信已绑定其他账号");
        }
        b.table("validCode").removeAll(b.where("validCode", "mobile", mobile));
        b.insert("thirdBind", StartRoutes.obj("userId", user.optLong("id"), "appType", appType, "openid", openid,
                "nickName", c.str("nickName")));
        return session(b, user, "绑定成功");
    }

    private static JSONObject session(Backend b, JSONObject user, String msg) {
        String token = b.openSession(user.optLong("id"));
        JSONObject reply = Backend.ok(StartRoutes.userInfo(b, user));
        Backend.put(reply, "msg", msg);
        Backend.put(reply, "token", token);
        return reply;
    }

    // ------------------------------------------------------------------ the account itself

    private static JSONObject cancelAccount(Backend b, Backend.Call c) {
        JSONObject user = c.user;
        String mobile = user.optString("mobile");
        String code = StartRoutes.validCode(b, mobile);
        if (c.str("verifycode").isEmpty()) {
            return Backend.error(1010, "请输入验证码");
        }
        if (code == null || !code.equals(c.str("verifycode"))) {
            return Backend.error(1007, "验证码错误");
        }
        long userId = user.optLong("id");
        b.insert("cancelRecord", StartRoutes.obj("userId", userId, "mobile", mobile,
                "reasonId", c.str("reasonId"), "reason", c.str("reason")));
        b.table("thirdBind").removeAll(b.where("thirdBind", "userId", userId));
        b.table("validCode").removeAll(b.where("validCode", "mobile", mobile));
        b.table("user").remove(user);
        b.endSessions(userId);
        JSONObject reply = Backend.ok();
        Backend.put(reply, "msg", "账号已注销");
        return reply;
    }

    private static JSONObject updateMobile(Backend b, Backend.Call c) {
        String mobile = Backend.decrypt(c.str("mobile"));
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Backend.error(1005, "手机号码不正确");
        }
        JSONObject owner = b.find("user", "mobile", mobile);
        if (owner != null) {
            return Backend.error(1011, owner == c.user ? "新手机号与当前手机号相同" : "该手机号已被其他账号使用");
        }
        String code = StartRoutes.validCode(b, mobile);
        if (code == null || !code.equals(c.str("verifycode"))) {
            return Backend.error(1007, "验证码错误");
        }
        JSONObject user = c.user;
        if (user.optString("userName").equals(user.optString("mobile"))) {
            Backend.put(user, "userName", mobile);
        }
        Backend.put(user, "mobile", mobile);
        b.table("validCode").removeAll(b.where("validCode", "mobile", mobile));
        JSONObject reply = Backend.ok();
        Backend.put(reply, "msg", "手机号已更换");
        return reply;
    }

    /** Records an invitation per number; members of the hospital and numbers already invited are skipped. */
    private static JSONObject invite(Backend b, Backend.Call c) {
        JSONArray mobiles = c.body.optJSONArray("mobiles");
        if (mobiles == null || mobiles.length() == 0) {
            return Backend.error(2010, "请选择要邀请的联系人");
        }
        long comId = c.user.optLong("comId");
        int sent = 0;
        for (int i = 0; i < mobiles.length(); i++) {
            String mobile = mobiles.optString(i).trim();
            if (mobile.isEmpty()) {
                continue;
            }
            JSONObject member = b.find("user", "mobile", mobile);
            if (member != null && member.optLong("comId") == comId) {
                continue;
            }
            boolean invited = false;
            for (JSONObject row : b.where("invitation", "mobile", mobile)) {
                invited |= row.optLong("comId") == comId;
            }
            if (!invited) {
                b.insert("invitation", StartRoutes.obj("comId", comId, "inviterId", c.userId(), "mobile", mobile));
                sent++;
            }
        }
        JSONObject reply = Backend.ok(StartRoutes.obj("count", sent));
        Backend.put(reply, "msg", "邀请已发送");
        return reply;
    }

    private static JSONObject searchCompany(Backend b, Backend.Call c) {
        String key = c.str("comName");
        if (key.isEmpty()) {
            return Backend.error(2011, "请输入医院名称");
        }
        JSONArray list = new JSONArray();
        for (JSONObject hospital : b.table("hospital")) {
            if (hospital.optString("comName").contains(key)) {
                list.put(StartRoutes.obj("id", hospital.optLong("id"), "comName", hospital.optString("comName"),
                        "address", hospital.optString("address"), "hospitalLevelName", hospital.optString("hospitalLevelName")));
            }
        }
        return Backend.ok(list);
    }

    private static JSONObject applicationRecord(Backend b, Backend.Call c) {
        b.insert("applicationRecord", StartRoutes.obj("userId", c.userId(), "comId", c.user.optLong("comId"),
                "applicationEvent", c.integer("applicationEvent", 0), "applicationChannel", c.integer("applicationChannel", 0)));
        JSONObject reply = Backend.ok();
        Backend.put(reply, "msg", "申请已提交，客服将尽快与您联系");
        return reply;
    }

    // ------------------------------------------------------------------ profile

    /** Profile fields a user may set on himself (and an admin on others). */
    static final String[] PROFILE_KEYS = {"cnName", "nickName", "sex", "email", "birthday", "engageTime", "avatar",
            "authPhoto", "postId", "postName", "positionId", "positionName", "postNatureId", "postNatureName",
            "deptId", "deptName", "wardId", "wardName", "locationBranchId", "locationBranchName", "majorCode",
            "majorName", "titleCode", "titleName"};

    /**
     * The signed-in user saves his profile; with a comId he joins that hospital. Changing the role or
     * the unit of a certified member, and joining, need the admin's review (isAuth 8) unless he is
     * the hospital's admin.
     */
    private static JSONObject updateOwnInfo(Backend b, Backend.Call c) {
        JSONObject user = c.user;
        long comId = c.body.optLong("comId", 0);
        if (comId <= 0) {
            comId = user.optLong("comId");
        }
        JSONObject hospital = b.byId("hospital", comId);
        if (hospital == null) {
            return Backend.error(2020, "请选择医院");
        }
        String check = checkProfile(c.body);
        if (check != null) {
            return Backend.error(2021, check);
        }
        boolean joining = comId != user.optLong("comId");
        boolean changed = joining || c.body.optInt("postId") != user.optInt("postId")
                || !c.body.optString("deptId").equals(user.optString("deptId"))
                || !c.body.optString("wardId").equals(user.optString("wardId"));
        applyProfile(b, user, c.body);
        Backend.put(user, "comId", comId);
        boolean admin = hospital.optLong("adminUserId") == user.optLong("id");
        Backend.put(user, "isAdmin", admin ? 1 : 0);
        if (admin) {
            Backend.put(user, "isAuth", 1);
        } else if (changed || user.optInt("isAuth") != 1) {
            Backend.put(user, "isAuth", 8);
        }
        JSONObject reply = Backend.ok(StartRoutes.userInfo(b, user));
        Backend.put(reply, "msg", "提交成功");
        return reply;
    }

    /** The first missing required field's message, or null. */
    static String checkProfile(JSONObject body) {
        if (body.optString("cnName").trim().isEmpty()) {
            return "请输入姓名";
        }
        if (body.optInt("postId") <= 0) {
            return "请选择角色";
        }
        return null;
    }

    /**
     * Copies the profile fields and the responsible units; names of posts, departments and wards the
     * app sent only as ids are filled in from the tables.
     */
    static void applyProfile(Backend b, JSONObject user, JSONObject body) {
        for (String key : PROFILE_KEYS) {
            if (body.has(key) && !body.isNull(key)) {
                Backend.put(user, key, body.opt(key));
            }
        }
        for (JSONObject post : b.table("post")) {
            if (post.optString("id").equals(user.optString("positionId"))) {
                Backend.put(user, "positionName", post.optString("name"));
                JSONArray natures = post.optJSONArray("children");
                for (int i = 0; natures != null && i < natures.length(); i++) {
                    if (natures.optJSONObject(i).optString("id").equals(user.optString("postNatureId"))) {
                        Backend.put(user, "postNatureName", natures.optJSONObject(i).optString("name"));
                    }
                }
            }
        }
        JSONArray units = body.optJSONArray("unitList");
        if (units != null) {
            Backend.put(user, "unitList", units);
            StringBuilder wardIds = new StringBuilder(), wardNames = new StringBuilder();
            StringBuilder deptIds = new StringBuilder(), deptNames = new StringBuilder();
            for (int i = 0; i < units.length(); i++) {
                JSONObject unit = units.optJSONObject(i);
                JSONObject ward = b.byId("ward", unit.optLong("iaId"));
                JSONObject dept = b.byId("dept", unit.optLong("deptId"));
                join(wardIds, ward == null ? "" : ward.optString("id"));
                join(wardNames, ward == null ? "" : ward.optString("inpatientArea"));
                join(deptIds, dept == null ? "" : dept.optString("id"));
                join(deptNames, dept == null ? "" : dept.optString("name"));
            }
            Backend.put(user, "wardIds", wardIds.toString());
            Backend.put(user, "wardNames", wardNames.toString());
            Backend.put(user, "deptIds", deptIds.toString());
            Backend.put(user, "deptNames", deptNames.toString());
        }
    }

    private static void join(StringBuilder sb, String value) {
        if (sb.length() > 0) {
            sb.append(',');
        }
        sb.append(value);
    }
}
