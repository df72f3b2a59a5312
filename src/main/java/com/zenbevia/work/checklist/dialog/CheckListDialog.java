/*
 * Shows supervision items as a titled list of check boxes, built on BaseLeftListDialog, which
 * supplies the list, the title view, findView and the ListDialogInter callback. Each row mirrors
 * one bean's index name and checked flag, and the reset button can be shown or hidden.
 */
package com.zenbevia.work.checklist.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.gk.R;
import com.zenbevia.vo.SupervisionBean;

import java.util.List;

/**
 * 勾选督查工具的列表弹窗
 */
public class CheckListDialog extends BaseLeftListDialog<SupervisionBean> {

    public CheckListDialog(Context context, String title, List<SupervisionBean> list, ListDialogInter listDialogInter) {
        super(context, list, listDialogInter);
        // titleTv belongs to the base class, so it can only be set after super has run.
        titleTv.setText(title);
    }

    @Override
    protected void intUi() {
    }

    /**
     * 是否显示"重置"
     */
    public void setRelesetTuti(boolean show) {
        findView(R.id.btn_reset).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected View getAdapterView(int position, View convertView, LayoutInflater inflater, ViewGroup parent) {
        // Rows are recycled, and a new view is inflated only when none is passed in. Every row,
        // new or reused, is then overwritten with the bean at position, so no stale text or check
        // state carries over.
        if (convertView == null) {
            convertView = inflater.inflate(getItemLayout(), parent, false);
        }
        CheckBox cb = convertView.findViewById(R.id.cb_item);
        SupervisionBean bean = list.get(position);
        cb.setText(bean.getIndexName());
        cb.setChecked(bean.isChecked());
        return convertView;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.check_box_list_item;
    }
}
