/*
 * Base expandable-list adapter for a two-level tree. Each group is a ChildrenBean, and that
 * group's children come from the bean's own getChildren list. Subclasses supply the row views.
 * setData only stores the list and does not notify the list view of the change. setOnSwipeListener
 * gives subclasses the callback used by the edit and state buttons on child rows.
 */
package com.zenbevia.acaide.hospital.organization;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseExpandableListAdapter;

import com.zenbevia.vo.NewDepartVos;

import java.util.List;

/**
 * 单元树适配器：组为科室，子项为单元，子项上带 编辑 / 启用停用 按钮
 */
public abstract class SwipeBaseAdapter extends BaseExpandableListAdapter {

    public interface OnSwipeListener {
        /** 编辑单元 */
        void onSwipeButtonClick(NewDepartVos.DataBean.ChildrenBean child);

        /** 启用 / 停用单元 */
        void onSwipeStateClick(NewDepartVos.DataBean.ChildrenBean child);
    }

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Held by reference as passed to setData; while it is null the adapter reports zero groups.
     */
    protected List<NewDepartVos.DataBean.ChildrenBean> list;
    protected OnSwipeListener listener;

    public SwipeBaseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<NewDepartVos.DataBean.ChildrenBean> list) {
        this.list = list;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null children list counts as zero children, so a department with no units expands to
        // nothing.
        List<NewDepartVos.DataBean.ChildrenBean> children = list.get(groupPosition).getChildren();
        return children == null ? 0 : children.size();
    }

    @Override
    public NewDepartVos.DataBean.ChildrenBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public NewDepartVos.DataBean.ChildrenBean getChild(int groupPosition, int childPosition) {
        // No null check here: this relies on childPosition coming from a group whose
        // getChildrenCount was above 0.
        return list.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are just the group and child positions, so the list is told not to treat them as stable
     * across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
