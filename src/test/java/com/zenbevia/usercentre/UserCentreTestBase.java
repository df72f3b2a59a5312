package com.zenbevia.usercentre;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenbevia.AppTestBase;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.ClickUtils;

import org.junit.Before;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/** The user centre from the start: the 我的 tab after login, and taps on its rows. */
public abstract class UserCentreTestBase extends AppTestBase {

    /**
     * The app's double-tap guard (ClickUtils) refuses a tap within 500 ms of the last one; a test's
     * taps are separate deliberate taps, so the guard forgets the last one before each.
     */
    @Before
    public void forgetLastTap() {
        try {
            Field last = ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in from the start and opens the 我的 tab. */
    protected MainActivity mine() {
        MainActivity main = loginFromStart();
        click(main.findViewById(R.id.tab_mine));
        return main;
    }

    /** Taps the row of the list (or grid) whose item text contains the given text. */
    protected void tapRow(Activity activity, int listId, String text) {
        AdapterView<?> list = activity.findViewById(listId);
        for (int i = 0; i < list.getCount(); i++) {
            if (String.valueOf(list.getItemAtPosition(i)).contains(text)) {
                tapItem(list, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps a row as a finger would. */
    protected void tapItem(AdapterView<?> list, int position) {
        forgetLastTap();
        View row = list.getAdapter().getView(position, null, (ViewGroup) list);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Hands the result the finished callee set back to the caller that started it for a result. */
    protected void returnResult(Activity caller, Activity callee) {
        assertTrue("the screen closed", callee.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(caller);
        ShadowActivity.IntentForResult sent;
        do {
            sent = shadow.getNextStartedActivityForResult();
        } while (sent != null && !callee.getClass().getName().equals(sent.intent.getComponent().getClassName()));
        assertTrue("started for a result", sent != null);
        ShadowActivity done = Shadows.shadowOf(callee);
        shadow.receiveResult(sent.intent, done.getResultCode(), done.getResultIntent());
        idle();
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first view under root showing exactly this text. */
    protected View viewWithText(View root, String text) {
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

    protected void waitForText(Activity activity, String text) {
        waitUntil(() -> viewWithText(activity.getWindow().getDecorView(), text) != null);
    }

    protected void assertShows(Activity activity, String text) {
        assertTrue("shows " + text, viewWithText(activity.getWindow().getDecorView(), text) != null);
    }

    /** The branches the home asked for as it opened are in: its branch title then shows ▸ (医院组织 and the branch dialog list them). */
    protected void waitForBranches(MainActivity main) {
        waitUntil(() -> ((TextView) main.findViewById(R.id.tv_date)).getCompoundDrawables()[2] != null);
    }
}
