/*
 * Opens and seals end-to-end encrypted posts. decryptPosts turns each post's e2ee JSON into one of
 * two copies: a readable copy with decrypted text and locally cached images, or a locked copy
 * whose e2eeState names why it failed. A post's 32-byte content key is recovered from the reader's
 * wrap, trying the v2 hybrid wrap first and then the v1 ML-KEM wrap. The key is cached per post id
 * in keyCache and feeds AppUtils2.hkdfSha256-derived subkeys that open the content blob and each
 * downloaded media blob with AES-GCM. buildModWraps later reads that cached key to wrap it again
 * for the moderator keys that refreshStatus fetched. init must run first to fill the shared
 * volatile session fields, and no post opens until privateKey and keyVersion are set.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.R;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.ContextCallback;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every member is static, so the volatile fields below are shared by all callers in the process
 * and may be written from init, the key callback and refreshStatus on different threads.
 */
public final class SecureRandomHolder {
    /**
     * Source of the fresh 12-byte IV for each v1 moderator wrap.
     */
    public static final SecureRandom random = new SecureRandom();
    /**
     * Post uuids and media ids are run through this before use; media ids that pass also become
     * cache file names in downloadMedia.
     */
    public static final RegexPattern idPattern = new RegexPattern("^[0-9a-f]{32}$");
    /**
     * Maps a post id to the uuid and content key opened for it. decryptPosts treats an entry as a
     * hit only when its uuid equals the post's current uuid, so a post id that now carries a new
     * uuid is unwrapped again.
     */
    public static final ConcurrentHashMap<Integer, CachedKey> keyCache = new ConcurrentHashMap<>();
    /**
     * encodeKey and decodeKey go through these two functions for every piece of key material that
     * travels as text in the wrap and ciphertext JSON.
     */
    public static volatile TransformFunction encoder = new TransformFunction(1);
    public static volatile TransformFunction decoder = new TransformFunction(2);

