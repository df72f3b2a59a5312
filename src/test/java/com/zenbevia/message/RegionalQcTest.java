/*
 * Covers the regional QC centre, reached from the 区域质控 entry of the main screen's expandable list
 * when WebUrl.isDayz is set. It checks the centre's banner, notices and tool grid, and the
 * directory that leads from organisations to members to one member's details. openRegionalHome
 * sets that static flag before logging in and the @After method clears it, so it cannot leak into
 * later tests. Web destinations are checked through started, which reads the intent without
 * showing the page, while native screens are brought up with next.
 */
package com.zenbevia.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.sensory.OrganizationFilesActivity;
import com.zenbevia.acaide.sensory.OrganizationPersonnel1Activity;
import com.zenbevia.acaide.sensory.SeeInformationActivity;
import com.zenbevia.acaide.sensory.SensoryControlActivity;
import com.zenbevia.acaide.sensory.bean.ProvincesBean;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;
import com.zenbevia.web.WorkWebActivity;

import org.json.JSONObject;

import java.net.URLDecoder;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The regional QC centre's home (SensoryControlFragment, opened by the 区域质控 tool of the
 * provincial edition's work bench), its directory and a member's details.
 */
public class RegionalQcTest extends MessageSteps {

    @After
    public void ordinaryEdition() {
        // WebUrl.isDayz is static and is set by every regional test, so it is reset after each
        // one.
        WebUrl.isDayz = false;
    }

    @Test
    public void regionalHomeShowsBannerNoticesAndGrid() throws Exception {
        // Added at advertisingPositionId 3. Together with the banner the backend already has, the
        // pager is expected to hold two.
        Backend.get().insert("banner", new JSONObject().put("advertisingPositionId", 3).put("imgUrl", "banner/region2.png").put("outsideUrl", "").put("title", "区域培训"));
        SensoryControlActivity region = openRegionalHome();
        assertEquals("区域质控", ((TextView) region.findViewById(R.id.name_tv)).getText().toString());
        assertEquals(View.VISIBLE, region.findViewById(R.id.iv_back).getVisibility());
        ViewPager banner = region.findViewById(R.id.supervision_image_vp);
        waitUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);

        ListView notices = region.findViewById(R.id.list_of_provinces_lv);
        waitUntil(() -> notices.getAdapter() != null && notices.getAdapter().getCount() == 2);
        // The second notice starts WebMainActivity with a URL-encoded address. Once decoded, it
        // must start with PROVINCE_SHOW_URL and carry that notice's title and an id.
        notices.performItemClick(notices.getChildAt(1), 1, 1);
        String page = URLDecoder.decode(started(WebMainActivity.class).getStringExtra("url"), "UTF-8");
        assertTrue(page, page.startsWith(WebUrl.PROVINCE_SHOW_URL) && page.contains("title=" + notice(notices, 1)) && page.contains("id="));

        GridView grid = region.findViewById(R.id.type_gv);
        // In this test the grid offers two tools. The first only toasts that it is not ready, and
        // the second opens a web page whose query carries the user id 1 and an app code.
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("功能正在开发中...", ShadowToast.getTextOfLatestToast());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        String peers = started(WebMainActivity.class).getStringExtra("url");
        assertTrue(peers, peers.startsWith(WebUrl.SHANDONG_UNIVERSITY) && peers.contains("userId=1") && peers.contains("appCode=hnhlzk"));

