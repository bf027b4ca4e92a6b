/*
 * Delivers a date picked in a DatePickerDialog to one of several screens, choosing the branch by
 * the integer kind fixed at construction and casting target to the receiver that branch expects.
 * Most branches turn the picked day into a zero-padded year-month-day string, adding one to the
 * zero-based picker month, store it on the screen and refresh the view. Others write straight into
 * a Calendar or pass epoch seconds on. Kind 0 moves a chat to the first message on or after the
 * picked day, asking the chat to load messages around that date when the loaded list cannot
 * answer.
 */
package app.core;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.EventCreateActivity;
import me.velrator.friendstime.ImprintReviewCaseActivity;
import me.velrator.friendstime.PlaceMomentCreateActivity;
import me.velrator.friendstime.RegOhneMailActivity;
import me.velrator.friendstime.RegisterActivity;
import me.velrator.friendstime.RelationshipEditActivity;
import app.ui.ToastHelper;
import kotlin.jvm.internal.Intrinsics;

public final class DatePickerCallback implements DatePickerDialog.OnDateSetListener {
    /**
     * Kinds 0 to 8 have their own case; any other value, including the 9 set by the second
     * constructor, reaches the default branch, which casts target to ResultCallback2.
     */
    public final int kind;
    public final Object target;

    public DatePickerCallback(int kind, Object value) {
        this.kind = kind;
        this.target = value;
    }

