/*
 * Row holder that resolves the same five ids as DiscountFirstVH into public fields once, at
 * construction. Being a separate type, it lets an adapter tell these rows apart by holder class
 * while binding them the same way.
 */
package com.zenbevia.work.checklist.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;

public class DiscountSecondVH extends RecyclerView.ViewHolder {
    public TextView tv_no_applicable;
    public TextView tv_expandable_header;
    public ImageView ivState;
    public LinearLayout llMain;
    public LinearLayout llMenu;

    public DiscountSecondVH(@NonNull View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        tv_no_applicable = itemView.findViewById(R.id.tv_no_applicable);
        tv_expandable_header = itemView.findViewById(R.id.tv_expandable_header);
        ivState = itemView.findViewById(R.id.iv_state);
        llMain = itemView.findViewById(R.id.ll_main);
        llMenu = itemView.findViewById(R.id.ll_menu);
    }
}
