package app.core;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.ui.TrackSelectionDialogBuilder;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.RTCStats;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;

/**
 * One adapter for several callback interfaces. What target and index hold depends on which
 * interface method is called; kind only matters inside invoke.
 */
public final class CallbackAdapter3 implements OnApplyWindowInsetsListener, AccessibilityViewCommand, ListenerSet.Event,
        TrackSelectionDialogBuilder.DialogCallback, RTCStatsCollectorCallback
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
    public void invoke(Object o) {
        final int kind = this.kind;
        final int index = this.index;
        final Object target = this.target;
        // Kind 2 expects a MediaItem target. Every other kind expects a SimpleBasePlayer.State,
        // and a mismatched target fails the cast.
        switch (kind) {
            default: {
                SimpleBasePlayer.N((SimpleBasePlayer.State)target, index, (Player.Listener)o);
                return;
            }
            case 2: {
                SimpleBasePlayer.l((MediaItem)target, index, (Player.Listener)o);
                return;
            }
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsetsCompat) {
        ((BookmarkCallback)this.target).applyTopInset(view, this.index, windowInsetsCompat);
        // The insets are returned unconsumed, so they still reach child views.
        return windowInsetsCompat;
    }

    // Smooths the first inbound audio level of the report with the previous value for this index.
    @Override
    public void onStatsDelivered(final RTCStatsReport rtcStatsReport) {
        final VoiceMeshManager voiceMeshManager = (VoiceMeshManager)this.target;
        // pendingRestarts holds the last smoothed level per index.
        final ConcurrentHashMap levels = voiceMeshManager.pendingRestarts;
        final Iterator<RTCStats> iterator = rtcStatsReport.getStatsMap().values().iterator();
        float level;
        while (true) {
            final boolean hasNext = iterator.hasNext();
            // level is reset on every pass, so a report without a usable audio level counts as 0
            // and the stored value halves each time.
            level = 0.0f;
            if (!hasNext) {
                break;
            }
            final RTCStats rtcStats = iterator.next();
            if (!nn2.b(rtcStats.getType(), "inbound-rtp")) {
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
            // When "kind" is missing or is not a String, "mediaType" is used instead.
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
            if (!nn2.b(mediaKind, "audio")) {
                continue;
            }
            final Object value3 = members.get("audioLevel");
            if (value3 instanceof Number) {
                // The level is clamped to 0..1, so a bad value cannot push the smoothed level out
                // of range.
                level = AppUtils6.coerceFloat(((Number)value3).floatValue(), 0.0f, 1.0f);
                break;
            }
        }
        final int key = this.index;
        final Float previous = (Float)levels.get(key);
        // Equal-weight average, e.g. previous 0.4 and new 0.8 give 0.6. The first report for an
        // index averages with 0.
        final float smoothed = level * 0.5f + (previous != null ? previous.floatValue() : 0.0f) * 0.5f;
        levels.put(key, smoothed);
        // The view update is handed to mainHandler rather than run on the thread that delivered
        // the stats.
        voiceMeshManager.mainHandler.post(new PreviewOverlayUpdater(voiceMeshManager, key, smoothed, 1));
    }

    @Override
    public void onTracksSelected(final boolean b, final Map map) {
        TrackSelectionDialogBuilder.a((Player)this.target, this.index, b, map);
    }

    @Override
    public boolean perform(final View view, final CommandArguments commandArguments) {
        ((SideSheetBehavior)this.target).e(this.index);
        // Always reports the command as handled.
        return true;
    }
}
