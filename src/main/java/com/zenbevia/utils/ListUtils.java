/*
 * Null-tolerant collection helpers, plus a check of which activity is on top of the app's task.
 */
package com.zenbevia.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {

    /**
     * A null or empty collection is empty.
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * A null array gives an empty list. The result is a new ArrayList, so unlike Arrays.asList it
     * can grow.
     */
    public static <T> List<T> getList(T[] array) {
        List<T> list = new ArrayList<>();
        if (array != null) {
            list.addAll(Arrays.asList(array));
        }
        return list;
    }

    /**
     * True when the top activity of the app's task has the given simple class name.
     */
    public static boolean isForeground(Context context, String className) {
        if (context == null || AbStrUtil.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // From Android 5.0, getRunningTasks only reports the caller's own tasks, so this looks
        // only at this app.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            // This is a suffix match on the full class name: "MainActivity" also matches a class
            // named "HomeMainActivity".
            return cpn != null && cpn.getClassName().endsWith(className);
        }
        return false;
    }
}
