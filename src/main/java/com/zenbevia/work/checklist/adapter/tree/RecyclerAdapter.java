/*
 * Renders a checklist tree as a flat RecyclerView with three row kinds: view type 0 shows an
 * EntryData header, type 1 an Indexlabel header and type 2 an IndexEntryInfo leaf.
 * onCreateViewHolder picks the layout and holder by view type, and the three-argument
 * onBindViewHolder fills it from the matching TreeItem. Tapping a header flips that item's open
 * flag and redraws the list. Tapping a leaf hands its IndexEntryInfo to the
 * RecyclerAdapterListener. The group, header, footer and child overrides from the grouped-adapter
 * contract return zero or false, or do nothing.
 */
package com.zenbevia.work.checklist.adapter.tree;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.work.checklist.model.EntryData;
import com.zenbevia.work.checklist.model.IndexEntryInfo;
import com.zenbevia.work.checklist.model.Indexlabel;
import com.zenbevia.work.checklist.treerecyclerview.adapter.BaseTreeRVAdapter;
import com.zenbevia.work.checklist.treerecyclerview.vo.Tree;
import com.zenbevia.work.checklist.treerecyclerview.vo.TreeItem;
import com.zenbevia.work.checklist.viewholder.DiscountFirstVH;
import com.zenbevia.work.checklist.viewholder.DiscountSecondVH;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.List;

public class RecyclerAdapter extends BaseTreeRVAdapter<TreeItem> {
    private Context context;

    /**
     * Invoked from leaf-row clicks without a null check, so it must be set before any leaf row can
     * be tapped.
     */
    private RecyclerAdapterListener listener;

    public RecyclerAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public RecyclerAdapterListener getListener() {
        return listener;
    }

    public void setListener(RecyclerAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public <X extends Tree> void setDatas(List<X> mData) {
        // Delegates unchanged to the tree base class.
        super.setDatas(mData);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Type 0 and 1 get the two header holders. Every other type gets a SubItemViewHolder, but
        // onBindViewHolder fills one only for type 2.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_expandable_header1, parent, false);
                viewHolder = new DiscountFirstVH(view);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_expandable_header21, parent, false);
                viewHolder = new DiscountSecondVH(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chind_item, parent, false);
                viewHolder = new SubItemViewHolder(view);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(int viewType, TreeItem treeItem, RecyclerView.ViewHolder holder) {
        switch (viewType) {
            case 0:
                DiscountFirstVH discountVH = (DiscountFirstVH) holder;
                if (treeItem instanceof EntryData) {
                    EntryData entryData = (EntryData) treeItem;
                    discountVH.tv_expandable_header.setText(entryData.getHeader());
                    // The arrow points up (-90) when the entry is expanded and down (90) when it
                    // is collapsed.
                    if (entryData.isExpand()) {
                        discountVH.ivState.setRotation(-90);
                    } else {
                        discountVH.ivState.setRotation(90);
                    }
                    // The arrow is shown if the entry has either child items or entry infos. It is
                    // GONE only when both lists are empty.
                    discountVH.ivState.setVisibility(!ListUtils.isEmpty(entryData.getChildren()) || !ListUtils.isEmpty(entryData.getEntryInfos())
                            ? View.VISIBLE : View.GONE);
                }
                // Set outside the instanceof check, so any type-0 item toggles.
                // notifyDataSetChanged rebinds every row rather than inserting or removing the
                // affected range.
                discountVH.llMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        treeItem.setOpen(!treeItem.isExpand());
                        notifyDataSetChanged();
                    }
                });
                break;
            case 1:
                DiscountSecondVH discountSecondVH = (DiscountSecondVH) holder;
                if (treeItem instanceof Indexlabel) {
                    Indexlabel indexlabel = (Indexlabel) treeItem;
                    discountSecondVH.tv_expandable_header.setText(indexlabel.getHeader());
                    if (indexlabel.isExpand()) {
                        discountSecondVH.ivState.setRotation(-90);
                    } else {
                        discountSecondVH.ivState.setRotation(90);
                    }
                    // Unlike the type-0 header, only the children list decides the arrow's
                    // visibility here.
                    discountSecondVH.ivState.setVisibility(!ListUtils.isEmpty(indexlabel.getChildren()) ? View.VISIBLE : View.GONE);
                }

                discountSecondVH.llMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        treeItem.setOpen(!treeItem.isExpand());
                        notifyDataSetChanged();
                    }
                });
                break;
            case 2:
                SubItemViewHolder subItemViewHolder = (SubItemViewHolder) holder;
                if (treeItem instanceof IndexEntryInfo) {
                    IndexEntryInfo info = (IndexEntryInfo) treeItem;
                    // The entry name is parsed as HTML, so markup in it is rendered rather than
                    // shown as text.
                    subItemViewHolder.tvContent.setText(Html.fromHtml(info.getEntryName()));
                    subItemViewHolder.tvCode.setText(info.getPrefixCode());
                    // Concatenating with an empty string forces the CharSequence overload of
                    // setText. A bare int would be taken as a resource id.
                    subItemViewHolder.tvSerial.setText(info.getOrderNo() + "");
                    // Entry type 1 shows a fixed label in red. Any other type shows the score in
                    // green with the 分 suffix, for example 5 becomes "5分". The text is left blank
                    // when evaMethod is 13, 15 or 16.
                    if (info.getEntryType() == 1) {
                        subItemViewHolder.tvScore.setText("一票否决");
                        subItemViewHolder.tvScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_f80000));
                    } else {
                        subItemViewHolder.tvScore.setText((info.getEvaMethod() == 15 || info.getEvaMethod() == 16 || info.getEvaMethod() == 13) ? "" : info.getEntryScore() + "分");
                        subItemViewHolder.tvScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_40D090));

                    }

                    // Captures the bound info, so a tap reports the entry shown when the row was
                    // last bound.
                    subItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onSubItemClick(info);
                        }
                    });
                }
                break;
        }
    }

    /**
     * These grouped-adapter overrides report no groups, headers, footers or layouts.
     */
    @Override
    public int getGroupCount() {
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return 0;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {

    }

    /**
     * Caches the four text views of the leaf layout once per inflated row.
     */
    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvScore;
        TextView tvSerial;
        TextView tvContent;
        TextView tvCode;

        public SubItemViewHolder(View view) {
            super(view);
            tvScore = view.findViewById(R.id.tv_score);
            tvSerial = view.findViewById(R.id.tv_serial);
            tvContent = view.findViewById(R.id.tv_content);
            tvCode = view.findViewById(R.id.tv_code);
        }
    }

    /**
     * Receives the IndexEntryInfo of a tapped leaf row.
     */
    public interface RecyclerAdapterListener {
        void onSubItemClick(IndexEntryInfo info);
    }
}
