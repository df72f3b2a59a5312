/*
 * A RecyclerView adapter that shows each IndexEntryInfo as a numbered circle with an icon judging
 * its score, and passes row taps on to an ItemClickListener. The list comes from the constructor
 * or from setRepoList. onCreateViewHolder inflates a row and ViewHolder caches its three views.
 * onBindViewHolder then sets the serial number, the margin, the score icon and the state colours.
 * The click listener is read at bind time, so it should be set before rows are bound.
 */
package com.zenbevia.work.checklist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.checklist.model.IndexEntryInfo;

import java.util.List;

public class RepoListAdapter extends RecyclerView.Adapter<RepoListAdapter.ViewHolder> {
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so it
     * must not be null.
     */
    private List<IndexEntryInfo> repoList;
    private Context mContext;

    public RepoListAdapter(Context mContext, List<IndexEntryInfo> repoList) {
        this.mContext = mContext;
        this.repoList = repoList;
    }

    /**
     * Replaces the whole list and redraws every row, because notifyDataSetChanged carries no finer
     * change information.
     */
    public void setRepoList(List<IndexEntryInfo> repoList) {
        this.repoList = repoList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.repo_list_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        IndexEntryInfo repo = repoList.get(position);
        StringBuffer Sb = new StringBuffer();
        // Serial is 1-based: position 0 shows "1", position 4 shows "5".
        Sb.append(position + 1);
        holder.serial.setText(Sb.toString());
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(AbViewUtil.dip2px(mContext, 30), AbViewUtil.dip2px(mContext, 30)); //创建布局参数
        // The first row gets a 15dp left margin and every later row 30dp, which keeps a 30dp gap
        // between the 30dp circles after the first.
        if (0 == position) {
            linearParams.setMargins(AbViewUtil.dip2px(mContext, 15), 0, 0, 0);
        } else {
            linearParams.setMargins(AbViewUtil.dip2px(mContext, 30), 0, 0, 0);
        }
        holder.rlContent.setLayoutParams(linearParams);
        int EvaMethod = repo.getEvaMethod();
        // Score must be non-null, because each comparison below unboxes it.
        Float score = repo.getScore();
        //选择得分
        if (repo.getEntryType() == 1) {
            // Entry type 1 is tested first and overrides the evaluation method: score 1 shows the
            // wrong icon, any other score the tick.
            holder.ivSelect.setImageResource((score == 1) ? R.drawable.iv_wrong : R.drawable.iv_for);
        } else if (EvaMethod == 7 || EvaMethod == 13 || EvaMethod == 11) {
            // Methods 7, 11 and 13: score 1 is a tick, 2 is not-applicable, anything else is
            // wrong.
            holder.ivSelect.setImageResource((score == 1) ? R.drawable.iv_for : ((score == 2) ? R.drawable.iv_not_apply : R.drawable.iv_wrong));
        }
        else if (EvaMethod == 16) {
            // Method 16 inverts that mapping: 1 is wrong, 2 is not-applicable, anything else is a
            // tick.
            holder.ivSelect.setImageResource((score == 1) ? R.drawable.iv_wrong : ((score == 2) ? R.drawable.iv_not_apply : R.drawable.iv_for));
        }  else if (repo.getEvaMethod() == 5 || EvaMethod == 14 || EvaMethod == 17) {
            // Score 0 means nothing was deducted and shows a tick; for method 14 only, 999 marks
            // not-applicable.
            holder.ivSelect.setImageResource(((EvaMethod == 14 && score == 999) ? R.drawable.iv_not_apply : (score == 0) ? R.drawable.iv_for : R.drawable.iv_wrong));
        }  else if (EvaMethod == 15 || EvaMethod == 17) {
            // Any positive score shows the wrong icon; zero or below shows a tick.
            holder.ivSelect.setImageResource(((score > 0) ? R.drawable.iv_wrong : R.drawable.iv_for));
        } else {
            // Fallback: a tick only when the score equals the entry's full score, e.g. 5 of 5; 4
            // of 5 shows wrong.
            holder.ivSelect.setImageResource(((score == repo.getEntryScore()) ? R.drawable.iv_for : R.drawable.iv_wrong));
        }
        // State 0 gives white text on cicrel_bg, state 1 black text on cicrel_ing_bg, and any
        // other state white text on cicrel_ed_bg.
        if (repo.getState() == 0) {
            holder.serial.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.serial.setBackgroundResource(R.drawable.cicrel_bg);
        } else if (repo.getState() == 1) {
            holder.serial.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            holder.serial.setBackgroundResource(R.drawable.cicrel_ing_bg);
        } else {
            holder.serial.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.serial.setBackgroundResource(R.drawable.cicrel_ed_bg);
        }
        if (mItemClickListener != null) {
            // The lambda captures the bind-time position; rows bound before a listener was set get
            // no click handler until they are rebound.
            holder.itemView.setOnClickListener(v1 -> mItemClickListener.onItemClick(position));
        }
    }

    @Override
    public int getItemCount() {
        return repoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView serial;
        private ImageView ivSelect;
        private RelativeLayout rlContent;

        public ViewHolder(View itemView) {
            super(itemView);
            rlContent = itemView.findViewById(R.id.rl_content);
            serial = itemView.findViewById(R.id.tv_serial);
            ivSelect = itemView.findViewById(R.id.iv_selector);
        }
    }

    private ItemClickListener mItemClickListener;

    /**
     * Takes effect only for rows bound afterwards.
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
