/*
 * Task run against a RoomVoiceActivity: mode 0 leaves voice and any other mode enters it. Both
 * branches act only while the activity is neither finishing nor destroyed, so a run that arrives
 * after the screen has closed does nothing.
 */
package app.core;

import me.velrator.friendstime.RoomVoiceActivity;

public final class RoomRunnable implements Runnable {
    public final int mode;
    public final RoomVoiceActivity activity;

    public RoomRunnable(RoomVoiceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        RoomVoiceActivity context = this.activity;
        switch (mode) {
            case 0:
                try {
                    if (!context.isFinishing() && !context.isDestroyed()) {
                        context.exitVoice();
                        return;
                    }
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            default:
                if (!context.isFinishing() && !context.isDestroyed()) {
                    context.enterVoice();
                    return;
                }
                return;
        }
    }
}
