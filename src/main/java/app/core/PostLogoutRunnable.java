package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import me.velrator.friendstime.LoginActivity;

/**
 * Posted by the menu's and the settings' logout once the session and app data are cleared: opens the
 * login screen as a new task, so no signed-in screen stays behind it, and closes the activity the
 * logout came from. The application context stands in when the fragment had no activity any
 * more; with neither, nothing happens. Kind 0 (LogoutTask) and kind 1 (the settings logout,
 * SessionLogoutAction) do the same.
 */
public final class PostLogoutRunnable implements Runnable {
    public final Activity activity;
    public final Context appContext;
    public final int kind;

    public PostLogoutRunnable(Activity activity, Context appContext, int kind) {
        this.activity = activity;
        this.appContext = appContext;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        Context context = activity != null ? activity : this.appContext;
        if (context == null) {
            return;
        }
        try {
            // NEW_TASK | CLEAR_TASK (268468224): the login screen replaces the whole back stack.
            context.startActivity(new Intent(context, LoginActivity.class).addFlags(268468224));
        } catch (Throwable ignored) {
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
