/*
 * Keeps a context, the item list and one inflater built from that context for all rows. getView
 * forwards straight to setView, and findView saves callers a cast. After construction or setList
 * the list is never null, because a null argument is replaced by an empty ArrayList.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a List of items. Subclasses build each row in setView, usually inflating
 * getLayoutId() with layoutInflater.
 */
public abstract class DYSimpleAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list;
    protected LayoutInflater layoutInflater;

    public DYSimpleAdapter(Context context) {
        this(context, null);
    }

    public DYSimpleAdapter(Context context, List<T> list) {
        this.context = context;
        // A passed list is kept by reference, not copied. Changes made through the caller's
        // reference show up once notifyDataSetChanged is called.
        this.list = list == null ? new ArrayList<>() : list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // The null check also covers subclasses that assign list directly.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return setView(position, convertView, parent);
    }

    /**
     * The cast is unchecked, so a wrong view type fails with a ClassCastException at the caller's
     * assignment.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findView(View view, int id) {
        return (V) view.findViewById(id);
    }

    protected abstract View setView(int position, View convertView, ViewGroup parent);

    public abstract int getLayoutId();
}
