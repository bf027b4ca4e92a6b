/*
 * Keeps two switches on the given activity from both being on: when the switch this listener
 * watches turns on, the listener turns the other switch off. Kind 0 clears swShow and any other
 * kind clears swVia. Mutual exclusion therefore needs one instance of each kind, each attached to
 * the switch it does not clear. Turning a switch off changes nothing.
 */
package app.core;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import me.velrator.friendstime.LinktreeImprintActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MutualExclusiveSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final LinktreeImprintActivity activity;

    public MutualExclusiveSwitchListener(LinktreeImprintActivity linktreeImprintActivity, int i) {
        this.kind = i;
        this.activity = linktreeImprintActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.kind;
        LinktreeImprintActivity linktreeImprintActivity = this.activity;
        switch (i) {
            case 0:
                compoundButton.getClass();
                // Only a change to checked acts; unchecking returns at once.
                if (z) {
                    CompoundButton compoundButton2 = linktreeImprintActivity.swShow;
                    // swShow is a late-initialized field. Reading it before the activity sets it
                    // throws UninitializedPropertyAccessException naming the field, and the throw
                    // null that follows only satisfies Java flow analysis.
                    if (compoundButton2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("swShow");
                        throw null;
                    }
                    if (compoundButton2.isChecked()) {
                        SwitchCompat switchCompat = linktreeImprintActivity.swShow;
                        if (switchCompat != null) {
                            // Turning swShow off fires its own listener with false, which returns
                            // at once, so the two listeners cannot loop.
                            switchCompat.setChecked(false);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("swShow");
                            throw null;
                        }
                    }
                    return;
                }
                return;
            default:
                // Same steps as kind 0, with swVia in place of swShow.
                compoundButton.getClass();
                if (z) {
                    CompoundButton compoundButton3 = linktreeImprintActivity.swVia;
                    if (compoundButton3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("swVia");
                        throw null;
                    }
                    if (compoundButton3.isChecked()) {
                        SwitchCompat switchCompat2 = linktreeImprintActivity.swVia;
                        if (switchCompat2 != null) {
                            switchCompat2.setChecked(false);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("swVia");
                            throw null;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
