/*
 * Draws each department row by name and highlights the current one: the row whose index equals the
 * stored position gets the highlight text color and a white background, and the others get black
 * text on the grey background. The screen moves the highlight by calling setThisPosition and then
 * redrawing the list.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;
import com.zenbevia.vo.NewDepartVos;

import java.util.List;

/**
 * 单元选择页左侧的科室列表，当前定位的科室高亮
 */
public class RecyclerAdapter extends CommonRecyclerAdapter<NewDepartVos.DataBean.ChildrenBean> {

    /**
     * Index of the highlighted department. It starts at 0, so the first row is highlighted before
     * any call to setThisPosition.
     */
    private int thisPosition;

    public RecyclerAdapter(Context context, List<NewDepartVos.DataBean.ChildrenBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(CViewHolder holder, NewDepartVos.DataBean.ChildrenBean itemVo, int position) {
        TextView tvName = holder.getView(R.id.tv_titlt);
        tvName.setText(itemVo.getName());
        // The comparison is made at each bind, so only the rows that are redrawn after a position
        // change pick up the new colors.
        boolean current = position == thisPosition;
        tvName.setTextColor(ContextCompat.getColor(mContext, current ? R.color.top_color : R.color.black));
        holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, current ? R.color.white : R.color.grey_bg));
    }

    public int getthisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        // Stores the index only. The caller has to refresh the list afterwards.
        this.thisPosition = thisPosition;
    }
}
