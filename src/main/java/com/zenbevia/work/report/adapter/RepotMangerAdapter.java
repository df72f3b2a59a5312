/*
 * Binds each ManagementReportBean to a recycled list row: title, a time line, a colored state
 * label and an optional delete button. The row, its condition view and its delete view each
 * forward taps to the RepotMangerLisnter along with the bean or its id. The adapter reads the list
 * it was given; setList swaps in another list and redraws. The state grouping here (3, 5, 6 / 4 /
 * others) must match whatever the listener does with the same bean.
 */
package com.zenbevia.work.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.work.report.model.ManagementReportBean;

import java.util.List;

/**
 * 管理报告列表
 */
public class RepotMangerAdapter extends BaseAdapter {
    /**
     * Used both to inflate rows and to resolve the state label colors.
     */
    private final Context context;
    /**
     * Held by reference, so a caller that changes this list must call setList or
     * notifyDataSetChanged to see it; it must not be null because getCount reads its size.
     */
    private List<ManagementReportBean> list;
    /**
     * Called directly from the click lambdas, so it must be non-null before any row is tapped.
     */
    private final RepotMangerLisnter lisnter;
    /**
     * Fixed per adapter; SearchReportActivity passes false, which hides the delete view on every
     * row.
     */
    private final boolean showDelete;

    public RepotMangerAdapter(Context context, List<ManagementReportBean> list, RepotMangerLisnter lisnter, boolean showDelete) {
        this.context = context;
        this.list = list;
        this.lisnter = lisnter;
        this.showDelete = showDelete;
    }

    /**
     * Passing the list already held still works: only notifyDataSetChanged is needed to redraw
     * after in-place edits.
     */
    public void setList(List<ManagementReportBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // First use of a row view inflates the layout and caches its five text views in a
        // ViewHolder stored as the tag; reused rows read the holder back and skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.repot_manger_item, parent, false);
            holder = new ViewHolder();
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.tvState = convertView.findViewById(R.id.tv_state);
            holder.tvCondition = convertView.findViewById(R.id.tv_condition);
            holder.tvDelete = convertView.findViewById(R.id.tv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ManagementReportBean bean = list.get(position);
        holder.tvTitle.setText(AbStrUtil.getNotNullStr(bean.getRptTitle()));
        // With a start time the text is start, "~", then the end time; for example start A and end
        // B give "A~B". With no start time the period is left empty.
        String period = AbStrUtil.isEmpty(bean.getStartTimeStr()) ? "" : bean.getStartTimeStr() + "~" + AbStrUtil.getNotNullStr(bean.getEndTimeStr());
        // An empty period falls back to the report's createTime.
        holder.tvTime.setText(AbStrUtil.isEmpty(period) ? AbStrUtil.getNotNullStr(bean.getCreateTime()) : period);
        // States 3, 5 and 6 share the generated label and color, 4 gets the failure label, and any
        // other value, including 0 from a missing field, shows the in-progress label.
        switch (bean.getState()) {
            case 3:
            case 5:
            case 6:
                holder.tvState.setText("已生成");
                holder.tvState.setTextColor(ContextCompat.getColor(context, R.color.top_color));
                break;
            case 4:
                holder.tvState.setText("生成失败");
                holder.tvState.setTextColor(ContextCompat.getColor(context, R.color.wine));
                break;
            default:
                holder.tvState.setText("生成中");
                holder.tvState.setTextColor(ContextCompat.getColor(context, R.color.content_title_black));
                break;
        }
        holder.tvDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        // Listeners are set again on every bind because a recycled row would otherwise still point
        // at the bean and position it showed before.
        convertView.setOnClickListener(v -> lisnter.LookDetails(bean, position));
        // Only the id is passed here; SearchReportActivity turns it into the "reportId" extra.
        holder.tvCondition.setOnClickListener(v -> lisnter.lookReport(bean.getId()));
        holder.tvDelete.setOnClickListener(v -> lisnter.LookDelete(bean, position));
        return convertView;
    }

    /**
     * Caches the row's text views so getView looks them up only once per inflated row.
     */
    class ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvState;
        TextView tvCondition;
        TextView tvDelete;
    }

    /**
     * Callbacks for taps on a row (LookDetails), its condition view (lookReport) and its delete
     * view (LookDelete).
     */
    public interface RepotMangerLisnter {
        void lookReport(int id);

        void LookDetails(ManagementReportBean data, int position);

        void LookDelete(ManagementReportBean data, int position);
    }
}
