// Stand-in for the picture library's crash hook: tells the app's listener about an uncaught exception,
// then hands it on to the handler that was installed before.
package com.luck.picture.lib.crash;

public final class PictureSelectorCrashUtils {
    public interface CrashAppListener {
        void onFinishApp(Thread t, Throwable e);
    }

    private static boolean installed;

    private PictureSelectorCrashUtils() {
    }

    public static synchronized void init(final CrashAppListener listener) {
        if (installed) return;
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            if (listener != null) listener.onFinishApp(t, e);
            if (previous != null) previous.uncaughtException(t, e);
        });
    }
}
