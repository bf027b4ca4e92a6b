package app.ui;


import java.util.HashSet;

public final class LocationUpdater implements bx1 {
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
        UpdateDetail travelTimeData;
        ArrivalDetector target = this.target;
        String label = this.label;
        double latitude = this.latitude;
        double longitude = this.longitude;
        UpdateEvent event = (UpdateEvent) obj;
        event.getClass();
        HashSet hashSet = ArrivalTracker.activeDetectors;
        // The shared detector set is locked while this detector is removed.
        synchronized (hashSet) {
            hashSet.remove(target);
        }
        target.startTime = System.currentTimeMillis();
        target.status = label;
        target.accuracy = latitude;
        target.bearing = longitude;
        UpdateDetail detail = event.detail;
        // A missing detail or a negative eta is stored as -1, so -1 means no travel time is known.
        if (detail == null || detail.eta < 0) {
            travelTimeData = null;
        } else {
            travelTimeData = detail;
        }
        if (travelTimeData != null) {
            target.eta = travelTimeData.eta;
        } else {
            target.eta = -1;
        }
        return ab6.a;
    }
}
