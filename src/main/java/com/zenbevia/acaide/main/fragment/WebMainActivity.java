/*
 * Hosts a web page in a WebView and registers a JavaScript bridge named "gk" so the page can open
 * native screens, cache values, share links, pick and upload photos, download files, and start the
 * signing and unit-selection flows. Answers go back to the page by loading "javascript:fn(arg)"
 * URLs on the WebView, with each argument quoted by jsString. Results that arrive later come in
 * two ways: onActivityResult, keyed by request codes 110, 119, 257 and IS_RADIO_NUMBER_SEL, and
 * the RequestInterface callbacks, keyed by method ids 23, 386 and 131073. For example, startSign
 * leads to SignActivity (257), then to an upload with id 386, then to the page's loadSignFileId.
 * initData relies on webView and topView having already been found by initView.
 */
package com.zenbevia.acaide.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.hospital.EstablishingHospitalActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.setting.MoreToolsActivity;
import com.zenbevia.acaide.main.setting.PerfectInformationActivity;
import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.acaide.main.setting.SupervisorActivity;
import com.zenbevia.acaide.message.PersonnelReviewedActivity;
import com.zenbevia.dialog.AddScoreToast;
import com.zenbevia.dialog.PermissingDialog;
import com.zenbevia.server.HttpUtils;
import com.zenbevia.server.ImageDownLoad;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.CommonUtils;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.CommonTopView;
import com.zenbevia.vo.BundleParData;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.web.BaseWebActivity;
import com.zenbevia.web.CommonWebInter;
import com.zenbevia.work.checklist.CheckListSimpleActivity;
import com.zenbevia.work.checklist.CheckSheetActivity;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;
import com.zenbevia.work.problems.ProblemPrepairActivity;
import com.zenbevia.work.problems.ProblemProgressAcivity;
import com.zenbevia.work.problems.ProblemRemindActivity;
import com.zenbevia.work.problems_xh.ConsultingDetailAcivity;
import com.zenbevia.work.problems_xh.ProblemProgressXHAcivity;
import com.zenbevia.work.problems_xh.ProblemRemindXhActivity;
import com.zenbevia.work.problems_xh.ProblemSeverXhUtils;
import com.zenbevia.work.problems_xh.SignActivity;
import com.zenbevia.work.report.model.ChrangeTwoChildren;
import com.zenbevia.work.report.utils.ToolSeverUtils;
import com.zenbevia.work.report.view.SelectedMvvmActivity;
import com.zenbevia.work.task.Generation.GuideActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tim.tuikit.live.utils.PermissionUtils;
import com.tencent.smtt.sdk.WebView;
import com.umeng.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.DeviceConfig;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RequestInterface so that upload and detail requests report back here. Each of those
 * callbacks first calls dismissdialog to close any progress dialog opened before the request.
 */
public class WebMainActivity extends BaseWebActivity implements RequestInterface {
    /**
     * Page address taken from the launch extra "url". It is loaded at the end of initData and also
     * used as the shared link.
     */
    String user_url;
    public static final String url = "https://demo.app.example/manager-intf/?userId=";
    /**
     * Read by the id-23 branch of onRequestSucesss, which base64-encodes the file it names.
     */
    String fileName;
    CommonTopView topView;
    /**
     * Starts as an empty string, so the isEmpty checks work when no "title" extra was passed.
     */
    String title = "";
    /**
     * Last non-empty page title reported to onTitle. Sharing falls back to it when no usable title
     * extra exists.
     */
    String titleUrl = "";

