/*
 * Helpers for app updates. They post an "update available" notification, build the ongoing
 * download progress notification and create the update channel when it is missing. They also
 * accept a download URL only if it is HTTPS on the app server's host or one of its subdomains, and
 * start UpdateLadeDienst as a foreground service. UpdateLadeDienst's static fields are the shared
 * state: startUpdateService resets them and sets running, and postToUpdateHandler forwards a
 * DownloadState only while a job exists. Both notifications ensure the channel first and open
 * MainActivity on the about fragment.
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
import androidx.core.content.ContextCompat;

import java.util.Locale;
import kotlin.text.StringsKt;


import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.UpdateLadeDienst;

import okhttp3.HttpUrl;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateNotifier {

    public static final void showUpdateAvailableNotification(Context context, String versionName) {
        boolean running = UpdateLadeDienst.running;
        // Any failure, from a missing channel to a rejected notify, is swallowed, so the caller
        // sees neither a notification nor an error.
        try {
            ensureNotificationChannel(context);
            NotificationCompat.Builder contentTitle = new NotificationCompat.Builder(context, "friendstime_update")
                    .setSmallIcon(R.drawable.ic_verse_chart_notification)
                    .setContentTitle(context.getString(R.string.update_notify_title))
                    .setContentText(context.getString(R.string.update_notify_message, StringUtils.isBlank(versionName) ? "5.57.831" : versionName))
                    .setPriority(0)
                    .setAutoCancel(true);
            Intent flags = new Intent(context, MainActivity.class)
                    .addFlags(872415232)
                    .putExtra("open_fragment", "about");
            // Request code 8 here and 7 in the progress notification keep the two pending intents
            // distinct even though the intents they wrap match.
            PendingIntent activity = PendingIntent.getActivity(context, 8, flags,
                    201326592);
            activity.getClass();
            Notification Notification = contentTitle.setContentIntent(activity).build();
            Notification.getClass();
            // notify with a fixed id replaces any earlier update-available notification instead of
            // stacking a second one.
            Object systemService = context.getSystemService("notification");
            systemService.getClass();
            ((NotificationManager) systemService).notify(88236, Notification);
        } catch (Throwable _Ignored) {
        }
    }

    public static final boolean postToUpdateHandler(DownloadState UpdateCheckState) {
        boolean running = UpdateLadeDienst.running;
        // Without a running job there is nothing to receive the state, so false tells the caller
        // it was not delivered.
        if (UpdateLadeDienst.job == null) {
            return false;
        }
        UpdateLadeDienst.handler.post(new SwitchRunnable(6, UpdateCheckState));
        return true;
    }

    public static boolean isTrustedUrl(String url) {
        // A null URL throws NullPointerException here rather than returning false.
        url.getClass();
        HttpUrl parse = null;
        try {
            // A string that does not parse as an HTTP URL leaves parse null, and the check below
            // returns false.
            parse = HttpUrl.Companion.parse(url);
        } catch (Throwable ignored) {
        }
        if (parse == null || !Intrinsics.areEqual(parse.scheme(), "https")) {
            return false;
        }
        // Lowercasing with Locale.ROOT keeps the comparison independent of the device locale, for
        // example the Turkish dotless i.
        String host = parse.host().toLowerCase(Locale.ROOT);
        host.getClass();
        // The host must match exactly or end with a dot followed by the host, so a name that only
        // shares the trailing letters without the dot is rejected.
        return host.equals("appserver.example") || StringsKt.endsWith(host, ".appserver.example", false);
    }

    public static Notification buildProgressNotification(Context context, int progress, String name) {
        ensureNotificationChannel(context);
        NotificationCompat.Builder contentTitle = new NotificationCompat.Builder(context, "friendstime_update")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(context.getString(R.string.update_progress_title))
                .setContentText((StringUtils.isBlank(name) ? context.getString(R.string.update_progress_preparing) : context.getString(R.string.update_progress_text, name)) + (progress >= 0 ? AppHelpers5.buildString3(progress, " — ", " %") : ""))
                .setSubText(context.getString(R.string.update_progress_subtext))
                .setPriority(-1)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setSilent(true);
        PendingIntent activity = PendingIntent.getActivity(context, 7, new Intent(context, MainActivity.class)
                        .addFlags(872415232)
                        .putExtra("open_fragment", "about"),
                201326592);
        activity.getClass();
        NotificationCompat.Builder builderSetContentIntent = contentTitle.setContentIntent(activity);
        builderSetContentIntent.getClass();
        // Progress from 0 to 100 draws a determinate bar out of 100, so 42 fills 42 of 100. A
        // negative value switches to an indeterminate bar.
        if (progress >= 0) {
            builderSetContentIntent.setProgress(100, progress, false);
        } else {
            builderSetContentIntent.setProgress(0, 0, true);
        }
        Notification notificationBuild = builderSetContentIntent.build();
        notificationBuild.getClass();
        return notificationBuild;
    }

    public static void ensureNotificationChannel(Context context) {
        // Notification channels exist only from API 26, so older devices skip this entirely, and
        // any failure inside is swallowed.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                Object systemService = context.getSystemService("notification");
                systemService.getClass();
                NotificationManager notificationManager = (NotificationManager) systemService;
                // The channel is created only when it is absent, so an existing update channel is
                // left as it is.
                if (SystemHelper.getUpdateChannel(notificationManager) == null) {
                    NotificationChannel notificationChannelCreateUpdateChannel = SystemHelper.createUpdateChannel(context.getString(R.string.update_notify_channel));
                    notificationChannelCreateUpdateChannel.setDescription(context.getString(R.string.update_notify_channel_desc));
                    CallChannels.disableVibration(notificationChannelCreateUpdateChannel);
                    notificationManager.createNotificationChannel(notificationChannelCreateUpdateChannel);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    public static boolean startUpdateService(int versionCode, Context context, String url, String name, String sha256) {
        url.getClass();
        sha256.getClass();
        // A URL that fails isTrustedUrl, or a download that is already running, returns false
        // without touching any state; running therefore allows only one download at a time.
        if (!isTrustedUrl(url) || UpdateLadeDienst.running) {
            return false;
        }
        // The result fields are cleared before the start so that values from a previous download
        // do not carry over into this one.
        UpdateLadeDienst.running = true;
        UpdateLadeDienst.versionCode = -1;
        UpdateLadeDienst.downloadFile = null;
        UpdateLadeDienst.failed = false;
        Intent intentPutExtra = new Intent(context, UpdateLadeDienst.class).putExtra("url", url).putExtra("name", name).putExtra("code", versionCode).putExtra("sha256", sha256);
        intentPutExtra.getClass();
        try {
            ContextCompat.startForegroundService(context, intentPutExtra);
            return true;
        } catch (Throwable error) {
            AppHelpers5.logWarning("Dienst-Start fehlgeschlagen: ", error.getMessage(), "UpdateLadeDienst");
            UpdateLadeDienst.running = false;
            return false;
        }
    }
}
