/*
 * Process-wide stack of live activities so that all of them can be finished at once; callers add
 * and remove activities through the singleton.
 */
package com.zalvanix.buyerapp.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity栈管理
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<Activity>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Duplicates are not checked; removeActivity drops only the first equal entry.
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public boolean hasActivity() {
        return !activityStack.isEmpty();
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }
}
