/*
 * Event object that ListenerSet passes to each registered listener, carrying a reason code and two
 * payloads. The constructor used fixes kind, so the casts in invoke always match the stored
 * payload types.
 */
package app.core;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class PlayerEvent implements ListenerSet.Event {
    public final int kind;
    public final int reason;
    public final Object payload1;
    public final Object payload2;

    public PlayerEvent(AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int reason) {
        this.kind = 0;
        this.payload1 = eventTime;
        this.payload2 = mediaItem;
        this.reason = reason;
    }

    public PlayerEvent(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int reason) {
        this.kind = 1;
        this.reason = reason;
        this.payload1 = positionInfo;
        this.payload2 = positionInfo2;
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.payload2;
        Object obj3 = this.payload1;
        switch (i) {
            case 0:
                // For kind 0 the listener must be an AnalyticsListener. The event time, media item
                // and reason are forwarded to DefaultAnalyticsCollector.m0.
                DefaultAnalyticsCollector.m0((AnalyticsListener.EventTime) obj3, (MediaItem) obj2, this.reason, (AnalyticsListener) obj);
                return;
            default:
                // For kind 1 the listener must be a Player.Listener, and the reason is passed
                // first, ahead of the two positions.
                SimpleBasePlayer.C(this.reason, (Player.PositionInfo) obj3, (Player.PositionInfo) obj2, (Player.Listener) obj);
                return;
        }
    }
}
