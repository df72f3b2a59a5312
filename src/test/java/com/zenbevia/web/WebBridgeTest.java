package com.zenbevia.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.acaide.main.setting.SelectedCellActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;
import com.zenbevia.work.checklist.CheckSheetActivity;
import com.zenbevia.work.problems_xh.SignActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A web page of the app (home module 培训测试) calls the app through its "gk" bridge, and the
 * app answers the page: the user's data, a unit picked, a signature, a native tool; photos uploaded,
 * an image saved, a report downloaded and shared.
 */
public class WebBridgeTest extends WebSteps {

    @Test
    public void thePageAsksAndTheAppAnswers() throws Exception {
        permissionsAllowed();
        WebMainActivity page = openPage();
        CommonWebInter.StudyJs gk = gk(page);

        gk.request("onUser");
        JSONObject user = new JSONObject(json(answer(page, "onUser")));
        assertEquals("1", user.getString("userId"));
        assertEquals("示例人民医院", user.getString("comName"));

        // one unit, picked from the hospital's units
        gk.selectTheUnit("", "", "", true);
        SelectedCellActivity cells = next(SelectedCellActivity.class);
        RecyclerView units = cells.findViewById(R.id.recyclerview_son);
        waitUntil(() -> units.getAdapter() != null && units.getAdapter().getItemCount() == 5);
        click(laidOutRow(units, 2));
        returnResult(page, cells);
        JSONArray picked = new JSONArray(json(answer(page, "chooseKs")));
        assertEquals(1, picked.length());
        assertTrue(picked.toString(), picked.getJSONObject(0).toString().contains("ICU一病区"));

        // the signature: an empty pad can't be saved; the drawn one is uploaded and its file id handed over
        gk.startSign();
        SignActivity sign = next(SignActivity.class);
        assertTrue(!sign.findViewById(R.id.save_button).isEnabled());
        draw(sign.findViewById(R.id.signature_pad));
        click(sign.findViewById(R.id.save_button));
        waitUntil(sign::isFinishing);
        returnResult(page, sign);
        String fileId = json(answer(page, "loadSignFileId"));
        assertTrue(fileId, Backend.get().file(fileId).length > 0);

        // a native tool of the app
        gk.startCH(400341, "WS", "督导本");
        Intent tool = started(CheckSheetActivity.class);
        assertEquals(400341, tool.getIntExtra("toolsId", 0));
        assertEquals("WS", tool.getStringExtra("toolCode"));
        assertEquals("督导本", tool.getStringExtra("title"));
    }

    @Test
    public void photosImagesAndReports() throws Exception {
        permissionsAllowed();
        WebMainActivity page = openPage();
        CommonWebInter.StudyJs gk = gk(page);

        // two photos from the album: each uploaded, then shown on the page with its file id
        gk.getPhotoCallback("showPhoto", 2);
        idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_local));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter));
        PictureSelectorActivity picker = next(PictureSelectorActivity.class);
        Intent album = shadowOf(picker).getNextStartedActivityForResult().intent;
        Intent chosen = new Intent();
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(photo("ward1.png")));
        clip.addItem(new ClipData.Item(Uri.fromFile(photo("ward2.png"))));
        chosen.setClipData(clip);
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, chosen);
        returnResult(page, picker);
        waitUntil(() -> "photo ward2.png".equals(shownPhoto(page)));

        // an image of the page saved; an empty address is refused
        gk.saveImage("");
        waitForToast("图片地址为空");
        String image = WebUrl.PIC_DOWNLOAD_URL + Backend.get().saveFile("chart.png", "chart".getBytes(StandardCharsets.UTF_8));
        gk.saveImage(image);
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存到本地"));
        assertTrue(new File(ShadowToast.getTextOfLatestToast().substring("图片已保存到本地".length())).exists());

        // a report downloaded, then offered to WeChat (not installed here)
        String report = WebUrl.PIC_DOWNLOAD_URL + Backend.get().saveFile("report.pdf", "report".getBytes(StandardCharsets.UTF_8));
        gk.downLoad(report, "0", "督查报告");
        waitForToast("您还未安装微信客户端");
        File dir = new File(app().getExternalFilesDir(null), "clinell");
        assertTrue(dir.list() != null && String.join(",", dir.list()).contains("督查报告"));
    }

    private WebMainActivity openPage() {
        openModule(loginFromStart(), "培训测试");
        return next(WebMainActivity.class);
    }

    /** The content of the uploaded photo the page was last asked to show. */
    private String shownPhoto(WebMainActivity page) {
        String call = String.valueOf(lastLoaded(page));
        if (!call.startsWith("javascript:showPhoto(")) return null;
        byte[] file = Backend.get().file(call.substring(call.lastIndexOf(",\"") + 2, call.lastIndexOf('"')));
        return file == null ? null : new String(file, StandardCharsets.UTF_8);
    }

    /** The single argument of a javascript: call. */
    private static String json(String call) throws Exception {
        String arg = call.substring(call.indexOf('(') + 1, call.lastIndexOf(')'));
        return (String) new JSONArray("[" + arg + "]").get(0);
    }

    private File photo(String name) throws Exception {
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("photo " + name).getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    private void draw(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 140, 40, 0));
        idle();
    }
}
