// Stand-in for the xUtils 2 HTTP client: builds the request from RequestParams and hands it to OkHttp;
// callbacks are delivered on the main Looper. GET answers are kept for the configured cache expiry.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();
    /** url -> cached GET answer; shared by all instances, like xUtils' own HttpCache. */
    private static final Map<String, CacheEntry> GET_CACHE = new HashMap<>();
    private static final long DEFAULT_CACHE_EXPIRY = 60 * 1000;
    /** Base address of a stand-in for api.weixin.qq.com (set by the backend stand-in), if any. */
    public static final String WECHAT_API_PROPERTY = "zenbevia.wechat.api";
    private static final String WECHAT_API_HOST = "api.weixin.qq.com";

    private static final class CacheEntry {
        final String text;
        final long expiresAt;

        CacheEntry(String text, long expiresAt) {
            this.text = text;
            this.expiresAt = expiresAt;
        }
    }

    private int connectTimeout = 15 * 1000;
    private int soTimeout = 15 * 1000;
    private int retryCount = 3;
    private long currentHttpCacheExpiry = DEFAULT_CACHE_EXPIRY;

    public HttpUtils() {
    }

    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        this.currentHttpCacheExpiry = expiry;
        return this;
    }

    public HttpUtils configTimeout(int timeout) {
        this.connectTimeout = timeout;
        return this;
    }

    public HttpUtils configSoTimeout(int timeout) {
        this.soTimeout = timeout;
        return this;
    }

    public HttpUtils configRequestRetryCount(int count) {
        this.retryCount = count;
        return this;
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    @SuppressWarnings("unchecked")
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<T> callBack) {
        main().post(callBack::onStart);
        final Request request;
        try {
            request = buildRequest(method, url, params);
        } catch (Exception e) {
            fail(callBack, new HttpException(e));
            return;
        }
        final String cacheKey = method == HttpRequest.HttpMethod.GET ? request.url().toString() : null;
        if (cacheKey != null && currentHttpCacheExpiry > 0) {
            CacheEntry entry;
            synchronized (GET_CACHE) {
                entry = GET_CACHE.get(cacheKey);
            }
            if (entry != null && entry.expiresAt > System.currentTimeMillis()) {
                final ResponseInfo<T> info = new ResponseInfo<>((T) entry.text, 200, "OK", entry.text.length(), null, true);
                main().post(() -> callBack.onSuccess(info));
                return;
            }
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, new HttpException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String text = response.body() == null ? "" : response.body().string();
                    if (response.code() >= 300) {
                        fail(callBack, new HttpException(response.code(), response.message()));
                        return;
                    }
                    if (cacheKey != null && currentHttpCacheExpiry > 0) {
                        synchronized (GET_CACHE) {
                            GET_CACHE.put(cacheKey, new CacheEntry(text, System.currentTimeMillis() + currentHttpCacheExpiry));
                        }
                    }
                    final ResponseInfo<T> info = new ResponseInfo<>((T) text, response.code(), response.message(),
                            text.length(), response.headers().toMultimap(), false);
                    main().post(() -> callBack.onSuccess(info));
                } catch (IOException e) {
                    fail(callBack, new HttpException(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    /** Runs the request on the calling thread; an HTTP status of 300 or more throws. */
    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        Response response;
        try {
            response = client().newCall(buildRequest(method, url, params)).execute();
        } catch (Exception e) {
            throw new HttpException(e);
        }
        if (response.code() >= 300) {
            response.close();
            throw new HttpException(response.code(), response.message());
        }
        return new ResponseStream(response);
    }

    /**
     * GETs url into target. With autoRename the file takes the name the server gives
     * (Content-Disposition) or the last part of the URL, in target's folder.
     */
    public void download(String url, final String target, boolean autoResume, final boolean autoRename,
                         final RequestCallBack<File> callBack) {
        main().post(callBack::onStart);
        final Request request;
        try {
            request = buildRequest(HttpRequest.HttpMethod.GET, url, null);
        } catch (Exception e) {
            fail(callBack, new HttpException(e));
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, new HttpException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.code() >= 300 || response.body() == null) {
                        fail(callBack, new HttpException(response.code(), response.message()));
                        return;
                    }
                    File file = new File(target);
                    if (autoRename) {
                        String name = serverFileName(response);
                        if (name != null) file = new File(file.getParentFile(), name);
                    }
                    if (file.getParentFile() != null) file.getParentFile().mkdirs();
                    final long total = response.body().contentLength();
                    long current = 0;
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            current += n;
                            final long c = current;
                            main().post(() -> callBack.onLoading(total, c, false));
                        }
                    }
                    final ResponseInfo<File> info = new ResponseInfo<>(file, response.code(), response.message(),
                            current, response.headers().toMultimap(), false);
                    main().post(() -> callBack.onSuccess(info));
                } catch (IOException e) {
                    fail(callBack, new HttpException(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static String serverFileName(Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            int i = disposition.indexOf("filename=");
            if (i >= 0) {
                String name = disposition.substring(i + 9).replace("\"", "").trim();
                int semi = name.indexOf(';');
                if (semi >= 0) name = name.substring(0, semi);
                name = new File(name).getName();
                if (!name.isEmpty()) return name;
            }
        }
        String last = response.request().url().pathSegments().isEmpty() ? null
                : response.request().url().pathSegments().get(response.request().url().pathSegments().size() - 1);
        return last == null || last.isEmpty() ? null : last;
    }

    private OkHttpClient client() {
        return BASE_CLIENT.newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(soTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(soTimeout, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(retryCount > 0)
                .build();
    }

    private static <T> void fail(final RequestCallBack<T> callBack, final HttpException e) {
        final String msg = e.getMessage() != null ? e.getMessage()
                : (e.getCause() != null ? e.getCause().toString() : "HTTP " + e.getExceptionCode());
        main().post(() -> callBack.onFailure(e, msg));
    }

    private static Request buildRequest(HttpRequest.HttpMethod method, String url, RequestParams params) throws IOException {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) throw new IOException("bad url: " + url);
        // WeChat's open API goes to its stand-in when one is set (the backend stand-in serves it).
        HttpUrl wechat = HttpUrl.parse(System.getProperty(WECHAT_API_PROPERTY, ""));
        if (wechat != null && WECHAT_API_HOST.equals(parsed.host())) {
            parsed = parsed.newBuilder().scheme(wechat.scheme()).host(wechat.host()).port(wechat.port()).build();
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        Request.Builder builder = new Request.Builder();
        String contentType = null;
        if (params != null) {
            for (RequestParams.Param p : params.getQueryStringParams()) {
                urlBuilder.addQueryParameter(p.name, p.value == null ? "" : String.valueOf(p.value));
            }
            for (RequestParams.Param p : params.getHeaders()) {
                if ("Content-Type".equalsIgnoreCase(p.name)) contentType = String.valueOf(p.value);
                else builder.addHeader(p.name, String.valueOf(p.value));
            }
        }
        builder.url(urlBuilder.build());
        boolean hasBody = method == HttpRequest.HttpMethod.POST || method == HttpRequest.HttpMethod.PUT;
        builder.method(method.toString(), hasBody ? body(params, contentType) : null);
        if (!hasBody && contentType != null) builder.header("Content-Type", contentType);
        return builder.build();
    }

    private static RequestBody body(RequestParams params, String contentType) throws IOException {
        if (params != null && params.getBodyEntity() != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            params.getBodyEntity().writeTo(bytes);
            Header entityType = params.getBodyEntity().getContentType();
            String type = contentType != null ? contentType : (entityType != null ? entityType.getValue() : null);
            return RequestBody.create(type == null ? null : MediaType.parse(type), bytes.toByteArray());
        }
        boolean hasFile = false;
        if (params != null) {
            for (RequestParams.Param p : params.getBodyParams()) {
                if (p.value instanceof File) hasFile = true;
            }
        }
        if (hasFile) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (RequestParams.Param p : params.getBodyParams()) {
                if (p.value instanceof File) {
                    File f = (File) p.value;
                    String mime = p.mimeType != null ? p.mimeType : URLConnection.guessContentTypeFromName(f.getName());
                    multipart.addFormDataPart(p.name, f.getName(),
                            RequestBody.create(MediaType.parse(mime != null ? mime : "application/octet-stream"), f));
                } else {
                    multipart.addFormDataPart(p.name, p.value == null ? "" : String.valueOf(p.value));
                }
            }
            return multipart.build();
        }
        if (params != null && !params.getBodyParams().isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (RequestParams.Param p : params.getBodyParams()) {
                form.add(p.name, p.value == null ? "" : String.valueOf(p.value));
            }
            return form.build();
        }
        return RequestBody.create(contentType == null ? null : MediaType.parse(contentType), new byte[0]);
    }

    /** A handler on the main Looper (made per use, so it follows the current main Looper). */
    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}
