/*
 * A list adapter for CtxParamsModel inspection tasks. Each row shows the title with an optional
 * attachment icon, department, ward, time, executor, tool type and score, and up to three context
 * results. Its action buttons depend on the task state. Every tap goes to the
 * OnClickLookandIngListener passed to the constructor: row and delete taps pass the row position,
 * while the look, continue and details buttons pass the bean. Rows reuse convertView through a
 * tagged ViewHolder, so every field is reset on each bind.
 */
package com.zenbevia.work.checklist.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.utils.TimeUtil;
import com.zenbevia.work.checklist.model.CtxParamsModel;

import java.util.List;

public class TasklistAdapter extends DYSimpleAdapter<CtxParamsModel> {

    public interface OnClickLookandIngListener {
        void OnItemClick(int pos);

        void Look(CtxParamsModel bean);

        void ContinueTo(CtxParamsModel bean);

        void Details(CtxParamsModel bean);

        // 删除
        void OnremoveUserByQccenter(int pos);
    }

    /**
     * Called with no null check from each click handler, so it must be non-null whenever rows can
     * be tapped.
     */
    private OnClickLookandIngListener listener;

    /**
     * The raw List must hold only CtxParamsModel elements, because setView reads each element as
     * one.
     */
    public TasklistAdapter(Context context, List list, OnClickLookandIngListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
     protected View setView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        CtxParamsModel bean = list.get(position);

        if (convertView == null) {
            convertView = layoutInflater.inflate(this.getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.tvTitle = BaseViewHolder.get(convertView, R.id.tv_title);
            holder.tvDept = BaseViewHolder.get(convertView, R.id.tv_dept);
            holder.tvTime = BaseViewHolder.get(convertView, R.id.tv_time);
            holder.tvOne = BaseViewHolder.get(convertView, R.id.tv_one);
            holder.tvTwo = BaseViewHolder.get(convertView, R.id.tv_two);
            holder.tvThree = BaseViewHolder.get(convertView, R.id.tv_three);
            holder.tvWard = BaseViewHolder.get(convertView, R.id.tv_ward);
            holder.tvName = BaseViewHolder.get(convertView, R.id.tv_name);
            holder.tvScore = BaseViewHolder.get(convertView, R.id.tv_score);
            holder.tv_look = BaseViewHolder.get(convertView, R.id.tv_look);
            holder.tv_ing = BaseViewHolder.get(convertView, R.id.tv_ing);
            holder.tv_ed = BaseViewHolder.get(convertView, R.id.tv_ed);
            holder.llMain = BaseViewHolder.get(convertView, R.id.ll_main);
            holder.llList = BaseViewHolder.get(convertView, R.id.ll_list);
            holder.delete = BaseViewHolder.get(convertView, R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTitle.setText(bean.getIndexName());
        // Department and ward views are hidden when their text is empty, and shown otherwise.
        holder.tvDept.setVisibility(AbStrUtil.isEmpty(bean.getDeptName()) ? View.GONE : View.VISIBLE);
        holder.tvWard.setVisibility(AbStrUtil.isEmpty(bean.getReceiptName()) ? View.GONE : View.VISIBLE);
        holder.tvDept.setText(AbStrUtil.getNotNullStr(bean.getDeptName()));
        if (!AbStrUtil.isEmpty(bean.getExecuteTime())) {
            // Converts "yyyy-MM-dd HH:mm" to "yyyy.MM.dd HH:mm", so the dashes in the date become
            // dots.
            holder.tvTime.setText(TimeUtil.getDateToString(TimeUtil.getStringToDate(bean.getExecuteTime(), "yyyy-MM-dd HH:mm"), "yyyy.MM.dd HH:mm"));
        } else {
            // Blanked explicitly so a recycled row does not keep the previous task's time.
            holder.tvTime.setText("");
        }
        holder.tvWard.setText(AbStrUtil.getNotNullStr(bean.getReceiptName()));
        // Puts the attachment icon left of the title when hasAttach is positive; passing null
        // removes an icon left from a recycled row.
        Drawable drawable_ing = bean.getHasAttach() > 0 ? ContextCompat.getDrawable(context, R.drawable.iv_attch) : null;
        holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(drawable_ing, null, null, null);
        holder.tvName.setText(bean.getExecuteName());
        // Tool type and result score are joined by a space, with null parts shown as empty
        // strings.
        holder.tvScore.setText(AbStrUtil.getNotNullStr(bean.getToolsTypeName())+" "+AbStrUtil.getNotNullStr(bean.getResultScore()));

        // 任务状态 1：进行中
        if (bean.getTaskState() == 1) {
            // State 1 shows only the continue button. Every other state hides it and shows the
            // look and details buttons instead.
            holder.tv_ing.setVisibility(View.VISIBLE);
            holder.tv_look.setVisibility(View.GONE);
            holder.tv_ed.setVisibility(View.GONE);
            holder.tv_ing.setText("继续督查");
        } else {
            holder.tv_ing.setVisibility(View.GONE);
            holder.tv_ed.setVisibility(View.VISIBLE);
            holder.tv_look.setVisibility(View.VISIBLE);
            holder.tv_ing.setText("再查");
        }

        // At most three results are shown and any beyond the third are ignored. With two results,
        // tvOne and tvTwo are filled and tvThree is blanked so that recycled text does not linger.
        if (!ListUtils.isEmpty(bean.getCtxResultList())) {
            holder.llList.setVisibility(View.VISIBLE);
            if (bean.getCtxResultList().size() == 1) {
                holder.tvOne.setText(bean.getCtxResultList().get(0).getCtxName() + "：" + bean.getCtxResultList().get(0).getInputValue());
                holder.tvTwo.setText("");
                holder.tvThree.setText("");
            } else if (bean.getCtxResultList().size() == 2) {
                holder.tvOne.setText(bean.getCtxResultList().get(0).getCtxName() + "：" + bean.getCtxResultList().get(0).getInputValue());
                holder.tvTwo.setText(bean.getCtxResultList().get(1).getCtxName() + "：" + bean.getCtxResultList().get(1).getInputValue());
                holder.tvThree.setText("");
            } else {
                holder.tvOne.setText(bean.getCtxResultList().get(0).getCtxName() + "：" + bean.getCtxResultList().get(0).getInputValue());
                holder.tvTwo.setText(bean.getCtxResultList().get(1).getCtxName() + "：" + bean.getCtxResultList().get(1).getInputValue());
                holder.tvThree.setText(bean.getCtxResultList().get(2).getCtxName() + "：" + bean.getCtxResultList().get(2).getInputValue());
            }
        } else {
            // The whole results block is hidden when ListUtils reports the list as empty.
            holder.llList.setVisibility(View.GONE);
        }
        // Handlers are reattached on every bind, so a recycled view always acts on its current
        // bean and position.
        holder.tv_look.setOnClickListener(v1 -> listener.Look(bean));
        holder.tv_ing.setOnClickListener(v1 -> listener.ContinueTo(bean));
        holder.tv_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.Details(bean);
            }
        });
        holder.llMain.setOnClickListener(v1 -> listener.OnItemClick(position));
        // Passes the bind-time position; the caller must refresh the adapter after removing an
        // item, or later rows keep stale positions.
        holder.delete.setOnClickListener(v1 -> listener.OnremoveUserByQccenter(position));
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_questionlist_item;
    }

    /**
     * Cached by setView on first inflation and reused through the view's tag.
     */
    class ViewHolder {
        TextView tvDept, tvTitle, tvTime, tvWard, tvName, tvOne, tvTwo, tvThree;
        TextView tvScore, tv_look, tv_ing, tv_ed, delete;
        LinearLayout llMain, llList;
    }
}
