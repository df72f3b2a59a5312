/*
 * Renders the department and unit tree for SwipeBaseAdapter. Each group row shows a department
 * name and how many units it holds. Each child row shows a unit's inpatient area, greyed out when
 * its state is not 1, plus an edit button and an enable or disable button. Both buttons hand the
 * unit to the listener kept in the base class. Rows are recycled through convertView, so every
 * text, colour and listener is set again on each bind.
 */
package com.zenbevia.acaide.hospital.organization;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.vo.NewDepartVos;

/**
 * 组织架构：科室（显示单元数）及其下的单元，停用的单元灰显
 */
public class OrganizationWardAdapter extends SwipeBaseAdapter {

    public OrganizationWardAdapter(Context context) {
        super(context);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_organization_dept, parent, false);
        }
        NewDepartVos.DataBean.ChildrenBean dept = getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.tv_dept_name)).setText(dept.getName());
        // When ListUtils reports the children as empty, the count is 0; a department with no units
        // therefore reads "0个单元".
        int count = ListUtils.isEmpty(dept.getChildren()) ? 0 : dept.getChildren().size();
        ((TextView) convertView.findViewById(R.id.tv_unit_count)).setText(count + "个单元");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_organization_ward, parent, false);
        }
        NewDepartVos.DataBean.ChildrenBean child = getChild(groupPosition, childPosition);
        TextView tvName = convertView.findViewById(R.id.tv_ward_name);
        TextView tvState = convertView.findViewById(R.id.tv_state);
        TextView tvEditor = convertView.findViewById(R.id.tv_editor);
        // Only state 1 counts as enabled. An enabled unit is drawn black and its state button
        // offers "停用". Any other state is drawn light grey and offers "启用".
        boolean enable = child.getState() == 1;
        tvName.setText(child.getInpatientArea());
        tvName.setTextColor(ContextCompat.getColor(context, enable ? R.color.black : R.color.light_gray));
        tvState.setText(enable ? "停用" : "启用");
        // Listeners are attached again on every bind, so a recycled row reports the unit it now
        // shows. listener is read at tap time, so one set after binding still receives the tap.
        tvEditor.setOnClickListener(v -> {
            if (listener != null) listener.onSwipeButtonClick(child);
        });
        tvState.setOnClickListener(v -> {
            if (listener != null) listener.onSwipeStateClick(child);
        });
        return convertView;
    }
}
