/*
 * Acts as a shared base for fragment-hosting screens. It bundles lifecycle hooks, reusable
 * dialogs, update checks, WeChat login and file sharing, phone calls with permission prompts, and
 * post-login navigation. onCreate sets up what the other methods rely on: mcontext, the tools
 * key-value store, rxPermissions, the customer-service helper, and a listener on the EventManager
 * singleton that opens LosetokenDialogActivity when the session is lost. onDestroy unregisters
 * that listener and dismisses the dialogs it owns. Loading, prompt and editor dialogs are held in
 * fields, created lazily and reused, so repeated show calls reconfigure one instance, while stored
 * strings in tools link checkUpdate, onTell, startActivtyHospital and the session listener.
 */
package com.zenbevia.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.account.InvitedActivity;
import com.zenbevia.acaide.account.PerfaceActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.dialog.BannerDialog;
import com.zenbevia.dialog.DialogToast;
import com.zenbevia.dialog.DownLoadProgressDialog;
import com.zenbevia.dialog.EditorDialog;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.PermissingDialog;
import com.zenbevia.dialog.PermissingExitDialog;
import com.zenbevia.dialog.interfaces.MyDialogInterface;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.TaskUtils;
import com.zenbevia.logic.UserUtis;
import com.zenbevia.server.MainBizImpl;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.CommonUtils;
import com.zenbevia.utils.DyShareDialog;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.EventManager;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.ToastUtils;
import com.zenbevia.utils.Tools;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.LoadingAlertDialog;
import com.zenbevia.vo.BannerVo;
import com.zenbevia.vo.UpdateInfo;
import com.zenbevia.work.checklist.dialog.PlatGuideDialog;
import com.luck.picture.lib.permissions.RxPermissions;
import com.m7.imkfsdk.KfStartHelper;
import com.moor.imkf.requesturl.RequestUrl;
import com.noober.background.BackgroundLibrary;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.qcloud.tim.tuikit.live.utils.PermissionUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import listener.OnInitUiListener;
import listener.UpdateDownloadListener;

import model.UiConfig;
import model.UpdateConfig;

import org.json.JSONException;
import org.json.JSONObject;

import update.UpdateAppUtils;

/**
 * Subclasses inherit the session listener, dialog helpers and result forwarding by extending this
 * class; they must let the onCreate and onDestroy here run, or the EventManager registration is
 * left unpaired.
 */
public class BaseFragmentActivity extends FragmentActivity {

    /**
     * Request code handed to the network layer by checkUpdate, so a listener that serves several
     * requests can tell the version response apart.
     */
    public static final int CHECK_UPDATE_SUCCESS = 4177;
    public static final int SAVE_USER_TOOLS_SETTINGSSUCCESS = 4161;

    private static final String tag = "BaseFragmentActivity";
    /**
     * Set to this activity in onCreate; the dialogs built later take it as their context, so it is
     * null until onCreate runs.
     */
    public Context mcontext;
    /**
     * Key-value store behind every persisted flag here, such as token, name, user_id, isNew,
     * call_phone, is_code and the per-user invite marks; it is created in onCreate.
     */
    public Tools tools;

    /**
     * One prompt dialog shared by all showFirstDialog overloads and by the call confirmation in
     * phone; it is created with the first context passed in and then reused.
     */
    public FristDialog fristDialog;
    public EditorDialog editorDialog;
    private DialogToast dialogToast;

    /**
     * Holds the update info from the latest response parsed by setUpdate.
     */
    protected UpdateInfo updateInfo;

    DownLoadProgressDialog downLoadProgressDialog;
    BannerDialog bannerDialog;
    /**
     * The latest list given to showBannerDialog; the banner click handler reads this field, not a
     * captured list, so each call replaces what a click opens.
     */
    private List<BannerVo.DataBean> bannerListData;
    /**
     * Dismissed in onStop when showing, so they do not stay up once the screen is hidden.
     */
    AlertDialog alertDialog, alertDialog2;
    private String  TAG="MyBaseFragmentActivity";

