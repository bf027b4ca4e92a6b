/*
 * Implements end-to-end encryption for place moments: a 32-byte content key is wrapped per
 * recipient with ML-KEM encapsulation, HKDF-SHA256 and AES-GCM, and moment text and photos are
 * encrypted under keys derived from that content key. Every derived key and associated-data string
 * includes the place id; wraps and text also include the event id, and photos the image id and
 * variant, so a ciphertext opens only in the context it was sealed for. Decrypt helpers mirror the
 * encrypt helpers and zero derived secrets afterwards. A bounded static cache can hold unwrapped
 * place keys, and selfTestPassed runs known-value and roundtrip checks and caches the outcome.
 */
package app.core;

import android.util.Base64;
import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.StringsKt;
import org.json.JSONException;
import org.json.JSONObject;
import app.ui.AppUtils2;
import ft.KemCodec;
import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;

/**
 * Orts-Momente — Ende-zu-Ende-Verschlüsselung (pm-e2ee-v1).
 */
public abstract class PlaceCrypto {

    /**
     * Shared source for the random keys and 12-byte nonces made here; a fresh nonce for each
     * encryption keeps AES-GCM from ever reusing a key/nonce pair.
     */
    public static final SecureRandom secureRandom = new SecureRandom();

    /** placeId → 32-Byte-Ortsschlüssel; wird bei mehr als 600 Einträgen geleert. */
    public static final ConcurrentHashMap<String, byte[]> keyCache = new ConcurrentHashMap<>();

    /**
     * Gate for ids: cacheKey, matchesIdPattern and verifyStop accept only strings this pattern
     * matches.
     */
    public static final RegexPattern idPattern = new RegexPattern("");

    /** Ergebnis des Selbsttests, einmal pro Prozess ermittelt. */
    public static volatile Boolean cachedSelfTest;

    /**
     * Builds the plaintext JSON of a place moment before encryption. Coordinates are rounded to
     * the normalized precision, so a coarse precision never stores finer digits; for example,
     * "city" with lat 50.9456 stores 50.9. A NaN or infinite coordinate reaches JSONObject.put
     * unrounded, and put then throws JSONException.
     */
    public static String buildPlaceJson(String title, String note, String placeName,
                                        double lat, double lng, String precision,
                                        String occurredAtIso) throws org.json.JSONException {
        String p = normalizePrecision(precision);
        JSONObject o = new JSONObject()
            .put("", 1)
            .put("title", title)
            .put("note", note)
            .put("place_name", placeName)
            .put("lat", roundCoordinate(p, lat))
            .put("lng", roundCoordinate(p, lng))
            .put("precision", p);
        // The time key is written only when occurredAtIso matches PlaceLog.timePattern; otherwise
        // it is omitted.
        if (PlaceLog.timePattern.matches(occurredAtIso)) {
            o.put("time", occurredAtIso);
        }
        return o.toString();
    }

    public static String normalizePrecision(String p) {
        // Anything other than "exact" or "city" becomes "area", including null and case variants
        // such as "Exact", so callers always get one of three values.
        return (Intrinsics.areEqual(p, "exact")) ? "exact" : (Intrinsics.areEqual(p, "city")) ? "city" : "area";
    }

    /**
     * Rounds half up to 5 decimals for exact, 1 for city and 2 for anything else; for example,
     * 6.96449 gives 6.96 as area and 7.0 as city. A null precision throws inside the try, and so
     * does a NaN or infinite value in BigDecimal.valueOf; in both cases the catch returns the
     * value unrounded.
     */
    public static double roundCoordinate(String precision, double value) {
        String p = precision;
        try {
            int scale = p.equals("exact") ? 5 : p.equals("city") ? 1 : 2;
            return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
        } catch (Throwable t) {
            return value;
        }
    }

    /** Liest den im 2400-Byte-ML-KEM-Privatschlüssel enthaltenen öffentlichen Schlüssel (Bytes 1152..2336). */
    public static byte[] slicePublicKey(byte[] privateKey) {
        // An ML-KEM-768 decapsulation key of 2400 bytes carries its 1184-byte encapsulation key at
        // that offset, since 2336 - 1152 = 1184; any other length yields null.
        return (privateKey.length != 2400) ? null : ArraysKt.copyOfRange(privateKey, 1152, 2336);
    }

