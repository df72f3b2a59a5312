/*
 * A left-side list dialog titled for choosing a tool; each row shows an item's name, or its index
 * name when the name is empty.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.BaseDataVo;

import java.util.List;

public class ToolsTypeDialog extends BaseLeftListDialog<BaseDataVo> {

    public ToolsTypeDialog(Context context, List<BaseDataVo> list, ListDialogInter listDialogInter) {
        super(context, list, listDialogInter);
    }

    @Override
    protected void intUi() {
        // Sets the dialog title.
        titleTv.setText("选择工具");
    }

    @Override
    protected View getAdapterView(int position, View convertView, LayoutInflater inflater, ViewGroup parent) {
        // Reuses convertView and its tagged holder, inflating only when no view is recycled.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(getItemLayout(), parent, false);
            holder = new ViewHolder();
            holder.txt = BaseViewHolder.get(convertView, R.id.txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty name falls back to getIndexName.
        holder.txt.setText(AbStrUtil.isEmpty(list.get(position).getName()) ? list.get(position).getIndexName() : list.get(position).getName());
        return convertView;
    }

    @Override
    protected int getItemLayout() {
        // The row layout, also used by getAdapterView when inflating.
        return R.layout.common_dy_text;
    }

    class ViewHolder {
        TextView txt;

    }


}
