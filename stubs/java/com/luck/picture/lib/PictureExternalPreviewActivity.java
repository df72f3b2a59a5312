// Stand-in for the picture library's full-screen preview: pages through the given media with Glide,
// starting at the given position; a tap closes it.
package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureExternalPreviewActivity extends Activity {
    static final String EXTRA_MEDIAS = "medias";
    static final String EXTRA_POSITION = "position";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable extra = getIntent().getSerializableExtra(EXTRA_MEDIAS);
        final List<LocalMedia> medias = extra instanceof List ? (List<LocalMedia>) extra : new ArrayList<LocalMedia>();
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A plain ImageView without pinch zoom, unlike the library's preview, which shows
                // images in a zoomable view.
                ImageView image = new ImageView(PictureExternalPreviewActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> finish());
                String source = source(medias.get(position));
                if (source != null) Glide.with(PictureExternalPreviewActivity.this).load(source).into(image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(pager);
        pager.setCurrentItem(Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), medias.size() - 1)));
    }

    /** The file or address to show: the edited, compressed or original file, else the media id. */
    static String source(LocalMedia m) {
        String[] candidates = {m.getEditorPath(), m.getCompressPath(), m.getCutPath(), m.getRealPath(), m.getPath(), m.getMediaId()};
        for (String c : candidates) {
            if (c != null && !c.isEmpty()) return c;
        }
        return null;
    }
}
