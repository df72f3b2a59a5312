/*
 * Follows an admin from 人员管理 through the people search to a member whose isAuth is set to 6. That
 * member opens on AuthorInformationActivity instead of the profile form. The managed-units screen
 * reached from there lists a branch header and one unit, with its bottom bar hidden. Refusing the
 * member needs a reason; once a reason is given, the member's isAuth becomes 5 and the reason is
 * stored on his Backend object.
 */
package com.zenbevia.usercentre;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.hospital.organization.ForDeptActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.setting.AuthorInformationActivity;
import com.zenbevia.acaide.main.setting.SearchsupervisoryActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.backend.ProblemRoutes;
import com.zenbevia.gk.R;
import com.zenbevia.work.report.view.SelectedMvvmActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * A member whose changed role awaits the second review opens on his review page; the
 * admin sees the units he is responsible for (read-only) and returns the review with a reason.
 */
public class ManagedUnitsTest extends UserCentreTestBase {

    @Test
    public void theReviewPageShowsTheMembersManagedUnitsAndNeedsAReasonToRefuse() {
        ProblemRoutes.ensureUnitUsers(Backend.get());
        JSONObject liu = Backend.get().find("user", "cnName", "刘兼职");
        // With isAuth 6, the review page shows 二次审核未通过 and the review controls.
        Backend.put(liu, "isAuth", 6);
        MainActivity main = mine();
        tapRow(main, R.id.gv_hosption_item, "人员管理");
        click(next(SelectedMvvmActivity.class).findViewById(R.id.tv_search));
        SearchsupervisoryActivity search = next(SearchsupervisoryActivity.class);
        type(search, R.id.et_search, "刘兼职");
        // The search is tapped again on each poll until the full name matches exactly one member.
        waitUntil(() -> { click(search.findViewById(R.id.btn_search)); return search.autolist.size() == 1; });
        tapItem((ListView) search.findViewById(R.id.auto_list), 0);

        AuthorInformationActivity review = next(AuthorInformationActivity.class);
        waitUntil(() -> "刘兼职".equals(text(review, R.id.tv_name)));
        assertEquals("二次审核未通过", text(review, R.id.tv_state));
        assertEquals(View.VISIBLE, review.findViewById(R.id.ll_review).getVisibility());

        click(review.findViewById(R.id.ll_for_dept));
        ForDeptActivity managed = next(ForDeptActivity.class);
        RecyclerView list = managed.findViewById(R.id.list);
        // The managed list loads after the screen opens, so the wait is for an adapter holding two
        // items: the branch header and the unit.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // With bottm_view hidden, the units can only be viewed here.
        assertEquals(View.GONE, managed.findViewById(R.id.bottm_view).getVisibility());
        assertEquals("总院(1)", row(list, 0));
        assertEquals("ICU一病区-重症医学科", row(list, 1));

        click(review.findViewById(R.id.btn_refuse));
        // Refusing without a reason only shows a toast and leaves the page open for the next
        // attempt.
        assertEquals("请填写不通过原因", ShadowToast.getTextOfLatestToast());
        type(review, R.id.et_reason, "负责单元填写有误");
        click(review.findViewById(R.id.btn_refuse));
        waitForToast("已退回");
        assertEquals(5, liu.optInt("isAuth"));
        assertEquals("负责单元填写有误", liu.optString("reason"));
    }

    /**
     * Creates and binds a fresh holder for the position, so the row's text can be read whether or
     * not that row is on screen.
     */
    private static String row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString();
    }
}
