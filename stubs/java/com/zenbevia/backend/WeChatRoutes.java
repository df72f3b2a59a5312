package com.zenbevia.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for WeChat's open API (api.weixin.qq.com, which the xUtils stand-in sends to this
 * server when the "zenbevia.wechat.api" property is set): the OAuth exchange of an authorisation
 * code for an access token (sns/oauth2/access_token) and the user's profile (sns/userinfo), in
 * WeChat's own reply shapes ({"errcode", "errmsg"} on refusal).
 *
 * <p>Tables: wxUser {openid, unionid, nickname, sex, headimgurl}; wxCode {code, openid} (one use);
 * wxToken {accessToken, openid}. The WeChat client side (the app that asks the user and answers the
 * SDK's request) is played by the tests, which get a code for a WeChat user from authorize().
 */
public final class WeChatRoutes {

    private WeChatRoutes() {
    }

    public static void register(Backend b) {
        b.open("sns/oauth2/access_token", c -> accessToken(b, c));
        b.open("sns/userinfo", c -> userInfo(b, c));
    }

    /** The WeChat user agrees to the app's request: a one-use code for that user. */
    public static String authorize(Backend b, String openid, String nickname) {
        if (b.find("wxUser", "openid", openid) == null) {
            b.insert("wxUser", StartRoutes.obj("openid", openid, "unionid", "u" + openid,
                    "nickname", nickname, "sex", 1, "headimgurl", ""));
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        b.insert("wxCode", StartRoutes.obj("code", code, "openid", openid));
        return code;
    }

    private static JSONObject accessToken(Backend b, Backend.Call c) {
        if (c.str("appid").isEmpty() || c.str("secret").isEmpty()) {
            return refuse(41002, "appid or secret missing");
        }
        if (!"authorization_code".equals(c.str("grant_type"))) {
            return refuse(40002, "invalid grant_type");
        }
        JSONObject code = b.find("wxCode", "code", c.str("code"));
        if (code == null) {
            return refuse(40029, "invalid code");
        }
        b.table("wxCode").remove(code);
        String openid = code.optString("openid");
        String token = UUID.randomUUID().toString().replace("-", "");
        b.insert("wxToken", StartRoutes.obj("accessToken", token, "openid", openid));
        return StartRoutes.obj("access_token", token, "expires_in", 7200, "refresh_token", "r" + token,
                "openid", openid, "scope", "snsapi_userinfo");
    }

    private static JSONObject userInfo(Backend b, Backend.Call c) {
        JSONObject token = b.find("wxToken", "accessToken", c.str("access_token"));
        if (token == null || !token.optString("openid").equals(c.str("openid"))) {
            return refuse(40001, "invalid credential, access_token is invalid or not latest");
        }
        JSONObject user = b.find("wxUser", "openid", token.optString("openid"));
        JSONObject info = Backend.copy(user);
        info.remove("id");
        Backend.put(info, "privilege", new JSONArray());
        return info;
    }

    private static JSONObject refuse(int code, String msg) {
        return StartRoutes.obj("errcode", code, "errmsg", msg);
    }
}
