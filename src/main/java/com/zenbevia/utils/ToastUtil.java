/*
 * Shows toasts on the application context from any thread: each public method ends in show, which
 * skips empty text or a missing context and runs the toast on the main thread.
 */
package com.zenbevia.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zenbevia.gk.MyAppliaction;

/**
 * Toasts on the application context, from any thread. An empty text shows nothing.
 */
public class ToastUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void showMessage(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /**
     * A duration above 2000 ms shows a long toast.
     */
    public static void showMessage(String msg, int duration) {
        // Only two toast lengths exist, so 3000 ms shows long and 2000 ms short.
        show(msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void toastLongMessage(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int length) {
        if (AbStrUtil.isEmpty(msg) || MyAppliaction.getContext() == null) {
            return;
        }
        Runnable r = () -> Toast.makeText(MyAppliaction.getContext(), msg, length).show();
        // Other threads post to the main thread because a toast needs a Looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            HANDLER.post(r);
        }
    }
}
