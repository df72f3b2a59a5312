/*
 * Binds ProvincesBean items to list_of_provinces_item rows through a ViewHolder stored as the
 * row's tag, and returns its list through getList.
 */
package com.zenbevia.acaide.sensory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.acaide.sensory.bean.ProvincesBean;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

import java.util.List;

/**
 * Notices of the regional QC centre: title, type and closing time.
 */
public class ListOfProvincesAdapter extends DYSimpleAdapter<ProvincesBean> {

    public ListOfProvincesAdapter(Context context, List<ProvincesBean> list) {
        super(context, list);
    }

    /**
     * Gives callers the list the adapter binds from.
     */
    public List<ProvincesBean> getList() {
        return list;
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Views are looked up once per inflated row and reused through the tag.
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tvTitle = findView(convertView, R.id.tv_title);
            holder.tvType = findView(convertView, R.id.tv_type);
            holder.tvTime = findView(convertView, R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProvincesBean bean = list.get(position);
        holder.tvTitle.setText(AbStrUtil.getNotNullStr(bean.getNoticeTitle()));
        // signUp 1 shows 报名, and any other value shows 通知.
        holder.tvType.setText(bean.getSignUp() == 1 ? "报名" : "通知");
        // An end time wins: "截止：" followed by the end time; with no end time the add time is
        // shown, or an empty string if that is missing too.
        holder.tvTime.setText(AbStrUtil.isEmpty(bean.getEndTimeStr()) ? AbStrUtil.getNotNullStr(bean.getAddTimeStr()) : "截止：" + bean.getEndTimeStr());
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_of_provinces_item;
    }

    class ViewHolder {
        TextView tvTitle, tvType, tvTime;
    }
}
