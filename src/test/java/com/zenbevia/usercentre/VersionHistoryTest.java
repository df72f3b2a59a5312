/*
 * Opens the version history from the 我的 tab and waits for two entries, newest first. Tapping the
 * newest entry's row starts the update web page with the entry's id in its URL. Its 查看详情 button
 * opens a detail screen that shows the version and loads its notes as data.
 */
package com.zenbevia.usercentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.setting.ColophonActivity;
import com.zenbevia.acaide.main.setting.ColophonDetilsActivity;
import com.zenbevia.gk.R;

import org.junit.Test;

/** The version history row, its list (newest first) and an entry's explanation. */
public class VersionHistoryTest extends UserCentreTestBase {

    @Test
    public void versionRowListsTheHistoryAndOpensAnEntry() {
        MainActivity main = mine();
        tapRow(main, R.id.lv_security_item, "当前版本");
        ColophonActivity history = next(ColophonActivity.class);
        ListView list = ((PullToRefreshListView) history.findViewById(R.id.colophon_elv)).getRefreshableView();
        // The list field fills asynchronously; both entries must be in before positions are read.
        waitUntil(() -> history.list.size() == 2);
        assertEquals("V1.1", history.list.get(0).getVersionName());
        assertEquals("V1.0", history.list.get(1).getVersionName());

        // The header row comes first: the second row is the newest entry, opened as its update page.
        tapItem(list, 1);
        Intent page = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebMainActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("id=" + history.list.get(0).getId()));

        // The button exists only once rows are laid out, so the test waits for it before reading
        // the list's children.
        waitForText(history, "查看详情");
        // Child 1 is the newest entry's row, just after the header.
        click(viewWithText(list.getChildAt(1), "查看详情"));
        ColophonDetilsActivity detail = next(ColophonDetilsActivity.class);
        assertEquals("V1.1", text(detail, R.id.tv_top_title));
        WebView web = detail.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("新增组织架构单元管理"));
    }
}
