/*
 * Single-choice list of cancellation reasons. The adapter only remembers which row is selected.
 * The owner sets that row with setIsSelectPosition and must refresh the list itself, because the
 * setter does not notify. Each row shows the reason name and a checked or unchecked icon.
 */
package com.zenbevia.acaide.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.vo.WebDate;

import java.util.List;

/**
 * 注销原因单选列表
 */
public class CancelAdapter extends DYSimpleAdapter<WebDate> {
    /**
     * 选中行，-1 表示还没选
     */
    private int isSelectPosition = -1;

    public CancelAdapter(Context context, List<WebDate> list) {
        super(context, list);
    }

    public int getIsSelectPosition() {
        return isSelectPosition;
    }

    /**
     * Any int is accepted; a value that matches no row, such as -1, leaves every row unchecked.
     */
    public void setIsSelectPosition(int isSelectPosition) {
        this.isSelectPosition = isSelectPosition;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cancel_reason;
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            // The holder is cached in the view's tag, so reused rows skip the findView lookups.
            holder = new ViewHolder();
            holder.tvName = (TextView) findView(convertView, R.id.tv_name);
            holder.ivCheck = (ImageView) findView(convertView, R.id.iv_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(list.get(position).getName());
        // The icon is set on every bind, because a recycled row would otherwise keep its earlier
        // state.
        holder.ivCheck.setImageResource(position == isSelectPosition ? R.drawable.cancel_reason_sel : R.drawable.cancel_reason_nol);
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        ImageView ivCheck;
    }
}
