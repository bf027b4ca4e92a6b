/*
 * Encrypts and decrypts chat media end to end and keeps the decrypted files in an app cache
 * folder. On send, prepareEncrypted turns a local file into an upload: a random 32-byte media key,
 * HKDF-derived file and metadata keys, one key wrap per recipient and chunked AES-GCM. sendMedia
 * posts that upload and finishSend registers the plaintext copy. On receive, flushPendingLoads
 * drains queued loads in batches, and loadMediaBatch calls downloadMedia, which uses openEnvelope
 * for the key and metadata and decryptStream for the file. Static maps share keys, decrypted
 * files, per-message states and waiters across threads, and runSelfTest pins the scheme to fixed
 * vectors.
 */
package ft;
import app.core.KemWrapResult;
import app.core.BytePair;
import app.core.EmptyMap;

import app.core.*;
import app.core.Failures;
import app.core.HttpClientProvider;
import app.core.LazyValue;
import app.core.MlKem;
import app.core.RegexPattern;
import app.core.RequestUtils;
import app.core.ResultCallback;
import app.ui.SendResult;
import app.core.SharedHelpers;
import app.core.StringConcat;
import app.core.StringUtils;
import app.ui.*;
import me.velrator.ftui.*;
import me.velrator.friendstime.*;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import me.velrator.friendstime.ChatActivity;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.ui.JsonFields;
import app.core.StringJoin;
import app.core.ValuePair;
import app.core.TextJoin;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;

/**
 * Holds only static state and helpers. The maps receivedMedia, mediaStates, bigMedia and waiters
 * are keyed by message id, while keyCache is keyed by media uuid, so code that links media to
 * messages has to keep both sides consistent.
 */
