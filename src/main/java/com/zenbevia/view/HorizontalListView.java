/*
 * Registers an observer on the current adapter; setAdapter and every data change rebuild the row
 * by asking the adapter for each item view again, and an invalidated adapter empties the row.
 */
package com.zenbevia.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A list laid out in one horizontally scrolling row: each item view of the adapter is added in
 * order, and the row is rebuilt when the adapter's data changes.
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout container;
    private ListAdapter adapter;
    /**
     * A single observer instance, so it can be unregistered from the previous adapter when another
     * one is set.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            container.removeAllViews();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Keeps changes in the old adapter from rebuilding this row.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Runs even for a null adapter, which leaves the row empty.
        fillItems();
    }

    private void fillItems() {
        container.removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            // No convert view is passed, so every rebuild creates each item view afresh, and all
            // items sit in the row at once.
            container.addView(adapter.getView(i, null, container));
        }
    }
}
