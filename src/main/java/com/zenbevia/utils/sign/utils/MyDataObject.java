package com.zenbevia.utils.sign.utils;

import android.graphics.Bitmap;

/**
 * The state of the signing screen kept across a rotation: the drawn signature, whether the pad is
 * empty, the "same as default signature" check (1 or 0), whether that check box is hidden and
 * whether save and clear are enabled.
 */
public class MyDataObject {
    private final Bitmap bitmap;
    private final boolean empty;
    private int check;
    private boolean visibility;
    private boolean ui;

    public MyDataObject(Bitmap bitmap, boolean empty) {
        this.bitmap = bitmap;
        this.empty = empty;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isEmpty() {
        return empty;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public boolean isVisibility() {
        return visibility;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    public boolean isUi() {
        return ui;
    }

    public void setUi(boolean ui) {
        this.ui = ui;
    }
}
