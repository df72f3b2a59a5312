/*
 * Binds CenterRoleInfoVo items to center_role_info_item rows. The three text views are found once
 * and kept in a ViewHolder stored as the row's tag, so recycled rows skip the lookups. The name
 * line shows only for items whose cnName is not empty.
 */
package com.zenbevia.acaide.sensory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.acaide.sensory.bean.CenterRoleInfoVo;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

import java.util.List;

/**
 * The roles of one member, a row per centre and role; the first row carries the member's name.
 */
public class CenterRoleInfo1Adapter extends DYSimpleAdapter<CenterRoleInfoVo> {

    public CenterRoleInfo1Adapter(Context context, List<CenterRoleInfoVo> list) {
        super(context, list);
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row looks up its views once and stores them as its tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tvName = findView(convertView, R.id.tv_name);
            holder.tvCenter = findView(convertView, R.id.tv_center);
            holder.tvRole = findView(convertView, R.id.tv_role);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the holder it was given when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        CenterRoleInfoVo vo = list.get(position);
        // Visibility is set on every bind because a recycled row keeps the visibility from its
        // last item; an empty name hides the line.
        holder.tvName.setVisibility(AbStrUtil.isEmpty(vo.getCnName()) ? View.GONE : View.VISIBLE);
        holder.tvName.setText(AbStrUtil.getNotNullStr(vo.getCnName()));
        // Missing centre and role names show as empty strings.
        holder.tvCenter.setText(AbStrUtil.getNotNullStr(vo.getQcCenterName()));
        holder.tvRole.setText(AbStrUtil.getNotNullStr(vo.getRoleNames()));
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.center_role_info_item;
    }

    class ViewHolder {
        TextView tvName, tvCenter, tvRole;
    }
}
