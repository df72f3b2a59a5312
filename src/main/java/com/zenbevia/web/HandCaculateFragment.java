/*
 * Shows one fixed web page inside a fragment: each onCreateView inflates a fresh WebView, enables
 * JavaScript and loads WebUrl.HAND_CACULATE_URL, and onDestroyView destroys it.
 */
package com.zenbevia.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;

/**
 * 手卫生月度统计页
 */
public class HandCaculateFragment extends Fragment {
    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hand_caculate_fragment, container, false);
        webView = view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, links would be handed to an outside browser; this default one
        // keeps them inside the view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(WebUrl.HAND_CACULATE_URL);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Destroyed with the view, not the fragment, because the next onCreateView builds a new
        // WebView.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroyView();
    }
}
