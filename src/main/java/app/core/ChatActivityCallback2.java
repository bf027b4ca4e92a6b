/*
 * Callback that receives one result value and routes it into the chat activity by mode, always
 * returning the unit value. Mode 0 starts a call of the stored type with the value as a string.
 * Mode 1 treats the value as a recorded file and any other mode as a media list, each posting a
 * ChatTypersRunnable onto the activity's main handler.
 */
package app.core;

import java.io.File;
import java.util.List;

import me.velrator.friendstime.ChatActivity;

public final class ChatActivityCallback2 implements ValueTransform {
    public final int mode;
    public final ChatActivity activity;
    /**
     * Passed on unchanged as the call type in mode 0 and as the type argument of the posted
     * runnables.
     */
    public final String text;

    public ChatActivityCallback2(ChatActivity activity, String text, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final Object invoke(Object p0) {
        UnitValue r = UnitValue.INSTANCE;
        String callType = text;
        switch (mode) {
            case 0: {
                // Activity inzwischen weg? Dann startet nichts mehr.
                if (activity.isActivityGone()) return r;
                activity.startCall(callType, (String) p0);
                return r;
            }
            case 1: {
                File rec = (File) p0;
                activity.mainHandler.post(new ChatTypersRunnable(activity, rec, callType, 20));
                return r;
            }
            default: {
                List mediaList = (List) p0;
                activity.mainHandler.post(new ChatTypersRunnable(mediaList, activity, callType, 24));
                return r;
            }
        }
    }
}
