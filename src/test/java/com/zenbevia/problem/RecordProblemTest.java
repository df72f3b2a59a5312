/*
 * Records new problems in the PDCA book through the UI and checks what the backend saves.
 * recordInIcu opens the book, picks the ICU ward on the unit screen and returns that choice to the
 * prepare screen, which then opens the record. findingAt, photoOf and issue work on one finding
 * each. issue climbs from a finding's title to its ProblemIssueView. Each step that opens another
 * screen for a result hands the result back with returnTo before the finding is read again.
 */
package com.zenbevia.problem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.dialog.SelectTypeActivity;
import com.zenbevia.gk.R;
import com.zenbevia.view.EditTextSheet;
import com.zenbevia.view.ProblemIssueView;
import com.zenbevia.work.checklist.DDBProblemActivity;
import com.zenbevia.work.problems.ProblemPrepairActivity;
import com.zenbevia.work.problems_xh.ProblemProgressXHAcivity;
import com.zenbevia.work.problems_xh.SupervisorHomeXHActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.kareluo.imaging.IMGEditActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Record a new problem from the supervision book (ProblemDetailFragment in ProblemProgressXHAcivity). */
@Config(qualifiers = "w400dp-h2400dp")
public class RecordProblemTest extends ProblemTestBase {

    @Test
    public void recordsTwoFindingsWithCategoriesAFixerAndAPhoto() throws IOException {
        ProblemProgressXHAcivity record = recordInIcu();
        text(record, "问题详情");
        text(record, "ICU一病区-重症医学科");

        click(record.findViewById(R.id.btn_next));
        // Without a category on the first finding, the next step is refused by a toast and nothing
        // is saved.
        assertEquals("请选择存在问题一中问题类别！", ShadowToast.getTextOfLatestToast());

        findingAt(record, "存在问题一", "手卫生设施", "床旁未配备速干手消毒剂");
        photoOf(record, issue(record, "存在问题一"));
        click(clickable(text(record, "添加问题")));
        findingAt(record, "存在问题二", "无菌物品管理", "治疗包过期未更换");

        click(clickable(text(record, "指定整改人")));
        Dialog fixers = dialogWith("选择整改人");
        ListView people = fixers.findViewById(R.id.listview);
        // Every row whose text matches is tapped, with its index used as both position and id.
        for (int i = 0; i < people.getCount(); i++) {
            View row = people.getChildAt(i);
            if (find(row, "王护士长  病区护士长") != null) {
                people.performItemClick(row, i, i);
            }
        }
        click(fixers.findViewById(R.id.btn_confirm));
        text(record, "王护士长");
        // The note shown here goes with isDirectorConfirm 1 in the saved row.
        text(record, "单元整改后，需负责人确认");

        click(record.findViewById(R.id.btn_next));
        // Going on opens a new progress screen for the saved record while the record screen
        // finishes.
        ProblemProgressXHAcivity progress = next(ProblemProgressXHAcivity.class);
        assertTrue(record.isFinishing());

        JSONObject saved = newest("pdcaFlow");
        // Saved at state 2, sub-state 201, for ward 101, with both findings kept in the order they
        // were entered.
        assertEquals("2", saved.optString("superState"));
        assertEquals("201", saved.optString("superSubState"));
        assertEquals(101, saved.optInt("wardId"));
        assertEquals(2, saved.optJSONArray("problemMaps").length());
        assertEquals("治疗包过期未更换", saved.optJSONArray("problemMaps").optJSONObject(1).optString("existProblem"));
        assertEquals("无菌物品管理", saved.optJSONArray("problemMaps").optJSONObject(1).optJSONArray("answerTypeList").optJSONObject(0).optString("name"));
        assertEquals("王护士长", saved.optString("reformerName"));
        assertEquals(1, saved.optInt("isDirectorConfirm"));
        assertTrue(saved.optString("reformDate").length() > 0);
        // The photo is the first attachment of the first finding, and its mediaId must name a file
        // the backend holds.
        JSONObject photo = saved.optJSONArray("problemMaps").optJSONObject(0).optJSONArray("answerAttachmentList").optJSONObject(0);
        assertNotNull(Backend.get().file(photo.optString("mediaId")));

        text(progress, "督导本-ICU一病区");
        com.google.android.material.tabs.TabLayout tabs = progress.findViewById(R.id.tablelay);
        // A PDCA record's progress screen shows six tabs.
        assertEquals(6, tabs.getTabCount());
    }

