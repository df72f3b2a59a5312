package com.zenbevia.hand;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenbevia.AppTestBase;
import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;
import com.zenbevia.web.CommonWebInter;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.zenbevia.work.handwash.YcxHygieneActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Helpers of the hand-hygiene and report tests: the modules the user put on the home, the services
 * the app started, and views found by their text (on a tall screen, so that lists show all rows).
 */
@Config(qualifiers = "w360dp-h1600dp")
public abstract class HandTestBase extends AppTestBase {

    /** A task another observer of the hospital sent earlier. */
    protected static void serverTask(String observer, int wardId, String wardName, String time) throws Exception {
        JSONArray records = new JSONArray().put(new JSONObject().put("pname", "医生").put("indicationIds", "1")
                .put("indicationNames", "接触患者前").put("action", 1).put("actionName", "洗手"));
        Backend.get().insert("handTask", new JSONObject().put("comId", 1).put("userId", 9).put("userName", observer)
                .put("isYcx", 0).put("tasktype", 1).put("tasktypeName", "手卫生依从性观察-WHO通用").put("taskTime", time)
                .put("deptId", "12").put("deptName", "重症医学科").put("wardId", wardId).put("wardName", wardName)
                .put("records", records).put("newSaveData", records.toString()));
    }

    protected static String today(String hour) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()) + " " + hour;
    }

    private ActivityController<MainActivity> home;

    /**
     * Logs in from the start with these modules on the user's home (MainActivity is singleTask, so
     * the login's start of it reaches the launched instance again), then starts the app again: the
     * home and the base data (the report count) load for the logged-in user.
     */
    protected MainActivity loginWithModules(String... codes) {
        Backend backend = Backend.get();
        long userId = backend.find("user", "mobile", PHONE).optLong("id");
        for (int i = 0; i < codes.length; i++) {
            JSONObject row = new JSONObject();
            try {
                row.put("userId", userId).put("code", codes[i]).put("orderNo", i + 1);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            backend.insert("moduleUser", row);
        }
        home = Robolectric.buildActivity(MainActivity.class, launcher()).setup();
        runStartedServices();
        agreePrivacy();
        LoginPhoneActivity login = next(LoginPhoneActivity.class);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // One main-thread task at a time: the home comes back before any later reply is handled.
        Intent started = null;
        long end = System.currentTimeMillis() + 60000;
        while (started == null && System.currentTimeMillis() < end) {
            Intent intent = shadowOf(app()).getNextStartedActivity();
            if (intent != null && MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
                started = intent;
            } else if (intent == null && !shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else if (intent == null) {
                SystemClock.sleep(20);
            }
        }
        assertTrue("the login opens the home", started != null);
        home.pause().newIntent(started).resume();
        idle();
        return restart();
    }

    /** Closes the home and starts the app again, logged in: the base data (report count) loads. */
    protected MainActivity restart() {
        // Left stopped, not destroyed: the replies to its requests still reach a live screen.
        home.pause().stop();
        home = Robolectric.buildActivity(MainActivity.class, launcher()).setup();
        runStartedServices();
        waitUntil(() -> MyAppliaction.getTools().getValue_int("isRepot") > 0);
        return home.get();
    }

    /**
     * Taps the 手卫生 module: it opens the module's page, and the page (played here) opens the tool
     * home through the "gk" bridge for the WHO tools.
     */
    protected HandHygieneActivity handHome(MainActivity main) {
        clickText(main, "手卫生");
        WebMainActivity page = next(WebMainActivity.class);
        Object gk = shadowOf(page.webView.getView()).getJavascriptInterface("gk");
        ((CommonWebInter.StudyJs) gk).generateReport("{\"toolsId\":\"400340\"}");
        return next(HandHygieneActivity.class);
    }

    /** Logs in to the provincial edition, whose work bench is the tools grid, and taps 依从性观察. */
    protected YcxHygieneActivity ycxHome(String... codes) {
        WebUrl.isDayz = true;
        MainActivity main = loginWithModules(codes);
        clickText(main, "依从性观察");
        return next(YcxHygieneActivity.class);
    }

    @After
    public void ordinaryEdition() {
        WebUrl.isDayz = false;
    }

    private Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app(), MainActivity.class);
    }

    /** Runs the services the app started, as the system would. */
    @SuppressWarnings("unchecked")
    protected void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        idle();
    }

    /** The first shown view whose text is this (or, with a leading "~", contains it), or null. */
    protected View findText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView) {
            String shown = String.valueOf(((TextView) root).getText());
            if (text.startsWith("~") ? shown.contains(text.substring(1)) : text.equals(shown)) {
                return root;
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected View waitForText(Activity activity, String text) {
        return waitForText(activity.getWindow().getDecorView(), text);
    }

    protected View waitForText(View root, String text) {
        View[] found = new View[1];
        try {
            waitUntil(() -> (found[0] = findText(root, text)) != null);
        } catch (AssertionError e) {
            StringBuilder shown = new StringBuilder();
            texts(root, shown);
            throw new AssertionError("no \"" + text + "\" in " + root.getContext().getClass().getSimpleName() + ": " + shown);
        }
        return found[0];
    }

    private void texts(View root, StringBuilder out) {
        if (root.getVisibility() != View.VISIBLE) {
            return;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.append('[').append(((TextView) root).getText()).append(']');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts(((ViewGroup) root).getChildAt(i), out);
            }
        }
    }

    /** Clicks the view showing this text: its list row, or its nearest clickable parent. */
    protected void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    protected void clickText(View root, String text) {
        View view = waitForText(root, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            view = (View) view.getParent();
        }
        assertTrue("clickable: " + text, view.isClickable());
        click(view);
    }

    /** Clicks the row of a list under root whose item reads this, shown or scrolled away. */
    protected void pickListItem(View root, String text) {
        AdapterView<?> list = findList(root, text);
        assertTrue("a list with " + text, list != null);
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(null, i, list.getItemIdAtPosition(i));
                idle();
                return;
            }
        }
    }

    private AdapterView<?> findList(View root, String text) {
        if (root instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) root;
            for (int i = 0; i < list.getCount(); i++) {
                if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                    return list;
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                AdapterView<?> found = findList(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    protected void returnResult(Activity caller, Activity callee) {
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    /** The newest showing dialog that has a view with this id. */
    protected Dialog dialogWith(int id) {
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(id) != null) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
