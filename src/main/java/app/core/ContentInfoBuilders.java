/*
 * Static helpers that wrap android.view.ContentInfo.Builder and MediaRecorder constructors. A
 * builder is created either from a ClipData plus a source value or from an existing ContentInfo,
 * then each field is set through its own static call, and the caller builds the result.
 */
package app.core;

import android.content.ClipData;
import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public abstract class ContentInfoBuilders {
    public static ContentInfo.Builder newBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    /**
     * The new builder starts with the values of the given ContentInfo, so callers can change a few
     * fields and build a modified copy.
     */
    public static ContentInfo.Builder newBuilderFrom(ContentInfo contentInfo) {
        return new ContentInfo.Builder(contentInfo);
    }

    public static MediaRecorder createMediaRecorder(Context context) {
        return new MediaRecorder(context);
    }

    // Intentionally empty.
    public static void noOp() {
    }

    /**
     * Each setter changes the builder in place and discards the builder that the platform method
     * returns for chaining, so callers must keep their own reference to build from.
     */
    public static void setSource(ContentInfo.Builder builder, int value) {
        builder.setSource(value);
    }

    public static void setClip(ContentInfo.Builder builder, ClipData value) {
        builder.setClip(value);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri value) {
        builder.setLinkUri(value);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle value) {
        builder.setExtras(value);
    }

    public static void setFlags(ContentInfo.Builder builder, int value) {
        builder.setFlags(value);
    }
}