    public static byte[] utf8Bytes(String str) {
        byte[] utf8 = str.getBytes(Charsets.UTF_8);
        return utf8;
    }

    /** A usable id (moment, stop or photo uuid): present and not blank. */
    public static boolean isNonBlank(String str) {
        return str != null && !StringUtils.isBlank(str);
    }

    public static boolean matchesIdPattern(String str) {
        // Null-safe: a null id is rejected before it reaches the pattern.
        return str != null && idPattern.matches(str);
    }

    public static byte[] newRandomKey() {
        // Returns a fresh 32-byte key, the length that cacheKey, wrapContentKey and
        // encapsulateAndWrap require of a content key.
        byte[] okm = new byte[32];
        secureRandom.nextBytes(okm);
        return okm;
    }

    public static byte[] deriveWrapKey(String placeId, int eventId, byte[] dhSecret) {
        // Runs HKDF-SHA256 with an empty salt and a 32-byte output. Because the info string
        // carries the place id and event id, the same KEM secret yields a different wrap key for
        // event 42 than for event 43.
        String info = "friendstime-place-wrap-v1|" + placeId + "|" + eventId;
        return AppUtils2.hkdfSha256(dhSecret, new byte[0], utf8Bytes(info), 32);
    }

    public static byte[] derivePhotoKey(String placeId, String imageId, String variant, byte[] contentKey) {
        // Gives each place, image and variant its own 32-byte key from the content key, so the
        // "thumb" and "full" variants of one photo never share an AES key.
        String info = "friendstime-place-photo-v1|" + placeId + "|" + imageId + "|" + variant;
        return AppUtils2.hkdfSha256(contentKey, new byte[0], utf8Bytes(info), 32);
    }

    public static byte[] contextAad(int eventId, String placeId) {
        // Uses the same "placeId|eventId" layout as associatedData; for example, place p and event
        // 7 give the UTF-8 bytes of "p|7". String concatenation writes a null placeId as "null".
        return utf8Bytes("" + placeId + "|" + eventId);
    }

    public static byte[] contentAad(String placeId, String imageId, String variant) {
        // AAD for photos: place, image and variant joined by '|', the same fields as the info
        // string of derivePhotoKey.
        return utf8Bytes("" + placeId + "|" + imageId + "|" + variant);
    }

    public static byte[] associatedData(int eventId, String placeId) {
        // Used for the content-key wrap; it gives the same bytes as contextAad for the same
        // arguments.
        return utf8Bytes("" + placeId + "|" + eventId);
    }

    // ---- symmetrische Bausteine -------------------------------------------

