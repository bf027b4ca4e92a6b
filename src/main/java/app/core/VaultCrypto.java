/*
 * Encrypts files into a chunked AES-GCM vault format, wraps each vault's random 32-byte key for
 * its recipients with ML-KEM or a hybrid wrap, and talks to the vault HTTP endpoint. createVault
 * starts each upload. It makes the uuid and vault key, encrypts the metadata under a derived meta
 * key, builds one wrap per share plus an optional password-protected link wrap, and writes the
 * blob through encryptStream; uploadVault then sends the resulting VaultUpload. Reading runs the
 * other way: unwrapKey recovers the vault key, then parseFileMeta and decryptFile use keys derived
 * from it, and decryptStream authenticates every chunk. WRAP_CACHE is shared by both sides and
 * holds raw vault keys per uuid.
 */
package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.StringsKt;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.ui.DialogBuilder2;
import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;

/**
 * The file and meta keys are derived from the vault key, and the ML-KEM wrap key from the shared
 * secret, each through deriveKey with a purpose string that includes the uuid.
 */
public final class VaultCrypto {

    // ── Konstanten + State ────────────────────────────────────────────────
    static final String API     = "https://app.example/ajax/api_vault.php";
    /**
     * Written as "v" into the outer envelope by createVault.
     */
    static final int    VERSION = 3;
    /**
     * Written as "v" into the encrypted meta JSON; parseFileMeta checks for the literal 1, so the
     * two must change together.
     */
    static final int    META_V  = 1;
    /**
     * Recorded in the envelope's link object; createVault passes the literal 600000 to PBKDF2, and
     * that literal must stay equal to this value so the link password derives the same key.
     */
    static final int    LINK_ITERS = 600000;
    /**
     * Plaintext bytes per chunk (65536); every chunk except the last holds exactly this many.
     */
    static final int    CHUNK      = 64 * 1024;
    /**
     * Stride at which decryptStream splits the blob body, 65536 + 12 + 16 = 65564 bytes per full
     * record.
     */
    static final int    H          = 65564;                  // CHUNK + iv + tag
    /**
     * First four bytes of every blob, followed by the 16 raw uuid bytes, giving the 20-byte header
     * decryptStream reads.
     */
    public static final byte[] MAGIC      = new byte[]{'F','T','V','3'};
    /**
     * Accepts exactly 32 lowercase hex characters, which is what toHex yields for 16 random bytes;
     * uppercase uuids fail matchesUuid.
     */
    public static final TextPattern UUID_RE   = new TextPattern("^[0-9a-f]{32}$");
    // Entschluesselte Vault-Keys pro UUID
    public static final ConcurrentHashMap<String, byte[]> WRAP_CACHE = new ConcurrentHashMap<>();
    /**
     * One shared generator for uuids, keys, salts and nonces.
     */
    public static final SecureRandom RNG = new SecureRandom();
    /**
     * unwrapKey clears the whole cache once it holds more than this, so with 501 entries the next
     * unwrap leaves only the new key.
     */
    private static final int MAX_CACHE_ENTRIES = 500;
    /**
     * Turns byte arrays into the strings stored in JSON; volatile so that a replacement is seen by
     * all threads.
     */
    public static volatile IndexedFunction encoder = new IndexedFunction(25);
    /**
     * Inverse of encoder, turning those strings back into byte arrays; decodeKey catches its
     * failures.
     */
    public static volatile IndexedFunction decoder = new IndexedFunction(26);
    
    /**
     * Throws any Throwable without declaring it. The cast to T is erased, so checked exceptions
     * such as KeyMissingException leave methods that declare none; the return type only lets
     * callers write throw rethrowUnchecked(t).
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
    
    /**
     * Binds a chunk to its index, the uuid and a last flag of 1 or 0; encryptStream and
     * decryptStream compute it the same way, so reordered, dropped or appended chunks fail the tag
     * check.
     */
    public static @NonNull String chunkAad(long index, String uuid, boolean last) {
        return ViewUtils.join(HashUtils.concatLongParts(index, "vf1|", uuid, "|"), "|", last ? "1" : "0");
    }
    
