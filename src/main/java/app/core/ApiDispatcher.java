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
 * One class serves many single-method interfaces. The type field only matters in methods that
 * switch on it; the others ignore it.
 */
public final class ApiDispatcher implements ByteBufferAllocator, CacheKeyFactory, Function, KeyDeriver, CmcdConfiguration.Factory, AccessibilityViewCommand, DebugViewProvider, Consumer, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, DefaultGainProvider.FadeProvider, HlsPlaylistTracker.Factory, DefaultMediaNotificationProvider.NotificationIdProvider, TrackSelector.InvalidationListener, TrackSelector.Factory, TextOutput, MetadataOutput {
    public final int type;

    public ApiDispatcher(int i) {
        this.type = i;
    }

    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object obj) {
        int i = this.type;
        DrmSessionEventListener.EventDispatcher eventDispatcher = (DrmSessionEventListener.EventDispatcher) obj;
        switch (i) {
            // Only type 15 reports keys removed. Every other type reports keys restored.
            case 15:
                eventDispatcher.drmKeysRemoved();
                return;
            default:
                eventDispatcher.drmKeysRestored();
                return;
        }
    }

    @Override // androidx.media3.muxer.ByteBufferAllocator
    public final ByteBuffer allocate(int i) {
        // Direct buffers live outside the Java heap. The capacity must not be negative, or
        // allocateDirect throws.
        return ByteBuffer.allocateDirect(i);
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        switch (this.type) {
            // Type 3 maps a tap-to-focus event to its focus state. Any other type delegates to the
            // camera adapter.
            case 3:
                return ((TapToFocusInfo) obj).getFocusState();
            default:
                return CoroutineAdaptersKt.c(obj);
        }
    }

    @Override // androidx.media3.datasource.cache.CacheKeyFactory
    public final String buildCacheKey(DataSpec dataSpec) {
        return CacheKeyFactory.c(dataSpec);
    }

    @Override // androidx.media3.exoplayer.upstream.CmcdConfiguration.Factory
    public final CmcdConfiguration createCmcdConfiguration(MediaItem mediaItem) {
        return CmcdConfiguration.Factory.a(mediaItem);
    }

    @Override // androidx.media3.exoplayer.trackselection.TrackSelector.Factory
    public final TrackSelector createTrackSelector(Context context) {
        return new DefaultTrackSelector(context);
    }

    @Override // androidx.media3.exoplayer.hls.playlist.HlsPlaylistTracker.Factory
    public final HlsPlaylistTracker createTracker(HlsDataSourceFactory hlsDataSourceFactory, LoadErrorHandlingPolicy loadErrorHandlingPolicy, HlsPlaylistParserFactory hlsPlaylistParserFactory, CmcdConfiguration cmcdConfiguration, ValueProvider2 valueProvider2) {
        return new DefaultHlsPlaylistTracker(hlsDataSourceFactory, loadErrorHandlingPolicy, hlsPlaylistParserFactory, cmcdConfiguration, valueProvider2);
    }

    @Override // app.core.KeyDeriver
    public final AppHelpers4 create(KeyTemplateData keyTemplate) throws GeneralSecurityException {
        // Only ChaCha20Poly1305 key templates are accepted. Another type URL goes to the error
        // helper, and the null return is reached only if that helper returns.
        if (!((String) keyTemplate.typeUrl).equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
            MultiTypeHandler.throwIllegalArgumentMessage("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters");
            return null;
        }
        try {
            ChaCha20Poly1305Key parseFrom = ChaCha20Poly1305Key.parseFrom((ByteString2) keyTemplate.value, RegistryHolder.getInstance());
            // Version 0 is the only accepted key version. Any other version throws
            // GeneralSecurityException.
            if (parseFrom.getVersion() == 0) {
                OutputPrefix outputPrefix = (OutputPrefix) keyTemplate.outputPrefixType;
                // Ordinal mapping: 1 gives VARIANT_A, 2 and 4 give VARIANT_B, 3 gives VARIANT_C.
                // Any other ordinal leaves null, which throws below.
                int ordinal = outputPrefix.ordinal();
                Mention mention = ordinal != 1 ? ordinal != 2 ? ordinal != 3 ? ordinal != 4 ? null : Mention.VARIANT_B : Mention.VARIANT_C : Mention.VARIANT_B : Mention.VARIANT_A;
                if (mention != null) {
                    // idRequirement is passed through unchanged and may be null.
                    return KeysetFactory.createKey(mention, new ResponseCallback3(16, Bytes.of(parseFrom.getKeyValue().toByteArray())), (Integer) keyTemplate.idRequirement);
                }
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefix.getNumber());
            }
            throw new GeneralSecurityException("Only version 0 keys are accepted");
        } catch (InvalidProtocolBufferException unused) {
            MultiHandler.throwGeneralSecurity("Parsing ChaCha20Poly1305Key failed");
            return null;
        }
    }

    @Override // androidx.media3.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier
    public final Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        switch (this.type) {
            // Type 17 supplies one extension constructor. Every other type supplies the other one.
            case 17:
                return DefaultExtractorsFactory.b();
            default:
                return DefaultExtractorsFactory.c();
        }
    }

    @Override // androidx.media3.common.DebugViewProvider
    public final SurfaceView getDebugPreviewSurfaceView(int i, int i2) {
        return DebugViewProvider.b(i, i2);
    }

    @Override // androidx.media3.common.audio.DefaultGainProvider.FadeProvider
    public final float getGainFactorAt(long j, long j2) {
        switch (this.type) {
            // Types 19, 20 and 21 each pick a different fade curve. Any other type uses the
            // remaining one.
            case 19:
                return DefaultGainProvider.d(j, j2);
            case 20:
                return DefaultGainProvider.c(j, j2);
            case 21:
                return DefaultGainProvider.b(j, j2);
            default:
                return DefaultGainProvider.a(j, j2);
        }
    }

    @Override // androidx.media3.session.DefaultMediaNotificationProvider.NotificationIdProvider
    public final int getNotificationId(MediaSession mediaSession) {
        switch (this.type) {
            // Type 24 takes the id from the provider itself. Any other type takes it from the
            // Builder's default.
            case 24:
                return DefaultMediaNotificationProvider.b(mediaSession);
            default:
                return DefaultMediaNotificationProvider.Builder.b(mediaSession);
        }
    }

    @Override // androidx.media3.exoplayer.text.TextOutput
    public final void onCues(CueGroup cueGroup) {
        DefaultRendererCapabilitiesList.Factory.b(cueGroup);
    }

    @Override // androidx.media3.exoplayer.metadata.MetadataOutput
    public final void onMetadata(Metadata metadata) {
        DefaultRendererCapabilitiesList.Factory.a(metadata);
    }

    @Override // androidx.media3.exoplayer.trackselection.TrackSelector.InvalidationListener
    public final void onTrackSelectionsInvalidated() {
        DefaultPreloadManager.l();
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        switch (this.type) {
            // Every type performs a long click. The result reports whether the view handled it.
            case 7:
                view.getClass();
                return view.performLongClick();
            default:
                view.getClass();
                return view.performLongClick();
        }
    }

    /**
     * These helpers always throw. Because they are declared void, callers still need a return or
     * throw after the call.
     */
    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwUnsupportedApi(int i, Object obj, Object obj2) {
        // For example, API 21 gives "X is not supported on API 21" followed by obj2 appended
        // directly, with no separator.
        throw new IllegalStateException(obj + " is not supported on API " + i + obj2);
    }

    public static void throwAssertion(Object obj, String str) {
        throw new AssertionError(str + obj);
    }

    public static void throwIllegalState(Object obj, String str, Object obj2) {
        throw new IllegalStateException(str + obj + obj2);
    }

    public static void throwIllegalArgumentParts(String str, Object obj, Object obj2, Object obj3) {
        throw new IllegalArgumentException(str + obj + obj2 + obj3);
    }

    public static void throwIllegalArgument(Object obj, String str) {
        throw new IllegalArgumentException(str + obj);
    }
}
