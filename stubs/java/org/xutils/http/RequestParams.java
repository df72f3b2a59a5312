// Stand-in for the xUtils 3 request parameters: the URL, headers, form values or a raw (JSON) body,
// and for downloads the file to save to; org.xutils.HttpManager sends them through OkHttp.
package org.xutils.http;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

public class RequestParams {
    /** One name/value pair. */
    public static final class Param {
        public final String name;
        public final Object value;

        Param(String name, Object value) {
            this.name = name;
            this.value = value;
        }
    }

    private String uri;
    private final List<Param> headers = new ArrayList<>();
    private final List<Param> bodyParams = new ArrayList<>();
    private boolean asJsonContent;
    private String bodyContent;
    private String saveFilePath;
    private boolean autoRename;
    private SSLSocketFactory sslSocketFactory;

    public RequestParams() {
    }

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void addHeader(String name, String value) {
        headers.add(new Param(name, value));
    }

    /**
     * Only String values are taken, while xUtils also accepts Files and other objects for uploads;
     * this stub has no multipart support.
     */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Param(name, value));
    }

    public boolean isAsJsonContent() {
        return asJsonContent;
    }

    public void setAsJsonContent(boolean asJsonContent) {
        this.asJsonContent = asJsonContent;
    }

    public String getBodyContent() {
        return bodyContent;
    }

    public void setBodyContent(String bodyContent) {
        this.bodyContent = bodyContent;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    public List<Param> getHeaders() {
        return headers;
    }

    public List<Param> getBodyParams() {
        return bodyParams;
    }

    @Override
    public String toString() {
        return uri + (bodyContent != null ? " " + bodyContent : "");
    }
}
