// Stand-in for the xUtils 2 request parameters: query-string, form/multipart body and header values,
// or a whole body entity, which HttpUtils turns into an OkHttp request.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    /** One name/value pair; the value is a String or a File. */
    public static final class Param {
        public final String name;
        public final Object value;
        public final String mimeType;

        Param(String name, Object value, String mimeType) {
            this.name = name;
            this.value = value;
            this.mimeType = mimeType;
        }
    }

    private final List<Param> queryStringParams = new ArrayList<>();
    private final List<Param> bodyParams = new ArrayList<>();
    private final List<Param> headers = new ArrayList<>();
    private HttpEntity bodyEntity;

    public RequestParams() {
    }

    public void addHeader(String name, String value) {
        headers.add(new Param(name, value, null));
    }

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new Param(name, value, null));
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Param(name, value, null));
    }

    public void addBodyParameter(String name, File file) {
        bodyParams.add(new Param(name, file, null));
    }

    /** A whole body (e.g. a StringEntity of JSON); it takes the place of the body parameters. */
    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public HttpEntity getBodyEntity() {
        return bodyEntity;
    }

    public List<Param> getQueryStringParams() {
        return queryStringParams;
    }

    public List<Param> getBodyParams() {
        return bodyParams;
    }

    public List<Param> getHeaders() {
        return headers;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Param p : queryStringParams) {
            sb.append(sb.length() == 0 ? "" : "&").append(p.name).append('=').append(p.value);
        }
        for (Param p : bodyParams) {
            sb.append(sb.length() == 0 ? "" : "&").append(p.name).append('=')
                    .append(p.value instanceof File ? ((File) p.value).getName() : p.value);
        }
        if (bodyEntity != null) {
            sb.append(sb.length() == 0 ? "" : "&").append("[entity ").append(bodyEntity.getContentLength()).append(" bytes]");
        }
        return sb.toString();
    }
}
