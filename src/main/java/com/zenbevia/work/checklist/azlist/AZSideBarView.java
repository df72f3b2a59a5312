/*
 * Draws the 27 entries of LETTERS top to bottom, each in an equal slice of the view's height, and
 * maps a touch's y position to one slice. choose holds the touched index, which onDraw paints in a
 * different colour. onTouchEvent reports a letter to the listener only when that index changes, so
 * sliding within one letter calls the listener once.
 */
package com.zenbevia.work.checklist.azlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧 A-Z 字母索引条，按下或滑动到某个字母时回调
 */
public class AZSideBarView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener listener;
    /**
     * -1 means no letter is touched; it is set back on finger up or cancel.
     */
    private int choose = -1;

    public AZSideBarView(Context context) {
        this(context, null);
    }

    public AZSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 11 is multiplied by scaledDensity, so the letters follow the system font size.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getHeight() == 0) return;
        float itemHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
            // The baseline sits three quarters of the way down each slice. In a 540 px high view
            // each slice is 20 px, so A is drawn at y 15.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * i + itemHeight * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getHeight() == 0) return false;
        // Touches above or below the view are clamped to the first or last letter. A touch at y
        // 100 in a 540 px view gives index 5, which is F.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (index < 0) index = 0;
        if (index >= LETTERS.length) index = LETTERS.length - 1;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                break;
            default:
                // Down and move events land here. Finger up clears the highlight but does not call
                // the listener.
                if (index != choose) {
                    choose = index;
                    invalidate();
                    if (listener != null) listener.onLetterChange(LETTERS[index]);
                }
                break;
        }
        // Returning true for every event, down included, keeps the following move and up events
        // coming to this view.
        return true;
    }
}
