/*
 * Hooks application-wide activity lifecycle events into analytics. On creation it registers
 * fragment callbacks for fragment-based activities. On resume it records the activity as current,
 * initialises the tracker and logs a screen named after the activity's class. On pause it clears
 * the current activity only if it is still the same one. The tracker calls sit in catch-all
 * blocks, so their failures do not reach the activity lifecycle.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class AnalyticsActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        FragmentManager fragmentManager;
        FragmentActivity fragmentActivity = null;
        try {
            if (activity instanceof FragmentActivity) {
                fragmentActivity = (FragmentActivity) activity;
            }
            // Activities without a support fragment manager are skipped; the true flag also asks
            // for callbacks from nested fragments.
            if (fragmentActivity != null && (fragmentManager = fragmentActivity.getSupportFragmentManager()) != null) {
                fragmentManager.registerFragmentLifecycleCallbacks(new AnalyticsFragmentCallbacks(), true);
            }
        } catch (Throwable unused) {
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        // Compares against the referenced activity, so a late pause of an older activity cannot
        // clear a newer one that has already resumed.
        Reference reference = AnalyticsTracker.currentActivity;
        if ((reference != null ? (Activity) reference.get() : null) == activity) {
            AnalyticsTracker.currentActivity = null;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        // Held weakly so the tracker does not keep a finished activity alive. It is set before the
        // guarded calls, so it is updated even if they fail.
        AnalyticsTracker.currentActivity = new WeakReference(activity);
        try {
            Context applicationContext = activity.getApplicationContext();
            AnalyticsTracker.ensureInitialized(applicationContext);
        } catch (Throwable unused) {
        }
        try {
            String simpleName = activity.getClass().getSimpleName();
            AnalyticsTracker.trackScreen(activity, simpleName);
        } catch (Throwable unused2) {
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
    }
}
