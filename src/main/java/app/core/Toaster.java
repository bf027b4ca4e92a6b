package app.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import app.ui.ToastHelper;

/**
 * Toasts by level (handing on to app.ui.ToastHelper) and the state of the call and alert sound
 * players: the current players, the running volume fade task and the main-thread handler that
 * steps it.
 */
public final class Toaster {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The player of the ringing or call sound, or null. */
    public static MediaPlayer callPlayer;
    /** The player of a short alert sound, or null. */
    public static MediaPlayer alertPlayer;
    /** The volume fade that currently owns callPlayer, or null. */
    public static Runnable fadeTask;

    private Toaster() {
    }

    public static void show(Context context, CharSequence text, Object level, long durationMs, int defaultsMask) {
        ToastHelper.show(context, text, level, durationMs, defaultsMask);
    }

    public static void showError(Context context, CharSequence text) {
        ToastHelper.showError(context, text);
    }

    public static void showSuccess(Context context, CharSequence text) {
        ToastHelper.showSuccess(context, text);
    }

    public static void showInfo(Context context, CharSequence text) {
        ToastHelper.showInfo(context, text);
    }

    /** Stops the player if it is playing and releases it; failures are ignored. */
    public static void stopAndRelease(MediaPlayer player) {
        try {
            if (player.isPlaying()) {
                player.stop();
            }
        } catch (Throwable ignored) {
        }
        try {
            player.release();
        } catch (Throwable ignored) {
        }
    }
}
