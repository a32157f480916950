package app.share.com.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * The open activities, in the order they were created, and the current one. The current one is
 * the one last set, or else the newest still open.
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();

    private final Stack<Activity> mActivities = new Stack<>();
    private Activity mCurrentActivity;

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    public void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }

    public Activity getCurrentActivity() {
        if (mCurrentActivity != null) {
            return mCurrentActivity;
        }
        return mActivities.isEmpty() ? null : mActivities.peek();
    }
}
