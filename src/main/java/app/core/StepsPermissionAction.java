package app.core;

import android.app.Activity;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

/**
 * Click on the step-counter row of the live location settings (SettingsBuilder.populateSettings).
 * While the feature is on but ACTIVITY_RECOGNITION is missing, the tap asks for the permission and
 * leaves "use_steps" as it is; otherwise it flips "use_steps", asking for the permission when it
 * switches on without it. Then the list is rebuilt, as the other rows do.
 */
public final class StepsPermissionAction implements Action {
    public final LiveLocPrefs prefs;
    public final boolean enabled;
    public final boolean permitted;
    public final Activity activity;
    public final Action onDone;
    public final LinearLayout root;

    public StepsPermissionAction(LiveLocPrefs prefs, boolean enabled, boolean permitted, Activity activity, Action onDone, LinearLayout root) {
        this.prefs = prefs;
        this.enabled = enabled;
        this.permitted = permitted;
        this.activity = activity;
        this.onDone = onDone;
        this.root = root;
    }

    @Override
    public final Object invoke() {
        if (!this.enabled || this.permitted) {
            this.prefs.prefs.edit().putBoolean("use_steps", !this.enabled).apply();
        }
        // 7414 is the request code the live location share uses for this permission.
        if (!this.permitted) {
            ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.ACTIVITY_RECOGNITION"}, 7414);
        }
        if (this.onDone != null) {
            this.onDone.invoke();
        }
        SettingsBuilder.populateSettings(this.root, this.activity, this.prefs, this.onDone);
        return UnitValue.INSTANCE;
    }
}
