package com.quavinor.kan.library.utils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * The app's open activities, oldest first: the base activities add themselves when created and
 * leave when they finish.
 */
public class BaseAppManager {

    private static final BaseAppManager instance = new BaseAppManager();

    private final List<Activity> activities = new LinkedList<>();

    private BaseAppManager() {
    }

    public static BaseAppManager getInstance() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
