/*
 * Binds TheUseBean items into table_item rows and routes taps to one OnItemClick. A tap on the row
 * calls OnItem, and a tap on the tool-name text calls OnStartType. The list is held by reference
 * and may be null, which shows zero rows. setDataSource2 swaps the list and redraws. The click
 * listener is read at tap time, so setClick may be called before or after binding.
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

import java.util.List;

/**
 * Platform tables on the home page (table_item rows): name, tool, source and how often the table
 * was taken up by hospitals. A tap previews the table; the tool name opens the tool.
 */
public class PlatformAdapter extends RecyclerView.Adapter<PlatformAdapter.PlatformViewHolder> {

    private final Context context;
    private List<TheUseBean> mList;
    private OnItemClick onItemClick;

    public PlatformAdapter(Context context, List<TheUseBean> list) {
        this.context = context;
        this.mList = list;
    }

    public void setClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Replaces the rows and redraws them all.
     */
    public void setDataSource2(List<TheUseBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public PlatformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.table_item, parent, false);
        return new PlatformViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlatformViewHolder holder, int position) {
        TheUseBean bean = mList.get(position);
        holder.tvTitle.setText(bean.getIndexName());
        holder.tvFrom.setText(bean.getToolsName());
        // The filled cloud icon appears only when isCan is non-null and non-zero; both null and 0
        // show the plain icon.
        holder.imageview.setImageResource((bean.getIsCan() != null && bean.getIsCan() != 0) ? R.drawable.yun : R.drawable.yun_nol);
        holder.tvSource.setText("来源：" + bean.getIndexComFrom());
        holder.tvQuote.setText("引用次数：" + bean.getIndexUseCount());
        holder.llMain.setOnClickListener(v -> {
            if (onItemClick != null) onItemClick.OnItem(bean, position);
        });
        // The tool-name view has its own listener, so a tap on it goes to OnStartType instead of
        // the row's OnItem.
        holder.tvFrom.setOnClickListener(v -> {
            if (onItemClick != null) onItemClick.OnStartType(bean, position);
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class PlatformViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvFrom, tvQuote, tvSource;
        ImageView imageview;
        LinearLayout llMain;

        PlatformViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvFrom = itemView.findViewById(R.id.tv_from);
            tvQuote = itemView.findViewById(R.id.tv_quote);
            tvSource = itemView.findViewById(R.id.tv_source);
            imageview = itemView.findViewById(R.id.imageview);
            llMain = itemView.findViewById(R.id.ll_main);
        }
    }

    public interface OnItemClick {
        void OnItem(TheUseBean bean, int position);

        /**
         * The bean is typed as Object here, although this adapter always passes a TheUseBean.
         */
        void OnStartType(Object bean, int position);
    }
}
