/*
 * Holds one lazily made process-wide pool of four threads; getInstant is synchronized so racing
 * first calls share one instance, and execute queues tasks while all four are busy.
 */
package com.zenbevia.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work.
 */
public class ThreadPoolUtil {

    private static ThreadPoolUtil instance;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    private ThreadPoolUtil() {
    }

    public static synchronized ThreadPoolUtil getInstant() {
        if (instance == null) {
            instance = new ThreadPoolUtil();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
