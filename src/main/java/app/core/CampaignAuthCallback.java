package app.core;

import android.util.Base64;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import java.security.Signature;

import org.json.JSONObject;

/**
 * Biometric callback of the security-report confirmation (CallbackDispatcher12 kind 17), the twin
 * of PurchaseAuthCallback: signs the challenge with the key and sends the signature instead of a
 * password to wache_meldung.php (aktion=bestaetigen, the same fields as the password path of
 * UiActionLambda); the answer is shown by JsonResponseCallback5 kind 0.
 */
public final class CampaignAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final String challenge, token, keyId;
    public final CampaignSettings settings;
    public final JSONObject texts;
    public final FragmentActivity activity;

    public CampaignAuthCallback(String challenge, CampaignSettings settings, FragmentActivity activity, String token, String keyId, JSONObject texts) {
        this.challenge = challenge;
        this.settings = settings;
        this.activity = activity;
        this.token = token;
        this.keyId = keyId;
        this.texts = texts;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        // If texts lacks the key, the key name itself is shown.
        MessageBanner.showWithDefaults(activity, texts.optString("abbruch", "abbruch"), null, 0L, 8);
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        BiometricPrompt.CryptoObject co = result.getCryptoObject();
        Signature sig = co != null ? co.getSignature() : null;
        // Without a signature bound to the prompt, nothing is sent.
        if (sig == null) return;
        byte[] sigBytes = null;
        try {
            // Same scheme as the purchase: fixed prefix, challenge, report and action, joined by "|".
            sig.update(("ftwache2|" + challenge + "|" + settings.mode + "|bestaetigen").getBytes(TextEncoding.CHARSET));
            sigBytes = sig.sign();
        } catch (Throwable ignored) {}
        if (sigBytes == null) {
            String title = texts.optString("titel", "titel");
            MainHandler3.showMessage(activity, title, JsonFieldReader.resolveMessage(title, texts, "fehler", "fehler"));
            return;
        }
        ApiRequests.postRequest(activity, token, "/ajax/wache_meldung.php", MapUtils.toMap(new Pair2[] {
                new Pair2("aktion", "bestaetigen"), new Pair2("m", settings.mode), new Pair2("soll", "0"),
                new Pair2("challenge", challenge), new Pair2("android_key", keyId),
                new Pair2("android_sig", Base64.encodeToString(sigBytes, Base64.NO_WRAP))}),
                new JsonResponseCallback5(activity, texts, 0));
    }
}
