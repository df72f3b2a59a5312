/*
 * Shows a full-screen, swipeable gallery in which each page is an ImageDetailFragment built from
 * either a URL string array or an int array of resource ids, as chosen by the load-type intent
 * extra. onCreate reads the extras, installs the inner adapter on the pager, sets up the page
 * indicator and then moves to the starting page. onSaveInstanceState stores the current page, so a
 * recreated activity returns to that page instead of the intent's index.
 */
package com.zenbevia.resource;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zenbevia.base.SmartFragmentStatePagerAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.LocationUtils;

public class ImagePagerActivity extends FragmentActivity {

    /**
     * Bundle key written by onSaveInstanceState and read back in onCreate only when a saved state
     * exists.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";

    public static final String EXTRA_IMAGE_LOAD_TYPE = "extra.image.load.type";

    public static final String EXTRA_IMAGE_NATIVE_RES = "extra.image.native.res";

    /**
     * Default load type: any load-type value other than IMAGE_LOAD_TYPE_NATIVE_RES, including a
     * missing extra, selects the URL array.
     */
    public static final int IMAGE_LOAD_TYPE_NET = 1;

    public static final int IMAGE_LOAD_TYPE_NATIVE_RES = 2;

    private HackyViewPager mPager;
    private int pagerPosition;
    private TextView indicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android accepts window feature requests only
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_detail_pager);
        LocationUtils.setStatusBar(this,false,true);
        // Starting page from the intent, 0 when absent; a saved state overrides it further down.
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        String[] urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
        int[] res = getIntent().getIntArrayExtra(EXTRA_IMAGE_NATIVE_RES);
        int loadType = getIntent().getIntExtra(EXTRA_IMAGE_LOAD_TYPE,
                IMAGE_LOAD_TYPE_NET);
        mPager = (HackyViewPager) findViewById(R.id.pager);
        // Only the array matching the load type reaches the adapter; if that extra was absent the
        // array is null and getCount reports zero pages.
        if (loadType == IMAGE_LOAD_TYPE_NATIVE_RES) {
            ImagePagerAdapter mAdapter = new ImagePagerAdapter(
                    getSupportFragmentManager(), res);
            mPager.setAdapter(mAdapter);
        } else {
            ImagePagerAdapter mAdapter = new ImagePagerAdapter(
                    getSupportFragmentManager(), urls);
            mPager.setAdapter(mAdapter);
        }
        indicator = (TextView) findViewById(R.id.indicator);
        // The indicator starts at page 1 with the adapter's count as total, e.g. 1 and 5 for five
        // images; later values come from onPageSelected.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager
                .getAdapter().getCount());
        indicator.setText(text);
        // Keep the "current / total" indicator in sync with the selected page
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the third of five pages (position 2) is shown as 3
                // with total 5.
                CharSequence text = getString(R.string.viewpager_indicator,
                        position + 1, mPager.getAdapter().getCount());
                indicator.setText(text);
            }

        });
        // The saved position takes priority over the intent index, so recreation keeps the page
        // the user had reached.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        mPager.setCurrentItem(pagerPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read from the pager because pagerPosition is not updated while the user swipes.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * Holds both image sources but uses only the one named by type; the constructor that is called
     * fixes type, and the String constructor leaves the URL default.
     */
    public class ImagePagerAdapter extends SmartFragmentStatePagerAdapter {

        public String[] fileList;

        public int[] ress;

        int type = IMAGE_LOAD_TYPE_NET;

        public ImagePagerAdapter(FragmentManager fm, String[] fileList) {
            super(fm);
            this.fileList = fileList;
        }

        public ImagePagerAdapter(FragmentManager fm, int[] ress) {
            super(fm);
            this.type = IMAGE_LOAD_TYPE_NATIVE_RES;
            this.ress = ress;
        }

        @Override
        public int getCount() {
            if (type == IMAGE_LOAD_TYPE_NET) {
                // A null array yields an empty pager instead of an exception.
                return fileList == null ? 0 : fileList.length;
            } else {
                return ress == null ? 0 : ress.length;
            }
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks only for positions 0 to getCount() - 1, so this indexing is reached
            // only with a non-null array of that length.
            if (type == IMAGE_LOAD_TYPE_NET) {
                String url = fileList[position];
               return ImageDetailFragment.newInstance(url);
            } else {
                int res = ress[position];
                return ImageDetailFragment.newInstance(res);
            }
        }

    }



}
