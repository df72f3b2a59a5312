/*
 * Helpers for the PDCA problem tests, built on AppTestBase. They cover opening the new book,
 * seeding pdcaFlow rows straight into the backend, finding shown views by exact or partial text,
 * and tapping list rows, dialogs and the signature pad. Lookups for views that screens fill later
 * go through waitUntil, so they poll until the view appears. A screen started for a result gets
 * its result passed back by hand with returnTo, which sign also uses.
 */
package com.zenbevia.problem;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenbevia.AppTestBase;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;
import com.zenbevia.utils.sign.views.SignaturePad;
import com.zenbevia.work.problems_xh.SignActivity;
import com.zenbevia.work.problems_xh.SupervisorHomeXHActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

/** Steps shared by the problem (PDCA) tests: the supervision book from the home, the screens' texts, signing. */
public abstract class ProblemTestBase extends AppTestBase {

    /** The hospital uses the new supervision book (PDCA); logs in from the start and opens the book from the home. */
    protected SupervisorHomeXHActivity openBook() {
        Backend backend = Backend.get();
        // Both the flag and the storage permissions are set before loginFromStart runs, so the
        // session starts with them already in place.
        Backend.put(backend.find("user", "mobile", PHONE), "isPdcaVersion", 1);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = loginFromStart();
        click(clickable(text(main, "发起改进")));
        return next(SupervisorHomeXHActivity.class);
    }

    /** A problem of the seeded hospital in ward 101 (ICU一病区), recorded by the seeded user, in the given state. */
    protected JSONObject problem(String desc, int toolsType, int state, int subState, int directorConfirm) {
        Backend b = Backend.get();
        long userId = b.find("user", "mobile", PHONE).optLong("id");
        // The row's single finding: its title, the description, and one category whose name and
        // sub-type name are the same.
        JSONObject map = Backend.put(Backend.put(Backend.put(new JSONObject(), "title", "存在问题一"), "existProblem", desc),
                "answerTypeList", new JSONArray().put(Backend.put(Backend.put(new JSONObject(), "name", "手卫生设施"), "answerSubTypeName", "手卫生设施")));
        JSONObject row = new JSONObject();
        Backend.put(row, "comId", 1);
        Backend.put(row, "userId", userId);
        Backend.put(row, "cnName", "张感控");
        Backend.put(row, "toolsShort", "WS");
        Backend.put(row, "toolsId", 400341);
        Backend.put(row, "toolsType", toolsType);
        Backend.put(row, "deptId", 12);
        Backend.put(row, "deptName", "重症医学科");
        Backend.put(row, "wardId", 101);
        Backend.put(row, "wardName", "ICU一病区");
        Backend.put(row, "taskTime", "2024-03-01 09:00");
        Backend.put(row, "reformDate", "2099-03-08 09:00");
        Backend.put(row, "problemMaps", new JSONArray().put(map));
        Backend.put(row, "problemDesc", desc);
        Backend.put(row, "isDirectorConfirm", directorConfirm);
        // States are stored as strings although the caller passes ints; e.g. state 3 with subState
        // 301 gives "3" and "301".
        Backend.put(row, "superState", String.valueOf(state));
        Backend.put(row, "superSubState", String.valueOf(subState));
        // The row counts as finished from state 6 up, so state 6 gives true and state 3 false.
        Backend.put(row, "finished", state >= 6);
        Backend.put(row, "addTimeStr", "2024-03-01 09:00");
        // Later states carry the earlier stages' data: from 3 the cause analysis, from 4 also the
        // department's evaluation. E.g. state 6 gets both, state 2 neither.
        if (state >= 3) {
            Backend.put(row, "reasons", "速干手消毒剂未及时补充");
            Backend.put(row, "improve", "每班交接时检查并补充");
            Backend.put(row, "analysisUserName", "王护士长");
        }
        if (state >= 4) {
            Backend.put(row, "deptEvaluate", Backend.put(Backend.put(Backend.put(new JSONObject(), "evaluateResult", 1),
                    "evaluateRemark", "已全部配备"), "attachmentList", new JSONArray()));
        }
        // The inserted row is handed back so callers can read the id it was stored under, as
        // RemindersTest does before deleting.
        return b.insert("pdcaFlow", row);
    }

