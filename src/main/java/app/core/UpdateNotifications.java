/*
 * Posts and maintains update notifications on one update channel, which each posting method first
 * creates or refreshes. The ready notice, status notice and progress notice each use their own
 * fixed id, so a new call replaces the previous notice of the same type. A status notice also
 * removes the ready notice. Each method catches any Throwable, so a failure means no notification
 * rather than a crash in the caller, and the permission check then answers allowed.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import me.velrator.friendstime.R;
import me.velrator.friendstime.SplashActivity;

/**
 * Systemnachrichten rund um App-Updates im Kanal "friendstime_update".
 *
 *  - notifyUpdateReady: Hinweis, dass ein Update bereitsteht (Klick startet die Installation).
 *  - notifyUpdateStatus: kurze Hinweise zum Update-Status.
 *  - showDownloadProgress: sichtbarer Fortschritt während des Downloads (silent).
 */
public abstract class UpdateNotifications {

    public static void notifyUpdateReady(Context context, String versionName) {
        try {
            createUpdateChannel(context);
            // Blocked is checked after the channel is ensured and is saved even when false. The
            // preference write has its own catch, so a failed write still lets the notice be
            // posted.
            boolean blocked = !areUpdateNotificationsAllowed(context);
            try {
                context.getSharedPreferences("ft_update_check_v1", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("update_meldung_blockiert", blocked)
                        .apply();
            } catch (Throwable ignored) { }

            // Klick öffnet SplashActivity mit dem Auftrag, das Update zu installieren.
            Intent open = new Intent(context, SplashActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("ft_install_update", true);
            // An explicit mutability flag is required for PendingIntents from API 31.
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing intent with request code 1.
            int piFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            PendingIntent contentIntent =
                    PendingIntent.getActivity(context, 1, open, piFlags);

            Notification n = new NotificationCompat.Builder(context, "friendstime_update")
                    .setSmallIcon(2131755008)
                    .setContentTitle(context.getString(R.string.ft_update_avail_title))
                    .setContentText(context.getString(R.string.ft_update_avail_body, versionName))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(context.getString(R.string.ft_update_avail_big,
                                    versionName)))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .build();
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(88232, n);
        } catch (Throwable ignored) { }
    }

    public static void notifyUpdateStatus(Context context, String message) {
        try {
            createUpdateChannel(context);
            // Uses an id distinct from the ready and progress notices, so a status message never
            // replaces the download bar.
            Notification n = new NotificationCompat.Builder(context, "friendstime_update")
                    .setSmallIcon(2131755008)
                    .setContentTitle(context.getString(R.string.ft_update_status_title))
                    .setContentText(StringUtils.isBlank(message)
                            ? context.getString(R.string.ft_update_status_fallback)
                            : context.getString(R.string.ft_update_status_format, message))
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .setAutoCancel(true)
                    .build();
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(88233, n);
            // Bereit-Meldung entfernen.
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel(88232);
        } catch (Throwable ignored) { }
    }

    public static void createUpdateChannel(Context context) {
        // Channels exist only from API 26. On older devices this returns at once, and the
        // builder's priority applies instead.
        if (android.os.Build.VERSION.SDK_INT < 26) return;
        try {
            NotificationManager nm =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // An existing channel only gets its name and description refreshed from current
            // resources. Registering it again with the same id updates those texts, while the
            // user's importance setting stays.
            NotificationChannel ch = ChannelFactory.getUpdateChannel(nm);
            if (ch != null) {
                ch.setName(context.getString(R.string.ft_update_channel_name));
                ch.setDescription(context.getString(R.string.ft_update_channel_desc));
                nm.createNotificationChannel(ch);
                return;
            }
            // A new channel passes through CallChannels.disableVibration before registration. That
            // step is not applied to an existing channel.
            ch = ChannelFactory.createUpdateChannel(context.getString(R.string.ft_update_channel_name));
            ch.setDescription(context.getString(R.string.ft_update_channel_desc));
            CallChannels.disableVibration(ch);
            nm.createNotificationChannel(ch);
        } catch (Throwable ignored) { }
    }

    public static boolean areUpdateNotificationsAllowed(Context context) {
        try {
            NotificationManager nm =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notifications disabled app-wide count as blocked on every API level. Older devices,
            // a missing channel and any exception count as allowed. Only importance NONE on the
            // channel counts as blocked.
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) return false;
            if (android.os.Build.VERSION.SDK_INT < 26) return true;
            NotificationChannel ch = ChannelFactory.getUpdateChannel(nm);
            if (ch == null) return true;
            return ch.getImportance() != NotificationManager.IMPORTANCE_NONE;
        } catch (Throwable ignored) { return true; }
    }

    /**
     * Zeigt den Download-Fortschritt in der Benachrichtigungsleiste.
     *
     * @param progress 0..100 oder negativ für unbestimmten Fortschritt.
     */
    public static void showDownloadProgress(Context context, int progress, String statusLine) {
        try {
            createUpdateChannel(context);
            // The ternary binds weaker than +, so the percentage suffix is added only to the
            // formatted status line. For example, a status line with progress 42 ends in " — 42
            // %", while a blank statusLine shows the default text without a percentage. Ongoing,
            // only-alert-once and silent keep repeated calls from alerting again.
            NotificationCompat.Builder b = new NotificationCompat.Builder(context, "friendstime_update")
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle(context.getString(R.string.ft_update_progress_title))
                    .setContentText(StringUtils.isBlank(statusLine)
                            ? context.getString(R.string.ft_update_progress_default)
                            : context.getString(R.string.ft_update_progress_format, statusLine)
                            + (progress >= 0 ? " — " + progress + " %" : ""))
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setSilent(true);
            // A value from 0 to 100 fills the bar to that percent; a negative value shows an
            // indeterminate bar instead.
            if (progress >= 0) {
                b.setProgress(100, progress, false);
            } else {
                b.setProgress(0, 0, true);
            }
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(88234, b.build());
        } catch (Throwable ignored) { }
    }

}
