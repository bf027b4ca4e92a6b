/*
 * Turns a server challenge response into a biometric signing step. When the response reports
 * success with a positive challenge_id and a non-empty message, invoke() loads the private key
 * stored under BiometricHelper.keyAlias(requestCode), prepares a SHA256withECDSA Signature and
 * shows a BiometricPrompt. The prompt's BiometricAuthCallback3 receives the message, id, deviceKey
 * and callback. A "no_device" code or any key failure invalidates the key and runs
 * BiometricHelper.launchFallback with the stored inputs. Any other response shows an error banner
 * and passes null to the callback.
 */
package app.core;

import android.security.keystore.KeyPermanentlyInvalidatedException;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.security.Key;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Map;

import org.json.JSONObject;

import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityRequest implements Action {

    public final JSONObject response;
    public final FragmentActivity host;
    public final int requestCode;
    public final String userId;
    public final boolean allowFallback;
    public final String token;
    public final Map params;
    public final ValueTransform callback;
    public final String deviceKey;

    public ActivityRequest(JSONObject response, FragmentActivity host, int requestCode, String userId,
                       boolean allowFallback, String token, Map params, ValueTransform callback, String deviceKey) {
        this.response = response;
        this.host = host;
        this.requestCode = requestCode;
        this.userId = userId;
        this.allowFallback = allowFallback;
        this.token = token;
        this.params = params;
        this.callback = callback;
        this.deviceKey = deviceKey;
    }

    @Override
    public Object invoke() {
        JSONObject localResponse = response;
        // A null response gives id 0 and an empty message, so it fails the test below and ends at
        // the error banner; optString already returns an empty string for a missing key, so the
        // null check only matters for a null response.
        int currentChallengeId = localResponse != null ? localResponse.optInt("challenge_id") : 0;
        String challengePayload = localResponse != null ? localResponse.optString("message") : null;
        if (challengePayload == null) challengePayload = "";

        FragmentActivity localHost = host;
        int requestCode = this.requestCode;
        String resolvedUserId = userId;
        boolean localAllowFallback = allowFallback;
        String resolvedToken = token;
        Map localParams = params;
        ValueTransform callbackInstance = callback;

        // Example: success true, challenge_id 7 and message "abc" reach the prompt, while success
        // true with challenge_id 0 is neither signable nor "no_device" and so shows the banner.
        if (localResponse != null && localResponse.optBoolean("success") && currentChallengeId > 0 && challengePayload.length() != 0) {
            Signature signature;
            try {
                Key key = BiometricHelper.getKeyStore().getKey(BiometricHelper.keyAlias(requestCode), null);
                signature = Signature.getInstance("SHA256withECDSA");
                signature.initSign((PrivateKey) key);
            } catch (KeyPermanentlyInvalidatedException ke) {
                BiometricHelper.invalidateKey(localHost, requestCode);
                BiometricHelper.launchFallback(localHost, requestCode, resolvedUserId, localAllowFallback, resolvedToken, localParams, callbackInstance);
                return UnitValue.INSTANCE;
            } catch (Exception e) {
                BiometricHelper.invalidateKey(localHost, requestCode);
                BiometricHelper.launchFallback(localHost, requestCode, resolvedUserId, localAllowFallback, resolvedToken, localParams, callbackInstance);
                return UnitValue.INSTANCE;
            }

            // The CryptoObject ties the Signature to this authentication, the callbacks run on the
            // host's main executor, and the negative button text depends on allowFallback.
            new BiometricPrompt(
                    localHost,
                    ContextCompat.getMainExecutor(localHost),
                    new BiometricAuthCallback3(challengePayload, callbackInstance, deviceKey, currentChallengeId, localHost, localAllowFallback)
            ).authenticate(
                    new BiometricPrompt.PromptInfo.Builder()
                            .setTitle(localHost.getString(R.string.native_phrase_45815680a512aaba))
                            .setSubtitle(localHost.getString(R.string.e2ee_biometric_subtitle_backup))
                            .setNegativeButtonText(localHost.getString(allowFallback ? R.string.native_phrase_04947358e85a17c8 : R.string.btn_back))
                            .setAllowedAuthenticators(15).build(),
                    new BiometricPrompt.CryptoObject(signature)
            );
        } else if (Intrinsics.areEqual(localResponse != null ? localResponse.optString("code") : null, "no_device")) {
            // Same recovery as a key failure: drop the key for this requestCode, then fall back.
            BiometricHelper.invalidateKey(localHost, requestCode);
            BiometricHelper.launchFallback(localHost, requestCode, resolvedUserId, localAllowFallback, resolvedToken, localParams, callbackInstance);
        } else {
            // A non-blank server message is shown, otherwise a fixed string; the callback then
            // gets null because no signature was made.
            MessageBanner.showError(
                    localHost,
                    localResponse != null
                            ? (StringUtils.isBlank(localResponse.optString("message")) ? null : localResponse.optString("message")) != null
                            ? localResponse.optString("message")
                            : localHost.getString(R.string.e2ee_biometric_missing)
                            : localHost.getString(R.string.e2ee_biometric_missing)
            );
            callbackInstance.invoke(null);
        }
        return UnitValue.INSTANCE;
    }
}
