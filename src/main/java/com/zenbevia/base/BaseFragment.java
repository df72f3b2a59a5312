/*
 * Base fragment that gives subclasses shared helpers for dialogs, permission prompts, sharing,
 * calls and user-status prompts. onAttach must run first, because it builds the Tools key-value
 * store and the RxPermissions helper from the host activity, and almost every later method reads
 * them. Dialogs are created lazily, kept in fields and reused: later calls replace their text and
 * listeners, and onDestroy dismisses them. isShowWelcomeDialog reads stored status values and
 * picks one prompt. Its templates are filled with user details, and their button types are routed
 * through startCall. Share and call flows first explain a permission once, store a consent flag in
 * Tools, then request the permission and share or dial.
 */
package com.zenbevia.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.zenbevia.acaide.account.ContactActivity;
import com.zenbevia.acaide.account.ExperienceActivity;
import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.account.InvitedActivity;
import com.zenbevia.acaide.account.PerfaceActivity;
import com.zenbevia.acaide.account.httpUtli.UserHttps;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.setting.PerfectInformationActivity;
import com.zenbevia.adapter.BulrAdapter;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.HospitalClosedDialog;
import com.zenbevia.dialog.PermissingDialog;
import com.zenbevia.dialog.PermissingExitDialog;
import com.zenbevia.dialog.WelcomeInDialog;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.server.RequestInterface;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.BlurBitmap;
import com.zenbevia.utils.CommonUtils;
import com.zenbevia.utils.DyShareDialog;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.utils.TimeUtil;
import com.zenbevia.utils.ToastUtil;
import com.zenbevia.utils.Tools;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.view.InvitidPopupWindow;
import com.zenbevia.view.LoadingAlertDialog;
import com.zenbevia.vo.ModuleVo;
import com.zenbevia.vo.TempBean;
import com.zenbevia.vo.UserAuthInfo;
import com.zenbevia.work.problems.OpenPushDialog;
import com.zenbevia.work.problems.QrCodeSharingDialog;
import com.zenbevia.work.problems.ShareInterfaceUtil;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.luck.picture.lib.permissions.RxPermissions;
import com.m7.imkfsdk.KfStartHelper;
import com.tencent.qcloud.tim.tuikit.live.utils.PermissionUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/***
 * @Description fragment基类
 *
 */
public class BaseFragment extends Fragment implements RequestInterface {


    /**
     * Set in onAttach to the host activity, not to the context passed in.
     */
    Context mContext;
    /**
     * One loading dialog shared by showprocessdialog and showUncacleBleProcessdialog. Its
     * cancelable flag carries over from whichever method showed it last.
     */
    public LoadingAlertDialog loadingAlertDialog;
    /**
     * Key-value store for user data such as user_id, name and state. It is null until onAttach
     * runs.
     */
    public Tools tools;
    //底部托管按钮升级
    public OpenPushDialog openPushDialog = null;
    /**
     * Created on the first showHosClosedDialog call and reused after that.
     */
    public HospitalClosedDialog mHosClosedDialog = null;
    /**
     * Created once by showBubblesDialog. Its click listener keeps the context and source from that
     * first call, so later calls log the first source page.
     */
    public InvitidPopupWindow popupWindow = null;
    /**
     * Blurred menu dialog. showBulrDialog will not build another while this one is showing.
     */
    public Dialog dialog;
    /**
     * Reset to false in onAttach and set to true when the welcome dialog's login button triggers a
     * relogin.
     */
    public boolean isSplash;
    /**
     * Chat helper that initSdk uses. It must be assigned before initSdk is called.
     */
    public KfStartHelper helper;

    /**
     * Single dialog instance used by every showFirstDialog overload. Each call replaces its text
     * and its button listener, and the listeners close it through this field.
     */
    public FristDialog fristDialog;
    /**
     * Bound to the host activity in onAttach. All runtime permission requests in this class go
     * through it.
     */
    public RxPermissions rxPermissions;

    //定义6.0权限请求code
    public final int RC_CALL_PHONE = 10001;
    /**
     * onStop dismisses this dialog and alertDialog2 if they are showing.
     */
    AlertDialog alertDialog;
    AlertDialog alertDialog2;
    /**
     * Built with the image and QR flag of the first call only. Later calls change only the text
     * and the link.
     */
    DyShareDialog dyShareDialog;
    /**
     * Built by the first QR-sharing call. The constructor used depends on that call's arguments.
     */
    QrCodeSharingDialog qrCodeSharingDialog;
    public WelcomeInDialog welcomeInDialog;

    /**
     * Root view that the findViewById helpers search. Subclasses must set it, or lookups return
     * null.
     */
    protected View rootView;

