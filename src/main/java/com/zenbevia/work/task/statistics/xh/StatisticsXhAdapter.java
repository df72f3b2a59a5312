package com.zenbevia.work.task.statistics.xh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.ComonFilterVo;
import com.zenbevia.work.task.statistics.StatisticsBean;

import java.util.List;

/**
 * PDCA feedback counts per unit, or per answer type when the filter's search tag is ANSWER_TYPE.
 */
public class StatisticsXhAdapter extends DYSimpleAdapter<StatisticsBean.Rows> {

    private ComonFilterVo filterVo;

    public StatisticsXhAdapter(Context context, List<StatisticsBean.Rows> list, ComonFilterVo filterVo) {
        super(context, list);
        this.filterVo = filterVo;
    }

    public void setFilterVo(ComonFilterVo filterVo) {
        this.filterVo = filterVo;
        notifyDataSetChanged();
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tvName = findView(convertView, R.id.tv_name);
            holder.tvTotal = findView(convertView, R.id.tv_total);
            holder.tvFinish = findView(convertView, R.id.tv_finish);
            holder.tvUnfinish = findView(convertView, R.id.tv_unfinish);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StatisticsBean.Rows row = list.get(position);
        boolean byType = filterVo != null && AbStrUtil.getNotNullStr(filterVo.getSearchTag()).contains("ANSWER_TYPE");
        holder.tvName.setText(byType ? AbStrUtil.getNotNullStr(row.getAnswerTypeName())
                : (AbStrUtil.getNotNullStr(row.getDeptName()) + " " + AbStrUtil.getNotNullStr(row.getWardName())).trim());
        holder.tvTotal.setText("问题总数：" + row.getTotalNum());
        holder.tvFinish.setText("已改进：" + row.getFinishNum());
        holder.tvUnfinish.setText("未改进：" + row.getUnFinishNum());
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.statistics_item;
    }

    class ViewHolder {
        TextView tvName, tvTotal, tvFinish, tvUnfinish;
    }
}
