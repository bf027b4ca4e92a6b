/*
 * One class implementing many small framework callback interfaces, with an integer kind choosing
 * the behavior where one interface serves several uses. Static helpers that build a message and
 * throw an exception sit alongside. The callbacks cover ID3 frame filtering, an accessibility long
 * click, window insets padding, a failing future resolver, executor shutdown, codec selection,
 * progressive extractor creation, loudness updates and a data source URL check. An instance holds
 * no state besides kind, so one object can serve each interface it is passed as.
 */
package app.core;

import android.os.Bundle;
import android.view.View;

import androidx.arch.core.util.Function;
import androidx.camera.core.ImageCapture;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.media3.common.util.Consumer;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.ResolvingDataSource;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.mediacodec.LoudnessCodecController;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.source.MediaParserExtractorAdapter;
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.work.ListenableWorker;

import java.security.GeneralSecurityException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import me.velrator.friendstime.LicensesActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.MusikDienst;
import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.NotificationsFragment;

public final class Preconditions2 implements Id3Decoder.FramePredicate, AccessibilityViewCommand, Function, OnApplyWindowInsetsListener, CallbackToFutureAdapter.Resolver, Consumer, LoudnessCodecController.LoudnessParameterUpdateListener, MediaCodecSelector, ProgressiveMediaExtractor.Factory, ResolvingDataSource.Resolver {
    /**
     * Only evaluate, perform and getDecoderInfos read kind; every other callback behaves the same
     * for all kinds.
     */
    public final int kind;

    public Preconditions2(int i) {
        this.kind = i;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // ListenableWorker's default getForegroundInfoAsync: a worker that runs expedited must
        // provide its own foreground info.
        completer.setException(new IllegalStateException("Expedited WorkRequests require a ListenableWorker to provide an implementation for `getForegroundInfoAsync()`"));
        return "default failing getForegroundInfoAsync";
    }

