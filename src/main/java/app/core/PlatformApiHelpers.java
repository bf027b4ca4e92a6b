/*
 * Thin static wrappers, each forwarding to one Android framework call made on the object or
 * context passed in.
 */
package app.core;

import android.app.ActivityOptions;
import android.content.Context;
import android.media.AudioTrack;
import android.net.http.UploadDataSink;
import android.window.BackEvent;

public abstract class PlatformApiHelpers {
    /**
     * Returns a context for the given device id, created from the context passed in.
     */
    public static Context createDeviceContext(int i, Context context) {
        return context.createDeviceContext(i);
    }

    /**
     * Builds a back gesture event from touch x, touch y, progress and swipe edge, in that order.
     */
    public static BackEvent newBackEvent(float f, float f1, float f2, int i) {
        return new BackEvent(f, f1, f2, i);
    }

    public static void noOp() {}

    /**
     * Reports a finished read to the upload sink with finalChunk set to false, so the sink expects
     * more data.
     */
    public static void acknowledgeRead(UploadDataSink uploadDataSink) {
        uploadDataSink.onReadSucceeded(false);
    }

    public static void setBackgroundStartMode(ActivityOptions activityOptions, int i) {
        activityOptions.setPendingIntentBackgroundActivityStartMode(i);
    }

    public static void setContext(AudioTrack.Builder builder, Context context) {
        builder.setContext(context);
    }
}
