/*
 * Wraps the app's HTTP traffic: asynchronous and blocking POSTs through the lidroid xUtils client,
 * a file upload, file downloads through org.xutils with a progress dialog, and a builder for an
 * Apache HttpClient. Replies from startRequest go through onsucess, which parses the JSON, credits
 * points when the reply grants them, and dispatches on the "code" field either to the
 * RequestInterface callbacks or to the session-loss handlers. Those handlers finish the current
 * Activity and post an EventManager event. Downloads first resolve a save path, then
 * downLoadRequest fetches the file and hands the listener either a FileProvider URI or an absolute
 * path. The static progressDialog is shared by every download: onStarted creates it, onLoading
 * updates it, and onSuccess and onError dismiss it.
 */
package com.zenbevia.server;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.zenbevia.dialog.AddScoreToast;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.SSLSocketFactoryEx;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class HttpUtils {
    static String TAG = "HttpUtils";

    /**
     * Shared by every downLoadRequest call; onStarted replaces the reference, so the callbacks act
     * on whichever dialog was created last.
     */
    private static ProgressDialog progressDialog;//下载进度


    /**
     * 这是共通的请求方法
     *
     * @param context
     * @param paramets
     * @param url
     */
    public static void startRequest(final Context context, final RequestInterface requestInterface, final int code, RequestParams paramets, final String url) {
        // A new client is built per call, so the cache and timeout settings below apply only to
        // this request.
        com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();

        // Cache expiry 0 for these two user-info paths makes each call reach the server instead of
        // returning a cached reply; other paths keep the client's default expiry.
        if (url.contains("user/getUserInfo") || url.contains("qcCenter/getQcCenterUserInfo")) {
//            确保获取一次
            httpUtils.configCurrentHttpCacheExpiry(0);
        }
//        设置超时为 30秒
        httpUtils.configSoTimeout(30 * 1000);
        Log.d("stringResult", paramets.toString());
        Log.i(TAG, WebUrl.LEFT_URL + "/" + url);

        String url_path1 = "";
        // Only paths containing getPersonCertList go to EDUCATION_URL; every other path uses
        // LEFT_URL.
        if (url.contains("getPersonCertList")) {
            url_path1 = WebUrl.EDUCATION_URL;
        } else {
            url_path1 = WebUrl.LEFT_URL;
        }

        // The address is base + "/" + url, e.g. url "user/getUserInfo" becomes LEFT_URL +
        // "/user/getUserInfo".
        httpUtils.send(HttpRequest.HttpMethod.POST, url_path1 + "/" + url, paramets, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.d("stringResult", url + "=====" + result);

                // All parsing and dispatch on the body happen in onsucess.
                onsucess(context, result, requestInterface, code, url);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.d("stringResult", url + "=====" + msg);

                // A transport failure shows a toast and then reports onRequestFail with the
                // caller's code; onRequestErro is not used on this path.
                ToastUtil.showMessage("亲,您的网络不顺畅哦！");
                requestInterface.onRequestFail(code);
            }
        });
    }


    /**
     * Turns a raw reply into at most one RequestInterface call; codes 401 and 402 call none and go
     * to the session-loss handlers instead, or to nothing when those are skipped.
     */
    public static void onsucess(final Context context, String result, RequestInterface requestInterface, int code, String url) {

        // An empty body counts as a failure, not as an error with a message.
        if (AbStrUtil.isEmpty(result)) {
            requestInterface.onRequestFail(code);
            return;
        }
        //得到JsonObject对象
        JSONObject jsonObject = null;
        // A body that is not valid JSON leaves jsonObject null, which the next check turns into
        // onRequestFail.
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null || AbStrUtil.isEmpty(jsonObject.toString())) {
            requestInterface.onRequestFail(code);
            return;
        }

        // A reply without a "code" key shows the raw JSON in a toast and reports failure.
        if (!jsonObject.has("code")) {
            ToastUtils.showToast(MyAppliaction.getContext(), "服务器数据异常：" + jsonObject);
            requestInterface.onRequestFail(code);
            return;

        } else {
//            如果isShow参数为1，并且integral大于0，弹框显示积分加分
            if (jsonObject.optInt("isShow") == 1 && jsonObject.optInt("integral") > 0) {
                // Adds the reply's integral to the stored total before the toast, e.g. a stored 20
                // and a reply integral of 5 stores 25 and shows "+5"; this runs whatever the code
                // value is, error codes included.
                int integral = MyAppliaction.getTools().getValue_int("integral");
                MyAppliaction.getTools().putValue("integral", integral + jsonObject.optInt("integral"));
                AddScoreToast.showToast("+" + jsonObject.optInt("integral"), AbStrUtil.getNotNullStr(jsonObject.optString("eventName")));
            }
            // The code is compared as a string through optString, so both a numeric 401 and the
            // text "401" match.
            if (jsonObject.optString("code").equals("401")) {
                /*授权失败或者过期，需要对外进行回调*/
                if (AbStrUtil.isEmpty(MyAppliaction.getTools().getValue("is_code"))) {
                    // The 401 handling is skipped when is_code is non-empty or when the request is
                    // loginClientInfo itself; in those cases no callback fires at all.
                    if (!url.contains("account/loginClientInfo")) {
                        onAuthentLoseEfficacy(jsonObject, MyAppliaction.getContext());
                    }
                }
            } else if (jsonObject.optString("code").equals("402")) {
                if (AbStrUtil.isEmpty(MyAppliaction.getTools().getValue("is_code"))) {
                    if (!url.contains("account/loginClientInfo")) {
                        otherDeviceLogin(jsonObject, MyAppliaction.getContext());
                    }
                }
            } else if (jsonObject.optString("code").equals("403")) {
                // For 403 and 100086 the first argument is the server code as an int, not the
                // caller's request code, so listeners must test for these values in
                // onRequestSucesss.
                requestInterface.onRequestSucesss(AbStrUtil.getNotNullInt(jsonObject.optString("code")), jsonObject);
            } else if (jsonObject.optString("code").equals("100086")) {
                requestInterface.onRequestSucesss(AbStrUtil.getNotNullInt(jsonObject.optString("code")), jsonObject);
            } else if (jsonObject.optString("code").equals("200608") || jsonObject.optString("code").equals("0") || jsonObject.optString("code").equals("200")) {
//            正常成功

                requestInterface.onRequestSucesss(code, jsonObject);
            } else {
                // Any other code is an error; the message comes from "msg" when that key exists,
                // else from "message", and is empty when neither has text.
                String msg = "";
                if (jsonObject.has("msg")) {
                    msg = jsonObject.optString("msg");
                } else {
                    msg = jsonObject.optString("message");
                }
                // Checks run in order: a system-exception message is replaced by the request path;
                // then request code 100101 always gets onRequestErro; then the two listed messages
                // are reported as onRequestFail without text; anything else goes to onRequestErro.
                if (msg.contains("系统异常")) {
                    requestInterface.onRequestErro("系统异常地址:" + url, code);
                } else {
                    if (code == 100101) {
                        requestInterface.onRequestErro(msg, code);
                    } else if (msg.contains("没有单元") || msg.contains("手机号已绑定其它")) {
                        requestInterface.onRequestFail(code);
                    } else {
                        requestInterface.onRequestErro(msg, code);
                    }
                }

            }

        }


    }

    /*
    * 同步请求方法
    * */
    public static ResponseStream startRequestDate(String url, RequestParams paramets) throws HttpException {
        // Blocks the calling thread until the reply arrives; url is used as given with no base
        // prefix, and the raw stream is returned unparsed.
        Log.i("UploadPicture", "startRequestDate");
        com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();

        // Expiry 0 for the user-info paths and 1000 ms for the rest, so an identical request
        // within a second may be served from the cache.
        if (url.contains("user/getUserInfo") || url.contains("qcCenter/getQcCenterUserInfo")) {
//            确保获取一次
            httpUtils.configCurrentHttpCacheExpiry(0);
        } else {
            httpUtils.configCurrentHttpCacheExpiry(1000);
        }
        //配置请求重试次数
        httpUtils.configRequestRetryCount(1);
//        设置超时为 30秒
        httpUtils.configSoTimeout(30 * 1000);
        return httpUtils.sendSync(HttpRequest.HttpMethod.POST, url, paramets);
    }

    /**
     * 这是上传文件的  请求方法
     *
     * @param paramets
     */
    public static void startUpload(final RequestInterface requestInterface, final int code, RequestParams paramets) {
        Log.i("UploadPicture", "startRequestDate");
        // Connect timeout 15 s and read timeout 30 s; the request always goes to FILE_UPLOAD_URL,
        // so the target comes only from the params.
        com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
        //        设置超时为 15秒
        httpUtils.configTimeout(15 * 1000);
//        设置超时为 30秒
        httpUtils.configSoTimeout(30 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.POST, WebUrl.FILE_UPLOAD_URL, paramets, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                Log.i("UploadPicture", "onStart");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Parsing mirrors onsucess but is narrower: only "0" is success, 401 and 402
                // ignore the request path, and other codes toast the msg before onRequestErro.
                String result = responseInfo.result;
                Log.d("stringResult", result);

                if (AbStrUtil.isEmpty(result)) {
                    requestInterface.onRequestFail(code);
                    return;
                }
                //强转成json
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject == null || AbStrUtil.isEmpty(jsonObject.toString())) {
                    requestInterface.onRequestFail(code);
                    return;
                }
                if (!jsonObject.has("code")) {
                    ToastUtils.showToast(MyAppliaction.getContext(), "服务器数据异常：" + jsonObject);
                    requestInterface.onRequestFail(code);
                    return;
                }
                //如果isShow参数为1，并且integral大于0，弹框显示积分加分
                if (jsonObject.optInt("isShow") == 1 && jsonObject.optInt("integral") > 0) {
                    int integral = MyAppliaction.getTools().getValue_int("integral");
                    MyAppliaction.getTools().putValue("integral", integral + jsonObject.optInt("integral"));
                    AddScoreToast.showToast("+" + jsonObject.optInt("integral"), AbStrUtil.getNotNullStr(jsonObject.optString("eventName")));
                }

                if (jsonObject.optString("code").equals("401")) {
                    /*授权失败或者过期，需要对外进行回调*/
                    if (AbStrUtil.isEmpty(MyAppliaction.getTools().getValue("is_code"))) {
                        onAuthentLoseEfficacy(jsonObject, MyAppliaction.getContext());
                    }
                } else if (jsonObject.optString("code").equals("402")) {
                    if (AbStrUtil.isEmpty(MyAppliaction.getTools().getValue("is_code"))) {
                        otherDeviceLogin(jsonObject, MyAppliaction.getContext());
                    }
                } else if (jsonObject.optString("code").equals("0")) {
//            正常成功
                    requestInterface.onRequestSucesss(code, jsonObject);
                } else {
                    // The toast is shown only when msg has text, but onRequestErro is called
                    // either way, possibly with an empty message.
                    if (!AbStrUtil.isEmpty(jsonObject.optString("msg"))) {
                        ToastUtil.showMessage(jsonObject.optString("msg"));
                    }
                    requestInterface.onRequestErro(jsonObject.optString("msg"), code);

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // An upload transport failure shows its own toast and reports onRequestFail with
                // the caller's code.
                ToastUtil.showMessage("网络连接不顺畅，图片上传错误！");
                requestInterface.onRequestFail(code);
            }
        });
    }


    /**
     * 授权过期，关闭当前页面并通知外部处理
     */
    public static void onAuthentLoseEfficacy(String s, Context mContext) {
        // Without a context nothing happens, not even the event; this variant sends s itself as
        // the event payload.
        if (mContext == null) {
            return;
        }
        try {
            //关闭掉当前activity
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
            // The Activity is finished before the event is posted; if either step throws, the
            // process ends through System.exit(0).
            EventManager.getInstance().notify(s, "lose_token");//回调

        } catch (Exception e) {
            e.printStackTrace();
            System.exit(0);//失败退出程序
        }

    }

    /**
     * 授权过期，关闭当前页面并通知外部处理
     */
    public static void onAuthentLoseEfficacy(JSONObject jsonObject, Context mContext) {
        // Same flow as the String variant, with the reply's msg as the event payload.
        if (mContext == null) {
            return;
        }
        try {
            //关闭掉当前activity
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
            EventManager.getInstance().notify(jsonObject.optString("msg"), "lose_token");//回调

        } catch (Exception e) {
            e.printStackTrace();
            System.exit(0);//失败退出程序
        }

    }

    /**
     * 其它设备登录调用的方法
     *
     * @param jsonObject
     * @param mContext
     */
    public static void otherDeviceLogin(JSONObject jsonObject, Context mContext) {
        if (mContext == null) {
            return;
        }
        try {
            //关闭掉当前activity
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
            // The event name other_device_login lets listeners tell this case apart from
            // lose_token.
            EventManager.getInstance().notify(jsonObject.optString("msg"), "other_device_login");//回调

        } catch (Exception e) {
            e.printStackTrace();
            System.exit(0);//失败退出程序
        }

    }


    /**
     * 下载文件
     *
     * @param url
     * @param filePath
     * @param abRequestCallBack
     */
    public static void downLoad(String url, String filePath, RequestCallBack<File> abRequestCallBack) {
        com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
        // Delegates entirely to the lidroid client; the caller's callback receives progress and
        // the resulting File.
        httpUtils.download(url, filePath, true, true, abRequestCallBack);
    }


    /**
     * Receives either a content URI string or an absolute file path, depending on the checks in
     * downLoadRequest.
     */
    public interface OnCallbackLinster {
        public void onCallBack(String path);
    }

    /**
     * @param folderName 文件夹
     * @param url
     */
    public static void downLoad(Context context, String url, String folderName, final OnCallbackLinster linster) {
        try {

            // getExternalFilesDir can return null when shared storage is unavailable; the
            // resulting exception is caught below and the listener is never called.
            String baseDir = context.getExternalFilesDir(null).getPath() + "/clinell/";
            // getFileName makes a network request, and folderName is joined with no separator,
            // e.g. folderName "docs/" and name "a.pdf" give ".../clinell/docs/a.pdf".
            String savePath = baseDir + folderName + getFileName(url);

            File file = new File(savePath);
            // Comparing canonical paths rejects names whose "../" parts resolve outside clinell;
            // the trailing separator stops a sibling folder such as "clinell2" from matching the
            // prefix.
            String basePath = new File(baseDir).getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(basePath)) {
                Log.e(TAG, "download path outside target folder: " + savePath);
                return;
            }

            // An existing file is deleted and downloaded again under the same name (autoRename
            // false); if the delete fails, the listener gets the old file's path instead.
            if (file.exists()) {
                if (file.delete()) {
                    downLoadRequest(context, url, savePath, linster, false);
                } else {
                    linster.onCallBack(file.getAbsolutePath());
                }

            } else {
                downLoadRequest(context, url, savePath, linster, false);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用来打开的链接
     *
     * @param context
     * @param file
     * @return
     */
    public static String getFileUri(Context context, File file) {
        // Returns null for a missing file, so callers may get null instead of a URI.
        if (file == null || !file.exists()) {
            return null;
        }
        // FileProvider throws IllegalArgumentException when this authority is not configured or
        // the file lies outside its configured paths.
        Uri uriForFile = FileProvider.getUriForFile(context, "com.zenbevia.dyyg.fileprovider", file);

        // Grants read access on the URI to one fixed external package so it can open the file.
        context.grantUriPermission("com.tencent.mm", uriForFile, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uriForFile.toString();
    }


    /**
     * @return true 支持分享到 朋友圈
     */

    public static boolean checkVersionValid(Context mContext) {
        // Compares the installed app's reported API level with a fixed minimum; below it, the
        // method returns false.
        int wxSdkVersion = MyAppliaction.getWxApi().getWXAppSupportAPI();//获取wx的版本号
        int targetVersion = 0x27000D00;//要求的最低版本号

        if (wxSdkVersion < targetVersion) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 检查android 是否不低于11
     *
     * @return
     */

    public static boolean checkAndroidNotBelowN() {
        // True for API level 30 and above, e.g. 29 gives false.
        if (Build.VERSION.SDK_INT >= 30) {
            return true;
        }
        return false;
    }


    /**
     * 获取文件名
     *
     * @param urlString 文件地址
     * @return
     */
    public static String getFileName(String urlString) {
//        通过URL 获取文件名称
        String fileName = ".docx";


        // An empty address returns null; otherwise ".docx" stays the result when a
        // content-disposition header exists but contains no ".".
        if (AbStrUtil.isEmpty(urlString)) {
            Log.e("zmm", "fileName--->" + null);
            return null;
        }
        try {
            //建立一个OkHttpClient链接
            OkHttpClient client = new OkHttpClient();
            // 构建请求体
            Request request = new Request.Builder().url(urlString).build();
            //执行请求
            Response response = client.newCall(request).execute();
            //得到响应的文件名

            Headers headers2 = response.headers();
            // The request URL after any redirects, used when no content-disposition header is
            // present.
            HttpUrl http = response.request().url();//这个就是重定向后的http
            if (headers2 == null) {
                fileName = null;
            } else {
                // Without the header the name is the last path segment of the final URL, e.g.
                // ".../files/report.pdf" gives "report.pdf"; with it, only the text from its last
                // "." on, e.g. "filename=plan.xlsx" gives ".xlsx".
                String header = response.headers().get("content-disposition");

                if (AbStrUtil.isEmpty(header)) {
                    if (null != http) {
                        urlString = http.toString();
                        fileName = urlString.substring(urlString.lastIndexOf("/") + 1);
                    }

                } else if (header.lastIndexOf(".") >= 0) {
                    fileName = header.substring(header.lastIndexOf("."));
                }
            }
            // Closes the response to release its connection.
            response.close();

        } catch (IOException e) {
            if (!AbStrUtil.isEmpty(urlString)) {
                fileName = urlString.substring(urlString.lastIndexOf("."));
            }

            e.printStackTrace();
            Log.e("zmm", "Get File Name:error" + e);
        }
        Log.e("zmm", "fileName--->" + fileName);
        return fileName;
    }


    /**
     * 下载文件到 clinell 目录
     */
    public static void downLoad(final Context context, String url, final OnCallbackLinster linster) {
        try {
            // Passes the folder as the save path with autoRename true, unlike the other overload,
            // which passes a full file path with false.
            String savePath = context.getExternalFilesDir(null).getAbsolutePath() + "/clinell/";
            downLoadRequest(context, url, savePath, linster, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void downLoadRequest(final Context context, String url, String savePath, final OnCallbackLinster linster, boolean autoRename) {
        // Uses org.xutils rather than the lidroid client used by the request methods above.
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(url);
        params.setAutoRename(autoRename);

        params.setSaveFilePath(savePath);
        try {

            // The client keystore and CA certificate in assets build the SSL factory; if an asset
            // cannot be opened, the IOException is caught and the request proceeds without a
            // custom factory.
            InputStream bks = MyAppliaction.getContext().getAssets().open("client.bks");
            SSLSocketFactory sslSocketFactory = HttpsUtil.getSslSocketFactory(
                    new InputStream[]{MyAppliaction.getContext().getAssets().open("ca.cer")}, bks, "<keystore-password>");
            LogUtil.d("SSL" + sslSocketFactory.getSupportedCipherSuites());

            params.setSslSocketFactory(sslSocketFactory);
        } catch (IOException e) {
            e.printStackTrace();
        }

        x.http().get(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onSuccess(File result) {
//                        对话框消失
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
//                下载链接
                if (HttpUtils.checkVersionValid(context) && HttpUtils.checkAndroidNotBelowN()) {
                    String fileUri = getFileUri(context, result);
                    linster.onCallBack(fileUri);
                } else {
                    linster.onCallBack(result.getAbsolutePath());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
//                        对话框消失
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // On error only the toast appears; the listener is not called.
                ToastUtil.showMessage("下载失败！");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
//                         显示对话框
                System.out.println("开始下载");
                // Each start creates a new dialog and overwrites the shared reference;
                // ProgressDialog needs an Activity context to be shown.
                progressDialog = new ProgressDialog(context);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMessage("正在下载中...");
                progressDialog.setProgress(0);
                progressDialog.show();
            }


            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Byte counts are cast to int, e.g. total 5,000,000 and current 1,250,000 show a
                // quarter of the bar.
                progressDialog.setMax((int) total);
                progressDialog.setProgress((int) current);
            }
        });
    }

    /**
     * Builds an Apache client with HTTP/1.1, UTF-8, a thread-safe connection manager, and ports 80
     * and 443; any exception yields a default DefaultHttpClient instead.
     */
    public static HttpClient getNewHttpClient() {
        HttpClient httpClient = null;
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) sets up an empty keystore, which must be done before it is used by
            // SSLSocketFactoryEx.
            keyStore.load(null, null);
            org.apache.http.conn.ssl.SSLSocketFactory socketFactory = new SSLSocketFactoryEx(keyStore);
            socketFactory.setHostnameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);


            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", socketFactory, 443));
            ClientConnectionManager manager = new ThreadSafeClientConnManager(params, registry);
            httpClient = new DefaultHttpClient(manager, params);

        } catch (Exception e) {
            httpClient = new DefaultHttpClient();
        }
        return httpClient;
    }


}
