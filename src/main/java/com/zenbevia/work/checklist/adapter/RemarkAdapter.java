package com.zenbevia.work.checklist.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;
import com.zenbevia.work.checklist.model.CommonInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Problem and suggestion texts offered on the remark page. A tap on a row opens it; the add
 * button, shown only while problem and suggestion can be written, copies it into the fields.
 */
public class RemarkAdapter extends RecyclerView.Adapter<RemarkAdapter.ViewHolder> {
    private final Context context;
    private List<CommonInfo> list;
    private boolean isAdd = true;
    private OnItemClick onItemClick;

    public RemarkAdapter(Context context, List<CommonInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Shows a copy of the list, so later changes to the caller's list do not reach the rows
     * unseen.
     */
    public void setDataSource2(List<CommonInfo> list, boolean isAdd) {
        this.list = new ArrayList<>(list);
        this.isAdd = isAdd;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.remark_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CommonInfo item = list.get(position);
        holder.tvProblem.setText(Html.fromHtml("问题：" + item.getCommonProblem()));
        holder.tvSuggest.setText(Html.fromHtml("建议：" + item.getStandderOrigin()));
        holder.tvAdd.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        holder.tvAdd.setOnClickListener(v -> {
            if (onItemClick != null) onItemClick.addString(item);
        });
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null) onItemClick.onItemClick(v, item);
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvProblem, tvSuggest, tvAdd;

        ViewHolder(View itemView) {
            super(itemView);
            tvProblem = itemView.findViewById(R.id.tv_problem);
            tvSuggest = itemView.findViewById(R.id.tv_suggest);
            tvAdd = itemView.findViewById(R.id.tv_add);
        }
    }

    public interface OnItemClick {
        void addString(CommonInfo item);

        void onItemClick(View view, CommonInfo item);
    }
}
