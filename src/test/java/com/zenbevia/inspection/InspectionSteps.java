package com.zenbevia.inspection;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.zenbevia.AppTestBase;
import com.zenbevia.acaide.account.LoginPhoneActivity;
import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.fragment.tableChind.TheCurFragment;
import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.acaide.main.setting.SupervisorActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;
import com.zenbevia.logic.DataBaseHelper;
import com.zenbevia.services.BaseDataInitService;
import com.zenbevia.utils.SharedPreferencesUtil;
import com.zenbevia.work.checklist.CheckListSimpleActivity;
import com.zenbevia.work.checklist.CheckSheetActivity;
import com.zenbevia.work.checklist.TaskActivity;
import com.zenbevia.work.checklist.model.CtxParamsModel;
import com.zenbevia.work.checklist.model.IndexEntryInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Ways from the start to the inspection screens (home module "发起督查", then the hospital's
 * sheets) and the user's gestures on them: texts tapped, dialogs answered, results handed back.
 */
abstract class InspectionSteps extends AppTestBase {

    static final String HAND_SHEET = "手卫生依从性督查表";
    static final long HAND_SHEET_ID = 201;

    private ServiceController<BaseDataInitService> baseData;
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** Brings up the next screen of that type the app started, and keeps it to close it later. */
    @Override
    protected <T extends Activity> T next(Class<T> type) {
        ActivityController<T> screen = Robolectric.buildActivity(type, started(type)).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Runs the main looper; screens that finished are then destroyed, as Android does. */
    @Override
    protected void idle() {
        super.idle();
        for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
            if (screen.get().isFinishing() && !screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
    }

    /**
     * Each test is a fresh install: no local drafts in the phone's tables (the database stays open
     * from test to test under its name).
     */
    @Before
    public void freshInstall() throws Exception {
        DataBaseHelper.getDbUtilsInstance(app()).deleteAll(CtxParamsModel.class);
        DataBaseHelper.getDbUtilsInstance(app()).deleteAll(IndexEntryInfo.class);
    }

    /** The screens still open close at the end, so nothing they registered outlives the test. */
    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> screen : screens) {
            if (!screen.get().isDestroyed()) {
                screen.get().finish();
                screen.pause().stop().destroy();
            }
        }
        if (baseData != null) {
            baseData.destroy();
        }
    }