    /** The shown view with exactly this text, or null. */
    protected static View find(View root, String text) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order, and the first match wins, so with two shown views of the
            // same text the earlier one is returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A shown text view whose text contains the part. */
    protected static View findPart(View root, String part) {
        if (!root.isShown()) {
            return null;
        }
        // Same walk as find, but a text view matches when its text contains the part rather than
        // equals it.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findPart(((ViewGroup) root).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected View text(Activity activity, String text) {
        // A one-element array holds the result because the lambda cannot assign a local. waitUntil
        // repeats the search until the text shows, e.g. after a list has loaded.
        View[] found = new View[1];
        waitUntil(() -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /** The view that handles a tap on this one (itself or a parent). */
    protected static View clickable(View view) {
        View v = view;
        // Climbs parent by parent to the first view with a click listener, stopping where the
        // parent is not a View. If none has a listener, the given view itself is returned.
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v == null ? view : v;
    }

    /** Taps the row of the list that shows the text, as the list's item listener sees it. */
    protected void clickRow(android.widget.ListView list, String text) {
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (find(list.getChildAt(i), text) != null) {
                    // getChildAt counts only the rows now laid out, so the adapter position adds
                    // the first visible position; e.g. with position 4 at the top, child 2 is
                    // position 6.
                    int position = list.getFirstVisiblePosition() + i;
                    list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                    return true;
                }
            }
            return false;
        });
        idle();
    }

    /** The dialog showing now whose window holds the text. */
    protected Dialog dialogWith(String text) {
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Dialogs in the shadow's list may have been dismissed since they were shown, so
                // only those still showing are searched.
                if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected void clickIn(Dialog dialog, String text) {
        // The text is searched in the dialog's own window, not the activity's, and the tap goes to
        // whichever view handles it.
        click(clickable(find(dialog.getWindow().getDecorView(), text)));
    }

    /** Hands the finished screen's result to the screen that started it for a result. */
    protected void returnTo(Activity parent, Activity child) {
        // The child must already be finishing, or it has no result to hand back.
        assertTrue("the screen closed", child.isFinishing());
        ShadowActivity.IntentForResult request;
        // Requests the parent made are taken off in order until one targets the child's class, and
        // any others on the way are dropped. E.g. if the parent started a picker and then the
        // child, the picker's request is consumed and skipped. Running out of requests fails the
        // assertion.
        do {
            request = shadowOf(parent).getNextStartedActivityForResult();
            assertTrue("started for a result", request != null);
        } while (!child.getClass().getName().equals(request.intent.getComponent().getClassName()));
        // The child's result code and data are delivered to the parent as the system would deliver
        // them.
        shadowOf(parent).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Signs on the signing screen the app opened (keeping it as the default signature) and returns to the host. */
    protected void sign(Activity host) {
        SignActivity sign = next(SignActivity.class);
        SignaturePad pad = sign.findViewById(R.id.signature_pad);
        long t = SystemClock.uptimeMillis();
        // A three-event stroke from (10,10) through (60,30) to (90,40), 20 ms apart, so the pad
        // holds a drawn line to save.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 90, 40, 0));
        ((CheckBox) sign.findViewById(R.id.checkbox)).setChecked(true);
        click(sign.findViewById(R.id.save_button));
        returnTo(host, sign);
    }

    protected JSONObject newest(String table) {
        java.util.List<JSONObject> rows = Backend.get().table(table);
        // The last row of the table is taken as the newest; an empty table makes get throw
        // IndexOutOfBoundsException.
        return rows.get(rows.size() - 1);
    }
}