    /**
     * Returns null when the file has no readable size, cannot be decoded, or any step throws,
     * including running out of memory.
     */
    public static EncryptedMediaData compressImage(File source) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The bounds pass reads only the image dimensions, so a very large file is never
            // decoded in full just to learn its size.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
            if (bounds.outWidth > 0 && bounds.outHeight > 0) {
                int sample = 1;
                // The sample size doubles until the longer side divided by it is at most 3200. For
                // an 8000x6000 file this gives 8000, then 4000, then 2000, so the sample size ends
                // at 4 and the decode is about 2000x1500.
                while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 3200) {
                    sample *= 2;
                }
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = sample;
                Bitmap original = BitmapFactory.decodeFile(source.getAbsolutePath(), opts);
                if (original != null) {
                    // The second step scales the longer side to at most 1600 and never enlarges. A
                    // 2000x1500 bitmap gets a scale of 0.8 and becomes 1600x1200, while a 1200x900
                    // bitmap keeps a scale of 1 and is not rescaled.
                    float scale = Math.min(1.0f, 1600.0f / Math.max(original.getWidth(), original.getHeight()));
                    if (scale < 1.0f) {
                        // The casts truncate, and Math.max keeps each side at least 1 pixel for
                        // very thin images.
                        int targetWidth = Math.max(1, (int) (original.getWidth() * scale));
                        int targetHeight = Math.max(1, (int) (original.getHeight() * scale));
                        original = Bitmap.createScaledBitmap(original, targetWidth, targetHeight, true);
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    original.compress(Bitmap.CompressFormat.JPEG, 86, out);
                    // The reported width and height are those of the bitmap after scaling, not of
                    // the source file.
                    return new EncryptedMediaData(out.toByteArray(), original.getWidth(), original.getHeight());
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Both v1 wrapping and unwrapping use this key, so the info string binds the key to the post
     * uuid and key version. A wrap made for one post or version yields a different key, and the
     * GCM tag check in unwrapKey then fails.
     */
    public static byte[] deriveWrapKey(final byte[] sharedSecret, final String postUuid, String keyVersion) {
        return app.ui.AppUtils2.hkdfSha256(
                sharedSecret,
                new byte[0],
                toUtf8Bytes("sampleapp-post-wrap-v1|" + postUuid + "|" + keyVersion),
                32
        );
    }

    /**
     * Any reason not listed here, including the "error" passed by decryptPosts, falls to the
     * generic pe_err_open message. With a null ctx no message is looked up at all.
     */
    public static final Post markLocked(Context ctx, Post post, String reason) {
        String msg;
        switch (reason) {
            case "update_app":
                msg = ctx != null ? ctx.getString(R.string.pe_err_update) : null;
                break;
            case "no_key":
                msg = ctx != null ? ctx.getString(R.string.pe_err_no_key) : null;
                break;
            case "no_wrap":
                msg = ctx != null ? ctx.getString(R.string.pe_err_no_wrap) : null;
                break;
            case "stale":
                msg = ctx != null ? ctx.getString(R.string.pe_err_stale_key) : null;
                break;
            default:
                msg = ctx != null ? ctx.getString(R.string.pe_err_open) : null;
                break;
        }
        // The text shows the fixed prefix followed by the message. Without a message it shows the
        // prefix followed by the same character again. The three trailing integers are the same
        // ones the success path in decryptPosts passes.
        Post locked = Post.copyWith(
                post, 0, null, 0, null, null, null, false, false,
                "\uD83D\uDD12 ".concat(msg == null ? "\uD83D\uDD12" : msg), null, null, false,
                null, null, null, null,
                null, null, java.util.Collections.emptyList(), 0, 0, false,
                0, null, false, null, null, 0,
                null, null, null, 0, null, 0,
                null, null, null, null, null, null,
                null, -6816001, -1, 131071);
        // Keeping the raw reason on the copy lets callers tell "stale", "no_key", "no_wrap",
        // "update_app" and "error" apart without parsing the displayed text.
        locked.e2eeState = reason;
        return locked;
    }

    /**
     * Posts come back in the same order and count, each either unchanged, opened with state "ok",
     * or locked by markLocked. Only the first opening of a post does the key unwrap, because later
     * calls with the same uuid reuse keyCache.
     */
    public static List decryptPosts(final List posts) {
        if (posts.isEmpty()) {
            // An empty list, or one with no e2ee post, is returned as the same instance without
            // any copying.
            return posts;
        }
        Iterator it = posts.iterator();
        boolean any = false;
        while (it.hasNext()) {
            if (((Post) it.next()).e2ee != null) {
                any = true;
                break;
            }
        }
        if (!any) {
            return posts;
        }
        // Media downloads do blocking network calls, so they are skipped when this runs on the
        // main looper. Posts opened there get their text but no images.
        boolean mainThread = Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper());
        ArrayList destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(posts, 10));
        for (Post post : (List<Post>) posts) {
            JSONObject e2ee = post.e2ee;
            if (e2ee != null) {
                Context ctx = appContext;
                String uuid = e2ee.optString("uuid");
                int authorId = e2ee.optInt("author_id", post.userId);
                JSONObject myWrap = e2ee.optJSONObject("my_wrap");
                JSONObject myWrapV2 = e2ee.optJSONObject("my_wrap_v2");
                // A post is locked with "error" when its uuid is null or idPattern's call on it
                // returns false. This check comes before the wrap and key checks.
                if (uuid == null || !idPattern.e(uuid)) {
                    post = markLocked(ctx, post, "error");
                } else if (myWrap == null && myWrapV2 == null) {
                    post = markLocked(ctx, post, "no_wrap");
                } else {
                    // The volatile key is read once into a local, so a concurrent init or key
                    // callback cannot swap it halfway through one post.
                    byte[] sk = SecureRandomHolder.privateKey;
                    if (sk == null) {
                        post = markLocked(ctx, post, "no_key");
                    } else {
                        // keyVersion holds the user id stored by init. At zero or below, no wrap
                        // can be addressed to this reader, so the post is locked as "no_key".
                        int myVersion = SecureRandomHolder.keyVersion;
                        if (myVersion <= 0) {
                            post = markLocked(ctx, post, "no_key");
                        } else {
                            Post result;
                            try {
                                byte[] ck = null;
                                CachedKey cached = keyCache.get(post.postId);
                                if (cached != null && cached.postUuid.equals(uuid)) {
                                    ck = cached.key;
                                } else {
                                    // the public key embedded in a full-length private key
                                    byte[] kemPub = sk.length != 2400 ? null : ArraysKt.copyOfRange(sk, 1152, 2336);
                                    // When a v2 wrap exists it is tried first, and its failure is
                                    // only recorded. The v1 wrap below still gets a chance when it
                                    // is present.
                                    if (myWrapV2 != null) {
                                        Throwable v2Error;
                                        try {
                                            // A wv value other than 2 throws
                                            // OperationFailedException, which ends as "update_app"
                                            // when no v1 wrap can take over.
                                            if (myWrapV2.optInt("wv") != 2) {
                                                throw new OperationFailedException();
                                            }
                                            byte[] mlkemSk = SecureRandomHolder.modKeyV2;
                                            // Without the second private key, FeedException leads
                                            // to "no_key", unless a v1 wrap opens instead.
                                            if (mlkemSk == null) {
                                                throw new FeedException();
                                            }
                                            String ph = myWrapV2.optString("pub_hash");
                                            // The hash covers kemPub followed by
                                            // DialogFactory.scalarMult(mlkemSk, basePoint), the
                                            // same order in which wrapForRecipient concatenates
                                            // the ML-KEM and X25519 keys. A mismatch means the
                                            // wrap was sealed for other keys and leads to "stale".
                                            // A pub_hash that is not 64 characters skips the
                                            // check.
                                            if (kemPub != null && ph.length() == 64 && !ph.equals(sha256Hex(concat(kemPub, DialogFactory.scalarMult(mlkemSk, DialogFactory.basePoint))))) {
                                                throw new ProcessingException();
                                            }
                                            String v2w = myWrapV2.optString("w");
                                            ck = unwrapKeyV2(v2w, uuid, String.valueOf(myVersion), sk, mlkemSk);
                                            v2Error = null;
                                        } catch (Throwable e) {
                                            v2Error = e;
                                            ck = null;
                                        }
                                        // without a v1 wrap to fall back on, the v2 failure decides the outcome
                                        if (ck == null && myWrap == null) {
                                            // If no error was recorded but ck is still null, a
                                            // generic exception is thrown instead, and the post
                                            // ends as "error".
                                            if (v2Error == null) {
                                                v2Error = new IllegalStateException("v2");
                                            }
                                            throw v2Error;
                                        }
                                    }
                                    // Reached when there is no v2 wrap, or when the v2 attempt
                                    // failed but a v1 wrap exists.
                                    if (ck == null) {
                                        if (myWrap == null) {
                                            throw new ProcessingException();
                                        }
                                        String expected = myWrap.optString("pub_hash");
                                        // The v1 hash covers kemPub alone, unlike the v2 hash,
                                        // which also appends the second key.
                                        if (kemPub != null && expected.length() == 64 && !expected.equals(sha256Hex(kemPub))) {
                                            throw new ProcessingException();
                                        }
                                        try {
                                            String wrappedHex = myWrap.optString("kem_ct");
                                            String ivHex = myWrap.optString("iv");
                                            String wrapActual = myWrap.optString("wrapped");
                                            ck = unwrapKey(wrappedHex, ivHex, wrapActual, uuid, String.valueOf(myVersion), sk);
                                        } catch (Throwable e) {
                                            throw new ProcessingException();
                                        }
                                    }
                                    // The key is cached before the content is decrypted, so a post
                                    // whose content blob fails to open still keeps its key for
                                    // buildModWraps.
                                    keyCache.put(post.postId, new CachedKey(Objects.requireNonNull(uuid), ck));
                                }
                                String ciphertext = e2ee.optString("ciphertext");
                                // The author id comes from e2ee.author_id and falls back to the
                                // post's userId. It is part of the GCM associated data, so a wrong
                                // author id makes decryption fail and the post ends as "error".
                                JSONObject content = decryptContent(authorId, uuid, ck, decodeKey(ciphertext));
                                String text = content.optString("text", "");
                                ArrayList<String> mediaIds = new ArrayList<>();
                                // The decrypted content lists the media ids in display order. Only
                                // entries whose id passes idPattern are kept.
                                JSONArray mediaOrder = content.optJSONArray("media");
                                if (mediaOrder != null) {
                                    int i = 0;
                                    int length = mediaOrder.length();
                                    while (i < length) {
                                        JSONObject o = mediaOrder.optJSONObject(i);
                                        if (o != null) {
                                            String mid = o.optString("id");
                                            if (mid != null && idPattern.e(mid)) {
                                                mediaIds.add(mid);
                                            }
                                        }
                                        i++;
                                    }
                                }
                                HashMap<String, String> mediaUrls = new HashMap<>();
                                // URLs come from the unencrypted e2ee.media array keyed by id.
                                // Only ids that also appear in the decrypted list are ever
                                // downloaded.
                                JSONArray mediaArr = e2ee.optJSONArray("media");
                                if (mediaArr != null) {
                                    int i2 = 0;
                                    int length2 = mediaArr.length();
                                    while (i2 < length2) {
                                        JSONObject o2 = mediaArr.optJSONObject(i2);
                                        if (o2 != null) {
                                            mediaUrls.put(o2.optString("id"), o2.optString("url"));
                                        }
                                        i2++;
                                    }
                                }
                                ArrayList<ImageItem> images = new ArrayList<>();
                                // With no context there is no cache directory, so images are
                                // skipped in the same way as on the main thread.
                                if (!mainThread && ctx != null) {
                                    Iterator<String> it2 = mediaIds.iterator();
                                    int index = 0;
                                    while (it2.hasNext()) {
                                        String mid2 = it2.next();
                                        String url = mediaUrls.get(mid2);
                                        if (url != null) {
                                            File file = downloadMedia(ctx, ck, uuid, mid2, url);
                                            if (file != null) {
                                                // index advances only for successful downloads. With
                                                // three ids where the second fails, the images get
                                                // indexes 0 and 1.
                                                images.add(new ImageItem(Objects.requireNonNull(Uri.fromFile(file).toString()), 0, "image", index, null));
                                                index++;
                                            }
                                        }
                                    }
                                }
                                String labelE2ee;
                                // Without a context, or when the string lookup returns null, the
                                // label falls back to the literal "E2EE".
                                if (ctx == null || (labelE2ee = ctx.getString(R.string.post_label_e2ee)) == null) {
                                    labelE2ee = "E2EE";
                                }
                                // Blank text shows only the prefixed label, and any other text
                                // gets the label on a new line after it.
                                String display = StringsKt.isBlank(text) ? "\uD83D\uDD12 " + labelE2ee : text + "\n\uD83D\uDD12 " + labelE2ee;
                                int imageCount = images.size();
                                ImageItem firstImage = (ImageItem) CollectionsKt.firstOrNull(images);
                                // The first downloaded image, if there is one, becomes the post's
                                // single image URL. The full list and its count fill the gallery
                                // fields.
                                result = Post.copyWith(
                                        post, 0, null, 0, null, null, null, false, false,
                                        display, null, null, false, null, null, null, null,
                                        firstImage != null ? firstImage.url : null, null, (List) images, imageCount, 0, false,
                                        0, null, false, null, null,
                                        0, null, null, null, 0,
                                        null, 0, null, null, null, null,
                                        null, null, null, -6816001, -1, 131071);
                                result.e2eeState = "ok";
                            } catch (ProcessingException e2) {
                                result = markLocked(ctx, post, "stale");
                            } catch (OperationFailedException e3) {
                                result = markLocked(ctx, post, "update_app");
                            } catch (FeedException e4) {
                                result = markLocked(ctx, post, "no_key");
                            } catch (Throwable th3) {
                                // Only the exception's class name is logged, never its message.
                                Log.w("PostE2EE", "open " + post.postId + ": " + th3.getClass().getSimpleName());
                                result = markLocked(ctx, post, "error");
                            }
                            post = result;
                        }
                    }
                }
            }
            // Every input post is added exactly once, whatever branch it took, which keeps the
            // output aligned with the input.
            destination.add(post);
        }
        return destination;
    }

