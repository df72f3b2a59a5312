// Stand-in for the 7moor SDK's server choice; kept, with nothing to connect to in this build.
package com.moor.imkf.requesturl;

public final class RequestUrl {
    public static final int Tencent_REQUEST = 0;
    private static int requestBasic = Tencent_REQUEST;

    private RequestUrl() {
    }

    public static void setRequestBasic(int basic) {
        requestBasic = basic;
    }
}
