/*
 * Deferred actions on one reading circle, chosen by kind: 0 toggles its status, 1 shows a
 * confirmation dialog, and any other kind deletes the circle. The dialog is handed a new
 * GroupReadingTask of kind 2, which is the task that performs the delete.
 */
package app.core;

import me.velrator.friendstime.GroupReadingActivity;
import app.ui.FtUtils;
import kotlin.jvm.internal.Intrinsics;

public final class GroupReadingTask implements Action {
    public final GroupReadingActivity activity;
    public final CircleSummary item;
    public final int kind;

    public GroupReadingTask(GroupReadingActivity groupReadingActivity, CircleSummary circle, int kind) {
        this.kind = kind;
        this.activity = groupReadingActivity;
        this.item = circle;
    }

    @Override
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        GroupReadingActivity groupReadingActivity = this.activity;
        int kind = this.kind;
        CircleSummary circle = this.item;
        switch (kind) {
            case 0:
                // client is late-initialised; each request path throws if it is still unset rather
                // than skipping the request.
                GroupReadingApi client = groupReadingActivity.client;
                if (client != null) {
                    int circleId = circle.circleId;
                    // A status of exactly "done" is sent as "open". Any other status, including
                    // "Done" in a different case, is sent as "done".
                    boolean equals = circle.status.equals("done");
                    GroupReadingCallback groupReadingCallback = new GroupReadingCallback(groupReadingActivity, 0);
                    client.postAction("update", new Pair2[]{new Pair2("circle_id", String.valueOf(circleId)), new Pair2("status", equals ? "open" : "done")}, groupReadingCallback);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
            case 1:
                int defaultId = GroupReadingActivity.DEFAULT_ID;
                String title = groupReadingActivity.getString(2131964608);
                title.getClass();
                String message = groupReadingActivity.getString(2131964609);
                message.getClass();
                String confirmLabel = groupReadingActivity.getString(2131964608);
                confirmLabel.getClass();
                // The title string is reused as the confirm label.
                FtUtils.showOptionsDialog(groupReadingActivity, title, message, confirmLabel, null, null, true, false, null, new GroupReadingTask(groupReadingActivity, circle, 2), 432);
                break;
            default:
                GroupReadingApi deleteClient = groupReadingActivity.client;
                if (deleteClient != null) {
                    // Delete sends only circle_id and uses GroupReadingCallback kind 2, while the
                    // toggle uses kind 0.
                    deleteClient.postAction("delete", new Pair2[]{new Pair2("circle_id", String.valueOf(circle.circleId))}, new GroupReadingCallback(groupReadingActivity, 2));
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
        }
        return unitValue;
    }
}
