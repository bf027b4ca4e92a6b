/*
 * Groups small helpers. Static methods build an exception message from their arguments and always
 * throw it. A window-insets listener pads a view clear of the system bars, an accessibility
 * command performs a long click, and the result callback is empty. Checked exceptions
 * (IOException, FileNotFoundException, GeneralSecurityException) go through sneakyThrow, so none
 * of the helpers needs a throws clause. The mode field is read only by perform.
 */
package app.core;

import android.view.View;

import androidx.arch.core.util.Function;
import androidx.camera.camera2.pipe.FrameReference;
import androidx.camera.camera2.pipe.internal.FrameDistributor;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.trackselection.TrackSelector;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.UUID;
import java.util.concurrent.RejectedExecutionException;

import me.velrator.friendstime.E2EESelfTestActivity;
import me.velrator.friendstime.GroupVoiceChannelActivity;

import org.webrtc.EglThread;

public final class MultiHandler implements AccessibilityViewCommand, OnApplyWindowInsetsListener, ResultCallback5 {
    /**
     * Set at construction; perform switches on it.
     */
    public final int mode;

    public MultiHandler(int i) {
        this.mode = i;
    }

    // Helpers that build a message and always throw; checked exceptions are rethrown undeclared.

    public static void throwIllegalStateWithNumber(int value, String prefix) {
        // The prefix comes first, then the number: value 3 with prefix "count=" gives "count=3".
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalStateException(message);
    }

    public static void throwShuttingDown(Object executor) {
        // Uses the executor's toString, so the message is that text followed by " is shutting
        // down".
        String message = executor + " is shutting down";
        throw new RejectedExecutionException(message);
    }

    public static void throwIllegalArgument(Object first, Object second) {
        // The leading empty string forces string concatenation, so a null argument shows as "null"
        // instead of causing a failure.
        String message = "" + first + second;
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwThreadAssertion(Object first, Object second, Object third) {
        // No separators are added between the three parts after "Thread ".
        String message = "Thread " + first + second + third;
        throw new AssertionError(message);
    }

    public static void throwFileNotFound(Object value, String prefix) {
        try {
            // Thrown and caught at once so sneakyThrow can rethrow the checked exception
            // unchanged; the other checked-exception helpers below use the same pattern.
            throw new FileNotFoundException(new StringBuilder(prefix).append(value).toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIllegalState(Object first, String prefix, Object second) {
        // The order is prefix, first, second: prefix "state=" with 1 and "x" gives "state=1x".
        String message = new StringBuilder(prefix).append(first).append(second).toString();
        throw new IllegalStateException(message);
    }

    /** Same as throwIOException. */
    public static void throwIo(String message) {
        throwIOException(message);
    }

    public static void throwIOException(String message) {
        try {
            throw new IOException(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIllegalStateWithChar(String prefix, Object value, int ch) {
        // The int is appended as a character, not as digits: 41 appends ")".
        String message = new StringBuilder(prefix).append(value).append((char) ch).toString();
        throw new IllegalStateException(message.toString());
    }

    public static void throwIllegalStateJoined(String prefix, Object first, Object second, Object third) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).append(third).toString());
    }

    public static void throwIllegalArgumentJoined(String prefix, Object first, Object second, Object third, Object fourth) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString());
    }

    public static void throwSecurityException(String prefix, Object value, Throwable cause) {
        String message = new StringBuilder(prefix).append(value).toString();
        // Keeps the cause, so the underlying failure stays in the stack trace.
        throw new SecurityException(message, cause);
    }

    public static void throwIOExceptionWithNumber(int value, String prefix) {
        try {
            String message = new StringBuilder(prefix).append(value).toString();
            // The message is built inside the try, then rethrown unchecked like in
            // throwIOException.
            throw new IOException(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwRuntimeException(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new RuntimeException(message);
    }

    public static void throwGeneralSecurity(String message) {
        try {
            throw new GeneralSecurityException(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int i = E2EESelfTestActivity.REQUEST_CODE;
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
        // Keeps left and right padding and sets top and bottom to the system-bar insets plus 32
        // pixels; a 24 px status bar gives top padding 56. The insets are returned unconsumed.
        view.setPadding(view.getPaddingLeft(), insets.top + 32, view.getPaddingRight(), insets.bottom + 32);
        return windowInsetsCompat;
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        // Every mode, whether listed or default, ends in performLongClick, and its result tells
        // accessibility whether the view handled the command.
        switch (this.mode) {
            case 17:
            case 18:
            case 19:
            case 23:
                return view.performLongClick();
            default:
                int requestCode = GroupVoiceChannelActivity.REQUEST_CODE;
                return view.performLongClick();
        }
    }

    /**
     * Receives the result and does nothing with it.
     */
    @Override
    public void onResult(LayoutTab layoutTab) {
    }

    // Rethrows any throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased at runtime, so the original throwable
        // propagates unchanged while the compiler treats it as unchecked. The method never
        // returns; its RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
