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
}
