/*
 * Fills a grid of labelled entries, one string per cell. Each label selects the icon drawn above
 * its text. For the "my hospital" label, a badge image is also set up using the stored sign-in
 * flag, the isTast value passed to the constructor, and the stored expDate. Views are reused
 * through a ViewHolder stored in each cell's tag.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.DateUtil;

import java.util.List;

public class HosptionAdapter extends DYSimpleAdapter<String> {

    /**
     * Caches the label view and badge image of one inflated cell.
     */
    class ViewHolder {
        TextView radioButton;
        ImageView ivIcon;
    }

    /**
     * A value of 1 hides the badge on the matching cell, whatever the stored sign-in flag says.
     */
    private int isTast;

    public HosptionAdapter(Context context, List<String> list,int istast) {
        super(context, list);
        this.isTast=istast ;
    }

    @Override
    protected View setView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.radioButton = com.zenbevia.base.BaseViewHolder.get(view, R.id.rb_hosption);
            holder.ivIcon = com.zenbevia.base.BaseViewHolder.get(view, R.id.iv_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.radioButton.setText(list.get(position));
        Drawable drawable;
        // Read from the app-wide tools store on every bind, so a change there appears the next
        // time the cell is redrawn.
        int is_sign = MyAppliaction.getTools().getValue_int("isSign");//是否已经签到
        if (list.get(position).equals("我的医院")) {
            drawable = ContextCompat.getDrawable(context, R.drawable.hosption);
            // The badge is visible only when isSign is 0 or below and isTast is not 1; the if
            // below repeats the same test to choose the badge image.
            holder.ivIcon.setVisibility(is_sign > 0 || isTast == 1 ? View.GONE : View.VISIBLE);
            if (is_sign <= 0 && isTast != 1) {
                //是否过期
                long time = 0;
                if (!AbStrUtil.isEmpty(MyAppliaction.getTools().getValue("expDate"))) {
                    String dateTime = MyAppliaction.getTools().getValue("expDate");
                    String currentDayTimeStr = DateUtil.getCurrentDayTimeStr();
                    // Difference between the current time and the stored expDate, both read in the
                    // "yyyy-MM-dd HH:mm" pattern; a positive value selects the first badge image.
                    time = DateUtil.dateDiff(currentDayTimeStr, dateTime, "yyyy-MM-dd HH:mm");
                }
                holder.ivIcon.setImageResource(time > 0 ? R.drawable.iv_whether_the_trial : R.drawable.iv_whether_the_trial_nol);
            }
        } else if (list.get(position).equals("医院组织")) {
            drawable = ContextCompat.getDrawable(context, R.drawable.hos_orig);
            holder.ivIcon.setVisibility(View.GONE);
        } else if (list.get(position).equals("所在院区")) {
            drawable = ContextCompat.getDrawable(context, R.drawable.iv_hospitar_so);
            holder.ivIcon.setVisibility(View.GONE);
        } else {
            drawable = ContextCompat.getDrawable(context, R.drawable.organization);
        }

        // Places the chosen icon above the label text, at the drawable's intrinsic size.
        holder.radioButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.gv_hosption_item;
    }

}
