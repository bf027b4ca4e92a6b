/*
 * A single callback type serves several events of the place-moment creation screen, and the mode
 * picks the behavior. Modes 0 and 3 forward upload progress. Mode 1 sets up the readiness notice
 * from a label. Mode 2 reloads places on a true flag. Mode 4 sets the location precision, and any
 * other mode sets the visibility. Every branch returns the unit value. The readiness notice is a
 * late-initialized property of the activity, and each read of it throws if it is still unset.
 */
package app.core;

import me.velrator.friendstime.PlaceMomentCreateActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiNotice;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

/** Callbacks of PlaceMomentCreateActivity; {@code mode} selects which one runs. */
public final class PlaceMomentCreateHandler implements ValueTransform {

  public final int mode;
  public final PlaceMomentCreateActivity activity;

  public PlaceMomentCreateHandler(PlaceMomentCreateActivity placemomentcreateactivity,
      int i) {
    this.mode = i;
    this.activity = placemomentcreateactivity;
  }

  @Override
  public final Object invoke(Object p) {
    switch (mode) {
    case 0: {
        UploadProgress uploadprogress = (UploadProgress) p;
        activity.onUploadProgress(uploadprogress);
        return UnitValue.INSTANCE;
      }
    case 1: {
        LabelInfo labelinfo = (LabelInfo) p;
        PlaceMomentCreateActivity host = activity;
        // When isAlive reports false, the label is ignored and the notice is left untouched.
        if (!host.isAlive()) {
            return UnitValue.INSTANCE;
        }
        // A null label hides the notice; a non-null label shows it with one of two presets.
        if (labelinfo == null) {
            FtuiNotice ftuinotice = host.readyNotice;
            if (ftuinotice == null) {
                Intrinsics.throwUninitializedPropertyAccessException("readyNotice");
                throw null;
            }
            ftuinotice.setVisibility(View.GONE);
            return UnitValue.INSTANCE;
        }
        FtuiNotice ftuinotice2 = host.readyNotice;
        if (ftuinotice2 != null) {
            ftuinotice2.setVisibility(View.VISIBLE);
            // The label text "selftest" selects the bad preset: bad tone, title and body from the
            // bad strings, and no action button.
            if (Intrinsics.areEqual(labelinfo.text, "selftest")) {
                FtuiNotice ftuinotice3 = host.readyNotice;
                if (ftuinotice3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("readyNotice");
                    throw null;
                }
                ftuinotice3.setTone(Severity.BAD);
                FtuiNotice ftuinotice4 = host.readyNotice;
                if (ftuinotice4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("readyNotice");
                    throw null;
                }
                ftuinotice4.setTitle(host.getString(R.string.place_moment_ready_title_bad));
                FtuiNotice ftuinotice5 = host.readyNotice;
                if (ftuinotice5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("readyNotice");
                    throw null;
                }
                ftuinotice5.setText(host.getString(R.string.place_moment_ready_body_bad));
                FtuiNotice ftuinotice6 = host.readyNotice;
                if (ftuinotice6 != null) {
                    // Passing null for both the text and the listener removes any action button.
                    ftuinotice6.setAction(null, null);
                    return UnitValue.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("readyNotice");
                throw null;
            }
            // Any other label text gets the warning tone, the normal title and body, and an action
            // button.
            FtuiNotice ftuinotice7 = host.readyNotice;
            if (ftuinotice7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("readyNotice");
                throw null;
            }
            ftuinotice7.setTone(Severity.WARN);
            FtuiNotice ftuinotice8 = host.readyNotice;
            if (ftuinotice8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("readyNotice");
                throw null;
            }
            ftuinotice8.setTitle(host.getString(R.string.place_moment_ready_title));
            FtuiNotice ftuinotice9 = host.readyNotice;
            if (ftuinotice9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("readyNotice");
                throw null;
            }
            ftuinotice9.setText(host.getString(R.string.place_moment_ready_body));
            FtuiNotice ftuinotice10 = host.readyNotice;
            if (ftuinotice10 != null) {
                // The button label comes from the open-assistant string, and its click handler is
                // PlaceMomentCreateActions in mode 4.
                ftuinotice10.setAction(host.getString(R.string.place_moment_ready_open_assistant), new PlaceMomentCreateActions(host, 4));
                return UnitValue.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("readyNotice");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("readyNotice");
        throw null;
      }
    case 2: {
        // Only true triggers loadPlaces; false does nothing.
        if (((Boolean) p).booleanValue()) {
            activity.loadPlaces();
        }
        return UnitValue.INSTANCE;
      }
    case 3: {
        UploadProgress uploadprogress2 = (UploadProgress) p;
        activity.onUploadProgress(uploadprogress2);
        return UnitValue.INSTANCE;
      }
    case 4: {
        int intValue = ((Integer) p).intValue();
        // When the shared viewerMinor flag is exactly TRUE, city is set whatever the index; a null
        // flag counts as not minor.
        boolean isMinor = Intrinsics.areEqual(PlaceMoments.viewerMinor, Boolean.TRUE);
        PlaceMomentCreateActivity placemomentcreateactivity = activity;
        if (isMinor) {
          placemomentcreateactivity.locationMode = "city";
        }
        else if (intValue == 0) {
          placemomentcreateactivity.locationMode = "exact";
        }
        else if (intValue != 2) {
          placemomentcreateactivity.locationMode = "area";
        }
        else {
          placemomentcreateactivity.locationMode = "city";
        }
        // The map point is refreshed after every mode change so it matches the new precision.
        placemomentcreateactivity.updateMapPoint();
        return UnitValue.INSTANCE;
      }
    default: {
        int intValue2 = ((Integer) p).intValue();
        PlaceMomentCreateActivity placemomentcreateactivity2 = activity;
        // Index 1 means private, and every other index, 0 included, means people.
        if (intValue2 == 1) {
          placemomentcreateactivity2.visibility = "private";
        }
        else {
          placemomentcreateactivity2.visibility = "people";
        }
        // The activity refreshes its people-related enablement after each visibility change.
        placemomentcreateactivity2.updatePeopleEnabled();
        return UnitValue.INSTANCE;
      }
    }
  }
}
