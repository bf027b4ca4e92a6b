package app.core;

import kotlin.jvm.functions.Function0;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds the app's dialogs: bottom sheets ({@link TaggedHolder} of kind 11: title, optional
 * subtitle, then rows and views), their rows and labels, and alert dialogs around a custom view.
 * Instances are the sentinel and companion values that other classes keep (kind picks which).
 */
public class DialogFactory {
    /** Not yet computed (lazy values). */
    public static final DialogFactory UNSET = new DialogFactory(-1);
    /** Not yet initialised (lazy values). */
    public static final DialogFactory UNINITIALIZED = new DialogFactory(-2);
    /** The default marker value passed on to other components. */
    public static final DialogFactory DEFAULT = new DialogFactory(-3);

    public final int kind;

    public DialogFactory(int kind) {
        this.kind = kind;
    }

    // ---- Bottom sheets

    /**
     * A sheet with a title and an optional subtitle. A scrollable sheet puts its content in a
     * ScrollView, so long lists stay reachable.
     */
    public static TaggedHolder createSheet(Activity activity, String title, String subtitle, boolean scrollable) {
        SheetDialog dialog = new SheetDialog(activity, 0);
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding((int) (8 * density), (int) (16 * density), (int) (8 * density), (int) (16 * density));
        if (title != null && title.length() != 0) {
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setTextSize(18.0f);
            titleView.setTypeface(titleView.getTypeface(), android.graphics.Typeface.BOLD);
            titleView.setPadding((int) (16 * density), 0, (int) (16 * density), (int) (4 * density));
            root.addView(titleView);
        }
        if (subtitle != null && subtitle.length() != 0) {
            TextView subtitleView = new TextView(activity);
            subtitleView.setText(subtitle);
            subtitleView.setTextSize(14.0f);
            subtitleView.setAlpha(0.7f);
            subtitleView.setPadding((int) (16 * density), 0, (int) (16 * density), (int) (8 * density));
            root.addView(subtitleView);
        }
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        if (scrollable) {
            ScrollView scroll = new ScrollView(activity);
            scroll.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(root);
        return new TaggedHolder(activity, dialog, root, content);
    }

    public static TaggedHolder createDialog(Activity activity, String title, String subtitle, boolean scrollable) {
        return createSheet(activity, title, subtitle, scrollable);
    }

    public static TaggedHolder create(Activity activity, String title, String subtitle, boolean scrollable) {
        return createSheet(activity, title, subtitle, scrollable);
    }

    public static TaggedHolder build(Activity activity, String title, String subtitle, boolean scrollable) {
        return createSheet(activity, title, subtitle, scrollable);
    }

    public static TaggedHolder buildDialog(Activity activity, String title, String subtitle, boolean scrollable) {
        return createSheet(activity, title, subtitle, scrollable);
    }

    public static TaggedHolder buildMessageDialog(Activity activity, String title, String subtitle, boolean scrollable) {
        return createSheet(activity, title, subtitle, scrollable);
    }

    public static TaggedHolder createMenu(Activity activity, String title, String subtitle, boolean scrollable) {
        return createSheet(activity, title, subtitle, scrollable);
    }

    public static TaggedHolder createMenuSheet(Activity activity, String title, String subtitle, boolean scrollable) {
        return createSheet(activity, title, subtitle, scrollable);
    }

    public static TaggedHolder createActionSheet(Activity activity, String title, String subtitle, boolean scrollable) {
        return createSheet(activity, title, subtitle, scrollable);
    }

    public static TaggedHolder actionSheet(Activity activity, String title, String subtitle, boolean scrollable) {
        return createSheet(activity, title, subtitle, scrollable);
    }

    public static TaggedHolder createOptionSheet(Activity activity, String title, String subtitle, boolean scrollable) {
        return createSheet(activity, title, subtitle, scrollable);
    }

    public static TaggedHolder createOptionsSheet(Activity activity, String title, String subtitle, boolean scrollable) {
        return createSheet(activity, title, subtitle, scrollable);
    }

    public static TaggedHolder createListSheet(Activity activity, String title, String subtitle, boolean scrollable) {
        return createSheet(activity, title, subtitle, scrollable);
    }

    public static TaggedHolder createChooser(Activity activity, String title, String subtitle, boolean scrollable) {
        return createSheet(activity, title, subtitle, scrollable);
    }

    // ---- Rows and labels

    /** The row callback: the project's Action, or a Kotlin Function0. */
    private static View.OnClickListener rowClick(Object onClick) {
        if (onClick == null) {
            return null;
        }
        if (onClick instanceof View.OnClickListener) {
            return (View.OnClickListener) onClick;
        }
        if (onClick instanceof Action) {
            Action action = (Action) onClick;
            return v -> action.invoke();
        }
        kotlin.jvm.functions.Function0 function = (kotlin.jvm.functions.Function0) onClick;
        return v -> function.invoke();
    }

    /**
     * A tappable row (icon, label, optional detail) outside a sheet. Mask bits 8 and 0x10 default
     * the tint and the detail to null.
     */
    public static LinearLayout buildRow(Activity activity, int iconRes, String label, Integer tint, String detail, Object onClick, int mask) {
        return (LinearLayout) DialogRows.create(activity, iconRes, label, false, (mask & 8) != 0 ? null : tint,
                (mask & 16) != 0 ? null : detail, rowClick(onClick));
    }

    public static LinearLayout createRow(Activity activity, int iconRes, String label, Integer tint, String detail, Object onClick, int mask) {
        return buildRow(activity, iconRes, label, tint, detail, onClick, mask);
    }

    public static LinearLayout createActionRow(Activity activity, int iconRes, String label, Integer tint, String detail, Object onClick, int mask) {
        return buildRow(activity, iconRes, label, tint, detail, onClick, mask);
    }

    public static LinearLayout createActionButton(Activity activity, int iconRes, String label, Integer tint, String detail, Object onClick, int mask) {
        return buildRow(activity, iconRes, label, tint, detail, onClick, mask);
    }

    public static LinearLayout createInfoCard(Activity activity, int iconRes, String label, Integer tint, String detail, Object onClick, int mask) {
        return buildRow(activity, iconRes, label, tint, detail, onClick, mask);
    }

    public static LinearLayout menuRow(Activity activity, int iconRes, String label, Integer tint, String detail, Object onClick, int mask) {
        return buildRow(activity, iconRes, label, tint, detail, onClick, mask);
    }

    private static TextView text(Context context, String text, float sizeSp, boolean bold, float alpha) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        if (bold) {
            view.setTypeface(view.getTypeface(), android.graphics.Typeface.BOLD);
        }
        view.setAlpha(alpha);
        int padding = dpToPx(16, context);
        view.setPadding(padding, dpToPx(4, context), padding, dpToPx(4, context));
        return view;
    }

