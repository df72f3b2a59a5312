package com.zenbevia.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;

/**
 * The screens' title bar: a back area on the left (rl_back), the title in the middle (or the
 * 待处理/已处理 switch), and on the right a text button (submit), an image button (rightButton)
 * and a second text button (tv_overlook).
 */
public class CommonTopView extends LinearLayout {

    /** Gets the id of the checked centre radio button (rb_no or rb_yes). */
    public interface RadioLinenter {
        void radioLinenter(int position);
    }

    private View rlBack;
    private ImageView ivBack;
    private TextView tvTitle;
    private RadioGroup rgCenter;
    private TextView tvRight;
    private ImageView ivRight;
    private TextView tvOverlook;
    private CheckBox cbRight;

    public CommonTopView(Context context) {
        super(context);
        initView(context);
    }

    public CommonTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.common_top_view, this, true);
        rlBack = findViewById(R.id.rl_back);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_top_title);
        rgCenter = findViewById(R.id.rg_center);
        tvRight = findViewById(R.id.submit);
        ivRight = findViewById(R.id.rightButton);
        tvOverlook = findViewById(R.id.tv_overlook);
        cbRight = findViewById(R.id.cb_right);
    }

    /**
     * The back area closes the activity.
     */
    public void init(Activity activity) {
        rlBack.setOnClickListener(v -> activity.finish());
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public String getTitle() {
        return tvTitle.getText().toString();
    }

    public void setTitleColor(Context context, int colorRes) {
        tvTitle.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * Shows the right text button; an empty text hides it.
     */
    public void setRigtext(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setRightColor(Context context, int colorRes) {
        tvRight.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public TextView getRightTextView() {
        return tvRight;
    }

    public void onRightClick(Context context, View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    /**
     * Shows the right image button and hands its clicks to the listener.
     */
    public void getRigthtView(View.OnClickListener listener) {
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(listener);
    }

    /**
     * The back area goes to the listener instead of closing the screen.
     */
    public void onbackClick(Context context, View.OnClickListener listener) {
        rlBack.setOnClickListener(listener);
    }

    public void setLeftClick(View.OnClickListener listener) {
        rlBack.setOnClickListener(listener);
    }

    public void setLeftImageResouce(int resId) {
        ivBack.setImageResource(resId);
    }

    /** A colour resource id; 0 (a tool without its own colour) leaves no background. */
    public void setBackgroupColor(int colorRes) {
        findViewById(R.id.fl_top).setBackgroundResource(colorRes);
    }

    public void setTvOverlook(String text) {
        tvOverlook.setText(text);
        tvOverlook.setVisibility(View.VISIBLE);
    }

    public void onOverLookClick(View.OnClickListener listener) {
        tvOverlook.setOnClickListener(listener);
    }

    /**
     * Swaps the title for the 待处理/已处理 switch; checking one reports its id.
     */
    public void setRadioCenterVisibity(boolean visible, RadioLinenter linenter) {
        rgCenter.setVisibility(visible ? View.VISIBLE : View.GONE);
        tvTitle.setVisibility(visible ? View.GONE : View.VISIBLE);
        rgCenter.setOnCheckedChangeListener((group, checkedId) -> linenter.radioLinenter(checkedId));
    }

    /**
     * Shows the right "全选" check box; its changes go to the listener.
     */
    public void setRightCheckBox(CompoundButton.OnCheckedChangeListener listener) {
        cbRight.setVisibility(View.VISIBLE);
        cbRight.setOnCheckedChangeListener(listener);
    }

    /**
     * Sets the right check box from code.
     */
    public void setRightCheckBoxFalse(boolean checked) {
        cbRight.setChecked(checked);
    }
}