    /**
     * The context, the permission helper and the Tools store all come from the host activity, so
     * the fragment must be attached before any other helper is used.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = getActivity();
        rxPermissions = new RxPermissions(getActivity());
        tools = new Tools(mContext);
        isSplash = false;

    }

    @Override
    public void onStop() {
        super.onStop();
        // Both checks share one try block, so an exception on the first dialog skips the check on
        // the second.
        try {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            if (alertDialog2.isShowing()) {
                alertDialog2.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加一个普通对话框
     *
     * @param titile
     * @param contnet
     * @param buttom
     * @param listener
     */
    protected void showFirstDialog(String titile, String contnet, String buttom, FristDialog.ButtomClick listener) {
        // The dialog is reused, and show() runs before the text and listener are replaced. The
        // visible dialog therefore shows the new content and answers with the new listener.
        if (fristDialog == null) {
            fristDialog = new FristDialog(getActivity());
        }
        fristDialog.show();
        fristDialog.setContentView(titile, contnet, buttom);
        fristDialog.setButtomClick(listener);
    }

    /**
     * 添加两个个按钮对话框
     *
     * @param titile
     * @param contnet
     * @param buttomL
     * @param buttomR
     * @param listener
     */
    protected void showFirstDialog(String titile, String contnet, String buttomL, String buttomR, FristDialog.ButtomClick listener) {
        // Same reuse as the one-button version, but with two button labels passed to
        // setContentView.
        if (fristDialog == null) {
            fristDialog = new FristDialog(getActivity());
        }
        fristDialog.show();
        fristDialog.setContentView(titile, contnet, buttomL, buttomR);
        fristDialog.setButtomClick(listener);
    }


    /**
     * The image path and QR flag reach only the constructor. Once the dialog exists, each call
     * updates only the title, content and URL through setShareDialog.
     */
    public void showShareDialog(String imgPath, String shareTitle, String shareContent, String url, boolean isShowQrcode) {
        if (dyShareDialog == null) {
            dyShareDialog = new DyShareDialog(getActivity(), imgPath, shareTitle, shareContent, url, isShowQrcode);
        }
        dyShareDialog.setShareDialog(shareTitle, shareContent, url);
        dyShareDialog.show();
    }

    /**
     * Video variant: as above, the image path and QR flag take effect only on the first creation.
     */
    public void showShareDialog(String imgPath, String shareTitle, String videoTitle, String shareUrl, String shareContent, boolean isShowQrcode) {
        if (dyShareDialog == null) {
            dyShareDialog = new DyShareDialog(getActivity(), imgPath, shareTitle, videoTitle, shareUrl, shareContent, isShowQrcode);
        }
        dyShareDialog.setShareDialog(shareTitle, videoTitle, shareUrl, shareContent);
        dyShareDialog.show();
    }

