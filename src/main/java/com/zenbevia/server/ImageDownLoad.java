/*
 * Saves an image from a page. An empty address is reported at once. A "data:" address is decoded
 * on a pool thread and written to a file. Any other address is handed to HttpUtils.downLoad. Both
 * paths end with a toast that shows doneMsg followed by the saved path.
 */
package com.zenbevia.server;

import android.content.Context;
import android.util.Base64;

import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ThreadPoolUtil;
import com.zenbevia.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves an image to the app's files (clinell/folder) and says so when done. The image is an address
 * to download or a base64 "data:" address from a page.
 */
public class ImageDownLoad {

    public ImageDownLoad(Context context, String imgUrl, String folderName, String doneMsg) {
        if (AbStrUtil.isEmpty(imgUrl)) {
            ToastUtils.showToast(context, "图片地址为空");
            return;
        }
        if (imgUrl.startsWith("data:")) {
            saveBase64(context, imgUrl, folderName, doneMsg);
        } else {
            HttpUtils.downLoad(context, imgUrl, folderName + "/", path -> ToastUtils.showToast(context, doneMsg + path));
        }
    }

    private void saveBase64(Context context, String dataUrl, String folderName, String doneMsg) {
        ThreadPoolUtil.getInstant().execute(() -> {
            String path = null;
            try {
                // Only the text after the first comma is decoded, so the "data:image/png;base64,"
                // header is skipped. Malformed base64 throws IllegalArgumentException, which is
                // caught below.
                byte[] bytes = Base64.decode(dataUrl.substring(dataUrl.indexOf(',') + 1), Base64.DEFAULT);
                File dir = new File(context.getExternalFilesDir(null), "clinell/" + folderName);
                if (!dir.exists() && !dir.mkdirs()) throw new IOException("no folder " + dir);
                // A millisecond timestamp names the file, so earlier saves are not overwritten;
                // the .png suffix is used whatever the data's type.
                File file = new File(dir, System.currentTimeMillis() + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
                path = file.getAbsolutePath();
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            final String saved = path;
            // Toasts must run on the main thread, so the result is posted to the main looper; a
            // null path means a failure.
            new android.os.Handler(context.getMainLooper()).post(() ->
                    ToastUtils.showToast(context, saved == null ? "保存失败" : doneMsg + saved));
        });
    }
}
