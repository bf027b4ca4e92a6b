package app.core;

import android.app.Dialog;
import android.content.Intent;

import me.velrator.friendstime.PlaceMomentDetailActivity;
import me.velrator.friendstime.PlaceMomentsActivity;

/**
 * Click on one place row (in the map's "several places here" dialog, or in the list): closes the
 * dialog kept in dialogSlot (filled once the dialog is shown; null for a list row) and opens that
 * place's moment detail.
 */
public final class PlaceMomentRowAction implements Action {
    public final ResultHolder2 dialogSlot;
    public final PlaceMomentsActivity activity;
    public final RouteSummary place;

    public PlaceMomentRowAction(ResultHolder2 dialogSlot, PlaceMomentsActivity activity, RouteSummary place) {
        this.dialogSlot = dialogSlot;
        this.activity = activity;
        this.place = place;
    }

    @Override
    public final Object invoke() {
        Object dialog = this.dialogSlot != null ? this.dialogSlot.value : null;
        if (dialog instanceof Dialog) {
            try {
                ((Dialog) dialog).dismiss();
            } catch (Throwable ignored) {
            }
        }
        int momentId = this.place.route.id;
        if (momentId > 0) {
            try {
                this.activity.startActivity(new Intent(this.activity, PlaceMomentDetailActivity.class).putExtra("place_moment_id", momentId));
            } catch (Throwable ignored) {
            }
        }
        return UnitValue.INSTANCE;
    }
}
