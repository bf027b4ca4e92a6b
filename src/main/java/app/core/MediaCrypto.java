package app.core;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

import ft.MediaE2ee;
import ft.MediaException;
import ft.UploadSource;

/**
 * End-to-end encrypted chat media under the names its callers use: every member is the
 * matching member of {@link MediaE2ee}, which holds the state and does the work.
 */
public final class MediaCrypto {
    /** Media kinds that can be sent encrypted. */
    public static final Set mediaKinds = MediaE2ee.MEDIA_KINDS;
    /** message id -> decrypted media in the cache. */
    public static final ConcurrentHashMap receivedMedia = MediaE2ee.receivedMedia;
    /** message id -> load state ("failed", "locked", ...). */
    public static final ConcurrentHashMap failureStates = MediaE2ee.mediaStates;
    /** message id -> load state ("failed", "locked", ...). */
    public static final ConcurrentHashMap faulty = MediaE2ee.mediaStates;
    /** media uuid -> media key. */
    public static final ConcurrentHashMap pendingKeys = MediaE2ee.keyCache;
    /** message id -> waiting callbacks. */
    public static final ConcurrentHashMap waiters = MediaE2ee.waiters;
    /** Loads waiting to be flushed (lock on the map to change it). */
    public static final LinkedHashMap pendingRequests = MediaE2ee.pendingLoads;
    public static final LazyValue mainHandler = MediaE2ee.MAIN_HANDLER;

    private MediaCrypto() {
    }

    public static ExecutorService executorService() {
        return MediaE2ee.executor();
    }

    public static ExecutorService getIoExecutor() {
        return MediaE2ee.executor();
    }

    public static String sanitizeFileName(String name, String kind) {
        return MediaE2ee.sanitizeFileName(name, kind);
    }

    public static String kindLabel(Context context, String kind) {
        return MediaE2ee.kindLabel(context, kind);
    }

    /** The cache file of a media item. */
    public static File mediaFile(Context context, String uuid, String name, String mime) {
        return MediaE2ee.cacheFileFor(context, uuid, name, mime);
    }

    public static PreparedMedia prepareMedia(Context context, File file, String kind, String name, String mime) throws MediaException, IOException {
        return MediaE2ee.preparePlain(context, file, kind, name, mime);
    }

    /** Restores the pending ids found in local storage; returns those still missing. */
    public static Map loadCachedMedia(Context context, int userId, Map pending) {
        return MediaE2ee.restoreFromLocal(context, userId, (LinkedHashMap) pending);
    }

    public static JSONObject httpGetJson(Context context, String token, String url) {
        return MediaE2ee.getJson(context, token, url);
    }

    /** Decrypts and stores a batch of envelopes. */
    public static void processIncoming(Context context, String token, int userId, ArrayList envelopes, byte[] privateKey, Map allowBig) {
        MediaE2ee.loadMediaBatch(context, token, userId, envelopes, privateKey, allowBig);
    }

    public static void notifyWaiters(int messageId) {
        MediaE2ee.notifyWaiters(messageId);
    }

    public static void wipe(byte[] bytes) {
        MediaE2ee.wipe(bytes);
    }

    public static void sendMedia(Context context, String token, int toUserId, int groupId, UploadSource upload, boolean viewOnce, ValueTransform callback) {
        MediaE2ee.sendMedia(context, token, toUserId, groupId, upload, viewOnce, callback);
    }

    public static byte[] deriveKey(String info, byte[] key) {
        return MediaE2ee.deriveKey(info, key);
    }

    public static void decryptStream(InputStream input, long totalLength, OutputStream output, byte[] fileKey, String uuid)
            throws MediaException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException {
        MediaE2ee.decryptStream(input, totalLength, output, fileKey, uuid);
    }
}
