/*
 * Builds, seals and opens live position messages: encodePosition and appendRouteFields build a
 * compact JSON text, sealPosition or encryptPosition encrypt it with AES-GCM under a key derived
 * per id from a 32-byte key, and decodePosition, decryptPosition and parsePosition reverse that
 * chain. The 32-byte key itself is handed to a recipient by encapsulateKey or toJsonPayload, which
 * wrap it under a KEM shared secret, and unwrapKey recovers it. Keys derived in this class come
 * from deriveKey with distinct info strings, and the GCM associated data binds the id, the sender
 * and, for positions, the sequence number, so both sides must pass the same values. keyCache keeps
 * keys per id across calls, and selfTest replays fixed vectors through these paths.
 */
package app.core;


import ft.KemCodec;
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
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;
import kotlin.text.StringsKt;

import org.json.JSONObject;
import kotlin.ranges.RangesKt;
import kotlin.collections.ArraysKt;

public abstract class LivePositionCodec {
    /**
     * Shared source for the random 12-byte GCM IVs made in encryptPosition and encapsulateKey.
     */
    public static final SecureRandom rng = new SecureRandom();
    /**
     * Ids must be exactly 32 lowercase hex characters; isValidId is the check that uses this
     * pattern.
     */
    public static final RegexPattern hexIdPattern = new RegexPattern("^[0-9a-f]{32}$");
    /**
     * Turns byte arrays into the String fields of EncryptedPosition and KemWrap; volatile so a
     * replacement is seen by every thread, and decoder must undo it for decodePosition and the
     * selfTest round trip to work.
     */
    public static volatile ResultMapper encoder = new ResultMapper(24);
    /**
     * Turns those Strings back into byte arrays; in decodePosition any failure here becomes "bad".
     */
    public static volatile ResultMapper decoder = new ResultMapper(25);
    /**
     * Allowed src values: encodePosition writes src only when it is in this set, and parsePosition
     * turns any other value into an empty string.
     */
    public static final Set sources = ArraysKt.toSet(new String[]{"gps", "net", "fused", "ps", "ft"});
    /**
     * Maps id to its 32-byte key; cacheKey and cachedKey both synchronize on the map itself.
     */
    public static final HashMap keyCache = new HashMap();

