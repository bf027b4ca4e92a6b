/*
 * Offers travel routes to a text query from the device's position, inside a section it inserts
 * into an existing layout. updateQuery normalizes the query and shows or hides the section,
 * refreshRoutes starts a background position fix, loadRoutes asks RouteLoader for routes from the
 * coordinates in listeners and receivers, and showRoutes draws one button per configured mode,
 * each opening a details dialog. The section's views, the loading flag, those coordinates and two
 * per-mode maps are shared across these methods. addSection must run first, since the display
 * methods return without effect while its views are null. getCurrentLocation is a static helper
 * that can block for up to ten seconds.
 */
package app.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class RoutePlanner {
    /**
     * Host activity used for strings, resources, the permission launcher and dialogs.
     */
    public final ActionHost activity;
    public MaterialButton button;
    /**
     * Set while a route load or position refresh is in flight; loadRoutes and refreshRoutes return
     * early while it is true.
     */
    public boolean loading;
    public LinearLayout layout;
    /**
     * Normalized query last accepted by updateQuery; reset to empty when the query becomes too
     * short.
     */
    public String lastQuery;
    public final ActivityResultLauncher launcher;
    public LinearLayout modes;
    public TextView statusView;
    /**
     * Mode keys in display order for showRoutes; a mode absent from this list gets no button even
     * when an estimate exists for it.
     */
    public final List trainCodeMap58;
    /**
     * String resource id for the section button's text.
     */
    public final int trainCodeMap61;
    /**
     * Passed with receivers to RouteLoader.fetchRoute; both start as NaN, and loadRoutes does
     * nothing while this one is NaN.
     */
    public double listeners;
    public double receivers;
    /**
     * Per-mode estimates from the last route result shown, keyed by mode name.
     */
    public final HashMap providers;
    /**
     * Per-mode detail lists read by showRouteDetails; cleared whenever the query changes.
     */
    public final HashMap sensors;

    public RoutePlanner(ActionHost themedActivity, List list, int i) {
        this.activity = themedActivity;
        this.trainCodeMap58 = list;
        this.trainCodeMap61 = i;
        this.lastQuery = "";
        this.listeners = Double.NaN;
        this.receivers = Double.NaN;
        this.providers = new HashMap();
        this.sensors = new HashMap();
        // The permission launcher is registered in the constructor, since
        // registerForActivityResult must be called before the activity is started.
        this.launcher = themedActivity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new CallbackDispatcher4(3, this));
    }

    // Asks the first enabled provider for a fresh fix, then falls back to the newest recent last-known fix.
    public static Location getCurrentLocation(Context context) {
        // Without location permission, or when no LocationManager is available, the method returns
        // null.
        boolean hasPermission = LocationPermissions.hasPermission(context);
        Location best = null;
        if (hasPermission) {
            Object systemService = context.getSystemService("location");
            LocationManager locationManager = systemService instanceof LocationManager ? (LocationManager) systemService : null;
            if (locationManager != null) {
                // Network is probed before GPS, and only the first enabled one is asked for a
                // fresh fix.
                ArrayList providerNames = new ArrayList();
                providerNames.add("network");
                providerNames.add("gps");
                String enabledProvider = null;
                int size = providerNames.size();
                for (int i = 0; i < size; i++) {
                    String candidate = (String) providerNames.get(i);
                    boolean enabled = false;
                    try {
                        enabled = locationManager.isProviderEnabled(candidate);
                    } catch (Throwable th) {
                    }
                    if (enabled) {
                        enabledProvider = candidate;
                        break;
                    }
                }
                // LocationManager.getCurrentLocation exists from API 30; older devices, or no
                // enabled provider, go straight to the last-known scan.
                if (enabledProvider != null && Build.VERSION.SDK_INT >= 30) {
                    CountDownLatch latch = new CountDownLatch(1);
                    // A one-slot array carries the fix out of the lambda, because captured locals
                    // must be effectively final.
                    Location[] result = new Location[1];
                    CancellationSignal signal = new CancellationSignal();
                    Location current;
                    try {
                        locationManager.getCurrentLocation(enabledProvider, signal, ContextCompat.getMainExecutor(context), location -> {
                            result[0] = location;
                            latch.countDown();
                        });
                        // Waits at most ten seconds; the callback is delivered on the main
                        // executor, so a call on the main thread would block its own callback
                        // until the timeout, leaving the result null.
                        latch.await(10L, TimeUnit.SECONDS);
                        current = result[0];
                    } catch (Throwable th) {
                        current = null;
                    }
                    if (current != null) {
                        signal.cancel();
                        return current;
                    }
                    // The request is cancelled on this path as well, so a fix still pending after
                    // a timeout or error is abandoned before the fallback.
                    try {
                        signal.cancel();
                    } catch (Throwable th) {
                    }
                }
                // The fallback scans passive, then network, then GPS, skipping disabled providers
                // and null fixes.
                ArrayList candidates = (ArrayList) CollectionsKt.plus(CollectionsKt.listOf("passive"), providerNames);
                int count = candidates.size();
                for (int i = 0; i < count; i++) {
                    String name = (String) candidates.get(i);
                    // A failure on one provider is swallowed and the scan moves to the next.
                    try {
                        if (locationManager.isProviderEnabled(name)) {
                            Location lastKnown = locationManager.getLastKnownLocation(name);
                            if (lastKnown == null) {
                                continue;
                            }
                            // Age is elapsed-realtime nanoseconds divided down to milliseconds: a
                            // fix 700000 ms old exceeds 600000 and is skipped.
                            String source = lastKnown.getProvider();
                            // Only trusted sources, and no fixes older than ten minutes
                            if (!Intrinsics.areEqual(source, "gps") && !Intrinsics.areEqual(source, "network") && !Intrinsics.areEqual(source, "ft")
                                    || (SystemClock.elapsedRealtimeNanos() - lastKnown.getElapsedRealtimeNanos()) / 1000000L > 600000L) {
                                continue;
                            }
                            // Among the remaining fixes the latest wall-clock time wins; on a tie
                            // the one found first in scan order is kept.
                            if (best != null && lastKnown.getTime() <= best.getTime()) {
                                continue;
                            }
                            best = lastKnown;
                        }
                    } catch (Throwable th) {
                    }
                }
                return best;
            }
        }
        return null;
    }

    /**
     * Builds the route section once and inserts it after the given text view; later calls return
     * at once because layout is already set.
     */
    public final void addSection(LinearLayout linearLayout, TextView textView) {
        if (this.layout != null) {
            return;
        }
        ActionHost themedActivity = this.activity;
        LinearLayout linearLayout2 = new LinearLayout(themedActivity);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = dp(12);
        linearLayout2.setLayoutParams(layoutParams);
        // The section stays hidden until updateQuery accepts a query.
        linearLayout2.setVisibility(View.GONE);
        MaterialButton materialButton = new MaterialButton(themedActivity, null, R.attr.materialButtonOutlinedStyle);
        int i = this.trainCodeMap61;
        materialButton.setText(themedActivity.getString(i));
        materialButton.setContentDescription(themedActivity.getString(i) + ". " + themedActivity.getString(R.string.route_mode_hint));
        materialButton.setMinHeight(dp(48));
        materialButton.setOnClickListener(new ActivityClickListener(29, this));
        TextView textView2 = new TextView(themedActivity);
        textView2.setText(themedActivity.getString(R.string.route_mode_hint));
        TextViewCompat.setTextAppearance(textView2, R.style.TextAppearance_Material3_BodySmall);
        textView2.setAlpha(0.75f);
        textView2.setPadding(0, dp(4), 0, 0);
        TextView textView3 = new TextView(themedActivity);
        TextViewCompat.setTextAppearance(textView3, R.style.TextAppearance_Material3_BodySmall);
        textView3.setPadding(0, dp(6), 0, 0);
        textView3.setVisibility(View.GONE);
        // Live region 1 is polite, so status changes are announced without interrupting speech.
        textView3.setAccessibilityLiveRegion(1);
        LinearLayout linearLayout3 = new LinearLayout(themedActivity);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.addView(materialButton);
        linearLayout2.addView(textView2);
        linearLayout2.addView(textView3);
        linearLayout2.addView(linearLayout3);
        // If the anchor is not a child, indexOfChild gives -1, the sum is 0, and the section is
        // appended at the end instead.
        int iIndexOfChild = linearLayout.indexOfChild(textView) + 1;
        if (iIndexOfChild <= 0) {
            iIndexOfChild = linearLayout.getChildCount();
        }
        linearLayout.addView(linearLayout2, iIndexOfChild);
        // Other methods test these references for null before touching the section.
        this.layout = linearLayout2;
        this.button = materialButton;
        this.statusView = textView3;
        this.modes = linearLayout3;
    }

    /**
     * Converts dp to pixels by screen density, truncating: at density 2.75, dp(12) is 33.
     */
    public final int dp(int i) {
        return (int) (i * this.activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Maps an error code to a message: auth, geo_none, no_route and rate each have their own
     * string, and any other code gets the offline failure message.
     */
    public final String errorMessage(String str) {
        ActionHost themedActivity = this.activity;
        // Each hash branch confirms the code with equals, so an unrelated string with a matching
        // hash still falls to the default.
        int iHashCode = str.hashCode();
        if (iHashCode == 3005864) {
            if (str.equals("auth")) {
                String string = themedActivity.getString(R.string.route_auth_workaround);
                string.getClass();
                return string;
            }
        } else if (iHashCode != 3493088) {
            if (iHashCode != 992742987) {
                if (iHashCode == 1833354086 && str.equals("geo_none")) {
                    String string2 = themedActivity.getString(R.string.route_geocode_none);
                    string2.getClass();
                    return string2;
                }
            } else if (str.equals("no_route")) {
                String string3 = themedActivity.getString(R.string.route_none_available);
                string3.getClass();
                return string3;
            }
        } else if (str.equals("rate")) {
            String string4 = themedActivity.getString(R.string.route_rate_limited);
            string4.getClass();
            return string4;
        }
        String string5 = themedActivity.getString(R.string.route_failed_offline);
        string5.getClass();
        return string5;
    }

    /**
     * train, foot and bike have their own labels; any other mode, such as car, reads as driving.
     */
    public final String modeLabel(String str) {
        int iHashCode = str.hashCode();
        ActionHost themedActivity = this.activity;
        if (iHashCode != 3023841) {
            if (iHashCode != 3148910) {
                if (iHashCode == 110621192 && str.equals("train")) {
                    String string = themedActivity.getString(R.string.route_mode_train);
                    string.getClass();
                    return string;
                }
            } else if (str.equals("foot")) {
                String string2 = themedActivity.getString(R.string.route_mode_walk);
                string2.getClass();
                return string2;
            }
        } else if (str.equals("bike")) {
            String string3 = themedActivity.getString(R.string.route_mode_bike);
            string3.getClass();
            return string3;
        }
        String string4 = themedActivity.getString(R.string.route_mode_drive);
        string4.getClass();
        return string4;
    }

    public final void loadRoutes(ValueTransform callback, String str) {
        // Nothing happens while a load runs or before a position is known, so the callback is then
        // never called.
        if (this.loading || Double.isNaN(this.listeners)) {
            return;
        }
        this.loading = true;
        // The button is disabled together with setting the loading flag, so taps cannot start
        // another request meanwhile.
        View view = this.button;
        if (view != null) {
            view.setEnabled(false);
        }
        ActionHost themedActivity = this.activity;
        double d = this.listeners;
        double d2 = this.receivers;
        String str2 = this.lastQuery;
        // The caller's callback is wrapped in a ResponseHandler bound to this planner before the
        // fetch.
        ResponseHandler responseHandler = new ResponseHandler(this, callback, 12);
        RouteLoader.fetchRoute(themedActivity, d, d2, null, null, str2, str, true, responseHandler);
    }

    public final void refreshRoutes() {
        if (this.loading) {
            return;
        }
        this.loading = true;
        View view = this.button;
        if (view != null) {
            view.setEnabled(false);
        }
        // A refreshing status is shown, then the fix runs on a named worker thread through
        // LinkCallback.
        ActionHost themedActivity = this.activity;
        String string = themedActivity.getString(R.string.route_refreshing_location);
        string.getClass();
        showStatus(string, false);
        Context applicationContext = themedActivity.getApplicationContext();
        LinkCallback linkCallback = new LinkCallback(this, applicationContext, 7);
        AppHelpers4.startNamedThread(23, linkCallback, "ft-route2-fix");
    }

    /**
     * Builds a numbered step list, for example a step titled Main St with count 250 becomes "1.
     * Main St (" plus the formatted distance for 250 and ")"; a count of 0 or less shows no
     * distance, and an empty list shows the unavailable text instead.
     */
    public final void showDetailsDialog(String str, List list) {
        StringBuilder sb = new StringBuilder();
        if (list.isEmpty()) {
            sb.append(this.activity.getString(R.string.route_details_unavailable));
        }
        int i = 0;
        for (Object obj : list) {
            int i2 = i + 1;
            // This branch only runs if the index counter overflows int.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            TitledCount titledCount = (TitledCount) obj;
            if (i > 0) {
                sb.append("\n\n");
            }
            sb.append(i2);
            sb.append(". ");
            String string = titledCount.title;
            int count = titledCount.count;
            sb.append(string);
            if (count > 0) {
                sb.append(" (");
                sb.append(AppHelpers4.formatDistance(count));
                sb.append(")");
            }
            i = i2;
        }
        ActionHost themedActivity = this.activity;
        sb.append("\n\n");
        // Train details get an extra hint line before the estimate note.
        if (Intrinsics.areEqual(str, "train")) {
            sb.append(themedActivity.getString(R.string.route_details_train_hint));
            sb.append("\n");
        }
        StringBuilder sbAppend = sb.append(themedActivity.getString(R.string.route_details_estimate));
        TextView textView = new TextView(themedActivity);
        textView.setText(sbAppend.toString());
        TextViewCompat.setTextAppearance(textView, R.style.TextAppearance_Material3_BodyMedium);
        textView.setTextIsSelectable(true);
        textView.setPadding(dp(20), dp(12), dp(20), dp(12));
        ScrollView scrollView = new ScrollView(themedActivity);
        scrollView.addView(textView);
        // For train, car is passed to modeLabel, so the title carries the driving label; other
        // modes keep their own.
        String strJoinThree = HashUtils.joinThree(themedActivity.getString(R.string.route_details_title), " – ", modeLabel(Intrinsics.areEqual(str, "train") ? "car" : str));
        String string2 = themedActivity.getString(android.R.string.ok);
        string2.getClass();
        DialogFactory.show(themedActivity, strJoinThree, scrollView, null, string2, null, null, false, null, new TransformFunction(16), 968);
    }

    /**
     * Cached details open at once; otherwise a loading status is shown and routes for that mode
     * are fetched with a ResponseHandler carrying the mode.
     */
    public final void showRouteDetails(String str) {
        List list = (List) this.sensors.get(str);
        if (list != null) {
            showDetailsDialog(str, list);
            return;
        }
        String string = this.activity.getString(R.string.route_details_loading);
        string.getClass();
        showStatus(string, false);
        loadRoutes(new ResponseHandler(this, str, 11), str);
    }

    /**
     * Replaces the estimate map with route.headers and rebuilds one button per configured mode
     * whose estimate has a non-negative duration.
     */
    public final void showRoutes(PagedQuery route) {
        LinearLayout linearLayout = this.modes;
        if (linearLayout == null) {
            return;
        }
        linearLayout.removeAllViews();
        this.providers.clear();
        this.providers.putAll(route.headers);
        String query = route.label;
        boolean z = false;
        for (Object key : this.trainCodeMap58) {
            String str = (String) key;
            ModeEstimate modeEstimate = (ModeEstimate) this.providers.get(str);
            if (modeEstimate != null) {
                int i = modeEstimate.distanceMeters;
                int i2 = modeEstimate.durationSeconds;
                if (i2 >= 0) {
                    z = true;
                    String strModeLabel = modeLabel(str);
                    String strFormatDuration = AppHelpers3.formatDuration(i2);
                    String strFormatDistance = AppHelpers4.formatDistance(i);
                    ActionHost themedActivity = this.activity;
                    // The estimated suffix goes only into the spoken description; the visible text
                    // is emoji, duration and distance.
                    String strConcat = modeEstimate.estimate ? AppHelpers2.concat3(" (", themedActivity.getString(R.string.route_estimated_suffix), ")") : "";
                    String str2 = strModeLabel + ": " + strFormatDuration + " · " + strFormatDistance + strConcat;
                    MaterialButton materialButton = new MaterialButton(themedActivity, null, R.attr.materialButtonOutlinedStyle);
                    int iHashCode = str.hashCode();
                    // The emoji follows the same cases as modeLabel: train, foot and bike have
                    // their own, anything else gets the car.
                    materialButton.setText((iHashCode != 3023841 ? iHashCode != 3148910 ? (iHashCode != 110621192 || !str.equals("train")) ? "🚗" : "🚆" : !str.equals("foot") ? "🚗" : "🚶" : !str.equals("bike") ? "🚗" : "🚲") + " " + AppHelpers3.formatDuration(i2) + " · " + AppHelpers4.formatDistance(i));
                    materialButton.setContentDescription(str2 + ". " + themedActivity.getString(R.string.route_details_hint));
                    materialButton.setMinHeight(dp(48));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams.topMargin = dp(4);
                    materialButton.setLayoutParams(layoutParams);
                    materialButton.setOnClickListener(new ActionClickListener20(this, str, 17));
                    linearLayout.addView(materialButton);
                }
            }
        }
        // When no mode qualified, the no-route message is shown in the error colour.
        if (!z) {
            String string = this.activity.getString(R.string.route_none_available);
            string.getClass();
            showStatus(string, true);
            return;
        }
        // A blank label gives just the results hint; otherwise the destination text joined with a
        // separator comes before it.
        String strJoinStrings = StringUtils.isBlank(query) ? "" : CommonUtils.joinStrings(this.activity.getString(R.string.route_results_to, query), " · ");
        showStatus(strJoinStrings + this.activity.getString(R.string.route_results_hint), false);
    }

    /**
     * The flag picks the error colour when true and the neutral colour when false; the status view
     * is made visible each time.
     */
    public final void showStatus(String str, boolean z) {
        TextView textView = this.statusView;
        if (textView == null) {
            return;
        }
        textView.setText(str);
        textView.setVisibility(View.VISIBLE);
        int i = z ? R.color.trackerOnTomato : R.color.blueDim;
        ActionHost themedActivity = this.activity;
        textView.setTextColor(ContextCompat.getColor(themedActivity, i));
    }

    public final void updateQuery(String str) {
        // Trims, collapses whitespace runs to one space and keeps at most 100 characters: "  Main
        // Street " becomes "Main Street".
        String strTruncate = StringsKt.trim(str).toString();
        Pattern patternCompile = Pattern.compile("\\s+");
        patternCompile.getClass();
        strTruncate.getClass();
        String strReplaceAll = patternCompile.matcher(strTruncate).replaceAll(" ");
        strReplaceAll.getClass();
        String strTruncate2 = StringsKt.take(strReplaceAll, 100);
        LinearLayout linearLayout = this.layout;
        // Normalization has no effect until addSection has built the section.
        if (linearLayout == null) {
            return;
        }
        // Fewer than two characters hides the section and clears lastQuery, so the same text
        // entered again counts as new.
        if (strTruncate2.length() < 2) {
            linearLayout.setVisibility(View.GONE);
            this.lastQuery = "";
            return;
        }
        // A changed query clears both maps, the mode buttons and the status; the same query only
        // shows the section again.
        if (!strTruncate2.equals(this.lastQuery)) {
            this.lastQuery = strTruncate2;
            this.providers.clear();
            this.sensors.clear();
            LinearLayout linearLayout2 = this.modes;
            if (linearLayout2 != null) {
                linearLayout2.removeAllViews();
            }
            TextView textView = this.statusView;
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        }
        linearLayout.setVisibility(View.VISIBLE);
    }
}
