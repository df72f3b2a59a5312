/*
 * Feeds a list view with HospitalVo rows. Each row shows a required marker, a title, and either
 * the chosen text or, when nothing is chosen, the hint in light gray. Rows are recycled through a
 * ViewHolder kept in the view's tag, so each inflated row looks up its views only once.
 */
package com.zenbevia.acaide.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.HospitalVo;

import java.util.List;

/**
 * 完善资料页的选择行：标题，已选内容（未选时灰色提示）
 */
public class HospitalAdapter extends DYSimpleAdapter<HospitalVo> {

    public HospitalAdapter(Context context, List<HospitalVo> list) {
        super(context, list);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * The given list is kept by reference and the rows are redrawn. A null list shows as zero rows
     * through getCount.
     */
    @Override
    public void setList(List<HospitalVo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_perface_row;
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tvMust = (TextView) findView(convertView, R.id.tv_must);
            holder.tvTitle = (TextView) findView(convertView, R.id.tv_title);
            holder.tvText = (TextView) findView(convertView, R.id.tv_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HospitalVo vo = list.get(position);
        // INVISIBLE is used instead of GONE so the marker keeps its space, which keeps titles
        // aligned whether or not a row is required.
        holder.tvMust.setVisibility(vo.isMust ? View.VISIBLE : View.INVISIBLE);
        holder.tvTitle.setText(vo.title);
        // Both branches set a color because a recycled row keeps the last color it was given.
        // Without the black branch, a filled row could stay gray.
        if (AbStrUtil.isEmpty(vo.text)) {
            holder.tvText.setText(vo.hint);
            holder.tvText.setTextColor(ContextCompat.getColor(context, R.color.light_gray));
        } else {
            holder.tvText.setText(vo.text);
            holder.tvText.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvMust, tvTitle, tvText;
    }
}
