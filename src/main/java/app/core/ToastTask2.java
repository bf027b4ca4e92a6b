/*
 * Fetches the signed-in account's appearance settings from the server with a bearer token and
 * hands them to the main-thread handler, where RemoteSettingsApplier kind 0 applies them. The call
 * blocks, so the task has to be run off the main thread.
 */
package app.core;

import android.content.Context;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Loads the appearance settings stored on the server for the signed-in account and applies them
 * on the main thread (RemoteSettingsApplier 0). Runs on a background thread; failures are ignored.
 */
public final class ToastTask2 implements Runnable {
    public final Context context;
    public final String authToken;

    public ToastTask2(Context context, String authToken) {
        this.context = context;
        this.authToken = authToken;
    }

    @Override
    public final void run() {
        try {
            Request request = new Request.Builder()
                    .url("https://app.example/ajax/api_settings.php?action=get_appearance")
                    .header("Authorization", "Bearer " + authToken)
                    .get()
                    .build();
            // Try-with-resources closes the response on the early returns as well as after
            // posting.
            try (Response response = HttpClientProvider2.instance.getDefaultClient(context).newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    return;
                }
                JSONObject json = new JSONObject(body.string());
                // A reply with no "success" field counts as successful; only an explicit false
                // stops here.
                if (!json.optBoolean("success", true)) {
                    return;
                }
                JSONObject appearance = json.optJSONObject("appearance");
                // When the reply has no "appearance" object, the whole reply object is applied
                // instead.
                AppearanceSync.mainHandler.post(new RemoteSettingsApplier(0, context, appearance != null ? appearance : json));
            }
        } catch (Throwable ignored) {
        }
    }
}
