/*
 * Runs deferred navigation for MainActivity and does nothing once the activity is finishing or
 * destroyed. The action and target are fixed at construction and read only when run.
 */
package app.ui;

import android.content.Intent;

import kotlin.text.StringsKt;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.SettingsActivity;
import app.core.UrlRouter;

/**
 * Posted work for MainActivity: action 0 opens SettingsActivity, and any other value hands target
 * to UrlRouter.routeUrl.
 */
public final class MainNavigationTask implements Runnable {

    // Selects which navigation run() performs.
    public final int action;

    public final MainActivity activity;

    public final String target;

    public MainNavigationTask(MainActivity mainActivity, String str, int action) {
        this.action = action;
        this.activity = mainActivity;
        this.target = str;
    }

    @Override
    public final void run() {
        int action = this.action;
        String str = this.target;
        MainActivity mainActivity = this.activity;
        switch (action) {
            case 0:
                String tag = MainActivity.TAG;
                // Checked when run rather than when created, so a task that executes after the
                // activity has gone does nothing.
                if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
                    return;
                }
                try {
                    Intent intent = new Intent(mainActivity, (Class<?>) SettingsActivity.class);
                    // The extra is added only for a non-null, non-blank target; "  " opens
                    // settings without it.
                    if (str != null && !StringsKt.isBlank(str)) {
                        intent.putExtra("scroll_to", str);
                    }
                    mainActivity.startActivity(intent);
                    return;
                } catch (Throwable ignored) {
                    try {
                        // If starting settings fails, a toast is tried; if that throws as well it
                        // is swallowed too, so this branch never throws.
                        mainActivity.showToast(2131364333);
                        return;
                    } catch (Throwable ignoredAgain) {
                        return;
                    }
                }
            default:
                if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
                    return;
                }
                // This branch has no try, so exceptions from routing reach the caller.
                UrlRouter.routeUrl(mainActivity, str);
                return;
        }
    }
}
