/*
 * Appends a page of group members to the detail screen as a posted task. It drops the old
 * load-more button and filters out members whose uid is already in seenIds. It passes each
 * remaining member to the callback and may add a fresh load-more button for the next page. The
 * seenIds set is shared across pages, so the same member is never rendered twice.
 */
package app.core;

import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.GroupDetailActivity;

public final class GroupDetailRefresh implements Runnable {

    public final GroupDetailActivity activity;
    public final LinearLayout container;
    public final MaterialButton button;
    public final List<GroupMember> items;
    public final MemberCallback callback;
    public final boolean canMod;
    public final int attempt;
    public final int maxAttempts;
    public final String groupId;
    /**
     * Collects the uid of every member shown so far; the button created at the end receives this
     * same set.
     */
    public final HashSet seenIds;

    public GroupDetailRefresh(GroupDetailActivity activity, LinearLayout container, MaterialButton button, List items,
            MemberCallback callback, boolean canMod, int attempt, int maxAttempts, String groupId, HashSet seenIds) {
        this.activity = activity;
        this.container = container;
        this.button = button;
        this.items = items;
        this.callback = callback;
        this.canMod = canMod;
        this.attempt = attempt;
        this.maxAttempts = maxAttempts;
        this.groupId = groupId;
        this.seenIds = seenIds;
    }

    @Override
    public final void run() {
        GroupDetailActivity activity = this.activity;
        // The task may run after the screen has closed, so it touches no views of a finishing or
        // destroyed activity.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            LinearLayout container = this.container;
            // The old button is removed first so that new member rows land where it stood, and any
            // new button goes after them.
            container.removeView(this.button);
            ArrayList newMembers = new ArrayList();

            // keep only members whose id has not been shown yet
            Iterator iterator = this.items.iterator();
            while (iterator.hasNext()) {
                GroupMember member = (GroupMember) iterator.next();
                // HashSet.add returns false for a uid already present, which filters out
                // duplicates both within this page and from earlier pages.
                if (this.seenIds.add(member.uid)) {
                    newMembers.add(member);
                }
            }

            Iterator newIterator = newMembers.iterator();
            while (newIterator.hasNext()) {
                this.callback.invoke(newIterator.next());
            }

            // A new button is added only for a moderator (canMod) and only when attempt exceeds
            // maxAttempts; otherwise the list ends here.
            if (this.canMod && this.attempt > this.maxAttempts) {
                GroupDetailActivity.addLoadMoreButton(activity, container, this.groupId, this.attempt, this.seenIds,
                        this.callback);
            }
        }
    }
}
