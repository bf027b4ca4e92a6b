/*
 * Wraps one of three actions on a group-reading item as a no-argument callback, picked by the kind
 * passed at construction. Kind 0 sends an "update" request that flips the item's status between
 * open and done. Kind 1 opens a delete confirmation dialog whose callback is a kind-2 action,
 * handled by the default branch, which sends a "delete" request. Both requests go through the
 * activity's client and report back through a GroupCallback for the same activity with a distinct
 * mode number.
 */
package app.ui;

import app.core.GroupReadingApi;

import me.velrator.friendstime.GroupReadingActivity;
import me.velrator.friendstime.R;
import app.core.NoArgFunction;

public final class GroupReadingAction implements NoArgFunction {
    public final int kind;
    public final GroupReadingActivity activity;
    public final GroupItem2 item;

    public GroupReadingAction(GroupReadingActivity groupReadingActivity, GroupItem2 groupItem2, int i) {
        this.kind = i;
        this.activity = groupReadingActivity;
        this.item = groupItem2;
    }

    @Override
    public final Object invoke() {
        VoidValue unit = VoidValue.INSTANCE;
        GroupItem2 groupItem2 = this.item;
        GroupReadingActivity this_activity = this.activity;
        switch (this.kind) {
            case 0:
                GroupReadingApi apiClient4 = this_activity.client;
                // A missing client stops the action here instead of sending a request.
                if (apiClient4 == null) {
                    Checks.throwUninitialized("client");
                    throw null;
                }
                int i = groupItem2.id;
                // Only the exact status "done" counts as done; "open" or any unknown value is sent
                // as "done".
                boolean isDone = groupItem2.status.equals("done");
                GroupCallback groupCallback = new GroupCallback(this_activity, 0);
                CategoryItem[] categoryItemArr = new CategoryItem[2];
                categoryItemArr[0] = new CategoryItem("circle_id", String.valueOf(i));
                // Toggle between "open" and "done"
                categoryItemArr[1] = new CategoryItem("status", isDone ? "open" : "done");
                apiClient4.request("update", categoryItemArr, groupCallback);
                break;
            case 1:
                int i2 = GroupReadingActivity.clinitTrigger;
                GroupReadingActivity this_activity2 = this.activity;
                String string = this_activity2.getString(R.string.confirm_delete_title);
                String string2 = this_activity2.getString(R.string.confirm_delete_msg);
                String string3 = this_activity2.getString(R.string.confirm_delete_title);
                // The dialog's callback is a new kind-2 action for the same item, so the delete
                // request is sent from there rather than directly.
                ConfirmDialog.show(this_activity2, string, string2, string3, null, null, true, false, null, new GroupReadingAction(this_activity2, groupItem2, 2), 432);
                break;
            default:
                GroupReadingApi apiClient42 = this_activity.client;
                if (apiClient42 == null) {
                    Checks.throwUninitialized("client");
                    throw null;
                }
                int i3 = groupItem2.id;
                // Only the item's id is sent, under the key circle_id, the same key the update
                // request uses.
                apiClient42.request("delete", new CategoryItem[]{new CategoryItem("circle_id", String.valueOf(i3))}, new GroupCallback(this_activity, 2));
                break;
        }
        return unit;
    }
}
