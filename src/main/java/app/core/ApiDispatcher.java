/*
 * Supplies an accessibility command whose result is the target view's own long-click outcome. It
 * also holds static helpers that build standard exception messages by string concatenation and
 * throw them. The command keeps a type code, but the shown branches act the same for every code.
 * None of the helpers returns normally: each ends by throwing.
 */
package app.core;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import androidx.arch.core.util.Function;
import androidx.camera.camera2.adapter.CoroutineAdaptersKt;
import androidx.camera.view.TapToFocusInfo;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.media3.common.DebugViewProvider;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Metadata;
import androidx.media3.common.audio.DefaultGainProvider;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.exoplayer.DefaultRendererCapabilitiesList;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.hls.HlsDataSourceFactory;
import androidx.media3.exoplayer.hls.playlist.DefaultHlsPlaylistTracker;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistTracker;
import androidx.media3.exoplayer.metadata.MetadataOutput;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.exoplayer.text.TextOutput;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.exoplayer.upstream.CmcdConfiguration;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.muxer.ByteBufferAllocator;
import androidx.media3.session.DefaultMediaNotificationProvider;
import androidx.media3.session.MediaSession;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.NoSuchElementException;

/**
 * The accessibility long-click command (types 7, 8 and 23): relabelled long-click actions run the
 * view's own long click. (The merged media3 and Tink callbacks of this class, which no app code
 * created, are gone; those libraries bring their own.)
 */
public final class ApiDispatcher implements AccessibilityViewCommand {
    /**
     * Read only by perform to pick a branch.
     */
    public final int type;

    public ApiDispatcher(int i) {
        this.type = i;
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        // Case 7 and the default branch both throw on a null view through getClass, then return
        // whether performLongClick consumed the click.
        switch (this.type) {
            case 7:
                view.getClass();
                return view.performLongClick();
            default:
                view.getClass();
                return view.performLongClick();
        }
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    /**
     * Order is object, fixed text, API level, suffix: ("Foo", 21, " here") gives "Foo is not
     * supported on API 21 here".
     */
    public static void throwUnsupportedApi(int i, Object obj, Object obj2) {
        throw new IllegalStateException(obj + " is not supported on API " + i + obj2);
    }

    /**
     * The string argument comes second but leads the message: ("x", "bad: ") gives "bad: x".
     */
    public static void throwAssertion(Object obj, String str) {
        throw new AssertionError(str + obj);
    }

    /**
     * The message joins str, obj and obj2 in that order, which is not the parameter order.
     */
    public static void throwIllegalState(Object obj, String str, Object obj2) {
        throw new IllegalStateException(str + obj + obj2);
    }

    /**
     * The four pieces are joined with no separator, so callers must supply any spacing themselves.
     */
    public static void throwIllegalArgumentParts(String str, Object obj, Object obj2, Object obj3) {
        throw new IllegalArgumentException(str + obj + obj2 + obj3);
    }

    /**
     * As in throwAssertion, the prefix is the second argument: (7, "size ") gives "size 7".
     */
    public static void throwIllegalArgument(Object obj, String str) {
        throw new IllegalArgumentException(str + obj);
    }
}
