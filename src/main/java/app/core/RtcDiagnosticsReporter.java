/*
 * Sends diagnostics for a real-time call as JSON, one payload per report call, each dispatched on
 * its own new thread. The constructor fixes the session, user, call and room and records a start
 * time, and every report measures elapsed time from it. report builds an inner stats object and an
 * outer payload and hands the payload with this reporter to DispatchRunnable; once stopped is
 * true, report returns without sending.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import kotlin.text.StringsKt;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class RtcDiagnosticsReporter {
    public final int callId;
    public final String endpointUrl;
    public final Lazy lazy;
    public final String room;
    public final long startTimeMs;
    /**
     * Volatile so a stop set on one thread is seen by report calls on others; it is checked only
     * at the start of report.
     */
    public volatile boolean stopped;
    public final String sessionId;
    public final int userId;

    public RtcDiagnosticsReporter(String sessionId, int userId, int callId, String room) {
        room.getClass();
        this.sessionId = sessionId;
        this.userId = userId;
        this.callId = callId;
        this.room = room;
        this.endpointUrl = "https://api.example/ajax/rtc_diag.php";
        this.lazy = LazyKt.lazy(new ClickListener2(17));
        // elapsedRealtime is monotonic and keeps counting in deep sleep, so durations are not
        // affected by wall-clock changes.
        this.startTimeMs = SystemClock.elapsedRealtime();
        new Handler(Looper.getMainLooper());
    }

    /**
     * Fills in defaults for report: peer, ICE state, connection state and error are always null,
     * and bit 32 of mask drops the stats map too. For example, mask 32 sends no extra stats, while
     * mask 0 sends the given map.
     */
    public static void reportDefault(RtcDiagnosticsReporter rtcDiagnosticsReporter, String phase, Map map, int mask) {
        if ((mask & 32) != 0) {
            map = null;
        }
        rtcDiagnosticsReporter.report(phase, null, null, null, null, map);
    }

    public final void report(String phase, Integer peerId, String iceState, String pcState, String error, Map extraStats) {
        if (this.stopped) {
            return;
        }
        // The same elapsed value is sent as t_ms in stats and as duration_ms in the payload.
        long j = SystemClock.elapsedRealtime() - this.startTimeMs;
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("t_ms", j);
            jSONObject.put("source", "app");
            jSONObject.put("app_build", "5.57.831");
            jSONObject.put("room", this.room);
            if (peerId != null) {
                jSONObject.put("peer_id", peerId.intValue());
            }
            if (extraStats != null) {
                Iterator it = extraStats.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    // An entry that JSONObject rejects, such as a null key or a non-finite double,
                    // is skipped so one bad entry does not stop the report; a key equal to t_ms,
                    // source, app_build, room or peer_id overwrites that field.
                    try {
                        jSONObject.put(key, value);
                    } catch (Throwable unused) {
                    }
                }
            }
            JSONObject jSONObject2 = new JSONObject();
            // call_id is left out when the id is zero or negative.
            if (this.callId > 0) {
                jSONObject2.put("call_id", this.callId);
            }
            jSONObject2.put("user_id", this.userId);
            // Strings are cut with take: phase and the ICE and connection states to 50 characters
            // and the failure reason to 255, so longer text is truncated rather than rejected.
            jSONObject2.put("phase", StringsKt.take(phase, 50));
            jSONObject2.put("duration_ms", j);
            if (iceState != null) {
                jSONObject2.put("ice_state", StringsKt.take(iceState, 50));
            }
            if (pcState != null) {
                jSONObject2.put("connection_state", StringsKt.take(pcState, 50));
            }
            if (error != null) {
                jSONObject2.put("failure_reason", StringsKt.take(error, 255));
            }
            jSONObject2.put("browser_ua", "SampleApp-Android/5.57.831");
            jSONObject2.put("network_type", "mobile");
            jSONObject2.put("turn_servers_loaded", 0);
            jSONObject2.put("stats", jSONObject);
            new Thread(new DispatchRunnable(this, jSONObject2, 27)).start();
        } catch (Throwable thrown) {
            // Any failure while building the JSON reaches the caller unchanged, with no wrapper.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
