/*
 * Stand-in for the data binding runtime (androidx.databinding:databinding-adapters, not served here).
 * The conversion of a color int to a Drawable that generated bindings call.
 */
package androidx.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

public class Converters {
    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
