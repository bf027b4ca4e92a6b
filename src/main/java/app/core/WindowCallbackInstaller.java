package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Window;

import java.util.WeakHashMap;

/**
 * Instalar un {@link SosKeyWindowCallback} en cada Activity cuando se reanuda.
 * Mantenemos un WeakHashMap por activity para no envolver dos veces la misma
 * Activity.
 */
public final class WindowCallbackInstaller implements Application.ActivityLifecycleCallbacks {

    /**
     * Weak keys, so a destroyed activity is not kept alive by this map.
     */
    public final WeakHashMap<Activity, Boolean> wrappedActivities = new WeakHashMap<>();

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume fires repeatedly, but only the first successful wrap per activity happens.
        if (wrappedActivities.containsKey(activity)) return;
        try {
            Window w = activity.getWindow();
            if (w == null) return;
            Window.Callback orig = w.getCallback();
            // No envolver dos veces el mismo callback.
            if (orig == null || orig instanceof SosKeyWindowCallback) return;
            // The original callback is handed to the wrapper.
            w.setCallback(new SosKeyWindowCallback(orig, activity));
            // Marked only after wrapping. A null window or callback leaves it unmarked, so a later
            // resume tries again.
            wrappedActivities.put(activity, Boolean.TRUE);
        } catch (Throwable ignored) {
            // Si falla instalar el wrapper, no rompemos la activity.
        }
    }

    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removed on destroy rather than waiting for the weak key to clear.
        wrappedActivities.remove(activity);
    }
}
