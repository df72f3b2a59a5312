/*
 * Sends asynchronous HTTP requests and turns the JSON replies into either Handler messages or
 * RequestInterface callbacks. A shared instance is created lazily and returned by
 * getHttpRequestInstance. The startRequestDateGet overloads and startRequestDate post the given
 * RequestParams through xUtils 3, while startGetDate sends a GET through the older xUtils
 * HttpUtils. Callback variants route on a status field, result_id for the posts and code for the
 * GET, where "0" means success. In the startRequestDateGet overloads a result_id of "9" ends
 * handling with no message or callback.
 */
package com.zenbevia.server;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zenbevia.base.MyHandler;
import com.zenbevia.dialog.AddScoreToast;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpDate {


    private HttpDate() {
    }

    /**
     * Created on the first call to getHttpRequestInstance and reused after that.
     */
    private static HttpDate single;

    public static HttpDate getHttpRequestInstance() {
        if (single == null) {
            single = new HttpDate();
        }
        return single;
    }


    /**
     * Handler variant: on a JSON reply it sends successMessage carrying the raw response text; on
     * a transport error or an unparsable reply it sends failMessage.
     */
    public void startRequestDateGet(final Activity activity, String url, final MyHandler handler, RequestParams params, final int successMessage, final int failMessage) {
        org.xutils.x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // The failure message carries the literal text onError as obj.
                Message message = new Message();
                message.what = failMessage;
                message.obj = "onError";
                // Any failure message still queued under the same what is dropped first, so the
                // handler sees only the latest one.
                handler.removeMessages(failMessage);
                handler.sendMessage(message);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String obj) {
                Message message = new Message();
                message.what = successMessage;
                // An empty body leaves message.obj unset; parsing that body then throws, so
                // failMessage is sent instead.
                if (!TextUtils.isEmpty(obj)) {
                    message.obj = obj;
                }
                // Cleared before parsing, so even the failure and "9" paths drop a pending success
                // message.
                handler.removeMessages(successMessage);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // jsonObject stays null only when parsing threw, and that routes to failMessage
                // with no obj.
                if (jsonObject == null || AbStrUtil.isEmpty(jsonObject.toString())) {
                    Message message1 = new Message();
                    message1.what = failMessage;
                    handler.removeMessages(failMessage);
                    handler.sendMessage(message1);
                } else {
                    // A result_id of "9" returns without any message. Every other value, and a
                    // missing result_id, is sent as success.
                    if (jsonObject.has("result_id") && !AbStrUtil.isEmpty(jsonObject.optString("result_id"))
                            && jsonObject.optString("result_id").equals("9")) {
                        return;
                    }
                    handler.sendMessage(message);
                }
            }
        });
    }


    /**
     * Activity variant: decodes the reply and calls at most one of onRequestFail, onRequestSucesss
     * or onRequestErro, each tagged with typeFlag so one listener can tell several requests apart.
     */
    public void startRequestDateGet(final Activity activity, final int typeFlag, final RequestInterface requestInterface, RequestParams params, String url) {
        org.xutils.x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                requestInterface.onRequestFail(typeFlag);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String obj) {
                // An empty body counts as a failure, and no parse is attempted.
                if (AbStrUtil.isEmpty(obj)) {
                    requestInterface.onRequestFail(typeFlag);
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject == null || AbStrUtil.isEmpty(jsonObject.toString())) {
                    requestInterface.onRequestFail(typeFlag);
                } else {
                    // A reply without result_id shows a toast with the raw JSON appended and calls
                    // no callback.
                    if (!jsonObject.has("result_id")) {
                        ToastUtils.showToast(activity, "\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38\uff1a" + jsonObject);
                        return;
                    }
                    // Status "9" returns silently, "0" is success, and any other value is treated
                    // as a server error.
                    if (jsonObject.optString("result_id").equals("9")) {
                        return;
                    }
                    if (jsonObject.optString("result_id").equals("0")) {
                        requestInterface.onRequestSucesss(typeFlag, jsonObject);
                    } else {
                        String msg = jsonObject.optString("result_msg");
                        // A non-zero status with an empty result_msg calls no callback.
                        if (!AbStrUtil.isEmpty(msg)) {

                            requestInterface.onRequestErro(msg, typeFlag);
                        }
                    }
                }
            }
        });

    }


    /**
     * Same flow as the Activity overload, but it takes any Context; the context is used only for
     * the toast.
     */
    public void startRequestDateGet(final Context activity, final int typeFlag, final RequestInterface requestInterface, RequestParams params, String url) {
        org.xutils.x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                requestInterface.onRequestFail(typeFlag);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String obj) {
                if (AbStrUtil.isEmpty(obj)) {
                    requestInterface.onRequestFail(typeFlag);
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject == null || AbStrUtil.isEmpty(jsonObject.toString())) {
                    requestInterface.onRequestFail(typeFlag);
                } else {
                    if (!jsonObject.has("result_id")) {
                        ToastUtils.showToast(activity, "\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38\uff1a" + jsonObject);
                        return;
                    }
                    if (jsonObject.optString("result_id").equals("9")) {
                        return;
                    }
                    if (jsonObject.optString("result_id").equals("0")) {
                        requestInterface.onRequestSucesss(typeFlag, jsonObject);
                    } else {
                        String msg = jsonObject.optString("result_msg");
                        if (!AbStrUtil.isEmpty(msg)) {
                            requestInterface.onRequestErro(msg, typeFlag);
                        }
                    }
                }
            }
        });
    }




    /**
     * Posts the params and forwards the raw response text to the handler.
     */
    public void startRequestDate(String url, final Handler handler, RequestParams params, final int successMessage, final int failMessage) {
        org.xutils.x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                Message message = new Message();
                message.what = failMessage;
                message.obj = "onError";
                handler.removeMessages(failMessage);
                handler.sendMessage(message);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String obj) {
                Log.i("UploadPicture", "onSuccess");
                Message message = new Message();
                message.what = successMessage;
                if (!TextUtils.isEmpty(obj)) {
                    message.obj = obj;
                }
                handler.removeMessages(successMessage);
                // Unlike the handler variant above, the parse result is discarded, so
                // successMessage is sent even for a body that is not JSON.
                try {
                    new JSONObject(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(message);
            }
        });
    }


    public void startGetDate(final Context activity, final int typeFlag, final RequestInterface requestInterface, String url) {
        HttpUtils httpUtils = new HttpUtils();
        // Sets the HttpUtils cache expiry to 10 * 3000 = 30000 ms.
        httpUtils.configCurrentHttpCacheExpiry(10 * 3000);

        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                requestInterface.onRequestFail(typeFlag);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onStart() {
                Log.i("UploadPicture", "onStart");
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                // The GET variant reads code and msg instead of result_id and result_msg, and it
                // also applies point rewards carried in the reply.
                String obj = result.result;
                if (AbStrUtil.isEmpty(obj)) {
                    requestInterface.onRequestFail(typeFlag);
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject == null || AbStrUtil.isEmpty(jsonObject.toString())) {
                    requestInterface.onRequestFail(typeFlag);
                } else {

                    // A missing code shows a toast through the application context and calls no
                    // callback.
                    if (!jsonObject.has("code")) {
                        ToastUtils.showToast(MyAppliaction.getContext(), "\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38\uff1a" + jsonObject);
                        return;
                    }

                    // The reward runs before the status check, so it applies even when code is not
                    // "0". Example: with a stored integral of 40 and a reply of isShow 1 and
                    // integral 5, it stores 45 and shows "+5" with the eventName text.
                    if (jsonObject.optInt("isShow") == 1 && jsonObject.optInt("integral") > 0) {
                        int intevent = jsonObject.optInt("integral");
                        int score = MyAppliaction.getTools().getValue_int("integral");
                        MyAppliaction.getTools().putValue("integral", score + intevent);
                        AddScoreToast.showToast("+" + intevent, AbStrUtil.getNotNullStr(jsonObject.optString("eventName")));
                    }

                    // For code "0" it reports success. For any other code with a non-empty msg it
                    // shows msg as a toast and passes it to onRequestErro; an empty msg notifies
                    // nothing.
                    if (jsonObject.optString("code").equals("0")) {
                        requestInterface.onRequestSucesss(typeFlag, jsonObject);
                    } else {
                        if (!AbStrUtil.isEmpty(jsonObject.optString("msg"))) {
                            ToastUtil.showMessage(jsonObject.optString("msg"));
                            requestInterface.onRequestErro(jsonObject.optString("msg"), typeFlag);
                        }
                    }
                }
            }
        });

    }


}
