/*
 * Hands one Location from a callback to a waiting thread: the value goes into slot 0 of the shared
 * array, then the latch counts down.
 */
package app.core;

import android.location.Location;

import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.PlaceMomentCreateActivity;

public final class LocationCapture implements Consumer {
    public final int kind;
    public final Location[] output;
    public final CountDownLatch latch;

    public LocationCapture(Location[] locations, CountDownLatch countDownLatch, int kind) {
        this.kind = kind;
        this.output = locations;
        this.latch = countDownLatch;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        CountDownLatch countDownLatch = this.latch;
        Location[] locations = this.output;
        Location location = (Location) value;
        switch (kind) {
            case 0:
                int chatNone = ChatActivity.NONE;
                // Every kind does the same work. The array needs at least one slot, and a later
                // call overwrites it. Because the write comes before countDown, a thread returning
                // from await sees the stored value.
                locations[0] = location;
                countDownLatch.countDown();
                return;
            case 1:
                locations[0] = location;
                countDownLatch.countDown();
                return;
            default:
                locations[0] = location;
                countDownLatch.countDown();
                return;
        }
    }
}
