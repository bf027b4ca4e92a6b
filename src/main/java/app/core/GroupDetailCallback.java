/*
 * Receives a reaction string and forwards it to GroupDetailActivity.reactToPost together with the
 * post id fixed at construction. Both mode branches make the same call and return
 * UnitValue.INSTANCE.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.GroupDetailActivity;

public final class GroupDetailCallback implements ValueTransform {
    public final int mode;
    public final GroupDetailActivity activity;
    public final int postId;
    public final View view;

    public GroupDetailCallback(GroupDetailActivity groupDetailActivity, View view, int postId, int mode) {
        this.mode = mode;
        this.activity = groupDetailActivity;
        this.view = view;
        this.postId = postId;
    }

    @Override // app.core.ValueTransform
    public final Object invoke(Object obj) {
        int mode = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        int postId = this.postId;
        GroupDetailActivity groupDetailActivity = this.activity;
        // A non-String argument fails at this cast with ClassCastException.
        String reaction = (String) obj;
        switch (mode) {
            case 0: {
                int noValue = GroupDetailActivity.NO_VALUE;
                // A null reaction fails here with NullPointerException, so reactToPost never
                // receives null.
                reaction.getClass();
                groupDetailActivity.reactToPost(postId, reaction);
                return unitValue;
            }
            default: {
                int noValue = GroupDetailActivity.NO_VALUE;
                reaction.getClass();
                groupDetailActivity.reactToPost(postId, reaction);
                return unitValue;
            }
        }
    }
}
