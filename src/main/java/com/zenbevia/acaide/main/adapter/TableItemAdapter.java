/*
 * Fills the home statistics grid from DataBean key and value pairs. Cells are recycled through a
 * ViewHolder stored as the view's tag. Keys become display names through the static NAMES table,
 * which getName also offers to other classes.
 */
package com.zenbevia.acaide.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.acaide.main.fragment.model.DataBean;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home statistics grid: each cell shows a value over the name of its indicator.
 */
public class TableItemAdapter extends DYSimpleAdapter<DataBean> {

    /**
     * Indicator names by MonthStatisticsBean field.
     */
    private static final Map<String, String> NAMES = new HashMap<>();

    static {
        NAMES.put("pxrc", "培训人次");
        NAMES.put("dcrw", "督查任务");
        NAMES.put("hSwsSj", "手卫生时机");
        NAMES.put("dSwsYcl", "手卫生依从率");
        NAMES.put("cprc", "测评人次");
        NAMES.put("wdbx", "未达标项");
        NAMES.put("gjrw", "改进任务");
        NAMES.put("hSwsZql", "手卫生正确率");
    }

    public TableItemAdapter(Context context, List<DataBean> list) {
        super(context, list);
    }

    /**
     * Unknown keys fall back to the key itself: "pxrc" shows "培训人次", while "abc" shows "abc". A
     * null key goes through getNotNullStr.
     */
    public static String getName(String key) {
        String name = NAMES.get(key);
        return name == null ? AbStrUtil.getNotNullStr(key) : name;
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is created only together with a new view and is read back from the tag on
        // reuse, so the lookups run once per cell view.
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tvNum = findView(convertView, R.id.tv_num);
            holder.tvName = findView(convertView, R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DataBean bean = list.get(position);
        // The value is shown through getNotNullStr, under the indicator name on the next line.
        holder.tvNum.setText(AbStrUtil.getNotNullStr(bean.getValue()));
        holder.tvName.setText(getName(bean.getKey()));
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.table_cicle_item;
    }

    class ViewHolder {
        TextView tvNum;
        TextView tvName;
    }
}
