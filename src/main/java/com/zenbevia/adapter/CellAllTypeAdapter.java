/*
 * Binds JobListVo items into two kinds of rows, chosen by whether the item has a parent id: child
 * rows and top-level rows. The constructor flags decide whether check boxes appear and what the
 * top-level box is labelled. One top-level row, set through setThisPosition, gets a highlight
 * colour. The box's checked state mirrors each item's selected flag.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.JobListVo;

import java.util.List;

public class CellAllTypeAdapter extends CommonRecyclerAdapter<JobListVo> {

    /**
     * When true, child rows show their check box; when false, the box is hidden and a selected
     * child row is drawn in light grey text instead.
     */
    boolean more;
    /**
     * Index of the top-level row to highlight. It starts at 0, so the first row matches until a
     * caller sets another index. The setter does not refresh the list itself.
     */
    private int thisPosition;
    /**
     * Affects only top-level rows: together with more it shows their check box, and on its own it
     * sets that box's label.
     */
    boolean isAll;
    private Context mContext;

    public CellAllTypeAdapter(Context context, List list, boolean more, boolean isAll, int layoutId) {
        super(context, list, layoutId);
        this.mContext=context;
        this.more = more;
        this.isAll = isAll;
    }

    @Override
    public void convert(CViewHolder holder, JobListVo itemVo, int position) {
        TextView tv_titlt=holder.getView(R.id.tv_titlt);
        CheckBox cb_cell=holder.getView(R.id.cb_cell);
        LinearLayout p_layut=holder.getView(R.id.laylut);
        tv_titlt.setText(itemVo.getName());
        p_layut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey_bg));
        // A non-empty parent id marks a child row; an empty or missing one marks a top-level row.
        if (!AbStrUtil.isEmpty(itemVo.getParentId())) {//部门
            tv_titlt.setText(AbStrUtil.getNotNullStr(itemVo.getName()));
            // Example: with more false and the item selected, the text turns light grey; with more
            // true, the text stays black whatever the selection.
            tv_titlt.setTextColor(!more&&itemVo.isSelected()? ContextCompat.getColor(mContext, R.color.font_Lightgray): ContextCompat.getColor(mContext,R.color.black) );
            p_layut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            cb_cell.setVisibility(more?View.VISIBLE:View.GONE);
            cb_cell.setText("");

        } else{//院区
            tv_titlt.setText(itemVo.getName());
            tv_titlt.setTextColor(ContextCompat.getColor(mContext,R.color.black));
            if (position==getthisPosition()){
                p_layut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_cae7fc));
            }else {
                p_layut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey_bg));
            }

            cb_cell.setVisibility(isAll&&more?View.VISIBLE:View.GONE);
            cb_cell.setText(isAll?"全部":"");
        }
         // Runs for every row, even when the box is hidden, so a recycled box never carries the
         // previous item's state.
         cb_cell.setChecked(itemVo.isSelected());
    }


    public int getthisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }
}
