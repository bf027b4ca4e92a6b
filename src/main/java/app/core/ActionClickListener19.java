/*
 * Click handler for a comment row built by ProfileHeaderAdapter: it opens the profile of the
 * comment's author through the adapter's activity.
 */
package app.core;

import android.view.View;

public final class ActionClickListener19 implements View.OnClickListener {
    public final int kind;
    public final ProfileHeaderAdapter host;

    public final Comment item;

    public ActionClickListener19(ProfileHeaderAdapter profileHeaderAdapter, Comment comment, int kind) {
        this.kind = kind;
        this.host = profileHeaderAdapter;
        this.item = comment;
    }

    @Override
    public final void onClick(View v) {
        // Case 0 and every other kind make the same call, so the value of kind does not change
        // what a click does.
        switch (this.kind) {
            case 0:
                this.host.activity.openProfile(this.item.userId);
                return;
            default:
                this.host.activity.openProfile(this.item.userId);
                return;
        }
    }
}
