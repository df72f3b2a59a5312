/*
 * Sets up the top bar and a WebView in onCreate and loads the page once.
 */
package com.zenbevia.hospital.workcircle.knowledge;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenbevia.base.BaseActivity;
import com.zenbevia.gk.R;
import com.zenbevia.view.CommonTopView;

/**
 * Shows a document page (the "title" and "url" extras), e.g. the service agreement or the privacy
 * policy.
 */
public class WebDocmentDetail extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_docment_detail);
        CommonTopView topView = findView(R.id.topView);
        topView.init(this);
        topView.setTitle(getIntent().getStringExtra("title"));
        WebView webView = findView(R.id.webview);
        // A plain WebViewClient keeps links opening inside this WebView instead of in a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a url the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
