/*
 * Four static shortcuts pass a context and a text straight on to the ToastHelper method of the
 * same name, one each for warning, plain, error and success messages. The private constructor
 * keeps the holder from being instantiated.
 */
package app.core;

import android.content.Context;

import app.ui.ToastHelper;

/**
 * Short messages to the user, handing on to app.ui.ToastHelper.
 */
public final class UiMessages {
    private UiMessages() {
    }

    public static void showWarning(Context context, CharSequence text) {
        ToastHelper.showWarning(context, text);
    }

    public static void show(Context context, CharSequence text) {
        ToastHelper.show(context, text);
    }

    public static void showError(Context context, CharSequence text) {
        ToastHelper.showError(context, text);
    }

    public static void showSuccess(Context context, CharSequence text) {
        ToastHelper.showSuccess(context, text);
    }
}
