/*
 * Builds query parameters for the two OAuth 2.0 calls of a third-party login: exchanging an
 * authorization code for an access token, then fetching user info with that token and openid.
 * getWxInfo also writes appid and grant_type into the JSON object it is given.
 */
package com.zenbevia.acaide.account;

import com.lidroid.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class WxUtils {

    //获取access_token的请求参数
    public static RequestParams getWxInfo(JSONObject object
    ) {
        try {
            object.put("appid", "WX_APP_ID_PLACEHOLDER");
            object.put("grant_type", "authorization_code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("appid", "WX_APP_ID_PLACEHOLDER");
        params.addQueryStringParameter("grant_type", "authorization_code");
        params.addQueryStringParameter("secret", "WX_APP_SECRET_PLACEHOLDER");
        // optString yields an empty string when code is absent, so the parameter is still added.
        params.addQueryStringParameter("code", object.optString("code"));
        return params;
    }

    public static RequestParams getWxUserinfo(JSONObject object
    ) {

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("access_token", object.optString("access_token"));
        params.addQueryStringParameter("openid", object.optString("openid"));
        return params;
    }
}
