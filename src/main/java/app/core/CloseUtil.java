package app.core;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import java.io.Closeable;

import coil.util.CoilUtils;
import okhttp3.Headers;

/**
 * Helpers of the image loader (as coil's Utils): the bitmap configs a transformation accepts, the
 * empty default headers, quiet closing, the asset-URI test and cancelling a view's request.
 */
public final class CloseUtil {
    private CloseUtil() {
    }

    /** ARGB_8888, and RGBA_F16 from API 26 on: the configs transformations can work on. */
    public static final Bitmap.Config[] VALID_TRANSFORMATION_CONFIGS = Build.VERSION.SDK_INT >= 26
            ? new Bitmap.Config[]{Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16}
            : new Bitmap.Config[]{Bitmap.Config.ARGB_8888};

    /** The headers of a request that sets none. */
    public static final Headers DEFAULT_HEADERS = new Headers.Builder().build();

    /** Closes, rethrowing runtime exceptions and ignoring checked ones. */
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }

    /** True for a file:///android_asset/... URI. */
    public static boolean isSupportedUri(Uri uri) {
        return "file".equals(uri.getScheme()) && "android_asset".equals(firstPathSegment(uri));
    }

    private static String firstPathSegment(Uri uri) {
        java.util.List<String> segments = uri.getPathSegments();
        return segments.isEmpty() ? null : segments.get(0);
    }

    /** The image request running for the view; dispose() cancels it. */
    public static ViewRequest forView(View view) {
        return new ViewRequest(view);
    }

    /** The view's image request as a Closeable; close() cancels it. */
    public static Closeable wrap(View view) {
        return () -> CoilUtils.dispose(view);
    }

    /** The image request of one view. */
    public static final class ViewRequest {
        public final View view;

        public ViewRequest(View view) {
            this.view = view;
        }

        /** Cancels the view's request and clears its result. */
        public void dispose() {
            CoilUtils.dispose(this.view);
        }
    }
}
