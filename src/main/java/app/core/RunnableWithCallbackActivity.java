package app.core;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends a game of the chat's game picker end-to-end encrypted (ClickLaunchListener, on the moments
 * executor), as ShowMessageRunnable and KeyCapabilityCallback do for a scheduled story: the
 * encryption self-test must pass and a user must be signed in; then the keys of the chat's members
 * are fetched (peer limit, group count). When every member can decrypt, DeferredRequestTask (mode 1)
 * encrypts the game for them and creates it; callback gets (moment, error code, message). When the
 * encryption cannot be used, onFallback gets the reason (UiUpdateCallback, which offers to send the
 * game as it is); a request without an answer reaches callback as "network".
 */
public final class RunnableWithCallbackActivity implements Runnable {
    public final int userId;
    public final int count;
    public final int limit;
    public final Activity activity;
    public final TripleCallback callback;
    public final ValueTransform onFallback;
    public final MomentsApi client;
    public final ComposeRequest request;
    public final String type;

    public RunnableWithCallbackActivity(int userId, int count, int limit, Activity activity, TripleCallback callback,
                                        ValueTransform onFallback, MomentsApi client, ComposeRequest request, String type) {
        this.userId = userId;
        this.count = count;
        this.limit = limit;
        this.activity = activity;
        this.callback = callback;
        this.onFallback = onFallback;
        this.client = client;
        this.request = request;
        this.type = type;
    }

    @Override
    public final void run() {
        boolean selfTestPassed;
        try {
            selfTestPassed = MomentE2EE.runSelfTestOnce();
        } catch (Throwable ignored) {
            selfTestPassed = false;
        }
        if (!selfTestPassed || this.userId <= 0) {
            this.onFallback.invoke(this.activity.getString(2131959691));
            return;
        }
        this.client.fetchKeys(this.limit, this.count, 0, this::onKeys);
    }

    /** The members' keys (the reply with "keys" and "all_capable"), or null when the request failed. */
    private Object onKeys(Object value) {
        JSONObject reply = (JSONObject) value;
        if (reply == null) {
            this.callback.invoke(null, "network", null);
            return UnitValue.INSTANCE;
        }
        JSONArray keys = reply.optJSONArray("keys");
        if (keys == null) {
            keys = new JSONArray();
        }
        if (!reply.optBoolean("all_capable")) {
            // The first other member whose device cannot decrypt is named in the reason.
            String deviceName = "";
            for (int i = 0; i < keys.length(); i++) {
                JSONObject key = keys.optJSONObject(i);
                if (key != null && !key.optBoolean("capable") && key.optInt("id") != this.userId) {
                    deviceName = key.optString("name");
                    break;
                }
            }
            String reason = StringUtils.isBlank(deviceName)
                    ? this.activity.getString(2131959691)
                    : this.activity.getString(2131959690, deviceName);
            this.onFallback.invoke(reason);
            return UnitValue.INSTANCE;
        }
        MomentE2EE.executor().execute(new DeferredRequestTask(this.type, this.request, keys, this.userId, this.callback,
                this.client, this.limit, this.count));
        return UnitValue.INSTANCE;
    }
}