    /**
     * Each media item gets its own key from the content key, post uuid and media id. A blob cannot
     * be opened under another post or another id.
     */
    public static byte[] deriveMediaKey(final byte[] cek, final String postUuid, final String mediaId) {
        return app.ui.AppUtils2.hkdfSha256(cek, new byte[0], toUtf8Bytes("sampleapp-post-media-v1|" + postUuid + "|" + mediaId), 32);
    }

    /**
     * Returns the decrypted JPEG file, or null on any failure. The file is named after the media
     * id inside the "pe2ee" cache folder.
     */
    public static File downloadMedia(Context ctx, final byte[] cek, final String postUuid, final String mediaId, final String url) {
        File cacheDir = new File(ctx.getCacheDir(), "pe2ee");
        cacheDir.mkdirs();
        File out = new File(cacheDir, mediaId.concat(".jpg"));
        // A non-empty file already present is returned without a network call, and even without a
        // token.
        if (out.exists() && out.length() > 0) {
            return out;
        }
        String token = accessToken;
        // No download is attempted without a session token, whatever host the URL points to.
        if (token == null) {
            return null;
        }
        try {
            Request plain = new Request.Builder().url(url).get().build();
            // The session token goes only to the app's own server.
            Request req = "app.example".equals(plain.url().host())
                    ? plain.newBuilder().header("Authorization", "Bearer ".concat(token)).build()
                    : plain;
            Response resp = httpClient().newCall(req).execute();
            boolean written = false;
            try {
                if (resp.isSuccessful()) {
                    ResponseBody body = resp.body();
                    if (body != null) {
                        byte[] blob = body.bytes();
                        // Bodies larger than 6291456 bytes (6 x 1024 x 1024) are not written, so
                        // the method returns null for them.
                        if (blob != null && blob.length <= 6291456) {
                            // The blob is a 12-byte IV followed by ciphertext carrying a 16-byte
                            // tag. 29 bytes is the smallest size that leaves at least one byte of
                            // content.
                            if (blob.length < 29) {
                                throw new IllegalStateException("blob_short");
                            }
                            byte[] key = deriveMediaKey(cek, postUuid, mediaId);
                            byte[] jpegBytes;
                            try {
                                jpegBytes = decryptGcm(ArraysKt.copyOfRange(blob, 12, blob.length), key, ArraysKt.copyOfRange(blob, 0, 12), pemLabel(postUuid, mediaId));
                            } finally {
                                // The derived key is zeroed whether or not the tag check passes.
                                wipe(key);
                            }
                            // The file is written only after decryption succeeds, so a tag failure
                            // leaves no cached file behind.
                            java.nio.file.Files.write(out.toPath(), jpegBytes);
                            written = true;
                        }
                    }
                }
            } catch (Throwable th) {
                // On failure the response is closed with the original exception kept as the
                // primary one, and the exception then reaches the outer handler, which logs it and
                // returns null.
                CloseableKt.closeFinally(resp, th);
                throw th;
            }
            resp.close();
            return written ? out : null;
        } catch (Throwable th3) {
            String str = "media " + mediaId + ": " + th3.getClass().getSimpleName();
            Log.w("PostE2EE", str);
            return null;
        }
    }

