/*
 * Moves a user's stored private keys for each key kind onto a symmetric "khull" wrapping, talking
 * to a server through the supplied callbacks. A random 32-byte khull is itself AES-GCM-encrypted
 * under a KEK derived by HKDF from a 64-byte secret, a per-row salt and the uid. sync loads the
 * khull, or creates and saves one, then for each kind in kindSpecs decrypts the old private key,
 * rewraps it under the khull and runs a prepare, verify, commit, verify exchange. Every wrap binds
 * uid, kind, khid and public-key hash into its AAD, so a ciphertext moved to another slot fails to
 * decrypt.
 */
package app.core;


import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import app.ui.JsonFields;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class KeyHullSync {

    /**
     * Last khull that sync finished with; it is published only at the very end of a sync that
     * reaches "OK".
     */
    public static volatile byte[] khullKey;

    /**
     * khid of khullKey, set together with it after a completed sync.
     */
    public static volatile String khullId;

    /** True while a key-hull sync thread runs, so only one starts at a time. */
    public static volatile boolean syncing;

    /**
     * Key kind name to ScopedKey spec, holding the info field names and byte lengths; sync walks
     * it in the order the kinds are listed below.
     */
    public static final LinkedHashMap kindSpecs;

    /**
     * Codec turning bytes into the text stored in JSON; decoder is the reverse, used by
     * decodeBase64 only after its format check.
     */
    public static volatile KeyHullCodec encoder;

    public static volatile KeyHullCodec decoder;

    /**
     * One shared source for khulls, salts and every GCM IV.
     */
    public static final SecureRandom random;

    /**
     * HTTP client built on first use and reused for every later fetchBootstrap call.
     */
    public static final SynchronizedLazy httpClient;

    static {
        Pair2[] kinds = new Pair2[3];
        // For ML-KEM-768 the lengths 2400 and 1184 are the private and public key sizes that
        // publicKeyMatches and the length checks rely on.
        ScopedKey mlkem768 = new ScopedKey("kem_public_key", 2400, "kem_private_key_encrypted", 1184, "kem_private_key_legacy_rsa");
        kinds[0] = new Pair2("mlkem768", mlkem768);
        ScopedKey mlkem1024 = new ScopedKey("kem1024_public_key", 3168, "kem1024_private_key_encrypted", 1568,
                "kem1024_private_key_legacy_rsa");
        kinds[1] = new Pair2("mlkem1024", mlkem1024);
        // x25519 keys are 32 bytes each, so their wrapped ciphertext is 48 bytes.
        ScopedKey x25519 = new ScopedKey("x25519_public_key", 32, "x25519_private_key_encrypted", 32, "x25519_private_key_legacy_rsa");
        kinds[2] = new Pair2("x25519", x25519);
        kindSpecs = MapUtils.toLinkedMap(kinds);
        encoder = new KeyHullCodec(3);
        decoder = new KeyHullCodec(4);
        random = new SecureRandom();
        httpClient = new SynchronizedLazy(new ServiceFactory(15));
    }

    /** Additional authenticated data for a private key wrapped under the khull. */
    public static byte[] buildWrapAad(String kind, String khid, String publicKeyHash, int uid) throws KeyHullException {
        // A uid of zero or below is rejected before any AAD is built, so no wrap is ever bound to
        // such a uid.
        if (uid <= 0) {
            throw new KeyHullException("kh_uid");
        }
        // For uid 7 and kind x25519 the AAD is "ft-keyhull|sym-v1|uid:7|kind:x25519|khid:"
        // followed by the khid, "|pub:" and the public-key hash; changing any piece makes
        // decryption fail.
        return StringConcat.finish(StringConcat.builder("ft-keyhull|sym-v1|uid:", String.valueOf(uid), "|kind:", kind, "|khid:"),
                khid, "|pub:", publicKeyHash).getBytes(TextEncoding.DEFAULT);
    }

    /** Additional authenticated data for the khull wrapped under the KEK. */
    public static byte[] buildKhullAad(int uid, String khid) {
        try {
            if (uid <= 0) {
                throw new KeyHullException("kh_uid");
            }
            // Uses a different prefix from buildWrapAad, so a khull wrap and a private-key wrap
            // can never take each other's AAD.
            return SharedHelpers.concat("ft-keyhull|khull|v1|uid:", String.valueOf(uid), "|khid:", khid)
                    .getBytes(TextEncoding.DEFAULT);
        } catch (Throwable thrown) {
            // Checked exceptions, including the KeyHullException above, leave this method
            // undeclared.
            throw sneakyThrow(thrown);
        }
    }

    public static byte[] decodeBase64(String value) throws KeyHullException {
        // Only padded Base64 passes: non-empty, length a multiple of 4, at most two trailing "=".
        // A 5-character string fails the length test before decoding is tried.
        if (value.length() == 0 || value.length() % 4 != 0 || !ViewUtils.matchesRegex("^[A-Za-z0-9+/]+={0,2}$", value)) {
            throw new KeyHullException("kh_b64");
        }
        try {
            return (byte[]) decoder.invoke(value);
        } catch (Exception e) {
            // Any decoder failure is reported with the same code as a format failure.
            throw new KeyHullException("kh_b64");
        }
    }

    /**
     * Mode 1 is Cipher.ENCRYPT_MODE and 2 is DECRYPT_MODE; decryption throws when the tag or AAD
     * does not match, so callers treat any exception as a failed check.
     */
    public static byte[] aesGcm(int mode, byte[] key, byte[] iv, byte[] aad, byte[] input) {
        try {
            // Only 32-byte keys are accepted, which makes every cipher here AES-256.
            if (key.length != 32) {
                throw new KeyHullException("kh_key_len");
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            SharedHelpers.initCipher(128, iv, cipher, mode, new SecretKeySpec(key, "AES"));
            // The AAD must be supplied before doFinal; the same bytes are needed again to decrypt.
            cipher.updateAAD(aad);
            return cipher.doFinal(input);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static boolean constantTimeEquals(byte[] first, byte[] second) {
        // MessageDigest.isEqual compares without an early exit on the first differing byte; a null
        // on either side counts as not equal.
        return first != null && second != null && MessageDigest.isEqual(first, second);
    }

    /**
     * Fetches the bootstrap JSON with the token as a bearer header.
     */
    public static JSONObject fetchBootstrap(String token) {
        try {
            Request request = SharedHelpers.bearerRequest("Bearer ", token,
                    HttpRequests.builder("https://app.example/ajax/e2ee_pq_bootstrap.php?hulls=sym1"), "Authorization");
            Response response = ((OkHttpClient) httpClient.getValue()).newCall(request).execute();
            JSONObject result;
            try {
                ResponseBody body = response.body();
                String text;
                // A missing body, or a null string from it, becomes an empty JSON object rather
                // than an error.
                if (body == null || (text = body.string()) == null) {
                    text = "{}";
                }
                result = new JSONObject(text);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(response, th);
                }
            }
            response.close();
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static byte[] deriveKek(byte[] secret, byte[] salt, int uid) {
        try {
            // Inputs are checked in the order secret, salt, uid, and the first wrong one names the
            // error code.
            if (secret.length != 64) {
                throw new KeyHullException("kh_secret");
            }
            if (salt.length != 32) {
                throw new KeyHullException("kh_kek_salt");
            }
            if (uid <= 0) {
                throw new KeyHullException("kh_uid");
            }
            // The uid goes into the HKDF info, so the same secret and salt yield a different KEK
            // for each user.
            byte[] info = CommonUtils.concatTwo("ft-keyhull-kek-v1|uid:", String.valueOf(uid)).getBytes(TextEncoding.DEFAULT);
            return app.ui.AppUtils2.hkdfSha256(secret, salt, info, 32);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** First 16 hex digits of the domain-separated SHA-256 of the khull. */
    public static String computeKhid(byte[] khull) {
        try {
            if (khull.length != 32) {
                throw new KeyHullException("kh_khull_len");
            }
            byte[] prefix = "ft-keyhull-khid-v1|".getBytes(TextEncoding.DEFAULT);
            // The domain prefix keeps this digest distinct from any plain SHA-256 of the khull.
            byte[] input = ArraysKt.plus(prefix, khull);
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(input);
            return ArrayUtils.encodeWith(digest, new KeyHullCodec(6)).substring(0, 16);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Makes sure a khull exists, then rewraps every kind's private key under it
     * and reports one status per kind.
     */
    public static KeyHullResult sync(int uid, byte[] secret, BackgroundTask loadInfo, ResultCallback4 callAction,
            DispatchLambda decryptPrivateKey) {
        try {
            // Used by publicKeyMatches to derive a public key for kinds that do not embed it in
            // the private key.
            KeyHullCodec publicKeyDeriver = new KeyHullCodec(7);
            Map empty = java.util.Collections.emptyMap();
            JSONObject info = (JSONObject) loadInfo.invoke();
            // Returns with no per-kind statuses when info fails or the flag below is not exactly
            // Boolean true.
            if (!info.optBoolean("success")) {
                return new KeyHullResult("INFO_FEHLER", empty);
            }
            if (!Intrinsics.areEqual(info.opt("keyhull_sym_send"), Boolean.TRUE)) {
                return new KeyHullResult("AUS", empty);
            }
            KhullRow row = readKhullRow(info);
            byte[] khull;
            if (row != null) {
                try {
                    // A khull that will not decrypt or whose khid does not match ends the sync;
                    // other exceptions escape the method.
                    khull = unwrapKhull(row, secret, uid);
                } catch (Exception e) {
                    if (!(e instanceof KeyHullException)) {
                        throw e;
                    }
                    return new KeyHullResult("KHULL_UNLESBAR", empty);
                }
            } else {
                // No khull stored yet: create one, wrap it under the KEK and save it
                Pair2[] fields = new Pair2[3];
                // Fresh khull, KEK salt and 12-byte IV come from the shared SecureRandom.
                byte[] newKhull = new byte[32];
                random.nextBytes(newKhull);
                byte[] salt = new byte[32];
                random.nextBytes(salt);
                byte[] iv = new byte[12];
                random.nextBytes(iv);
                String newKhid = computeKhid(newKhull);
                // The wrap is bound to this uid and the new khid through buildKhullAad;
                // unwrapKhull rebuilds the same AAD.
                byte[] wrapped = aesGcm(1, deriveKek(secret, salt, uid), iv, buildKhullAad(uid, newKhid), newKhull);
                String saltText = (String) encoder.invoke(salt);
                Object ivText = encoder.invoke(iv);
                Object wrappedText = encoder.invoke(wrapped);
                String khullWrap = "{\"v\":1,\"iv\":\"" + ivText + "\",\"ct\":\"" + wrappedText + "\"}";
                // The local copy is cleared once wrapped; the khull used afterwards is the one
                // read back from the server.
                Arrays.fill(newKhull, 0, 32, (byte) 0);
                fields[0] = new Pair2("kek_salt", saltText);
                fields[1] = new Pair2("khull_wrap", khullWrap);
                fields[2] = new Pair2("khid", newKhid);
                JSONObject saved = (JSONObject) callAction.invoke("khull_save", MapUtils.toLinkedMap(fields));
                // A "khull_exists" reply is accepted like success, since the reload below then
                // picks up the khull that is actually stored.
                if (!saved.optBoolean("success") && !Intrinsics.areEqual(saved.optString("code"), "khull_exists")) {
                    return new KeyHullResult("KHULL_SPEICHERN_FEHLER", empty);
                }
                // Reloading means a khull saved by another client is used instead of the one just
                // created.
                info = (JSONObject) loadInfo.invoke();
                KhullRow savedRow = readKhullRow(info);
                if (savedRow == null) {
                    return new KeyHullResult("KHULL_FEHLT", empty);
                }
                try {
                    khull = unwrapKhull(savedRow, secret, uid);
                } catch (Exception e) {
                    if (!(e instanceof KeyHullException)) {
                        throw e;
                    }
                    return new KeyHullResult("KHULL_UNLESBAR", empty);
                }
            }
            String khid = computeKhid(khull);
            Map statuses = new LinkedHashMap<>();
            // Each kind runs on its own; a failure only sets that kind's status and the loop goes
            // on.
            for (Map.Entry entry : (Set<Map.Entry>) kindSpecs.entrySet()) {
                String kind = (String) entry.getKey();
                ScopedKey spec = (ScopedKey) entry.getValue();
                String publicKeyText;
                if (info.isNull(spec.publicKeyField)) {
                    publicKeyText = "";
                } else {
                    publicKeyText = info.optString(spec.publicKeyField);
                }
                String storedWrap;
                if (info.isNull(spec.wrappedKeyField)) {
                    storedWrap = "";
                } else {
                    storedWrap = info.optString(spec.wrappedKeyField);
                }
                // Kinds missing a public key or stored wrap get no status at all.
                if (publicKeyText.length() == 0 || storedWrap.length() == 0) {
                    continue;
                }
                String wrapMethod;
                try {
                    // A stored wrap that is not JSON gets an empty method and ends as "UNBEKANNT".
                    wrapMethod = new JSONObject(storedWrap).optString("wrap_method", "");
                } catch (Exception e) {
                    wrapMethod = "";
                }
                String wrapToDecrypt;
                if (wrapMethod.equals("sym-v1")) {
                    String storedKhid = "";
                    try {
                        storedKhid = new JSONObject(storedWrap).optString("khid");
                    } catch (Exception e) {
                        // an unparsable wrap keeps the empty khid
                    }
                    // Already wrapped under this khull, so nothing is rewritten.
                    if (Intrinsics.areEqual(storedKhid, khid)) {
                        statuses.put(kind, "DA");
                        continue;
                    }
                    // A sym-v1 wrap under another khull cannot be opened here, so the key is
                    // recovered from the legacy field instead.
                    if (info.isNull(spec.legacyKeyField)) {
                        wrapToDecrypt = "";
                    } else {
                        wrapToDecrypt = info.optString(spec.legacyKeyField);
                    }
                    if (wrapToDecrypt.length() == 0) {
                        statuses.put(kind, "UNLESBAR");
                        continue;
                    }
                } else {
                    if (!wrapMethod.equals("rsa_oaep_self_pub")) {
                        statuses.put(kind, "UNBEKANNT");
                        continue;
                    }
                    wrapToDecrypt = storedWrap;
                }
                byte[] privateKey = null;
                try {
                    byte[] publicKey = decodeBase64(publicKeyText);
                    // decryptPrivateKey receives either the legacy field or the stored RSA-style
                    // wrap and must return the raw private key bytes.
                    privateKey = (byte[]) decryptPrivateKey.invoke(wrapToDecrypt);
                    // Refuses to rewrap a private key that does not belong to the stored public
                    // key.
                    if (!publicKeyMatches(privateKey, kind, publicKeyDeriver, publicKey)) {
                        statuses.put(kind, "PAAR_FALSCH");
                        continue;
                    }
                    String newWrap = wrapPrivateKey(uid, kind, khull, privateKey, publicKey);
                    // The new wrap is decrypted again locally before anything is sent, so a wrap
                    // that cannot be read back is never uploaded.
                    if (!constantTimeEquals(unwrapPrivateKey(khull, uid, newWrap, kind, publicKey), privateKey)) {
                        statuses.put(kind, "RUNDLAUF_FEHLER");
                        continue;
                    }
                    // The hash of the exact stored wrap text is sent as old_hull_sha256, naming
                    // the wrap this replacement was built from.
                    byte[] oldWrapDigest = MessageDigest.getInstance("SHA-256")
                            .digest(storedWrap.getBytes(TextEncoding.DEFAULT));
                    String oldWrapHash = ArrayUtils.encodeWith(oldWrapDigest, new KeyHullCodec(6));
                    JSONObject prepared = (JSONObject) callAction.invoke("rehull_prepare",
                            MapUtils.toLinkedMap(new Pair2("kind", kind), new Pair2("hull", newWrap),
                                    new Pair2("expect_pub", publicKeyText), new Pair2("old_hull_sha256", oldWrapHash)));
                    if (!prepared.optBoolean("success")) {
                        // Rejection codes are kept in the status; a missing code becomes "x".
                        statuses.put(kind, "ABGELEHNT:" + prepared.optString("code", "x"));
                        continue;
                    }
                    // Reloads info and checks that the server's pending entry for this kind is
                    // byte-for-byte the new wrap and still decrypts to the same key.
                    JSONObject pendingRows = ((JSONObject) loadInfo.invoke()).optJSONObject("keyhull_pending");
                    String pending;
                    if (pendingRows == null || (pending = pendingRows.optString(kind, "")) == null) {
                        pending = "";
                    }
                    if (!pending.equals(newWrap)
                            || !constantTimeEquals(unwrapPrivateKey(khull, uid, pending, kind, publicKey), privateKey)) {
                        statuses.put(kind, "WARTEBEREICH_FEHLER");
                        continue;
                    }
                    byte[] pendingDigest = MessageDigest.getInstance("SHA-256").digest(pending.getBytes(TextEncoding.DEFAULT));
                    String pendingHash = ArrayUtils.encodeWith(pendingDigest, new KeyHullCodec(6));
                    // Commit names the pending wrap by its SHA-256, not by its text.
                    JSONObject committed = (JSONObject) callAction.invoke("rehull_commit",
                            MapUtils.toLinkedMap(new Pair2("kind", kind), new Pair2("pending_sha256", pendingHash)));
                    if (!committed.optBoolean("success")) {
                        statuses.put(kind, "COMMIT_ABGELEHNT:" + committed.optString("code", "x"));
                        continue;
                    }
                    JSONObject refreshed = (JSONObject) loadInfo.invoke();
                    String committedWrap;
                    if (refreshed.isNull(spec.wrappedKeyField)) {
                        committedWrap = "";
                    } else {
                        committedWrap = refreshed.optString(spec.wrappedKeyField);
                    }
                    // After commit the live field must hold the new wrap and still unwrap
                    // correctly before the kind counts as migrated.
                    if (Intrinsics.areEqual(committedWrap, newWrap)
                            && constantTimeEquals(unwrapPrivateKey(khull, uid, committedWrap, kind, publicKey), privateKey)) {
                        statuses.put(kind, "MIGRIERT");
                        // the remaining kinds are read from the refreshed info
                        info = refreshed;
                    } else {
                        statuses.put(kind, "NACHPRUEFUNG_FEHLER");
                    }
                } catch (Exception e) {
                    // KeyHullException codes are reported as they are; other exceptions, or a null
                    // message, fall back to the exception's simple class name.
                    KeyHullException failure = e instanceof KeyHullException ? (KeyHullException) e : null;
                    String reason;
                    if (failure == null || (reason = failure.getMessage()) == null) {
                        reason = e.getClass().getSimpleName();
                    }
                    statuses.put(kind, "FEHLER:" + reason);
                } finally {
                    // Runs on every exit from the try, continue included, so each decrypted
                    // private key is zeroed.
                    if (privateKey != null) {
                        Arrays.fill(privateKey, 0, privateKey.length, (byte) 0);
                    }
                }
            }
            // Only reached when no earlier return happened; per-kind failures still give "OK" with
            // their statuses.
            khullKey = khull;
            khullId = khid;
            return new KeyHullResult("OK", statuses);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static boolean publicKeyMatches(byte[] privateKey, String kind, ValueTransform derivePublicKey, byte[] publicKey) {
        ScopedKey spec = (ScopedKey) kindSpecs.get(kind);
        // Unknown kinds or wrong key lengths never match.
        if (spec != null && privateKey.length == spec.privateKeyLength && publicKey.length == spec.publicKeyLength) {
            // ML-KEM private keys carry the public key at a fixed offset
            if (kind.equals("mlkem768")) {
                // An ML-KEM-768 private key holds the public key at bytes 1152 to 2336, which is
                // 1184 bytes, the full public-key length.
                return constantTimeEquals(ArraysKt.copyOfRange(privateKey, 1152, 2336), publicKey);
            }
            if (kind.equals("mlkem1024")) {
                // For ML-KEM-1024 the public key sits at 1536 to 3104, 1568 bytes inside the
                // 3168-byte private key.
                return constantTimeEquals(ArraysKt.copyOfRange(privateKey, 1536, 3104), publicKey);
            }
            try {
                // Other kinds derive the public key from the private key; any derivation error
                // counts as a mismatch.
                return constantTimeEquals((byte[]) derivePublicKey.invoke(privateKey), publicKey);
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public static byte[] unwrapKhull(KhullRow row, byte[] secret, int uid) {
        try {
            Pattern khidPattern = Pattern.compile("^[0-9a-f]{16}$");
            String khid = row.khid;
            // The khid must be 16 lowercase hex characters; an absent khid fails here before
            // anything is decoded.
            if (!khidPattern.matcher(khid).matches()) {
                throw new KeyHullException("kh_row");
            }
            JSONObject wrap;
            try {
                wrap = new JSONObject(row.khullWrap);
            } catch (Exception e) {
                throw new KeyHullException("kh_row");
            }
            if (wrap.optInt("v", 0) != 1) {
                throw new KeyHullException("kh_row");
            }
            byte[] iv = decodeBase64(wrap.optString("iv"));
            byte[] ciphertext = decodeBase64(wrap.optString("ct"));
            byte[] salt = decodeBase64(row.kekSalt);
            // 48 bytes of ciphertext is the 32-byte khull plus the 16-byte GCM tag.
            if (iv.length != 12 || ciphertext.length != 48 || salt.length != 32) {
                throw new KeyHullException("kh_row");
            }
            byte[] khull;
            try {
                // A decrypt failure means a wrong KEK, so wrong secret or salt, or a tampered row,
                // and becomes "kh_kek_falsch"; length and uid errors keep their own codes.
                khull = aesGcm(2, deriveKek(secret, salt, uid), iv, buildKhullAad(uid, khid), ciphertext);
            } catch (Exception e) {
                if (e instanceof KeyHullException) {
                    throw e;
                }
                throw new KeyHullException("kh_kek_falsch");
            }
            // Even after a good decrypt the khull must hash to the row's khid; on a mismatch it is
            // zeroed before throwing.
            if (!computeKhid(khull).equals(khid)) {
                Arrays.fill(khull, 0, khull.length, (byte) 0);
                throw new KeyHullException("kh_khid");
            }
            return khull;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static byte[] unwrapPrivateKey(byte[] khull, int uid, String wrap, String kind, byte[] publicKey)
            throws KeyHullException, NoSuchAlgorithmException, JSONException {
        ScopedKey spec = (ScopedKey) kindSpecs.get(kind);
        // The code starts as "kh_kind" so that a wrap naming an unknown or different kind falls
        // out of the check block with it.
        String failure = "kh_kind";
        if (spec == null) {
            throw new KeyHullException("kh_kind");
        }
        if (publicKey.length != spec.publicKeyLength) {
            throw new KeyHullException("kh_pub_len");
        }
        String khid = computeKhid(khull);
        byte[] publicKeyDigest = MessageDigest.getInstance("SHA-256").digest(publicKey);
        String publicKeyHash = ArrayUtils.encodeWith(publicKeyDigest, new KeyHullCodec(6));
        // Validate the wrap's shape and bindings; an empty failure means it is well-formed
        check: {
            JSONObject object;
            try {
                object = new JSONObject(wrap);
            } catch (Exception e) {
                failure = "kh_json";
                break check;
            }
            Iterator<String> keys = object.keys();
            // The key set must be exactly these seven names; extra or missing keys are rejected.
            if (!CollectionsKt.toSet(FlowUtilsKt.toList(FlowUtilsKt.flowOfIterator(keys)))
                    .equals(SetsKt.setOf(new String[]{"ct", "iv", "khid", "kind", "ph", "v", "wrap_method"}))) {
                failure = "kh_fields";
            } else if (Intrinsics.areEqual(object.opt("v"), 2)
                    && Intrinsics.areEqual(object.optString("wrap_method"), "sym-v1")) {
                String wrapKind = object.optString("kind");
                ScopedKey wrapSpec = (ScopedKey) kindSpecs.get(wrapKind);
                // A wrap for another kind would carry another kind into the AAD, so it is refused
                // here rather than at decryption.
                if (wrapSpec != null && Intrinsics.areEqual(wrapKind, kind)) {
                    String wrapKhid = object.optString("khid");
                    Pattern khidPattern = Pattern.compile("^[0-9a-f]{16}$");
                    if (khidPattern.matcher(wrapKhid).matches() && wrapKhid.equals(khid)) {
                        String wrapPublicKeyHash = object.optString("ph");
                        Pattern hashPattern = Pattern.compile("^[0-9a-f]{64}$");
                        if (hashPattern.matcher(wrapPublicKeyHash).matches() && wrapPublicKeyHash.equals(publicKeyHash)) {
                            // Set before decoding so a bad iv or ct leaves "kh_b64" as the
                            // reported code.
                            failure = "kh_b64";
                            byte[] iv;
                            byte[] ciphertext;
                            try {
                                iv = decodeBase64(object.optString("iv"));
                                ciphertext = decodeBase64(object.optString("ct"));
                            } catch (KeyHullException e) {
                                break check;
                            }
                            if (iv.length != 12) {
                                failure = "kh_iv";
                            } else if (ciphertext.length != wrapSpec.privateKeyLength + 16) {
                                failure = "kh_ct";
                            } else {
                                failure = "";
                            }
                        } else {
                            failure = "kh_ph";
                        }
                    } else {
                        failure = "kh_khid";
                    }
                }
            } else {
                failure = "kh_version";
            }
        }
        // Any code still set means the wrap is malformed and nothing is decrypted.
        if (failure.length() > 0) {
            throw new KeyHullException(failure);
        }
        JSONObject object = new JSONObject(wrap);
        try {
            byte[] iv = decodeBase64(object.getString("iv"));
            byte[] aad = buildWrapAad(kind, khid, publicKeyHash, uid);
            return aesGcm(2, khull, iv, aad, decodeBase64(object.getString("ct")));
        } catch (Exception e) {
            // All decrypt failures, wrong khull or AAD included, become "kh_auth".
            throw new KeyHullException("kh_auth");
        }
    }

    /**
     * Builds a version 2 sym-v1 wrap whose fields are exactly those unwrapPrivateKey accepts.
     */
    public static String wrapPrivateKey(int uid, String kind, byte[] khull, byte[] privateKey, byte[] publicKey)
            throws KeyHullException, NoSuchAlgorithmException {
        ScopedKey spec = (ScopedKey) kindSpecs.get(kind);
        if (spec == null) {
            throw new KeyHullException("kh_kind");
        }
        if (privateKey.length != spec.privateKeyLength) {
            throw new KeyHullException("kh_priv_len");
        }
        if (publicKey.length != spec.publicKeyLength) {
            throw new KeyHullException("kh_pub_len");
        }
        byte[] iv = new byte[12];
        random.nextBytes(iv);
        if (iv.length != 12) {
            throw new KeyHullException("kh_iv");
        }
        String khid = computeKhid(khull);
        byte[] publicKeyDigest = MessageDigest.getInstance("SHA-256").digest(publicKey);
        String publicKeyHash = ArrayUtils.encodeWith(publicKeyDigest, new KeyHullCodec(6));
        // Encrypts under the khull directly with the same AAD that unwrapPrivateKey rebuilds from
        // kind, khid, public-key hash and uid.
        byte[] ciphertext = aesGcm(1, khull, iv, buildWrapAad(kind, khid, publicKeyHash, uid), privateKey);
        Object ivText = encoder.invoke(iv);
        Object ciphertextText = encoder.invoke(ciphertext);
        // Field values are inserted without escaping, and kind comes only from kindSpecs keys.
        return StringConcat.builder("{\"v\":2,\"wrap_method\":\"sym-v1\",\"kind\":\"", kind, "\",\"khid\":\"", khid, "\",\"ph\":\"")
                .append(publicKeyHash).append("\",\"iv\":\"").append(ivText).append("\",\"ct\":\"").append(ciphertextText)
                .append("\"}").toString();
    }

    public static KhullRow readKhullRow(JSONObject info) {
        // No "keyhull" object means no khull is stored yet, which sync answers by creating one.
        JSONObject keyhull = info.optJSONObject("keyhull");
        if (keyhull == null) {
            return null;
        }
        String kekSalt = keyhull.optString("kek_salt");
        return new KhullRow(kekSalt, JsonFields.optString(kekSalt, "khull_wrap", keyhull), keyhull.optString("khid"));
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Java's type inference makes T unchecked at each call site, so any Throwable passes
        // through; callers write throw sneakyThrow(x) so their code paths end there.
        throw (T) thrown;
    }
}
