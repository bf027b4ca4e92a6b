/*
 * Reports a chosen group role on click: branch 0 passes "admin" to the stored callback, branch 1
 * passes "mod", and every other branch value passes "member".
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.GroupChatSettingsActivity;

public final class RoleClickListener implements View.OnClickListener {

    public final int branch;
    public final ActionLambda4 roleCallback;

    public RoleClickListener(int branch, ActionLambda4 callback) {
        this.branch = branch;
        this.roleCallback = callback;
    }

    @Override
    public final void onClick(View view) {
        // The callback receives exactly one role string per click, and nothing is returned to the
        // view.
        switch (branch) {
            case 0:
                int i = GroupChatSettingsActivity.DEFAULT_GROUP_ID;
                roleCallback.invoke("admin");
                return;
            case 1:
                int i2 = GroupChatSettingsActivity.DEFAULT_GROUP_ID;
                roleCallback.invoke("mod");
                return;
            default:
                int i3 = GroupChatSettingsActivity.DEFAULT_GROUP_ID;
                roleCallback.invoke("member");
        }
    }
}
