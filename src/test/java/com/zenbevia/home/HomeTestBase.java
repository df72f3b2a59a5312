package com.zenbevia.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.AppTestBase;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Finding the home's views by their text, and the screens the home starts. */
abstract class HomeTestBase extends AppTestBase {

    /** The seeded user's row in the backend stand-in, to give them another account state before login. */
    protected JSONObject seededUser() {
        return Backend.get().find("user", "mobile", PHONE);
    }

    /** A row for the backend stand-in's tables from key, value pairs. */
    protected static JSONObject row(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Backend.put(o, String.valueOf(kv[i]), kv[i + 1]);
        }
        return o;
    }

    /** Shown views (TextViews) under root whose text is exactly text. */
    protected static List<TextView> withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    private static void collect(View v, String text, List<TextView> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            found.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Waits until a view with the text shows under the activity, and returns it. */
    protected TextView shown(Activity activity, String text) {
        waitUntil(() -> !withText(root(activity), text).isEmpty());
        return withText(root(activity), text).get(0);
    }

    /** The total (tv_total) on the statistics row named so, once the row shows. */
    protected String count(View list, String name) {
        waitUntil(() -> !withText(list, name).isEmpty());
        View row = (View) withText(list, name).get(0).getParent();
        return ((TextView) row.findViewById(R.id.tv_total)).getText().toString();
    }

    /** Clicks the shown view with the text, or the nearest clickable parent of it. */
    protected void clickText(Activity activity, String text) {
        View v = shown(activity, text);
        while (!v.hasOnClickListeners() && !v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** Clicks the shown view with the text under scope, or the nearest clickable parent of it. */
    protected void clickText(View scope, String text) {
        waitUntil(() -> !withText(scope, text).isEmpty());
        View v = withText(scope, text).get(0);
        while (!v.hasOnClickListeners() && !v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** Clicks the view with the text in the dialog shown last. */
    protected void clickInDialog(String text) {
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && !withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).isEmpty());
        View v = withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).get(0);
        while (!v.hasOnClickListeners() && !v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** Taps the item of the grid (or list) that shows the text, as the AdapterView reports it. */
    protected void clickItem(android.widget.AdapterView<?> list, String text) {
        waitUntil(() -> !withText(list, text).isEmpty());
        View v = withText(list, text).get(0);
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Waits for the next screen the app starts of the type, skipping others; returns its intent. */
    protected Intent started(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Runs the services the app asked for so far, as the system would. */
    protected void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (intent.getComponent() != null
                    && com.zenbevia.services.BaseDataInitService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(com.zenbevia.services.BaseDataInitService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    /** Drops the screens started so far. */
    protected void forgetStarted() {
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // skip
        }
    }

    /** Brings up the screen of an intent the app started, as the system would. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Returns a result to the activity that started another for it. */
    protected void reply(Activity caller, Intent request, int resultCode, Intent data) {
        shadowOf(caller).receiveResult(request, resultCode, data);
        idle();
    }

    /** Drags down across the view and lets go, as a pull to refresh. */
    protected void pullDown(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        int[] ys = {10, 60, 300, 320};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : i == ys.length - 1 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i * 20, action, 50, ys[i], 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    protected MainActivity home() {
        MainActivity main = loginFromStart();
        assertTrue(main.getCurrentTab() == MainActivity.TAB_HOME);
        return main;
    }
}
