// Stand-in for the xUtils 3 HTTP manager: sends RequestParams through OkHttp and reports to the callback
// on the main Looper. A callback typed for File downloads to RequestParams' save path; others get the text.
package org.xutils;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpManager {
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();

    HttpManager() {
    }

    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return request("GET", params, callback);
    }

    public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        return request("POST", params, callback);
    }

    private <T> Callback.Cancelable request(String method, final RequestParams params, final Callback.CommonCallback<T> callback) {
        final boolean wantsFile = resultType(callback.getClass()) == File.class;
        final Callback.ProgressCallback<T> progress = callback instanceof Callback.ProgressCallback
                ? (Callback.ProgressCallback<T>) callback : null;
        if (progress != null) {
            main().post(progress::onWaiting);
        }
        final Call call;
        try {
            call = client(params).newCall(build(method, params));
        } catch (Exception e) {
            deliverError(callback, e);
            return new CallCancelable(null);
        }
        if (progress != null) {
            main().post(progress::onStarted);
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (c.isCanceled()) {
                    main().post(() -> {
                        callback.onCancelled(new Callback.CancelledException("cancelled"));
                        callback.onFinished();
                    });
                } else {
                    deliverError(callback, e);
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call c, Response response) {
                try {
                    // A status code of 300 or more arrives as a plain IOException here, where
                    // xUtils gives an HttpException that carries the code.
                    if (response.code() >= 300 || response.body() == null) {
                        deliverError(callback, new IOException("HTTP " + response.code() + " " + response.message()));
                        return;
                    }
                    // Only File gets its own handling: every other result type gets the body as a
                    // String, where xUtils also converts to types such as JSONObject or byte[].
                    Object result = wantsFile ? save(params, response, progress) : response.body().string();
                    final T value = (T) result;
                    main().post(() -> {
                        try {
                            callback.onSuccess(value);
                        } catch (Throwable t) {
                            callback.onError(t, true);
                        } finally {
                            callback.onFinished();
                        }
                    });
                } catch (IOException e) {
                    deliverError(callback, e);
                } finally {
                    response.close();
                }
            }
        });
        return new CallCancelable(call);
    }

    private static final class CallCancelable implements Callback.Cancelable {
        private final Call call;
        private boolean cancelled;

        CallCancelable(Call call) {
            this.call = call;
        }

        @Override
        public void cancel() {
            cancelled = true;
            if (call != null) call.cancel();
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }

    private static void deliverError(final Callback.CommonCallback<?> callback, final Throwable e) {
        main().post(() -> {
            try {
                callback.onError(e, false);
            } finally {
                callback.onFinished();
            }
        });
    }

    /** The type argument of CommonCallback/ProgressCallback that the callback class declares. */
    private static Type resultType(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType) {
                    Type raw = ((ParameterizedType) t).getRawType();
                    if (raw == Callback.CommonCallback.class || raw == Callback.ProgressCallback.class) {
                        return ((ParameterizedType) t).getActualTypeArguments()[0];
                    }
                }
            }
        }
        return String.class;
    }

    private static File save(RequestParams params, Response response, final Callback.ProgressCallback<?> progress) throws IOException {
        String path = params.getSaveFilePath();
        File target;
        if (path == null) {
            target = File.createTempFile("xutils", null);
        } else {
            target = new File(path);
        }
        if (params.isAutoRename() || path == null) {
            File folder = path != null && (path.endsWith("/") || target.isDirectory()) ? target : target.getParentFile();
            String name = serverFileName(response);
            if (name != null && folder != null) target = new File(folder, name);
        }
        if (target.getParentFile() != null) target.getParentFile().mkdirs();
        final long total = response.body().contentLength();
        long current = 0;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                if (progress != null) {
                    final long c = current;
                    // Every buffer read posts a progress call, while xUtils reports loading at
                    // most once per update interval set in RequestParams.
                    main().post(() -> progress.onLoading(total, c, true));
                }
            }
        }
        return target;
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
        java.util.List<String> segments = response.request().url().pathSegments();
        String last = segments.isEmpty() ? null : segments.get(segments.size() - 1);
        return last == null || last.isEmpty() ? null : last;
    }

    private static OkHttpClient client(RequestParams params) {
        SSLSocketFactory factory = params.getSslSocketFactory();
        if (factory != null && params.getUri() != null && params.getUri().startsWith("https")) {
            try {
                // If OkHttp cannot take this factory, the request goes out with the default TLS
                // settings, while xUtils sets the factory on its connection directly.
                return BASE_CLIENT.newBuilder().sslSocketFactory(factory).build();
            } catch (RuntimeException e) {
                // The platform could not pair a trust manager with this factory: use the default one.
            }
        }
        return BASE_CLIENT;
    }

    private static Request build(String method, RequestParams params) throws IOException {
        HttpUrl parsed = params.getUri() == null ? null : HttpUrl.parse(params.getUri());
        if (parsed == null) throw new IOException("bad url: " + params.getUri());
        HttpUrl.Builder url = parsed.newBuilder();
        Request.Builder builder = new Request.Builder();
        String contentType = null;
        for (RequestParams.Param p : params.getHeaders()) {
            if ("Content-Type".equalsIgnoreCase(p.name)) contentType = String.valueOf(p.value);
            else builder.addHeader(p.name, String.valueOf(p.value));
        }
        if ("GET".equals(method)) {
            // A GET has no body: its body values go into the query string.
            for (RequestParams.Param p : params.getBodyParams()) {
                url.addQueryParameter(p.name, p.value == null ? "" : String.valueOf(p.value));
            }
            return builder.url(url.build()).get().build();
        }
        return builder.url(url.build()).method(method, body(params, contentType)).build();
    }

    private static RequestBody body(RequestParams params, String contentType) {
        if (params.isAsJsonContent() || params.getBodyContent() != null) {
            String text = params.getBodyContent();
            if (text == null) {
                JSONObject json = new JSONObject();
                try {
                    for (RequestParams.Param p : params.getBodyParams()) json.put(p.name, p.value);
                } catch (org.json.JSONException e) {
                    throw new IllegalArgumentException(e);
                }
                text = json.toString();
            }
            String type = contentType != null ? contentType
                    : (params.isAsJsonContent() ? "application/json;charset=utf-8" : "text/plain;charset=utf-8");
            return RequestBody.create(MediaType.parse(type), text);
        }
        FormBody.Builder form = new FormBody.Builder();
        for (RequestParams.Param p : params.getBodyParams()) {
            form.add(p.name, p.value == null ? "" : String.valueOf(p.value));
        }
        return form.build();
    }

    /** A handler on the main Looper (made per use, so it follows the current main Looper). */
    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}
