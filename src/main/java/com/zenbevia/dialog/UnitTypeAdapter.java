/*
 * Shows each matching JobListVo's name in an item_search_text row. The list and layoutInflater
 * come from DYSimpleAdapter.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.vo.JobListVo;

import java.util.List;

/**
 * 按名称搜索类别的结果
 */
public class UnitTypeAdapter extends DYSimpleAdapter<JobListVo> {

    public UnitTypeAdapter(Context context, List<JobListVo> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_text;
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row to reuse.
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
        }
        ((TextView) findView(convertView, R.id.tv_name)).setText(list.get(position).getName());
        return convertView;
    }
}
