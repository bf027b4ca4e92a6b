/*
 * Runs one action of the security check screen, chosen by index. Actions include opening in-app
 * screens or system settings pages, resending a verification, trying an automatic unlock and
 * reloading the security status. Every branch works on the held activity and returns
 * UnitValue.INSTANCE. Most launches are wrapped so that a failing start is ignored rather than
 * thrown.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.List;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.BiometricSettingsActivity;
import me.velrator.friendstime.PasskeyManagerActivity;
import me.velrator.friendstime.SicherheitsPruefungActivity;
import me.velrator.friendstime.TwoFactorActivity;

public final class SecurityCheckAction implements Action {
    /**
     * Values outside 0 to 17 fall to the default branch and reload the security status, the same
     * as 11.
     */
    public final int index;
    public final SicherheitsPruefungActivity activity;

    public SecurityCheckAction(SicherheitsPruefungActivity sicherheitsPruefungActivity, int i) {
        this.index = i;
        this.activity = sicherheitsPruefungActivity;
    }

    @Override 
    public final Object invoke() {
        switch (this.index) {
            case 0:
                try {
                    // When tryAutoUnlock returns false the list is redrawn at once. When it
                    // returns true, nothing more happens here and the callback made with code 2 is
                    // left to continue. A throw is swallowed without a redraw.
                    if (!E2eePrompts.tryAutoUnlock(this.activity, new SecurityCheckCallback(this.activity, 2), true)) {
                        this.activity.renderSecurityList();
                        break;
                    }
                } catch (Throwable unused) {
                }
                break;
            case 1:
                Intent twoFactorIntent = new Intent(this.activity, TwoFactorActivity.class);
                try {
                    this.activity.startActivity(twoFactorIntent);
                } catch (Throwable unused) {
                }
                break;
            case 2:
                Intent passkeyIntent = new Intent(this.activity, PasskeyManagerActivity.class);
                try {
                    this.activity.startActivity(passkeyIntent);
                } catch (Throwable unused) {
                }
                break;
            case 3:
                // Only sent with a non-blank access token, so a blank token makes this a no-op.
                // Results come back through the callback made with code 1, and a synchronous throw
                // shows an error banner instead.
                if (!StringUtils.isBlank(this.activity.accessToken)) {
                    try {
                        new AuthApi().resendVerification(new SecurityCheckCallback(this.activity, 1), this.activity.accessToken);
                    } catch (Throwable unused2) {
                        MessageBanner.showError(this.activity, this.activity.getString(2131963635));
                    }
                }
                break;
            case 4:
                // Indexes 4 to 7 all open the same device settings screen.
                this.activity.openDeviceSettings();
                break;
            case 5:
                this.activity.openDeviceSettings();
                break;
            case 6:
                this.activity.openDeviceSettings();
                break;
            case 7:
                this.activity.openDeviceSettings();
                break;
            case 8:
                this.activity.startActivitySafely("android.settings.SECURITY_SETTINGS");
                break;
            case 9:
                try {
                    // Identical to index 0.
                    if (!E2eePrompts.tryAutoUnlock(this.activity, new SecurityCheckCallback(this.activity, 2), true)) {
                        this.activity.renderSecurityList();
                        break;
                    }
                } catch (Throwable unused3) {
                }
                break;
            case 10:
                this.activity.startActivitySafely("android.settings.WIRELESS_SETTINGS");
                break;
            case 11:
                this.activity.loadSecurityStatus();
                break;
            case 12:
                Intent biometricIntent = new Intent(this.activity, BiometricSettingsActivity.class);
                try {
                    this.activity.startActivity(biometricIntent);
                } catch (Throwable unused) {
                }
                break;
            case 13:
                // Open the first settings screen that resolves, else the general settings
                for (String str : (List<String>) CollectionsKt.arrayListOf(new String[]{"android.settings.SYSTEM_UPDATE_SETTINGS", "android.settings.DEVICE_INFO_SETTINGS"})) {
                    try {
                        Intent intent = new Intent(str);
                        // An intent that no activity resolves is skipped, and a throw from
                        // startActivity also moves on. The first successful launch returns early,
                        // so the general settings fallback runs only when both fail. Example: if
                        // the update screen is missing but device info resolves, device info
                        // opens.
                        if (intent.resolveActivity(this.activity.getPackageManager()) == null) {
                            continue;
                        }
                        this.activity.startActivity(intent);
                    } catch (Throwable unused4) {
                        continue;
                    }
                    return UnitValue.INSTANCE;
                }
                this.activity.startActivitySafely("android.settings.SETTINGS");
                break;
            case 14:
                try {
                    UpdateChecker.openAboutPage(this.activity);
                } catch (Throwable unused) {
                }
                break;
            case 15:
                this.activity.openNotificationSettings();
                break;
            case 16:
                // The full-screen intent permission page exists from API 34 and is opened for this
                // package's URI. Older versions, or a failed launch, fall back to notification
                // settings.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        this.activity.startActivity(new Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT", Uri.parse("package:" + this.activity.getPackageName())));
                        break;
                    } catch (Throwable unused5) {
                        this.activity.openNotificationSettings();
                        break;
                    }
                } else {
                    this.activity.openNotificationSettings();
                    break;
                }
            case 17:
                try {
                    // Index 17 does the same as 14.
                    UpdateChecker.openAboutPage(this.activity);
                } catch (Throwable unused) {
                }
                break;
            default:
                this.activity.loadSecurityStatus();
                break;
        }
        return UnitValue.INSTANCE;
    }
}
