/*
 * Runs one of two deferred actions, chosen by which constructor set mode. Mode 0 closes the parent
 * dialog and opens a new one for the game type named by key: a shared title and description, then
 * inputs specific to that type, then a footer with send and back buttons. Each type's inputs are
 * paired with an Action object that holds them; the send listener receives that action along with
 * key, value, index and both handlers, and the back listener gets the same context except key.
 * Mode 1 submits a report for text with the option string picked by index.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import kotlin.collections.MapsKt;
import kotlin.Unit;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import android.util.TypedValue;

public final class GameDialogTask implements Action {
    /**
     * 0 for the game dialog, 1 for the report; only the constructors set it, and invoke switches
     * on it.
     */
    public final int mode;
    /**
     * first to fourth are untyped slots whose types depend on mode; invoke casts them back to the
     * types that mode's constructor stored.
     */
    public final Object first;
    public final Object second;
    public final String key;
    public final int value;
    /**
     * In mode 0, a value above zero picks the alternate subtitle, description and note; in mode 1
     * it indexes options and must be within its bounds or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    public final int index;
    public final Object third;
    public final Object fourth;

    /**
     * Mode 0 constructor: first holds the parent dialog, second the activity, third and fourth the
     * two handlers passed on to the buttons.
     */
    public GameDialogTask(TaggedHolder parentHolder, Activity activity, String key, int value, int index, MomentsApi momentsApi, ChatActionHandler chatActionHandler) {
        this.mode = 0;
        this.first = parentHolder;
        this.second = activity;
        this.key = key;
        this.value = value;
        this.index = index;
        this.third = momentsApi;
        this.fourth = chatActionHandler;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                TaggedHolder parentHolder = (TaggedHolder) first;
                Activity activity = (Activity) second;
                MomentsApi momentsApi = (MomentsApi) third;
                ChatActionHandler chatActionHandler = (ChatActionHandler) fourth;
                // The parent dialog is closed before the new one is built, so the two are not
                // shown at the same time.
                parentHolder.dismissDialog();
                // For example, index 1 selects the alternate texts and index 0 the default ones;
                // negative values behave like 0.
                boolean hasValue = index > 0;
                LazyValue lazyValue = DialogBuilders.LAZY;
                // The title joins the type's title and subtitle with two spaces; the description
                // is chosen by the same hasValue flag.
                TaggedHolder holder = DialogFactory.createDialog(activity,
                        HashHelper.concat(DialogBuilders.titleOf(key), "  ", DialogBuilders.subtitleOf(activity, key, hasValue)),
                        DialogBuilders.descriptionOf(activity, key, hasValue), true);
                // Every branch must assign action, because the send listener created after the
                // switch captures it.
                Action action;
                // Any key not matched below gets the date-and-time form in the default branch; a
                // null key throws NullPointerException in a string switch.
                switch (key) {
                    case "ask": {
                        String hint = activity.getString(2131959631);
                        EditText input = DialogBuilders.createTextInput(activity, 300, hint, true);
                        TaggedHolder.addFullWidth(holder, input, 0, 0, 6);
                        // Preset entries from askPresets are added to the dialog and tied to this
                        // input; PromptAction with variant 0 holds the input.
                        AppUtils3.addPresets(activity, holder, input, AppUtils3.askPresets);
                        action = new PromptAction(input, activity, 0);
                        break;
                    }
                    case "jar": {
                        // deadline is kept in seconds: it is multiplied by 1000 for the calendar,
                        // so 86,400 becomes 86,400,000 milliseconds.
                        LongHolder deadline = new LongHolder();
                        deadline.value = AppUtils3.defaultTimestamp(0);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(deadline.value * 1000L);
                        // Field 1 is Calendar.YEAR; the year only goes into the input's prefilled
                        // text.
                        int year = calendar.get(1);
                        String hint = activity.getString(2131959789);
                        TextView input = DialogBuilders.createTextInput(activity, 300, hint, false);
                        input.setText(activity.getString(2131959790, year));
                        // With select-all on focus, typing replaces the prefilled text instead of
                        // appending to it.
                        input.setSelectAllOnFocus(true);
                        TaggedHolder.addFullWidth(holder, input, 0, 0, 6);
                        String captionText = activity.getString(2131959791);
                        float density = activity.getResources().getDisplayMetrics().density;
                        TextView caption = ViewUtils.createStyledText(activity, captionText, 2132017820, -7345678);
                        caption.setTypeface(Typefaces.LABEL);
                        caption.setLetterSpacing(0.06F);
                        // Paddings convert dp to pixels by the screen density: at density 2.0 this
                        // gives 8 px on the sides, 12 px on top and 16 px below.
                        int horizontalPadding = (int) (4.0F * density);
                        caption.setPadding(horizontalPadding, (int) (6.0F * density), horizontalPadding, (int) (8.0F * density));
                        holder.addWithMargins(caption, 8, 0);
                        // Medium-length date with short time, used by the range options and label.
                        DateFormat dateTimeFormat = DateFormat.getDateTimeInstance(2, 3);
                        TextView rangeLabel = DialogBuilders.createLabel(activity, "", 13.0F);
                        // options and selected are shared by every RangeOptionListener and by
                        // updateRangeSelection, so all of them see the same list and current
                        // index.
                        ArrayList options = new ArrayList<>();
                        SerializableInt selected = new SerializableInt(0);
                        FlowLayout2 optionRow = new FlowLayout2(activity);
                        optionRow.setHGap(DialogBuilders.toPx(8, activity));
                        optionRow.setVGap(DialogBuilders.toPx(8, activity));
                        // Five label resources, one per option; the loop bound 5 matches this
                        // array's length.
                        int[] labelIds = {2131959788, 2131959784, 2131959786, 2131959785, 2131959787};
                        for (int i = 0; i < 5; i++) {
                            LazyValue optionLazyValue = DialogBuilders.LAZY;
                            String label = activity.getString(labelIds[i]);
                            // Each option is created highlighted only when its index equals
                            // selected.value, which starts at 0, so only the first starts
                            // highlighted.
                            TextView option = DialogBuilders.createOption(activity, label, i == selected.value,
                                    new RangeOptionListener(i, selected, deadline, activity, options, rangeLabel, dateTimeFormat, 0));
                            options.add(option);
                            optionRow.addView(option);
                        }
                        holder.addWithMargins(optionRow, 0, 4);
                        holder.addWithMargins(rangeLabel, 0, 4);
                        // Called once after all five options are in the list, with selected still
                        // at 0.
                        AppUtils3.updateRangeSelection(options, rangeLabel, activity, dateTimeFormat, deadline, selected);
                        // MultiAction gets the shared deadline holder, not a copy of its value, so
                        // it sees any change the range options make to it.
                        action = new MultiAction(input, deadline, activity, 17);
                        break;
                    }
                    case "lie": {
                        String intro = activity.getString(2131959758);
                        holder.addWithMargins(DialogBuilders.createLabel(activity, intro, 12.0F), 0, 4);
                        String hint = activity.getString(2131959770);
                        EditText input = DialogBuilders.createTextInput(activity, 300, hint, false);
                        TaggedHolder.addFullWidth(holder, input, 0, 0, 6);
                        ArrayList statements = new ArrayList<>();
                        ArrayList markers = new ArrayList<>();
                        SerializableInt selected = new SerializableInt(0);
                        // No statement is marked as the lie until the user picks one
                        selected.value = -1;
                        // Three statements, each followed by its own marker; statement and marker
                        // i share index i in their lists.
                        for (int i = 0; i < 3; i++) {
                            LazyValue statementLazyValue = DialogBuilders.LAZY;
                            String statementHint = activity.getString(2131959760, i + 1);
                            TextView statement = DialogBuilders.createTextInput(activity, 200, statementHint, true);
                            statement.setMinLines(1);
                            holder.addWithMargins(statement, 10, 0);
                            String markerText = activity.getString(2131959759);
                            // SelectionUpdater variant 1 gets the markers list and the shared
                            // selected box, so one marker's click can act on all three.
                            View marker = DialogBuilders.createOption(activity, markerText, false, new SelectionUpdater(selected, i, markers, 1));
                            // Both -2 values are WRAP_CONTENT, so the marker takes only its own
                            // width and height instead of filling the row.
                            marker.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                            holder.addWithMargins(marker, 4, 0);
                            statements.add(statement);
                            markers.add(marker);
                        }
                        // The action holds the statements, the question input and the selected
                        // box, whose value is still -1 if the user has marked none.
                        action = new ButtonAction(statements, activity, selected, input);
                        break;
                    }
                    // "rps" and "ttt" share one helper and differ only by the two resources passed
                    // in.
                    case "rps":
                        action = AppUtils3.createLabeledInput(activity, holder, 2131959768, 2131959808);
                        break;
                    case "ttt":
                        action = AppUtils3.createLabeledInput(activity, holder, 2131959770, 2131959771);
                        break;
                    case "who": {
                        String hint = activity.getString(2131959884);
                        EditText input = DialogBuilders.createTextInput(activity, 300, hint, true);
                        TaggedHolder.addFullWidth(holder, input, 0, 0, 6);
                        // The note shown under the input depends on hasValue, like the subtitle
                        // and description.
                        String note = activity.getString(hasValue ? 2131959886 : 2131959885);
                        holder.addWithMargins(DialogBuilders.createLabel(activity, note, 12.0F), 2, 4);
                        AppUtils3.addPresets(activity, holder, input, AppUtils3.whoPresets);
                        action = new PromptAction(input, activity, 1);
                        break;
                    }
                    // The quiz starts with one question card; the same questions list and
                    // questionList container go to the add button's ToggleClickListener (variant
                    // 1) and to SubmitTask.
                    case "quiz": {
                        String hint = activity.getString(2131959770);
                        EditText input = DialogBuilders.createTextInput(activity, 300, hint, false);
                        TaggedHolder.addFullWidth(holder, input, 0, 0, 6);
                        String note = activity.getString(2131959765);
                        holder.addWithMargins(DialogBuilders.createLabel(activity, note, 12.0F), 2, 0);
                        LinearLayout questionList = new LinearLayout(activity);
                        questionList.setOrientation(LinearLayout.VERTICAL);
                        ArrayList questions = new ArrayList<>();
                        String addText = activity.getString(2131959763);
                        TextView addButton = DialogBuilders.createHeader(activity, addText);
                        addButton.setGravity(8388627);
                        AppUtils3.addGroupCard(questions, activity, questionList, addButton, false);
                        holder.addWithMargins(questionList, 0, 4);
                        addButton.setOnClickListener(new ToggleClickListener(questions, activity, questionList, addButton, 1));
                        holder.addWithMargins(addButton, 0, 4);
                        action = new SubmitTask(questions, activity, input);
                        break;
                    }
                    case "emoji": {
                        String emojiHint = activity.getString(2131959756);
                        // Three inputs: an emoji field with larger 22 sp text, an answer and a
                        // clue; ButtonAction variant 8 holds all three.
                        TextView emojiInput = DialogBuilders.createTextInput(activity, 60, emojiHint, false);
                        emojiInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);
                        TaggedHolder.addFullWidth(holder, emojiInput, 0, 0, 6);
                        String answerHint = activity.getString(2131959769);
                        EditText answerInput = DialogBuilders.createTextInput(activity, 100, answerHint, false);
                        holder.addWithMargins(answerInput, 8, 0);
                        String clueHint = activity.getString(2131959757);
                        EditText clueInput = DialogBuilders.createTextInput(activity, 150, clueHint, false);
                        holder.addWithMargins(clueInput, 8, 0);
                        String note = activity.getString(2131959755);
                        holder.addWithMargins(DialogBuilders.createLabel(activity, note, 12.0F), 4, 4);
                        action = new ButtonAction(emojiInput, answerInput, activity, clueInput, 8);
                        break;
                    }
                    // The match form starts with two item rows; pairs and pairList are shared by
                    // the add button's ToggleClickListener (variant 0) and SubmitTask.
                    case "match": {
                        String hint = activity.getString(2131959839);
                        EditText input = DialogBuilders.createTextInput(activity, 300, hint, false);
                        TaggedHolder.addFullWidth(holder, input, 0, 0, 6);
                        LinearLayout pairList = ViewUtils.createRow(1, activity);
                        ArrayList pairs = new ArrayList<>();
                        String addText = activity.getString(2131959829);
                        TextView addButton = DialogBuilders.createHeader(activity, addText);
                        addButton.setGravity(8388627);
                        AppUtils3.addItemRow(pairs, activity, pairList, addButton, false);
                        AppUtils3.addItemRow(pairs, activity, pairList, addButton, false);
                        holder.addWithMargins(pairList, 4, 0);
                        addButton.setOnClickListener(new ToggleClickListener(pairs, activity, pairList, addButton, 0));
                        holder.addWithMargins(addButton, 0, 4);
                        action = new SubmitTask(input, pairs, activity);
                        break;
                    }
                    default: {
                        String hint = activity.getString(2131959656);
                        EditText input = DialogBuilders.createTextInput(activity, 300, hint, false);
                        TaggedHolder.addFullWidth(holder, input, 0, 0, 6);
                        String whenText = activity.getString(2131959657);
                        holder.addWithMargins(DialogFactory.wrapText(activity, whenText), 8, 0);
                        // Default to tomorrow at 18:00
                        Calendar calendar = Calendar.getInstance();
                        // The field numbers are Calendar constants for day of year, hour of day,
                        // minute, second and millisecond; add() rolls over into the next year when
                        // needed, and zeroing seconds and milliseconds keeps the time on the
                        // minute.
                        calendar.add(6, 1);
                        calendar.set(11, 18);
                        calendar.set(12, 0);
                        calendar.set(13, 0);
                        calendar.set(14, 0);
                        // Medium date and short time formats label the two picker buttons.
                        DateFormat dateFormat = DateFormat.getDateInstance(2);
                        DateFormat timeFormat = DateFormat.getTimeInstance(3);
                        // Both buttons start with empty text and a ClickListener2 variant 22;
                        // setOnClickListener below then installs the date and time listeners.
                        TextView dateButton = DialogBuilders.createOption(activity, "", false, new ClickListener2(22));
                        TextView timeButton = DialogBuilders.createOption(activity, "", false, new ClickListener2(22));
                        // Both DateClickListeners share one calendar, both buttons and both
                        // formats; variant 0 is for the date button and 1 for the time button, and
                        // a change to the calendar is visible to both.
                        DateClickListener dateListener = new DateClickListener(activity, calendar, dateButton, dateFormat, timeButton, timeFormat, 0);
                        dateButton.setOnClickListener(dateListener);
                        DateClickListener timeListener = new DateClickListener(activity, calendar, dateButton, dateFormat, timeButton, timeFormat, 1);
                        timeButton.setOnClickListener(timeListener);
                        FlowLayout2 dateRow = new FlowLayout2(activity);
                        dateRow.setHGap(DialogBuilders.toPx(8, activity));
                        dateRow.setVGap(DialogBuilders.toPx(8, activity));
                        dateRow.addView(dateButton);
                        dateRow.addView(timeButton);
                        holder.addWithMargins(dateRow, 0, 4);
                        // Called after both buttons are in the row, with the calendar as set
                        // above.
                        AppUtils3.updateTimeTexts(dateButton, timeButton, dateFormat, timeFormat, calendar);
                        String pickText = activity.getString(2131959651);
                        holder.addWithMargins(DialogFactory.wrapText(activity, pickText), 8, 0);
                        SerializableInt selected = new SerializableInt(0);
                        ArrayList options = new ArrayList<>();
                        FlowLayout2 optionRow = new FlowLayout2(activity);
                        optionRow.setHGap(DialogBuilders.toPx(8, activity));
                        optionRow.setVGap(DialogBuilders.toPx(8, activity));
                        // Ten options labelled from placeholderNames, which must hold at least ten
                        // entries; option 0 starts highlighted, and SelectionUpdater variant 0
                        // shares the options list and selected box.
                        for (int i = 0; i < 10; i++) {
                            LazyValue optionLazyValue = DialogBuilders.LAZY;
                            TextView option = DialogBuilders.createOption(activity, AppUtils3.placeholderNames[i], i == selected.value,
                                    new SelectionUpdater(selected, i, options, 0));
                            option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
                            options.add(option);
                            optionRow.addView(option);
                        }
                        holder.addWithMargins(optionRow, 0, 4);
                        // The action holds the text input, the shared calendar and the selected
                        // box, so it sees whatever values they have at that point, not those from
                        // build time.
                        action = new ButtonAction(input, calendar, activity, selected);
                        break;
                    }
                }
                LazyValue footerLazyValue = DialogBuilders.LAZY;
                String footerText = activity.getString(2131959694);
                holder.addWithMargins(DialogBuilders.createLabel(activity, footerText, 12.0F), 4, 8);
                String sendText = activity.getString(2131959638);
                TextView sendButton = DialogBuilders.createButton(activity, sendText);
                // The send listener gets the branch's action, the button itself, the dialog and
                // the full context including key.
                sendButton.setOnClickListener(new ClickLaunchListener(action, sendButton, activity, holder, key, value, index, momentsApi, chatActionHandler));
                holder.addWithMargins(sendButton, 4, 4);
                String backText = activity.getString(2131959634);
                View backButton = DialogBuilders.createHeader(activity, backText);
                // The back listener gets the dialog and the same context except key and the
                // action.
                backButton.setOnClickListener(new ActionClickListener9(holder, activity, value, index, momentsApi, chatActionHandler));
                holder.addWithMargins(backButton, 0, 8);
                // The dialog is shown only after every view has been added.
                holder.showDialog();
                return Unit.INSTANCE;
            }
            default: {
                // Mode 1 fields: first is the report text, second the option strings, fourth the
                // activity.
                String text = (String) first;
                String[] options = (String[]) second;
                ReelsFragment fragment = (ReelsFragment) third;
                FragmentActivity activity = (FragmentActivity) fourth;
                ReportClient client = new ReportClient(key);
                // index chooses the report option; it must be a valid position in options.
                String option = options[index];
                ResultCallback7 callback = new ResultCallback7(activity, 1);
                java.util.Map emptyMap = MapsKt.emptyMap();
                // The report is sent with an empty string and an empty map, and ResultCallback7
                // (variant 1) on the activity receives the result.
                client.submitReport(text, value, option, "", emptyMap, callback);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Mode 1 constructor: the slots are filled with different types than in mode 0, which the
     * default branch of invoke expects.
     */
    public GameDialogTask(String key, String text, int value, String[] options, int index, ReelsFragment reelsFragment, FragmentActivity fragmentActivity) {
        this.mode = 1;
        this.key = key;
        this.first = text;
        this.value = value;
        this.second = options;
        this.index = index;
        this.third = reelsFragment;
        this.fourth = fragmentActivity;
    }
}