    public static byte[] decryptAesGcm(byte[] ciphertext, byte[] key, byte[] nonce, byte[] aad) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Mode 2 is Cipher.DECRYPT_MODE.
        AppHelpers2.initGcmCipher(128, nonce, cipher, 2, new SecretKeySpec(key, "AES"));
        // The AAD must be supplied before doFinal. A different AAD, key or nonce than at
        // encryption makes doFinal throw AEADBadTagException, which is a BadPaddingException.
        cipher.updateAAD(aad);
        byte[] oKm = cipher.doFinal(ciphertext);
        return oKm;
    }

    public static byte[] encryptAesGcm(byte[] plaintext, byte[] key, byte[] nonce, byte[] aad) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Mode 1 is Cipher.ENCRYPT_MODE; doFinal returns the ciphertext with the GCM tag appended.
        AppHelpers2.initGcmCipher(128, nonce, cipher, 1, new SecretKeySpec(key, "AES"));
        cipher.updateAAD(aad);
        byte[] oKm = cipher.doFinal(plaintext);
        return oKm;
    }

    public static String toBase64(byte[] data) {
        // Flag 2 is Base64.NO_WRAP, which gives one line with no line breaks for use in JSON
        // fields.
        String encodeToString = Base64.encodeToString(data, 2);
        return encodeToString;
    }

    public static byte[] fromBase64(String text) {
        // Flag 0 is Base64.DEFAULT; malformed input makes decode throw IllegalArgumentException.
        byte[] decoded = Base64.decode(text, 0);
        return decoded;
    }

    public static String sha256Hex(byte[] data) throws NoSuchAlgorithmException {
        // Returns 64 lowercase hex characters; encapsulateAndWrap stores this value with each wrap
        // it makes.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
        return toHex(digest);
    }

    public static void cacheKey(String placeId, byte[] ortsschluessel) {
        // Ids that fail idPattern and keys that are not exactly 32 bytes are ignored silently.
        // With a valid id, a null key throws NullPointerException at .length.
        if (!matchesIdPattern(placeId) || ortsschluessel.length != 32) {
            return;
        }
        ConcurrentHashMap<String, byte[]> cache = keyCache;
        // Eviction is all or nothing. The check runs before put, so the map can reach 601 entries,
        // and the next call zeroes every stored key and empties the map before adding the new one.
        // Arrays already returned by getCachedKey are zeroed too.
        if (cache.size() > 600) {
            Iterator<byte[]> it = cache.values().iterator();
            while (it.hasNext()) {
                    byte[] value = (byte[]) it.next();
                    wipe(value);
            }
            cache.clear();
        }
        // Stores a copy, so the caller may wipe its own array after caching; a repeated placeId
        // replaces the earlier entry.
        cache.put(placeId, Arrays.copyOf(ortsschluessel, ortsschluessel.length));
    }

    public static byte[] getCachedKey(String placeId) {
        // Returns the stored array itself, or null for an unknown id, so writing to or wiping the
        // result changes the cached key.
        return (byte[]) keyCache.get(placeId);
    }

    public static void wipe(byte[] buf) {
        // Null is ignored; otherwise every byte is set to zero in place.
        if (buf == null) return;
        try {
            Arrays.fill(buf, 0, buf.length, (byte) 0);
        } catch (Throwable ignored) {
            // Best-effort
        }
    }

    public static String toHex(byte[] data) {
        // Writes two lowercase digits per byte. For example, byte 0xA7 (-89) gives v = 167; v >>>
        // 4 = 10 gives 'a', and b & 0xf = 7 gives '7', so the sign of the byte never reaches the
        // index.
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            int v = b & 0xff;
            sb.append(HEX_DIGITS[v >>> 4]).append(HEX_DIGITS[b & 0xf]);
        }
        return sb.toString();
    }

    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static KemWrap wrapContentKey(int eventId, String placeId, byte[] contentKey, byte[] publicKey,
                                         byte[] secondaryKey) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        // Without a secondaryKey, the content key goes through the ML-KEM path of
        // encapsulateAndWrap. With one, KeyWrapHelper.buildWrapRequest wraps the key and the
        // KemWrap is filled from the returned JSON, with two of its fields left empty.
        if (secondaryKey == null) {
            return encapsulateAndWrap(eventId, placeId, contentKey, publicKey);
        }
        // A key of the wrong length is reported through MultiTypeHandler before KeyWrapHelper sees
        // it.
        if (contentKey.length != 32) {
            MultiTypeHandler.throwIllegalArgumentMessage("");
            return null;
        }
        JSONObject wrap;
        try {
            wrap = KeyWrapHelper.buildWrapRequest("", placeId, eventId, contentKey, publicKey, secondaryKey);
        } catch (WrapException e) {
            // A WrapException becomes MultiTypeHandler's illegal-state report, carrying its
            // reason.
            MultiTypeHandler.throwIllegalStateMessage(e.reason);
            return null;
        }
        return new KemWrap(eventId, 1, Objects.requireNonNull(wrap.getString("")), "", "",
                Objects.requireNonNull(wrap.getString("")));
    }

    public static KemWrap encapsulateAndWrap(int eventId, String placeId, byte[] contentKey, byte[] kemPublicBlob) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Both length checks run first: 32 bytes for the content key, and 1184 bytes, the
        // ML-KEM-768 encapsulation key size, for the recipient key.
        if (contentKey.length != 32) {
            MultiTypeHandler.throwIllegalArgumentMessage("");
            return null;
        }
        if (kemPublicBlob.length != 1184) {
            MultiTypeHandler.throwIllegalArgumentMessage("");
            return null;
        }
        // first is the KEM ciphertext and second the shared secret; the self-test checks that
        // decapsulating first gives back second.
        BytePair enc = KemCodec.encapsulateRandom(kemPublicBlob);
        byte[] sharedSecret = enc.second;
        byte[] wrapKey = deriveWrapKey(placeId, eventId, sharedSecret);
        byte[] nonce = new byte[12];
        secureRandom.nextBytes(nonce);
        byte[] aad = associatedData(eventId, placeId);
        // The AAD ties the wrapped key to the place and event, in addition to the context already
        // built into the derived wrap key.
        byte[] wrapped = encryptAesGcm(contentKey, wrapKey, nonce, aad);
        // The shared secret and wrap key are zeroed once the wrap exists; the content key belongs
        // to the caller and is left intact.
        wipe(sharedSecret);
        wipe(wrapKey);
        // The KEM ciphertext, nonce and wrapped key leave as NO_WRAP Base64, together with the
        // SHA-256 hex of the recipient key.
        return new KemWrap(eventId, 1, toBase64(enc.first), toBase64(nonce), toBase64(wrapped),
                sha256Hex(kemPublicBlob));
    }

    public static byte[] unwrapContentKey(int eventId, String kemCiphertext, String nonce, String wrappedKey,
                                          String placeId, byte[] decapsulationKey) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Ciphertexts for which KeyWrapHelper.hasFtkPrefix holds go to KeyWrapHelper.wrapWithKey
        // instead of the ML-KEM path below.
        if (KeyWrapHelper.hasFtkPrefix(kemCiphertext)) {
            try {
                return KeyWrapHelper.wrapWithKey(eventId, "", placeId, kemCiphertext, "", decapsulationKey);
            } catch (WrapException e) {
                MultiTypeHandler.throwIllegalStateMessage(e.reason);
                return null;
            }
        }
        // Decapsulates, then derives the same wrap key that encapsulateAndWrap used. A mismatched
        // event or place changes both the key and the AAD, so decryptAesGcm fails its tag check.
        byte[] Z = KemCodec.decapsulate(decapsulationKey, fromBase64(kemCiphertext));
        byte[] K = deriveWrapKey(placeId, eventId, Z);
        try {
            byte[] ck = decryptAesGcm(fromBase64(wrappedKey), K, fromBase64(nonce),
                    associatedData(eventId, placeId));
            // Anything other than 32 bytes is refused, even when the tag verifies.
            if (ck.length != 32) {
                throw new IllegalStateException("ck_len");
            }
            return ck;
        } finally {
            // Runs on success and on every exception, including a tag failure and the ck_len
            // check, so the shared secret and wrap key are always zeroed before the call ends.
            wipe(Z);
            wipe(K);
        }
    }

    public static byte[] decryptPhoto(String placeId, String imageId, String variant,
                                       byte[] key, byte[] blob) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Blobs of 28 bytes or fewer are refused as blob_short before any key is derived.
        if (blob.length <= 28) {
            MultiTypeHandler.throwIllegalStateMessage("blob_short");
            return null;
        }
        byte[] photoKey = derivePhotoKey(placeId, imageId, variant, key);
        try {
            // Splits the layout written by encryptPhoto: bytes 0 to 11 are the nonce and the rest
            // is ciphertext with its tag.
            byte[] nonce = ArraysKt.copyOfRange(blob, 0, 12);
            byte[] ct = ArraysKt.copyOfRange(blob, 12, blob.length);
            return decryptAesGcm(ct, photoKey, nonce, contentAad(placeId, imageId, variant));
        } finally {
            wipe(photoKey);
        }
    }

    public static String decryptText(int eventId, String placeId, String nonce, String ctt, byte[] key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The content key depends only on the place id. The event id enters through the AAD, so
        // text sealed for event 7 fails to open as event 8 under the same place.
        String info = "friendstime-place-content-v1|".concat(placeId);
        byte[] ck = AppUtils2.hkdfSha256(key, new byte[0], utf8Bytes(info), 32);
        try {
            byte[] pt = decryptAesGcm(fromBase64(ctt), ck, fromBase64(nonce),
                    contextAad(eventId, placeId));
            return new String(pt, Charsets.UTF_8);
        } finally {
            wipe(ck);
        }
    }

    public static JSONObject verifyStop(int eventId, String placeId, String stopId, String nonce, String ctt,
                                        byte[] key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        // Decryption failures propagate; the JSON is parsed only after the tag verifies.
        String json = decryptText(eventId, placeId, nonce, ctt, key);
        JSONObject obj = new JSONObject(json);
        // The stop is accepted only when a numeric field equals 1, kind is "stop", the inner id
        // equals stopId and stopId matches idPattern. Any other content ends in stop_mismatch, so
        // content sealed for one stop is not accepted under another id.
        if (obj.optInt("", 0) == 1) {
            String kind = obj.optString("kind", "");
            String innerId = obj.optString("", "");
            if (Intrinsics.areEqual(kind, "stop") && innerId != null && innerId.equals(stopId) && idPattern.matches(stopId)) {
                return obj;
            }
        }
        MultiTypeHandler.throwIllegalStateMessage("stop_mismatch");
        return null;
    }

    // ---- self-test ---------------------------------------------------------

    public static boolean selfTestPassed() {
        // After the first completed run, the cached verdict is returned. Concurrent first calls
        // may each run the test and each store their result.
        Boolean Ergebnis = cachedSelfTest;
        if (Ergebnis != null) return Ergebnis;
        boolean ok;
        // Any throwable, such as a tag failure or an ML-KEM error, counts as a failed test and
        // does not reach the caller.
        try {
            ok = runSelfTest();
        } catch (Throwable t) {
            Log.w("PlaceE2EE", "Selbsttest Ausnahme (" + t.getClass().getSimpleName() + ")");
            ok = false;
        }
        // Failures are cached too, so a failing device does not rerun the test on every call.
        cachedSelfTest = ok;
        if (!ok) Log.w("PlaceE2EE", "Selbsttest pm-e2ee-v1 FEHLGESCHLAGEN — Orts-Momente werden nicht angelegt");
        return ok;
    }

    /** Prüft die Schlüsselableitungen und Chiffrate gegen feste Werte und führt Roundtrips durch. */
    public static boolean runSelfTest() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Fixed inputs: ok is 32 bytes of 0x11 and z is 32 bytes of 0x22 (34), so the derived
        // values are deterministic.
        byte[] ok = new byte[32];
        for (int i = 0; i < 32; i++) {
            ok[i] = (byte) 0x11;
        }
        byte[] z = new byte[32];
        for (int i = 0; i < 32; i++) {
            z[i] = 34;
        }
        // The nonce is parsed from a hex string. An odd length or a non-hex digit is reported, and
        // each pair forms one byte; for example, "a7" gives hi 10 and lo 7, so (10 << 4) | 7 = 167
        // = 0xA7.
        String hexNonce = StringsKt.trim("").toString().toLowerCase(Locale.ROOT);
        if (hexNonce.length() % 2 != 0) {
            MultiTypeHandler.throwIllegalArgumentMessage("hex");
            return false;
        }
        byte[] nonce = new byte[hexNonce.length() / 2];
        for (int i = 0; i < nonce.length; i++) {
            int hex1 = i * 2;
            int hi = Character.digit(hexNonce.charAt(hex1), 16);
            int lo = Character.digit(hexNonce.charAt(hex1 + 1), 16);
            if (hi < 0 || lo < 0) {
                MultiTypeHandler.throwIllegalArgumentMessage("hex");
                return false;
            }
            nonce[i] = (byte) ((hi << 4) | lo);
        }
        // Known-answer steps: the wrap key, wrapped key, content key, text ciphertext and photo
        // ciphertext are each compared in hex with a fixed expected string. The first mismatch is
        // logged by name and fails the test.
        byte[] wrapKey = deriveWrapKey("0123456789abcdef0123456789abcdef", 42, z);
        if (!toHex(wrapKey).equals("")) {
            logStep("wrapKey"); return false;
        }
        byte[] wrapped = encryptAesGcm(ok, wrapKey, nonce,
                associatedData(42, "0123456789abcdef0123456789abcdef"));
        if (!toHex(wrapped).equals("")) {
            logStep("wrapped"); return false;
        }
        // Decrypting the wrap must give back the 32 bytes of 0x11.
        byte[] back = decryptAesGcm(wrapped, wrapKey, nonce,
                associatedData(42, "0123456789abcdef0123456789abcdef"));
        if (!Arrays.equals(back, ok)) {
            logStep("unwrap"); return false;
        }

        // Inhalte
        String contentInfo = "friendstime-place-content-v1|".concat("0123456789abcdef0123456789abcdef");
        byte[] ck = AppUtils2.hkdfSha256(ok, new byte[0], utf8Bytes(contentInfo), 32);
        if (!toHex(ck).equals("")) {
            logStep("contentKey"); return false;
        }
        byte[] text = utf8Bytes("{\"v\":1,\"title\":\"Test\",\"lat\":50.94,\"lng\":6.96}");
        byte[] textCt = encryptAesGcm(text, ck, nonce, contextAad(7, "0123456789abcdef0123456789abcdef"));
        if (!toHex(textCt).equals("")) {
            logStep("content"); return false;
        }

        // Foto-Schlüssel und Foto-Chiffrat
        byte[] pk = derivePhotoKey("0123456789abcdef0123456789abcdef", "", "full", ok);
        if (!toHex(pk).equals("")) {
            logStep("photoKey"); return false;
        }
        // The photo plaintext is a short ASCII marker encoded as ISO-8859-1, which gives exactly
        // one byte per character.
        byte[] photo = ArraysKt.plus(new byte[]{}, "JPEGTEST".getBytes(Charsets.ISO_8859_1));
        byte[] photoCt = encryptAesGcm(photo, pk, nonce, contentAad("0123456789abcdef0123456789abcdef", "", "full"));
        if (!toHex(photoCt).equals("")) {
            logStep("photo"); return false;
        }

        // Negativ: Wrap-Inhalt darf nicht unter fremdem Orts-Kontext entschlüsselbar sein
        try {
            // Negative check: the same ciphertext, key and nonce with event 43 in the AAD must
            // throw. Reaching the next line means the AAD was not authenticated.
            decryptAesGcm(wrapped, wrapKey, nonce, associatedData(43, "0123456789abcdef0123456789abcdef"));
            logStep(""); return false;
        } catch (Throwable expected) {
            // Erwartet: GCM-Tag stimmt nicht
        }

        // ML-KEM: lokaler Paar-Roundtrip
        BytePair pair = KemCodec.generateKeyPair(null);
        byte[] privateKey = pair.second;
        byte[] publicKey = pair.first;
        BytePair enc = KemCodec.encapsulateRandom(publicKey);
        // Uses a fresh ML-KEM key pair; decapsulating the encapsulation ciphertext must give back
        // the same shared secret.
        byte[] encSecret = KemCodec.decapsulate(privateKey, enc.first);
        if (!Arrays.equals(encSecret, enc.second)) {
            logStep("mlkem"); return false;
        }

        // Der öffentliche Schlüssel ist im Privatschlüssel enthalten
        byte[] raw = slicePublicKey(privateKey);
        // slicePublicKey must recover exactly the generated public key from the private key.
        if (raw == null || !Arrays.equals(raw, publicKey)) {
            logStep(""); return false;
        }

        // Ende-zu-Ende: Wrap-Roundtrip
        KemWrap wrapped2 = encapsulateAndWrap(42, "0123456789abcdef0123456789abcdef", ok, publicKey);
        // The roundtrips from here on use random nonces, so they compare decrypted output with the
        // input rather than with fixed ciphertexts. pair.second is the same array as privateKey.
        byte[] unwrapped = unwrapContentKey(42, wrapped2.kemCt, wrapped2.iv, wrapped2.wrapped,
                "0123456789abcdef0123456789abcdef", pair.second);
        if (!Arrays.equals(unwrapped, ok)) {
            logStep("wrapRoundtrip"); return false;
        }

        // Ende-zu-Ende: Inhalts-Roundtrip
        EncryptedPayload encText = encryptText("0123456789abcdef0123456789abcdef",
                "{\"v\":1,\"title\":\"Test\",\"lat\":50.94,\"lng\":6.96}", 7, ok);
        String decryptedText = decryptText(7, "0123456789abcdef0123456789abcdef", encText.nonce,
                encText.ciphertext, ok);
        if (!decryptedText.equals("{\"v\":1,\"title\":\"Test\",\"lat\":50.94,\"lng\":6.96}")) {
            logStep("contentRoundtrip"); return false;
        }

        // Ende-zu-Ende: Foto-Roundtrip
        byte[] encPhoto = encryptPhoto("0123456789abcdef0123456789abcdef", "",
                "thumb", ok, photo);
        byte[] decryptedPhoto = decryptPhoto("0123456789abcdef0123456789abcdef", "",
                "thumb", ok, encPhoto);
        if (!Arrays.equals(decryptedPhoto, photo)) {
            logStep("photoRoundtrip"); return false;
        }

        // The generated private key is zeroed before success is reported.
        wipe(privateKey);
        return true;
    }

    public static void logStep(String step) {
        // Logs under the PlaceE2EE tag which self-test step failed to match.
        Log.w("PlaceE2EE", "Selbsttest: Schritt " + step + " stimmt nicht");
    }

    public static EncryptedPayload encryptText(String placeId, String text, int eventId,
                                               byte[] ok) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Uses the same derivation as decryptText: the key comes from the place id alone. A fresh
        // random 12-byte nonce on every call makes identical text encrypt differently each time.
        String info = "friendstime-place-content-v1|".concat(placeId);
        byte[] ck = AppUtils2.hkdfSha256(ok, new byte[0], utf8Bytes(info), 32);
        byte[] nonce = new byte[12];
        secureRandom.nextBytes(nonce);
        try {
            byte[] ciphertext = encryptAesGcm(utf8Bytes(text), ck, nonce,
                    contextAad(eventId, placeId));
            // Both parts are NO_WRAP Base64, matching the nonce and ciphertext arguments of
            // decryptText.
            return new EncryptedPayload(toBase64(nonce), toBase64(ciphertext));
        } finally {
            wipe(ck);
        }
    }

    public static byte[] encryptPhoto(String placeId, String photoId, String variant,
                                      byte[] contentKey, byte[] plaintext) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Derives the photo key from place, photo id and variant; decryptPhoto must be given the
        // same three values.
        byte[] pk = derivePhotoKey(placeId, photoId, variant, contentKey);
        byte[] nonce = new byte[12];
        secureRandom.nextBytes(nonce);
        try {
            byte[] ciphertext = encryptAesGcm(plaintext, pk, nonce,
                    contentAad(placeId, photoId, variant));
            // Prepends the nonce so the blob carries everything needed to decrypt: bytes 0 to 11
            // are the nonce, followed by the ciphertext and tag, which is the layout decryptPhoto
            // splits.
            byte[] combined = new byte[nonce.length + ciphertext.length];
            System.arraycopy(nonce, 0, combined, 0, nonce.length);
            System.arraycopy(ciphertext, 0, combined, nonce.length, ciphertext.length);
            return combined;
        } finally {
            // The derived photo key is zeroed even if encryption throws; contentKey stays with the
            // caller.
            wipe(pk);
        }
    }

    /**
     * Result of encryptText: the random 12-byte nonce and the AES-GCM ciphertext, both Base64, as
     * decryptText takes them back.
     */
    public static final class EncryptedPayload {
        public final String nonce;
        public final String ciphertext;

        public EncryptedPayload(String nonce, String ciphertext) {
            this.nonce = nonce;
            this.ciphertext = ciphertext;
        }
    }
}
