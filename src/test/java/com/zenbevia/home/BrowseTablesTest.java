/*
 * Seeds ten platform sheets, one hospital sheet link and one check result in the backend, then
 * walks the home's table tabs. On the platform tab it checks the first page of ten rows, a second
 * page after scrolling to the end, and a preview. On the hospital tab it checks star, a cancelled
 * then confirmed delete, and start, and on the recent tab the table of the last check. Rows are
 * reached by climbing from a shown title through getParent, so those chains follow the item
 * layouts.
 */
package com.zenbevia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;
import com.zenbevia.work.checklist.CheckListSimpleActivity;
import com.zenbevia.work.checklist.PreviewActivity;

import org.json.JSONArray;
import org.junit.Test;

import java.util.List;

/**
 * The home's tables (TableFragment): platform tables page by page and preview, the
 * hospital's tables with star, delete and start, and the recently used ones.
 */
public class BrowseTablesTest extends HomeTestBase {

    @Test
    public void browsesPlatformHospitalAndRecentTables() {
        Backend b = Backend.get();
        // Ten platform sheets, ids 301 to 310, named 环境卫生督查表1 to 10; the counts of 10 and 12 below
        // include them.
        for (int i = 1; i <= 10; i++) {
            b.insert("clSheet", row("id", 300 + i, "toolsId", 101, "toolsShort", "GKDC", "toolsName", "感控督查",
                    "indexName", "环境卫生督查表" + i, "demo", false, "indexDesc", "", "unitType", 2,
                    "ctx", new JSONArray(), "entries", new JSONArray()));
        }
        // Links sheet 202, the 多重耐药菌防控督查表 deleted below, to hospital 1.
        b.insert("clHospitalSheet", row("comId", 1, "indexLibId", 202));
        // A check by user 1 on sheet 202 makes that sheet the recent one.
        b.insert("clResult", row("id", 1001, "comId", 1, "userId", 1, "indexLibId", 202, "delFlag", "N"));
        MainActivity main = home();

        // platform tables: the first page of ten, the next on scrolling to the end
        RecyclerView platform = (RecyclerView) shown(main, "手卫生依从性督查表").getParent().getParent().getParent();
        waitUntil(() -> platform.getAdapter().getItemCount() == 10);
        View platformHand = (View) shown(main, "手卫生依从性督查表").getParent().getParent();
        assertEquals("来源：感控工作间平台", ((TextView) platformHand.findViewById(R.id.tv_source)).getText().toString());
        assertEquals("引用次数：1", ((TextView) platformHand.findViewById(R.id.tv_quote)).getText().toString());
        platform.scrollToPosition(9);
        idle();
        // Reporting the scroll as ended at position 9 loads the next page, raising the count from
        // 10 to 12.
        platform.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitUntil(() -> platform.getAdapter().getItemCount() == 12);
        // preview of a platform table lists its items
        forgetStarted();
        platform.scrollToPosition(0);
        idle();
        clickText(main, "多重耐药菌防控督查表");
        Intent preview = started(PreviewActivity.class);
        // The preview receives the sheet's items as a serializable list; this sheet has three.
        assertEquals(3, ((List<?>) preview.getSerializableExtra("list")).size());

        // the hospital's tables: star one, keep one on cancel, then delete it, start the other
        clickText(main, "院内表格");
        View hand = shown(main, "手卫生依从性督查表");
        waitUntil(() -> !withText(main.findViewById(R.id.viewpager), "多重耐药菌防控督查表").isEmpty());
        View handRow = (View) hand.getParent().getParent();
        assertEquals("总分:19 条目数:6 使用次数:1", ((TextView) handRow.findViewById(R.id.tv_score)).getText() + " "
                + ((TextView) handRow.findViewById(R.id.tv_item)).getText() + " " + ((TextView) handRow.findViewById(R.id.tv_use)).getText());
        // The star image beside the title adds the sheet to user 1's clCommon rows.
        click(((View) hand.getParent()).findViewById(R.id.image));
        waitForToast("已添加到我的常用！");
        assertEquals(1, b.where("clCommon", "userId", 1).size());

        View mdro = withText(main.findViewById(R.id.viewpager), "多重耐药菌防控督查表").get(0);
        View row = (View) mdro.getParent().getParent().getParent();
        click(row.findViewById(R.id.ll_menu));
        clickInDialog("取消");
        // Cancelling leaves both hospital sheet links.
        assertEquals(2, b.where("clHospitalSheet", "comId", 1).size());
        click(row.findViewById(R.id.ll_menu));
        clickInDialog("确定");
        waitUntil(() -> withText(main.findViewById(R.id.viewpager), "多重耐药菌防控督查表").isEmpty());
        // Confirming removes sheet 202's link, leaving one.
        assertEquals(1, b.where("clHospitalSheet", "comId", 1).size());

        forgetStarted();
        clickText(main, "手卫生依从性督查表");
        Intent start = started(CheckListSimpleActivity.class);
        // Starting the hospital's hand-hygiene sheet passes its index 201 and its tools code.
        assertEquals(201, start.getIntExtra("indexLibId", 0));
        assertEquals("GKDC", start.getStringExtra("toolsCode"));

        // recently used: the table of my last check
        clickText(main, "最近使用");
        waitUntil(() -> !withText(main.findViewById(R.id.viewpager), "多重耐药菌防控督查表").isEmpty());
        // Platform sheets stay off the recent tab, while the 总分:11 score belongs to sheet 202's
        // row.
        assertTrue(withText(main.findViewById(R.id.viewpager), "环境卫生督查表1").isEmpty());
        assertTrue(!withText(main.findViewById(R.id.viewpager), "总分:11").isEmpty());
    }
}
