/*
 * Shows one "unable to open" message on a view-once viewer activity, chosen by type. Type 2 uses
 * the expired text, 3 the tamper text, and 0, 1 or any other value the generic text. The text is
 * read from the activity's resources on each run and passed to its showMessage.
 */
package app.core;

import me.velrator.friendstime.R;
import me.velrator.friendstime.ViewOnceE2EEViewerActivity;

public final class ViewOnceToastRunnable implements Runnable {
    public final int type;
    public final ViewOnceE2EEViewerActivity activity;

    public ViewOnceToastRunnable(ViewOnceE2EEViewerActivity viewOnceE2EEViewerActivity, int i) {
        this.type = i;
        this.activity = viewOnceE2EEViewerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        ViewOnceE2EEViewerActivity viewOnceE2EEViewerActivity = this.activity;
        switch (i) {
            // Cases 0 and 1 do the same as the default branch. A new type needs its own case only
            // if it needs a different text.
            case 0:
                String string = viewOnceE2EEViewerActivity.getString(R.string.viewonce_unable_to_open);
                string.getClass();
                viewOnceE2EEViewerActivity.showMessage(string);
                break;
            case 1:
                String string2 = viewOnceE2EEViewerActivity.getString(R.string.viewonce_unable_to_open);
                string2.getClass();
                viewOnceE2EEViewerActivity.showMessage(string2);
                break;
            case 2:
                String string3 = viewOnceE2EEViewerActivity.getString(R.string.viewonce_unable_to_open_expired);
                string3.getClass();
                viewOnceE2EEViewerActivity.showMessage(string3);
                break;
            case 3:
                String string4 = viewOnceE2EEViewerActivity.getString(R.string.viewonce_unable_to_open_tamper);
                string4.getClass();
                viewOnceE2EEViewerActivity.showMessage(string4);
                break;
            default:
                String string5 = viewOnceE2EEViewerActivity.getString(R.string.viewonce_unable_to_open);
                string5.getClass();
                viewOnceE2EEViewerActivity.showMessage(string5);
                break;
        }
    }
}