    /**
     * The spec argument is not stored; only the callback is kept, and kind 9 routes every pick to
     * the default branch.
     */
    public DatePickerCallback(ResultCallback2 callback, StaffTimesheetController spec) {
        this.kind = 9;
        this.target = callback;
    }

    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0: {
                ChatActivity chatActivity = (ChatActivity) obj;
                Calendar instance = Calendar.getInstance();
                // Sets local midnight of the picked day; field 14 is MILLISECOND, cleared so the
                // leftover milliseconds from getInstance do not push the cutoff past the start of
                // the day.
                instance.set(year, month, day, 0, 0, 0);
                instance.set(14, 0);
                long timeInMillis = instance.getTimeInMillis();
                ArrayList messages = chatActivity.messages;
                // With no loaded messages and nothing more to load there is nothing to jump to, so
                // the else path only shows a toast.
                if (!messages.isEmpty() || chatActivity.hasMore) {
                    // Index of the first loaded message on or after the picked day, -1 if none.
                    int size = messages.size();
                    int targetIndex = -1;
                    for (int position = 0; position < size; position++) {
                        String createdAt = ((ChatMessage3) messages.get(position)).created;
                        Long messageTime = null;
                        // A message whose created string is null or fails to parse keeps
                        // messageTime null and is skipped, never chosen as the target.
                        if (createdAt != null) {
                            try {
                                Date date = chatActivity.getServerTimeParser().parse(createdAt);
                                if (date != null) {
                                    messageTime = date.getTime();
                                }
                            } catch (Exception ignored) {
                            }
                        }
                        if (messageTime != null && messageTime >= timeInMillis) {
                            targetIndex = position;
                            break;
                        }
                    }
                    // Index -1 means no loaded message reaches the day, so messages are loaded
                    // around it. Index 0 with hasMore also reloads, because unloaded messages may
                    // still fall on that day. Index 0 with no more pages, or any index above 0,
                    // scrolls directly: with matches first at position 3, the list scrolls to 3.
                    if (targetIndex <= 0 && (targetIndex != 0 || chatActivity.hasMore)) {
                        // The day is sent as yyyy-MM-dd, formatted in Locale.US so the digits stay
                        // ASCII.
                        ChatActivity.loadMessagesAround(chatActivity, 0, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeInMillis)), 0);
                        return;
                    }
                    chatActivity.scrollToIndex(targetIndex, true);
                    return;
                }
                ToastHelper.show(chatActivity, 2131952801, chatActivity);
                return;
            }
            case 1: {
                Calendar instance = Calendar.getInstance();
                // Kind 1 fixes the time at 09:00 local with zero milliseconds and passes whole
                // seconds, milliseconds divided by 1000.
                instance.set(year, month, day, 9, 0, 0);
                instance.set(14, 0);
                ((DispatchLambda2) obj).invoke(instance.getTimeInMillis() / 1000L);
                return;
            }
            case 2: {
                Calendar calendar = ((EventCreateActivity) obj).startCalendar;
                // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so only the date changes and
                // the time of day already in startCalendar is kept.
                calendar.set(1, year);
                calendar.set(2, month);
                calendar.set(5, day);
                ((EventCreateActivity) obj).updateStartPreview();
                return;
            }
            case 3:
                ((EditText) obj).setText(String.format(Locale.US, "%04d-%02d-%02d", Arrays.copyOf(new Object[]{Integer.valueOf(year), Integer.valueOf(month + 1), Integer.valueOf(day)}, 3)));
                return;
            case 4: {
                ImprintReviewCaseActivity imprintReviewCaseActivity = (ImprintReviewCaseActivity) obj;
                // Locale.ROOT, like Locale.US in the other branches, keeps the digits ASCII
                // whatever the device language.
                imprintReviewCaseActivity.validUntil = String.format(Locale.ROOT, "%04d-%02d-%02d", Arrays.copyOf(new Object[]{Integer.valueOf(year), Integer.valueOf(month + 1), Integer.valueOf(day)}, 3));
                imprintReviewCaseActivity.updateValidUntil();
                return;
            }
            case 5: {
                PlaceMomentCreateActivity placeMomentCreateActivity = (PlaceMomentCreateActivity) obj;
                // Calendar.set with three values changes only the date, leaving the stored hour
                // and minute as they were.
                placeMomentCreateActivity.calendar.set(year, month, day);
                placeMomentCreateActivity.updateDateLabel();
                return;
            }
            case 6: {
                RegOhneMailActivity regOhneMailActivity = (RegOhneMailActivity) obj;
                Locale locale = Locale.US;
                int displayMonth = month + 1;
                // The stored birthdate uses year-month-day order, while the visible label below
                // shows day.month.year, both built from the same displayMonth.
                regOhneMailActivity.birthdate = String.format(locale, "%04d-%02d-%02d", Arrays.copyOf(new Object[]{Integer.valueOf(year), Integer.valueOf(displayMonth), Integer.valueOf(day)}, 3));
                TextView birthdateView = regOhneMailActivity.birthdateView;
                if (birthdateView != null) {
                    birthdateView.setText(String.format(locale, "%02d.%02d.%04d", Arrays.copyOf(new Object[]{Integer.valueOf(day), Integer.valueOf(displayMonth), Integer.valueOf(year)}, 3)));
                }
                TextView coloredView = regOhneMailActivity.birthdateView;
                if (coloredView != null) {
                    // The label is recoloured once a date has been chosen; both steps are skipped
                    // when birthdateView is null.
                    coloredView.setTextColor(ContextCompat.getColor(regOhneMailActivity, 2131099697));
                }
                return;
            }
            case 7: {
                RegisterActivity registerActivity = (RegisterActivity) obj;
                int displayMonth = month + 1;
                registerActivity.birthdate = String.format(Locale.US, "%04d-%02d-%02d", Arrays.copyOf(new Object[]{Integer.valueOf(year), Integer.valueOf(displayMonth), Integer.valueOf(day)}, 3));
                TextView etBirthdate = registerActivity.etBirthdate;
                // etBirthdate is a late-initialised property: if it was never assigned, a
                // UninitializedPropertyAccessException is thrown and the throw null after it is
                // never reached.
                if (etBirthdate == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etBirthdate");
                    throw null;
                }
                // This String.format has no Locale argument, so it formats with the device's
                // default locale.
                etBirthdate.setText(String.format("%02d.%02d.%04d", Arrays.copyOf(new Object[]{Integer.valueOf(day), Integer.valueOf(displayMonth), Integer.valueOf(year)}, 3)));
                return;
            }
            case 8: {
                RelationshipEditActivity relationshipEditActivity = (RelationshipEditActivity) obj;
                relationshipEditActivity.since = String.format(Locale.US, "%04d-%02d-%02d", Arrays.copyOf(new Object[]{Integer.valueOf(year), Integer.valueOf(month + 1), Integer.valueOf(day)}, 3));
                // The views are refreshed with the new since value first, then the pop animation
                // runs on sinceValue, which must already be initialised or the late-init exception
                // is thrown.
                relationshipEditActivity.refreshViews();
                TextView textView = relationshipEditActivity.sinceValue;
                if (textView != null) {
                    MotionUtils.animatePop(textView);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("sinceValue");
                    throw null;
                }
            }
            default:
                ((ResultCallback2) obj).invoke(String.format(Locale.ROOT, "%04d-%02d-%02d", Arrays.copyOf(new Object[]{Integer.valueOf(year), Integer.valueOf(month + 1), Integer.valueOf(day)}, 3)));
                return;
        }
    }
}
