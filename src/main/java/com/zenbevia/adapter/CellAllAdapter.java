/*
 * Binds mixed rows from one flat list. An item is a group header when it has children or a
 * positive pId, and otherwise it is a unit. Headers show their name on grey and turn top_color
 * when their position equals thisPosition. Units show getWordName and the name joined by a dash,
 * on white.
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
import com.zenbevia.utils.ListUtils;
import com.zenbevia.vo.NewDepartVos;

import java.util.List;

/**
 * 单元选择页右侧：科室行（有子项，灰底标题）后面跟着它的单元行
 * 多选时每行带勾选框，单选时不显示
 */
public class CellAllAdapter extends CommonRecyclerAdapter<NewDepartVos.DataBean.ChildrenBean> {

    private final boolean isRadio;
    /**
     * Starts at 0, so the first row is highlighted if it is a header. setThisPosition does not
     * redraw; the change appears on the next bind.
     */
    private int thisPosition;

    public CellAllAdapter(Context context, List<NewDepartVos.DataBean.ChildrenBean> data, int layoutId, boolean isRadio) {
        super(context, data, layoutId);
        this.isRadio = isRadio;
    }

    @Override
    public void convert(CViewHolder holder, NewDepartVos.DataBean.ChildrenBean itemVo, int position) {
        TextView tvTitle = holder.getView(R.id.tv_titlt);
        CheckBox cbCell = holder.getView(R.id.cb_cell);
        LinearLayout laylut = holder.getView(R.id.laylut);
        // For example, empty children with pId 3 gives a header, and empty children with pId 0
        // gives a unit.
        boolean isGroup = !ListUtils.isEmpty(itemVo.getChildren()) || itemVo.getPId() > 0;
        if (isGroup) {
            tvTitle.setText(itemVo.getName());
            tvTitle.setTextColor(ContextCompat.getColor(mContext, position == thisPosition ? R.color.top_color : R.color.black));
            laylut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey_bg));
        } else {
            tvTitle.setText(AbStrUtil.strContactStr(itemVo.getWordName(), "-", itemVo.getName()));
            tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            laylut.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }
        // The checkbox is fully reset on each bind for recycled rows. It is hidden when isRadio is
        // true and ticked only when isSelected() returns exactly 1.
        cbCell.setText("");
        cbCell.setVisibility(isRadio ? View.GONE : View.VISIBLE);
        cbCell.setChecked(itemVo.isSelected() == 1);
    }

    public int getthisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }
}
