/*
 * Static helpers for end-to-end safety numbers. computeSafetyNumber hashes two parties' keys with
 * SHA-256 into a 60-digit number that does not depend on argument order. fetchPeerKeys and
 * setPeerMarker read and write a peer's keys and verify marker on the server using synchronous
 * OkHttp calls, so callers must stay off the main thread. saveSafetyNumber stores a fingerprint in
 * local preferences and then starts a background task. sha256 and rethrowUnchecked support all of
 * these and turn checked exceptions into unchecked throws.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ChatActivity;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import ft.HostInfoTask;
import kotlin.collections.ArraysKt;

public abstract class SafetyNumbers {

    /**
     * Computes a 60-digit safety number (12 groups of 5 digits) from two parties' key material.
     * The result does not depend on which party is passed first.
     */
    public static ImageCacheTarget computeSafetyNumber(byte[] partyAKey1, byte[] partyAKey2, byte[] partyBKey1, byte[] partyBKey2) {
        // Each party is hashed as the "FTSN1" tag followed, for each key, by a 4-byte big-endian
        // length and the key bytes. The length prefixes keep key boundaries unambiguous; a 32-byte
        // key, for example, gets the prefix 00 00 00 20.
        Charset charset = TextEncoding.CHARSET;
        byte[][] partsA = new byte[5][];
        partsA[0] = "FTSN1".getBytes(charset);
        int n1 = partyAKey1.length;
        partsA[1] = new byte[]{
            (byte) (n1 >>> 24), (byte) (n1 >>> 16), (byte) (n1 >>> 8), (byte) n1
        };
        partsA[2] = partyAKey1;
        int n2 = partyAKey2.length;
        partsA[3] = new byte[]{
            (byte) (n2 >>> 24), (byte) (n2 >>> 16), (byte) (n2 >>> 8), (byte) n2
        };
        partsA[4] = partyAKey2;
        byte[] hA = sha256(partsA);

        byte[][] partsB = new byte[5][];
        partsB[0] = "FTSN1".getBytes(charset);
        int n3 = partyBKey1.length;
        partsB[1] = new byte[]{
            (byte) (n3 >>> 24), (byte) (n3 >>> 16), (byte) (n3 >>> 8), (byte) n3
        };
        partsB[2] = partyBKey1;
        int n4 = partyBKey2.length;
        partsB[3] = new byte[]{
            (byte) (n4 >>> 24), (byte) (n4 >>> 16), (byte) (n4 >>> 8), (byte) n4
        };
        partsB[4] = partyBKey2;
        byte[] hB = sha256(partsB);

        // Sort to ensure order-independence
        int minLen = Math.min(hA.length, hB.length);
        int cmp = 0;
        for (int i = 0; i < minLen; i++) {
            // Bytes are compared unsigned: 0x7F and 0x80 compare as 127 < 128, while signed bytes
            // would give the opposite order.
            int a = hA[i] & 0xFF;
            int b = hB[i] & 0xFF;
            if (a != b) {
                cmp = a - b;
                break;
            }
        }
        if (cmp == 0) cmp = hA.length - hB.length;

        byte[] lo, hi;
        // When both hashes are equal, A goes first, which gives the same bytes either way.
        if (cmp <= 0) {
            lo = hA;
            hi = hB;
        } else {
            lo = hB;
            hi = hA;
        }

        // Hash lo + hi
        byte[] combined = sha256(lo, hi);

        // Stage 1 and Stage 2
        byte[][] h1Args = new byte[2][];
        h1Args[0] = combined;
        h1Args[1] = new byte[]{1};
        // Suffixes 1 and 2 give two distinct 32-byte hashes, 64 bytes in all, of which the 12
        // chunks below use the first 48.
        byte[] h1 = sha256(h1Args);

        byte[][] h2Args = new byte[2][];
        h2Args[0] = combined;
        h2Args[1] = new byte[]{2};
        byte[] h2 = sha256(h2Args);

        byte[] finalHash = ArraysKt.plus(h1, h2);

        // Extract 12 x 32-bit numbers to generate 60 digits
        StringBuilder sb = new StringBuilder(60);
        // Each 4-byte big-endian unsigned value is reduced modulo 100,000 and zero-padded to 5
        // digits. For example, 0x0001E240 (123456) gives "23456", and 42 gives "00042".
        for (int i = 0; i < 12; i++) {
            int offset = i * 4;
            long v = ((finalHash[offset] & 0xFFL) << 24) |
                     ((finalHash[offset + 1] & 0xFFL) << 16) |
                     ((finalHash[offset + 2] & 0xFFL) << 8) |
                     (finalHash[offset + 3] & 0xFFL);
            long chunk = v % 100_000L;
            String chunkStr = StringsKt.padStart(String.valueOf(chunk), 5, '0');
            sb.append(chunkStr);
        }

        String safetyNum = sb.toString();
        // The combined hash, transformed by TransformFunction(17), is returned together with the
        // digit string.
        return new ImageCacheTarget(ArrayUtils.transformBytes(combined, new TransformFunction(17)), safetyNum);
    }

    /** Fetches a peer's public keys and verify marker; null when not signed in or the server reports no success. */
    public static KeyBundle fetchPeerKeys(int peerId, Context context) throws IOException, JSONException {
        // Returns null without any network call when no auth token is stored.
        String token = DrawableFactory.loadAuthToken(context);
        if (token != null) {
            Request request = ViewUtils.buildBearerRequest("Bearer ", token,
                    AppHelpers2.buildUrl("https://service.example/ajax/e2ee_safety.php?action=peer&user_id=", peerId,
                            new Request.Builder()),
                    "Authorization");
            Response response = HttpClientProvider2.INSTANCE.getDefaultClient(context).newCall(request).execute();
            JSONObject json;
            try {
                ResponseBody body = response.body();
                String text;
                // A missing or null body becomes "{}", which parses to an object without
                // "success", so the method returns null.
                if (body == null || (text = body.string()) == null) {
                    text = "{}";
                }
                json = new JSONObject(text);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    AppUtils4.closeFinally(response, e);
                }
            }
            response.close();
            if (json.optBoolean("success")) {
                // JSON nulls become empty strings, so a missing key yields an empty byte array
                // rather than null.
                String pem = json.isNull("public_key_pem") ? "" : json.optString("public_key_pem");
                String kemKey = json.isNull("kem_public_key") ? "" : json.optString("kem_public_key");
                String pemText = pem == null ? "" : pem;
                // Strip the PEM armor lines and all whitespace
                Pattern armor = Pattern.compile("-----[A-Z ]+-----");
                String stripped = armor.matcher(pemText).replaceAll("");
                Pattern whitespace = Pattern.compile("\\s");
                String compact = whitespace.matcher(stripped).replaceAll("");
                byte[] publicKey;
                if (compact.length() == 0) {
                    publicKey = new byte[0];
                } else {
                    try {
                        // Base64url characters are mapped to the standard alphabet before
                        // decoding; input that cannot be decoded yields an empty key instead of an
                        // error.
                        String standard = compact.replace('-', '+').replace('_', '/');
                        publicKey = CoreUtils.decodeBase64(standard, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/");
                    } catch (Exception e) {
                        publicKey = new byte[0];
                    }
                }
                byte[] kemPublicKey = new byte[0];
                if (!StringUtils.isNullOrEmpty(kemKey)) {
                    try {
                        // The KEM key is decoded with Android Base64 default flags, and a decoding
                        // failure gives an empty array.
                        kemPublicKey = Base64.decode(kemKey, 0);
                    } catch (Exception e) {
                        kemPublicKey = new byte[0];
                    }
                }
                String marker = !json.isNull("verified_marker") ? json.optString("verified_marker") : null;
                // verified_at is 0 when the server omits it.
                long verifiedAt = json.optLong("verified_at", 0L);
                return new KeyBundle(publicKey, kemPublicKey, marker, verifiedAt);
            }
        }
        return null;
    }

    public static String hexToDigest(String f) {
        // Reads hex pairs; an odd trailing character is ignored, so "abc" gives the single byte
        // 0xab. A non-hex pair throws NumberFormatException.
        int len = f.length() / 2;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            int idx = i * 2;
            String s = f.substring(idx, idx + 2);
            BaseOptions.checkRadix(16);
            bytes[i] = (byte) Integer.parseInt(s, 16);
        }
        // The bytes are hashed after the "FTSNV" tag, and the digest is transformed by
        // TransformFunction(18).
        byte[][] msg = new byte[2][];
        msg[0] = "FTSNV".getBytes(TextEncoding.CHARSET);
        msg[1] = bytes;
        msg[0].getClass();
        byte[] digest = sha256(msg);
        return ArrayUtils.transformBytes(digest, new TransformFunction(18));
    }

    /** Stores a peer's verify marker on the server; a null marker unmarks. */
    public static boolean setPeerMarker(final Context context, final int peerId, final String marker) {
        try {
            final String token = DrawableFactory.loadAuthToken(context);
            if (token == null) { return false; }
            // A null marker sends action "unmark" without a marker field; otherwise it sends
            // "mark" with the marker.
            final FormBody.Builder form = new FormBody.Builder().add("action", marker == null ? "unmark" : "mark")
                    .add("peer_id", String.valueOf(peerId));
            if (marker != null) { form.add("marker", marker); }
            Request request = DrawableFactory.buildFormRequest(form,
                    AppHelpers5.newRequestBuilder("https://service.example/ajax/e2ee_safety.php")
                            .header("Authorization", "Bearer ".concat(token)));
            final Response response = HttpClientProvider2.INSTANCE.getDefaultClient(context).newCall(request).execute();
            boolean ok;
            try {
                ResponseBody body = response.body();
                String text;
                if (body == null || (text = body.string()) == null) {
                    text = "{}";
                }
                // The result is the server's "success" flag; the "{}" fallback for a missing body
                // gives false.
                ok = new JSONObject(text).optBoolean("success");
            } catch (final Throwable e) {
                try {
                    throw e;
                } finally {
                    AppUtils4.closeFinally(response, e);
                }
            }
            response.close();
            return ok;
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * SHA-256 over the given arrays in order.
     */
    public static byte[] sha256(byte[]... inputs) {
       try {
          // Failures of MessageDigest are rethrown unchecked instead of being declared.
          MessageDigest md = MessageDigest.getInstance("SHA-256");
          for (byte[] b : inputs) {
             md.update(b);
          }
          byte[] digest = md.digest();
          digest.getClass();
          return digest;
       } catch (Throwable t) { throw rethrowUnchecked(t);
       }
    }

    public static void saveSafetyNumber(
            ChatActivity activity,
            int peerId,
            String fingerprint,
            ValueTransform callback) {
        SessionStore prefs = new SessionStore(activity);
        int uid = prefs.getUserId();
        Context appCtx = activity.getApplicationContext();
        SharedPreferences sp = appCtx.getSharedPreferences("ft_safety_numbers", 0);
        SharedPreferences.Editor ed = sp.edit();
        // The keys combine the current user id and the peer id with the "fp_" and "ver_" prefixes,
        // so each account and peer pair gets its own entries.
        String digits = CommonUtils.concatIntsAndStrings(uid, peerId, "fp_", "_");
        // apply saves in the background, and the "ver_" entry records the current time in
        // milliseconds.
        ed.putString(digits, fingerprint).putLong(
                CommonUtils.concatIntsAndStrings(uid, peerId, "ver_", "_"),
                System.currentTimeMillis()).apply();
        // The HostInfoTask (kind 16) runs on a new thread with the callback and is not awaited.
        new Thread(new HostInfoTask(callback, activity, peerId, fingerprint, 16)).start();
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave without a throws clause; the
     * RuntimeException return type lets callers write "throw rethrowUnchecked(t)" so the compiler
     * sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable toThrow) throws T { throw (T)toThrow; }
}
