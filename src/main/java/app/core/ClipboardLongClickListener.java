/*
 * Long-press handler for a profile header. Mode 0 puts the user's handle, prefixed with @, on the
 * system clipboard and confirms with a success banner. Any other mode shows a banner with the
 * user's longest streak. The adapter supplies the context through its activity field, and both
 * branches consume the press.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

/**
 * Mode 0 copies the username to the clipboard; any other mode shows the longest streak.
 */
public final class ClipboardLongClickListener implements View.OnLongClickListener {

    public final int mode;
    public final ProfileHeaderAdapter context;
    public final UserProfile item;

    public ClipboardLongClickListener(ProfileHeaderAdapter activity, UserProfile user, int i) {
        this.mode = i;
        this.context = activity;
        this.item = user;
    }

    @Override
    public final boolean onLongClick(View v) {
        int mode = this.mode;
        UserProfile user = this.item;
        ProfileHeaderAdapter activity = this.context;

        switch (mode) {
            case 0: {
                Context ctx = activity.activity;
                // If the service is missing or is not a ClipboardManager, the copy is skipped, but
                // the confirmation banner below still appears.
                Object sysService = ctx.getSystemService("clipboard");
                ClipboardManager clipboard = null;
                if (sysService instanceof ClipboardManager) {
                    clipboard = (ClipboardManager) sysService;
                }
                if (clipboard != null) {
                    // The clip is labelled username and holds the handle with an @ prefix, e.g. @x
                    // for username x.
                    ClipData clip = ClipData.newPlainText("username", "@".concat(user.username));
                    clipboard.setPrimaryClip(clip);
                }
                // The confirmation string is formatted with the bare username, without the @
                // prefix.
                String message = ctx.getString(2131961020, user.username);
                MessageBanner.showSuccess(ctx, message);
                // Returning true consumes the long press, so no ordinary click is delivered after
                // it.
                return true;
            }
            default: {
                Context ctx = activity.activity;
                String message = ctx.getString(2131961011, Integer.valueOf(user.streakLongest));
                MessageBanner.showWithDefaults(ctx, message, null, 0L, 12);
                return true;
            }
        }
    }
}
