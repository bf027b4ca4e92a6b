/*
 * Handles the asynchronous reply to a remote configuration request. A JSON reply whose success
 * field is true is parsed into Features, stored in RemoteConfig.config and persisted with the
 * fetch time. Any signaling endpoints in it are copied into the app_config preferences. Network
 * failures, non-success replies and unparseable bodies instead hand the caller whatever
 * RemoteConfig.load returns for the context.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

import kotlinx.serialization.descriptors.SerialDescriptor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class ConfigFetchCallback implements Callback {
    /**
     * These fields are stored as Object and cast where used: callback to ClickActionHandler,
     * context to Context, and prefs to SharedPreferences.
     */
    public final Object callback;
    public final Object context;
    public final Object prefs;
    /**
     * This is the value given at construction, not the time the reply arrived.
     */
    public long fetchedAt;

    // Config fetch callback: result callback, context, preferences and fetch time
    public ConfigFetchCallback(Object callback, Object context, Object prefs, long fetchedAt) {
        this.callback = callback;
        this.context = context;
        this.prefs = prefs;
        this.fetchedAt = fetchedAt;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The getClass calls act as null checks and throw NullPointerException for a null
        // argument.
        call.getClass();
        e.getClass();
        AppHelpers2.logWarning("config fetch fail: ", e.getMessage(), "AppConfig");
        ClickActionHandler cb = (ClickActionHandler) callback;
        if (cb != null) {
            cb.invoke(RemoteConfig.load((Context) context));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        call.getClass();
        response.getClass();
        try {
            ResponseBody body = response.body();
            // A missing body becomes an empty string, which JSONObject rejects, so that case ends
            // in the catch fallback. The response can be closed before parsing because the body
            // has already been read.
            String content = body != null ? body.string() : "";
            response.close();
            JSONObject root = new JSONObject(content);
            // An absent success field reads as false, which selects the loaded fallback config.
            if (!root.optBoolean("success")) {
                ClickActionHandler cb = (ClickActionHandler) callback;
                if (cb != null) {
                    cb.invoke(RemoteConfig.load((Context) context));
                }
                return;
            }

            Features features = RemoteConfig.config = RemoteConfig.parse(root);
            ((SharedPreferences) prefs).edit()
                    .putString("config_json", root.toString())
                    .putLong("fetched_at", fetchedAt)
                    .apply();

            JSONObject signaling = root.optJSONObject("signaling");
            if (signaling != null) {
                // Signaling values go to the app_config preferences, which may be a different
                // store from prefs.
                SharedPreferences sp = ((Context) context).getSharedPreferences("app_config", 0);
                SharedPreferences.Editor editor = sp.edit();

                String wsUrl = signaling.optString("ws_url", "");
                String wsFallback = signaling.optString("ws_fallback", "");
                wsUrl.getClass();
                // A blank URL leaves any earlier rtc_ws_url or rtc_ws_fallback value in place.
                if (!StringUtils.isBlank(wsUrl)) {
                    editor.putString("rtc_ws_url", wsUrl);
                }
                wsFallback.getClass();
                if (!StringUtils.isBlank(wsFallback)) {
                    editor.putString("rtc_ws_fallback", wsFallback);
                }
                // ws_enabled defaults to true when absent, whereas use_signal_ws is written only
                // when signal_enabled is present.
                editor.putBoolean("rtc_ws_enabled", signaling.optBoolean("ws_enabled", true));

                String sigUrl = signaling.optString("signal_ws_url", "");
                sigUrl.getClass();
                if (!StringUtils.isBlank(sigUrl)) {
                    editor.putString("signal_ws_url", sigUrl);
                }
                if (signaling.has("signal_enabled")) {
                    editor.putBoolean("use_signal_ws", signaling.optBoolean("signal_enabled", false));
                }

                String sigToken = signaling.optString("signal_token_url", "");
                sigToken.getClass();
                // Unlike the URLs above, a blank signal_token_url removes the stored value.
                if (!StringUtils.isBlank(sigToken)) {
                    editor.putString("signal_token_url", sigToken);
                } else {
                    editor.remove("signal_token_url");
                }
                editor.apply();
            }

            ClickActionHandler cb = (ClickActionHandler) callback;
            if (cb != null) {
                cb.invoke(features);
            }
        } catch (Exception e) {
            // JSON errors, cast failures and body read errors all end here.
            AppHelpers2.logWarning("config parse fail: ", e.getMessage(), "AppConfig");
            ClickActionHandler cb = (ClickActionHandler) callback;
            if (cb != null) {
                cb.invoke(RemoteConfig.load((Context) context));
            }
        }
    }
}
