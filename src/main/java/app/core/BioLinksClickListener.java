/*
 * One click listener shared by two buttons of BioLinksEditActivity and chosen by action: 0 closes
 * the activity, and any other value opens the edit dialog with no link and index -1, unless the
 * link limit is reached.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.BioLinksEditActivity;

public final class BioLinksClickListener implements View.OnClickListener {
    public final BioLinksEditActivity activity;
    public final int action;

    public BioLinksClickListener(BioLinksEditActivity bioLinksEditActivity, int i) {
        this.action = i;
        this.activity = bioLinksEditActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        BioLinksEditActivity bioLinksEditActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = BioLinksEditActivity.DEFAULT_INDEX;
                bioLinksEditActivity.finish();
                break;
            default:
                // With 4 links the dialog still opens; at 5 or more, only the warning banner is
                // shown.
                if (bioLinksEditActivity.bioLinks.size() >= 5) {
                    String string = bioLinksEditActivity.getString(2131952474);
                    string.getClass();
                    MessageBanner.showWarning(bioLinksEditActivity, string);
                } else {
                    bioLinksEditActivity.showEditDialog(null, -1);
                }
                break;
        }
    }
}
