// Stand-in for the xUtils 2 response holder handed to RequestCallBack.onSuccess: the result plus status and headers.
package com.lidroid.xutils.http;

import java.util.List;
import java.util.Map;

public final class ResponseInfo<T> {
    public final T result;
    public final boolean resultFormCache;
    public final int statusCode;
    public final String reasonPhrase;
    public final long contentLength;
    /**
     * Kept but never exposed; xUtils 2's ResponseInfo returns headers through getAllHeaders and
     * getFirstHeader.
     */
    private final Map<String, List<String>> headers;

    public ResponseInfo(T result, int statusCode, String reasonPhrase, long contentLength,
                        Map<String, List<String>> headers, boolean resultFormCache) {
        this.result = result;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.contentLength = contentLength;
        this.headers = headers;
        this.resultFormCache = resultFormCache;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
