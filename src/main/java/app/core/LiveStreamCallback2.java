/*
 * Two-argument callback for the live stream player; its mode picks how a result is shown. Modes 0
 * to 2 receive a success flag, replace the incoming text with a resource string, and hand the flag
 * and text to an OverlayTask on the UI thread. Modes 3 to 8 pass the flag, stream name and
 * incoming text unchanged to a LiveStreamOverlayTask, whose variant runs 0 to 5 in step with the
 * mode. Any other mode receives a ChatMessage and posts an ErrorTask through the activity's main
 * handler instead.
 */
package app.core;


import kotlin.Unit;
import me.velrator.friendstime.LiveStreamPlayerActivity;

public final class LiveStreamCallback2 implements ResultCallback4 {

    public final int mode;
    public final LiveStreamPlayerActivity activity;
    /**
     * Fixed at construction; it fills the success strings and is passed to every task.
     */
    public final String streamName;

    /**
     * Argument order is mode, name, activity, which differs from the field order.
     */
    public LiveStreamCallback2(int i, String str, LiveStreamPlayerActivity liveStreamPlayerActivity) {
        this.mode = i;
        this.activity = liveStreamPlayerActivity;
        this.streamName = str;
    }

    /**
     * obj is a Boolean in modes 0 to 8 and a ChatMessage otherwise; obj2 is always cast to String.
     */
    @Override // app.core.ResultCallback4
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        String str = this.streamName;
        LiveStreamPlayerActivity liveStreamPlayerActivity = this.activity;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                String str2 = (String) obj2;
                int i2 = LiveStreamPlayerActivity.defaultValue;
                // On success the resource is formatted with streamName; on failure a fixed
                // resource string is used. Either way, the caller's text is dropped.
                if (booleanValue) {
                    str2 = liveStreamPlayerActivity.getString(2131958768, str);
                } else {
                    str2 = liveStreamPlayerActivity.getString(2131958607);
                }
                // A null check on the chosen text before it is passed to the UI thread.
                str2.getClass();
                // runOnUiThread runs the task at once when already on the main thread and queues
                // it otherwise, so this may be invoked from a worker thread.
                liveStreamPlayerActivity.runOnUiThread(new OverlayTask(booleanValue, liveStreamPlayerActivity, str2, 1));
                return unit;
            case 1:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                String str3 = (String) obj2;
                int i3 = LiveStreamPlayerActivity.defaultValue;
                // Same shape as mode 0, with its own pair of strings.
                if (booleanValue2) {
                    str3 = liveStreamPlayerActivity.getString(2131958946, str);
                } else {
                    str3 = liveStreamPlayerActivity.getString(2131958654);
                }
                str3.getClass();
                liveStreamPlayerActivity.runOnUiThread(new OverlayTask(booleanValue2, liveStreamPlayerActivity, str3, 1));
                return unit;
            case 2:
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                String str4 = (String) obj2;
                int i4 = LiveStreamPlayerActivity.defaultValue;
                // Same shape as mode 0, with a third pair of strings.
                if (booleanValue3) {
                    str4 = liveStreamPlayerActivity.getString(2131958966, str);
                } else {
                    str4 = liveStreamPlayerActivity.getString(2131958759);
                }
                str4.getClass();
                liveStreamPlayerActivity.runOnUiThread(new OverlayTask(booleanValue3, liveStreamPlayerActivity, str4, 1));
                return unit;
            case 3:
                boolean booleanValue4 = ((Boolean) obj).booleanValue();
                String str5 = (String) obj2;
                int i5 = LiveStreamPlayerActivity.defaultValue;
                // Mode 3 maps to variant 0, and modes 4 to 8 follow as variants 1 to 5. Each keeps
                // the caller's text as received.
                liveStreamPlayerActivity.runOnUiThread(new LiveStreamOverlayTask(booleanValue4, liveStreamPlayerActivity, str, str5, 0));
                return unit;
            case 4:
                boolean booleanValue5 = ((Boolean) obj).booleanValue();
                String str6 = (String) obj2;
                int i6 = LiveStreamPlayerActivity.defaultValue;
                liveStreamPlayerActivity.runOnUiThread(new LiveStreamOverlayTask(booleanValue5, liveStreamPlayerActivity, str, str6, 1));
                return unit;
            case 5:
                boolean booleanValue6 = ((Boolean) obj).booleanValue();
                String str7 = (String) obj2;
                int i7 = LiveStreamPlayerActivity.defaultValue;
                liveStreamPlayerActivity.runOnUiThread(new LiveStreamOverlayTask(booleanValue6, liveStreamPlayerActivity, str, str7, 2));
                return unit;
            case 6:
                boolean booleanValue7 = ((Boolean) obj).booleanValue();
                String str8 = (String) obj2;
                int i8 = LiveStreamPlayerActivity.defaultValue;
                liveStreamPlayerActivity.runOnUiThread(new LiveStreamOverlayTask(booleanValue7, liveStreamPlayerActivity, str, str8, 3));
                return unit;
            case 7:
                boolean booleanValue8 = ((Boolean) obj).booleanValue();
                String str9 = (String) obj2;
                int i9 = LiveStreamPlayerActivity.defaultValue;
                liveStreamPlayerActivity.runOnUiThread(new LiveStreamOverlayTask(booleanValue8, liveStreamPlayerActivity, str, str9, 4));
                return unit;
            case 8:
                boolean booleanValue9 = ((Boolean) obj).booleanValue();
                String str10 = (String) obj2;
                int i10 = LiveStreamPlayerActivity.defaultValue;
                liveStreamPlayerActivity.runOnUiThread(new LiveStreamOverlayTask(booleanValue9, liveStreamPlayerActivity, str, str10, 5));
                return unit;
            default:
                ChatMessage chatMessage = (ChatMessage) obj;
                String str11 = (String) obj2;
                // Unlike the other modes, this one posts to mainHandler rather than using
                // runOnUiThread, so the task is always queued, even when invoke runs on the main
                // thread.
                liveStreamPlayerActivity.mainHandler.post(new ft.ErrorTask(chatMessage, liveStreamPlayerActivity, str11, str, 28));
                return unit;
        }
    }
}
