/*
 * Shows a list of plain strings as cards. Each string becomes the body text, and its title and
 * background drawable are picked by which fixed phrase the string contains. Child views are looked
 * up only when a row is newly inflated; the rest of the time they come from the ViewHolder kept as
 * the view's tag.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;

import java.util.List;

public class BulrAdapter extends DYSimpleAdapter<String> {

    public BulrAdapter(Context context, List<String> list) {
        super(context, list);
    }

    /**
     * The phrase checks run from top to bottom and the first match wins, so a string that holds
     * two phrases gets the earlier branch. A string that matches none falls to the last branch,
     * which reuses the exit drawable under its own title. A null entry would throw at the first
     * contains call.
     */
    @Override protected View setView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        String entity=list.get(position);
        if (view == null) {
            view = layoutInflater.inflate(getLayoutId(), parent, false);
            holder = new ViewHolder();
            holder.linearLayout=findView(view, R.id.ll_bulr);
            holder.tvTtile =findView(view, R.id.tv_title);
            holder.tvContent =findView(view, R.id.tv_content);
            // The tag is what lets the else branch recover the cached views from a recycled row
            // without calling findView again.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvContent.setText(entity);
        if(entity.contains("退出当前医院")){
            holder.tvTtile.setText("退出医院");
            holder.linearLayout.setBackgroundResource(R.drawable.iv_exit_experience);
        }else if(entity.contains("您当前角色")){
            holder.tvTtile.setText("切换角色体验");
            holder.linearLayout.setBackgroundResource(R.drawable.iv_role_experience);
        }else if(entity.contains("邀请同事一起体验")){
            holder.tvTtile.setText("邀请加入");
            holder.linearLayout.setBackgroundResource(R.drawable.iv_to_join);
        }else if(entity.contains("您的在线助手")){
            holder.tvTtile.setText("在线客服");
            holder.linearLayout.setBackgroundResource(R.drawable.iv_contact_customer_service);
        }else if(entity.contains("修改角色、所在单元等信息")){
            holder.tvTtile.setText("修改个人资料");
            holder.linearLayout.setBackgroundResource(R.drawable.iv_updata_info);
        }else if(entity.contains("分角色操作教程")){
            holder.tvTtile.setText("帮助中心");
            holder.linearLayout.setBackgroundResource(R.drawable.iv_help_center);
        }else{
            holder.tvTtile.setText("退出体验");
            holder.linearLayout.setBackgroundResource(R.drawable.iv_exit_experience);
        }


        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bulr_item;
    }

    /**
     * Holds the three child views of one inflated row; one instance is attached to each row view.
     */
    class ViewHolder {
        LinearLayout linearLayout;
        TextView tvTtile, tvContent;
    }
}
