package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import ft.FallListOwner;

/**
 * The buttons of the feed's tour hint (the row FallListOwner shows above the feed until the tour
 * is done). Kind 2 ("show") starts the spotlight tour by hand; finishing or skipping it removes the
 * hint and records the tour as done. Kind 3 (the close cross) records the tour as done for this
 * user, on the device and on the server, and removes the hint at once. A released tour ignores
 * taps.
 */
public final class TourButtonListener implements View.OnClickListener {
    public final FallListOwner tour;
    public final int kind;

    public TourButtonListener(FallListOwner tour, int kind) {
        this.tour = tour;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FallListOwner tour = this.tour;
        if (tour.destroyed) {
            return;
        }
        if (kind == 2) {
            tour.showSpotlight(true);
            return;
        }
        // 0: the header button opens the feed sheet.
        if (kind == 0) {
            tour.showDialog();
            return;
        }
        // 1: the sheet's tour button closes the sheet and starts the spotlight tour.
        if (kind == 1) {
            android.app.Dialog sheet = tour.dialog;
            if (sheet != null) {
                sheet.dismiss();
            }
            tour.showSpotlight(true);
            return;
        }
        tour.prefs.edit().putBoolean("tour_done_" + tour.userId, true).apply();
        View hint = tour.hintView;
        if (hint != null) {
            ViewParent parent = hint.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(hint);
            }
        }
        tour.hintView = null;
        tour.reportTourState(true, (ResultCallback) (result, error) -> UnitValue.INSTANCE);
    }
}
