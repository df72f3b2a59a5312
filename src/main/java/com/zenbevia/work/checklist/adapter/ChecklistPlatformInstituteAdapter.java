/*
 * Binds each TheUseBean to a checklist_sheet_item row that shows its index name and a state label
 * chosen from its isCan value.
 */
package com.zenbevia.work.checklist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;

import java.util.List;

/**
 * Platform sheets of one tool. Sheets already in the hospital (isCan 0) are marked as added.
 */
public class ChecklistPlatformInstituteAdapter extends DYSimpleAdapter<TheUseBean> {

    public ChecklistPlatformInstituteAdapter(Context context, List<TheUseBean> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.checklist_sheet_item;
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given; otherwise the old view's texts
        // are overwritten.
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
        }
        TheUseBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getIndexName());
        TextView tvState = convertView.findViewById(R.id.tv_state);
        // A null isCan counts the same as 0 and gives the already-in-hospital label; any other
        // value offers preview and add.
        tvState.setText(bean.getIsCan() == null || bean.getIsCan() == 0 ? "已在本院" : "预览添加");
        return convertView;
    }
}
