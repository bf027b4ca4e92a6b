package app.core;

import me.velrator.friendstime.SplashActivity;

/**
 * The splash screen's watchdog for check_session. Posted with a delay; when it runs before any
 * answer has come, the start goes on as offline. DispatchTask10 removes it when an answer comes.
 */
public final class SplashState implements Runnable {
    public final SplashActivity activity;

    public SplashState(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.initialized || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.initialized = true;
        activity.navigateNext();
    }
}
