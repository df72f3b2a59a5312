/*
 * Shows IndicationBean items as tiles whose image, colors and divider follow each bean's checked
 * flag, and reports row taps to an OnItemClick listener. setIsCheck sets one item's flag, unchecks
 * other checked items whose ids appear in its exclusion list, and rebinds every row. reset clears
 * all flags. The flags live on the beans in the shared list, so they survive rebinding and are
 * seen by whoever holds that list.
 */
package com.zenbevia.work.handwash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.zenbevia.work.handwash.bean.IndicationBean;

import java.util.List;
import java.util.regex.Pattern;

public class FiveMethodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Index last passed to setIsCheck; -1 means none, which is the value after construction and
     * after reset.
     */
    public int selcection = -1;
    public LayoutInflater inflater;
    public Context context;
    private List<IndicationBean> strItem;
    OnItemClick onItemClick;

    public FiveMethodsListAdapter(Context mContext, List<IndicationBean> strItem) {
        this.inflater = LayoutInflater.from(mContext);
        this.context = mContext;
        this.strItem = strItem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fivelist_type_item, parent, false);
        ViewHolder hold = new ViewHolder(view);
        return hold;
    }

    /**
     * Left empty because all binding happens in the payload overload below, which RecyclerView
     * calls instead.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Only a full bind, with no payloads, redraws the row; a partial update with payloads
        // leaves it as it is.
        if (payloads.isEmpty()) {
            IndicationBean indicationBean = strItem.get(position);
            String log = indicationBean.getLogo();
            // The logo holds image paths split by commas: entry 0 is the unchecked image and entry
            // 1 the checked one, each appended to FULL_PIC. For "a.png,b.png" a checked row loads
            // b.png, and a logo with no comma throws when its row is checked.
            String[] logo = log.split(",");
            if (indicationBean.isCheck()) {
                viewHolder.itemView.setBackgroundResource(R.color.colorAccent);
                Glide.with(context).load(WebUrl.FULL_PIC + logo[1]).apply(AbViewUtil.getOptions(R.drawable.times_before_down))
                        .into(viewHolder.img);
                viewHolder.listtext.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.rightLine.setVisibility(View.GONE);
            } else {
                viewHolder.itemView.setBackgroundResource(R.color.main_gray);
                Glide.with(context).load(WebUrl.FULL_PIC + logo[0]).apply(AbViewUtil.getOptions(R.drawable.times_before)).into(viewHolder.img);
                viewHolder.listtext.setTextColor(context.getResources().getColor(R.color.black));
                viewHolder.rightLine.setVisibility(View.VISIBLE);
            }
            viewHolder.listtext.setText(indicationBean.getIndicationName());
            // Captures the position at bind time; setIsCheck and reset rebind every row, so the
            // captured position is refreshed after them.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick != null) {
                        onItemClick.setOnItemClick(position, indicationBean);
                    }
                }
            });
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        return strItem.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setIsCheck(int position, boolean isCheck) {
        this.selcection = position;
        IndicationBean indicationBean = strItem.get(position);
        indicationBean.setCheck(isCheck);
        // Exclusions apply only when checking an item that has a non-empty exclusion list;
        // unchecking never touches other items.
        if (isCheck && !AbStrUtil.isEmpty(indicationBean.getIndicationExclutions())) {
            for (IndicationBean indicationBean1 : strItem) {
                // Skips the item itself by comparing names, so items sharing its name are never
                // unchecked here, and items with no id are left alone.
                if (!indicationBean.getIndicationName().equals(indicationBean1.getIndicationName())
                        && indicationBean1.isCheck() && indicationBean1.getIndicationId() != null
                        && containsEntry(indicationBean.getIndicationExclutions(), String.valueOf(indicationBean1.getIndicationId()))) {
                    indicationBean1.setCheck(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * True when id appears in list as a whole token, not preceded or followed by a letter or
     * digit. With list "3,12", id "12" matches, but id "1" does not because a 2 follows it.
     * Pattern.quote makes the id match literally.
     */
    private static boolean containsEntry(String list, String id) {
        return Pattern.compile("(?<![0-9A-Za-z])" + Pattern.quote(id) + "(?![0-9A-Za-z])").matcher(list).find();
    }

    /**
     * Unchecks every item, clears the selection index, then rebinds all rows.
     */
    public void reset() {
        selcection = -1;
        for (IndicationBean entity : strItem) {
            entity.setCheck(false);
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView listtext;
        public View rightLine;
        public ImageView img;

        public ViewHolder(View rootView) {
            super(rootView);
            this.listtext = rootView.findViewById(R.id.listtext);
            this.rightLine = rootView.findViewById(R.id.rightLine);
            img = rootView.findViewById(R.id.img);
        }

    }

    /**
     * Callback for row taps, given the tapped position and its bean.
     */
    public interface OnItemClick {
        void setOnItemClick(int position, IndicationBean indicationBean);
    }
}
