/*
 * Shared base for screens. onCreate sets up the context, resources, settings store and permission
 * helper, which subclasses then use through helpers for the loading dialog, prompts, sharing and
 * phone calls. The loading, welcome and prompt dialogs are each created on first use and then
 * reused, and onDestroy closes whichever of them is showing. onTell checks or requests CALL_PHONE
 * before confirmCall asks the user through the shared prompt. startActivtyHospital restarts the
 * task with the home screen at its root and, depending on the type, one more screen above it.
 */
package com.zenbevia.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.permissions.RxPermissions;
import com.zenbevia.acaide.account.HospitalQuiryActivity;
import com.zenbevia.acaide.account.InvitedActivity;
import com.zenbevia.acaide.account.PerfaceActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.dialog.PermissingExitDialog;
import com.zenbevia.dialog.WelcomeInDialog;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.CommonUtils;
import com.zenbevia.utils.DyShareDialog;
import com.zenbevia.utils.Tools;
import com.zenbevia.view.LoadingAlertDialog;

/**
 * Base of the simpler screens: the stored settings (tools), the loading dialog, view lookup,
 * sharing, phone calls and the routing after login.
 */
public class BaseActivity extends FragmentActivity {

    public Context mcontext;
    public Tools tools;
    public Resources res;
    public RxPermissions rxPermissions;
    /**
     * Shared one-button prompt used by both showFirstDialog forms and by confirmCall. Whichever
     * call came last sets its texts and listener.
     */
    public FristDialog fristDialog;
    private LoadingAlertDialog loadingAlertDialog;
    private WelcomeInDialog welcomeInDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcontext = this;
        res = getResources();
        // tools and rxPermissions exist only after this onCreate has run, so subclasses must call
        // super.onCreate before using them.
        tools = new Tools(this);
        rxPermissions = new RxPermissions(this);
    }

    @Override
    protected void onDestroy() {
        // Each dialog is closed before super.onDestroy, so none is left showing on the finishing
        // activity.
        dismissdialog();
        if (welcomeInDialog != null && welcomeInDialog.isShowing()) {
            welcomeInDialog.dismiss();
        }
        if (fristDialog != null && fristDialog.isShowing()) {
            fristDialog.dismiss();
        }
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void StartActivity(Context context, Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    public void showprocessdialog() {
        if (loadingAlertDialog == null) {
            loadingAlertDialog = new LoadingAlertDialog(this);
        }
        // Nothing is shown while the activity is finishing or while the dialog is already up.
        // Every show makes it cancelable, and showUncacleBleProcessdialog overrides that
        // afterwards.
        if (!isFinishing() && !loadingAlertDialog.isShowing()) {
            loadingAlertDialog.setCancelable(true);
            loadingAlertDialog.show();
        }
    }

    /**
     * The loading dialog, which the back key cannot close.
     */
    protected void showUncacleBleProcessdialog() {
        showprocessdialog();
        // Applied after showprocessdialog has just set it cancelable. It also applies when the
        // dialog was already showing, so an open dialog becomes non-cancelable too.
        loadingAlertDialog.setCancelable(false);
    }

    public void dismissdialog() {
        if (loadingAlertDialog != null && loadingAlertDialog.isShowing()) {
            loadingAlertDialog.dismiss();
        }
    }

    /**
     * Closes the loading dialog through the view's queue, so it can be called from any thread.
     */
    protected void dismissdialog(View view) {
        if (view == null) {
            return;
        }
        // post queues dismissdialog on the view's thread, which is the main thread. A null view
        // makes the call do nothing.
        view.post(this::dismissdialog);
    }

    public void showShareDialog(String imgPath, String title, String content, String url, boolean showQrcode) {
        new DyShareDialog(this, imgPath, title, content, url, showQrcode).show();
    }

    /**
     * A notice with a title and a text; the listener (when given) handles its button.
     */
    public void showWelcomedialog(Context context, String title, String content, View.OnClickListener listener) {
        if (welcomeInDialog == null) {
            welcomeInDialog = new WelcomeInDialog(context);
        }
        // The dialog is shown first and then filled, so a reused instance gets the new title and
        // content each time.
        welcomeInDialog.show();
        welcomeInDialog.setTitle(title);
        welcomeInDialog.setContent(content);
        // With no listener, initDimiss is set up instead of a caller's handler.
        if (listener != null) {
            welcomeInDialog.initListener(listener);
        } else {
            welcomeInDialog.initDimiss();
        }
    }

    public void showPermissionCAMRA() {
        new PermissingExitDialog(this, "你拒绝了APP使用相机权限，我们无法使用相机功能，但不影响你正常使用APP", () -> {
        }).show();
    }

    /**
     * Calls the number after the CALL_PHONE permission is granted and the user confirms.
     */
    public void onTell(String mobile) {
        // If the permission is already granted, the user goes straight to the confirmation.
        // Otherwise it is requested, and a refusal shows a notice whose action does nothing more.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            confirmCall(mobile);
            return;
        }
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
            if (granted) {
                confirmCall(mobile);
            } else {
                new PermissingExitDialog(this, "你拒绝了APP电话权限，我们将无法快捷拨打电话，但不影响你的正常使用APP", () -> {
                }).show();
            }
        });
    }

    /**
     * A one-button prompt; the shared dialog takes the latest texts and listener.
     */
    protected void showFirstDialog(Context m, String title, String content, String rightText, FristDialog.ButtomClick lisener) {
        if (fristDialog == null) {
            fristDialog = new FristDialog(m);
        }
        fristDialog.show();
        fristDialog.setContentView(title, content, rightText);
        fristDialog.setButtomClick(lisener);
    }

    /**
     * A one-button prompt whose text carries a tappable part (see FristDialog).
     */
    protected void showFirstDialog(Context m, String title, String content, String leftButtomText, FristDialog.ButtomClick lisener, FristDialog.TextClick textClick) {
        // The prompt is set up through the five-argument form first, and then the text-tap handler
        // is added to the same shared dialog.
        showFirstDialog(m, title, content, leftButtomText, lisener);
        fristDialog.setTextClick(textClick);
    }

    private void confirmCall(String mobile) {
        if (fristDialog == null) {
            fristDialog = new FristDialog(this);
        }
        fristDialog.show();
        // Two-button form: the left button only closes the prompt, and the right one calls with
        // ACTION_CALL. That action is why CALL_PHONE must be held first.
        fristDialog.setContentView("拨打电话？", mobile, "取消", "拨打");
        fristDialog.setButtomClick(new FristDialog.ButtomClick() {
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
    }

    /**
     * Where to go after login: 0 or less the home page only; 1 the hospital lookup, 2 and 3 the
     * certification page, anything else the invitation page once per account, each above home.
     */
    public void startActivtyHospital(Context context, int type) {
        // NEW_TASK with CLEAR_TASK empties the current task, so home becomes its root and any
        // screen started with it sits on top.
        Intent home = new Intent(context, MainActivity.class);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Class<?> next = null;
        if (type == 1) {
            next = HospitalQuiryActivity.class;
        } else if (type == 2 || type == 3) {
            next = PerfaceActivity.class;
        } else if (type > 3 && AbStrUtil.isEmpty(tools.getValue(tools.getValue("username")))) {
            next = InvitedActivity.class;
            tools.putValue(tools.getValue("username"), "ed");
        }
        if (next == null) {
            context.startActivity(home);
        } else {
            // Both screens start together with home first, so the extra screen is on top and back
            // returns to home.
            context.startActivities(new Intent[]{home, new Intent(context, next)});
        }
    }
}