    /**
     * Returns null rather than throwing for empty input, a length other than 32 or a decode
     * failure.
     */
    public static byte[] decodeKey(String str) {
        if (StringUtils.isNullOrEmpty(str)) return null; 
        try {
            byte[] b = (byte[]) decoder.invoke(str);
            // a usable key has 32 bytes and is not all zero
            if (b.length != 32) return null;
            // Returns on the first nonzero byte; falling out of the loop means no byte was
            // nonzero.
            for (byte x : b) {
                if (x != 0) return b;
            }
        } catch (Throwable ignored) {
            // malformed base64
        }
        return null;
    }
    
    /**
     * Uses a 128-bit tag, so a wrong key, iv or aad, or altered ciphertext, makes doFinal throw
     * AEADBadTagException (a BadPaddingException) instead of returning data.
     */
    public static byte[] gcmDecrypt(@NonNull byte[] ciphertext, byte[] key, String aad, @NonNull byte[] iv) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Mode 2 is the value of Cipher.DECRYPT_MODE.
        SharedHelpers.initGcmCipher(128, iv, cipher, 2, new SecretKeySpec(key, "AES"));
        cipher.updateAAD(utf8Bytes(aad));
        return cipher.doFinal(ciphertext);
    }
    
    public static void decryptFile(String uuid, byte[] key, File source, File destination) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, KeyMissingException, IOException {
        // Same info string as createVault uses for the blob, so the vault key opens what
        // createVault wrote; k is wiped even when decryption fails.
        byte[] k = deriveKey("sampleapp-vault-file-v1|".concat(uuid), key);
        try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(source));
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(destination), 65536)) {
            decryptStream(in, source.length(), out, k, uuid);
        } finally {
            wipe(k);
        }
    }
    
    /**
     * Sends no Authorization header. Returns false on a non-success status or a missing body,
     * while an IOException during copying propagates and leaves dest partly written.
     */
    public static boolean downloadFile(Context ctx, String token, File dest) throws IOException {
        Request req = new Request.Builder()
            .url((API + "?action=download&t=").concat(token)).get().build();
        try (Response resp = HttpClientProvider.INSTANCE.getDefaultClient(ctx).newCall(req).execute()) {
            if (!resp.isSuccessful()) return false;
            ResponseBody body = resp.body();
            if (body == null) return false;
            InputStream in = body.byteStream();
            if (in == null) return false;
            try (FileOutputStream out = new FileOutputStream(dest)) {
                StreamUtils.copyStream(in, out, 65536);
                return true;
            }
        }
    }
    
    /**
     * Mode 1 is Cipher.ENCRYPT_MODE; the output is the input plus 16 tag bytes, so a 32-byte vault
     * key becomes 48 bytes.
     */
    public static byte[] gcmEncrypt(byte[] value, byte[] key, String aad, byte[] iv) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, BadPaddingException, IllegalBlockSizeException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        SharedHelpers.initGcmCipher(128, iv, cipher, 1, new SecretKeySpec(key, "AES"));
        cipher.updateAAD(utf8Bytes(aad));
        return cipher.doFinal(value);
    }
    
    /**
     * Writes MAGIC, the 16 uuid bytes, then one record per chunk: a fresh 12-byte nonce followed
     * by ciphertext and tag. Exactly total bytes are read; a shorter stream ends in EOFException,
     * and bytes after total are ignored.
     */
    public static void encryptStream(BufferedInputStream in, long total, BufferedOutputStream out, byte[] fileKey, String uuid) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, KeyMissingException, IOException, BadPaddingException, IllegalBlockSizeException {
        // Passing matchesUuid guarantees 32 hex characters and thus the 16-byte header
        // decryptStream expects.
        if (total < 0 || !matchesUuid(uuid)) throw new KeyMissingException("bad_input");
        out.write(MAGIC);
        // header: uuid as raw bytes parsed from hex
        String hex = StringsKt.trim(uuid).toString().toLowerCase(Locale.ROOT);
        if (hex.length() % 2 != 0) {
            Intrinsics.throwUninitializedPropertyAccessException("hex");
            return;
        }
        byte[] uuidBytes = new byte[hex.length() / 2];
        for (int j = 0; j < uuidBytes.length; j++) {
            int hi = Character.digit(hex.charAt(j * 2), 16);
            int lo = Character.digit(hex.charAt(j * 2 + 1), 16);
            if (hi < 0 || lo < 0) {
                Intrinsics.throwUninitializedPropertyAccessException("hex");
                return;
            }
            // Shift binds tighter than |, so this is (hi << 4) | lo: "a7" gives 10 << 4 | 7 =
            // 0xa7.
            uuidBytes[j] = (byte) (lo | hi << 4);
        }
        out.write(uuidBytes);
        // Ceiling division, e.g. 100000 bytes gives 2 chunks. An empty file still gets one chunk
        // of 28 nonce and tag bytes, the minimum decryptStream accepts.
        long chunks = total == 0 ? 1 : (total + CHUNK - 1) / CHUNK;
        byte[] buf = new byte[CHUNK];
        SecretKeySpec aesKey = new SecretKeySpec(fileKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        for (long i = 0; i < chunks; i++) {
            // The last chunk holds the remainder, e.g. 100000 - 65536 = 34464, or a full 65536
            // when total is an exact multiple.
            int pln = (i < chunks - 1) ? CHUNK : (int) (total - (chunks - 1) * (long) CHUNK);
            readFully(in, buf, pln);
            // Each init of the reused cipher needs a new nonce, because GCM must not encrypt twice
            // under one key and nonce.
            byte[] nonce = randomBytes(12);
            SharedHelpers.initGcmCipher(128, nonce, cipher, 1, aesKey);
            // Only the final index is flagged last, matching the flag decryptStream computes from
            // the blob size.
            cipher.updateAAD(utf8Bytes(chunkAad(i, uuid, i == chunks - 1)));
            out.write(nonce);
            out.write(cipher.doFinal(buf, 0, pln));
        }
        out.flush();
    }
    
    /**
     * Finds chunk boundaries from size alone, so size must be the exact stream length; otherwise
     * the chunk count or last flag is wrong and authentication fails.
     */
    public static void decryptStream(BufferedInputStream in, long size, BufferedOutputStream out, byte[] fileKey, String uuid) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, KeyMissingException, IOException {
        byte[] head = new byte[20];
        // 48 is the 20-byte header plus the smallest record: an empty chunk of 12 nonce and 16 tag
        // bytes.
        if (size < 20 + 28) throw new KeyMissingException("bad_size");
        readFully(in, head, 20);
        // Exact string equality against lowercase toHex output, so the caller's uuid must be
        // lowercase too.
        if (!Arrays.equals(ArraysKt.copyOfRange(head, 0, 4), MAGIC) || !toHex(ArraysKt.copyOfRange(head, 4, 20)).equals(uuid)) throw new KeyMissingException("bad_blob");
        // For a 100000-byte plaintext the blob is 100076 bytes, giving (100056 + 65563) / 65564 =
        // 2 chunks.
        long chunks = (size - 20 + H - 1) / H;
        // Here 100056 - 65564 = 34492, i.e. 34464 plaintext bytes plus 28.
        long last = size - 20 - (chunks - 1) * H;
        // A final record under 28 bytes cannot hold a nonce and a tag.
        if (last < 28) throw new KeyMissingException("bad_size");
        byte[] buf = new byte[H];
        SecretKeySpec aesKey = new SecretKeySpec(fileKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        for (long i = 0; i < chunks; i++) {
            int sz = (i < chunks - 1) ? H : (int) last;
            readFully(in, buf, sz);
            // The first 12 bytes of each record are its nonce.
            cipher.init(Cipher.DECRYPT_MODE, aesKey, new GCMParameterSpec(128, buf, 0, 12));
            cipher.updateAAD(utf8Bytes(chunkAad(i, uuid, i == chunks - 1)));
            byte[] plain;
            try {
                // Any failure, including a tag mismatch, becomes bad_chunk; the plaintext length
                // is sz - 28.
                plain = cipher.doFinal(buf, 12, sz - 12);
            } catch (Throwable error) {
                throw new KeyMissingException("bad_chunk");
            }
            // Written as soon as the chunk authenticates, so when a later chunk fails, out already
            // holds the earlier plaintext.
            out.write(plain);
        }
        out.flush();
    }
    
    /**
     * The HTTP status is not checked. The body is parsed as JSON and passed through
     * withErrorMessage; a missing or unparsable body yields success false with message "HTTP
     * <code>" instead of an exception.
     */
    public static JSONObject apiGet(Context ctx, String auth, String query) throws IOException, JSONException {
        Request req = ViewUtils.withAuthHeader("Bearer ", auth, new Request.Builder().url((API + "?").concat(query)), "Authorization");
        try (Response resp = HttpClientProvider.INSTANCE.getDefaultClient(ctx).newCall(req).execute()) {
            ResponseBody body = resp.body();
            String raw = body != null ? body.string() : null;
            try {
                return DialogBuilder2.KIND_3.withErrorMessage(new JSONObject(raw != null ? raw : ""));
            } catch (Throwable e) {
                return new JSONObject().put("success", false).put("message", "HTTP " + resp.code());
            }
        }
    }
    
    /**
     * Builds the link fragment form by turning '+' into '-' and '/' into '_' and trimming trailing
     * '='.
     */
    public static @NonNull String toBase64Url(byte[] key) {
        return StringsKt.trimEnd(StringsKt.replace((String) encoder.invoke(key), '+', '-', false).replace('/', '_'), '=');
    }
    
    /** Encrypts the file into the local vault cache and builds the upload envelope. */
    public static VaultUpload createVault(Context ctx, File plainFile, String name, String mime, int ownId, List<ValuePair<Integer, String>> shares, String single, Map<Integer, byte[]> dual, boolean requireHybrid) {
        // Every Throwable leaves through rethrowUnchecked, so callers get undeclared
        // KeyMissingException codes such as no_user, no_file and no_key.
        try {
            if (ownId <= 0) throw new KeyMissingException("no_user");
            if (!plainFile.isFile()) throw new KeyMissingException("no_file");
            boolean hasOwn = false;
            for (ValuePair<Integer, String> s : shares) {
                if (s.first == ownId) { hasOwn = true; break; }
            }
            // The creator must be among the recipients, otherwise the vault would contain no wrap
            // that unwrapKey could open for them.
            if (shares.isEmpty() || !hasOwn) throw new KeyMissingException("no_key");

            File localDir = new File(ctx.getApplicationContext().getCacheDir(), "vault");
            localDir.mkdirs();
            // 32 lowercase hex characters, the form UUID_RE and the blob header require.
            String uuid = toHex(randomBytes(16));
            // Never wiped, since WRAP_CACHE keeps it; it reaches the envelope only wrapped, or as
            // the fragment when no link password is given.
            byte[] vaultKey = randomBytes(32);
            long size = plainFile.length();

            // Meta: eigener Schluessel
            String meta = new JSONObject()
                .put("v", META_V)
                .put("name", StringsKt.take(name, 255))
                .put("mime", StringUtils.isNullOrEmpty(mime) ? "application/octet-stream" : mime)
                .put("size", size)
                .toString();
            byte[] metaIv = randomBytes(12);
            JSONObject metaEnv = new JSONObject().put("iv", encoder.invoke(metaIv));
            byte[] metaKey = deriveKey("sampleapp-vault-meta-v1|".concat(uuid), vaultKey);
            byte[] metaCt;
            try {
                // The name was cut to 255 characters above; decryptMeta repeats this key and aad,
                // and metaKey is wiped whether or not encryption succeeds.
                metaCt = gcmEncrypt(utf8Bytes(meta), metaKey, "vm1|".concat(uuid), metaIv);
            } finally {
                wipe(metaKey);
            }
            metaEnv.put("ct", encoder.invoke(metaCt));

            // Wraps: ein Eintrag pro Empfaenger
            JSONArray wraps = new JSONArray();
            // Ids of every recipient except the creator, returned in VaultUpload.
            ArrayList<Integer> pushTo = new ArrayList<>();
            for (ValuePair<Integer, String> share : shares) {
                int userId = share.first;
                String u64 = share.second;
                if (StringUtils.isNullOrEmpty(u64)) throw new KeyMissingException("no_key");
                wraps.put(wrapForUser(
                    uuid,
                    vaultKey,
                    userId,
                    u64,
                    dual.get(userId),
                    requireHybrid,
                    ownId
                ));
                if (userId != ownId) pushTo.add(userId);
            }

            JSONObject envelope = new JSONObject()
                .put("v", VERSION)
                .put("uuid", uuid)
                .put("meta", metaEnv)
                .put("wraps", wraps);
            String fragment;
            // With a password the wrap key is SHA-256 of the random link key followed by the
            // PBKDF2 output, so both the fragment and the password are needed to unwrap.
            if (single != null && single.length() != 0) {
                byte[] linkKey = randomBytes(32);
                byte[] salt = randomBytes(16);
                byte[] wrapIv = randomBytes(12);
                // A fresh 16-byte salt and a 256-bit output, which fills the second half of
                // combined.
                PBEKeySpec spec = new PBEKeySpec(Objects.requireNonNull(single.toCharArray()), salt, 600000, 256);
                byte[] pbkdf2 = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
                byte[] combined = new byte[64];
                System.arraycopy(linkKey, 0, combined, 0, 32);
                System.arraycopy(pbkdf2, 0, combined, 32, 32);
                byte[] wrapKey;
                try {
                    // The 64 hashed bytes give a 32-byte AES key; both inputs are wiped whether or
                    // not hashing succeeds.
                    wrapKey = MessageDigest.getInstance("SHA-256").digest(combined);
                } finally {
                    wipe(pbkdf2);
                    wipe(combined);
                }
                byte[] wrapped;
                try {
                    // The aad ties the link wrap to this uuid.
                    wrapped = gcmEncrypt(vaultKey, wrapKey, "vl1|".concat(uuid), wrapIv);
                } finally {
                    wipe(wrapKey);
                }
                envelope.put("link", new JSONObject()
                    .put("iters", LINK_ITERS)
                    .put("salt", encoder.invoke(salt))
                    .put("iv", encoder.invoke(wrapIv))
                    .put("wrapped", encoder.invoke(wrapped)));
                // The link key travels only in the fragment; the envelope holds salt, iv,
                // iteration count and the wrapped key.
                fragment = toBase64Url(linkKey);
                wipe(linkKey);
            } else {
                // Without a password the fragment carries the raw vault key in URL-safe form.
                fragment = toBase64Url(vaultKey);
            }

            File blobFile = new File(localDir, uuid + ".ftv");
            // Same derivation as decryptFile, so the vault key alone later opens this blob.
            byte[] fileKey = deriveKey("sampleapp-vault-file-v1|".concat(uuid), vaultKey);
            try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(plainFile));
                 BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(blobFile), 65536)) {
                encryptStream(in, size, out, fileKey, uuid);
            } finally {
                wipe(fileKey);
            }
            // A later unwrapKey for this uuid returns this key directly, without unwrapping.
            WRAP_CACHE.put(uuid, vaultKey);

            return new VaultUpload(uuid, blobFile, Objects.requireNonNull(envelope.toString()), fragment, pushTo);
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }
    
    /** One recipient wrap. Without an X25519 key a hybrid wrap cannot be made. */
    public static JSONObject wrapForUser(String uuid, byte[] vaultKey, int recipientId, String u64, byte[] x25519Pub, boolean requireHybrid, int selfId) {
        // Without an X25519 key this makes an ML-KEM-768-only wrap unless requireHybrid forbids
        // that; with one it delegates to PqKeyWrap under the label tresor. selfId only chooses
        // between the codes hybrid_self and hybrid_peer.
        try {
            if (x25519Pub == null) {
                if (requireHybrid) {
                    throw new KeyMissingException(recipientId == selfId ? "hybrid_self" : "hybrid_peer");
                }
                byte[] pub = (byte[]) decoder.invoke(u64);
                // 1184 bytes is the ML-KEM-768 public key size.
                if (pub.length != 1184 || vaultKey.length != 32 || !matchesUuid(uuid) || recipientId <= 0) {
                    throw new KeyMissingException("bad_wrap_input");
                }
                // ML-KEM-768 (FIPS 203) Encapsulate + AES-256-GCM unter dem abgeleiteten Wrap-Key
                BytePair enc = MlKem.encapsulateRandom(pub);
                byte[] iv = randomBytes(12);
                byte[] wr;
                try {
                    // The shared secret is stretched with a string naming uuid and recipient, and
                    // the same pair appears in the aad, so the wrap opens only for this vault and
                    // user; unwrapKey mirrors both.
                    byte[] wk = deriveKey("sampleapp-vault-wrap-v1|" + uuid + '|' + recipientId, enc.second);
                    try {
                        wr = gcmEncrypt(vaultKey, wk, "vw1|" + uuid + "|" + recipientId, iv);
                    } finally {
                        wipe(wk);
                    }
                } finally {
                    wipe(enc.second);
                }
                String kem64 = (String) encoder.invoke(enc.first);
                String iv64 = (String) encoder.invoke(iv);
                String wr64 = (String) encoder.invoke(wr);
                // Lets unwrapKey report stale when the recipient's key pair changed after
                // wrapping.
                String pubHash = sha256Hex(pub);
                return new JSONObject()
                    .put("user_id", recipientId).put("kem_ct", kem64)
                    .put("iv", iv64).put("wrapped", wr64).put("pub_hash", pubHash);
            }
            byte[] pub = (byte[]) decoder.invoke(u64);
            if (pub.length != 1184 || vaultKey.length != 32 || !matchesUuid(uuid) || recipientId <= 0) {
                throw new KeyMissingException("bad_wrap_input");
            }
            try {
                // WrapException messages become KeyMissingException codes.
                return PqKeyWrap.buildWrapRequest("tresor", uuid, recipientId, vaultKey, pub, x25519Pub);
            } catch (WrapException mex) {
                throw new KeyMissingException(mex.message);
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }
    
    /**
     * Zeroes the array in place; null is ignored.
     */
    public static void wipe(byte[] key) {
        if (key == null) return;
        try {
            Arrays.fill(key, 0, key.length, (byte) 0);
        } catch (Throwable ignored) { /* JVM-Best-Effort */ }
    }
    
    /**
     * 64 lowercase hex characters, the length unwrapKey requires before comparing pub_hash.
     */
    public static @NonNull String sha256Hex(@NonNull byte[] data) throws NoSuchAlgorithmException {
        return toHex(MessageDigest.getInstance("SHA-256").digest(data));
    }
    
    /**
     * Lowercase, high nibble first: byte 0xab gives "ab", -1 gives "ff".
     */
    public static String toHex(byte[] bytes) {
        final String digits = "0123456789abcdef";
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte x : bytes) {
            sb.append(digits.charAt((x & 0xff) >> 4));
            sb.append(digits.charAt(x & 0xf));
        }
        return sb.toString();
    }
    
    public static byte[] deriveKey(String info, byte[] key) {
        // Passes the key, an empty byte array and the UTF-8 info string and asks for 32 bytes;
        // distinct info strings give independent AES-256 keys from one secret.
        return app.ui.AppUtils2.hkdfSha256(key, new byte[0], utf8Bytes(info), 32);
    }
    
    public static byte[] randomBytes(int len) {
        byte[] b = new byte[len];
        RNG.nextBytes(b);
        return b;
    }
    
    /**
     * read may deliver fewer bytes than asked, so it loops until len bytes are in buf; an earlier
     * end of stream throws EOFException.
     */
    public static void readFully(BufferedInputStream in, byte[] buf, int len) throws IOException {
        int off = 0;
        while (off < len) {
            int read = in.read(buf, off, len - off);
            if (read < 0) throw new EOFException("short");
            off += read;
        }
    }
    
    public static boolean matchesUuid(String uuid) {
        return UUID_RE.matches(uuid);
    }
    
    /**
     * Decrypts the vault meta blob (name, mime, size) with a key derived from
     * the raw vault key.
     */
    public static @NonNull String decryptMeta(byte[] key, byte[] iv, String uuid, @NonNull byte[] ct) throws KeyMissingException {
        // Any decryption error collapses into bad_meta, and the derived key is wiped in every
        // case.
        byte[] metaKey = deriveKey("sampleapp-vault-meta-v1|".concat(uuid), key);
        try {
            return new String(gcmDecrypt(ct, metaKey, "vm1|".concat(uuid), iv), Charsets.UTF_8);
        } catch (Throwable x) {
            throw new KeyMissingException("bad_meta");
        } finally {
            wipe(metaKey);
        }
    }
    
    /**
     * Any decode, decryption or parse error and any version other than 1 become bad_meta. An empty
     * name falls back to "datei", an empty mime to application/octet-stream, and a missing size to
     * 0.
     */
    public static @NonNull FileMeta parseFileMeta(String uuid, @NonNull JSONObject file, byte[] rawKey) throws KeyMissingException {
        JSONObject meta;
        try {
            String metaJson = decryptMeta(rawKey, (byte[]) decoder.invoke(file.optString("iv", "")), uuid, (byte[]) decoder.invoke(file.optString("ct", "")));
            meta = new JSONObject(metaJson);
        } catch (Throwable x) {
            throw new KeyMissingException("bad_meta");
        }
        if (meta.optInt("v") != 1) {
            throw new KeyMissingException("bad_meta");
        }
        String nameStr = meta.optString("name", "");
        String name = StringUtils.isNullOrEmpty(nameStr) ? "datei" : nameStr;
        String mimeStr = meta.optString("mime", "");
        String mime = StringUtils.isNullOrEmpty(mimeStr) ? "application/octet-stream" : mimeStr;
        long rawSize = meta.optLong("size", 0);
        return new FileMeta(rawSize, name, mime);
    }
    
    /**
     * Sends fields as multipart form data with a Bearer token. The response is handled as in
     * apiGet, and exceptions leave through rethrowUnchecked.
     */
    public static @NonNull JSONObject postForm(Context ctx, String auth, @NonNull Map<String, String> fields) {
        try {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                form.addFormDataPart(entry.getKey(), entry.getValue());
            }
            Request req = HttpRequests.newRequestBuilder(API)
                .header("Authorization", "Bearer ".concat(auth))
                .post(form.build()).build();
            try (Response resp = HttpClientProvider.INSTANCE.getDefaultClient(ctx).newCall(req).execute()) {
                ResponseBody body = resp.body();
                String raw = body != null ? body.string() : null;
                try {
                    return DialogBuilder2.KIND_3.withErrorMessage(new JSONObject(raw != null ? raw : ""));
                } catch (Throwable e) {
                    return new JSONObject().put("success", false).put("message", "HTTP " + resp.code());
                }
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }
    
    /** Unwraps the own copy of the vault key; results are cached per uuid. */
    public static byte[] unwrapKey(byte[] ownPriv, String uuid, JSONObject wrap, int ownId) throws NoSuchAlgorithmException, KeyMissingException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {
        byte[] cct = (byte[]) decoder.invoke(wrap.optString("kem_ct", ""));
        byte[] iv = (byte[]) decoder.invoke(wrap.optString("iv", ""));
        byte[] wr = (byte[]) decoder.invoke(wrap.optString("wrapped", ""));
        String hash = wrap.optString("pub_hash", "");
        // 2400 bytes is the ML-KEM-768 secret key size.
        if (ownPriv.length != 2400) throw new KeyMissingException("no_key");
        if (!matchesUuid(uuid) || ownId <= 0) throw new KeyMissingException("bad_wrap");
        // The cached array itself is returned, so a caller that wipes it also clears the cached
        // key.
        byte[] cached = WRAP_CACHE.get(uuid);
        if (cached != null) return cached;
        // Hybrid ciphertexts are recognised and unwrapped by PqKeyWrap under the label tresor,
        // matching buildWrapRequest in wrapForUser.
        if (PqKeyWrap.isHybridCiphertext(cct)) {
            byte[] key;
            try {
                key = PqKeyWrap.unwrapHybrid("tresor", uuid, ownId, cct, hash, ownPriv);
            } catch (WrapException mex) {
                throw new KeyMissingException(mex.message);
            }
            // Clearing everything bounds the cache without tracking entry age.
            if (WRAP_CACHE.size() > MAX_CACHE_ENTRIES) WRAP_CACHE.clear();
            WRAP_CACHE.put(uuid, key);
            return key;
        }
        // The public key lies at bytes 1152..2336 of the private key; a hash
        // mismatch means the wrap was made for another key.
        if (hash.length() == 64) {
            if (ownPriv.length != 2400) throw new KeyMissingException("no_key");
            if (!sha256Hex(ArraysKt.copyOfRange(ownPriv, 1152, 2336)).equals(hash)) {
                throw new KeyMissingException("stale");
            }
        }
        // 1088 bytes is the ML-KEM-768 ciphertext size.
        if (cct.length != 1088) throw new KeyMissingException("bad_wrap");
        // ML-KEM-768 (FIPS 203)
        byte[] ss = MlKem.decapsulate(ownPriv, cct);
        // Mirrors wrapForUser with ownId as recipient, so a wrap addressed to another user id
        // fails the tag check.
        byte[] wk = deriveKey("sampleapp-vault-wrap-v1|" + uuid + "|" + ownId, ss);
        byte[] key;
        try {
            // A tag failure is reported as stale: the wrap does not match this private key.
            key = gcmDecrypt(wr, wk, "vw1|" + uuid + "|" + ownId, iv);
        } catch (Throwable x) {
            throw new KeyMissingException("stale");
        } finally {
            wipe(ss);
            wipe(wk);
        }
        if (key.length != 32) throw new KeyMissingException("bad_wrap");
        if (WRAP_CACHE.size() > MAX_CACHE_ENTRIES) WRAP_CACHE.clear();
        WRAP_CACHE.put(uuid, key);
        return key;
    }
    
    public static byte[] utf8Bytes(@NonNull String str) {
        return str.getBytes(Charsets.UTF_8);
    }
    
    /**
     * Adds wraps for further recipients of an existing vault and posts them as action share.
     * selfId is 0, so with requireHybrid a missing X25519 key is reported as hybrid_peer for every
     * positive recipient id.
     */
    public static JSONObject shareVault(Context ctx, String auth, long vaultId, String uuid, byte[] rawKey, List<ValuePair<Integer, String>> shares, Map<Integer, byte[]> dual, boolean requireHybrid) {
        JSONArray wraps = new JSONArray();
        for (ValuePair<Integer, String> share : shares) {
            int userId = share.first;
            String u64 = share.second;
            wraps.put(wrapForUser(
                uuid,
                rawKey,
                userId,
                u64,
                dual.get(userId),
                requireHybrid,
                0));
        }
        return postForm(ctx, auth, MapUtils.toMap(new ValuePair[]{
            new ValuePair<>("action", "share"),
            new ValuePair<>("id", String.valueOf(vaultId)),
            new ValuePair<>("wraps", wraps.toString())
        }));
    }
    
    /**
     * Returns "" for a null object or for a key that is missing or JSON null.
     */
    public static String optStringOrEmpty(JSONObject json, String key) {
        return (json == null || json.isNull(key)) ? "" : json.optString(key, "");
    }
    
    /** Like postForm, but uploads the envelope together with the encrypted blob file. */
    public static JSONObject uploadVault(Context ctx, VaultUpload env, String auth) {
        // Sends the envelope JSON and the blob file, named blob.ftv, in one multipart request; the
        // response is handled as in postForm.
        try {
            MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("action", "upload")
                .addFormDataPart("envelope", env.envelope)
                .addFormDataPart("blob", "blob.ftv",
                    RequestBody.Companion.create(env.blobFile, MediaType.Companion.parse("application/octet-stream")))
                .build();
            Request req = HttpRequests.newRequestBuilder(API)
                .header("Authorization", "Bearer ".concat(auth))
                .post(body).build();
            try (Response resp = HttpClientProvider.INSTANCE.getDefaultClient(ctx).newCall(req).execute()) {
                ResponseBody respBody = resp.body();
                String raw = respBody != null ? respBody.string() : null;
                try {
                    return DialogBuilder2.KIND_3.withErrorMessage(new JSONObject(raw != null ? raw : ""));
                } catch (Throwable e) {
                    return new JSONObject().put("success", false).put("message", "HTTP " + resp.code());
                }
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }
}
