package app.core;

import android.content.Context;

import java.util.ArrayList;

/**
 * Background request on a place moment's stops, run by PlaceMoments.runInBackground. Kind 1
 * removes the stop at index from the moment routeId, saves the remaining stops and returns true;
 * an index outside the stop list leaves the stops unchanged.
 */
public final class ApiRequest implements Action {
    public final Context context;
    public final int routeId;
    public final int index;
    public final int kind;

    public ApiRequest(Context context, int routeId, int index, int kind) {
        this.context = context;
        this.routeId = routeId;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        try {
            PlaceMoments placeMoments = PlaceMoments.INSTANCE;
            Context context = this.context;
            String token = PlaceMoments.requireToken(context);
            Pair2 momentPair = placeMoments.fetchMomentKey(context, this.routeId, token);
            RouteSummary placeRecord = (RouteSummary) momentPair.first;
            byte[] key = (byte[]) momentPair.second;
            // The record's own list is left as it is; the copy without the stop is saved.
            ArrayList stops = new ArrayList<>(placeRecord.stops);
            if (this.index >= 0 && this.index < stops.size()) {
                stops.remove(this.index);
            }
            placeMoments.saveStops(context, token, placeRecord, key, stops);
            return Boolean.TRUE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
