package com.zenbevia.server;

import android.content.Context;
import android.util.Log;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.version.WebUrl;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

/**
 * The request API of the screens. Each request posts its JSON body to WebUrl.LEFT_URL + "/" + path
 * with the stored token in the "authent" header; HttpUtils reads the reply and calls back the
 * RequestInterface with the request code.
 */
public class MainBizImpl {

    private static final String TAG = "MainBizImpl";
    private static MainBizImpl instance;

    private MainBizImpl() {
    }

    public static synchronized MainBizImpl getInstance() {
        if (instance == null) {
            instance = new MainBizImpl();
        }
        return instance;
    }

    /**
     * Asynchronous request; the result comes back on the main thread.
     */
    public void onComomReq(RequestInterface requestInterface, int requestCode, JSONObject json, String path) {
        onComomReq(requestInterface, MyAppliaction.getContext(), requestCode, json, path);
    }

    public void onComomReq(RequestInterface requestInterface, int requestCode, JSONArray json, String path) {
        send(requestInterface, MyAppliaction.getContext(), requestCode, json == null ? "[]" : json.toString(), path);
    }

    public void onComomReq(RequestInterface requestInterface, Context context, int requestCode, JSONObject json, String path) {
        send(requestInterface, context, requestCode, json == null ? "{}" : json.toString(), path);
    }

    private void send(RequestInterface requestInterface, Context context, int requestCode, String body, String path) {
        HttpUtils.startRequest(context == null ? MyAppliaction.getContext() : context, requestInterface, requestCode,
                getParams(body), trimPath(path));
    }

    /**
     * Work-circle requests: the reply reports its state in "result_id" and "result_msg".
     */
    public void onComomCirclModReq(RequestInterface requestInterface, Context context, int requestCode, JSONObject json, String path) {
        String url = WebUrl.LEFT_URL + "/" + trimPath(path);
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(url);
        params.addHeader("authent", getToken());
        params.setAsJsonContent(true);
        params.setBodyContent(json == null ? "{}" : json.toString());
        HttpDate.getHttpRequestInstance().startRequestDateGet(context == null ? MyAppliaction.getContext() : context,
                requestCode, requestInterface, params, url);
    }

    /**
     * Blocking request, for worker threads. An unreachable server or unreadable reply gives an
     * empty object, which callers treat as a failure since it has no "code".
     */
    public JSONObject sendSyncRequest(String path, JSONObject json) {
        String url = WebUrl.LEFT_URL + "/" + trimPath(path);
        return readSync(url, getParams(json == null ? "{}" : json.toString()));
    }

    /**
     * Blocking upload of one file; the reply's data holds the "fileId".
     */
    public JSONObject syncUploadPicture(String filePath) {
        if (AbStrUtil.isEmpty(filePath) || !new File(filePath).isFile()) {
            return new JSONObject();
        }
        return readSync(WebUrl.FILE_UPLOAD_URL, getFileParams(filePath));
    }

    /**
     * Uploads one file; the reply comes back with requestCode and carries data.fileId.
     */
    public void CommonUpload(Context context, RequestInterface requestInterface, int requestCode, String filePath) {
        if (AbStrUtil.isEmpty(filePath) || !new File(filePath).isFile()) {
            requestInterface.onRequestFail(requestCode);
            return;
        }
        HttpUtils.startUpload(requestInterface, requestCode, getFileParams(filePath));
    }

    private JSONObject readSync(String url, RequestParams params) {
        try (ResponseStream stream = HttpUtils.startRequestDate(url, params)) {
            String result = stream.readString();
            Log.d("stringResult", url + "=====" + result);
            if (!AbStrUtil.isEmpty(result)) {
                return new JSONObject(result);
            }
        } catch (HttpException | IOException | JSONException e) {
            Log.e(TAG, url + " " + e.getMessage());
        }
        return new JSONObject();
    }

    private RequestParams getParams(String body) {
        RequestParams params = new RequestParams();
        params.addHeader("authent", getToken());
        params.addHeader("Content-Type", "application/json;charset=UTF-8");
        params.setBodyEntity(new StringEntity(body, "UTF-8"));
        return params;
    }

    private RequestParams getFileParams(String filePath) {
        RequestParams params = new RequestParams();
        params.addHeader("authent", getToken());
        params.addBodyParameter("file", new File(filePath));
        return params;
    }

    private static String getToken() {
        return AbStrUtil.getNotNullStr(MyAppliaction.getTools().getValue("token"));
    }

    /**
     * "/vod/x" and "vod/x" name the same path.
     */
    private static String trimPath(String path) {
        String p = path == null ? "" : path.trim();
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }
}
