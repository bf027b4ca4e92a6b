/*
 * Handles two clicks on the group events screen: id 0 finishes the activity, and any other id
 * plays click feedback and opens the create dialog.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.GroupEventsActivity;

public final class GroupEventsClickListener implements View.OnClickListener {
    public final int clickId;
    public final GroupEventsActivity activity;
    public GroupEventsClickListener(GroupEventsActivity activity, int clickId) { this.clickId = clickId; this.activity = activity; }

    @Override
    public final void onClick(View v) {
        switch (clickId) {
            case 0: activity.finish(); break;
            default: app.ui.ClickFeedback.play(v); activity.showCreateDialog(); break;
        }
    }
}
