/*
 * Lists improvement items, each showing unit, stage, the first problem's text, and the author with
 * the task time. getStateName maps superState to a stage label. Row taps and the delete text both
 * report to the OnItemClick given at construction; delete goes through its OnremoveUserByQccenter
 * callback. hideDelete hides that button on every row.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.vo.ProblemDataXhVo;

import java.util.List;

/**
 * 改进提醒(PDCA)列表
 */
public class HospitalSteeringXhAdapter extends DYSimpleAdapter<ProblemDataXhVo> {
    private final boolean hideDelete;
    /**
     * Called without a null check, so it must not be null.
     */
    private final OnItemClick onItemClick;

    public HospitalSteeringXhAdapter(Context context, List<ProblemDataXhVo> list, boolean hideDelete, OnItemClick onItemClick) {
        super(context, list);
        this.hideDelete = hideDelete;
        this.onItemClick = onItemClick;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hospital_steering_xh_item;
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tvUnit = (TextView) findView(convertView, R.id.tv_unit);
            holder.tvState = (TextView) findView(convertView, R.id.tv_state);
            holder.tvContent = (TextView) findView(convertView, R.id.tv_content);
            holder.tvTime = (TextView) findView(convertView, R.id.tv_time);
            holder.tvDelete = (TextView) findView(convertView, R.id.tv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProblemDataXhVo vo = list.get(position);
        // Joins getWardName and getDeptName with a dash through strContactStr.
        holder.tvUnit.setText(AbStrUtil.strContactStr(vo.getWardName(), "-", vo.getDeptName()));
        holder.tvState.setText(getStateName(AbStrUtil.getNotNullInt(vo.getSuperState())));
        // Only the first entry of getProblemMaps is shown. With no entries the content is set
        // empty, so a recycled row does not keep old text.
        String content = "";
        if (!ListUtils.isEmpty(vo.getProblemMaps())) {
            content = AbStrUtil.getNotNullStr(vo.getProblemMaps().get(0).getExistProblem());
        }
        holder.tvContent.setText(content);
        // Name and task time are joined by two spaces.
        holder.tvTime.setText(AbStrUtil.strContactStr(vo.getCnName(), "  ", vo.getTaskTime()));
        holder.tvDelete.setVisibility(hideDelete ? View.GONE : View.VISIBLE);
        // Both listeners are set again on every bind, so the captured position matches this row.
        holder.tvDelete.setOnClickListener(v -> onItemClick.OnremoveUserByQccenter(position));
        convertView.setOnClickListener(v -> onItemClick.OnItemClick(position, v));
        return convertView;
    }

    /**
     * States 0 and 1 share the first label, and every value outside 0 to 5 falls to the default;
     * for example, 7 gives 结束.
     */
    private String getStateName(int superState) {
        switch (superState) {
            case 0:
            case 1:
                return "发现问题";
            case 2:
                return "分析改进";
            case 3:
                return "单元评价";
            case 4:
                return "负责人确认";
            case 5:
                return "院感评价";
            default:
                return "结束";
        }
    }

    class ViewHolder {
        TextView tvUnit;
        TextView tvState;
        TextView tvContent;
        TextView tvTime;
        TextView tvDelete;
    }
}
