package app.core;

import android.content.Context;

import app.ui.ToastHelper;

/**
 * Short messages to the user, handing on to app.ui.ToastHelper.
 */
public final class UserMessages {
    private UserMessages() {
    }

    public static void show(Context context, CharSequence text) {
        ToastHelper.show(context, text);
    }
}
