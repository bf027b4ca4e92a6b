package app.core;

import java.util.Map;
import org.webrtc.RTCStats;

/**
 * One WebRTC stats entry (as org.webrtc.RTCStats gives it): id, type ("outbound-rtp",
 * "media-source", ...), timestamp in microseconds and its members, also read as stats.
 */
public final class RtcStatsEntry {
    public final String id;
    public final String type;
    public final double timestamp;
    public final Map members;
    public final Map stats;

    public RtcStatsEntry(String id, String type, double timestamp, Map members) {
        this.id = id;
        this.type = type;
        this.timestamp = timestamp;
        this.members = members;
        this.stats = members;
    }

    public RtcStatsEntry(RTCStats stats) {
        this(stats.getId(), stats.getType(), stats.getTimestampUs(), stats.getMembers());
    }
}
