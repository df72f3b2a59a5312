// Stand-in for the X5 browser core's browser-chrome callback; com.tencent.smtt.sdk.WebView relays the
// system WebView's progress and title to it.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
