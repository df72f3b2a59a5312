/*
 * RecyclerView adapter for chosen units and people, shown as group title rows each followed by
 * their children. rows maps each position to {group, child}; it is built in the constructor and
 * rebuilt by notifyRecyclerViewData or setmList. A child row shows the person's name, or unit and
 * department when there is no name. It also has a delete control, which is hidden for the child
 * whose unit id equals wardId.
 */
package com.zenbevia.work.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.report.model.ChrangeTwoChildren;

import drawthink.expandablerecyclerview.bean.RecyclerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选单元/人员: 分组标题与其下可删除的项
 */
public class FordepteAdepter extends RecyclerView.Adapter<FordepteAdepter.Holder> {
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 1;

    private final Context context;
    private List<RecyclerViewData> mList;
    private final int wardId;
    private final DeleteLisrter lisrter;
    /**
     * 展开后的行: {分组下标, 子项下标(-1 为分组标题)}
     */
    private final List<int[]> rows = new ArrayList<>();

    public FordepteAdepter(Context context, List<RecyclerViewData> list, int wardId, DeleteLisrter lisrter) {
        this.context = context;
        this.mList = list;
        this.wardId = wardId;
        this.lisrter = lisrter;
        // Rows are built once here; after the data changes the caller must call
        // notifyRecyclerViewData to realign positions.
        buildRows();
    }

    private void buildRows() {
        rows.clear();
        for (int g = 0; g < mList.size(); g++) {
            rows.add(new int[]{g, -1});
            List children = mList.get(g).getGroupItem().getChildDatas();
            // Null children leave only the title row for that group.
            for (int c = 0; children != null && c < children.size(); c++) {
                rows.add(new int[]{g, c});
            }
        }
    }

    public void setmList(List<RecyclerViewData> list) {
        this.mList = list;
        notifyRecyclerViewData();
    }

    public void notifyRecyclerViewData() {
        buildRows();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_GROUP ? R.layout.fordepte_group_item : R.layout.fordepte_child_item;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        int[] row = rows.get(position);
        RecyclerViewData data = mList.get(row[0]);
        if (row[1] < 0) {
            ChrangeTwoChildren group = (ChrangeTwoChildren) data.getGroupData();
            // A null group name shows as empty, followed by the user count in brackets.
            holder.tvName.setText(AbStrUtil.getNotNullStr(group.getName()) + "(" + group.getUserNum() + ")");
            return;
        }
        ChrangeTwoChildren child = (ChrangeTwoChildren) data.getGroupItem().getChildDatas().get(row[1]);
        // A child with a person name shows that name; otherwise it shows unit and department
        // joined with a dash.
        String name = AbStrUtil.isEmpty(child.getCnName())
                ? AbStrUtil.strContactStr(child.getUnitName(), "-", child.getDeptName())
                : child.getCnName();
        holder.tvName.setText(name);
        // A wardId of zero or below turns the check off, so every child can be deleted. Example:
        // wardId 12 hides delete for a child with unit id 12 and shows it for unit id 13.
        boolean canDelete = wardId <= 0 || child.getUnitId() != wardId;
        holder.tvDelete.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        // The callback gets the child with the group and child index captured at bind time.
        holder.tvDelete.setOnClickListener(v -> lisrter.deleteData(child, row[0], row[1]));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvDelete;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDelete = itemView.findViewById(R.id.tv_delete);
        }
    }

    public interface DeleteLisrter {
        /**
         * posit is the group index and childPos the index within that group's children.
         */
        void deleteData(ChrangeTwoChildren changeTwoChild, int posit, int childPos);
    }
}
