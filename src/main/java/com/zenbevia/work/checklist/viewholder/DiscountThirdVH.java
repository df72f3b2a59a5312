/*
 * Row holder for a checklist entry. The constructor resolves every view once: serial and title
 * text, score labels and their containers, a nested RecyclerView, a plus-minus score widget, a
 * not-applicable checkbox and an AswerView that lists the entry's answer. Fields are public so the
 * binding adapter writes to them directly.
 */
package com.zenbevia.work.checklist.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;
import com.zenbevia.work.checklist.util.MyJIaJianView;
import com.zenbevia.work.checklist.view.AswerView;

public class DiscountThirdVH extends RecyclerView.ViewHolder {
    //序号
    public TextView serialTv;
    //标题
    public TextView tvName;
    public LinearLayout linearLayout;
    //点击打开条目
    public RelativeLayout rlEntry;
    public TextView tvNum;
    /**
     * Holds a RecyclerView (id gv_selet), which shows nothing until binding code gives it a layout
     * manager and an adapter.
     */
    public RecyclerView gridView;
    public TextView tvPoints;
    public TextView tvPhoto;
    public TextView tvRemark;
    public LinearLayout llPoints;
    //得分
    public TextView tvPoints1;
    public LinearLayout llPoints1;

    //跟据得分显示答案
    public AswerView aswerView;

    public MyJIaJianView myJiajianView;
    public TextView scoreScaleTv;
    public TextView scoreScaleTv1;
    public CheckBox rbPointsNot;


    public DiscountThirdVH(@NonNull View itemView) {
        super(itemView);
        initView();
    }

    /**
     * The generic findViewById casts each result to its field's type, so a view of another type
     * under one of these ids fails with ClassCastException when the holder is built.
     */
    private void initView() {
        serialTv = itemView.findViewById(R.id.tv_serial);
        linearLayout = itemView.findViewById(R.id.linnarlayout);
        tvName = itemView.findViewById(R.id.tv_name);
        rlEntry = itemView.findViewById(R.id.rl_entry);
        tvNum = itemView.findViewById(R.id.tv_num);
        scoreScaleTv = itemView.findViewById(R.id.tv_maximum_points);
        scoreScaleTv1 = itemView.findViewById(R.id.tv_maximum_points1);
        gridView = itemView.findViewById(R.id.gv_selet);
        tvPoints = itemView.findViewById(R.id.tv_points);
        tvPoints1 = itemView.findViewById(R.id.tv_points1);
        myJiajianView = itemView.findViewById(R.id.my_jiajian_view);
        tvPhoto = itemView.findViewById(R.id.tv_photo);
        tvRemark = itemView.findViewById(R.id.tv_remark);
        llPoints = itemView.findViewById(R.id.ll_points);
        llPoints1 = itemView.findViewById(R.id.ll_points1);
        // Layout inflation uses AswerView's attribute constructor, which builds its inner list and
        // grid, so binding code can call setData on it.
        aswerView = itemView.findViewById(R.id.aswerview);
        rbPointsNot = itemView.findViewById(R.id.rb_points_not);
    }
}
