/*
 * Applies the result of a background list request to a `WorkspaceActivity`, with `mode` choosing
 * one of two uses. A null `items` list means the request failed, and the error text is then built
 * from `failure` and shown in a banner. Mode 0 appends a page of audit entries to the activity and
 * marks the list as exhausted when the page is short. Any other mode opens a dialog that lists the
 * returned people as clickable rows.
 */
package app.core;

import java.util.List;

import me.velrator.friendstime.WorkspaceActivity;

public final class WorkspaceListUpdater implements Runnable {

    public final WorkspaceActivity activity;
    /**
     * The loaded rows, or null when the request failed; on the dialog path they are read as
     * `Person3` entries.
     */
    public final List items;
    public final ApiResult2 failure;
    public final int mode;

    public WorkspaceListUpdater(WorkspaceActivity activity, List list, ApiResult2 failure, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.items = list;
        this.failure = failure;
    }

    @Override
    public final void run() {
        WorkspaceActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                int defaultTab = WorkspaceActivity.DEFAULT_TAB;
                // The page is applied only while the activity is alive and tab 2 is still
                // selected, so a reply that arrives after a tab switch is dropped.
                if (activity.isAlive() && activity.selectedTab == 2) {
                    if (this.items == null) {
                        MessageBanner.showError(activity, activity.errorText(this.failure));
                    } else {
                        activity.auditEntries.addAll(this.items);
                        // A page of fewer than 30 entries marks the end of the list; for example,
                        // 12 new entries set `exhausted`, while exactly 30 leave more to load.
                        if (this.items.size() < 30) {
                            activity.exhausted = true;
                        }
                        activity.showAuditTab();
                    }
                }
                return;
            }
            default: {
                int defaultTab = WorkspaceActivity.DEFAULT_TAB;
                if (activity.isAlive()) {
                    if (this.items == null) {
                        MessageBanner.showError(activity, activity.errorText(this.failure));
                    } else {
                        TaggedHolder vorlageDialog = DialogFactory.createDialog(activity, activity.getString(2131964767), activity.roleLabel(activity.selectedRole, ""), true);
                        // An empty list still opens the dialog, with a single message row in place
                        // of any people.
                        if (this.items.isEmpty()) {
                            String message = activity.getString(2131964766);
                            TaggedHolder.addRow(vorlageDialog, WorkspaceActivity.createText(activity, message, 4), 0, 0, 6);
                        }
                        for (Person3 person : (List<Person3>) this.items) {
                            // Each person becomes one row labelled with the display name or the
                            // username, and the row's action is given the activity and that
                            // person.
                            TaggedHolder.addItem(vorlageDialog, 2131231371, person.getDisplayNameOrUsername(), false, null, null, new WorkspaceActionLambda(activity, person, 3), 28);
                        }
                        vorlageDialog.showDialog();
                    }
                }
                return;
            }
        }
    }
}
