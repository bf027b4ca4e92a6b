/*
 * Repeats work on the live location screen by reposting itself on the activity's handler while the
 * activity has resumed once and is neither finishing nor destroyed. Mode 0 refreshes the map every
 * second. Any other mode starts the location service again after a delay taken from
 * SignalSocket.takt.
 */
package app.core;

import android.os.Handler;

import me.velrator.friendstime.LiveLocationMapActivity;
import me.velrator.friendstime.SignalSocket;

public final class LiveLocationTicker implements Runnable {
    public final int caseIndex;
    public final LiveLocationMapActivity activity;

    public LiveLocationTicker(LiveLocationMapActivity liveLocationMapActivity, int index) {
        this.caseIndex = index;
        this.activity = liveLocationMapActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int index = this.caseIndex;
        LiveLocationMapActivity holder = this.activity;

        switch ( index ) {
            case 0:
                // Once any check fails nothing is reposted, and that is how the loop stops.
                if ( holder.getResumedOnce() && !holder.isFinishing() && !holder.isDestroyed() ) {
                    holder.refreshMapState();
                    // Reposting this same instance keeps the mode, so the loop keeps doing the
                    // same work.
                    holder.handler.postDelayed( this, 1000L );
                }
                return;
            default:
                if ( holder.getResumedOnce() && !holder.isFinishing() && !holder.isDestroyed() ) {
                    holder.startLocationService();
                    Handler handler = holder.handler;
                    long delay;
                    try {
                        // If takt throws, the delay falls back to 5000 ms, the first of the two
                        // values passed to it.
                        delay = SignalSocket.INSTANCE.takt( 5000L, 8000L );
                    } catch ( Throwable unused ) {
                        delay = 5000L;
                    }
                    handler.postDelayed( this, delay );
                    return;
                }
                return;
        }
    }
}
