package app.core;

import org.json.JSONObject;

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
        // as "52.52001". The result is the trimmed "name" field.
        try {
            JSONObject response = PlaceMoments.unwrapResponse(placeMoments.postApi(context, PlaceMoments.requireToken(context), "reverse", Arrays.asList(new Pair2("lat", String.format(Locale.US, "%.5f", Arrays.copyOf(new Object[]{Double.valueOf(this.latitude)}, 1))), new Pair2("lng", String.format(Locale.US, "%.5f", Arrays.copyOf(new Object[]{Double.valueOf(this.longitude)}, 1))))));
            // The name, trimmed; a missing or blank name gives null.
            String name = response.optString("name", "").trim();
            return name.isEmpty() ? null : name;
        } catch (Throwable thrown) {
            // Checked exceptions (ApiException3) propagate unchanged to runInBackground, as in MomentTask.
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
