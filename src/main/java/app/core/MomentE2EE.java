/*
 * Encrypts and decrypts moments: each moment gets a random 32-hex-char id and a random 32-byte
 * master key. HKDF derives content, secret, response and check keys from the master key, and every
 * AES-GCM payload carries an AAD string that binds it to the moment id and, where used, a user id.
 * Recipients receive the master key wrapped with ML-KEM, or through PqKeyWrap when they also
 * publish an X25519 key. Thread-shared static maps cache master and derived keys by moment id, and
 * creating or unwrapping a moment must fill them before answers, jar items or extra wraps can be
 * built. projectMoment decrypts a server moment into a per-type view, and projectAsync runs it
 * off-thread.
 */
package app.core;

import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.E2EEManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public abstract class MomentE2EE {

    /**
     * Cached verdict of runSelfTestOnce; null means the vectors have not finished yet. It is
     * volatile so a verdict written on one thread is seen by the others. Two threads that both see
     * null each run the vectors, and the last write stands.
     */
    public static volatile Boolean selfTestResult = null;

    /**
     * One shared generator supplies every IV, moment id and moment key in this class.
     */
    public static final SecureRandom random = new SecureRandom();

    /**
     * Matches exactly 32 lowercase hex characters, which is what toHex makes of the 16 random
     * bytes in buildCreatePayload. An uppercase id fails the match, and wrapKeyForRecipient,
     * projectMoment and projectAsync all use it as a gate.
     */
    public static final RegexPattern uuidPattern = new RegexPattern("^[0-9a-f]{32}$");

    /**
     * Built on the first call to executor(), so no threads exist until a projection is scheduled.
     */
    public static final SynchronizedLazy executorLazy = new SynchronizedLazy(new ExecutorFactory(3));

    /**
     * Moment id to 32-byte master key, filled by buildCreatePayload and unwrapAndCacheKey. It has
     * no per-entry eviction: once an insert finds more than 600 entries, clearKeyCache zeroes and
     * drops every key, and the affected moments must be unwrapped again.
     */
    public static final ConcurrentHashMap<String, byte[]> masterKeys = new ConcurrentHashMap<>();

    /**
     * Moment id to derived keys, filled only by deriveMomentKeys. It has its own 600-entry cap
     * that clears just this map, and clearKeyCache also empties it so no derived keys stay cached
     * for a master key that is gone.
     */
    public static final ConcurrentHashMap<String, MomentKeys> projectionCache = new ConcurrentHashMap<>();

    /**
     * Nonspacing combining marks; after NFD this strips accents, so "é" becomes "e".
     */
    public static final RegexPattern diacriticsPattern = new RegexPattern("\\p{Mn}+");

    /**
     * Anything that is not a letter or digit, spaces included, so normalizeText joins words:
     * "Crème Brûlée" ends as "cremebrulee".
     */
    public static final RegexPattern nonAlnumPattern = new RegexPattern("[^\\p{L}\\p{N}]+");

    /**
     * Runs of whitespace, Unicode separators or punctuation; normalizeAnswer collapses each run
     * into a single space instead of deleting it.
     */
    public static final RegexPattern separatorPattern = new RegexPattern("[\\s\\p{Z}\\p{P}]+");

    /**
     * Eight winning lines on a board indexed row by row from 0 to 8: three rows, three columns and
     * the two diagonals. The tic-tac-toe projection checks them in this order and takes the first
     * full line.
     */
    public static final int[][] TIC_TAC_TOE_LINES = {
            {0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {0, 3, 6}, {1, 4, 7}, {2, 5, 8}, {0, 4, 8}, {2, 4, 6}
    };

    /**
     * Elapsed-realtime stamp of the last key request that threw in projectAsync. The start value
     * of -60000 makes the 30000 ms throttle pass from boot on: at elapsedRealtime 0 the gap is
     * 60000.
     */
    public static volatile long lastFallbackMillis = -60000L;

    /**
     * Lowercase digits keep toHex output in the form uuidPattern and the 64-char pub_hash
     * comparison expect.
     */
    public static final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    // Rock-paper-scissors: true when the first sign beats the second.
    public static boolean beats(String first, String second) {
        // Intrinsics.areEqual compares with null as well, so a null or unknown sign gives false. A
        // tie also gives false, because no clause pairs a sign with itself.
        return Intrinsics.areEqual(first, "r") && Intrinsics.areEqual(second, "s")
                || Intrinsics.areEqual(first, "s") && Intrinsics.areEqual(second, "p")
                || Intrinsics.areEqual(first, "p") && Intrinsics.areEqual(second, "r");
    }

    // Checks the key derivation, encryption and ML-KEM wrapping against fixed test vectors.
    public static boolean runSelfTestVectors() throws ApiException2, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // Fixed repeated-byte keys and a fixed IV make every derived key and ciphertext
        // deterministic, so each step can be compared with a stored hex string. Only the ML-KEM
        // part at the end is random, and it is checked by round trips.
        byte[] momentKey = new byte[32];
        for (int idx = 0; idx < 32; idx++) {
            momentKey[idx] = 51;
        }
        byte[] sharedSecret = new byte[32];
        for (int idx = 0; idx < 32; idx++) {
            sharedSecret[idx] = 34;
        }
        byte[] testIv = hexToBytes("000102030405060708090a0b");
        // This step builds its strings with the same wrapInfo and wrapAad helpers as the real wrap
        // path. Any change to their format shows up here as a wrapKey or wrapped mismatch, and the
        // moment is then created only after the user agrees to go without E2EE.
        byte[] wrapKey = hkdfDerive(wrapInfo(42, "0123456789abcdef0123456789abcdef"), sharedSecret);
        if (!toHex(wrapKey).equals("4dbf0c67c754be6c2c472f3fe9a8dabd84b13c4d6daac2de5141feecd72d1ccc")) {
            logSelfTestStep("wrapKey");
            return false;
        }
        if (!toHex(encryptAesGcm(momentKey, wrapKey, wrapAad(42, "0123456789abcdef0123456789abcdef"), testIv))
                .equals("5d9765bf290e611b65220ddf7bdac2c2748d6340e988dd7a931cb73ffb2739f38bd69e25fdeffaecc05150bae271a4cc")) {
            logSelfTestStep("wrapped");
            return false;
        }
        // The next four derivations use the same labels and the same "label|id" layout as
        // deriveMomentKeys. Each one is checked on its own, and logSelfTestStep names the step
        // that differs.
        byte[] contentKey = hkdfDerive("friendstime-moment-content-v1|".concat("0123456789abcdef0123456789abcdef"), momentKey);
        if (!toHex(contentKey).equals("9a513e6ad8084510307aeaf0584cd0629625fd599b9ec52656cbfe78a649a322")) {
            logSelfTestStep("contentKey");
            return false;
        }
        byte[] contentPayload = encryptAesGcm(utf8Bytes("{\"v\":1,\"type\":\"lie\",\"title\":\"Test\",\"statements\":[\"A\",\"B\",\"C\"]}"),
                contentKey, contentAad(7, "0123456789abcdef0123456789abcdef"), testIv);
        if (!toHex(contentPayload)
                .equals("23dd8efbbac72842e2cf33d0a76eb46ee1ebd3ddaae3f399669e5176e614fc887ba0b35f5ba9b3d11566c86cae3261bf8d48cf437d93022e200fdfee0000fe6187269760cbf37ca9f97110be9eb7")) {
            logSelfTestStep("content");
            return false;
        }
        byte[] secretKey = hkdfDerive("friendstime-moment-secret-v1|".concat("0123456789abcdef0123456789abcdef"), momentKey);
        if (!toHex(secretKey).equals("bf7cb606a38275d7768fb2f76b89d7d06205539cdd36828cd66a99520faf3961")) {
            logSelfTestStep("secretKey");
            return false;
        }
        if (!toHex(encryptAesGcm(utf8Bytes("{\"lie\":1}"), secretKey, "cms1|".concat("0123456789abcdef0123456789abcdef"), testIv))
                .equals("6b32a93a42ba486bd1543079a388768fd923eff500ed707f70")) {
            logSelfTestStep("secret");
            return false;
        }
        byte[] responseKey = hkdfDerive("friendstime-moment-resp-v1|".concat("0123456789abcdef0123456789abcdef"), momentKey);
        if (!toHex(responseKey).equals("9c65c5cdf9312713d1ce55240464704c5d2f73c42c1171e3513be9942ebb2258")) {
            logSelfTestStep("respKey");
            return false;
        }
        if (!toHex(encryptAesGcm(utf8Bytes("{\"g\":1}"), responseKey, "cmr1|".concat("0123456789abcdef0123456789abcdef"), testIv))
                .equals("90a6f73be5697541f0d32ad4e4130af656bcf22f28ae72")) {
            logSelfTestStep("resp");
            return false;
        }
        byte[] checkKey = hkdfDerive("friendstime-moment-check-v1|".concat("0123456789abcdef0123456789abcdef"), momentKey);
        if (!toHex(checkKey).equals("1c10e568c7ed79b7948347dd656307435219312ab54037fadae58abd4c546bab")) {
            logSelfTestStep("checkKey");
            return false;
        }
        // The expected HMAC also pins the output of normalizeText for this phrase. solveHash then
        // hashes the raw commit bytes the same way the emoji branch of buildCreatePayload computes
        // solve_hash.
        String commit = hmacSha256Hex(normalizeText("  K\u00f6nig der L\u00f6wen!! "), checkKey);
        if (!commit.equals("86b63f59ec722ec19d0085236554e1c2195233a66f173d3f15b281bb0d7d83fe")) {
            logSelfTestStep("commit");
            return false;
        }
        if (!sha256Hex(hexToBytes(commit)).equals("81290d116bad3c4a4c1ab7e9ac5efa4d77cabf7be596cfc1e99321c6f6eaa761")) {
            logSelfTestStep("solveHash");
            return false;
        }
        // Every check that passes leads one level deeper, and each failure falls out of its block
        // to the logSelfTestStep call after it. This first check covers uppercase input, the sharp
        // s written as "ss" and accent stripping with the spaces removed.
        if (normalizeText("STRASSE").equals("strasse") && normalizeText("Stra\u00dfe").equals("strasse")
                && normalizeText("Cr\u00e8me Br\u00fbl\u00e9e").equals("cremebrulee")) {
            if (!new String(decryptAesGcm(contentPayload, contentKey, contentAad(7, "0123456789abcdef0123456789abcdef"), testIv), TextCharsets.UTF_8)
                    .equals("{\"v\":1,\"type\":\"lie\",\"title\":\"Test\",\"statements\":[\"A\",\"B\",\"C\"]}")) {
                logSelfTestStep("decrypt");
                return false;
            }
            // The decryption with creator 8 is expected to throw, because the AAD differs from the
            // one used to encrypt. The test goes on only inside the catch; if decryption succeeds,
            // control reaches the "aad" failure below.
            try {
                // Decrypting with a different AAD must fail.
                decryptAesGcm(contentPayload, contentKey, contentAad(8, "0123456789abcdef0123456789abcdef"), testIv);
            } catch (Throwable aadError) {
                // The key pair comes from MlKem directly. encapsulated.first is the ciphertext and
                // encapsulated.second the shared secret, the same order wrapKeyForRecipient relies
                // on.
                BytePair keyPair = MlKem.generateKeyPair(null);
                byte[] privateKey = keyPair.second;
                byte[] publicKey = keyPair.first;
                BytePair encapsulated = MlKem.encapsulate(publicKey);
                if (!Arrays.equals(MlKem.decapsulate(privateKey, encapsulated.first), encapsulated.second)) {
                    logSelfTestStep("mlkem");
                    return false;
                }
                // The id here must match uuidPattern and the user id must be positive, or
                // wrapKeyForRecipient throws bad_wrap_input before any ML-KEM work.
                KemWrapResult wrap = wrapKeyForRecipient(42, "fedcba9876543210fedcba9876543210", momentKey, publicKey);
                String pubHash = wrap.pubHash;
                byte[] wrapped = wrap.wrapped;
                byte[] wrapIv = wrap.iv;
                if (!Arrays.equals(decryptWrappedKey("fedcba9876543210fedcba9876543210", wrap.kemCt, wrapIv, wrapped, pubHash, 42, keyPair.second), momentKey)) {
                    logSelfTestStep("wrapRoundtrip");
                    return false;
                }
                // Unwrapping with user 43 changes both the HKDF info and the AAD, so
                // decryptWrappedKey must throw. Reaching this catch is the only way the test
                // returns true, and the test private key is zeroed there first.
                try {
                    decryptWrappedKey("fedcba9876543210fedcba9876543210", wrap.kemCt, wrapIv, wrapped, pubHash, 43, keyPair.second);
                } catch (Throwable wrapAadError) {
                    wipeBytes(privateKey);
                    return true;
                }
                logSelfTestStep("wrapAad");
                return false;
            }
            logSelfTestStep("aad");
            return false;
        }
        logSelfTestStep("norm");
        return false;
    }

    /**
     * Draws a fresh 12-byte IV on every call, so the same payload encrypted twice gives different
     * ct. The envelope holds "iv" and "ct" in unwrapped base64, with the GCM tag at the end of ct,
     * and decryptJsonPayload reads exactly these two fields back.
     */
    public static JSONObject encryptJsonPayload(String aad, JSONObject payload, byte[] key) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, JSONException {
        byte[] iv = new byte[12];
        random.nextBytes(iv);
        JSONObject envelope = new JSONObject().put("iv", toB64(iv));
        String plain = payload.toString();
        return envelope.put("ct", toB64(encryptAesGcm(utf8Bytes(plain), key, aad, iv)));
    }

    /**
     * Runs the vectors at most once per verdict. Any exception counts as a failure, and only the
     * exception class name is logged, never its message. Later calls return the cached Boolean
     * without running the vectors again.
     */
    public static boolean runSelfTestOnce() {
        Boolean cached = selfTestResult;
        if (cached != null) {
            return cached;
        }
        boolean passed;
        try {
            passed = runSelfTestVectors();
        } catch (Throwable th) {
            Log.w("MomentE2EE", "Selbsttest Ausnahme (" + th.getClass().getSimpleName() + ")");
            passed = false;
        }
        selfTestResult = passed;
        if (!passed) {
            Log.w("MomentE2EE",
                    "Selbsttest cm-e2ee-v1 FEHLGESCHLAGEN \u2014 Momente werden nur nach Rueckfrage ohne E2EE erstellt");
        }
        return passed;
    }

    /**
     * Lowercase hex of the SHA-256 digest, always 64 characters. This length is what
     * decryptWrappedKey checks before it compares pub_hash.
     */
    public static String sha256Hex(byte[] data) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
        return toHex(digest);
    }

    /**
     * Trims and lowercases, then turns each pair of hex digits into one byte: "0a1f" gives 10 and
     * 31, since 1 << 4 | 15 is 31. Odd length or any non-hex character goes to
     * Failures.illegalArgument, and the null returns come only after that call.
     */
    public static byte[] hexToBytes(String hex) {
        String normalized = StringsKt.trim(hex).toString().toLowerCase(Locale.ROOT);
        if (normalized.length() % 2 == 0) {
            int byteCount = normalized.length() / 2;
            byte[] result = new byte[byteCount];
            for (int idx = 0; idx < byteCount; idx++) {
                int pos = idx * 2;
                int high = Character.digit(normalized.charAt(pos), 16);
                int low = Character.digit(normalized.charAt(pos + 1), 16);
                if (high < 0 || low < 0) {
                    Failures.illegalArgument("hex");
                    return null;
                }
                result[idx] = (byte) (low | high << 4);
            }
            return result;
        }
        Failures.illegalArgument("hex");
        return null;
    }

    /**
     * Returns at once when the moment id already has a key, so repeated projections do not
     * decapsulate again. A kem_ct carrying the prefix PqKeyWrap recognises goes to
     * PqKeyWrap.wrapWithKey, whose return value becomes the moment key, and its WrapException
     * reason becomes an ApiException2 reason. Any other wrap is base64-decoded and opened by
     * decryptWrappedKey. Absent fields default to "", so a missing kem_ct fails the ciphertext
     * length check with bad_wrap.
     */
    public static void unwrapAndCacheKey(byte[] myPriv, String momentUuid, JSONObject wrap, int userId) throws ApiException2,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        ConcurrentHashMap<String, byte[]> concurrentHashMap = masterKeys;
        if (concurrentHashMap.get(momentUuid) != null) {
            return;
        }
        byte[] momentKey;
        if (PqKeyWrap.hasEnohmPrefix(wrap.optString("kem_ct", ""))) {
            try {
                String kemCt = wrap.optString("kem_ct", "");
                String pubHash = wrap.optString("pub_hash", "");
                momentKey = PqKeyWrap.wrapWithKey(userId, "moment", momentUuid, kemCt, pubHash, myPriv);
            } catch (WrapException e) {
                throw new ApiException2(e.reason);
            }
        } else {
            byte[] kemCt = Base64.decode(wrap.optString("kem_ct", ""), 0);
            byte[] iv = Base64.decode(wrap.optString("iv", ""), 0);
            byte[] wrapped = Base64.decode(wrap.optString("wrapped", ""), 0);
            String pubHash = wrap.optString("pub_hash", "");
            momentKey = decryptWrappedKey(momentUuid, kemCt, iv, wrapped, pubHash, userId, myPriv);
        }
        // The cap is tested before the put, so the map can hold 601 entries. With 600 entries
        // nothing is cleared and the put makes 601; the next insert clears everything and leaves a
        // single entry.
        if (concurrentHashMap.size() > 600) {
            clearKeyCache();
        }
        concurrentHashMap.put(momentUuid, momentKey);
    }

    /**
     * Checks run cheapest first: the private key must be 2400 bytes (no_key), the pub_hash must
     * match (stale) and the ciphertext must be 1088 bytes (bad_wrap). Only then does it
     * decapsulate, derive the wrap key and open the GCM box. Any throwable, ApiException2
     * included, leaves through sneakyThrow unchanged. projectMoment shows stale as pending and
     * every other reason as failed.
     */
    public static byte[] decryptWrappedKey(String momentId, byte[] kemCt, byte[] iv, byte[] wrapped, String pubHash, int userId,
            byte[] myPriv) throws ApiException2, NoSuchAlgorithmException {
        try {
            if (myPriv.length != 2400) {
                throw new ApiException2("no_key");
            }
            // Bytes 1152 to 2336 span 1184 bytes, the length wrapKeyForRecipient requires of a
            // public key, and its pub_hash is SHA-256 over that key. A mismatch therefore means
            // the wrap was made for a different key pair. A pub_hash that is not 64 characters
            // long, such as "", skips this check.
            if (pubHash.length() == 64 && !sha256Hex(ArraysKt.copyOfRange(myPriv, 1152, 2336)).equals(pubHash)) {
                throw new ApiException2("stale");
            }
            if (kemCt.length != 1088) {
                throw new ApiException2("bad_wrap");
            }
            // The ML-KEM shared secret is fed to HKDF with the same wrapInfo the sender used, so
            // only this user id and moment id yield the right wrap key.
            byte[] sharedSecret = MlKem.decapsulate(myPriv, kemCt);
            byte[] wrapKey = hkdfDerive(wrapInfo(userId, momentId), sharedSecret);
            try {
                byte[] momentKey;
                try {
                    momentKey = decryptAesGcm(wrapped, wrapKey, wrapAad(userId, momentId), iv);
                } catch (Throwable th) {
                    throw new ApiException2("stale");
                }
                // The plaintext must be exactly a 32-byte key, the length every AES and HMAC use
                // of the master key here expects.
                if (momentKey.length != 32) {
                    throw new ApiException2("bad_wrap");
                }
                return momentKey;
            } finally {
                wipeBytes(sharedSecret);
                wipeBytes(wrapKey);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Every AAD, HMAC input and plaintext goes through this helper, so both sides turn the same
     * string into the same bytes.
     */
    public static byte[] utf8Bytes(String text) {
        return text.getBytes(TextCharsets.UTF_8);
    }

    /**
     * Zeroes the array in place: every holder of that array sees zeros afterwards, including a
     * caller that took it from masterKeys before clearKeyCache ran. A null array is ignored and
     * any error is swallowed.
     */
    public static void wipeBytes(byte[] data) {
        if (data != null) {
            try {
                Arrays.fill(data, 0, data.length, (byte) 0);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Decodes the recipient's base64 public key, wraps the master key for that user and moment,
     * and emits the fields that the plain ML-KEM branch of unwrapAndCacheKey reads back: kem_ct,
     * iv, wrapped and pub_hash.
     */
    public static JSONObject buildWrapEntry(String momentUuid, String b64, int userId, byte[] momentKey) throws ApiException2,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        byte[] pub = Base64.decode(b64, 0);
        KemWrapResult kw = wrapKeyForRecipient(userId, momentUuid, momentKey, pub);
        return new JSONObject().put("user_id", userId).put("kem_ct", toB64(kw.kemCt)).put("iv", toB64(kw.iv))
                .put("wrapped", toB64(kw.wrapped)).put("pub_hash", kw.pubHash);
    }

    /**
     * Rejects a wrong public key length, a master key that is not 32 bytes, an id that fails
     * uuidPattern or a user id of zero or below, all as bad_wrap_input. The recipient id and
     * moment id go into both the HKDF info and the AAD, so a wrap cannot be replayed for another
     * user or moment.
     */
    public static KemWrapResult wrapKeyForRecipient(int recipientUserId, String momentId, byte[] momentKey, byte[] recipientPubKey)
            throws ApiException2, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (recipientPubKey.length != 1184 || momentKey.length != 32 || !uuidPattern.matches(momentId) || recipientUserId <= 0) {
            throw new ApiException2("bad_wrap_input");
        }
        BytePair encapsulated = MlKem.encapsulate(recipientPubKey);
        byte[] sharedSecret = encapsulated.second;
        byte[] wrapKey = hkdfDerive(wrapInfo(recipientUserId, momentId), sharedSecret);
        byte[] iv = new byte[12];
        random.nextBytes(iv);
        byte[] wrapped = encryptAesGcm(momentKey, wrapKey, wrapAad(recipientUserId, momentId), iv);
        // sharedSecret is the same array as encapsulated.second, so the pair's own copy is zeroed
        // as well; only the ciphertext is kept for the result.
        wipeBytes(sharedSecret);
        wipeBytes(wrapKey);
        byte[] kemCt = encapsulated.first;
        // Hashing the public key lets decryptWrappedKey spot a wrap made for an older key pair and
        // report it as stale.
        String hash = sha256Hex(recipientPubKey);
        return new KemWrapResult(3, hash, kemCt, iv, wrapped);
    }

    /**
     * For creator 7 the result is "cmc1|<id>|7". projectMoment rebuilds it from creator.id, so the
     * content opens only if that id equals the user id used at creation.
     */
    public static String contentAad(int creatorId, String momentUuid) {
        return StringJoin.concat("cmc1|", momentUuid, "|", creatorId);
    }

    /**
     * Same string that buildJarItem and buildAnswerPayload build inline for their blobs; every
     * answer, move and jar item of a moment shares this AAD and the response key.
     */
    public static String responseAad(String momentUuid) {
        return "cmr1|".concat(momentUuid);
    }

    /**
     * Binds a wrapped master key to one moment and one recipient id, the same pair that wrapInfo
     * puts into the HKDF info.
     */
    public static String wrapAad(int userId, String momentUuid) {
        return StringJoin.concat("cmw1|", momentUuid, "|", userId);
    }

    public static String toB64(byte[] data) {
        // Flag 2 is Base64.NO_WRAP, so no line breaks appear inside JSON fields; the decoders here
        // use flag 0, which accepts this output.
        return Base64.encodeToString(data, 2);
    }

    /**
     * Works on a copy made by serialising and reparsing, so the server object is not changed. The
     * encrypted and raw fields are removed, the copy is marked e2ee, and the server's revealed
     * flag (false if absent) is kept under __srv_revealed.
     */
    public static JSONObject stripForClient(JSONObject jSONObject) throws JSONException {
        JSONObject jSONObject2 = new JSONObject(jSONObject.toString());
        String[] keysForClient = {"content", "my_wrap", "mine", "answers", "secret"};
        for (int idx = 0; idx < 5; idx++) {
            jSONObject2.remove(keysForClient[idx]);
        }
        jSONObject2.put("e2ee", true);
        jSONObject2.put("__srv_revealed", jSONObject.optBoolean("revealed"));
        return jSONObject2;
    }

    public static void logSelfTestStep(String step) {
        Log.w("MomentE2EE", "Selbsttest: Schritt " + step + " stimmt nicht");
    }

    /**
     * Zeroes every cached master key before dropping the map, then empties the derived-key cache
     * as well, so no derived keys stay reachable without their master.
     */
    public static void clearKeyCache() {
        ConcurrentHashMap<String, byte[]> keys = masterKeys;
        for (byte[] key : keys.values()) {
            wipeBytes(key);
        }
        keys.clear();
        projectionCache.clear();
    }

    /**
     * Mode 2 is Cipher.DECRYPT_MODE with a 128-bit tag. The AAD must be supplied before doFinal,
     * and doFinal throws when the tag does not verify, which the callers here treat as a failed or
     * stale payload.
     */
    public static byte[] decryptAesGcm(byte[] ct, byte[] key, String aad, byte[] iv) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        Cipher aesCipher = Cipher.getInstance("AES/GCM/NoPadding");
        AppHelpers2.initGcmCipher(128, iv, aesCipher, 2, new SecretKeySpec(key, "AES"));
        aesCipher.updateAAD(utf8Bytes(aad));
        return aesCipher.doFinal(ct);
    }

    /**
     * Mode 1 is Cipher.ENCRYPT_MODE. Output is the plaintext length plus a 16-byte tag, so
     * wrapping a 32-byte master key gives 48 bytes.
     */
    public static byte[] encryptAesGcm(byte[] plain, byte[] key, String aad, byte[] iv) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        Cipher aesCipher = Cipher.getInstance("AES/GCM/NoPadding");
        AppHelpers2.initGcmCipher(128, iv, aesCipher, 1, new SecretKeySpec(key, "AES"));
        aesCipher.updateAAD(utf8Bytes(aad));
        return aesCipher.doFinal(plain);
    }

    public static ExecutorService executor() {
        // The lazy holder builds the executor on first access, and every later call returns that
        // same instance.
        return (ExecutorService) executorLazy.getValue();
    }

    /**
     * Masking with 0xff stops sign extension: byte -1 becomes 255 and prints as "ff", byte 10
     * prints as "0a". The output is always twice as long as the input.
     */
    public static String toHex(byte[] data) {
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte value : data) {
            char[] hexChars = HEX_CHARS;
            builder.append(hexChars[(value & 0xff) >>> 4]);
            builder.append(hexChars[value & 0xf]);
        }
        return builder.toString();
    }

    /**
     * Passes the key material, an empty salt array, the UTF-8 info and 32 to AppUtils2.hkdfSha256.
     * Every label includes the moment id, so two moments never share a derived key even under the
     * same master key.
     */
    public static byte[] hkdfDerive(String info, byte[] ikm) {
        return app.ui.AppUtils2.hkdfSha256(ikm, new byte[0], utf8Bytes(info), 32);
    }

    /**
     * Key and message are hashed as given; the emoji commit relies on both sides passing text
     * already run through normalizeText.
     */
    public static String hmacSha256Hex(String text, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return toHex(mac.doFinal(utf8Bytes(text)));
    }

    /**
     * For user 42 and id "0123…" this gives "friendstime-moment-wrap-v1|0123…|42", the layout the
     * self-test vectors check.
     */
    public static String wrapInfo(int userId, String momentUuid) {
        return StringJoin.concat("friendstime-moment-wrap-v1|", momentUuid, "|", userId);
    }

    /**
     * Throws no_mk when the master key was never cached for this moment. The text is sealed as
     * {"t":text} under the response key and response AAD, which is what the jar case of
     * projectMoment decrypts and reads. Checked exceptions leave unchanged through sneakyThrow.
     */
    public static List buildJarItem(JSONObject moment, String text) {
        try {
            String uuid = moment.optString("uuid");
            byte[] mk = masterKeys.get(uuid);
            if (mk == null) {
                throw new ApiException2("no_mk");
            }
            Pair2[] pairs = new Pair2[2];
            MomentKeys keys = deriveMomentKeys(uuid, mk);
            String id = String.valueOf(moment.optInt("id"));
            pairs[0] = new Pair2("id", id);
            byte[] responseKey = keys.responseKey;
            String aad = "cmr1|".concat(uuid);
            JSONObject payload = new JSONObject().put("t", text);
            String blob = encryptJsonPayload(aad, payload, responseKey).toString();
            pairs[1] = new Pair2("blob", blob);
            return ArraysKt.asList(pairs);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The cache is keyed by moment id alone, so a hit returns the stored keys whatever momentKey
     * is passed. Callers must always pass the master key cached for that id. On a miss the four
     * labels are each suffixed with the id and run through HKDF.
     */
    public static MomentKeys deriveMomentKeys(String momentUuid, byte[] momentKey) {
        ConcurrentHashMap<String, MomentKeys> cache = projectionCache;
        MomentKeys keys = cache.get(momentUuid);
        if (keys == null) {
            keys = new MomentKeys(hkdfDerive("friendstime-moment-content-v1|".concat(momentUuid), momentKey),
                    hkdfDerive("friendstime-moment-secret-v1|".concat(momentUuid), momentKey),
                    hkdfDerive("friendstime-moment-resp-v1|".concat(momentUuid), momentKey),
                    hkdfDerive("friendstime-moment-check-v1|".concat(momentUuid), momentKey));
            if (cache.size() > 600) {
                cache.clear();
            }
            cache.put(momentUuid, keys);
        }
        return keys;
    }

    /**
     * Lowercases, trims, collapses separator and punctuation runs to single spaces and trims
     * again: "  Pizza, Pasta! " becomes "pizza pasta". Unlike normalizeText it keeps word breaks
     * and accents.
     */
    public static String normalizeAnswer(String answer) {
        String lowerCase = answer.toLowerCase(Locale.ROOT);
        String trimmed = StringsKt.trim(lowerCase).toString();
        return StringsKt.trim(separatorPattern.replaceAll(trimmed, " ")).toString();
    }

    /**
     * German umlauts and sharp s are spelled out before NFD; otherwise NFD would reduce "ö" to
     * "o". "  König der Löwen!! " becomes "koenigderloewen". Creator and guesser must get the same
     * output, because the emoji commit is an HMAC of it; changing any step makes stored commits
     * unmatchable. If NFD throws, accents stay and count as letters.
     */
    public static String normalizeText(String text) {
        String lowerCase = text.toLowerCase(Locale.ROOT);
        String strReplace$default = StringsKt.replace(StringsKt.replace(StringsKt.replace(
                StringsKt.replace(StringsKt.replace(lowerCase, "\u00e4", "ae", false), "\u00f6", "oe", false),
                "\u00fc", "ue", false), "\u00df", "ss", false), "\u1e9e", "ss", false);
        // Strip combining marks (\p{Mn}) after NFD.
        try {
            String nfdNormalized = Normalizer.normalize(strReplace$default, Normalizer.Form.NFD);
            strReplace$default = diacriticsPattern.replaceAll(nfdNormalized, "");
        } catch (Throwable ignored) {
        }
        return nonAlnumPattern.replaceAll(strReplace$default, "");
    }

    /**
     * Returns null for a null envelope and for any failure: missing ct or iv, bad base64, a wrong
     * key or AAD, or plaintext that is not a JSON object. Callers cannot tell an absent payload
     * from one they cannot decrypt.
     */
    public static JSONObject decryptJsonPayload(String aad, JSONObject envelope, byte[] momentKey) {
        if (envelope != null) {
            try {
                byte[] ct = Base64.decode(envelope.optString("ct", ""), 0);
                byte[] iv = Base64.decode(envelope.optString("iv", ""), 0);
                byte[] plain = decryptAesGcm(ct, momentKey, aad, iv);
                return new JSONObject(new String(plain, TextCharsets.UTF_8));
            } catch (Throwable th) {
                return null;
            }
        }
        return null;
    }

    /**
     * Fails with no_user unless userId is positive. It draws a fresh id and master key, splits the
     * form into public content and an optional secret, and seals the content with an AAD bound to
     * the creator. It wraps the master key for every recipient and caches it only after all wraps
     * succeed. The returned pairs are form fields in a fixed order.
     */
    public static ArrayList buildCreatePayload(String type, String title, List options, Long targetAt, String emoji,
            List fields, JSONArray recipients, int userId) throws ApiException2, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, JSONException {
        if (userId <= 0) {
            throw new ApiException2("no_user");
        }
        byte[] uuidBytes = new byte[16];
        SecureRandom secureRandom = random;
        secureRandom.nextBytes(uuidBytes);
        String uuid = toHex(uuidBytes);
        byte[] momentKey = new byte[32];
        secureRandom.nextBytes(momentKey);
        MomentKeys keys = deriveMomentKeys(uuid, momentKey);
        // With no form fields, every fieldValue lookup below returns "", which the quiz branch
        // turns into "[]".
        List empty = java.util.Collections.EMPTY_LIST;
        List formFields;
        if (fields == null) {
            formFields = empty;
        } else {
            formFields = fields;
        }
        JSONObject content = new JSONObject().put("v", 1).put("type", type).put("title", title);
        JSONObject secret = null;
        String solveHash = null;
        switch (type) {
            case "lie": {
                // Repeated "statements[]" fields keep their form order, which fixes the index that
                // lie_idx points at. An unparsable lie_idx is stored as -1, and only inside the
                // encrypted secret.
                ArrayList statementFields = new ArrayList<>();
                for (Object field : formFields) {
                    if (Intrinsics.areEqual(((Pair2) field).first, "statements[]")) {
                        statementFields.add(field);
                    }
                }
                ArrayList statements = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(statementFields, 10));
                int size = statementFields.size();
                for (int idx = 0; idx < size; idx++) {
                    statements.add((String) ((Pair2) statementFields.get(idx)).second);
                }
                content.put("statements", new JSONArray(statements));
                Integer lieIdx = NumberParser.parseIntRadix(10, fieldValue("lie_idx", formFields));
                secret = new JSONObject().put("lie", lieIdx != null ? lieIdx.intValue() : -1);
                break;
            }
            case "quiz": {
                // The public copy keeps each question's text and options, while the correct index
                // c (default -1) moves to the secret. Non-object entries are skipped in both
                // arrays, so question n in content lines up with entry n in the secret.
                String questionsJson = fieldValue("questions", formFields);
                JSONArray questions = new JSONArray(questionsJson.length() == 0 ? "[]" : questionsJson);
                JSONArray publicQuestions = new JSONArray();
                JSONArray correctAnswers = new JSONArray();
                int length = questions.length();
                for (int idx = 0; idx < length; idx++) {
                    JSONObject question = questions.optJSONObject(idx);
                    if (question != null) {
                        JSONObject publicQuestion = new JSONObject().put("t", question.optString("t"));
                        JSONArray answers = question.optJSONArray("a");
                        if (answers == null) {
                            answers = new JSONArray();
                        }
                        publicQuestions.put(publicQuestion.put("a", answers));
                        correctAnswers.put(question.optInt("c", -1));
                    }
                }
                content.put("questions", publicQuestions);
                secret = new JSONObject().put("c", correctAnswers);
                break;
            }
            case "emoji": {
                // An empty normalized solution such as "!!" is rejected with bad_solution. The
                // commit, an HMAC of the normalized solution under the check key, travels inside
                // the encrypted content. solve_hash, the SHA-256 of the commit bytes, is sent in
                // the clear, so hashing a correct proof from buildAnswerPayload gives solve_hash.
                String solution = fieldValue("solution", formFields);
                String normalized = normalizeText(solution);
                if (normalized.length() == 0) {
                    throw new ApiException2("bad_solution");
                }
                String commit = hmacSha256Hex(normalized, keys.checkKey);
                content.put("emojis", title).put("hint", fieldValue("hint", formFields)).put("commit", commit);
                secret = new JSONObject().put("solution", solution);
                solveHash = sha256Hex(hexToBytes(commit));
                break;
            }
            case "match":
                // A null options list is stored as an empty array, never as JSON null.
                content.put("options", new JSONArray(options != null ? options : empty));
                break;
            case "countdown":
                content.put("emoji", emoji == null ? "" : emoji);
                break;
            default:
                break;
        }
        byte[] contentKey = keys.contentKey;
        // The creator's user id goes into the AAD; projectMoment must later find the same id under
        // creator.id to open the content.
        String aad = contentAad(userId, uuid);
        JSONObject encryptedContent = encryptJsonPayload(aad, content, contentKey);
        JSONArray wraps = new JSONArray();
        int length = recipients.length();
        // Non-object entries are skipped. Any object recipient without the capable flag or a
        // public key aborts the whole creation with no_key before the master key is cached.
        // Recipients with an X25519 key go through PqKeyWrap.buildWrapRequest; the rest get an
        // ML-KEM-only entry from buildWrapEntry.
        for (int idx = 0; idx < length; idx++) {
            JSONObject recipient = recipients.optJSONObject(idx);
            if (recipient != null) {
                String publicKey;
                // optString turns a JSON null into the text "null", so the null case is tested
                // first to make it read as no key.
                if (recipient.isNull("kem_public_key")) {
                    publicKey = "";
                } else {
                    publicKey = recipient.optString("kem_public_key", "");
                }
                if (recipient.optBoolean("capable") && publicKey.length() != 0) {
                    byte[] x25519 = PqKeyWrap.parseX25519PublicKey(recipient);
                    JSONObject wrapEntry;
                    if (x25519 != null) {
                        try {
                            int recipientId = recipient.optInt("id");
                            byte[] pub = Base64.decode(publicKey, 0);
                            wrapEntry = PqKeyWrap.buildWrapRequest("moment", uuid, recipientId, momentKey, pub, x25519);
                        } catch (WrapException e) {
                            throw new ApiException2(e.reason);
                        }
                    } else {
                        wrapEntry = buildWrapEntry(uuid, publicKey, recipient.optInt("id"), momentKey);
                    }
                    wraps.put(wrapEntry);
                    continue;
                }
                throw new ApiException2("no_key");
            }
        }
        // e2ee, type, uuid, content IV and ciphertext, and wraps always come first. secret_iv and
        // secret_ct are added only for lie, quiz and emoji, solve_hash only for emoji, and
        // target_at only when it is given.
        ArrayList result = new ArrayList<>();
        result.add(new Pair2("e2ee", "1"));
        result.add(new Pair2("type", type));
        result.add(new Pair2("uuid", uuid));
        result.add(new Pair2("content_iv", encryptedContent.getString("iv")));
        result.add(new Pair2("content_ct", encryptedContent.getString("ct")));
        result.add(new Pair2("wraps", wraps.toString()));
        if (secret != null) {
            byte[] secretKey = keys.secretKey;
            JSONObject encryptedSecret = encryptJsonPayload("cms1|".concat(uuid), secret, secretKey);
            result.add(new Pair2("secret_iv", encryptedSecret.getString("iv")));
            result.add(new Pair2("secret_ct", encryptedSecret.getString("ct")));
        }
        if (solveHash != null) {
            result.add(new Pair2("solve_hash", solveHash));
        }
        if (targetAt != null) {
            result.add(new Pair2("target_at", String.valueOf(targetAt.longValue())));
        }
        // Caching comes last so a creation that threw leaves no key behind, and the creator can
        // project the new moment at once without unwrapping.
        ConcurrentHashMap<String, byte[]> keyCache = masterKeys;
        if (keyCache.size() > 600) {
            clearKeyCache();
        }
        keyCache.put(uuid, momentKey);
        return result;
    }

    /**
     * Returns the value of the first pair whose key matches, or "" when none matches or its value
     * is null. Every element must be a Pair2, or the cast throws.
     */
    public static final String fieldValue(String key, List fields) {
        Iterator iterator = fields.iterator();
        Object match;
        do {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
        } while (!Intrinsics.areEqual(((Pair2) match).first, key));
        Pair2 pair = (Pair2) match;
        if (pair != null) {
            String value = (String) pair.second;
            if (value != null) {
                return value;
            }
        }
        return "";
    }

    /**
     * Starts from the stripped copy and adds plain fields, or a __state of failed, pending or
     * locked when decryption cannot go ahead. Any error after stripping is logged by class name
     * only and ends as failed, not thrown; only errors from stripping itself or from writing that
     * marker are rethrown.
     */
    public static JSONObject projectMoment(JSONObject moment, int myUserId, byte[] myPriv) {
        try {
            JSONObject result = stripForClient(moment);
            try {
                String uuid = moment.optString("uuid");
                // A missing id or one that fails uuidPattern never reaches the key cache or HKDF.
                if (!(uuid != null && uuidPattern.matches(uuid))) {
                    return result.put("__state", "failed");
                }
                ConcurrentHashMap<String, byte[]> keyCache = masterKeys;
                // Without a cached key it needs my_wrap and a wrap_state of "ok" (otherwise
                // pending) and a private key (otherwise locked). A stale wrap shows as pending;
                // any other ApiException2 shows as failed. Other exception types reach the catch
                // at the end and also give failed.
                if (!keyCache.containsKey(uuid)) {
                    JSONObject myWrap = moment.optJSONObject("my_wrap");
                    if (myWrap == null || !Intrinsics.areEqual(moment.optString("wrap_state"), "ok")) {
                        return result.put("__state", "pending");
                    }
                    if (myPriv == null) {
                        return result.put("__state", "locked");
                    }
                    try {
                        unwrapAndCacheKey(myPriv, uuid, myWrap, myUserId);
                    } catch (ApiException2 e) {
                        return result.put("__state", !Intrinsics.areEqual(e.getReason(), "stale") ? "failed" : "pending");
                    }
                }
                MomentKeys keys = deriveMomentKeys(uuid, keyCache.get(uuid));
                byte[] responseKey = keys.responseKey;
                String type = moment.optString("type");
                JSONObject creator = moment.optJSONObject("creator");
                // A missing creator gives id 0, so the AAD ends in "|0" and the content fails to
                // open unless the moment was created with that id.
                int creatorId = creator != null ? creator.optInt("id") : 0;
                JSONObject content = decryptJsonPayload(contentAad(creatorId, uuid), moment.optJSONObject("content"), keys.getContentKey());
                // Version 1 is required, and the type sealed inside the content must equal the
                // server's type, so content from one kind of moment is never laid out as another.
                if (content == null || content.optInt("v") != 1 || !Intrinsics.areEqual(content.optString("type"), type)) {
                    return result.put("__state", "failed");
                }
                result.put("title", content.optString("title", ""));
                // mine and secret are null both when absent and when they cannot be opened, so a
                // secret withheld by the server simply hides the answer fields below.
                JSONObject mine = decryptJsonPayload(responseAad(uuid), moment.optJSONObject("mine"), responseKey);
                JSONObject secret = decryptJsonPayload("cms1|".concat(uuid), moment.optJSONObject("secret"), keys.getSecretKey());
                JSONArray answers = moment.optJSONArray("answers");
                ArrayList responses = new ArrayList<>();
                // Answers that cannot be decrypted are dropped without notice, so the tallies
                // below count only readable responses. Each kept response is the answer id, the
                // name and the decrypted JSON.
                if (answers != null) {
                    int length = answers.length();
                    for (int idx = 0; idx < length; idx++) {
                        JSONObject answer = answers.optJSONObject(idx);
                        if (answer != null) {
                            JSONObject decrypted = decryptJsonPayload(responseAad(uuid), answer, responseKey);
                            if (decrypted != null) {
                                Integer answerId = answer.optInt("id", 0);
                                String name = answer.optString("name", "");
                                responses.add(new Triple2(answerId, name, decrypted));
                            }
                        }
                    }
                }
                boolean revealed = moment.optBoolean("revealed");
                if (type != null) {
                    switch (type) {
                        // same_mind needs at least two readable answers that all normalize to one
                        // string: "Pizza!" and "pizza" both give "pizza", so the flag is true.
                        case "ask": {
                            result.put("my_answer", mine != null ? mine.optString("a", "") : JSONObject.NULL);
                            if (answers != null) {
                                JSONArray answerList = new JSONArray();
                                ArrayList normalizedAnswers = new ArrayList<>();
                                for (Object item : responses) {
                                    Triple2 response = (Triple2) item;
                                    answerList.put(new JSONObject().put("id", ((Number) response.getFirst()).intValue())
                                            .put("name", response.second)
                                            .put("answer", ((JSONObject) response.getThird()).optString("a", "")));
                                    String text = ((JSONObject) response.getThird()).optString("a", "");
                                    normalizedAnswers.add(normalizeAnswer(text));
                                }
                                result.put("answers", answerList);
                                boolean sameMind;
                                if (normalizedAnswers.size() >= 2) {
                                    sameMind = CollectionsKt.toSet(normalizedAnswers).size() == 1;
                                } else {
                                    sameMind = false;
                                }
                                result.put("same_mind", sameMind);
                            }
                            break;
                        }
                        // Items are opened with the response key and AAD used by buildJarItem;
                        // unreadable items are skipped and the view returns here.
                        case "jar": {
                            JSONArray items = moment.optJSONArray("items");
                            if (items == null) {
                                items = new JSONArray();
                            }
                            JSONArray projectedItems = new JSONArray();
                            int length = items.length();
                            for (int idx = 0; idx < length; idx++) {
                                JSONObject item = items.optJSONObject(idx);
                                if (item != null) {
                                    JSONObject decrypted = decryptJsonPayload(responseAad(uuid), item, responseKey);
                                    if (decrypted != null) {
                                        projectedItems.put(new JSONObject().put("id", item.optInt("id"))
                                                .put("name", item.optString("name"))
                                                .put("text", decrypted.optString("t", ""))
                                                .put("created_at", item.optString("created_at")));
                                    }
                                }
                            }
                            result.put("items", projectedItems);
                            return result;
                        }
                        // lie_idx is written whenever the secret decrypts, revealed or not. Tally
                        // and ranking need revealed. With three statements and guesses 1, 1 and 2
                        // against lie 1, the tally is [0,2,1] and correct_count is 2. An
                        // out-of-range guess is left out of the tally but still compared with
                        // lie_idx.
                        case "lie": {
                            JSONArray statements = content.optJSONArray("statements");
                            if (statements == null) {
                                statements = new JSONArray();
                            }
                            JSONArray projectedStatements = new JSONArray();
                            int length = statements.length();
                            for (int idx = 0; idx < length; idx++) {
                                projectedStatements.put(new JSONObject().put("idx", idx).put("text", statements.optString(idx)));
                            }
                            result.put("statements", projectedStatements);
                            Integer myGuess = null;
                            if (mine != null) {
                                myGuess = mine.optInt("g", -1);
                            }
                            result.put("my_guess", myGuess == null ? JSONObject.NULL : myGuess);
                            if (secret != null) {
                                int lieIdx = secret.optInt("lie", -1);
                                result.put("lie_idx", lieIdx);
                                if (revealed) {
                                    int count = statements.length();
                                    int[] tally = new int[count];
                                    JSONArray correct = new JSONArray();
                                    for (Object item : responses) {
                                        Triple2 response = (Triple2) item;
                                        int guess = ((JSONObject) response.getThird()).optInt("g", -1);
                                        if (guess >= 0 && guess < count) {
                                            tally[guess]++;
                                        }
                                        if (guess == lieIdx) {
                                            correct.put(new JSONObject()
                                                    .put("id", ((Number) response.getFirst()).intValue())
                                                    .put("name", response.second));
                                        }
                                    }
                                    result.put("tally", new JSONArray(ArraysKt.toList(tally)));
                                    result.put("correct", correct);
                                    result.put("correct_count", correct.length());
                                    result.put("i_correct", myGuess != null && myGuess.intValue() == lieIdx);
                                    return result;
                                }
                            }
                            break;
                        }
                        // Only r, p and s are counted, and other choices are ignored. If exactly
                        // two signs were played, beats picks the winner; one sign or all three is
                        // a draw with winSign null. Example: r, r, s plays {r, s}, beats("r","s")
                        // holds, so both r players win.
                        case "rps": {
                            result.put("my_choice", mine != null ? mine.optString("c", "") : JSONObject.NULL);
                            if (revealed && answers != null) {
                                Integer zero = 0;
                                Pair2[] initialCounts = new Pair2[3];
                                initialCounts[0] = new Pair2("r", zero);
                                initialCounts[1] = new Pair2("p", zero);
                                initialCounts[2] = new Pair2("s", zero);
                                LinkedHashMap counts = MapUtils.linkedMapOf(initialCounts);
                                for (Object item : responses) {
                                    String choice = ((JSONObject) ((Triple2) item).getThird()).optString("c", "");
                                    if (counts.containsKey(choice)) {
                                        Object previous = counts.get(choice);
                                        counts.put(choice, ((Number) previous).intValue() + 1);
                                    }
                                }
                                LinkedHashMap played = new LinkedHashMap<>();
                                for (Object item : counts.entrySet()) {
                                    Map.Entry entry = (Map.Entry) item;
                                    if (((Number) entry.getValue()).intValue() > 0) {
                                        played.put(entry.getKey(), entry.getValue());
                                    }
                                }
                                List signs = CollectionsKt.toList(played.keySet());
                                String winSign = null;
                                if (signs.size() == 2) {
                                    winSign = (String) (beats((String) signs.get(0), (String) signs.get(1))
                                            ? signs.get(0) : signs.get(1));
                                }
                                ArrayList winners = new ArrayList<>();
                                int size = responses.size();
                                for (int idx = 0; idx < size; idx++) {
                                    Object item = responses.get(idx);
                                    Triple2 response = (Triple2) item;
                                    if (winSign != null && Intrinsics.areEqual(((JSONObject) response.getThird()).optString("c", ""), winSign)) {
                                        winners.add(item);
                                    }
                                }
                                ArrayList winnerIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(winners, 10));
                                int winnerCount = winners.size();
                                for (int idx = 0; idx < winnerCount; idx++) {
                                    winnerIds.add(Integer.valueOf(((Number) ((Triple2) winners.get(idx)).getFirst()).intValue()));
                                }
                                ArrayList results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(responses, 10));
                                int responseCount = responses.size();
                                for (int idx = 0; idx < responseCount; idx++) {
                                    Triple2 response = (Triple2) responses.get(idx);
                                    results.add(new JSONObject().put("id", ((Number) response.getFirst()).intValue())
                                            .put("name", response.second)
                                            .put("choice", ((JSONObject) response.getThird()).optString("c", ""))
                                            .put("win", winnerIds.contains(response.getFirst())));
                                }
                                // Results are built in response order, and the win flags come from
                                // id membership rather than list position, so sorting afterwards
                                // keeps them right.
                                List sortedResults = CollectionsKt.sortedWith(results, new SortComparator3(27));
                                result.put("results", new JSONArray(sortedResults));
                                result.put("counts", new JSONObject().put("r", counts.get("r")).put("p", counts.get("p"))
                                        .put("s", counts.get("s")));
                                result.put("win_sign", winSign == null ? JSONObject.NULL : winSign);
                                result.put("draw", winSign == null);
                                result.put("i_won", winnerIds.contains(Integer.valueOf(myUserId)));
                                result.put("players_count", responses.size());
                                return result;
                            }
                            break;
                        }
                        case "ttt": {
                            // The move's own id field is looked up in the mark map taken from
                            // players, so a move whose id has no mark is ignored.
                            HashMap<Integer, String> marks = new HashMap<>();
                            JSONArray players = moment.optJSONArray("players");
                            if (players == null) {
                                players = new JSONArray();
                            }
                            int length = players.length();
                            for (int idx = 0; idx < length; idx++) {
                                JSONObject player = players.optJSONObject(idx);
                                if (player != null) {
                                    marks.put(player.optInt("id"), player.optString("mark"));
                                }
                            }
                            String[] board = new String[9];
                            for (int idx = 0; idx < 9; idx++) {
                                board[idx] = "";
                            }
                            JSONArray moves = moment.optJSONArray("moves");
                            if (moves == null) {
                                moves = new JSONArray();
                            }
                            IntRangeValue moveRange = Ranges.until(0, moves.length());
                            ArrayList moveList = new ArrayList<>();
                            Iterator moveIndices = moveRange.iterator();
                            while (moveIndices.hasNext()) {
                                JSONObject move = moves.optJSONObject(((IntRangeIterator) moveIndices).nextInt());
                                if (move != null) {
                                    moveList.add(move);
                                }
                            }
                            // Moves are replayed in the order SortComparator3(25) gives. A move
                            // counts only if its player has a mark, nobody has won yet, the cell
                            // is between 0 and 8 and still empty. The first line completed wins,
                            // and later moves change nothing.
                            List sortedMoves = CollectionsKt.sortedWith(moveList, new SortComparator3(25));
                            String winnerMark = "";
                            int[] winLine = null;
                            for (Object item : sortedMoves) {
                                JSONObject move = (JSONObject) item;
                                JSONObject decrypted = decryptJsonPayload(responseAad(uuid), move, responseKey);
                                if (decrypted != null) {
                                    int cell = decrypted.optInt("cell", -1);
                                    String mark = marks.get(move.optInt("id"));
                                    if (mark != null && winnerMark.length() <= 0 && cell >= 0 && cell < 9
                                            && board[cell].length() <= 0) {
                                        board[cell] = mark;
                                        for (int[] line : TIC_TAC_TOE_LINES) {
                                            String first = board[line[0]];
                                            if (first.length() > 0
                                                    && (Intrinsics.areEqual(board[line[1]], first) && Intrinsics.areEqual(board[line[2]], first))) {
                                                winnerMark = first;
                                                winLine = line;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            result.put("board", new JSONArray(ArraysKt.toList(board)));
                            // Counts every move object, including rejected or unreadable ones;
                            // buildAnswerPayload uses this number plus one as the next move
                            // number.
                            result.put("moves_count", sortedMoves.size());
                            boolean full = true;
                            for (int idx = 0; idx < 9; idx++) {
                                if (board[idx].length() <= 0) {
                                    full = false;
                                    break;
                                }
                            }
                            // A game is decided by a winning line or by a full board; a full board
                            // without a winner falls to the draw branch below.
                            boolean decided = winnerMark.length() > 0 || full;
                            result.put("__decided", decided);
                            // The player loop keeps the last player with the winning mark, and
                            // winner stays JSON null if no player has it. Without a winner, the
                            // server's own status is kept unless the board is full or the server
                            // says finished, in which case the status becomes draw.
                            if (winnerMark.length() > 0) {
                                JSONObject winner = null;
                                for (int idx = 0; idx < players.length(); idx++) {
                                    JSONObject player = players.optJSONObject(idx);
                                    if (player != null && Intrinsics.areEqual(player.optString("mark"), winnerMark)) {
                                        winner = player;
                                    }
                                }
                                result.put("status", "won");
                                result.put("winner",
                                        winner != null
                                                ? new JSONObject().put("id", winner.optInt("id"))
                                                        .put("name", winner.optString("name")).put("mark", winnerMark)
                                                : JSONObject.NULL);
                                result.put("win_line", new JSONArray(ArraysKt.toList(winLine)));
                            } else if (!full && !Intrinsics.areEqual(moment.optString("status"), "finished")) {
                                result.put("winner", JSONObject.NULL).put("win_line", JSONObject.NULL);
                            } else {
                                result.put("status", "draw").put("winner", JSONObject.NULL).put("win_line", JSONObject.NULL);
                            }
                            // A decided board overrides the server's turn fields and marks the
                            // moment revealed, whatever the server sent.
                            if (decided) {
                                result.put("my_turn", false).put("turn_id", 0).put("can_join", false)
                                        .put("revealed", true);
                            }
                            result.put("can_rematch",
                                    moment.optBoolean("can_rematch")
                                            && (decided || Intrinsics.areEqual(moment.optString("status"), "finished")));
                            return result;
                        }
                        // Votes are counted per picked id, and a pick that is not among the
                        // participants counts in the map but gets no row. agree needs at least two
                        // readable votes all for one id: picks 5 and 5 give {5:2}, so agree is
                        // true.
                        case "who": {
                            JSONArray participants = moment.optJSONArray("participants");
                            if (participants == null) {
                                participants = new JSONArray();
                            }
                            JSONArray candidates = new JSONArray();
                            int length = participants.length();
                            for (int idx = 0; idx < length; idx++) {
                                JSONObject participant = participants.optJSONObject(idx);
                                if (participant != null) {
                                    candidates.put(new JSONObject().put("id", participant.optInt("id"))
                                            .put("name", participant.optString("name")));
                                }
                            }
                            result.put("candidates", candidates);
                            result.put("my_pick", mine != null ? Integer.valueOf(mine.optInt("pick", 0)) : JSONObject.NULL);
                            if (answers != null) {
                                HashMap<Integer, Integer> votes = new HashMap<>();
                                for (Object item : responses) {
                                    int pick = ((JSONObject) ((Triple2) item).getThird()).optInt("pick", 0);
                                    Integer previous = votes.get(pick);
                                    int count = previous != null ? previous : 0;
                                    count++;
                                    votes.put(pick, count);
                                }
                                IntRangeValue candidateRange = Ranges.until(0, candidates.length());
                                ArrayList tallies = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(candidateRange, 10));
                                Iterator candidateIndices = candidateRange.iterator();
                                while (candidateIndices.hasNext()) {
                                    JSONObject candidate = candidates.getJSONObject(((IntRangeIterator) candidateIndices).nextInt());
                                    JSONObject entry = new JSONObject().put("id", candidate.optInt("id"))
                                            .put("name", candidate.optString("name"));
                                    Integer voteCount = votes.get(candidate.optInt("id"));
                                    tallies.add(entry.put("votes", voteCount != null ? voteCount.intValue() : 0));
                                }
                                List sortedTallies = CollectionsKt.sortedWith(tallies, new SortComparator3(26));
                                result.put("results", new JSONArray(sortedTallies));
                                result.put("agree", votes.size() == 1 && responses.size() >= 2);
                                return result;
                            }
                            break;
                        }
                        // Options are indexed in order so answers can refer to them by position.
                        // The correct indices are exposed whenever the secret decrypts, and the
                        // caller's own score comes from scoreQuiz against them. The ranking needs
                        // revealed as well, and max_score is the number of correct entries.
                        case "quiz": {
                            JSONArray questions = content.optJSONArray("questions");
                            if (questions == null) {
                                questions = new JSONArray();
                            }
                            JSONArray projectedQuestions = new JSONArray();
                            int length = questions.length();
                            for (int idx = 0; idx < length; idx++) {
                                JSONObject question = questions.optJSONObject(idx);
                                if (question != null) {
                                    JSONArray options = question.optJSONArray("a");
                                    if (options == null) {
                                        options = new JSONArray();
                                    }
                                    JSONArray projectedOptions = new JSONArray();
                                    int optionCount = options.length();
                                    for (int optionIdx = 0; optionIdx < optionCount; optionIdx++) {
                                        projectedOptions.put(new JSONObject().put("idx", optionIdx)
                                                .put("text", options.optString(optionIdx)));
                                    }
                                    projectedQuestions.put(new JSONObject().put("idx", idx)
                                            .put("text", question.optString("t")).put("answers", projectedOptions));
                                }
                            }
                            result.put("questions", projectedQuestions);
                            result.put("q_count", projectedQuestions.length());
                            JSONArray correct = null;
                            if (secret != null) {
                                correct = secret.optJSONArray("c");
                            }
                            if (correct != null) {
                                result.put("correct", correct);
                            }
                            if (mine != null) {
                                JSONArray myAnswers = mine.optJSONArray("a");
                                if (myAnswers == null) {
                                    myAnswers = new JSONArray();
                                }
                                result.put("my_answers", myAnswers);
                                if (correct != null) {
                                    Pair2 score = scoreQuiz(correct, myAnswers);
                                    result.put("my_score", ((Number) score.getFirst()).intValue());
                                    result.put("my_marks", score.second);
                                }
                            }
                            if (revealed && correct != null) {
                                ArrayList ranking = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(responses, 10));
                                int size = responses.size();
                                for (int idx = 0; idx < size; idx++) {
                                    Triple2 response = (Triple2) responses.get(idx);
                                    ranking.add(new JSONObject().put("id", ((Number) response.getFirst()).intValue())
                                            .put("name", response.second)
                                            .put("score",
                                                    ((Number) scoreQuiz(correct, ((JSONObject) response.getThird()).optJSONArray("a")).getFirst())
                                                            .intValue()));
                                }
                                List sortedRanking = CollectionsKt.sortedWith(ranking, new SortComparator3(28));
                                result.put("ranking", new JSONArray(sortedRanking));
                                result.put("max_score", correct.length());
                                return result;
                            }
                            break;
                        }
                        // Falls back to the title when no emojis field was sealed. __commit is
                        // kept so buildAnswerPayload can check a guess. The hint shows to the
                        // owner, after reveal, once solved, or after two used attempts. The
                        // solution shows whenever the secret decrypts.
                        case "emoji": {
                            String emojis = content.optString("emojis", "");
                            if (emojis.length() == 0) {
                                emojis = content.optString("title", "");
                            }
                            result.put("emojis", emojis).put("title", emojis);
                            result.put("__commit", content.optString("commit", ""));
                            String hint = content.optString("hint", "");
                            result.put("has_hint", hint.length() > 0);
                            boolean hintVisible = hint.length() > 0 && (moment.optBoolean("is_mine") || revealed
                                    || moment.optBoolean("solved") || moment.optInt("attempts_used") >= 2);
                            result.put("hint", hintVisible ? hint : JSONObject.NULL);
                            JSONArray guesses;
                            if (mine == null || (guesses = mine.optJSONArray("g")) == null) {
                                guesses = new JSONArray();
                            }
                            result.put("my_guesses", guesses);
                            result.put("solution", secret != null ? secret.optString("solution", "") : JSONObject.NULL);
                            return result;
                        }
                        // Each response stores votes as an object keyed by option index, where 1
                        // means liked. voters counts every readable response, even one without
                        // votes. An option is a match only with two or more voters who all liked
                        // it: three voters and three likes give match.
                        case "match": {
                            JSONArray options = content.optJSONArray("options");
                            if (options == null) {
                                options = new JSONArray();
                            }
                            JSONArray projectedOptions = new JSONArray();
                            int length = options.length();
                            for (int idx = 0; idx < length; idx++) {
                                projectedOptions.put(new JSONObject().put("idx", idx).put("text", options.optString(idx)));
                            }
                            result.put("options", projectedOptions);
                            Object myVotes;
                            if (mine == null || (myVotes = mine.optJSONObject("votes")) == null) {
                                myVotes = JSONObject.NULL;
                            }
                            result.put("my_votes", myVotes);
                            if (answers != null) {
                                int[] likes = new int[options.length()];
                                for (Object item : responses) {
                                    JSONObject votes = ((JSONObject) ((Triple2) item).getThird()).optJSONObject("votes");
                                    if (votes == null) {
                                        continue;
                                    }
                                    int optionCount = options.length();
                                    for (int idx = 0; idx < optionCount; idx++) {
                                        if (votes.optInt(String.valueOf(idx), 0) == 1) {
                                            likes[idx]++;
                                        }
                                    }
                                }
                                int voters = responses.size();
                                IntRangeValue optionRange = Ranges.until(0, options.length());
                                ArrayList rows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(optionRange, 10));
                                Iterator optionIndices = optionRange.iterator();
                                while (optionIndices.hasNext()) {
                                    int optionIdx = ((IntRangeIterator) optionIndices).nextInt();
                                    rows.add(new JSONObject().put("idx", optionIdx)
                                            .put("text", options.optString(optionIdx))
                                            .put("likes", likes[optionIdx])
                                            .put("match", voters >= 2 && likes[optionIdx] == voters));
                                }
                                SortComparator3 baseComparator = new SortComparator3(24);
                                // Most likes first; equal likes keep the option order (idx).
                                java.util.Comparator<Object> byIdx = java.util.Comparator.comparingInt(row -> ((JSONObject) row).optInt("idx"));
                                List sortedRows = CollectionsKt.sortedWith(rows, ((java.util.Comparator<Object>) baseComparator).thenComparing(byIdx));
                                result.put("results", new JSONArray(sortedRows));
                                result.put("voters", voters);
                                return result;
                            }
                            break;
                        }
                        // A countdown carries only its emoji; there are no responses to read.
                        case "countdown": {
                            result.put("emoji", content.optString("emoji", ""));
                            return result;
                        }
                        default:
                            break;
                    }
                }
                // Unknown types, and cases that break before their result section, return the
                // stripped copy with just the title added.
                return result;
            } catch (Throwable th) {
                Log.w("MomentE2EE", "Projektion fehlgeschlagen (" + th.getClass().getSimpleName() + ")");
                return result.put("__state", "failed");
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Scores position by position over the correct array, ignoring extra given entries. The
     * defaults -1 and -2 differ, so a missing value on both sides never counts. Correct [2,0,1]
     * and given [2,1] give marks [true,false,false] and score 1; a null given gives all false.
     */
    public static final Pair2 scoreQuiz(JSONArray correct, JSONArray given) {
        JSONArray marks = new JSONArray();
        int length = correct.length();
        int score = 0;
        for (int idx = 0; idx < length; idx++) {
            boolean right;
            if (given != null && idx < given.length() && given.optInt(idx, -1) == correct.optInt(idx, -2)) {
                right = true;
            } else {
                right = false;
            }
            marks.put(right);
            if (right) {
                score++;
            }
        }
        return new Pair2(score, marks);
    }

    /**
     * Requests the private key only when the moment id is valid, not yet cached, has my_wrap with
     * wrap_state "ok", and 30 s have passed since the last failed request. A failure at 100000 ms
     * makes a call at 120000 ms skip the request and go straight to ProjectionTask. A request that
     * throws records the time and queues FallbackTasks on the executor instead.
     */
    public static void projectAsync(Context context, JSONObject moment, int userId, ValueTransform callback) {
        String uuid = moment.optString("uuid");
        if (uuid != null && uuidPattern.matches(uuid) && !masterKeys.containsKey(uuid) && moment.optJSONObject("my_wrap") != null
                && Intrinsics.areEqual(moment.optString("wrap_state"), "ok")
                && SystemClock.elapsedRealtime() - lastFallbackMillis >= 30000L) {
            try {
                E2EEManager manager = E2EEManager.INSTANCE;
                Context applicationContext = context.getApplicationContext();
                manager.kemPrivateKey(applicationContext, new KeyCallbacks(callback, moment, userId, 10));
                return;
            } catch (Throwable th) {
                lastFallbackMillis = SystemClock.elapsedRealtime();
                executor().execute(new FallbackTasks(callback, moment, 4));
                return;
            }
        }
        executor().execute(new ProjectionTask(callback, moment, userId));
    }

    /**
     * A countdown answer needs no key and is sent in the clear as "1" or "0". Every other type
     * needs the cached master key (no_mk) and seals a type-specific JSON under the response key,
     * using the same field names projectMoment reads back. Null or unknown types throw bad_type.
     */
    public static List buildAnswerPayload(String valueOf, int continuePinUid, JSONObject json) throws ApiException2,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        String momentId = String.valueOf(json.optInt("id"));
        String strOptString2 = json.optString("type");
        if (Intrinsics.areEqual(strOptString2, "countdown")) {
            Pair2 idPair = new Pair2("id", momentId);
            String answerFlag = !valueOf.equals("1") ? "0" : "1";
            return ArraysKt.asList(new Pair2[]{idPair, new Pair2("answer", answerFlag)});
        }
        String strOptString = json.optString("uuid");
        byte[] momentKey = masterKeys.get(strOptString);
        if (momentKey == null) {
            throw new ApiException2("no_mk");
        }
        MomentKeys momentKeysDeriveMomentKeys = deriveMomentKeys(strOptString, momentKey);
        JSONObject jSONObject = new JSONObject();
        if (strOptString2 != null) {
            String proof = null;
            switch (strOptString2) {
                case "ask":
                    jSONObject.put("a", valueOf);
                    break;
                case "lie": {
                    Integer guess = NumberParser.parseIntRadix(10, valueOf);
                    jSONObject.put("g", guess != null ? guess.intValue() : -1);
                    break;
                }
                case "rps":
                    jSONObject.put("c", valueOf);
                    break;
                // n is the next move number, moves_count plus one, and by is the second argument.
                // An unparsable cell is sent as -1, which the replay in projectMoment rejects.
                case "ttt": {
                    Integer cell = NumberParser.parseIntRadix(10, valueOf);
                    jSONObject.put("cell", cell != null ? cell.intValue() : -1)
                            .put("n", json.optInt("moves_count") + 1).put("by", continuePinUid);
                    break;
                }
                case "who": {
                    Integer pick = NumberParser.parseIntRadix(10, valueOf);
                    jSONObject.put("pick", pick != null ? pick.intValue() : 0);
                    break;
                }
                // The value must be JSON array text or JSONException is thrown; entries that are
                // not integers are stored as 0.
                case "quiz": {
                    JSONArray given = new JSONArray(valueOf);
                    JSONArray answers = new JSONArray();
                    int length = given.length();
                    for (int idx = 0; idx < length; idx++) {
                        answers.put(given.optInt(idx, 0));
                    }
                    jSONObject.put("a", answers);
                    break;
                }
                case "emoji": {
                    // Solved only when the normalized guess is non-empty and its HMAC equals the
                    // commit. The "-" default can never equal a 64-char hex string. The first five
                    // earlier guesses are kept and a wrong guess is added, truncated to 100 chars,
                    // so the list stops at six: a seventh wrong guess replaces the sixth.
                    String strNormalizeText = normalizeText(valueOf);
                    String strHmacSha256Hex = hmacSha256Hex(strNormalizeText, momentKeysDeriveMomentKeys.checkKey);
                    boolean solved = strNormalizeText.length() > 0 && strHmacSha256Hex.equals(json.optString("__commit", "-"));
                    JSONArray guesses = new JSONArray();
                    JSONArray previousGuesses = json.optJSONArray("my_guesses");
                    if (previousGuesses != null) {
                        int limit = Math.min(previousGuesses.length(), 5);
                        for (int idx = 0; idx < limit; idx++) {
                            guesses.put(previousGuesses.optString(idx));
                        }
                    }
                    if (!solved) {
                        guesses.put(StringsKt.take(valueOf, 100));
                    }
                    jSONObject.put("g", guesses).put("s", solved ? StringsKt.take(valueOf, 100) : "");
                    // The proof is the HMAC itself, so its SHA-256 equals the solve_hash sent at
                    // creation.
                    if (solved) {
                        proof = strHmacSha256Hex;
                    }
                    break;
                }
                case "match":
                    // The value must be a JSON object text; it becomes the votes object the match
                    // projection counts.
                    jSONObject.put("votes", new JSONObject(valueOf));
                    break;
                default:
                    throw new ApiException2("bad_type");
            }
            ArrayList arrayList = new ArrayList();
            arrayList.add(new Pair2("id", momentId));
            byte[] responseKey = momentKeysDeriveMomentKeys.responseKey;
            String string = encryptJsonPayload("cmr1|".concat(strOptString), jSONObject, responseKey).toString();
            arrayList.add(new Pair2("blob", string));
            if (proof != null) {
                arrayList.add(new Pair2("proof", proof));
            }
            return arrayList;
        }
        throw new ApiException2("bad_type");
    }

    /**
     * Returns null when the master key is not cached, wraps_needed is absent, or no wrap could be
     * built. Unlike buildCreatePayload, recipients outside wraps_needed, not capable or without a
     * key are skipped silently. Only WrapException stops it, as an ApiException2, and other
     * checked exceptions leave unchanged through sneakyThrow.
     */
    public static List buildWrapsForParticipants(JSONObject json, JSONArray recipients) {
        try {
            String uuid = json.optString("uuid");
            byte[] mk = masterKeys.get(uuid);
            if (mk != null) {
                HashSet<Integer> hashSet = new HashSet<>();
                JSONArray jsonArray = json.optJSONArray("wraps_needed");
                if (jsonArray != null) {
                    int length = jsonArray.length();
                    for (int idx = 0; idx < length; idx++) {
                        hashSet.add(jsonArray.optInt(idx));
                    }
                    JSONArray jsonArray2 = new JSONArray();
                    int length2 = recipients.length();
                    for (int idx = 0; idx < length2; idx++) {
                        JSONObject recipient = recipients.optJSONObject(idx);
                        if (recipient != null) {
                            int id = recipient.optInt("id");
                            String b64 = recipient.isNull("kem_public_key") ? "" : recipient.optString("kem_public_key", "");
                            if (hashSet.contains(id) && recipient.optBoolean("capable") && b64.length() != 0) {
                                byte[] x25519 = PqKeyWrap.parseX25519PublicKey(recipient);
                                JSONObject jsonObjectBuildWrapEntry;
                                if (x25519 != null) {
                                    try {
                                        byte[] pub = Base64.decode(b64, 0);
                                        jsonObjectBuildWrapEntry = PqKeyWrap.buildWrapRequest("moment", uuid, id, mk, pub, x25519);
                                    } catch (WrapException e) {
                                        throw new ApiException2(e.reason);
                                    }
                                } else {
                                    jsonObjectBuildWrapEntry = buildWrapEntry(uuid, b64, id, mk);
                                }
                                jsonArray2.put(jsonObjectBuildWrapEntry);
                            }
                        }
                    }
                    if (jsonArray2.length() != 0) {
                        return ArraysKt.asList(new Pair2[]{new Pair2("id", String.valueOf(json.optInt("id"))),
                                new Pair2("wraps", jsonArray2.toString())});
                    }
                }
            }
            return null;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged with no checked
        // declaration. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e) so the compiler sees the method end.
        throw (T) thrown;
    }
}
