/*
 * Runnable that, depending on its action code, either opens the settings screen or passes text to
 * the main fragment opener. Both branches do nothing when the activity is already finishing or
 * destroyed. Action 0 treats the text as a settings section to scroll to, and every other code
 * goes to SearchIndex.openMainFragment.
 */
package app.core;

import android.content.Intent;

import kotlin.text.StringsKt;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.SettingsActivity;
import ft.SearchIndex;

public final class ActivityAction implements Runnable {
    public final int action;
    public final MainActivity activity;
    public final String text;

    public ActivityAction(MainActivity activity, String text, int action) {
        this.action = action;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        int action = this.action;
        MainActivity activity = this.activity;
        switch (action) {
            case 0: {
                String tag = MainActivity.TAG;
                String section = this.text;
                if (activity.isFinishing() || activity.isDestroyed()) break;
                try {
                    Intent intent = new Intent(activity, SettingsActivity.class);
                    // A null or blank section starts settings with no scroll_to extra.
                    if (section != null && !StringsKt.isBlank(section)) {
                        intent.putExtra("scroll_to", section);
                    }
                    activity.startActivity(intent);
                    break;
                } catch (Throwable t) {
                    // If starting the activity throws, a toast is shown instead. A failure of the
                    // toast itself is swallowed, so run never throws from this branch.
                    try {
                        activity.showToast(2131364333);
                    } catch (Throwable t2) {
                    }
                }
                break;
            }
            default: {
                String text = this.text;
                if (activity.isFinishing() || activity.isDestroyed()) break;
                // Any action other than 0, negative values included, lands here with the same text
                // field.
                SearchIndex.openMainFragment(activity, text);
                break;
            }
        }
    }
}
