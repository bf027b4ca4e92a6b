/*
 * Static helpers over Android media classes: most read one MediaFormat key and return a fixed
 * default when the key is missing, and the rest build performance points, load a thumbnail or
 * create a MediaSession. The default-taking getters, removeKey, PerformancePoint, loadThumbnail
 * and the three-argument MediaSession constructor are platform APIs from level 29.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.Bundle;
import android.util.Size;

import java.io.IOException;

public abstract class MediaFormatUtil {
    /**
     * Returns -1.0 when no frame rate is set, which no real rate takes, so callers can tell it is
     * absent.
     */
    public static float getFrameRate(MediaFormat mediaFormat) {
        return mediaFormat.getFloat("frame-rate", -1.0f);
    }

    public static int getHeight(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("height", -1);
    }

    /**
     * Encoder delay and padding default to 0 rather than -1, so a missing value can be used
     * directly as a count.
     */
    public static int getEncoderDelay(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("encoder-delay", 0);
    }

    public static int getChannelCount(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("channel-count", -1);
    }

    public static int getEncoderPadding(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("encoder-padding", 0);
    }

    /**
     * Defaults to 1.0, square pixels, when the key is absent.
     */
    public static float getPixelAspectRatio(MediaFormat mediaFormat) {
        return mediaFormat.getFloat("pixel-width-height-ratio-float", 1.0f);
    }

    public static int getWidth(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("width", -1);
    }

    /**
     * Reads any integer key, returning 0 when it is missing.
     */
    public static int getIntegerForKey(MediaFormat mediaFormat, String str) {
        return mediaFormat.getInteger(str, 0);
    }

    /**
     * Long.MAX_VALUE is the missing-key result here.
     */
    public static long getSubsampleOffsetUs(MediaFormat mediaFormat) {
        return mediaFormat.getLong("subsample-offset-us-long", Long.MAX_VALUE);
    }

    public static int getCaptionServiceNumber(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("caption-service-number", -1);
    }

    public static int getSampleRate(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("sample-rate", -1);
    }

    public static int getPcmEncoding(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("exo-pcm-encoding", -1);
    }

    public static int getBitrate(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("bitrate", -1);
    }

    public static int getMaxInputSize(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("max-input-size", -1);
    }

    /**
     * A missing rotation means 0 degrees.
     */
    public static int getRotationDegrees(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("rotation-degrees", 0);
    }

    public static void removeCodecsString(MediaFormat mediaFormat) {
        mediaFormat.removeKey("codecs-string");
    }

    /**
     * Fixed point of 1280 by 720 at 60 frames per second.
     */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createDefaultPerformancePoint() {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int i, int i2, int i3) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(i, i2, i3);
    }

    /**
     * Passes no cancellation signal; an IOException from the resolver reaches the caller.
     */
    public static Bitmap loadThumbnail(ContentResolver contentResolver, Uri uri, Size size) throws IOException {
        return contentResolver.loadThumbnail(uri, size, null);
    }

    public static void noOp() {
    }

    /**
     * The Bundle is the session info handed to the platform constructor.
     */
    public static MediaSession createMediaSession(Context context, String str, Bundle bundle) {
        return new MediaSession(context, str, bundle);
    }
}
