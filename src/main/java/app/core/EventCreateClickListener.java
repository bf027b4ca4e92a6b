/*
 * Handles the clicks on the event creation screen, with kind choosing which control this listener
 * serves. Kind 0 opens an image picker, with a fallback content picker. Kinds 1 and 2 pick the
 * start date and time. Kinds 3 and 4 pick the end date and time, starting two hours after the
 * start when no end is set. Kind 5 clears the end, and any other kind submits the form. The
 * dialogs only read the activity's calendars here; the listeners passed to them are given the
 * activity, and for the end pickers a separate copy, to apply the choice.
 */
package app.core;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import me.velrator.friendstime.EventCreateActivity;
import me.velrator.friendstime.MediaGalleryActivity;

/* Usado como View.OnClickListener */
public final class EventCreateClickListener implements View.OnClickListener {

    /**
     * Values above 5 and negative values all submit the form.
     */
    public final int kind;
    public final EventCreateActivity activity;

    public EventCreateClickListener(EventCreateActivity eventCreateActivity, int i) {
        this.kind = i;
        this.activity = eventCreateActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                EventCreateActivity eventCreateActivity = this.activity;
                view.getClass();
                ViewEffects.animatePress(view);
                // Tries the in-app gallery first. The break inside the try skips the fallback when
                // launch succeeds.
                try {
                    Object lock = MediaGalleryActivity.lock;
                    eventCreateActivity.startActivityLauncher.launch(AppHelpers.createGalleryIntent(eventCreateActivity, "image", 0, 24, false));
                    break;
                } catch (Exception e) {
                    try {
                        eventCreateActivity.pickImageLauncher.launch("image/*");
                    } catch (Exception ignored) {
                    }
                }
                break;
            }
            case 1: {
                EventCreateActivity eventCreateActivity = this.activity;
                view.getClass();
                SynchronizedLazy synchronizedLazy = ViewEffects.handlerHolder;
                MotionUtils.animatePress(view);
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the dialog opens
                // on the current start date.
                Calendar calendar = eventCreateActivity.startCalendar;
                DatePickerDialog datePickerDialog = new DatePickerDialog(eventCreateActivity, new DatePickerCallback(2, eventCreateActivity), calendar.get(1), calendar.get(2), calendar.get(5));
                // The minimum date is one second before now, which blocks past days in the picker.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
                break;
            }
            case 2: {
                EventCreateActivity eventCreateActivity = this.activity;
                view.getClass();
                SynchronizedLazy synchronizedLazy = ViewEffects.handlerHolder;
                MotionUtils.animatePress(view);
                Calendar calendar = eventCreateActivity.startCalendar;
                // Fields 11 and 12 are HOUR_OF_DAY and MINUTE, and the true flag selects a 24-hour
                // clock.
                new TimePickerDialog(eventCreateActivity, new TimePickerListener(eventCreateActivity, 0), calendar.get(11), calendar.get(12), true).show();
                break;
            }
            case 3: {
                EventCreateActivity eventCreateActivity = this.activity;
                view.getClass();
                SynchronizedLazy synchronizedLazy = ViewEffects.handlerHolder;
                MotionUtils.animatePress(view);
                Calendar base = eventCreateActivity.endCalendar;
                if (base == null) {
                    base = eventCreateActivity.startCalendar;
                }
                // Works on a copy so the activity's start or end calendar is not changed just by
                // opening the dialog.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(base.getTimeInMillis());
                if (eventCreateActivity.endCalendar == null) {
                    // With no end set, the suggested end is two hours after the start. For
                    // example, a 18:00 start opens the picker at 20:00, rolling into the next day
                    // from 22:00 on.
                    calendar.add(11, 2);
                }
                DatePickerDialog datePickerDialog = new DatePickerDialog(eventCreateActivity, new DatePickedListener(calendar, eventCreateActivity), calendar.get(1), calendar.get(2), calendar.get(5));
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
                break;
            }
            case 4: {
                EventCreateActivity eventCreateActivity = this.activity;
                view.getClass();
                SynchronizedLazy synchronizedLazy = ViewEffects.handlerHolder;
                MotionUtils.animatePress(view);
                Calendar base = eventCreateActivity.endCalendar;
                if (base == null) {
                    base = eventCreateActivity.startCalendar;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(base.getTimeInMillis());
                if (eventCreateActivity.endCalendar == null) {
                    calendar.add(11, 2);
                }
                // Same base and two-hour offset as kind 3, but picks the time of day on the copied
                // calendar.
                new TimePickerDialog(eventCreateActivity, new TimeSetListener2(calendar, eventCreateActivity, 0), calendar.get(11), calendar.get(12), true).show();
                break;
            }
            case 5: {
                EventCreateActivity eventCreateActivity = this.activity;
                // Clears the end time and refreshes its preview, so the end pickers fall back to
                // start plus two hours again.
                eventCreateActivity.endCalendar = null;
                eventCreateActivity.updateEndPreview();
                break;
            }
            default: {
                EventCreateActivity eventCreateActivity = this.activity;
                view.getClass();
                ViewEffects.animatePress(view);
                eventCreateActivity.submitForm();
                break;
            }
        }
    }
}
