/*
 * Receives the outcome of a biometric prompt shown for BiometricSettingsActivity and turns it into
 * banners and one of two callbacks. Each callback first returns early if the activity is finishing
 * or destroyed, so nothing touches a closing screen. A success runs onSuccess, an error runs
 * onFailure, and a single rejected attempt only shows a banner.
 */
package app.core;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;

import me.velrator.friendstime.BiometricSettingsActivity;

public final class BiometricAuthCallback2 extends BiometricPrompt.AuthenticationCallback {

    public final BiometricSettingsActivity activity;
    public final Action onSuccess;
    public final Action onFailure;

    public BiometricAuthCallback2(BiometricSettingsActivity activity, Action onSuccess, Action onFailure) {
        this.activity = activity;
        this.onSuccess = onSuccess;

        this.onFailure = onFailure;
    }

    @Override
    public final void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
        BiometricSettingsActivity activity = this.activity;
        // Both checks return without calling onFailure, so a closing activity never learns of the
        // error.
        if (activity.isFinishing()) {
            return;
        }
        if (activity.isDestroyed()) {
            return;
        }
        // Codes 13 and 10 are cancellations and get no message.
        if (errorCode != 13 && errorCode != 10) {
            String string = this.activity.getString(2131965866, errString);
            MessageBanner.showWarning(this.activity, string);
        }
        // onFailure runs for every error that gets past the activity checks, including the silent
        // cancellation codes.
        this.onFailure.invoke();
    }

    @Override
    public final void onAuthenticationFailed() {
        BiometricSettingsActivity activity = this.activity;
        if (activity.isFinishing()) {
            return;
        }
        if (activity.isDestroyed()) {
            return;
        }
        // BiometricPrompt keeps the prompt open after a rejected attempt so the user can try
        // again, so this path shows a banner and runs neither callback.
        String string = this.activity.getString(2131965871);
        MessageBanner.showError(this.activity, string);
    }

    @Override
    public final void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
        Activity activity = this.activity;
        if (activity.isFinishing()) {
            return;
        }
        if (activity.isDestroyed()) {
            return;
        }
        onSuccess.invoke();
    }
}
