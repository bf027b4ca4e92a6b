/*
 * Flushes the offline post queue when the step listener reports it is ready and again when it
 * completes, swallowing any error so a failed flush never reaches the caller.
 */
package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

import me.velrator.friendstime.FriendstimeApp;

public final class AppLifecycleCallbacks implements StepListener {
    public final FriendstimeApp app;
    public AppLifecycleCallbacks(FriendstimeApp app) {
        this.app = app;
    }

    @Override
    public final void onReady() {
        try {
            OfflinePostQueue.flushIfOnline(this.app);
        } catch (Throwable unused) {
        }
    }

    @Override
    public final void onComplete() {
        try {
            OfflinePostQueue.flushIfOnline(this.app);
        } catch (Throwable unused) {
        }
    }
}
