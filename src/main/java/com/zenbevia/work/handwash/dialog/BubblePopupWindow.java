/*
 * Wraps a PopupWindow around a FrameLayout that holds one bubble view at a time. The window is
 * sized to its content, is not focusable and has a transparent background, and show places it
 * under or over an anchor.
 */
package com.zenbevia.work.handwash.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A hint bubble shown next to a view.
 */
public class BubblePopupWindow extends PopupWindow {

    private final FrameLayout bubbleView;

    public BubblePopupWindow(Context context) {
        super(context);
        bubbleView = new FrameLayout(context);
        setContentView(bubbleView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setBubbleView(View view) {
        // Clearing first keeps exactly one child in the frame.
        bubbleView.removeAllViews();
        bubbleView.addView(view);
    }

    public int getMeasuredWidth() {
        // Measuring with UNSPECIFIED gives the bubble its natural size, so its width can be read
        // before the window is shown, for example to work out an offset.
        bubbleView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return bubbleView.getMeasuredWidth();
    }

    /**
     * Shows the bubble below (Gravity.BOTTOM) or above the anchor, moved left by offset pixels.
     */
    public void show(View anchor, int gravity, int offset) {
        bubbleView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        if (gravity == Gravity.BOTTOM) {
            showAsDropDown(anchor, -offset, 0);
        } else {
            // Any gravity other than BOTTOM lands here. showAsDropDown puts the window under the
            // anchor, so moving it up by the anchor height plus the bubble height sets it above.
            // An anchor of 40 px and a bubble of 60 px give y = -100.
            showAsDropDown(anchor, -offset, -(anchor.getHeight() + bubbleView.getMeasuredHeight()));
        }
    }
}
