/*
 * Binds each CompanyBean to one row and forwards taps to the OnItemClcik passed to the
 * constructor. Every tap calls that listener without a null check. The button strip is rebuilt on
 * every bind, so a recycled holder never keeps another bean's buttons.
 */
package com.zenbevia.acaide.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.main.fragment.model.CompanyBean;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * My unit in the unit workspace: its department and ward, a "choose unit" action, and one button
 * per entry of the bean's list. Button taps report the bean with the button's position.
 */
public class DepartRecyAdapter extends RecyclerView.Adapter<DepartRecyAdapter.DepartViewHolder> {

    private final Context context;
    private final OnItemClcik onItemClcik;
    private List<CompanyBean> mList = new ArrayList<>();

    public DepartRecyAdapter(Context context, OnItemClcik onItemClcik) {
        this.context = context;
        this.onItemClcik = onItemClcik;
    }

    public void setDataSource(List<CompanyBean> list) {
        // A null list is replaced by an empty one, so getItemCount and onBindViewHolder never see
        // null. A non-null list is kept as passed.
        this.mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public DepartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.depart_recy_item, parent, false);
        return new DepartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DepartViewHolder holder, int position) {
        CompanyBean bean = mList.get(position);
        // Without a ward name, the row shows the prompt "请选择我的单元". Otherwise it shows department
        // and ward joined by one space, so department "A" and ward "B" give "A B".
        String unit = AbStrUtil.isEmpty(bean.getWardName()) ? "请选择我的单元" : AbStrUtil.getNotNullStr(bean.getDeptName()) + " " + bean.getWardName();
        holder.tvDepart.setText(unit);
        // Reports the adapter position from this bind together with the bean.
        holder.tvSelect.setOnClickListener(v -> onItemClcik.onSelectDepartClick(position, bean));
        // Clears the buttons added by an earlier bind of this recycled holder before adding the
        // current bean's buttons.
        holder.llButtons.removeAllViews();
        if (bean.getList() != null) {
            for (int i = 0; i < bean.getList().size(); i++) {
                // Each button keeps its own copy of i for its lambda, so the third label reports
                // index 2.
                final int index = i;
                // Inflated with attachToRoot false so the layout's own parameters apply, then
                // added to the strip below.
                TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.depart_button_item, holder.llButtons, false);
                button.setText(bean.getList().get(i));
                button.setOnClickListener(v -> onItemClcik.onSubItemClick(bean, index));
                holder.llButtons.addView(button);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class DepartViewHolder extends RecyclerView.ViewHolder {
        TextView tvDepart, tvSelect;
        LinearLayout llButtons;

        DepartViewHolder(View itemView) {
            super(itemView);
            tvDepart = itemView.findViewById(R.id.tv_depart);
            tvSelect = itemView.findViewById(R.id.tv_select);
            llButtons = itemView.findViewById(R.id.ll_buttons);
        }
    }

    public interface OnItemClcik {
        /**
         * position is the index of the button in the bean's list.
         */
        void onSubItemClick(CompanyBean bean, int position);

        void onSelectDepartClick(int position, CompanyBean bean);
    }
}
