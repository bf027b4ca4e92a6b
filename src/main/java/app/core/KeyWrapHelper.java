/*
 * Seals and opens per-recipient key wraps. buildWrapRequest seals a 32-byte key to a recipient's
 * KEM public key and packs the result into a JSON request body. wrapWithKey decodes a stored blob
 * and wrapWithX25519 opens it with the caller's KEM private key plus the device's own X25519 pair
 * obtained from E2EEManager and NativePQ. Both directions pass KombiCipher the associated data
 * from aadBytes built from the same user id, type and key id. Every failure surfaces as a
 * WrapException with a short label.
 */
package app.core;

import android.content.Context;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.util.Locale;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.NativePQ;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps and unwraps per-recipient keys in the {@code FTK3} format.
 */
public class KeyWrapHelper {

    /**
     * The only wrap types either direction accepts. Any other type fails before any key material
     * is touched.
     */
    public static final Set<String> WRAP_TYPES = ArraysKt.toSet(new String[]{"medien", "moment", "ort", "liveort", "tresor", "notiz"});
    /**
     * Volatile, so a replaced encoder or decoder is seen by every thread on its next call.
     */
    public static volatile EncodingFunction encoder = new EncodingFunction(3);
    public static volatile EncodingFunction decoder = new EncodingFunction(4);

    /** Associated data binding a wrap to its type, key id and user. */
    public static byte[] aadBytes(int userId, String wrapType, String keyId) {
        // For example, user 42, type "notiz" and key id "k1" give the UTF-8 bytes of
        // "wv3|notiz|k1|42".
        StringBuilder sb = new StringBuilder("wv3|");
        sb.append(wrapType).append('|').append(keyId).append('|').append(userId);
        return sb.toString().getBytes(TextCharsets.UTF_8);
    }

    public static boolean hasFtkPrefix(String s) {
        // Only the first 8 characters are decoded. Any decode error, or fewer than 4 resulting
        // bytes, counts as no prefix.
        if (s.length() < 8) return false;
        try {
            byte[] b = (byte[]) decoder.invoke(s.substring(0, 8));
            return b.length >= 4 && b[0] == 'F' && b[1] == 'T' && b[2] == 'K' && b[3] == '3';
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static boolean hasFtkMagic(byte[] wrapped) {
        return wrapped.length >= 4
                && wrapped[0] == 'F' && wrapped[1] == 'T'
                && wrapped[2] == 'K' && wrapped[3] == '3';
    }

    public static byte[] wrapWithKey(int userId, String wrapType, String keyId, String wrappedHex, String x25519PublicKeyHash, byte[] kemPrivateKey) throws WrapException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        byte[] blob;
        try {
            // Any decode failure is reported as "bad_wrap", not as the decoder's own exception.
            blob = (byte[]) decoder.invoke(wrappedHex);
        } catch (Throwable ignored) {
            throw new WrapException("bad_wrap");
        }

        return wrapWithX25519(wrapType, keyId, userId, blob, x25519PublicKeyHash, kemPrivateKey);
    }

    public static byte[] wrapWithX25519(String wrapType, String keyId, int userId, byte[] blob, String x25519PublicKeyHash, byte[] kemPrivateKey) throws WrapException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        if (!WRAP_TYPES.contains(wrapType)) throw new WrapException("bad_wrap");

        // The checks run in order: type, then private key length, then hash, then X25519 pair,
        // then blob format. The first failing check decides the label.
        if (kemPrivateKey.length != 2400) throw new WrapException("no_key");

        String expected = x25519PublicKeyHash;
        // The hash check runs only when a 64-character value is supplied. Any other length skips
        // it.
        if (expected.length() == 64) {
            // The expected hash covers this slice of the private key material.
            String curHash = sha256Hex(ArraysKt.copyOfRange(kemPrivateKey, 1152, 2336));
            // The expected value is lowercased before comparing. A mismatch means the key is
            // stale. The hashed slice is 2336 − 1152 = 1184 bytes, the same length
            // buildWrapRequest demands of a KEM public key.
            if (!curHash.equals(expected.toLowerCase(Locale.ROOT))) {
                throw new WrapException("stale");
            }
        }

        Context context = AppContextHolder.appContext;
        Pair2 kp = null;
        if (context != null) {
            PrivateKey privateKey = E2EEManager.INSTANCE.privateKeyOrNull();
            if (privateKey != null) {
                byte[] x25519Private = null;
                try {
                    // A missing context or private key, or a failing native call, leaves kp null
                    // and ends in "no_x25519". A failing public-key call still forms the pair,
                    // with a null second element.
                    x25519Private = NativePQ.INSTANCE.eigenerX25519Priv(context, privateKey);
                } catch (Throwable ignored) {
                }
                if (x25519Private != null) {
                    Object x25519Public = null;
                    try {
                        x25519Public = NativePQ.INSTANCE.eigenerX25519Pub(context);
                    } catch (Throwable ignored) {
                    }
                    kp = new Pair2(x25519Private, x25519Public);
                }
            }
        }
        if (kp == null) throw new WrapException("no_x25519");
        byte[] ownPrivate = (byte[]) kp.first;
        byte[] ownPublic = (byte[]) kp.second;

        try {
            // A blob that fails parsing is reported as "update_needed" before any open is
            // attempted.
            KombiCipher.parseBlob(blob);
        } catch (LabeledArgumentException ke) {
            throw new WrapException("update_needed");
        }

        try {
            return KombiCipher.openBlob(64, wrapType, blob, kemPrivateKey, ownPrivate, aadBytes(userId, wrapType, keyId), ownPublic);
        } catch (LabeledArgumentException ke) {
            // Only the FTK3_FORMAT label maps to "update_needed". Every other open failure is
            // reported as "stale".
            if (Intrinsics.areEqual(ke.label, "FTK3_FORMAT")) {
                throw new WrapException("update_needed");
            }
            throw new WrapException("stale");
        }
    }

