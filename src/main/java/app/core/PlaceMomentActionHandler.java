/*
 * Handles callbacks from a place moment detail screen. Kind 0 opens a location sheet for a person.
 * Kind 1 handles the result of a save, and any other kind handles the result of a delete. Save and
 * delete follow the same pattern: clear the pending flag, then, only if the activity is still
 * alive, either evict the route's cache entry, show a success banner and finish, or show the
 * described error.
 */
package app.core;

import kotlin.Unit;
import me.velrator.friendstime.PlaceMomentDetailActivity;
import me.velrator.friendstime.R;

// Callbacks of PlaceMomentDetailActivity; `kind` selects which callback this instance serves.
public final class PlaceMomentActionHandler implements ValueTransform {

    public final int kind;

    public final PlaceMomentDetailActivity activity;
    /**
     * Supplies the label passed to the location sheet and the route id used as the cache key.
     */
    public final RouteSummary model;

    public PlaceMomentActionHandler(PlaceMomentDetailActivity activity, RouteSummary model, int kind) {
        this.kind     = kind;
        this.activity = activity;
        this.model    = model;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0: { // (PersonRef person) -> FriendsUi.showLocationSheet
                PersonRef person = (PersonRef) p1;
                FriendsUi.showLocationSheet(activity, person, null, model.label);
                return Unit.INSTANCE;
            }
            case 1: { // (LabelInfo err) -> save callback
                LabelInfo err = (LabelInfo) p1;
                // Cleared before the liveness check, so the flag is reset even when the screen is
                // gone.
                activity.actionPending = false;
                if (activity.isAlive()) {
                    // A null err means success. The entry is removed from PlaceCache by the boxed
                    // route id before the screen finishes.
                    if (err == null) {
                        PlaceCache.cache.remove(Integer.valueOf(model.route.id));
                        String msg = activity.getString(R.string.ft_pr_saved);
                        MessageBanner.showSuccess(activity, msg);
                        activity.finish();
                    } else {
                        MessageBanner.showError(activity, FriendsUi.describeError(activity, err));
                    }
                }
                return Unit.INSTANCE;
            }
            default: { // (LabelInfo err) -> delete callback
                LabelInfo err = (LabelInfo) p1;
                activity.actionPending = false;
                if (activity.isAlive()) {
                    if (err == null) {
                        PlaceCache.cache.remove(Integer.valueOf(model.route.id));
                        String msg = activity.getString(R.string.ft_pr_deleted);
                        MessageBanner.showSuccess(activity, msg);
                        activity.finish();
                    } else {
                        MessageBanner.showError(activity, FriendsUi.describeError(activity, err));
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
