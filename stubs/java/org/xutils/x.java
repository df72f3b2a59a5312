// Stand-in for the xUtils 3 entry point: x.http() is the OkHttp-backed HttpManager.
package org.xutils;

public final class x {
    private static HttpManager httpManager;

    private x() {
    }

    public static synchronized HttpManager http() {
        if (httpManager == null) httpManager = new HttpManager();
        return httpManager;
    }
}
