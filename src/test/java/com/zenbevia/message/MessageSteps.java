/*
 * Shared steps for the message tests, built on AppTestBase's click, waitUntil and next.
 * openCategory goes from the main screen's message tab to a MessageListActivity. titles and row
 * find message rows by the text they show, and started drains the app's queue of started intents
 * without bringing a screen up. message builds backend message rows and stored looks them up by
 * msgInfo, which is also what a row's title view shows.
 */
package com.zenbevia.message;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.AppTestBase;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.message.MessageListActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Steps shared by the message tests: the message centre's categories and a list's rows. */
abstract class MessageSteps extends AppTestBase {

    /** The message tab, then the category of that name. */
    protected MessageListActivity openCategory(MainActivity main, String name) {
        // The category list fills in after the tab opens, so the step polls until a child with
        // that name exists before clicking it.
        click(main.findViewById(R.id.tab_message));
        AdapterView<?> categories = main.findViewById(R.id.listView);
        waitUntil(() -> position(categories, name) >= 0);
        int position = position(categories, name);
        // The child index is passed as both the position and the id of the click.
        categories.performItemClick(categories.getChildAt(position), position, position);
        return next(MessageListActivity.class);
    }

    /**
     * Scans only the attached child views and uses the child index as the adapter position, which
     * matches while the list starts at its first item. Returns -1 when no child's message_type
     * text equals the name, which keeps the wait above polling.
     */
    private static int position(AdapterView<?> list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView type = list.getChildAt(i).findViewById(R.id.message_type);
            if (type != null && name.contentEquals(type.getText())) return i;
        }
        return -1;
    }

    /** The titles of the message rows on screen, in order. */
    protected List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(activity)) {
            titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /**
     * Fails with the titles that are present when nothing matches. The return after fail is never
     * reached.
     */
    protected View row(Activity activity, String title) {
        for (View row : rows(activity)) {
            if (title.contentEquals(((TextView) row.findViewById(R.id.title)).getText())) return row;
        }
        fail("no row " + title + " in " + titles(activity));
        return null;
    }

    /**
     * Measuring and laying out the inner ListView at a fixed 1080 by 4000 pixels makes it create
     * child rows for its current adapter contents. Without this, rows that arrived since the last
     * layout would not yet be children and would be missed.
     */
    private List<View> rows(Activity activity) {
        ViewGroup list = ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Children without a title view are not message rows and are skipped.
            if (child.findViewById(R.id.title) != null) rows.add(child);
        }
        return rows;
    }

    /** The next screen the app started, of that class, without bringing it up. */
    protected Intent started(Class<? extends Activity> type) {
        // A one-element array lets the polling lambda hand the matching intent back.
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent intent;
            // Intents of other classes are consumed while searching, so a later started or
            // getNextStartedActivity call will no longer see them.
            while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
                // Intents without a component are skipped.
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Builds a message for user 1 in which msgTitle copies the tag name. sendTimeStr is fixed,
     * while sendTime is the current time.
     */
    protected static JSONObject message(String type, String tag, String tagName, String info, String url, String readState) {
        try {
            return new JSONObject().put("userId", 1).put("msgType", type).put("msgTag", tag).put("msgTagName", tagName)
                    .put("msgTitle", tagName).put("msgInfo", info).put("msgUrl", url).put("readState", readState)
                    .put("sendTimeStr", "2024-03-08 09:00").put("sendTime", System.currentTimeMillis());
        } catch (JSONException e) {
            // JSONObject.put throws only for a null key or a non-finite number, and none are
            // passed, so the checked exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Matches msgInfo exactly and gives null when no stored message has it.
     */
    protected static JSONObject stored(String info) {
        return Backend.get().find("message", "msgInfo", info);
    }

    /**
     * Only VISIBLE passes. INVISIBLE and GONE both fail.
     */
    protected static void assertShown(View view) {
        assertTrue(view.getVisibility() == View.VISIBLE);
    }
}
