/*
 * IOException carrying one of three kinds of message: a file path with an optional target and a
 * reason, a fixed text for a flat byte array running out of space (with the
 * IndexOutOfBoundsException as cause), or a blocked-address notice built from a normalized host.
 */
package app.core;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class StreamWriteException extends IOException {
    public StreamWriteException(@NotNull File file, @org.jetbrains.annotations.Nullable File target, @NotNull String reason) {
        super(buildMessage(file, target, reason));
    }

    private static String buildMessage(File path, File target, String reason) {
        // Yields "path -> target: reason", or "path: reason" when target is null.
        StringBuilder mBuf = new StringBuilder(path.toString());
        if (target != null) {
            mBuf.append(" -> ");
            mBuf.append(target);
        }
        mBuf.append(": ".concat(reason));
        return mBuf.toString();
    }

    public StreamWriteException(IndexOutOfBoundsException cause) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.", cause);
    }

    public StreamWriteException(String target) {
        super(messageFor(target));
    }

    /** Formatiert die Sperr-Meldung mit dem normalisierten Host. */
    private static String messageFor(String target) {
        Set blockedSchemes = UrlSafety.blockedSchemes;
        // A null result from normalizeHost is shown as "?" in the message.
        String host = UrlSafety.normalizeHost(target);
        return "W5137: Fremdadresse gesperrt (" + (host == null ? "?" : host) + ")";
    }

    public StreamWriteException(String message, IndexOutOfBoundsException cause, int variant) {
        // Jede Variante liefert dieselbe Meldung.
        super("CodedOutputStream was writing to a flat byte array and ran out of space.: ".concat(message), cause);
    }
}
