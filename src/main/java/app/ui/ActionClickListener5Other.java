package app.ui;

import ft.DialogHelper;

import me.velrator.friendstime.WorkspaceActivity;

/**
 * Case 28 of ActionClickListener5.onClick() moved out unchanged (fields read from the listener as
 * self). It was written for another version of the workspace screen: WorkspaceEntry exists nowhere,
 * and the invite-revoke action it opens (ScreenAction kind 10) is itself moved out
 * (ScreenActionOther). Nothing in the tree creates ActionClickListener5 kind 28. Left out of the
 * build.
 */
final class ActionClickListener5Other {
    private ActionClickListener5Other() {
    }

    static void onClick(ActionClickListener5 self) {
                WorkspaceActivity workspaceActivity = (WorkspaceActivity) self.target;
                WorkspaceEntry workspaceEntry = (WorkspaceEntry) self.payload;
                String string13 = workspaceActivity.getString(2131964663);
                String string14 = workspaceActivity.getString(2131964662);
                String string15 = workspaceActivity.getString(2131964661);
                String string16 = workspaceActivity.getString(2131964646);
                // Nothing changes on the tap itself. The entry is passed to the dialog's action.
                DialogHelper.showConfirm(workspaceActivity, string13, string14, string15, string16, null, true, false, null, new ScreenAction(workspaceActivity, workspaceEntry, 10), 416);
                return;
    }
}
