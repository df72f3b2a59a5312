/*
 * Stores the signed-in user's profile from a login JSON object in the app-wide Tools store and a
 * shared preference, and empties part of it on sign-out. saveUserInfo copies each field under its
 * own key and calls saveUserAuthInfo, saveStringCache and saveIntegerCache for keys that need a
 * default; setEditorRes forwards to it. TaskUtils's role and ward checks read keys written here,
 * such as postid, wardIds and defult_depart_id. saveUserInfo reads the previous postid before
 * overwriting it, which is how a change of post is detected.
 */
package com.zenbevia.logic;

import android.content.Context;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.vo.DepartmentVo;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

import org.json.JSONObject;

public class UserUtis {

    public static void setEditorRes(Tools tools, JSONObject object) {
        saveUserInfo(object);
    }

    /**
     * 清除登录信息
     *
     * @param context
     */
    public static void clearEditorRes(Context context) {
        // Only the keys listed below are reset; others written by saveUserInfo, such as wardIds,
        // defult_depart_id, name and roleCode, keep their values. Because postid is emptied, the
        // next saveUserInfo with a non-empty postId sees a change and refreshes the saved ward and
        // department.
        Tools tools = MyAppliaction.getTools();
        tools.putValue("token", "");
        tools.putValue("hospital", "");
        tools.putValue("age", "");
        tools.putValue("mobile", "");
        tools.putValue("avatar", "");
        tools.putValue("postid", "");
        tools.putValue("user_id", "");
        tools.putValue("is_sign", "");
        tools.putValue("currentBrachId", "");
        tools.putValue("currentBranchName", "");
        tools.putValue("locationBranchName", "");
        tools.putValue("ward_save_name", "");
        // The saved ward and department ids and wardId are reset as the int 0, matching how
        // saveUserInfo writes them.
        tools.putValue("ward_save_id", 0);
        tools.putValue("depart_save_id", 0);
        tools.putValue("depart_save_name", "");
        tools.putValue("locationBranchId", "");
        tools.putValue("isTast", "");
        tools.putValue("tastExpTime", "");
        tools.putValue("dialogCode", "");
        tools.putValue("wardId", 0);
        try {
            // Department rows are deleted only when findAll returns a list. A DbException is
            // printed, and the key resets above remain in effect.
            List<DepartmentVo> data = DataBaseHelper.getDbUtilsInstance(context).findAll(DepartmentVo.class);
            if (data != null)
                DataBaseHelper.getDbUtilsInstance(context).deleteAll(DepartmentVo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    //保存用户信息
    public static void saveUserInfo(JSONObject userObject) {
        // A null object leaves every stored value untouched.
        if (userObject == null)
            return;
        Tools tools = MyAppliaction.getTools();
        // org.json optString returns an empty string for a missing key, so user_id comes from id
        // when present and from userId otherwise.
        if (AbStrUtil.isEmpty(userObject.optString("id"))) {
            tools.putValue("user_id", userObject.optString("userId"));
        } else {
            tools.putValue("user_id", userObject.optString("id"));
        }
        tools.putValue("useraccount", AbStrUtil.getNotNullStr(userObject.optString("userName")));
        tools.putValue("isSign", AbStrUtil.getNotNullInt(userObject.optString("isSign")));
        tools.putValue("expDate", AbStrUtil.getNotNullStr(userObject.optString("expDate")));
        tools.putValue("haveManagerDept", AbStrUtil.getNotNullStr(userObject.optString("haveManagerDept")));
        tools.putValue("positionId", AbStrUtil.getNotNullStr(userObject.optString("positionId")));
        tools.putValue("dictExt1", AbStrUtil.getNotNullStr(userObject.optString("dictExt1")));
        tools.putValue("isTast", AbStrUtil.getNotNullStr(userObject.optString("isTast")));
        // wardState is stored as the raw optString without getNotNullStr, and
        // TaskUtils.isWardState reads it.
        tools.putValue("wardState", userObject.optString("wardState"));
        tools.putValue("tastExpTime", AbStrUtil.getNotNullStr(userObject.optString("tastExpTime")));
        tools.putValue("dialogCode", AbStrUtil.getNotNullStr(userObject.optString("dialogCode")));
        // centerRoleInfo is written only when the array is present, so a response without it
        // leaves the previous login's value in place. roleCode and qcCenterId below follow the
        // same rule for empty values.
        if (userObject.has("centerRoleInfo") && userObject.optJSONArray("centerRoleInfo") != null)
            tools.putValue("centerRoleInfo", AbStrUtil.getNotNullStr(userObject.optJSONArray("centerRoleInfo").toString()));

        saveUserAuthInfo("userAuthInfo", userObject, tools);
        if (!AbStrUtil.isEmpty(userObject.optString("roleCode"))) {
            tools.putValue("roleCode", userObject.optString("roleCode"));
        }
        if (!AbStrUtil.isEmpty(userObject.optString("qcCenterId"))) {
            tools.putValue("qcCenterId", userObject.optString("qcCenterId"));
        }
        tools.putValue("isPdcaVersion", AbStrUtil.getNotNullInt(userObject.optString("isPdcaVersion")));
        // name falls back to userName when cnName is missing or empty.
        if (AbStrUtil.isEmpty(userObject.optString("cnName"))) {
            tools.putValue("name", userObject.optString("userName"));
        } else {
            tools.putValue("name", userObject.optString("cnName"));
        }
        tools.putValue("cnName", userObject.optString("cnName"));
        tools.putValue("avatar", AbStrUtil.getNotNullStr(userObject.optString("avatar")));
        tools.putValue("hospital", AbStrUtil.getNotNullStr(userObject.optString("comId")));
        tools.putValue("defult_depart_id", AbStrUtil.getNotNullStr(userObject.optString("deptId")));
        tools.putValue("defultDepartName", AbStrUtil.getNotNullStr(userObject.optString("deptName")));
        tools.putValue("hospital_name", AbStrUtil.getNotNullStr(userObject.optString("comName")));
        tools.putValue("is_admin", AbStrUtil.getNotNullStr(userObject.optString("isAdmin")));
        tools.putValue("adminName", AbStrUtil.getNotNullStr(userObject.optString("adminName")));
        tools.putValue("username", AbStrUtil.getNotNullStr(userObject.optString("userName")));
        tools.putValue("mobile", AbStrUtil.getNotNullStr(userObject.optString("mobile")));
        tools.putValue("email", AbStrUtil.getNotNullStr(userObject.optString("email")));
        // The old postid must be read before postid is overwritten further down. If the new value
        // were written first, this comparison would never see a change.
        String postId = AbStrUtil.getNotNullStr(tools.getValue("postid"));
        if (!postId.equals(userObject.optString("postId"))) {
            int postID = AbStrUtil.getNotNullInt(userObject.optString("postId"));
            // For posts passing isPostIdjz or isPostIdddy, the login's ward and department become
            // the saved selection; for other posts it is cleared. Either way, DepartUpdata
            // listeners are notified.
            if (AbStrUtil.isPostIdjz(postID) || AbStrUtil.isPostIdddy(postID)) {
                tools.putValue("ward_save_name", AbStrUtil.getNotNullStr(userObject.optString("wardName")));
                // optInt returns 0 for a missing or non-numeric wardId.
                tools.putValue("ward_save_id", userObject.optInt("wardId"));
                tools.putValue("depart_save_id", AbStrUtil.getNotNullInt(userObject.optString("deptId")));
                tools.putValue("depart_save_name", AbStrUtil.getNotNullStr(userObject.optString("deptName")));
            } else {
                tools.putValue("ward_save_name", "");
                tools.putValue("ward_save_id", 0);
                tools.putValue("depart_save_id", 0);
                tools.putValue("depart_save_name", "");
            }
            EventManager.getInstance().notify("刷新", "DepartUpdata");
        }
        tools.putValue("postid", AbStrUtil.getNotNullStr(userObject.optString("postId")));
        tools.putValue("nickName", AbStrUtil.getNotNullStr(userObject.optString("nickName")));
        tools.putValue("postName", AbStrUtil.getNotNullStr(userObject.optString("postName")));
        tools.putValue("wardName", AbStrUtil.getNotNullStr(userObject.optString("wardName")));
        tools.putValue("wardId", userObject.optInt("wardId"));
        tools.putValue("integral", userObject.optInt("integral"));
        tools.putValue("wardIds", userObject.optString("wardIds"));
        tools.putValue("state", AbStrUtil.getNotNullStr(userObject.optString("isAuth")));
        tools.putValue("auth_code", AbStrUtil.getNotNullStr(userObject.optString("companyAuth")));
        tools.putValue("auth_valid_date", AbStrUtil.getNotNullStr(userObject.optString("validDateStr")));

        // The full JSON text is also kept under userInfo in shared preferences, separately from
        // the Tools store.
        SharedPreferencesUtil.saveString(MyAppliaction.getContext(), "userInfo", userObject.toString());
        saveStringCache("locationBranchId", userObject, tools);
        saveStringCache("locationBranchName", userObject, tools);
        saveStringCache("currentBrachId", userObject, tools);
        saveStringCache("currentBranchName", userObject, tools);
        saveIntegerCache("switchBranchEnable", userObject, tools);
    }

    /**
     * Stores the int under key, or 1 when the key is absent. A key that is present but not numeric
     * becomes 0 through optInt.
     */
    private static void saveIntegerCache(String key, JSONObject userObject, Tools tools) {
        if (userObject != null && userObject.has(key))
            tools.putValue(key, userObject.optInt(key));
        else
            tools.putValue(key, 1);
    }

    /**
     * Keeps the nested object as JSON text. When the key is missing or not an object, it writes an
     * empty string, so a value from an earlier login does not survive.
     */
    private static void saveUserAuthInfo(String userAuthInfo, JSONObject object, Tools tools) {
        if (!object.has(userAuthInfo) || object.optJSONObject(userAuthInfo) == null) {
            tools.putValue(userAuthInfo, "");
            return;
        }
        tools.putValue(userAuthInfo, object.optJSONObject(userAuthInfo).toString());
    }

    /**
     * Unlike roleCode, these keys are always written: a missing or empty value becomes an empty
     * string.
     */
    private static void saveStringCache(String key, JSONObject object, Tools tools) {
        if (!AbStrUtil.isEmpty(object.optString(key))) {
            tools.putValue(key, object.optString(key));
        } else {
            tools.putValue(key, "");
        }
    }


}
