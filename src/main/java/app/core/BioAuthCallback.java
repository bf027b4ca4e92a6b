package app.core;

import android.util.Base64;

import androidx.biometric.BiometricPrompt;

import java.security.Signature;
import java.util.LinkedHashMap;
import java.util.Map;

import me.velrator.friendstime.ServerZukaufActivity;

import org.json.JSONObject;

/**
 * Biometric callback of the server purchase (ServerZukaufActivity, DispatchLambda2 kind 9): signs
 * the offer with the device key "ft_wache_bio_v1" bound to the prompt and sends the purchase with
 * the key id and the signature instead of password and 2FA code.
 */
public final class BioAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final String token;
    public final String offerId;
    public final ChoiceOption choice;
    public final ServerZukaufActivity activity;
    public final JSONObject status;
    public final JSONObject setup;
    public final String keyId;

    public BioAuthCallback(String token, String offerId, ChoiceOption choice, ServerZukaufActivity activity,
                           JSONObject status, JSONObject setup, String keyId) {
        this.token = token;
        this.offerId = offerId;
        this.choice = choice;
        this.activity = activity;
        this.status = status;
        this.setup = setup;
        this.keyId = keyId;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // Cancelling (user or negative button) needs no message; other errors show the system text.
        if (errorCode == BiometricPrompt.ERROR_USER_CANCELED || errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON
                || errorCode == BiometricPrompt.ERROR_CANCELED) {
            return;
        }
        if (!activity.isFinishing() && !activity.isDestroyed() && errString != null) {
            MessageBanner.showWarning(activity, errString);
        }
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        BiometricPrompt.CryptoObject crypto = result.getCryptoObject();
        Signature sig = crypto != null ? crypto.getSignature() : null;
        byte[] signed = null;
        try {
            if (sig != null) {
                // The server verifies this byte sequence: fixed prefix, purchase token, offer id
                // and action, joined by "|" (as the other wache signatures).
                sig.update(("ftwache2|" + token + "|" + offerId + "|server_kaufen").getBytes(TextEncoding.CHARSET));
                signed = sig.sign();
            }
        } catch (Throwable ignored) {
            signed = null;
        }
        if (signed == null) {
            // Same alert as when the key cannot be loaded before the prompt.
            activity.showAlert(activity.getString(2131961954), activity.getString(2131961918));
            return;
        }
        Map<String, String> auth = new LinkedHashMap<>();
        auth.put("android_key", keyId);
        // NO_WRAP keeps the Base64 signature on one line for the form field.
        auth.put("android_sig", Base64.encodeToString(signed, Base64.NO_WRAP));
        activity.submitPurchase(status, setup, choice, auth);
    }
}
