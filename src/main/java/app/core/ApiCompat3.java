/*
 * Gathers one-line static wrappers around newer Android platform APIs: foreground-service start
 * errors, media metrics track events, blur render effects on a camera preview, notification
 * foreground behavior and the audio communication device. Each method only forwards its arguments
 * and adds no checks of its own.
 */
package app.core;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.metrics.LogSessionId;
import android.media.metrics.TrackChangeEvent;

import androidx.camera.view.PreviewView;

public abstract class ApiCompat3 {
    /**
     * Returns false for any other IllegalStateException and for null, since instanceof never
     * matches null.
     */
    public static boolean isForegroundStartNotAllowed(IllegalStateException illegalStateException) {
        return illegalStateException instanceof ForegroundServiceStartNotAllowedException;
    }

    public static boolean isLogSessionNone(LogSessionId logSessionId) {
        return logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE);
    }

    public static void setTrackContainerMimeType(TrackChangeEvent.Builder builder, String str) {
        builder.setContainerMimeType(str);
    }

    public static void setTrackBitrate(TrackChangeEvent.Builder builder, int i) {
        builder.setBitrate(i);
    }

    public static void setTrackSampleMimeType(TrackChangeEvent.Builder builder, String str) {
        builder.setSampleMimeType(str);
    }

    public static void setTrackCodecName(TrackChangeEvent.Builder builder, String str) {
        builder.setCodecName(str);
    }

    /**
     * Throws ClassCastException unless the exception is of that type, so check with
     * isForegroundStartNotAllowed first.
     */
    public static ForegroundServiceStartNotAllowedException asForegroundStartException(IllegalStateException illegalStateException) {
        return (ForegroundServiceStartNotAllowedException) illegalStateException;
    }

    public static String getExceptionMessage(ForegroundServiceStartNotAllowedException foregroundServiceStartNotAllowedException) {
        return foregroundServiceStartNotAllowedException.getMessage();
    }

    /**
     * Passing null removes any effect set earlier, such as one from createBlurEffect.
     */
    public static void clearRenderEffect(PreviewView previewView) {
        previewView.setRenderEffect(null);
    }

    /**
     * CLAMP repeats edge pixels when the blur samples outside the bounds, so the edges don't fade
     * out.
     */
    public static RenderEffect createBlurEffect(float radiusX, float radiusY) {
        return RenderEffect.createBlurEffect(radiusX, radiusY, Shader.TileMode.CLAMP);
    }

    public static void setImmediateForegroundBehavior(Notification.Builder builder) {
        builder.setForegroundServiceBehavior(1);
    }

    /**
     * Routes communication audio, such as calls, to the given device.
     */
    public static void applyCommunicationDevice(AudioManager audioManager, AudioDeviceInfo audioDeviceInfo) {
        audioManager.setCommunicationDevice(audioDeviceInfo);
    }
}
