/*
 * Fills the left grid picker with the names from a list that the caller owns. The dialog keeps the
 * reference, so the caller edits the list in place and then calls setList to redraw. Cell taps and
 * confirm go to the ListDialogInter passed in.
 */
package com.zenbevia.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.vo.UnitClassfyVo;

import java.util.List;

/**
 * 以网格列出字典项名称；列表由调用方持有并就地更新，setList() 重绘
 */
public class BaseDataGridListDialog extends BaseLeftGridViewDialog {

    /**
     * The caller's list is held by reference. For null, getCount returns 0, so the grid asks for
     * no cells.
     */
    private final List<UnitClassfyVo.DataBean> list;
    private final GridAdapter adapter = new GridAdapter();

    public BaseDataGridListDialog(Context context, String title, List<UnitClassfyVo.DataBean> list, ListDialogInter inter) {
        super(context, title, inter);
        this.list = list;
        // gridView is found in the base constructor, which has already run, and the adapter field
        // is initialized before this line, so it is ready here.
        setGridAdapter(adapter);
    }

    public void setList() {
        adapter.notifyDataSetChanged();
    }

    class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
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
                // A row is inflated only when no recycled view is offered. The name is set on
                // every call because a recycled row still shows an old one.
                convertView = getLayoutInflater().inflate(R.layout.item_dialog_text, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getName());
            return convertView;
        }
    }
}
