/*
 * Handles the two HTTP replies of the passkey screen, chosen by mode: mode 0 reads the list of
 * stored passkeys, and any other mode reads the reply that starts adding a new passkey. Replies
 * arrive off the main thread, so results reach the screen only through tasks posted to the
 * activity's mainHandler. A network failure posts ShowNetworkErrorTask with code 1 for mode 0 and
 * 2 otherwise.
 */
package app.core;

import me.velrator.friendstime.PasskeyManagerActivity;
import kotlin.text.StringsKt;

public final class PasskeyListCallback implements okhttp3.Callback {
    public final int mode;
    public final PasskeyManagerActivity activity;

    public PasskeyListCallback(PasskeyManagerActivity passkeyManagerActivity, int i) {
        this.mode = i;
        this.activity = passkeyManagerActivity;
    }

    @Override // okhttp3.Callback
    public final void onFailure(okhttp3.Call call, java.io.IOException iOException) {
        int mode = this.mode;
        PasskeyManagerActivity activity = this.activity;
        // getClass() serves as a null check: a null argument throws NullPointerException here.
        call.getClass();
        iOException.getClass();
        switch (mode) {
            case 0:
                activity.mainHandler.post(new ShowNetworkErrorTask(activity, iOException, 1));
                return;
            default:
                activity.mainHandler.post(new ShowNetworkErrorTask(activity, iOException, 2));
                return;
        }
    }

    @Override // okhttp3.Callback
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        int mode = this.mode;
        PasskeyManagerActivity activity = this.activity;
        String string = null;
        switch (mode) {
            case 0:
                call.getClass();
                response.getClass();
                // A failed body read is swallowed and leaves string null, which the blank check
                // below treats like no reply.
                try {
                    okhttp3.ResponseBody body = response.body();
                    if (body != null) {
                        string = body.string();
                    }
                } catch (Throwable ignored) {
                }
                // Closed before parsing, so the response is released on every path, including the
                // early returns.
                response.close();
                // An empty or unreadable body in list mode is dropped silently, and nothing is
                // posted.
                if (string == null || StringsKt.isBlank(string)) {
                    return;
                }
                try {
                    org.json.JSONArray optJSONArray = new org.json.JSONObject(string).optJSONArray("passkeys");
                    // A reply without a passkeys array is shown as an empty list rather than
                    // failing.
                    if (optJSONArray == null) {
                        optJSONArray = new org.json.JSONArray();
                    }
                    java.util.ArrayList arrayList = new java.util.ArrayList();
                    int length = optJSONArray.length();
                    for (int i = 0; i < length; i++) {
                        // getJSONObject throws for a non-object entry, which drops the whole list
                        // through the catch below.
                        org.json.JSONObject jSONObject = optJSONArray.getJSONObject(i);
                        // optInt gives 0 when id is missing or not numeric.
                        int optInt = jSONObject.optInt("id");
                        java.lang.String credentialId = jSONObject.optString("credential_id");
                        credentialId.getClass();
                        // Entries without device_name fall back to a localized string from the
                        // activity's resources.
                        java.lang.String deviceName = jSONObject.optString("device_name", activity.getString(2131963485));
                        deviceName.getClass();
                        java.lang.String createdAt = jSONObject.optString("created_at");
                        createdAt.getClass();
                        arrayList.add(new PasskeyData(optInt, credentialId, deviceName, createdAt, jSONObject.optString("last_used_at")));
                    }
                    // The list is posted only after every entry has parsed.
                    activity.mainHandler.post(new Task2(activity, arrayList, 0));
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            default:
                android.os.Handler handler = activity.mainHandler;
                call.getClass();
                response.getClass();
                try {
                    okhttp3.ResponseBody body = response.body();
                    if (body != null) {
                        string = body.string();
                    }
                } catch (Throwable ignored) {
                }
                response.close();
                if (string != null && !StringsKt.isBlank(string)) {
                    try {
                        org.json.JSONObject responseObject = new org.json.JSONObject(string);
                        // A reply whose success flag is false or missing goes to Task2 with code 1
                        // together with the whole reply object.
                        if (!responseObject.optBoolean("success")) {
                            handler.post(new Task2(activity, responseObject, 1));
                            return;
                        } else {
                            java.lang.String challenge = responseObject.optString("challenge");
                            // The challenge is in: the screen stays busy while the key is created.
                            handler.post(() -> activity.setBusy(true));
                            challenge.getClass();
                            // The challenge is handed to a new background thread instead of being
                            // handled on this callback's thread or the main thread.
                            new java.lang.Thread(new ActivityTask4(activity, challenge, 29)).start();
                            return;
                        }
                    } catch (Throwable th) {
                        // Malformed JSON fails the setup through PasskeyFailureTask carrying the
                        // parse error.
                        handler.post(new PasskeyFailureTask(activity, th, 1));
                        return;
                    }
                }
                // An empty reply fails the setup like an unreadable one.
                handler.post(new PasskeyFailureTask(activity, new java.io.IOException("empty reply"), 1));
                return;
        }
    }
}
