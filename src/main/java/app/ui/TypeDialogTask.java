/*
 * Wraps one of two deferred UI actions behind Function0.invoke, and the constructor used fixes
 * which one through caseId. The dialog case builds a type-specific input dialog: a switch on type
 * adds the rows for that type and yields an action. Common footer rows follow, with a submit
 * header bound to that action and a cancel button, before show(). The report case submits a chosen
 * reason through ReportApi. The four Object-typed fields hold different values in each case, so
 * invoke casts them back according to caseId.
 */
package app.ui;
import app.core.ViewUtils;
import app.core.LongHolder;
import kotlin.Lazy;

import app.core.UnitValue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import app.core.SelectionListener;
import app.core.ToggleClickListener;
import kotlin.jvm.functions.Function0;
import app.core.TaggedHolder;
import app.core.DialogFactory;
import app.core.HashUtils;
import app.core.Typefaces;
import app.core.SerializableInt;

public final class TypeDialogTask implements Function0 {
    /**
     * A TaggedHolder in case 0; the String passed as s in case 1.
     */
    public final Object dialogBuilder;
    /**
     * 0 or 1, set by the constructor; it picks the branch in invoke and so how the Object fields
     * are cast.
     */
    public final int caseId;
    /**
     * An Activity in case 0; in case 1, the String[] of choices that flags indexes.
     */
    public final Object activity;
    public final String type;
    /**
     * Passed to the submit and cancel listeners in case 0 and to submitReport in case 1.
     */
    public final int position;
    /**
     * In case 0 any positive value marks a group and is passed on to both listeners; in case 1 it
     * is an index into the String[] held in activity.
     */
    public final int flags;
    public final Object payload;
    public final Object callback;

    /**
     * Dialog case, caseId 0; every argument is stored for invoke.
     */
    public TypeDialogTask(final TaggedHolder dialogBuilder, final Activity activity, final String type, final int position, final int flags, final ResponseParser2 responseParser2, final ChatEventHandler chatEventHandler) {
        this.caseId = 0;
        this.dialogBuilder = dialogBuilder;
        this.activity = activity;
        this.type = type;
        this.position = position;
        this.flags = flags;
        this.payload = responseParser2;
        this.callback = chatEventHandler;
    }

