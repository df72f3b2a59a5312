/*
 * List adapter for department entries. Each row shows the stored current branch name, a "-", and
 * the entry's word name and name joined by AbStrUtil.strContactStr, with a check image for checked
 * entries.
 */
package com.zenbevia.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.MyAppliaction;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.vo.NewDepartVos;

import java.util.List;

public class UnitAutoAdapter extends DYSimpleAdapter<NewDepartVos.DataBean.ChildrenBean> {

    /**
     * Set through setMuti; the row drawing does not read it.
     */
    boolean isMuti;  // 是否多选
    public UnitAutoAdapter(Context mcontext, List list) {
        super(mcontext, list);
    }
 /**
  * Stores the flag and redraws every row.
  */
 public void setMuti(boolean muti){
     isMuti=muti;
     notifyDataSetChanged();
 }

    @Override
    protected View setView(int position, View arg1, ViewGroup arg2) {
        ViewHolder holder = null;
       NewDepartVos.DataBean.ChildrenBean vo = list.get(position);
        if (arg1 == null) {
            arg1 = layoutInflater.inflate(getLayoutId(), arg2, false);
            holder = new ViewHolder();

            holder.listtext = (TextView) BaseViewHolder.get(arg1, R.id.listtext);
            holder.checkImg = (ImageView) BaseViewHolder.get(arg1, R.id.check_img);
            arg1.setTag(holder);
        } else {
            holder = (ViewHolder) arg1.getTag();
        }

        // Read from the stored values for every row drawn.
        String start = MyAppliaction.getTools().getValue("currentBranchName");
         holder.listtext.setText(start+"-"+AbStrUtil.strContactStr(vo.getWordName(),"-",vo.getName()));
        // A recycled view may come with the image shown, so the unchecked case must hide it again.
        if(vo.isChecked()) {  //选中
            holder.checkImg.setVisibility(View.VISIBLE);
            holder.checkImg.setImageResource(R.drawable.adopt_select);
        }else {
            holder.checkImg.setVisibility(View.GONE);
        }
        return arg1;
    }



    @Override
    public int getLayoutId() {
        return R.layout.fivelist_item;
    }

    static class ViewHolder {
        ImageView checkImg;
        TextView listtext;
    }
}
