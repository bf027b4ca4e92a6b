package app.core;

import android.view.View;

import me.velrator.friendstime.HelpSupportActivity;
import me.velrator.friendstime.R;

/**
 * Clicks of the help and support screen: kind 0 picks an attachment for the ticket dialog, kind 1
 * closes the screen, any other kind opens the create-ticket dialog.
 */
public final class HelpSupportClickListener implements View.OnClickListener {
    public final HelpSupportActivity activity;
    public final int kind;

    public HelpSupportClickListener(HelpSupportActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        HelpSupportActivity activity = this.activity;
        switch (kind) {
            case 0:
                // While an attachment is still loading, a second pick is not started.
                if (activity.isFinishing() || activity.isDestroyed() || activity.pendingReload) {
                    return;
                }
                activity.getUiHelper().showErrorDialog(R.string.help_support_attach_message);
                return;
            case 1:
                activity.finish();
                return;
            default:
                activity.showSupportDialog();
        }
    }
}
