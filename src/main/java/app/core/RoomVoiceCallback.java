/*
 * Receives two flags and a message, then posts a voice-room state update to the activity's main
 * handler.
 */
package app.core;

import app.core.TripleParamFunction;

import me.velrator.friendstime.RoomVoiceActivity;

public final class RoomVoiceCallback implements TripleParamFunction {
    public final RoomVoiceActivity activity;
    public final boolean isPublic;
    public final boolean isLocked;

    public RoomVoiceCallback(RoomVoiceActivity activity, boolean isPublic, boolean isLocked) {
        this.activity = activity; this.isPublic = isPublic; this.isLocked = isLocked;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        // A null flag throws NullPointerException during unboxing.
        boolean firstFlag = (Boolean) first;
        boolean secondFlag = (Boolean) second;
        String message = (String) third;
        RoomVoiceActivity owner = activity;
        // Posting moves the update onto the handler's thread, so this callback can be called from
        // any thread.
        owner.mainHandler.post(new RoomVoiceStateUpdater(owner, message, isPublic, isLocked, firstFlag, secondFlag));
        return UnitValue.INSTANCE;
    }
}
