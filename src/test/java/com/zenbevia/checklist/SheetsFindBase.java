package com.zenbevia.checklist;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.AppTestBase;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.fragment.tableChind.PlatfromFragment;
import com.zenbevia.acaide.main.setting.SupervisorActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.backend.ChecklistRoutes;
import com.zenbevia.work.checklist.CheckSheetActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Ways through the app's own views to the check tool screens. */
abstract class SheetsFindBase extends AppTestBase {

    static final String HAND = "手卫生依从性督查表";
    static final String MDRO = "多重耐药菌防控督查表";

    /** Lets the main looper's clock run on a frame, so views shown since are laid out. */
    void frame() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /** Home module grid "发起督查" -> SupervisorActivity. */
    SupervisorActivity openSupervisor(MainActivity main) {
        click(textView(main.getWindow().getDecorView(), "发起督查", true));
        return next(SupervisorActivity.class);
    }

    /** Home -> 发起督查 -> 平台表格 tab -> the tool name on a sheet row -> the check tool's home. */
    CheckSheetActivity openToolHome() {
        SupervisorActivity supervisor = openSupervisor(loginFromStart());
        View platform = fragment(supervisor, PlatfromFragment.class).getView();
        waitUntil(() -> find(platform, HAND) != null);
        click(row(platform, HAND).findViewById(com.zenbevia.gk.R.id.tv_from));
        return next(CheckSheetActivity.class);
    }

    /** A finished inspection of the seeded user's hospital, as the check sheet screens save it. */
    static void finishedInspection(long indexLibId, String indexName, Date when) {
        Backend b = Backend.get();
        JSONObject user = b.find("user", "mobile", PHONE);
        JSONObject r = new JSONObject();
        try {
            r.put("id", 5000 + b.table("clResult").size()).put("comId", user.optLong("comId"))
                    .put("userId", user.optLong("id")).put("delFlag", "N").put("indexLibId", indexLibId)
                    .put("toolsId", ChecklistRoutes.TOOLS_ID).put("toolsCode", ChecklistRoutes.TOOLS_SHORT)
                    .put("indexName", indexName).put("taskState", 2)
                    .put("executeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(when));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        b.insert("clResult", r);
    }

    /** The shown TextView with exactly this text, or null. */
    static TextView find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView textView(View root, String text) {
        TextView view = find(root, text);
        assertNotNull("shows " + text, view);
        return view;
    }

    /** The view the user taps to act on the text: the nearest ancestor that listens for clicks. */
    static View textView(View root, String text, boolean clickable) {
        View v = textView(root, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The list or recycler row holding the text. */
    static View row(View root, String text) {
        View v = textView(root, text);
        while (v.getParent() instanceof View && !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)
                && !(v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the ListView row that holds the text, as the list reports a tap. */
    void tapListRow(ListView list, String text) {
        View item = row(list, text);
        int position = list.getPositionForView(item);
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** The next screen the app asked for, without bringing it up. */
    Intent started(Class<? extends Activity> type) {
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
        assertTrue(found[0] != null);
        return found[0];
    }

    /** Opens the spinner's list and taps the item. */
    void choose(View spinner, int position) {
        click(spinner);
        ListView items = firstList(shadowOf(app()).getLatestPopupWindow().getContentView());
        items.performItemClick(items.getChildAt(position), position, position);
        idle();
    }

    private static ListView firstList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView list = firstList(((ViewGroup) v).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
