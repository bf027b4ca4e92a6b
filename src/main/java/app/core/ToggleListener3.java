/*
 * Shared listener for the activity's two settings switches; the type picks which updateSettings
 * argument receives the new state. While the activity's updatingSwitches flag is true, changes are
 * ignored. The activity can therefore set switch states itself without sending them back as
 * settings updates.
 */
package app.core;

import android.widget.CompoundButton;

import me.velrator.friendstime.LinktreeActivity;

public final class ToggleListener3 implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final LinktreeActivity activity;

    public ToggleListener3(LinktreeActivity linktreeActivity, int type) {
        this.type = type;
        this.activity = linktreeActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Type 0 passes the new state as the second `updateSettings` argument, and any other type as
        // the first. The other argument is always null.
        switch (this.type) {
            case 0:
                compoundButton.getClass();
                LinktreeActivity linktreeActivity = this.activity;
                // A change that arrives while updatingSwitches is true is dropped, not deferred.
                if (!linktreeActivity.updatingSwitches) {
                    linktreeActivity.updateSettings((Boolean) null, Boolean.valueOf(isChecked));
                    return;
                }
                return;
            default:
                compoundButton.getClass();
                LinktreeActivity linktreeActivity2 = this.activity;
                if (!linktreeActivity2.updatingSwitches) {
                    linktreeActivity2.updateSettings(Boolean.valueOf(isChecked), (Boolean) null);
                    return;
                }
                return;
        }
    }
}
