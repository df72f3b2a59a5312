/*
 * Binds a contact edit form in which each ContactBean supplies a label and an initial result. Row
 * 0 and rows 4 onward are free-text EditTexts, while rows 1 to 3 are pick rows that show their
 * result in a TextView next to an arrow. Typed text is kept per position in contents by a
 * TextWatcher attached once per inflated view. That watcher reads the EditText's tag to learn
 * which position it currently serves, so getView sets the tag before writing any text, and callers
 * read the entered values through getContents.
 */
package com.zenbevia.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.ContactBean;

import java.util.HashMap;
import java.util.List;

public class ListViewEditeAdapter extends BaseAdapter {
    private List<ContactBean> list;
    
    /**
     * Maps row position to the latest text in that row's EditText; it outlives view recycling and
     * is the only record of edits.
     */
    public HashMap<Integer, String> contents = new HashMap<Integer, String>();
    
    public ListViewEditeAdapter(List<ContactBean> list) {
        super();
        this.list = list;
    }
    
    @Override
    public int getCount() {
        
        // A null or empty list gives zero rows.
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }
    
    /**
     * Returns the live map, not a copy, so later typing keeps changing what a caller holds.
     */
    public HashMap<Integer, String> getContents() {
        return contents;
    }
    
    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }
    
    @Override
    public long getItemId(int arg0) {
        return arg0;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListviewEditViewHolder holder = null;
        if (convertView == null) {
            holder = new ListviewEditViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.contact_item, parent, false));
            convertView = holder.itemView;
            convertView.setTag(holder);
            // Added only when a view is created, so a recycled view never gets a second watcher.
            holder.edt.addTextChangedListener(new MyTextChangedListener(holder, contents));
        }
        else {
            holder = (ListviewEditViewHolder) convertView.getTag();
        }
        
        holder.tv.setText(list.get(position).getKey());
        // Must come before any setText below: setText fires afterTextChanged, which stores the
        // text under this tag, so a stale tag from a recycled row would write into another
        // position.
        holder.edt.setTag(Integer.valueOf(position));
        if (position == 0) {
            //姓名
            holder.edt.setVisibility(View.VISIBLE);
            holder.rightIvArrow.setVisibility(View.GONE);
            holder.resultTv.setVisibility(View.GONE);
            // Every branch applies the same 20-character limit, so a recycled view keeps it
            // whichever row it served before.
            InputFilter[] filters = {new InputFilter.LengthFilter(20)}; // 字符长度不能超过20
            holder.edt.setFilters(filters);
        }
        else if (position == 1 || position == 2 || position == 3) {
            //性别 岗位 部门
            holder.rightIvArrow.setVisibility(View.VISIBLE);
            holder.edt.setVisibility(View.GONE);
            holder.resultTv.setVisibility(View.VISIBLE);
            InputFilter[] filters = {new InputFilter.LengthFilter(20)}; // 字符长度不能超过20
            holder.edt.setFilters(filters);
        }
        else {
            //其他的
            holder.edt.setVisibility(View.VISIBLE);
            holder.rightIvArrow.setVisibility(View.GONE);
            holder.resultTv.setVisibility(View.GONE);
            InputFilter[] filters = {new InputFilter.LengthFilter(20)}; // 字符长度不能超过20
            holder.edt.setFilters(filters);
        }
        // A result of 1 shows female and a non-empty 0 shows male. Any other value clears resultTv
        // so its hint shows.
        if (position == 1) {
            //性别需要特殊处理，结果值转换为文字显示
            if (AbStrUtil.getNotNullInt(list.get(position).getRuslt()) == 1) {
                holder.resultTv.setText("女");
            }
            else if (!AbStrUtil.isEmpty(list.get(position).getRuslt())
                    &&
                    AbStrUtil.getNotNullInt(list.get(position).getRuslt()) == 0) {
                holder.resultTv.setText("男");
            }
            else {
                holder.resultTv.setText("");
            }
            holder.tvContorSex.setVisibility(View.VISIBLE);
        }
        else if (position == 2 || position == 3) {
            // Post and department rows show the result as it is; an empty result leaves the hint
            // visible.
            holder.resultTv.setText(list.get(position).getRuslt());
            holder.tvContorSex.setVisibility(View.GONE);
        }
        
        else {
            //尚未输入时显示原有结果
            if (AbStrUtil.isEmpty(contents.get(position))) {
                holder.edt.setText(list.get(position).getRuslt());
            }
            holder.tvContorSex.setVisibility(View.GONE);
        }
        // Only row 0 prompts for input; every other row's result text prompts for a selection.
        holder.resultTv.setHint(position < 1 ? "请输入" : "请选择");
        
        // Stored text wins over the bean; with nothing stored the field is emptied, so a recycled
        // view shows no leftover text.
        if (!TextUtils.isEmpty(contents.get(position)))
            holder.edt.setText(contents.get(position));
        else
            holder.edt.getEditableText().clear();
        return convertView;
    }
    
    /**
     * Holds one row's views; created once per inflated contact_item and kept in that view's tag.
     */
    public static class ListviewEditViewHolder {
        public TextView tv;
        
        public EditText edt;
        
        public TextView resultTv;
        
        public TextView tvContorSex;// 性别
        
        public ImageView rightIvArrow;// 箭头
        
        public View itemView;
        
        public ListviewEditViewHolder(View itemView) {
            this.itemView = itemView;
            tv = (TextView) itemView.findViewById(R.id.key_tv);
            edt = (EditText) itemView.findViewById(R.id.result_et);
            resultTv = (TextView) itemView.findViewById(R.id.result_tv);
            rightIvArrow = (ImageView) itemView.findViewById(R.id.right_iv_arrow);
            tvContorSex = (TextView) itemView.findViewById(R.id.tv_contor_sex);
            
        }
        
    }
    
    /**
     * Shares the adapter's contents map and stays bound to one holder for the whole life of that
     * view.
     */
    public class MyTextChangedListener implements TextWatcher {
        
        public ListviewEditViewHolder holder;
        
        public HashMap<Integer, String> contents;
        
        public MyTextChangedListener(ListviewEditViewHolder holder, HashMap<Integer, String> contents) {
            this.holder = holder;
            this.contents = contents;
        }
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            if (holder != null && contents != null) {
                // The tag is the Integer position set in getView, so this unboxes to the row the
                // view shows now.
                int pos = (Integer) holder.edt.getTag();
                contents.put(pos, s.toString());
            }
        }
        
    }
    
    /**
     * Replaces the data and redraws; contents is kept as it is, still keyed by position.
     */
    public void setList(List<ContactBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    
}
