/*
 * Keeps one list of banner entries that the pager adapter reads, plus a main-thread handler that
 * advances the pager. startBanner refills the list, swaps in a new adapter and rebuilds the dots,
 * so setIndicator has to be called before it for any dots to appear. The page-change listener
 * added in the constructor moves the highlight whether a page turned by swipe or by the timer.
 * init and cacle start and stop that timer through the running flag, which the posted runnable
 * also checks.
 */
package com.zenbevia.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zenbevia.acaide.main.fragment.WebMainActivity;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.vo.BannerVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a banner in a ViewPager: one image per entry, a dot per entry in the indicator, and a turn to
 * the next entry every few seconds while the pager is on screen. A tap opens the entry's address,
 * or hands a shop address to the listener, which logs the user in there first.
 */
public class BannerUtils {

    /**
     * Milliseconds between automatic page turns, and also the delay before the first one.
     */
    private static final long INTERVAL = 4000;

    private final Context context;
    private final ViewPager viewPager;
    private final OnTypeLiseter liseter;
    private LinearLayout indicator;
    /**
     * Copy of the entries last passed to startBanner; the adapter and the timer both read its
     * size.
     */
    private final List<BannerVo.DataBean> list = new ArrayList<>();
    /**
     * Bound to the main looper so the timer runs on the UI thread, where the pager may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from init until cacle, or until the timer finds the pager detached; it keeps init from
     * posting the runnable twice.
     */
    private boolean running;
    private String from;

    public BannerUtils(Context context, ViewPager viewPager, OnTypeLiseter liseter) {
        this.context = context;
        this.viewPager = viewPager;
        this.liseter = liseter;
        // Every page change, whether by finger or by timer, repaints the dots to match.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public void setIndicator(LinearLayout indicator) {
        this.indicator = indicator;
    }

    /**
     * Shows these entries; from names the page the banner sits on.
     */
    public void startBanner(List<BannerVo.DataBean> banners, String from) {
        this.from = from;
        list.clear();
        // A null list is treated as no entries, so the pager is hidden just below.
        if (banners != null) list.addAll(banners);
        viewPager.setAdapter(new BannerAdapter());
        viewPager.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        if (indicator != null) {
            indicator.removeAllViews();
            // This pixel size is both the dot's width and its height; half of it goes on each side
            // as margin.
            int size = AbViewUtil.dip2px(context, 6);
            // Dots are built only for two or more entries; with one entry or none the indicator
            // stays empty and selectDot has nothing to paint.
            for (int i = 0; i < list.size() && list.size() > 1; i++) {
                View dot = new View(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.leftMargin = params.rightMargin = size / 2;
                dot.setLayoutParams(params);
                indicator.addView(dot);
            }
            selectDot(0);
        }
    }

    private void selectDot(int position) {
        if (indicator == null) return;
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Only the child at position gets the selected drawable; a position past the last dot
            // leaves all of them unselected.
            indicator.getChildAt(i).setBackgroundResource(i == position ? R.drawable.banner_dot_sel : R.drawable.banner_dot_nol);
        }
    }

    /**
     * Starts turning the pages.
     */
    public void init() {
        if (running) return;
        running = true;
        // The first turn comes one full interval after start, not at once.
        handler.postDelayed(turn, INTERVAL);
    }

    /**
     * Stops turning the pages.
     */
    public void cacle() {
        running = false;
        // Removing the posted runnable as well as clearing the flag also drops a turn that is
        // already queued.
        handler.removeCallbacks(turn);
    }

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // A turn still queued after cacle does nothing and does not post itself again.
            if (!running) return;
            // Stops by itself once the pager has left its window.
            if (!viewPager.isAttachedToWindow()) {
                running = false;
                return;
            }
            // Wraps to the first page after the last: with 3 entries, from page 2, (2+1)%3 gives
            // 0. A single entry never moves, but the timer keeps re-posting.
            if (list.size() > 1) viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % list.size(), true);
            handler.postDelayed(this, INTERVAL);
        }
    };

    static String imageOf(BannerVo.DataBean bean) {
        String img = AbStrUtil.getNotNullStr(bean.getImgUrl());
        // Addresses starting with "http" (which includes "https") are used as given; any other
        // value is joined after WebUrl.FULL_PIC, so "a/b.png" becomes FULL_PIC + "a/b.png".
        return img.startsWith("http") ? img : WebUrl.FULL_PIC + img;
    }

    private void onBannerClick(BannerVo.DataBean bean) {
        String url = bean.getOutsideUrl();
        // Entries without an outside address do nothing when tapped.
        if (AbStrUtil.isEmpty(url)) return;
        // Addresses holding this marker go to the listener and open no screen here; with no
        // listener the tap is dropped.
        if (url.contains("duiba")) {
            if (liseter != null) liseter.onOmliDetails(url);
            return;
        }
        // Every other address opens in WebMainActivity, passed as the "url" extra.
        Intent intent = new Intent(context, WebMainActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so the key and the
            // view are the same object.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            BannerVo.DataBean bean = list.get(position);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(imageOf(bean)).apply(AbViewUtil.getOptions(R.drawable.banner_defult)).into(imageView);
            // The lambda captures this page's bean, so a tap reports the entry this page shows.
            imageView.setOnClickListener(v -> onBannerClick(bean));
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnTypeLiseter {
        /**
         * A shop banner was tapped; url is its address.
         */
        void onOmliDetails(String url);
    }
}
