package app.core;

import java.security.Key;
import java.util.List;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import kotlin.text.StringsKt;
import okhttp3.FormBody;
import okhttp3.Request;
import org.json.JSONObject;

/**
 * One-line helpers shared by several screens: string templates,
 * form/request building and AES-GCM cipher set-up.
 */
public final class SharedHelpers {
    private SharedHelpers() {
    }

    public static String concat3(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concat(String a, Object b, String c, Object d) {
        return a + b + c + d;
    }

    /** The trimmed text (the second argument is the Kotlin receiver copy of the first). */
    public static String trimText(String s, String unused) {
        return StringsKt.trim((CharSequence) s).toString();
    }

    // ---- JSON ----

    /** obj.optString(key, fallback), with the string read before kept as the receiver. */
    public static String optStringAfter(String previous, JSONObject obj, String key, String fallback) {
        return obj.optString(key, fallback);
    }

    /** The value of key, or the given name when it is missing, blank or "null". */
    public static String optStringAfterKey(String name, String key, JSONObject obj) {
        String value = obj.optString(key, "");
        return value == null || StringsKt.isBlank(value) || value.equals("null") ? name : value;
    }

    public static void addPair(Object key, Object value, List list) {
        list.add(new Pair2(key, value));
    }

    // ---- forms and requests ----

    public static FormBody.Builder addIntParam(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value));
    }

    public static FormBody addIntAndBuild(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    /** A form builder with one field (okhttp3 FormBody.Builder's default charset). */
    public static FormBody.Builder newFormBuilder(Object charset, int mask, Object unused, String key, String value) {
        return new FormBody.Builder().add(key, value);
    }

    public static FormBody addPairsAndBuild(FormBody.Builder builder, String k1, String v1, String k2, String v2) {
        return builder.add(k1, v1).add(k2, v2).build();
    }

    public static Request bearerRequest(String prefix, String value, Request.Builder builder, String name) {
        return builder.header(name, prefix + value).build();
    }

    // ---- cipher ----

    public static void initGcmCipher(int tagBits, byte[] iv, Cipher cipher, int mode, Key key)
            throws java.security.InvalidKeyException, java.security.InvalidAlgorithmParameterException {
        cipher.init(mode, key, new GCMParameterSpec(tagBits, iv));
    }

    public static void initCipher(int tagBits, byte[] iv, Cipher cipher, int mode, Key key)
            throws java.security.InvalidKeyException, java.security.InvalidAlgorithmParameterException {
        cipher.init(mode, key, new GCMParameterSpec(tagBits, iv));
    }
}
