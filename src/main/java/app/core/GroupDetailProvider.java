/*
 * Answers a query about a GroupDetailActivity when invoked, chosen by kind. Kind 0 returns the
 * "mine" value of the ReactionSummary stored under id in itemsByPosition, or null if there is
 * none. Any other kind returns whether the activity is still live and its pageOffset still equals
 * id.
 */
package app.core;

import me.velrator.friendstime.GroupDetailActivity;

public final class GroupDetailProvider implements Action {
    public final int id;
    public final int kind;
    public final GroupDetailActivity activity;

    public GroupDetailProvider(GroupDetailActivity groupDetailActivity, int i, int i2) {
        this.kind = i2;
        this.activity = groupDetailActivity;
        this.id = i;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        int i2 = this.id;
        GroupDetailActivity groupDetailActivity = this.activity;
        switch (i) {
            case 0:
                ReactionSummary reactionSummary = (ReactionSummary) groupDetailActivity.itemsByPosition.get(i2);
                if (reactionSummary != null) {
                    return reactionSummary.mine;
                }
                return null;
            default:
                int i4 = GroupDetailActivity.NO_VALUE;
                // For example, with pageOffset 2 a provider made with id 2 returns true and one
                // with id 1 returns false. A finishing or destroyed activity always gives false.
                return Boolean.valueOf((groupDetailActivity.isFinishing() || groupDetailActivity.isDestroyed() || i2 != groupDetailActivity.pageOffset) ? false : true);
        }
    }
}
