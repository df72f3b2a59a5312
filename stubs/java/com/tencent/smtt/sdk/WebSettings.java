// Stand-in for the X5 browser core's settings: hands each setting on to the android.webkit.WebSettings
// of the system WebView inside com.tencent.smtt.sdk.WebView.
package com.tencent.smtt.sdk;

public class WebSettings {
    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean flag) {
        settings.setJavaScriptEnabled(flag);
    }

    public void setDomStorageEnabled(boolean flag) {
        settings.setDomStorageEnabled(flag);
    }

    public void setUseWideViewPort(boolean use) {
        settings.setUseWideViewPort(use);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        settings.setLoadWithOverviewMode(overview);
    }

    /** The application cache is gone from Android's WebView (API 33), so this has nothing to switch. */
    public void setAppCacheEnabled(boolean flag) {
    }
}
