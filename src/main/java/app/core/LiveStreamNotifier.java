/*
 * Posts a notification that reopens LiveStreamPlayerActivity for a live stream or a VOD. On API 26
 * and later it first makes sure the "friendstime_live_rueckkehr" channel exists, creating it if
 * needed. The tap intent carries the id under a key chosen by isVod, and the title depends on both
 * isVod and ongoing. The notification is posted with a fixed id, so each call replaces the
 * previous one whatever the callId.
 */
package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.R;

public abstract class LiveStreamNotifier {
    public static void showReturnNotification(LiveStreamPlayerActivity activity, int callId, String userName, boolean isVod, boolean ongoing) {
        // A non-positive callId posts nothing.
        if (callId <= 0) return;
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                Object systemService = activity.getSystemService("notification");
                NotificationManager nm = (NotificationManager) systemService;
                // For an existing channel, createNotificationChannel only refreshes its name and
                // description; the user's other channel settings stay as they are.
                NotificationChannel ch = nm.getNotificationChannel("friendstime_live_rueckkehr");
                if (ch != null) {
                    ch.setName(activity.getString(R.string.call_live_return_channel));
                    ch.setDescription(activity.getString(R.string.call_live_return_channel_desc));
                    nm.createNotificationChannel(ch);
                } else {
                    NotificationHelper.doNothing();
                    // A new channel is passed through SystemHelper.disableBadge,
                    // CallChannels.disableVibration and CallChannels.clearSound before it is
                    // registered.
                    ch = NotificationHelper.createLiveReturnChannel(activity.getString(R.string.call_live_return_channel));
                    ch.setDescription(activity.getString(R.string.call_live_return_channel_desc));
                    SystemHelper.disableBadge(ch);
                    CallChannels.disableVibration(ch);
                    CallChannels.clearSound(ch);
                    nm.createNotificationChannel(ch);
                }
            } catch (Throwable e) {
            }
        }
        // Channel errors are swallowed above, so the notification is still built and posted.
        Intent intent = new Intent(activity, LiveStreamPlayerActivity.class);
        intent.addFlags(872415232);
        // The id goes under "vod_id" or "stream_id" depending on isVod, and the boolean extra
        // wiedereintritt is set to true.
        intent.putExtra(isVod ? "vod_id" : "stream_id", callId);
        intent.putExtra("wiedereintritt", true);
        // Request code callId + 88100 (callId 5 gives 88105) gives each id its own PendingIntent
        // rather than one shared one.
        PendingIntent pi = PendingIntent.getActivity(activity, callId + 88100, intent, 201326592);
        // Ongoing picks the active title and otherwise the return title, each in a live and a VOD
        // variant.
        String title = ongoing ? isVod ? activity.getString(R.string.call_vod_active_notification_title)
                : activity.getString(R.string.call_live_active_notification_title)
                : activity.getString(isVod ? R.string.call_vod_return_notification_title : R.string.call_live_return_notification_title);
        // A blank userName uses the fallback text; otherwise the trimmed name is formatted in.
        String text = StringUtils.isBlank(userName)
                ? activity.getString(R.string.call_audio_connected_notification_fallback)
                : activity.getString(R.string.call_audio_connected_notification, StringsKt.trim(userName).toString());
        NotificationCompat.Builder bld = (new NotificationCompat.Builder(activity, "friendstime_live_rueckkehr"))
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setCategory("transport")
                .setPriority(-1)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing)
                .setContentIntent(pi)
                .setColor(activity.getColor(R.color.accent_ft));
        // Only ongoing notifications time out, after 7200000 ms (two hours); non-ongoing ones
        // cancel themselves when tapped.
        if (ongoing) bld.setTimeoutAfter(7200000L);
        try {
            // Failures while posting are ignored.
            Object systemService = activity.getSystemService("notification");
            ((NotificationManager) systemService).notify(88100, bld.build());
        } catch (Throwable ignore) {}
    }
}
