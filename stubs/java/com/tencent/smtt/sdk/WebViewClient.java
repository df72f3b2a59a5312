// Stand-in for the X5 browser core's page-event callback; com.tencent.smtt.sdk.WebView relays the
// system WebView's events to it.
package com.tencent.smtt.sdk;

public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
