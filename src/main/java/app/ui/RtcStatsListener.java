/*
 * Serves two roles, chosen by constructor. As a media3 ListenerSet event, it passes an EventTime,
 * index and flag to one of DefaultAnalyticsCollector's static helpers, picked by kind. As a WebRTC
 * stats callback, it scans an RTCStatsReport for remote and local audio levels and posts them to
 * the AudioCallSession's handler. target holds the EventTime in the first role and the session in
 * the second, so each constructor stores the target type its role casts to.
 */
package app.ui;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import java.util.Iterator;
import java.util.Map;

import org.webrtc.RTCStats;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;

public final class RtcStatsListener implements ListenerSet.Event, RTCStatsCollectorCallback {
    /**
     * Kinds 0, 1 and any other value each pick a different analytics helper in invoke. The session
     * constructor sets 3.
     */
    public final int kind;
    public final Object target;
    /**
     * In the stats role, flag turns on local audio-level collection. When it is false, the local
     * level stays at -1.
     */
    public final boolean flag;
    public final int index;

    public RtcStatsListener(AnalyticsListener.EventTime eventTime, int index, boolean flag) {
        this.kind = 1;
        this.target = eventTime;
        this.index = index;
        this.flag = flag;
    }

    @Override
    public void invoke(Object listener) {
        // Every branch passes the same EventTime, index and flag, and only the static helper
        // called differs.
        switch (this.kind) {
            case 0: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.target;
                int index = this.index;
                AnalyticsListener analyticsListener = (AnalyticsListener) listener;
                DefaultAnalyticsCollector.n0(eventTime, index, this.flag, analyticsListener);
                return;
            }
            case 1: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.target;
                boolean flag = this.flag;
                AnalyticsListener analyticsListener = (AnalyticsListener) listener;
                DefaultAnalyticsCollector.i0(eventTime, this.index, flag, analyticsListener);
                return;
            }
            default: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.target;
                int index = this.index;
                AnalyticsListener analyticsListener = (AnalyticsListener) listener;
                DefaultAnalyticsCollector.G(eventTime, index, this.flag, analyticsListener);
                return;
            }
        }
    }

    @Override
    public void onStatsDelivered(RTCStatsReport report) {
        // The levels found are passed to session.handler instead of being applied on the thread
        // that delivers the report.
        AudioCallSession session = (AudioCallSession) this.target;
        FloatHolder remoteLevel = new FloatHolder();
        FloatHolder localLevel = new FloatHolder();
        // A negative value means no local audio level has been reported yet
        localLevel.value = -1.0F;
        Iterator<RTCStats> iterator = report.getStatsMap().values().iterator();
        while (iterator.hasNext()) {
            RTCStats stats = iterator.next();
            Map<String, Object> members = stats.getMembers();
            // The media kind comes from the kind member and falls back to mediaType when kind is
            // not a string.
            Object kindValue = members.get("kind");
            String mediaKind;
            if (kindValue instanceof String) {
                mediaKind = (String) kindValue;
            } else {
                mediaKind = null;
            }
            if (mediaKind == null) {
                Object mediaType = members.get("mediaType");
                if (mediaType instanceof String) {
                    mediaKind = (String) mediaType;
                } else {
                    mediaKind = null;
                }
            }
            String type = stats.getType();
            if (type == null) {
                continue;
            }
            switch (type) {
                case "media-source": {
                    // media-source takes priority for the local level. If outbound-rtp is seen
                    // first, its value is overwritten here. Once media-source has set a level, the
                    // outbound-rtp branch is skipped because the level is no longer negative.
                    if (!this.flag || !Checks.areEqual(mediaKind, "audio")) {
                        break;
                    }
                    Object level = members.get("audioLevel");
                    if (level instanceof Number) {
                        // Each reported level is passed through MathUtil.clamp with bounds 0 and 1
                        // before being stored.
                        localLevel.value = MathUtil.clamp(((Number) level).floatValue(), 0.0F, 1.0F);
                    }
                    break;
                }
                case "inbound-rtp": {
                    // When there are several inbound audio streams, the level from the last one
                    // iterated is kept.
                    if (!Checks.areEqual(mediaKind, "audio")) {
                        break;
                    }
                    Object level = members.get("audioLevel");
                    if (level instanceof Number) {
                        remoteLevel.value = MathUtil.clamp(((Number) level).floatValue(), 0.0F, 1.0F);
                    }
                    break;
                }
                case "outbound-rtp": {
                    if (!this.flag || !(localLevel.value < 0.0F) || !Checks.areEqual(mediaKind, "audio")) {
                        break;
                    }
                    Object level = members.get("audioLevel");
                    if (level instanceof Number) {
                        localLevel.value = MathUtil.clamp(((Number) level).floatValue(), 0.0F, 1.0F);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // Posted once per report, even when no audio stats matched, with the index, flag and both
        // level holders.
        session.handler.post(new StatsAction(session, this.index, remoteLevel, this.flag, localLevel, 7));
    }

    public RtcStatsListener(AnalyticsListener.EventTime eventTime, int index, int kind, boolean flag) {
        this.kind = kind;
        this.target = eventTime;
        this.flag = flag;
        this.index = index;
    }

    public RtcStatsListener(boolean flag, AudioCallSession session, int index) {
        this.kind = 3;
        this.flag = flag;
        this.target = session;
        this.index = index;
    }
}
