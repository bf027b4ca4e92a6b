package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;

public abstract class PlaceUtils {
    public static final List placeLabels = CollectionsKt.listOf(new String[]{"home", "work", "school"});

    /**
     * Returns the point unchanged with Boolean.FALSE, or the point from TimeOptions.roundedPoint
     * with Boolean.TRUE. When roundAlways is false and the list is empty, the point is always
     * returned as is.
     */
    public static Triple resolvePlace(double d, double d2, List list, boolean roundAlways) {
        // A point is rounded when asked to, or when it lies within the radius of an enabled filter
        boolean round = roundAlways;
        if (!round && !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                LocationFilter locationFilter = (LocationFilter) it.next();
                if (locationFilter.isValid() && locationFilter.enabled) {
                    Set set = ActivityTracker.MOVING_ACTIVITIES;
                    // A filter matches 500 beyond its own search radius. For example, a radius of
                    // 200 matches points up to 700 away, in the units haversineDistance returns.
                    if (GeoMath.haversine(locationFilter.latitude, locationFilter.longitude, d, d2) <= locationFilter.getSearchRadius() + 500.0F) {
                        round = true;
                        // One matching filter is enough, so the rest are not checked.
                        break;
                    }
                }
            }
        }
        if (!round) {
            return new Triple(d, d2, Boolean.FALSE);
        }
        Pair2 pairRoundedPoint = TimeOptions.roundedPoint(d, d2);
        return new Triple(pairRoundedPoint.first, pairRoundedPoint.second, Boolean.TRUE);
    }

    public static String joinActiveEntries(ArrayList arrayList) {
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            LocationFilter locationFilter = (LocationFilter) it.next();
            // Only validity is checked here, so disabled filters are still joined. Items are
            // separated by ";".
            if (locationFilter.isValid()) {
                arrayList2.add(locationFilter);
            }
        }
        return CollectionUtils.joinToString(arrayList2, ";", null, null, 0,
                (ValueTransform) place -> encodePlace((LocationFilter) place), 30);
    }

    /**
     * One stored place as PlacesStore.loadPlaces reads it back: code|lat|lng|radius|enabled|default,
     * coordinates with six decimals in Locale.US, the radius clamped, the flags as 1 or 0 (the same
     * form as a GeoFence row).
     */
    public static String encodePlace(LocationFilter place) {
        return place.countryCode + "|" + String.format(java.util.Locale.US, "%.6f", place.latitude) + "|"
                + String.format(java.util.Locale.US, "%.6f", place.longitude) + "|" + place.getSearchRadius() + "|"
                + (place.enabled ? 1 : 0) + "|" + (place.isDefault ? 1 : 0);
    }
}
