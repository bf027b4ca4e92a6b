package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The place-name lookup for a point (the backend's "reverse" endpoint) as the pickers use it. */
public final class MediaHddApi {

    private MediaHddApi() {
    }

    /**
     * Looks the name up off the main thread and hands it to callback on the main thread; a failed
     * lookup (no session, no network, no name) hands null.
     */
    public static void reverseGeocode(Context context, double lat, double lon, Function1<? super String, Unit> callback) {
        Context app = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        PlaceMoments.executor.execute(() -> {
            String name;
            try {
                name = (String) new ReverseGeocodeTask(app, lat, lon).invoke();
            } catch (Throwable t) {
                name = null;
            }
            final String result = name;
            main.post(() -> callback.invoke(result));
        });
    }
}
