package app.ui;


import java.util.HashSet;

import app.core.ArrivalDetector;
import app.core.PagedQuery;
import app.core.RouteLoader;
import app.core.TypedPair;
import kotlin.Unit;
import app.core.ValueTransform;

/**
 * The answer to a route request that RouteLoader.fetchRouteIfDue made for an arrival detector:
 * frees the detector for the next request and stores when, from where and by which mode it was
 * asked, and the route's travel time (its duration in seconds).
 */
public final class LocationUpdater implements ValueTransform {
    public final ArrivalDetector target;
    public final String label;
    public final double latitude;
    public final double longitude;

    public LocationUpdater(ArrivalDetector arrivalDetector, String str, double d, double d2) {
        this.target = arrivalDetector;
        this.label = str;
        this.latitude = d;
        this.longitude = d2;
    }

    @Override
    public final Object invoke(Object obj) {
        PagedQuery travelTimeData;
        ArrivalDetector target = this.target;
        String label = this.label;
        double latitude = this.latitude;
        double longitude = this.longitude;
        TypedPair event = (TypedPair) obj;
        event.getClass();
        HashSet hashSet = RouteLoader.pendingRoutes;
        // The shared detector set is locked while this detector is removed.
        synchronized (hashSet) {
            hashSet.remove(target);
        }
        target.startedAt = System.currentTimeMillis();
        target.label = label;
        target.rawLatitude = latitude;
        target.rawLongitude = longitude;
        PagedQuery detail = event.member;
        // A missing route or a negative duration is stored as -1, so -1 means no travel time is
        // known.
        if (detail == null || detail.offset < 0) {
            travelTimeData = null;
        } else {
            travelTimeData = detail;
        }
        if (travelTimeData != null) {
            target.timeLeftAtStart = travelTimeData.offset;
        } else {
            target.timeLeftAtStart = -1;
        }
        return Unit.INSTANCE;
    }
}