        // more_ll opens SDGK_URL in WorkWebActivity, and iv_back finishes the centre.
        click(region.findViewById(R.id.more_ll));
        assertEquals(WebUrl.SDGK_URL, started(WorkWebActivity.class).getStringExtra("url"));
        click(region.findViewById(R.id.iv_back));
        assertTrue(region.isFinishing());
    }

    @Test
    public void directorySearchMembersAndDetails() throws Exception {
        // the region's own directory: a centre with two experts and a hospital group
        Backend b = Backend.get();
        // An organisation of type 1 and grade 1 under app code chongqinggk. Its generated id links
        // the two qcUser rows to it.
        long centre = b.insert("organ", new JSONObject().put("appCode", "chongqinggk").put("name", "重庆市感控质控中心专家组")
                .put("orgType", 1).put("qcCenterGrade", 1)).optLong("id");
        // A second organisation of the same app code, of type 2 and grade 0.
        b.insert("organ", new JSONObject().put("appCode", "chongqinggk").put("name", "重庆某医院感控科").put("orgType", 2).put("qcCenterGrade", 0));
        b.insert("qcUser", new JSONObject().put("organId", centre).put("cnName", "刘专家").put("comName", "重庆市人民医院").put("postName", "主任委员")
                .put("sex", "1").put("majorName", "医院感染管理").put("titleName", "主任医师").put("mobile", "13900000011").put("engageAge", 18));
        b.insert("qcUser", new JSONObject().put("organId", centre).put("cnName", "陈秘书").put("comName", "重庆市人民医院").put("postName", "秘书"));
        // APP_CODE must be set before login, since openRegionalHome logs in. With it set, the
        // grid's first cell is 通讯网, which opens the directory.
        MyAppliaction.getTools().putValue("APP_CODE", "chongqinggk");
        SensoryControlActivity region = openRegionalHome();
        GridView grid = region.findViewById(R.id.type_gv);
        assertEquals("通讯网", ((TextView) grid.getChildAt(0).findViewById(R.id.rb_hosption)).getText().toString());
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        OrganizationFilesActivity directory = next(OrganizationFilesActivity.class);
        ListView organs = ((PullToRefreshListView) directory.findViewById(R.id.listView)).getRefreshableView();
        // The directory shows three items before any search.
        waitUntil(() -> organs.getAdapter() != null && organs.getAdapter().getCount() == 3);
        // A search that matches nothing still leaves one item, and 中心 leaves two, so one adapter
        // item is always there beyond the matches. The matching centre therefore sits at position
        // 1.
        type(directory, R.id.et_search, "不存在的单位");
        click(directory.findViewById(R.id.tv_search));
        waitUntil(() -> organs.getAdapter().getCount() == 1);
        type(directory, R.id.et_search, "中心");
        click(directory.findViewById(R.id.tv_search));
        waitUntil(() -> organs.getAdapter().getCount() == 2);
        organs.performItemClick(organs.getChildAt(1), 1, 1);

        OrganizationPersonnel1Activity members = next(OrganizationPersonnel1Activity.class);
        // The directory passes the organisation's name to the members screen as the name extra.
        assertEquals("重庆市感控质控中心专家组", members.getIntent().getStringExtra("name"));
        ListView rows = ((PullToRefreshListView) members.findViewById(R.id.listView)).getRefreshableView();
        // Two members give three items, so the first member, 刘专家, is item 1.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        // The row is built directly from the adapter so its ll_main click handler can be used
        // without the list being laid out.
        View first = rows.getAdapter().getView(1, null, rows);
        click(first.findViewById(R.id.ll_main));

        SeeInformationActivity details = next(SeeInformationActivity.class);
        ListView info = details.findViewById(R.id.see_information_lv);
        waitUntil(() -> info.getAdapter() != null);
        // Each line is type and answer joined by a space, and the lines are joined by |. The
        // seeded sex "1" is expected to show as 女.
        assertEquals("姓名 刘专家|性别 女|专业 医院感染管理|职务 主任委员|职称 主任医师|手机号码 13900000011|从事院感年限 18", lines(info));
    }

    private SensoryControlActivity openRegionalHome() {
        // The flag must be set before loginFromStart so the main screen is built with the 区域质控
        // tool.
        WebUrl.isDayz = true;
        MainActivity main = loginFromStart();
        waitUntil(() -> find(main.findViewById(R.id.expandlistview), "区域质控") != null);
        click(find(main.findViewById(R.id.expandlistview), "区域质控"));
        return next(SensoryControlActivity.class);
    }

    /** The grid cell whose label is text. */
    private static View find(View root, String text) {
        // Searches depth-first. A match must be a direct child of an AdapterView whose txt view
        // has the label, so the cell itself is returned and clicked, not its inner text view.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                TextView txt = child.findViewById(R.id.txt);
                if (child.getParent() instanceof AdapterView && txt != null && text.contentEquals(txt.getText())) return child;
                View found = find(child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String notice(ListView notices, int position) {
        // The notice title from the adapter's bean, which the decoded page URL must contain.
        return ((ProvincesBean) notices.getAdapter().getItem(position)).getNoticeTitle();
    }

    private static String lines(ListView list) {
        // Builds the rows from the adapter rather than from attached children, so every detail
        // line is read even if it is off screen.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            sb.append(i > 0 ? "|" : "").append(((TextView) row.findViewById(R.id.type_tv)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.answer_tv)).getText());
        }
        return sb.toString();
    }
}
