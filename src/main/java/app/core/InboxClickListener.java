/*
 * Handles a click in the organisation screen in one of two ways chosen by mode: mode 0 switches
 * the inbox to the status held in the listener, and any other mode shows the tab whose name is
 * that same string.
 */
package app.core;


import android.view.View;

import me.velrator.friendstime.OrgActivity;
import kotlin.jvm.internal.Intrinsics;

public final class InboxClickListener implements View.OnClickListener {
    public final int mode;
    public final OrgActivity activity;
    public final String status;

    public InboxClickListener(int mode, String status, OrgActivity orgActivity) {
        this.mode = mode;
        this.activity = orgActivity;
        this.status = status;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        String status = this.status;
        OrgActivity orgActivity = this.activity;
        switch (mode) {
            case 0:
                // A click on the status that is already active is ignored, so the page size and
                // the tab are not reset.
                if (Intrinsics.areEqual(orgActivity.inboxStatus, status)) {
                    return;
                }
                orgActivity.inboxStatus = status;
                // Changing the filter starts paging again from a page size of 30 before the inbox
                // tab is shown.
                orgActivity.inboxPageSize = 30;
                orgActivity.showTab("f2_inbox");
                return;
            default:
                int flag = OrgActivity.EMPTY_FLAG;
                orgActivity.showTab(status);
                return;
        }
    }
}