    /**
     * 关闭弹窗
     */
    protected void dismissFirstDialog() {
        // cancel() is used rather than dismiss(), so any cancel listener on the dialog also runs.
        if (fristDialog != null && fristDialog.isShowing()) {
            fristDialog.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Releases DyUtils first, then closes every dialog and the popup before the fragment
        // itself is torn down. openPushDialog and popupWindow are dismissed without first checking
        // whether they are showing.
        DyUtils.release();

        if (loadingAlertDialog != null && loadingAlertDialog.isShowing()) {
            loadingAlertDialog.dismiss();
        }
        if (openPushDialog != null) {
            openPushDialog.dismiss();
        }
        if (mHosClosedDialog != null && mHosClosedDialog.isShowing()) {
            mHosClosedDialog.dismiss();
        }

        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (welcomeInDialog != null && welcomeInDialog.isShowing()) {
            welcomeInDialog.dismiss();
        }
        dismissFirstDialog();

        super.onDestroy();
    }

    /**
     * 托管按钮升级弹框
     * lienster
     */
    protected void showProblemDetailDialog(Context context, View.OnClickListener listener) {
        // The listener is bound only when the dialog is first created. Later calls show the same
        // dialog with the original listener.
        if (openPushDialog == null) {
            openPushDialog = new OpenPushDialog(context, listener);
        }
        openPushDialog.show();
    }

    /**
     * 医院停服弹框
     *
     * @param context
     */
    protected void showHosClosedDialog(Context context) {
        if (mHosClosedDialog == null) {
            mHosClosedDialog = new HospitalClosedDialog(context);
        }
        mHosClosedDialog.show();
    }


    /**
     * Posts the work to the activity's decor view, so it can be called from any thread and the
     * dialog is touched only on the UI thread. A reused dialog is made cancelable again, which
     * undoes showUncacleBleProcessdialog. A detached fragment makes getActivity() null, and the
     * outer catch absorbs that.
     */
    public void showprocessdialog() {
        try {
            getActivity().getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (loadingAlertDialog == null) {

                            loadingAlertDialog = new LoadingAlertDialog(getActivity());
                            if (!loadingAlertDialog.isShowing()) {
                                loadingAlertDialog.show();
                            }
                        } else {
                            if (!loadingAlertDialog.isShowing()) {
                                loadingAlertDialog.setCancelable(true);
                                loadingAlertDialog.show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * 不可取消的加载框
     */
    protected void showUncacleBleProcessdialog() {
        // Runs at once rather than posting, so callers must already be on the UI thread.
        // Exceptions are swallowed silently.
        try {
            if (loadingAlertDialog == null) {

                loadingAlertDialog = new LoadingAlertDialog(getActivity());
                if (!loadingAlertDialog.isShowing()) {
                    loadingAlertDialog.show();
                }
            } else {
                if (!loadingAlertDialog.isShowing()) {
                    loadingAlertDialog.show();
                }
            }
            // The dialog instance is shared; showprocessdialog makes it cancelable again when it
            // reuses it.
            loadingAlertDialog.setCancelable(false);
        } catch (Exception e) {
        }
    }

    /**
     * runOnUiThread runs the block right away on the UI thread, or else queues it there. cancel()
     * is used, so a cancel listener also fires.
     */
    public void dismissdialog() {

        try {
            getActivity().runOnUiThread(() -> {
                if (loadingAlertDialog != null && loadingAlertDialog.isShowing()) {
                    loadingAlertDialog.cancel();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Closes the loading dialog through the given view's message queue instead of the activity's.
     * A null view returns without doing anything.
     */
    protected void dismissdialog(View view) {
        if (view == null) return;
        view.post(() -> {
            try {
                if (loadingAlertDialog != null && loadingAlertDialog.isShowing()) {
                    loadingAlertDialog.cancel();
                }
            } catch (Exception e) {
            }

        });

    }

    /**
     * Looks only inside rootView and returns null if rootView has not been set.
     */
    protected View findViewById(int id) {
        View view = null;
        if (rootView != null) {
            view = rootView.findViewById(id);
        }

        return view;
    }

    /**
     * Returns the id of the first ModuleVo row whose toolsShort equals toolsName. If there is no
     * such row or the query throws, the name decides: a name containing "ZLXC" gets 400506 and any
     * other gets 0. For example, "ZLXC_A" with no matching row returns 400506.
     */
    protected int getToolsId(String toolsName) {
        try {
            ModuleVo module = DataBaseHelper.getDbUtilsInstance(MyAppliaction.getContext()).findFirst(Selector.from(ModuleVo.class).where("toolsShort", "=", toolsName));
            if (module != null) {
                return module.getId();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (toolsName.contains("ZLXC")) {
            return 400506;
        }
        return 0;
    }

    public void showBulrDialog(Activity activity, List<String> mList) {
        // Guards against stacking a second blurred menu on top of one that is already showing.
        if (dialog != null && dialog.isShowing())
            return;

        dialog = new Dialog(activity, R.style.AppTheme_yu);

        Window window = dialog.getWindow();

        Bitmap bmp = null;
        if (window != null) {
            long start = System.currentTimeMillis();
            // Destroying and rebuilding the drawing cache makes the capture show the current
            // screen rather than an earlier cached frame.
            View decorView = activity.getWindow().getDecorView();
            decorView.setDrawingCacheEnabled(true);
            decorView.destroyDrawingCache();
            decorView.buildDrawingCache();
            Bitmap bitmap = decorView.getDrawingCache();


            // The blurred copy becomes the dialog's window background. The captured source bitmap
            // is recycled right after, because only the blurred copy is still needed.
            bmp = BlurBitmap.blur(activity, bitmap);

            BitmapDrawable bd = new BitmapDrawable(getResources(), bmp);
            window.setBackgroundDrawable(bd);
            bitmap.recycle();

        }
        // An effectively final copy so the dismiss listener can recycle the blurred background
        // when the dialog closes.
        final Bitmap finalBlurBg = bmp;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (finalBlurBg != null && !finalBlurBg.isRecycled()) {

                    finalBlurBg.recycle();
                }
            }
        });

        View view = View.inflate(activity, R.layout.square_posting_entrance_dialog, null);

        dialog.setContentView(view);
        dialog.show();
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        ListView listview = (ListView) view.findViewById(R.id.listview);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        listview.setAdapter(new BulrAdapter(getActivity(), mList));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are matched by substring, and the branches are tested in order, so the
                // first phrase found in the text wins. Text that matches no branch just closes the
                // dialog.
                String temp = mList.get(position);
                if (temp.contains("您当前角色")) {
                    //跳转体验页面
                    StartActivity(ExperienceActivity.class);
                    dialog.dismiss();
                } else if (temp.contains("邀请同事一起体验")) {
                    //跳转邀请同事一起体验页面
                    Map mapSign = AbViewUtil.getMapSign();
                    mapSign.put("Um_Key_operate", "邀请加入");
                    MobclickAgent.onEvent(getActivity(), "Um_Event_WardChoice", mapSign);
                    Intent intent = new Intent(getActivity(), InvitedActivity.class);
                    intent.putExtra("page", "使用引导邀请");
                    startActivity(intent);
                    dialog.dismiss();
                } else if (temp.contains("您的在线助手")) {
                    //联系客服
                    Map mapSign = AbViewUtil.getMapSign();
                    mapSign.put("Um_Key_operate", "联系客服");
                    MobclickAgent.onEvent(getActivity(), "Um_Event_WardChoice", mapSign);
                    // Asks for storage permission before starting customer service. On a true
                    // result it calls initSdk on the host only when the host is a
                    // BaseFragmentActivity. The menu stays open, and a denial does nothing.
                    rxPermissions.request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean granted) {
                            if (granted) {
                                if (getActivity() instanceof BaseFragmentActivity) {
                                    ((BaseFragmentActivity)getActivity()).initSdk();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });

                } else if (temp.contains("修改角色、所在单元等信息")) {
                    //修改个人资料
                    Map mapSign = AbViewUtil.getMapSign();
                    mapSign.put("Um_Key_operate", "修改个人资料");
                    MobclickAgent.onEvent(getActivity(), "Um_Event_WardChoice", mapSign);
                    StartActivity(PerfectInformationActivity.class);
                    dialog.dismiss();
                } else if (temp.contains("前往注册中心认证获得更多体验")) {
                    //注册中心去认证
                    StartActivity(HospitalQuiryActivity.class);
                    dialog.dismiss();
                } else if (temp.contains("分角色操作教程")) { //我的客服，弹窗出现分角色操作教程
                    // Logs the customer-service event, then opens the tutorial page in
                    // WebMainActivity. This branch does not dismiss the dialog.
                    Map mapSign = AbViewUtil.getMapSign();
                    mapSign.put("Um_Key_SourcePage", "我的客服");
                    MobclickAgent.onEvent(getActivity(), "Um_Event_CustService", mapSign);
                    //跳转分类操作教程
                    Intent intent = new Intent(getActivity(), WebMainActivity.class);
                    intent.putExtra("url", WebUrl.MY_CUSTOMER_URL);
                    startActivity(intent);
                } else {
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * The visitor id is the stored user_id with "GK" in front, so user_id "123" becomes "GK123".
     */
    public void initSdk() {
        helper.initSdkChat("YOUR_KF_ACCESS_ID", tools.getValue("name"), "GK" + tools.getValue("user_id"));
    }

    /**
     * 通过类名启动Activity
     *
     * @param pClass
     */
    public void onStartActivity(Class<?> pClass) {

        // Plain launch. Unlike StartActivity, it keeps the default transition animation.
        Intent intent = new Intent(getActivity(), pClass);
        startActivity(intent);
    }

    /**
     * 简化的findViewById
     *
     * @param id R.id.***
     * @param <T>
     * @return 自动泛型对应的控件
     */
    public <T extends View> T findView(int id) {
        // Unchecked cast. A wrong T fails only where the result is assigned, and the result is
        // null when rootView is unset or the id is missing.
        return (T) findViewById(id);
    }

    public void StartActivity(Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        startActivity(intent);
        // Passes the anim_no resource for both the enter and exit transitions.
        getActivity().overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
    }

    /**
     * 欢迎加入医院弹窗
     *
     * @param content
     * @param button
     */
    public void showWelcomeInDialog(String content, String button, String title, int visi) {
        // The dialog is reused. The title is set only when non-empty, so a reused dialog keeps its
        // earlier title when an empty one is passed.
        if (welcomeInDialog == null) {
            welcomeInDialog = new WelcomeInDialog(getActivity());
        }
        welcomeInDialog.show();
        welcomeInDialog.setContent(content);
        if (!AbStrUtil.isEmpty(title)) {
            welcomeInDialog.setTitle(title);
        }
        welcomeInDialog.setClassifiedVisi(visi);
        welcomeInDialog.setBtnText(button);
        welcomeInDialog.initListener(view -> {
            // A button label containing "去登录" casts the host to MainActivity and asks it to log in
            // again, so this path needs a MainActivity host.
            if (button.contains("去登录")) {
                ((MainActivity) getActivity()).relogin(getActivity(), true);
                isSplash = true;
                welcomeInDialog.dismiss();
            } else {
                welcomeInDialog.dismiss();
            }
        });
    }

    /**
     * 试用版本
     */
    public boolean isTastandTime() {
        try {
            // Returns true only when the stored isTast value is 1 and the stored tastExpTime,
            // parsed as "yyyy-MM-dd HH:mm", is still in the future. For example, an expiry one
            // minute ahead gives a positive diff of about 60000 ms. A missing or unparsable time
            // throws and ends in false.
            int isTast = AbStrUtil.getNotNullInt(tools.getValue("isTast"));
            String time = tools.getValue("tastExpTime");
            long nowTime = new Date(System.currentTimeMillis()).getTime();
            long endTime = TimeUtil.getDateByFormat(time, "yyyy-MM-dd HH:mm").getTime();
            long diff = endTime - nowTime;
            return diff > 0 && isTast == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 邀请注册过，有未认证弹窗
     *
     * @param name
     * @param context
     */
    protected void showFirstDialog(String name, Context context) {
        // Prompt for a user who is bound to a hospital but not yet verified. The right button
        // opens PerfaceActivity, and both buttons close the shared dialog.
        showFirstDialog("您还未认证？", "您已绑定" + name + ",请完善资料完成认证", "取消", "去认证", new FristDialog.ButtomClick() {
            @Override
            public void onLeftLienster() {
                fristDialog.dismiss();
            }

            @Override
            public void onRightLienster() {
                Intent intent = new Intent(context, PerfaceActivity.class);
                startActivity(intent);
                fristDialog.dismiss();
            }
        });
    }


    /**
     * 首页标签
     */
    public boolean isShowWelcomeDialog(Context context, String postid, String name, boolean dissmiss) {
        // Picks at most one prompt, in a fixed order of precedence. A stored dialogCode comes
        // first. Then, when WebUrl.isDayz is false, an empty or "999" postid with state 0 shows
        // the join-hospital prompt. Next, any other postid with state 5 or 0 shows the verify
        // prompt, and state 1 with missing stored ids outside isAnHospital does the same.
        // Otherwise every prompt is closed and false is returned. Example: no code, postid "12",
        // state 5 gives the verify prompt and true.
        int state = AbStrUtil.getNotNullInt(tools.getValue("state"));
        TempBean tempBean = new TempBean();
        // Templates come from the "tipsTempData" preference, with the bundled temp.json asset as
        // the fallback when it is empty. The list is parsed again on each call.
        String ts = SharedPreferencesUtil.getString(context, "tipsTempData", "");
        if (AbStrUtil.isEmpty(ts)) {
            ts = AbStrUtil.getAssetsStr(context, "temp.json");
        }
        String userStr = tools.getValue("userAuthInfo");
        List<TempBean> list = GsonUtils.getList(ts, TempBean.class);
        UserAuthInfo authInfo;
        if (AbStrUtil.isEmpty(userStr)) {
            authInfo = new UserAuthInfo();
        } else {
            authInfo = (UserAuthInfo) GsonUtils.JsonToObject(userStr, UserAuthInfo.class);
        }

        // The hospital name and admin name always come from Tools, overriding anything in the
        // stored auth JSON.
        authInfo.setComName(AbStrUtil.getNotNullStr(tools.getValue("hospital_name")));
        authInfo.setAdiminName(AbStrUtil.getNotNullStr(tools.getValue("adminName")));
        String code = AbStrUtil.getNotNullStr(tools.getValue("dialogCode"));
        if (!AbStrUtil.isEmpty(code)) {
            try {
                // With dissmiss true, a COM_SHUTDOWN code closes the open prompts and returns
                // false instead of showing the closed-hospital dialog.
                if (dissmiss && code.equals("COM_SHUTDOWN")) {
                    try {
                        dissmissDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
                // Only the code is set on the probe bean. showDialog finds the full template by
                // matching it against the parsed list.
                tempBean.setCode(code);
                showDialog(tempBean, list, authInfo);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                // Even when showing the template fails, a stored code still counts as handled.
                return true;
            }
        } else if (!WebUrl.isDayz && (AbStrUtil.isEmpty(postid) || postid.equals("999")) && state == 0) {
            showFirstDialog("您还未加入医院", "您可以加入或创建医院继续使用感控工作间", "取消", "去加入医院", new FristDialog.ButtomClick() {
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
        } else if (!AbStrUtil.isEmpty(postid) && !postid.equals("999") && (state == 5 || state == 0)) {
            showFirstDialog(name,context);
            return true;
        } else if (state == 1 && !(!AbStrUtil.isEmpty(tools.getValue("postid")) && !AbStrUtil.isEmpty(tools.getValue("defult_depart_id"))) && !AbStrUtil.isAnHospital(AbStrUtil.getNotNullInt(tools.getValue("postid")))) {
            showFirstDialog(name,context);
            return true;
        } else {
            dissmissDialog();
            return false;
        }
    }

    /**
     * 停服驳回各种类型提示文案弹窗的时候关闭文案
     */
    private void dissmissDialog() {
        // Closes the four prompt dialogs that isShowWelcomeDialog can open. It leaves the loading
        // dialog and the popup alone.
        if (fristDialog != null && fristDialog.isShowing()) {
            fristDialog.dismiss();
        }

        if (welcomeInDialog != null && welcomeInDialog.isShowing()) {
            welcomeInDialog.dismiss();
        }
        if (openPushDialog != null && openPushDialog.isShowing()) {
            openPushDialog.dismiss();
        }
        if (mHosClosedDialog != null && mHosClosedDialog.isShowing()) {
            mHosClosedDialog.dismiss();
        }


    }

    /**
     * 气泡弹窗
     */
    public void showBubblesDialog(Context context, View bubblesLL, String source) {
        // The popup and its listener are built only once. Each click stores the invite type in the
        // event map, and the analytics event is sent after the switch for any id.
        if (popupWindow == null) {
            popupWindow = new InvitidPopupWindow(context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map map = AbViewUtil.getMap();
                    map.put("Um_Key_SourcePage", source);
                    switch (v.getId()) {
                        case R.id.qqshare:
                            //从qq内推广
                            map.put("Um_Key_InvitType", "QQ邀请");
                            wechaAnderCode("qr_share");
                            popupWindow.dismiss();
                            break;
                        case R.id.tv_phone:
                            //添加手机联系人
                            map.put("Um_Key_InvitType", "添加手机联系人");
                            Intent intent = new Intent(context, ContactActivity.class);
                            context.startActivity(intent);
                            popupWindow.dismiss();
                            break;
                        case R.id.tv_wechat:
                            //微信邀请
                            map.put("Um_Key_InvitType", "微信邀请");
                            //链接邀请
                            wechaAnderCode("wechat");
                            popupWindow.dismiss();
                            break;
                        case R.id.tv_ercode:
                            //二维码邀请
                            map.put("Um_Key_InvitType", "二维码邀请");
                            wechaAnderCode("qr_code");
                            popupWindow.dismiss();
                            break;
                    }
                    //邀请方式点击统计
                    MobclickAgent.onEvent(getActivity(), "Um_Event_Invitation", map);
                }
            });
        }
        //设置PopupWindow显示和隐藏时的透明度渐变动画
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // Dims the whole activity window to 70% opacity while the popup is showing. The dismiss
        // listener below sets it back to 1.
        params.alpha = 0.7f;
        getActivity().getWindow().setAttributes(params);
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        popupWindow.showAsDropDown(bubblesLL);
    }


    private void wechaAnderCode(String qr_code) {
        // Builds the invite link from the stored user_id plus the fixed entryId and appCode. The
        // share title uses the stored username when the stored name looks like an email, and the
        // name otherwise.
        Map<String, String> params = new HashMap<>();
        params.put("userId", tools.getValue("user_id"));
        params.put("entryId", "Invite");
        params.put("appCode", "hnhlzk");
        String oldLink = AbStrUtil.getUrl(WebUrl.INVITE_TO_JOIN, params, true);
        String text0 = "我们在用" + getString(R.string.app_name) + "进行医院感控管理，快来加入吧!";
        StringBuilder sb = new StringBuilder();
        sb.append((AbStrUtil.isEmail(tools.getValue("name")) ? tools.getValue("username") :
                tools.getValue("name")))
                .append("邀请您加入").append(tools.getValue("hospital_name")).append(getString(R.string.app_name));
        // "wechat" shares to WEIXIN and "qr_share" shares to QQ. Any other value, such as
        // "qr_code", opens the QR dialog with the link instead.
        if (qr_code.contains("wechat") || qr_code.contains("qr_share")) {
            openShare(qr_code.contains("wechat") ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.QQ, oldLink,
                    sb.toString(), text0);
        } else {
            showProblemDetailDialog(getActivity(), oldLink, "让同事“扫一扫”或直接截屏分享给同事", tools.getValue("hospital_name"));
        }
    }

    public void showPermissionRead() {
        // Tells the user that storage permission was refused. Its enter callback does nothing.
        PermissingExitDialog exitDialog = new PermissingExitDialog(getActivity(), "你拒绝了APP使用存储权限，我们将无法访问你的文件及写入文件，但不影响你正常使用APP", new PermissingExitDialog.PrivacyLiserter() {
            @Override
            public void enter() {

            }


        });
        exitDialog.show();
    }

    private void openShare(SHARE_MEDIA shareMedia, String shareUrl, String text, String text0) {
        // The explanation dialog appears only when no "read_external_storage" consent flag is
        // stored and the permission is not already held. Accepting stores "true", so later calls
        // go straight to openShareRerd. Declining abandons the share.
        boolean check = PermissionUtils.checkPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE");
        if (AbStrUtil.isEmpty(tools.getValue("read_external_storage")) && (!check)) {
            new PermissingDialog(getActivity(), "权限申请说明",
                    "感控工作间需申请您的本地存储权限，以便您可上传/下载文件", new PermissingDialog.PrivacyLiserter() {
                @Override
                public void enter() {
                    tools.putValue("read_external_storage", "true");
                    openShareRerd(shareMedia, shareUrl, text, text0);
                }

                @Override
                public void exit() {
                }
            }).show();
        } else {
            openShareRerd(shareMedia, shareUrl, text, text0);
        }
    }

    protected void openShareRerd(SHARE_MEDIA shareMedia, String shareUrl, String title, String text0) {
        // When judgePermission reports true for read storage, the refusal notice is shown and no
        // request is made.
        if (PermissionUtils.judgePermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {
            showPermissionRead();
        } else {
            rxPermissions.request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean granted) {
                    // After a true result, builds a web share from the link, title, description
                    // and a thumbnail drawn from share_img_bg. Results are reported to
                    // shareListener.
                    if (granted) {
                        Bitmap bat = CommonUtils.drawableToBitamp(getResources().getDrawable(R.drawable.share_img_bg));
                        UMImage umImage = new UMImage(getActivity(), bat);
                        UMWeb web = new UMWeb(shareUrl);
                        web.setTitle(title);//标题
                        web.setThumb(umImage);  //缩略图
                        web.setDescription(text0);//描述
                        new ShareAction(getActivity())
                                .setCallback(shareListener)
                                .setPlatform(shareMedia)
                                .withMedia(web)
                                .share();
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

    protected void showProblemDetailDialog(Context mContext, String imgUrl, String isOnlyPic, String companyName) {
        if (qrCodeSharingDialog == null) {
            // The constructor is chosen only on first creation: when both texts are empty, the
            // simple constructor is used. Every call shows the dialog and sets the QR image from
            // imgUrl.
            if (AbStrUtil.isEmpty(isOnlyPic) && AbStrUtil.isEmpty(companyName)) {
                qrCodeSharingDialog = new QrCodeSharingDialog(mContext);
            } else {
                qrCodeSharingDialog = new QrCodeSharingDialog(mContext, isOnlyPic, companyName);
            }
            qrCodeSharingDialog.show();
            qrCodeSharingDialog.setQRImage(imgUrl);
        }
        qrCodeSharingDialog.show();
        qrCodeSharingDialog.setQRImage(imgUrl);
    }


    /**
     * Turns share results into toasts. On success it also notifies the ShareInterfaceUtil
     * singleton before the toast.
     */
    UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            //分享成功
            ShareInterfaceUtil.getInstance().share();
            ToastUtil.showMessage("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            //分享失败
            ToastUtil.showMessage("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            //分享取消
            ToastUtil.showMessage("分享取消");
        }
    };


    private void showDialog(TempBean tempBean, List<TempBean> list, UserAuthInfo authInfo) throws Exception {
        // COM_SHUTDOWN shows the closed-hospital dialog. Any other code needs a matching template
        // in the list.
        if (tempBean.getCode().equals("COM_SHUTDOWN")) {
            showHosClosedDialog(getActivity());
        } else {
            // indexOf relies on TempBean.equals to match the code-only bean. With no match it
            // returns -1, so get throws, and isShowWelcomeDialog catches that and still returns
            // true.
            TempBean item = list.get(list.indexOf(tempBean));
            // Fills the placeholders in the template object itself. That is harmless here because
            // the list is parsed again on every isShowWelcomeDialog call.
            item.setContent(getContent(item.getContent(), authInfo));
            showFirstDialog(item.getTitle(), item.getContent(), item.getlButton(), item.getrButton(), new FristDialog.ButtomClick() {
                @Override
                public void onLeftLienster() {
                    startCall(item.getlButtonType());
                }

                @Override
                public void onRightLienster() {
                    startCall(item.getrButtonType());
                }
            });
        }
    }

    private void startCall(int type) {
        // Button types: 1 calls the support number; 2, 5 and 6 open hospital verification; 3 opens
        // profile completion; 4 notifies the hospital manager. Any other value only logs "取消认证".
        // The shared dialog is dismissed afterwards in every case.
        switch (type) {
            case 1: //拨打电话
                onCall(fristDialog);
                break;
            case 2: //去认证
            case 5: //去认证
            case 6: //去认证
                sendMob("去认证");
                Intent intent = new Intent(getActivity(), HospitalQuiryActivity.class);
                // Passes the stored hospital as comId only when it is non-empty, so the
                // verification screen can start from it.
                if (!AbStrUtil.isEmpty(tools.getValue("hospital"))) {
                    intent.putExtra("comId", tools.getValue("hospital"));
                }
                getActivity().startActivity(intent);
                break;
            case 3: //立即认证
                sendMob("去认证");
                startActivity(new Intent(getActivity(), PerfaceActivity.class));
                break;
            case 4://提示管理员加入
                sendManner();
                break;
            default:
                sendMob("取消认证");
                break;
        }
        fristDialog.dismiss();
    }

    private void sendMob(String mes) {
        // Logs the Um_Event_Auth analytics event with the given action text under Um_Key_IsAuth.
        Map mapSign = AbViewUtil.getMap();
        mapSign.put("Um_Key_IsAuth", mes);
        MobclickAgent.onEvent(getActivity(), "Um_Event_Auth", mapSign);
    }

    private String getContent(String content, UserAuthInfo authInfo) {
        // Each placeholder is replaced with its value in 【】 brackets. For example, "Join
        // #comName#" with comName "A" becomes "Join 【A】". A null value is concatenated as the text
        // "null".
        if (content.contains("#comName#")) {
            content = content.replace("#comName#", "【" + authInfo.getComName() + "】");
        }
        if (content.contains("#adminName#")) {
            content = content.replace("#adminName#", "【" + authInfo.getAdiminName() + "】");
        }
        if (content.contains("#resons#")) {
            content = content.replace("#resons#", "【" + authInfo.getResons() + "】");
        }

        if (content.contains("#failComName#")) {
            content = content.replace("#failComName#", "【" + authInfo.getFailComName() + "】");
        }
        return content;
    }


    //电话权限被拒绝提示
    public void showPermission() {
        // Tells the user that phone permission was refused. Its enter callback does nothing.
        PermissingExitDialog exitDialog = new PermissingExitDialog(getActivity(), "你拒绝了APP电话权限，我们将无法快捷拨打电话，但不影响你的正常使用APP", new PermissingExitDialog.PrivacyLiserter() {
            @Override
            public void enter() {

            }


        });
        exitDialog.show();
    }


    public void onCall(Dialog dialog) {
        // When judgePermission reports true for phone permission, only the refusal notice is
        // shown. Otherwise a granted request dials the credit_tel string resource with the CALL
        // action and dismisses the given dialog.
        if (PermissionUtils.judgePermission(getActivity(), "android.permission.CALL_PHONE")) {

            showPermission();

        } else {
            rxPermissions.request("android.permission.CALL_PHONE").subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean granted) {
                    if (granted) {
                        String phoNum = getResources().getString(R.string.credit_tel);//获取固定电话
                        CommonUtils.callServiceTell(getActivity(), phoNum, "android.intent.action.CALL");
                        dialog.dismiss();
                    } else {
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

    private void sendManner() {
        // Sends an authorization message to the hospital manager with request code 110. Replies
        // arrive at this fragment's RequestInterface callbacks.
        UserHttps.getInstace().sendAuthMessageToComManager(tools.getValue("user_id"), 110, this);
    }

    /**
     * 拨打电话，先做权限说明与检测
     *
     * @param phone 电话号码
     */
    public void onTell(final String phone) {
        // Uses the same explain-once pattern as openShare, with the "call_phone" consent flag.
        // phone() then asks the user to confirm the number before dialing.
        boolean isCheck = PermissionUtils.checkPermission(getActivity(), "android.permission.CALL_PHONE");
        if (AbStrUtil.isEmpty(tools.getValue("call_phone")) && (!isCheck)) {
            new PermissingDialog(getActivity(), "权限申请说明", "感控工作间需申请您的电话权限，以便您能够快捷拨打电话", new PermissingDialog.PrivacyLiserter() {
                @Override
                public void enter() {
                    tools.putValue("call_phone", "true");
                    phone(phone);
                }

                @Override
                public void exit() {

                }
            }).show();
        } else {
            phone(phone);
        }
    }

    protected void phone(final String phone) {
        if (PermissionUtils.judgePermission(getActivity(), "android.permission.CALL_PHONE")) {

            showPermission();
        } else {
            rxPermissions.request("android.permission.CALL_PHONE").subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean granted) {
                    if (granted) {
                        // The number is shown as the dialog content. Only the right button places
                        // the call, using the CALL action.
                        showFirstDialog("拨打电话？", phone, "取消", "拨打", new FristDialog.ButtomClick() {
                            @Override
                            public void onLeftLienster() {
                                fristDialog.dismiss();
                            }

                            @Override
                            public void onRightLienster() {
                                CommonUtils.callServiceTell(getActivity(), phone, "android.intent.action.CALL");
                                fristDialog.dismiss();
                            }
                        });
                    } else {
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


    /**
     * Network callbacks from RequestInterface, such as the reply to sendManner. They do nothing
     * here unless a subclass overrides them.
     */
    @Override
    public void onRequestErro(String str, int requesCode) {

    }

    @Override
    public void onRequestSucesss(int tag, JSONObject response) {

    }

    @Override
    public void onRequestFail(int requesCode) {

    }

}
