// Stand-in for Android-PullToRefresh's list: a ListView inside PullToRefreshBase; the list calls it
// forwards go to the ListView, and the empty view shares the ListView's frame.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context, attrs);
        list.setId(android.R.id.list);
        // As in the library, the loading header sits in the list as a header row, so item
        // positions start at 1.
        list.addHeaderView(new FrameLayout(context), null, false);
        return list;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        if (list.getAdapter() == null || list.getAdapter().isEmpty()) return true;
        if (list.getFirstVisiblePosition() > 0) return false;
        View first = list.getChildAt(0);
        return first == null || first.getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        if (list.getAdapter() == null || list.getAdapter().isEmpty()) return true;
        int last = list.getCount() - 1;
        if (list.getLastVisiblePosition() < last) return false;
        View lastView = list.getChildAt(list.getLastVisiblePosition() - list.getFirstVisiblePosition());
        return lastView == null || lastView.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setHeaderDividersEnabled(boolean enabled) {
        getRefreshableView().setHeaderDividersEnabled(enabled);
    }

    public final void setEmptyView(View emptyView) {
        FrameLayout frame = getRefreshableViewWrapper();
        if (emptyView != null) {
            ViewGroup parent = emptyView.getParent() instanceof ViewGroup ? (ViewGroup) emptyView.getParent() : null;
            if (parent != null) parent.removeView(emptyView);
            frame.addView(emptyView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        getRefreshableView().setEmptyView(emptyView);
    }
}