    /**
     * Associated data for media GCM, shared by whatever encrypts media under deriveMediaKey.
     */
    public static byte[] pemLabel(String postUuid, String mediaId) {
        return toUtf8Bytes("pem1|" + postUuid + "|" + mediaId);
    }

    /**
     * Works only for a post opened earlier in this process, since the content key comes from
     * keyCache. Returns JSON for one or both wrap formats, or null when none could be built.
     */
    public static String buildModWraps(int postId) {
        try {
            CachedKey cached = SecureRandomHolder.keyCache.get(postId);
            if (cached == null) {
                return null;
            }
            // With no moderator key known, the five-minute throttle is reset so refreshStatus runs
            // right away. This makes a blocking network call on the caller's thread.
            if (SecureRandomHolder.modPubKey == null && SecureRandomHolder.modRoleV2 == null) {
                statusCheckedAt = 0L;
                refreshStatus();
            }

            JSONObject v2 = null;
            // At hybridMode 1 or higher a v2 wrap is attempted. It uses mod=true, so the ML-KEM
            // key must be 1568 bytes and the area is "post-mod".
            if (hybridMode >= 1) {
                ValuePair<String, String> roleV2 = SecureRandomHolder.modRoleV2;
                if (roleV2 != null) {
                    String mlkemB64 = roleV2.first;
                    String x25519B64 = roleV2.second;
                    try {
                        // The literal "mod" is passed as the key version, so it is bound into the
                        // wrap label. In the wrap object it parses to no number and becomes 0.
                        HybridWrapResult wrap = wrapForRecipient(cached.key, cached.postUuid, "mod", decodeKey(mlkemB64), decodeKey(x25519B64), true);
                        v2 = wrap.toJsonObject();
                        // toJsonObject writes the version under "user_id". It is removed here
                        // because these wraps are addressed to the moderator role rather than to a
                        // user.
                        v2.remove("user_id");
                    } catch (Throwable e) {
                        v2 = null;
                    }
                }
            }

            JSONObject v1 = null;
            // The v1 wrap is skipped only when hybridMode is 2 and the v2 wrap succeeded. In every
            // other case both may be produced.
            if (hybridMode != 2 || v2 == null) {
                String modPub = SecureRandomHolder.modPubKey;
                if (modPub != null) {
                    try {
                        ModWrapResult w1 = wrapForModV1(cached.key, cached.postUuid, "mod", decodeKey(modPub));
                        v1 = w1.toJsonObject();
                        v1.remove("user_id");
                    } catch (Throwable e) {
                        v1 = null;
                    }
                }
            }

            // When both wraps exist they are nested as {"v1":...,"v2":...}. Otherwise the single
            // wrap object is returned on its own.
            if (v1 != null && v2 != null) {
                return new JSONObject().put("v1", v1).put("v2", v2).toString();
            }
            if (v2 != null) {
                return v2.toString();
            }
            if (v1 != null) {
                return v1.toString();
            }
            return null;
        } catch (Throwable undeclared) {
            // Checked JSON and crypto exceptions reach the caller unwrapped, even though the
            // method declares none.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * v1 wrap associated data. Wrapping and unwrapping must pass the same uuid and version
     * strings, or the tag check fails.
     */
    public static byte[] pewLabel(String postUuid, String keyVersion) {
        return toUtf8Bytes("pew1|" + postUuid + "|" + keyVersion);
    }

    /**
     * The v2 label differs from the v1 label only in its prefix, so a blob cannot be accepted
     * under the other format's label.
     */
    public static byte[] pewLabelV2(String postUuid, String keyVersion) {
        return toUtf8Bytes("pew2|" + postUuid + "|" + keyVersion);
    }

    public static String encodeKey(final byte[] key) {
        return (String) encoder.invoke(key);
    }

    public static byte[] decodeKey(final String text) {
        return (byte[]) decoder.invoke(text);
    }

    /**
     * Decrypts the content blob and requires the JSON inside to carry "v" equal to 1. Otherwise,
     * and for blobs shorter than 29 bytes, it goes through Failures.invalidState.
     */
    public static JSONObject decryptContent(int authorId, String postUuid, final byte[] cek, final byte[] blob) {
        try {
            if (blob.length >= 29) {
                // The content key is its own derivation from the content key, separate from the
                // wrap and media keys.
                byte[] key = app.ui.AppUtils2.hkdfSha256(cek, new byte[0], toUtf8Bytes("sampleapp-post-content-v1|".concat(postUuid)), 32);
                String plain;
                try {
                    // The associated data binds both the post uuid and the author id, so a blob
                    // moved to another post or credited to another author fails the tag check.
                    byte[] plaintext = decryptGcm(ArraysKt.copyOfRange(blob, 12, blob.length), key, ArraysKt.copyOfRange(blob, 0, 12), toUtf8Bytes("pec1|" + postUuid + "|" + authorId));
                    Charset charset = kotlin.text.Charsets.UTF_8;
                    plain = new String(plaintext, charset);
                } finally {
                    // The derived key is zeroed even when decryption or UTF-8 decoding throws.
                    wipe(key);
                }
                JSONObject obj = new JSONObject(plain);
                if (obj.optInt("v") == 1) {
                    return obj;
                }
                Failures.invalidState("bad_content");
                return null;
            }
            Failures.invalidState("blob_short");
            return null;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns the raw body for any HTTP status, or "{}" when there is no body, so callers must
     * check success flags in the JSON themselves.
     */
    public static String getJson(String url, String token) throws IOException {
        Response resp = httpClient().newCall(RequestFactory.newRequestBuilder(url).header("Authorization", "Bearer ".concat(token)).get().build()).execute();
        String result;
        try {
            ResponseBody body = resp.body();
            if (body != null) {
                result = body.string();
                if (result == null) {
                    result = "{}";
                }
            } else {
                result = "{}";
            }
        } catch (Throwable th) {
            // On failure the response is closed with the failure kept as the primary exception,
            // and the failure is rethrown.
            CloseableKt.closeFinally(resp, th);
            throw th;
        }
        resp.close();
        return result;
    }

    /**
     * Lowercase hex is always 64 characters long, which matches the length-64 pub_hash checks in
     * decryptPosts.
     */
    public static String sha256Hex(final byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(data);
            return toHex(hash);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Produces a v1 wrap for a 1184-byte ML-KEM public key: encapsulate, derive the wrap key from
     * the shared secret, then seal the content key with AES-GCM. Bad lengths go to
     * Failures.invalidArgument, with "ck" for the content key and "ek" for the public key.
     */
    public static ModWrapResult wrapForModV1(final byte[] cek, final String postUuid, final String keyVersion, final byte[] modPub)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String reason;
        if (cek.length == 32) {
            if (modPub.length == 1184) {
                BytePair encapsulated = MlKem.encapsulate(modPub);
                byte[] sharedSecret = encapsulated.second;
                byte[] wrapKey = deriveWrapKey(sharedSecret, postUuid, keyVersion);
                // A fresh random IV is drawn for each wrap, since GCM under the same wrap key must
                // never repeat an IV.
                byte[] iv = new byte[12];
                random.nextBytes(iv);
                byte[] wrapped = encryptGcm(cek, wrapKey, iv, pewLabel(postUuid, keyVersion));
                // The shared secret and wrap key are zeroed once the wrapped key exists. The
                // returned object keeps only the ciphertext, IV, wrapped key and key hash.
                wipe(sharedSecret);
                wipe(wrapKey);
                Integer parsed;
                // A version that is not a decimal number, such as "mod", is stored as 0.
                return new ModWrapResult(
                        (parsed = parseIntOrNull(keyVersion)) != null ? parsed.intValue() : 0, 2,
                        encodeKey(encapsulated.first),
                        encodeKey(iv),
                        encodeKey(wrapped),
                        sha256Hex(modPub)
                );
            }
            reason = "ek";
        } else {
            reason = "ck";
        }
        Failures.invalidArgument(reason);
        return null;
    }

    /**
     * Application context set by init. httpClient, uploadMedia and decryptPosts do nothing
     * context-dependent while it is null.
     */
    public static volatile Context appContext;
    /**
     * Bearer token read by init. Status refresh and media downloads are skipped while it is null.
     */
    public static volatile String accessToken;
    /**
     * Set by the asynchronous callback from init. decryptPosts locks every post as "no_key" while
     * it is null.
     */
    public static volatile byte[] privateKey;
    /**
     * Holds the user id stored by init rather than a separate version number. It is passed as the
     * version string in wrap labels.
     */
    public static volatile int keyVersion;
    /**
     * Set while a private key request is in flight, so repeated init calls do not start a second
     * one.
     */
    public static volatile boolean kemRequested;
    /**
     * v1 moderator public key as text, or null when the status lacks it or it is blank.
     */
    public static volatile String modPubKey;
    /**
     * v2 moderator key pair as text (pub_m, pub_x). It is null unless both were present and
     * non-blank in the last successful status.
     */
    public static volatile ValuePair<String, String> modRoleV2;
    /**
     * Controls which moderator wraps buildModWraps produces: 0 gives v1 only, 1 or more adds v2,
     * and 2 drops v1 whenever v2 succeeds.
     */
    public static volatile int hybridMode;
    /**
     * The second private key needed to open v2 wraps. Without it decryptPosts throws FeedException
     * on the v2 path.
     */
    public static volatile byte[] modKeyV2;
    /**
     * True only when the status reports the feature enabled (enabled_v2 if present, otherwise
     * enabled) and my_capable.
     */
    public static volatile boolean e2eeEnabled;
    /**
     * Time of the last successful status refresh in milliseconds. 0 forces the next refreshStatus
     * to fetch.
     */
    public static volatile long statusCheckedAt;

    /**
     * Seals the content key with KombiCipher for one recipient. mod=false needs a 1184-byte ML-KEM
     * key and uses parameter set 1 with area "post-wrap". mod=true needs 1568 bytes and uses
     * parameter set 2 with area "post-mod".
     */
    public static HybridWrapResult wrapForRecipient(
            final byte[] cek,
            final String postUuid,
            final String keyVersion,
            final byte[] mlkemPub,
            final byte[] x25519Pub,
            boolean mod
    ) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (cek.length == 32) {
            if (x25519Pub.length == 32) {
                if (mlkemPub.length == (mod ? 1568 : 1184)) {
                    // The v2 label binds the uuid and version string, and unwrapKeyV2 must rebuild
                    // the same label to open the blob.
                    byte[] sealed = KombiCipher.seal(mod ? 2 : 1, mlkemPub, x25519Pub, mod ? "post-mod" : "post-wrap", cek, true, pewLabelV2(postUuid, keyVersion), 128);
                    Integer parsed;
                    return new HybridWrapResult((parsed = parseIntOrNull(keyVersion)) != null ? parsed.intValue() : 0, encodeKey(sealed),
                            sha256Hex(concat(mlkemPub, x25519Pub)));
                }
                Failures.invalidArgument("ek");
                return null;
            }
            Failures.invalidArgument("pkX");
            return null;
        }
        Failures.invalidArgument("ck");
        return null;
    }

    /**
     * Accepts only parameter set 1 with area "post-wrap", so moderator blobs sealed with mod=true
     * are refused here. The recovered key must be exactly 32 bytes.
     */
    public static byte[] unwrapKeyV2(
            final String fk3Blob,
            final String postUuid,
            final String keyVersion,
            final byte[] x25519Priv,
            final byte[] mlkemPriv
    ) {
        try {
            byte[] blob = decodeKey(fk3Blob);
            ParsedBlob header;
            try {
                header = KombiCipher.parseBlob(blob);
            } catch (LabeledArgumentException e) {
                // A label of FTK3_FORMAT on the parse error becomes OperationFailedException,
                // which decryptPosts shows as "update_app". Any other parse error becomes
                // "bad_wrap" and ends as "error".
                throw Intrinsics.areEqual(e.label, "FTK3_FORMAT") ? new OperationFailedException() : new IllegalStateException("bad_wrap");
            }
            // A v2 post wrap is parameter set 1 (ML-KEM-768) under the area "post-wrap".
            if (header.paramSetId == 1 && "post-wrap".equals(header.area)) {
                byte[] cek;
                try {
                    cek = KombiCipher.openBlob(96, "post-wrap", blob, x25519Priv, mlkemPriv, pewLabelV2(postUuid, keyVersion), null);
                } catch (LabeledArgumentException e) {
                    // An open failure, such as the wrong keys or a wrong label, becomes
                    // ProcessingException, which decryptPosts reports as "stale".
                    throw new ProcessingException();
                }
                if (cek.length == 32) {
                    return cek;
                }
                Failures.invalidState("bad_wrap");
                return null;
            }
            Failures.invalidState("bad_wrap");
            return null;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Decrypts AES-GCM with a 128-bit tag, where the ciphertext ends with that tag. A tag mismatch
     * surfaces as the cipher's exception through sneakyThrow instead of returning data.
     */
    public static byte[] decryptGcm(byte[] ciphertext, byte[] key, byte[] iv, byte[] aad) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new javax.crypto.spec.GCMParameterSpec(128, iv));
            cipher.updateAAD(aad);
            return cipher.doFinal(ciphertext);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The JCE output is the ciphertext followed by the 16-byte tag, which is the same layout
     * decryptGcm expects.
     */
    public static byte[] encryptGcm(byte[] plaintext, byte[] key, byte[] iv, byte[] aad) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new javax.crypto.spec.GCMParameterSpec(128, iv));
        cipher.updateAAD(aad);
        return cipher.doFinal(plaintext);
    }

    /**
     * Lowercase hex, two characters per byte. For example, the byte 0xA5 gives "a" from the high
     * nibble 10 and "5" from the low nibble.
     */
    public static String toHex(byte[] data) {
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking with 0xff stops sign extension. Without it a negative byte shifted right
            // would give an index far past 15 and throw.
            builder.append("0123456789abcdef".charAt((b & 0xff) >>> 4));
            builder.append("0123456789abcdef".charAt(b & 0xf));
        }
        return builder.toString();
    }

    /**
     * Uses the shared client from HttpClients when a context is available. Otherwise it builds a
     * new default client on each call.
     */
    public static OkHttpClient httpClient() {
        Context ctx = appContext;
        if (ctx != null) {
            OkHttpClient client = HttpClients.INSTANCE.client(ctx);
            if (client != null) {
                return client;
            }
        }
        return new OkHttpClient();
    }

    /**
     * Posts the multipart body through the upload client and returns the raw response text for any
     * status. Without a context it returns "{}" and makes no request.
     */
    public static String uploadMedia(String token, MultipartBody body) throws IOException {
        Context ctx = appContext;
        String result = "{}";
        if (ctx == null) {
            return "{}";
        }
        Response resp = HttpClients.INSTANCE.uploadClient(ctx)
                .newCall(RequestFactory.newRequestBuilder("https://app.example/ajax/api_post_e2ee.php?action=media_upload")
                .header("Authorization", "Bearer ".concat(token)).post(body).build()).execute();
        try {
            ResponseBody responseBody = resp.body();
            if (responseBody != null) {
                String text = responseBody.string();
                if (text != null) {
                    result = text;
                }
            }
        } catch (Throwable th) {
            // On failure the response is closed with the failure kept as the primary exception,
            // and the failure is rethrown.
            CloseableKt.closeFinally(resp, th);
            throw th;
        }
        resp.close();
        return result;
    }

    /**
     * Runs at most once per 300000 ms (five minutes) and only with a token. All errors are
     * swallowed, leaving the previous state in place.
     */
    public static void refreshStatus() {
        String token = accessToken;
        if (token != null && System.currentTimeMillis() - statusCheckedAt >= 300000L) {
            try {
                Request req = new Request.Builder()
                        .url("https://app.example/ajax/api_post_e2ee.php?action=status")
                        .header("Authorization", "Bearer ".concat(token)).get().build();
                Response resp = httpClient().newCall(req).execute();
                try {
                    ResponseBody body = resp.body();
                    String json;
                    if (body == null || (json = body.string()) == null) {
                        json = "{}";
                    }
                    JSONObject status = new JSONObject(json);
                    // Only a response with success true updates state. statusCheckedAt advances
                    // only here, so a failed call is retried on the next invocation.
                    if (status.optBoolean("success")) {
                        // When the status has an enabled_v2 key it decides, and the older enabled
                        // key is ignored.
                        e2eeEnabled = status.optBoolean(!status.has("enabled_v2") ? "enabled" : "enabled_v2")
                                && status.optBoolean("my_capable");
                        JSONObject modRole = status.optJSONObject("mod_role");
                        ValuePair<String, String> roleV2 = null;
                        String pubKey;
                        // A missing mod_role or a blank key clears modPubKey, so a key removed on
                        // the server is also removed here.
                        if (modRole == null || (pubKey = modRole.optString("pub_key")) == null || StringsKt.isBlank(pubKey)) {
                            pubKey = null;
                        }
                        modPubKey = pubKey;
                        hybridMode = status.optInt("hybrid_mode", 0);
                        JSONObject modRoleV2Json = status.optJSONObject("mod_role_v2");
                        // Assigned even when absent, which clears any earlier v2 moderator keys.
                        if (modRoleV2Json != null) {
                            String pubM = modRoleV2Json.optString("pub_m");
                            String pubX = modRoleV2Json.optString("pub_x");
                            if (!StringsKt.isBlank(pubM) && !StringsKt.isBlank(pubX)) {
                                roleV2 = new ValuePair<>(pubM, pubX);
                            }
                        }
                        modRoleV2 = roleV2;
                        statusCheckedAt = System.currentTimeMillis();
                    }
                } catch (Throwable th) {
                    CloseableKt.closeFinally(resp, th);
                    throw th;
                }
                resp.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Reverses wrapForModV1: decapsulate the ML-KEM ciphertext, derive the same wrap key, then
     * open the wrapped content key under the v1 label. Any step may throw, and decryptPosts turns
     * each such throw into "stale".
     */
    public static byte[] unwrapKey(String kemCt, String iv, String wrapped, String postUuid, String keyVersion, byte[] sk) {
        byte[] sharedSecret = MlKem.decapsulate(sk, decodeKey(kemCt));
        byte[] wrapKey = deriveWrapKey(sharedSecret, postUuid, keyVersion);
        byte[] cek;
        try {
            cek = decryptGcm(decodeKey(wrapped), wrapKey, decodeKey(iv), pewLabel(postUuid, keyVersion));
            if (cek.length != 32) {
                throw new IllegalStateException("ck_len");
            }
        } finally {
            wipe(sharedSecret);
            wipe(wrapKey);
        }
        return cek;
    }

    public static byte[] toUtf8Bytes(String text) {
        return text.getBytes(kotlin.text.Charsets.UTF_8);
    }

    /**
     * Stores the application context, so no activity is held in the static field. It loads the
     * token and user id, asks once for the private key, and starts a background task on every
     * call.
     */
    public static void init(Context context) {
        Context applicationContext = context.getApplicationContext();
        appContext = applicationContext;
        try {
            // If the session store fails, the earlier token and user id stay as they were.
            SessionStore store = new SessionStore(Objects.requireNonNull(applicationContext));
            accessToken = store.getToken();
            // The post wraps are keyed by the reader's user id.
            SecureRandomHolder.keyVersion = store.getUserId();
        } catch (Throwable ignored) {
        }
        // A request is skipped while one is pending or after a key has been obtained.
        if (privateKey == null && !kemRequested) {
            kemRequested = true;
            try {
                E2EEManager manager = E2EEManager.INSTANCE;
                // The callback may run on another thread. Clearing kemRequested lets a later init
                // retry after a failed read.
                manager.kemPrivateKey(applicationContext, (ResultCallback4) (key, error) -> {
                    // The key is kept once read; without one a later init asks again.
                    if (key != null) {
                        privateKey = (byte[]) key;
                    }
                    kemRequested = false;
                    return UnitValue.INSTANCE;
                });
            } catch (Throwable e) {
                // A synchronous throw from the request clears the flag at once, so the next init
                // can try again.
                kemRequested = false;
            }
        }
        // A new thread starts on every init call, independent of whether the key request ran.
        new Thread(new BackgroundTask2(applicationContext, 23)).start();
    }

    /**
     * Zeroes the array in place so secrets do not linger after use. A null array is ignored.
     */
    public static void wipe(byte[] data) {
        if (data != null) {
            try {
                Arrays.fill(data, 0, data.length, (byte) 0);
            } catch (Throwable ignored) {
            }
        }
    }

    /** a followed by b. */
    private static byte[] concat(byte[] a, byte[] b) {
        // copyOf pads a with zeros up to the combined length, and arraycopy then fills that tail
        // with b. For 1184- and 32-byte inputs the result is 1216 bytes.
        byte[] out = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /** The decimal number in text, or null when it is not one. */
    private static Integer parseIntOrNull(String text) {
        try {
            // An optional leading sign is accepted, so "-3" gives -3, while a label such as "mod"
            // gives null.
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The content key of a post opened in this process, kept for moderator wraps. */
    public static final class CachedKey {
        /**
         * The uuid the key was opened for, compared against the post's uuid before the cached key
         * is reused.
         */
        public final String postUuid;
        /**
         * The same array the unwrap returned. wipe is never called on it, because buildModWraps
         * still needs it.
         */
        public final byte[] key;

        public CachedKey(String postUuid, byte[] key) {
            this.postUuid = postUuid;
            this.key = key;
        }
    }

    /** A re-encoded JPEG image and its final size. */
    public static final class EncryptedMediaData {
        /**
         * JPEG bytes produced by compressImage. The fields are left unencrypted there.
         */
        public final byte[] bytes;
        public final int width;
        public final int height;

        public EncryptedMediaData(byte[] bytes, int width, int height) {
            this.bytes = bytes;
            this.width = width;
            this.height = height;
        }
    }

    /** A v1 moderator wrap (ML-KEM-768 ciphertext, IV and wrapped key, all Base64). */
    public static final class ModWrapResult {
        /**
         * Written to JSON under "user_id". It is 0 when the version string was not numeric.
         */
        public final int keyVersion;
        public final int wrapVersion;
        public final String kemCt;
        public final String iv;
        public final String wrapped;
        public final String pubHash;

        public ModWrapResult(int keyVersion, int wrapVersion, String kemCt, String iv, String wrapped, String pubHash) {
            this.keyVersion = keyVersion;
            this.wrapVersion = wrapVersion;
            this.kemCt = kemCt;
            this.iv = iv;
            this.wrapped = wrapped;
            this.pubHash = pubHash;
        }

        public JSONObject toJsonObject() throws org.json.JSONException {
            // The key is written as "user_id" even though it holds the key version, which is why
            // buildModWraps removes it for moderator wraps.
            return new JSONObject().put("user_id", keyVersion).put("wv", wrapVersion).put("kem_ct", kemCt)
                    .put("iv", iv).put("wrapped", wrapped).put("pub_hash", pubHash);
        }
    }

    /** A v2 hybrid wrap: the sealed key blob and the hash of the recipient keys. */
    public static final class HybridWrapResult {
        public final int keyVersion;
        public final String sealed;
        public final String pubHash;

        public HybridWrapResult(int keyVersion, String sealed, String pubHash) {
            this.keyVersion = keyVersion;
            this.sealed = sealed;
            this.pubHash = pubHash;
        }

        public JSONObject toJsonObject() throws org.json.JSONException {
            // wv is always 2 here, the same value decryptPosts requires before it tries a v2 wrap.
            return new JSONObject().put("user_id", keyVersion).put("wv", 2).put("w", sealed).put("pub_hash", pubHash);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so any exception passes through as it is. The
        // return type lets callers write "throw sneakyThrow(e)", so the compiler sees the method
        // end.
        throw (T) thrown;
    }

}
