/*
 * Checks the two ways a new PDCA record can be kept as a draft. Kept privately, it needs the first
 * finding's description but no category, and saves superState 1 with sub-state 101. Shared, it
 * saves sub-state 102 and opens a web page for the draft. Both tests start from newRecord, which
 * picks a ward on the unit screen and hands that choice back to the prepare screen before the
 * record screen opens.
 */
package com.zenbevia.problem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.gk.R;
import com.zenbevia.view.EditTextSheet;
import com.zenbevia.work.problems.ProblemPrepairActivity;
import com.zenbevia.work.problems_xh.ProblemProgressXHAcivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The drafts a new record can be kept as (ProblemDetailFragment's "暂存" menu). */
@Config(qualifiers = "w400dp-h2400dp")
public class ProblemRulesTest extends ProblemTestBase {

    @Test
    public void aPrivateDraftNeedsADescriptionButNoCategory() {
        ProblemProgressXHAcivity record = newRecord();
        click(record.findViewById(R.id.btn_staging));
        // With the description still empty the draft is refused by a toast and the record stays
        // open.
        clickIn(dialogWith("确认暂存？"), "仅暂存");
        assertEquals("请填写存在问题一中问题描述！", ShadowToast.getTextOfLatestToast());

        ((EditTextSheet) record.findViewById(R.id.tv_exist_answer)).getEt().setText("锐器盒超过3/4满");
        click(record.findViewById(R.id.btn_staging));
        clickIn(dialogWith("确认暂存？"), "仅暂存");
        waitUntil(record::isFinishing);
        // A kept draft closes the record with RESULT_OK for whichever screen started it.
        assertEquals(Activity.RESULT_OK, shadowOf(record).getResultCode());
        JSONObject draft = newest("pdcaFlow");
        assertEquals("1", draft.optString("superState"));
        assertEquals("101", draft.optString("superSubState"));
        assertEquals("锐器盒超过3/4满", draft.optJSONArray("problemMaps").optJSONObject(0).optString("existProblem"));
    }

    @Test
    public void aSharedDraftOpensItsSupervisionPage() {
        ProblemProgressXHAcivity record = newRecord();
        ((EditTextSheet) record.findViewById(R.id.tv_exist_answer)).getEt().setText("锐器盒超过3/4满");
        click(record.findViewById(R.id.btn_staging));
        clickIn(dialogWith("确认暂存？"), "暂存，并分享给同事确认");
        WebMainActivity page = next(WebMainActivity.class);
        JSONObject draft = newest("pdcaFlow");
        assertEquals("102", draft.optString("superSubState"));
        // The page's url must carry the new draft's id as entryTaskId; e.g. a draft saved with id
        // 7 needs "entryTaskId=7" in it.
        assertTrue(page.getIntent().getStringExtra("url").contains("entryTaskId=" + draft.optLong("id")));
        assertTrue(record.isFinishing());
    }

    private ProblemProgressXHAcivity newRecord() {
        click(openBook().findViewById(R.id.tv_add));
        ProblemPrepairActivity prepair = next(ProblemPrepairActivity.class);
        SelectedCellActivity units = next(SelectedCellActivity.class);
        click(clickable(text(units, "普外一病区-普外科")));
        // The unit screen was started for a result, so its choice has to be handed back by hand
        // before the prepare screen starts the record.
        returnTo(prepair, units);
        ProblemProgressXHAcivity record = next(ProblemProgressXHAcivity.class);
        // Waits until the chosen ward shows on the record, which proves the choice came through.
        text(record, "普外一病区-普外科");
        return record;
    }
}
