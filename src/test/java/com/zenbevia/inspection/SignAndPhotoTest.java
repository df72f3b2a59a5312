/*
 * Walks the hand-hygiene sheet through attaching photos to item 1.1 and signing, then checks what
 * the backend stored. The first test takes a camera photo and a gallery photo, signs, submits, and
 * checks the stored files and the default signature. The second test replaces a camera photo on
 * the remark screen and reads what the remark hands back. `answer` gives the picker screen its
 * result. `pictureReturned` chains that answer through the image editor back to the form.
 * `picture` writes the PNG the gallery returns.
 */
package com.zenbevia.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;
import com.zenbevia.web.WorkWebActivity;
import com.zenbevia.work.checklist.CheckListRemarkActivity;
import com.zenbevia.work.checklist.CheckListSimpleActivity;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.problems_xh.SignActivity;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.kareluo.imaging.IMGEditActivity;

/** Photos of an item from the camera and the gallery, one swapped on its remark, and the inspector's signature. */
public class SignAndPhotoTest extends InspectionSteps {

    @Test
    public void photosFromCameraAndGalleryThenSign() throws IOException {
        // Set before the sheet opens, because the first tap on submit below is expected to open
        // `SignActivity` rather than the submit dialog.
        signatureRequired();
        permissionsAllowed();
        CheckListSimpleActivity sheet = openHandSheet();

        // The camera, first put away without a picture, then a picture.
        tapIn(itemRow(sheet, "1.1"), "拍照");
        tapInDialog("拍照");
        tapInDialog("同意");
        PictureSelectorActivity camera = next(PictureSelectorActivity.class);
        // A cancelled camera with null data goes back to the sheet and must add no photo; the
        // count of 2 checked further down depends on it.
        answer(camera, Activity.RESULT_CANCELED, null);
        returnResult(sheet, camera);
        tapIn(itemRow(sheet, "1.1"), "拍照");
        tapInDialog("拍照");
        // This time there is no "同意" tap, because the test expects that prompt only on the first
        // camera use. The 40×30 bitmap travels as the "data" extra, the way a camera thumbnail
        // comes back.
        pictureReturned(sheet, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));

        // The gallery.
        tapIn(itemRow(sheet, "1.1"), "拍照");
        tapInDialog("从相册选择");
        tapInDialog("同意");
        // The gallery answers with a file URI for the 60×40 PNG, not a bitmap extra.
        pictureReturned(sheet, new Intent().setData(Uri.fromFile(picture())));
        View photos = itemRow(sheet, "1.1").findViewById(R.id.mygridview_upload_attachments);
        // 2 is the camera bitmap plus the gallery file; the cancelled try counts for none.
        assertEquals(2, ((android.widget.AdapterView<?>) photos).getCount());

        // The signature, kept as the default one.
        click(sheet.findViewById(R.id.btn_sbmit));
        SignActivity sign = next(SignActivity.class);
        draw(sign.findViewById(R.id.signature_pad));
        ((CheckBox) sign.findViewById(R.id.checkbox)).setChecked(true);
        click(sign.findViewById(R.id.save_button));
        returnResult(sheet, sign);
        // The signature view appears only after the result is handled, so the test polls instead
        // of asserting at once.
        waitUntil(() -> sheet.findViewById(R.id.signView).getVisibility() == View.VISIBLE);

        click(sheet.findViewById(R.id.ll_top));
        pickUnit(sheet, sheet.findViewById(R.id.listview), "ICU一病区-重症医学科");
        click(sheet.findViewById(R.id.btn_sbmit));
        tapInDialog("提交");
        tapInDialog("确认");
        next(WorkWebActivity.class);

        JSONObject result = lastResult();
        // Entry 2011 belongs to item 1.1. Its "fileObjs" is a comma-joined list of file ids, and
        // each id must resolve to a stored file.
        String[] files = entry(result, 2011).optString("fileObjs").split(",");
        assertEquals(2, files.length);
        for (String file : files) {
            assertNotNull(file, Backend.get().file(file));
        }
        String signature = result.optString("inspectorSignatureUrl");
        assertNotNull(Backend.get().file(signature));
        assertEquals(signature, Backend.get().find("user", "mobile", PHONE).optString("defaultSignature"));
    }

    /** On the remark, the texts as they were, a photo swapped for another is what the remark hands back. */
    @Test
    public void aPhotoSwappedOnTheRemarkIsKept() throws IOException {
        // No `signatureRequired` call here, because this test never submits the sheet.
        permissionsAllowed();
        CheckListSimpleActivity sheet = openHandSheet();
        tapIn(itemRow(sheet, "1.1"), "拍照");
        tapInDialog("拍照");
        tapInDialog("同意");
        pictureReturned(sheet, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));

        tapIn(itemRow(sheet, "1.1"), "备注");
        CheckListRemarkActivity remark = next(CheckListRemarkActivity.class);
        GridView photos = remark.findViewById(R.id.mygridview_upload_attachments);
        // The camera photo object is kept so that identity can be compared after the swap.
        Object cameraPhoto = photos.getAdapter().getItem(0);
        // `getView` is asked again for position 0 after the delete. That cell's `imageView` now
        // opens the photo-source dialog instead of showing the deleted photo.
        click(photos.getAdapter().getView(0, null, photos).findViewById(R.id.delete_iv));
        click(photos.getAdapter().getView(0, null, photos).findViewById(R.id.imageView));
        tapInDialog("从相册选择");
        tapInDialog("同意");
        // The picture goes back to the remark, not to the sheet, because the remark opened the
        // picker.
        pictureReturned(remark, new Intent().setData(Uri.fromFile(picture())));
        click(remark.findViewById(R.id.submit));

        // The remark has finished, so its result is read from the shadow instead of being returned
        // to the sheet.
        IndexEntryInfo kept = (IndexEntryInfo) shadowOf(remark).getResultIntent().getSerializableExtra("data");
        assertEquals(1, kept.getFileObjList().size());
        // `assertNotSame` compares references only, proving that the single kept file is not the
        // deleted camera photo.
        assertNotSame(cameraPhoto, kept.getFileObjList().get(0));
    }

    /** The system camera or picker the stand-in screen opened answers. */
    private void answer(Activity picker, int resultCode, Intent data) {
        // Takes the intent the picker started for a result, then delivers the answer with the
        // request code recorded for that intent.
        Intent asked = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(asked, resultCode, data);
        idle();
    }

    /** The camera or gallery the form opened returns a picture, which goes through the image editor back to the form. */
    private void pictureReturned(Activity form, Intent data) {
        PictureSelectorActivity picker = next(PictureSelectorActivity.class);
        answer(picker, Activity.RESULT_OK, data);
        // The picker's own result must reach the form before the editor is looked for, since the
        // editor opens only afterwards.
        returnResult(form, picker);
        IMGEditActivity editor = next(IMGEditActivity.class);
        returnResult(form, editor);
    }

    private File picture() throws IOException {
        // The fixed name means each call overwrites the same cache file.
        File file = new File(app().getCacheDir(), "ward.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
