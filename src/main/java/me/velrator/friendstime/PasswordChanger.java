/*
 * Sends a password change to the settings endpoint together with the result of re-wrapping the
 * E2EE private key. The form fields are current_password, new_password and e2ee_rewrap, plus the
 * new public key and wrapped private key fields when re-wrapping succeeded. The JSON reply passes
 * through a JsonCallback into a KeyRotationCallback, which holds the caller's callbacks, the new
 * password, the status and the rewrap result.
 */
package me.velrator.friendstime;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.core.AccountSettingsCallback;
import app.core.ActivityCallback;
import app.core.ApiClient6;
import app.core.JsonCallback;
import app.core.KeyRotationCallback;
import app.core.MapUtils;
import app.core.Pair2;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;

/**
 * Password Changer
 */
public abstract class PasswordChanger {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void changePassword(final Activity activity,
                                      final ApiClient6 apiClient,
                                      String currentPassword,
                                      String newPassword,
                                      E2EEManager.Umschluesselung rewrap,
                                      String rewrapStatus,
                                      final AccountSettingsCallback callback,
                                      final ActivityCallback external) {
        Context ctx = activity.getApplicationContext();


        // rewrapStatus must not be null, since equals is called on it below. LinkedHashMap keeps
        // insertion order, so e2ee_rewrap is always the first extra form field.
        LinkedHashMap<String, String> extras = MapUtils.linkedMapOf(new Pair2("e2ee_rewrap", rewrapStatus));
        // Key fields are sent only when the status is "ok" and a rewrap is present; any other
        // status sends the status alone.
        if (rewrapStatus.equals("ok") && rewrap != null) {
            extras.put("e2ee_public_key", rewrap.getPublicKeyPem());
            extras.put("e2ee_wrapped_private_key", rewrap.getWrappedPrivB64());
            extras.put("e2ee_priv_inner_salt", rewrap.getInnerSaltB64());
            extras.put("e2ee_priv_iv", rewrap.getIvB64());
        }
        KeyRotationCallback cb = new KeyRotationCallback(callback, external,
                                                         ctx, newPassword, rewrapStatus,
                                                         rewrap);
        FormBody.Builder builder = new FormBody.Builder()
                .add("current_password", currentPassword)
                .add("new_password", newPassword);
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        final JsonCallback onReply = new JsonCallback(4, cb);
        apiClient.send("https://app.example/ajax/api_settings.php?action=change_password", "POST",
                builder.build(), json -> onReply.invoke(json));
    }
}
