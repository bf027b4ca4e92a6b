/*
 * Hides the group chat's jump button whenever a scroll leaves the list at the bottom.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.GroupPlainChatActivity;

public final class GroupChatScrollListener extends RecyclerView.OnScrollListener {
    public final GroupPlainChatActivity activity;

    public GroupChatScrollListener(GroupPlainChatActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int unusedZero = GroupPlainChatActivity.unusedZero;
        GroupPlainChatActivity groupPlainChatActivity = this.activity;
        // isAtBottom is checked on every scroll, whatever the direction, because dx and dy are
        // ignored. This listener only ever hides the button; scrolling away from the bottom leaves
        // its visibility as it was.
        if (groupPlainChatActivity.isAtBottom()) {
            View jump = groupPlainChatActivity.jumpButton;
            // If jumpButton is still null, Intrinsics.throwUninitializedPropertyAccessException is called with "jump" and then throw null raises
            // a NullPointerException.
            if (jump != null) {
                jump.setVisibility(View.GONE);
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("jump");
                throw null;
            }
        }
    }
}
