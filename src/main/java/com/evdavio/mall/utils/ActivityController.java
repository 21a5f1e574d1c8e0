/*
 * Static registry of open activities: callers add and remove them around their lifecycle, and
 * finishAll finishes every registered one and empties the list.
 */
package com.evdavio.mall.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面管理：记录已打开的界面，可一次全部关闭
 */
public class ActivityController {

    /**
     * Static and unsynchronized, so use it from the main thread; entries are strong references and
     * stay until removed.
     */
    private static final List<Activity> mActivityList = new ArrayList<>();

    /**
     * 界面创建时加入
     */
    public static void addActivity(Activity activity) {
        // Prevents duplicates when addActivity runs twice for the same activity.
        if (!mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }

    /**
     * 界面销毁时移除
     */
    public static void removeActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    /**
     * 关闭所有界面
     */
    public static void finishAll() {
        // 复制一份再遍历，界面销毁时会从列表中移除自己
        for (Activity activity : new ArrayList<>(mActivityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared here even though removeActivity may still run for each; removing an absent entry
        // does nothing.
        mActivityList.clear();
    }
}
