/*
 * Drives the unit picker from four entry points: the home unit tab, the home after a branch
 * switch, a web page's script bridge, and the profile editor's scope search. Each test opens a
 * picker and waits for its list, which fills asynchronously, then taps rows. It then hands the
 * finished picker's result back to the screen that started it and checks what that screen shows
 * or, for the page, the script call it received. The private helpers bind rows off-screen so
 * titles and ticks can be read by position.
 */
package com.zenbevia.usercentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.fragment.DepartFragment;
import com.zenbevia.acaide.main.setting.PerfectInformationActivity;
import com.zenbevia.acaide.main.setting.SearchCellActivity;
import com.zenbevia.acaide.main.setting.SearchScopeActivity;
import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.gk.R;
import com.zenbevia.web.CommonWebInter;
import com.zenbevia.work.handwash.report.ReportWebViewDemo;
import com.zenbevia.work.report.view.SelectedMvvmActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Picking units — single with the recent history, search, multiple, and the scope search. */
public class PickUnitsTest extends UserCentreTestBase {

    @Test
    public void myUnitIsPickedRememberedAndFoundBySearch() {
        MainActivity main = loginFromStart();
        DepartFragment unitTab = find(main.getSupportFragmentManager(), DepartFragment.class);
        RecyclerView mine = unitTab.getView().findViewById(R.id.recycler_list);
        // The unit tab fills its list asynchronously; tapping before the single row is bound would
        // find no row.
        waitUntil(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 1);

        click(row(mine, 0).findViewById(R.id.tv_select));
        SelectedCellActivity cells = next(SelectedCellActivity.class);
        RecyclerView units = cells.findViewById(R.id.recyclerview_son);
        // There are five rows, branches mixed with units: row 0 is the branch 总院 and row 2 a ward
        // with its department.
        waitUntil(() -> units.getAdapter() != null && units.getAdapter().getItemCount() == 5);
        assertEquals("总院", title(units, 0));
        assertEquals("ICU一病区-重症医学科", title(units, 2));
        click(row(units, 0));
        // A unit row, row 2 here, does close the picker, which returnResult asserts before passing
        // its result on.
        assertTrue("a branch row is no unit", !cells.isFinishing());
        click(row(units, 2));
        returnResult(main, cells);
        // The tab shows the pick as department then ward, the reverse of the picker's
        // ward-department title.
        assertEquals("重症医学科 ICU一病区", ((TextView) row(mine, 0).findViewById(R.id.tv_depart)).getText().toString());

        click(row(mine, 0).findViewById(R.id.tv_select));
        SelectedCellActivity again = next(SelectedCellActivity.class);
        RecyclerView recent = again.findViewById(R.id.recyclerview_son);
        // There are two rows more than the first time: the 最近常用的 header and the unit just picked,
        // remembered at the top.
        waitUntil(() -> recent.getAdapter() != null && recent.getAdapter().getItemCount() == 7);
        assertEquals("最近常用的", title(recent, 0));
        assertEquals("ICU一病区-重症医学科", title(recent, 1));

        click(again.findViewById(R.id.tv_search));
        SearchCellActivity search = next(SearchCellActivity.class);
        ListView found = search.findViewById(R.id.auto_list);
        type(search, R.id.et_search, "眼科");
        assertEquals(0, found.getAdapter().getCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_empty).getVisibility());
        type(search, R.id.et_search, "普外");
        assertEquals(1, found.getAdapter().getCount());
        tapItem(found, 0);
        // Results go back innermost first. The search's pick reaches the reopened picker, which
        // must then be finishing before its own result reaches the home.
        returnResult(again, search);
        returnResult(main, again);
        assertEquals("普外科 普外一病区", ((TextView) row(mine, 0).findViewById(R.id.tv_depart)).getText().toString());
    }

    @Test
    public void afterSwitchingTheBranchThePickerOffersItsUnits() {
        MainActivity main = loginFromStart();
        // The branch dialog lists the branches the home fetched, so they must have arrived before
        // tv_date is tapped.
        waitForBranches(main);
        click(main.findViewById(R.id.tv_date));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView branches = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        waitUntil(() -> branches.getAdapter().getCount() == 2);
        tapItem(branches, 1);
        waitUntil(() -> "东院".equals(text(main, R.id.tv_date)));

        RecyclerView mine = find(main.getSupportFragmentManager(), DepartFragment.class).getView().findViewById(R.id.recycler_list);
        waitUntil(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 1);
        click(row(mine, 0).findViewById(R.id.tv_select));
        RecyclerView units = next(SelectedCellActivity.class).findViewById(R.id.recyclerview_son);
        waitUntil(() -> units.getAdapter() != null && units.getAdapter().getItemCount() > 0);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < units.getAdapter().getItemCount(); i++) titles.append(title(units, i)).append(';');
        // Only 东院's units appear: one department and one ward under it.
        assertEquals("普外科;普外一病区-普外科;", titles.toString());
    }

    @Test
    public void aPageAsksForSeveralUnitsAndGetsThemBack() throws Exception {
        MainActivity main = mine();
        tapRow(main, R.id.lv_about_item, "服务协议");
        ReportWebViewDemo page = next(ReportWebViewDemo.class);
        // The bridge is registered on the platform WebView inside the SDK wrapper, which
        // Robolectric's shadow can query for its interfaces.
        WebView web = ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webview)).getView();
        CommonWebInter.ReportJs js = (CommonWebInter.ReportJs) shadowOf(web).getJavascriptInterface("gk");
        // The page passes one preselected unit as a JSON array; the picker then opens with its
        // reset bar shown.
        js.selectTheUnit("[{\"id\":12,\"wordDepartId\":101}]", "", "", false);
        SelectedCellActivity cells = next(SelectedCellActivity.class);
        assertEquals(View.VISIBLE, cells.findViewById(R.id.ll_reset).getVisibility());
        RecyclerView units = cells.findViewById(R.id.recyclerview_son);
        waitUntil(() -> units.getAdapter() != null && units.getAdapter().getItemCount() == 5);
        assertTrue("the page's unit comes preselected", checked(units, 2));

        click(cells.findViewById(R.id.reset_btn));
        assertTrue(!checked(units, 2));
        click(row(units, 2));
        click(row(units, 4));
        assertTrue("感染管理科, a unit of its own, stays unticked", !checked(units, 1));
        click(cells.findViewById(R.id.comfirm_btn));
        returnResult(page, cells);
        String call = shadowOf(web).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:chooseKs('"));
        // The code strips the prefix and the last two characters, the closing quote and
        // parenthesis. For javascript:chooseKs('[…]') that leaves the array […].
        JSONArray sent = new JSONArray(call.substring("javascript:chooseKs('".length(), call.length() - 2));
        StringBuilder picked = new StringBuilder();
        for (int i = 0; i < sent.length(); i++) {
            JSONObject unit = sent.getJSONObject(i);
            // Only ticked entries whose pId is not positive are collected, so entries carrying a
            // parent id stay out of the comparison. 感染管理科 is also checked to have gone back
            // unticked.
            if (unit.optInt("selected") == 1 && unit.optInt("pId") <= 0) picked.append(unit.optString("name")).append(';');
            if ("感染管理科".equals(unit.optString("name"))) assertEquals(0, unit.optInt("selected"));
        }
        assertEquals("重症医学科;普外科;", picked.toString());
    }

    @Test
    public void myProfilesUnitIsFoundThroughTheScopeSearch() {
        MainActivity main = mine();
        click(main.findViewById(R.id.tv_edit));
        PerfectInformationActivity edit = next(PerfectInformationActivity.class);
        assertEquals("总院-感染管理科", text(edit, R.id.defultdeparTv));
        click(edit.findViewById(R.id.defultdepartlay));
        SelectedMvvmActivity picker = next(SelectedMvvmActivity.class);
        // the picker takes the search hit into its tree, so the tree shows first
        waitForText(picker, "总院");
        click(picker.findViewById(R.id.tv_search));
        SearchScopeActivity scope = next(SearchScopeActivity.class);
        ListView found = scope.findViewById(R.id.auto_list);
        // The result list's adapter appears asynchronously; typing before it exists would leave
        // nothing to count.
        waitUntil(() -> found.getAdapter() != null);
        type(scope, R.id.et_search, "眼科");
        assertEquals(0, found.getAdapter().getCount());
        type(scope, R.id.et_search, "普外");
        assertEquals(1, found.getAdapter().getCount());
        tapItem(found, 0);
        returnResult(picker, scope);
        returnResult(edit, picker);
        assertEquals("东院-普外一病区-普外科", text(edit, R.id.defultdeparTv));
    }

    /**
     * Searches depth-first over each fragment and then its child fragments. It returns the first
     * instance of the type, or null when none is attached.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** A row of the list as the adapter binds it (its clicks go where the shown row's would). */
    private static View row(RecyclerView list, int position) {
        // Each call creates and binds a new holder, so text and tick state come from the adapter's
        // data as of this call.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_titlt)).getText().toString();
    }

    /**
     * Reads the freshly bound CheckBox, so a tick reflects what the adapter holds for that
     * position.
     */
    private static boolean checked(RecyclerView list, int position) {
        return ((android.widget.CheckBox) row(list, position).findViewById(R.id.cb_cell)).isChecked();
    }
}
