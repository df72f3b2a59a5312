// Stand-in for the picture library's event bus: post(event) calls every registered object's @Subscribe
// method whose parameter accepts the event, on the thread its ThreadMode names.
package com.luck.picture.lib.rxbus2;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final List<Object> subscribers = new ArrayList<>();

    private RxBus() {
    }

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public void post(final Object event) {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers);
        }
        for (final Object target : targets) {
            for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (final Method m : c.getDeclaredMethods()) {
                    Subscribe s = m.getAnnotation(Subscribe.class);
                    if (s == null || m.getParameterTypes().length != 1 || event == null
                            || !m.getParameterTypes()[0].isInstance(event)) continue;
                    m.setAccessible(true);
                    Runnable call = () -> {
                        synchronized (RxBus.this) {
                            if (!subscribers.contains(target)) return;
                        }
                        try {
                            m.invoke(target, event);
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        } catch (InvocationTargetException e) {
                            Throwable cause = e.getCause();
                            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                            if (cause instanceof Error) throw (Error) cause;
                            throw new IllegalStateException(cause);
                        }
                    };
                    if (s.threadMode() == ThreadMode.MAIN) {
                        if (Looper.myLooper() == Looper.getMainLooper()) call.run();
                        else new Handler(Looper.getMainLooper()).post(call);
                    } else if (s.threadMode() == ThreadMode.NEW_THREAD) {
                        new Thread(call).start();
                    } else {
                        call.run();
                    }
                }
            }
        }
    }
}
