/*
 * Shows filter options as a single-choice grid on a plain BaseAdapter. The option at checkPos gets
 * white text and the on background, and every other option is drawn plain. Selection changes only
 * through setCheckPos, which redraws every cell; taps are not handled in this adapter.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;

import java.util.List;

/**
 * 筛选条件的单选格子,-1 表示未选
 */
public class FilterAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> list;
    /**
     * Starts at 0, so the first option is selected until setCheckPos is called.
     */
    private int checkPos = 0;

    public FilterAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * No range check is made. Any value that matches no position leaves every cell unchecked.
     */
    public void setCheckPos(int checkPos) {
        this.checkPos = checkPos;
        notifyDataSetChanged();
    }

    public int getCheckPos() {
        return checkPos;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only inflation is skipped on reuse. findViewById still runs on every bind, because no
        // holder is kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.filter_item, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tv_name);
        tvName.setText(list.get(position));
        // Both colour and background are set in each branch, so a reused cell drops its previous
        // highlight.
        boolean checked = position == checkPos;
        tvName.setTextColor(ContextCompat.getColor(context, checked ? R.color.white : R.color.content_title_black));
        tvName.setBackgroundResource(checked ? R.drawable.assessment_bg_on : R.drawable.assessment_bg_off);
        return convertView;
    }
}
