/*
 * Drives the full-screen picture viewer through the workroom page's gk bridge. An empty picture
 * list starts no screen, while three uploaded PNGs open ImagePagerActivity at the requested index.
 * Each picture is a 40×30 bitmap filled with one colour from COLOURS, encoded as PNG and saved to
 * the Backend; its address is the picture URL prefix plus the id saveFile returns. assertShows
 * then finds the fragment at a pager position and checks that the decoded image keeps the
 * picture's proportions and colour. Native graphics mode makes the PNG encoding, decoding and
 * pixel reads run for real.
 */
package com.zenbevia.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbevia.backend.Backend;
import com.zenbevia.base.SmartFragmentStatePagerAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.resource.ImagePagerActivity;
import com.zenbevia.version.WebUrl;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

/** A page shows its pictures full screen (ImagePagerActivity), opened at the tapped one, each decoded. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewerTest extends WebSteps {

    /**
     * One opaque fill colour per picture, in save order, so that COLOURS[position] is what the
     * decoded centre pixel at that pager position must equal.
     */
    private static final int[] COLOURS = {0xFFD32F2F, 0xFF388E3C, 0xFF1976D2};

    @Test
    public void picturesOpenFullScreenAtTheTappedOne() {
        openModule(loginFromStart(), "记消耗品");
        WorkWebActivity page = next(WorkWebActivity.class);
        CommonWebInter.MainWorkjs gk = gk(page);

        gk.showImgs(0, new String[0]);
        assertNull("no pictures, no viewer", shadowOf(app()).getNextStartedActivity());

        String[] pictures = new String[3];
        for (int i = 0; i < 3; i++) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLOURS[i]);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            pictures[i] = WebUrl.PIC_DOWNLOAD_URL + Backend.get().saveFile("ward" + i + ".png", png.toByteArray());
        }
        // Index 1 of three pictures, so the viewer opens on the second one: pager item 1 and
        // indicator "2/3".
        gk.showImgs(1, pictures);
        ImagePagerActivity viewer = next(ImagePagerActivity.class);
        ViewPager pager = viewer.findViewById(R.id.pager);
        TextView indicator = viewer.findViewById(R.id.indicator);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", indicator.getText().toString());
        assertShows(viewer, pager, 1);
        pager.setCurrentItem(2);
        // Runs pending main-thread work, so the page change has reached the indicator before it is
        // read.
        idle();
        assertEquals("3/3", indicator.getText().toString());
        assertShows(viewer, pager, 2);
    }

    /** The page's picture decoded into its view: the picture's proportions and colour. */
    private void assertShows(ImagePagerActivity viewer, ViewPager pager, int position) {
        // getRegisteredFragment gives the fragment the adapter holds for this position;
        // requireView throws if that fragment has no view yet.
        ImageView image = ((SmartFragmentStatePagerAdapter) pager.getAdapter()).getRegisteredFragment(position).requireView().findViewById(R.id.image);
        // The image is decoded after the page appears, so layout is forced again and again until
        // the view holds a BitmapDrawable; any other drawable keeps the wait going.
        waitUntil(() -> {
            relayout(viewer);
            return image.getDrawable() instanceof BitmapDrawable;
        });
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Cross-multiplied aspect check for the 40×30 source, with no division: a 1080×810 result
        // gives 40×810 = 32400 = 30×1080.
        assertEquals(40 * shown.getHeight(), 30 * shown.getWidth());
        assertEquals(COLOURS[position], shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }
}
