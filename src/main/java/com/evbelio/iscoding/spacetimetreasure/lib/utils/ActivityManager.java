/*
 * Keeps one app-wide stack of activities in a static field: addActivity pushes on creation, and
 * removeActivity drops the given instance from the stack and finishes it unless it is already
 * finishing.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * activity栈管理: BaseActivity创建时addActivity, removeActivity移出栈并关闭该页面
 */
public class ActivityManager {
    private static ActivityManager instance;
    /**
     * Static, so the stack is shared by every caller and holds each activity until removeActivity
     * is called for it.
     */
    private static Stack<Activity> activityStack = new Stack<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        if (instance == null) {
            synchronized (ActivityManager.class) {
                if (instance == null) {
                    instance = new ActivityManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加activity到栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 移出栈并finish
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            // Stack.remove takes out only the first matching entry; an activity that is not in the
            // stack is still finished below.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
