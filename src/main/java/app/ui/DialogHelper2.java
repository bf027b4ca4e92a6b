/*
 * Builds small dialogs and their parts for an Activity: styled inputs, labels, check boxes, radio
 * groups and buttons sized in dp, plus date labels for events and start/end buttons.
 * showTextInputDialog shows the usual flow: a padded vertical layout gets an edit text and an
 * optional note, then showDialog wraps it in a ScrollView inside an AlertDialog and gives the
 * confirm callback to a listener set before the dialog is shown. Every date label goes through
 * formatDate, which picks date-only or date-and-time style. All methods are static and keep no
 * state.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputFilter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import app.core.DialogShowListener;
import app.core.StringUtils;
import app.core.HashUtils;
import app.core.ValueTransform;
import app.core.LongHolder;
import app.core.EventItem;
import android.view.View;
import kotlin.collections.CollectionsKt;

public final class DialogHelper2 {
    /**
     * Returns the raw start string when it can't be parsed, and drops the end when it is missing,
     * unparsable or not after the start. For all-day events the end moves back 1 ms before
     * formatting, so an event from midnight of one day to midnight of the next formats both ends
     * as the same date and shows only the start.
     */
    public static String formatDateRange(EventItem calendarEvent) {
        // getClass() throws NullPointerException here for a null event, before any field is read.
        calendarEvent.getClass();
        boolean allDay = calendarEvent.allDay;
        Long startTime = FormatUtils.parseIsoTime(calendarEvent.start);
        if (startTime == null) {
            return calendarEvent.start;
        }
        long startMillis = startTime.longValue();
        Long endTime = FormatUtils.parseIsoTime(calendarEvent.end);
        String startText = formatDate(startMillis, allDay);
        if (endTime != null && endTime.longValue() > startMillis) {
            // For all-day events the end is exclusive, so show the previous day.
            String endText = formatDate(allDay ? endTime.longValue() - 1 : endTime.longValue(), allDay);
            // Ends that format to the same text collapse into one label instead of a range like "X
            // – X".
            if (!endText.equals(startText)) {
                return HashUtils.concat(startText, " – ", endText);
            }
        }
        return startText;
    }

    /**
     * Works in the device's default time zone: the day shift (Calendar field 5) is applied first,
     * then hour, minute, second and millisecond (fields 11 to 14) are zeroed. For example, offset
     * -1 applied to 15:30 on some day gives 00:00:00.000 of the previous day; offset 0 just
     * truncates to midnight.
     */
    public static long startOfDay(int dayOffset, long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        if (dayOffset != 0) {
            calendar.add(5, dayOffset);
        }
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The note row is added only when note is non-null and not blank. The positive label comes
     * from a string resource, and the edit text, activity and onTextSubmitted are handed to a
     * CallbackDispatcher3 that showDialog attaches to the confirm step.
     */
    public static void showTextInputDialog(Activity activity, String title, String hint, String note, int maxLength, ValueTransform onTextSubmitted) {
        LinearLayout layout = createVerticalLayout(activity);
        EditText editText = createEditText(maxLength, activity, hint, false);
        layout.addView(editText, createMarginParams(8, activity));
        if (note != null && !StringUtils.isBlank(note)) {
            layout.addView(createTextView(activity, note), createMarginParams(8, activity));
        }
        String string = activity.getString(2131960213);
        string.getClass();
        showDialog(activity, title, layout, string, new CallbackDispatcher3(editText, activity, onTextSubmitted, 15));
    }

    /**
     * Reads the holders' current values, so call it after changing either time; a checked all-day
     * box gives date-only labels, and any shown error is hidden.
     */
    public static final void updateDateButtons(Activity activity, LongHolder startTime, CheckBox allDayBox, MaterialButton startButton, LongHolder endTime, MaterialButton endButton, TextView errorView) {
        startButton.setText(activity.getString(2131960230, formatDate(startTime.value, allDayBox.isChecked())));
        endButton.setText(activity.getString(2131960224, formatDate(endTime.value, allDayBox.isChecked())));
        errorView.setVisibility(View.GONE);
    }

    /**
     * Unlike updateDateButtons, always uses the date-and-time format regardless of any all-day
     * setting, and also hides the error view.
     */
    public static final void resetDateButtons(Activity activity, LongHolder startTime, MaterialButton startButton, LongHolder endTime, MaterialButton endButton, TextView errorView) {
        startButton.setText(activity.getString(2131960230, formatDate(startTime.value, false)));
        endButton.setText(activity.getString(2131960224, formatDate(endTime.value, false)));
        errorView.setVisibility(View.GONE);
    }

    public static int dpToPx(int dp, Activity activity) {
        activity.getClass();
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values: 5 dp
        // at density 1.5 is 7.5, plus 0.5 gives 8.0, so 8 px; without it the cast would truncate
        // to 7.
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static EditText createEditText(int maxLength, Activity activity, String hint, boolean multiLine) {
        activity.getClass();
        EditText editText = new EditText(activity);
        editText.setHint(hint);
        editText.setMinimumHeight(ConfirmDialog.dpToPx(48, activity));
        TextViewCompat.setTextAppearance(editText, 2132017819);
        editText.setHintTextColor(ContextCompat.getColor(activity, 2131099698));
        // The length filter caps both typed and pasted text at maxLength characters.
        editText.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.setTextColor(ContextCompat.getColor(activity, 2131099697));
        // Multi-line mode shows between 3 and 8 lines with its own input type and gravity;
        // otherwise the field is forced to a single line.
        if (multiLine) {
            editText.setInputType(147457);
            editText.setMinLines(3);
            editText.setMaxLines(8);
            editText.setGravity(8388659);
        } else {
            editText.setInputType(16385);
            editText.setSingleLine(true);
        }
        return editText;
    }

    public static void showDialog(Activity activity, String title, LinearLayout layout, String positiveText, ValueTransform onConfirmed) {
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(layout);
        // The positive button gets no click listener of its own; onConfirmed goes to the
        // DialogShowListener instead, attached before show() so it runs when the dialog appears.
        // The negative button also has no listener and only closes the dialog.
        Dialog dialog = new AlertDialog.Builder(activity).setTitle(title).setView(scrollView).setPositiveButton(positiveText, null).setNegativeButton(2131960209, null).create();
        dialog.getClass();
        dialog.setOnShowListener(new DialogShowListener(dialog, onConfirmed, 3));
        dialog.show();
    }

    public static TextView createTextView(Activity activity, String text) {
        TextView textView = new TextView(activity);
        TextViewCompat.setTextAppearance(textView, 2132017820);
        if (text != null) {
            textView.setText(text);
        }
        textView.setTextColor(ContextCompat.getColor(activity, 2131099698));
        return textView;
    }

    public static LinearLayout.LayoutParams createMarginParams(int topMarginDp, Activity activity) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitting the content, and
        // only a top margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = dpToPx(topMarginDp, activity);
        return layoutParams;
    }

    /**
     * Uses the default locale and time zone; dateOnly gives the MEDIUM date style, otherwise
     * MEDIUM date with SHORT time (style codes 2 and 3).
     */
    public static String formatDate(long timeMillis, boolean dateOnly) {
        if (dateOnly) {
            DateFormat dateInstance = DateFormat.getDateInstance(2);
            String date = dateInstance.format(new Date(timeMillis));
            date.getClass();
            return date;
        }
        DateFormat dateTimeInstance = DateFormat.getDateTimeInstance(2, 3);
        String dateTime = dateTimeInstance.format(new Date(timeMillis));
        dateTime.getClass();
        return dateTime;
    }

    public static CheckBox createCheckBox(Activity activity, String label) {
        CheckBox checkBox = new CheckBox(activity);
        checkBox.setText(label);
        checkBox.setMinHeight(dpToPx(48, activity));
        checkBox.setTextColor(ContextCompat.getColor(activity, 2131099697));
        return checkBox;
    }

    public static LinearLayout createVerticalLayout(Activity activity) {
        activity.getClass();
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(dpToPx(20, activity), dpToPx(8, activity), dpToPx(20, activity), 0);
        return linearLayout;
    }

    public static final void addButton(Activity activity, LinearLayout linearLayout, MenuAnchor menuAnchor, String label, boolean filled, app.core.Action onClick) {
        // filled only chooses between the two style attributes passed to the MaterialButton
        // constructor; clicks go through a ClickHandler holding menuAnchor and onClick.
        MaterialButton materialButton = filled ? new MaterialButton(activity, null, 2130969182) : new MaterialButton(activity, null, 2130969181);
        materialButton.setText(label);
        materialButton.setMinHeight(dpToPx(48, activity));
        materialButton.setOnClickListener(new ClickHandler(menuAnchor, onClick, 5));
        linearLayout.addView(materialButton, createMarginParams(8, activity));
    }

    /**
     * Button ids are positions plus one, so for three names the ids are 1, 2, 3 and selectedIndex
     * 2 checks id 3, the third button. A selectedIndex with no matching button, such as -1 giving
     * id 0, checks nothing visible.
     */
    public static RadioGroup createRadioGroup(Activity activity, ArrayList languageNames, int selectedIndex) {
        RadioGroup radioGroup = new RadioGroup(activity);
        Iterator it = languageNames.iterator();
        int index = 0;
        while (it.hasNext()) {
            String language = (String) it.next();
            int id = index + 1;
            // index turns negative only after wrapping past Integer.MAX_VALUE items; the guard
            // throws then rather than give buttons negative ids.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            RadioButton radioButton = new RadioButton(activity);
            radioButton.setId(id);
            radioButton.setText(language);
            radioButton.setMinHeight(dpToPx(48, activity));
            radioButton.setTextColor(ContextCompat.getColor(activity, 2131099697));
            radioGroup.addView(radioButton);
            index = id;
        }
        // Button ids start at 1, so the selected index is shifted by one.
        radioGroup.check(selectedIndex + 1);
        return radioGroup;
    }

    public static final void addTextLine(LinearLayout linearLayout, Activity activity, String text, boolean highlighted) {
        TextView textView = new TextView(activity);
        TextViewCompat.setTextAppearance(textView, 2132017819);
        if (text != null) {
            textView.setText(text);
        }
        // highlighted swaps in a different text color; selectable text lets the user copy the
        // line.
        textView.setTextColor(highlighted ? ContextCompat.getColor(activity, 2131099699) : ContextCompat.getColor(activity, 2131099697));
        textView.setTextIsSelectable(true);
        linearLayout.addView(textView, createMarginParams(6, activity));
    }
}
