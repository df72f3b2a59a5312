/*
 * A list adapter that shows ScoreModel options as radio buttons with at most one checked.
 * selectorPosition records the checked row. changeState sets it and refreshes the list, and
 * setView checks only the button whose position matches. Rows reuse convertView through a
 * ViewHolder stored as the view's tag.
 */
package com.zenbevia.work.checklist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.work.checklist.model.ScoreModel;

import java.util.List;

public class SeletItemAdapter extends DYSimpleAdapter<ScoreModel> {
    /**
     * Defaults to 0, so the first row shows checked before any changeState call; an out-of-range
     * value leaves no row checked.
     */
    private int selectorPosition;

    public SeletItemAdapter(Context context, List<ScoreModel> list) {
        super(context, list);
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ScoreModel bean = list.get(position);
        ViewHolder holder;
        // Inflates and tags a holder only for new views; recycled views get their holder back from
        // the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(this.getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.rb_apply = BaseViewHolder.get(convertView, R.id.rb_apply);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.rb_apply.setText(bean.getName());
        // getStrType must be non-null because equals is called on it: "no" and "no_data" get their
        // own backgrounds, and any other value gets the yes background.
        if (bean.getStrType().equals("no")) {
            holder.rb_apply.setBackgroundResource(R.drawable.btn_no_selector);
        } else if (bean.getStrType().equals("no_data")) {
            holder.rb_apply.setBackgroundResource(R.drawable.btn_apply_selector);
        } else {
            holder.rb_apply.setBackgroundResource(R.drawable.btn_yes_selector);
        }
        // Checked state is set on every bind, because a recycled button keeps whatever state it
        // had before.
        if (selectorPosition == position) {
            holder.rb_apply.setChecked(true);
        } else {
            holder.rb_apply.setChecked(false);
        }
        return convertView;
    }

    public int getSelectorPosition() {
        return selectorPosition;
    }

    /**
     * 设置选中位置并刷新
     *
     * @param position 选中位置
     */
    public void changeState(int position) {
        this.selectorPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.selet_item;
    }

    class ViewHolder {
        RadioButton rb_apply;
    }
}
