/*
 * One class serves several androidx and media3 callback interfaces, and the int kind chooses the
 * behaviour inside each callback. The accessibility command performs a long click, the insets
 * listener pads the view for system bars and the keyboard, and the listener-set event dispatches
 * to AudioOutput or AudioOutputProvider listeners. The chunk format merger combines manifest and
 * sample formats. Static helpers build and throw common exceptions with formatted messages. Kinds
 * a method does not list fall to that method's default branch.
 */
package app.core;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.fragment.app.Fragment;
import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.audio.AudioOutput;
import androidx.media3.exoplayer.audio.AudioOutputProvider;
import androidx.media3.exoplayer.source.chunk.BundledChunkExtractor;

import java.io.EOFException;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ConcurrentModificationException;

import me.velrator.friendstime.AccentColorPickerActivity;
import me.velrator.friendstime.AdminWebViewActivity;
import me.velrator.friendstime.BookmarksActivity;

public final class MultiTypeHandler implements AccessibilityViewCommand, OnApplyWindowInsetsListener, ListenerSet.Event, BundledChunkExtractor.ManifestFormatMerger {
    public final int kind;

    public MultiTypeHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Generic rethrow: T is inferred as an unchecked type at the call site and the cast is erased,
     * so a checked exception escapes without a throws clause. The return type lets callers write
     * throw rethrowUnchecked(e).
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        throw (T) e;
    }

    public static void throwUnsupportedOperation() {
        // Always throws ExceptionWithCode built with false; this method never returns normally.
        throw new ExceptionWithCode(false);
    }

    public static void throwIllegalArgumentWithIndex(int index, String prefix) {
        // The message is the prefix followed by the index: prefix "index: " and 3 give "index: 3".
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(index);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwAlreadyAttached(Fragment fragment, String suffix) {
        // The string passed as suffix opens the message, followed by the fragment's toString and
        // the fixed already-attached sentence.
        StringBuilder sb = new StringBuilder(suffix);
        sb.append(fragment.toString());
        sb.append(" is already attached to a FragmentManager.");
        throw new IllegalStateException(sb.toString());
    }

    public static void throwIllegalStateObject(Object value) {
        // value must be non-null, since its toString becomes the message.
        throw new IllegalStateException(value.toString());
    }

    /**
     * Declares IOException, so callers must catch or declare it.
     */
    public static void throwIoWithValue(Object value, String prefix) throws IOException {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        throw new IOException(sb.toString());
    }

    public static void throwIllegalArgumentForKey(Object value, String prefix, Object key) {
        // Prefix "Bad value ", value 5 and key x give: Bad value 5 for key "x".
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(" for key \"");
        sb.append(key);
        sb.append('\"');
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwIllegalArgumentMessage(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void appendAndThrowIllegalArgument(StringBuilder sb, int value) {
        // The caller's builder is changed before the throw, so afterwards sb ends with the
        // appended value.
        sb.append(value);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    public static void throwAssertion(Object value) {
        throw new AssertionError(value);
    }

    public static void throwIllegalStateMessage(String message) {
        throw new IllegalStateException(message);
    }

    // Throws the checked EOFException without declaring it
    public static void throwEofUnchecked() {
        try {
            throw new EOFException();
        } catch (Throwable ignored) {
            // rethrowUnchecked always throws, so this outer throw never runs; it only satisfies
            // the compiler's flow analysis.
            throw rethrowUnchecked(ignored);
        }
    }

    public static void throwIllegalArgumentObject(Object value) {
        throw new IllegalArgumentException(value.toString());
    }

    /**
     * Merges as the library's default merger does: the sample format takes the manifest's info.
     */
    @Override
    public Format merge(Format manifestFormat, Format sampleFormat) {
        return sampleFormat.withManifestFormatInfo(manifestFormat);
    }

    @Override
    public void invoke(Object receiver) {
        // Kinds 11 to 14 map to the four AudioOutput.Listener callbacks. Every other kind casts
        // the receiver to AudioOutputProvider.Listener, so a receiver of the wrong listener type
        // for the kind gets a ClassCastException.
        switch (this.kind) {
            case 11:
                ((AudioOutput.Listener) receiver).onUnderrun();
                return;
            case 12:
                ((AudioOutput.Listener) receiver).onReleased();
                return;
            case 13:
                ((AudioOutput.Listener) receiver).onOffloadDataRequest();
                return;
            case 14:
                ((AudioOutput.Listener) receiver).onOffloadPresentationEnded();
                return;
            default:
                break;
        }
        ((AudioOutputProvider.Listener) receiver).onFormatSupportChanged();
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        boolean sent;
        // Every kind ends in view.performLongClick(), whose result is returned as whether the
        // command was handled; the getClass calls force a NullPointerException on a null view.
        switch (this.kind) {
            case 2:
                int code = AccentColorPickerActivity.initialFlag;
                view.getClass();
                sent = view.performLongClick();
                break;
            case 18:
                int noFilter = BookmarksActivity.NO_FILTER;
                view.getClass();
                sent = view.performLongClick();
                break;
            case 19:
                view.getClass();
                sent = view.performLongClick();
                break;
            default:
                view.getClass();
                sent = view.performLongClick();
                break;
        }
        return sent;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        switch (this.kind) {
            // Kind 3 pads only the top and bottom by the system bars and returns the insets
            // unconsumed, so child views still receive them.
            case 3: {
                int i = AdminWebViewActivity.REQUEST_CODE;
                view.getClass();
                windowInsets.getClass();
                Insets insetsSystemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                insetsSystemBars.getClass();
                view.setPadding(0, insetsSystemBars.top, 0, insetsSystemBars.bottom);
                return windowInsets;
            }
            // Every other kind pads all four sides and returns CONSUMED, so children see no
            // insets.
            default: {
                view.getClass();
                windowInsets.getClass();
                Insets insetsSystemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                insetsSystemBars.getClass();
                Insets insetsIme = windowInsets.getInsets(WindowInsetsCompat.Type.ime());
                insetsIme.getClass();
                int left = insetsSystemBars.left;
                int top = insetsSystemBars.top;
                int right = insetsSystemBars.right;
                int bottom = insetsSystemBars.bottom;
                int imeBottom = insetsIme.bottom;
                // Keep content above the keyboard when it is taller than the navigation bar
                int maxBottom = Math.max(bottom, imeBottom);
                // For example, a 48 px navigation bar with an 800 px keyboard gives 800 bottom
                // padding; with the keyboard hidden its inset is 0 and 48 is used.
                view.setPadding(left, top, right, maxBottom);
                return WindowInsetsCompat.CONSUMED;
            }
        }
    }

    /** A when over a sealed or enum value met none of its branches (Kotlin's NoWhenBranchMatchedException). */
    public static void noWhenBranchMatched() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
