/*
 * Shows a clear icon in the right compound-drawable slot only while the field has focus and holds
 * text, and empties the field when a touch ends on that icon. The text watcher and onFocusChanged
 * recompute the same condition, one on text changes and one on focus changes. Clearing through
 * setText passes through the watcher, which then hides the icon again.
 */
package com.zenbevia.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.zenbevia.gk.R;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点击清空
 */
public class ClearableEditText extends AppCompatEditText {

    /**
     * Loaded once; setClearIconVisible swaps it in and out of the right slot.
     */
    private Drawable clearDrawable;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.edit_clear);
        if (clearDrawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set once here
            // to its intrinsic size.
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 输入内容去掉空格（手机号按 3-4-4 分段显示时的空格）
     */
    public String getPhoneText() {
        // Drops every space, so "138 0013 8000" yields "13800138000"; a null text yields "".
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release on the right edge clears the field only while the icon is showing; otherwise
        // the touch goes on as usual.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // getTotalPaddingRight includes the icon's width, so this is the left edge of the icon
            // area at the right end of the field.
            int start = getWidth() - getTotalPaddingRight();
            if (event.getX() > start && event.getX() < getWidth()) {
                // Clearing fires the watcher with empty text, which hides the icon; returning true
                // keeps the superclass from handling this release.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] ds = getCompoundDrawables();
        // The left, top and bottom drawables are kept as they are; only the right slot changes.
        setCompoundDrawables(ds[0], ds[1], visible ? clearDrawable : null, ds[3]);
    }
}
