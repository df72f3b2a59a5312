package com.zenbevia.base;

import android.view.View;

/**
 * Row view lookup for list adapters.
 */
public class BaseViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        return (T) view.findViewById(id);
    }
}