    /**
     * Report case, caseId 1; s goes into dialogBuilder and the array into activity, so those field
     * names do not match their contents here.
     */
    public TypeDialogTask(final String type, final String s, final int position, final String[] array, final int flags, final AvatarFragment avatarFragment, final FragmentActivity fragmentActivity) {
        this.caseId = 1;
        this.type = type;
        this.dialogBuilder = s;
        this.position = position;
        this.activity = array;
        this.flags = flags;
        this.payload = avatarFragment;
        this.callback = fragmentActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            // Reached for caseId 1, the only other value a constructor sets.
            default: {
                final String str = (String)this.dialogBuilder;
                final String[] array = (String[])this.activity;
                final AvatarFragment avatarFragment = (AvatarFragment)this.payload;
                final FragmentActivity fragmentActivity = (FragmentActivity)this.callback;
                final ReportApi reportApi = new ReportApi(this.type);
                // flags must be a valid index into array, otherwise ArrayIndexOutOfBoundsException
                // is thrown before anything is submitted.
                final String s = array[this.flags];
                reportApi.submitReport(str, this.position, s, "", ReportOptions.DEFAULT, new ActionDispatcher2(avatarFragment, fragmentActivity, 4));
                return UnitValue.INSTANCE;
            }
            case 0: {
                final TaggedHolder dialogBuilder = (TaggedHolder)this.dialogBuilder;
                final Activity activity = (Activity)this.activity;
                final ResponseParser2 responseParser2 = (ResponseParser2)this.payload;
                final ChatEventHandler chatEventHandler = (ChatEventHandler)this.callback;
                // Runs on the passed holder before the new dialog is created.
                dialogBuilder.prepare();
                // Any positive flags counts as a group, while zero or a negative value does not;
                // the result changes the subtitle, the hint and the note in the "who" branch.
                final boolean group = this.flags > 0;
                final Lazy lazy = DialogViews.lazy;
                final String type = this.type;
                // The title joins the type's title and the group-dependent subtitle with two
                // spaces; every row added below goes into the returned holder.
                final TaggedHolder dialogFactory = DialogFactory.createDialog(activity, HashUtils.join(DialogViews.titleFor(type), "  ", DialogViews.subtitleFor(activity, type, group)), DialogViews.hintFor(activity, type, group), true);
                // Every branch, default included, assigns this; Java's definite assignment rules
                // require any new branch to do the same, since the submit listener below uses it.
                Function0 function0;
                // type must not be null, because a switch on a null String throws
                // NullPointerException.
                switch (type) {
                    case "ask": {
                        final String string = activity.getString(2131959542);
                        final EditText input = DialogViews.createInput(activity, 300, string, true);
                        TaggedHolder.addPadded(dialogFactory, input, 0, 0, 6);
                        // Uses ASK_PROMPTS, while the "who" branch makes the same call with
                        // WHO_PROMPTS.
                        BasePacketizer.attachSubmit(activity, dialogFactory, input, BasePacketizer.ASK_PROMPTS);
                        // Built with 0 here and with 1 in the "who" branch.
                        function0 = new TextInputCallback(input, activity, 0);
                        break;
                    }
                    case "jar": {
                        // A mutable holder, so the option listeners and the final MultiAction
                        // share one timestamp value.
                        final LongHolder timestamp = new LongHolder();
                        timestamp.value = BasePacketizer.epochSeconds(0);
                        final Calendar calendar = Calendar.getInstance();
                        // The value is treated as seconds: it is scaled by 1000 because the
                        // calendar takes milliseconds.
                        calendar.setTimeInMillis(timestamp.value * 1000L);
                        // Field 1 is Calendar.YEAR; the year goes into the default text, which is
                        // selected in full on focus so that typing replaces it.
                        final int year = calendar.get(1);
                        final String string = activity.getString(2131959700);
                        final TextView input = DialogViews.createInput(activity, 300, string, false);
                        input.setText(activity.getString(2131959701, year));
                        input.setSelectAllOnFocus(true);
                        TaggedHolder.addPadded(dialogFactory, input, 0, 0, 6);
                        final String string2 = activity.getString(2131959702);
                        final float density = activity.getResources().getDisplayMetrics().density;
                        final TextView title = ViewUtils.createStyledText(activity, string2, 2132017820, -7345678);
                        title.setTypeface(Typefaces.LABEL);
                        title.setLetterSpacing(0.06f);
                        // dp are converted to pixels: with density 2.0, 4, 6 and 8 dp become 8, 12
                        // and 16 px.
                        final int horizontalPadding = (int)(4.0f * density);
                        title.setPadding(horizontalPadding, (int)(6.0f * density), horizontalPadding, (int)(8.0f * density));
                        dialogFactory.addRow(title, 8, 0);
                        // Style 2 is DateFormat.MEDIUM for the date part and 3 is SHORT for the
                        // time part.
                        final DateFormat dateFormat = DateFormat.getDateTimeInstance(2, 3);
                        final TextView preview = DialogViews.createLabel(activity, "", 13.0f);
                        final ArrayList options = new ArrayList();
                        final SerializableInt selection = new SerializableInt(0);
                        final GapFlowLayout flow = new GapFlowLayout(activity);
                        flow.setHGap(DialogViews.dpToPx(8, activity));
                        flow.setVGap(DialogViews.dpToPx(8, activity));
                        // Five label ids, matching the loop bound; the option at index n passes n
                        // to its listener.
                        final int[] labels = {2131959699, 2131959695, 2131959697, 2131959696, 2131959698};
                        for (int n = 0; n < 5; n++) {
                            final Lazy lazy2 = DialogViews.lazy;
                            final String label = activity.getString(labels[n]);
                            // Only the option whose index equals selection.value, 0 at this point,
                            // starts selected; all five listeners share selection, timestamp,
                            // options, preview and the format.
                            final TextView option = DialogViews.createOption(activity, label, n == selection.value, new JarOptionListener(n, selection, timestamp, activity, options, preview, dateFormat, 0));
                            options.add(option);
                            flow.addView(option);
                        }
                        dialogFactory.addRow(flow, 0, 4);
                        dialogFactory.addRow(preview, 0, 4);
                        // Called once after the loop, so it receives the full list of five options
                        // together with the initial selection.
                        BasePacketizer.updateJarSelection(options, preview, activity, dateFormat, timestamp, selection);
                        // Becomes the submit action and shares the input and the timestamp holder
                        // with the option listeners.
                        function0 = new MultiAction(input, timestamp, activity, 17);
                        break;
                    }
                    case "lie": {
                        final String string11 = activity.getString(2131959669);
                        dialogFactory.addRow(DialogViews.createLabel(activity, string11, 12.0f), 0, 4);
                        final String string12 = activity.getString(2131959681);
                        final EditText input7 = DialogViews.createInput(activity, 300, string12, false);
                        TaggedHolder.addPadded(dialogFactory, input7, 0, 0, 6);
                        final ArrayList list3 = new ArrayList();
                        final ArrayList optionViews = new ArrayList();
                        final SerializableInt chatState = new SerializableInt(0);
                        // -1 matches the three options below, all of which are created unselected.
                        chatState.value = -1;
                        // Each statement input is followed by its own option row; list3 and
                        // optionViews are filled in step, so index n refers to the same pair in
                        // both lists.
                        for (int n = 0; n < 3; n++) {
                            final Lazy lazy2 = DialogViews.lazy;
                            // Each hint gets a 1-based number: n = 0 gives 1.
                            final String string13 = activity.getString(2131959671, n + 1);
                            final TextView input8 = DialogViews.createInput(activity, 200, string13, true);
                            input8.setMinLines(1);
                            dialogFactory.addRow(input8, 10, 0);
                            final String string14 = activity.getString(2131959670);
                            // Built with the shared state, this index, the option list and 1; the
                            // icon picker uses the same class with 0.
                            final View option = DialogViews.createOption(activity, string14, false, new SelectionListener(chatState, n, optionViews, 1));
                            // -2 is WRAP_CONTENT for both width and height.
                            option.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                            dialogFactory.addRow(option, 4, 0);
                            list3.add(input8);
                            optionViews.add(option);
                        }
                        function0 = new VoidAction(list3, activity, chatState, input7);
                        break;
                    }
                    case "rps": {
                        // Both choice types build their rows inside createChoiceDialog and differ
                        // only in the two string ids they pass.
                        function0 = BasePacketizer.createChoiceDialog(activity, dialogFactory, 2131959679, 2131959719);
                        break;
                    }
                    case "ttt": {
                        function0 = BasePacketizer.createChoiceDialog(activity, dialogFactory, 2131959681, 2131959682);
                        break;
                    }
                    case "who": {
                        final String string5 = activity.getString(2131959795);
                        final EditText input4 = DialogViews.createInput(activity, 300, string5, true);
                        TaggedHolder.addPadded(dialogFactory, input4, 0, 0, 6);
                        // The note text depends on group.
                        final String string6 = activity.getString(group ? 2131959797 : 2131959796);
                        dialogFactory.addRow(DialogViews.createLabel(activity, string6, 12.0f), 2, 4);
                        BasePacketizer.attachSubmit(activity, dialogFactory, input4, BasePacketizer.WHO_PROMPTS);
                        function0 = new TextInputCallback(input4, activity, 1);
                        break;
                    }
                    case "quiz": {
                        final String string8 = activity.getString(2131959681);
                        final EditText input6 = DialogViews.createInput(activity, 300, string8, false);
                        TaggedHolder.addPadded(dialogFactory, input6, 0, 0, 6);
                        final String string9 = activity.getString(2131959676);
                        dialogFactory.addRow(DialogViews.createLabel(activity, string9, 12.0f), 2, 0);
                        final LinearLayout linearLayout2 = new LinearLayout(activity);
                        // Orientation 1 is LinearLayout.VERTICAL, so the options stack.
                        linearLayout2.setOrientation(1);
                        final ArrayList list2 = new ArrayList();
                        final String string10 = activity.getString(2131959674);
                        final TextView button2 = DialogViews.createButton(activity, string10);
                        // Gravity 8388627 is START combined with CENTER_VERTICAL.
                        button2.setGravity(8388627);
                        // Fills list2 and the container before the button's listener is attached.
                        BasePacketizer.populateOptions(list2, activity, linearLayout2, button2, false);
                        dialogFactory.addRow(linearLayout2, 0, 4);
                        // The listener shares list2 and the container with the SubmitAction built
                        // below; "match" uses the same class with 0 instead of 1.
                        button2.setOnClickListener(new ToggleClickListener(list2, activity, linearLayout2, button2, 1));
                        dialogFactory.addRow(button2, 0, 4);
                        function0 = new SubmitAction(list2, activity, input6);
                        break;
                    }
                    case "emoji": {
                        final String string = activity.getString(2131959667);
                        final TextView input = DialogViews.createInput(activity, 60, string, false);
                        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 22sp.
                        input.setTextSize(2, 22.0f);
                        TaggedHolder.addPadded(dialogFactory, input, 0, 0, 6);
                        final String string2 = activity.getString(2131959680);
                        final EditText input2 = DialogViews.createInput(activity, 100, string2, false);
                        dialogFactory.addRow(input2, 8, 0);
                        final String string3 = activity.getString(2131959668);
                        final EditText input3 = DialogViews.createInput(activity, 150, string3, false);
                        dialogFactory.addRow(input3, 8, 0);
                        final String string4 = activity.getString(2131959666);
                        dialogFactory.addRow(DialogViews.createLabel(activity, string4, 12.0f), 4, 4);
                        function0 = new VoidAction(input, input2, activity, input3, 9);
                        break;
                    }
                    case "match": {
                        final String string6 = activity.getString(2131959750);
                        final EditText input5 = DialogViews.createInput(activity, 300, string6, false);
                        TaggedHolder.addPadded(dialogFactory, input5, 0, 0, 6);
                        final LinearLayout linearLayout = AppUtils2.createLinearLayout(1, activity);
                        final ArrayList list = new ArrayList();
                        final String string7 = activity.getString(2131959740);
                        final TextView button = DialogViews.createButton(activity, string7);
                        button.setGravity(8388627);
                        // Called twice, so the dialog opens with two entries already in list and
                        // in the container.
                        BasePacketizer.addOption(list, activity, linearLayout, button, false);
                        BasePacketizer.addOption(list, activity, linearLayout, button, false);
                        dialogFactory.addRow(linearLayout, 4, 0);
                        button.setOnClickListener(new ToggleClickListener(list, activity, linearLayout, button, 0));
                        dialogFactory.addRow(button, 0, 4);
                        // The title input comes first here, while "quiz" passes the list first.
                        function0 = new SubmitAction(input5, list, activity);
                        break;
                    }
                    default: {
                        // Any other type: date and time pickers, defaulting to tomorrow 18:00, plus an icon choice
                        final String string = activity.getString(2131959567);
                        final EditText input = DialogViews.createInput(activity, 300, string, false);
                        TaggedHolder.addPadded(dialogFactory, input, 0, 0, 6);
                        final String string2 = activity.getString(2131959568);
                        dialogFactory.addRow(DialogFactory.createSectionTitle(activity, string2), 8, 0);
                        final Calendar calendar = Calendar.getInstance();
                        // Fields 6, 11, 12, 13 and 14 are DAY_OF_YEAR, HOUR_OF_DAY, MINUTE, SECOND
                        // and MILLISECOND; adding a day rolls over month and year, so the last day
                        // of the year becomes the first day of the next.
                        calendar.add(6, 1);
                        calendar.set(11, 18);
                        calendar.set(12, 0);
                        calendar.set(13, 0);
                        calendar.set(14, 0);
                        final DateFormat dateFormat = DateFormat.getDateInstance(2);
                        final DateFormat timeFormat = DateFormat.getTimeInstance(3);
                        final TextView dateButton = DialogViews.createOption(activity, "", false, new CaseCallback(22));
                        final TextView timeButton = DialogViews.createOption(activity, "", false, new CaseCallback(22));
                        // Both listeners and the final VoidAction share one calendar instance, so
                        // a date or time pick changes what the action reads; the trailing 0 or 1
                        // tells the two listeners apart.
                        dateButton.setOnClickListener(new DateTimePickListener(activity, calendar, dateButton, dateFormat, timeButton, timeFormat, 0));
                        timeButton.setOnClickListener(new DateTimePickListener(activity, calendar, dateButton, dateFormat, timeButton, timeFormat, 1));
                        final GapFlowLayout flow = new GapFlowLayout(activity);
                        flow.setHGap(DialogViews.dpToPx(8, activity));
                        flow.setVGap(DialogViews.dpToPx(8, activity));
                        flow.addView(dateButton);
                        flow.addView(timeButton);
                        dialogFactory.addRow(flow, 0, 4);
                        // The buttons were created with empty text; this call receives them with
                        // both formats and the calendar once both buttons exist.
                        BasePacketizer.updateDateTimeLabels(dateButton, timeButton, dateFormat, timeFormat, calendar);
                        final String string3 = activity.getString(2131959562);
                        dialogFactory.addRow(DialogFactory.createSectionTitle(activity, string3), 8, 0);
                        final SerializableInt selection = new SerializableInt(0);
                        final ArrayList icons = new ArrayList();
                        final GapFlowLayout iconFlow = new GapFlowLayout(activity);
                        iconFlow.setHGap(DialogViews.dpToPx(8, activity));
                        iconFlow.setVGap(DialogViews.dpToPx(8, activity));
                        // ICON_CHOICES needs at least ten entries; the first icon starts selected
                        // because selection is 0.
                        for (int n = 0; n < 10; n++) {
                            final Lazy lazy2 = DialogViews.lazy;
                            final TextView icon = DialogViews.createOption(activity, BasePacketizer.ICON_CHOICES[n], n == selection.value, new SelectionListener(selection, n, icons, 0));
                            icon.setTextSize(2, 20.0f);
                            icons.add(icon);
                            iconFlow.addView(icon);
                        }
                        dialogFactory.addRow(iconFlow, 0, 4);
                        function0 = new VoidAction(input, calendar, activity, selection);
                        break;
                    }
                }
                final Lazy lazy3 = DialogViews.lazy;
                final String string15 = activity.getString(2131959605);
                // Everything from here on is added for every type, below the rows of that type.
                dialogFactory.addRow(DialogViews.createLabel(activity, string15, 12.0f), 4, 8);
                final String string16 = activity.getString(2131959549);
                final TextView header = DialogViews.createHeader(activity, string16);
                // Receives the action from the branch, the header itself, the dialog, type,
                // position, flags, parser and handler.
                final SubmitClickListener submitClickListener = new SubmitClickListener(function0, header, activity, dialogFactory, type, this.position, this.flags, responseParser2, chatEventHandler);
                header.setOnClickListener(submitClickListener);
                dialogFactory.addRow(header, 4, 4);
                final String string17 = activity.getString(2131959545);
                final View button3 = DialogViews.createButton(activity, string17);
                // Receives the same values as the submit listener, except the action and the
                // header.
                button3.setOnClickListener(new CancelClickListener(dialogFactory, activity, this.position, this.flags, responseParser2, chatEventHandler));
                dialogFactory.addRow(button3, 0, 8);
                // Called only after every row and listener is in place.
                dialogFactory.show();
                return UnitValue.INSTANCE;
            }
        }
    }
}
