package app.core;

import kotlin.Unit;
import java.util.concurrent.CountDownLatch;

import me.velrator.friendstime.NotificationActionReceiver;
import me.velrator.friendstime.RegOhneMailActivity;

/**
 * Stores a callback result into the holder, then releases one latch count so a thread waiting on
 * the latch can read the value.
 */
public final class LatchCallback implements ValueTransform {
    public final int kind;
    public final StringHolder holder;
    public final CountDownLatch latch;

    public LatchCallback(StringHolder holder, CountDownLatch latch, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.latch = latch;
    }

    @Override
    public final Object invoke(Object value) {
        int defaultFlag;
        Unit unit = Unit.INSTANCE;
        int unsetId;
        // Kind 0 stores the raw value; any other kind expects an AuthResult and stores only its
        // user.
        switch (kind) {
            case 0:
                unsetId = NotificationActionReceiver.UNSET_ID;
                holder.value = value;
                latch.countDown();
                return unit;
            default:
                AuthResult user = (AuthResult) value;
                defaultFlag = RegOhneMailActivity.DEFAULT_FLAG;
                this.holder.value = user.user;
                this.latch.countDown();
                return unit;
        }
    }
}
