/*
 * Single-choice list adapter over plain strings. checkItemPosition is its only state: the matching
 * row gets the highlight color and a visible check mark, and every other row the normal color and
 * a hidden mark. setCheckItem moves the choice and redraws.
 */
package com.zenbevia.work.report.adapter;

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
 * 单选下拉列表(排序方式)
 */
public class ListDropDownAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> list;
    /**
     * Starts at 0, so the first entry shows as chosen before any call.
     */
    private int checkItemPosition = 0;

    public ListDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        // The index is not range-checked; a value outside the list matches no row, so none is
        // marked.
        checkItemPosition = position;
        notifyDataSetChanged();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_drop_down_list, parent, false);
        }
        TextView text = convertView.findViewById(R.id.text);
        View check = convertView.findViewById(R.id.iv_check);
        text.setText(list.get(position));
        boolean checked = position == checkItemPosition;
        text.setTextColor(ContextCompat.getColor(context, checked ? R.color.top_color : R.color.content_title_black));
        // INVISIBLE rather than GONE keeps the mark's space, so the text stays aligned.
        check.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
