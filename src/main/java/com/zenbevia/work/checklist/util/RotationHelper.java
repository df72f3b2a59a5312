package com.zenbevia.work.checklist.util;

import android.app.Activity;
import android.view.View;

import com.zenbevia.work.checklist.CheckListSimpleActivity;
import com.zenbevia.work.checklist.SheetDetailActivity;

/**
 * Turns a screen's layout about its vertical axis when switching between the simple and the
 * detailed checklist. type 1 leaves the simple list for the detail, type 4 the detail for the
 * simple list; type 2 finishes the turn on the screen just entered.
 */
public class RotationHelper {
    private static final long DURATION = 300;
    private final Activity activity;
    private final int type;

    public RotationHelper(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    /**
     * Turns the layout from start to end degrees, then opens the other checklist screen.
     */
    public void applyFirstRotation(View layout, int start, int end) {
        layout.setRotationY(start);
        layout.animate().rotationY(end).setDuration(DURATION).withEndAction(() -> {
            if (type == 1 && activity instanceof CheckListSimpleActivity) {
                ((CheckListSimpleActivity) activity).jumpToSecond();
            } else if (type == 4 && activity instanceof SheetDetailActivity) {
                ((SheetDetailActivity) activity).jumpToFirst();
            }
        }).start();
    }

    /**
     * Turns the layout from start back to end degrees.
     */
    public void applyLastRotation(View layout, int start, int end) {
        layout.setRotationY(start);
        layout.animate().rotationY(end).setDuration(DURATION).start();
    }
}
