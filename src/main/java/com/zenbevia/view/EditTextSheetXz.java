/*
 * An AppCompatEditText with only the XML-inflation constructor and getEnabled, which returns
 * isEnabled under a getter-style name.
 */
package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Multi-line text field of the remark page.
 */
public class EditTextSheetXz extends AppCompatEditText {

    public EditTextSheetXz(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getEnabled() {
        return isEnabled();
    }
}
