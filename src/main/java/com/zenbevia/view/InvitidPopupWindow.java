/*
 * Builds a popup from the invited_dialog layout and wires its four share options to one click
 * listener supplied by the caller. The constructor inflates the layout into view first, then sets
 * size, background, animation and touch behavior, and then calls initView, which needs view to be
 * set already. The caller tells the options apart by view id inside its own listener. getView
 * exposes the inflated root so the caller can reach other children.
 */
package com.zenbevia.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbevia.gk.R;

public class InvitidPopupWindow extends PopupWindow {
    public InvitidPopupWindow(Context mContext, View.OnClickListener listener) {
        super(mContext);
        this.mContext = mContext;
        this.listener = listener;
        view = View.inflate(mContext, R.layout.invited_dialog, null);

        // 设置宽
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置背景
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setAnimationStyle(R.style.popwin_anim_style);
        this.setTouchable(true);
        // Outside-touchable plus focusable means a tap outside the popup closes it, and the popup
        // takes key input while it is shown.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setContentView(view);
        initView();
        this.update();
    }



    private void initView() {
        tvWechat = view.findViewById(R.id.tv_wechat);
        qqshare = view.findViewById(R.id.qqshare);
        tvErcode = view.findViewById(R.id.tv_ercode);
        tvPhone = view.findViewById(R.id.tv_phone);
        // All four options share the same listener, so that listener must branch on v.getId().
        tvPhone.setOnClickListener(listener);
        tvErcode.setOnClickListener(listener);
        tvWechat.setOnClickListener(listener);
        qqshare.setOnClickListener(listener);

    }
    TextView tvPhone;
    TextView tvWechat;
    TextView qqshare;

    TextView tvErcode;
    private View.OnClickListener listener;
    Context mContext;

    public View getView() {
        return view;
    }

    private View view;

}
