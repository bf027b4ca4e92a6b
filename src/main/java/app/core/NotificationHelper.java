/*
 * Static helpers that each wrap a single Android platform call. They build notification channels
 * and foreground-service pending intents, and set a notification's channel, a job's storage
 * requirement and an edit field's autofill importance. They also enter picture-in-picture and
 * register receivers for the call screen.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;

import me.velrator.friendstime.NativeCallActivity;

public abstract class NotificationHelper {
  public static NotificationChannel createChannelWithImportance(int importance, String channelId, String name) {
    return new NotificationChannel(channelId, name, importance);
  }
  public static NotificationChannel createChannel(int importance, String channelId, String name) {
    return new NotificationChannel(channelId, name, importance);
  }
  public static NotificationChannel createLiveReturnChannel(String name) {
    // Fixed channel id with importance 2, the platform's IMPORTANCE_LOW; createDefaultChannel
    // below uses 3, IMPORTANCE_DEFAULT.
    return new NotificationChannel("friendstime_live_rueckkehr", name, 2);
  }
  public static NotificationChannel createDefaultChannel(String channelId, String name) {
    return new NotificationChannel(channelId, name, 3);
  }
  public static PendingIntent getForegroundServicePendingIntent(Context context, int requestCode, Intent intent) {
    // 201326592 is FLAG_IMMUTABLE combined with FLAG_UPDATE_CURRENT, so a second intent with the
    // same request code replaces the extras of the existing pending intent.
    return PendingIntent.getForegroundService(context, requestCode, intent, 201326592);
  }
  public static PendingIntent getForegroundServicePendingIntentWithFlags(Context context, Intent intent, int flags) {
    return PendingIntent.getForegroundService(context, 0, intent, flags);
  }
  public static void doNothing() {}
  public static void setChannelId(Notification.Builder builder, String channelId) {
    builder.setChannelId(channelId);
  }
  public static void requireStorageNotLow(JobInfo.Builder builder) {
    builder.setRequiresStorageNotLow(true);
  }
  public static void setNotImportantForAutofill(EditText editText) {
    // 2 is IMPORTANT_FOR_AUTOFILL_NO, which excludes the field from autofill.
    editText.setImportantForAutofill(2);
  }
  public static void enterPictureInPicture(NativeCallActivity activity, PictureInPictureParams params) {
    activity.enterPictureInPictureMode(params);
  }
  public static void registerCallReceiver(NativeCallActivity activity, android.content.BroadcastReceiver receiver, IntentFilter filter) {
    // Flag 4 is RECEIVER_NOT_EXPORTED, so other apps cannot send broadcasts to this receiver.
    activity.registerReceiver(receiver, filter, 4);
  }
}
