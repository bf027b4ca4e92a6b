/*
 * Static wrappers around platform calls available from API level 26. They cover the three
 * notification channels "ft_calls", "achievements" and "friendstime_admin_team", plus a short
 * vibration, a launch display setter and exported receiver registration.
 */
package app.core;

import android.app.ActivityOptions;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.VibrationEffect;

public abstract class NotificationHelper2 {
   public static NotificationChannel getCallsChannel(NotificationManager notificationManager) {
      // Each get method returns null while no channel with that id exists yet.
      return notificationManager.getNotificationChannel("ft_calls");
   }

   public static NotificationChannel createCallsChannel(String name) {
      // Importance 4 is NotificationManager.IMPORTANCE_HIGH. The achievements channel below uses
      // 3, IMPORTANCE_DEFAULT, the same level the admin channel names explicitly.
      return new NotificationChannel("ft_calls", name, 4);
   }

   public static void setLockscreenVisible(NotificationChannel notificationChannel) {
      // 1 is Notification.VISIBILITY_PUBLIC, so full notification content may appear on the lock
      // screen.
      notificationChannel.setLockscreenVisibility(1);
   }

   public static NotificationChannel getAchievementsChannel(NotificationManager notificationManager) {
      return notificationManager.getNotificationChannel("achievements");
   }

   public static NotificationChannel createAchievementsChannel(String name) {
      return new NotificationChannel("achievements", name, 3);
   }

   public static VibrationEffect createShortVibration() {
      // A 120 ms pulse, where -1 is VibrationEffect.DEFAULT_AMPLITUDE.
      return VibrationEffect.createOneShot(120L, -1);
   }

   public static void setLaunchDisplay(ActivityOptions activityOptions, int displayId) {
      activityOptions.setLaunchDisplayId(displayId);
   }

   public static void enableChannelVibration(NotificationChannel notificationChannel) {
      notificationChannel.enableVibration(true);
   }

   public static void registerReceiverExported(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
      // Flag 2 is Context.RECEIVER_EXPORTED, so the receiver can get broadcasts sent by other
      // apps.
      context.registerReceiver(broadcastReceiver, intentFilter, 2);
   }

   public static NotificationChannel getAdminChannel(NotificationManager nm) {
      return nm.getNotificationChannel("friendstime_admin_team");
   }

   public static NotificationChannel createAdminChannel(String name) {
      return new NotificationChannel("friendstime_admin_team", (CharSequence) name, NotificationManager.IMPORTANCE_DEFAULT);
   }

   public static void enableBadge(NotificationChannel ch) {
      ch.setShowBadge(true);
   }
}
