/*
 * Opens the share screen from the 我的 tab and checks that its QR image holds a bitmap. It then
 * copies the download link from the share sheet and reads it back from the system clipboard.
 */
package com.zenbevia.usercentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.acaide.main.setting.ShareActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.DyShareDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Share the app — its QR code, and the share sheet's link. */
public class ShareAppTest extends UserCentreTestBase {

    @Test
    public void shareRowShowsTheQrCodeAndSharesTheDownloadLink() {
        MainActivity main = mine();
        tapRow(main, R.id.lv_about_item, "分享给同事");
        ShareActivity share = next(ShareActivity.class);
        // A drawn QR code leaves a non-null bitmap in the image view.
        assertNotNull(((BitmapDrawable) ((ImageView) share.findViewById(R.id.share_iv)).getDrawable()).getBitmap());

        click(share.findViewById(R.id.rightButton));
        // The sheet is the newest dialog, opened by the title bar's right button.
        DyShareDialog sheet = (DyShareDialog) ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.tv_copy));
        // Waiting for the toast confirms the copy before the clipboard is read.
        waitForToast("链接已复制");
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://share.example/download/app.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
