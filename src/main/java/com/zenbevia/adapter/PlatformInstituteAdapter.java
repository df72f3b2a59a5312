/*
 * Shows one row per HandWhohhData with its index name, its remark and an icon reflecting
 * getIsComAdded, reusing row views through a ViewHolder kept in each view's tag.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.work.handwash.bean.HandWhohhData;

import java.util.List;

public class PlatformInstituteAdapter extends DYSimpleAdapter<HandWhohhData> {
    public PlatformInstituteAdapter(Context context, List<HandWhohhData> mDatas) {
        super(context, mDatas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.supervision_listview_item;
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder templateHolder=null;
        // Child views are looked up only when a row is first inflated; recycled rows reuse the
        // holder from the tag.
        if (convertView==null){
            convertView = layoutInflater.inflate(getLayoutId(), parent,false);
            templateHolder= new ViewHolder();
            templateHolder.tvName= (TextView) findView(convertView, R.id.tv_name);
            templateHolder.tvContent= (TextView) findView(convertView, R.id.tv_content);
            templateHolder.ivAdd= (ImageView) findView(convertView, R.id.iv_add);
            convertView.setTag(templateHolder);
        }else {
            templateHolder=(ViewHolder) convertView.getTag();
        }

        templateHolder.tvContent.setText(list.get(position).getRemark());
        templateHolder.tvName.setText(list.get(position).getIndexName());
        // A value of 0 or below shows yun; any positive value shows yun_nol.
        templateHolder.ivAdd.setImageResource(list.get(position).getIsComAdded()<=0?R.drawable.yun:R.drawable.yun_nol);

        return convertView;
    }

    public class ViewHolder {
        TextView tvName;
        //内容
        TextView tvContent;

        ImageView ivAdd;

    }
}
