/*
 * A click listener whose action depends on mode. Mode 0 asks for confirmation before revoking an
 * invite in a WorkspaceActivity, and mode 1 stores a selected role and redraws the invites. Any
 * other mode opens a URL string through UrlRouter. target and value hold the two objects the
 * chosen mode casts and uses, so their types must match the mode passed in.
 */
package app.core;

import android.content.Context;
import android.view.View;

import me.velrator.friendstime.R;
import me.velrator.friendstime.WorkspaceActivity;
import app.ui.FtUtils;

public final class ClickHandler7 implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object value;

    public ClickHandler7(Object target, Object value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object member2 = this.value;
        Object member1 = this.target;
        switch (mode) {
            case 0 -> {
                WorkspaceActivity context = (WorkspaceActivity) member1;
                Invite item = (Invite) member2;
                int defaultTab = WorkspaceActivity.DEFAULT_TAB;
                String title = context.getString(R.string.invite_prompt_title_c);
                title.getClass();
                String body = context.getString(R.string.invite_prompt_body_c);
                body.getClass();
                String confirm = context.getString(R.string.invite_prompt_yes);
                confirm.getClass();
                // The dialog text comes from four string resources: title, body, and the yes and
                // no labels. The lambda is the confirm action, and it sends invite_id as a decimal
                // string.
                FtUtils.showOptionsDialog(context, title, body, confirm, context.getString(R.string.invite_prompt_no), null, true, false, null, (Action) () -> {
                    // Confirmed: the invite is revoked and the invites tab is shown again.
                    context.postTeam("invite_revoke", new Pair2[]{new Pair2<Object, Object>("invite_id", String.valueOf(item.inviteId))}, json -> {
                        context.showInvites();
                        return kotlin.Unit.INSTANCE;
                    });
                    return UnitValue.INSTANCE;
                }, 416);
            }
            case 1 -> {
                WorkspaceActivity workspaceActivity = (WorkspaceActivity) member1;
                // The role is stored before showInvites, so the redraw already sees the new
                // selection.
                workspaceActivity.selectedRole = (String) member2;
                workspaceActivity.showInvites();
            }
            default -> {
                String str = (String) member1;
                Context context = (Context) member2;
                // A null URL does nothing, and any failure from routing is swallowed, so a bad
                // link cannot throw out of onClick.
                if (str != null) {
                    try {
                        UrlRouter.routeUrl(context, str);
                    } catch (Throwable th) {
                    }
                }
            }
        }
    }
}
