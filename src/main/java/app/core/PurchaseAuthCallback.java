/*
 * Handles the result of a biometric prompt whose crypto object holds a Signature. On success it
 * signs a message built from the challenge and the request id, Base64-encodes the signature and
 * posts it with the key id to the server's lift endpoint. On a prompt error, or when signing
 * fails, it shows a text taken from params.
 */
package app.core;

import android.os.Handler;
import android.util.Base64;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import java.security.Signature;
import java.util.Map;

import org.json.JSONObject;

/** Biometric-Callback: signiert die Challenge mit dem Key und schickt die Signatur zum Server (Zukauf-Grenze aufheben). */
public final class PurchaseAuthCallback extends BiometricPrompt.AuthenticationCallback {
    /**
     * Challenge and requestId appear both in the signed message and in the POST body, so the
     * server can rebuild the exact bytes that were signed.
     */
    public final String challenge, requestId, serverUrl, keyId;
    public final JSONObject params;
    public final FragmentActivity activity;
    public PurchaseAuthCallback(String challenge, String requestId, FragmentActivity activity, String serverUrl, String keyId, JSONObject params) {
        this.challenge = challenge;
        this.requestId = requestId;
        this.activity = activity;
        this.serverUrl = serverUrl;
        this.keyId = keyId;
        this.params = params;
    }
    @Override public final void onAuthenticationError(int errorCode, CharSequence errString) {
        Handler handler = ZukaufHelper.mainHandler;
        // When params lacks the key, the key name itself is shown.
        String text = params.optString("abbruch", "abbruch");
        MessageBanner.showWithDefaults(activity, text, null, 0L, 8);
    }
    @Override public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        String r = requestId, chal = challenge;
        BiometricPrompt.CryptoObject co = result.getCryptoObject();
        Signature sig = co != null ? co.getSignature() : null;
        // With no crypto object or no Signature, the method ends without any message.
        if (sig == null) return;
        byte[] sigBytes = null;
        try {
            // The message has the form "ftwache2|" + challenge + "|" + requestId +
            // "|grenze_aufheben". For example, challenge "abc" and request "7" give
            // "ftwache2|abc|7|grenze_aufheben".
            sig.update(("ftwache2|" + chal + "|" + r + "|grenze_aufheben").getBytes(TextEncoding.CHARSET));
            sigBytes = sig.sign();
        } catch (Throwable ignored) {}
        if (sigBytes == null) {
            Handler handler = ZukaufHelper.mainHandler;
            String title = params.optString("titel", "titel");
            ZukaufHelper.showMessage(activity, title, DrawableFactory.checkedOptString(title, params, "fehler", "fehler"));
            return;
        }
        // NO_WRAP keeps the Base64 signature on one line inside the form value.
        Map post = MapUtils.toMap(new Pair2[] {
            new Pair2("aktion", "bestaetigen"), new Pair2("r", r), new Pair2("challenge", chal),
            new Pair2("android_key", keyId), new Pair2("android_sig", Base64.encodeToString(sigBytes, Base64.NO_WRAP))});
        // The server's answer is shown with the texts of params (title, ok and error texts).
        ApiRequests.postRequest(activity, serverUrl, "/ajax/zukauf_aufheben.php", post, (ValueTransform) answer -> {
            // An answer that is not a FeedBaseEntity is passed on as null.
            ZukaufHelper.handleResponse(activity, params, answer instanceof FeedBaseEntity ? (FeedBaseEntity) answer : null);
            return UnitValue.INSTANCE;
        });
    }
}
