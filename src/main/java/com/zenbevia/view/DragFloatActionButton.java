/*
 * Turns a touch sequence into either a drag or a normal press. ACTION_DOWN records the start point
 * and stops the parent from taking the gesture; moves beyond the touch slop switch to dragging and
 * shift the button; ACTION_UP or ACTION_CANCEL hands interception back to the parent. Only a
 * gesture that never became a drag reaches the superclass's release handling, so only that one
 * clicks.
 */
package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A floating action button that the finger can drag around inside its parent. A touch that moves
 * further than the touch slop is a drag and does not count as a click.
 */
public class DragFloatActionButton extends FloatingActionButton {
    /**
     * Scaled distance in pixels that a finger must travel before the touch counts as a drag.
     */
    private final int touchSlop;
    private float lastX;
    private float lastY;
    private boolean isDrag;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Screen coordinates do not shift as the button itself moves, unlike event.getX().
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                lastX = rawX;
                lastY = rawY;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = rawX - lastX;
                float dy = rawY - lastY;
                // lastX and lastY stay at the down point until the slop is passed, so the distance
                // is measured from there: with a slop of 8, a finger 3 across and 4 down is 5 away
                // and still a press. Once dragging, every move shifts the button.
                if (!isDrag && Math.hypot(dx, dy) < touchSlop) break;
                isDrag = true;
                setPressed(false);
                View parent = (View) getParent();
                if (parent != null) {
                    // The button stays wholly inside its parent.
                    setX(Math.max(0, Math.min(getX() + dx, parent.getWidth() - getWidth())));
                    // As with X above, the range runs from 0 to parent size minus button size: a
                    // 168-pixel button in a 1920-pixel-tall parent stays between 0 and 1752.
                    setY(Math.max(0, Math.min(getY() + dy, parent.getHeight() - getHeight())));
                }
                lastX = rawX;
                lastY = rawY;
                // The moves of a drag are consumed, so the superclass never sees them.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                // A drag's release is consumed after clearing the pressed state, so it fires no
                // click.
                if (isDrag) {
                    setPressed(false);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