    /**
     * From the start: consent, login, and the home it opens, then the app's base-data service runs
     * the start requests the app sent it (posts, dictionaries). MainActivity is singleTask, so the
     * launcher instance gives way to the one opened after login.
     */
    MainActivity start() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app(), MainActivity.class);
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class, intent).setup();
        agreePrivacy();
        LoginPhoneActivity login = next(LoginPhoneActivity.class);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login.findViewById(R.id.btn_login));
        launcher.pause().stop().destroy();
        MainActivity main = next(MainActivity.class);
        runBaseData();
        waitUntil(() -> !SharedPreferencesUtil.getString(app(), "jobinfolist", "").isEmpty());
        return main;
    }

    /** Delivers the start requests the app sent to BaseDataInitService. */
    private void runBaseData() {
        Intent service;
        while ((service = shadowOf(app()).getNextStartedService()) != null) {
            if (!BaseDataInitService.class.getName().equals(service.getComponent().getClassName())) {
                continue;
            }
            if (baseData == null) {
                baseData = Robolectric.buildService(BaseDataInitService.class, service).create();
            }
            baseData.withIntent(service).startCommand(0, 1);
        }
        idle();
    }

    /** The user has allowed the app the storage and camera permissions. */
    void permissionsAllowed() {
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
    }

    /** The hospital asks for the inspector's signature on its hand hygiene sheet. */
    void signatureRequired() {
        Backend.put(Backend.get().byId("clSheet", HAND_SHEET_ID), "isInspectorSignatureOn", "1");
    }

    /** Home "发起督查" -> tab "院内表格" -> the hand hygiene sheet: the simple inspection form. */
    CheckListSimpleActivity openHandSheet() {
        return openHandSheet(openSupervisor());
    }

    CheckListSimpleActivity openHandSheet(SupervisorActivity supervisor) {
        click(rowOf(supervisor, HAND_SHEET).findViewById(R.id.ll_main));
        return loaded(next(CheckListSimpleActivity.class));
    }

    CheckListSimpleActivity loaded(CheckListSimpleActivity sheet) {
        waitUntil(() -> {
            relayout(sheet);
            return findText(sheet.findViewById(R.id.recyclerView), "1.1*") != null;
        });
        return sheet;
    }

    /** ... -> the tool of the hand hygiene sheet row -> its shortcut "督查记录": the inspection history. */
    TaskActivity openHistory(SupervisorActivity supervisor) {
        click(rowOf(supervisor, HAND_SHEET).findViewById(R.id.tv_form));
        CheckSheetActivity tool = next(CheckSheetActivity.class);
        tapText(tool, "督查记录");
        return next(TaskActivity.class);
    }

    /** Home module "发起督查" -> its tab "院内表格" (the hospital's sheets). */
    SupervisorActivity openSupervisor() {
        MainActivity main = start();
        View[] module = new View[1];
        waitUntil(() -> (module[0] = findText(main.getWindow().getDecorView(), "发起督查")) != null);
        click(clickableParent(module[0]));
        SupervisorActivity supervisor = next(SupervisorActivity.class);
        TabLayout tabs = supervisor.findViewById(R.id.tab_main);
        tabs.getTabAt(1).select();
        // The tab's sheets show before one is tapped: the platform's page and the records list the same sheet.
        View sheets = fragment(supervisor, TheCurFragment.class).getView();
        waitUntil(() -> {
            relayout(supervisor);
            return findText(sheets, HAND_SHEET) != null;
        });
        return supervisor;
    }

    /**
     * An earlier inspection of the hand hygiene sheet on the stand-in, in a ward: taskState 1 in
     * progress, 2 done; toolsType "1" a self check (自查), "2" a spot check (抽查).
     */
    JSONObject earlierInspection(long wardId, String ward, long deptId, String dept, int taskState, String toolsType,
                                 String executeTime) {
        Backend b = Backend.get();
        JSONObject sheet = b.byId("clSheet", HAND_SHEET_ID);
        long id = 1000 + b.nextId("clResultSeq");
        JSONObject user = b.find("user", "mobile", PHONE);
        try {
            org.json.JSONArray ctx = new org.json.JSONArray(sheet.optJSONArray("ctx").toString());
            Backend.put(ctx.optJSONObject(0), "inputValue", ward + "-" + dept);
            org.json.JSONArray entries = new org.json.JSONArray(sheet.optJSONArray("entries").toString());
            for (int i = 0; i < entries.length(); i++) {
                Backend.put(entries.optJSONObject(i), "score", entries.optJSONObject(i).optDouble("entryScore"));
            }
            JSONObject r = new JSONObject().put("id", id).put("resultId", id).put("comId", user.optLong("comId"))
                    .put("userId", user.optLong("id")).put("delFlag", "N").put("indexState", 1)
                    .put("indexLibId", HAND_SHEET_ID).put("toolsId", sheet.optInt("toolsId"))
                    .put("toolsCode", sheet.optString("toolsShort")).put("indexName", sheet.optString("indexName"))
                    .put("toolsType", toolsType).put("toolsTypeName", "1".equals(toolsType) ? "自查" : "抽查").put("deptId", deptId).put("deptName", dept)
                    .put("receiptObj", wardId).put("receiptName", ward).put("executeTime", executeTime)
                    .put("executor", user.optLong("id")).put("executeName", user.optString("cnName"))
                    .put("taskState", taskState).put("taskStateName", taskState == 2 ? "已完成" : "进行中")
                    .put("hasAttach", 0).put("resultScore", "14.0/14.0分").put("ctx", ctx).put("entries", entries)
                    .put("ctxResultList", new org.json.JSONArray().put(new JSONObject().put("ctxName", "单元")
                            .put("inputValue", ward + "-" + dept).put("resultId", id)));
            return b.insert("clResult", r);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ gestures

    /** The list row (child of a RecyclerView or ListView) showing text. */
    View rowOf(Activity activity, String text) {
        View found = waitForText(activity, text);
        View row = found;
        while (row.getParent() instanceof View && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)
                && !(row.getParent() instanceof android.widget.AbsListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    View waitForText(Activity activity, String text) {
        View[] found = new View[1];
        waitUntil(() -> {
            relayout(activity);
            return (found[0] = findText(activity.getWindow().getDecorView(), text)) != null;
        });
        return found[0];
    }

    /** Taps the shown text (or the nearest clickable view holding it). */
    void tapText(Activity activity, String text) {
        click(clickableParent(waitForText(activity, text)));
    }

    /** The row of the sheet's item whose number is prefix (e.g. "1.1"), or of a group header. */
    View itemRow(Activity activity, String prefix) {
        return rowOf(activity, prefix + "*");
    }

    /** Taps the text inside a row. */
    void tapIn(View row, String text) {
        View found = findText(row, text);
        assertNotNull(text + " in the row", found);
        click(clickableParent(found));
    }

    /** Taps the row of a list (ListView) that shows text. */
    void tapListRow(Activity activity, android.widget.AbsListView list, String text) {
        View row = null;
        for (long end = System.currentTimeMillis() + 60000; row == null && System.currentTimeMillis() < end; ) {
            relayout(activity);
            for (int i = 0; list.isShown() && i < list.getChildCount() && row == null; i++) {
                if (findText(list.getChildAt(i), text) != null) {
                    row = list.getChildAt(i);
                }
            }
        }
        assertNotNull("a row showing " + text, row);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Picks the unit in the form's preface list: the unit picker opens, the unit's row is tapped. */
    void pickUnit(Activity form, android.widget.AbsListView preface, String unit) {
        tapListRow(form, preface, "单元");
        SelectedCellActivity cells = next(SelectedCellActivity.class);
        click(rowOf(cells, unit));
        returnResult(form, cells);
    }

    /** Taps the text in the dialog that shows it. */
    void tapInDialog(String text) {
        View[] found = new View[1];
        waitUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.getWindow() != null
                        && (found[0] = findText(dialog.getWindow().getDecorView(), text)) != null) {
                    return true;
                }
            }
            return false;
        });
        click(clickableParent(found[0]));
    }

    /** The intent of the next screen of that type the app started (the screen is not brought up). */
    Intent started(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    void returnResult(Activity caller, Activity callee) {
        idle();
        assertTrue(callee.getClass().getSimpleName() + " finished", callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    /** Draws a stroke across the view with the finger. */
    void draw(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 140, 40, 0));
        idle();
    }

    /** Lets animations and delayed work of the given length run. */
    void pass(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    void relayout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        idle();
    }

    /** The last inspection of the sheet saved on the stand-in. */
    JSONObject lastResult() {
        java.util.List<JSONObject> results = Backend.get().table("clResult");
        return results.isEmpty() ? null : results.get(results.size() - 1);
    }

    /** The saved answer of an item (by entryLibId) in a result of the stand-in. */
    static JSONObject entry(JSONObject result, long entryLibId) {
        org.json.JSONArray entries = result.optJSONArray("entries");
        for (int i = 0; entries != null && i < entries.length(); i++) {
            if (entries.optJSONObject(i).optLong("entryLibId") == entryLibId) {
                return entries.optJSONObject(i);
            }
        }
        throw new AssertionError("no item " + entryLibId + " in " + result);
    }

    /** The value given to a preface field in a result of the stand-in, or "". */
    static String preface(JSONObject result, String name) {
        org.json.JSONArray ctx = result.optJSONArray("ctx");
        for (int i = 0; ctx != null && i < ctx.length(); i++) {
            if (name.equals(ctx.optJSONObject(i).optString("ctxName"))) {
                return ctx.optJSONObject(i).optString("inputValue", "");
            }
        }
        return "";
    }

    /** Types into the text field of the preface row named name. */
    void typeInPreface(Activity activity, String name, String text) {
        View row = rowOf(activity, name);
        ((TextView) row.findViewById(R.id.et_value)).setText(text);
        idle();
    }

    static View clickableParent(View view) {
        View v = view;
        while (v != null && !v.isClickable()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("a clickable parent", v);
        return v;
    }

    /** The first shown TextView whose text is text (or starts with it when text ends with "*"). */
    static View findText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView) {
            String t = String.valueOf(((TextView) root).getText());
            if (text.endsWith("*") ? t.startsWith(text.substring(0, text.length() - 1)) : t.equals(text)) {
                return root;
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
