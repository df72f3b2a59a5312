/*
 * Taps each module of the home grid and checks the intent the app queued for it: its target screen
 * and extras, without bringing most of those screens up. The first test runs with the seeded user
 * as it is, so 问题台账本 is refused with a toast and the other modules start their screens. The second
 * test sets isPdcaVersion to 1 on the seeded user before home() loads. With that, the same tap
 * starts PorblemBookActivity, which is then opened so its counts by unit, by type and in total can
 * be read.
 */
package com.zenbevia.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.setting.SupervisorActivity;
import com.zenbevia.version.WebUrl;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.problemBook.PorblemBookActivity;
import com.zenbevia.work.myTask.view.ManagementTaskActivity;
import com.zenbevia.work.problems.SupervisorHomeActivity;
import com.zenbevia.work.report.view.ManagementReportActivity;

import org.junit.Test;

/** Each module of the home grid opens its screen (HomeFragment.onListItem). */
public class OpenModuleTest extends HomeTestBase {

    @Test
    public void eachModuleOpensItsScreen() {
        MainActivity main = home();
        forgetStarted();

        // the problem book needs the new supervision book: refused with its notice
        clickText(main, "问题台账本");
        // The refusal shows only a toast, and no started screen is checked for this tap.
        waitForToast("使用问题台账本前，请院感主任/管理员联系客服将督导本升级到新版");

        clickText(main, "发起督查");
        started(SupervisorActivity.class);
        clickText(main, "发起改进");
        // For 发起改进 the extras are checked as well as the target: the toolsId and the toolCode "WS"
        // the improvement screen is given.
        Intent improve = started(SupervisorHomeActivity.class);
        assertEquals(400341, improve.getIntExtra("toolsId", 0));
        assertEquals("WS", improve.getStringExtra("toolCode"));
        clickText(main, "我的任务");
        started(ManagementTaskActivity.class);
        clickText(main, "看报告");
        started(ManagementReportActivity.class);
        clickText(main, "记消耗品");
        Intent whc = started(WorkWebActivity.class);
        assertEquals(WebUrl.NEED_WHC_URL, whc.getStringExtra("url"));
        assertEquals(400505, whc.getIntExtra("toolsId", 0));
        clickText(main, "质量督查");
        Intent zlxc = started(WebMainActivity.class);
        assertEquals(WebUrl.ZLXC_URL, zlxc.getStringExtra("url"));
        assertEquals("ZLXC", zlxc.getStringExtra("toolCode"));
        clickText(main, "培训测试");
        Intent training = started(WebMainActivity.class);
        // Only the prefix of the training URL is checked, so whatever follows
        // WebUrl.TRAININGEVALUATION_KS is free to vary.
        assertEquals(true, training.getStringExtra("url").startsWith(WebUrl.TRAININGEVALUATION_KS));
    }

    @Test
    public void newSupervisionBookOpensTheProblemBookByUnitAndByType() {
        // The flag is written on the backend user row before home(), so it is already in place
        // when the home loads its data.
        Backend.put(seededUser(), "isPdcaVersion", 1);
        MainActivity main = home();
        forgetStarted();
        clickText(main, "问题台账本");
        PorblemBookActivity book = open(PorblemBookActivity.class, started(PorblemBookActivity.class));
        shown(book, "问题台账本");
        // One problem is seeded, in ICU一病区 and of type 手卫生. So the unit row, the type row and 合计
        // each read 1, and 普外一病区 gets no row at all.
        assertEquals("问题总数：1", count(root(book), "重症医学科 ICU一病区"));
        assertEquals(true, withText(root(book), "普外科 普外一病区").isEmpty());
        assertEquals("问题总数：1", count(root(book), "手卫生"));
        assertEquals("问题总数：1", count(root(book), "合计"));
    }
}
