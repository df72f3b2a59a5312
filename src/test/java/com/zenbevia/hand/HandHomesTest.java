package com.zenbevia.hand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.android.material.tabs.TabLayout;
import com.zenbevia.gk.R;
import com.zenbevia.work.handwash.HandHygieneActivity;
import com.zenbevia.work.handwash.YcxHygieneActivity;
import com.zenbevia.work.task.HistoryTaskActivity;

import org.junit.Test;

/** The hand-hygiene tool home and the compliance-observation home, with their tabs. */
public class HandHomesTest extends HandTestBase {

    /** The 手卫生 module's page opens the tool home of its tool (the samples are that tool's). */
    @Test
    public void theHandToolHomeShowsItsTabs() {
        HandHygieneActivity hand = handHome(loginWithModules("WHOHH"));
        assertEquals(400340, hand.getIntent().getIntExtra("toolsId", 0));
        // 现有报告 first: none yet, and its empty text points to the samples.
        waitForText(hand, "~您可以通过查看“报告样例”");
        clickText(hand, "报告样例");
        waitForText(hand, "手卫生依从性月度分析报告");
        waitForText(hand, "科室手卫生依从性季度报告");
        // 督查工具: the hospital's tools, then the platform's.
        clickText(hand, "督查工具");
        waitForText(hand, "手卫生依从性观察-WHO通用");
        // every tab chosen once: the bar's title and each tab's label stand out from what is behind them
        assertReadable(hand.findViewById(R.id.tv_top_title));
        TabLayout tabs = hand.findViewById(R.id.order_tab);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            assertReadable(tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_item_name));
        }
        assertNull(findText(hand.getWindow().getDecorView(), "手卫生依从性观察-供应室"));
        clickText(hand, "平台督查工具");
        waitForText(hand, "手卫生依从性观察-供应室");
    }

    /** The provincial edition's tools grid opens the compliance-observation home of its tool. */
    @Test
    public void theComplianceHomeShowsItsTabs() {
        YcxHygieneActivity ycx = ycxHome();
        waitForText(ycx, "依从性观察-门诊");
        clickText(ycx, "平台督查工具");
        waitForText(ycx, "依从性观察-病区");
        clickText(ycx, "历史记录");
        HistoryTaskActivity history = next(HistoryTaskActivity.class);
        assertEquals(400520, history.getIntent().getIntExtra("toolsId", 0));
        assertEquals(2, history.getIntent().getIntExtra("type", 0));
        assertNotNull(history);
    }
}
