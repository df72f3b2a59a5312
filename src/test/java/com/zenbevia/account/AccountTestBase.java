package com.zenbevia.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zenbevia.AppTestBase;
import com.zenbevia.acaide.account.BindListActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.backend.StartRoutes;
import com.zenbevia.backend.WeChatRoutes;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.gk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Account area: the way from the start to 账户与安全, rows and dialogs found by their text, results
 * handed back, the WeChat app's side of a WeChat login, and the SMS code the stand-in sent.
 */
public abstract class AccountTestBase extends AppTestBase {

    /** From the logged-in home: the 我的 tab, then its 账户与安全 row. */
    protected BindListActivity openAccountSecurity(MainActivity main) {
        click(main.findViewById(R.id.tab_mine));
        clickItem(main.findViewById(R.id.lv_security_item), "账户与安全");
        return next(BindListActivity.class);
    }

    /** Clicks the row of an adapter view whose item is (or shows) the given text. */
    protected void clickItem(View view, String text) {
        AdapterView<?> list = (AdapterView<?>) view;
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (String.valueOf(adapter.getItem(i)).contains(text) || textOf(adapter.getView(i, null, list)).contains(text)) {
                clickItem(list, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** All the text a view shows, children included. */
    protected static String textOf(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(textOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    protected void clickItem(AdapterView<?> list, int position) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        assertTrue(list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position)));
        idle();
    }

    /** WeChat is installed on the device: the SDK finds its package. */
    protected void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /**
     * Plays the WeChat app: takes the login request the SDK sent it, lets the WeChat user agree and
     * answers the app the way WeChat does (its WXEntryActivity with the SendAuth response carrying
     * a code that the WeChat API stand-in exchanges for this user); returns that answer screen.
     */
    protected WXEntryActivity weChatAgrees(String openid, String nickname) {
        Intent[] sent = new Intent[1];
        waitUntil(() -> {
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && "com.tencent.mm".equals(intent.getComponent().getPackageName())) {
                    sent[0] = intent;
                    return true;
                }
            }
            return false;
        });
        SendAuth.Req req = new SendAuth.Req(sent[0].getExtras());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = WeChatRoutes.authorize(Backend.get(), openid, nickname);
        resp.state = req.state;
        resp.transaction = req.transaction;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.content = "weixin://sendresp?appid=" + MyAppliaction.WX_APP_ID;
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app(), args));
        return next(WXEntryActivity.class);
    }

    /** Hands the result of the finished callee to the caller that started it for a result. */
    protected void returnTo(Activity caller, Activity callee) {
        assertTrue("the screen closed", callee.isFinishing());
        ShadowActivity.IntentForResult sent;
        do {
            sent = shadowOf(caller).getNextStartedActivityForResult();
            assertTrue("started for a result", sent != null);
        } while (!callee.getClass().getName().equals(sent.intent.getComponent().getClassName()));
        shadowOf(caller).receiveResult(sent.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    /** The dialog showing now that holds the text. */
    protected Dialog dialogWith(String text) {
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && textOf(dialog.getWindow().getDecorView()).contains(text)) {
                    found[0] = dialog;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The first view under root that shows exactly this text. */
    protected static View viewWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The code the stand-in "sent by SMS" to the number. */
    protected String smsCode(String mobile) {
        String[] code = new String[1];
        waitUntil(() -> (code[0] = StartRoutes.validCode(Backend.get(), mobile)) != null);
        return code[0];
    }
}
