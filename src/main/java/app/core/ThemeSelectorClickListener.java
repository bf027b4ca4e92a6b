package app.core;

import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.AccentColorPickerActivity;
import me.velrator.friendstime.AccessibilitySettingsActivity;
import me.velrator.friendstime.ThemeSelectorActivity;

/**
 * One listener for several controls. Type 0 closes the screen, 1 and 2 open the accent colour and
 * accessibility screens, and any other value applies the pride accent.
 */
public final class ThemeSelectorClickListener implements View.OnClickListener {
    public final int type;
    public final ThemeSelectorActivity activity;

    public ThemeSelectorClickListener(ThemeSelectorActivity themeSelectorActivity, int i) {
        this.type = i;
        this.activity = themeSelectorActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                ThemeSelectorActivity activity = this.activity;
                activity.finish();
                return;
            }
            case 1: {
                ThemeSelectorActivity activity = this.activity;
                activity.startActivity(new Intent(activity, AccentColorPickerActivity.class));
                return;
            }
            case 2: {
                ThemeSelectorActivity activity = this.activity;
                activity.startActivity(new Intent(activity, AccessibilitySettingsActivity.class));
                return;
            }
            default: {
                ThemeSelectorActivity activity = this.activity;
                // Haptic feedback is best-effort; failures are ignored.
                try {
                    view.performHapticFeedback(16);
                } catch (Throwable e) {
                }
                // Accent colour, accent mode and the pride flag are written before recreate(), so
                // they are already stored when the activity is rebuilt. A failure in any step goes
                // to reportError instead of escaping the click handler.
                try {
                    AppUtils3.setAccentColor(-7463010, activity);
                    AppUtils3.setAccentMode(activity, "PRIDE");
                    PrideAccentSettings.setPrideAccent(activity, true);
                    String string = activity.getString(2131951837);
                    MessageBanner.showSuccess(activity, string);
                    activity.recreate();
                } catch (Throwable e) {
                    activity.reportError(e);
                }
                return;
            }
        }
    }
}
