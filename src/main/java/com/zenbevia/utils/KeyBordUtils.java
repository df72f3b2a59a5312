/*
 * Hides the soft keyboard when a touch starts outside the listed views and input fields. An
 * Activity calls onViewDispatch from dispatchTouchEvent and passes in the result of the superclass
 * call, which is returned unchanged. Touch hits are tested in screen coordinates.
 */
package com.zenbevia.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 点击输入框以外的地方时收起软键盘
 */
public class KeyBordUtils {

    /**
     * @param result       super.dispatchTouchEvent 的结果，原样返回
     * @param excludeViews 点击这些控件不收起键盘
     * @param editIds      输入框 id，点在其中任意一个上不收起键盘
     */
    public static boolean onViewDispatch(Activity activity, MotionEvent ev, boolean result, View[] excludeViews, int[] editIds) {
        // Only the first touch of a gesture is checked; moves and lifts pass straight through.
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return result;
        }
        if (excludeViews != null) {
            for (View v : excludeViews) {
                if (isTouchInView(v, ev)) return result;
            }
        }
        if (editIds != null) {
            for (int id : editIds) {
                // An id with no view gives null, which isTouchInView treats as a miss.
                if (isTouchInView(activity.findViewById(id), ev)) return result;
            }
        }
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Hides the keyboard through the focused view's window token; focus itself is not
                // cleared.
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        return result;
    }

    private static boolean isTouchInView(View view, MotionEvent ev) {
        // Views that are not visible never count as touched.
        if (view == null || view.getVisibility() != View.VISIBLE) return false;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // For a view at (40, 300) that is 200×80, the rectangle is 40..240 by 300..380. contains
        // includes the left and top edges but not the right and bottom.
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }
}
