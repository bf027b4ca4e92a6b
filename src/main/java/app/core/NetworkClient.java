package app.core;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import ft.MediaE2ee;

/**
 * End-to-end encrypted chat media under another set of names its callers use (like
 * {@link MediaCrypto}): every member is the matching member of {@link MediaE2ee}.
 */
public final class NetworkClient {
    /** Attachment tag of a decrypted media message ("[IMAGE:...]file:..."). */
    public static final RegexPattern markerPattern = MediaE2ee.FILE_TAG_PATTERN;
    /** message id -> load state ("failed", "locked", "big", ...). */
    public static final ConcurrentHashMap failureStates = MediaE2ee.mediaStates;

    private NetworkClient() {
    }

    public static ExecutorService executorService() {
        return MediaE2ee.executor();
    }

    public static void trimCache(Context context) {
        MediaE2ee.trimCache(context);
    }

    public static void clearAll(Context context) {
        MediaE2ee.clearAll(context);
    }

    /** Lock sign and kind label of a cached media message, or null. */
    public static String lockedLabel(int messageId, Context context) {
        return MediaE2ee.previewText(messageId, context);
    }

    /** Attachment tag of a cached media message, or null. */
    public static String attachmentTag(int messageId) {
        return MediaE2ee.messageText(messageId);
    }
}
