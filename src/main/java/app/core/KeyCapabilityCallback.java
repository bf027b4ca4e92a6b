/*
 * Handles a key-capability JSON response before an encrypted send. A null response reports a
 * "network" error to the TripleCallback. A response with all_capable true hands the keys to a
 * CountdownSender on the MomentE2EE executor. Otherwise an error message naming the first
 * incapable other device goes to errorCallback.
 */
package app.core;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class KeyCapabilityCallback implements ValueTransform {
    public final int deviceId;
    public final MultiLambda errorCallback;
    public final PersonRef repository;
    public final String token;
    public final TripleCallback callback;
    public final MomentsApi successCallback;
    public final Activity activity;
    public final long timeoutMs;

    public KeyCapabilityCallback(
            int deviceId,
            long timeoutMs,
            Activity activity,
            TripleCallback callback,
            MomentsApi successCallback,
            MultiLambda errorCallback,
            PersonRef repository,
            String token
    ) {
        this.callback = callback;
        this.deviceId = deviceId;
        this.errorCallback = errorCallback;
        this.activity = activity;
        this.token = token;
        this.timeoutMs = timeoutMs;
        this.successCallback = successCallback;
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object obj) {
        String deviceName;
        JSONObject root = (JSONObject) obj;
        TripleCallback keyResultCallback = callback;
        if (root == null) {
            keyResultCallback.invoke(null, "network", null);
        } else {
            JSONArray keys = root.optJSONArray("keys");
            // A missing keys array becomes an empty one, so the loop below and CountdownSender
            // never get null.
            if (keys == null) {
                keys = new JSONArray();
            }
            boolean allCapable = root.optBoolean("all_capable");
            int count = deviceId;
            if (!allCapable) {
                int length = keys.length();
                deviceName = "";
                for (int i = 0; i < length; i++) {
                    JSONObject keyObj = keys.optJSONObject(i);
                    // Skips capable keys and the key whose id equals deviceId. For example, with
                    // deviceId 5 and keys [{id 5, capable false}, {id 7, capable false, name
                    // "Tab"}], the chosen name is "Tab".
                    if (keyObj != null && !keyObj.optBoolean("capable") && keyObj.optInt("id") != count) {
                        deviceName = keyObj.optString("name");
                        deviceName.getClass();
                        break;
                    }
                }
                // When no incapable other key was found, or its name is blank, the generic message
                // is used instead of the one formatted with the device name.
                boolean blank = StringUtils.isBlank(deviceName);
                Activity errorPropagation = activity;
                String msg = blank
                        ? errorPropagation.getString(2131959691)
                        : errorPropagation.getString(2131959690, deviceName);
                msg.getClass();
                errorCallback.invoke(msg);
            } else {
                // The send runs off the calling thread. The token, timeout, keys and callbacks are
                // passed through unchanged.
                MomentE2EE.executor().execute(new CountdownSender(token, timeoutMs, keys, deviceId, keyResultCallback, successCallback, repository));
            }
        }
        return UnitValue.INSTANCE;
    }
}
