/*
 * Tracks live activities so that the most recently resumed one can be found. Creation appends an
 * activity, resuming moves it to the end, destruction removes it, and getTopActivity reads the
 * last entry.
 */
package com.leibown.base.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities in start order, fed by the lifecycle callbacks that Utils.init
 * registers.
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void register(Application application) {
        // Clearing first means only activities created after this call are tracked.
        activities.clear();
        application.registerActivityLifecycleCallbacks(this);
    }

    public Activity getTopActivity() {
        // This is null when no activity is alive, for example before the first onCreate.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The resumed activity is the top one.
        activities.remove(activity);
        // Example: A and B are started, then B finishes and A resumes; A moves to the end and B's
        // destruction removes B, leaving [A].
        activities.add(activity);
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

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
