/*
 * Handles push wake-ups. parseWakeMessage reduces an incoming message to a small whitelisted map.
 * fetchPushPayload posts a validated push id with the stored session token and retries once on
 * request. It passes the body to parsePushPayload, which decrypts the "p" envelope into a flat
 * string map and extracts an optional neutral text. Any neutral text found is saved by
 * saveNeutralText and read back by loadNeutralText, which falls back to a bundled string.
 */
package app.core;

import android.content.Context;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.velrator.friendstime.R;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import kotlin.collections.MapsKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public abstract class PushNotifications {
    // Push ids are 32 lowercase hex characters.
    public static final RegexPattern HEX_ID_PATTERN = new RegexPattern("^[a-f0-9]{32}$");

    // Returns the decrypted extras (or null) together with an optional neutral notification text.
    public static Pair parsePushPayload(Context ctx, String payloadJson, String pushId) {
        // A null payload, or one failing the StringsKt.isBlank check, yields a pair with no extras and no
        // neutral text.
        if (payloadJson != null && !StringsKt.isBlank(payloadJson)) {
            try {
                JSONObject jSONObject = new JSONObject(payloadJson);
                String strOptString = jSONObject.optString("neutral", "");
                // The neutral text is dropped when it fails the StringsKt.isBlank check or is longer than 200
                // characters. Exactly 200 characters is kept.
                if (StringsKt.isBlank(strOptString)) {
                    strOptString = null;
                } else if (strOptString.length() > 200) {
                    strOptString = null;
                }
                // Without "success" true the neutral text is still returned, but no extras.
                if (!jSONObject.optBoolean("success", false)) {
                    return new Pair(null, strOptString);
                }
                JSONObject jSONObjectOptJSONObject = jSONObject.optJSONObject("p");
                if (jSONObjectOptJSONObject == null) {
                    return new Pair(null, strOptString);
                }
                // Decryption is keyed by the same push id the payload was fetched for; a null
                // result means no extras.
                JSONObject jSONObjectDecryptEnvelope = PushKeyManager.decryptEnvelope(ctx, pushId, jSONObjectOptJSONObject);
                if (jSONObjectDecryptEnvelope == null) {
                    return new Pair(null, strOptString);
                }
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                Iterator<String> itKeys = jSONObjectDecryptEnvelope.keys();
                while (itKeys.hasNext()) {
                    String next = itKeys.next();
                    // Keys must be 1 to 64 characters. String values are kept, numbers and
                    // booleans become text, and nested objects or arrays are dropped; for example
                    // {"a":"x","n":5,"o":{}} gives {a=x, n=5}.
                    if (next.length() != 0 && next.length() <= 64) {
                        Object objOpt = jSONObjectDecryptEnvelope.opt(next);
                        if (objOpt != null && !objOpt.equals(JSONObject.NULL)) {
                            if (objOpt instanceof String) {
                                linkedHashMap.put(next, objOpt);
                            } else if ((objOpt instanceof Number) || (objOpt instanceof Boolean)) {
                                linkedHashMap.put(next, objOpt.toString());
                            }
                        }
                    }
                }
                // "k" is removed after filtering, so a payload carrying only "k" ends up empty and
                // yields null extras.
                linkedHashMap.remove("k");
                if (linkedHashMap.isEmpty()) {
                    return new Pair(null, strOptString);
                }
                return new Pair(linkedHashMap, strOptString);
            } catch (Throwable th) {
                // Any failure, including malformed JSON, also discards the neutral text.
                return new Pair(null, null);
            }
        }
        return new Pair(null, null);
    }

    // Fetches the payload for a push id; with allowRetry a second attempt follows a failed one.
    public static Map fetchPushPayload(Context ctx, String pushId, boolean allowRetry) {
        // Nothing is sent unless HEX_ID_PATTERN.e accepts pushId.
        if (HEX_ID_PATTERN.e(pushId)) {
            String authToken = null;
            try {
                // A failure reading the token is ignored and leaves it null, which ends in a null
                // result.
                authToken = new SessionStore(ctx).getAuthToken();
            } catch (Throwable th) {
            }
            if (authToken != null && !StringsKt.isBlank(authToken)) {
                // With allowRetry: two attempts of 4500 ms with 300 ms between, about 9.3 s at
                // worst; without it, one 8000 ms attempt.
                long jMillis = allowRetry ? 4500L : 8000L;
                int i = allowRetry ? 2 : 1;
                for (int i2 = 0; i2 < i; i2++) {
                    try {
                        // A client is derived per attempt to set the call timeout. The form field
                        // "k" carries the push id, and the bearer token and no-store header go
                        // along.
                        Response responseExecute = HttpClientProvider2.INSTANCE.getDefaultClient(ctx).newBuilder()
                                .callTimeout(jMillis, TimeUnit.MILLISECONDS).build()
                                .newCall(new Request.Builder().url("https://api.example/ajax/api_push_fetch.php")
                                        .header("Authorization", "Bearer " + authToken).header("Cache-Control", "no-store")
                                        .post(new FormBody.Builder().add("k", pushId).build()).build())
                                .execute();
                        int iCode;
                        Map map2;
                        try {
                            iCode = responseExecute.code();
                            ResponseBody responseBodyBody = responseExecute.body();
                            Pair pairParsePushPayload = parsePushPayload(ctx, responseBodyBody != null ? responseBodyBody.string() : null, pushId);
                            map2 = (Map) pairParsePushPayload.getFirst();
                            String str2 = (String) pairParsePushPayload.getSecond();
                            if (str2 != null) {
                                // The neutral text is saved whenever present, even when this
                                // attempt yields no extras.
                                saveNeutralText(ctx, str2);
                            }
                        } catch (Throwable th) {
                            // A failure while reading is handed to CloseableKt.closeFinally with the response and
                            // rethrown. The outer catch swallows it, and the attempt counts as
                            // failed.
                            CloseableKt.closeFinally(responseExecute, th);
                            throw th;
                        }
                        if (map2 != null) {
                            responseExecute.close();
                            return map2;
                        }
                        // No extras with 401, 404 or any 2xx is final and skips the retry; other
                        // codes, such as 503, fall through to the next attempt.
                        if (iCode == 401 || iCode == 404 || (200 <= iCode && iCode < 300)) {
                            responseExecute.close();
                            return null;
                        }
                        responseExecute.close();
                    } catch (Throwable th2) {
                    }
                    // The pause comes only after the first attempt, and only when a second attempt
                    // follows.
                    if (i2 == 0 && allowRetry) {
                        try {
                            Thread.sleep(300L);
                        } catch (InterruptedException e) {
                            // An interrupt during the pause gives up and returns null.
                            return null;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static void saveNeutralText(Context ctx, String text) {
        try {
            // Written under the same file and key that loadNeutralText reads; apply writes
            // asynchronously, and failures are ignored.
            ctx.getSharedPreferences("ft_push_weck", 0).edit().putString("neutral", text).apply();
        } catch (Throwable th) {
        }
    }

    /**
     * Falls back to push_global_text when nothing is stored, reading fails, or the stored text
     * fails the StringsKt.isBlank check.
     */
    public static String loadNeutralText(Context ctx) {
        String string = null;
        String string2 = null;
        try {
            string = ctx.getSharedPreferences("ft_push_weck", 0).getString("neutral", null);
        } catch (Throwable th) {
        }
        if (string != null && !StringsKt.isBlank(string)) {
            string2 = string;
        }
        return string2 == null ? ctx.getString(R.string.push_global_text) : string2;
    }

    /**
     * Accepts only messages of at most 1024 characters whose "t" is "wake". Anything else,
     * including unparsable JSON, returns MapsKt.emptyMap().
     */
    public static Map parseWakeMessage(String rawMessage) {
        // Blank, null or over-long input skips parsing entirely.
        if (rawMessage != null && !StringsKt.isBlank(rawMessage) && rawMessage.length() <= 1024) {
            try {
                JSONObject jSONObject = new JSONObject(rawMessage);
                if (Intrinsics.areEqual(jSONObject.optString("t"), "wake")) {
                    // The result holds only whitelisted keys, so no other field of the incoming
                    // message passes through.
                    LinkedHashMap linkedHashMap2 = new LinkedHashMap();
                    linkedHashMap2.put("t", "wake");
                    String strOptString = jSONObject.optString("k", "");
                    // "k" is copied only when HEX_ID_PATTERN.e accepts it.
                    if (strOptString != null && HEX_ID_PATTERN.e(strOptString)) {
                        linkedHashMap2.put("k", strOptString);
                    }
                    Object objOpt = jSONObject.opt("u");
                    String string = objOpt != null ? objOpt.toString() : null;
                    // A number 1, the string "1", a boolean true or the string "true" all become
                    // "1"; any other value omits the key. The same applies to "s" below.
                    if (Intrinsics.areEqual(string, "1") || Intrinsics.areEqual(string, "true")) {
                        linkedHashMap2.put("u", "1");
                    }
                    Object objOpt2 = jSONObject.opt("s");
                    String string2 = objOpt2 != null ? objOpt2.toString() : null;
                    if (Intrinsics.areEqual(string2, "1") || Intrinsics.areEqual(string2, "true")) {
                        linkedHashMap2.put("s", "1");
                    }
                    return linkedHashMap2;
                }
            } catch (Throwable th) {
            }
        }
        return MapsKt.emptyMap();
    }
}
