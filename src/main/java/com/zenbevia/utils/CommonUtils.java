/*
 * Static helpers that read strings through the application context, convert dp to pixels with the
 * system display density, start a phone intent, and turn any Drawable into a Bitmap by drawing it
 * onto a canvas.
 */
package com.zenbevia.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.zenbevia.gk.MyAppliaction;

/**
 * Small shared helpers.
 */
public class CommonUtils {

    public static String getString(int resId) {
        return MyAppliaction.getContext().getString(resId);
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before the int cast rounds: 10 dp at density 2.75 is 27.5, which becomes 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Opens the dialler (ACTION_DIAL) or calls directly (ACTION_CALL) for the number.
     */
    public static void callServiceTell(Context context, String phone, String action) {
        Intent intent = new Intent(action, Uri.parse("tel:" + AbStrUtil.getNotNullStr(phone)));
        // NEW_TASK lets the intent start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static Bitmap drawableToBitamp(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is handed back, so it is shared with the drawable rather
            // than new.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Colour and shape drawables report -1 as their intrinsic size, so each side is raised to
        // 1 to give createBitmap a valid size.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw; without them the drawable paints nothing onto the
        // canvas.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
