/*
 * Builds a web screen on the platform android.webkit WebView in a fixed order: layout, initView,
 * WebView settings and client, then initData. onDestroy destroys the WebView before the base
 * teardown. Nothing here updates mProgressBar, so driving it is left to subclasses.
 */
package com.zenbevia.web;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zenbevia.base.BaseFragmentActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 网页页面基类：子类给出布局并在 initView 中取得 webView / mProgressBar，
 * 这里设置好网页参数，页面加载完成和标题回调给子类，然后调用 initData
 */
public abstract class BaseYsWebActivity extends BaseFragmentActivity {

    protected WebView webView;
    protected ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        // webView must already be set by initView, since it is read here right after; a subclass
        // that leaves it null fails with a NullPointerException.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageFinish(view, url);
                // The title is read from the view after onPageFinish rather than from a chrome
                // callback, so onTitle fires once per finished page.
                onTitle(view, view.getTitle());
            }
        });
        // Runs last so that bridges or loads set up in initData find JavaScript already enabled.
        initData();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    public abstract void onPageFinish(WebView view, String url);

    public abstract void onTitle(WebView view, String title);

    /**
     * 网页中选择的图片
     */
    public abstract void AddImgFiles(List<LocalMedia> medias);

    public abstract int getLayoutId();

    /**
     * 页面中放网页的容器，没有时为 null
     */
    public abstract LinearLayout getParentView();

    protected abstract void initData();

    public abstract void initView();
}
