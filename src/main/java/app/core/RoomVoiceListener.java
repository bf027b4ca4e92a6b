/*
 * Two-argument callback that passes results to the voice room screen by posting a runnable to its
 * main handler, so invoke returns UnitValue at once. Mode 0 takes a success flag and a string,
 * mode 1 takes a list and a count, and any other mode takes two flags.
 */
package app.core;

import java.util.List;

import me.velrator.friendstime.RoomVoiceActivity;

public final class RoomVoiceListener implements ResultCallback4 {
    public final int mode;
    public final RoomVoiceActivity activity;

    public RoomVoiceListener(RoomVoiceActivity roomVoiceActivity, int n) {
        this.mode = n;
        this.activity = roomVoiceActivity;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        RoomVoiceActivity roomVoiceActivity = this.activity;
        switch (n) {
            case 0: {
                // Unboxing casts throw on null here, as does the count cast in mode 1.
                boolean bl = (Boolean)object;
                String string = (String)object2;
                roomVoiceActivity.mainHandler.post(new ShowResultRunnable(bl, roomVoiceActivity, string, 24));
                break;
            }
            case 1: {
                List list = (List)object;
                int count = (Integer)object2;
                roomVoiceActivity.mainHandler.post(new RoomVoiceUpdater(roomVoiceActivity, list, count, 0));
                break;
            }
            default: {
                // Only the first flag stays boxed and may be null. The second is unboxed and must
                // not be null.
                Boolean flag = (Boolean)object;
                boolean bl = (Boolean)object2;
                roomVoiceActivity.mainHandler.post(new ShowResultRunnable(roomVoiceActivity, flag, bl, 25));
            }
        }
        return unit;
    }
}
