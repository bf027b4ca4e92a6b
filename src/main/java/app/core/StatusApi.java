/*
 * Sends status requests with the stored token and turns status JSON into UserStatus objects. The
 * OkHttp client comes from a SynchronizedLazy holder. send() enqueues the call, so the reply
 * arrives later through ApiCallback5 rather than on return. A fixed preset list pairs an emoji and
 * a label with a number.
 */
package app.core;

import java.util.List;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public final class StatusApi {
    public final SynchronizedLazy client;
    public final String token;
    /**
     * Each preset holds an emoji, a label and an int, for example 60 for the break preset and 1440
     * for the travel preset.
     */
    public static final List presets = CollectionsKt.listOf(new StatusPreset[]{
            new StatusPreset("\ud83d\udcbc", "Am arbeiten", 240),
            new StatusPreset("\u2615", "Pause", 60),
            new StatusPreset("\ud83c\udf55", "Essen", 60),
            new StatusPreset("\ud83c\udfae", "Zocken", 240),
            new StatusPreset("\ud83d\udcda", "Lernen", 240),
            new StatusPreset("\u2708\ufe0f", "Auf Reisen", 1440),
            new StatusPreset("\ud83d\udecf\ufe0f", "Schlafen", 480),
            new StatusPreset("\ud83c\udfb5", "Musik hoeren", 60),
            new StatusPreset("\ud83d\udcbb", "Coden", 240),
            new StatusPreset("\ud83c\udf89", "Party", 240)
    });

    public StatusApi(String str) {
        this.token = str;
        this.client = new SynchronizedLazy(new ServiceFactory2(22));
    }

    public static final UserStatus parseStatus(StatusApi statusApi, JSONObject jSONObject) {
        Long lValueOf;
        // An explicit null until_ts, and a value of zero or less, both end up as null, so callers
        // see either a positive timestamp or nothing.
        if (jSONObject.isNull("until_ts")) {
            lValueOf = null;
        } else {
            lValueOf = Long.valueOf(jSONObject.optLong("until_ts", 0L));
        }
        // A missing emoji falls back to a fixed default emoji.
        String emoji = jSONObject.optString("emoji", "\ud83d\udcac");
        String stringField = DrawableFactory.readStringField(emoji, jSONObject, "text", "");
        if (lValueOf == null || lValueOf.longValue() <= 0) {
            lValueOf = null;
        }
        String str = "until_label";
        String strOptString = jSONObject.optString(str);
        // A missing or blank label, or the literal text "null", becomes no label.
        if (strOptString == null || StringsKt.isBlank(strOptString) || strOptString.equals("null")) {
            strOptString = null;
        }
        // A missing is_expired reads as false, and a missing visibility reads as "public".
        boolean z = jSONObject.optBoolean("is_expired", false);

        String visibility = jSONObject.optString("visibility", "public");

        return new UserStatus(emoji, stringField, lValueOf, strOptString, z, visibility);
    }

    public final void send(String urlPath, FormBody body, ResultCallback listener) {

        Request.Builder builderBuild = AppHelpers5.newRequestBuilder(urlPath);

        // The request is built from the path, the token with the "Bearer " prefix, the
        // "Authorization" header name and the form body, then enqueued; listener is wrapped in
        // ApiCallback5 mode 4.
        Request request = DrawableFactory.buildAuthorizedRequest("Bearer ", this.token, builderBuild,"Authorization", body);
        ((OkHttpClient) this.client.getValue()).newCall(request).enqueue(new ApiCallback5(listener, 4));

    }
}
