package app.core;

import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.MainActivity;

/**
 * Logout button of MainActivity's consent overlay. The guard makes repeated taps log out only
 * once.
 */
public final class GuardedClickListener implements View.OnClickListener {
    public final ValueRef guard;
    public final MainActivity activity;
    public final int kind;

    public GuardedClickListener(ValueRef guard, MainActivity activity, int kind) {
        this.guard = guard;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (guard.element) {
            return;
        }
        guard.element = true;
        SessionStore store = new SessionStore(activity);
        String token = store.getAuthToken();
        if (token != null && !token.trim().isEmpty()) {
            // The server-side logout is best effort; local cleanup always runs.
            try {
                new AuthApi().logout(result -> null, token);
            } catch (Throwable ignored) {
            }
        }
        try {
            store.logout();
        } catch (Throwable ignored) {
        }
        // NEW_TASK with CLEAR_TASK makes LoginActivity the root of a fresh task.
        try {
            activity.startActivity(new Intent(activity, LoginActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } catch (Throwable ignored) {
        }
        activity.finishAffinity();
    }
}
