/*
 * Reads saved live-location settings from the private SharedPreferences file "ft_liveloc_places".
 * getTrailWindowMinutes returns the stored trail window only when it is one of
 * TrackSegmentBuilder.WINDOW_MINUTES. loadPlaces parses the stored "places" string row by row into
 * LocationFilter objects. Malformed or invalid rows are skipped, and for duplicate entries only
 * the first is kept.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PlacesStore {

    public final SharedPreferences prefs;

    public PlacesStore(Context context) {
        // A null context throws NullPointerException here.
        context.getClass();
        SharedPreferences sp = context.getApplicationContext()
                .getSharedPreferences("ft_liveloc_places", Context.MODE_PRIVATE);
        this.prefs = sp;
    }

    public final int getTrailWindowMinutes() {
        // Falls back to 15 when the key is missing or the stored value is not in the allowed list;
        // for example, a stored 7 that is not allowed gives 15.
        int v = prefs.getInt("trail_window_min", 15);
        List allowed = TrackSegmentBuilder.WINDOW_MINUTES;
        if (allowed.contains(v)) {
            return v;
        } else {
            return 15;
        }
    }

    public final List loadPlaces() {
        List defaults = PlaceUtils.placeLabels;
        String raw = prefs.getString("places", null);
        // A missing or blank value gives an empty list.
        if (raw != null && !StringsKt.isBlank(raw)) {
            ArrayList result = new ArrayList();
            List<String> rows = StringsKt.split(raw,
                    new char[]{}, false, 0);
            rowLoop:
            for (String row : rows) {
                List fields = StringsKt.split(row,
                        new char[]{}, false, 0);
                // Each row needs at least six fields: field 0 is the first constructor argument, 1
                // the latitude, 2 the longitude, 3 the radius, and 4 and 5 two flags.
                if (fields.size() < 6) continue;
                Double lat = StringsKt.toDoubleOrNull((String) fields.get(1));
                // Rows whose latitude or longitude does not parse as a double are skipped.
                if (lat == null) continue;
                double latitude = lat.doubleValue();
                Double lon = StringsKt.toDoubleOrNull((String) fields.get(2));
                if (lon == null) continue;
                double longitude = lon.doubleValue();
                Integer radius = NumberParser2.parseDecimalInt((String) fields.get(3));
                LocationFilter place = new LocationFilter(
                        (String) fields.get(0),
                        latitude,
                        longitude,
                        radius != null ? radius.intValue() : 150,
                        Intrinsics.areEqual(fields.get(4), "1"),
                        Intrinsics.areEqual(fields.get(5), "1"));
                // Rows that fail isValid are skipped.
                if (!place.isValid()) continue;
                // Skip places whose name is already in the list
                for (Object existing : result) {
                    if (Intrinsics.areEqual(((LocationFilter) existing).countryCode, place.countryCode)) {
                        // Only the first occurrence is kept; later rows with the same countryCode
                        // are dropped.
                        continue rowLoop;
                    }
                }
                result.add(place);
            }
            return result;
        } else {
            return CollectionsKt.emptyList();
        }
    }


}
