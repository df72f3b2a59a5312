// Stand-in for the image editor: it has no editing tools; it hands the image back unchanged, written to
// IMAGE_SAVE_PATH when that is another file, and returns RESULT_OK (RESULT_CANCELED if it cannot read it).
package me.kareluo.imaging;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IMGEditActivity extends Activity {
    public static final String EXTRA_IMAGE_URI = "IMAGE_URI";
    public static final String EXTRA_IMAGE_SAVE_PATH = "IMAGE_SAVE_PATH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getParcelableExtra(EXTRA_IMAGE_URI);
        String savePath = getIntent().getStringExtra(EXTRA_IMAGE_SAVE_PATH);
        if (uri == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            boolean same = savePath == null || ("file".equals(uri.getScheme())
                    && new File(uri.getPath()).getCanonicalPath().equals(new File(savePath).getCanonicalPath()));
            if (!same) copy(uri, new File(savePath));
            Intent result = new Intent();
            result.putExtra(EXTRA_IMAGE_SAVE_PATH, savePath != null ? savePath : uri.getPath());
            setResult(RESULT_OK, result);
        } catch (IOException | RuntimeException e) {
            setResult(RESULT_CANCELED);
        }
        // Finishes inside onCreate without showing any screen, whereas the library's editor stays
        // open until the user saves or cancels, so any code that waits on the user's edits gets
        // its result at once in this stub.
        finish();
    }

    private void copy(Uri from, File to) throws IOException {
        if (to.getParentFile() != null) to.getParentFile().mkdirs();
        try (InputStream in = getContentResolver().openInputStream(from); OutputStream out = new FileOutputStream(to)) {
            if (in == null) throw new IOException("cannot read " + from);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        }
    }
}
