/*
 * Feeds live-location updates for one shared position into the map activity's state. A share
 * update runs through a fixed sequence. The avatar is requested once, and the point goes into the
 * short display buffer. When accurate enough it also goes into the time-ordered trail history, and
 * backlog points are merged into that history. The arrival detector then gets the position, the
 * marker heading and optional fading trail are set, and the map state is refreshed. All state
 * lives in fields of the activity; this class holds only the mode and the activity.
 */
package app.core;
import ft.ParserConfig;

import ft.ImageLoader;


import app.ui.AppUtils2;
import kotlin.Unit;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.FtMapView;
import me.velrator.friendstime.LiveLocationMapActivity;
import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.R;
import me.velrator.friendstime.SignalSocket;
import kotlin.collections.ArraysKt;

/**
 * One callback whose behaviour is picked by mode: 0 reacts to a socket signal, 1 applies a new
 * LocationState to the map, and any other value stores a loaded avatar bitmap. Every branch returns
 * Unit.INSTANCE.
 */
public final class LiveLocationCallback2 implements ValueTransform {
    public final int mode;
    public final LiveLocationMapActivity activity;

    public LiveLocationCallback2(LiveLocationMapActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p) {
        int i = this.mode;
        LiveLocationMapActivity liveLocationMapActivity = this.activity;
        switch (i) {
            case 0:
                SignalSocket.Signal it = (SignalSocket.Signal) p;
                int i2 = LiveLocationMapActivity.DEFAULT_VALUE;
                // Only liveloc signals whose ref equals this map's shareId trigger anything; the
                // fetch is posted to the activity's handler instead of running inside the
                // callback.
                if (Intrinsics.areEqual(it.getKind(), "liveloc") && it.getRef() == liveLocationMapActivity.shareId) {
                    // the share changed: fetch it now (startLocationService skips while a fetch runs)
                    liveLocationMapActivity.handler.post(liveLocationMapActivity::startLocationService);
                }
                return Unit.INSTANCE;
            case 1:
                LocationState shareState = (LocationState) p;
                // Cleared before the lifecycle check, so the flag resets even when the activity is
                // finishing.
                liveLocationMapActivity.locationStarted = false;
                if (!liveLocationMapActivity.isFinishing() && !liveLocationMapActivity.isDestroyed()) {
                    // A null state keeps the last payload on screen; the status line reports no
                    // current location only when nothing was ever shown.
                    if (shareState != null) {
                        liveLocationMapActivity.payload = shareState;
                        // One elapsedRealtime reading serves expiry, trail timestamps, segment
                        // building and the ETA check, so they agree with each other.
                        long jElapsedRealtime = SystemClock.elapsedRealtime();
                        // a share that someone else sends (not the own one)
                        boolean isRemote = !shareState.isSender;
                        boolean hasFix = shareState.hasFix;
                        // Map data is updated only for someone else's share that has a fix and
                        // either has no expiry (expiresTs 0 or below) or has seconds remaining;
                        // other states still reach refreshMapState().
                        if (isRemote && (shareState.expiresTs <= 0 || shareState.computeRemainingSeconds(jElapsedRealtime) > 0) && hasFix) {
                            // The avatar is requested at most once per activity, and only with a
                            // non-empty avatar and the avatar_marker setting on (default true). A
                            // bitmap returned at once is applied directly; the mode 2 callback
                            // handles a bitmap delivered to it.
                            if (!liveLocationMapActivity.avatarRequested && shareState.ownerAvatar.length() > 0
                                    && liveLocationMapActivity.getSettings().prefs.getBoolean("avatar_marker", true)) {
                                liveLocationMapActivity.avatarRequested = true;
                                RegexPattern regexPattern = ParserConfig.livelocPattern;
                                Bitmap bmp = ParserConfig.loadAvatar(liveLocationMapActivity, shareState.ownerAvatar, new LiveLocationCallback2(liveLocationMapActivity, 2));
                                if (bmp != null) {
                                    liveLocationMapActivity.shareAvatar = bmp;
                                    liveLocationMapActivity.updateMarkerImage();
                                }
                            }
                            if (shareState.ownerName.length() > 0) {
                                View mapView = liveLocationMapActivity.mapView;
                                if (mapView != null) {
                                    mapView.setContentDescription(shareState.ownerName);
                                }
                            }

                            // A point joins the display buffer only if it lies at least 3 m from
                            // the last one. The check uses a flat approximation of 111320 m per
                            // degree, with longitude scaled by cos(latitude). Example: moving
                            // 0.00002° north gives 2.23 m, squared about 4.96, below 9, so the
                            // point is dropped.
                            double[] prev = (double[]) CollectionsKt.lastOrNull(liveLocationMapActivity.trailBuffer);
                            boolean add = true;
                            if (prev == null) {
                                add = true;
                            } else {
                                double lat = prev[0];
                                double LonRad = prev[1];
                                double newLat = shareState.lat;
                                double newLon = shareState.lng;
                                double metersPerDegreeLat = 111320.0;
                                double dyMeters = (newLat - lat) * metersPerDegreeLat;
                                double dxMeters = (newLon - LonRad) * metersPerDegreeLat * Math.cos(Math.toRadians(lat));
                                add = (dxMeters * dxMeters) + (dyMeters * dyMeters) >= 9.0d;
                            }
                            if (add) {
                                liveLocationMapActivity.trailBuffer.add(new double[]{shareState.lat, shareState.lng});
                                // The oldest points are dropped to keep at most 300 entries.
                                while (liveLocationMapActivity.trailBuffer.size() > 300) {
                                    liveLocationMapActivity.trailBuffer.remove(0);
                                }
                            }
                            // flag2 ends true only when shareState.source equals one of these
                            // three strings.
                            Iterable one_of_three_my_friends = ArraysKt.asList(new String[]{"net", "ft", "ps"});
                            boolean flag2 = !(one_of_three_my_friends instanceof Collection)
                                    || !((Collection) one_of_three_my_friends).isEmpty();
                            if (flag2) {
                                Iterator filter_not_a_gps_avoid_wifi = one_of_three_my_friends.iterator();
                                while (true) {
                                    if (filter_not_a_gps_avoid_wifi.hasNext()) {
                                        if (Intrinsics.areEqual(shareState.source, (String) filter_not_a_gps_avoid_wifi.next())) {
                                            break;
                                        }
                                    } else {
                                        flag2 = false;
                                        break;
                                    }
                                }
                            }
                            boolean accepena200m = false;
                            // For those sources, a reported accuracy above 30 m keeps the point
                            // out of the trail history; other sources are not filtered by accuracy
                            // here.
                            if (flag2) {
                                accepena200m = shareState.accuracyM > 30;
                            }
                            if (!accepena200m) {
                                TrackSegmentBuilder trailBuffer = liveLocationMapActivity.getTrailHistory();
                                double nLat = shareState.lat;
                                double nLon = shareState.lng;
                                int nHeading = shareState.heading;
                                // Points with NaN or out-of-range coordinates are ignored.
                                if (!Double.isNaN(nLat) && !Double.isNaN(nLon) && !(nLat < -90.0d) && !(nLat > 90.0d) && !(nLon < -180.0d) && !(nLon > 180.0d)) {
                                    ArrayList arrayList = trailBuffer.samples;
                                    boolean valid = true;
                                    LocationFix2 lastReal = (LocationFix2) CollectionsKt.lastOrNull(arrayList);
                                    if (lastReal != null) {
                                        Set set = ActivityTracker.MOVING_ACTIVITIES;
                                        // A point under 3 m from the newest sample counts as no
                                        // movement and is skipped.
                                        if (AppUtils2.haversineDistance(lastReal.latitude, lastReal.longitude, nLat, nLon) < 3.0f) {
                                            valid = false;
                                        }
                                    }
                                    if (valid) {
                                        // The timestamp never goes below the newest sample's, so
                                        // appending keeps the list ordered by time.
                                        long stampAsRealtime = lastReal != null ? Math.max(lastReal.timestamp, jElapsedRealtime) : jElapsedRealtime;
                                        // Headings outside 0..359 are stored as -1.
                                        int heading = (nHeading >= 360 || nHeading < 0) ? -1 : nHeading;
                                        arrayList.add(new LocationFix2(nLat, nLon, heading, stampAsRealtime));
                                        // The history is capped at 600 samples, oldest removed
                                        // first.
                                        while (arrayList.size() > 600) {
                                            arrayList.remove(0);
                                        }
                                    }
                                }
                            }
                            // backlog
                            if (!shareState.backlog.isEmpty()) {
                                long now = System.currentTimeMillis();
                                for (LocationBacklogItem bp : (List<LocationBacklogItem>) shareState.backlog) {
                                    // Only backlog points with an accuracy of at most 2000 m and
                                    // a positive wall-clock timestamp are merged.
                                    if (bp.accuracy <= 2000 && bp.timestamp > 0) {
                                        TrackSegmentBuilder trailBuffer = liveLocationMapActivity.getTrailHistory();
                                        double nLat = bp.latitude;
                                        double nLon = bp.longitude;
                                        // Converts the wall-clock timestamp to the elapsedRealtime
                                        // scale by subtracting its age. Example: now 1,000,000,
                                        // timestamp 940,000 and elapsed 500,000 give age 60,000
                                        // and stamp 440,000. A future timestamp clamps the age to
                                        // 0.
                                        long ageMs = Math.max(0L, now - bp.timestamp);
                                        long stampAsRealtime = jElapsedRealtime - ageMs;
                                        int nAcc = bp.heading;
                                        ArrayList arrayList = trailBuffer.samples;
                                        boolean valid = true;
                                        if (!Double.isNaN(nLat) && !Double.isNaN(nLon) && !(nLat < -90.0d) && !(nLat > 90.0d) && !(nLon < -180.0d) && !(nLon > 180.0d)) {
                                            // keep the samples ordered by time
                                            int insertionIndex = arrayList.size();
                                            // Walk back past samples newer than the point to find
                                            // where it belongs.
                                            while (insertionIndex > 0 && ((LocationFix2) arrayList.get(insertionIndex - 1)).timestamp > stampAsRealtime) {
                                                insertionIndex--;
                                            }
                                            LocationFix2 prevReal = insertionIndex > 0 ? (LocationFix2) arrayList.get(insertionIndex - 1) : null;
                                            LocationFix2 nextReal = insertionIndex < arrayList.size() ? (LocationFix2) arrayList.get(insertionIndex) : null;
                                            // The point is rejected when it lies under 3 m from
                                            // either neighbour at its insertion position.
                                            if (prevReal != null) {
                                                Set set = ActivityTracker.MOVING_ACTIVITIES;
                                                if (AppUtils2.haversineDistance(prevReal.latitude, prevReal.longitude, nLat, nLon) < 3.0f) {
                                                    valid = false;
                                                }
                                            }
                                            if (valid && nextReal != null) {
                                                Set set2 = ActivityTracker.MOVING_ACTIVITIES;
                                                if (AppUtils2.haversineDistance(nextReal.latitude, nextReal.longitude, nLat, nLon) < 3.0f) {
                                                    valid = false;
                                                }
                                            }
                                            if (valid) {
                                                int heading = (nAcc >= 360 || nAcc < 0) ? -1 : nAcc;
                                                // Inserted in place. The 600 cap below then drops
                                                // the oldest samples, which can be this point if it
                                                // is older than all the others.
                                                arrayList.add(insertionIndex, new LocationFix2(nLat, nLon, heading, stampAsRealtime));
                                                while (arrayList.size() > 600) {
                                                    arrayList.remove(0);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // backlog end
                            if (shareState.backlogRid > liveLocationMapActivity.timestamp) {
                                liveLocationMapActivity.timestamp = shareState.backlogRid;
                            }
                            // For a precise remote share, the ArrivalDetector of
                            // LiveLocationManager.getSingleShareId() receives this position when
                            // that id is positive and a detector exists. The accuracy passes
                            // through coerceInt with bounds 0 and 65535.
                            if (!shareState.isSender && !shareState.coarse) {
                                ConcurrentHashMap activeRequests = LiveLocationService.activeRequests;
                                int ids_single = LiveLocationManager.getSingleShareId();
                                if (ids_single > 0) {
                                    ArrivalDetector detector = LiveLocationManager.getCallback(ids_single);
                                    if (detector != null) {
                                        double lat = shareState.lat;
                                        double lon = shareState.lng;
                                        int acc = shareState.accuracyM;
                                        detector.latitude = lat;
                                        detector.longitude = lon;
                                        detector.accuracyLevel = ImageLoader.coerceInt(acc, 0, 65535);
                                    }
                                }
                            }
                            // The fading trail is drawn only with the trail setting on (default
                            // off), built from the history within the configured trail window in
                            // minutes.
                            if (liveLocationMapActivity.getSettings().prefs.getBoolean("trail", false)) {
                                FtMapView mapView = liveLocationMapActivity.mapView;
                                if (mapView != null) {
                                    mapView.setFadeTrail(liveLocationMapActivity.getTrailHistory().buildSegments(((PlacesStore) liveLocationMapActivity.prefsLazy.getValue()).getTrailWindowMinutes(), jElapsedRealtime));
                                }
                            }
                            FtMapView mapView = liveLocationMapActivity.mapView;
                            if (mapView != null) {
                                boolean canSetHeadin = false;
                                // A heading is shown only for non-coarse shares whose
                                // computeEtaSeconds is at most 180; otherwise -1 is passed.
                                if (!shareState.coarse) {
                                    if (shareState.computeEtaSeconds(jElapsedRealtime) <= 180) {
                                        canSetHeadin = true;
                                    }
                                }
                                int heading = -1;
                                if (canSetHeadin) {
                                    ArrayList arrayList = liveLocationMapActivity.getTrailHistory().samples;
                                    int heading2 = -1;
                                    LocationFix2 lastValid = (LocationFix2) CollectionsKt.lastOrNull(arrayList);
                                    if (lastValid != null) {
                                        // A value in 0..359 in the last sample's accuracy field is
                                        // used directly as the heading.
                                        if (lastValid.accuracy >= 0 && lastValid.accuracy < 360) {
                                            heading2 = lastValid.accuracy;
                                        } else if (arrayList.size() >= 2) {
                                            // bearing from the previous sample to the last one
                                            LocationFix2 prev_param = (LocationFix2) arrayList.get(arrayList.size() - 2);
                                            double prevLat = prev_param.latitude;
                                            double prevLon = prev_param.longitude;
                                            double currLat = lastValid.latitude;
                                            double currLon = lastValid.longitude;
                                            // Identical points have no bearing and leave -1.
                                            // Example: (0,0) to (0,1) gives y = sin 1° and x = 0,
                                            // so atan2 gives 90° and the heading is 90; the +360
                                            // and % 360 map negative angles into 0..359.
                                            if (prevLat != currLat || prevLon != currLon) {
                                                double latFromRad = Math.toRadians(prevLat);
                                                double latToRad = Math.toRadians(currLat);
                                                double lonDiff = Math.toRadians(currLon - prevLon);
                                                double y = Math.sin(lonDiff) * Math.cos(latToRad);
                                                double x = (Math.cos(latFromRad) * Math.sin(latToRad)) - (Math.sin(latFromRad) * Math.cos(latToRad) * Math.cos(lonDiff));
                                                heading2 = ((int) Math.round((Math.toDegrees(Math.atan2(y, x)) + 360.0d) % 360.0d)) % 360;
                                            }
                                        }
                                    }
                                    heading = heading2;
                                }
                                mapView.setMarkerHeading(heading);
                            }
                        }
                        liveLocationMapActivity.refreshMapState();
                    } else if (liveLocationMapActivity.payload == null) {
                        TextView statusView = liveLocationMapActivity.statusText;
                        if (statusView != null) {
                            statusView.setText(liveLocationMapActivity.getString(R.string.live_location_no_current));
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                // Avatar delivered to the mode 2 callback; ignored once the activity is finishing
                // or destroyed.
                Bitmap newAvatar = (Bitmap) p;
                int i3 = LiveLocationMapActivity.DEFAULT_VALUE;
                if (!liveLocationMapActivity.isFinishing() && !liveLocationMapActivity.isDestroyed()) {
                    liveLocationMapActivity.shareAvatar = newAvatar;
                    liveLocationMapActivity.updateMarkerImage();
                }
                return Unit.INSTANCE;
        }
    }
}
