/*
 * Base RecyclerView adapter that keeps the data list and a layout id, creates holders through
 * CViewHolder.getHolder, and passes each bound item to the subclass's convert. Click and
 * long-click listeners, when set, are attached again on every bind. If a MultiTypeSupport is
 * supplied, it maps each item to a layout id. That id also serves as the view type, so
 * onCreateViewHolder builds holders from it.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView通用适配器
 *
 */

public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<CViewHolder> {

    protected Context mContext;
    protected List<T> mData;
    private int mLayoutId;
    protected LayoutInflater mInflater;
    public OnItemClickListener mItemClickListener;
    public OnLongClickListener mLongClickListener;
    private MultiTypeSupport<T> mMultiTypeSupport;

    /**
     * Replaces the list reference and redraws every row. Other changes made to the list only show
     * after some notify call.
     */
    public void setmData(List<T> mData) {
        this.mData = mData;

        notifyDataSetChanged();
    }

    public List<T> getmData() {
        return mData;
    }

    public CommonRecyclerAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mData = data;
        mLayoutId = layoutId;
    }

    @Override
    public int getItemViewType(int position) { //多布局的时候
        if (mMultiTypeSupport != null) {
            return mMultiTypeSupport.getLayoutId(mData.get(position), position);
        }
        return super.getItemViewType(position);
    }

    public CommonRecyclerAdapter(Context context, List<T> data, MultiTypeSupport<T> multiTypeSupport) {
        // -1 only fills the layout id for now; onCreateViewHolder overwrites it with the view type
        // before any holder is built.
        this(context, data, -1);
        mMultiTypeSupport = multiTypeSupport;


    }

    @NonNull
    @Override
    public CViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mMultiTypeSupport != null) {
            // After this line the field holds the view type of the most recently created holder,
            // not one fixed layout.
            mLayoutId = viewType;
        }
        return CViewHolder.getHolder(mLayoutId, parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull CViewHolder holder, int position) {

        //添加点击事件 
        if (mItemClickListener != null) {
            // The listener is set again on each bind, so the position it reports is the one from
            // this row's latest bind.
            holder.itemView.setOnClickListener(v -> mItemClickListener.onItemClick(position, holder));
        }
        if (mLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> mLongClickListener.onLongClick(position, holder));
        }
        // mData.get throws if position is past the end of the list. Size and binding stay in step
        // only while list changes are followed by a notify, as setmData does.
        convert(holder, mData.get(position), position);
    }

    public abstract void convert(CViewHolder holder, T itemVo,int position);


    @Override
    public int getItemCount() {
        // mData must not be null, because size is called on it directly.
        return mData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, CViewHolder holder);
    }

    public interface OnLongClickListener {
        /**
         * The result is returned from the view's long-click handler; true marks the press as
         * consumed.
         */
        boolean onLongClick(int position, CViewHolder holder);
    }

    public interface MultiTypeSupport<T> {
        /**
         * The value is used both as the view type and as the layout id passed to
         * CViewHolder.getHolder.
         */
        int getLayoutId(T dataBean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setOnLongClickListener(OnLongClickListener listener) {
        this.mLongClickListener = listener;
    }

}
