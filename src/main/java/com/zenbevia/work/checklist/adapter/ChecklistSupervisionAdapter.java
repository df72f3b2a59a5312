/*
 * Binds each TheUseBean to a checklist_sheet_item row with its index name and a fixed start label,
 * the same layout as the platform adapter but with no state check.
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
 * Sheets that can be started at once, one row each.
 */
public class ChecklistSupervisionAdapter extends DYSimpleAdapter<TheUseBean> {

    public ChecklistSupervisionAdapter(Context context, List<TheUseBean> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.checklist_sheet_item;
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; both texts are set on every bind, so nothing from the
        // earlier item stays.
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
        }
        TheUseBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getIndexName());
        ((TextView) convertView.findViewById(R.id.tv_state)).setText("开始体验");
        return convertView;
    }
}
