/*
 * Wraps an inflated item view and caches its child views by id in a SparseArray, so repeated binds
 * skip findViewById. getHolder inflates a layout with the parent's context and layout params,
 * without attaching it to the parent.
 */
package com.zenbevia.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView holder that looks views up by id once and keeps them.
 */
public class CViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps each view id to the view found for it, one entry per id requested through getView.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public CViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static CViewHolder getHolder(int layoutId, ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new CViewHolder(view);
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with a ClassCastException at
     * the caller's assignment. A missing id yields null, and because the cached null reads as
     * absent, the search runs again on every call.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