    @Override // androidx.media3.extractor.metadata.id3.Id3Decoder.FramePredicate
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        // The arguments are the ID3 major version and the four frame id characters, and for
        // version 2 only three characters count. For example, version 3 with C,O,M,M passes,
        // version 3 with C,O,M,X fails, and version 2 with C,O,M passes whatever the fourth is.
        switch (this.kind) {
            case 2:
                // Kind 2 delegates to NO_FRAMES_PREDICATE, which accepts no frame.
                return Id3Decoder.NO_FRAMES_PREDICATE.evaluate(i, i2, i3, i4, i5);
            default:
                // Mp3Extractor's rule: only COMM and MLLT frames (COM and MLL in ID3v2.2) are
                // decoded, the ones it needs for gapless playback and seeking.
                return (i2 == 'C' && i3 == 'O' && i4 == 'M' && (i5 == 'M' || i == 2))
                        || (i2 == 'M' && i3 == 'L' && i4 == 'L' && (i5 == 'T' || i == 2));
        }
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        view.getClass();
        windowInsetsCompat.getClass();
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
        insets.getClass();
        // The view's padding is replaced by the system bar insets, overwriting any earlier
        // padding. The insets are returned unconsumed, so children still receive them.
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return windowInsetsCompat;
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        // Every kind, listed or not, performs a long click on the view and returns whether it was
        // handled.
        switch (this.kind) {
            case 3:
                view.getClass();
                return view.performLongClick();
            case 11: {
                int i = LiveStreamPlayerActivity.defaultState;
                view.getClass();
                return view.performLongClick();
            }
            case 12:
                view.getClass();
                return view.performLongClick();
            case 24: {
                int i = NativeCallActivity.NO_FLAGS;
                view.getClass();
                return view.performLongClick();
            }
            case 27:
                view.getClass();
                return view.performLongClick();
            default: {
                view.getClass();
                return view.performLongClick();
            }
        }
    }

    @Override // androidx.media3.common.util.Consumer
    public void accept(Object obj) {
        ((ExecutorService) obj).shutdown();
    }

    @Override // androidx.arch.core.util.Function
    public Object apply(Object obj) {
        // ImageCapture's transform after a still capture request: the results are dropped.
        return null;
    }

    @Override // androidx.media3.exoplayer.source.ProgressiveMediaExtractor.Factory
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        // Extraction is delegated to the MediaParser-based adapter's factory.
        return MediaParserExtractorAdapter.FACTORY.createProgressiveMediaExtractor(playerId);
    }

    @Override // androidx.media3.exoplayer.mediacodec.LoudnessCodecController.LoudnessParameterUpdateListener
    public Bundle onLoudnessParameterUpdate(Bundle bundle) {
        // Loudness parameters pass through the library's DEFAULT listener.
        return LoudnessCodecController.LoudnessParameterUpdateListener.DEFAULT.onLoudnessParameterUpdate(bundle);
    }

    @Override // androidx.media3.datasource.ResolvingDataSource.Resolver
    public DataSpec resolveDataSpec(DataSpec dataSpec) {
        try {
            int i = MusikDienst.defaultState;
            dataSpec.getClass();
            // Only URLs that pass UrlValidator.isTrustedUrl are returned unchanged. Any other host
            // is recorded under "musik" and rejected, so opening that source fails.
            if (UrlValidator.isTrustedUrl(dataSpec.uri.toString())) {
                return dataSpec;
            }
            boolean enabled = WebSecurity.enabled;
            WebSecurity.recordBlock(dataSpec.uri.getHost(), "musik");
            throw new BlockedHostException(dataSpec.uri.getHost());
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static void throwIllegalArgumentBuilder(StringBuilder sb, Object obj, Object obj2) {
        // Appends both values to the caller's builder and throws its text. For example, builder
        // "bad " with 3 and "!" gives "bad 3!".
        sb.append(obj);
        sb.append(obj2);
        throw new IllegalArgumentException(sb.toString().toString());
    }

    public static void throwIllegalArgumentChar(String str, Object obj, int i) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        // The int is appended as a character, not a number, so ("x=", 1, 65) gives "x=1A".
        sb.append((char) i);
        throw new IllegalArgumentException(sb.toString().toString());
    }

    public static void throwIllegalArgumentParts(Object obj, String str, Object obj2) {
        // The message starts with str even though obj comes first in the parameters, so (5, "n=",
        // "!") gives "n=5!".
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwIllegalArgumentValues(String str, int i, Object obj) {
        StringBuilder sb = new StringBuilder(str);
        // The int is appended in decimal, so ("size ", 3, " too big") gives "size 3 too big".
        sb.append(i);
        sb.append(obj);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwIllegalState() {
        throw new IllegalStateException();
    }

    public static void throwNullSubfield(int i, Object obj) {
        // For example, 2 and x give "Source subfield 2 is present but null: x".
        throw new IllegalStateException("Source subfield " + i + " is present but null: " + obj);
    }

    public static void throwIllegalStateMessage(Object obj, String str) {
        // The message is str followed by obj, the same as throwIllegalStateWithMessage.
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        throw new IllegalStateException(sb.toString().toString());
    }

    public static void throwIllegalStateParts(String str, Object obj, Object obj2, Object obj3, Object obj4) {
        // The four values are appended after str in parameter order.
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        sb.append(obj3);
        sb.append(obj4);
        throw new IllegalStateException(sb.toString().toString());
    }

    public static void throwIllegalStateValues(Object obj, String str, Object obj2) {
        // str comes first, then obj, then obj2.
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwIllegalStateWithMessage(Object obj, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        throw new IllegalStateException(sb.toString().toString());
    }

    public static void throwWrapped(Throwable th) {
        // Wraps any throwable, checked or not, as the cause of a RuntimeException.
        throw new RuntimeException(th);
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    public static void throwGeneralSecurity(Object obj, String str) {
        // GeneralSecurityException is checked, so it is rethrown through sneakyThrow and callers
        // need no throws clause.
        try {
            StringBuilder sb = new StringBuilder(str);
            sb.append(obj);
            throw new GeneralSecurityException(sb.toString());
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override // androidx.media3.exoplayer.mediacodec.MediaCodecSelector
    public List getDecoderInfos(String str, boolean z, boolean z2) throws MediaCodecUtil.DecoderQueryException {
        // Kind 17 queries MediaCodecUtil directly, and every other kind prefers software decoders.
        switch (this.kind) {
            case 17:
                // DecoderQueryException from MediaCodecUtil propagates to the caller.
                return MediaCodecUtil.getDecoderInfos(str, z, z2);
            default:
                return MediaCodecSelector.PREFER_SOFTWARE.getDecoderInfos(str, z, z2);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // The cast is unchecked at runtime, so the original throwable leaves as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(th).
        throw (T) th;
    }
}
