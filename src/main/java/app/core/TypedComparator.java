/*
 * One Comparator class that serves seven element types from media, camera and layout libraries.
 * The kind, fixed at construction, decides how both arguments are cast and which library static
 * helper does the actual comparison. The sign and size of the result come straight from that
 * helper. Because the Comparator is raw, passing elements of the wrong type for the kind is caught
 * only at run time, as a ClassCastException.
 */
package app.core;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.OptionsBundle;
import androidx.constraintlayout.core.utils.GridCore;
import androidx.media3.common.Format;
import androidx.media3.datasource.cache.CacheSpan;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;
import androidx.media3.exoplayer.trackselection.BaseTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.metadata.mp4.SlowMotionData;

import java.util.Comparator;

public final class TypedComparator implements Comparator {
    public final int kind;

    /**
     * The kind never changes after construction, so one instance compares only one element type.
     */
    public TypedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        // Kinds map as follows: 0 to media Format, 1 to Integer, 2 to String, 3 to HLS
        // client-defined attributes, 4 to cache spans, and 5 to camera config options.
        return switch (this.kind) {
            case 0 -> {
                Format fragbadItem = (Format) a;
                Format fragHomeItem = (Format) b;
                yield BaseTrackSelection.a(fragbadItem, fragHomeItem);
            }
            case 1 -> {
                Integer book = (Integer) a;
                Integer otherBook = (Integer) b;
                yield DefaultTrackSelector.f(book, otherBook);
            }
            case 2 -> {
                String fullSubjectName1 = (String) a;
                String fullSubjectName2 = (String) b;
                yield GridCore.a(fullSubjectName1, fullSubjectName2);
            }
            case 3 -> {
                HlsMediaPlaylist.ClientDefinedAttribute firstAttribute = (HlsMediaPlaylist.ClientDefinedAttribute) a;
                HlsMediaPlaylist.ClientDefinedAttribute secondAttribute = (HlsMediaPlaylist.ClientDefinedAttribute) b;
                yield HlsMediaPlaylist.Interstitial.a(firstAttribute, secondAttribute);
            }
            case 4 -> {
                CacheSpan firstSpan = (CacheSpan) a;
                CacheSpan secondSpan = (CacheSpan) b;
                yield LeastRecentlyUsedCacheEvictor.a(firstSpan, secondSpan);
            }
            case 5 -> {
                Config.Option strsid = (Config.Option) a;
                Config.Option reference = (Config.Option) b;
                yield OptionsBundle.b(strsid, reference);
            }
            // The default branch handles kind 6 and any other out-of-range kind as slow-motion
            // segments.
            default -> {
                SlowMotionData.Segment startMs = (SlowMotionData.Segment) a;
                SlowMotionData.Segment otherSegment = (SlowMotionData.Segment) b;
                yield SlowMotionData.Segment.a(startMs, otherSegment);
            }
        };
    }
}
