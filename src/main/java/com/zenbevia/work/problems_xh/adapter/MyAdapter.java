/*
 * Pager adapter that serves fragments and tab titles straight from lists held by its owner. It
 * keeps those lists by reference, so the owner changes them and then notifies the adapter.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page being shown.
 */
package com.zenbevia.work.problems_xh.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 流程各步骤页面,页面与标题取自宿主的列表
 */
public class MyAdapter extends FragmentStatePagerAdapter {
    private final List<String> titleList;
    private final List<Fragment> fragmentList;

    public MyAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragmentList) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titleList = titles;
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    /**
     * 宿主重建步骤时换成了新的页面,不在列表中的旧页面要被替换
     */
    @Override
    public int getItemPosition(Object object) {
        // A fragment still in the list keeps its index; one that is gone gets POSITION_NONE, so
        // the pager removes that page and builds a new one.
        int index = fragmentList == null ? -1 : fragmentList.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // There may be fewer titles than pages; a page without a title shows empty text.
        return position < titleList.size() ? titleList.get(position) : "";
    }
}
