/*
 * Runs one of two location steps against a PlaceMomentCreateActivity, picked by mode. Mode 0
 * offers coordinates as an EXIF notice the user can accept or ignore, and only while no location
 * has been chosen. Any other mode applies an auto-detected position directly and reports the
 * outcome in a banner. Both steps return at once when the activity is no longer alive.
 */
package app.core;

import me.velrator.friendstime.PlaceMomentCreateActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiNotice;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class LocationActionRunnable implements Runnable {
    public final int mode;
    public final PlaceMomentCreateActivity activity;
    /**
     * The first two entries are passed as the two coordinate arguments of formatCoords and
     * setLocation. Mode 0 needs a non-null array of at least two entries, while the other mode
     * accepts null.
     */
    public final double[] coordinates;

    public LocationActionRunnable(PlaceMomentCreateActivity activity, double[] coordinates, int i) {
        this.mode = i;
        this.activity = activity;
        this.coordinates = coordinates;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                double[] coords = this.coordinates;
                PlaceMomentCreateActivity placeMomentCreateActivity = this.activity;
                // A non-NaN lat means a location is already set, so the EXIF offer is skipped
                // rather than overriding it.
                if (!placeMomentCreateActivity.isAlive() || !Double.isNaN(placeMomentCreateActivity.lat)) {
                    return;
                }
                String formatCoords = PlaceMomentCreateActivity.formatCoords(coords[0], coords[1], "area");
                FtuiNotice titleNotice = placeMomentCreateActivity.exifNotice;
                // exifNotice behaves as a late-initialized property: every read is rechecked, and
                // an unset field throws UninitializedPropertyAccessException naming it.
                if (titleNotice == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exifNotice");
                    throw null;
                }
                titleNotice.setTitle(placeMomentCreateActivity.getString(R.string.place_exif_notice_title));
                FtuiNotice textNotice = placeMomentCreateActivity.exifNotice;
                if (textNotice == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exifNotice");
                    throw null;
                }
                textNotice.setText(placeMomentCreateActivity.getString(R.string.place_exif_notice_text, formatCoords));
                FtuiNotice actionNotice = placeMomentCreateActivity.exifNotice;
                if (actionNotice == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exifNotice");
                    throw null;
                }
                // The accept action gets its own task holding the same coordinates; the dismiss
                // action below needs only the activity.
                actionNotice.setAction(placeMomentCreateActivity.getString(R.string.place_exif_use_location), new ScreenActionTask(placeMomentCreateActivity, coords, 14));
                FtuiNotice dismissNotice = placeMomentCreateActivity.exifNotice;
                if (dismissNotice == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exifNotice");
                    throw null;
                }
                dismissNotice.setDismissAction(placeMomentCreateActivity.getString(R.string.place_exif_ignore), new PlaceMomentCreateActions(placeMomentCreateActivity, 6));
                FtuiNotice shownNotice = placeMomentCreateActivity.exifNotice;
                if (shownNotice != null) {
                    // The notice is made visible only after the title, the text and both actions
                    // are set, so it never appears half-filled.
                    shownNotice.setVisibility(View.VISIBLE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("exifNotice");
                    throw null;
                }
            }
            default: {
                double[] coords = this.coordinates;
                PlaceMomentCreateActivity placeMomentCreateActivity = this.activity;
                if (!placeMomentCreateActivity.isAlive()) {
                    return;
                }
                // Null coordinates mean detection failed: only the invalid-location banner is
                // shown, and the location is left unchanged.
                if (coords == null) {
                    String string = placeMomentCreateActivity.getString(R.string.place_autodetect_invalid);
                    string.getClass();
                    MessageBanner.showWithDefaults(placeMomentCreateActivity, string, null, 0L, 12);
                    return;
                } else {
                    // The location is stored first, with true as the third argument, and then the
                    // success banner reports the same coordinates in area format.
                    placeMomentCreateActivity.setLocation(coords[0], coords[1], true);
                    String formatCoords = PlaceMomentCreateActivity.formatCoords(coords[0], coords[1], "area");
                    String string = placeMomentCreateActivity.getString(R.string.place_autodetect_success, formatCoords);
                    string.getClass();
                    MessageBanner.showWithDefaults(placeMomentCreateActivity, string, null, 0L, 12);
                    return;
                }
            }
        }
    }
}
