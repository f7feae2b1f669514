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

    /** @return how many of the app's activities are open */
    public synchronized int size() {
        return activities.size();
    }

    /**
     * Finishes every activity opened before the newest one (the screen that calls this as it
     * starts), so that screen is left alone on the stack.
     */
    public synchronized void clear() {
        for (int i = activities.size() - 2; i >= 0; i--) {
            activities.remove(i).finish();
        }
    }

    /** Finishes every open activity, which closes the app. */
    public synchronized void exitApp() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.remove(i).finish();
        }
    }
}