    /**
     * Checks the encryption primitives against fixed test vectors and returns
     * the names of the checks that failed.
     */
    public static final ArrayList selfTest() {
        ArrayList<String> failures = new ArrayList<>();
        try {
            int i = 42;
            String peerId = "0123456789abcdef0123456789abcdef";
            byte[] drk = hexToBytes(StringsKt.repeat("22", 32));
            byte[] recipPriv = hexToBytes(StringsKt.repeat("44", 32));
            byte[] wrapIv = hexToBytes("000102030405060708090a0b");
            byte[] posIv = hexToBytes("0c0d0e0f1011121314151617");
            String wantWrapKey = "76ccc291eb0b307b11ef130f37f157a0ce17124f2e72d860aac428b5af164ceb";
            // The wrap key is HKDF output from the wrap info string, so a change to wrapAad or
            // deriveKey fails this check.
            if (!toHex(deriveKey(wrapAad(i, peerId), drk)).equals(wantWrapKey)) {
                failures.add("wrapKey");
            }
            String wantWrapped = "b92fdad743e07574a0d940296c8328b75f7de4aeae81eb8a27db94df42e5f7ce9b6da7c90d88efa02cf4e63695551860";
            // With a fixed IV, GCM output is deterministic, so the exact ciphertext can be
            // compared; here recipPriv is the plaintext and drk is the key material.
            if (!toHex(encryptWrapped(i, peerId, recipPriv, drk, wrapIv)).equals(wantWrapped)) {
                failures.add("wrapped");
            }
            String wantPosKey = "5d2265a12f7e40741f10b9b27e74c1d4930da59502fdbb7f015ad8fff320ba29";
            StringBuilder sb = new StringBuilder("friendstime-liveloc-pos-v1|");
            sb.append(peerId);
            // Uses the same info string as sealPosition and decryptPosition, so this checks the
            // per-id position key.
            if (!toHex(deriveKey(sb.toString(), recipPriv)).equals(wantPosKey)) {
                failures.add("posKey");
            }
            String posPlain = "{\"v\":1,\"lat\":52.520008,\"lng\":13.404954,\"acc\":5,\"ts\":1762000000123,\"spd\":1.4,\"hdg\":90,\"mode\":\"walk\",\"coarse\":0}";
            String wantPosCt = "e972ea79b20566cd720720318e801ed2ba33667c55d3d95e5515a0dad462d44476108a6792dec39c70493368878dd45deada8ec6928e2a267e8a2f71e7b889ac44a656e3ff522d06ad2b3c774dfa9455f7ac21d86a6ed0413ff79029dd3d3090b494be2041d8cb48c23bbeb6367cf2dac7ac078250c7be005eccec26990b";
            // Sender 7 and sequence 5 go into the associated data, and the next two checks change
            // one of them at a time.
            byte[] posCt = sealPosition(peerId, recipPriv, 7, 5L, posIv, posPlain);
            if (!toHex(posCt).equals(wantPosCt)) {
                failures.add("posCt");
            }
            if (!decryptPosition(peerId, recipPriv, 7, 5L, posIv, posCt).equals(posPlain)) {
                failures.add("posRoundtrip");
            }
            try {
                // Sequence 6 instead of 5 must fail the GCM tag check; reaching the add means the
                // sequence is not bound into the associated data.
                decryptPosition(peerId, recipPriv, 7, 6L, posIv, posCt);
                failures.add("seqAad");
            } catch (Throwable unused) {
            }
            try {
                // Likewise sender 8 instead of 7 must be rejected.
                decryptPosition(peerId, recipPriv, 8, 5L, posIv, posCt);
                failures.add("senderAad");
            } catch (Throwable unused2) {
            }
            SynchronizedLazy lazy = KemCodec.secureRandom;
            // A fresh key pair makes this part random, so it can only be checked by round trip;
            // first serves as the public key and second as the private key.
            BytePair kp = KemCodec.generateKeyPair(null);
            KemWrap w = encapsulateKey(42, "0123456789abcdef0123456789abcdef", recipPriv, kp.first);
            // The KemWrap fields are strings from encoder and are decoded back here, so this check
            // also depends on decoder undoing encoder.
            if (!Arrays.equals(unwrapKey("0123456789abcdef0123456789abcdef",
                    (byte[]) decoder.invoke(w.kemCt),
                    (byte[]) decoder.invoke(w.iv),
                    (byte[]) decoder.invoke(w.wrapped),
                    w.pubHash, 42, kp.second), recipPriv)) {
                failures.add("kemRoundtrip");
            }
            try {
                // Unwrapping as user 43 changes both the wrap key info and the associated data, so
                // this call must throw.
                unwrapKey("0123456789abcdef0123456789abcdef",
                        (byte[]) decoder.invoke(w.kemCt),
                        (byte[]) decoder.invoke(w.iv),
                        (byte[]) decoder.invoke(w.wrapped),
                        w.pubHash, 43, kp.second);
                failures.add("kemWrongPerson");
            } catch (Throwable unused3) {
            }
            // Zeroes the generated private key; this is reached only when nothing above threw.
            wipe(kp.second);
        } catch (Throwable throwable) {
            // An unexpected throwable ends the run and is reported by its simple class name, after
            // any failures already collected.
            StringBuilder sb2 = new StringBuilder("exception:");
            sb2.append(throwable.getClass().getSimpleName());
            failures.add(sb2.toString());
        }
        return failures;
    }

    public static final String positionAad(int senderId, String id, long seq) {
        // Associated data for position messages, e.g. sender 7, sequence 5 and id X give
        // "llp1|X|7|5"; sealPosition and decryptPosition must build identical strings or the tag
        // check fails.
        return "llp1|" + id + '|' + senderId + '|' + seq;
    }

