/*
 * Thin static wrappers, each around one Android platform call, for colors, notifications,
 * vibration, canvas clipping and picture-in-picture.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.VibrationEffect;

import androidx.activity.ComponentActivity;

public abstract class PlatformHelper {

    public static float getAlpha(Color color) {
        // Index 3 is the alpha component for a color in an RGB color space.
        return color.getComponent(3);
    }

    public static Notification.Builder createNotificationBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    public static NotificationChannel createNotificationChannel(String name) {
        // Every call uses the same channel id, and importance 4 is IMPORTANCE_HIGH.
        return new NotificationChannel("friendstime_channel", name, 4);
    }

    public static VibrationEffect createVibrationEffect() {
        // A single 30 ms pulse. -1 is DEFAULT_AMPLITUDE, so the device's default strength applies.
        return VibrationEffect.createOneShot(30, -1);
    }

    public static PictureInPictureParams.Builder createPipParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }

    public static void doNothing() {
    }

    public static void clipOutRect(Canvas canvas, RectF rect) {
        // Drawing is excluded inside the rectangle, while everything outside it stays drawable.
        canvas.clipOutRect(rect);
    }

    public static void enableChannelLights(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void enterPictureInPicture(ComponentActivity activity, PictureInPictureParams params) {
        activity.enterPictureInPictureMode(params);
    }
}
