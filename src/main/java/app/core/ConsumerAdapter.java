/*
 * Adapts a java.util.function.Consumer of locations to one of two targets, chosen by kind. Kind 0
 * forwards to an androidx Consumer, and any other value calls a tour location callback.
 */
package app.core;

import android.location.Location;

import java.util.function.Consumer;

import me.velrator.friendstime.TourActivity;

public final class ConsumerAdapter implements Consumer {
    public final int kind;
    public final Object target;

    public ConsumerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                ((androidx.core.util.Consumer) this.target).accept((Location) value);
                return;
            default:
                TourLocationCallback tourLocationCallback = (TourLocationCallback) this.target;
                // The value must be a Location; anything else fails the cast with a
                // ClassCastException.
                Location location = (Location) value;
                tourLocationCallback.invoke(location);
                return;
        }
    }
}
