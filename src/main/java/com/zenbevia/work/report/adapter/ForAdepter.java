/*
 * RecyclerView adapter that flattens grouped RecyclerViewData into one list: each group gives a
 * title row followed by one row per child. The rows list maps every adapter position to its group
 * and child index. It has to be rebuilt whenever the groups or their children change, which
 * notifyRecyclerViewData and setmList do. Group rows show a name and user count. Child rows show a
 * joined name and, when editing is allowed, a delete button whose callback gets the child and both
 * indexes.
 */
package com.zenbevia.work.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.NewDepartVos;

import drawthink.expandablerecyclerview.bean.RecyclerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责科室：每组为一个院区（显示科室数），组下列出科室/单元；可编辑时每个单元后有删除按钮
 */
public class ForAdepter extends RecyclerView.Adapter<ForAdepter.RowHolder> {

    public interface DeleteLisrter {
        void deleteData(NewDepartVos.DataBean.ChildrenBean childrenBean, int groupPosition, int childPosition);
    }

    private static final int TYPE_GROUP = 0, TYPE_CHILD = 1;

    private final Context context;
    private List<RecyclerViewData> mList;
    private final DeleteLisrter lisrter;
    private final boolean isEnable;
    /** 每一行对应的 {组序号, 子序号}，组标题行的子序号为 -1 */
    private final List<int[]> rows = new ArrayList<>();

    public ForAdepter(Context context, List<RecyclerViewData> list, DeleteLisrter lisrter, boolean isEnable) {
        this.context = context;
        this.mList = list;
        this.lisrter = lisrter;
        this.isEnable = isEnable;
        // Rows are built once here, so after changing the list it passed in the caller must call
        // notifyRecyclerViewData or positions go stale.
        buildRows();
    }

    private void buildRows() {
        rows.clear();
        // Example: groups with 2 and 0 children give rows {0,-1}, {0,0}, {0,1}, {1,-1}. A group
        // whose children are null still gets its title row.
        for (int g = 0; g < mList.size(); g++) {
            rows.add(new int[]{g, -1});
            List children = mList.get(g).getGroupItem().getChildDatas();
            int size = children == null ? 0 : children.size();
            for (int c = 0; c < size; c++) {
                rows.add(new int[]{g, c});
            }
        }
    }

    public void notifyRecyclerViewData() {
        buildRows();
        notifyDataSetChanged();
    }

    public void setmList(List<RecyclerViewData> list) {
        this.mList = list;
        notifyRecyclerViewData();
    }

    @Override
    public int getItemViewType(int position) {
        // A negative child index marks a group title row.
        return rows.get(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_GROUP ? R.layout.item_for_dept_group : R.layout.item_for_dept_child;
        return new RowHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        int[] row = rows.get(position);
        RecyclerViewData data = mList.get(row[0]);
        if (row[1] < 0) {
            // Group data is cast to ChildrenBean, so every group must hold that type; children are
            // cast the same way below.
            NewDepartVos.DataBean.ChildrenBean group = (NewDepartVos.DataBean.ChildrenBean) data.getGroupData();
            // The user count is shown in brackets after the group name.
            holder.tvName.setText(group.getName() + "(" + group.getUserNum() + ")");
            return;
        }
        NewDepartVos.DataBean.ChildrenBean child = (NewDepartVos.DataBean.ChildrenBean) data.getGroupItem().getChildDatas().get(row[1]);
        holder.tvName.setText(AbStrUtil.strContactStr(child.getWordName(), "-", child.getName()));
        // The delete button shows only when the adapter was built with isEnable true.
        holder.ivDelete.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        // The captured row gives the callback the group and child index this row had when it was
        // bound.
        holder.ivDelete.setOnClickListener(v -> lisrter.deleteData(child, row[0], row[1]));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * One holder serves both layouts; only child rows use ivDelete.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivDelete;

        RowHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
