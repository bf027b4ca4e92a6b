/*
 * Opens the detail screen for one place moment when invoked, passing the route id as the
 * "place_moment_id" extra, and returns Unit. Ids of zero or below do nothing. Any exception from
 * starting the activity is swallowed, so a failed launch never propagates to the list screen.
 */
package app.core;

import kotlin.Unit;
import android.content.Intent;

import me.velrator.friendstime.PlaceMomentDetailActivity;
import me.velrator.friendstime.PlaceMomentsActivity;

public final class MomentOpener implements Action {
    public final int kind;
    public final PlaceMomentsActivity activity;
    public final RouteSummary moment;

    @Override // app.core.Action
    public final Object invoke() {
        int id = this.moment.route.id;
        if (id > 0) {
            PlaceMomentsActivity placeMomentsActivity = this.activity;
            try {
                Intent intent = new Intent(placeMomentsActivity, PlaceMomentDetailActivity.class).putExtra("place_moment_id", id);
                placeMomentsActivity.startActivity(intent);
            } catch (Throwable unused) {
            }
        }
        return Unit.INSTANCE;
    }

    public MomentOpener(PlaceMomentsActivity placeMomentsActivity, RouteSummary routeSummary, int i) {
        this.kind = i;
        this.activity = placeMomentsActivity;
        this.moment = routeSummary;
    }
}
