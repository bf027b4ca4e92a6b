/*
 * Static helpers that each forward to one framework call: notification channel creation and
 * lookup, foreground service start, job constraints, font variation settings and autofill
 * importance.
 */
package app.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;

import com.google.android.material.textfield.TextInputLayout;

public abstract class NotificationChannels2 {

    /**
     * A service started this way must call startForeground soon after it starts, or the system
     * stops it.
     */
    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    public static NotificationChannel createChannel(String str, CharSequence charSequence, int importance) {
        return new NotificationChannel(str, charSequence, importance);
    }

    /**
     * The screen capture channel's id and name are fixed here instead of being passed by the
     * caller.
     */
    public static NotificationChannel createScreenCaptureChannel() {
        return new NotificationChannel("livekit_screen_capture", "Screen Capture", 2);
    }

    /**
     * Returns null when no channel with this id has been created yet, which lets a caller check
     * before creating it with createVerbindungChannel under the same id.
     */
    public static NotificationChannel getVerbindungChannel(NotificationManager manager) {
        return manager.getNotificationChannel("ft_verbindung");
    }

    /**
     * Only the display name is chosen by the caller. The id matches getVerbindungChannel, so the
     * created channel is the one that lookup finds.
     */
    public static NotificationChannel createVerbindungChannel(String str) {
        return new NotificationChannel("ft_verbindung", str, 1);
    }

    public static void enableBypassDnd(NotificationChannel notificationChannel) {
        notificationChannel.setBypassDnd(true);
    }

    public static void hideOnLockscreen(NotificationChannel notificationChannel) {
        notificationChannel.setLockscreenVisibility(-1);
    }

    public static NotificationChannel getScreenShareChannel(NotificationManager manager) {
        return manager.getNotificationChannel("screen_share_session");
    }

    /**
     * Uses the same id as getScreenShareChannel, so lookup and creation refer to one channel.
     */
    public static NotificationChannel createScreenShareChannel(String str) {
        return new NotificationChannel("screen_share_session", str, 2);
    }

    public static void setBatteryNotLowRequired(JobInfo.Builder builder, boolean z) {
        builder.setRequiresBatteryNotLow(z);
    }

    public static void setStorageNotLowRequired(JobInfo.Builder builder, boolean z) {
        builder.setRequiresStorageNotLow(z);
    }

    public static void setFontVariation(TextPaint textPaint, String str) {
        textPaint.setFontVariationSettings(str);
    }

    public static void resetFontVariation(TextPaint textPaint) {
        // Passing null clears any variation settings set earlier through setFontVariation.
        textPaint.setFontVariationSettings(null);
    }

    public static void makeImportantForAutofill(TextInputLayout textInputLayout) {
        textInputLayout.setImportantForAutofill(1);
    }
}
