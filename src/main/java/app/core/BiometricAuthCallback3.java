/*
 * Completes a biometric prompt whose crypto object carries a Signature. On success it signs the
 * UTF-8 bytes of payload and passes the callback a map of deviceId, challenge and the Base64
 * signature. On failure the callback gets null, except for one case. When error 13 arrives with
 * allowFallback set, the password fallback is shown and handed the same callback instead.
 */
package app.core;

import android.content.Context;
import android.util.Base64;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import java.security.Signature;
import java.util.Map;

public final class BiometricAuthCallback3 extends BiometricPrompt.AuthenticationCallback {
    public final FragmentActivity activity;
    public final ValueTransform callback;
    public final String deviceId;
    public final boolean allowFallback;
    /**
     * The challenge is returned as decimal text under ma_challenge. Only payload is fed to the
     * Signature, so the challenge itself is not signed here.
     */
    public final int challenge;
    public final String payload;

    public BiometricAuthCallback3(String payload, ValueTransform callback, String deviceId, int challenge, FragmentActivity activity, boolean allowFallback) {
        super();
        this.payload = payload;
        this.callback = callback;
        this.deviceId = deviceId;
        this.challenge = challenge;
        this.activity = activity;
        this.allowFallback = allowFallback;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        errString.getClass();

        ValueTransform callback = this.callback;
        // 13 is BiometricPrompt.ERROR_NEGATIVE_BUTTON
        if (errorCode == 13 && this.allowFallback) {
            // Only this path hands the callback on to another flow. Every other error code
            // completes it immediately with null.
            BiometricHelper.showPasswordFallback(this.activity, callback, false);
        } else {
            callback.invoke((Object) null);
        }
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        result.getClass();
        ValueTransform callback = this.callback;

        try {
            BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();
            Signature signature;
            // A success without a Signature in the crypto object is treated as a failure and
            // routed to the catch below.
            if (cryptoObject == null || (signature = cryptoObject.getSignature()) == null) {
                throw new IllegalStateException("keine Signatur");
            }

            byte[] payloadBytes = this.payload.getBytes(TextCharsets.UTF_8);
            payloadBytes.getClass();
            signature.update(payloadBytes);
            ValuePair[] pairs = new ValuePair[3];
            ValuePair pair = new ValuePair("ma_device", this.deviceId);
            pairs[0] = pair;
            pair = new ValuePair("ma_challenge", String.valueOf(this.challenge));
            pairs[1] = pair;
            // sign() returns the signature bytes and resets the Signature object. NO_WRAP keeps
            // the Base64 text on a single line without line breaks.
            pair = new ValuePair("ma_sig", Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
            pairs[2] = pair;
            Map fields = MapUtils.mapOf(pairs);
            callback.invoke(fields);
        } catch (Exception e) {
            Context context = this.activity;
            String message = context.getString(2131954512);
            message.getClass();
            MessageBanner.showError(context, message);
            callback.invoke((Object) null);
        }

    }
}
