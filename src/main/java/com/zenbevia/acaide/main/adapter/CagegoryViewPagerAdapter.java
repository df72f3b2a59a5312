/*
 * Serves a fixed list of prebuilt RecyclerViews as pages. The page object is the view itself, so
 * isViewFromObject compares identity and destroyItem can remove that object directly.
 */
package com.zenbevia.acaide.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of the home module grid, one RecyclerView per page.
 */
public class CagegoryViewPagerAdapter extends PagerAdapter {

    private final List<RecyclerView> mList;

    public CagegoryViewPagerAdapter(List<RecyclerView> list) {
        this.mList = list;
    }

    public List<RecyclerView> getmList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView page = mList.get(position);
        // A page that still has a parent is not added again; adding a view that already has a
        // parent throws.
        if (page.getParent() == null) container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; the RecyclerView stays in mList and is added back when the pager
        // needs that page again.
        container.removeView((View) object);
    }
}
