/*
 * Shows a list of TheUseBean tools in a RecyclerView and hands every tap back to the screen that
 * owns it through the OnItemClick callback. onCreateViewHolder inflates more_item, and
 * TheCourtViewHolder looks up its views once. onBindViewHolder fills those views from the bean at
 * the given position and attaches four click listeners, one for each kind of action. The owner
 * must call setOnItemClick before the user can tap, and it swaps the data with setDataSource or
 * setDataSource2.
 */
package com.zenbevia.acaide.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.acaide.main.fragment.model.TheUseBean;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

import java.util.List;

public class TheCourtAdapter extends RecyclerView.Adapter<TheCourtAdapter.TheCourtViewHolder> {

    private Context context;

    /**
     * Holds the list that rows are read from; both setDataSource methods replace it by reference,
     * and getItemCount requires it to be non-null.
     */
    private List<TheUseBean> mList;

    /**
     * Every click listener set in onBindViewHolder calls this without a null check, so it must be
     * assigned before any row can be tapped.
     */
    private OnItemClick onItemClick;

    public TheCourtAdapter(Context context, List<TheUseBean> list) {
        this.mList = list;
        this.context = context;
    }

    @Override
    public TheCourtViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.more_item, parent, false);
        TheCourtViewHolder holder = new TheCourtViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(TheCourtViewHolder holder, int position) {
        TheUseBean bean = mList.get(position);
        holder.tvContent.setText(bean.getIndexString());
        holder.tvTitle.setText(bean.getIndexName());
        holder.tv_form.setText(bean.getToolsName());
        // An isCommon of 0 shows the unselected icon; any other value, such as 1, shows the
        // selected one.
        holder.image.setImageResource(bean.getIsCommon() == 0 ? R.drawable.iv_sc_nol : R.drawable.iv_sc_sel);
        // A toolsType of 1 shows the score, entry-count and use-count block in place of the
        // description text; any other type does the reverse, so a recycled row never keeps the
        // previous layout.
        if (bean.getToolsType() == 1) {
            holder.ll_ch.setVisibility(View.VISIBLE);
            holder.tv_score.setText("总分:" + AbStrUtil.floatTrans(bean.getIndexScore()));
            holder.tv_item.setText("条目数:" + bean.getIndexEntryCount());
            holder.tv_use.setText("使用次数:" + bean.getIndexUseCount());
            holder.tvContent.setVisibility(View.GONE);
        } else {
            holder.ll_ch.setVisibility(View.GONE);
            holder.tvContent.setVisibility(View.VISIBLE);
        }
        // Rows whose toolsShort is "WHOHH" or "YCXGC" get no delete menu; toolsShort must be
        // non-null, since equals is called on it.
        holder.ll_menu.setVisibility(bean.getToolsShort().equals("WHOHH") || bean.getToolsShort().equals("YCXGC") ? View.GONE : View.VISIBLE);
        // Each listener captures the bean and position from this bind, so a row that has moved but
        // not been rebound reports its old position.
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.OnItemstart(bean, position);
            }
        });
        holder.ll_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.OnDelete(bean, position);
            }
        });
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.OnSC(bean, position);
            }
        });
        holder.tv_form.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.OnStartType(bean, position);
            }
        });
    }
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void setDataSource2(List<TheUseBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }
    /**
     * Replaces the list but redraws only the row at position, so the new list must differ from the
     * old one only at that index.
     */
    public void setDataSource(List<TheUseBean> list, int position) {
        this.mList = list;
        notifyItemChanged(position);
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    class TheCourtViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_main, ll_menu, ll_ch;
        private TextView tvTitle, tvContent, tv_score, tv_item, tv_use,tv_form;
        ImageView image;

        public TheCourtViewHolder(View itemView) {
            super(itemView);
            ll_main = itemView.findViewById(R.id.ll_main);
            ll_menu = itemView.findViewById(R.id.ll_menu);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tv_form = itemView.findViewById(R.id.tv_form);
            tv_score = itemView.findViewById(R.id.tv_score);
            tv_item = itemView.findViewById(R.id.tv_item);
            image = itemView.findViewById(R.id.image);
            tv_use = itemView.findViewById(R.id.tv_use);
            ll_ch = itemView.findViewById(R.id.ll_ch);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * 条目点击事件回调
     */
    public interface OnItemClick {

        void OnItemstart(TheUseBean chooseUserBean, int postion);

        void OnSC(TheUseBean chooseUserBean, int postion);

        void OnDelete(TheUseBean chooseUserBean, int postion);
        void OnStartType(Object chooseUserBean, int postion);


    }


}
