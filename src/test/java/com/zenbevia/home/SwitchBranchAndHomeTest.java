/*
 * Runs the home in the quality-control-centre edition by setting the static WebUrl.isControl
 * before home(), and resets it after each test. The test switches to 区域首页 through the iv_switch
 * popup and checks that pull_sensory replaces pull and the title becomes 感控工作间. It then switches
 * back to the standard home. Last, it opens the branch dialog from the title and picks 东院,
 * checking the title, the stored currentBrachId and the backend user row.
 */
package com.zenbevia.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Switching the hospital branch from the home title (HosAreaDialog), and in the
 * quality-control-centre edition switching between the standard and the regional home (HomePopupWindow).
 */
public class SwitchBranchAndHomeTest extends HomeTestBase {

    @After
    public void ordinaryEdition() {
        // isControl is static, so it would otherwise carry over to later tests in the same
        // process. Running in @After resets it even when the test fails.
        WebUrl.isControl = false;
    }

    @Test
    public void switchesTheBranchAndTheHome() {
        WebUrl.isControl = true;
        MainActivity main = home();
        TextView title = main.findViewById(R.id.tv_date);
        // In the standard home, tv_date shows the current branch name.
        waitUntil(() -> "总院".equals(title.getText().toString()));

        // the regional home: the centre's notices instead of the work bench
        View switcher = main.findViewById(R.id.iv_switch);
        // The switch icon is clicked only once it has become visible.
        waitUntil(() -> switcher.getVisibility() == View.VISIBLE);
        click(switcher);
        // The popup used is the latest one shown, the one this click opened.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        clickItem((ListView) popup.getContentView().findViewById(R.id.lv_home), "区域首页");
        waitUntil(() -> main.findViewById(R.id.pull_sensory).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.pull).getVisibility());
        shown(main, "关于开展手卫生专项督查的通知");
        shown(main, "区域感控培训班报名");
        assertEquals("感控工作间", title.getText().toString());

        // and back to the standard home
        long at = System.currentTimeMillis();
        // At least 600 ms of wall-clock time passes between the two taps on the switcher.
        waitUntil(() -> System.currentTimeMillis() - at > 600);
        click(switcher);
        popup = shadowOf(app()).getLatestPopupWindow();
        clickItem((ListView) popup.getContentView().findViewById(R.id.lv_home), "标准首页");
        waitUntil(() -> main.findViewById(R.id.pull).getVisibility() == View.VISIBLE);
        assertEquals("总院", title.getText().toString());

        // the branch: the dialog lists the hospital's branches
        click(title);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView branches = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // The branch list fills asynchronously; the wait is for both branches before one is
        // picked.
        waitUntil(() -> branches.getAdapter().getCount() == 2);
        clickItem(branches, "东院");
        waitUntil(() -> "东院".equals(title.getText().toString()));
        // The choice is checked in two places: the app's stored value (the string "2") and the
        // backend user row (the int 2).
        assertEquals("2", MyAppliaction.getTools().getValue("currentBrachId"));
        assertEquals(2, Backend.get().find("user", "mobile", PHONE).optInt("currentBrachId"));

    }
}
