/*
 * Location-based search settings: country code, coordinates, radius and two flags, with helpers
 * for the effective radius and a validity check.
 */
package app.core;

import java.util.List;

public final class LocationFilter {
    public final String countryCode;
    public final boolean enabled;
    public final boolean isDefault;
    public final double latitude;
    public final double longitude;
    public final int radiusKm;

    public LocationFilter(String str, double d, double d2, int i, boolean z, boolean z2) {
        this.countryCode = str;
        this.latitude = d;
        this.longitude = d2;
        this.radiusKm = i;
        this.enabled = z;
        this.isDefault = z2;
    }

    public final int getSearchRadius() {
        // The stored radiusKm is passed to AppUtils6.coerceInt with bounds 50 and 2000.
        return AppUtils6.coerceInt(this.radiusKm, 50, 2000);
    }

    public final boolean isValid() {
        List labels = PlaceUtils.placeLabels;
        // Valid only when the country code is in PlaceUtils.placeLabels and both coordinates lie
        // within inclusive bounds; latitude 90.0 passes, 90.5 fails, and NaN fails every
        // comparison.
        if (PlaceUtils.placeLabels.contains(this.countryCode)) {
            double d = this.latitude;
            if (-90.0d <= d && d <= 90.0d) {
                double d2 = this.longitude;
                if (-180.0d <= d2 && d2 <= 180.0d) {
                    return true;
                }
            }
        }
        return false;
    }
}