    /** A small upper-case section title. */
    public static TextView buildSectionHeader(Context context, String title) {
        TextView view = text(context, title, 13.0f, true, 0.7f);
        view.setAllCaps(true);
        view.setLetterSpacing(0.06f);
        view.setPadding(view.getPaddingLeft(), dpToPx(14, context), view.getPaddingRight(), dpToPx(6, context));
        return view;
    }

    public static TextView sectionHeader(Context context, String title) {
        return buildSectionHeader(context, title);
    }

    public static TextView createSectionLabel(Context context, String title) {
        return buildSectionHeader(context, title);
    }

    public static TextView createGroupHeader(Context context, String title) {
        return buildSectionHeader(context, title);
    }

    public static TextView createHeader(Context context, String title) {
        return buildSectionHeader(context, title);
    }

    /** A bold title line. */
    public static TextView createSectionTitle(Context context, String title) {
        return text(context, title, 16.0f, true, 1.0f);
    }

    public static TextView createTitleView(Context context, String title) {
        return createSectionTitle(context, title);
    }

    public static TextView createSectionView(Context context, String title) {
        return createSectionTitle(context, title);
    }

    /** A plain body text. */
    public static TextView createLabel(Context context, String text) {
        return text(context, text, 14.0f, false, 1.0f);
    }

    public static TextView createMessage(Context context, String text) {
        return text(context, text, 14.0f, false, 0.85f);
    }

