/*
 * Returns a blurred copy of a bitmap at its own size; a null image gives null. It shrinks the
 * image to a quarter per side, sets each pixel to the average of the square of pixels around it,
 * and scales the result back up, so a small window reads as a wide blur.
 */
package com.zenbevia.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a screenshot for dialog backgrounds: a scaled-down copy is box-blurred and scaled up.
 */
public class BlurBitmap {

    private static final float SCALE = 0.25f;
    private static final int RADIUS = 4;

    public static Bitmap blur(Context context, Bitmap image) {
        if (image == null) {
            return null;
        }
        // max(1, ...) keeps very small images at least one pixel; 1000×600 becomes 250×150.
        int w = Math.max(1, Math.round(image.getWidth() * SCALE));
        int h = Math.max(1, Math.round(image.getHeight() * SCALE));
        Bitmap small = Bitmap.createScaledBitmap(image, w, h, true);
        int[] pix = new int[w * h];
        small.getPixels(pix, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    int yy = y + dy;
                    // Neighbours outside the image are skipped, not padded, so n is 81 inside and
                    // 25 at a corner; the centre always counts, so n is never 0.
                    if (yy < 0 || yy >= h) continue;
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        int xx = x + dx;
                        if (xx < 0 || xx >= w) continue;
                        int p = pix[yy * w + xx];
                        a += (p >>> 24);
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        Bitmap blurred = Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
        Bitmap result = Bitmap.createScaledBitmap(blurred, image.getWidth(), image.getHeight(), true);
        // createScaledBitmap can return the source itself when the size is unchanged, so small is
        // recycled only when it is a separate bitmap.
        if (small != image) small.recycle();
        blurred.recycle();
        return result;
    }
}
