/*
 * A plus/minus stepper that inflates jia_jian_layout and keeps a Float value, changed by scale per
 * tap and clamped to the range 0 to max. Each tap shows the value, refreshes the grade label and
 * reports the value to the JiaJianListener. After setDepart(false), taps only call showToast and
 * the value stays the same. max starts at 0, so plus stays at 0 until setMax is called.
 */
package com.zenbevia.work.checklist.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

public class MyJIaJianView extends LinearLayout {

    private TextView jiantv, jiaTv, numEt,tvText;
    /**
     * Shown as "0" when zero, otherwise via String.valueOf, so 2 displays as "2.0".
     */
    private Float num = 0F;
    private Float max = 0F;
    private boolean isDepart=true;

    private Float scale = 0.5f;
    LinearLayout linnarlayout;

    private Context context;


    public MyJIaJianView(Context context) {
        this(context, null);
    }
    public MyJIaJianView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyJIaJianView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

   private void init() {
        // attachToRoot is true, so the inflated children are added to this LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.jia_jian_layout, this, true);
        jiantv = (TextView) view.findViewById(R.id.jian);
        jiaTv = (TextView) view.findViewById(R.id.jia);
        numEt = (TextView) view.findViewById(R.id.num);
       tvText = (TextView) view.findViewById(R.id.tv_text);
        linnarlayout= (LinearLayout) view.findViewById(R.id.linnarlayout);
        numEt.setText(num.equals(0F)?"0" : String.valueOf(num));
        jiaTv.setOnClickListener((View v) -> {
            if (!isDepart){
                if (jiaJianListener!=null)
                jiaJianListener.showToast();
                return;
            }
            num= AbStrUtil.add(num,scale);
            // Clamps at max: with num 4.5, scale 0.5 and max 5 one tap gives 5.0, and further taps
            // stay at 5.0.
            num = num >= max ? max : num;
            numEt.setText(num.equals(0F)?"0" : String.valueOf(num));
            setTvText();
            if (jiaJianListener!=null)
            jiaJianListener.getNum(num);
        });
        jiantv.setOnClickListener((View v) -> {
            if (!isDepart){
                if (jiaJianListener!=null)
                jiaJianListener.showToast();
                return;
            }
            num=AbStrUtil.subs(num,scale);
            // Clamps at zero: 0.3 minus 0.5 gives 0.0.
            num = num < 0.0f ? 0.0f : num;
            numEt .setText(num.equals(0F)?"0" : String.valueOf(num));
            setTvText();
            if (jiaJianListener!=null)
            jiaJianListener.getNum(num);
        });
    }

    private JiaJianListener jiaJianListener;

    public interface JiaJianListener {
         void getNum(float num);

        void showToast();
    }

    public void setDepart(boolean depart) {
        isDepart = depart;
    }

    public Float getScale() {
        return scale;
    }

    public void setScale(Float scale) {
        this.scale = scale;
    }

    /**
     * Runs only while tvText is visible. The bands are: 0 to 0.5 gives D, above 0.5 to 2.5 gives
     * C, above 2.5 to 4.5 gives B, anything else gives A; for example 3.0 gives B.
     */
    public void setTvText() {
        if (tvText.getVisibility() == VISIBLE){
            if (num>=0 && num.floatValue()<=0.5){
                tvText.setText("D 不合格");
            }else if (num.floatValue()>0.5 && num.floatValue()<=2.5){
                tvText.setText("C 合格");
            }else if (num.floatValue()>2.5 && num.floatValue()<=4.5){
                tvText.setText("B 良好");
            }else {
                tvText.setText("A 优秀");
            }
        }
    }

    /**
     * Sets the value without clamping to 0 or max and without notifying the listener.
     */
    public void setNumEt(float numEt) {
        this.num = numEt;
        this.numEt.setText(num.equals(0F)?"0" : String.valueOf(num));
        setTvText();
    }

    /**
     * Does not re-clamp the current value; a later plus tap does.
     */
    public void setMax(float max) {
        this.max = max;
    }

    public void setTvTextVisivi(int visivi) {
        this.tvText.setVisibility(visivi);
    }
    /**
     * Button colours are based on the current num, so call this after the value changes. Minus
     * greys out at 0 and plus at max, and booble chooses the background and the number colour.
     */
    public void setLinnarlayoutBackgrourd(boolean booble) {

        jiantv.setTextColor(num.equals(0F)? ContextCompat.getColor(context,R.color.list_content) : ContextCompat.getColor(context,R.color.black));
        jiaTv.setTextColor(num.equals(max)? ContextCompat.getColor(context,R.color.list_content) : ContextCompat.getColor(context,R.color.black));

        if (booble){
            linnarlayout.setBackgroundResource(R.drawable.jia_jian_yes_bg);
        }else {
            linnarlayout.setBackgroundResource(R.drawable.jia_jian_no_bg);

        }
        numEt.setTextColor(ContextCompat.getColor(getContext(), booble ?  R.color.color_40D090:R.color.color_f80000));
    }
    public void setJiaJianListener(JiaJianListener jiaJianListener) {
        this.jiaJianListener = jiaJianListener;
    }
}
