/*
 * Holds shared state for view-once messages and the helpers that fetch and label them.
 * downloadChatMedia opens the envelope to get a chat key and inner metadata, checks the download
 * URL, and derives a media key for this message. It then streams the authenticated HTTP response
 * through decryption into a ".part" file under the cache directory, checks its size and moves it
 * to its final name. buildStatusText builds a two-line label from string resources. The static
 * sets are concurrent, so different threads can read and change them without extra locking.
 */
package app.core;


import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.NoSuchPaddingException;
import kotlin.text.StringsKt;

import me.velrator.friendstime.ChatActivity;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;

/**
 * Abstract with only static members, so it is never instantiated directly and serves as a holder
 * for shared state and helpers.
 */
public abstract class ViewedIds {
    /**
     * What the chat list hands on when it opens a view-once viewer (refreshes that message's
     * bubble once it has been viewed); one static slot, the latest tap wins.
     */
    public static volatile Action onViewed;
    public static final ConcurrentHashMap.KeySetView pendingKeys;
    public static final ConcurrentHashMap.KeySetView doneKeys;
    /** View-once messages opened (or found gone on the server) in this process, by message id. */
    public static final java.util.Set<Integer> consumedMessageIds = ConcurrentHashMap.newKeySet();
    /**
     * A clean-up a closing view-once viewer hands on (posted once to the main thread by the next
     * viewer that is destroyed); null when none is waiting.
     */
    public static volatile Runnable pendingCleanup;

    static {
        // Both sets are backed by ConcurrentHashMap, so adds, removes and lookups from several
        // threads need no outer lock.
        ConcurrentHashMap.KeySetView pendingSet = ConcurrentHashMap.newKeySet();
        pendingKeys = pendingSet;
        ConcurrentHashMap.KeySetView doneSet = ConcurrentHashMap.newKeySet();
        doneKeys = doneSet;
    }

