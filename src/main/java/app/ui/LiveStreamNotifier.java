/*
 * Posts a low-priority notification that leads back to the live-stream player for a stream or a
 * video on demand. On Android 8 and later it first makes sure a notification channel exists. A
 * channel found by NotificationChannelHelper gets its name and description refreshed; otherwise a
 * new one is created with badge, sound and vibration off. It then builds the reopen intent, picks
 * title and text from ongoing, isVod and the stream name, and posts under one fixed id, so each
 * call replaces the notification of the previous one.
 */
package app.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.R;
import app.core.StringUtils;

public abstract class LiveStreamNotifier {

    /**
     * Channel that the builder posts the notification to.
     */
    private static final String CHANNEL_ID = "friendstime_live_rueckkehr";
    /**
     * Single notification id; it is also the base of the PendingIntent request code.
     */
    private static final int NOTIFICATION_ID = 88100;

    public static void showRejoinNotification(LiveStreamPlayerActivity liveStreamPlayerActivity, int streamId, String streamName, boolean isVod, boolean ongoing) {
        int id = streamId;
        // Ids of zero or below post nothing.
        if (id <= 0) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            // Errors while setting up the channel are swallowed, so the notification is still
            // attempted.
            try {
                NotificationManager notificationManager = (NotificationManager) liveStreamPlayerActivity.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel channel = NotificationChannelHelper.findChannel(notificationManager);
                if (channel != null) {
                    channel.setName(liveStreamPlayerActivity.getString(R.string.format_notification_channel_name));
                    channel.setDescription(liveStreamPlayerActivity.getString(R.string.format_notification_channel_description));
                    notificationManager.createNotificationChannel(channel);
                } else {
                    NotificationChannelFactory.prepare();
                    NotificationChannel newChannel = NotificationChannelFactory.create(liveStreamPlayerActivity.getString(R.string.format_notification_channel_name));
                    newChannel.setDescription(liveStreamPlayerActivity.getString(R.string.format_notification_channel_description));
                    NotificationChannelRegistrar.disableBadge(newChannel);
                    NotificationChannelConfigurer.disableSound(newChannel);
                    NotificationChannelConfigurer.disableVibration(newChannel);
                    notificationManager.createNotificationChannel(newChannel);
                }
            } catch (Throwable ignored) {
            }
        }
        Intent intent = new Intent(liveStreamPlayerActivity, LiveStreamPlayerActivity.class);
        intent.addFlags(872415232);
        // The extra key tells the player which kind of id it gets: vod_id for a video on demand,
        // stream_id otherwise; a true wiedereintritt flag is added as well.
        intent.putExtra(isVod ? "vod_id" : "stream_id", id);
        intent.putExtra("wiedereintritt", true);
        // The request code is id plus 88100, so stream 5 uses 88105 and different streams keep
        // separate PendingIntents; FLAG_UPDATE_CURRENT refreshes the extras of one already held
        // for the same id.
        PendingIntent contentIntent = PendingIntent.getActivity(liveStreamPlayerActivity, id + NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // ongoing selects the live titles, otherwise the tap titles; isVod picks the video variant
        // within each pair.
        String title = !ongoing ? liveStreamPlayerActivity.getString(isVod ? R.string.video_rejoin_tap_vod : R.string.video_rejoin_tap) : isVod ? liveStreamPlayerActivity.getString(R.string.video_rejoin_live_vod) : liveStreamPlayerActivity.getString(R.string.video_rejoin_live);
        // A blank name gives the generic text; otherwise the trimmed name is formatted into the
        // named text.
        String text = StringUtils.isBlank(streamName) ? liveStreamPlayerActivity.getString(R.string.video_rejoin_return) : liveStreamPlayerActivity.getString(R.string.video_rejoin_return_named, StringUtils.trim(streamName).toString());
        // An ongoing notification can't be swiped away and stays after a tap; otherwise a tap
        // removes it. setOnlyAlertOnce keeps later posts under the same id from alerting again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(liveStreamPlayerActivity, CHANNEL_ID).setSmallIcon(R.drawable.ic_live_24).setContentTitle(title).setContentText(text).setStyle(new NotificationCompat.BigTextStyle().bigText(text)).setCategory(NotificationCompat.CATEGORY_TRANSPORT).setPriority(NotificationCompat.PRIORITY_LOW).setOnlyAlertOnce(true).setShowWhen(false).setOngoing(ongoing).setAutoCancel(!ongoing).setContentIntent(contentIntent).setColor(liveStreamPlayerActivity.getColor(R.color.text_primary));
        if (ongoing) {
            // An ongoing notification goes away by itself after two hours.
            builder.setTimeoutAfter(7200000L);
        }
        try {
            // Failures while posting are ignored.
            Object systemService = liveStreamPlayerActivity.getSystemService(Context.NOTIFICATION_SERVICE);
            ((NotificationManager) systemService).notify(NOTIFICATION_ID, builder.build());
        } catch (Throwable ignored) {
        }
    }
}