    /**
     * Overridden without calling super, so nothing from the view hierarchy or the fragment manager
     * is put into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Created in onCreate because it needs the host activity; phone uses it to request CALL_PHONE
     * at runtime.
     */
    public RxPermissions rxPermissions;
    private LoadingAlertDialog loadingAlertDialog;
    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private EventManager.OnNotifyListener baseLisener;

    @Override
    //表示Activity正在被启动，这时Activity对象已经创建，但还不可见，因为还没有调用onStart方法。这个方法通常用来完成Activity的初始化操作
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(tag, "onCreate");
        // Injected before super.onCreate so it is in place before any view inflation the
        // superclass call may trigger, such as restoring fragments.
        BackgroundLibrary.inject(this);

        super.onCreate(savedInstanceState);
        mcontext = this;

        tools = new Tools(mcontext);
        rxPermissions = new RxPermissions(BaseFragmentActivity.this);

        // Reacts only to the two session-loss events; any other argument returns at the default
        // branch with no side effects. For example, "lose_token" selects the re-login message and
        // "other_device_login" the other-device message.
        baseLisener = (o, arg) -> {
            String content = null;
            String tip = "";
            switch (arg.toString()) {
                case "lose_token"://token失效
                    tip = "因医院相关基础数据调整，\n您的账号需要重新登录？";
                    if (null != tip) {
                        content = tip;
                    }
                    break;
                case "other_device_login"://账号在别的设备登录
                    tip = "您的账号已在其他设备登录，\n请确认是否本人登录？";
                    if (null != tip) {
                        content = tip;
                    }
                    break;
                default:
                    return;
            }
            if (AbStrUtil.isEmpty(content)) {
                content = "您的账号已在其他设备登录，\n" + "请确认是否本人登录？";
            }

            // The foreground check stops a second event from stacking another
            // LosetokenDialogActivity on top of one already shown.
            if (!ListUtils.isForeground(mcontext, "LosetokenDialogActivity")) {
                // Push is disabled before the prompt appears; both callbacks are empty, so a
                // failure to disable does not hold up the prompt.
                PushAgent.getInstance(getApplicationContext()).disable(new IUmengCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure(String s, String s1) {

                    }
                });
                // Marks in storage that the session was dropped, written before the prompt
                // activity starts.
                tools.putValue("is_code", "ed");

                Intent intent = new Intent(mcontext, LosetokenDialogActivity.class);
                // The chosen message travels to the prompt activity under the "content" extra.
                intent.putExtra("content", content);
                startActivity(intent);
            }

        };
        EventManager.getInstance().registerListener(baseLisener);
        // Creates the customer-service helper once per activity instance; initSdk depends on it
        // already being set.
        if (null == helper) {
            initKfHelper();
        }

    }


    public KfStartHelper helper;

    /**
     * 初始化客服sdk
     */
    private void initKfHelper() {
        helper = new KfStartHelper(this);
        // Points the customer-service SDK's request base at its Tencent option right after the
        // helper is made.
        RequestUrl.setRequestBasic(RequestUrl.Tencent_REQUEST);
    }


    /**
     * 初始化客服sdk
     */
    public void initSdk() {
        String cwy_company_id = "YOUR_KF_ACCESS_ID";
        // Needs helper from onCreate; the user is identified by the stored name and by "GK"
        // followed by the stored user_id, so user_id 42 gives "GK42".
        helper.initSdkChat(cwy_company_id, tools.getValue("name"), "GK" + tools.getValue("user_id"));
    }


    /**
     * Empty hook; subclasses may override it.
     */
    public void onTencentLogin(){

    }





    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 (Android 8.0) the framework throws when a translucent or floating activity
        // asks for a fixed orientation, so for those activities the request is dropped; on every
        // other level it is passed on.
        if (Build.VERSION.SDK_INT == 26) {
            if (isTranslucentOrFloating()) {
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Reads the window style through the internal styleable array and calls the hidden
     * ActivityInfo.isTranslucentOrFloating by reflection. Any exception, such as the field or
     * method being absent, is printed and the result stays false, which lets the orientation
     * request go through.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable") .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
            ta.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }


    public void checkUpdate(RequestInterface listener) {

        // Without a stored token no request is made and no loading dialog appears.
        if (AbStrUtil.isEmpty(tools.getValue("token"))) {
            return;
        }
        // Shown as non-cancelable, so the user cannot close it; it stays until something calls
        // dismissdialog, which this method does not do.
        showUncacleBleProcessdialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceType", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response goes to listener tagged with CHECK_UPDATE_SUCCESS; setUpdate is the method
        // here that parses such a response.
        MainBizImpl.getInstance().onComomReq(listener, CHECK_UPDATE_SUCCESS, jsonObject, "version/getLatestVersion");
    }

    /**
     * 清除用户缓存数据
     *
     * @param mcontext
     */
    public void clearUser(Context mcontext) {
        // Clears stored editor data and cookies for the given context, then ends the Umeng
        // analytics profile session.
        UserUtis.clearEditorRes(mcontext);
        MyAppliaction.clearCookies(mcontext);
        MobclickAgent.onProfileSignOff();

    }


    /**
     * 禁止字体随系统设置中的变化而变化
     */
    @Override
    public Resources getResources() {
        // Pins fontScale to 1 so text sizes ignore the system font setting. On API 17 and above, a
        // new configuration context supplies the returned resources and scaledDensity is reset to
        // density: density 3.0 with fontScale 1.3 leaves scaledDensity at 3.0 instead of 3.9.
        // Older levels update the existing resources in place, and when fontScale is already 1 the
        // superclass resources are returned untouched.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (resources != null && configuration.fontScale != 1) {
            configuration.fontScale = 1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Context configurationContext = createConfigurationContext(configuration);
                resources = configurationContext.getResources();
                displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale;
            } else {
                resources.updateConfiguration(configuration, displayMetrics);
            }
        }
        return resources;
    }


    @Override
    protected void onResume() {
        //umeng
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so Umeng can time each visit to the screen.
        MobclickAgent.onResume(this);
    }

    @Override
    //表明Activity已经可见，但还不处在前台，即与用户没有交互（因为它可能是被一个透明或者半透明的Activity部分覆盖了，或没有完全覆盖窗口。
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    //表明Activity已被停止了，即完全不可见的
    protected void onStop() {
        super.onStop();
        // Errors while dismissing are printed and ignored, so onStop always finishes.
        try {
            if (alertDialog != null) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
            if (alertDialog2 != null) {
                if (alertDialog2.isShowing()) {
                    alertDialog2.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        // Releases DyUtils before the dialogs and the listener are torn down.
        DyUtils.release();

        // onDestroy runs on the main thread, so runOnUiThread executes this block at once. Each
        // dialog is dismissed only if it exists and is showing, so no dialog window outlives the
        // activity.
        this.runOnUiThread(() -> {
            if (downLoadProgressDialog != null) {
                if (downLoadProgressDialog.isShowing()) {
                    downLoadProgressDialog.dismiss();
                }

            }
            if (fristDialog != null) {
                if (fristDialog.isShowing()) {
                    fristDialog.dismiss();
                }
            }

            if (dialogToast != null) {
                if (dialogToast.isShowing()) {
                    dialogToast.dismiss();
                }
            }
            if (editorDialog != null) {
                if (editorDialog.isShowing()) {
                    editorDialog.dismiss();
                }
            }

        });

        // Unregistering stops session-loss events from reaching this destroyed activity and drops
        // the manager's reference to it.
        EventManager.getInstance().unRegisterListener(baseLisener);
        // Swaps in an empty layout before super.onDestroy, detaching the previous view tree from
        // the window.
        setContentView(com.zenbevia.gk.R.layout.emperty_contentview);
        super.onDestroy();
    }


    public void StartActivity(Context context, Class<?> cls) {
        startActivity(new Intent(context, cls));
    }


    /**
     * Reuses one loading dialog. isCancel is applied on every call, even when the dialog is
     * already showing, so a later call can change whether back cancels it.
     */
    protected void showprocessdialog(boolean isCancel) {
        try {
            if (loadingAlertDialog == null) {
                loadingAlertDialog = new LoadingAlertDialog(mcontext);
            }
            if (!loadingAlertDialog.isShowing()) {
                loadingAlertDialog.show();
            }
            loadingAlertDialog.setCancelable(isCancel);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike the overload, cancelable is set to true only when the dialog is newly shown. A dialog
     * already visible keeps its setting, so one shown by showUncacleBleProcessdialog stays
     * non-cancelable.
     */
    public void showprocessdialog() {
        try {
            if (loadingAlertDialog == null) {
                loadingAlertDialog = new LoadingAlertDialog(mcontext);
            }
            if (!loadingAlertDialog.isShowing()) {
                loadingAlertDialog.setCancelable(true);
                loadingAlertDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing if the dialog was never created or is hidden; the field is kept, so the next
     * show call reuses the same dialog.
     */
    public void dismissdialog() {
        if (loadingAlertDialog != null) {
            if (loadingAlertDialog.isShowing()) {
                loadingAlertDialog.dismiss();
                loadingAlertDialog.cancel();
            }
        }
    }

    /**
     * Unchecked cast; a wrong type argument fails with ClassCastException at the call site, not
     * here.
     */
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void setLis(View v, View.OnClickListener listener) {
        v.setOnClickListener(listener);
    }

    public void showShareDialog(String s, String v, String shareUrl, String imgUrl, boolean b) {
        // Builds a new share dialog on every call; nothing keeps a reference to it.
        DyShareDialog dialog = new DyShareDialog(this, s, v, shareUrl, imgUrl, b);
        dialog.show();
    }

    public void showDialogToast(String title, String content) {
        // Creates one DialogToast lazily and reuses it; onDestroy dismisses it if it is showing.
        if (dialogToast == null) {
            dialogToast = new DialogToast(mcontext);
        }
        dialogToast.showTips(title, content);
    }

    protected void dismissdialog(View view) {

        // Skips dismissal once the activity is finishing or destroyed and swallows any exception,
        // so a late callback cannot crash here.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        try {
            if (loadingAlertDialog != null) {
                if (loadingAlertDialog.isShowing()) {
                    loadingAlertDialog.dismiss();
                }
            }
        } catch (Exception e) {


        }


    }

    /**
     * Same lazy dialog as showprocessdialog, but always non-cancelable and without exception
     * handling; checkUpdate uses it.
     */
    protected void showUncacleBleProcessdialog() {
        if (loadingAlertDialog == null) {
            loadingAlertDialog = new LoadingAlertDialog(mcontext);
        }
        if (!loadingAlertDialog.isShowing()) {
            loadingAlertDialog.show();
        }
        loadingAlertDialog.setCancelable(false);

    }

    //微信登录授权操作
    public void wxLogin() {
        // Stops with a toast when WeChat is not installed.
        if (!MyAppliaction.getWxApi().isWXAppInstalled()) {
            ToastUtils.showToast(BaseFragmentActivity.this, "您还未安装微信客户端");
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        //scope是固定的参数
        req.scope = "snsapi_userinfo";
        // state is sent with the request and returned by WeChat in the authorization response, so
        // the callback can recognise this login.
        req.state = "diandi_wx_login";

        // Registers the app with WeChat before sending when no API object is held.
        if (MyAppliaction.getWxApi() == null) {
            MyAppliaction.getInstance().registToWX();
        }
        MyAppliaction.getWxApi().sendReq(req);
    }


    public void setUpdate(JSONObject params) {
        if (AbStrUtil.isEmpty(params.toString())) {
        } else {
            try {
                // Missing or malformed data, a non-numeric ver_number or an unknown package all
                // throw into the catch below, which only prints the error, so isNew is left
                // unchanged.
                JSONObject jsonObject = params.optJSONObject("data");
                updateInfo = TaskUtils.gson.fromJson(jsonObject.toString(), UpdateInfo.class);
                if (null != updateInfo) {
                    PackageManager packageManager = getPackageManager();
                    PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);

                    // Compares the server build number with the installed versionCode. ver_number
                    // "105" against versionCode 104 shows the update and stores isNew true; "104"
                    // or lower stores isNew false.
                    if (Long.parseLong(updateInfo.getVer_number()) > packageInfo.versionCode) {
                        // is_update 1 makes the update mandatory; any other value lets the user
                        // skip it.
                        boolean isUpdate = updateInfo.getIs_update() == 1 ? true : false;///0可跳过使用，1必须更新
                        updateApp(isUpdate, updateInfo.getUrl(), updateInfo.getAppVersionName(), updateInfo.getContent());
                        tools.putValue("isNew", true);
                    } else {
                        tools.putValue("isNew", false);
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 提示更新
     */
    private void updateApp(boolean isForce, String urlString, String v, String s) {

        // Sets the update library to check Wi-Fi, verify the download's MD5, honour the force flag
        // and always show download progress. It then fills the custom dialog_tips_update layout
        // with "V" plus the version name and with the release notes. The download callbacks are
        // empty, so progress and errors are left to the library's own dialog.
        UpdateConfig updateConfig = new UpdateConfig();
        updateConfig.setCheckWifi(true);
        updateConfig.setNeedCheckMd5(true);
        updateConfig.setForce(isForce);

        updateConfig.setAlwaysShowDownLoadDialog(true);
        updateConfig.setNotifyImgRes(R.drawable.icon_launcher);

        UiConfig uiConfig = new UiConfig();
        uiConfig.setUiType("CUSTOM");
        uiConfig.setCustomLayoutId(R.layout.dialog_tips_update);

        UpdateAppUtils
                .getInstance()
                .apkUrl(urlString)
                .uiConfig(uiConfig)
                .updateConfig(updateConfig)
                //自定义升级对话框界面
                .setOnInitUiListener(new OnInitUiListener() {
                    @Override
                    public void onInitUpdateUi(View view, UpdateConfig updateConfig, UiConfig uiConfig) {
                        // These ids must exist in dialog_tips_update; otherwise findViewById
                        // returns null and setText throws.
                        TextView tv_edition = view.findViewById(R.id.tv_edition);
                        tv_edition.setText("V" + v);
                        TextView contentTv = view.findViewById(R.id.contentTv);
                        contentTv.setText(s);
                    }
                })
                .setUpdateDownloadListener(new UpdateDownloadListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onDownload(int i1) {

                    }

                    @Override
                    public void onError(Throwable t1) {

                    }

                    @Override
                    public void onFinish() {

                    }
                })
                .update();
    }


    public void showBannerDialog(List<BannerVo.DataBean> listData) {
        bannerListData = listData;
        // Built once; later calls only replace bannerListData and show the dialog again. A click
        // opens the first item's outside URL in WebMainActivity whatever id reaches commit, so the
        // list must hold at least one item when the user taps.
        if (bannerDialog == null) {
            bannerDialog = new BannerDialog(mcontext, new MyDialogInterface.Supervise() {
                @Override
                public void commit(String id) {
                    Intent intent = new Intent(BaseFragmentActivity.this, WebMainActivity.class);
                    intent.putExtra("url", bannerListData.get(0).getOutsideUrl());
                    startActivity(intent);
                    bannerDialog.dismiss();
                }

            });
        }


        // Shown only if not already visible, so repeated calls with new data do not stack dialogs.
        if (!bannerDialog.isShowing()) {
            bannerDialog.show();
        }
    }


    protected void showFirstDialog(Context m, String title, String content, String rightText, FristDialog.ButtomClick lisener) {
        if (fristDialog == null) {
            fristDialog = new FristDialog(m);
        }
        // Shows the shared prompt before filling it, then installs lisener in place of any earlier
        // handler. Because the instance is created once, m matters only on the first call.
        fristDialog.show();
        fristDialog.setContentView(title, content, rightText);
        fristDialog.setButtomClick(lisener);
    }

    /**
     * 分享文件到微信
     * filePath 文件路径
     */
    public void ShareFileToWeiXin(String filePath, String wechat_zip_file) {
        // WeChat must be installed; otherwise only a toast appears and nothing is sent.
        if (!MyAppliaction.getWxApi().isWXAppInstalled()) {
            ToastUtil.showMessage("您还未安装微信客户端");
            return;
        }
        showprocessdialog();
        File f = new File(filePath);
        String fileName = f.getName();
        // Takes the text after the last dot as the extension: "report.zip" gives "zip", so the
        // title becomes wechat_zip_file plus ".zip". A name without a dot gives lastIndexOf -1 and
        // start 0, so the whole name is used as the extension.
        String fileType = fileName.substring(fileName.lastIndexOf(".") + 1);

        WXFileObject fileObject = new WXFileObject();
        fileObject.setFilePath(filePath);
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = wechat_zip_file + "." + fileType;
        msg.mediaObject = fileObject;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current millisecond time serves as the transaction id that identifies this request
        // in WeChat's response.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // WXSceneSession sends the file to a chat, not to Moments or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        if (MyAppliaction.getWxApi() == null) {
            MyAppliaction.getInstance().registToWX();
        }
        MyAppliaction.getWxApi().sendReq(req);

        // The loading dialog is dismissed right after sendReq hands the request to WeChat, not
        // when sharing completes.
        dismissdialog();
    }


    /**
     * Returns null for a null or missing file. Otherwise it maps the file through this app's
     * FileProvider authority and grants WeChat's package read access to the content URI, so WeChat
     * can open it through the URI.
     */
    public String getFileUri(Context context, File file) {
        if (file != null && file.exists()) {
            Uri uri = FileProvider.getUriForFile(context, "com.zenbevia.dyyg.fileprovider", file);
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return uri.toString();
        }
        return null;
    }

    /**
     * Builds the invitation text from the stored name, or from username when name looks like an
     * email address. It appends 邀请您加入, then the hospital name only when isPut is true, then the
     * app name, and passes the result to showShareDialog.
     */
    public void showShare(String shareUrl, String title, boolean isPut, String name) {
        SHARE_MEDIA top1 = SHARE_MEDIA.SMS;
        SHARE_MEDIA top2 = SHARE_MEDIA.SINA;
        SHARE_MEDIA top3 = SHARE_MEDIA.WEIXIN;
        SHARE_MEDIA top4 = SHARE_MEDIA.QQ;
        SHARE_MEDIA top5 = SHARE_MEDIA.QZONE;
        SHARE_MEDIA top6 = SHARE_MEDIA.WEIXIN_CIRCLE;
        StringBuffer stringBuffer = new StringBuffer();


        stringBuffer.append(AbStrUtil.isEmail(tools.getValue("name")) ? tools.getValue("username") : tools.getValue("name"));
        stringBuffer.append("邀请您加入" + (isPut ? tools.getValue("hospital_name") : "") + getString(com.umeng.R.string.app_name));

        showShareDialog(title, stringBuffer.toString(), name, shareUrl, false);
    }

    /**
     * 双按钮提示框
     *
     * @param m
     * @param title
     * @param content
     * @param leftButtomText
     * @param rightButtomText
     * @param lisener
     */
    protected void showFirstDialog(Context m, String title, String content, String leftButtomText, String rightButtomText, FristDialog.ButtomClick lisener) {
        // Two-button variant; it follows the same reuse and handler-replacement rules as the other
        // overloads.
        if (fristDialog == null) {
            fristDialog = new FristDialog(m);
        }

        fristDialog.show();
        fristDialog.setContentView(title, content, leftButtomText, rightButtomText);
        fristDialog.setButtomClick(lisener);
    }

    /**
     * Single-button variant that also installs textClick for taps on the content text.
     */
    protected void showFirstDialog(Context m, String title, String content, String leftButtomText, FristDialog.ButtomClick lisener, FristDialog.TextClick textClick) {
        if (fristDialog == null) {
            fristDialog = new FristDialog(m);
        }

        fristDialog.show();
        fristDialog.setContentView(title, content, leftButtomText);
        fristDialog.setButtomClick(lisener);
        fristDialog.setTextClick(textClick);
    }

    public void showPermissionCAMRA() {
        // Only informs the user; the enter callback does nothing, so closing the dialog changes no
        // state.
        PermissingExitDialog permissingExitDialog = new PermissingExitDialog(this, "你拒绝了APP使用相机权限，我们无法使用相机功能，但不影响你正常使用APP", new PermissingExitDialog.PrivacyLiserter() {
            @Override
            public void enter() {

            }
        });
        permissingExitDialog.show();
    }

    public void showPermissionRead() {
        PermissingExitDialog permissingExitDialog = new PermissingExitDialog(this, "你拒绝了APP使用存储权限，我们将无法访问你的文件及写入文件，但不影响你正常使用APP", new PermissingExitDialog.PrivacyLiserter() {
            @Override
            public void enter() {

            }
        });
        permissingExitDialog.show();

    }

    public void showPlatGuideDialog(PlatGuideDialog dialog, List<String> stringBuffer, String title) {
        // A null argument gets a new instance, but the assignment does not reach the caller's
        // reference, so a caller that wants reuse must pass its own dialog.
        if (null == dialog) {
            dialog = new PlatGuideDialog(this);
        }

        dialog.show();
        dialog.setContentView(stringBuffer, title);
        // Width is set after show, as the screen width minus 60dp: 1080px at density 3 gives 1080
        // - 180 = 900px.
        int width = AbViewUtil.getScreenWidth(this) - AbViewUtil.dp2Px(this, 60);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width; // 宽度
        dialogWindow.setAttributes(lp);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    protected void showEditorDialog(Context m, String title, String hint, int maxLenth, MyDialogInterface.OnEditorConfirm lisener) {
        if (editorDialog == null) {
            // Created once with the first title and listener; later calls only change the hint and
            // the maximum length, and input is always set to optional.
            editorDialog = new EditorDialog(m, title, lisener);
        }

        editorDialog.show();
        editorDialog.setHint(hint);

        editorDialog.setMandatory(false);

        editorDialog.setMaxLength(maxLenth);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Passes the result to every fragment attached to this activity and, through handleResult,
        // to all their nested children, so a fragment gets it even if it did not start the
        // request.
        if (fragmentManager.getFragments() != null) {
            for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
                Fragment fragment = fragmentManager.getFragments().get(i);
                if (fragment == null) {
                    // If we have a result for a fragment that no longer exists, we can ignore it
                    // but log a warning as it may indicate sloppy code.
                    Log.w(TAG, "Activity result no fragment exists for index: 0x"
                            + Integer.toHexString(requestCode));
                } else {
                    handleResult(fragment, requestCode, resultCode, data);
                }
            }
        }

    }

    /**
     * Recursively call {@link #onActivityResult(int, int, Intent)} on fragments and their
     * child fragments.
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        //1。拿到第一层声明的fragment 和 解答数据
        fragment.onActivityResult(requestCode, resultCode, data);

        Log.e(TAG, "MyBaseFragmentActivity"  );
        //2。 拿到第一层声明的fragment中第二层声明的fragment
        List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
        // Descends depth-first into each child fragment manager; null entries in the list are
        // skipped.
        if (childFragments != null) {
            for (Fragment child : childFragments) {
                if (child != null) {
                    handleResult(child, requestCode, resultCode, data);
                }
            }
        }

        if (childFragments == null) {

            Log.e(TAG, "MyBaseFragmentActivity1111" );

        }
    }

    /**
     * 跳转页面
     *
     * @param context
     * @param type    不大于0时只跳转首页
     */
    public void startActivtyHospital(Context context, int type) {
        Intent intent = null;
        // Type 0 or below opens only MainActivity in a cleared task. Higher types use
        // startActivities, which puts MainActivity under a second screen so back returns home: 1
        // opens HospitalQuiryActivity, and 2 or 3 open PerfaceActivity.
        if (type <= 0) {
            intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } else {
            Intent[] intents = new Intent[2];
            intents[0] = new Intent(context, MainActivity.class);
            intents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (type == 1) {
                intents[1] = new Intent();
                intents[1].setClass(context, HospitalQuiryActivity.class);
            } else {
                if (type == 2 || type == 3) {
                    intents[1] = new Intent();
                    intents[1].setClass(context, PerfaceActivity.class);
                } else {
                    // For other types the stored username is itself used as a key. If nothing is
                    // stored under it, InvitedActivity is shown once and the key is marked "ed",
                    // so a second call for the same user goes straight home; username "u1" with no
                    // "u1" entry gives Main plus Invited and stores u1=ed.
                    if (AbStrUtil.isEmpty(tools.getValue(tools.getValue("username")))) {
                        intents[1] = new Intent();
                        intents[1].setClass(context, InvitedActivity.class);
                        tools.putValue(tools.getValue("username"), "ed");
                    } else {
                        intent = new Intent(context, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                        // intents[1] stays empty here, so only the home page is opened
                        return;
                    }

                }
            }
            context.startActivities(intents);

        }
    }

    public void onTell(String mobile) {
        // The explanation dialog appears only when the user has never accepted it (call_phone
        // empty) and the permission is not granted; otherwise phone is called directly.
        boolean noble = PermissionUtils.checkPermission(this, Manifest.permission.CALL_PHONE);
        if (AbStrUtil.isEmpty(tools.getValue("call_phone")) && !noble) {
            PermissingDialog permissingDialog = new PermissingDialog(this, "权限申请说明", "感控工作间需申请您的电话权限，以便您能够快捷拨打电话", new PermissingDialog.PrivacyLiserter() {
                @Override
                public void exit() {

                }

                @Override
                public void enter() {
                    // Stored before calling phone, so the explanation is not shown again.
                    tools.putValue("call_phone", "true");
                    phone(mobile);
                }
            });
            permissingDialog.show();
        } else {
            phone(mobile);
        }
    }

    @SuppressLint("CheckResult")
    protected void phone(String mobile) {
        // When judgePermission returns true, the denial notice is shown and no request is made;
        // otherwise the permission is requested through RxPermissions.
        if (PermissionUtils.judgePermission(this, Manifest.permission.CALL_PHONE)) {
            showPermission();

        } else {
            rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                    // If granted, the user confirms through the shared prompt, and the call is
                    // placed with ACTION_CALL only from the right button. If denied, call_phone is
                    // stored so onTell skips its explanation next time, and the denial notice is
                    // shown.
                    if (aBoolean) {
                        showFirstDialog(BaseFragmentActivity.this, "拨打电话？", mobile, "取消", "拨打", new FristDialog.ButtomClick() {
                            @Override
                            public void onLeftLienster() {
                                fristDialog.dismiss();
                            }

                            @Override
                            public void onRightLienster() {
                                CommonUtils.callServiceTell(mcontext, mobile, Intent.ACTION_CALL);
                                fristDialog.dismiss();
                            }

                        });
                    } else {
                        tools.putValue("call_phone", "true");
                        showPermission();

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

    protected void showPermission() {
        // Shown after the phone permission is refused; its callback does nothing.
        PermissingExitDialog permissingDialog = new PermissingExitDialog(this, "你拒绝了APP电话权限，我们将无法快捷拨打电话，但不影响你的正常使用APP", new PermissingExitDialog.PrivacyLiserter() {
            @Override
            public void enter() {

            }
        });
        permissingDialog.show();
    }

    protected void showPermissionDevice() {
        PermissingExitDialog permissingDialog = new PermissingExitDialog(this, "你拒绝了APP使用设备权限，我们无法获取您的设备信息，但不影响你的正常使用APP", new PermissingExitDialog.PrivacyLiserter() {
            @Override
            public void enter() {

            }
        });
        permissingDialog.show();
    }

    public void hideStatusNavigationBar() {
        // Below API 16 only the window fullscreen flag is used. From 16 on, the decor view flags
        // hide both the status and navigation bars and lay content out as if the navigation bar
        // were hidden.
        if (Build.VERSION.SDK_INT < 16) {
            //SDK版本低于16，隐藏状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            //SDK版本大于16,隐藏状态栏和导航栏
            View decorView = getWindow().getDecorView();
            int uiOptions =
                            View.SYSTEM_UI_FLAG_FULLSCREEN          |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION     |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Default empty value; the method is public and non-final, so subclasses can return their own.
     */
    public String getToolsShort() {
        return "";
    }
}