    /**
     * Canonical paths resolve "..", so a message id that reaches outside the directory is
     * rejected. For example, dir /cache/me_once and file /cache/me_once/../x resolve to /cache/x
     * and throw bad_path. The added separator stops a sibling such as /cache/me_once2 from
     * matching the prefix.
     */
    private static void requireInside(File dir, File file) throws AppException, IOException {
        String base = dir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new AppException("bad_path");
        }
    }

    /**
     * The first line depends only on whether displayState equals "video". The second depends on
     * statusIcon: 0, 2 (prefixed with a check mark) and 3 each have their own string, and any
     * other value uses a fallback. For example, ("photo", 2) gives the non-video string, a
     * newline, then the check mark and its string.
     */
    public static String buildStatusText(ChatActivity chatActivity, String displayState, int statusIcon) {
        String stateText = chatActivity.getString(displayState.equals("video") ? 2131964071 : 2131964070);
        String iconText;
        if (statusIcon == 0) {
            iconText = chatActivity.getString(2131964082);
        } else if (statusIcon == 2) {
            iconText = "\u2713 " + chatActivity.getString(2131964080);
        } else if (statusIcon == 3) {
            iconText = chatActivity.getString(2131964072);
        } else {
            iconText = chatActivity.getString(2131964081);
        }
        return stateText + "\n" + iconText;
    }

    public static Pair2 downloadChatMedia(Context context, String token, int userId, JSONObject envelope, byte[] keyBytes) throws AppException, ft.MediaException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        String messageId = envelope.optString("uuid");
        Pair2 pair = ft.MediaE2ee.openEnvelope(envelope, userId, keyBytes);
        byte[] plainChatKey = (byte[]) pair.first;
        JSONObject inner = (JSONObject) pair.second;
        // A missing inner "size" gives 0, which turns off the length check after decryption.
        long originalSize = inner.optLong("size", 0L);
        String originalMime = inner.optString("mime", "");
        String url = envelope.optString("url", "");
        // The check is case-sensitive and runs before any file or network work.
        if (!StringsKt.startsWith(url, "https://media.example/ajax/chat_media.php?", false)) {
            throw new AppException("bad_url");
        }
        File dir = new File(context.getCacheDir(), "me_once");
        dir.mkdirs();
        // The extension comes from the inner mime prefix, and an unknown or empty mime falls back
        // to jpg. For example, "image/png" gives png and "image/jpeg" gives jpg.
        String extension = StringsKt.startsWith(originalMime, "video/", false) ? "mp4"
                : StringsKt.startsWith(originalMime, "image/png", false) ? "png"
                : StringsKt.startsWith(originalMime, "image/gif", false) ? "gif"
                : StringsKt.startsWith(originalMime, "image/webp", false) ? "webp" : "jpg";
        File targetFile = new File(dir, TextJoin.join(messageId, ".", extension));
        File partFile = new File(dir, Texts.concat(messageId, ".part"));
        requireInside(dir, targetFile);
        requireInside(dir, partFile);
        // The key input joins a fixed label with messageId, so each message gets its own key even
        // under the same chat key.
        byte[] mediaKey = MediaCrypto.deriveKey("sampleapp-media-file-v1|".concat(messageId), plainChatKey);
        try {
            Request request = new Request.Builder().url(url).header("Authorization", "Bearer ".concat(token)).get().build();
            // execute() blocks the calling thread until the response headers arrive.
            Response response = HttpClientProvider.INSTANCE.getStreamingClient(context).newCall(request).execute();
            try {
                if (!response.isSuccessful()) {
                    throw new AppException("http_" + response.code());
                }
                ResponseBody attachmentBody = response.body();
                if (attachmentBody == null) {
                    throw new AppException("http_empty");
                }
                // OkHttp reports -1 when the length is unknown, so the outer envelope's "size" is
                // used instead.
                long sizeBytes = attachmentBody.contentLength();
                if (sizeBytes <= 0L) {
                    sizeBytes = envelope.optLong("size", 0L);
                }
                if (sizeBytes <= 0L) {
                    throw new AppException("bad_size");
                }
                BufferedInputStream input = new BufferedInputStream(attachmentBody.byteStream(), 65536);
                try {
                    BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(partFile), 65536);
                    try {
                        // Decrypts the stated number of bytes from the response into the part
                        // file.
                        MediaCrypto.decryptStream(input, sizeBytes, output, mediaKey, messageId);
                    } catch (Throwable writeError) {
                        // On failure each stream is closed in reverse order, and any close error
                        // is attached as suppressed to the original error.
                        CloseableKt.closeFinally(output, writeError);
                        throw writeError;
                    }
                    output.close();
                } catch (Throwable readError) {
                    CloseableKt.closeFinally(input, readError);
                    throw readError;
                }
                input.close();
            } catch (Throwable responseError) {
                CloseableKt.closeFinally(response, responseError);
                throw responseError;
            }
            response.close();
            // For example, with an inner size of 1000 and a part file of 998 bytes this throws
            // bad_size, and the catch below deletes the part file.
            if (originalSize > 0L && partFile.length() != originalSize) {
                throw new AppException("bad_size");
            }
            if (targetFile.exists()) {
                targetFile.delete();
            }
            // If the rename fails, the file is copied without overwrite, which relies on the
            // target having been removed just above.
            if (!partFile.renameTo(targetFile)) {
                FilesKt.copyTo(partFile, targetFile, false, 8192);
                partFile.delete();
            }
            return new Pair2(targetFile, inner);
        } catch (Throwable error) {
            try {
                partFile.delete();
            } catch (Throwable ignored) {
            }
            throw error;
        } finally {
            // Wipe the derived media key whether the download succeeded or not.
            try {
                Arrays.fill(mediaKey, 0, mediaKey.length, (byte) 0);
            } catch (Throwable ignored) {
            }
        }
    }
}
