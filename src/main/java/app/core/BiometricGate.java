/*
 * Holds process-wide biometric lock state in volatile static flags and a timestamp, along with a
 * fixed set of activity names and a check of whether biometric login can be offered. The check
 * passes only when the stored preference is on, SessionManager has a non-empty auth token, and a
 * weak biometric authenticator is available.
 */
package app.core;

import android.app.Activity;

import androidx.biometric.BiometricManager;

import java.util.Set;

import me.velrator.friendstime.BiometricSettingsActivity;
import kotlin.collections.ArraysKt;

public abstract class BiometricGate {

  public static volatile boolean biometricAllowed;

  public static volatile boolean locked;

  public static volatile long timestamp;
  /**
   * Built once from the array; a lookup matches only the exact string.
   */
  public static final Set sensitiveActivityNames = ArraysKt.toSet(new String[]{"SplashActivity", "LoginActivity", "RegisterActivity", "ForgotPasswordActivity", "ResetPasswordActivity", "TwoFactorActivity", "PasskeyLoginActivity", "AccountBlockedActivity", "AppRelockActivity", "DecoyActivity", "NativeCallActivity", "IncomingCallActivity", "LiveKitCallActivity", "CallInviteActivity", "LiveCameraActivity", "LiveStreamPlayerActivity", "WatchPartyActivity"});

  public static boolean isBiometricLoginEnabled(Activity activity) {
    try {
      boolean z = false;
      try {
        z = activity.getSharedPreferences("fts_biometric", 0).getBoolean("biometric_login_enabled", false);
      } catch (Throwable th) {
        // unreadable preference counts as disabled
      }
      // All three conditions must hold, and any exception anywhere in the check yields false.
      if (z) {
        String authToken = new SessionManager(activity).getAuthToken();
        // canAuthenticate returns 0 (BIOMETRIC_SUCCESS) only when a weak-class biometric can be
        // used right now.
        if (authToken != null && authToken.length() != 0 && BiometricManager.from(activity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == 0) {
          return true;
        }
      }
    } catch (Throwable unused) {
    }
    return false;
  }
}
