/*
 * Handles the vault screen's buttons. Action 0 closes the activity. Any other action opens a
 * content picker for any file type, but only while busy is set and a key exists; otherwise it
 * shows a warning instead.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.R;
import me.velrator.friendstime.VaultActivity;

public final class VaultClickListener implements View.OnClickListener {

    public final int action;

    public final VaultActivity activity;

    public VaultClickListener(VaultActivity vaultActivity, int i) {
        this.action = i;
        this.activity = vaultActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        VaultActivity vaultActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = VaultActivity.DEFAULT_MODE;
                vaultActivity.finish();
                return;
            default:
                // Order matters: the first notice shows while busy is false, and the second while
                // busy is set but key is still null.
                if (!vaultActivity.busy) {
                    String string = vaultActivity.getString(R.string.tresor_wird_geladen);
                    MessageBanner.showWarning(vaultActivity, string);
                    return;
                } else if (vaultActivity.key == null) {
                    String string2 = vaultActivity.getString(R.string.tresor_laeuft_noch_hoch_warte_kurz);
                    MessageBanner.showWarning(vaultActivity, string2);
                    return;
                } else {
                    try {
                        // launch can throw when no app can handle the pick. The catch turns that
                        // into a notice instead of a crash.
                        vaultActivity.contentPicker.launch("*/*");
                        return;
                    } catch (Exception unused) {
                        MessageBanner.showWarning(vaultActivity, vaultActivity.getString(R.string.device_no_app_for_action));
                        return;
                    }
                }
        }
    }
}
