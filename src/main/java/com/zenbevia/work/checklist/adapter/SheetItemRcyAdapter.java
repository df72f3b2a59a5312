/*
 * Shows each ScoreModel as a RadioButton and keeps the index of the checked one in
 * selectorPosition, which the constructor seeds. A tap moves that index unless feedbackResultId is
 * set. It then redraws every row so that only the chosen button stays checked, and passes the
 * tapped item and its position to ItemOnclick.
 */
package com.zenbevia.work.checklist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;
import com.zenbevia.work.checklist.model.ScoreModel;

import java.util.List;

/**
 * The answer options of one entry in the simple checklist, one checked. Items locked by a
 * feedback result keep their answer; the tap still reaches the listener, which tells the user.
 */
public class SheetItemRcyAdapter extends RecyclerView.Adapter<SheetItemRcyAdapter.ViewHolder> {
    private final Context context;
    private final List<ScoreModel> list;
    /**
     * Index of the checked option; a value outside the list, such as -1, leaves every button
     * unchecked.
     */
    private int selectorPosition;
    /**
     * Any non-null value locks the selection, whatever its number.
     */
    private final Integer feedbackResultId;
    private ItemOnclick click;

    public SheetItemRcyAdapter(Context context, List<ScoreModel> list, int selectorPosition, Integer feedbackResultId) {
        this.context = context;
        this.list = list;
        this.selectorPosition = selectorPosition;
        this.feedbackResultId = feedbackResultId;
    }

    public void setClick(ItemOnclick click) {
        this.click = click;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.selet_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ScoreModel bean = list.get(position);
        holder.rbApply.setText(bean.getName());
        // strType picks the background: "no" and "no_data" each have their own selector, and any
        // other value, null included, gets the yes selector.
        if ("no".equals(bean.getStrType())) {
            holder.rbApply.setBackgroundResource(R.drawable.btn_no_selector);
        } else if ("no_data".equals(bean.getStrType())) {
            holder.rbApply.setBackgroundResource(R.drawable.btn_apply_selector);
        } else {
            holder.rbApply.setBackgroundResource(R.drawable.btn_yes_selector);
        }
        holder.rbApply.setChecked(selectorPosition == position);
        holder.rbApply.setOnClickListener(v -> {
            // The position is read at tap time rather than taken from onBindViewHolder, since the
            // holder may have moved since it was bound.
            int pos = holder.getAdapterPosition();
            if (feedbackResultId == null) {
                selectorPosition = pos;
            }
            // Redrawing is needed even when the selection is locked: the RadioButton checks itself
            // on a tap, and the rebind sets it back to match selectorPosition.
            notifyDataSetChanged();
            if (click != null) {
                click.OnItemClick(list.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton rbApply;

        ViewHolder(View itemView) {
            super(itemView);
            rbApply = itemView.findViewById(R.id.rb_apply);
        }
    }

    public interface ItemOnclick {
        void OnItemClick(ScoreModel scoreItem, int pos);
    }
}
