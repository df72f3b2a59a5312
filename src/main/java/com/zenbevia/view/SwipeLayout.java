/*
 * Reveals a row's menu by scrolling the whole layout horizontally between 0 and the menu width.
 * onInterceptTouchEvent claims a mostly horizontal move past the touch slop. onTouchEvent then
 * follows the finger and, on release or cancel, settles open or closed. open and close animate
 * through the Scroller, which computeScroll advances each frame.
 */
package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A list row that slides left to show a menu. The first child is the row's content and fills the
 * width; the second is the menu, laid out to the right of it.
 */
public class SwipeLayout extends FrameLayout {

    private final Scroller scroller;
    private final int touchSlop;
    /**
     * downX and downY mark where the gesture began and are used for the slop test. lastX is the
     * previous event's x and is used for step-by-step scrolling.
     */
    private float downX, downY, lastX;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int menuWidth() {
        // A missing or GONE menu gives 0, which blocks the drag and keeps the scroll pinned at 0.
        return getChildCount() > 1 && getChildAt(1).getVisibility() != GONE ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            content.layout(0, 0, width, content.getMeasuredHeight());
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // The menu starts at x = width, just past the right edge, so it shows only once the
            // layout is scrolled.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), bottom - top);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // A drag starts only when horizontal travel beats both the slop and the vertical
                // travel: dx 20, dy 5 with slop 8 is claimed, but dx 20, dy 25 is not. Once
                // claimed, the parent is asked not to intercept.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY) && menuWidth() > 0) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the offset, which is clamped to [0, menuWidth].
                // For example, scrollX 50, lastX 300 and x 280 give 70, held at 60 for a 60-wide
                // menu.
                int scrollX = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(scrollX, menuWidth())), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles by the halfway mark: with a 120-wide menu, an offset of 61 opens and 60
                // closes.
                if (getScrollX() > menuWidth() / 2) open(true);
                else close(true);
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public boolean isOpen() {
        return getScrollX() > 0;
    }

    public void open(boolean smooth) {
        smoothTo(menuWidth(), smooth);
    }

    public void close(boolean smooth) {
        smoothTo(0, smooth);
    }

    private void smoothTo(int x, boolean smooth) {
        if (smooth) {
            scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
            invalidate();
        } else {
            scroller.forceFinished(true);
            scrollTo(x, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
