/*
 * Shows a report web page and bridges calls from its script to native screens and data. initData
 * builds the URL from intent extras, sets up the top bar's right-hand action from the title,
 * registers a bridge object under the name "gk", and then loads the page. It relies on topView and
 * webView having been bound by initView. Bridge methods either start activities or answer the page
 * by loading "javascript:" URLs named by a callback. Results come back through onActivityResult
 * (unit choice, task refresh) and through the RequestInterface callbacks, whose detail response
 * picks one of three screens. State is shared through the tools key-value store, titleUrl and
 * templateLabelBean.
 */
package com.zenbevia.work.handwash.report;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;

import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.setting.ModuUtils;
import com.zenbevia.acaide.main.setting.MoreToolsActivity;
import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.dialog.AddScoreToast;
import com.zenbevia.dialog.PermissingDialog;
import com.zenbevia.server.HttpUtils;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.web.BaseWebActivity;
import com.zenbevia.web.CommonWebInter;
import com.zenbevia.work.checklist.CheckSheetActivity;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;
import com.zenbevia.work.olive_mall.OliveMallDetailsActivity;
import com.zenbevia.work.problems.ProblemProgressAcivity;
import com.zenbevia.work.problems_xh.ConsultingDetailAcivity;
import com.zenbevia.work.problems_xh.ProblemProgressXHAcivity;
import com.zenbevia.work.problems_xh.ProblemSeverXhUtils;
import com.zenbevia.work.report.model.TemplateLabelBean;
import com.zenbevia.work.report.utils.ToolSeverUtils;
import com.zenbevia.work.report.view.CreatReportActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tim.tuikit.live.utils.PermissionUtils;
import com.tencent.smtt.sdk.WebView;
import com.umeng.R;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportWebViewDemo extends BaseWebActivity implements RequestInterface {
    /**
     * Title bar bound in initView. initData sets its right-hand text and click action, and onTitle
     * writes the page title into it.
     */
    CommonTopView topView;
    /**
     * Set only when the intent carries a Parcelable "data" extra; startCRActivity does nothing
     * while it is null.
     */
    TemplateLabelBean templateLabelBean;

    /**
     * Only tag 131073 is handled; any other tag just closes the loading dialog. The branch order
     * matters because the checks overlap on the sub-state: superState 1 with sub-state 102 and a
     * postid rejected by isPostId opens ConsultingDetailAcivity; sub-state 611 or 621 opens the
     * web detail; anything else, such as superState 2 with sub-state 102, falls through to
     * ProblemProgressXHAcivity.
     */
    public void onRequestSucesss(int tag, JSONObject json) {
        dismissdialog();
        switch (tag) {
            // PDCA flow detail response
            case 131073:
                ProblemDataXhVo  problemDataXh = (ProblemDataXhVo) GsonUtils.JsonToObject(json.optJSONObject("data").toString(), ProblemDataXhVo.class);
                int postid = AbStrUtil.getNotNullInt(tools.getValue("postid"));
                if (AbStrUtil.getNotNullInt(problemDataXh.getSuperState()) <= 1
                        && AbStrUtil.getNotNullInt(problemDataXh.getSuperSubState()) == 102
                        && !AbStrUtil.isPostId(postid)){
                    Intent intent1 = new Intent(this, ConsultingDetailAcivity.class);
                    intent1.putExtra("id", problemDataXh.getId());
                    intent1.putExtra("wardId", problemDataXh.getWardId() );
                    startActivity(intent1);

                }else if (AbStrUtil.getNotNullInt(problemDataXh.getSuperSubState()) == 611
                        || AbStrUtil.getNotNullInt(problemDataXh.getSuperSubState()) == 621){
                    // The web detail screen gets the task id twice: once as the entryTaskId query
                    // parameter in the URL and once as a string extra.
                    Map<String, String> params = new HashMap<>();
                    params.put("entryTaskId", "" + problemDataXh.getId());
                    String reportUrl = AbStrUtil.getUrl(WebUrl.NEED_DUCHA_XHDETIAL_URL, params, false);
                    Intent intent1 = new Intent(this, WebMainActivity.class);
                    intent1.putExtra("url", reportUrl);
                    intent1.putExtra("id", "" + problemDataXh.getId());
                    startActivity(intent1);

                }else {
                    Intent intent = new Intent(this, ProblemProgressXHAcivity.class);
                    intent.putExtra("data", problemDataXh);
                    // Passes the whole parsed object and uses request code 2, which
                    // onActivityResult here only hands to super.
                    startActivityForResult(intent, 2);
                }
                break;
        }
    }

    /**
     * Each failure path closes the loading dialog before the toast, so a failed request never
     * leaves the dialog on screen.
     */
    @Override
    public void onRequestErro(String erro, int request)
    {
        dismissdialog();
        ToastUtils.showToast(this, erro);
    }

    @Override
    public void onRequestFail(int request)
    {
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    /**
     * Last non-empty page title reported to onTitle. The generic share action uses it as a
     * fallback and fills it with the app name plus a suffix when it is still empty at click time.
     */
    String titleUrl = "";

    private String getUrl() {
        return getIntent().getStringExtra("url");
    }
    private int getIsGenerateFeedback() {
        return getIntent().getIntExtra("isGenerateFeedback",0);
    }


    @Override
    protected void initData() {
        url = getUrl();
        // Appended with "&", so the incoming URL must already carry a query string; for example
        // "a.html?x=1" becomes "a.html?x=1&superState=2".
        if(getIntent().hasExtra("superState")) url = url + "&superState="+getIntent().getStringExtra("superState");
        if (getIntent().getExtras() != null && getIntent().getExtras().getParcelable("data") != null) {
            templateLabelBean = getIntent().getExtras().getParcelable("data");
        }
        Log.d("H5url", url);
        String title = AbStrUtil.getNotNullStr(getIntent().getStringExtra("title"));
        // An empty title leaves the top bar as the layout defines it. One exact title switches to
        // a static mode: no right-hand action, a fixed title and a visible bottom view. Every
        // other title shows the bar, and two further exact titles get no right-hand action.
        if (!AbStrUtil.isEmpty(title)) {
            if (!title.equals("模板预览")) {
                topView.setVisibility(View.VISIBLE);
                if (!(title.equals("用户服务协议") || title.equals("隐私政策"))) {
                    String share_txt = "分享";
                    if (title.contains("橄榄")) share_txt = "橄榄明细";
                    topView.setRigtext(share_txt);
                    String finalTitle = title;
                    // The handler reads the url field at click time. Titles containing the
                    // substring open OliveMallDetailsActivity; otherwise a hygiene.html page
                    // shares fixed content; otherwise the current url is shared under finalTitle,
                    // or under titleUrl when the title is the literal "title".
                    topView.onRightClick(this, v -> {
                        if (finalTitle.contains("橄榄")) {
                            StartActivity(this, OliveMallDetailsActivity.class);
                        } else if (url.contains("hygiene.html")) {
                            showShareDialog("其他", "邀请您参与2019全国医疗机构诊疗过程手卫生监测", "点击了解详情", "https://mp.weixin.qq.com/s/9OoBY_EvBL6hahTg0AKLtw", false);
                        } else {
                            if (AbStrUtil.isEmpty(titleUrl)) titleUrl = getString(R.string.app_name) + "分享";
                            showShareDialog("其他", AbStrUtil.isEmpty(finalTitle) || finalTitle.equals("title") ? titleUrl : finalTitle, "点击了解详情", url, false);
                        }
                    });
                }
            } else {
                topView.setRigtext("");
                topView.setTitle(title);
                findView(com.zenbevia.gk.R.id.bottomView).setVisibility(View.VISIBLE);
            }
        }

        // Registered before the loadUrl at the end of this method, so the page's scripts can reach
        // "gk" from its first load.
        webView.addJavascriptInterface(new CommonWebInter.ReportJs() {
            @Override
            @JavascriptInterface
            public void setToolsReport(String key, String value) {
                tools.putValue(key, value);
            }

            @Override
            @JavascriptInterface
            public void getToolsReport(String json) {
                webView.post(() -> {
                    String uri = "javascript:" + json + "('" + tools.getValue(json) + "')";
                    webView.loadUrl(uri);
                });
            }

            @Override
            @JavascriptInterface
            public void selectTheUnit(String data, String title,String colorStr,boolean isRadio) {
                // In multi-select mode the page's current selection is parsed and passed as
                // "isSeleted"; radio mode passes nothing. The choice returns under request code
                // 272 and reaches the page through chooseKs in onActivityResult.
                Intent intent = new Intent(ReportWebViewDemo.this, SelectedCellActivity.class);
                intent.putExtra("is_radio", isRadio);
                if(!isRadio) {
                    List<NewDepartVos.DataBean.ChildrenBean> departlist = (List<NewDepartVos.DataBean.ChildrenBean>) GsonUtils.getList(data, NewDepartVos.DataBean.ChildrenBean.class);
                    if(!AbStrUtil.isEmpty(data)){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("isSeleted", (Serializable) departlist);
                        intent.putExtras(bundle);
                    }
                }
                startActivityForResult(intent, 272);
            }

            @Override
            @JavascriptInterface
            public void toMoreToolsActivity() {

                StartActivity(ReportWebViewDemo.this, MoreToolsActivity.class);


            }

            @Override
            @JavascriptInterface
            public void generateReport(String json) {
                try {
                    JSONObject newobj = new JSONObject(json);
                    if (!newobj.has("indexLibId")) {
                        Intent intent = new Intent();
                        intent.setClass(mcontext, HandHygieneActivity.class);
                        intent.putExtra("toolsId", newobj.optInt("toolsId"));
                        intent.putExtra("toolCode", "WHOHH");
                        intent.putExtra("report", 1);
                        startActivity(intent);
                    } else {
                        if (newobj.optInt("indexLibId") > 0) {
                            Intent intent = new Intent();
                            if (newobj.optInt("indexLibId") == 2) {
                                intent.putExtra("taskType", 2);
                                intent.setClass(ReportWebViewDemo.this, HandApplyRoomActivity.class);
                            } else if (newobj.optInt("indexLibId") == 3) {
                                intent.putExtra("taskType", 3);
                                intent.setClass(ReportWebViewDemo.this, HandWashTasksAllHosActivity.class);
                            } else {
                                intent.putExtra("taskType", 1);
                                intent.setClass(ReportWebViewDemo.this, HandWashTasksActivity.class);
                            }
                            intent.putExtra("title", newobj.optString("indexLibName"));


                            startActivity(intent);
                        } else {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            @JavascriptInterface
            public void showGL(String bigNum, String source) {
                // The toast takes the source first and the number second, the reverse of the
                // bridge's parameter order.
                AddScoreToast.showToast(source,bigNum);
            }

            @Override
            @JavascriptInterface
            public void startHospital() {
                Intent intent = new Intent(mcontext, HospitalQuiryActivity.class);
                startActivity(intent);
            }

            @Override
            @JavascriptInterface
            public void request(String type) {
                switch (type) {
                    case "getData":
                        webView.post(() -> {
                            String url = "javascript:" + type + "('" + getData() + "')";
                            webView.loadUrl(url);
                        });
                        break;
                }
            }

            @Override
            @JavascriptInterface
            public void goToSupervisorBookDtail(String problemId,String a) {
                webView.post(() -> {
                    if (tools.getValue_int("isPdcaVersion") == 1) {
                        ProblemSeverXhUtils.getInstace().getPdcaFlowDetail(AbStrUtil.getNotNullInt(problemId),ReportWebViewDemo.this);
                    } else {
                        Intent intent3 = new Intent(mcontext, ProblemProgressAcivity.class);
                        ProblemDataVo data = new ProblemDataVo();
                        data.setId(AbStrUtil.getNotNullInt(problemId));
                        intent3.putExtra("data", data);
                        startActivity(intent3);
                    }
                });

            }


            @Override
            @JavascriptInterface
            public void showImgs(int position, String[] imgs) {
                showImages(position,imgs);
            }


            @Override
            @JavascriptInterface
            public void showBack() {
                setResult(RESULT_CANCELED);
                finish();

            }

            @Override
            @JavascriptInterface
            public void showIsAuth(String callback) {
                if (isShowWelcomeDialog(mcontext, tools.getValue("hospital"), tools.getValue("hospital_name"), false)) {
                    return;
                }
                webView.post(() -> {
                    String url = "javascript:" + callback + "()";
                    webView.loadUrl(url);
                });

            }




            @Override
            @JavascriptInterface
            public void showBack(boolean notnull) {
                finish();
            }

            @Override
            @JavascriptInterface
            public void startWhohh(String json) {
                try {
                    JSONObject newobj = new JSONObject(json);
                    TaskVo taskVo = new TaskVo();
                    taskVo.setDeptId(newobj.optString("departmentId"));
                    taskVo.setDeptName(newobj.optString("departmentName"));
                    taskVo.setWardId(newobj.optInt("wardId", 0));
                    taskVo.setWardName(newobj.optString("wardName"));
                    taskVo.setTasktype(newobj.optInt("taskTYpe", 0));
                    taskVo.setTasktypeName(newobj.optString("title"));
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", taskVo);
                    intent.putExtras(bundle);
                    switch (taskVo.getTasktype()) {
                        case 1:
                            intent.setClass(ReportWebViewDemo.this, HandWashTasksActivity.class);
                            break;
                        case 2:
                            intent.setClass(ReportWebViewDemo.this, HandApplyRoomActivity.class);
                            break;
                        case 3:
                            intent.setClass(ReportWebViewDemo.this, HandWashTasksAllHosActivity.class);
                            break;
                    }

                    startActivityForResult(intent,120);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            @JavascriptInterface
            public void startCH(int toolsId, String toolCode, String title) {
                Intent intent = new Intent();
                intent.setClass(mcontext, CheckSheetActivity.class);
                intent.putExtra("toolsId", toolsId);
                intent.putExtra("toolCode", toolCode);
                intent.putExtra("title", title);
                if (ModuUtils.getHansMap().get(toolCode) != null) {
                    intent.putExtra("color", com.zenbevia.gk.R.color.top_color);
                }
                startActivity(intent);

            }

            @Override
            @JavascriptInterface
            public void startCRActivity() {
                if (templateLabelBean == null) return;
                Map map = AbViewUtil.getMapSign();
                        map.put("Um_Key_ReportLab", AbStrUtil.isEmpty(templateLabelBean.getTabName())?"常用":templateLabelBean.getTabName());
                MobclickAgent.onEvent(ReportWebViewDemo.this, "Um_Event_SelectReportTmp", map);
                Intent intent = new Intent(ReportWebViewDemo.this, CreatReportActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("step", templateLabelBean);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }

            @Override
            @JavascriptInterface
            public void showShareView(String url, String title, String content) {
                // The share type is fixed, and the page's arguments map to title, content and
                // link.
                webView.post(() -> showShareDialog("其他", title, content, url, false));
            }

            @Override
            @JavascriptInterface
            public void showShareViewLink(String type,String title,String path,String url) {
                // Passes title as the first dialog argument, path as the second and type as the
                // third, in that order.
                webView.post(() -> showShareDialog(title,path,type, url, false));
            }
            @Override
            @JavascriptInterface
            public void startProblemAcivity(int problemId) {
                // Same branching as goToSupervisorBookDtail, but it runs directly on the bridge
                // call instead of being posted to the web view.
                if (tools.getValue_int("isPdcaVersion") == 1) {
                    ProblemSeverXhUtils.getInstace().getPdcaFlowDetail(problemId,ReportWebViewDemo.this);
                } else {
                    Intent intent3 = new Intent(mcontext, ProblemProgressAcivity.class);
                    ProblemDataVo data = new ProblemDataVo();
                    data.setId(problemId);
                    intent3.putExtra("data", data);
                    startActivity(intent3);
                }
            }

            @Override
            @JavascriptInterface
            public void downLoad(String url, String id, String title) {
                boolean permissionRead = ((PermissionUtils.checkPermission(ReportWebViewDemo.this, Manifest.permission.READ_EXTERNAL_STORAGE)));
                if (!AbStrUtil.isEmpty(tools.getValue("read_external_storage")) || permissionRead) {
                    downEnter( url,  id,  title) ;
                } else {
                    webView.post(() -> new PermissingDialog( ReportWebViewDemo.this,"权限申请说明","感控工作间需申请您的本地存储权限，以便您可上传/下载文件",new PermissingDialog.PrivacyLiserter() {
                        @Override
                        public void enter() {
                            tools.putValue("read_external_storage","true");
                            downEnter( url,  id,  title) ;
                        }

                        @Override
                        public void exit() {
                        }

                    }).show());

                }
            }

            @Override
            @JavascriptInterface
            public void onTell(String txt) {
                // Hands off to the activity's onCallPhone, which in turn calls the activity's own
                // onTell rather than this bridge method.
                onCallPhone(txt);
            }


        }, "gk");
        webView.loadUrl(url);
    }

    /**
     * If the system says a rationale should be shown for either storage permission, this shows
     * showPermissionRead and stops without asking. Otherwise it requests both permissions. On a
     * true answer the download runs on the thread pool, and the callback shares the local file.
     * Only an id that parses to a number above 0 sends the template statistics update. Errors and
     * completion are ignored.
     */
    protected void downEnter(String url, String id, String title) {
        boolean notRead = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean notWrite = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (notRead || notWrite) {
            showPermissionRead();
            return;
        }
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {//同意
                            ThreadPoolUtil.getInstant().execute(new Runnable() {
                                @Override
                                public void run() {
                                    HttpUtils.downLoad(ReportWebViewDemo.this, url, title, new HttpUtils.OnCallbackLinster() {
                                        @Override
                                        public void onCallBack(String local) {
                                            ShareFileToWeiXin(local, title);
                                            if (AbStrUtil.getNotNullInt(id) > 0)
                                                ToolSeverUtils.getInstace().updateTemplateStatisticsData(110, id, 3, ReportWebViewDemo.this);
                                        }
                                    });
                                }
                            });

                        } else {//不同意
                            showPermissionRead();

                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    @Override
    public void onCallPhone(String txt) {
        // Resolves to the activity's inherited onTell; the bridge method of the same name is out
        // of scope here.
        onTell(txt);
    }

    @Override
    public void onPageFinish(WebView webView, String url) {

    }


    @Override
    public void onTitle(WebView webView, String url) {
        // Empty titles are ignored. A non-empty one overwrites the bar title, including the fixed
        // one set in the static title mode, and becomes the share fallback.
        if (!AbStrUtil.isEmpty(url)) {
            titleUrl = url;
            topView.setTitle(url);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of -1 is RESULT_OK. Code 272 sends the chosen units and the radio flag to
        // the page's chooseKs as a quoted JSON string; code 120 calls refreshComplianceMonitor.
        // Every other code, including 2, only reaches super.
        if (requestCode == 272 && resultCode == -1) {
            webView.post(() -> {
                String uri = "javascript:chooseKs('" + toJson((List<NewDepartVos.DataBean.ChildrenBean>) data.getSerializableExtra("radio_unit_list")
                        , data.getBooleanExtra("isRadio", false)) + "')";
                webView.loadUrl(uri);
            });
        }else if(requestCode == 120&&resultCode == -1){
            webView.post(() -> {
                webView.loadUrl("javascript:refreshComplianceMonitor()");
            });
        }
    }


    @Override
    public void AddImgFiles(List<LocalMedia> list) {

    }

    @Override
    public void initView() {
        topView = (CommonTopView) findView(com.zenbevia.gk.R.id.topView);
        // Back first steps through the web view's history and closes the screen only when there is
        // nothing left to go back to.
        topView.onbackClick(this, v -> {
            if (webView.canGoBack()) webView.goBack();
            else
                finish();
        });

        webView = (WebView) findView(com.zenbevia.gk.R.id.webview);
        mProgressBar = (ProgressBar) findViewById(com.zenbevia.gk.R.id.progressBar);
        fl_web_view = (FrameLayout) findView(com.zenbevia.gk.R.id.fl_web_view);
    }

    public void onDestroy() {
        // Exceptions from destroy or clearHistory are swallowed, so super.onDestroy always runs.
        try {
            webView.destroy();
            webView.clearHistory();
        } catch (Exception e) {
        }
        super.onDestroy();

    }

    @Override
    public int getLayoutId() {
        return com.zenbevia.gk.R.layout.report_web;
    }

    @Override
    public LinearLayout getParentView() {
        return null;
    }
}
