/*
 * Marks the test user as uncertified (isAuth 0) in the Backend and adds a notice whose msgUrl is a
 * sign-up page. The test then reaches that page the way a user does: message tab, first category,
 * second row of the message list. Once WebMainActivity has loaded the sign-up address, the page's
 * showIsAuth call must not call goOn back. Instead a FristDialog asks the member to certify, and
 * confirming it starts PerfaceActivity.
 */
package com.zenbevia.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Dialog;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.acaide.account.PerfaceActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.message.MessageListActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A page's action for certified members sends an uncertified member to certification instead. */
public class WebRulesTest extends WebSteps {

    @Test
    public void anUncertifiedMemberIsAskedToCertifyInsteadOfGoingOn() throws Exception {
        // isAuth 0 on the user's record is what makes showIsAuth refuse below; WorkWebTest makes
        // the same call without this change and gets goOn().
        Backend.put(Backend.get().find("user", "mobile", PHONE), "isAuth", 0);
        String signUp = Backend.get().baseUrl() + "/h5/signUp.html";
        Backend.get().insert("message", new JSONObject().put("userId", 1).put("msgType", "0").put("msgTag", "NOTICE_001")
                .put("msgTagName", "培训通知").put("msgTitle", "培训通知").put("msgInfo", "感控培训报名开始").put("msgUrl", signUp)
                .put("readState", "0").put("sendTimeStr", "2024-03-08 09:00"));

        // 消息 -> 系统消息 -> the notice opens its page
        MainActivity main = loginFromStart();
        click(main.findViewById(R.id.tab_message));
        AdapterView<?> categories = main.findViewById(R.id.listView);
        waitUntil(() -> categories.getChildCount() > 0);
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        MessageListActivity list = next(MessageListActivity.class);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView();
        // More than one row is awaited because the notice is taken from position 1 below.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
        // getView builds a fresh row rather than the one on screen, so the click reaches ll_main
        // only through the listener the adapter sets while building the row.
        click(rows.getAdapter().getView(1, null, rows).findViewById(R.id.ll_main));
        WebMainActivity page = next(WebMainActivity.class);
        assertEquals(signUp, lastLoaded(page));

        CommonWebInter.StudyJs gk = gk(page);
        gk.showIsAuth("goOn");
        idle();
        // idle lets the bridge call finish first, so a goOn() call would already be the last load
        // and fail this check.
        assertNotEquals("javascript:goOn()", lastLoaded(page));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(FristDialog.class, prompt.getClass());
        assertEquals("您还未认证？", ((TextView) prompt.findViewById(R.id.titleTv)).getText().toString());
        click(prompt.findViewById(R.id.btn_query));
        // Only the started intent is checked; the certification screen itself is not brought up.
        started(PerfaceActivity.class);
    }
}
