/*
 * Serves two callback roles selected by kind: for kinds 0 to 2 it replays one stored player event
 * to each analytics listener, and for kind 3 it reads audio levels from a WebRTC stats report. The
 * int and boolean fields are the event arguments in the first role, and a position and a
 * local-audio flag in the second. The stats path collects a remote level and a local level, each
 * clamped to the range 0 through 1, and posts both to the room's main handler.
 */
package app.core;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import java.util.Map;

import org.webrtc.RTCStats;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;

public final class MediaStatsCallback implements ListenerSet.Event, RTCStatsCollectorCallback {
    public final int kind;
    /**
     * The event time for kinds 0 to 2, or the CallRoom for kind 3.
     */
    public final Object payload;
    public final int position;
    public final boolean flag;

    /**
     * Always kind 1, the device-volume event: position carries the volume and flag the muted
     * state.
     */
    public MediaStatsCallback(AnalyticsListener.EventTime eventTime, int position, boolean flag) {
        this.kind = 1;
        this.payload = eventTime;
        this.position = position;
        this.flag = flag;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        switch (this.kind) {
            // The analytics collector's events that carry an int and a boolean: play-when-ready
            // (flag, reason), device volume (volume, muted) and the older player state (flag,
            // playback state).
            case 0:
                ((AnalyticsListener) obj).onPlayWhenReadyChanged((AnalyticsListener.EventTime) this.payload, this.flag, this.position);
                return;
            case 1:
                ((AnalyticsListener) obj).onDeviceVolumeChanged((AnalyticsListener.EventTime) this.payload, this.position, this.flag);
                return;
            default:
                ((AnalyticsListener) obj).onPlayerStateChanged((AnalyticsListener.EventTime) this.payload, this.flag, this.position);
                return;
        }
    }

    @Override // org.webrtc.RTCStatsCollectorCallback
    public void onStatsDelivered(RTCStatsReport report) {
        CallRoom liveGuestMesh = (CallRoom) this.payload;
        // localLevel starts at -1 to mean that no local level has been seen yet, which the
        // outbound-rtp branch checks.
        MutableFloat remoteLevel = new MutableFloat();
        MutableFloat localLevel = new MutableFloat();
        localLevel.value = -1.0f;
        for (RTCStats stats : report.getStatsMap().values()) {
            Map<String, Object> members = stats.getMembers();
            // Some entries give the media type under kind and others under mediaType; the first
            // string found is used.
            Object kindValue = members.get("kind");
            String mediaKind = kindValue instanceof String ? (String) kindValue : null;
            if (mediaKind == null) {
                Object mediaType = members.get("mediaType");
                mediaKind = mediaType instanceof String ? (String) mediaType : null;
            }
            String type = stats.getType();
            if (type != null) {
                // The hashCode switch only narrows the choice: each case still checks the full
                // string, and a mismatch continues to the next entry.
                switch (type.hashCode()) {
                    case -1258653148:
                        // Local levels are read only when flag is set; a reported level of 1.3
                        // would be clamped to 1.0.
                        if (type.equals("media-source") && this.flag && Intrinsics.areEqual(mediaKind, "audio")) {
                            Object level = members.get("audioLevel");
                            Number number = level instanceof Number ? (Number) level : null;
                            if (number != null) {
                                localLevel.value = AppUtils6.coerceFloat(number.floatValue(), 0.0f, 1.0f);
                                break;
                            } else {
                                break;
                            }
                        } else {
                            continue;
                        }
                    case -994679270:
                        // When several inbound audio entries exist, the last one read sets the
                        // remote level.
                        if (type.equals("inbound-rtp") && Intrinsics.areEqual(mediaKind, "audio")) {
                            Object level = members.get("audioLevel");
                            Number number = level instanceof Number ? (Number) level : null;
                            if (number != null) {
                                remoteLevel.value = AppUtils6.coerceFloat(number.floatValue(), 0.0f, 1.0f);
                                break;
                            } else {
                                break;
                            }
                        } else {
                            continue;
                        }
                    case -819060207:
                        // Outbound level is only a fallback when no media-source level was seen.
                        if (type.equals("outbound-rtp") && this.flag && localLevel.value < 0.0f && Intrinsics.areEqual(mediaKind, "audio")) {
                            Object level = members.get("audioLevel");
                            Number number = level instanceof Number ? (Number) level : null;
                            if (number != null) {
                                localLevel.value = AppUtils6.coerceFloat(number.floatValue(), 0.0f, 1.0f);
                                break;
                            } else {
                                break;
                            }
                        } else {
                            continue;
                        }
                }
            }
        }
        // Both levels go to the main handler in a single task together with position and flag; a
        // local value still at -1 means none was found.
        liveGuestMesh.mainHandler.post(new UiTask3(liveGuestMesh, this.position, remoteLevel, this.flag, localLevel, 7));
    }

    /**
     * General form for replayed player events, with the kind given by the caller.
     */
    public MediaStatsCallback(AnalyticsListener.EventTime eventTime, int position, int kind, boolean flag) {
        this.kind = kind;
        this.payload = eventTime;
        this.flag = flag;
        this.position = position;
    }

    /**
     * kind 3, the stats role; flag turns on reading of local levels.
     */
    public MediaStatsCallback(boolean flag, CallRoom liveGuestMesh, int position) {
        this.kind = 3;
        this.flag = flag;
        this.payload = liveGuestMesh;
        this.position = position;
    }
}
