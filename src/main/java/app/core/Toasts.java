/*
 * Static pass-throughs to app.ui.ToastHelper, one per way the rest of the code asks for a toast,
 * so callers never build a toast themselves. Several pairs, such as showError and error or
 * showInfo and info, are separate entry points to the helper with the same arguments.
 */
package app.core;

import android.content.Context;

import app.ui.ToastHelper;
import app.ui.ToastLevel;

/**
 * Toasts by level; each member hands on to app.ui.ToastHelper, which shows them on the main
 * thread. The (context, text, level, durationMs, mask) forms are Kotlin default-argument calls.
 */
public final class Toasts {
    private Toasts() {
    }

    public static void show(Context context, CharSequence text) {
        ToastHelper.show(context, text);
    }

    public static void show(Context context, CharSequence text, Object level, long durationMs, int defaultsMask) {
        ToastHelper.show(context, text, level, durationMs, defaultsMask);
    }

    public static void showWithDefaults(Context context, CharSequence text, Object level, long durationMs, int defaultsMask) {
        ToastHelper.showWithDefaults(context, text, level, durationMs, defaultsMask);
    }

    public static void showError(Context context, CharSequence text) {
        ToastHelper.showError(context, text);
    }

    public static void error(Context context, CharSequence text) {
        ToastHelper.error(context, text);
    }

    public static void showSuccess(Context context, CharSequence text) {
        ToastHelper.showSuccess(context, text);
    }

    public static void success(Context context, CharSequence text) {
        ToastHelper.success(context, text);
    }

    public static void showWarning(Context context, CharSequence text) {
        ToastHelper.showWarning(context, text);
    }

    public static void warning(Context context, CharSequence text) {
        // This goes to showWarning as well, so warning and showWarning behave the same.
        ToastHelper.showWarning(context, text);
    }

    public static void showInfo(Context context, CharSequence text) {
        ToastHelper.showInfo(context, text);
    }

    /**
     * A null level falls back to INFO. Only the four-argument helper call is made, so defaultsMask
     * is not passed on and durationMs goes through as given.
     */
    public static void showInfo(Context context, CharSequence text, Object level, long durationMs, int defaultsMask) {
        ToastHelper.show(context, text, level != null ? level : ToastLevel.INFO, durationMs);
    }

    public static void info(Context context, CharSequence text) {
        ToastHelper.info(context, text);
    }

    /**
     * Same as the five-argument showInfo: null level becomes INFO and defaultsMask is not
     * forwarded.
     */
    public static void info(Context context, CharSequence text, Object level, long durationMs, int defaultsMask) {
        ToastHelper.show(context, text, level != null ? level : ToastLevel.INFO, durationMs);
    }
}
