/*
 * Feeds ViewPager2 pages from a list of fragments that the caller hands over with setFragmentList.
 * The page count and each page's fragment are both read from that list.
 */
package com.zenbevia.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager2 adapter over a list of fragments.
 */
public class SurroundFragemts2Adapter extends FragmentStateAdapter {

    private List<Fragment> fragmentList = new ArrayList<>();

    public SurroundFragemts2Adapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        // A null list becomes an empty one, so getItemCount returns 0. The caller's list is kept
        // by reference, and the whole pager is redrawn.
        this.fragmentList = fragmentList == null ? new ArrayList<>() : fragmentList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Hands back the stored instance for the position, so the pager never builds a fragment
        // itself.
        return fragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return fragmentList.size();
    }
}
