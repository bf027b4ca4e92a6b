package app.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.core.AppGlobals;
import app.core.MotionUtils;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;

/**
 * Small outlined helpers: colour resources of the app (through the application context in
 * {@link AppGlobals#appContext}), Kotlin's use/closeFinally and copyTo, night mode and channel
 * checks, text-or-hide, scrolling to the top and the colour-blindness simulation matrices.
 */
public final class ResourceUtils {
    /** ColorMatrix (4x5) simulating protanopia. */
    public static final float[] protanopiaMatrix = {
            0.567f, 0.433f, 0.0f, 0.0f, 0.0f,
            0.558f, 0.442f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.242f, 0.758f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    /** ColorMatrix (4x5) simulating deuteranopia. */
    public static final float[] deuteranopiaMatrix = {
            0.625f, 0.375f, 0.0f, 0.0f, 0.0f,
            0.7f, 0.3f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.3f, 0.7f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    /** ColorMatrix (4x5) simulating tritanopia. */
    public static final float[] tritanopiaMatrix = {
            0.95f, 0.05f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.433f, 0.567f, 0.0f, 0.0f,
            0.0f, 0.475f, 0.525f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    private ResourceUtils() {
    }

    // --- colours ---
    public static int color(int colorRes) {
        return ContextCompat.getColor(AppGlobals.appContext, colorRes);
    }

    public static int colorOf(int colorRes) {
        return color(colorRes);
    }

    public static int resolveColor(int colorRes) {
        return color(colorRes);
    }

    public static int getColor(int colorRes) {
        return color(colorRes);
    }

    public static Integer box(int colorRes) {
        return Integer.valueOf(color(colorRes));
    }

    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Shimmer and other decorative motion only when motion is not reduced and no power saving. */
    public static boolean shouldAnimate(Context context) {
        return !MotionUtils.isPowerSaveEnabled(context);
    }

    // --- closing and copying (kotlin.io) ---
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static void closeSuppressed(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static void closeWithCause(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static long copyTo(InputStream in, OutputStream out, int bufferSize) throws IOException {
        return ByteStreamsKt.copyTo(in, out, bufferSize);
    }

    public static long copy(InputStream in, OutputStream out, int bufferSize) throws IOException {
        return ByteStreamsKt.copyTo(in, out, bufferSize);
    }

    // --- views ---
    /** Shows the text, or hides the view when the text is null or empty. */
    public static void setTextOrHide(TextView view, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Texts that are not null, one per line. */
    public static String joinNonNull(String first, String second) {
        if (first == null) {
            return second;
        }
        return second == null ? first : first + "\n" + second;
    }

    public static void scrollToTop(RecyclerView recycler, boolean smooth) {
        if (smooth) {
            recycler.smoothScrollToPosition(0);
        } else {
            recycler.scrollToPosition(0);
        }
    }

    /** Whether the user switched the notification channel off (importance none). */
    public static boolean isChannelBlocked(Context context, String channelId) {
        if (Build.VERSION.SDK_INT < 26) {
            return false;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = manager != null ? manager.getNotificationChannel(channelId) : null;
        return channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE;
    }

    /** A Unix time in seconds as local date and time ("dd.MM.yyyy HH:mm"); 0 or less gives "". */
    public static String formatDate(long epochSeconds) {
        if (epochSeconds <= 0L) {
            return "";
        }
        return new java.text.SimpleDateFormat("dd.MM.yyyy HH:mm", java.util.Locale.GERMANY).format(new java.util.Date(epochSeconds * 1000L));
    }
}
