/*
 * Media3 listener event that carries an event time and a PlaybackException and, when ListenerSet
 * delivers it to each registered listener, passes both plus that listener to one of two
 * DefaultAnalyticsCollector static methods: S for mode 0, f for any other mode.
 */
package app.core;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class PlaybackErrorEvent2 implements ListenerSet.Event {

    public final int mode;

    public final AnalyticsListener.EventTime time;

    public final PlaybackException error;

    public PlaybackErrorEvent2(AnalyticsListener.EventTime time, PlaybackException error, int mode) {
        this.mode = mode;
        this.time = time;
        this.error = error;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.mode) {
            case 0:
                PlaybackException error = this.error;
                // Each obj handed in must be an AnalyticsListener, or the cast throws
                // ClassCastException.
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.S(this.time, error, analyticsListener);
                return;
            default:
                PlaybackException error2 = this.error;
                AnalyticsListener analyticsListener2 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.f(this.time, error2, analyticsListener2);
                return;
        }
    }
}