    public static String sha256Hex(byte[] publicKey) throws NoSuchAlgorithmException {
        byte[] d = MessageDigest.getInstance("SHA-256").digest(publicKey);
        return ArrayUtil.joinToString(d, new EncodingFunction(5));
    }

    public static JSONObject buildWrapRequest(String wrapType, String keyId, int userId, byte[] plainKey, byte[] kemPublicKey, byte[] randomAuthNonce) throws WrapException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        if (!WRAP_TYPES.contains(wrapType)) throw new WrapException("bad_wrap_input");
        if (plainKey.length != 32) throw new WrapException("bad_wrap_input");
        if (kemPublicKey.length != 1184) throw new WrapException("bad_wrap_input");
        if (randomAuthNonce.length != 32) throw new WrapException("bad_wrap_input");
        // All inputs are checked before sealing, and any violation, including a user id of 0 or
        // below, is "bad_wrap_input".
        if (userId <= 0) throw new WrapException("bad_wrap_input");
        byte[] wrapped;
        try {
            wrapped = KombiCipher.seal(1, kemPublicKey, randomAuthNonce, wrapType, plainKey, true, aadBytes(userId, wrapType, keyId), 128);
        } catch (LabeledArgumentException ke) {
            // A sealing error keeps KombiCipher's own label.
            throw new WrapException(ke.label);
        }
        // The recipient's public key is hashed into pub_hash. kem_ct carries the sealed bytes
        // through encoder.
        String wrapHashHex = sha256Hex(kemPublicKey);
        JSONObject body = new JSONObject()
                .put("user_id", userId)
                .put("kem_ct", (String) encoder.invoke(wrapped))
                .put("iv", "")
                .put("wrapped", "")
                .put("pub_hash", wrapHashHex);
        return body;
    }

    public static byte[] parseX25519PublicKey(JSONObject m) {
        if (m.isNull("x25519_public_key")) return null;
        String s = m.optString("x25519_public_key", "");
        if (s.isEmpty()) return null;
        try {
            byte[] b = (byte[]) decoder.invoke(s);
            // Null is returned for a missing or JSON-null field, an empty string, an undecodable
            // value, or any length other than 32 bytes.
            return b.length == 32 ? b : null;
        } catch (Throwable ignored) {
        }
        return null;
    }
}
