/*
 * Routes a single argument to PlaceMomentCreateActivity, with kind picking the handler: upload
 * progress for kinds 0 and 3, the readiness notice for 1, a place reload for 2, the location
 * accuracy for 4 and the visibility for any other kind. Every branch returns VoidValue.INSTANCE,
 * so the value of each call lies only in its effect on the activity.
 */
package app.ui;

import android.view.View;

import me.velrator.friendstime.PlaceMomentCreateActivity;
import me.velrator.ftui.FtuiNotice;
import app.core.LabelInfo;
import app.core.PlaceMomentCreateActions;
import app.core.PlaceMoments;
import app.core.UploadProgress;
import app.core.Severity;
import app.core.ValueTransform;
import kotlin.jvm.internal.Intrinsics;

public final class PlaceMomentCallback implements ValueTransform {
    /**
     * Fixed at construction; it selects the branch in invoke().
     */
    public final int kind;
    public final PlaceMomentCreateActivity activity;

    public PlaceMomentCallback(PlaceMomentCreateActivity act, int kind) {
        this.kind = kind;
        this.activity = act;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 2, kind 4 and the default branch unbox obj, so a null argument there throws
        // NullPointerException.
        switch (this.kind) {
            case 0:
                this.activity.onUploadProgress((UploadProgress) obj);
                return VoidValue.INSTANCE;
            case 1:
                LabelInfo result = (LabelInfo) obj;
                VoidValue done = VoidValue.INSTANCE;
                PlaceMomentCreateActivity ctx = this.activity;
                // When isAlive() is false nothing is touched, but done is still returned.
                if (ctx.isAlive()) {
                    View view = ctx.readyNotice;
                    String type;
                    // A null result hides the notice. Any non-null result shows it, and
                    // result.text decides its content.
                    if (result == null) {
                        if (view == null) {
                            // readyNotice behaves as a Kotlin lateinit property: reading it before
                            // assignment raises UninitializedPropertyAccessException naming the
                            // property, so the throw null after it is never reached.
                            Intrinsics.throwUninitializedPropertyAccessException("readyNotice");
                            throw null;
                        }
                        view.setVisibility(View.GONE);
                    } else {
                        if (view == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("readyNotice");
                            throw null;
                        }
                        view.setVisibility(View.VISIBLE);
                        type = result.text;
                        // Only the type "selftest" gets the BAD tone and no action button. Every
                        // other type gets WARN plus an action button wired to PlaceMomentCreateActions
                        // kind 4.
                        boolean selftest = Intrinsics.areEqual(type, "selftest");
                        FtuiNotice ftuiNotice;
                        if (selftest) {
                            // Each setter call reads ctx.readyNotice again and repeats the same
                            // uninitialized check.
                            ftuiNotice = ctx.readyNotice;
                            if (ftuiNotice != null) {
                                ftuiNotice.setTone(Severity.BAD);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("readyNotice");
                                throw null;
                            }
                            ftuiNotice = ctx.readyNotice;
                            if (ftuiNotice != null) {
                                ftuiNotice.setTitle(ctx.getString(2131962551));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("readyNotice");
                                throw null;
                            }
                            ftuiNotice = ctx.readyNotice;
                            if (ftuiNotice != null) {
                                ftuiNotice.setText(ctx.getString(2131962427));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("readyNotice");
                                throw null;
                            }
                            ftuiNotice = ctx.readyNotice;
                            if (ftuiNotice != null) {
                                ftuiNotice.setAction(null, null);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("readyNotice");
                                throw null;
                            }
                        } else {
                            ftuiNotice = ctx.readyNotice;
                            if (ftuiNotice != null) {
                                ftuiNotice.setTone(Severity.WARN);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("readyNotice");
                                throw null;
                            }
                            ftuiNotice = ctx.readyNotice;
                            if (ftuiNotice != null) {
                                ftuiNotice.setTitle(ctx.getString(2131962439));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("readyNotice");
                                throw null;
                            }
                            ftuiNotice = ctx.readyNotice;
                            if (ftuiNotice != null) {
                                ftuiNotice.setText(ctx.getString(2131962438));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("readyNotice");
                                throw null;
                            }
                            ftuiNotice = ctx.readyNotice;
                            if (ftuiNotice != null) {
                                ftuiNotice.setAction(ctx.getString(2131962440), new PlaceMomentCreateActions(ctx, 4));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("readyNotice");
                                throw null;
                            }
                        }
                    }
                }
                return done;
            case 2:
                // Only true triggers loadPlaces(); false does nothing.
                boolean confirmed = (Boolean) obj;
                if (confirmed) {
                    this.activity.loadPlaces();
                }
                return VoidValue.INSTANCE;
            case 3:
                // Handled the same way as kind 0.
                this.activity.onUploadProgress((UploadProgress) obj);
                return VoidValue.INSTANCE;
            case 4:
                int idx = (Integer) obj;
                String accuracyValue;
                // A TRUE viewerMinor flag (minors) forces "city" whatever idx is. A null or FALSE flag falls
                // through to the index mapping.
                if (Intrinsics.areEqual(PlaceMoments.viewerMinor, Boolean.TRUE)) {
                    accuracyValue = "city";
                } else {
                    // Index mapping: 0 gives exact, 2 gives city, and any other index, such as 1
                    // or 7, gives area.
                    accuracyValue = idx != 0 ? idx != 2 ? "area" : "city" : "exact";
                }
                // The mode is stored before updateMapPoint() runs, so the map update sees the new
                // value.
                this.activity.locationMode = accuracyValue;
                this.activity.updateMapPoint();
                return VoidValue.INSTANCE;
            default:
                // Covers every kind other than 0 to 4: choice 1 sets private, and any other
                // choice, including 0, sets people; updatePeopleEnabled() then runs with the new
                // value.
                int choice = (Integer) obj;
                this.activity.visibility = choice == 1 ? "private" : "people";
                this.activity.updatePeopleEnabled();
                return VoidValue.INSTANCE;
        }
    }
}
