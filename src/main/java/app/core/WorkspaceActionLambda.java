/*
 * Runs an action on one workspace member for WorkspaceActivity, picked by an index fixed at
 * construction. Case 0 edits the member's title in an input dialog. Case 1 asks for confirmation
 * and hands the removal to a new instance with index 2, and case 2 posts the removal. The default
 * posts a friend invite with the selected role. Requests go through the activity's TeamApi, which
 * must be set first or an uninitialized-property error is thrown.
 */
package app.core;

import me.velrator.friendstime.WorkspaceActivity;
import ft.DialogHelper;
import kotlin.jvm.internal.Intrinsics;

public final class WorkspaceActionLambda implements Action {
    public final WorkspaceActivity activity;
    public final int index;
    /**
     * The member every case acts on. Its user id and name feed the dialogs and the requests.
     */
    public final Person3 session;

    public WorkspaceActionLambda(WorkspaceActivity workspaceActivity, Person3 member, int i) {
        this.index = i;
        this.activity = workspaceActivity;
        this.session = member;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        WorkspaceActivity workspaceActivity = this.activity;
        UnitValue unitValue = UnitValue.INSTANCE;
        Person3 session = this.session;
        switch (i) {
            case 0: {
                int defaultTab = WorkspaceActivity.DEFAULT_TAB;
                // The dialog title is formatted with the member's name.
                String format = workspaceActivity.getString(2131964761, session.getDisplayNameOrUsername());
                format.getClass();
                String string = workspaceActivity.getString(2131964762);
                string.getClass();
                String val = session.title;
                String string2 = workspaceActivity.getString(2131964809);
                string2.getClass();
                String string3 = workspaceActivity.getString(2131964758);
                ApiResultCallback callback = new ApiResultCallback(workspaceActivity, session, 9);
                FileTransferUtils.showInputDialog(workspaceActivity, format, null, string, val, string2, string3, null, false, false, true, 60, false, null, callback, 29572);
                return unitValue;
            }
            case 1: {
                int defaultTab = WorkspaceActivity.DEFAULT_TAB;
                String string4 = workspaceActivity.getString(2131964811);
                string4.getClass();
                String string5 = workspaceActivity.getString(2131964810, session.getDisplayNameOrUsername());
                string5.getClass();
                String string6 = workspaceActivity.getString(2131964799);
                string6.getClass();
                String string7 = workspaceActivity.getString(2131964758);
                // Confirming runs case 2 through a new instance built with the same activity and
                // member, and nothing is removed before that.
                DialogHelper.showOptionsDialog(workspaceActivity, string4, string5, string6, string7, null, true, false, null, new WorkspaceActionLambda(workspaceActivity, session, 2), 416);
                return unitValue;
            }
            case 2: {
                int defaultTab = WorkspaceActivity.DEFAULT_TAB;
                // Carries a message string that is fetched now, before the request is sent.
                ApiResultCallback removeCallback = new ApiResultCallback(workspaceActivity, workspaceActivity.getString(2131964812), 8);
                int tab = WorkspaceActivity.DEFAULT_TAB;
                TeamApi teamApi = workspaceActivity.client;
                // Checked before the request is built, so a missing client fails before anything
                // is sent.
                if (teamApi == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                Pair2[] params = new Pair2[2];
                // Both ids are sent as decimal strings: page 7 and user 42 send page_id=7 and
                // user_id=42.
                params[0] = new Pair2("page_id", String.valueOf(workspaceActivity.pageId));
                params[1] = new Pair2("user_id", String.valueOf(session.userId));
                teamApi.postAction("remove", params, removeCallback);
                return unitValue;
            }
            default: {
                TeamApi teamApi = workspaceActivity.client;
                if (teamApi == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                Pair2[] params = new Pair2[3];
                params[0] = new Pair2("page_id", String.valueOf(workspaceActivity.pageId));
                params[1] = new Pair2("user_id", String.valueOf(session.userId));
                // The invite adds the currently selected role as a third parameter, while the
                // removal sends only the two ids.
                params[2] = new Pair2("role", workspaceActivity.selectedRole);
                // The invite result goes to a WorkspaceEventHandler of kind 2, not to an
                // ApiResultCallback.
                teamApi.postAction("invite_friend", params, new WorkspaceEventHandler(workspaceActivity, 2));
                return unitValue;
            }
        }
    }
}
