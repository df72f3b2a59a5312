/*
 * Shows labels as single-choice chips in a RecyclerView and highlights the one at mSelectedPos
 * with white text and the on background. setCheckPos selects from code and redraws every row. A
 * tap selects on the user's behalf and redraws only the old row and the new one.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;

import java.util.List;

/**
 * 评价结果单选(完全达标、部分达标...)。未设置点击监听时只读
 */
public class AssessmentAdapter extends RecyclerView.Adapter<AssessmentAdapter.Holder> {
    private final Context context;
    private final List<String> list;
    /**
     * -1 means nothing is selected: no row position equals it, so every row starts unselected.
     */
    private int mSelectedPos = -1;
    private OnItemClickLitener onItemClickLitener;

    public AssessmentAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    /**
     * The position is not range-checked. A value outside the list simply highlights nothing.
     */
    public void setCheckPos(int position) {
        mSelectedPos = position;
        notifyDataSetChanged();
    }

    public int getmSelectedPos() {
        return mSelectedPos;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.assessment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.tvName.setText(list.get(position));
        // Text colour, selected flag and background are all set on every bind, because holders are
        // recycled.
        boolean selected = position == mSelectedPos;
        holder.tvName.setSelected(selected);
        holder.tvName.setTextColor(ContextCompat.getColor(context, selected ? R.color.white : R.color.content_title_black));
        holder.tvName.setBackgroundResource(selected ? R.drawable.assessment_bg_on : R.drawable.assessment_bg_off);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickLitener == null) return;
            // The old position is kept so that both the previous and the new chip are redrawn.
            // getAdapterPosition is read at tap time, because the position captured at bind time
            // may be stale after inserts or moves.
            int old = mSelectedPos;
            mSelectedPos = holder.getAdapterPosition();
            notifyItemChanged(old);
            notifyItemChanged(mSelectedPos);
            // The listener runs after the redraws are requested and receives the new position.
            onItemClickLitener.onItemClick(v, mSelectedPos);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvName;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
