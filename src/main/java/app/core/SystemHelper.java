package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

/** Platform calls of API 26+ (notification channels, job constraints, audio focus). */
public final class SystemHelper {
    /** Channel of the app-update notifications. */
    public static final String UPDATE_CHANNEL_ID = "friendstime_update";

    private SystemHelper() {
    }

    public static NotificationChannel getUpdateChannel(NotificationManager manager) {
        return manager.getNotificationChannel(UPDATE_CHANNEL_ID);
    }

    public static NotificationChannel createUpdateChannel(String name) {
        return new NotificationChannel(UPDATE_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void disableBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void requireBatteryNotLow(JobInfo.Builder builder) {
        builder.setRequiresBatteryNotLow(true);
    }

    /** Nothing to prepare before building a focus request; kept as the callers' step. */
    public static void prepareAudioFocusRequest() {
    }

    public static AudioFocusRequest.Builder createAudioFocusRequestBuilder() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
    }

    public static int abandonFocus(AudioManager audioManager, AudioFocusRequest request) {
        return audioManager.abandonAudioFocusRequest(request);
    }
}
