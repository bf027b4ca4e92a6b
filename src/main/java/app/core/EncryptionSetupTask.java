/*
 * Runnable posted for an EncryptionSetupActivity, with mode choosing the step. Mode 0 refreshes
 * the activity's progress. Any other mode opens WelcomeTourActivity and finishes the setup
 * activity.
 */
package app.core;

import android.content.Intent;

import me.velrator.friendstime.EncryptionSetupActivity;
import me.velrator.friendstime.WelcomeTourActivity;

public final class EncryptionSetupTask implements Runnable {

    public final int mode;
    public final EncryptionSetupActivity activity;
    
    public EncryptionSetupTask(EncryptionSetupActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                EncryptionSetupActivity activity = this.activity;
                int i = EncryptionSetupActivity.STATUS_NONE;
                activity.updateProgress();
            }
            default -> {
                EncryptionSetupActivity activity = this.activity;
                int i = EncryptionSetupActivity.STATUS_NONE;
                Intent intent = new Intent(activity, WelcomeTourActivity.class);
                // setFlags replaces any flags already on the intent with this fixed value.
                intent.setFlags(335544320);
                activity.startActivity(intent);
                // Finishing after startActivity removes the setup screen, so back navigation does
                // not return to it.
                activity.finish();
            }
        }
    }
}
