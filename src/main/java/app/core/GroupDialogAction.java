/*
 * When invoked, opens one of two confirmation dialogs on the group detail screen, and the
 * constructor used decides which. Mode 0 shows an input dialog whose confirm handler is a
 * DeferredAction. Mode 1 shows an options dialog whose handler is a GroupDetailActionCallback. In
 * both, the stored groupName is formatted into the message, and memberId, groupId and callback are
 * handed to the handler so the follow-up step knows which member and group it acts on.
 */
package app.core;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import android.content.Context;

import me.velrator.friendstime.GroupDetailActivity;
import ft.DialogHelper;

public final class GroupDialogAction implements Function0 {

    public final int mode;
    public final GroupDetailActivity activity;
    public final String groupName;
    public final int memberId;
    public final int groupId;
    /**
     * Passed unchanged to the dialog's follow-up handler; this class never calls it itself.
     */
    public final TaggedHolder callback;

    /**
     * The two constructors differ only in where the TaggedHolder parameter sits, so argument
     * order alone selects the mode.
     */
    public GroupDialogAction(GroupDetailActivity activity, String ownerName, TaggedHolder callback, int ownerId, int groupId) {
        this.mode = 0;
        this.activity = activity;
        this.groupName = ownerName;
        this.callback = callback;
        this.memberId = ownerId;
        this.groupId = groupId;
    }

    public GroupDialogAction(GroupDetailActivity activity, String ownerName, int ownerId, int groupId, TaggedHolder callback) {
        this.mode = 1;
        this.activity = activity;
        this.groupName = ownerName;
        this.memberId = ownerId;
        this.groupId = groupId;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        int g = this.mode;
        Unit u = Unit.INSTANCE;
        int r = GroupDetailActivity.NO_VALUE;
        switch (g) {
            case 0: {
                Context act = this.activity;
                String staffRole = this.groupName;
                String title = act.getString(2131965451);
                title.getClass();
                String message = act.getString(2131965453, staffRole);
                String staffName = act.getString(2131965452);
                staffName.getClass();
                String spender1 = act.getString(2131965451);
                spender1.getClass();
                // title and spender1 come from the same resource, so the dialog title and the
                // string in that later slot always match.
                app.ui.DialogBuilder2.showInputDialog(act, title, message, staffName, null, spender1, act.getString(2131954616), null, false, true, true, 500, false, null, new DeferredAction(act, callback, memberId, groupId, 1), 29072);
                return u;
            }
            default: {
                GroupDetailActivity act = this.activity;
                String staffRole = this.groupName;
                String title = act.getString(2131962248);
                title.getClass();
                String message = act.getString(2131962247, staffRole);
                message.getClass();
                String staffName = act.getString(2131954432);
                staffName.getClass();
                // The handler gets the same member id, group id and callback as in mode 0, with
                // its own mode value 3.
                DialogHelper.showOptionsDialog(act, title, message, staffName, act.getString(2131954616), null, true, false, null, new GroupDetailActionCallback(act, memberId, groupId, callback, 3), 416);
                return u;
            }
        }
    }
}