    public static final String formatCoordinate(double value, int decimals) {
        // Formats with a fixed number of decimals in Locale.US, so the separator is always a dot
        // whatever the device locale.
        String text = String.format(Locale.US, "%." + decimals + "f", Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1));
        // Trimming only when a dot exists keeps an integer such as "100" at 0 decimals intact;
        // 52.5 at 6 decimals goes from "52.500000" to "52.5".
        if (StringsKt.contains(text, '.', false)) {
            text = StringsKt.trimEnd(StringsKt.trimEnd(text, '0'), '.');
        }
        // A small negative value such as -0.001 at 2 decimals gives "-0.00", trimmed to "-0",
        // which is normalized to "0".
        return java.util.Objects.equals(text, "-0") ? "0" : text;
    }

    /**
     * Opens AES-GCM with a 128-bit tag; ciphertext must end with the 16-byte tag, and a wrong key,
     * IV or AAD, or an altered byte, makes doFinal throw instead of returning data.
     */
    public static final byte[] gcmDecrypt(byte[] ciphertext, byte[] key, String aad, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        ciphertext.getClass();
        iv.getClass();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new javax.crypto.spec.GCMParameterSpec(128, iv));
        // The AAD is encoded with the same TextCharsets.DEFAULT as in gcmEncrypt, so both sides
        // authenticate identical bytes.
        Charset charset = TextCharsets.DEFAULT;
        byte[] bytes = aad.getBytes(charset);
        bytes.getClass();
        cipher.updateAAD(bytes);
        byte[] output = cipher.doFinal(ciphertext);
        return output;
    }

    /**
     * Seals with AES-GCM and a 128-bit tag, so the output is the plaintext length plus 16, which
     * is why a wrapped 32-byte key is 48 bytes. The caller chooses the IV; encryptPosition and
     * encapsulateKey draw it from rng.
     */
    public static final byte[] gcmEncrypt(byte[] plaintext, byte[] key, String aad, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new javax.crypto.spec.GCMParameterSpec(128, iv));
        Charset charset = TextCharsets.DEFAULT;
        byte[] bytes = aad.getBytes(charset);
        bytes.getClass();
        cipher.updateAAD(bytes);
        byte[] output = cipher.doFinal(plaintext);
        return output;
    }

    public static final String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            // Masking with 255 first stops a negative byte from sign-extending; byte 0xAB gives
            // high nibble 10 and low nibble 11, so "ab".
            int high = (bytes[i] & 255) >> 4;
            sb.append("0123456789abcdef".charAt(high));
            int low = bytes[i] & 15;
            sb.append("0123456789abcdef".charAt(low));
        }
        return sb.toString();
    }

    /**
     * Passes ikm, an empty salt, the info bytes and output length 32 to AppUtils2.hkdfSha256;
     * different info strings give unrelated keys from the same ikm, which keeps the position key
     * and the wrap key apart.
     */
    public static final byte[] deriveKey(String info, byte[] ikm) {
        ikm.getClass();
        byte[] salt = new byte[0];
        Charset charset = TextCharsets.DEFAULT;
        byte[] bytes = info.getBytes(charset);
        bytes.getClass();
        return app.ui.AppUtils2.hkdfSha256(ikm, salt, bytes, 32);
    }

    public static final String wrapAad(int userId, String id) {
        // Serves as the HKDF info string for the wrap key, not as GCM associated data; the wrap
        // AAD is the separate "llw1|id|userId" string.
        return "friendstime-liveloc-wrap-v1|" + id + '|' + userId;
    }

    public static final boolean isValidId(String id) {
        // A null id is rejected before the pattern is consulted.
        return id != null && hexIdPattern.matches(id);
    }

    /**
     * Validates and decodes transport strings before decryptPosition: the id must be valid and the
     * key 32 bytes, else "bad_input"; a decoder failure, an IV other than 12 bytes, or a
     * ciphertext under 17 bytes (16-byte tag plus at least one byte) all give "bad".
     */
    public static final String decodePosition(String id, byte[] recipPriv, int senderId, long seq, String ivB64, String ctB64) throws LiveLocationException {
        id.getClass();
        if (!isValidId(id) || recipPriv.length != 32) {
            throw new LiveLocationException("bad_input");
        }
        byte[] iv = null;
        try {
            iv = (byte[]) decoder.invoke(ivB64);
        } catch (Throwable unused) {
            throw new LiveLocationException("bad");
        }
        byte[] ct = null;
        try {
            ct = (byte[]) decoder.invoke(ctB64);
        } catch (Throwable unused) {
            throw new LiveLocationException("bad");
        }
        if (iv.length != 12 || ct.length < 17) {
            throw new LiveLocationException("bad");
        }
        return decryptPosition(id, recipPriv, senderId, seq, iv, ct);
    }

    /**
     * Derives the per-id position key from recipPriv, opens ct with AAD bound to senderId, id and
     * seq, and decodes the plaintext as text; any failure, a tag mismatch included, becomes the
     * same "bad" error.
     */
    public static final String decryptPosition(String id, byte[] recipPriv, int senderId, long seq, byte[] iv, byte[] ct) throws LiveLocationException {
        id.getClass();
        StringBuilder sb = new StringBuilder("friendstime-liveloc-pos-v1|");
        sb.append(id);
        byte[] drk = deriveKey(sb.toString(), recipPriv);
        try {
            byte[] plain = gcmDecrypt(ct, drk, positionAad(senderId, id, seq), iv);
            Charset charset = TextCharsets.DEFAULT;
            return new String(plain, charset);
        } catch (Throwable unused) {
            throw new LiveLocationException("bad");
        } finally {
            // The derived key is zeroed on success and on failure; recipPriv itself is left to the
            // caller.
            wipe(drk);
        }
    }

    /**
     * Reads the plaintext with regular expressions rather than a JSON parser, so it depends on the
     * compact layout encodePosition writes: no spaces after colons and no exponents in numbers. A
     * missing or out-of-range lat or lng gives null; optional fields fall back to -1, 0, an empty
     * string or NaN instead.
     */
    public static final PositionData parsePosition(String json) {
        // Rejects text that does not start with "{" or lacks the version marker.
        if (!StringsKt.startsWith(json, "{", false) || !StringsKt.contains(json, "\"v\":1", false)) {
            return null;
        }
        // findJsonNumber takes the first match, so the top-level lat that encodePosition writes
        // wins over the dst lat that appendRouteFields adds later in the text.
        String latS = findJsonNumber(json, "lat");
        if (latS == null) {
            return null;
        }
        Double latD = NumberParser.toDoubleOrNull(latS);
        if (latD == null) {
            return null;
        }
        double lat = latD;
        String lngS = findJsonNumber(json, "lng");
        if (lngS == null) {
            return null;
        }
        Double lngD = NumberParser.toDoubleOrNull(lngS);
        if (lngD == null) {
            return null;
        }
        double lng = lngD;
        if (lat < -90.0 || lat > 90.0 || lng < -180.0 || lng > 180.0) {
            return null;
        }
        String accS = findJsonNumber(json, "acc");
        // An integer is required: "5.0" fails toIntOrNull and yields 0, and 70000 is clamped to
        // 65535.
        Integer accValue = accS != null ? StringsKt.toIntOrNull(accS, 10) : null;
        int acc = accValue != null ? RangeUtils.coerceIn(accValue, 0, 65535) : 0;
        String tsS = findJsonNumber(json, "ts");
        Long tsValue = tsS != null ? StringsKt.toLongOrNull(tsS) : null;
        long ts = tsValue != null ? tsValue : 0L;
        // Negative timestamps become 0, matching the clamp in encodePosition.
        if (ts < 0) {
            ts = 0;
        }
        String spdS = findJsonNumber(json, "spd");
        Float spdValue = null;
        if (spdS != null) {
            try {
                if (NumberParser.isFloatLiteral(spdS)) {
                    spdValue = Float.valueOf(Float.parseFloat(spdS));
                }
            } catch (NumberFormatException unused) {
                spdValue = null;
            }
        }
        // The negated comparison also rejects NaN, since NaN >= 0 is false; a missing or rejected
        // speed becomes -1.
        if (spdValue != null && !(spdValue >= 0.0f)) {
            spdValue = null;
        }
        float spd = spdValue != null ? spdValue : -1.0f;
        String hdgS = findJsonNumber(json, "hdg");
        Integer hdgValue = hdgS != null ? StringsKt.toIntOrNull(hdgS, 10) : null;
        // Headings outside 0..359 become -1, the same range encodePosition writes.
        if (hdgValue != null && (hdgValue < 0 || hdgValue >= 360)) {
            hdgValue = null;
        }
        int hdg = hdgValue != null ? hdgValue.intValue() : -1;
        // Mode must be 0 to 8 lowercase letters, exactly what encodePosition emits; anything else
        // becomes an empty string.
        Pattern compile = Pattern.compile("\"mode\":\"([a-z]{0,8})\"");
        Matcher matcher = compile.matcher(json);
        RegexMatchResult modeMatch = app.ui.AppUtils2.findMatch(matcher, 0, json);
        String mode;
        if (modeMatch == null || (mode = (String) ((RegexGroupList) modeMatch.getGroups()).get(1)) == null) {
            mode = "";
        }
        String coarseS = findJsonNumber(json, "coarse");
        Integer coarseValue = coarseS != null ? StringsKt.toIntOrNull(coarseS, 10) : null;
        // Only the value 1 counts as true; 0, 2 or a missing key are false, and arr and sos follow
        // the same rule.
        boolean coarse = coarseValue != null && coarseValue.intValue() == 1;
        String batS = findJsonNumber(json, "bat");
        Integer batValue = batS != null ? StringsKt.toIntOrNull(batS, 10) : null;
        // Battery outside 0..100 becomes -1.
        if (batValue != null && (batValue < 0 || batValue >= 101)) {
            batValue = null;
        }
        int bat = batValue != null ? batValue.intValue() : -1;
        Pattern compile2 = Pattern.compile("\"src\":\"([a-z]{0,8})\"");
        Matcher matcher2 = compile2.matcher(json);
        RegexMatchResult srcMatch = app.ui.AppUtils2.findMatch(matcher2, 0, json);
        String src = "";
        if (srcMatch != null) {
            String srcValue = (String) ((RegexGroupList) srcMatch.getGroups()).get(1);
            if (srcValue != null) {
                // A src value that is not in sources becomes an empty string, as does a missing
                // one.
                if (!LivePositionCodec.sources.contains(srcValue)) {
                    srcValue = null;
                }
                if (srcValue != null) {
                    src = srcValue;
                }
            }
        }
        // dst must be an object holding exactly lat then lng, in that order, as appendRouteFields
        // writes it.
        Pattern compile3 = Pattern.compile("\"dst\":\\{\"lat\":(-?[0-9]+(?:\\.[0-9]+)?),\"lng\":(-?[0-9]+(?:\\.[0-9]+)?)\\}");
        Matcher matcher3 = compile3.matcher(json);
        RegexMatchResult dstMatch = app.ui.AppUtils2.findMatch(matcher3, 0, json);
        double dLat = Double.NaN;
        String dstLatS;
        Double dstLatD;
        double dlat = (dstMatch == null || (dstLatS = (String) ((RegexGroupList) dstMatch.getGroups()).get(1)) == null || (dstLatD = NumberParser.toDoubleOrNull(dstLatS)) == null) ? Double.NaN : dstLatD;
        String dstLngS;
        Double dstLngD;
        double dLng = (dstMatch == null || (dstLngS = (String) ((RegexGroupList) dstMatch.getGroups()).get(2)) == null || (dstLngD = NumberParser.toDoubleOrNull(dstLngS)) == null) ? Double.NaN : dstLngD;
        // Both coordinates must parse and lie in range; otherwise dLat stays NaN and dLng is set
        // to NaN, so a half-valid destination is never returned.
        if (!Double.isNaN(dlat) && !Double.isNaN(dLng) && -90.0 <= dlat && dlat <= 90.0 && -180.0 <= dLng && dLng <= 180.0) {
            dLat = dlat;
        } else {
            dLng = Double.NaN;
        }
        String etaS = findJsonNumber(json, "eta");
        Long etaValue = etaS != null ? StringsKt.toLongOrNull(etaS) : null;
        // A negative eta becomes -1.
        if (etaValue != null && etaValue.longValue() < 0L) {
            etaValue = null;
        }
        long eta = etaValue != null ? etaValue.longValue() : -1L;
        String arrS = findJsonNumber(json, "arr");
        Integer arrValue = arrS != null ? StringsKt.toIntOrNull(arrS, 10) : null;
        boolean arr = arrValue != null && arrValue.intValue() == 1;
        String sosS = findJsonNumber(json, "sos");
        Integer sosValue = sosS != null ? StringsKt.toIntOrNull(sosS, 10) : null;
        boolean sos = sosValue != null && sosValue.intValue() == 1;
        return new PositionData(lat, lng, acc, ts, spd, hdg, mode, coarse, bat, src, dLat, dLng, eta, arr, sos);
    }

    public static final String findJsonNumber(String json, String key) {
        // key goes into the pattern unescaped, which works for the plain-letter keys used here;
        // the number group allows a leading minus and an optional fraction but no exponent, and
        // the first match anywhere in the text is returned, or null.
        Pattern compile = Pattern.compile("\"" + key + "\":(-?[0-9]+(?:\\.[0-9]+)?)");
        Matcher matcher = compile.matcher(json);
        RegexMatchResult match = app.ui.AppUtils2.findMatch(matcher, 0, json);
        if (match == null) {
            return null;
        }
        return (String) ((RegexGroupList) match.getGroups()).get(1);
    }

    /**
     * Builds the compact plaintext that parsePosition reads, with a fixed key order and no spaces.
     * Coarse mode keeps 2 decimals instead of 6 and leaves out spd, hdg and src; for example lat
     * 52.520008 and lng 13.404954 become "52.52" and "13.4".
     */
    public static final String encodePosition(double lat, double lng, int acc, long ts, float spd, int hdg, String mode, boolean coarse, int bat, String src) throws IOException {
        mode.getClass();
        src.getClass();
        StringBuilder sb = new StringBuilder(160);
        int prec = coarse ? 2 : 6;
        sb.append("{\"v\":1,\"lat\":");
        sb.append(formatCoordinate(lat, prec));
        sb.append(",\"lng\":");
        sb.append(formatCoordinate(lng, prec));
        sb.append(",\"acc\":");
        // Accuracy is clamped to 0..65535 and a negative timestamp is written as 0.
        sb.append(RangesKt.coerceIn(acc, 0, 65535));
        sb.append(",\"ts\":");
        sb.append(ts >= 0 ? ts : 0L);
        // A negative speed means unknown and is omitted; a speed above 600 is capped, and the
        // value is written with 1 decimal, e.g. 1.44 gives "1.4".
        if (!coarse && spd >= 0.0f) {
            sb.append(",\"spd\":");
            sb.append(formatCoordinate(spd > 600.0f ? 600.0f : spd, 1));
        }
        if (!coarse && hdg >= 0 && hdg < 360) {
            sb.append(",\"hdg\":");
            sb.append(hdg);
        }
        sb.append(",\"mode\":\"");
        // Keeps only the characters 'a' to 'z' ('{' follows 'z') and at most 8 of them, so
        // "Walk-2" becomes "alk" and the output always matches the mode pattern in parsePosition.
        StringBuilder sb2 = new StringBuilder();
        int length = mode.length();
        for (int i = 0; i < length; i++) {
            char c = mode.charAt(i);
            if ('a' <= c && c < '{') {
                ((Appendable) sb2).append(c);
            }
        }
        sb.append(StringsKt.take(sb2.toString(), 8));
        sb.append("\",\"coarse\":");
        sb.append(coarse ? 1 : 0);
        // Battery is written only within 0..100; other values mean unknown.
        if (bat >= 0 && bat < 101) {
            sb.append(",\"bat\":");
            sb.append(bat);
        }
        if (!coarse && sources.contains(src)) {
            sb.append(",\"src\":\"");
            sb.append(src);
            sb.append('\"');
        }
        // The closing brace must be the last character, because appendRouteFields strips it to add
        // route fields.
        sb.append('}');
        return sb.toString();
    }

    /**
     * Stores the array reference itself, and a repeated id replaces the earlier entry; when more
     * than 200 entries are held the whole map is cleared before the put, so with 201 entries the
     * next put leaves just that one.
     */
    public static final void cacheKey(String id, byte[] drk) {
        id.getClass();
        drk.getClass();
        HashMap hashMap = keyCache;
        synchronized (hashMap) {
            if (hashMap.size() > 200) {
                hashMap.clear();
            }
            hashMap.put(id, drk);
        }
    }

    /**
     * Checks inputs, draws a fresh 12-byte IV from rng, seals, and encodes IV and ciphertext with
     * encoder; senderId and seq must be positive, and decodePosition must be given the same seq
     * for the tag to verify.
     */
    public static final EncryptedPosition encryptPosition(String id, byte[] drk, int senderId, long seq, String plaintext) throws LiveLocationException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        id.getClass();
        drk.getClass();
        if (!isValidId(id) || drk.length != 32 || senderId <= 0 || seq <= 0) {
            throw new LiveLocationException("bad_input");
        }
        byte[] iv = new byte[12];
        rng.nextBytes(iv);
        byte[] ct = sealPosition(id, drk, senderId, seq, iv, plaintext);
        return new EncryptedPosition((String) encoder.invoke(iv), (String) encoder.invoke(ct));
    }

    /**
     * Takes the IV from the caller so selfTest can get reproducible ciphertext; the per-id key is
     * derived from drk and zeroed in finally whether or not encryption throws.
     */
    public static final byte[] sealPosition(String id, byte[] drk, int senderId, long seq, byte[] iv, String plaintext) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        id.getClass();
        drk.getClass();
        StringBuilder sb = new StringBuilder("friendstime-liveloc-pos-v1|");
        sb.append(id);
        byte[] key = deriveKey(sb.toString(), drk);
        try {
            Charset charset = TextCharsets.DEFAULT;
            byte[] bytes = plaintext.getBytes(charset);
            bytes.getClass();
            return gcmEncrypt(bytes, key, positionAad(senderId, id, seq), iv);
        } finally {
            wipe(key);
        }
    }

    /**
     * Encrypts the third argument under a key derived from the fourth: encapsulateKey passes the
     * 32-byte key as recipPriv and the KEM shared secret as drk. The key info comes from wrapAad
     * while the AAD is "llw1|id|senderId", and unwrapKey must rebuild both with the same id and
     * user number.
     */
    public static final byte[] encryptWrapped(int senderId, String id, byte[] recipPriv, byte[] drk, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        id.getClass();
        drk.getClass();
        byte[] key = deriveKey(wrapAad(senderId, id), drk);
        try {
            StringBuilder sb = new StringBuilder("llw1|");
            sb.append(id);
            sb.append('|');
            sb.append(senderId);
            return gcmEncrypt(recipPriv, key, sb.toString(), iv);
        } finally {
            wipe(key);
        }
    }

    /**
     * Returns the cached array itself, or null when the id is absent; passing the result to wipe
     * would also zero the cached entry.
     */
    public static final byte[] cachedKey(String id) {
        HashMap hashMap = keyCache;
        synchronized (hashMap) {
            return (byte[]) hashMap.get(id);
        }
    }

    /**
     * After DrawableFactory.normalize and lowercasing, each pair of characters becomes one byte,
     * e.g. "0a1F" gives 0x0a and 0x1f. An odd length or a non-hex character goes to
     * MultiTypeHandler.throwIllegalArgumentMessage with "hex".
     */
    public static final byte[] hexToBytes(String hex) {
        String normalized = DrawableFactory.normalize(hex, hex);
        Locale locale = Locale.ROOT;
        String lowerCase = normalized.toLowerCase(locale);
        if (lowerCase.length() % 2 == 0) {
            byte[] bytes = new byte[lowerCase.length() / 2];
            int length = bytes.length;
            for (int i = 0; i < length; i++) {
                int offset = i * 2;
                int digit = Character.digit(lowerCase.charAt(offset), 16);
                int digit2 = Character.digit(lowerCase.charAt(offset + 1), 16);
                if (digit < 0 || digit2 < 0) {
                    MultiTypeHandler.throwIllegalArgumentMessage("hex");
                    return null;
                }
                bytes[i] = (byte) ((digit << 4) | digit2);
            }
            return bytes;
        }
        MultiTypeHandler.throwIllegalArgumentMessage("hex");
        return null;
    }

    /**
     * Recovers the 32-byte key that encapsulateKey wrapped. myPriv must be 2400 bytes; a kemCt
     * carrying the marker that PqKeyWrap.hasFtkMagic tests for goes to PqKeyWrap instead, skipping
     * the iv and wrapped checks. Otherwise kemCt, iv and wrapped must be 1088, 12 and 48 bytes.
     */
    public static final byte[] unwrapKey(String id, byte[] kemCt, byte[] iv, byte[] wrapped, String pubHash, int selfId, byte[] myPriv) throws LiveLocationException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        id.getClass();
        kemCt.getClass();
        iv.getClass();
        wrapped.getClass();
        myPriv.getClass();
        if (myPriv.length != 2400) {
            throw new LiveLocationException("no_key");
        }
        Set set = PqKeyWrap.WRAP_TYPES;
        if (PqKeyWrap.hasFtkMagic(kemCt)) {
            try {
                return PqKeyWrap.wrapWithX25519("liveort", id, selfId, kemCt, pubHash, myPriv);
            } catch (WrapException e) {
                throw new LiveLocationException(e.message);
            }
        } else if (kemCt.length != 1088 || iv.length != 12 || wrapped.length != 48) {
            throw new LiveLocationException("bad_wrap");
        } else {
            // An empty pubHash skips this check; otherwise the SHA-256 of bytes 1152 to 2336 (1184
            // bytes, the public key length encapsulateKey requires) must equal pubHash, ignoring
            // case, or "stale" is thrown.
            if (pubHash.length() > 0) {
                // The public key is embedded in the private key at this range.
                byte[] pub = ArraysKt.copyOfRange(myPriv, 1152, 2336);
                MessageDigest instance = MessageDigest.getInstance("SHA-256");
                byte[] digest = instance.digest(pub);
                digest.getClass();
                String digestHex = toHex(digest);
                String lowerCase = pubHash.toLowerCase(Locale.ROOT);
                lowerCase.getClass();
                if (!digestHex.equals(lowerCase)) {
                    throw new LiveLocationException("stale");
                }
            }
            SynchronizedLazy synchronizedLazy = KemCodec.secureRandom;
            // selfId must equal the number the sender gave encapsulateKey, because it feeds both
            // the wrap key info and the AAD; a different number fails the tag check with "stale".
            byte[] shared = KemCodec.decapsulate(myPriv, kemCt);
            byte[] wk = deriveKey(wrapAad(selfId, id), shared);
            // The shared secret is zeroed as soon as the wrap key is derived.
            wipe(shared);
            try {
                StringBuilder sb = new StringBuilder("llw1|");
                sb.append(id);
                sb.append('|');
                sb.append(selfId);
                byte[] unwrapped;
                try {
                    unwrapped = gcmDecrypt(wrapped, wk, sb.toString(), iv);
                } catch (Throwable unused) {
                    throw new LiveLocationException("stale");
                }
                if (unwrapped.length != 32) {
                    throw new LiveLocationException("bad_wrap");
                }
                return unwrapped;
            } finally {
                wipe(wk);
            }
        }
    }

    /**
     * Zeroes the array in place; null is ignored and any throwable is swallowed, so it can sit in
     * finally blocks without masking the original outcome.
     */
    public static final void wipe(byte[] bytes) {
        if (bytes != null) {
            try {
                Arrays.fill(bytes, 0, bytes.length, (byte) 0);
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Adds route fields to plaintext from encodePosition by dropping its final brace and closing
     * it again; text not ending in "}" is returned unchanged. It must run before sealing, since it
     * edits the plaintext.
     */
    public static final String appendRouteFields(String sealed, double dstLat, double dstLng, long etaS, boolean arrived, boolean sos) {
        if (!StringsKt.endsWith(sealed, "}", false)) {
            return sealed;
        }
        StringBuilder sb = new StringBuilder(sealed.length() + 80);
        int length = sealed.length() - 1;
        sb.append(sealed, 0, length);
        // The destination is written at 4 decimals only when both coordinates are present and in
        // range, matching the check in parsePosition.
        if (!Double.isNaN(dstLat) && !Double.isNaN(dstLng) && -90.0 <= dstLat && dstLat <= 90.0 && -180.0 <= dstLng && dstLng <= 180.0) {
            sb.append(",\"dst\":{\"lat\":");
            sb.append(formatCoordinate(dstLat, 4));
            sb.append(",\"lng\":");
            sb.append(formatCoordinate(dstLng, 4));
            sb.append('}');
        }
        // A negative etaS means none; larger values are capped at 604800.
        if (etaS >= 0) {
            sb.append(",\"eta\":");
            sb.append(etaS > 604800L ? 604800L : etaS);
        }
        // arr and sos appear only when true, and parsePosition treats a missing key as false.
        if (arrived) {
            sb.append(",\"arr\":1");
        }
        if (sos) {
            sb.append(",\"sos\":1");
        }
        sb.append('}');
        return sb.toString();
    }

    /**
     * With an Ed25519 key for the recipient the request comes from PqKeyWrap.buildWrapRequest;
     * without one the key is wrapped here by encapsulateKey and the KemWrap fields are copied into
     * a JSON object under user_id, kem_ct, iv, wrapped and pub_hash.
     */
    public static final JSONObject toJsonPayload(int userId, String id, byte[] drk, byte[] recipientPub, byte[] recipientEd25519Pub) {
        try {
            id.getClass();
            recipientPub.getClass();
            if (recipientEd25519Pub != null) {
                if (!isValidId(id) || drk.length != 32 || userId <= 0) {
                    throw new LiveLocationException("bad_input");
                }
                try {
                    Set set = PqKeyWrap.WRAP_TYPES;
                    return PqKeyWrap.buildWrapRequest("liveort", id, userId, drk, recipientPub, recipientEd25519Pub);
                } catch (WrapException e) {
                    throw new LiveLocationException(e.message);
                }
            }
            KemWrap kemWrap = encapsulateKey(userId, id, drk, recipientPub);
            JSONObject put = new JSONObject().put("user_id", kemWrap.userId).put("kem_ct", kemWrap.kemCt).put("iv", kemWrap.iv);
            JSONObject put2 = put.put("wrapped", kemWrap.wrapped);
            JSONObject put3 = put2.put("pub_hash", kemWrap.pubHash);
            return put3;
        } catch (Throwable thrown) {
            // Rethrows checked exceptions such as LiveLocationException unchanged even though this
            // method declares none, so callers must be ready for them.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Encapsulates against recipPub, which must be 1184 bytes, wraps drk under a key from the
     * shared secret with a fresh IV, and returns the encoded ciphertext, IV and wrapped key with
     * the hex SHA-256 of recipPub, which unwrapKey checks against the public part of the private
     * key.
     */
    public static final KemWrap encapsulateKey(int selfId, String id, byte[] drk, byte[] recipPub) throws LiveLocationException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        id.getClass();
        recipPub.getClass();
        if (!isValidId(id) || drk.length != 32 || selfId <= 0) {
            throw new LiveLocationException("bad_input");
        }
        if (recipPub.length != 1184) {
            throw new LiveLocationException("bad_pub");
        }
        SynchronizedLazy synchronizedLazy = KemCodec.secureRandom;
        BytePair encapsulated = KemCodec.encapsulateRandom(recipPub);
        byte[] kemCt = encapsulated.first;
        byte[] shared = encapsulated.second;
        byte[] iv = new byte[12];
        rng.nextBytes(iv);
        byte[] wrapped;
        try {
            // drk is the plaintext here and shared is the HKDF input; shared is zeroed even if
            // encryption throws.
            wrapped = encryptWrapped(selfId, id, drk, shared, iv);
        } finally {
            wipe(shared);
        }
        String kemCtB64 = (String) encoder.invoke(kemCt);
        String ivB64 = (String) encoder.invoke(iv);
        String wrappedB64 = (String) encoder.invoke(wrapped);
        MessageDigest instance = MessageDigest.getInstance("SHA-256");
        byte[] digest = instance.digest(recipPub);
        digest.getClass();
        return new KemWrap(selfId, 0, kemCtB64, ivB64, wrappedB64, toHex(digest));
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
