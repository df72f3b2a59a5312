package com.zenbevia.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its activity weakly, so pending messages do not keep a closed
 * screen alive.
 */
public class MyHandler extends Handler {

    public final WeakReference<Activity> mactivity;

    public MyHandler(Activity activity) {
        super(Looper.getMainLooper());
        mactivity = new WeakReference<>(activity);
    }
}
