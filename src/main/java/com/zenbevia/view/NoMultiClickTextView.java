/*
 * A text view that ignores repeat clicks arriving within 400 ms of the last accepted one, so a
 * quick double tap fires the click listener only once.
 */
package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NoMultiClickTextView extends TextView {

    private static final int MIN_CLICK_DELAY_TIME = 400;

    private long lastClickTime;

    public NoMultiClickTextView(Context context) {
        super(context);
    }

    public NoMultiClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoMultiClickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        // Only accepted clicks update lastClickTime. For example, with a click accepted at 1000, a
        // click at 1300 is dropped and a click at 1450 goes through. The initial zero lets the
        // first click pass.
        if (elapsedTime <= MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = currentClickTime;
        return super.performClick();
    }
}