    public static TextView wrapText(Context context, String text) {
        return text(context, text, 14.0f, false, 1.0f);
    }

    /** An indeterminate spinner, centred. */
    public static ProgressBar createLoadingView(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        int size = dpToPx(32, context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        params.topMargin = dpToPx(16, context);
        params.bottomMargin = dpToPx(16, context);
        progressBar.setLayoutParams(params);
        return progressBar;
    }

    /** A rounded-rectangle background (radius in dp) for the view. */
    public static GradientDrawable createRoundedBackground(View view, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radiusDp * view.getResources().getDisplayMetrics().density);
        return drawable;
    }

    public static GradientDrawable roundedBackground(View view, float radiusDp) {
        return createRoundedBackground(view, radiusDp);
    }

    public static int dpToPx(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp(int dp, Context context) {
        return dpToPx(dp, context);
    }

    /** Full width, wrap height, the top margin in dp. */
    public static LinearLayout.LayoutParams marginParams(int topDp, Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dpToPx(topDp, context);
        return params;
    }

    public static LinearLayout.LayoutParams createMarginParams(int topDp, Context context) {
        return marginParams(topDp, context);
    }

    public static LinearLayout.LayoutParams createParams(int topDp, Context context) {
        return marginParams(topDp, context);
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows the text, or hides the view when there is none. */
    public static void setErrorText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public static void setStatusText(TextView view, String text) {
        setErrorText(view, text);
    }

    public static String orDefault(String value, String fallback) {
        return value == null ? fallback : value;
    }

    // ---- Times ("yyyy-MM-dd HH:mm:ss" from the server)

    /** Epoch millis of a server timestamp, or null when it does not parse. */
    public static Long parseTimestamp(String raw) {
        if (raw == null || raw.length() == 0) {
            return null;
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(raw);
            return date == null ? null : date.getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    /** "5 minutes ago" style text for a server timestamp, or the fallback when it does not parse. */
    public static String formatRelative(String raw, String fallback) {
        Long millis = parseTimestamp(raw);
        if (millis == null) {
            return fallback;
        }
        return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * Label of an event date ("yyyy-MM-dd HH:mm..."): today and tomorrow as the platform's relative
     * day ("Today · 18:00"), any other day as the already formatted text.
     */
    public static String formatDateLabel(String raw, String formatted) {
        if (raw == null || raw.length() < 10) {
            return formatted;
        }
        try {
            Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(raw.substring(0, 10));
            if (day == null) {
                return formatted;
            }
            java.util.Calendar today = java.util.Calendar.getInstance();
            today.set(java.util.Calendar.HOUR_OF_DAY, 0);
            today.set(java.util.Calendar.MINUTE, 0);
            today.set(java.util.Calendar.SECOND, 0);
            today.set(java.util.Calendar.MILLISECOND, 0);
            long days = Math.round((day.getTime() - today.getTimeInMillis()) / (double) DateUtils.DAY_IN_MILLIS);
            if (days == 0 || days == 1) {
                String relative = DateUtils.getRelativeTimeSpanString(day.getTime(), today.getTimeInMillis(), DateUtils.DAY_IN_MILLIS).toString();
                String time = raw.length() >= 16 ? raw.substring(11, 16) : "";
                return time.isEmpty() ? relative : relative + " \u00b7 " + time;
            }
        } catch (ParseException e) {
            return formatted;
        }
        return formatted;
    }

    public static String formatTime(Context context, String raw, String fallback) {
        return formatRelative(raw, fallback);
    }

    public static String formatTimeAgo(Context context, String raw, String fallback) {
        return formatRelative(raw, fallback);
    }

    public static String formatOrDefault(Context context, String raw, String fallback) {
        return formatRelative(raw, fallback);
    }

    public static String formatDate(Context context, String raw, String fallback) {
        return formatRelative(raw, fallback);
    }

    public static String formatRelativeTime(Context context, String raw, String fallback) {
        return formatRelative(raw, fallback);
    }

    /** The server's tone names ("ok", "warn", "bad", "info", "neutral", "gold"); others are NEUTRAL. */
    public static Severity toSeverity(String tone) {
        if (tone != null) {
            for (Severity severity : Severity.values()) {
                if (severity.name().equalsIgnoreCase(tone.trim())) {
                    return severity;
                }
            }
        }
        return Severity.NEUTRAL;
    }

    // ---- Alert dialogs around a custom view

    /**
     * Shows a dialog with the view; the positive button hands the dialog to the callback (a
     * ValueTransform or an Action), the negative one only closes it. Null labels leave the button
     * out. Returns the dialog, or null when the activity is gone.
     */
    public static AlertDialog showViewDialog(Context context, String title, View view, String message, String positive,
            String negative, String neutral, boolean cancelable, Object onNeutral, Object onPositive, int mask) {
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return null;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        if (view != null) {
            builder.setView(view);
        }
        builder.setCancelable((mask & 128) != 0 || cancelable);
        if (positive != null) {
            builder.setPositiveButton(positive, null);
        }
        if (negative != null) {
            builder.setNegativeButton(negative, (DialogInterface.OnClickListener) null);
        }
        if (neutral != null) {
            builder.setNeutralButton(neutral, null);
        }
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(d -> {
            if (positive != null) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> runCallback(onPositive, dialog));
            }
            if (neutral != null) {
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v -> runCallback(onNeutral, dialog));
            }
        });
        dialog.show();
        return dialog;
    }

    /** A ValueTransform gets the dialog as a LoadingIndicator (and decides when to close it); an Action runs, then the dialog closes. */
    private static void runCallback(Object callback, AlertDialog dialog) {
        if (callback instanceof ValueTransform) {
            ((ValueTransform) callback).invoke(new LoadingIndicator(dialog, null, dialog.getButton(DialogInterface.BUTTON_POSITIVE), dialog.getButton(DialogInterface.BUTTON_NEUTRAL)));
        } else if (callback instanceof Action) {
            ((Action) callback).invoke();
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }

    public static AlertDialog showDialog(Context context, String title, View view, String message, String positive,
            String negative, String neutral, boolean cancelable, Object onNeutral, Object onPositive, int mask) {
        return showViewDialog(context, title, view, message, positive, negative, neutral, cancelable, onNeutral, onPositive, mask);
    }

    public static AlertDialog show(Context context, String title, View view, String message, String positive,
            String negative, String neutral, boolean cancelable, Object onNeutral, Object onPositive, int mask) {
        return showViewDialog(context, title, view, message, positive, negative, neutral, cancelable, onNeutral, onPositive, mask);
    }

    public static AlertDialog showCustomDialog(Context context, String title, View view, String message, String positive,
            String negative, String neutral, boolean cancelable, Object onNeutral, Object onPositive, int mask) {
        return showViewDialog(context, title, view, message, positive, negative, neutral, cancelable, onNeutral, onPositive, mask);
    }

    public static AlertDialog showCustom(Context context, String title, View view, String message, String positive,
            String negative, String neutral, boolean cancelable, Object onNeutral, Object onPositive, int mask) {
        return showViewDialog(context, title, view, message, positive, negative, neutral, cancelable, onNeutral, onPositive, mask);
    }

    public static AlertDialog showInputDialog(Context context, String title, View view, String message, String positive,
            String negative, String neutral, boolean cancelable, Object onNeutral, Object onPositive, int mask) {
        return showViewDialog(context, title, view, message, positive, negative, neutral, cancelable, onNeutral, onPositive, mask);
    }

    public static AlertDialog showFormDialog(Context context, String title, View view, String message, String positive,
            String negative, String neutral, boolean cancelable, Object onNeutral, Object onPositive, int mask) {
        return showViewDialog(context, title, view, message, positive, negative, neutral, cancelable, onNeutral, onPositive, mask);
    }

    public static AlertDialog showForm(Context context, String title, View view, String message, String positive,
            String negative, String neutral, boolean cancelable, Object onNeutral, Object onPositive, int mask) {
        return showViewDialog(context, title, view, message, positive, negative, neutral, cancelable, onNeutral, onPositive, mask);
    }

    public static AlertDialog buildInputDialog(Context context, String title, View view, String message, String positive,
            String negative, String neutral, boolean cancelable, Object onNeutral, Object onPositive) {
        return showViewDialog(context, title, view, message, positive, negative, neutral, cancelable, onNeutral, onPositive, 0);
    }

    public static AlertDialog showSheet(Context context, String title, View view, String message, String positive,
            String negative, String neutral, boolean cancelable, Object onNeutral, Object onPositive, int mask) {
        return showViewDialog(context, title, view, message, positive, negative, neutral, cancelable, onNeutral, onPositive, mask);
    }

    // ---- Stream-goal form (goal text, target coins, save and remove buttons, live preview)

    /**
     * Busy state of the goal form: while the goal is saved or removed, the save button (its label
     * then reads "saving") and the remove button held in removeButtonRef are disabled. Afterwards
     * the save button reads "update goal" when a goal exists, else "set goal". The localDraft flag
     * (a goal kept on the device before the stream starts) does not change the buttons.
     */
    public static void setBusy(BooleanHolder busy, TextView saveButton, Activity activity, ResultHolder2 removeButtonRef,
            boolean localDraft, ChipCallbacks goal, boolean isBusy) {
        busy.value = isBusy;
        saveButton.setEnabled(!isBusy);
        saveButton.setText(activity.getString(isBusy ? me.velrator.friendstime.R.string.stream_goal_saving
                : goal != null ? me.velrator.friendstime.R.string.stream_goal_update : me.velrator.friendstime.R.string.stream_goal_set));
        if (removeButtonRef.value instanceof View) {
            ((View) removeButtonRef.value).setEnabled(!isBusy);
        }
    }

    /** The whole number in the field, or null when it is empty or not a number. */
    private static Integer parseTarget(EditText input) {
        String raw = input.getText() == null ? "" : input.getText().toString().trim();
        if (raw.isEmpty()) {
            return null;
        }
        try {
            return Integer.valueOf(raw);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Rechecks the form after every edit: the counter shows the text length against maxLength,
     * the preset buttons (views tagged with their Integer amount) are checked when their amount is
     * the target, the preview overlay shows the goal as it would look (hidden while the input is
     * not valid), an error names a target that is typed but not a positive whole number, and the
     * save button is enabled only for valid input (dimmed to disabledAlpha otherwise). The result
     * is left in valid.
     */
    public static void refreshValidation(EditText textInput, TextView counterView, Activity activity, EditText targetInput,
            java.util.ArrayList presets, StreamGoalOverlay preview, int maxLength, TextView errorView, Flag valid,
            float disabledAlpha, TextView saveButton) {
        String text = textInput.getText() == null ? "" : textInput.getText().toString().trim();
        counterView.setText(text.length() + "/" + maxLength);
        Integer target = parseTarget(targetInput);
        for (Object item : presets) {
            if (item instanceof android.widget.CompoundButton) {
                android.widget.CompoundButton preset = (android.widget.CompoundButton) item;
                preset.setChecked(target != null && target.equals(preset.getTag()));
            }
        }
        boolean targetTyped = targetInput.getText() != null && !StringUtils.isBlank(targetInput.getText());
        boolean targetOk = target != null && target > 0;
        boolean ok = !text.isEmpty() && text.length() <= maxLength && targetOk;
        valid.value = ok;
        setErrorText(errorView, targetTyped && !targetOk ? activity.getString(me.velrator.friendstime.R.string.stream_goal_target_invalid) : null);
        if (preview != null) {
            if (ok) {
                preview.bind(new ChipCallbacks(Double.NaN, target, 0, text, false), false);
            } else {
                preview.hide();
            }
        }
        saveButton.setEnabled(ok);
        saveButton.setAlpha(ok ? 1.0f : disabledAlpha);
    }

    /**
     * Save click: checks the text and the target (the error shows in errorView), drops a pending
     * "tap again to remove" confirmation, marks the form busy and hands text and target to onSave
     * (text, Integer target, ResultCallback4 done). Its (Boolean ok, String error) answer is shown
     * on the UI thread by ErrorStatusUpdater: the sheet closes on success, else the error shows.
     */
    public static void onSubmitClicked(BooleanHolder busy, EditText textInput, EditText targetInput, BooleanHolder removeArmed,
            TripleParamFunction onSave, Activity activity, TextView errorView, TextView saveButton, ResultHolder2 removeButtonRef,
            boolean localDraft, ChipCallbacks goal, TaggedHolder sheet) {
        if (busy.value) {
            return;
        }
        String text = textInput.getText() == null ? "" : textInput.getText().toString().trim();
        if (text.isEmpty()) {
            setErrorText(errorView, activity.getString(me.velrator.friendstime.R.string.stream_goal_text_missing));
            return;
        }
        Integer target = parseTarget(targetInput);
        if (target == null || target <= 0) {
            setErrorText(errorView, activity.getString(me.velrator.friendstime.R.string.stream_goal_target_invalid));
            return;
        }
        setErrorText(errorView, null);
        removeArmed.value = false;
        setBusy(busy, saveButton, activity, removeButtonRef, localDraft, goal, true);
        ResultCallback4 done = (ok, error) -> {
            activity.runOnUiThread(new ErrorStatusUpdater(activity, Boolean.TRUE.equals(ok), sheet, (String) error, busy,
                    saveButton, removeButtonRef, localDraft, goal, errorView));
            return UnitValue.INSTANCE;
        };
        onSave.invoke(text, target, done);
    }

    /** Longest goal text. */
    public static final int GOAL_TEXT_MAX = 60;
    /** Target amounts offered as one-tap presets. */
    private static final int[] GOAL_PRESETS = {100, 500, 1000, 5000};

    /**
     * The stream-goal sheet: goal text and target coins (filled from goal when one exists), preset
     * amounts, a live preview of the overlay, an error line, the save button and, when onRemove is
     * given and a goal exists, a remove button. Save hands (text, Integer target, ResultCallback4)
     * to onSave (see onSubmitClicked); remove hands a ValueTransform that takes the Boolean outcome
     * to onRemove, after a second tap unless localDraft (a goal kept on the device before the
     * stream starts, see ToggleClickListener3). A null subtitle picks the one for the mode.
     */
    public static TaggedHolder showGoalDialog(Activity activity, String subtitle, boolean scrollable, TripleParamFunction onSave,
            ValueTransform onRemove, boolean localDraft, ChipCallbacks goal) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        String sub = subtitle != null ? subtitle : activity.getString(localDraft
                ? me.velrator.friendstime.R.string.stream_goal_subtitle_draft : me.velrator.friendstime.R.string.stream_goal_subtitle_live);
        TaggedHolder sheet = createSheet(activity, activity.getString(me.velrator.friendstime.R.string.stream_goal_a11y_hint), sub, scrollable);

        android.widget.FrameLayout previewContainer = new android.widget.FrameLayout(activity);
        previewContainer.setVisibility(View.GONE);
        sheet.addWithMargins(previewContainer, 4, 8);
        StreamGoalOverlay preview = new StreamGoalOverlay(activity, previewContainer, null);

        EditText textInput = new EditText(activity);
        textInput.setHint(activity.getString(me.velrator.friendstime.R.string.stream_goal_text_hint));
        textInput.setSingleLine(true);
        textInput.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(GOAL_TEXT_MAX)});
        sheet.addWithMargins(textInput, 4, 0);
        TextView counterView = new TextView(activity);
        counterView.setAlpha(0.7f);
        counterView.setGravity(android.view.Gravity.END);
        sheet.addWithMargins(counterView, 0, 4);

        EditText targetInput = new EditText(activity);
        targetInput.setHint(activity.getString(me.velrator.friendstime.R.string.stream_goal_target_hint));
        targetInput.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        targetInput.setSingleLine(true);
        sheet.addWithMargins(targetInput, 4, 4);

        LinearLayout presetRow = new LinearLayout(activity);
        presetRow.setOrientation(LinearLayout.HORIZONTAL);
        java.util.ArrayList presets = new java.util.ArrayList();
        for (int amount : GOAL_PRESETS) {
            com.google.android.material.chip.Chip chip = new com.google.android.material.chip.Chip(activity);
            chip.setCheckable(true);
            chip.setText(String.valueOf(amount));
            chip.setTag(Integer.valueOf(amount));
            chip.setOnClickListener(v -> targetInput.setText(String.valueOf(amount)));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMarginEnd(sheet.dp(8));
            presetRow.addView(chip, params);
            presets.add(chip);
        }
        sheet.addWithMargins(presetRow, 0, 4);

        TextView errorView = new TextView(activity);
        errorView.setTextColor(0xFFD32F2F);
        errorView.setVisibility(View.GONE);
        sheet.addWithMargins(errorView, 4, 4);

        MaterialButton saveButton = new MaterialButton(activity);
        sheet.addWithMargins(saveButton, 8, 0);

        BooleanHolder busy = new BooleanHolder();
        BooleanHolder removeArmed = new BooleanHolder();
        ResultHolder2 removeButtonRef = new ResultHolder2();
        if (onRemove != null && goal != null) {
            MaterialButton removeButton = new MaterialButton(activity, null, 2130969181);
            removeButton.setText(activity.getString(me.velrator.friendstime.R.string.stream_goal_remove));
            removeButtonRef.value = removeButton;
            removeButton.setOnClickListener(new ToggleClickListener3(busy, onRemove, removeArmed, localDraft, removeButton, activity,
                    saveButton, removeButtonRef, goal, sheet, errorView));
            sheet.addWithMargins(removeButton, 4, 0);
        }

        Flag valid = new Flag();
        ExtrasTextWatcher watcher = new ExtrasTextWatcher(textInput, counterView, activity, targetInput, presets, preview,
                GOAL_TEXT_MAX, errorView, valid, 0.5f, saveButton);
        if (goal != null) {
            textInput.setText(goal.label);
            if (goal.total > 0) {
                targetInput.setText(String.valueOf(goal.total));
            }
        }
        setBusy(busy, saveButton, activity, removeButtonRef, localDraft, goal, false);
        textInput.addTextChangedListener(watcher);
        targetInput.addTextChangedListener(watcher);
        refreshValidation(textInput, counterView, activity, targetInput, presets, preview, GOAL_TEXT_MAX, errorView, valid, 0.5f, saveButton);
        saveButton.setOnClickListener(new FormSubmitListener(busy, textInput, targetInput, removeArmed, onSave, activity, errorView,
                saveButton, removeButtonRef, localDraft, goal, sheet));
        sheet.show();
        return sheet;
    }

    // ---- Time-range form (start and end buttons, all-day box)

    /**
     * Shows start and end on their buttons, as a date alone when the all-day box is checked, else
     * with the time, and hides a shown range error.
     */
    public static void updateTimeRange(Activity activity, ElapsedTime start, CheckBox allDay, MaterialButton startButton,
            ElapsedTime end, MaterialButton endButton, TextView errorView) {
        startButton.setText(activity.getString(2131960230, app.ui.DialogHelper2.formatDate(start.millis, allDay.isChecked())));
        endButton.setText(activity.getString(2131960224, app.ui.DialogHelper2.formatDate(end.millis, allDay.isChecked())));
        errorView.setVisibility(View.GONE);
    }

    /** As updateTimeRange for a form without an all-day box: always date and time. */
    public static void refreshSlider(Activity activity, ElapsedTime start, MaterialButton startButton, ElapsedTime end,
            MaterialButton endButton, TextView errorView) {
        startButton.setText(activity.getString(2131960230, app.ui.DialogHelper2.formatDate(start.millis, false)));
        endButton.setText(activity.getString(2131960224, app.ui.DialogHelper2.formatDate(end.millis, false)));
        errorView.setVisibility(View.GONE);
    }

    // ---- X25519 (see Curve25519Ops)

    /** The X25519 base point. */
    public static final byte[] basePoint = Curve25519Ops.BASE_POINT;
    /** The base point under the names some callers use. */
    public static final byte[] zeroSalt = Curve25519Ops.BASE_POINT;
    public static final byte[] defaultSalt = Curve25519Ops.BASE_POINT;

    public static byte[] scalarMult(byte[] scalar, byte[] u) {
        return Curve25519Ops.scalarMult(scalar, u);
    }

    /** The public value of a private scalar. The salt argument is not part of the computation. */
    public static byte[] x25519Base(byte[] privateKey, byte[] salt) {
        return Curve25519Ops.scalarMult(privateKey, Curve25519Ops.BASE_POINT);
    }

    public static byte[] x25519Shared(byte[] privateKey, byte[] peerPublic) {
        return Curve25519Ops.sharedSecret(privateKey, peerPublic);
    }

    /** first followed by second. */
    public static byte[] concatBytes(byte[] first, byte[] second) {
        return kotlin.collections.ArraysKt.plus(first, second);
    }

    public static byte[] x25519Agree(byte[] privateKey, byte[] peerPublic) {
        return Curve25519Ops.sharedSecret(privateKey, peerPublic);
    }

    /** A fresh X25519 key pair: first the 32-byte private scalar, second the public value. */
    public static Pair2 generateX25519KeyPair() {
        byte[] privateKey = new byte[32];
        new java.security.SecureRandom().nextBytes(privateKey);
        return new Pair2(privateKey, Curve25519Ops.scalarMult(privateKey, Curve25519Ops.BASE_POINT));
    }

    // ---- List placeholders (skeleton rows, footer spinner, empty state)

    /** The shared helper instance whose methods toggle list placeholders. */
    public static final DialogFactory instance = new DialogFactory(0);
    public static final DialogFactory shared = instance;
    public static final DialogFactory defaultFactory = instance;

    /** Puts the view into the list's parent, right after the list (or before it), hidden. */
    private static void attachNextTo(View list, View view, boolean before) {
        if (list.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) list.getParent();
            int index = parent.indexOfChild(list);
            parent.addView(view, before ? index : index + 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Grey skeleton rows shown in place of the list while it loads; starts hidden. */
    public static LinearLayout createSkeleton(View list, int rows) {
        Context context = list.getContext();
        LinearLayout skeleton = new LinearLayout(context);
        skeleton.setOrientation(LinearLayout.VERTICAL);
        int padding = dpToPx(16, context);
        skeleton.setPadding(padding, padding / 2, padding, padding / 2);
        for (int i = 0; i < rows; i++) {
            View bar = new View(context);
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(dpToPx(12, context));
            shape.setColor(0x22888888);
            bar.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(64, context));
            params.topMargin = dpToPx(8, context);
            skeleton.addView(bar, params);
        }
        skeleton.setVisibility(View.GONE);
        attachNextTo(list, skeleton, true);
        return skeleton;
    }

    public static LinearLayout createPlaceholder(View list, int rows) {
        return createSkeleton(list, rows);
    }

    /** While loading the placeholder shows instead of the list; afterwards the list fades in. */
    public static void crossfade(View placeholder, View content, boolean loading) {
        if (loading) {
            if (placeholder != null) {
                placeholder.setAlpha(1.0f);
                placeholder.setVisibility(View.VISIBLE);
            }
            content.setVisibility(View.GONE);
        } else {
            if (placeholder != null) {
                placeholder.setVisibility(View.GONE);
            }
            content.setAlpha(0.0f);
            content.setVisibility(View.VISIBLE);
            content.animate().alpha(1.0f).setDuration(200L).start();
        }
    }

    /** Shows or hides the skeleton; the other view, when given, takes the opposite state. */
    public void toggleSkeleton(View skeleton, View content, boolean show) {
        if (skeleton != null) {
            skeleton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (content != null) {
            content.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    public static void showEmptyState(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void showView(DialogFactory helper, View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void showEmptyView(DialogFactory helper, View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hideEmptyView(DialogFactory helper, View view) {
        view.setVisibility(View.GONE);
    }

    /** A spinner placed below the list, hidden until attachFooter shows it. */
    public static ProgressBar createFooter(View list) {
        ProgressBar footer = createLoadingView(list.getContext());
        footer.setVisibility(View.GONE);
        attachNextTo(list, footer, false);
        return footer;
    }

    public static void attachFooter(View footer, View list, boolean show) {
        if (footer != null) {
            footer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The text entities (mentions, hashtags, links) of a post or comment JSON, or null when it has
     * no entity data (app.ui.DialogBuilder2.parseEntities).
     */
    public static java.util.ArrayList parseEntities(org.json.JSONObject json) {
        return app.ui.DialogBuilder2.parseEntities(json);
    }
}
