/*
 * Hosts a hybrid work page in a WebView and gives its JavaScript a bridge object named "gk" for
 * native tasks: opening native screens, reading and writing stored values, asking for storage
 * permission, downloading and sharing files, and uploading photos. initData picks the URL,
 * registers an event listener, installs the bridge and then posts the page load. Native results go
 * back to the page as posted "javascript:" URLs. onActivityResult maps request codes to page
 * callbacks, and the RequestInterface callbacks handle upload and detail responses. The listener
 * registered in initData is removed again in onDestroy.
 */
package com.zenbevia.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;

import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.setting.ModuUtils;
import com.zenbevia.acaide.main.setting.MoreToolsActivity;
import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.acaide.main.setting.SupervisorActivity;
import com.zenbevia.dialog.AddScoreToast;
import com.zenbevia.dialog.PermissingDialog;
import com.zenbevia.gk.R;
import com.zenbevia.server.HttpUtils;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.NewDepartVos;
import com.zenbevia.vo.ProblemDataVo;
import com.zenbevia.vo.ProblemDataXhVo;
import com.zenbevia.vo.TaskVo;
import com.zenbevia.work.checklist.CheckListSimpleActivity;
import com.zenbevia.work.checklist.CheckSheetActivity;
import com.zenbevia.work.handwash.HandApplyRoomActivity;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.zenbevia.work.handwash.HandWashTasksActivity;
import com.zenbevia.work.handwash.HandWashTasksAllHosActivity;
import com.zenbevia.work.problems.ProblemProgressAcivity;
import com.zenbevia.work.problems.ProblemRemindActivity;
import com.zenbevia.work.problems_xh.ConsultingDetailAcivity;
import com.zenbevia.work.problems_xh.ProblemProgressXHAcivity;
import com.zenbevia.work.problems_xh.ProblemRemindXhActivity;
import com.zenbevia.work.problems_xh.ProblemSeverXhUtils;
import com.zenbevia.work.problems_xh.SignActivity;
import com.zenbevia.work.report.utils.ToolSeverUtils;
import com.zenbevia.work.task.Generation.GuideActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tim.tuikit.live.utils.PermissionUtils;
import com.tencent.smtt.sdk.WebView;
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
 * @Description: 工作间
 */
public class WorkWebActivity extends BaseWebActivity implements RequestInterface, View.OnClickListener {
    public static final String FINISH_ACTIVITY = "finish_activity";
    /**
     * Local image path that onRequestSucesss converts to base64 when an upload with action 23
     * succeeds.
     */
    String fileName;
    /**
     * Kept in a field so onDestroy can unregister the same instance that initData registered.
     */
    EventManager.OnNotifyListener onNotifyListener;

