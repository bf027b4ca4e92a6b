/*
 * Shows short user messages as Android toasts, choosing short or long from a level and a duration.
 * The toast always goes through the application context when one exists, and runs directly on the
 * main thread or is posted to it. All named entry points funnel into show(context, text, level,
 * durationMs). The five-argument level-specific forms use bit 4 of the mask to swap in their own
 * level; every other five-argument form ignores the mask.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short messages to the user, shown as android.widget.Toast on the main thread. The
 * (context, text, level, durationMs, mask) forms are Kotlin's default-argument calls: level and
 * durationMs are optional (null / 0 = default).
 */
public final class ToastHelper {
    /**
     * One Handler bound to the main looper, created when the class loads and shared by all calls
     * made off the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Holds only static methods.
     */
    private ToastHelper() {
    }

    /** Shows text; an error level or a duration of 3.5 s and more gives the long toast. */
    public static void show(Context context, CharSequence text, Object level, long durationMs) {
        // A null context or null text shows nothing and raises no error.
        if (context == null || text == null) {
            return;
        }
        // For example, 2000 ms gives short whatever the level, and 5000 ms gives long. A value of
        // 0 with ERROR or WARN gives long, while 0 with SUCCESS, INFO or null gives short; a
        // negative value acts like 0.
        boolean longToast = durationMs >= 3500L || (durationMs <= 0L && (level == ToastLevel.ERROR || level == ToastLevel.WARN));
        // The application context keeps the toast from holding on to an activity, and the given
        // context is used when it is null.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = () -> Toast.makeText(appContext, text, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        // On the main thread the toast shows at once; from any other thread it shows once the
        // posted Runnable runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }

    /**
     * The mask is ignored, so a null level and a duration of 0 already act as the defaults.
     */
    public static void show(Context context, CharSequence text, Object level, long durationMs, int defaultsMask) {
        show(context, text, level, durationMs);
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, null, 0L);
    }

    /**
     * The string is resolved through the third argument, and the toast is shown through the first.
     */
    public static void show(Context context, int resId, Context resources) {
        show(context, resources.getString(resId), null, 0L);
    }

    public static void showStringToast(int resId, Context context, Context resources) {
        show(context, resources.getString(resId), null, 0L);
    }

    /**
     * ERROR with a duration of 0 gives a long toast.
     */
    public static void showError(Context context, CharSequence text) {
        show(context, text, ToastLevel.ERROR, 0L);
    }

    public static void showErrorToast(Context context, CharSequence text) {
        show(context, text, ToastLevel.ERROR, 0L);
    }

    public static void error(Context context, CharSequence text) {
        show(context, text, ToastLevel.ERROR, 0L);
    }

    /**
     * SUCCESS with a duration of 0 gives a short toast.
     */
    public static void showSuccess(Context context, CharSequence text) {
        show(context, text, ToastLevel.SUCCESS, 0L);
    }

    public static void success(Context context, CharSequence text) {
        show(context, text, ToastLevel.SUCCESS, 0L);
    }

    /**
     * WARN with a duration of 0 gives a long toast, the same as showHint.
     */
    public static void showWarning(Context context, CharSequence text) {
        show(context, text, ToastLevel.WARN, 0L);
    }

    public static void showHint(Context context, CharSequence text) {
        show(context, text, ToastLevel.WARN, 0L);
    }

    /**
     * INFO with a duration of 0 gives a short toast.
     */
    public static void showInfo(Context context, CharSequence text) {
        show(context, text, ToastLevel.INFO, 0L);
    }

    public static void info(Context context, CharSequence text) {
        show(context, text, ToastLevel.INFO, 0L);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text, null, 0L);
    }

    public static void showToast(Context context, CharSequence text, Object level, long durationMs, int defaultsMask) {
        show(context, text, level, durationMs);
    }

    public static void showMessage(Context context, CharSequence text) {
        show(context, text, null, 0L);
    }

    public static void showMessage(Context context, CharSequence text, Object level, long durationMs, int defaultsMask) {
        show(context, text, level, durationMs);
    }

    public static void showText(Context context, CharSequence text) {
        show(context, text, null, 0L);
    }

    public static void showNotice(Context context, CharSequence text) {
        show(context, text, null, 0L);
    }

    public static void showNotice(Context context, CharSequence text, Object level, long durationMs, int defaultsMask) {
        show(context, text, level, durationMs);
    }

    public static void showWithDefaults(Context context, CharSequence text, Object level, long durationMs, int defaultsMask) {
        show(context, text, level, durationMs);
    }

    public static void showWithAction(Context context, CharSequence text, Object level, long durationMs, int defaultsMask) {
        show(context, text, level, durationMs);
    }

    public static void showDefault(Context context, CharSequence text, Object level, long durationMs, int defaultsMask) {
        show(context, text, level, durationMs);
    }

    public static void showTimed(Context context, CharSequence text, Object level, long durationMs) {
        show(context, text, level, durationMs);
    }

    public static void showInActivity(Context context, CharSequence text) {
        show(context, text, null, 0L);
    }

    /**
     * 2000 ms is below the 3500 threshold, so the toast is short.
     */
    public static void showShort(Context context, CharSequence text) {
        show(context, text, null, 2000L);
    }

    public static void showShortToast(Context context, CharSequence text) {
        show(context, text, null, 2000L);
    }

    /**
     * 3500 ms meets the >= 3500 boundary, so the toast is long.
     */
    public static void showLong(Context context, CharSequence text) {
        show(context, text, null, 3500L);
    }

    public static void showLongToast(Context context, CharSequence text) {
        show(context, text, null, 3500L);
    }

    /**
     * Bit 4 set replaces the passed level with ERROR. For example, mask 4 with INFO gives a long
     * toast, while mask 0 with INFO and 0 ms gives a short one.
     */
    public static void showError(Context context, CharSequence text, Object level, long durationMs, int defaultsMask) {
        show(context, text, (defaultsMask & 4) != 0 ? ToastLevel.ERROR : level, durationMs);
    }

    public static void showSuccess(Context context, CharSequence text, Object level, long durationMs, int defaultsMask) {
        show(context, text, (defaultsMask & 4) != 0 ? ToastLevel.SUCCESS : level, durationMs);
    }

    public static void showWarning(Context context, CharSequence text, Object level, long durationMs, int defaultsMask) {
        show(context, text, (defaultsMask & 4) != 0 ? ToastLevel.WARN : level, durationMs);
    }

    public static void showInfo(Context context, CharSequence text, Object level, long durationMs, int defaultsMask) {
        show(context, text, (defaultsMask & 4) != 0 ? ToastLevel.INFO : level, durationMs);
    }

    /**
     * Bit 4 set drops the level to null, so only the duration decides.
     */
    public static void showText(Context context, CharSequence text, Object level, long durationMs, int defaultsMask) {
        show(context, text, (defaultsMask & 4) != 0 ? null : level, durationMs);
    }

    /**
     * The duration is passed through rather than fixed at 2000, so a duration of 0 with ERROR and
     * mask 0 gives a long toast.
     */
    public static void showShort(Context context, CharSequence text, Object level, long durationMs, int defaultsMask) {
        show(context, text, (defaultsMask & 4) != 0 ? null : level, durationMs);
    }

    /**
     * The duration is passed through rather than fixed at 3500, so a duration of 0 with mask 4
     * gives a short toast.
     */
    public static void showLong(Context context, CharSequence text, Object level, long durationMs, int defaultsMask) {
        show(context, text, (defaultsMask & 4) != 0 ? null : level, durationMs);
    }
}
