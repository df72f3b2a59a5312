package com.zenbevia.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.account.PerfaceActivity;
import com.zenbevia.base.BaseAddFileActivity;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.resource.ImagePagerActivity;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.logic.TaskUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen around one web page of the app. The subclass gives the layout and finds webView (and the
 * progress bar) in initView, then adds its bridge in initData; a url set there is loaded after it.
 * The page's title and load end are passed to onTitle and onPageFinish. The base offers what the
 * bridges need: the image viewer, calling a number, taking or choosing photos (AddImgFiles gets them),
 * uploading a file, and the signed-in user's data for the page.
 */
public abstract class BaseWebActivity extends BaseAddFileActivity {

    public WebView webView;
    public ProgressBar mProgressBar;
    public FrameLayout fl_web_view;
    /**
     * The page to open; loaded after initData when set.
     */
    public String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initWebView();
        initData();
        if (!AbStrUtil.isEmpty(url)) webView.loadUrl(url);
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Phone links go to the dialer; every other link stays in this page.
                if (link != null && link.startsWith("tel:")) {
                    onCallPhone(link.substring(4));
                    return true;
                }
                view.loadUrl(link);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String link) {
                super.onPageFinished(view, link);
                if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
                onPageFinish(view, link);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                    mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                onTitle(view, title);
            }
        });
    }

    protected abstract void initData();

    public abstract void initView();

    public abstract int getLayoutId();

    public abstract LinearLayout getParentView();

    public abstract void onTitle(WebView view, String title);

    public abstract void onPageFinish(WebView view, String url);

    @Override
    public void AddRecordFile(String path, double time) {
    }

    /**
     * Back goes back in the page's history first.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens the images full screen at the given index.
     */
    public void showImages(int position, String[] images) {
        if (images == null || images.length == 0) return;
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, images);
        intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, Math.max(0, Math.min(position, images.length - 1)));
        startActivity(intent);
    }

    /**
     * Opens the dialer with the number.
     */
    public void onCallPhone(String phone) {
        if (AbStrUtil.isEmpty(phone)) return;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * Offers camera or album; up to num photos (9 when num is 0). The photos reach AddImgFiles.
     */
    public void showPhotoDialog(boolean isMuti, int num) {
        setIsMuti(isMuti);
        setMaxSize(num > 0 ? num : 9);
        if (bootomSelectDialog != null) bootomSelectDialog.show();
    }

    /**
     * The signed-in user as the pages ask for it.
     */
    public String getData() {
        JSONObject json = new JSONObject();
        try {
            json.put("token", tools.getValue("token"));
            json.put("userId", tools.getValue("user_id"));
            json.put("comId", tools.getValue("hospital"));
            json.put("comName", tools.getValue("hospital_name"));
            json.put("postId", tools.getValue("postid"));
            json.put("postName", tools.getValue("postName"));
            json.put("name", tools.getValue("name"));
            json.put("mobile", tools.getValue("mobile"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * The chosen units for the page, as a JSON array.
     */
    public String toJson(List<?> list, boolean isRadio) {
        return list == null ? "[]" : TaskUtils.gson.toJson(list);
    }

    /**
     * Uploads one file and gives its file id, or "" when it failed. Blocking: call it off the main
     * thread.
     */
    public String uploadAttachment(String filePath) {
        JSONObject reply = MainBizImpl.getInstance().syncUploadPicture(filePath);
        JSONObject data = reply.optJSONObject("data");
        return data == null ? "" : data.optString("fileId");
    }

    /**
     * Before a page's action that needs a certified member of a hospital: prompts to join a hospital
     * (no hospital yet) or to get certified (joined, not certified), and returns true when it
     * prompted. postid is the hospital the page runs for; name its name.
     */
    public boolean isShowWelcomeDialog(Context context, String postid, String name, boolean dissmiss) {
        int state = AbStrUtil.getNotNullInt(tools.getValue("state"));
        if ((AbStrUtil.isEmpty(postid) || postid.equals("999")) && state == 0) {
            showFirstDialog(context, "您还未加入医院", "您可以加入或创建医院继续使用感控工作间", "取消", "去加入医院", new FristDialog.ButtomClick() {
                @Override
                public void onLeftLienster() {
                    fristDialog.dismiss();
                }

                @Override
                public void onRightLienster() {
                    context.startActivity(new Intent(context, HospitalQuiryActivity.class));
                    fristDialog.dismiss();
                }
            });
            return true;
        }
        if (state == 5 || state == 0) {
            showFirstDialog(context, "您还未认证？", "您已绑定" + AbStrUtil.getNotNullStr(name) + ",请完善资料完成认证", "取消", "去认证", new FristDialog.ButtomClick() {
                @Override
                public void onLeftLienster() {
                    fristDialog.dismiss();
                }

                @Override
                public void onRightLienster() {
                    context.startActivity(new Intent(context, PerfaceActivity.class));
                    fristDialog.dismiss();
                }
            });
            return true;
        }
        if (fristDialog != null && fristDialog.isShowing()) fristDialog.dismiss();
        return false;
    }

    /**
     * Closes the progress dialog from any thread.
     */
    public void dmissDialog() {
        runOnUiThread(this::dismissdialog);
    }
}