    /**
     * Runs the setup in a fixed order: choose the URL, register the finish listener, install the
     * bridge, then post the load, so the first page already sees the bridge.
     */
    @Override
    protected void initData() {
        // An explicit "url" extra wins; otherwise the default tools page is used. The url field is
        // also read later by getPhotoCallback and by the reload button.
        if (getIntent().getStringExtra("url") != null) {
            url = getIntent().getStringExtra("url");
        } else {
            url = WebUrl.TOOLS_WEB;
        }
        // Only the key "FINISH_ACTIVITY" is acted on, by closing this screen; every other key
        // falls through the switch unhandled.
        onNotifyListener = (sender, key) -> {
            switch (key) {
                case "FINISH_ACTIVITY":
                    finish();
                    break;
            }
        };
        EventManager.getInstance().registerListener(onNotifyListener);

        // Exposed to the page as "gk". Bridge methods are called off the UI thread, so methods
        // that touch webView wrap that work in webView.post.
        webView.addJavascriptInterface(new CommonWebInter.MainWorkjs() {
            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void showImgs(int showIndex, String[] imgs) { //显示图片大图展示
                showImages(showIndex, imgs);
            }

            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void showBack() {   //js中获取返回事件
                finish();
            }

            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void reLogin() {  //重新登录(冲突)
                // Sends an empty sender and the key "other_device_login" to every EventManager
                // listener, which handle the forced re-login.
                EventManager.getInstance().notify("", "other_device_login");
            }

            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void downLoad(String path, String id, String name) {
                // The result of the permission check, together with the stored
                // "read_external_storage" flag, decides whether the explanation dialog is shown
                // first.
                boolean shouldShow = PermissionUtils.checkPermission(WorkWebActivity.this, "android.permission.READ_EXTERNAL_STORAGE");
                // On the first request (flag empty and check false) an explanation dialog is
                // shown. Pressing enter stores "true", so later calls skip straight to downEnter.
                // Pressing exit abandons the download and stores nothing, so the dialog appears
                // again next time.
                if (AbStrUtil.isEmpty(tools.getValue("read_external_storage")) && !shouldShow) {  //状态还未申请过
                    webView.post(() -> new PermissingDialog(WorkWebActivity.this, "权限申请说明", "感控工作间需申请您的本地存储权限，以便您可上传/下载文件", new PermissingDialog.PrivacyLiserter() {
                        @Override
                        public void enter() {
                            tools.putValue("read_external_storage", "true");
                            downEnter(path, id, name);
                        }

                        @Override
                        public void exit() {
                        }
                    }).show());
                } else {
                    downEnter(path, id, name);
                }
            }

            @Override
            @JavascriptInterface // 此注解必写，否则JS不调Java
            public void setToolsReport(String key, String value) {
                // Values go into the same tools store that getToolsReport reads, so the page can
                // round-trip state through native storage.
                tools.putValue(key, value);
            }

            @Override
            @JavascriptInterface // 此注解必写，否则JS不调Java
            public void getToolsReport(String key) {
                webView.post(() -> {
                    // The key is both the storage key and the JavaScript function name. Example:
                    // key "report" holding "a" loads javascript:report('a').
                    String call = "javascript:" + key + "('" + tools.getValue(key) + "')";
                    webView.loadUrl(call);
                });
            }

            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void toCheckListSimpleActivity(String checkType, String taskId, String taskToolId, String resultId, int toolsId, int indexLibId, String toolsCode, String title) {  //手卫-执行检查单
                Intent intent = new Intent(mcontext, CheckListSimpleActivity.class);
                // resultId is passed as copyResultId, which distinguishes a new check based on an
                // earlier result from toCheckListSimpleEdit, where it goes in as resultId.
                intent.putExtra("copyResultId", AbStrUtil.getNotNullInt(resultId));
                intent.putExtra("indexLibId", indexLibId);
                // The origin-task extras, including checkType, are added only when both ids parse
                // to positive numbers. Example: taskId "12" with taskToolId "" adds none of the
                // three.
                if (AbStrUtil.getNotNullLong(taskId) > 0 && AbStrUtil.getNotNullLong(taskToolId) > 0) {
                    intent.putExtra("originTaskId", AbStrUtil.getNotNullLong(taskId));
                    intent.putExtra("originTaskToolId", AbStrUtil.getNotNullLong(taskToolId));
                    intent.putExtra("checkType", AbStrUtil.getNotNullInt(checkType));
                }
                intent.putExtra("toolsId", toolsId);
                intent.putExtra("toolsCode", toolsCode);
                intent.putExtra("title", title);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
            }

            @Override
            @JavascriptInterface // 此注解必写，否则JS不调Java
            public void toCheckListSimpleEdit(String resultId, int toolsId, int indexLibId, String toolsCode, String title, String toolsTypeName) {
                Intent intent = new Intent(mcontext, CheckListSimpleActivity.class);
                intent.putExtra("resultId", AbStrUtil.getNotNullInt(resultId));
                intent.putExtra("indexLibId", indexLibId);
                intent.putExtra("toolsId", toolsId);
                intent.putExtra("toolsCode", toolsCode);
                intent.putExtra("isH5Edit", true);
                intent.putExtra("toolsTypeName", toolsTypeName);
                intent.putExtra("title", title);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
                finish();
            }

            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void showShareView(String path, String id, String title) {
                // Passes the fixed label "工作间" as the first argument. showShareViewLink passes id
                // first instead, so the two share calls fill the dialog's parameters in different
                // orders.
                webView.post(() -> showShareDialog("工作间", id, title, path, false));
            }

            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void showShareViewLink(String img, String id, String title, String path) {
                webView.post(() -> showShareDialog(id, title, img, path, false));
            }

            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void selectTheUnit(String radio_unit_list, String typeTitle, String parentTitle, boolean isRadio) {  //选择科室
                Intent intent = new Intent(WorkWebActivity.this, SelectedCellActivity.class);
                intent.putExtra("is_radio", isRadio);
                // Only multi-select mode sends a preselected list. The JSON is parsed into
                // department beans, but the bundle is attached only when the string is non-empty.
                if (!isRadio) {
                    List<NewDepartVos.DataBean.ChildrenBean> beans = GsonUtils.getList(radio_unit_list, NewDepartVos.DataBean.ChildrenBean.class);
                    if (!AbStrUtil.isEmpty(radio_unit_list)) {
                        Bundle b = new Bundle();
                        b.putSerializable("isSeleted", (Serializable) beans);
                        intent.putExtras(b);
                    }
                }
                // 17 << 4 is 272; onActivityResult matches this code and sends the chosen
                // departments to the page's chooseKs.
                startActivityForResult(intent, 17 << 4);
            }

            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void startUserCommon() {     //常用人员选择
                StartActivity(WorkWebActivity.this, SupervisorActivity.class);
            }

            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void getPhotoCallback(String type) {
                webView.post(() -> {
                    // The photo dialog mode is 4 when the current page URL contains "entryId=Kf",
                    // otherwise 0. The chosen images come back through AddImgFiles.
                    showPhotoDialog(true, url.contains("entryId=Kf") ? 4 : 0);
                });
            }

            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void mobclickAgentOnevent(String Args1, String count) {  //友盟统计事件
                // Forwards the page's event id and count string to analytics under this activity's
                // context.
                MobclickAgent.onEvent(WorkWebActivity.this, Args1, count);
            }

            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void showIsAuth(String callback) {  //感控认证H5再来一次
                // The callback runs only when isShowWelcomeDialog, given the stored hospital id
                // and name, returns false; otherwise the page is not called back.
                if (!isShowWelcomeDialog(mcontext, tools.getValue("hospital"),
                        tools.getValue("hospital_name"), false)) {
                    webView.post(() -> {
                        String call = "javascript:" + callback + "()";
                        webView.loadUrl(call);
                    });
                }
            }

            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void showRightButton(String title, String callback) {

            }

            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void setNavTitle(String title) {

            }

            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void jumpMainPage() {   //工作间-感控任务
                Intent i = new Intent(mcontext, MainActivity.class);
                // Index 0 asks MainActivity to open on its first tab.
                i.putExtra("index", 0);
                startActivity(i);
            }

            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void startHospital() {  //手卫-切换医院页面
                startActivity(new Intent(mcontext, HospitalQuiryActivity.class));
            }

            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void goToSupervisorBook(String toolsShort) {  //督导手册、服务随访
                Intent intent;
                // A stored isPdcaVersion of 1 selects the Xh screen; any other value opens the
                // older reminder screen.
                if (tools.getValue_int("isPdcaVersion") == 1) {
                    intent = new Intent(mcontext, ProblemRemindXhActivity.class);
                } else {
                    intent = new Intent(mcontext, ProblemRemindActivity.class);
                }
                intent.putExtra("toolsShort", toolsShort);
                startActivity(intent);

            }

            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void goToSupervisorBookDtail(String problemId, String toolsShort) {  //答疑跳转督导手册详情
                // On the PDCA path a progress dialog is shown and the detail is fetched with this
                // activity as the RequestInterface, so the reply lands in onRequestSucesss, which
                // dismisses the dialog and routes the problem. Otherwise a ProblemDataVo carrying
                // only the parsed id opens the progress screen directly.
                webView.post(() -> {
                    if (tools.getValue_int("isPdcaVersion") == 1) {
                        showprocessdialog();
                        ProblemSeverXhUtils.getInstace().getPdcaFlowDetail(AbStrUtil.getNotNullInt(problemId), WorkWebActivity.this);
                    } else {
                        Intent intent02 = new Intent(mcontext, ProblemProgressAcivity.class);
                        ProblemDataVo datas = new ProblemDataVo();
                        datas.setId(AbStrUtil.getNotNullInt(problemId));
                        intent02.putExtra("data", datas);
                        startActivity(intent02);
                    }
                });
            }

            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void generateSupervisorBook(String result) {  //服务随访
                Intent intent = new Intent(mcontext, GuideActivity.class);
                intent.putExtra("json", result);
                // Request code 0; onActivityResult calls the page's refreshResult when this screen
                // returns anything other than RESULT_OK.
                startActivityForResult(intent, 0);
            }

            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void startProblemAcivity(int problemid) { //跳转督导手册H5
                // Same routing as goToSupervisorBookDtail, but with an int id and without posting
                // to the UI thread.
                if (tools.getValue_int("isPdcaVersion") == 1) {
                    showprocessdialog();
                    ProblemSeverXhUtils.getInstace().getPdcaFlowDetail(problemid, WorkWebActivity.this);
                } else {
                    Intent intents = new Intent(mcontext, ProblemProgressAcivity.class);
                    ProblemDataVo datas = new ProblemDataVo();
                    datas.setId(problemid);
                    intents.putExtra("data", datas);
                    startActivity(intents);
                }
            }

            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void startWhohh(String entryValue) {   //手卫-手卫执行
                try {
                    // Reads the page's JSON into a TaskVo. The key "taskTYpe" must match the
                    // page's spelling, and a missing id or type defaults to 0. Example:
                    // {"taskTYpe":2} opens HandApplyRoomActivity. A value other than 1, 2 or 3
                    // leaves the Intent without a target class.
                    JSONObject josnsEntry = new JSONObject(entryValue);
                    TaskVo taskVo = new TaskVo();
                    taskVo.setDeptId(josnsEntry.optString("departmentId"));
                    taskVo.setDeptName(josnsEntry.optString("departmentName"));
                    taskVo.setWardId(josnsEntry.optInt("wardId", 0));
                    taskVo.setWardName(josnsEntry.optString("wardName"));
                    taskVo.setTasktype(josnsEntry.optInt("taskTYpe", 0));
                    taskVo.setTasktypeName(josnsEntry.optString("title"));
                    Intent t = new Intent();
                    Bundle b = new Bundle();
                    b.putSerializable("data", taskVo);
                    t.putExtras(b);
                    switch (taskVo.getTasktype()) {
                        case 1:   //手卫三分钟
                            t.setClass(WorkWebActivity.this, HandWashTasksActivity.class);
                            break;
                        case 2:  //头领像
                            t.setClass(WorkWebActivity.this, HandApplyRoomActivity.class);
                            break;
                        case 3:  //全要素
                            t.setClass(WorkWebActivity.this, HandWashTasksAllHosActivity.class);
                            break;
                    }
                    // 7 << 4 | 7 is 119; on RESULT_OK the page's refreshComplianceMonitor is
                    // called.
                    startActivityForResult(t, 7 << 4 | 7);
                } catch (Exception e) {
                    // Malformed JSON, or any failure while starting the screen, is only printed,
                    // so nothing opens.
                    e.printStackTrace();
                }


            }

            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void startCH(int toolID, String taskId, String entryValue) {   //列表

                Intent intent = new Intent();
                intent.setClass(mcontext, CheckSheetActivity.class);  //查房
                intent.putExtra("toolsId", toolID);
                // taskId is sent as the "toolCode" extra and also used as the lookup key into
                // ModuUtils.getHansMap; a hit adds the top_color extra.
                intent.putExtra("toolCode", taskId);
                intent.putExtra("title", entryValue);
                if (ModuUtils.getHansMap().get(taskId) != null) {  //标记有留样检测
                    intent.putExtra("color", R.color.top_color);//标记有留样检测
                }
                startActivity(intent);
            }

            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void getCache(String name, String callbak) {  //获取持久化后的字符串
                webView.post(() -> {
                    // The storage key is name followed by callbak, and a missing value yields ''.
                    // Example: name "form" with callbak "load" reads key "formload" and loads
                    // javascript:load('…').
                    String call = "javascript:" + callbak + "('" + SharedPreferencesUtil.getString(mcontext, name + callbak, "") + "')";
                    webView.loadUrl(call);
                });
            }

            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void saveCache(String name, String callbak, String value) { //保存数据为持久化字符串

                // Saves under the same concatenated key, so getCache finds the value only when
                // called with the same callback name.
                SharedPreferencesUtil.saveString(mcontext,
                        name + callbak,
                        value.toString());

            }

            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void startSign() {   //答疑签到
                // Goes through the permission flow in startSignActivity before SignActivity opens.
                startSignActivity();
            }

            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void toMoreToolsActivity() {   //更多工具
                StartActivity(WorkWebActivity.this, MoreToolsActivity.class);
            }

            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void generateReport(String result) {

                // Three outcomes. A positive indexLibId opens a hand-hygiene task screen (2 gives
                // HandApplyRoomActivity, 3 gives HandWashTasksAllHosActivity, any other positive
                // value gives HandWashTasksActivity). An indexLibId of zero or less returns
                // RESULT_OK and closes this screen. With no indexLibId key at all,
                // HandHygieneActivity opens as a WHOHH report.
                try {
                    JSONObject josn = new JSONObject(result);
                    if (josn.has("indexLibId")) {
                        if (josn.optInt("indexLibId") > 0) {
                            Intent t = new Intent();
                            //indexLibId: 2-领像  3-多要素  其它-三分钟
                            if (josn.optInt("indexLibId") == 2) {
                                t.putExtra("taskType", 2);
                                t.setClass(WorkWebActivity.this, HandApplyRoomActivity.class);
                            } else if (josn.optInt("indexLibId") == 3) {
                                t.putExtra("taskType", 3);
                                t.setClass(WorkWebActivity.this, HandWashTasksAllHosActivity.class);
                            } else {
                                t.putExtra("taskType", 1);
                                t.setClass(WorkWebActivity.this, HandWashTasksActivity.class);
                            }
                            t.putExtra("title", josn.optString("indexLibName"));
                            startActivity(t);
                        } else {   //返回
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else {
                        Intent t = new Intent();
                        t.setClass(mcontext, HandHygieneActivity.class);
                        t.putExtra("toolsId", josn.optInt("toolsId"));
                        t.putExtra("toolCode", "WHOHH");  //手卫ToolCode
                        t.putExtra("report", 1);//同工作间，智能报告
                        startActivity(t);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void getGradeWithTotal() {

            }

            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void startQM() {    //质量反馈
                // initSdk runs only after WRITE_EXTERNAL_STORAGE is granted; a denial does nothing
                // and gives the page no reply.
                rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {  //是否全部授权成功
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

            @JavascriptInterface // 此注解必写，否则JS不调Java
            @Override
            public void request(String fun) {   //数字员工->web 调用java的request方法

                webView.post(() -> {
                    // Returns getData() to the page function named by fun, wrapped in single
                    // quotes as its string argument.
                    String call = "javascript:" + fun + "('" + getData() + "')";
                    webView.loadUrl(call);
                });
            }

            @JavascriptInterface
            @Override
            public void showGL(String fun, String id) {
                // Note the argument order: the page's id is passed first and fun second.
                AddScoreToast.showToast(id, fun);
            }
        }, "gk");

        // Posted after addJavascriptInterface because an added interface only takes effect on the
        // next page load.
        webView.post(() -> webView.loadUrl(url));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 comes from generateSupervisorBook; the list is refreshed when that screen returns
        // anything other than RESULT_OK.
        if (requestCode == 0 && resultCode != RESULT_OK) {    //刷新督导..列表
            webView.post(() -> {
                String call = "javascript:" + "refreshResult()";
                webView.loadUrl(call);
            });
        } else if (requestCode == 17 << 4 && resultCode == RESULT_OK) {    //选择科室
            //callback执行自定义函数 bean科室json
            webView.post(() -> {
                // The department screen returns the selection under "radio_unit_list" and the mode
                // under "isRadio". The boolean goes through "1"/"0" and back, so true reaches
                // toJson as true.
                List<NewDepartVos.DataBean.ChildrenBean> beans = (List<NewDepartVos.DataBean.ChildrenBean>) data.getSerializableExtra("radio_unit_list");
                String num = data.getBooleanExtra("isRadio", false) ? "1" : "0";
                String call = "javascript:" + "chooseKs('" + toJson(beans, "1".equals(num)) + "')";
                webView.loadUrl(call);
            });
        } else if (requestCode == (16 << 4 | 1) && data != null && data.hasExtra("imgUrl")) {    //签名
            if (resultCode == RESULT_OK) {
                showprocessdialog();
                String path = data.getStringExtra("imgUrl");
                //        签字后
                //        收集的数据，签名图片id+当前登录人工号
                MainBizImpl.getInstance().CommonUpload(this, this, (6 << 6) + 2, path);
            }
        } else if (requestCode == (7 << 4 | 7) && resultCode == RESULT_OK) {    //手卫执行
            // 119 comes from startWhohh; after a successful hand-washing task the page reloads its
            // compliance data.
            webView.post(() -> {
                String call = "javascript:" + "refreshComplianceMonitor()";
                webView.loadUrl(call);
            });
        }

    }

    @Override       //销毁
    public void onDestroy() {
        // Clears the decor view's children and unregisters the listener, so the EventManager no
        // longer holds this activity after it is destroyed.
        super.onDestroy();
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        EventManager.getInstance().unRegisterListener(onNotifyListener);
    }

    /**
     * If the system asks for a rationale for either storage permission, the explanation is shown
     * instead of a request. Otherwise both permissions are requested. On grant the file is
     * downloaded on the thread pool and then shared. When id parses to a positive number, a
     * statistics update is also sent with the fixed arguments 110 and 3. A denial shows the
     * explanation.
     */
    private void downEnter(String path, String id, String name) { //权限判断
        boolean showRequestPermission01 = ActivityCompat.shouldShowRequestPermissionRationale(
                this, "android.permission.READ_EXTERNAL_STORAGE");
        boolean showRequestPermission02 = ActivityCompat.shouldShowRequestPermissionRationale(
                this, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (showRequestPermission01 || showRequestPermission02) {
            showPermissionRead();
        } else {
            rxPermissions.request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Boolean granted) {
                    if (granted) {  //是否全部授权成功
                        ThreadPoolUtil.getInstant().execute(new Runnable() {
                            @Override
                            public void run() {
                                HttpUtils.downLoad(WorkWebActivity.this, path, name, new HttpUtils.OnCallbackLinster() {
                                    @Override
                                    public void onCallBack(String Obj) {
                                        ShareFileToWeiXin(Obj, name);
                                        if (AbStrUtil.getNotNullInt(id) > 0) {    //上传统计
                                            ToolSeverUtils.getInstace().updateTemplateStatisticsData(110, id, 3, WorkWebActivity.this);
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

    @Override
    public int getLayoutId() {      //H5工作间
        return R.layout.web_activity;
    }

    @Override
    public void initView() {
        // The WebView, progress bar and frame are bound here and used by the rest of the class.
        webView = (WebView) findView(R.id.webview_wrong_question);
        mProgressBar = (ProgressBar) findView(R.id.progressbar);
        fl_web_view = (FrameLayout) findView(R.id.fl_web_view);
    }

    @Override
    public void onPageFinish(WebView view, String title) {

    }

    @Override
    public void onTitle(WebView view, String title) {

    }


    /**
     * When judgePermission returns true, the explanation is shown instead of a request. Otherwise
     * both storage permissions are requested, and only full grant opens SignActivity in web mode
     * with request code 257.
     */
    private void startSignActivity() {      //签到
        if (PermissionUtils.judgePermission(this, "android.permission.READ_EXTERNAL_STORAGE")) {
            showPermissionRead();
        } else {
            rxPermissions.request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Boolean granted) {
                    if (granted) {  //是否全部授权成功
                        //     这在签到使用
                        Intent intent1 = new Intent(WorkWebActivity.this, SignActivity.class);
                        intent1.putExtra("webView", true);
                        startActivityForResult(intent1, 16 << 4 | 1);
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

    @Override
    public void onRequestSucesss(int action, JSONObject resulte) {  //成功
        dismissdialog();
        if (action == 23) {  //上传图片成功返回
            webView.post(() -> {
                // Reads data.fileId from the upload reply and sends it to showPhoto together with
                // the base64 image read from fileName.
                String id = resulte.optJSONObject("data").optString("fileId").toString();
                String bitmapString = AbStrUtil.imageToBase64(fileName); //图片转成base64字符串
                //  showPhoto(Args1:base64,Args2:格式,Args3:地址);
                String call = "javascript:" + "showPhoto('" + bitmapString + "','path','" + id + "')";
                webView.loadUrl(call);
            });
        } else if (action == (6 << 6) + 2) {    //返回签名图片id
            //        签名后返回id
            String signImg = "javascript:" + "loadSignFileId('" + resulte.optJSONObject("data").optString("fileId") + "')";
            webView.loadUrl(signImg);
        } else if (action == 131073) {
            // Routes a PDCA detail reply. Consultation state (superState ≤ 1, sub-state 102, and
            // the stored postid is not a post id) opens ConsultingDetailAcivity. Sub-state 611 or
            // 621 opens a web detail page whose URL carries entryTaskId. Anything else opens
            // ProblemProgressXHAcivity with request code 2. Example: superState 2 with sub-state
            // 621 gives the web page.
            ProblemDataXhVo datas = GsonUtils.JsonToObject(resulte.optJSONObject("data").toString(), ProblemDataXhVo.class);
            int postId = AbStrUtil.getNotNullInt(tools.getValue("postid"));
            //不是岗位也 不是会诊状态 咨询
            if (AbStrUtil.getNotNullInt(datas.getSuperState()) <= 1 && AbStrUtil.getNotNullInt(datas.getSuperSubState())
                    == 102 && !AbStrUtil.isPostId(postId)) {
                Intent intent = new Intent(this, ConsultingDetailAcivity.class);
                intent.putExtra("id", datas.getId());
                intent.putExtra("wardId", datas.getWardId());
                startActivity(intent);      //督导手册
            } else {  //岗位
                if (AbStrUtil.getNotNullInt(datas.getSuperSubState()) == 611
                        || AbStrUtil.getNotNullInt(datas.getSuperSubState()) == 621) {
                    Map mpa = new HashMap<>();
                    mpa.put("entryTaskId", datas.getId() + "");
                    String url = AbStrUtil.getUrl(WebUrl.NEED_DUCHA_XHDETIAL_URL, mpa, false);
                    Intent intent = new Intent(this, WebMainActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("id", datas.getId() + "");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ProblemProgressXHAcivity.class);
                    intent.putExtra("data", datas);
                    startActivityForResult(intent, 2);
                }
            }
        }

    }

    @Override
    public void onRequestErro(String errorMsg, int errorCode) {    //错误
        dismissdialog();
        ToastUtils.showToast(this, errorMsg);
    }

    @Override
    public void onRequestFail(int action) {     //失败
        // Covers failures that carry no message, such as network problems, with a fixed toast.
        dismissdialog();
        ToastUtils.showToast(this, "亲,您的网络不顺畅哦!");
    }

    @Override
    public void AddImgFiles(List<LocalMedia> ImgFils) {    //web相机本地相册的协作方法
        showUncacleBleProcessdialog();
        if (!DeviceConfig.isNetworkAvailable(getApplicationContext())) {
            dmissDialog();
            ToastUtils.showToast(this, "网络连接不顺畅");
        } else {
            // Images are handled one by one on a pool thread: choose the file, base64 it, upload
            // it synchronously, then post showPhoto. The finally clause dismisses the dialog after
            // the last image or after the first exception, which also skips the remaining images.
            ThreadPoolUtil.getInstant().execute(() -> {
                String path = "";
                String endPath = path;
                try {
                    for (LocalMedia media : ImgFils) {      //图片装换base64字符串
                        // Path priority is edited, then cropped but not compressed, then
                        // compressed, then real path, then the raw path.
                        if (media.isEditor()) {
                            path = media.getEditorPath();
                        } else if (media.isCut() && !media.isCompressed()) {
                            path = media.getCutPath();
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            path = media.getCompressPath();
                        } else if (!AbStrUtil.isEmpty(media.getRealPath())) {
                            path = media.getRealPath();
                        } else {
                            path = media.getPath();
                        }
                        String bitmapString = AbStrUtil.encodeBase64File(path);
                        endPath = uploadAttachment(path);   //上传图片

                        // The page is updated only when uploadAttachment returns a non-empty path;
                        // an empty result skips that image silently.
                        if (endPath.length() > 0) {
                            // Copied into a local that is not reassigned, because the lambda below
                            // can only capture such locals while endPath changes on each loop
                            // pass.
                            String finalEndPath = endPath;
                            webView.post(() -> {
                                // showPhoto(Args1:base64,Args2:格式,Args3:地址);
                                String call = "javascript:" + "showPhoto('" + bitmapString + "','path','" + finalEndPath + "')";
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


    @Override
    public LinearLayout getParentView() {
        return null;
    }


    @Override
    public void onClick(View v) {    //重新加载
        if (v.getId() == R.id.btn_reset) {
            webView.post(() -> webView.loadUrl(url));
        }

    }

}
