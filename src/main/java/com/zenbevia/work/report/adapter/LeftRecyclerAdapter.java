/*
 * Adapter for the left-hand group list. Each row shows a group name; the row at thisPosition gets
 * the highlight text color on white, and every other row gets black on grey. setThisPosition only
 * stores the index, so the caller must redraw to see the change.
 */
package com.zenbevia.work.report.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.adapter.CViewHolder;
import com.zenbevia.adapter.CommonRecyclerAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.work.report.model.ChrangeTwoChildren;

import java.util.List;

/**
 * 选择单元/人员左侧的分组列表,当前分组高亮
 */
public class LeftRecyclerAdapter extends CommonRecyclerAdapter<ChrangeTwoChildren> {
    /**
     * Starts at 0, so the first row is highlighted until it is changed.
     */
    private int thisPosition;

    public LeftRecyclerAdapter(Context context, List<ChrangeTwoChildren> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(CViewHolder holder, ChrangeTwoChildren itemVo, int position) {
        TextView tvName = holder.getView(R.id.tv_titlt);
        tvName.setText(itemVo.getName());
        boolean selected = position == thisPosition;
        tvName.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.top_color : R.color.black));
        holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, selected ? R.color.white : R.color.grey_bg));
    }

    public int getthisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }
}
