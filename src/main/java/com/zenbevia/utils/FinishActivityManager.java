/*
 * Tracks live activities so code can close every open screen of a given class. getManager creates
 * the instance for the current Application and registers it for lifecycle callbacks. From then on,
 * each created activity is added to the list and removed when destroyed. finishActivity scans that
 * list.
 */
package com.zenbevia.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zenbevia.gk.MyAppliaction;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开着的页面，用于按类关闭某个页面（如退出登录时关闭主页）
 * 第一次 getManager() 时向 Application 注册生命周期回调，之后创建的页面都会被记录
 */
public class FinishActivityManager implements Application.ActivityLifecycleCallbacks {

    private static FinishActivityManager manager;
    /**
     * Holds only activities created after registration; earlier screens are never tracked.
     */
    private final List<Activity> activities = new ArrayList<>();
    private final Application application;

    private FinishActivityManager(Application application) {
        this.application = application;
    }

    /**
     * 每个 Application 一个（测试里一个进程会先后有几个 Application）
     */
    public static synchronized FinishActivityManager getManager() {
        Application app = MyAppliaction.getInstance();
        // A new manager is made when there is none or the Application has changed. A manager built
        // while the Application is null is not registered, and it is replaced on the first call
        // that finds one.
        if (manager == null || (app != null && manager.application != app)) {
            manager = new FinishActivityManager(app);
            if (app != null) {
                app.registerActivityLifecycleCallbacks(manager);
            }
        }
        return manager;
    }

    /**
     * 关闭该类的所有页面
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy so the list can change while activities are being finished.
        for (Activity activity : new ArrayList<>(activities)) {
            // Only exact class matches count, so subclasses are left open; screens already
            // finishing are skipped.
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removal on destroy keeps the list from holding closed screens.
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
