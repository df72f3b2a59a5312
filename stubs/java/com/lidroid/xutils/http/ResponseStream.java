// Stand-in for the xUtils 2 synchronous response (HttpUtils.sendSync): wraps an OkHttp response body.
package com.lidroid.xutils.http;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public class ResponseStream extends InputStream implements Closeable {
    private final Response response;
    private final InputStream baseStream;

    public ResponseStream(Response response) {
        this.response = response;
        this.baseStream = response.body() != null ? response.body().byteStream() : null;
    }

    public int getStatusCode() {
        return response.code();
    }

    public InputStream getBaseStream() {
        return baseStream;
    }

    public String readString() throws IOException {
        try {
            return response.body() == null ? null : response.body().string();
        } finally {
            response.close();
        }
    }

    @Override
    public int read() throws IOException {
        return baseStream == null ? -1 : baseStream.read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return baseStream == null ? -1 : baseStream.read(b, off, len);
    }

    @Override
    public void close() {
        response.close();
    }
}
