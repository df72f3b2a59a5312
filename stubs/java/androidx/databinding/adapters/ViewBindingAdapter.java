/*
 * Stand-in for the data binding runtime (androidx.databinding:databinding-adapters, not served here).
 * The binding adapter for android:background that generated bindings call.
 */
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBindingAdapter {
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
