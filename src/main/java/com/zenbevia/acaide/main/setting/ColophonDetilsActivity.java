/*
 * Shows a version explanation in a WebView. initData reads the "viersionExplain" extra. Text
 * longer than 50 characters is treated as an HTML body and loaded directly. Shorter text is sent
 * as a request key through ChecklistSeverUtils, and the response's "data" field is loaded instead.
 * Either way, getHtmlData wraps the body in a page with a fixed mobile viewport.
 */
package com.zenbevia.acaide.main.setting;

import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.web.BaseYsWebActivity;
import com.zenbevia.web.LQYSWebChromeClient;
import com.zenbevia.work.checklist.util.ChecklistSeverUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.R;

import java.util.List;

import org.json.JSONObject;

public class ColophonDetilsActivity extends BaseYsWebActivity implements RequestInterface {

    public static final int RECOMMENDED_STUDY = 1314;
    CommonTopView topView;
    FrameLayout video_fullView;

    @Override
    public void onPageFinish(WebView view, String url) {

    }

    @Override
    public void onTitle(WebView view, String title) {

    }

    @Override
    public void AddImgFiles(List<LocalMedia> medias) {


    }

    @Override
    public int getLayoutId() {
        return com.zenbevia.gk.R.layout.colophon_details_activity;
    }

    @Override
    public LinearLayout getParentView() {
        return null;
    }

    @Override
    protected void initData() {
        // Relies on initView having already assigned topView, webView, mProgressBar and
        // video_fullView. An optional "title" extra replaces the top bar title, even when the
        // explanation is empty and nothing is loaded.
        String url = getIntent().getStringExtra("viersionExplain");
        if (getIntent().hasExtra("title")) {
            String title = getIntent().getStringExtra("title");
            topView.setTitle(title);
        }
        if (AbStrUtil.isEmpty(url))
            return;
        // The chrome client is given the progress bar and the full-screen container, so page
        // progress and full-screen video have somewhere to show.
        LQYSWebChromeClient chromeClient = new LQYSWebChromeClient(webView, video_fullView);
        chromeClient.setProgressBar(mProgressBar);
        webView.setWebChromeClient(chromeClient);
        // Length is the only test: e.g. a 120-character string is rendered as HTML, while a
        // 12-character one is fetched first.
        if (url.length() > 50) {
            initData(url);
        } else
            ChecklistSeverUtils.getInstace().getRecommendedStudy(url, RECOMMENDED_STUDY, this);
    }

    @Override
    public void initView() {
        webView = (WebView) findView(R.id.webView);
        topView = (CommonTopView) findView(com.zenbevia.gk.R.id.topView);
        mProgressBar = (ProgressBar) findView(com.zenbevia.gk.R.id.progressbar);
        video_fullView = (FrameLayout) findView(com.zenbevia.gk.R.id.videoview);
        topView.init(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private String getHtmlData(String bodyHTML) {
        // Fixes the viewport at scale 1.0 with zoom disabled, turns off automatic linking of phone
        // numbers, emails, dates and addresses, and limits images to the screen width.
        String head = "<html><head>" + "<meta name=\"viewport\" content=\"maximum-scale=1.0,"
                + "minimum-scale=1.0,user-scalable=0,width=device-width,initial-scale=1.0\">"
                + "<meta name=\"format-detection\" " +
                "content=\"telephone=no,email=no,date=no,address=no\">"
                + "<style>img{max-width: 100%; width:auto; height:auto;}</style>"
                + "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    @Override
    public void onRequestSucesss(int code, JSONObject response) {
        // The request code is not checked, so any success is treated as the RECOMMENDED_STUDY
        // reply.
        initData(response.optString("data"));
    }

    public void initData(String url) {
        // Despite its name, the argument is HTML body text, not an address; it is loaded as UTF-8
        // with no base URL.
        String htmlData = getHtmlData(url);
        webView.loadDataWithBaseURL(null, "" + htmlData,
                "text/html", "utf-8", null);
    }

    @Override
    public void onRequestErro(String code, int requestCode) {
        // The error code string itself is shown as the toast text.
        ToastUtils.showToast(this, code);
    }

    @Override
    public void onRequestFail(int requestCode) {
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }
}
