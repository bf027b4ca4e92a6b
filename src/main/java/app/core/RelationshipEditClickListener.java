/*
 * Click listener for the relationship edit screen, where the action code given at construction
 * picks what a click does. Codes 0 to 3 close the screen, start a partner change or open the
 * status picker. Code 4 removes the partner, code 5 picks the "since" date, code 6 clears that
 * date, and any other code saves. The state-changing actions do nothing until the activity has
 * loaded and while it is busy. They edit the activity's partner, since and status fields directly
 * and call refreshViews, or they hand off to RelationshipConfirmCallback with a code after a
 * confirmation dialog.
 */
package app.core;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import ft.DialogHelper;

import kotlin.text.StringsKt;
import me.velrator.friendstime.RelationshipEditActivity;
import kotlin.jvm.internal.Intrinsics;

public final class RelationshipEditClickListener implements View.OnClickListener {

    public final int action;
    public final RelationshipEditActivity activity;

    public RelationshipEditClickListener(RelationshipEditActivity relationshipEditActivity, int action) {
        this.action = action;
        this.activity = relationshipEditActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        RelatedPerson partner = null;
        switch (action) {
            case 0:
                {
                    Activity activity = this.activity;
                    activity.finish();
                    return;
                }
            // Codes 1 and 3 both start a partner change; code 3 also plays the press animation.
            case 1:
                {
                    RelationshipEditActivity activity = this.activity;
                    activity.requestPartnerChange();
                    return;
                }
            case 2:
                {
                    RelationshipEditActivity activity = this.activity;
                    activity.openStatusPicker();
                    return;
                }
            case 3:
                {
                    RelationshipEditActivity activity = this.activity;
                    MotionUtils.animatePress(view);
                    activity.requestPartnerChange();
                    return;
                }
            case 4:
                {
                    RelationshipEditActivity activity = this.activity;
                    MotionUtils.animatePress(view);
                    // Clicks before loading finishes or while a save is running are ignored.
                    if (activity.loaded && !activity.busy) {
                        RelatedPerson selected = activity.partner;
                        if (selected != null) {
                            RelationshipInfo state = activity.state;
                            RelatedPerson current;
                            // The partner on record is the saved partner, or the pending one if
                            // there is none.
                            if (state == null || (current = state.partner) == null) {
                                if (state != null) {
                                    current = state.pendingPartner;
                                } else {
                                    current = null;
                                }
                            }
                            // Removal asks for confirmation only when a partner is saved, pending
                            // or flagged as pending. Otherwise only the local selection is
                            // dropped.
                            if (current == null && (state == null || !state.partnerPending)) {
                                // Nothing saved yet, so the selection can simply be cleared
                                View button = activity.btnRemovePartner;
                                if (button == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("btnRemovePartner");
                                    throw null;
                                }
                                button.performHapticFeedback(3);
                                activity.partner = null;
                                activity.refreshViews();
                            } else {
                                // The dialog names the partner on record if there is one;
                                // otherwise it names the local selection.
                                String name = current != null ? current.displayLabel() : selected.displayLabel();
                                String title = activity.getString(2131953980);
                                String message = activity.getString(2131953979, name);
                                String confirm = activity.getString(2131953978);
                                // Code 0 tells RelationshipConfirmCallback to carry out the
                                // removal once confirmed.
                                DialogHelper.showOptionsDialog(activity, title, message, confirm, null, "\ud83d\udc94", true,
                                        false, null, new RelationshipConfirmCallback(activity, 0), 400);
                            }
                        }
                    }
                    return;
                }
            case 5:
                {
                    RelationshipEditActivity activity = this.activity;
                    if (activity.loaded && !activity.busy) {
                        View sinceView = activity.sinceValue;
                        if (sinceView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sinceValue");
                            throw null;
                        }
                        sinceView.performHapticFeedback(3);
                        Calendar calendar = Calendar.getInstance();
                        String since = activity.since;
                        if (since != null) {
                            try {
                                // Stored as yyyy-MM-dd
                                List parts = StringsKt.split(StringsKt.take(since, 10), new String[]{"-"}, false, 0);
                                // All three parses run before set is called, so a bad value never
                                // leaves the calendar half changed. Too few parts also end up in
                                // the catch.
                                calendar.set(Integer.parseInt((String) parts.get(0)),
                                        Integer.parseInt((String) parts.get(1)) - 1,
                                        Integer.parseInt((String) parts.get(2)));
                            } catch (Exception e) {
                                // Malformed date: start from today
                            }
                        }
                        try {
                            DatePickerDialog dialog = new DatePickerDialog(activity, (picker, year, month, day) -> {
                                        // Stored as yyyy-MM-dd, like the screen's own date picker.
                                        activity.since = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
                                        activity.refreshViews();
                                    },
                                    calendar.get(1), calendar.get(2), calendar.get(5));
                            // Future dates cannot be chosen.
                            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                            DatePicker datePicker = dialog.getDatePicker();
                            Calendar minDate = Calendar.getInstance();
                            // The earliest date offered is 1 January 1900, at midnight.
                            minDate.set(1900, 0, 1, 0, 0, 0);
                            datePicker.setMinDate(minDate.getTimeInMillis());
                            dialog.show();
                        } catch (Exception e) {
                            // Dialog could not be shown
                        }
                    }
                    return;
                }
            case 6:
                {
                    RelationshipEditActivity activity = this.activity;
                    if (activity.loaded && !activity.busy) {
                        if (view != null) {
                            view.performHapticFeedback(3);
                        }
                        // Clearing the date is local only; it is written when the screen saves.
                        activity.since = null;
                        activity.refreshViews();
                    }
                    return;
                }
            default:
                {
                    RelationshipEditActivity activity = this.activity;
                    MotionUtils.animatePress(view);
                    if (activity.loaded && !activity.busy) {
                        RelationshipInfo state = activity.state;
                        if (state != null) {
                            partner = state.partner;
                        }
                        // A status that counts as being in a relationship, or having no saved
                        // partner, saves at once without asking.
                        if (!activity.isPartnerStatus(activity.status) && partner != null) {
                            // The new status would end the current relationship, so ask first
                            String title = activity.getString(2131954015);
                            String message = activity.getString(2131954014, activity.statusLabel(activity.status),
                                    partner.displayLabel());
                            String confirm = activity.getString(2131954013);
                            DialogHelper.showOptionsDialog(activity, title, message, confirm, null, "\ud83d\udc94", true,
                                    false, null, new RelationshipConfirmCallback(activity, 2), 400);
                        } else {
                            activity.save();
                        }
                    }
                    return;
                }
        }
    }
}
