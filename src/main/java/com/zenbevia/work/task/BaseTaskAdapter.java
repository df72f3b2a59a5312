/*
 * Binds locally stored hand-hygiene tasks to the rows of the history list. Each row shows the task
 * type, ward and department, the time, and an upload state worded from the numeric status. Taps on
 * a row and on its delete label both report the row position to the OnItemClick given at
 * construction. setList swaps the backing list and redraws.
 */
package com.zenbevia.work.task;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.adapter.OnItemClick;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.TaskVo;

import java.util.List;

/**
 * 手卫生历史任务列表
 */
public class BaseTaskAdapter extends DYSimpleAdapter<TaskVo> {
    /**
     * May be null; both click handlers check it before calling.
     */
    OnItemClick onItemClick;

    public BaseTaskAdapter(Context context, List<TaskVo> list, OnItemClick onItemClick) {
        super(context, list);
        this.onItemClick = onItemClick;
    }

    /**
     * Keeps the caller's list itself, so the rows follow that list once notifyDataSetChanged
     * redraws them.
     */
    public void setList(List<TaskVo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hand_history_task_item;
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up once per new row. The holder kept in the tag spares the
        // findView calls when a row is recycled.
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) findView(convertView, R.id.tv_title);
            holder.tvUnit = (TextView) findView(convertView, R.id.tv_unit);
            holder.tvTime = (TextView) findView(convertView, R.id.tv_time);
            holder.tvState = (TextView) findView(convertView, R.id.tv_state);
            holder.tvDelete = (TextView) findView(convertView, R.id.tv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TaskVo vo = list.get(position);
        // An empty task type name falls back to the fixed hand-hygiene compliance observation
        // title.
        holder.tvTitle.setText(AbStrUtil.isEmpty(vo.getTasktypeName()) ? "手卫生依从性观察" : vo.getTasktypeName());
        holder.tvUnit.setText(AbStrUtil.strContactStr(vo.getWardName(), "-", vo.getDeptName()));
        holder.tvTime.setText(AbStrUtil.getNotNullStr(vo.getTaskTime()));
        holder.tvState.setText(getStateName(vo.getStatus()));
        // Both listeners are set again on every bind, so a recycled view reports its current
        // position rather than the one it was first bound to.
        convertView.setOnClickListener(v -> {
            if (onItemClick != null) onItemClick.OnItemClick(position, v);
        });
        holder.tvDelete.setOnClickListener(v -> {
            if (onItemClick != null) onItemClick.OnremoveUserByQccenter(position);
        });
        return convertView;
    }

    /**
     * Status 1 reads pending upload, 2 not uploaded, 4 data error and 5 upload failed, the last
     * being what Tasker.saveFailTask sets. Any other value, 0 and 3 included, reads as uploaded.
     */
    private String getStateName(int status) {
        switch (status) {
            case 1:
                return "待上传";
            case 2:
                return "未上传";
            case 4:
                return "数据异常";
            case 5:
                return "上传失败";
            default:
                return "已上传";
        }
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvUnit;
        TextView tvTime;
        TextView tvState;
        TextView tvDelete;
    }
}
