/*
 * Runs one map settings menu action on a live location screen, chosen by caseId. Cases 1 to 4 and
 * the default each flip one boolean preference, push the new value into the activity or the
 * FtMapView, then call buildMenu with the same layout and map so the menu shows the changed state.
 * Case 0 only rebuilds the menu, and skips that once the activity is finishing or destroyed.
 */
package app.core;

import android.os.SystemClock;
import android.widget.LinearLayout;

import java.util.ArrayList;

import me.velrator.friendstime.FtMapView;
import me.velrator.friendstime.LiveLocationMapActivity;

public final class LiveLocationMapCallback implements Action {
    // Selects which callback body invoke() runs.
    public final int caseId;
    public final LiveLocationMapActivity activity;
    public final LinearLayout layout;
    public final FtMapView mapView;

    public LiveLocationMapCallback(LiveLocationMapActivity liveLocationMapActivity, LinearLayout linearLayout, FtMapView ftMapView, int i) {
        this.caseId = i;
        this.activity = liveLocationMapActivity;
        this.layout = linearLayout;
        this.mapView = ftMapView;
    }

    /**
     * Sets the same fields as the other constructor but takes the two view arguments in the
     * opposite order, so either order at the call site builds an equal callback.
     */
    public LiveLocationMapCallback(LiveLocationMapActivity liveLocationMapActivity, FtMapView ftMapView, LinearLayout linearLayout, int i) {
        this.caseId = i;
        this.activity = liveLocationMapActivity;
        this.mapView = ftMapView;
        this.layout = linearLayout;
    }

    @Override // app.core.Action
    public final Object invoke() {
        switch (this.caseId) {
            case 0: {
                int value = LiveLocationMapActivity.DEFAULT_VALUE;
                LiveLocationMapActivity activity = this.activity;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    LiveLocationMapActivity.buildMenu(this.layout, activity, this.mapView);
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                int value = LiveLocationMapActivity.DEFAULT_VALUE;
                LiveLocationMapActivity activity = this.activity;
                // list_mode is kept in its own ft_map_list preferences file and defaults to false,
                // so the first toggle turns list mode on; apply updates the in-memory value
                // immediately and writes to disk in the background.
                boolean z = true ^ activity.getApplicationContext().getSharedPreferences("ft_map_list", 0).getBoolean("list_mode", false);
                activity.getApplicationContext().getSharedPreferences("ft_map_list", 0).edit().putBoolean("list_mode", z).apply();
                activity.updateInfoText();
                LiveLocationMapActivity.buildMenu(this.layout, activity, this.mapView);
                return UnitValue.INSTANCE;
            }
            case 2: {
                int value = LiveLocationMapActivity.DEFAULT_VALUE;
                LiveLocationMapActivity activity = this.activity;
                MapStylePrefs settings = activity.getSettings();
                // avatar_marker defaults to true, so the first toggle on a fresh preference turns
                // avatar markers off before updateMarkerImage runs.
                boolean state = !activity.getSettings().prefs.getBoolean("avatar_marker", true);
                settings.prefs.edit().putBoolean("avatar_marker", state).apply();
                activity.updateMarkerImage();
                LiveLocationMapActivity.buildMenu(this.layout, activity, this.mapView);
                return UnitValue.INSTANCE;
            }
            case 3: {
                int value = LiveLocationMapActivity.DEFAULT_VALUE;
                LiveLocationMapActivity activity = this.activity;
                boolean state = !activity.getSettings().prefs.getBoolean("accuracy_circle", true);
                activity.getSettings().prefs.edit().putBoolean("accuracy_circle", state).apply();
                // accuracy_circle also defaults to true, and the new value goes straight to
                // setShowAccuracy.
                this.mapView.setShowAccuracy(state);
                LiveLocationMapActivity.buildMenu(this.layout, activity, this.mapView);
                return UnitValue.INSTANCE;
            }
            case 4: {
                int value = LiveLocationMapActivity.DEFAULT_VALUE;
                LiveLocationMapActivity activity = this.activity;
                boolean trail = activity.getSettings().prefs.getBoolean("trail", false);
                activity.getSettings().prefs.edit().putBoolean("trail", !trail).apply();
                // trail holds the old value. Turning the trail on rebuilds it from the trail history over the fade window at
                // the current elapsedRealtime; turning it off clears both points and segments.
                if (!trail) {
                    FtMapView ftMapView = this.mapView;
                    TrackSegmentBuilder trackSegmentBuilder = activity.getTrailHistory();
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // PlacesStore supplies the window length in minutes, and elapsedRealtime gives
                    // the reference time that buildSegments measures that window against.
                    ftMapView.setFadeTrail(trackSegmentBuilder.buildSegments(((PlacesStore) activity.prefsLazy.getValue()).getTrailWindowMinutes(), elapsedRealtime));
                } else {
                    FtMapView ftMapView = this.mapView;
                    ftMapView.trailPoints.clear();
                    ArrayList segments = ftMapView.trailSegments;
                    // invalidate runs on both branches so the cleared trail leaves the map;
                    // segments.clear is skipped when the list is already empty.
                    if (segments.isEmpty()) {
                        ftMapView.invalidate();
                    } else {
                        segments.clear();
                        ftMapView.invalidate();
                    }
                }
                LiveLocationMapActivity.buildMenu(this.layout, activity, this.mapView);
                return UnitValue.INSTANCE;
            }
            default: {
                int value = LiveLocationMapActivity.DEFAULT_VALUE;
                LiveLocationMapActivity activity = this.activity;
                // follow defaults to true; follow holds the old value and newFollow holds the
                // value written.
                boolean follow = activity.getSettings().prefs.getBoolean("follow", true);
                boolean newFollow = !follow;
                activity.getSettings().prefs.edit().putBoolean("follow", newFollow).apply();
                FtMapView mapView = this.mapView;
                mapView.setFollowPoint(newFollow);
                // Turning follow on sets followPending, stops any running fling with
                // forceFinished, and recenters on the stored latitude and longitude unless
                // latitude is NaN; invalidate then redraws even when no recentering happened.
                if (!follow) {
                    mapView.followPending = true;
                    mapView.scroller.forceFinished(true);
                    double latitude = mapView.latitude;
                    if (!Double.isNaN(latitude)) {
                        mapView.centerOn(latitude, mapView.longitude);
                    }
                    mapView.invalidate();
                }
                // updateFollowButtonAlpha runs whichever way the setting flipped, so the button
                // reflects the new value.
                activity.updateFollowButtonAlpha();
                LiveLocationMapActivity.buildMenu(this.layout, activity, this.mapView);
                return UnitValue.INSTANCE;
            }
        }
    }
}
