/*
 * Tracks activities in one shared list, pushStack appending and popStack removing, so the most
 * recently pushed sits last; lookups read from the end and the finishing helpers trim it.
 */
package com.zalrotro.common.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities of the old framework, in start order.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public static Activity getCurrentActivity() {
        return INSTANCE.getLastActivity();
    }

    public void pushStack(Activity activity) {
        activities.add(activity);
    }

    public void popStack(Activity activity) {
        activities.remove(activity);
    }

    public Activity getLastActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** The activity below the last one. */
    public Activity getNeLastActivity() {
        // With A, B, C pushed in that order this returns B; with fewer than two entries it returns
        // null.
        return activities.size() < 2 ? null : activities.get(activities.size() - 2);
    }

    /** Finishes every activity above the last one of the given class. */
    public void popTo(Class<?> cls) {
        // Walks down from the newest entry, removing and finishing each until one of exactly cls
        // is met, which stays; if none matches, every activity is finished and the list ends
        // empty.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass() == cls) {
                break;
            }
            activities.remove(i);
            activity.finish();
        }
    }

    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because removing from the live list inside a for-each would throw
        // ConcurrentModificationException; only exact class matches are finished, not subclasses.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }
}
