/*
 * Static helpers that wrap single Android platform calls: notification channels, a receiver
 * registration, audio focus and track settings, a job constraint and an install reason. Each
 * getter and its matching creator use the same channel id string, so a getter returns the channel
 * its creator built once that channel has been registered with the manager.
 */
package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.AudioTrack;

public abstract class ChannelFactory {

    /**
     * NotificationManager.getNotificationChannel returns null while no channel with this id
     * exists, so callers can use it to decide whether to create the channel.
     */
    public static NotificationChannel getUpdateChannel(NotificationManager manager) {
        return manager.getNotificationChannel("friendstime_update");
    }

    public static NotificationChannel createUpdateChannel(String name) {
        // The update channel uses default importance, unlike the low importance of createChannel
        // and the voice channel.
        return new NotificationChannel(
                "friendstime_update",
                name,
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel createChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
    }

    public static Intent registerReceiverNotExported(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // With RECEIVER_NOT_EXPORTED, broadcasts from other apps are not delivered to the
        // receiver. The return value is the current sticky intent matching the filter, or null.
        return context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static AudioFocusRequest.Builder createAudioFocusRequestBuilder() {
        // Transient gain asks other audio to pause briefly rather than give up focus for good.
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public static AudioTrack.Builder setLowLatencyPerformance(AudioTrack.Builder builder) {
        return builder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY);
    }

    public static void placeholder() {
    }

    public static void disableBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void requireBatteryNotLow(JobInfo.Builder builder) {
        builder.setRequiresBatteryNotLow(true);
    }

    public static void setUserInstallReason(PackageInstaller.SessionParams params) {
        params.setInstallReason(PackageManager.INSTALL_REASON_USER);
    }

    public static void abandonFocus(AudioManager manager, AudioFocusRequest request) {
        // The request passed here must be the same one used to gain focus for the abandon call to
        // match it.
        manager.abandonAudioFocusRequest(request);
    }

    public static NotificationChannel getVoiceChannel(NotificationManager manager) {
        return manager.getNotificationChannel("voice_active_session");
    }

    public static NotificationChannel createVoiceChannel(String name) {
        return new NotificationChannel("voice_active_session", name, NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel getReminderChannel(NotificationManager manager) {
        return manager.getNotificationChannel("ft_msg_reminders");
    }

    /**
     * Reminders use default importance, like the update channel.
     */
    public static NotificationChannel createReminderChannel(String name) {
        return new NotificationChannel("ft_msg_reminders", name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
