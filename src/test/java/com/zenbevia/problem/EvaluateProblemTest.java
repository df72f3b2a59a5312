/*
 * Takes a problem through the later steps of its flow on ProblemProgressXHAcivity, each time
 * opened from the supervision book's reminders by its description. The steps are the unit's
 * evaluation with a first signature, the owner's confirmation, infection control's evaluation, and
 * the owner's send-back. Each test seeds problem rows and then waits on fields of the same
 * JSONObject, which change in the backend when the app submits. signedBefore stores a default
 * signature on the user, and the tests that call it submit without drawing one.
 */
package com.zenbevia.problem;

import static com.zenbevia.problem.FollowProblemTest.page;
import static com.zenbevia.problem.FollowProblemTest.tabText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;
import com.zenbevia.work.problems_xh.ProblemConfirmationFragment;
import com.zenbevia.work.problems_xh.ProblemEvaluationFragment;
import com.zenbevia.work.problems_xh.ProblemProgressXHAcivity;
import com.zenbevia.work.problems_xh.ProblemRemindXhActivity;
import com.zenbevia.work.problems_xh.SenseEvaluationFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The unit's evaluation (ProblemEvaluationFragment), the owner's confirmation or send-back
 * (ProblemConfirmationFragment) and infection control's evaluation (SenseEvaluationFragment), each
 * on a problem opened from the improvement reminders. The hospital asks for a signature at each step.
 */
@Config(qualifiers = "w400dp-h2400dp")
public class EvaluateProblemTest extends ProblemTestBase {

    @Test
    public void unitEvaluationIsSignedAndMovesToTheOwnersConfirmation() {
        // The second problem is only background; open picks the first by its description.
        JSONObject row = problem("速干手消毒剂过期", 2, 3, 301, 1);
        problem("洗手池旁无干手纸", 2, 2, 201, 1);
        ProblemProgressXHAcivity progress = open("速干手消毒剂过期");
        TabLayout tabs = progress.findViewById(R.id.tablelay);
        // The tab selected on opening follows the problem's current step, here 单元评价.
        assertEquals("单元评价", tabText(tabs, tabs.getSelectedTabPosition()));

        View evaluation = page(progress, ProblemEvaluationFragment.class);
        // The submit button is disabled before a result is chosen.
        assertFalse(evaluation.findViewById(R.id.btn_close).isEnabled());
        click(clickable(find(evaluation.findViewById(R.id.evalue_depart), "部分达标")));
        ((EditText) evaluation.findViewById(R.id.et_reason_evaluation)).setText("两处已补充，一处待采购");
        // The first submit asks for a signature. After sign the signature view shows, and the
        // second submit sends the evaluation.
        click(evaluation.findViewById(R.id.btn_close));
        sign(progress);
        waitUntil(() -> evaluation.findViewById(R.id.signView).isShown());
        click(evaluation.findViewById(R.id.btn_close));

        // Choosing 部分达标 is stored as evaluateResult 2 along with the remark, and the row's
        // superState becomes "4".
        waitUntil(() -> "4".equals(row.optString("superState")));
        assertEquals(2, row.optJSONObject("deptEvaluate").optInt("evaluateResult"));
        assertEquals("两处已补充，一处待采购", row.optJSONObject("deptEvaluate").optString("evaluateRemark"));
        // The flow moves to the 负责人确认 tab by itself, still among six tabs. page throws if that
        // fragment has no view.
        waitUntil(() -> "负责人确认".equals(tabText(tabs, tabs.getSelectedTabPosition())));
        assertEquals(6, tabs.getTabCount());
        page(progress, ProblemConfirmationFragment.class);
    }

    @Test
    public void ownerConfirmsAndInfectionControlEvaluatesNext() {
        signedBefore();
        JSONObject row = problem("治疗车未清洁消毒", 2, 4, 401, 1);
        problem("洗手池旁无干手纸", 2, 3, 301, 1);
        ProblemProgressXHAcivity progress = open("治疗车未清洁消毒");
        TabLayout tabs = progress.findViewById(R.id.tablelay);
        assertEquals("负责人确认", tabText(tabs, tabs.getSelectedTabPosition()));

        View confirmation = page(progress, ProblemConfirmationFragment.class);
        ((EditText) confirmation.findViewById(R.id.the03).findViewById(R.id.et_content)).setText("整改到位");
        click(confirmation.findViewById(R.id.btn_close));

        // Confirming stores the remark, moves superState to "5" and selects the 院感评价 tab.
        waitUntil(() -> "5".equals(row.optString("superState")));
        assertEquals("整改到位", row.optString("directorConfirmRemark"));
        waitUntil(() -> "院感评价".equals(tabText(tabs, tabs.getSelectedTabPosition())));
        assertEquals(6, tabs.getTabCount());
        page(progress, SenseEvaluationFragment.class);
    }

