package com.zenbevia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.setting.SystemModuleActivity;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;
import com.zenbevia.work.checklist.CheckSheetActivity;

import org.junit.After;
import org.junit.Test;

/**
 * In the provincial (dayz) edition the work bench is the customised home of tool groups
 * (CustomisedHomeFragment); 我的 → 服务单元 (MyAcToolsFragment) switches tools off and on.
 */
public class CustomisedHomeToolsTest extends HomeTestBase {

    @After
    public void ordinaryEdition() {
        WebUrl.isDayz = false;
    }

    /** The home comes to the front again, as when the screen on top of it closes. */
    private void comeBackTo(MainActivity main) throws ReflectiveOperationException {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        java.lang.reflect.Method postResume = android.app.Activity.class.getDeclaredMethod("onPostResume");
        postResume.setAccessible(true);
        postResume.invoke(main);
        idle();
    }

    @Test
    public void toolsGridOpensToolsAndFollowsMyChoice() throws Exception {
        WebUrl.isDayz = true;
        MainActivity main = home();
        View home = main.findViewById(R.id.main_container);
        // the regional group comes from the centre's quality index, the hospital group from the tools
        shown(main, "院内服务");
        shown(main, "区域质控");
        for (String tool : new String[]{"质量督查", "基础护理", "健康教育", "院感管理", "患者满意度"}) {
            shown(main, tool);
        }

        forgetStarted();
        clickText(home, "基础护理");
        Intent sheet = started(CheckSheetActivity.class);
        assertEquals("CRIC", sheet.getStringExtra("toolCode"));
        assertEquals("基础护理", sheet.getStringExtra("title"));
        clickText(home, "质量督查");
        Intent zlxc = started(WebMainActivity.class);
        assertTrue(zlxc.getStringExtra("url").startsWith(WebUrl.ZLXC_URL));
        assertEquals(400506, zlxc.getIntExtra("toolsId", 0));

        // 我的 → 服务单元: my tools, the regional ones left out without a centre; one switched off
        click(main.findViewById(R.id.tab_mine));
        clickItem((ListView) main.findViewById(R.id.lv_security_item), "服务单元");
        SystemModuleActivity tools = open(SystemModuleActivity.class, started(SystemModuleActivity.class));
        shown(tools, "院内服务");
        assertTrue(withText(root(tools), "区域服务").isEmpty());
        View row = (View) shown(tools, "健康教育").getParent();
        View onOff = row.findViewById(R.id.btn_switch);
        onOff.setPressed(true);
        click(onOff);
        onOff.setPressed(false);
        tools.finish();
        idle();

        // back on the home the tool is gone, the others stay
        click(main.findViewById(R.id.tab_home));
        comeBackTo(main);
        waitUntil(() -> withText(home, "健康教育").isEmpty());
        shown(main, "基础护理");
        shown(main, "质量督查");
    }
}
