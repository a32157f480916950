package com.sytalix.ec.test;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TabHost;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's side of child activities (MainActivity's tabs, the TabActivity screens of com.app.hs)
 * under Robolectric: list every shadow here in @Config(shadows = ...) and call
 * {@link #sandboxFlagOff()} before an activity starts.
 */
public final class HostShadows {

    /** A child activity's getParent() is its host (Robolectric only knows parents it was told of). */
    @Implements(Activity.class)
    public static class HostedActivity extends ShadowActivity {
        @Implementation
        @Override
        protected Activity getParent() {
            Activity p = super.getParent();
            return p != null ? p : (Activity) ReflectionHelpers.getField(realActivity, "mParent");
        }
    }

    /** The real TabActivity/ActivityGroup: real getTabHost(), real getCurrentActivity(). */
    @Implements(TabActivity.class)
    public static class PlainTabActivity extends HostedActivity {
    }

    @Implements(ActivityGroup.class)
    public static class PlainActivityGroup extends HostedActivity {
    }

    /** The real TabHost, so that each tab's activity is started. */
    @Implements(TabHost.class)
    public static class PlainTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class PlainTabSpec {
    }

    /** aconfig flag sandbox_activity_sdk_based_context off, else LocalActivityManager.startActivity fails. */
    public static void sandboxFlagOff() {
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
    }

    private HostShadows() {
    }

    /**
     * The host's side of the banners' background loops (SystemClock.sleep between pages): off the
     * main thread the sleep takes real time, as on a device, instead of only moving the paused clock.
     */
    @Implements(SystemClock.class)
    public static class RealSleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long ms) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ShadowPausedSystemClock.sleep(ms);
            } else {
                try {
                    Thread.sleep(ms);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