    /**
     * Reads the launch extras, sets up the top bar and its share action, registers the bridge,
     * then loads the page. The bridge is registered before loadUrl so that scripts on the first
     * load can already reach "gk".
     */
    @Override
    protected void initData() {
        user_url = getIntent().getStringExtra("url");
        // Only a non-empty extra replaces the default "", so a missing title keeps the
        // empty-string checks valid.
        if (!AbStrUtil.isEmpty(getIntent().getStringExtra("title"))) title = getIntent().getStringExtra("title");
        webView.getSettings().setAppCacheEnabled(false);
        // The top bar and its share text appear only when a title was passed and it is not the
        // fixed registration-notes title.
        if (!AbStrUtil.isEmpty(title) && !title.equals("注册须知")) {
            topView.setVisibility(View.VISIBLE);
            topView.setRigtext("分享");
        }
        // URLs containing "campaign" share a fixed article. Any other page shares user_url, titled
        // with the passed title unless that is empty or the literal "title". The fallback is the
        // page title, and if no page title was seen, the app name followed by the share suffix.
        topView.onRightClick(this, view -> {
            if (user_url.contains("campaign")) {
                showShareDialog("其他", "邀请您参与2019全国医疗机构诊疗过程手卫生监测", "点击了解详情", "https://mp.weixin.qq.com/s/9OoBY_EvBL6hahTg0AKLtw", false);
            } else {
                if (AbStrUtil.isEmpty(titleUrl)) titleUrl = getString(R.string.app_name) + "分享";
                showShareDialog("其他", AbStrUtil.isEmpty(title) || title.equals("title") ? titleUrl : title, "点击了解详情", user_url, false);
            }
        });
        // Bridge methods run on a thread other than the main one. That is why the ones that touch
        // webView, show dialogs or finish through the UI usually wrap their work in webView.post.
        webView.addJavascriptInterface(new CommonWebInter.StudyJs() {

            @Override
            @JavascriptInterface
            public void showImgs(int position, String[] str) {
                showImages(position, str);
            }

            @Override
            @JavascriptInterface
            public void onTell(String tell) {
                onCallPhone(tell);
            }

            @Override
            @JavascriptInterface
            public void setToolsReport(String k, String v) {
                // Writes into the tools store. getToolsReport reads the value back under the same
                // key.
                tools.putValue(k, v);
            }

            @Override
            @JavascriptInterface
            public void getToolsReport(final String k) {

                webView.post(() -> {

                    // k serves as both the store key and the name of the JavaScript callback. For
                    // example, k "draft" produces javascript:draft("<stored value>").
                    String call = "javascript:" + k + "(" + jsString(tools.getValue(k)) + ")";
                    webView.loadUrl(call);
                });
            }


            @Override
            @JavascriptInterface
            public void startSign() {
                startSignActivity();
            }

            @Override
            @JavascriptInterface
            public void getCache(String k, final String op) {
                webView.post(() -> {

                    // The preference key is k joined directly to op, and op is also the callback
                    // name. For example, k "form" with op "onCache" reads preference "formonCache"
                    // and calls onCache(""), with an empty string when nothing was saved.
                    String call = "javascript:" + op + "(" + jsString(SharedPreferencesUtil.getString(mcontext, k + op, "")) + ")";
                    webView.loadUrl(call);
                });
            }

            @Override
            @JavascriptInterface
            public void saveCache(String k, String op, String v) {

                // Uses the same k+op key as getCache, so a value can only be read back with the
                // identical pair.
                SharedPreferencesUtil.saveString(mcontext, k + op, v);
            }

            @Override
            @JavascriptInterface
            public void showShareViewLink(String content, String shareType, String title, String link) {
                webView.post(() -> {
                    showShareDialog(shareType, title, content, link, false);
                });
            }

            @Override
            @JavascriptInterface
            public void getPhotoCallback(String method) {
                // The method argument is not passed on. Uploaded photos reach the page through the
                // fixed function showPhoto used in AddImgFiles and onRequestSucesss.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        showPhotoDialog(true, 0);
                    }
                });

            }

