/*
 * Turns the results of question lookups into a live-chat question sheet, as one callback class
 * whose kind field picks the step. A kind-0 instance handles the first result. It either reports
 * failure, shows an error, or calls LiveChatHelper.fetchQuestions for the "active" list with a
 * kind-1 instance that carries the first list. The kind-1 instance then builds the sheet from both
 * lists: a 280-character input with a counter, an action chip, the active question, every listed
 * question, and options. Both steps return at once if the activity is finishing or destroyed.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.util.Iterator;
import java.util.List;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;

public final class ActivityDialogBuilder implements TripleParamFunction {
    /**
     * Either 0 or 1, fixed by whichever constructor was used; it picks the branch in invoke and
     * decides how items is read.
     */
    public final int kind;
    public final Activity activity;
    public final int requestCode;
    public final boolean canDelete;
    /**
     * Holds an Action for kind 0 and the first question list for kind 1. It is cast in invoke
     * without a check, so the wrong type throws ClassCastException.
     */
    public final Object items;

    /**
     * Builds the first-step callback. The action runs only after an unsuccessful result.
     */
    public ActivityDialogBuilder(Activity activity, Action action, int requestCode, boolean canDelete) {
        this.kind = 0;
        this.activity = activity;
        this.items = action;
        this.requestCode = requestCode;
        this.canDelete = canDelete;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        int kind = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        Object payload = this.items;
        switch (kind) {
            case 0:
                Action action = (Action) payload;
                boolean success = ((Boolean) first).booleanValue();
                List questions = (List) second;
                String error = (String) third;
                Activity activity = this.activity;
                // Stops before any UI work, so no banner or sheet is attached to an activity that
                // is finishing or destroyed.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return unitValue;
                }
                if (!success) {
                    // On failure an info banner shows for 3000 ms and then the optional action
                    // runs; a null action is skipped.
                    String string = activity.getString(2131955869);
                    MessageBanner.show(activity, string, NoticeType.INFO, 3000L);
                    if (action != null) {
                        action.invoke();
                    }
                } else if (error == null || !questions.isEmpty()) {
                    Handler handler = LiveChatHelper.mainHandler;
                    int code = this.requestCode;
                    // The nested callback gets the same activity, request code and delete flag
                    // plus the current list, so the second step can render both lists.
                    LiveChatHelper.fetchQuestions(activity, code, "active", new ActivityDialogBuilder(activity, code, this.canDelete, questions));
                } else {
                    MessageBanner.showError(activity, error);
                }
                return unitValue;
            default:
                int requestCode = this.requestCode;
                boolean canDelete = this.canDelete;
                List questions2 = (List) payload;
                boolean success2 = ((Boolean) first).booleanValue();
                List peerQuestions = (List) second;
                String error2 = (String) third;
                Activity activity2 = this.activity;
                if (activity2.isFinishing() || activity2.isDestroyed()) {
                    return unitValue;
                }
                Handler handler2 = LiveChatHelper.mainHandler;
                // The first entry of the second list, or null when that list is empty, becomes the
                // active question. The rest of that list is not shown.
                QuestionItem questionItem = (QuestionItem) CollectionsKt.firstOrNull(peerQuestions);
                try {
                    // The subtitle depends on the size of the first list. An empty list and a list
                    // of exactly one each get a fixed string; otherwise the size goes into the
                    // format string, so 3 questions pass 3.
                    String string2 = questions2.isEmpty() ? activity2.getString(2131955856) : questions2.size() == 1 ? activity2.getString(2131955872) : activity2.getString(2131955865, Integer.valueOf(questions2.size()));
                    // Everything from here to show() sits in one try block, so any Throwable while
                    // building leaves no sheet and shows a message instead.
                    TaggedHolder sheet = DialogFactory.createSheet(activity2, activity2.getString(2131955882), string2, true);
                    LinearLayout linearLayout = new LinearLayout(activity2);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    Context context = linearLayout.getContext();
                    // Sets 12 dp of padding on the sides and 10 dp on the top and bottom, each
                    // converted to pixels for this context.
                    int paddingLeft = LiveChatHelper.dpToPx(12, context);
                    Context context2 = linearLayout.getContext();
                    int paddingTop = LiveChatHelper.dpToPx(10, context2);
                    Context context3 = linearLayout.getContext();
                    int paddingRight = LiveChatHelper.dpToPx(12, context3);
                    Context context4 = linearLayout.getContext();
                    linearLayout.setPadding(paddingLeft, paddingTop, paddingRight, LiveChatHelper.dpToPx(10, context4));
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(234881023);
                    Context context5 = linearLayout.getContext();
                    gradientDrawable.setCornerRadius(LiveChatHelper.dpToPx(14, context5));
                    Context context6 = linearLayout.getContext();
                    gradientDrawable.setStroke(LiveChatHelper.dpToPx(1, context6), 857920494);
                    linearLayout.setBackground(gradientDrawable);
                    EditText editText = new EditText(activity2);
                    editText.setHint(activity2.getString(2131955886));
                    TextViewCompat.setTextAppearance(editText, 2132017819);
                    editText.setHintTextColor(-7620924);
                    editText.setTextColor(-1639425);
                    editText.setBackground(null);
                    Context context7 = editText.getContext();
                    editText.setMinHeight(LiveChatHelper.dpToPx(52, context7));
                    editText.setMaxLines(4);
                    editText.setPadding(0, 0, 0, 0);
                    // LengthFilter caps the input at 280 characters, which matches the counter
                    // text. TextLengthWatcher (kind 2) is given the counter view and watches this
                    // input.
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(280)});
                    TextView textView = new TextView(activity2);
                    textView.setText("0 / 280");
                    TextViewCompat.setTextAppearance(textView, 2132017820);
                    textView.setTextColor(-7620924);
                    textView.setGravity(Gravity.END);
                    editText.addTextChangedListener(new TextLengthWatcher(textView, 2));
                    linearLayout.addView(editText, new LinearLayout.LayoutParams(-1, -2));
                    linearLayout.addView(textView, new LinearLayout.LayoutParams(-1, -2));
                    // The order of addWithMargins calls is the order on the sheet: input box, action
                    // button, active question, the list, then options.
                    sheet.addWithMargins(linearLayout, 2, 8);
                    String string3 = activity2.getString(2131955880);
                    View actionButton = LiveChatHelper.createChip(activity2, string3);
                    // ClickHandler receives the input box, the sheet, and the same request code
                    // and delete flag, so it has the typed text and the open sheet at hand.
                    actionButton.setOnClickListener(new ClickHandler(editText, activity2, requestCode, sheet, canDelete));
                    sheet.addWithMargins(actionButton, 0, 12);
                    // The header and row for the active question appear only when the second list
                    // had an entry. That row is built with the last flag true; the list rows below
                    // use false.
                    if (questionItem != null) {
                        String string4 = activity2.getString(2131955871);
                        sheet.addHeader(string4);
                        sheet.addWithMargins(LiveChatHelper.createQuestionRow(activity2, questionItem, canDelete, true, sheet), 0, 8);
                    }
                    String string5 = activity2.getString(2131955873);
                    sheet.addHeader(string5);
                    // An empty first list shows a single placeholder text instead of question
                    // rows.
                    if (questions2.isEmpty()) {
                        TextView textView2 = new TextView(activity2);
                        textView2.setText(activity2.getString(2131955867));
                        TextViewCompat.setTextAppearance(textView2, 2132017820);
                        textView2.setTextColor(-7620924);
                        textView2.setPadding(LiveChatHelper.dpToPx(4, activity2), LiveChatHelper.dpToPx(6, activity2), LiveChatHelper.dpToPx(4, activity2), LiveChatHelper.dpToPx(10, activity2));
                        sheet.addWithMargins(textView2, 0, 4);
                    } else {
                        Iterator it = questions2.iterator();
                        while (it.hasNext()) {
                            sheet.addWithMargins(LiveChatHelper.createQuestionRow(activity2, (QuestionItem) it.next(), canDelete, false, sheet), 0, 8);
                        }
                    }
                    String string6 = activity2.getString(2131955876);
                    // The LiveCameraInvoker option (kind 1) is added on every successful build,
                    // whatever the lists hold.
                    TaggedHolder.addOption(sheet, 2131231315, string6, false, null, activity2.getString(2131955877), new LiveCameraInvoker(activity2, requestCode, canDelete, 1), 12);
                    // The delete option needs both the delete flag and an active question, and
                    // ActionTask8 is given that question.
                    if (canDelete && questionItem != null) {
                        String string7 = activity2.getString(2131955860);
                        TaggedHolder.addOption(sheet, 2131231325, string7, true, null, null, new ActionTask8(activity2, requestCode, questionItem, 20), 24);
                    }
                    sheet.show();
                    return unitValue;
                } catch (Throwable ignored) {
                    AppHelpers2.showMessage(activity2, 2131958562, activity2);
                    return unitValue;
                }
        }
    }

    /**
     * Builds the second-step callback, which holds the first question list for the sheet.
     */
    public ActivityDialogBuilder(Activity activity, int requestCode, boolean canDelete, List list) {
        this.kind = 1;
        this.activity = activity;
        this.requestCode = requestCode;
        this.canDelete = canDelete;
        this.items = list;
    }
}
