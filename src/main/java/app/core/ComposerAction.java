/*
 * Action bound to a ProfileHeaderAdapter, with kind choosing the work. Kind 0 starts
 * ComposerActivity from the adapter's activity and returns UnitValue.INSTANCE. Any other kind
 * returns a CommentApi built from the session's auth token.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import me.velrator.friendstime.ComposerActivity;

public final class ComposerAction implements Action {
    public final int kind;
    public final ProfileHeaderAdapter host;

    public ComposerAction(ProfileHeaderAdapter profileHeaderAdapter, int i) {
        this.kind = i;
        this.host = profileHeaderAdapter;
    }

    @Override // app.core.Action
    public final Object invoke() {
        int i = this.kind;
        ProfileHeaderAdapter host = this.host;
        switch (i) {
            case 0:
                Context context = host.activity;
                try {
                    context.startActivity(new Intent(context, ComposerActivity.class));
                } catch (Throwable unused) {
                    return UnitValue.INSTANCE;
                }
                break;
            default:
                // Returns null when the session has no access token or it is blank, so callers
                // must handle a missing CommentApi.
                String currentUserId = host.session.getAuthToken();
                String nonBlankId = null;
                if (currentUserId != null) {
                    if (!StringUtils.isBlank(currentUserId)) {
                        nonBlankId = currentUserId;
                    }
                    if (nonBlankId != null) {
                        return new CommentApi(nonBlankId);
                    }
                }
                return null;
        }
        return UnitValue.INSTANCE;
    }
}
