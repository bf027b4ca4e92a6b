/*
 * Opens the place moment detail screen for a stored moment id when a view is clicked. Both modes
 * do the same thing. Ids of zero or below do nothing, and launch failures are swallowed.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.PlaceMomentDetailActivity;

public final class PlaceMomentClickListener implements View.OnClickListener {
    public final int mode;
    public final Context context;
    public final int momentId;

    public PlaceMomentClickListener(Context context, int momentId, int mode) {
        this.mode = mode;
        this.context = context;
        this.momentId = momentId;
    }

    @Override
    public final void onClick(View v) {
        int momentId = this.momentId;
        Context context = this.context;
        switch (this.mode) {
            case 0: {
                if (momentId > 0) {
                    try {
                        // The id travels to the detail screen as the "place_moment_id" int extra.
                        Intent intent = new Intent(context, PlaceMomentDetailActivity.class).putExtra("place_moment_id", momentId);
                        intent.getClass();
                        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when
                        // an activity is started from a context that is not an Activity, such as
                        // the application context.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(268435456);
                        }
                        context.startActivity(intent);
                    } catch (Throwable unused) {
                    }
                }
                return;
            }
            default: {
                // Same guard as mode 0: an id of 0 or -1 opens nothing.
                if (momentId > 0) {
                    try {
                        Intent intent = new Intent(context, PlaceMomentDetailActivity.class).putExtra("place_moment_id", momentId);
                        intent.getClass();
                        if (!(context instanceof Activity)) {
                            intent.addFlags(268435456);
                        }
                        context.startActivity(intent);
                    } catch (Throwable unused) {
                    }
                }
                return;
            }
        }
    }
}
