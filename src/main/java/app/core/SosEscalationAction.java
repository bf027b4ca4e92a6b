/*
 * Handles two-argument results for SosEscalationActivity, chosen by caseIndex. Index 0 receives a
 * loaded EscalationConfig or an error string. It stops the refresh indicator, then shows a locked
 * notice, an error view, or copies the config into the activity and shows the rebuilt list. Any
 * other index receives a success flag and message from an arming request, clears the activity's
 * active flag and shows a success or error banner. Both paths return Unit.INSTANCE and show
 * nothing once the activity is finishing or destroyed.
 */
package app.core;

import kotlin.Unit;
import kotlin.text.StringsKt;
import me.velrator.friendstime.R;
import me.velrator.friendstime.SosEscalationActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SosEscalationAction implements ResultCallback4 {
    public final int caseIndex;
    public final SosEscalationActivity activity;

    public SosEscalationAction(SosEscalationActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object w, Object r) {
        switch (this.caseIndex) {
            case 0:
                EscalationConfig data = (EscalationConfig) w;
                String error = (String) r;
                SosEscalationActivity sosEscalationActivity = this.activity;
                // Results that arrive after the activity starts closing are dropped before any
                // view is touched.
                if (sosEscalationActivity.isFinishing() || sosEscalationActivity.isDestroyed()) {
                    return Unit.INSTANCE;
                }
                StatusView statusView = sosEscalationActivity.ui;
                // ui behaves like a late-initialised property: reading it before it is set throws
                // UninitializedPropertyAccessException instead of yielding null.
                if (statusView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                // The refresh indicator stops on every outcome, before the branch picks what to
                // show.
                statusView.setRefreshing(false);
                // Example: a null config with a null or empty error shows the sos_esc_locked_pro
                // text as a no-access state, while a null config with the error "timeout" shows
                // that text through showError.
                if (data == null) {
                    if (error == null || error.length() == 0) {
                        StatusView statusView2 = sosEscalationActivity.ui;
                        if (statusView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        String string = sosEscalationActivity.getString(R.string.sos_esc_locked_pro);
                        string.getClass();
                        statusView2.showNoAccess(string);
                    } else {
                        StatusView statusView3 = sosEscalationActivity.ui;
                        if (statusView3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        statusView3.showError(error, new SosSettingsItems(sosEscalationActivity, 8));
                    }
                } else {
                    // All four fields are copied before rebuildItems, so the rebuilt items read
                    // the new config and not a mix of old and new.
                    sosEscalationActivity.defaults = data.defaults;
                    sosEscalationActivity.loaded = data.loaded;
                    sosEscalationActivity.slotCount = data.slotCount;
                    sosEscalationActivity.slots = data.slots;
                    sosEscalationActivity.rebuildItems();
                    StatusView statusView4 = sosEscalationActivity.ui;
                    if (statusView4 != null) {
                        statusView4.showList();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                }
                return Unit.INSTANCE;

            default:
                boolean success = ((Boolean) w).booleanValue();
                String message = (String) r;
                SosEscalationActivity sosEscalationActivity2 = this.activity;
                // The flag is cleared before the lifecycle check, so even a closed activity is not
                // left marked active after the request ends.
                sosEscalationActivity2.active = false;
                if (!sosEscalationActivity2.isFinishing() && !sosEscalationActivity2.isDestroyed()) {
                    if (success) {
                        String string2 = sosEscalationActivity2.getString(R.string.sos_esc_arming);
                        string2.getClass();
                        MessageBanner.showSuccess(sosEscalationActivity2, string2);
                    } else {
                        // A null or blank message falls back to the generic failure string; for
                        // example, a message of "   " shows sos_esc_arm_failed.
                        if (message == null || StringsKt.isBlank(message)) {
                            message = sosEscalationActivity2.getString(R.string.sos_esc_arm_failed);
                        }
                        message.getClass();
                        MessageBanner.showError(sosEscalationActivity2, message);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
