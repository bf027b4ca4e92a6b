/*
 * OkHttp callback shared by two requests, with mode choosing the branch: mode 0 handles a birthday
 * list fetch and any other mode handles a remote config fetch. In mode 0 the target is an Action.
 * A successful response rebuilds the three BirthdayApi maps and stores timestamp as
 * BirthdayApi.lastFetchMillis. The Action is then posted to the main thread inside DelayedAction2,
 * with code 1 after a response and code 2 after a failure. In the other mode the target is a
 * SharedPreferences that receives the config JSON and the timestamp, and RemoteConfig2.fetching is
 * reset on every outcome.
 */
package app.core;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.text.StringsKt;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BirthdayCallback implements Callback {
    public final int mode;
    public final Object target;
    public final long timestamp;

    /**
     * Argument order is target, timestamp, mode, which differs from the field order above.
     */
    public BirthdayCallback(Object obj, long j, int i) {
        this.mode = i;
        this.target = obj;
        this.timestamp = j;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        int i = this.mode;
        call.getClass();
        iOException.getClass();
        switch (i) {
            case 0:
                // OkHttp delivers callbacks off the main thread, so the Action is posted to the
                // main looper.
                new Handler(Looper.getMainLooper()).post(new DelayedAction2(2, (Action) this.target));
                return;
            default:
                List list = RemoteConfig2.FEATURE_KEYS;
                // A failed config request stores nothing; only the fetching flag is cleared.
                RemoteConfig2.fetching = false;
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int i = this.mode;
        String str = null;
        switch (i) {
            case 0:
                call.getClass();
                response.getClass();
                try {
                    ResponseBody body = response.body();
                    // A missing body is read as an empty string, which JSONObject rejects, so
                    // control lands in the catch.
                    String string = body != null ? body.string() : null;
                    if (string == null) {
                        string = "";
                    }
                    response.close();
                    JSONObject jSONObject = new JSONObject(string);
                    if (jSONObject.optBoolean("success")) {
                        JSONArray optJSONArray = jSONObject.optJSONArray("birthdays");
                        // The maps are cleared only when success is true, so an unsuccessful or
                        // unparsable response keeps the previous data; an exception inside the
                        // loop leaves whatever entries were already added.
                        BirthdayApi.cache.clear();
                        BirthdayApi.pendingCallbacks.clear();
                        BirthdayApi.inFlight.clear();
                        if (optJSONArray != null) {
                            int length = optJSONArray.length();
                            int i2 = 0;
                            while (i2 < length) {
                                JSONObject jSONObject2 = optJSONArray.getJSONObject(i2);
                                int optInt = jSONObject2.optInt("user_id", 0);
                                // Entries without a positive user_id or without days_until are
                                // skipped entirely. Example:
                                // {"user_id":7,"days_until":3,"display_name":"null","username":"abc"}
                                // puts 7→3 in cache and 7→"abc" in pendingCallbacks.
                                int optInt2 = jSONObject2.has("days_until") ? jSONObject2.optInt("days_until", Integer.MAX_VALUE) : Integer.MAX_VALUE;
                                if (optInt > 0 && optInt2 != Integer.MAX_VALUE) {
                                    BirthdayApi.cache.put(Integer.valueOf(optInt), Integer.valueOf(optInt2));
                                    String optString = jSONObject2.optString("display_name", "");
                                    optString.getClass();
                                    // Blank text or the literal string "null" counts as absent,
                                    // and the code then falls back to username.
                                    String k1 = StringUtils.isBlank(optString) || optString.equals("null") ? null : optString;
                                    if (k1 == null) {
                                        String optString2 = jSONObject2.optString("username", "");
                                        optString2.getClass();
                                        k1 = StringUtils.isBlank(optString2) || optString2.equals("null") ? null : optString2;
                                    }
                                    if (k1 != null) {
                                        BirthdayApi.pendingCallbacks.put(Integer.valueOf(optInt), k1);
                                    }
                                    String optString3 = jSONObject2.optString("profile_pic", "");
                                    optString3.getClass();
                                    String k12 = StringUtils.isBlank(optString3) || optString3.equals("null") ? null : optString3;
                                    if (k12 != null) {
                                        BirthdayApi.inFlight.put(Integer.valueOf(optInt), k12);
                                    }
                                }
                                i2++;
                            }
                        }
                        LinkedHashMap linkedHashMap = BirthdayApi.cache;
                        // Set only after the whole array was read without an exception.
                        BirthdayApi.lastFetchMillis = this.timestamp;
                    }
                } catch (Exception unused) {
                }
                // Runs whether parsing succeeded or not, so the Action is always called back after
                // a response.
                new Handler(Looper.getMainLooper()).post(new DelayedAction2(1, (Action) this.target));
                return;
            default:
                call.getClass();
                response.getClass();
                try {
                    int code = response.code();
                    try {
                        ResponseBody body2 = response.body();
                        if (body2 != null) {
                            str = body2.string();
                        }
                    } catch (Throwable unused2) {
                    }
                    // Example: a 200 response with a non-blank body may update both keys, while a
                    // 304 refreshes only "at". A 200 with a blank body, or any other code, leaves
                    // the preferences untouched.
                    if (code == 200 && str != null && !StringsKt.isBlank(str)) {
                        VersionStatus parsedConfig = RemoteConfig2.parseConfig(str);
                        try {
                            // parseConfig has already run, but its result is cached and persisted
                            // only when the raw JSON has success set to true.
                            if (new JSONObject(str).optBoolean("success", false)) {
                                ((SharedPreferences) this.target).edit().putString("json", str).putLong("at", this.timestamp).apply();
                                List list = RemoteConfig2.FEATURE_KEYS;
                                RemoteConfig2.cachedConfig = parsedConfig;
                            }
                        } catch (Throwable unused3) {
                        }
                    } else if (code == 304) {
                        // Not modified: only refresh the fetch time
                        ((SharedPreferences) this.target).edit().putLong("at", this.timestamp).apply();
                    }
                } catch (Throwable unused4) {
                }
                // The close sits in its own try, so an error while closing cannot skip the
                // fetching reset below.
                try {
                    response.close();
                } catch (Throwable unused5) {
                }
                List list2 = RemoteConfig2.FEATURE_KEYS;
                RemoteConfig2.fetching = false;
                return;
        }
    }
}
