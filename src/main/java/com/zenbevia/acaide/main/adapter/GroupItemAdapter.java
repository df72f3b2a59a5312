/*
 * Binds a list of ModuleBean entries to RecyclerView rows built from home_item. Each row shows an
 * icon that Glide loads from WebUrl.FULL_PIC plus the bean's icon value, the bean's name, and an
 * optional badge. Taps and long presses go to the OnItemClickListenr given at construction, with
 * the bound position and bean. The badge depends on markShowType and on a per-code boolean read
 * through MyAppliaction.getTools(): type 2 shows the animated image img3, type 1 shows a number,
 * and every other case hides both.
 */
package com.zenbevia.acaide.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenbevia.acaide.main.fragment.FrameAnimation;
import com.zenbevia.acaide.main.fragment.model.ModuleBean;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupItemAdapter extends RecyclerView.Adapter<GroupItemAdapter.MyViewHolder> {

    /**
     * The list is held by reference, not copied, so a caller that changes it must still notify the
     * adapter before the rows reflect the change.
     */
    public List<ModuleBean> list = new ArrayList<>();
    private Context context;
    private OnItemClickListenr onItemClickListenr;

    /**
     * The listener is dereferenced on every tap and long press without a check, so it must be
     * non-null.
     */
    public GroupItemAdapter(Context context,List<ModuleBean> list, OnItemClickListenr onItemClickListenr) {
        this.onItemClickListenr = onItemClickListenr;
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ModuleBean bean = list.get(position);
        // The image URL is the FULL_PIC prefix with the icon value appended directly, with no
        // separator added. The request options come from AbViewUtil.getOptions built around the
        // iv_etpm drawable.
        Glide.with(context)
                .load(WebUrl.FULL_PIC + bean.getIcon())
                .apply(AbViewUtil.getOptions(R.drawable.iv_etpm))
                .into(holder.ivItem);
        holder.tvName.setText(bean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListenr.setOnItemClickListener(position, bean);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListenr.setOnLongItemClickListener(position, bean);
                // The long press is consumed only where it opens the badge menu (a positive
                // markShowType), so no click is delivered when the finger lifts.
                return bean.getMarkShowType() != null && bean.getMarkShowType() > 0;
            }
        });
        // The flag key is the module code with "_badge_visibility" appended, so code "A1" reads
        // "A1_badge_visibility". When that flag is true, neither badge branch runs and the last
        // branch hides both views, whatever markShowType holds.
        if (bean.getMarkShowType() != null && bean.getMarkShowType().intValue() == 2 && !MyAppliaction.getTools().getValue_boolean(bean.getCode() + "_badge_visibility")) {
            holder.img3.setVisibility(View.VISIBLE);
            holder.msgNums.setVisibility(View.GONE);
            // AbStrUtil.getRes resolves the R.array.home resource array into the frame ids for the
            // animation on img3. FrameAnimation also receives 300 and true.
            int[] strings = AbStrUtil.getRes(context, R.array.home);
            FrameAnimation frameAnimation = new FrameAnimation(holder.img3, strings, 300, true);
            frameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {
                @Override
                public void onAnimationEnd() {
                }

                @Override
                public void onAnimationRepeat() {
                }

                @Override
                public void onAnimationStart() {
                }
            });
        } else if (bean.getMarkShowType() != null && bean.getMarkShowType().intValue() == 1 && !MyAppliaction.getTools().getValue_boolean(bean.getCode() + "_badge_visibility")) {
            holder.img3.setVisibility(View.GONE);
            // A count of zero or below hides the counter. A positive count is turned into display
            // text by AbStrUtil.getNums.
            if (bean.getIconBadgeNumber() <= 0) {
                holder.msgNums.setVisibility(View.GONE);

            } else {
                holder.msgNums.setVisibility(View.VISIBLE);
                holder.msgNums.setText(AbStrUtil.getNums(bean.getIconBadgeNumber()));
            }

        } else {
            // Each branch sets the visibility of both badge views because holders are recycled. If
            // a view were left untouched, it would keep the badge from the item bound before.
            holder.msgNums.setVisibility(View.GONE);
            holder.img3.setVisibility(View.GONE);
        }

    }

    /**
     * Replaces the list reference and redraws every row through notifyDataSetChanged, not through
     * finer-grained change notifications.
     */
    public void setList(List<ModuleBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<ModuleBean> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the icon, the name, the animated badge image and the count view, so binding does not
     * repeat findViewById.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivItem, img3;
        TextView tvName, msgNums;

        public MyViewHolder(View itemView) {
            super(itemView);

            ivItem = (ImageView) itemView.findViewById(R.id.iv_item);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            img3 = itemView.findViewById(R.id.img3);
            msgNums = itemView.findViewById(R.id.msg_nums);
        }
    }

    /**
     * onBindViewHolder calls the first method on a tap and the second on a long press. Both
     * receive the position captured at bind time and the bean.
     */
    public interface OnItemClickListenr {
        void setOnItemClickListener(int position, ModuleBean dtata);

        void setOnLongItemClickListener(int position, ModuleBean data);
    }
}
