/*
 * Static helpers for one fixed call-status notification channel id, plus lookups of named colour
 * spaces. The channel getter and factory share that id, so a channel built by createCallChannel
 * and registered with the system is the one getCallChannel later returns. The silencing helpers
 * change a channel object passed in, so they only take effect if called before that channel is
 * registered.
 */
package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.ColorSpace;

public abstract class CallChannels {
    public static NotificationChannel getCallChannel(NotificationManager nm) {
        return nm.getNotificationChannel("friendstime_call_status");
    }

    public static NotificationChannel createCallChannel(String channelName) {
        // Android fixes a channel's importance once it is registered, so changing the level here
        // does not affect a channel that already exists on a device.
        return new NotificationChannel("friendstime_call_status", channelName, NotificationManager.IMPORTANCE_HIGH);
    }

    public static ColorSpace getSrgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

    public static int srgbOrdinal() {
        return ColorSpace.Named.SRGB.ordinal();
    }

    public static int cieXyzOrdinal() {
        return ColorSpace.Named.CIE_XYZ.ordinal();
    }

    public static int acescgOrdinal() {
        return ColorSpace.Named.ACESCG.ordinal();
    }
    public static void disableVibration(NotificationChannel incomingChannel) {
        incomingChannel.enableVibration(false);
    }

    public static void clearSound(NotificationChannel incomingChannel) {
        incomingChannel.setSound(null, null);
    }
}
