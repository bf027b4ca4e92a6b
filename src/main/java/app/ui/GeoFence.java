package app.ui;

import java.util.List;

import app.core.PlaceUtils;
import kotlin.ranges.RangesKt;

public final class GeoFence {
    public final String code;
    public final boolean enabled;
    public final double latitude;
    public final double longitude;
    public final int radius;
    public final boolean visible;

    /**
     * A null code fails at once with a NullPointerException from getClass(). The coordinates and
     * radius are stored without any check.
     */
    public GeoFence(String code, double latitude, double longitude, int radius, boolean enabled, boolean visible) {
        code.getClass();
        this.code = code;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.enabled = enabled;
        this.visible = visible;
    }

    public final int clampedRadius() {
        return RangesKt.coerceIn(this.radius, 50, 2000);
    }

    /**
     * A fence is valid only when its code is a place label (PlaceUtils.placeLabels: home, work,
     * school) and both coordinates lie within
     * their inclusive ranges. NaN fails every comparison and so is never valid.
     */
    public final boolean isValid() {
        return PlaceUtils.placeLabels.contains(this.code) && -90.0d <= this.latitude && this.latitude <= 90.0d && -180.0d <= this.longitude && this.longitude <= 180.0d;
    }
}
