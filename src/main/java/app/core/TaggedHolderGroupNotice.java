package app.core;

import me.velrator.friendstime.GroupDetailActivity;

/**
 * Case 5 of TaggedHolder.onFailure (the group notice request), moved out unchanged (slots read
 * from the holder). It was written for another version of the group screen's failure task (a
 * GroupDetailTask Runnable taking the activity and a kind; the GroupDetailTask of the tree is an
 * Action over a dialog holder); nothing in the tree creates kind 5. Left out of the build.
 */
final class TaggedHolderGroupNotice {
    private TaggedHolderGroupNotice() {
    }

    static void onFailure(TaggedHolder self) {
                    GroupDetailActivity activity = (GroupDetailActivity) self.first;
                    activity.mainHandler.post(new GroupDetailTask(activity, 2));
                    return;
    }
}
