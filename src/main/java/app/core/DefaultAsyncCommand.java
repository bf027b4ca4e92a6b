package app.core;

import androidx.media3.session.ConnectedControllersManager;

/** Async command that always returns the same shared future. */
public final class DefaultAsyncCommand implements ConnectedControllersManager.AsyncCommand {
    /**
     * Returns the same ii2.c instance on every call; this method starts nothing itself.
     */
    @Override
    public final c03 run() {
        return ii2.c;
    }
}
