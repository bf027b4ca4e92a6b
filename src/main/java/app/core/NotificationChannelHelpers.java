/*
 * Static wrappers that each forward to one Android API. They cover font variation settings on a
 * TextPaint, creating and looking up notification channels under fixed ids, JobInfo builder
 * constraints, channel lockscreen visibility, autofill importance on a TextInputLayout, and
 * starting a foreground service. A create method only builds the channel object, and a find method
 * returns it only once it has been registered with the NotificationManager.
 */
package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;

import com.google.android.material.textfield.TextInputLayout;

public abstract class NotificationChannelHelpers {
    public static void resetFontVariations(TextPaint textPaint) {
        // Passing null clears any variation settings previously set on the paint.
        textPaint.setFontVariationSettings(null);
    }

    public static void setFontVariations(TextPaint textPaint, String str) {
        textPaint.setFontVariationSettings(str);
    }

    public static void enableBypassDnd(NotificationChannel notificationChannel) {
        notificationChannel.setBypassDnd(true);
    }

    public static NotificationChannel findPrimaryChannel(NotificationManager notificationManager) {
        // Returns null when no channel with this id has been registered.
        return notificationManager.getNotificationChannel("ft_verbindung");
    }

    public static NotificationChannel createPrimaryChannel(String str) {
        // Importance 1 is NotificationManager.IMPORTANCE_MIN; the id matches findPrimaryChannel.
        return new NotificationChannel("ft_verbindung", str, 1);
    }

    public static NotificationChannel createScreenCaptureChannel() {
        // The name is fixed, and importance 2 is IMPORTANCE_LOW.
        return new NotificationChannel("livekit_screen_capture", "Screen Capture", 2);
    }

    public static NotificationChannel findScreenShareChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("screen_share_session");
    }

    public static NotificationChannel createScreenShareChannel(String str) {
        // Same id as findScreenShareChannel, with importance 2 (IMPORTANCE_LOW).
        return new NotificationChannel("screen_share_session", str, 2);
    }

    public static NotificationChannel createChannel(String str, CharSequence charSequence,
                                                    int i) {
        return new NotificationChannel(str, charSequence, i);
    }

    public static void setStorageNotLowRequired(JobInfo.Builder builder, boolean z) {
        builder.setRequiresStorageNotLow(z);
    }

    public static void setBatteryNotLowRequired(JobInfo.Builder builder, boolean z) {
        builder.setRequiresBatteryNotLow(z);
    }

    public static void setLockscreenVisibilityDefault(NotificationChannel notificationChannel) {
        // -1 is Notification.VISIBILITY_SECRET, so this channel's notifications are hidden on a
        // secure lock screen.
        notificationChannel.setLockscreenVisibility(-1);
    }

    public static void enableAutofillImportance(TextInputLayout textInputLayout) {
        // 1 is View.IMPORTANT_FOR_AUTOFILL_YES.
        textInputLayout.setImportantForAutofill(1);
    }

    public static void startForegroundServiceCompat(Context context, Intent intent) {
        // The started service must call startForeground shortly after starting, or the system
        // stops it with an error.
        context.startForegroundService(intent);
    }
}
