/*
 * Shows each summary report as three texts: title, index library name and time. The row views live
 * in a holder stored as the row's tag, so recycled rows skip the lookups. No click handling is set
 * here; any tap behaviour must come from the list view that hosts the adapter.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.SummaryReportBean;

import java.util.List;

/**
 * 现有报告列表
 */
public class ExistingReportAdapter extends DYSimpleAdapter<SummaryReportBean> {

    public ExistingReportAdapter(Context context, List<SummaryReportBean> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.existing_report_item;
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are looked up once. A recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) findView(convertView, R.id.tv_title);
            holder.tvName = (TextView) findView(convertView, R.id.tv_name);
            holder.tvTime = (TextView) findView(convertView, R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SummaryReportBean bean = list.get(position);
        // All three texts are rewritten on each bind, so a recycled row never shows another
        // report's values.
        holder.tvTitle.setText(AbStrUtil.getNotNullStr(bean.getRptTitle()));
        holder.tvName.setText(AbStrUtil.getNotNullStr(bean.getIndexLibName()));
        holder.tvTime.setText(AbStrUtil.getNotNullStr(bean.getRptTime()));
        return convertView;
    }

    /**
     * Caches the three text views of one row.
     */
    class ViewHolder {
        TextView tvTitle;
        TextView tvName;
        TextView tvTime;
    }
}
