package app.core;

import android.content.Context;

import java.util.Arrays;
import java.util.Locale;

/**
 * Asks the backend's "reverse" endpoint for a place name at the given coordinates.
 */
public final class ReverseGeocodeTask implements Action {
    public final Context context;
    public final double latitude;
    public final double longitude;

    public ReverseGeocodeTask(Context context, double latitude, double longitude) {
        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final Object invoke() {
        PlaceMoments placeMoments = PlaceMoments.INSTANCE;
        Context context = this.context;
        // Fails fast with a NullPointerException when context is null.
        context.getClass();
        // Locale.US keeps '.' as the decimal separator on any device locale, so 52.520008 is sent
        // as "52.52001". The result is the "name" field passed through optTrimmedString.
        return PlaceMoments.optTrimmedString(PlaceMoments.unwrapResponse(placeMoments.postApi(context, PlaceMoments.requireToken(context), "reverse", CollectionUtils2.mapOf(new Pair2("lat", String.format(Locale.US, "%.5f", Arrays.copyOf(new Object[]{Double.valueOf(this.latitude)}, 1))), new Pair2("lng", String.format(Locale.US, "%.5f", Arrays.copyOf(new Object[]{Double.valueOf(this.longitude)}, 1)))))), "name");
    }
}
