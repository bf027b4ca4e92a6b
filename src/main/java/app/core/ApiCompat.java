/*
 * Wraps single calls to platform methods from newer Android releases as static methods. The areas
 * covered are starting a foreground service, opening a typed asset, the accessibility timeout,
 * audio builder options, view inspector property mapping, receiver registration and
 * picture-in-picture. Each wrapper forwards its arguments, except where it fixes a constant such
 * as the notification id, the MIME type, the default timeout and content flags, or the property
 * names. The class holds no state, and its methods do not depend on one another or on call order.
 */
package app.core;

import android.app.Notification;
import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.view.accessibility.AccessibilityManager;
import android.view.inspector.PropertyMapper;

import java.io.FileNotFoundException;
import java.util.function.IntFunction;

import me.velrator.friendstime.CallForegroundService;

/** Direkte Aufrufe neuerer Plattform-APIs, jeweils in eine eigene Methode ausgelagert. */
public abstract class ApiCompat {

    public static void startForegroundNotification(CallForegroundService service, Notification notification, int foregroundServiceType) {
        // The notification id is fixed at 88000, so a later call with another notification
        // replaces the one already shown. The three-argument startForeground with a service type
        // needs API 29.
        service.startForeground(88000, notification, foregroundServiceType);
    }

    public static AssetFileDescriptor openImageAsset(ContentResolver resolver, Uri uri, Bundle opts) throws FileNotFoundException {
        return resolver.openTypedAssetFile(uri, "image/*", opts, null);
    }

    public static int getAccessibilityTimeout(AccessibilityManager accessibilityManager) {
        // 10 000 ms is the app's own default, given for content that has both text and controls.
        // The system may return a longer value taken from the user's accessibility timeout
        // setting.
        return accessibilityManager.getRecommendedTimeoutMillis(10_000, AccessibilityManager.FLAG_CONTENT_TEXT | AccessibilityManager.FLAG_CONTENT_CONTROLS);
    }

    public static void setOffloadedPlayback(AudioTrack.Builder audioTrackBuilder, boolean offload) {
        // Offloaded playback on the builder requires API 29.
        audioTrackBuilder.setOffloadedPlayback(offload);
    }

    public static void setHapticChannelsMuted(AudioAttributes.Builder audioAttributesBuilder, boolean muted) {
        // Muting haptic channels requires API 29.
        audioAttributesBuilder.setHapticChannelsMuted(muted);
    }

    public static int mapBackgroundTint(PropertyMapper propertyMapper, int backgroundTint) {
        // Tint properties are mapped as objects because their values are not plain ints. The
        // return value is the id that the inspector assigns to the property name, and the second
        // argument is not used in the mapping.
        return propertyMapper.mapObject("backgroundTint", backgroundTint);
    }

    public static int mapButtonTint(PropertyMapper propertyMapper, int buttonTint) {
        return propertyMapper.mapObject("buttonTint", buttonTint);
    }

    public static int mapButtonTintMode(PropertyMapper propertyMapper, int buttonTintMode) {
        return propertyMapper.mapObject("buttonTintMode", buttonTintMode);
    }

    public static int mapAutoSizeMinTextSize(PropertyMapper propertyMapper, int autoSizeMinTextSize) {
        // Text sizes are mapped as plain int properties, so the inspector shows raw numbers.
        return propertyMapper.mapInt("autoSizeMinTextSize", autoSizeMinTextSize);
    }

    public static int mapAutoSizeStepGranularity(PropertyMapper propertyMapper, int autoSizeStepGranularity) {
        return propertyMapper.mapInt("autoSizeStepGranularity", autoSizeStepGranularity);
    }

    public static int mapAutoSizeTextType(PropertyMapper propertyMapper, int autoSizeTextType, IntFunction autoSizeTextTypeMapper) {
        // The IntFunction converts each int value of the property into the name the inspector
        // displays.
        return propertyMapper.mapIntEnum("autoSizeTextType", autoSizeTextType, autoSizeTextTypeMapper);
    }

    public static int mapCheckMarkTint(PropertyMapper propertyMapper, int checkMarkTint) {
        return propertyMapper.mapObject("checkMarkTint", checkMarkTint);
    }

    public static int mapCheckMarkTintMode(PropertyMapper propertyMapper, int checkMarkTintMode) {
        return propertyMapper.mapObject("checkMarkTintMode", checkMarkTintMode);
    }

    public static int mapTint(PropertyMapper propertyMapper, int tint) {
        return propertyMapper.mapObject("tint", tint);
    }

    public static int mapTintMode(PropertyMapper propertyMapper, int tintMode) {
        return propertyMapper.mapObject("tintMode", tintMode);
    }

    public static void setAllowedCapturePolicy(AudioAttributes.Builder builder, int allowedCapturePolicy) {
        // The capture policy decides whether other apps may record this audio, and it requires API
        // 29.
        builder.setAllowedCapturePolicy(allowedCapturePolicy);
    }

    /** Context.registerReceiver with RECEIVER_NOT_EXPORTED (API 33+): system broadcasts still arrive. */
    public static android.content.Intent registerReceiver(android.content.Context context, android.content.BroadcastReceiver receiver, android.content.IntentFilter filter) {
        return context.registerReceiver(receiver, filter, android.content.Context.RECEIVER_NOT_EXPORTED);
    }

    /** Activity.enterPictureInPictureMode with the given parameters (API 26+). */
    public static boolean enterPictureInPicture(android.app.Activity activity, android.app.PictureInPictureParams params) {
        return activity.enterPictureInPictureMode(params);
    }
}
