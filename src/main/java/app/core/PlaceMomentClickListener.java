/*
 * Click handler that opens PlaceMomentDetailActivity for the stored place-moment id, passed as the
 * "place_moment_id" extra. Both mode branches perform the same steps, so the value of mode does
 * not change what a click does.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.PlaceMomentDetailActivity;

public final class PlaceMomentClickListener implements View.OnClickListener {
    public final Context context;
    public final int placeMomentId;
    public final int mode;

    public PlaceMomentClickListener(Context context, int id, int mode) {
        this.mode = mode;
        this.context = context;
        this.placeMomentId = id;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                Context context = this.context;
                int i2 = this.placeMomentId;
                // An id of 0 or below makes the click do nothing.
                if (i2 > 0) {
                    // Any exception from building or starting the intent is swallowed, so a failed
                    // launch leaves the screen unchanged.
                    try {
                        Intent intent = new Intent(context, PlaceMomentDetailActivity.class).putExtra("place_moment_id", i2);
                        // The extra flag is added only for contexts that are not an Activity,
                        // because starting an activity from such a context requires it.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(268435456);
                        }
                        context.startActivity(intent);
                    } catch (Throwable th) {
                    }
                }
                break;
            default:
                Context context3 = this.context;
                int i6 = this.placeMomentId;
                if (i6 > 0) {
                    // Same guard, flag and error handling as the mode 0 branch.
                    try {
                        Intent intent2 = new Intent(context3, PlaceMomentDetailActivity.class).putExtra("place_moment_id", i6);
                        if (!(context3 instanceof Activity)) {
                            intent2.addFlags(268435456);
                        }
                        context3.startActivity(intent2);
                    } catch (Throwable th2) {
                    }
                }
                break;
        }
    }
}
