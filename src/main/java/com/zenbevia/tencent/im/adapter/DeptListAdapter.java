/*
 * Adapts a list of selected members for display, with one name text per row. dept_list_item is
 * inflated only when no recycled view is given. setList swaps in a new list and redraws.
 */
package com.zenbevia.tencent.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.report.model.ChrangeTwoChildren;

import java.util.List;

/**
 * 已选成员的横向列表(姓名)
 */
public class DeptListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not final because setList replaces it, and it must not be null, since getCount reads its
     * size.
     */
    private List<ChrangeTwoChildren> list;

    public DeptListAdapter(Context context, List<ChrangeTwoChildren> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<ChrangeTwoChildren> list) {
        this.list = list;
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
        // The position doubles as the id, so ids do not follow a member across setList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dept_list_item, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tv_name);
        ChrangeTwoChildren item = list.get(position);
        // cnName is preferred. When it is empty, including the text "null", the plain name is
        // shown, or an empty text if that is empty too.
        tvName.setText(AbStrUtil.isEmpty(item.getCnName()) ? AbStrUtil.getNotNullStr(item.getName()) : item.getCnName());
        return convertView;
    }
}