    @Test
    public void aProblemWithoutAUnitEvaluationStillComesToTheOwnersConfirmation() {
        signedBefore();
        JSONObject row = problem("治疗车未清洁消毒", 2, 4, 401, 1);
        // With deptEvaluate removed from the stored row, the confirmation page must still load and
        // submit.
        row.remove("deptEvaluate");
        ProblemProgressXHAcivity progress = open("治疗车未清洁消毒");

        View confirmation = page(progress, ProblemConfirmationFragment.class);
        ((EditText) confirmation.findViewById(R.id.the03).findViewById(R.id.et_content)).setText("整改到位");
        click(confirmation.findViewById(R.id.btn_close));
        waitUntil(() -> "5".equals(row.optString("superState")));
    }

    @Test
    public void infectionControlEvaluationEndsTheProblem() {
        signedBefore();
        JSONObject row = problem("治疗车未清洁消毒", 2, 5, 501, 1);
        // The row starts with a confirmation remark already stored, as the previous step would
        // leave it.
        Backend.put(row, "directorConfirmRemark", "整改到位");
        problem("洗手池旁无干手纸", 2, 3, 301, 1);
        ProblemProgressXHAcivity progress = open("治疗车未清洁消毒");

        View sense = page(progress, SenseEvaluationFragment.class);
        // Choosing 完全不达标 with a remark ends the flow. The screen finishes, and the row becomes
        // superState "6" with sub-state "623" and the remark under inFecEvaluate.
        click(clickable(find(sense.findViewById(R.id.evalue_depart_yg), "完全不达标")));
        ((EditText) sense.findViewById(R.id.et_reason_yg)).setText("复查仍有污渍");
        click(sense.findViewById(R.id.btn_close));

        waitUntil(progress::isFinishing);
        assertEquals("6", row.optString("superState"));
        assertEquals("623", row.optString("superSubState"));
        assertEquals("复查仍有污渍", row.optJSONObject("inFecEvaluate").optString("evaluateRemark"));
    }

    @Test
    public void sendingBackNeedsTheOwnersRemark() {
        signedBefore();
        JSONObject row = problem("治疗车未清洁消毒", 2, 4, 401, 1);
        ProblemProgressXHAcivity progress = open("治疗车未清洁消毒");
        View confirmation = page(progress, ProblemConfirmationFragment.class);

        // Sending back with an empty remark only toasts, and superState stays "4".
        click(confirmation.findViewById(R.id.btn_back));
        assertEquals("负责人确认备注信息不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals("4", row.optString("superState"));

        ((EditText) confirmation.findViewById(R.id.the03).findViewById(R.id.et_content)).setText("措施未落实，请重新分析");
        // With a remark, sending back asks for confirmation. Answering 是 returns the row to
        // superState "2" and sub-state "202", and keeps the remark.
        click(confirmation.findViewById(R.id.btn_back));
        clickIn(dialogWith("您确定要打回让临床科室人员重新分析整改？"), "是");
        waitUntil(progress::isFinishing);
        assertEquals("2", row.optString("superState"));
        assertEquals("202", row.optString("superSubState"));
        assertEquals("措施未落实，请重新分析", row.optString("directorConfirmRemark"));
    }

    /** The user kept a default signature when signing before. */
    private void signedBefore() {
        Backend b = Backend.get();
        // The default signature is the value saveFile returns, set on the logged-in user found by
        // PHONE.
        Backend.put(b.find("user", "mobile", PHONE), "defaultSignature", b.saveFile("sign.png", new byte[]{1, 2, 3}));
    }

    private ProblemProgressXHAcivity open(String desc) {
        // Goes from the book's tv_remind entry to the reminder list, then to the problem with that
        // description.
        click(openBook().findViewById(R.id.tv_remind));
        ProblemRemindXhActivity reminders = next(ProblemRemindXhActivity.class);
        click(clickable(text(reminders, desc)));
        ProblemProgressXHAcivity progress = next(ProblemProgressXHAcivity.class);
        // Checks that the progress screen shows the book's header before it is returned.
        text(progress, "督导本-ICU一病区");
        return progress;
    }
}