    @Test
    public void commonProblemsOfTheCategoryFillTheFinding() {
        ProblemProgressXHAcivity record = recordInIcu();
        // Tapping the description before a category is chosen is refused by a toast.
        click(issue(record, "存在问题一").findViewById(R.id.tv_answer));
        assertEquals("请先选择问题类别！", ShadowToast.getTextOfLatestToast());
        // Only the category is picked here; the description is left empty so the chosen common
        // problem is what fills it.
        findingAt(record, "存在问题一", "手卫生设施", "");
        click(issue(record, "存在问题一").findViewById(R.id.tv_answer));

        // the category's common problems from the backend; a tapped one becomes the description
        DDBProblemActivity describe = next(DDBProblemActivity.class);
        assertEquals("手卫生设施", ((android.widget.TextView) describe.findViewById(R.id.tv_type)).getText().toString());
        ListView answers = describe.findViewById(R.id.listView);
        // The list fills after a load, so the count is polled until the category's two common
        // problems are in.
        waitUntil(() -> answers.getCount() == 2);
        assertEquals("床旁未配备速干手消毒剂", answers.getItemAtPosition(0));
        clickRow(answers, "洗手池未配备干手纸");
        ((android.widget.EditText) describe.findViewById(R.id.et_suggest)).setText("每床配备干手纸");
        click(describe.findViewById(R.id.btn_confirm));
        // Confirming finishes the common-problem screen, and its result goes back to the record,
        // which writes the tapped problem into the first finding.
        returnTo(record, describe);
        assertEquals("洗手池未配备干手纸", ((EditTextSheet) issue(record, "存在问题一").findViewById(R.id.tv_exist_answer)).getEt().getText().toString());
    }

    private ProblemProgressXHAcivity recordInIcu() {
        SupervisorHomeXHActivity book = openBook();
        click(book.findViewById(R.id.tv_add));
        ProblemPrepairActivity prepair = next(ProblemPrepairActivity.class);
        SelectedCellActivity units = next(SelectedCellActivity.class);
        click(clickable(text(units, "ICU一病区-重症医学科")));
        returnTo(prepair, units);
        return next(ProblemProgressXHAcivity.class);
    }

    /** Picks the finding's category on the category screen and writes what was found. */
    private void findingAt(ProblemProgressXHAcivity record, String title, String category, String desc) {
        ProblemIssueView issue = issue(record, title);
        // The category row opens a separate screen that is started for a result.
        click(issue.findViewById(R.id.ll_problem_type));
        SelectTypeActivity types = next(SelectTypeActivity.class);
        click(clickable(text(types, category)));
        returnTo(record, types);
        // Looked up again after the result is handled, rather than reusing the earlier reference,
        // so the checks read the view that shows the title now.
        issue = issue(record, title);
        ((EditTextSheet) issue.findViewById(R.id.tv_exist_answer)).getEt().setText(desc);
        assertEquals(category, ((android.widget.TextView) issue.findViewById(R.id.tv_type)).getText().toString());
    }

    /** Adds a picture from the gallery to the finding's attachments, through the image editor. */
    private void photoOf(ProblemProgressXHAcivity record, ProblemIssueView issue) throws IOException {
        // The upload grid's image tile opens two dialogs in turn, then a permission notice that
        // must be agreed to before the gallery starts.
        click(issue.findViewById(R.id.uploadlog).findViewById(R.id.imageView));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_local));
        clickIn(dialogWith("权限申请说明"), "同意");
        PictureSelectorActivity gallery = next(PictureSelectorActivity.class);
        // A real 60x40 PNG is written to the cache so that the returned Uri points to a file that
        // exists.
        File picture = new File(app().getCacheDir(), "sink.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Whatever the gallery itself started for a result gets the picture's Uri back with
        // RESULT_OK.
        Intent asked = shadowOf(gallery).getNextStartedActivityForResult().intent;
        shadowOf(gallery).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        returnTo(record, gallery);
        IMGEditActivity editor = next(IMGEditActivity.class);
        // The editor must already be finishing, as returnTo asserts, so its result can go straight
        // back to the record.
        returnTo(record, editor);
        // After one picture is added, the grid's adapter counts 2 items.
        assertEquals(2, ((android.widget.AdapterView<?>) issue(record, "存在问题一").findViewById(R.id.uploadlog)).getCount());
    }

    private ProblemIssueView issue(ProblemProgressXHAcivity record, String title) {
        View v = text(record, title);
        // Climbs from the title's text view through its parents to the finding view that encloses
        // it.
        while (!(v instanceof ProblemIssueView)) {
            v = (View) v.getParent();
        }
        return (ProblemIssueView) v;
    }
}
