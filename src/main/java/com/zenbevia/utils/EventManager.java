package com.zenbevia.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple in-app event bus. notify(data, key) hands the data and the event key to every
 * registered listener on the main thread; each listener picks the keys it cares about.
 */
public class EventManager {

    public interface OnNotifyListener {
        void onNotify(Object data, String key);
    }

    private static EventManager instance;
    private final List<OnNotifyListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private EventManager() {
    }

    public static synchronized EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    public synchronized void registerListener(OnNotifyListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unRegisterListener(OnNotifyListener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners registered at the time of the call receive the event; called off the main thread,
     * delivery is posted to it.
     */
    public void notify(final Object data, final String key) {
        final List<OnNotifyListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        Runnable r = () -> {
            for (OnNotifyListener listener : copy) {
                listener.onNotify(data, key);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }
}
