/*
 * A process-wide holder for a single share listener, which share() calls when a share completes.
 */
package com.zenbevia.work.problems;

/**
 * Lets the screen that started a share learn that it succeeded.
 */
public class ShareInterfaceUtil {

    public interface ShareListener {
        void onShare();
    }

    private static final ShareInterfaceUtil instance = new ShareInterfaceUtil();
    /**
     * Only one listener is held; each setListener call replaces the previous one, and share() does
     * nothing while none is set.
     */
    private ShareListener listener;

    public static ShareInterfaceUtil getInstance() {
        return instance;
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    public void share() {
        if (listener != null) {
            listener.onShare();
        }
    }
}
