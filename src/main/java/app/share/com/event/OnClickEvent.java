package app.share.com.event;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through one click per second: a second tap soon after the first
 * (a double tap on a submit button) is dropped. Subclasses handle the click in singleClick.
 */
public abstract class OnClickEvent implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 1000;
    private long mLastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        mLastClickTime = now;
        singleClick(v);
    }

    public abstract void singleClick(View v);
}
