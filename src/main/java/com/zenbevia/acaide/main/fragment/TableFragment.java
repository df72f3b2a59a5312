/*
 * Hosts the three table lists as child fragments in fl_table and shows one at a time. The first
 * onViewCreated builds the three fragments and shows the platform list. swcthFragement hides the
 * current child and shows or adds the target. The root view and the fragments array outlive view
 * recreation, so returning to this page reuses both.
 */
package com.zenbevia.acaide.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenbevia.acaide.main.fragment.tableChind.PlatfromFragment;
import com.zenbevia.acaide.main.fragment.tableChind.RecentlyUsedFragment;
import com.zenbevia.acaide.main.fragment.tableChind.TheCurFragment;
import com.zenbevia.base.BaseFragment;
import com.zenbevia.gk.R;

/**
 * The "表格" page of the home: platform tables, hospital tables and recently used tables, one shown
 * at a time as the home's table tabs choose.
 */
public class TableFragment extends BaseFragment {

    private Fragment[] fragments;
    private int current = -1;

    public static TableFragment newInstance() {
        TableFragment fragment = new TableFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept between onCreateView calls, and it is detached from any old parent
        // first, because a view cannot be added while it still has one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.table_host_fragment, container, false);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Children are built only once; on later view creations the array already exists and
        // current keeps its value.
        if (fragments == null) {
            fragments = new Fragment[]{PlatfromFragment.newInstance(), TheCurFragment.newInstance(), RecentlyUsedFragment.newInstance()};
            swcthFragement(0);
        }
    }

    /**
     * 0 platform tables, 1 hospital tables, 2 recently used.
     */
    public void swcthFragement(int position) {
        // Positions out of range and the tab already shown are ignored, so calling with 1 twice
        // commits only once.
        if (fragments == null || position < 0 || position >= fragments.length || position == current) return;
        // getChildFragmentManager throws when the fragment is not attached, so calls made then are
        // dropped.
        if (!isAdded()) return;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (current >= 0) transaction.hide(fragments[current]);
        Fragment target = fragments[position];
        // A child is added only the first time it is shown, with tags "table0" to "table2". After
        // that it is only shown and hidden, so it keeps its state.
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(R.id.fl_table, target, "table" + position);
        }
        // Lets the switch commit even after the host's state has been saved; such a change can be
        // lost if that saved state is later restored.
        transaction.commitAllowingStateLoss();
        // current is updated right away even though the commit runs later, so a quick second call
        // hides the right child.
        current = position;
    }
}
