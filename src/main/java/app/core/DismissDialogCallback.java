/*
 * Closes a sound library dialog when given true and then makes the activity reload its
 * preferences. Both kind branches act the same way, so the kind does not change the behaviour. A
 * false argument leaves the dialog open. Either way the shared Unit value is returned.
 */
package app.core;

import androidx.appcompat.app.AppCompatDialog;

import me.velrator.friendstime.SoundLibraryActivity;

public final class DismissDialogCallback implements ValueTransform {
    public final androidx.appcompat.app.AppCompatDialog dialog;
    public final SoundLibraryActivity activity;
    public final int kind;

    public DismissDialogCallback(androidx.appcompat.app.AppCompatDialog dialog, SoundLibraryActivity activity, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object param) {
        AppCompatDialog dialog = this.dialog;
        switch (this.kind) {
            case 0: {
                boolean overgrow = (Boolean) param;
                int defaultMode = SoundLibraryActivity.DEFAULT_MODE;
                // The dialog is dismissed before loadPrefs, so the reload runs after the dialog
                // has closed.
                if (overgrow) {
                    dialog.dismiss();
                    activity.loadPrefs();
                }
                return UnitValue.INSTANCE;
            }
            default: {
                boolean growerView = (Boolean) param;
                int configuredDispatcher = SoundLibraryActivity.DEFAULT_MODE;
                if (growerView) {
                    dialog.dismiss();
                    activity.loadPrefs();
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
