/*
 * Thin wrappers over platform APIs that exist only on Android 11 (API 30) and later. They read the
 * SDK extension level, cast opaque objects to MediaRouter2 callbacks, build a route discovery
 * preference and read recent process exit reasons.
 */
package app.core;

import android.app.ActivityManager;
import android.media.MediaRouter2;
import android.media.RouteDiscoveryPreference;
import android.os.Build;
import android.os.ext.SdkExtensions;

import java.util.List;

public abstract class SdkHelper {
    public static int getSdkExtensionVersion() {
        // Returns the extension level available for the R release.
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
    }

    public static MediaRouter2.ControllerCallback asControllerCallback(Object obj) {
        // Throws ClassCastException when obj is not a MediaRouter2 callback; the same holds for
        // the cast below.
        return (MediaRouter2.ControllerCallback) obj;
    }

    public static MediaRouter2.RouteCallback asRouteCallback(Object obj) {
        return (MediaRouter2.RouteCallback) obj;
    }

    public static RouteDiscoveryPreference.Builder newRouteDiscoveryBuilder(List<String> preferredFeatures) {
        // False turns off active scanning for the requested features.
        return new RouteDiscoveryPreference.Builder(preferredFeatures, false);
    }

    public static List getHistoricalExitReasons(ActivityManager activityManager, String packageName) {
        // pid 0 asks for every process of the package, and at most 10 records come back.
        return activityManager.getHistoricalProcessExitReasons(packageName, 0, 10);
    }

    public static void noop() {
    }
}
