package app.core;

import java.util.concurrent.Callable;

/**
 * Moved out of RoomTask unchanged (its mode 1): merged LiveKit SDK internals (R8-renamed room
 * join dispatch on the RTC thread, over the LiveKit SDK class io.livekit.android.room.a and the
 * missing RoomJoinAction); the LiveKit Android SDK is not on the classpath and nothing in the
 * tree builds this mode.
 */
public final class RoomTaskLiveKit implements Callable {
    public final MuteStateHolder guard;
    public final Object target;

    public RoomTaskLiveKit(MuteStateHolder muteStateHolder, Object obj) {
        this.guard = muteStateHolder;
        this.target = obj;
    }

    @Override
    public final Object call() {
                MuteStateHolder task2 = this.guard;
                io.livekit.android.room.a aVar = (io.livekit.android.room.a) this.target;
                if (!task2.isEnabled()) {
                    // Returning Unit signals that the join action was dispatched.
                    KotlinHelpers.dispatch(new RoomJoinAction(aVar, null, 0));
                    return UnitValue.INSTANCE;
                }
                return null;
    }
}
