package app.core;

import android.util.Base64;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Biometric confirmation of a guarded action ("Wache"): when the server's reply to an action asks
 * for it with a challenge, the challenge is signed with the biometric-bound key "ft_wache_bio_v1"
 * (the key the other guard flows use) behind a BiometricPrompt, and the caller gets the form
 * fields to send the action again with. A reply without a challenge needs no confirmation.
 */
public final class BiometricHelper {
    private BiometricHelper() {
    }

    /**
     * Handles the server's reply to a biometric challenge (ActivityRequest: sign and send, or fall
     * back) on the activity's main thread, where the prompt can be shown.
     */
    public static void launch(FragmentActivity activity, ActivityRequest request) {
        activity.runOnUiThread(request::invoke);
    }

    /**
     * response: the server's reply to the action. onConfirmed gets extraFields plus "challenge",
     * "android_sig" (Base64 of the signature over "ftwache2|challenge|userId|action") when the user
     * confirmed, and null when the prompt was cancelled, failed or no key is present.
     */
    public static void confirm(FragmentActivity activity, String authToken, int userId, JSONObject response,
                               String action, Map<String, String> extraFields, ValueTransform onConfirmed) {
        String challenge = response.optString("challenge", "");
        if (challenge.isEmpty()) {
            return;
        }
        Signature signature = null;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            PrivateKey key = (PrivateKey) keyStore.getKey("ft_wache_bio_v1", null);
            if (key != null) {
                signature = Signature.getInstance("SHA256withECDSA");
                signature.initSign(key);
            }
        } catch (Throwable ignored) {
            signature = null;
        }
        if (signature == null) {
            ZukaufHelper.showMessage(activity, response.optString("titel", "titel"), response.optString("pk_kein", "pk_kein"));
            onConfirmed.invoke(null);
            return;
        }
        final String signedText = "ftwache2|" + challenge + "|" + userId + "|" + action;
        BiometricPrompt prompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        onConfirmed.invoke(null);
                    }

                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        BiometricPrompt.CryptoObject crypto = result.getCryptoObject();
                        Signature sig = crypto != null ? crypto.getSignature() : null;
                        byte[] signed = null;
                        try {
                            if (sig != null) {
                                sig.update(signedText.getBytes(StandardCharsets.UTF_8));
                                signed = sig.sign();
                            }
                        } catch (Throwable ignored) {
                            signed = null;
                        }
                        if (signed == null) {
                            onConfirmed.invoke(null);
                            return;
                        }
                        Map<String, String> fields = new LinkedHashMap<>(extraFields);
                        fields.put("challenge", challenge);
                        fields.put("android_sig", Base64.encodeToString(signed, Base64.NO_WRAP));
                        onConfirmed.invoke(fields);
                    }
                });
        BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(response.optString("titel", "titel"))
                .setSubtitle(response.optString("pk_los", "pk_los"))
                .setNegativeButtonText(response.optString("abbruch", "abbruch"))
                .build();
        prompt.authenticate(info, new BiometricPrompt.CryptoObject(signature));
    }
}
