/*
 * Shows one row per SupervisionBean with its index name and remark, using the same row layout as
 * PlatformInstituteAdapter and reusing row views through a ViewHolder kept in each view's tag.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.vo.SupervisionBean;

import java.util.List;

/**
 * 督查适配器
 */
public class SupervisionAdapter extends DYSimpleAdapter<SupervisionBean> {
    public SupervisionAdapter(Context context, List<SupervisionBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.supervision_listview_item;
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder templateHolder=null;
        // Child views are looked up only on first inflation; recycled rows take the holder from
        // the tag.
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
        // The add icon in the shared layout is always hidden for this list.
        templateHolder.ivAdd.setVisibility(View.GONE);

        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        //内容
        TextView tvContent;

        ImageView ivAdd;

    }
}
