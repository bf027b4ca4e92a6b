/*
 * Requests a route from the server and reports the result through a ValueTransform. fetchRoute
 * reads the session token and builds the form request on the calling thread, then queues it on a
 * shared client. It reports failures before sending as codes 20 and 21 on the main thread.
 * fetchRouteIfDue decides when an ArrivalDetector needs a fresh route. It uses pendingRoutes to
 * keep one request in flight per detector.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.ui.AppUtils2;
import kotlin.collections.ArraysKt;

public abstract class RouteLoader {
    /**
     * These are the mode values the request may carry; any other value is sent as car.
     */
    public static final List<String> transportModes = ArraysKt.asList(new String[]{"car", "bike", "foot", "train"});
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This holds detectors with a route request in flight and is guarded by its own monitor. A
     * detector already in the set gets no second request.
     */
    public static final HashSet<ArrivalDetector> pendingRoutes = new HashSet<>();
    /**
     * The client and session are created on first use and then reused by all later calls.
     */
    public static volatile OkHttpClient httpClient;
    public static volatile SessionManager session;

    public static String formatCoordinate(double d) {
        // Locale.US keeps a dot as the decimal mark. Rounding to five places turns 52.520008 into
        // "52.52001".
        return String.format(Locale.US, "%.5f", new Object[]{Double.valueOf(d)});
    }

    public static void fetchRoute(Context context, double d, double d2, Double d3, Double d4, String str, String str2, boolean z, ValueTransform valueTransform) {
        SessionManager sessionManager;
        String authToken = null;
        // Any failure while getting the session leaves authToken null, so it is reported the same
        // way as a missing token.
        try {
            if (session != null) {
                sessionManager = session;
            } else {
                Context applicationContext = context.getApplicationContext();
                Objects.requireNonNull(applicationContext);
                sessionManager = new SessionManager(applicationContext);
                session = sessionManager;
            }
            authToken = sessionManager.getAuthToken();
        } catch (Throwable unused) {
        }
        if (authToken == null || StringsKt.isBlank(authToken)) {
            // Code 20 reports a missing or blank token through the main thread without any network
            // call.
            mainHandler.post(new CallbackRunner3(20, valueTransform));
            return;
        }
        // The route service has no train profile, so trains are routed as cars
        String mode = str2;
        if (str2.equals("train")) {
            mode = "car";
        }
        FormBody.Builder builderAdd = new FormBody.Builder().add("from_lat", formatCoordinate(d)).add("from_lng", formatCoordinate(d2)).add("mode", transportModes.contains(mode) ? mode : "car");
        // Coordinates are sent only when both are present. Otherwise the free-text query is sent
        // trimmed and cut to 100 characters, and null becomes an empty string.
        if (d3 == null || d4 == null) {
            builderAdd.add("to_q", StringsKt.take(StringsKt.trim((CharSequence) (str == null ? "" : str)).toString(), 100));
        } else {
            builderAdd.add("to_lat", formatCoordinate(d3.doubleValue())).add("to_lng", formatCoordinate(d4.doubleValue()));
        }
        if (z) {
            // When steps are requested, the device language tag, such as en-US, goes along.
            String languageTag = Locale.getDefault().toLanguageTag();
            builderAdd.add("steps", "1").add("lang", languageTag);
        }
        FormBody formBodyBuild = builderAdd.build();
        Request buildAuthRequest = DrawableFactory.buildAuthRequest("Bearer ", authToken, AppHelpers5.newRequestBuilder("https://social-app.example/ajax/api_route.php"), "Authorization", formBodyBuild);
        OkHttpClient okHttpClient;
        try {
            okHttpClient = httpClient;
            if (okHttpClient == null) {
                // The client is derived from the default one with 8 s connect, 15 s read and 20 s
                // total timeouts. If building it fails, code 21 is posted.
                OkHttpClient.Builder newBuilder = HttpClientProvider2.INSTANCE.getDefaultClient(context.getApplicationContext()).newBuilder();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                okHttpClient = newBuilder.connectTimeout(8L, timeUnit).readTimeout(15L, timeUnit).callTimeout(20L, timeUnit).build();
                httpClient = okHttpClient;
            }
        } catch (Throwable unused2) {
            mainHandler.post(new CallbackRunner3(21, valueTransform));
            return;
        }
        // RouteCallback gets the caller's original mode, so a train request is still labelled
        // train even though it was sent as car.
        okHttpClient.newCall(buildAuthRequest).enqueue(new RouteCallback(valueTransform, str2, d, d2, d3, d4, z, str));
    }

    /**
     * This requests a new route toward the detector's target when one is due, doing nothing for a
     * detector without valid coordinates or one already finished.
     */
    public static void fetchRouteIfDue(Context context, ArrivalDetector arrivalDetector, double d, double d2, String str) {
        if (!arrivalDetector.hasValidCoordinates() || arrivalDetector.finished) {
            return;
        }
        long jCurrentTimeMillis = System.currentTimeMillis();
        String str2;
        // Activity names map to route modes: run and walk become foot, bike and train stay as they
        // are, and anything else becomes car.
        switch (str) {
            case "run":
                str2 = "foot";
                break;
            case "bike":
                str2 = "bike";
                break;
            case "walk":
                str2 = "foot";
                break;
            case "train":
                str2 = "train";
                break;
            default:
                str2 = "car";
                break;
        }
        // Without a previous position the start counts as moved
        boolean zB = true;
        if (!Double.isNaN(arrivalDetector.rawLatitude)) {
            zB = AppUtils2.haversineDistance(arrivalDetector.rawLatitude, arrivalDetector.rawLongitude, d, d2) > 100.0d;
        }
        // A route is due if none was ever started, or if more than 60000 ms have passed and the
        // position moved or the mode changed. With startedAt 10000 and a current time of 75000,
        // 65000 has passed, so a move of more than 100 triggers a fetch.
        if (arrivalDetector.startedAt == 0 || (jCurrentTimeMillis - arrivalDetector.startedAt > 60000 && (zB || !str2.equals(arrivalDetector.label)))) {
            HashSet<ArrivalDetector> hashSet = pendingRoutes;
            boolean added;
            synchronized (hashSet) {
                added = hashSet.add(arrivalDetector);
            }
            // A false result means a request for this detector is already pending, so no duplicate
            // is sent.
            if (!added) {
                return;
            }
            double d3 = arrivalDetector.latitude;
            double d4 = arrivalDetector.longitude;
            // The destination is the detector's own latitude and longitude, with no steps, and
            // LocationUpdater receives the result.
            fetchRoute(context, d, d2, Double.valueOf(d3), Double.valueOf(d4), null, str2, false, new app.ui.LocationUpdater(arrivalDetector, str2, d, d2));
        }
    }
}
