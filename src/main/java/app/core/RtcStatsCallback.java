/*
 * Resumes a waiting continuation with a WebRTC stats report once it is delivered. All three kinds
 * do the same thing: each passes the report unchanged to resumeWith, so the kind value does not
 * change the result.
 */
package app.core;

import livekit.org.webrtc.RTCStatsCollectorCallback;
import livekit.org.webrtc.RTCStatsReport;

public final class RtcStatsCallback implements RTCStatsCollectorCallback {
    public final Continuation2 continuation;
    public final int kind;

    public RtcStatsCallback(Continuation2 continuation2, int i) {
        this.kind = i;
        this.continuation = continuation2;
    }

    @Override // livekit.org.webrtc.RTCStatsCollectorCallback
    public final void onStatsDelivered(RTCStatsReport rTCStatsReport) {
        switch (this.kind) {
            case 0:
                final RTCStatsReport it = rTCStatsReport;
                Continuation2 continuation2 = this.continuation;
                // The report reference is passed through as is, with no null check.
                continuation2.resumeWith(it);
                return;
            case 1:
                final RTCStatsReport it2 = rTCStatsReport;
                Continuation2 continuation22 = this.continuation;
                continuation22.resumeWith(it2);
                return;
            default:
                final RTCStatsReport it3 = rTCStatsReport;
                Continuation2 continuation23 = this.continuation;
                continuation23.resumeWith(it3);
                return;
        }
    }
}
