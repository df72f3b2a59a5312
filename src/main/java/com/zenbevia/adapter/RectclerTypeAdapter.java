/*
 * Draws each category row by name and highlights one row: the row whose index equals the stored
 * position gets the highlight text color and a white background, and every other row gets black
 * text on the grey background. Callers move the highlight with setThisPosition and then redraw the
 * list.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;
import com.zenbevia.vo.JobListVo;

import java.util.List;

/**
 * 问题类别左侧的大类列表,当前大类高亮
 */
public class RectclerTypeAdapter extends CommonRecyclerAdapter<JobListVo> {
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until
     * setThisPosition is called.
     */
    private int thisPosition;

    public RectclerTypeAdapter(Context context, List<JobListVo> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(CViewHolder holder, JobListVo itemVo, int position) {
        TextView tvName = holder.getView(R.id.tv_titlt);
        tvName.setText(itemVo.getName());
        // Each bind compares the row's position with the stored one, so a redraw is enough to move
        // the highlight.
        boolean selected = position == thisPosition;
        tvName.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.top_color : R.color.black));
        holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, selected ? R.color.white : R.color.grey_bg));
    }

    public int getthisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        // Stores the index only. Nothing is redrawn here, so the caller must refresh the adapter
        // for the colors to change.
        this.thisPosition = thisPosition;
    }
}
