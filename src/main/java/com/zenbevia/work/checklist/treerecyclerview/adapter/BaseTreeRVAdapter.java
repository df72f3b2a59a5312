package com.zenbevia.work.checklist.treerecyclerview.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.work.checklist.treerecyclerview.vo.Tree;
import com.zenbevia.work.checklist.treerecyclerview.vo.TreeItem;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a tree of TreeItems. The rows are the roots plus, under every expanded
 * node, its children, depth first; a row's view type is its node's level. Subclasses create and
 * bind the rows by view type; the grouped-list callbacks are kept for subclasses that also act as
 * grouped adapters.
 */
public abstract class BaseTreeRVAdapter<T extends TreeItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    private List<T> mDatas = new ArrayList<>();
    private final List<T> mShown = new ArrayList<>();

    public BaseTreeRVAdapter(Context context) {
        this.mContext = context;
    }

    public <X extends Tree> void setDatas(List<X> datas) {
        mDatas = new ArrayList<>();
        if (datas != null) {
            for (X x : datas) {
                mDatas.add((T) x);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws the row at this adapter position, after its node changed.
     */
    public void setDatas(int position) {
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * The root nodes, as last set.
     */
    public List<T> getDatas() {
        return mDatas;
    }

    private List<T> shown() {
        mShown.clear();
        for (T t : mDatas) {
            add(t);
        }
        return mShown;
    }

    private void add(T node) {
        mShown.add(node);
        if (node.isExpand() && node.getChilds() != null) {
            for (Object child : node.getChilds()) {
                add((T) child);
            }
        }
    }

    public T getItem(int position) {
        return shown().get(position);
    }

    @Override
    public int getItemCount() {
        return shown().size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getLevel();
    }

    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = getItem(position);
        onBindViewHolder(item.getLevel(), item, holder);
    }

    public abstract void onBindViewHolder(int viewType, T treeItem, RecyclerView.ViewHolder holder);

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);
}
