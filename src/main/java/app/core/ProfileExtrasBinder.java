/*
 * Forwards four view helpers (dp conversion, text views, top-margin layout params and avatar
 * views) straight to ListUpdater2 with the same arguments. It holds no state and cannot be
 * instantiated, so it adds nothing beyond a second name for the same results.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import ft.ListUpdater2;

/** The profile-extras view helpers under the name some callers use: they stand in {@link ListUpdater2}. */
public final class ProfileExtrasBinder {
    /**
     * Only static forwarding methods exist, so there is nothing to construct.
     */
    private ProfileExtrasBinder() {
    }

    public static int dpToPx(int dp, Context context) {
        return ListUpdater2.dpToPx(dp, context);
    }

    public static TextView createTextView(Context context, CharSequence text, int appearance) {
        return ListUpdater2.createTextView(context, text, appearance);
    }

    public static LinearLayout.LayoutParams createTopMarginParams(int dp, Context context) {
        return ListUpdater2.createTopMarginParams(dp, context);
    }

    public static View createAvatarView(Context context, ProfileBadge badge, int size) {
        return ListUpdater2.createAvatarView(context, badge, size);
    }
}
