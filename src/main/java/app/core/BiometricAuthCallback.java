/*
 * Reacts to the biometric prompt shown by SplashActivity. Success continues startup. An error
 * either closes the activity, or clears the stored session, shows a warning and opens login.
 * Single failed attempts are ignored, which leaves the prompt free to retry.
 */
package app.core;

import androidx.biometric.BiometricPrompt;

import me.velrator.friendstime.SplashActivity;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final SplashActivity activity;

    public BiometricAuthCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAuthenticationError(int code, CharSequence errString) {
        errString.getClass();
        SplashActivity splashActivity = activity;
        // Codes 1 to 5 and 8 only close the activity; any other code, such as 7, logs the user out
        // instead.
        if (code == 1 || code == 2 || code == 3 || code == 4 || code == 5 || code == 8) {
            splashActivity.finish();
            return;
        }
        String str = splashActivity.getString(2131962235);
        str.getClass();
        MessageBanner.showWarning(splashActivity, str);
        new SessionManager(splashActivity).clearSession();
        splashActivity.openLogin();
    }

    @Override
    public final void onAuthenticationFailed() {
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        result.getClass();
        SplashActivity splashActivity = activity;
        splashActivity.continueStartup();
    }
}
