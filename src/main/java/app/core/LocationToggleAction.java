/*
 * An action that adds or removes a saved place keyed by the string anchor. It writes the updated
 * list under "places" in the store's SharedPreferences, clears the live location service's static
 * routeChecker, and rebuilds the settings rows in the LinearLayout. When adding, the place is
 * taken from the current active location. If there is none, only a message is shown.
 */
package app.core;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import me.velrator.friendstime.LiveLocationService;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class LocationToggleAction implements Action {
    public final String anchor;
    public final Activity container;
    public final PlacesStore host;
    public final LiveLocPrefs items;
    /**
     * May be null. It is invoked only after an add and is also handed to populateSettings on both
     * paths.
     */
    public final Action onDone;
    /**
     * True removes every place whose countryCode equals anchor. False adds or replaces one at the
     * current location.
     */
    public final boolean remove;
    public final LinearLayout view;

    public LocationToggleAction(boolean z, PlacesStore placesStore, String str, Activity activity, Action action, LinearLayout linearLayout, LiveLocPrefs liveLocPrefs) {
        this.remove = z;
        this.host = placesStore;
        this.anchor = str;
        this.container = activity;
        this.onDone = action;
        this.view = linearLayout;
        this.items = liveLocPrefs;
    }

    @Override // app.core.Action
    public final Object invoke() {
        boolean z = this.remove;
        PlacesStore placesStore = this.host;
        String str = this.anchor;
        Activity activity = this.container;
        Action action = this.onDone;
        LinearLayout linearLayout = this.view;
        LiveLocPrefs liveLocPrefs = this.items;
        if (z) {
            str.getClass();
            SharedPreferences.Editor editor = placesStore.prefs.edit();
            List labels = PlaceUtils.placeLabels;
            Iterable places = placesStore.loadPlaces();
            ArrayList remaining = new ArrayList();
            // Keeps every place with a different code, so [A, B, A] with anchor A leaves [B].
            for (Object filter : places) {
                if (!Intrinsics.areEqual(((LocationFilter) filter).countryCode, str)) {
                    remaining.add(filter);
                }
            }
            // apply commits to memory at once and writes to disk in the background. The remaining
            // places are joined by joinActiveEntries into one string.
            editor.putString("places", PlaceUtils.joinActiveEntries(remaining)).apply();
            ConcurrentHashMap requests = LiveLocationService.activeRequests;
            // The service's static routeChecker is cleared after each change to the saved places.
            LiveLocationService.routeChecker = null;
            SettingsBuilder.populateSettings(linearLayout, activity, liveLocPrefs, action);
        } else {
            ConcurrentHashMap requests = LiveLocationService.activeRequests;
            kotlin.Triple active = LiveLocationManager.getActiveLocation();
            if (active == null) {
                // With no active location the prefs, the list, onDone and the settings rows are
                // all left unchanged.
                AppHelpers2.showMessage(activity, 2131964253, activity);
            } else {
                // The new place uses the first and second values of the triple as doubles, with a
                // fixed 150 and two true flags.
                LocationFilter newFilter = new LocationFilter(str, ((Number) active.getFirst()).doubleValue(), ((Number) active.getSecond()).doubleValue(), 150, true, true);
                // An invalid filter is not saved, yet the toast, routeChecker reset, onDone call
                // and rebuild below still run.
                if (newFilter.isValid()) {
                    Iterable places = placesStore.loadPlaces();
                    ArrayList result = new ArrayList();
                    for (Object filter : places) {
                        // Entries with the new place's code are dropped before it is added. If the
                        // saved list held no other entry with that code, it ends up with exactly
                        // one.
                        if (!Intrinsics.areEqual(((LocationFilter) filter).countryCode, newFilter.countryCode)) {
                            result.add(filter);
                        }
                    }
                    ArrayList updated = CollectionUtils.plus(newFilter, result);
                    placesStore.prefs.edit().putString("places", PlaceUtils.joinActiveEntries(updated)).apply();
                }
                ConcurrentHashMap activeFilters = LiveLocationService.activeRequests;
                LiveLocationService.routeChecker = null;
                AppHelpers2.showToast(activity, 2131964259, activity);
                if (action != null) {
                    action.invoke();
                }
                SettingsBuilder.populateSettings(linearLayout, activity, liveLocPrefs, action);
            }
        }
        return Unit.INSTANCE;
    }
}
