package app.core;

import app.ui.AppUtils2;

/** Distances on the globe for the live location screens. */
public final class GeoMath {
    private GeoMath() {
    }

    /** Great-circle distance in metres between two points (see AppUtils2.haversineDistance). */
    public static double haversine(double lat1, double lon1, double lat2, double lon2) {
        return AppUtils2.haversineDistance(lat1, lon1, lat2, lon2);
    }
}
