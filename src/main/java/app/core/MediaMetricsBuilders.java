/*
 * Static one-line wrappers around Android platform APIs. They create builders for the
 * android.media.metrics event types and set single fields on them, flag a NetworkRequest builder
 * to include other apps' networks, test an exception's type and cast an object to OutcomeReceiver.
 * No state is kept, and each method passes its arguments straight to the platform call, so callers
 * need the API levels those classes require.
 */
package app.core;

import android.app.ForegroundServiceStartNotAllowedException;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.NetworkRequest;
import android.os.OutcomeReceiver;

public abstract class MediaMetricsBuilders {
    public static NetworkEvent.Builder newNetworkEventBuilder() {
        return new NetworkEvent.Builder();
    }

    public static PlaybackErrorEvent.Builder newPlaybackErrorEventBuilder() {
        return new PlaybackErrorEvent.Builder();
    }

    public static PlaybackMetrics.Builder newPlaybackMetricsBuilder() {
        return new PlaybackMetrics.Builder();
    }

    public static PlaybackStateEvent.Builder newPlaybackStateEventBuilder() {
        return new PlaybackStateEvent.Builder();
    }

    /**
     * type goes to the TrackChangeEvent.Builder constructor unchanged, and the platform expects
     * one of its TrackChangeEvent track-type constants.
     */
    public static TrackChangeEvent.Builder newTrackChangeEventBuilder(int type) {
        return new TrackChangeEvent.Builder(type);
    }

    public static void setPlaybackStreamSource(PlaybackMetrics.Builder builder, int value) {
        builder.setStreamSource(value);
    }

    public static void setPlaybackNetworkBytesRead(PlaybackMetrics.Builder builder, long value) {
        builder.setNetworkBytesRead(value);
    }

    /**
     * Marks the track as on with TRACK_STATE_ON; setTrackStateAbsent below is the TRACK_STATE_OFF
     * counterpart.
     */
    public static void setTrackStatePresent(TrackChangeEvent.Builder builder) {
        builder.setTrackState(TrackChangeEvent.TRACK_STATE_ON);
    }

    public static void setTrackStateAbsent(TrackChangeEvent.Builder builder) {
        builder.setTrackState(TrackChangeEvent.TRACK_STATE_OFF);
    }

    public static void setTrackVideoFrameRate(TrackChangeEvent.Builder builder, float value) {
        builder.setVideoFrameRate(value);
    }

    public static void setTrackChangeReason(TrackChangeEvent.Builder builder, int reason) {
        builder.setTrackChangeReason(reason);
    }

    public static void setTrackLanguageRegion(TrackChangeEvent.Builder builder, String value) {
        builder.setLanguageRegion(value);
    }

    public static void includeOtherUidNetworks(NetworkRequest.Builder builder) {
        builder.setIncludeOtherUidNetworks(true);
    }

    /**
     * True only when the exception is the platform's ForegroundServiceStartNotAllowedException,
     * which startForegroundService throws when the system refuses a foreground start; any other
     * runtime exception gives false.
     */
    public static boolean isForegroundStartDenied(RuntimeException throwable) {
        return throwable instanceof ForegroundServiceStartNotAllowedException;
    }

    /**
     * Unchecked cast: a non-null receiver that is not an OutcomeReceiver makes this throw
     * ClassCastException, and null passes through as null.
     */
    public static OutcomeReceiver asOutcomeReceiver(Object receiver) {
        return (OutcomeReceiver) receiver;
    }
}
