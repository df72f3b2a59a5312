// Stand-in for BackgroundLibrary, which lets layouts declare shape backgrounds with bl_* attributes. The
// layouts of this build use ordinary drawables, so there is nothing to inject.
package com.noober.background;

import android.content.Context;
import android.view.LayoutInflater;

public final class BackgroundLibrary {
    private BackgroundLibrary() {
    }

    public static LayoutInflater inject(Context context) {
        return LayoutInflater.from(context);
    }
}
