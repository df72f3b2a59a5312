// Stand-in for the picture library's picking screen: it has no screen of its own. It hands the choice to
// Android's camera (ACTION_IMAGE_CAPTURE / ACTION_VIDEO_CAPTURE) or content picker (ACTION_GET_CONTENT),
// copies what comes back into the app's files, compresses large images when asked, and returns the
// media as LocalMedia (PictureSelector.obtainMultipleResult reads them).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_CAMERA = "camera";
    static final String EXTRA_CHOOSE_MODE = "choose_mode";
    static final String EXTRA_MAX = "max";
    static final String EXTRA_MIN = "min";
    static final String EXTRA_COMPRESS = "compress";
    static final String EXTRA_MIN_COMPRESS_KB = "min_compress_kb";
    static final String EXTRA_RECORD_SECONDS = "record_seconds";
    static final String EXTRA_VIDEO_MAX_SECONDS = "video_max_seconds";
    static final String EXTRA_VIDEO_MIN_SECONDS = "video_min_seconds";
    private static final int REQUEST_SYSTEM = 1;

    private boolean camera;
    private int chooseMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        camera = getIntent().getBooleanExtra(EXTRA_CAMERA, false);
        chooseMode = getIntent().getIntExtra(EXTRA_CHOOSE_MODE, PictureMimeType.ofImage());
        if (savedInstanceState != null) return;
        Intent system;
        if (camera && chooseMode == PictureMimeType.ofVideo()) {
            system = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            int seconds = getIntent().getIntExtra(EXTRA_RECORD_SECONDS, 0);
            if (seconds > 0) system.putExtra(MediaStore.EXTRA_DURATION_LIMIT, seconds);
        } else if (camera) {
            // No MediaStore.EXTRA_OUTPUT is given, so the camera returns only a small thumbnail
            // bitmap; the library passes an output file and keeps the full-size picture.
            system = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            system = new Intent(Intent.ACTION_GET_CONTENT);
            system.addCategory(Intent.CATEGORY_OPENABLE);
            system.setType(chooseMode == PictureMimeType.ofVideo() ? "video/*"
                    : chooseMode == PictureMimeType.ofAudio() ? "audio/*"
                    : chooseMode == PictureMimeType.ofImage() ? "image/*" : "*/*");
            system.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX, 1) > 1);
        }
        try {
            startActivityForResult(system, REQUEST_SYSTEM);
        } catch (android.content.ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SYSTEM) return;
        ArrayList<LocalMedia> result = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            try {
                collect(data, result);
            } catch (IOException e) {
                result.clear();
            }
        }
        // Too few picks cancel the whole result here, while the library's own grid keeps the user
        // picking and prompts for the minimum.
        if (result.isEmpty() || result.size() < getIntent().getIntExtra(EXTRA_MIN, 0)) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT, result));
        }
        finish();
    }

    private void collect(Intent data, List<LocalMedia> out) throws IOException {
        int max = Math.max(1, getIntent().getIntExtra(EXTRA_MAX, 1));
        if (camera && chooseMode != PictureMimeType.ofVideo() && data.getData() == null) {
            // A camera without an output file hands back its picture as a bitmap.
            Object bitmap = data.getExtras() == null ? null : data.getExtras().get("data");
            if (bitmap instanceof Bitmap) {
                File file = newFile("jpg");
                try (OutputStream os = new FileOutputStream(file)) {
                    ((Bitmap) bitmap).compress(Bitmap.CompressFormat.JPEG, 95, os);
                }
                add(file, "image/jpeg", out);
            }
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            // Items past the maximum are silently discarded, whereas the library's grid stops the
            // user from selecting more than the maximum.
            if (out.size() >= max) break;
            String mime = getContentResolver().getType(uri);
            if (mime == null) {
                String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            }
            String ext = mime == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            File file = newFile(ext == null ? "bin" : ext);
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(file)) {
                if (in == null) continue;
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) os.write(buf, 0, n);
            }
            add(file, mime, out);
        }
    }

    private void add(File file, String mime, List<LocalMedia> out) throws IOException {
        LocalMedia media = new LocalMedia(file.getAbsolutePath(), 0, mime);
        media.setRealPath(file.getAbsolutePath());
        media.setFileName(file.getName());
        media.setSize(file.length());
        if (mime != null && mime.startsWith("video")) {
            long duration = duration(file);
            int min = getIntent().getIntExtra(EXTRA_VIDEO_MIN_SECONDS, 0);
            int max = getIntent().getIntExtra(EXTRA_VIDEO_MAX_SECONDS, 0);
            if ((min > 0 && duration > 0 && duration < min * 1000L) || (max > 0 && duration > max * 1000L)) return;
            media.setDuration(duration);
        } else if (mime == null || mime.startsWith("image")) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = new FileInputStream(file)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            media.setWidth(bounds.outWidth);
            media.setHeight(bounds.outHeight);
            // Re-encodes the whole image as JPEG at quality 80, where the library compresses
            // through Luban.
            if (getIntent().getBooleanExtra(EXTRA_COMPRESS, false)
                    && file.length() > getIntent().getIntExtra(EXTRA_MIN_COMPRESS_KB, 100) * 1024L) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) {
                    File compressed = newFile("jpg");
                    try (OutputStream os = new FileOutputStream(compressed)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                    }
                    media.setCompressed(true);
                    media.setCompressPath(compressed.getAbsolutePath());
                }
            }
        }
        out.add(media);
    }

    private static long duration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Long.parseLong(d);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }

    private File newFile(String ext) {
        File dir = new File(getFilesDir(), "picture_selector");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 100000) + "." + ext);
    }
}
