/*
 * Stores small text values as files in the app's private directory. Each value is written whole as
 * UTF-8 and read back whole as UTF-8.
 */
package com.zenbevia.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 把简单的设置值存成应用私有目录下的文件
 */
public class FileSaveAndreadUtil {

    /**
     * 覆盖写入 fileName
     */
    public static void saceFile(Context context, String content, String fileName) {
        // MODE_PRIVATE replaces any earlier content. On failure the error is only printed, so the
        // caller cannot tell the write failed.
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读出 fileName 的内容，文件不存在时返回空串
     */
    public static String readFile(Context context, String fileName) {
        try (FileInputStream in = context.openFileInput(fileName)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The loop appends every chunk read until read returns -1, so files longer than the
            // buffer are read fully.
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            return new String(bos.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing file throws FileNotFoundException, which is an IOException, so it gives
            // "", the same as an empty file.
            return "";
        }
    }
}