public abstract class MediaE2ee {
    /**
     * Null means not yet known. isSendEnabled and fetchKeys set it and clearAll resets it.
     * isSendEnabled can return the null when the server can't be reached.
     */
    public static volatile Boolean sendEnabled;
    /**
     * Time in milliseconds of the last successful update of sendEnabled. isSendEnabled reuses the
     * flag for 300000 ms (five minutes) after this.
     */
    public static volatile long sendEnabledCheckedAt;
    /**
     * Set in flushPendingLoads while holding the pendingLoads lock. It is true when entries were
     * left over and another flush has been scheduled.
     */
    public static volatile boolean flushPending;
    /**
     * Cached outcome of runSelfTest, filled by the first selfTestPassed call and null until then.
     */
    public static volatile Boolean selfTestResult;
    /**
     * The four kinds accepted in uploads and envelopes. Any other kind is rejected with bad_kind
     * or bad_env.
     */
    public static final Set MEDIA_KINDS = ArraysKt.toSet(new String[]{"image", "video", "audio", "file"});
    public static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Exactly 32 lowercase hex digits, the form toHex gives for 16 random bytes. Uuids are checked
     * against it before they go into file names, key labels and AAD.
     */
    public static final RegexPattern UUID_PATTERN = new RegexPattern("^[0-9a-f]{32}$");
    /**
     * Main-thread handler built on first use. It posts waiter callbacks and the delayed follow-up
     * flushes.
     */
    public static final LazyValue MAIN_HANDLER = new LazyValue(new ServiceFactory2(29));
    /**
     * Executor built on first use. Batches of downloads run on it, off the main thread.
     */
    public static final LazyValue EXECUTOR = new LazyValue(new ExecutorFactory(0));
    // media uuid -> media key
    public static final ConcurrentHashMap keyCache = new ConcurrentHashMap<>();
    // message id -> decrypted media in the cache
    public static final ConcurrentHashMap receivedMedia = new ConcurrentHashMap<>();
    // message id -> load state ("failed", "locked", "update", "big", "stale")
    public static final ConcurrentHashMap mediaStates = new ConcurrentHashMap<>();
    // message id -> (kind, size) of media too big for automatic download
    public static final ConcurrentHashMap bigMedia = new ConcurrentHashMap<>();
    /**
     * Loads waiting to be flushed, kept in insertion order so the oldest go first.
     * flushPendingLoads locks on this map itself, so any other code that changes it must
     * synchronize on it too.
     */
    public static final LinkedHashMap pendingLoads = new LinkedHashMap<>();
    /**
     * Maps a message id to a list of callbacks waiting for that message's media. notifyWaiters
     * removes the list before posting it, so each list is delivered at most once.
     */
    public static final ConcurrentHashMap waiters = new ConcurrentHashMap<>();
    /**
     * Matches message text that starts with a media tag whose bracketed part contains no closing
     * bracket and is followed directly by a file URI.
     */
    public static final RegexPattern FILE_TAG_PATTERN = new RegexPattern("^\\[(IMAGE|VIDEO|FILE|VOICE):[^\\]]*]file:");
    /**
     * Lowercase digits used by toHex.
     */
    public static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
            'd', 'e', 'f'};

    /**
     * Returns the decrypted file for one received envelope and downloads only when the cache lacks
     * a file of the expected size. openEnvelope supplies the media key and metadata. The
     * ciphertext is streamed through decryptStream into a ".part" file beside the target, which is
     * moved into place only after full decryption and a size match. Any failure deletes the part
     * file, and the derived file key is wiped on both paths.
     */
    public static CachedMediaFile downloadMedia(Context context, String token, int userId, JSONObject envelope,
            byte[] privateKey, boolean allowBig) throws MediaException, IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        try {
            String uuid = envelope.optString("uuid");
            String kind = envelope.optString("kind");
            ValuePair opened = openEnvelope(envelope, userId, privateKey);
            byte[] mediaKey = (byte[]) opened.first;
            JSONObject meta = (JSONObject) opened.second;
            // The sender chose this name, and it goes into a cache file name and later into
            // message text, so it is cleaned again here.
            String name = sanitizeFileName(meta.optString("name", ""), kind);
            String mime = meta.optString("mime", "application/octet-stream");
            long size = meta.optLong("size", 0L);
            int duration = meta.optInt("dur", 0);
            String caption = meta.optString("caption", "");
            // The path depends only on uuid, name and mime, so the sender's own plaintext copy
            // placed by prepareEncrypted is found here too.
            File file = cacheFileFor(context, uuid, name, mime);
            // A cached file counts as complete when its length equals the metadata size. If the
            // metadata has no size, the size is 0 and only an empty file matches.
            if (file.isFile() && file.length() == size) {
                return new CachedMediaFile(kind, name, mime, size, duration, file, caption);
            }
            // This is the ciphertext size announced in the envelope, not the plaintext size from
            // the metadata.
            long downloadSize = envelope.optLong("size", 0L);
            // Above 26214400 bytes (25 MiB) the download waits for the user. The kind and size are
            // recorded for statusText. Example: a 30 MiB ciphertext with allowBig false throws
            // "big" here before any network request.
            if (!allowBig && downloadSize > 26214400L) {
                Integer messageId = envelope.optInt("id");
                bigMedia.put(messageId, new ValuePair(kind, downloadSize));
                throw new MediaException("big");
            }
            String url = envelope.optString("url", "");
            // the bearer token is only sent to the own media endpoint
            if (!StringsKt.startsWith(url, "https://chat.example/ajax/chat_media.php?", false)) {
                throw new MediaException("bad_url");
            }
            // The part file sits in the same folder as the target, so renameTo can usually move it
            // without a copy.
            File partFile = new File(file.getParentFile(), uuid.concat(".part"));
            // The file key comes from the media key under a label bound to the uuid, so each
            // medium's chunks use their own key.
            byte[] fileKey = deriveKey("messenger-media-file-v1|".concat(uuid), mediaKey);
            try {
                Request request = new Request.Builder().url(url).header("Authorization", "Bearer ".concat(token)).get()
                        .build();
                Response response = HttpClientProvider.INSTANCE.client(context).newCall(request).execute();
                try {
                    if (!response.isSuccessful()) {
                        throw new MediaException("http_" + response.code());
                    }
                    ResponseBody body = response.body();
                    if (body == null) {
                        throw new MediaException("http_empty");
                    }
                    // A positive Content-Length overrides the envelope size. decryptStream derives
                    // every chunk boundary from the total length, so a wrong total would misplace
                    // the boundaries.
                    long contentLength = body.contentLength();
                    if (contentLength > 0L) {
                        downloadSize = contentLength;
                    }
                    // Without either length the chunk layout can't be computed.
                    if (downloadSize <= 0L) {
                        throw new MediaException("bad_size");
                    }
                    BufferedInputStream input = new BufferedInputStream(body.byteStream(), 65536);
                    try {
                        BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(partFile), 65536);
                        try {
                            // decryptStream authenticates each chunk before writing its plaintext.
                            // A failure therefore leaves only verified earlier chunks in the part
                            // file, and the outer catch deletes that file.
                            decryptStream(input, downloadSize, output, fileKey, uuid);
                        } catch (Throwable thrown) {
                            // closeFinally closes the stream but keeps the original exception as
                            // the one rethrown. The same pattern is used for the input stream and
                            // the response.
                            CloseableKt.closeFinally(output, thrown);
                            throw thrown;
                        }
                        output.close();
                    } catch (Throwable thrown) {
                        CloseableKt.closeFinally(input, thrown);
                        throw thrown;
                    }
                    input.close();
                } catch (Throwable thrown) {
                    CloseableKt.closeFinally(response, thrown);
                    throw thrown;
                }
                response.close();
                // This check runs before the move, so a plaintext whose length differs from the
                // metadata never replaces the cache file.
                if (size > 0L && partFile.length() != size) {
                    throw new MediaException("bad_size");
                }
                // An existing file of the wrong length is removed first, because renameTo may not
                // overwrite an existing target.
                if (file.exists()) {
                    file.delete();
                }
                // If the rename fails, the part file is copied and then deleted, so the target is
                // complete either way.
                if (!partFile.renameTo(file)) {
                    FilesKt.copyTo(partFile, file, false, 8192);
                    partFile.delete();
                }
            } catch (Throwable thrown) {
                // Cleanup errors are swallowed so the original failure is the one rethrown.
                try {
                    partFile.delete();
                } catch (Throwable ignored) {}
                wipe(fileKey);
                throw thrown;
            }
            wipe(fileKey);
            return new CachedMediaFile(kind, name, mime, size, duration, file, caption);
        } catch (Throwable thrown) {
            // Checked exceptions pass through rethrowUnchecked unchanged, so callers see the same
            // MediaException codes and IO errors.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Turns a local file into an encrypted upload for the given recipients. It returns the
     * envelope, the ciphertext file and a plaintext copy for the sender's cache. Non-GIF images
     * are recompressed to JPEG and videos may be replaced by a copy. The metadata JSON (name,
     * mime, size, optional dimensions, thumbnail and caption) is encrypted under a key derived
     * from a fresh media key. That media key is wrapped per recipient, the file is
     * chunk-encrypted, and the key is kept in keyCache.
     */
    public static UploadSource prepareEncrypted(Context context, File file, String kind, String name, String mime,
            int duration, JSONArray recipients, int senderId, String caption, boolean viewOnce) throws MediaException,
            IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        try {
            // The sender id goes into the metadata AAD, so an envelope can't be built without one.
            if (senderId <= 0) {
                throw new MediaException("no_user");
            }
            if (!MEDIA_KINDS.contains(kind)) {
                throw new MediaException("bad_kind");
            }
            if (!file.isFile()) {
                throw new MediaException("no_file");
            }
            Context applicationContext = context.getApplicationContext();
            File outDir = new File(applicationContext.getCacheDir(), "me_out");
            outDir.mkdirs();
            // 16 random bytes give the 32-hex-digit uuid that UUID_PATTERN requires.
            String uuid = toHex(randomBytes(16));
            byte[] mediaKey = randomBytes(32);
            String fileName = sanitizeFileName(name, kind);
            String mimeType;
            if (StringUtils.isBlank(mime)) {
                mimeType = "application/octet-stream";
            } else {
                mimeType = mime;
            }
            int width = 0;
            int height = 0;
            byte[] thumbnail = null;
            File source = file;
            if (kind.equals("image")) {
                if (!mimeType.equalsIgnoreCase("image/gif")) {
                    // loadJpegPair returns the JPEG bytes as first and a thumbnail as second.
                    // Null means the image could not be processed.
                    Pair2 compressed = app.ui.ImageLoader.loadJpegPair(applicationContext, Uri.fromFile(file));
                    if (compressed == null) {
                        throw new MediaException("bad_image");
                    }
                    byte[] jpeg = (byte[]) compressed.first;
                    source = new File(outDir, uuid.concat(".jpg"));
                    FilesKt.writeBytes(source, jpeg);
                    // Only the last extension is replaced: "scan.png" becomes "scan.jpg", and a
                    // name without a dot gets ".jpg" appended.
                    fileName = StringsKt.substringBeforeLast(fileName, '.', fileName).concat(".jpg");
                    thumbnail = (byte[]) compressed.second;
                    try {
                        // Only the bounds of the recompressed JPEG are decoded, so width and
                        // height describe the bytes actually sent. Negative results from a failed
                        // decode count as unknown.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
                        width = options.outWidth;
                        if (width < 0) {
                            width = 0;
                        }
                        height = options.outHeight;
                        if (height < 0) {
                            height = 0;
                        }
                    } catch (Throwable ignored) {
                        width = 0;
                        height = 0;
                    }
                    mimeType = "image/jpeg";
                } else {
                    // GIFs are sent as they are, only a still thumbnail is made
                    try {
                        // Thumbnail errors are ignored because the GIF can be sent without one.
                        Bitmap bitmap = app.ui.ImageLoader.decodeSampledBitmap(applicationContext, Uri.fromFile(file), 400);
                        if (bitmap != null) {
                            try {
                                thumbnail = jpegBytes(bitmap, 70);
                            } catch (Throwable thrown) {
                                try {
                                    bitmap.recycle();
                                } catch (Throwable ignored) {}
                                throw thrown;
                            }
                            try {
                                bitmap.recycle();
                            } catch (Throwable ignored) {}
                        }
                    } catch (Throwable ignored) {}
                }
            } else if (kind.equals("video")) {
                try {
                    // A missing video thumbnail is not an error, and the video is still sent.
                    thumbnail = videoThumbnail(file);
                } catch (Throwable ignored) {}
                File copy = new File(outDir, uuid.concat(".vid"));
                try {
                    FilesKt.copyTo(file, copy, false, 8192);
                    // The copy becomes the source only when VideoFiles.inspect returns a positive
                    // value. Otherwise, and after any copy error, the original file stays the
                    // source.
                    if (VideoFiles.inspect(copy) > 0) {
                        source = copy;
                    } else {
                        copy.delete();
                    }
                } catch (Throwable thrown) {
                    try {
                        copy.delete();
                    } catch (Throwable ignored) {}
                }
            }
            // Thumbnails over 61440 bytes are dropped rather than shrunk, which keeps the
            // encrypted metadata small.
            if (thumbnail != null && thumbnail.length > 61440) {
                thumbnail = null;
            }
            // View-once media carries neither a thumbnail nor a caption, so nothing of its content
            // shows before it is opened.
            byte[] metaThumbnail = viewOnce ? null : thumbnail;
            // The plaintext length is fixed here and used for both the metadata size and
            // encryptStream. The receiver later checks the decrypted file against this number.
            long length = source.length();
            JSONObject meta = new JSONObject().put("v", 1).put("kind", kind).put("name", fileName)
                    .put("mime", mimeType).put("size", length);
            if (duration > 0) {
                meta.put("dur", duration);
            }
            if (width > 0 && height > 0) {
                meta.put("w", width).put("h", height);
            }
            if (metaThumbnail != null) {
                meta.put("thumb", base64(metaThumbnail));
            }
            if (viewOnce) {
                meta.put("view_once", true);
            }
            String captionText;
            if (!viewOnce) {
                captionText = caption != null ? StringsKt.take(StringsKt.trim(caption).toString(), 4000) : "";
            } else {
                captionText = "";
            }
            if (captionText.length() > 0) {
                // Captions keep at most their first 4000 characters.
                meta.put("caption", StringsKt.take(captionText, 4000));
            }
            // The inputs are checked again just before key use, because uuid, key length, kind and
            // sender all end up in labels and AAD.
            if (!UUID_PATTERN.matches(uuid) || mediaKey.length != 32 || !MEDIA_KINDS.contains(kind) || senderId <= 0) {
                throw new MediaException("bad_input");
            }
            // The metadata key is wiped in the finally block as soon as the metadata has been
            // encrypted.
            byte[] metaKey = deriveKey("messenger-media-meta-v1|".concat(uuid), mediaKey);
            byte[] metaIv = randomBytes(12);
            byte[] metaCiphertext;
            try {
                // The AAD binds the ciphertext to sender, uuid and kind. openEnvelope rebuilds it
                // from the envelope, so changing any of those there makes decryption fail.
                metaCiphertext = gcmEncrypt(utf8(meta.toString()), metaKey, metaAad(senderId, uuid, kind), metaIv);
            } finally {
                wipe(metaKey);
            }
            JSONArray wraps = new JSONArray();
            int count = recipients.length();
            for (int index = 0; index < count; index++) {
                JSONObject recipient = recipients.optJSONObject(index);
                if (recipient == null) {
                    continue;
                }
                String publicKey;
                // An explicit JSON null is mapped to the empty string, because optString on
                // Android returns the text "null" for it.
                if (recipient.isNull("kem_public_key")) {
                    publicKey = "";
                } else {
                    publicKey = recipient.optString("kem_public_key", "");
                }
                // One recipient without a usable key stops the whole send with no_key, so nobody
                // gets media that other members could not open.
                if (!recipient.optBoolean("capable") || publicKey.length() == 0) {
                    throw new MediaException("no_key");
                }
                // A non-null key from PqKeyWrap.parseX25519PublicKey selects the newer wrap format.
                // Otherwise the media key is wrapped with wrapKeyV1 and stored as four Base64
                // fields plus the key hash.
                byte[] recipientKey = PqKeyWrap.parseX25519PublicKey(recipient);
                JSONObject wrap;
                if (recipientKey != null) {
                    try {
                        int recipientId = recipient.optInt("id");
                        byte[] publicKeyBytes = Base64.decode(publicKey, 0);
                        wrap = PqKeyWrap.buildWrapRequest("medien", uuid, recipientId, mediaKey, publicKeyBytes, recipientKey);
                    } catch (WrapException ex) {
                        throw new MediaException(ex.reason);
                    }
                } else {
                    int recipientId = recipient.optInt("id");
                    byte[] publicKeyBytes = Base64.decode(publicKey, 0);
                    KemWrapResult wrapped = wrapKeyV1(recipientId, uuid, mediaKey, publicKeyBytes);
                    wrap = new JSONObject().put("user_id", recipientId).put("kem_ct", base64(wrapped.kemCt))
                            .put("iv", base64(wrapped.iv)).put("wrapped", base64(wrapped.wrapped))
                            .put("pub_hash", wrapped.pubHash);
                }
                wraps.put(wrap);
            }
            // The envelope holds only uuid, kind, encrypted metadata and wraps. Name, mime and
            // size travel inside the encrypted meta.
            JSONObject envelope = new JSONObject().put("v", 1).put("uuid", uuid).put("kind", kind)
                    .put("meta", new JSONObject().put("iv", base64(metaIv)).put("ct", base64(metaCiphertext)))
                    .put("wraps", wraps);
            File encryptedFile = new File(outDir, uuid.concat(".bin"));
            // The same label as in downloadMedia, so the receiver derives the same file key from
            // the unwrapped media key.
            byte[] fileKey = deriveKey("messenger-media-file-v1|".concat(uuid), mediaKey);
            try {
                BufferedInputStream input = new BufferedInputStream(new FileInputStream(source));
                try {
                    BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(encryptedFile), 65536);
                    try {
                        // A null IV list makes every chunk use a random IV.
                        encryptStream(input, length, output, fileKey, uuid, null);
                    } catch (Throwable thrown) {
                        CloseableKt.closeFinally(output, thrown);
                        throw thrown;
                    }
                    output.close();
                } catch (Throwable thrown) {
                    CloseableKt.closeFinally(input, thrown);
                    throw thrown;
                }
                input.close();
            } finally {
                wipe(fileKey);
            }
            File cacheFile = cacheFileFor(applicationContext, uuid, fileName, mimeType);
            // The user's original file is always copied, never moved. A temporary JPEG or video
            // copy is moved, and falls back to copy and delete if the rename fails.
            if (source == file || !source.renameTo(cacheFile)) {
                FilesKt.copyTo(source, cacheFile, false, 8192);
                if (source != file) {
                    try {
                        source.delete();
                    } catch (Throwable ignored) {}
                }
            }
            // With the key cached, openEnvelope can open this uuid without a wrap or a private
            // key.
            keyCache.put(uuid, mediaKey);
            return new UploadSource(uuid, kind, utf8(envelope.toString()), encryptedFile, cacheFile, fileName,
                    mimeType, length, duration, captionText);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Prepares media without encryption. It applies the same image recompression and video copy as
     * prepareEncrypted, but names temporary files with a random 16-hex-digit id and builds a tiny
     * preview instead of a metadata thumbnail. converted tells the caller that output is a
     * temporary file and not the given one.
     */
    public static PreparedMedia preparePlain(Context context, File file, String kind, String name, String mime)
            throws MediaException, IOException {
        if (!MEDIA_KINDS.contains(kind)) {
            throw new MediaException("bad_kind");
        }
        if (!file.isFile()) {
            throw new MediaException("no_file");
        }
        Context applicationContext = context.getApplicationContext();
        File outDir = new File(applicationContext.getCacheDir(), "me_out");
        outDir.mkdirs();
        String id = toHex(randomBytes(8));
        String fileName = sanitizeFileName(name, kind);
        String mimeType;
        if (StringUtils.isBlank(mime)) {
            mimeType = "application/octet-stream";
        } else {
            mimeType = mime;
        }
        byte[] preview = null;
        byte[] thumbnail = null;
        File output = file;
        boolean converted = false;
        if (kind.equals("image")) {
            if (!mimeType.equalsIgnoreCase("image/gif")) {
                Pair2 compressed = app.ui.ImageLoader.loadJpegPair(applicationContext, Uri.fromFile(file));
                if (compressed == null) {
                    throw new MediaException("bad_image");
                }
                // The "sm_" prefix and random id keep these temporary files apart from the
                // uuid-named upload files in the same folder.
                output = new File(outDir, SharedHelpers.concat3("sm_", id, ".jpg"));
                FilesKt.writeBytes(output, (byte[]) compressed.first);
                fileName = StringsKt.substringBeforeLast(fileName, '.', fileName).concat(".jpg");
                thumbnail = (byte[]) compressed.second;
                mimeType = "image/jpeg";
                converted = true;
            } else {
                try {
                    Bitmap bitmap = app.ui.ImageLoader.decodeSampledBitmap(applicationContext, Uri.fromFile(file), 400);
                    if (bitmap != null) {
                        try {
                            thumbnail = jpegBytes(bitmap, 70);
                        } catch (Throwable thrown) {
                            try {
                                bitmap.recycle();
                            } catch (Throwable ignored) {}
                            throw thrown;
                        }
                        try {
                            bitmap.recycle();
                        } catch (Throwable ignored) {}
                    }
                } catch (Throwable ignored) {}
            }
        } else if (kind.equals("video")) {
            try {
                thumbnail = videoThumbnail(file);
            } catch (Throwable ignored) {}
            File copy = new File(outDir, SharedHelpers.concat3("sm_", id, ".vid"));
            try {
                FilesKt.copyTo(file, copy, false, 8192);
                if (VideoFiles.inspect(copy) > 0) {
                    output = copy;
                    converted = true;
                } else {
                    copy.delete();
                }
            } catch (Throwable thrown) {
                try {
                    copy.delete();
                } catch (Throwable ignored) {}
            }
        }
        // The preview is made from the thumbnail rather than the full image. If that fails,
        // preview stays null.
        if (thumbnail != null) {
            try {
                preview = tinyThumbnail(thumbnail);
            } catch (Throwable ignored) {}
        }
        return new PreparedMedia(output, converted, fileName, mimeType, preview);
    }

    /**
     * Downloads the envelopes one after another on the calling thread and records either the file
     * or a state per message id. It wakes the waiters of every message, whether or not the load
     * succeeded. A failing envelope doesn't stop the batch, and the cache is trimmed once at the
     * end.
     */
    public static void loadMediaBatch(Context context, String token, int userId, ArrayList envelopes,
            byte[] privateKey, Map allowBig) {
        int size = envelopes.size();
        int index = 0;
        while (index < size) {
            JSONObject envelope = (JSONObject) envelopes.get(index);
            index++;
            int messageId = envelope.optInt("id");
            CachedMediaFile loaded = null;
            try {
                // allowBig holds the message ids the user allowed above the size limit. Any value
                // other than Boolean.TRUE keeps the limit.
                CachedMediaFile media = downloadMedia(context, token, userId, envelope, privateKey,
                        Intrinsics.areEqual(allowBig.get(messageId), Boolean.TRUE));
                receivedMedia.put(messageId, media);
                // Clearing the old state stops statusText from reporting an earlier failure.
                mediaStates.remove(Integer.valueOf(messageId));
                loaded = media;
            } catch (MediaException ex) {
                String state;
                // Error codes are folded into the few states statusText knows. Other codes, such
                // as bad_chunk or http_404, become "failed".
                switch (ex.code) {
                    case "update_needed":
                        state = "update";
                        break;
                    case "no_key":
                        state = "locked";
                        break;
                    case "big":
                        state = "big";
                        break;
                    case "stale":
                    case "missing":
                        state = "stale";
                        break;
                    default:
                        state = "failed";
                        break;
                }
                mediaStates.put(messageId, state);
            } catch (Throwable thrown) {
                // Only the exception's class name is logged, not its message.
                Log.w("MediaE2EE", "Medium " + messageId + ": " + thrown.getClass().getSimpleName());
                mediaStates.put(messageId, "failed");
            }
            if (loaded != null) {
                // remember the decrypted file in the local store so it survives restarts
                try {
                    JSONObject record = new JSONObject().put("kind", loaded.kind).put("name", loaded.name)
                            .put("mime", loaded.mime).put("size", loaded.size).put("dur", loaded.duration)
                            .put("datei", loaded.file.getName()).put("caption", loaded.caption);
                    // A record is stored only for a known user and a positive message id. The
                    // write runs on the local store's executor, not on this thread.
                    if (userId > 0 && messageId > 0) {
                        Context applicationContext = context.getApplicationContext();
                        ChatCache.executor.execute(
                                new TaskDispatcher3(applicationContext, userId, messageId, record.toString(), 4));
                    }
                } catch (Throwable ignored) {}
            }
            // This also runs on failure, so every waiter gets an answer.
            notifyWaiters(messageId);
        }
        trimCache(context);
    }

    /**
     * All keys, IVs and ids come from the one shared SecureRandom.
     */
    public static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /**
     * Ends an upload. The ciphertext file is always deleted. With discard set, the plaintext copy
     * and its key are dropped as well. Otherwise the copy becomes the media of the new message id.
     * Non-positive ids return before anything is touched.
     */
    public static void finishSend(int messageId, UploadSource upload, boolean discard) {
        if (messageId <= 0) {
            return;
        }
        try {
            upload.encryptedFile.delete();
        } catch (Throwable ignored) {}
        if (discard) {
            discardOutgoing(upload);
            mediaStates.remove(Integer.valueOf(messageId));
            return;
        }
        // The sender shows the plaintext copy that prepareEncrypted placed in the cache, so it
        // never downloads its own upload.
        CachedMediaFile media = new CachedMediaFile(upload.kind, upload.name, upload.mime, upload.size,
                upload.duration, upload.cacheFile, upload.caption);
        receivedMedia.put(messageId, media);
        mediaStates.remove(Integer.valueOf(messageId));
    }

    /**
     * Returns a lock sign plus the localized kind label when the message's media is cached, and
     * null otherwise.
     */
    public static String previewText(int messageId, Context context) {
        CachedMediaFile media = (CachedMediaFile) receivedMedia.get(messageId);
        if (media != null) {
            return "\ud83d\udd12 ".concat(kindLabel(context, media.kind));
        }
        return null;
    }

    // Checks the whole scheme against fixed test vectors.
    public static boolean runSelfTest() throws MediaException, IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // Fixed uuids, keys and IVs make every derived key and ciphertext deterministic, so each
        // one can be compared with a stored hex value.
        String testUuid = "0123456789abcdef0123456789abcdef";
        String otherUuid = "fedcba9876543210fedcba9876543210";
        byte[] mediaKey = new byte[32];
        for (int index = 0; index < 32; index++) {
            mediaKey[index] = 68;
        }
        byte[] sharedSecret = new byte[32];
        for (int index = 0; index < 32; index++) {
            sharedSecret[index] = 34;
        }
        byte[] iv = hexToBytes("000102030405060708090a0b");
        byte[] secondIv = hexToBytes("0c0d0e0f1011121314151617");
        // Each step checks one derivation or encryption. The first mismatch logs its step name and
        // returns false.
        byte[] wrapKey = deriveKey(wrapKeyInfo(42, testUuid), sharedSecret);
        if (!toHex(wrapKey).equals("b5ac61714b0d3bd9703615823c82aa9aadfcc6128ef483d4de988e19e070dc6f")) {
            logSelfTestStep("wrapKey");
            return false;
        }
        if (!toHex(gcmEncrypt(mediaKey, wrapKey, wrapAad(42, testUuid), iv))
                .equals("18d702469fb718e255b45438ad4723528e23fe1f3f3083acbb784167cfd28eb259bd6dd49e2c68cd0290b1bdf68b7880")) {
            logSelfTestStep("wrapped");
            return false;
        }
        byte[] metaKey = deriveKey("messenger-media-meta-v1|".concat(testUuid), mediaKey);
        if (!toHex(metaKey).equals("8640bc60f9cce87f14c9930581c3731c644dcd857f8596abd99e1f80f09cad60")) {
            logSelfTestStep("metaKey");
            return false;
        }
        byte[] metaCiphertext = gcmEncrypt(
                utf8("{\"v\":1,\"kind\":\"image\",\"name\":\"a.jpg\",\"mime\":\"image/jpeg\",\"size\":12}"), metaKey,
                metaAad(7, testUuid, "image"), iv);
        if (!toHex(metaCiphertext)
                .equals("c0aa03143b5ad2f662cd12b477ff34864a943cbb5b8832dde57516c92e2776e23f864dcb3a2540eac802bb49c3ec7448f082bb818762186d3bf6cb8a8a74960c006dc7f4620ea665fc2eb3eca5e3f6db2aee1e")) {
            logSelfTestStep("meta");
            return false;
        }
        byte[] fileKey = deriveKey("messenger-media-file-v1|".concat(testUuid), mediaKey);
        if (!toHex(fileKey).equals("6053644e499ee1370fb5173bf3eac78c6e4739a49c5ceb1b53080afb59ea4846")) {
            logSelfTestStep("fileKey");
            return false;
        }
        byte[] smallPlain = utf8("FTMEDIA-TEST");
        ByteArrayOutputStream smallOut = new ByteArrayOutputStream();
        encryptStream(new ByteArrayInputStream(smallPlain), smallPlain.length, smallOut, fileKey, testUuid,
                CollectionsKt.listOf(iv));
        byte[] smallCiphertext = smallOut.toByteArray();
        if (!toHex(smallCiphertext).equals("000102030405060708090a0b2f28a84552cf9c1d998111b8dd1e346c388572fef8db7d342225e84b")) {
            logSelfTestStep("smallFile");
            return false;
        }
        // 65541 bytes make two chunks: a full one of 65536 bytes and a last one of 5.
        byte[] bigPlain = new byte[65541];
        for (int index = 0; index < 65541; index++) {
            bigPlain[index] = (byte) (index % 251);
        }
        ByteArrayOutputStream bigOut = new ByteArrayOutputStream();
        encryptStream(new ByteArrayInputStream(bigPlain), 65541L, bigOut, fileKey, testUuid,
                CollectionsKt.listOf(new byte[][]{iv, secondIv}));
        byte[] bigCiphertext = bigOut.toByteArray();
        // Each chunk adds a 12-byte IV and a 16-byte tag: (12 + 65536 + 16) + (12 + 5 + 16) =
        // 65564 + 33 = 65597.
        if (bigCiphertext.length != 65597) {
            logSelfTestStep("bigLen");
            return false;
        }
        byte[] bigDigest = MessageDigest.getInstance("SHA-256").digest(bigCiphertext);
        if (!toHex(bigDigest).equals("27064137ddc0444872b8fc83ed15bb1a1076e899078d1c09cad043bb33a09766")) {
            logSelfTestStep("bigSha256");
            return false;
        }
        ByteArrayOutputStream emptyOut = new ByteArrayOutputStream();
        // Even an empty file yields one chunk of 28 bytes, IV plus tag, and the expected value
        // holds exactly those 28 bytes.
        encryptStream(new ByteArrayInputStream(new byte[0]), 0L, emptyOut, fileKey, testUuid,
                CollectionsKt.listOf(iv));
        byte[] emptyCiphertext = emptyOut.toByteArray();
        if (!toHex(emptyCiphertext).equals("000102030405060708090a0bff6f63b6e83640cfef9baadca8c50938")) {
            logSelfTestStep("emptyFile");
            return false;
        }
        ByteArrayOutputStream roundtripOut = new ByteArrayOutputStream();
        decryptStream(new ByteArrayInputStream(bigCiphertext), bigCiphertext.length, roundtripOut, fileKey, testUuid);
        if (!Arrays.equals(roundtripOut.toByteArray(), bigPlain)) {
            logSelfTestStep("bigRoundtrip");
            return false;
        }
        // The first 65564 bytes are exactly chunk 0. Decrypted alone, it is treated as the last
        // chunk with the last flag set in its AAD, so authentication must fail.
        if (!decryptFails(ArraysKt.copyOfRange(bigCiphertext, 0, 65564), fileKey)) {
            logSelfTestStep("truncation");
            return false;
        }
        // Swapping the chunks puts the 33-byte chunk first, so chunk boundaries and indexes no
        // longer line up and decryption must fail.
        if (!decryptFails(ArraysKt.plus(ArraysKt.copyOfRange(bigCiphertext, 65564, bigCiphertext.length),
                ArraysKt.copyOfRange(bigCiphertext, 0, 65564)), fileKey)) {
            logSelfTestStep("reorder");
            return false;
        }
        // A file key derived for a different uuid must not open these chunks.
        if (!decryptFails(bigCiphertext, deriveKey("messenger-media-file-v1|".concat(otherUuid), mediaKey))) {
            logSelfTestStep("wrongKey");
            return false;
        }
        if (!new String(gcmDecrypt(metaCiphertext, metaKey, metaAad(7, testUuid, "image"), iv),
                java.nio.charset.StandardCharsets.UTF_8)
                .equals("{\"v\":1,\"kind\":\"image\",\"name\":\"a.jpg\",\"mime\":\"image/jpeg\",\"size\":12}")) {
            logSelfTestStep("metaDecrypt");
            return false;
        }
        // Decrypting the metadata with "video" in its AAD must throw. The remaining checks run
        // only inside that catch. Reaching the code after the catch means the AAD was not
        // enforced.
        try {
            gcmDecrypt(metaCiphertext, metaKey, metaAad(7, testUuid, "video"), iv);
        } catch (Throwable expected) {
            // A fresh random key pair checks that encapsulation and decapsulation agree, and then
            // that a V1 wrap round-trips.
            BytePair keyPair = MlKem.generateKeyPair(null);
            byte[] privateKey = keyPair.second;
            byte[] publicKey = keyPair.first;
            BytePair encapsulated = MlKem.encapsulate(publicKey);
            if (!Arrays.equals(MlKem.decapsulate(privateKey, encapsulated.first), encapsulated.second)) {
                logSelfTestStep("mlkem");
                return false;
            }
            KemWrapResult wrapped = wrapKeyV1(42, otherUuid, mediaKey, publicKey);
            String publicKeyHash = wrapped.pubHash;
            byte[] wrappedKey = wrapped.wrapped;
            byte[] wrapIv = wrapped.iv;
            if (!Arrays.equals(unwrapKeyV1(otherUuid, wrapped.kemCt, wrapIv, wrappedKey, publicKeyHash, 42,
                    keyPair.second), mediaKey)) {
                logSelfTestStep("wrapRoundtrip");
                return false;
            }
            // Unwrapping as user 43 a key wrapped for user 42 must fail, and only that failure
            // leads to true.
            try {
                unwrapKeyV1(otherUuid, wrapped.kemCt, wrapIv, wrappedKey, publicKeyHash, 43,
                        keyPair.second);
            } catch (Throwable expectedWrapFailure) {
                wipe(privateKey);
                return true;
            }
            logSelfTestStep("wrapAad");
            return false;
        }
        logSelfTestStep("metaAad");
        return false;
    }

    /**
     * Runs the self test once and caches the answer. An exception counts as failure. Concurrent
     * first calls may each run the test, but they store the same kind of result.
     */
    public static boolean selfTestPassed() {
        Boolean cached = selfTestResult;
        if (cached != null) {
            return cached;
        }
        boolean passed;
        try {
            passed = runSelfTest();
        } catch (Throwable thrown) {
            Log.w("MediaE2EE", "Selbsttest Ausnahme (" + thrown.getClass().getSimpleName() + ")");
            passed = false;
        }
        selfTestResult = passed;
        if (!passed) {
            Log.w("MediaE2EE",
                    "Selbsttest me-e2ee-v1 FEHLGESCHLAGEN \u2014 Medien werden nur nach Rueckfrage ohne E2EE gesendet");
        }
        return passed;
    }

    /**
     * Returns whether sending encrypted media is enabled, asking the server at most every five
     * minutes. If the request fails or the server reports no success, the previous value comes
     * back unchanged. That value is null before the first successful check.
     */
    public static Boolean isSendEnabled(Context context, String token) {
        long currentTimeMillis = System.currentTimeMillis();
        Boolean cached = sendEnabled;
        // Example: a value fetched 200000 ms ago is reused. Once 300000 ms have passed, the server
        // is asked again.
        if (cached != null && currentTimeMillis - sendEnabledCheckedAt < 300000L) {
            return cached;
        }
        JSONObject response = getJson(context, token,
                "https://chat.example/ajax/api_messages.php?action=media_e2ee_config");
        if (response == null) {
            return sendEnabled;
        }
        if (!response.optBoolean("success")) {
            return sendEnabled;
        }
        boolean enabled = response.optBoolean("send_enabled", false);
        sendEnabled = enabled;
        sendEnabledCheckedAt = currentTimeMillis;
        return enabled;
    }

    /**
     * Maps the message's state to a localized status line. Messages with no state, or an unknown
     * one, get the default text.
     */
    public static String statusText(ChatActivity activity, int messageId) {
        String state = (String) mediaStates.get(messageId);
        if (state != null) {
            switch (state) {
                case "failed":
                    return activity.getString(2131962882);
                case "locked":
                    return activity.getString(2131962888);
                case "update":
                    return activity.getString(2131964853);
                case "big": {
                    ValuePair big = (ValuePair) bigMedia.get(messageId);
                    // The size is shown in MiB with one decimal in the device locale: 31457280
                    // bytes gives "30.0". A missing bigMedia entry gives "0.0" and the kind
                    // "file".
                    String sizeText = String.format(Locale.getDefault(), "%.1f",
                            (big != null ? ((Number) big.second).longValue() : 0L) / 1.048576E06);
                    String kind;
                    if (big == null || (kind = (String) big.first) == null) {
                        kind = "file";
                    }
                    return activity.getString(2131962894, kindLabel(activity, kind), sizeText);
                }
                case "stale":
                    return activity.getString(2131962893);
                default:
                    break;
            }
        }
        return activity.getString(2131962879);
    }

    /**
     * Used by the self test. It returns true when decryptStream throws for the given bytes. The
     * self test's uuid is used because the chunk AAD must match the one used at encryption.
     */
    public static boolean decryptFails(byte[] ciphertext, byte[] fileKey) {
        try {
            decryptStream(new ByteArrayInputStream(ciphertext), ciphertext.length, new ByteArrayOutputStream(), fileKey,
                    "0123456789abcdef0123456789abcdef");
            return false;
        } catch (Throwable thrown) {
            return true;
        }
    }

    // Makes a very small JPEG preview whose Base64 form fits in 3000 characters.
    public static byte[] tinyThumbnail(byte[] image) {
        // Only the bounds are decoded first, to choose a sample size near 128 px on the long side.
        // Example: 4000×3000 gives 4000/128 = 31 before the real decode.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(image, 0, image.length, bounds);
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            int sampleSize = Math.max(bounds.outWidth, bounds.outHeight) / 128;
            options.inSampleSize = sampleSize < 1 ? 1 : sampleSize;
            Bitmap decoded = BitmapFactory.decodeByteArray(image, 0, image.length, options);
            if (decoded != null) {
                try {
                    // Tries target sizes from 56 px down to 24 px, and qualities 50, 35 and 25 at
                    // each size. It returns the first JPEG that fits, or null when none fits or
                    // the bytes can't be decoded.
                    int[] sizes = {56, 44, 32, 24};
                    for (int sizeIndex = 0; sizeIndex < 4; sizeIndex++) {
                        float scale = (float) sizes[sizeIndex] / Math.max(decoded.getWidth(), decoded.getHeight());
                        int width = (int) (decoded.getWidth() * scale);
                        if (width < 1) {
                            width = 1;
                        }
                        int height = (int) (decoded.getHeight() * scale);
                        if (height < 1) {
                            height = 1;
                        }
                        Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
                        try {
                            int[] qualities = {50, 35, 25};
                            for (int qualityIndex = 0; qualityIndex < 3; qualityIndex++) {
                                byte[] jpeg = jpegBytes(scaled, qualities[qualityIndex]);
                                // Base64 length is 4 × ceil(n/3), so the JPEG may have at most
                                // 2250 bytes.
                                if ((jpeg.length + 2) / 3 * 4 <= 3000) {
                                    // createScaledBitmap can return the source bitmap itself, so
                                    // the scaled one is recycled only when it is a different
                                    // object.
                                    if (scaled != decoded) {
                                        try {
                                            scaled.recycle();
                                        } catch (Throwable ignored) {}
                                    }
                                    try {
                                        decoded.recycle();
                                    } catch (Throwable ignored) {}
                                    return jpeg;
                                }
                            }
                        } catch (Throwable thrown) {
                            if (scaled != decoded) {
                                try {
                                    scaled.recycle();
                                } catch (Throwable ignored) {}
                            }
                            throw thrown;
                        }
                        if (scaled != decoded) {
                            try {
                                scaled.recycle();
                            } catch (Throwable ignored) {}
                        }
                    }
                } catch (Throwable thrown) {
                    try {
                        decoded.recycle();
                    } catch (Throwable ignored) {}
                    throw thrown;
                }
                try {
                    decoded.recycle();
                } catch (Throwable ignored) {}
            }
        }
        return null;
    }

    // Deletes the oldest cached media until the cache is below 200 MiB.
    public static void trimCache(Context context) {
        try {
            File[] files = new File(context.getCacheDir(), "me_media").listFiles();
            if (files != null) {
                ArrayList list = new ArrayList<>();
                for (File file : files) {
                    if (file.isFile()) {
                        list.add(file);
                    }
                }
                // SortComparator3 decides the deletion order, and files are deleted from the
                // front of the sorted list.
                List sorted = CollectionsKt.sortedWith(list, new SortComparator3(17));
                long total = 0L;
                // The total is summed once before deleting and then reduced only for files whose
                // delete succeeded.
                for (Object file : sorted) {
                    total += ((File) file).length();
                }
                for (File file : (List<File>) sorted) {
                    if (total <= 209715200L) {
                        return;
                    }
                    long length = file.length();
                    if (file.delete()) {
                        total -= length;
                        // Every receivedMedia entry that points at the deleted file is dropped, so
                        // messageText never returns a URI to a missing file.
                        ArrayList ids = new ArrayList<>();
                        for (Object entry : receivedMedia.entrySet()) {
                            if (((CachedMediaFile) ((Map.Entry) entry).getValue()).file.equals(file)) {
                                ids.add((Integer) ((Map.Entry) entry).getKey());
                            }
                        }
                        for (Object id : ids) {
                            receivedMedia.remove((Integer) id);
                        }
                    }
                }
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Trims and lowercases before parsing, so " 0A " yields the single byte 10. An odd length or a
     * non-hex digit is passed to Failures.raise.
     */
    public static byte[] hexToBytes(String hex) {
        String text = StringsKt.trim(hex).toString().toLowerCase(Locale.ROOT);
        if (text.length() % 2 == 0) {
            int length = text.length() / 2;
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int position = index * 2;
                int high = Character.digit(text.charAt(position), 16);
                int low = Character.digit(text.charAt(position + 1), 16);
                if (high < 0 || low < 0) {
                    Failures.raise("hex");
                    return null;
                }
                bytes[index] = (byte) (low | high << 4);
            }
            return bytes;
        }
        Failures.raise("hex");
        return null;
    }

    /**
     * Opens a V1 wrap. It checks the private key size, optionally the public key hash, and the KEM
     * ciphertext size. It then decapsulates, derives the wrap key from uuid and user id, and
     * decrypts the 32-byte media key. A hash mismatch or a failed decryption gives "stale", which
     * loadMediaBatch shows as the stale state.
     */
    public static byte[] unwrapKeyV1(String uuid, byte[] kemCiphertext, byte[] iv, byte[] wrapped,
            String publicKeyHash, int userId, byte[] privateKey) throws MediaException, NoSuchAlgorithmException {
        try {
            if (privateKey.length != 2400) {
                throw new MediaException("no_key");
            }
            // The hash is compared only when a 64-character hash is given. Any other length skips
            // the check.
            if (publicKeyHash.length() == 64) {
                // the public key is embedded in the ML-KEM private key
                byte[] publicKey = ArraysKt.copyOfRange(privateKey, 1152, 2336);
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(publicKey);
                if (!toHex(digest).equals(publicKeyHash)) {
                    throw new MediaException("stale");
                }
            }
            if (kemCiphertext.length != 1088) {
                throw new MediaException("bad_wrap");
            }
            // 1088 bytes is the only KEM ciphertext length accepted before decapsulation.
            byte[] sharedSecret = MlKem.decapsulate(privateKey, kemCiphertext);
            byte[] wrapKey = deriveKey(wrapKeyInfo(userId, uuid), sharedSecret);
            try {
                byte[] mediaKey;
                try {
                    // The AAD contains the user id, so a wrap made for another user fails here
                    // even with a valid private key.
                    mediaKey = gcmDecrypt(wrapped, wrapKey, wrapAad(userId, uuid), iv);
                } catch (Throwable thrown) {
                    throw new MediaException("stale");
                }
                if (mediaKey.length != 32) {
                    throw new MediaException("bad_wrap");
                }
                return mediaKey;
            } finally {
                wipe(sharedSecret);
                wipe(wrapKey);
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Builds the upload URL and posts the envelope and ciphertext asynchronously. The result
     * reaches the callback through ApiResponseCallback3. A group id above 0 addresses the group,
     * otherwise the direct peer, and view_once is sent only for direct messages. If building or
     * queuing the call throws, the callback gets an "error" result with the exception message.
     */
    public static void sendMedia(Context context, String token, int toUserId, int groupId, UploadSource upload,
            boolean viewOnce, ValueTransform callback) {
        String url = StringJoin.concat5("https://chat.example/ajax/api_messages.php?action=send_media_e2ee",
                groupId > 0 ? StringConcat.withInt(groupId, "&group_id=") : StringConcat.withInt(toUserId, "&to_user_id="),
                "&kind=", upload.kind, viewOnce && groupId <= 0 ? "&view_once=1" : "");
        FileUploadBody body = new FileUploadBody(upload.envelope, new PreparedMedia(upload.encryptedFile, true, upload.name, upload.mime, null));
        Request request = RequestUtils.builderFor(url).header("Authorization", "Bearer ".concat(token)).post(body)
                .build();
        try {
            Context applicationContext = context.getApplicationContext();
            HttpClientProvider.INSTANCE.client(applicationContext).newCall(request)
                    .enqueue(new ApiResponseCallback3(context, 1, callback));
        } catch (Throwable thrown) {
            try {
                callback.invoke(new ApiResult("error", thrown.getMessage(), null, 0));
            } catch (Throwable ignored) {}
        }
    }

    public static byte[] utf8(String text) {
        return text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * Takes the sync frame closest to 0.5 s (500000 µs), scales it so its long side is at most 400
     * px, and returns it as a quality-70 JPEG. It returns null when there is no frame. Example:
     * 1920×1080 is scaled by 400/1920 to 400×225. The retriever and bitmaps are released on every
     * path.
     */
    public static byte[] videoThumbnail(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame;
        Bitmap scaled;
        byte[] jpeg;
        try {
            retriever.setDataSource(file.getAbsolutePath());
            frame = retriever.getFrameAtTime(500000L, 2);
            if (frame == null) {
                try {
                    retriever.release();
                } catch (Throwable ignored) {}
                return null;
            }
            int max = Math.max(frame.getWidth(), frame.getHeight());
            float scale;
            if (max > 400) {
                scale = 400.0F / max;
            } else {
                scale = 1.0F;
            }
            if (scale < 1.0F) {
                int width = (int) (frame.getWidth() * scale);
                int height = (int) (frame.getHeight() * scale);
                scaled = Bitmap.createScaledBitmap(frame, width < 1 ? 1 : width, height < 1 ? 1 : height, true);
            } else {
                scaled = frame;
            }
            try {
                jpeg = jpegBytes(scaled, 70);
            } catch (Throwable thrown) {
                if (scaled != frame) {
                    try {
                        scaled.recycle();
                    } catch (Throwable ignored) {}
                }
                try {
                    frame.recycle();
                } catch (Throwable ignored) {}
                throw thrown;
            }
        } catch (Throwable thrown) {
            try {
                retriever.release();
            } catch (Throwable ignored) {}
            throw thrown;
        }
        if (scaled != frame) {
            try {
                scaled.recycle();
            } catch (Throwable ignored) {}
        }
        try {
            frame.recycle();
        } catch (Throwable ignored) {}
        try {
            retriever.release();
        } catch (Throwable ignored) {}
        return jpeg;
    }

    /**
     * Zeroes the array in place and ignores null. Callers use it on keys and shared secrets once
     * they are done with them.
     */
    public static void wipe(byte[] bytes) {
        if (bytes != null) {
            try {
                Arrays.fill(bytes, 0, bytes.length, (byte) 0);
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Wraps a media key for one recipient. It encapsulates against their public key and derives a
     * wrap key from the shared secret, uuid and user id. The media key is then encrypted with
     * AES-GCM under a random IV. The SHA-256 hash of the public key goes with the wrap, so
     * unwrapKeyV1 can detect a wrap made for another key.
     */
    public static KemWrapResult wrapKeyV1(int userId, String uuid, byte[] mediaKey, byte[] publicKey)
            throws MediaException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // 1184 bytes is the public key length this scheme accepts, the same size as the 1152 to
        // 2336 slice unwrapKeyV1 takes from a private key.
        if (publicKey.length != 1184 || mediaKey.length != 32 || !UUID_PATTERN.matches(uuid) || userId <= 0) {
            throw new MediaException("bad_wrap_input");
        }
        BytePair encapsulated = MlKem.encapsulate(publicKey);
        byte[] sharedSecret = encapsulated.second;
        byte[] wrapKey = deriveKey(wrapKeyInfo(userId, uuid), sharedSecret);
        byte[] iv = randomBytes(12);
        byte[] wrapped = gcmEncrypt(mediaKey, wrapKey, wrapAad(userId, uuid), iv);
        wipe(sharedSecret);
        wipe(wrapKey);
        byte[] kemCiphertext = encapsulated.first;
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(publicKey);
        String publicKeyHash = toHex(digest);
        return new KemWrapResult(2, publicKeyHash, kemCiphertext, iv, wrapped);
    }

    /**
     * Builds the AAD of one file chunk from the uuid, the chunk index and a last-chunk flag.
     * encryptStream and decryptStream must build it identically, and the self-test vectors fix its
     * exact text.
     */
    public static String chunkAad(long index, String uuid, boolean last) {
        String lastFlag = last ? "1" : "0";
        return StringConcat.finish(TextJoin.builderWithLong(index, "mef1|", uuid, "|"), "|", lastFlag);
    }

    /**
     * AAD of the encrypted metadata. It binds sender id, uuid and kind.
     */
    public static String metaAad(int senderId, String uuid, String kind) {
        return StringConcat.builder(senderId, "mem1|", uuid, "|", "|").append(kind).toString();
    }

    /**
     * AAD of a V1 wrap. It binds uuid and recipient user id.
     */
    public static String wrapAad(int userId, String uuid) {
        return RequestUtils.concatWithInt("mew1|", uuid, "|", userId);
    }

    // Restores media records kept in the local store and returns the entries still to be loaded.
    public static Map restoreFromLocal(Context context, int userId, LinkedHashMap pending) {
        Collection ids = pending.keySet();
        Map stored;
        if (userId > 0 && !ids.isEmpty()) {
            // Rows are read under ChatCache.lock. A read error is logged, and the rows read
            // before it are still used.
            synchronized (ChatCache.lock) {
                SQLiteDatabase database = ChatCache.openDatabase(userId, context);
                if (database == null) {
                    stored = EmptyMap.INSTANCE;
                } else {
                    HashMap rows = new HashMap<>();
                    try {
                        Iterator iterator = ids.iterator();
                        while (iterator.hasNext()) {
                            int id = ((Number) iterator.next()).intValue();
                            // Only positive ids are looked up, with one query per id.
                            if (id <= 0) {
                                continue;
                            }
                            Cursor cursor = database.rawQuery("SELECT d FROM medien WHERE id = ?",
                                    new String[]{String.valueOf(id)});
                            try {
                                if (cursor.moveToFirst()) {
                                    byte[] blob = cursor.getBlob(0);
                                    String json = ChatCache.decrypt("medien", id, blob);
                                    if (json != null) {
                                        try {
                                            rows.put(id, new JSONObject(json));
                                        } catch (Throwable ignored) {}
                                    }
                                }
                            } catch (Throwable thrown) {
                                CloseableKt.closeFinally(cursor, thrown);
                                throw thrown;
                            }
                            cursor.close();
                        }
                    } catch (Throwable thrown) {
                        Log.w("ChatLokal", "medienLesen: " + thrown.getClass().getSimpleName());
                    }
                    stored = rows;
                }
            }
        } else {
            stored = EmptyMap.INSTANCE;
        }
        // When nothing is stored, the same pending map is returned rather than a copy.
        if (stored.isEmpty()) {
            return pending;
        }
        File mediaDir = new File(context.getCacheDir(), "me_media");
        Map remaining = new LinkedHashMap<>(pending);
        for (Map.Entry entry : (Set<Map.Entry>) stored.entrySet()) {
            int id = ((Number) entry.getKey()).intValue();
            JSONObject record = (JSONObject) entry.getValue();
            String fileName = record.optString("datei", "");
            // only plain file names inside the media folder are accepted
            if (fileName.length() == 0 || (StringsKt.contains(fileName, '/', false)
                    || StringsKt.contains(fileName, File.separatorChar, false)
                    || StringsKt.startsWith(fileName, ".", false))) {
                continue;
            }
            File file = new File(mediaDir, fileName);
            long size = record.optLong("size", 0L);
            // A record is used only if its file still exists and its length equals the stored
            // size, or no size was stored. Otherwise the record is erased on the store's executor.
            if (file.isFile() && (size <= 0L || file.length() == size)) {
                String kind = record.optString("kind", "file");
                receivedMedia.put(id, new CachedMediaFile(kind, JsonFields.optString(kind, record, "name", "datei"),
                        record.optString("mime", "application/octet-stream"), size, record.optInt("dur", 0), file,
                        record.optString("caption", "")));
                mediaStates.remove(Integer.valueOf(id));
                remaining.remove(Integer.valueOf(id));
                // Restored entries wake their waiters just as a finished download does.
                notifyWaiters(id);
            } else if (userId > 0 && id > 0) {
                Context applicationContext = context.getApplicationContext();
                ChatCache.executor.execute(new app.core.TaskRunnable(applicationContext, userId, id, 3));
            }
        }
        return remaining;
    }

    public static String base64(byte[] bytes) {
        // Flag 2 is Base64.NO_WRAP, so the text has no line breaks.
        return Base64.encodeToString(bytes, 2);
    }

    /**
     * Replaces path separators, reserved file-name characters, control characters and square
     * brackets with "_", then trims and keeps 120 characters. Brackets matter because messageText
     * puts the name inside a bracketed tag. A blank result falls back to a default name per kind.
     */
    public static String sanitizeFileName(String name, String kind) {
        Pattern pattern = Pattern.compile("[\\\\/:*?\"<>|\\p{Cntrl}\\[\\]]");
        String replaced = pattern.matcher(name).replaceAll("_");
        String cleaned = StringsKt.take(StringsKt.trim(replaced).toString(), 120);
        if (!StringUtils.isBlank(cleaned)) {
            return cleaned;
        }
        switch (kind) {
            case "video":
                return "video.mp4";
            case "image":
                return "foto.jpg";
            case "audio":
                return "sprachnachricht.m4a";
            default:
                return "datei";
        }
    }

    // Each chunk is a 12-byte IV followed by up to 64 KiB of AES-GCM ciphertext and its 16-byte tag.
    public static void decryptStream(InputStream input, long totalLength, OutputStream output, byte[] fileKey,
            String uuid) throws MediaException, IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException {
        // The smallest valid stream is one empty chunk: a 12-byte IV plus a 16-byte tag.
        if (totalLength < 28L) {
            throw new MediaException("bad_size");
        }
        // Full chunks are 65564 bytes (12 + 65536 + 16), and the count is rounded up. Example:
        // 65597 bytes give 2 chunks, the last one 33 bytes.
        long chunkCount = (totalLength + 65563L) / 65564L;
        long lastIndex = chunkCount - 1L;
        long lastLength = totalLength - 65564L * lastIndex;
        // A tail shorter than 28 bytes can't be a chunk. For example, 65590 bytes leave 26 and are
        // rejected before any decryption.
        if (lastLength < 28L) {
            throw new MediaException("bad_size");
        }
        byte[] buffer = new byte[65564];
        SecretKeySpec spec = new SecretKeySpec(fileKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        for (long index = 0L; index < chunkCount; index += 1L) {
            int length;
            if (index < lastIndex) {
                length = 65564;
            } else {
                length = (int) lastLength;
            }
            int read;
            // read can return fewer bytes than asked for, so it loops until the chunk is full. End
            // of stream before that throws.
            for (int offset = 0; offset < length; offset += read) {
                read = input.read(buffer, offset, length - offset);
                if (read < 0) {
                    throw new EOFException("short");
                }
            }
            // The first 12 bytes of each chunk are its IV.
            cipher.init(Cipher.DECRYPT_MODE, spec, new GCMParameterSpec(128, buffer, 0, 12));
            // Only the final chunk has the last flag set. A stream cut at a chunk boundary
            // therefore fails, because its new final chunk was encrypted with the flag clear.
            cipher.updateAAD(utf8(chunkAad(index, uuid, index == lastIndex)));
            byte[] plain;
            try {
                plain = cipher.doFinal(buffer, 12, length - 12);
            } catch (Throwable thrown) {
                // Any authentication failure becomes bad_chunk, and nothing from that chunk is
                // written.
                throw new MediaException("bad_chunk");
            }
            output.write(plain);
        }
        output.flush();
    }

    /**
     * Deletes both upload files and forgets the media key. Each step runs even if an earlier one
     * fails.
     */
    public static void discardOutgoing(UploadSource upload) {
        try {
            upload.encryptedFile.delete();
        } catch (Throwable ignored) {}
        try {
            upload.cacheFile.delete();
        } catch (Throwable ignored) {}
        keyCache.remove(upload.uuid);
    }

    // fixedIvs is only given by the self test; otherwise every chunk gets a random IV.
    public static void encryptStream(InputStream input, long totalLength, OutputStream output, byte[] fileKey,
            String uuid, List fixedIvs) throws MediaException, IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        long index = 0L;
        if (totalLength < 0L) {
            throw new MediaException("bad_size");
        }
        long chunkCount;
        // An empty input still gives one chunk, so the output always ends with a flagged final
        // chunk, as decryptStream requires.
        if (totalLength == 0L) {
            chunkCount = 1L;
        } else {
            // Example: 65541 bytes give (65541 + 65535) / 65536 = 2 chunks, the last one 5 bytes
            // long.
            chunkCount = (totalLength + 65535L) / 65536L;
        }
        byte[] buffer = new byte[65536];
        SecretKeySpec spec = new SecretKeySpec(fileKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        for (; index < chunkCount; index += 1L) {
            long lastIndex = chunkCount - 1L;
            int length;
            if (index < lastIndex) {
                length = 65536;
            } else {
                length = (int) (totalLength - lastIndex * 65536L);
            }
            int read;
            for (int offset = 0; offset < length; offset += read) {
                read = input.read(buffer, offset, length - offset);
                if (read < 0) {
                    throw new EOFException("short");
                }
            }
            byte[] iv;
            // An IV from fixedIvs is used for the chunk at the same index when present. Missing
            // entries fall back to a random IV.
            if (fixedIvs == null || (iv = (byte[]) CollectionsKt.getOrNull(fixedIvs, (int) index)) == null) {
                iv = randomBytes(12);
            }
            SharedHelpers.initGcmCipher(128, iv, cipher, Cipher.ENCRYPT_MODE, spec);
            cipher.updateAAD(utf8(chunkAad(index, uuid, index == lastIndex)));
            // Each chunk is written as its IV followed by ciphertext and tag, the layout
            // decryptStream reads back.
            output.write(iv);
            output.write(cipher.doFinal(buffer, 0, length));
        }
        output.flush();
    }

    /**
     * Logs the name of the first self-test step whose result differed.
     */
    public static void logSelfTestStep(String step) {
        Log.w("MediaE2EE", "Selbsttest: Schritt " + step + " stimmt nicht");
    }

    // Hands up to 50 pending loads to the executor and schedules the rest.
    public static void flushPendingLoads(Context context, int userId, String token) {
        LinkedHashMap batch;
        synchronized (pendingLoads) {
            // Up to 50 entries are moved into the batch in queue order and removed from
            // pendingLoads, all while the lock is held.
            Iterable firstEntries = CollectionsKt.take(pendingLoads.entrySet(), 50);
            batch = new LinkedHashMap<>();
            for (Map.Entry entry : (Iterable<Map.Entry>) firstEntries) {
                batch.put(entry.getKey(), entry.getValue());
            }
            for (Integer id : (Iterable<Integer>) batch.keySet()) {
                pendingLoads.remove(id);
            }
            flushPending = !pendingLoads.isEmpty();
        }
        // While entries remain, another flush runs 300 ms later on the main handler, so a long
        // queue drains 50 at a time.
        if (flushPending) {
            ((Handler) MAIN_HANDLER.getValue()).postDelayed(() -> flushPendingLoads(context, userId, token), 300L);
        }
        if (batch.isEmpty()) {
            return;
        }
        // The batch runs on the shared executor through HostInfoTask (kind 4).
        executor().execute(new HostInfoTask(context, userId, batch, token));
    }

    /**
     * Resets all media state. Cached keys are zeroed before their map is cleared, the other maps
     * and the send flag are reset, and the media and upload folders are deleted when a context is
     * given. pendingLoads, waiters and selfTestResult are left unchanged.
     */
    public static void clearAll(Context context) {
        for (Object key : keyCache.values()) {
            wipe((byte[]) key);
        }
        keyCache.clear();
        receivedMedia.clear();
        mediaStates.clear();
        bigMedia.clear();
        sendEnabled = null;
        if (context != null) {
            try {
                FilesKt.deleteRecursively(new File(context.getCacheDir(), "me_media"));
                FilesKt.deleteRecursively(new File(context.getCacheDir(), "me_out"));
            } catch (Throwable ignored) {}
        }
    }

    /**
     * AES-GCM with a 128-bit tag and a new Cipher per call. If the AAD differs from the one used
     * to encrypt, doFinal throws.
     */
    public static byte[] gcmDecrypt(byte[] ciphertext, byte[] key, String aad, byte[] iv)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        SharedHelpers.initGcmCipher(128, iv, cipher, Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        cipher.updateAAD(utf8(aad));
        return cipher.doFinal(ciphertext);
    }

    /**
     * Counterpart of gcmDecrypt. The result is the ciphertext followed by its 16-byte tag.
     */
    public static byte[] gcmEncrypt(byte[] plain, byte[] key, String aad, byte[] iv)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        SharedHelpers.initGcmCipher(128, iv, cipher, Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        cipher.updateAAD(utf8(aad));
        return cipher.doFinal(plain);
    }

    /**
     * Does a blocking GET with the bearer token and a no-cache header and parses the body as JSON.
     * Any failure, including a body that isn't JSON, gives null. The HTTP status is not checked,
     * so callers rely on the "success" field.
     */
    public static JSONObject getJson(Context context, String token, String url) {
        try {
            Request request = new Request.Builder().url(url).header("Authorization", "Bearer ".concat(token))
                    .header("Cache-Control", "no-cache").get().build();
            Context applicationContext = context.getApplicationContext();
            Response response = HttpClientProvider.INSTANCE.client(applicationContext).newCall(request).execute();
            JSONObject result = null;
            try {
                ResponseBody body = response.body();
                if (body != null) {
                    String text = body.string();
                    if (text != null) {
                        result = new JSONObject(text);
                    }
                }
            } catch (Throwable thrown) {
                CloseableKt.closeFinally(response, thrown);
                throw thrown;
            }
            response.close();
            return result;
        } catch (Throwable thrown) {
            return null;
        }
    }

    public static ExecutorService executor() {
        return (ExecutorService) EXECUTOR.getValue();
    }

    /**
     * Writes each byte as two lowercase digits, high nibble first, so 0x0a becomes "0a".
     */
    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte value : bytes) {
            builder.append(HEX_DIGITS[(value & 0xff) >>> 4]);
            builder.append(HEX_DIGITS[value & 0xf]);
        }
        return builder.toString();
    }

    /**
     * HKDF with an empty salt and the info label, giving a 32-byte AES key. Different labels yield
     * unrelated keys from the same input.
     */
    public static byte[] deriveKey(String info, byte[] key) {
        return AppUtils2.hkdfSha256(key, new byte[0], utf8(info), 32);
    }

    /**
     * HKDF label for a V1 wrap key, bound to uuid and recipient user id.
     */
    public static String wrapKeyInfo(int userId, String uuid) {
        return RequestUtils.concatWithInt("messenger-media-wrap-v1|", uuid, "|", userId);
    }

    /**
     * Compresses into memory. The 65536 is only the initial buffer size.
     */
    public static byte[] jpegBytes(Bitmap bitmap, int quality) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream(65536);
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        return stream.toByteArray();
    }

    /**
     * Fetches recipient keys for a group or a direct peer. It returns null on any failure or when
     * success is false. When the response carries send_enabled, it also refreshes the cached send
     * flag and its timestamp.
     */
    public static JSONObject fetchKeys(Context context, int peerId, String token, int groupId) {
        JSONObject response = getJson(context, token,
                "https://chat.example/ajax/api_messages.php?action=media_e2ee_keys&"
                .concat(groupId > 0 ? StringConcat.withInt(groupId, "group_id=") : StringConcat.withInt(peerId, "peer_id=")));
        if (response == null || !response.optBoolean("success")) {
            return null;
        }
        if (response.has("send_enabled")) {
            sendEnabled = response.optBoolean("send_enabled");
            sendEnabledCheckedAt = System.currentTimeMillis();
        }
        return response;
    }

    /**
     * Unknown kinds, including "file", get the generic label.
     */
    public static String kindLabel(Context context, String kind) {
        switch (kind) {
            case "video":
                return context.getString(2131962887);
            case "image":
                return context.getString(2131962886);
            case "audio":
                return context.getString(2131962884);
            default:
                return context.getString(2131962885);
        }
    }

    /**
     * Returns the cache path "<uuid>.<ext>" in the media folder. The extension is the text after
     * the last dot, lowercased, reduced to a-z and 0-9 and cut to 8 characters, so "Clip.MOV"
     * gives "mov". When that is empty, the extension comes from the mime type, or is "bin".
     */
    public static File cacheFileFor(Context context, String uuid, String name, String mime) {
        File dir = new File(context.getCacheDir(), "me_media");
        dir.mkdirs();
        String suffix = StringsKt.substringAfterLast(name, '.', "").toLowerCase(Locale.ROOT);
        StringBuilder builder = new StringBuilder();
        int length = suffix.length();
        for (int index = 0; index < length; index++) {
            char ch = suffix.charAt(index);
            if ('a' <= ch && ch <= 'z' || '0' <= ch && ch <= '9') {
                builder.append(ch);
            }
        }
        String extension = StringsKt.take(builder.toString(), 8);
        if (extension.length() <= 0) {
            if (StringsKt.startsWith(mime, "image/jpeg", false)) {
                extension = "jpg";
            } else if (StringsKt.startsWith(mime, "image/png", false)) {
                extension = "png";
            } else if (StringsKt.startsWith(mime, "video/", false)) {
                extension = "mp4";
            } else if (StringsKt.startsWith(mime, "audio/", false)) {
                extension = "m4a";
            } else {
                extension = "bin";
            }
        }
        return new File(dir, TextJoin.join3(uuid, ".", extension));
    }

    // Builds the chat message text that points at the decrypted file.
    public static String messageText(int messageId) {
        // Returns null for unknown media. A known entry whose file is gone is dropped so later
        // calls don't point at it.
        CachedMediaFile media = (CachedMediaFile) receivedMedia.get(messageId);
        if (media == null) {
            return null;
        }
        long size = media.size;
        File file = media.file;
        if (!file.isFile()) {
            receivedMedia.remove(Integer.valueOf(messageId));
            return null;
        }
        try {
            long currentTimeMillis = System.currentTimeMillis();
            // The modification time is refreshed at most once an hour while the message's text is
            // built.
            if (currentTimeMillis - file.lastModified() > 3600000L) {
                file.setLastModified(currentTimeMillis);
            }
        } catch (Throwable ignored) {}
        String uri = Uri.fromFile(file).toString();
        // Colons and line breaks are taken out of the name because it sits inside a
        // colon-separated tag on one line.
        String name = StringsKt.replace(
                StringsKt.replace(StringsKt.replace(media.name, ":", "", false), "\n", " ", false), "\r", " ", false);
        if (StringUtils.isBlank(name)) {
            name = "datei";
        }
        String text;
        // Voice messages carry their duration instead of a name and size.
        if (media.kind.equals("audio")) {
            text = TextJoin.joinWithInt("[VOICE:", "]", uri, media.duration);
        } else {
            String prefix;
            switch (media.kind) {
                case "video":
                    prefix = "[VIDEO:";
                    break;
                case "image":
                    prefix = "[IMAGE:";
                    break;
                default:
                    prefix = "[FILE:";
                    break;
            }
            text = StringConcat.finish(TextJoin.builderWithLong(size, prefix, name, ":"), "]", uri);
        }
        return TextNormalizer.appendToMessage(text, media.caption);
    }

    public static void notifyWaiters(int messageId) {
        List list = (List) waiters.remove(Integer.valueOf(messageId));
        if (list == null) {
            return;
        }
        ((Handler) MAIN_HANDLER.getValue()).post(new UiDispatchTask2(list, messageId, 17));
    }

    // Checks an envelope, unwraps its media key and decrypts its metadata.
    public static ValuePair openEnvelope(JSONObject envelope, int userId, byte[] privateKey) throws MediaException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        String uuid = envelope.optString("uuid");
        String kind = envelope.optString("kind");
        int senderId = envelope.optInt("sender_id");
        // The envelope needs version 1, a well-formed uuid, a known kind and a positive sender.
        // Sender and kind go into the metadata AAD below.
        if (uuid == null || !UUID_PATTERN.matches(uuid) || !MEDIA_KINDS.contains(kind) || senderId <= 0
                || envelope.optInt("v") != 1) {
            throw new MediaException("bad_env");
        }
        // A cached key skips both the wrap and the private key, which is how the sender opens its
        // own uploads.
        byte[] mediaKey = (byte[]) keyCache.get(uuid);
        if (mediaKey == null) {
            JSONObject wrap = envelope.optJSONObject("my_wrap");
            if (wrap == null) {
                throw new MediaException("missing");
            }
            if (privateKey == null) {
                throw new MediaException("no_key");
            }
            String kemCiphertext = wrap.optString("kem_ct", "");
            // hasEnohmPrefix chooses the newer format from the kem_ct text. Otherwise the three
            // Base64 fields go to unwrapKeyV1.
            if (PqKeyWrap.hasEnohmPrefix(kemCiphertext)) {
                try {
                    String kemText = wrap.optString("kem_ct", "");
                    String publicKeyHash = wrap.optString("pub_hash", "");
                    mediaKey = PqKeyWrap.wrapWithKey(userId, "medien", uuid, kemText, publicKeyHash, privateKey);
                } catch (WrapException ex) {
                    throw new MediaException(ex.reason);
                }
            } else {
                byte[] kemBytes = Base64.decode(wrap.optString("kem_ct", ""), 0);
                byte[] iv = Base64.decode(wrap.optString("iv", ""), 0);
                byte[] wrapped = Base64.decode(wrap.optString("wrapped", ""), 0);
                String publicKeyHash = wrap.optString("pub_hash", "");
                mediaKey = unwrapKeyV1(uuid, kemBytes, iv, wrapped, publicKeyHash, userId, privateKey);
            }
            // Above 800 keys the cache is emptied entirely rather than trimmed.
            if (keyCache.size() > 800) {
                keyCache.clear();
            }
            keyCache.put(uuid, mediaKey);
        }
        JSONObject metaBox = envelope.optJSONObject("meta");
        if (metaBox == null) {
            throw new MediaException("bad_env");
        }
        byte[] metaKey = deriveKey("messenger-media-meta-v1|".concat(uuid), mediaKey);
        JSONObject meta;
        try {
            byte[] ciphertext = Base64.decode(metaBox.optString("ct", ""), 0);
            byte[] iv = Base64.decode(metaBox.optString("iv", ""), 0);
            byte[] plain = gcmDecrypt(ciphertext, metaKey, metaAad(senderId, uuid, kind), iv);
            meta = new JSONObject(new String(plain, java.nio.charset.StandardCharsets.UTF_8));
        } catch (Throwable thrown) {
            throw new MediaException("bad_meta");
        } finally {
            wipe(metaKey);
        }
        // The decrypted kind must also equal the envelope's kind.
        if (meta.optInt("v") != 1 || !Intrinsics.areEqual(meta.optString("kind"), kind)) {
            throw new MediaException("bad_meta");
        }
        return new ValuePair(mediaKey, meta);
    }

    /**
     * Rethrows any throwable, checked or not, without wrapping it. The RuntimeException return
     * type lets callers write "throw rethrowUnchecked(e)" so the compiler treats the block as
     * ending there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
