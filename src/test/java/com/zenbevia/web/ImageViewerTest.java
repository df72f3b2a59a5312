package com.zenbevia.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbevia.backend.Backend;
import com.zenbevia.gk.R;
import com.zenbevia.resource.ImagePagerActivity;
import com.zenbevia.version.WebUrl;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/** Issue 15: a page shows its pictures full screen (ImagePagerActivity), opened at the tapped one. */
public class ImageViewerTest extends WebSteps {

    @Test
    public void picturesOpenFullScreenAtTheTappedOne() {
        openModule(loginFromStart(), "记消耗品");
        WorkWebActivity page = next(WorkWebActivity.class);
        CommonWebInter.MainWorkjs gk = gk(page);

        gk.showImgs(0, new String[0]);
        assertNull("no pictures, no viewer", shadowOf(app()).getNextStartedActivity());

        String[] pictures = new String[3];
        for (int i = 0; i < 3; i++) {
            pictures[i] = WebUrl.PIC_DOWNLOAD_URL + Backend.get().saveFile("ward" + i + ".png", ("ward" + i).getBytes(StandardCharsets.UTF_8));
        }
        gk.showImgs(1, pictures);
        ImagePagerActivity viewer = next(ImagePagerActivity.class);
        ViewPager pager = viewer.findViewById(R.id.pager);
        TextView indicator = viewer.findViewById(R.id.indicator);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", indicator.getText().toString());
        pager.setCurrentItem(2);
        idle();
        assertEquals("3/3", indicator.getText().toString());
    }
}
