/*
 * Action for the call-readiness screen whose mode picks one permission or settings step:
 * notifications, the call notification channel, full-screen intents, battery optimization,
 * microphone, camera or Bluetooth. Each step drives the activity's own helpers and intent
 * launches, falls back to broader settings screens where a narrower one cannot be started, and
 * returns UnitValue.INSTANCE.
 */
package app.core;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import me.velrator.friendstime.AnrufBereitschaftActivity;

public final class PermissionAction implements Action
{
    public final int mode;
    public final AnrufBereitschaftActivity activity;
    public PermissionAction(AnrufBereitschaftActivity activity, int mode) { this.mode = mode; this.activity = activity; }

    @Override
    public final Object invoke()
    {
        // Mode 6 and any other unlisted value reach requestBluetooth.
        switch (mode) {
            case 0: return this.requestNotifications();
            case 1: return this.openCallChannelSettings();
            case 2: return this.openFullScreenIntentSettings();
            case 3: return this.requestBatteryExemption();
            case 4: return this.requestMicrophone();
            case 5: return this.requestCamera();
            default: return this.requestBluetooth();
        }
    }

    private Object requestNotifications()
    {
        int disableCorrection = AnrufBereitschaftActivity.ZERO;
        UnitValue unit = UnitValue.INSTANCE;
        AnrufBereitschaftActivity act = this.activity;
        {
            // POST_NOTIFICATIONS is a runtime permission only from API 33; below that, and when it
            // was denied permanently so the system would show no dialog, the notification settings
            // are opened instead.
            if (Build.VERSION.SDK_INT >= 33) {
                if (act.isPermissionPermanentlyDenied("android.permission.POST_NOTIFICATIONS")) {
                    act.openNotificationSettings();
                } else {
                    act.requestPermission("android.permission.POST_NOTIFICATIONS");
                }
            } else {
                act.openNotificationSettings();
            }
        }
        return unit;
    }

    private Object openCallChannelSettings()
    {
        int disableLocateDisabled = AnrufBereitschaftActivity.ZERO;
        UnitValue unitValue = UnitValue.INSTANCE;
        AnrufBereitschaftActivity activity = this.activity;
        {
            // Per-channel notification settings exist from API 26; the intent names this app's
            // package and the "ft_calls" channel, and below 26 or when the launch fails the
            // general notification settings open.
            if (Build.VERSION.SDK_INT >= 26) {
                Intent intent = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
                Intent intentWithExtra = intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                Intent intentWithChannel = intentWithExtra.putExtra("android.provider.extra.CHANNEL_ID", "ft_calls");
                intentWithChannel.getClass();
                if (activity.startActivitySafely(intentWithChannel)) {
                    return unitValue;
                }
            }
            activity.openNotificationSettings();
        }
        return unitValue;
    }

    private Object openFullScreenIntentSettings()
    {
        int disabledLocate = AnrufBereitschaftActivity.ZERO;
        UnitValue unit = UnitValue.INSTANCE;
        AnrufBereitschaftActivity act = this.activity;
        {
            String pkg = act.getPackageName();
            String pkgStr = "package:" + pkg;
            Uri uri = Uri.parse(pkgStr);
            Intent intent = new Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT", uri);
            // The launch result is ignored here, so no other screen is tried if this one cannot be
            // started.
            act.startActivitySafely(intent);
        }
        return unit;
    }

    private Object requestBatteryExemption()
    {
        int defaultMode = AnrufBereitschaftActivity.ZERO;
        UnitValue unit = UnitValue.INSTANCE;
        AnrufBereitschaftActivity act = this.activity;
        {
            try {
                // The asked flag is stored first and any preferences error is swallowed, so the
                // settings screen is still launched; apply writes asynchronously.
                SharedPreferences sp = act.getSharedPreferences("ft_anruf_rechte", 0);
                sp.edit().putBoolean("akku_gefragt", true).apply();
            } catch (Throwable tt) {
            }
            String pkg = act.getPackageName();
            String uriStr = "package:" + pkg;
            Uri uri = Uri.parse(uriStr);
            Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", uri);
            // The direct exemption request comes first; if it cannot be started, the general
            // battery optimization list opens instead.
            if (!act.startActivitySafely(intent)) {
                Intent intent2 = new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
                act.startActivitySafely(intent2);
            }
        }
        return unit;
    }

    private Object requestMicrophone()
    {
        int defaultMode = AnrufBereitschaftActivity.ZERO;
        UnitValue unitValue = UnitValue.INSTANCE;
        AnrufBereitschaftActivity act = this.activity;
        {
            // Microphone, camera and Bluetooth all hand only the permission name to the same
            // activity helper, requestPermissionOrOpenSettings.
            String micPerm = "android.permission.RECORD_AUDIO";
            act.requestPermissionOrOpenSettings(micPerm);
        }
        return unitValue;
    }

    private Object requestCamera()
    {
        int defaultMode = AnrufBereitschaftActivity.ZERO;
        UnitValue unitValue = UnitValue.INSTANCE;
        AnrufBereitschaftActivity act = this.activity;
        {
            String cameraPerm = "android.permission.CAMERA";
            act.requestPermissionOrOpenSettings(cameraPerm);
        }
        return unitValue;
    }

    private Object requestBluetooth()
    {
        int defaultMode = AnrufBereitschaftActivity.ZERO;
        UnitValue unit = UnitValue.INSTANCE;
        AnrufBereitschaftActivity act = this.activity;
        {
            String btName = "android.permission.BLUETOOTH_CONNECT";
            act.requestPermissionOrOpenSettings(btName);
        }
        return unit;
    }
}
