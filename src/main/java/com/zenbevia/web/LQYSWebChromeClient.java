/*
 * Mirrors load progress onto an optional progress bar and swaps the page for full-screen video:
 * onShowCustomView hides webView and places the page's view in videoFullView, and onHideCustomView
 * reverses that. customView and customViewCallback hold the one full-screen view in use, so each
 * show pairs with one hide.
 */
package com.zenbevia.web;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 网页加载进度显示在进度条上（加载完隐藏）；网页视频全屏时放进 videoFullView
 */
public class LQYSWebChromeClient extends WebChromeClient {

    private final WebView webView;
    private final FrameLayout videoFullView;
    private ProgressBar progressBar;
    private View customView;
    private CustomViewCallback customViewCallback;

    public LQYSWebChromeClient(WebView webView, FrameLayout videoFullView) {
        this.webView = webView;
        this.videoFullView = videoFullView;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // setProgressBar is optional; until it is called, progress updates are ignored.
        if (progressBar == null) return;
        progressBar.setProgress(newProgress);
        progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Refuses a second full-screen view, or any view when no container was given, by telling
        // the page at once that it is hidden.
        if (customView != null || videoFullView == null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        webView.setVisibility(View.GONE);
        videoFullView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoFullView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideCustomView() {
        // A hide without a matching show is ignored, so calling it twice does no harm.
        if (customView == null) return;
        videoFullView.removeView(customView);
        videoFullView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        customView = null;
        // The callback is told last and then cleared, so it fires once per shown view.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }
}
