/*
 * Tracks the activities of the application through its lifecycle callbacks and passes changes on
 * to registered listeners. The first getInstance() call creates the single instance and registers
 * it with the application. Resumes that change the current activity produce onChanged, every pause
 * and destroy is forwarded, and a count of started activities gives the move into and out of the
 * foreground. Listeners are called on a copy of the list, so they may register or unregister
 * inside a callback.
 */
package ppkk.punk.sdkcore.ui.floatview.util.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ppkk.vender.utilcode.util.Utils;

/**
 * Follows the activities of the app through the lifecycle callbacks of the application (registered
 * on first use) and tells listeners when the resumed activity changes.
 */
public class ActivityDetector implements Application.ActivityLifecycleCallbacks {

    public interface ActivityChangedListener {
        void onChanged(Activity oldOne, Activity newOne);

        void onPaused(Activity activity);

        void onDestroy(Activity activity);

        void onForegroundChanged(boolean foreground, Activity currentActivity);
    }

    /**
     * Created and registered at most once, under the class lock.
     */
    private static ActivityDetector instance;

    private final List<ActivityChangedListener> listeners = new ArrayList<>();
    private Activity currentActivity;
    /**
     * Number of activities between start and stop; a change from 0 to 1 or from 1 to 0 is the
     * foreground change.
     */
    private int startedCount;

    public static synchronized ActivityDetector getInstance() {
        if (instance == null) {
            instance = new ActivityDetector();
            Utils.getApp().registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void registerActivityChangedListener(ActivityChangedListener listener) {
        // Null and duplicate listeners are ignored, so a listener is called once per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterActivityChangedListener(ActivityChangedListener listener) {
        listeners.remove(listener);
    }

    /**
     * The first activity that is not paused, read from the ActivityThread records.
     */
    public static Activity getTopActivityByReflection() {
        // Reads the process's activity records and returns the first one whose paused flag is
        // false, in the order the map yields them. Returns null if none is unpaused or if any
        // lookup or cast fails, since the exception is only printed.
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> activities = (Map<?, ?>) activitiesField.get(thread);
            for (Object record : activities.values()) {
                Class<?> recordClass = record.getClass();
                Field pausedField = recordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(record)) {
                    Field activityField = recordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(record);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A snapshot, so a listener that unregisters during a callback does not disturb the loop.
     */
    private List<ActivityChangedListener> copyListeners() {
        return new ArrayList<>(listeners);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // Only the first start counts: going from 0 to 1 started activity reports foreground with
        // that activity.
        if (startedCount == 1) {
            for (ActivityChangedListener listener : copyListeners()) {
                listener.onForegroundChanged(true, activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Activity oldOne = currentActivity;
        currentActivity = activity;
        // Resuming the same activity again reports no change; the first resume reports null as the
        // old one.
        if (oldOne != activity) {
            for (ActivityChangedListener listener : copyListeners()) {
                listener.onChanged(oldOne, activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityChangedListener listener : copyListeners()) {
            listener.onPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // Back at 0 started activities the app is reported as in the background, with the activity
        // that stopped last.
        if (startedCount == 0) {
            for (ActivityChangedListener listener : copyListeners()) {
                listener.onForegroundChanged(false, activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the current activity only when it is the one destroyed, so a later onChanged gets
        // null as the old one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
        for (ActivityChangedListener listener : copyListeners()) {
            listener.onDestroy(activity);
        }
    }
}
