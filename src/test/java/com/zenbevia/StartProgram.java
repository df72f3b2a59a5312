/*
 * Starts the Backend, then launches MainActivity with a launcher intent under Robolectric using
 * native graphics. It draws the first screen to target/first-screen.png. The activity window is
 * drawn first. Each dialog still showing is then drawn over a translucent black veil, narrower and
 * moved down the page. The run makes no assertions: it exists to print the backend address and
 * write the image, and it stops the backend at the end.
 */
package com.zenbevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.zenbevia.acaide.main.MainActivity;
import com.zenbevia.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start command (README): the backend stand-in, then MyAppliaction and the launcher under
 * Robolectric; the first screen, with the dialog on top of it, is drawn to target/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    /**
     * The bitmap size in pixels, and the width the window's decor view is measured to.
     */
    private static final int WIDTH = 720;
    private static final int HEIGHT = 1280;

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + Backend.start());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Runs the work queued on the main looper during setup before anything is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(main.getWindow().getDecorView(), canvas, WIDTH, HEIGHT);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) {
                continue;
            }
            // An alpha of 120 out of 255 darkens what is already drawn by about half, once for
            // each showing dialog.
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            // 720 * 6 / 7 is 617 in integer division. That leaves an offset of (720 - 617) / 2 =
            // 51.5 to centre it, with the top at 1280 / 6, about 213.
            int width = WIDTH * 6 / 7;
            // save and restore keep one dialog's translation from shifting whatever is drawn after
            // it.
            canvas.save();
            canvas.translate((WIDTH - width) / 2f, HEIGHT / 6f);
            draw(dialog.getWindow().getDecorView(), canvas, width, HEIGHT * 2 / 3);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("first screen drawn to target/first-screen.png");
        Backend.stop();
    }

    private static void draw(View view, Canvas canvas, int width, int height) {
        // AT_MOST lets the view take only the height its content needs, up to the limit. The
        // layout then uses that measured height, so a short dialog is not stretched.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, width, view.getMeasuredHeight());
        view.draw(canvas);
    }
}
