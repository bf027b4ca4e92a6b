package app.ui;

import app.core.PresencePoller;

import me.velrator.friendstime.FriendstimeApp;

/**
 * The app's online presence as the process lifecycle drives it (AppLifecycleObserver kind 0):
 * coming to the foreground starts the activity_status heartbeat loop of {@link PresencePoller}
 * (PeriodicTask 0) unless it already runs; going to the background stops it and cancels the beat
 * in flight, as MainActivity does when it pauses without keep-alive.
 */
public final class AppPresence {
    public static final AppPresence INSTANCE = new AppPresence();

    private AppPresence() {
    }

    public void onForeground(FriendstimeApp app) {
        PresencePoller.setContext(app.getApplicationContext());
        if (!PresencePoller.getRunning()) {
            PresencePoller.setRunning(true);
            PresencePoller.getHandler().post(PresencePoller.getPollTask());
        }
    }

    public static void onBackground() {
        PresencePoller.setRunning(false);
        PresencePoller.getHandler().removeCallbacks(PresencePoller.getPollTask());
        okhttp3.Call call = PresencePoller.getCall();
        if (call != null) {
            try {
                call.cancel();
            } catch (Throwable ignored) {
            }
        }
        PresencePoller.setCall(null);
    }
}
