/*
 * Static helpers that build a message and throw a given exception type, plus instances that
 * implement several single-method interfaces used by AndroidX camera video, insets and
 * accessibility code. The static throwers never return normally. Where a prefix is taken, the
 * message starts with it and the other values follow, with null values appearing as "null". The
 * kind field is read only by onApplyWindowInsets and perform; the factory, mapping and result
 * methods ignore it.
 */
package app.core;

import android.view.View;

import androidx.arch.core.util.Function;
import androidx.camera.core.impl.utils.RedirectableLiveData;
import androidx.camera.video.OutputOptions;
import androidx.camera.video.Recorder;
import androidx.camera.video.internal.OutputStorage;
import androidx.camera.video.internal.OutputStorageImpl;
import androidx.camera.video.internal.encoder.Encoder;
import androidx.camera.video.internal.encoder.EncoderConfig;
import androidx.camera.video.internal.encoder.EncoderFactory;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.camera.video.internal.encoder.InvalidConfigException;
import androidx.camera.video.internal.muxer.Muxer;
import androidx.camera.video.internal.muxer.MuxerFactory;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.concurrent.Executor;

public final class ThrowHelper implements ResultCallback5, OnApplyWindowInsetsListener, AccessibilityViewCommand, EncoderFactory, MuxerFactory, OutputStorage.Factory, Function {
    public final int kind;

    public ThrowHelper(int kind) {
        super();
        this.kind = kind;
    }

    public static void throwClassCastException() {
        // Throws a bare ClassCastException with no message.
        throw new ClassCastException();
    }

    public static void throwContentLengthMismatch(int streamLength, long contentLength) throws IOException {
        // Example: contentLength 100 and streamLength 90 give "Content-Length (100) and stream
        // length (90) disagree". The content length comes first in the text even though it is the
        // second parameter.
        throw new IOException("Content-Length (" + contentLength + ") and stream length (" + streamLength + ") disagree");
    }

    public static void throwIllegalStateInt(int value, String prefix) {
        // The prefix comes first despite the parameter order, so (5, "count: ") gives "count: 5".
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalStateException(message);
    }

    public static void throwIllegalStateConcat(Object first, Object second, Object third, Throwable cause) {
        // Starting from an empty string makes the three objects join as text, and the cause is
        // kept on the exception.
        String message = "" + first + second + third;
        throw new IllegalStateException(message, cause);
    }

    public static void throwIllegalArgument(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwGeneralSecurity(Object first, String prefix, Object second) throws GeneralSecurityException {
        // The message is prefix, then first, then second, so ("k", "bad key ", "!") gives "bad key
        // k!".
        throw new GeneralSecurityException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    public static void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void throwIllegalArgumentFloat(String prefix, float value) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwIllegalArgumentFour(String prefix, Object first, Object second, Object third, Object fourth) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalStateCause(String message, Throwable cause) {
        throw new IllegalStateException(message, cause);
    }

    public static void throwIndexOutOfBounds(StringBuilder builder, int index) {
        // The index is appended to the caller's own builder, so that builder is changed and holds
        // the full message afterwards.
        builder.append(index);
        String message = builder.toString();
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwIllegalStateWrapped(Throwable cause) {
        throw new IllegalStateException(cause);
    }

    public static void throwIllegalArgumentWith(Object value, String prefix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwIllegalArgumentPair(Object first, String prefix, Object second) {
        // Same order as throwGeneralSecurity: prefix, then first, then second.
        String message = new StringBuilder(prefix).append(first).append(second).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwRuntime(String message) {
        throw new RuntimeException(message);
    }

    public static void throwAssertion(Object value, String prefix) {
        // AssertionError is an Error, so handlers that catch Exception do not intercept it.
        throw new AssertionError(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwIllegalStateWith(Object value, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
    }

    @Override
    public void onResult(LayoutTab tab) {
        // Nothing to do for this callback.
    }

    @Override
    public Object apply(Object bitmap) {
        // RedirectableLiveData's identity mapping: the value passes through unchanged.
        return bitmap;
    }

    @Override
    public Muxer create(int format) {
        // Recorder's default muxer factory: formats 0 and 2 use the Media3 muxer, others MediaMuxer.
        if (format == 0 || format == 2) {
            return new androidx.camera.video.internal.muxer.Media3MuxerImpl();
        }
        return new androidx.camera.video.internal.muxer.MediaMuxerImpl();
    }

    @Override
    public Encoder createEncoder(Executor executor, EncoderConfig config, int mode) throws InvalidConfigException {
        // The encoder is built directly from its inputs; an unusable config surfaces as the
        // InvalidConfigException this method declares.
        return new EncoderImpl(executor, config, mode);
    }

    @Override
    public OutputStorage create(OutputOptions options) {
        return new OutputStorageImpl(options);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch(this.kind) {
            case 2:
                view.getClass();
                insets.getClass();
                // Padding is set to the combined system-bar and display-cutout insets so content
                // stays clear of both. Every kind does the same, and the insets are returned
                // unconsumed so child views still receive them.
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                bars.getClass();
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                break;
            default:
                view.getClass();
                insets.getClass();
                bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                bars.getClass();
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        }

        return insets;
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments args) {
        switch(this.kind) {
            case 6:
                view.getClass();
                // Every kind maps the command to a long click and returns whether the view handled
                // it.
                return view.performLongClick();
            case 7:
                view.getClass();
                return view.performLongClick();
            case 9:
                view.getClass();
                return view.performLongClick();
            case 10:
                view.getClass();
                return view.performLongClick();
            case 11:
                view.getClass();
                return view.performLongClick();
            default:
                view.getClass();
                return view.performLongClick();
        }
    }
}