            @Override
            @JavascriptInterface
            public void getPhotoCallback(String method, int num) {
                // Same as the one-argument form, except num is forwarded to showPhotoDialog.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        showPhotoDialog(true, num);
                    }
                });

            }

            @Override
            @JavascriptInterface
            public void getGradeWithTotal() {

            }

            @Override
            @JavascriptInterface
            public void startDepartSelect(String wardId) {
                // A comma-separated list such as "3,7" becomes the string array ["3","7"] under
                // "wardIds". An empty value adds no array. The choice comes back under
                // IS_RADIO_NUMBER_SEL and is handed to chooseKs or showDepart.
                Intent intent = new Intent(WebMainActivity.this, SelectedMvvmActivity.class);
                Bundle bundle = new Bundle();
                if (!AbStrUtil.isEmpty(wardId)) bundle.putStringArray("wardIds", wardId.split(","));
                intent.putExtras(bundle);
                intent.putExtra("selectType", 1);
                intent.putExtra("isRadio", false);
                startActivityForResult(intent, IS_RADIO_NUMBER_SEL);
            }

            /**
             * h5生成督导本
             *
             * @param paramsJsonArrayStr
             */
            @Override
            @JavascriptInterface
            public void generateSupervisorBook(String paramsJsonArrayStr) {
                // The JSON text is passed through unparsed. GuideActivity is responsible for
                // reading it.
                Intent intent = new Intent(mcontext, GuideActivity.class);
                intent.putExtra("json", paramsJsonArrayStr);
                startActivity(intent);
            }

            /**
             * 跳转到添加督导本
             */
            @Override
            @JavascriptInterface
            public void startAddWS(String toolCode) {
                Intent intent = new Intent();
                intent.setClass(mcontext, ProblemPrepairActivity.class);
                intent.putExtra("isOpen", false);
                // toolCode and toolsId are forwarded only when the isPdcaVersion flag equals 1.
                // toolsId comes from this activity's own launch intent and defaults to 0.
                if (tools.getValue_int("isPdcaVersion") == 1) {
                    intent.putExtra("toolCode", toolCode);
                    intent.putExtra("toolsId", getIntent().getIntExtra("toolsId", 0));
                }
                startActivity(intent);
            }

            @Override
            @JavascriptInterface
            public void generateReport(String data) {
                // Without an "indexLibId" key, this opens the hand-hygiene report with tool code
                // WHOHH and the toolsId from the JSON. Malformed JSON is printed and otherwise
                // ignored.
                try {
                    JSONObject json = new JSONObject(data);
                    if (!json.has("indexLibId")) {
                        Intent intent = new Intent();
                        intent.setClass(mcontext, HandHygieneActivity.class);
                        intent.putExtra("toolsId", json.optInt("toolsId"));
                        intent.putExtra("toolCode", "WHOHH");
                        intent.putExtra("report", 1);
                        startActivity(intent);
                    } else {
                        // optInt yields 0 for a missing or non-numeric value. For example,
                        // indexLibId 2 opens HandApplyRoomActivity with taskType 2, 3 opens the
                        // all-hospital task list with taskType 3, and any other positive value
                        // opens HandWashTasksActivity with taskType 1.
                        if (json.optInt("indexLibId") > 0) {
                            Intent intent = new Intent();
                            if (json.optInt("indexLibId") == 2) {
                                intent.putExtra("taskType", 2);
                                intent.setClass(WebMainActivity.this, HandApplyRoomActivity.class);
                            } else if (json.optInt("indexLibId") == 3) {
                                intent.putExtra("taskType", 3);
                                intent.setClass(WebMainActivity.this, HandWashTasksAllHosActivity.class);
                            } else {
                                intent.putExtra("taskType", 1);
                                intent.setClass(WebMainActivity.this, HandWashTasksActivity.class);
                            }
                            intent.putExtra("title", json.optString("indexLibName"));
                            startActivity(intent);
                        } else {
                            // An indexLibId of zero or less closes this page with RESULT_OK
                            // instead of opening a screen.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            @JavascriptInterface
            public void startWhohh(String data) {
                // Copies the page's task fields into a TaskVo, which is sent as the serializable
                // extra "data". Any exception is printed and swallowed.
                try {
                    JSONObject json = new JSONObject(data);
                    TaskVo vo = new TaskVo();
                    vo.setDeptId(json.optString("departmentId"));
                    vo.setDeptName(json.optString("departmentName"));
                    vo.setWardId(json.optInt("wardId", 0));
                    vo.setWardName(json.optString("wardName"));
                    // The type is read from the key "taskTYpe" exactly as spelled, and defaults to
                    // 0.
                    vo.setTasktype(json.optInt("taskTYpe", 0));
                    vo.setTasktypeName(json.optString("title"));
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", vo);
                    intent.putExtras(bundle);
                    // Only types 1, 2 and 3 assign a target screen.
                    switch (vo.getTasktype()) {
                        case 1:
                            intent.setClass(WebMainActivity.this, HandWashTasksActivity.class);
                            break;
                        case 2:
                            intent.setClass(WebMainActivity.this, HandApplyRoomActivity.class);
                            break;
                        case 3:
                            intent.setClass(WebMainActivity.this, HandWashTasksAllHosActivity.class);
                            break;
                    }
                    // Request code 120 has no branch of its own in onActivityResult. A canceled
                    // result therefore falls through to the refreshComplianceMonitor call.
                    startActivityForResult(intent, 120);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @JavascriptInterface
            @Override
            public void startCH(int toolsId, String toolCode, String title) {
                Intent intent = new Intent();
                intent.setClass(mcontext, CheckSheetActivity.class);
                intent.putExtra("toolsId", toolsId);
                intent.putExtra("toolCode", toolCode);
                intent.putExtra("title", title);
                // Passes the colour resource id, not a resolved colour value.
                intent.putExtra("color", com.zenbevia.gk.R.color.top_color);
                startActivity(intent);
            }


            @Override
            @JavascriptInterface
            public void showBack(boolean isOpen) {
                // The boolean argument is ignored. This variant calls finish directly from the
                // bridge thread, while the no-argument one posts it to the WebView first.
                finish();
            }

            @Override
            @JavascriptInterface
            public void showBack() {
                webView.post(() -> finish());
            }


            @Override
            @JavascriptInterface
            public void startHospital() {
                Intent intent = new Intent(mcontext, HospitalQuiryActivity.class);
                // Request 110. On RESULT_OK, the page's refreshMonitorRptIndex is called.
                startActivityForResult(intent, 110);
            }


            @Override
            @JavascriptInterface
            public void startType(String type) {
                // "user" and "hos_detail" both use request 110, which refreshes the monitor index
                // on success. "reviewed" uses 119, which calls refreshInviteAudit. Any other type
                // string does nothing.
                switch (type) {
                    case "user"://更新个人信息
                        Intent mIntent = new Intent(WebMainActivity.this, PerfectInformationActivity.class);
                        mIntent.putExtra("h5", true);
                        startActivityForResult(mIntent, 110);
                        break;
                    case "hos_detail":
                        Intent hosintent = new Intent(WebMainActivity.this, EstablishingHospitalActivity.class);
                        hosintent.putExtra("h5", true);
                        startActivityForResult(hosintent, 110);
                        break;
                    case "reviewed":
                        Intent re = new Intent(WebMainActivity.this, PersonnelReviewedActivity.class);
                        startActivityForResult(re, 119);
                        break;
                }
            }

            @Override
            @JavascriptInterface
            public void showShareView(String url, String title, String content) {
                webView.post(() -> {
                            showShareDialog("其他", title, content, url, false);
                        }
                );
            }

            /**
             * 查看问题详情
             */
            @Override
            @JavascriptInterface
            public void goToSupervisorBookDtail(String wardId, String json) {
                webView.post(() -> {
                    // The wardId argument is parsed as the problem id. With the flag at 1, the
                    // detail is fetched asynchronously while the progress dialog shows. The
                    // flow-detail ProblemDataXhVo is handled by the 131073 branch of
                    // onRequestSucesss.
                    if (tools.getValue_int("isPdcaVersion") == 1) {
                        showprocessdialog();
                        ProblemSeverXhUtils.getInstace().getPdcaFlowDetail(AbStrUtil.getNotNullInt(wardId), WebMainActivity.this);
                    } else {
                        Intent intent = new Intent(mcontext, ProblemProgressAcivity.class);
                        ProblemDataVo vo = new ProblemDataVo();
                        vo.setId(AbStrUtil.getNotNullInt(wardId));
                        intent.putExtra("data", vo);
                        startActivity(intent);
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void startProblemAcivity(int problemId) {
                // Same routing as goToSupervisorBookDtail, but it takes an int id and runs without
                // posting to the WebView.
                if (tools.getValue_int("isPdcaVersion") == 1) {
                    showprocessdialog();
                    ProblemSeverXhUtils.getInstace().getPdcaFlowDetail(problemId, WebMainActivity.this);
                } else {
                    Intent intent = new Intent(mcontext, ProblemProgressAcivity.class);
                    ProblemDataVo vo = new ProblemDataVo();
                    vo.setId(problemId);
                    intent.putExtra("data", vo);
                    startActivity(intent);
                }
            }

            /**
             * 去消息代办页面
             */
            @Override
            @JavascriptInterface
            public void goToSupervisorBook(String toolsShort) {
                Intent intent;
                // The isPdcaVersion flag chooses between the two reminder screens. Both receive
                // the same "toolsShort" extra.
                if (tools.getValue_int("isPdcaVersion") == 1) {
                    intent = new Intent(mcontext, ProblemRemindXhActivity.class);
                } else {
                    intent = new Intent(mcontext, ProblemRemindActivity.class);
                }
                intent.putExtra("toolsShort", toolsShort);
                startActivity(intent);
            }

            /**
             * 去督导本专区
             */
            @Override
            @JavascriptInterface
            public void startUserCommon() {
                StartActivity(WebMainActivity.this, SupervisorActivity.class);
            }

            @Override
            @JavascriptInterface
            public void startQM() {
                // initSdk runs only when the storage-write permission is granted. A denial or an
                // error produces no feedback.
                rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            initSdk();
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
            @JavascriptInterface
            public void reLogin() {
                // Broadcasts the "other_device_login" event with an empty payload. The reaction
                // belongs to whoever listens on EventManager.
                EventManager.getInstance().notify("", "other_device_login");
            }

            @Override
            @JavascriptInterface
            public void request(String method) {
                webView.post(() -> {
                    // getData comes from the base class. Its string form is quoted and passed to
                    // the page callback named by method.
                    String call = "javascript:" + method + "(" + jsString(getData()) + ")";
                    webView.loadUrl(call);
                });
            }

            @Override
            @JavascriptInterface
            public void jumpMessagePage() {
                // jumpMessagePage and jumpMainPage both open MainActivity with index 0, so they
                // currently behave the same.
                Intent intent = new Intent(mcontext, MainActivity.class);
                intent.putExtra("index", 0);
                startActivity(intent);
            }

            @Override
            @JavascriptInterface
            public void jumpMainPage() {
                Intent intent = new Intent(mcontext, MainActivity.class);
                intent.putExtra("index", 0);
                startActivity(intent);
            }

            @Override
            @JavascriptInterface
            public void showIsAuth(String method) {
                // When isShowWelcomeDialog returns true, the page callback is not called at all.
                // Otherwise method() is called with no arguments.
                if (isShowWelcomeDialog(mcontext, tools.getValue("hospital"), tools.getValue("hospital_name"), false)) {
                    return;
                }
                webView.post(() -> {
                    String call = "javascript:" + method + "()";
                    webView.loadUrl(call);
                });
            }

            /**
             * 去更多工具
             */
            @Override
            @JavascriptInterface
            public void toMoreToolsActivity() {
                StartActivity(WebMainActivity.this, MoreToolsActivity.class);

            }

            @Override
            @JavascriptInterface
            public void toCheckListSimpleActivity(String isTask, String taskId, String taskBizId, String NO_dengjiId, int toolsId, int indexLibId, String toolsCode, String toolsName) {
                Intent intent = new Intent(mcontext, CheckListSimpleActivity.class);
                // NO_dengjiId is parsed to an int and sent as copyResultId.
                intent.putExtra("copyResultId", AbStrUtil.getNotNullInt(NO_dengjiId));
                intent.putExtra("indexLibId", indexLibId);
                // Task extras are added only when both ids parse above 0. For example, taskId "12"
                // with taskBizId "0" opens the check list without originTaskId, originTaskToolId
                // or checkType.
                if (AbStrUtil.getNotNullLong(taskId) > 0 && AbStrUtil.getNotNullLong(taskBizId) > 0) {
                    //安排任务
                    intent.putExtra("originTaskId", AbStrUtil.getNotNullLong(taskId));
                    intent.putExtra("originTaskToolId", AbStrUtil.getNotNullLong(taskBizId));
                    intent.putExtra("checkType", AbStrUtil.getNotNullInt(isTask));
                }
                intent.putExtra("toolsId", toolsId);
                intent.putExtra("toolsCode", toolsCode);
                intent.putExtra("title", toolsName);
                startActivity(intent);
                // anim_no is passed as both the enter and exit animation for this switch.
                overridePendingTransition(com.zenbevia.gk.R.anim.anim_no, com.zenbevia.gk.R.anim.anim_no);
            }

            @Override
            @JavascriptInterface
            public void toCheckListSimpleEdit(String resultId, int taskId, int itemId, String toolsCode, String title, String txt) {
                Intent intent = new Intent(mcontext, CheckListSimpleActivity.class);
                // The parameters are mapped as they stand: taskId is sent as "toolsId" and itemId
                // as "indexLibId", with isH5Edit set to true.
                intent.putExtra("resultId", AbStrUtil.getNotNullInt(resultId));
                intent.putExtra("indexLibId", itemId);
                intent.putExtra("toolsId", taskId);
                intent.putExtra("toolsCode", toolsCode);
                intent.putExtra("isH5Edit", true);
                intent.putExtra("title", title);
                intent.putExtra("toolsTypeName", txt);
                startActivity(intent);
                overridePendingTransition(com.zenbevia.gk.R.anim.anim_no, com.zenbevia.gk.R.anim.anim_no);
                // This page closes after launching the editor, so it does not receive a result
                // from it.
                finish();
            }

            /**
             * 选择科室组织
             *
             * @param isRadio    true单选，false多选
             */
            @Override
            @JavascriptInterface
            public void selectTheUnit(String json, String week, String weekNumber, boolean isRadio) {
                Intent intent = new Intent(WebMainActivity.this, SelectedCellActivity.class);
                intent.putExtra("is_radio", isRadio);
                // The selected-unit JSON is parsed only for multi-select. The parsed list is
                // attached only when the JSON text is non-empty. The result returns under
                // IS_RADIO_NUMBER_SEL.
                if (!isRadio) {
                    List<NewDepartVos.DataBean.ChildrenBean> data = GsonUtils.getList(json, NewDepartVos.DataBean.ChildrenBean.class);
                    if (!AbStrUtil.isEmpty(json)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("isSeleted", (Serializable) data);
                        intent.putExtras(bundle);
                    }
                }
                startActivityForResult(intent, IS_RADIO_NUMBER_SEL);
            }


            /**
             * 保存图片
             */
            @Override
            @JavascriptInterface
            public void saveImage(String json) {
                boolean is_startSdk = PermissionUtils.checkPermission(WebMainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                // The explanation dialog appears only when the "read_external_storage" flag is
                // unset and the read permission is not yet held. Accepting stores the flag, so
                // later calls skip the dialog. Closing the dialog does nothing. In both paths,
                // save applies its own permission check before downloading.
                if (AbStrUtil.isEmpty(tools.getValue("read_external_storage")) && !is_startSdk) {
                    webView.post(() -> new PermissingDialog(WebMainActivity.this, "权限申请说明", "感控工作间需申请您的本地存储权限，以便您可上传/下载文件", new PermissingDialog.PrivacyLiserter() {
                        @Override
                        public void enter() {
                            tools.putValue("read_external_storage", "true");
                            save(json);
                        }

                        @Override
                        public void exit() {
                        }
                    }).show());
                } else {
                    save(json);
                }
            }

            @Override
            @JavascriptInterface
            public void showBack(boolean showBack, boolean setTop) {

            }

            @Override
            @JavascriptInterface
            public void showGL(String h, String title) {
                // The argument order is swapped relative to this method's parameters: title goes
                // first, then h.
                AddScoreToast.showToast(title, h);
            }

            @Override
            @JavascriptInterface
            public void showRightButton(String title, String json) {

            }

            @Override
            @JavascriptInterface
            public void setNavTitle(String title) {

            }

            @Override
            @JavascriptInterface
            public void downLoad(final String json, String reportId, String title) {
                boolean is_startSdk = PermissionUtils.checkPermission(WebMainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                // Same explanation-dialog gate as saveImage, but it continues into downEnter.
                if (AbStrUtil.isEmpty(tools.getValue("read_external_storage")) && !is_startSdk) {
                    webView.post(() -> new PermissingDialog(WebMainActivity.this, "权限申请说明", "感控工作间需申请您的本地存储权限，以便您可上传/下载文件", new PermissingDialog.PrivacyLiserter() {
                        @Override
                        public void enter() {
                            tools.putValue("read_external_storage", "true");
                            downEnter(json, reportId, title);
                        }

                        @Override
                        public void exit() {
                        }
                    }).show());
                } else {
                    downEnter(json, reportId, title);
                }
            }


            @Override
            @JavascriptInterface
            public void mobclickAgentOnevent(String key, String values) {
                // Forwards the key and value unchanged as an analytics event.
                MobclickAgent.onEvent(WebMainActivity.this, key, values);
            }

        }, "gk");

        // Loaded last, after the bridge and the top bar are ready.
        webView.loadUrl(user_url);
    }

    /**
     * When judgePermission returns true, only showPermissionRead is called and nothing is
     * requested. Otherwise both storage permissions are requested together, and the single Boolean
     * from RxPermissions is true only if both were granted.
     */
    private void startSignActivity() {
        if (PermissionUtils.judgePermission(WebMainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showPermissionRead();
        } else {
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean granted) {
                            if (granted) {
                                Intent signIntent = new Intent(WebMainActivity.this, SignActivity.class);
                                signIntent.putExtra("webView", true);
                                // Request 257. onActivityResult uploads the returned "imgUrl"
                                // under id 386, and onRequestSucesss then passes the fileId to
                                // loadSignFileId.
                                startActivityForResult(signIntent, 257);
                            } else {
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
    }

    /**
     * Uses the same permission gate as startSignActivity. After a grant, the download runs on the
     * shared thread pool instead of the calling thread.
     */
    private void downEnter(String json, String reportId, String title) {
        if (PermissionUtils.judgePermission(WebMainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showPermissionRead();
        } else {
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean granted) {
                            if (granted) {
                                ThreadPoolUtil.getInstant().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The callback receives the downloaded file path and
                                        // offers it for sharing under the given title.
                                        HttpUtils.downLoad(WebMainActivity.this, json, title, new HttpUtils.OnCallbackLinster() {
                                            @Override
                                            public void onCallBack(String filePath) {
                                                ShareFileToWeiXin(filePath, title);
                                                // The statistic is recorded only for a report id
                                                // that parses above 0. For example, "0" or a
                                                // non-numeric id skips it. Its request id 110 has no
                                                // case in onRequestSucesss, so success only closes
                                                // the dialog.
                                                if (AbStrUtil.getNotNullInt(reportId) > 0) {
                                                    ToolSeverUtils.getInstace().updateTemplateStatisticsData(110, reportId, 3, WebMainActivity.this);
                                                }
                                            }
                                        });

                                    }
                                });

                            } else {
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
    }

    /**
     * Finds the views this activity uses and sets the back action. The back button first steps
     * back through the page history and closes the activity only when there is no history left.
     */
    @Override
    public void initView() {
        webView = (WebView) findView(com.zenbevia.gk.R.id.webview_wrong_question);
        mProgressBar = (ProgressBar) findView(com.zenbevia.gk.R.id.progressbar);
        fl_web_view = (FrameLayout) findView(com.zenbevia.gk.R.id.fl_web_view);
        topView = (CommonTopView) findView(com.zenbevia.gk.R.id.topView);
        topView.onbackClick(this, view -> {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });

    }

    @Override
    public LinearLayout getParentView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return com.zenbevia.gk.R.layout.web_activity;
    }

    /**
     * 下载
     */
    protected void save(String imgUrl) {
        // Same permission gate as downEnter. On a grant, it shows a "starting download" toast and
        // constructs ImageDownLoad with the URL, the app name and the save-location text. The
        // instance is not kept.
        if (PermissionUtils.judgePermission(WebMainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showPermissionRead();
        } else {
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean granted) {
                            if (granted) {
                                ToastUtils.showToast(WebMainActivity.this, CommonUtils.getString(com.zenbevia.gk.R.string.common_start_download) + "...");
                                new ImageDownLoad(WebMainActivity.this, imgUrl, CommonUtils.getString(R.string.app_name)
                                        , CommonUtils.getString(com.zenbevia.gk.R.string.common_save_local));
                            } else {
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
    }

    /**
     * The dialog is closed before branching, so every request id, including ones without a case
     * here, ends the progress display.
     */
    @Override
    public void onRequestSucesss(int method, JSONObject object) {
        dismissdialog();
        switch (method) {
            // Posted to the WebView. It reads data.fileId, base64-encodes the file named by the
            // fileName field, and calls showPhoto(image, 'path', fileId), where the second
            // argument is the literal text 'path'.
            case 23:
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject obj = object.optJSONObject("data");
                        String fileId = obj.optString("fileId");
                        String img = AbStrUtil.imageToBase64(fileName);
                        Log.d("image", img);
                        String call = "javascript:showPhoto(" + jsString(img) + ",'path'," + jsString(fileId) + ")";
                        webView.loadUrl(call);
                    }
                });

                break;
            // Result of the sign-image upload started from onActivityResult. The returned fileId
            // is handed to the page's loadSignFileId.
            case 386:
                String JsCallJavaNew = "javascript:loadSignFileId(" + jsString(object.optJSONObject("data").optString("fileId")) + ")";
                webView.loadUrl(JsCallJavaNew);
                break;
            // Parses the flow detail into ProblemDataXhVo and picks one of three screens from its
            // state fields and the stored "postid".
            case 131073:
                ProblemDataXhVo vo = (ProblemDataXhVo) GsonUtils.JsonToObject(object.optJSONObject("data").toString(), ProblemDataXhVo.class);
                int postId = AbStrUtil.getNotNullInt(tools.getValue("postid"));
                // For example, superState "1" with superSubState "102", for a postid that isPostId
                // rejects, opens the consulting detail screen.
                if (AbStrUtil.getNotNullInt(vo.getSuperState()) <= 1 && AbStrUtil.getNotNullInt(vo.getSuperSubState()) == 102 && !AbStrUtil.isPostId(postId)) {
                    Intent intent = new Intent(this, ConsultingDetailAcivity.class);
                    intent.putExtra("id", vo.getId());
                    intent.putExtra("wardId", vo.getWardId());
                    startActivity(intent);
                } else {
                    // Sub-states 611 and 621 reopen this activity on the detail page, using the id
                    // as entryTaskId in the built URL. Every other case opens the progress screen
                    // with request code 2.
                    if (AbStrUtil.getNotNullInt(vo.getSuperSubState()) == 611 || AbStrUtil.getNotNullInt(vo.getSuperSubState()) == 621) {
                        Map<String, String> map = new HashMap<>();
                        map.put("entryTaskId", vo.getId() + "");
                        String urls = AbStrUtil.getUrl(WebUrl.NEED_DUCHA_XHDETIAL_URL, map, false);
                        Intent intent = new Intent(this, WebMainActivity.class);
                        intent.putExtra("url", urls);
                        intent.putExtra("id", vo.getId() + "");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, ProblemProgressXHAcivity.class);
                        intent.putExtra("data", vo);
                        startActivityForResult(intent, 2);
                    }
                }
                break;

        }

    }

    /**
     * The hex value 0x0110 is 272, so it does not collide with the decimal request code 110.
     */
    private static final int IS_RADIO_NUMBER_SEL = 0x0110;

    /**
     * Branches are tested in order. The final RESULT_CANCELED branch catches every canceled
     * request not matched earlier, such as 110, 119, 120, 2 or 257, and makes the page refresh its
     * compliance monitor.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A confirmed unit selection arrives as "radio_unit_list" plus the isRadio flag. The base
        // class's toJson combines them into the text passed to chooseKs.
        if (requestCode == IS_RADIO_NUMBER_SEL && resultCode == Activity.RESULT_OK) {
            webView.post(() -> {
                //得到新Activity 关闭后返回的数据
                List<ChrangeTwoChildren> radioList = (List<ChrangeTwoChildren>) data.getSerializableExtra("radio_unit_list");
                String ser = toJson(radioList, data.getBooleanExtra("isRadio", false));
                String call = "javascript:chooseKs(" + jsString(ser) + ")";
                webView.loadUrl(call);
            });

        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == IS_RADIO_NUMBER_SEL) {
            // A canceled selection without data returns here. Because this branch matched first,
            // it also skips the general refreshComplianceMonitor call.
            if (data == null) return;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // The canceled result's BundleParData maps are reduced to a comma-separated id
                    // list for showDepart.
                    BundleParData vo = (BundleParData) data.getSerializableExtra("data");
                    String call = "javascript:showDepart(" + jsString(getWardIds(vo.getMaps())) + ")";
                    webView.loadUrl(call);
                }
            });


        } else if (requestCode == 257 && data != null && data.hasExtra("imgUrl") && resultCode == Activity.RESULT_OK) {
            showprocessdialog();
            String path = data.getStringExtra("imgUrl");
            // The progress dialog opened just above stays up until one of the RequestInterface
            // callbacks for id 386 closes it.
            MainBizImpl.getInstance().CommonUpload(this, this, 386, path);
        } else if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            // Refreshes the page after the hospital lookup, the profile screen or the
            // hospital-detail screen succeeds.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    String call = "javascript:refreshMonitorRptIndex()";
                    webView.loadUrl(call);
                }
            });

        } else if (requestCode == 119 && resultCode == Activity.RESULT_OK) {
            // Refreshes the invite-audit list after the personnel review screen reports success.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    String call = "javascript:refreshInviteAudit()";
                    webView.loadUrl(call);
                }
            });
        } else if (resultCode == Activity.RESULT_CANCELED) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    String call = "javascript:refreshComplianceMonitor()";
                    webView.loadUrl(call);
                }
            });
        }
    }

    /**
     * JSONObject.quote wraps the text in double quotes and escapes quotes, backslashes and control
     * characters, so a value cannot end the JavaScript argument early. For example, He said "hi"
     * becomes "He said \"hi\"". A null value becomes the text "null" in quotes.
     */
    private static String jsString(Object value) {
        return JSONObject.quote(String.valueOf(value));
    }

    /**
     * Joins the unit ids of every list in the map, in the map's own iteration order, and then
     * drops the trailing comma. For example, lists [5, 8] and [9] give "5,8,9", and an empty map
     * gives "".
     */
    public String getWardIds(Map<String, List<ChrangeTwoChildren>> maps) {
        String id = "";
        for (List<ChrangeTwoChildren> vos : maps.values()) {
            for (int i = 0; i < vos.size(); i++) {
                id += vos.get(i).getUnitId() + ",";

            }
        }
        if (id.length() > 0) id = id.substring(0, id.length() - 1);
        return id;
    }

    /**
     * Closes the progress dialog and shows the server's message as a toast.
     */
    @Override
    public void onRequestErro(String msg, int merthod) {
        dismissdialog();
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onRequestFail(int merthod) {
        dismissdialog();
    }

    /**
     * A non-empty page title replaces the top-bar title and is remembered as the share fallback.
     */
    @Override
    public void onTitle(WebView view, String title) {
        if (!AbStrUtil.isEmpty(title)) {
            topView.setTitle(title);
            titleUrl = title;
        }
        // Runs on each title update, so the share text set in initData is cleared unless the page
        // title contains that fixed phrase.
        if (!title.contains("全国医疗机构医务人员"))
            topView.setRigtext("");
        else topView.setRigtext("分享");
    }

    @Override
    public void onPageFinish(WebView view, String url) {
    }

    /**
     * Each picked file is base64-encoded and uploaded, and the page receives showPhoto(image,
     * 'path', uploadedPath) for every upload that returns a non-empty path.
     */
    @Override
    public void AddImgFiles(List<LocalMedia> files) {
        showUncacleBleProcessdialog();
        // The network check runs on the calling thread before any work is queued. With no network,
        // the dialog is closed and nothing is uploaded.
        if (!DeviceConfig.isNetworkAvailable(getApplicationContext())) {
            dmissDialog();
            ToastUtils.showToast(this, "网络连接不顺畅");
            return;
        }
        // Uploads happen one after another on the shared pool. An exception stops the remaining
        // files, and finally closes the dialog either way.
        ThreadPoolUtil.getInstant().execute(() -> {
            try {
                LocalMedia media;
                int size = files.size();
                for (int i = 0; i < size; i++) {
                    media = files.get(i);
                    String fileName = "";
                    // Path choice: the editor path when edited, otherwise the cut path when cut
                    // but not compressed, otherwise the real path (or the plain path when the real
                    // path is empty) when not compressed, otherwise the compressed path. The local
                    // fileName here hides the field of the same name.
                    if (media.isEditor()) fileName = media.getEditorPath();
                    else if (media.isCut() && !media.isCompressed()) fileName = media.getCutPath();
                    else if (!media.isCompressed() && (!media.isCut() || !media.isCompressed())) {
                        if (!AbStrUtil.isEmpty(media.getRealPath()))
                            fileName = media.getRealPath();
                        else fileName = media.getPath();
                    } else
                        fileName = media.getCompressPath();
                    // The image is encoded before the upload, so the page gets the local image
                    // data together with the server path.
                    String img = AbStrUtil.encodeBase64File(fileName);
                    String path = uploadAttachment(fileName);
                    if (path.length() > 0) {
                        webView.post(() -> {
                            String call = "javascript:showPhoto(" + jsString(img) + ",'path'," + jsString(path) + ")";
                            webView.loadUrl(call);
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                dmissDialog();
            }
        });
    }
}
