/*
 * Maps two callback interfaces onto the fields set in the constructor. The insets callback
 * forwards to ReelsFragment.applyTopInset. The stats callback turns a WebRTC stats report into one
 * audio level and averages it with the value stored under index in the manager's pendingRestarts
 * map. It then posts a PreviewOverlayUpdater to the manager's mainHandler. A cast throws if target
 * does not match the interface method being called.
 */
package app.core;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.RTCStats;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;
import kotlin.jvm.internal.Intrinsics;

/**
 * One adapter for two callback interfaces. What target and index hold depends on which interface
 * method is called: the reels screen and its base top padding for the window insets, the voice
 * mesh and a peer index for the stats; kind is not read.
 */
public final class CallbackAdapter3 implements OnApplyWindowInsetsListener, RTCStatsCollectorCallback
{
    public final int kind;
    public final Object target;
    public final int index;

    public CallbackAdapter3(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsetsCompat) {
        ((ReelsFragment)this.target).applyTopInset(view, this.index, windowInsetsCompat);
        // The insets are returned unchanged, so they are not consumed and still reach child views.
        return windowInsetsCompat;
    }

    // Smooths the first inbound audio level of the report with the previous value for this index.
    @Override
    public void onStatsDelivered(final RTCStatsReport rtcStatsReport) {
        final VoiceMeshManager voiceMeshManager = (VoiceMeshManager)this.target;
        final ConcurrentHashMap levels = voiceMeshManager.pendingRestarts;
        final Iterator<RTCStats> iterator = rtcStatsReport.getStatsMap().values().iterator();
        float level;
        while (true) {
            final boolean hasNext = iterator.hasNext();
            // level is reset to 0 on every pass, so a report with no usable inbound audio entry
            // yields 0.
            level = 0.0f;
            if (!hasNext) {
                break;
            }
            final RTCStats rtcStats = iterator.next();
            if (!Intrinsics.areEqual(rtcStats.getType(), "inbound-rtp")) {
                continue;
            }
            final Map<String, Object> members = rtcStats.getMembers();
            final Object value = members.get("kind");
            String s;
            if (value instanceof String) {
                s = (String)value;
            }
            else {
                s = null;
            }
            String mediaKind;
            // An entry without a string kind falls back to mediaType. Audio entries without a
            // numeric audioLevel are skipped, and the search continues.
            if ((mediaKind = s) == null) {
                final Object value2 = members.get("mediaType");
                String s3;
                if (value2 instanceof String) {
                    s3 = (String)value2;
                }
                else {
                    s3 = null;
                }
                mediaKind = s3;
            }
            if (!Intrinsics.areEqual(mediaKind, "audio")) {
                continue;
            }
            final Object value3 = members.get("audioLevel");
            if (value3 instanceof Number) {
                level = AppUtils6.coerceFloat(((Number)value3).floatValue(), 0.0f, 1.0f);
                break;
            }
        }
        final int key = this.index;
        final Float previous = (Float)levels.get(key);
        // The weights are equal: a previous 0.4 and a new 0.8 give 0.6. With no stored value the
        // result is half the new level, and a report with no audio halves the stored value, for
        // example 0.6 to 0.3.
        final float smoothed = level * 0.5f + (previous != null ? previous.floatValue() : 0.0f) * 0.5f;
        levels.put(key, smoothed);
        voiceMeshManager.mainHandler.post(new PreviewOverlayUpdater(voiceMeshManager, key, smoothed, 1));
    }
}
