/*
 * Builds a title bar from one inflated layout with a back area, a back icon, a title and a
 * right-hand text button. The screen sets each part's text, colour, image and click listener
 * through the setters. setRigtext also makes the right button visible.
 */
package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;

/**
 * Title bar of the checklist screens: a back button (rl_back), the title and a right text button
 * (submit). Clicks carry those ids.
 */
public class TopTitleView extends LinearLayout {
    private View rlBack;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvRight;

    public TopTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.top_title_view, this, true);
        rlBack = findViewById(R.id.rl_back);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.submit);
    }

    public void setBackgroupColor(int colorRes) {
        // Takes a drawable or colour resource id and applies it to the ll_title view inside the
        // layout, not to this LinearLayout itself.
        findViewById(R.id.ll_title).setBackgroundResource(colorRes);
    }

    public void setLeftClick(OnClickListener listener) {
        // The listener goes on the whole rl_back area rather than on the icon alone.
        rlBack.setOnClickListener(listener);
    }

    public void setLeftImageResouce(int resId) {
        ivBack.setImageResource(resId);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitleColor(Context context, int colorRes) {
        // colorRes is a colour resource id resolved through the given context, not a packed colour
        // value.
        tvTitle.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public void setRigtext(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
    }

    public void setRightColor(Context context, int colorRes) {
        tvRight.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public void onRightClick(Context context, OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    public void rightClearAnimation() {
        // Clears only the right button's animation; the rest of the bar is untouched.
        tvRight.clearAnimation();
    }
}
