/*
 * Builds a confirmation dialog entirely in code, plus the small styled views it is made of.
 * showConfirmDialog stacks these views in a vertical card: a title, the bold detail message, hint
 * texts, two checkboxes, underlined link-style text, a note and a hidden feedback line. The card
 * sits in a scroll view inside a padded frame and ends with a row holding a cancel button and a
 * send button. updateConfirmState and the checkbox listeners share the two boxes, the send button
 * and the feedback line. What a send click does is left to its listener, which receives the boxes,
 * the feedback line, the dialog and the caller's action.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import app.ui.FtUtils;
import android.graphics.Typeface;

public final class DialogUi {
    /**
     * Scales dp by the screen density and truncates: at density 2.75, 22 dp gives 60.5 and so 60
     * px. 0 dp is always 0.
     */
    public static int dp(int value, @NonNull Context context) {
        return (int)((float)value * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Starts unchecked and at least 48 dp tall, so the whole row is an easy touch target; it spans
     * the full width with a 10 dp top margin.
     */
    @NonNull
    public static final CheckBox createCheckBox(@NonNull Context context, @NonNull String text) {
        CheckBox checkBox = new CheckBox(context);
        checkBox.setText(text);
        checkBox.setChecked(false);
        TextViewCompat.setTextAppearance(checkBox, 2132017819);
        checkBox.setTextColor(FtUtils.getSubtleColor(context));
        checkBox.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, 2131099694)));
        checkBox.setGravity(8388659);
        checkBox.setPadding(dp(6, context), dp(8, context), dp(8, context), dp(8, context));
        checkBox.setMinimumHeight(FtUtils.dpToPxRounded(48, context));
        checkBox.setBackground(FtUtils.createCardBackground(context, 14, ContextCompat.getColor(context, 2131099692), 8));
        checkBox.setLayoutParams(createMarginParams(10, context));
        return checkBox;
    }

    /**
     * Secondary text line used for the hints and the note, placed 4 dp below the view above it.
     */
    @NonNull
    public static final TextView createHintView(@NonNull Context context, @NonNull String text) {
        TextView textView = new TextView(context);
        TextViewCompat.setTextAppearance(textView, 2132017820);
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(context, 2131099698));
        textView.setLayoutParams(createMarginParams(4, context));
        return textView;
    }

    /**
     * Full width (-1, match parent) and wrap-content height (-2), with the given top margin
     * converted to pixels and no bottom margin. It returns a new object on each call, so no two
     * views share one LayoutParams.
     */
    @NonNull
    public static final LinearLayout.LayoutParams createMarginParams(int topMarginDp, @NonNull Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = dp(topMarginDp, context);
        params.bottomMargin = dp(0, context);
        return params;
    }

    /**
     * Builds and shows the dialog in one pass; any exception while building or showing is
     * swallowed, so a failure just means no dialog appears. flags is a bit set: bit 8 clear adds
     * the extra hint, and bit 16 clear picks the first of two note strings. For example, flags 8
     * omits the extra hint and keeps the first note.
     */
    public static void showConfirmDialog(@NonNull final Context context, ConfirmMode mode, @NonNull String detailMessage, final ValueTransform confirmAction, int flags) {
        final boolean includeConsequencesHint = (flags & 8) == 0;
        final boolean aiLabel = (flags & 16) == 0;
        try {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(dp(22, context), dp(22, context), dp(22, context), dp(16, context));
            layout.setBackground(FtUtils.createCardBackground(context, 24, 0, 12));
            layout.addView(FtUtils.createStyledText(context, context.getString(2131965284), 2132017826));
            TextView textView = FtUtils.createStyledText(context, detailMessage, 2132017819);
            textView.setTextColor(ContextCompat.getColor(context, 2131099697));
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            textView.setLayoutParams(createMarginParams(8, context));
            layout.addView(textView);
            String evidenceHint = context.getString(2131965283);
            layout.addView(createHintView(context, evidenceHint));
            if (includeConsequencesHint) {
                String consequencesHint = context.getString(2131965278);
                layout.addView(createHintView(context, consequencesHint));
            }

            ConfirmMode mode2 = ConfirmMode.CONTENT;
            // Both checkbox labels depend on mode: CONTENT picks one pair of strings, and any
            // other mode picks the other pair.
            String label1 = context.getString(mode == mode2 ? 2131965274 : 2131965275);
            String label2 = context.getString(mode == mode2 ? 2131965272 : 2131965273);
            CheckBox checkbox1 = createCheckBox(context, label1);
            CheckBox checkbox2 = createCheckBox(context, label2);
            layout.addView(checkbox1);
            layout.addView(checkbox2);

            TextView privacyPolicyLink = FtUtils.createStyledText(context, context.getString(2131965279), 2132017819);
            privacyPolicyLink.setTextColor(ContextCompat.getColor(context, 2131099694));
            // It looks like a link only through its underline and color; a tap goes to
            // ContextClickListener, not to a text span.
            privacyPolicyLink.setPaintFlags(privacyPolicyLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            privacyPolicyLink.setMinimumHeight(FtUtils.dpToPxRounded(48, context));
            privacyPolicyLink.setGravity(Gravity.CENTER_VERTICAL);
            privacyPolicyLink.setClickable(true);
            privacyPolicyLink.setFocusable(true);
            privacyPolicyLink.setLayoutParams(createMarginParams(6, context));
            privacyPolicyLink.setOnClickListener(new ContextClickListener(context, 3));
            layout.addView(privacyPolicyLink);

            String retentionNote = context.getString(aiLabel ? 2131965276 : 2131965277);
            layout.addView(createHintView(context, retentionNote));
            TextView feedbackMessage = FtUtils.createStyledText(context, context.getString(2131965280), 2132017820);
            feedbackMessage.setTextColor(ContextCompat.getColor(context, 2131099696));
            // Hidden at first. updateConfirmState only ever hides it, so any showing is left to
            // the listeners that receive it.
            feedbackMessage.setVisibility(View.GONE);
            feedbackMessage.setLayoutParams(createMarginParams(6, context));
            layout.addView(feedbackMessage);
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            FrameLayout dialogFrame = new FrameLayout(context);
            dialogFrame.setPadding(dp(18, context), dp(24, context), dp(18, context), dp(24, context));
            ScrollView scrollView = new ScrollView(context);
            // The card keeps its natural height inside a vertically centered frame, so a long card
            // scrolls instead of being cut off on a small screen.
            scrollView.setFillViewport(false);
            scrollView.addView((View)layout, new ViewGroup.LayoutParams(-1, -2));
            FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(-1, -2);
            scrollParams.gravity = Gravity.CENTER;
            dialogFrame.addView((View)scrollView, scrollParams);
            dialog.setContentView((View)dialogFrame);
            // The back key can dismiss the dialog; no cancel listener is set, so that path runs no
            // action here.
            dialog.setCancelable(true);
            AppUtils3.applySecureFlag(context, dialog.getWindow());
            final Window window = dialog.getWindow();
            if (window != null) {
                // Transparent window background so only the card drawable shows
                GradientDrawable background = new GradientDrawable();
                background.setColor(0);
                window.setBackgroundDrawable(background);
            }
            final Window window2 = dialog.getWindow();
            if (window2 != null) {
                // Full-width window with wrap-content height, so the frame's side padding sets the
                // gap to the screen edges.
                window2.setLayout(-1, -2);
            }
            final Dialog dialog2 = dialog;
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(createMarginParams(12, context));
            String cancelText = context.getString(2131965270);
            TextView cancelButton = createActionButton(context, cancelText, false);
            // Width 0 with weights 1 and 1.4 splits the row's free space in that ratio: the send
            // button gets 1.4/2.4, about 58%, of what is left after the 8 dp gap.
            LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
            cancelParams.rightMargin = dp(8, context);
            cancelButton.setLayoutParams(cancelParams);
            cancelButton.setOnClickListener(new DialogDismissListener(dialog2, 17));

            String sendReportText = context.getString(2131965271);
            TextView sendButton = createActionButton(context, sendReportText, true);
            sendButton.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.4f));
            // Touches are dropped while another window covers this button, so a tap cannot reach
            // it through an overlay.
            sendButton.setFilterTouchesWhenObscured(true);

            final TextView finalSendButton = sendButton;
            final TextView finalFeedbackMessage = feedbackMessage;
            final CheckBox finalCheckbox1 = checkbox1;
            final CheckBox finalCheckbox2 = checkbox2;
            // Both listeners are given both boxes, the send button and the feedback line; they
            // differ only in the last argument.
            checkbox1.setOnCheckedChangeListener(new CheckBoxSyncListener(checkbox1, checkbox2, finalSendButton, finalFeedbackMessage, 0));
            checkbox2.setOnCheckedChangeListener(new CheckBoxSyncListener(checkbox1, checkbox2, finalSendButton, finalFeedbackMessage, 1));
            // Runs once before the dialog is shown, so the button starts at half opacity because
            // both boxes are unchecked.
            updateConfirmState(finalCheckbox1, finalCheckbox2, finalSendButton, finalFeedbackMessage);
            sendButton.setOnClickListener(new MultiClickListener2(finalCheckbox1, finalCheckbox2, finalFeedbackMessage, dialog2, confirmAction, 16));
            linearLayout.addView((View)cancelButton);
            linearLayout.addView((View)sendButton);
            layout.addView((View)linearLayout);
            // Shown last, after every view and listener is in place.
            dialog2.show();
        }
        catch (Throwable ignored) {
        }
    }

    // Dims the confirm button until both boxes are ticked; hides the hint once they are
    public static final void updateConfirmState(@NonNull CheckBox cb1, @NonNull CheckBox cb2, @NonNull TextView confirmButton, @NonNull TextView missingMessage) {
        boolean isChecked = cb1.isChecked() && cb2.isChecked();
        confirmButton.setAlpha(isChecked ? 1.0f : 0.5f);
        if (isChecked) {
            missingMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Primary buttons get a left-to-right two-color gradient with 16 dp corners; secondary ones
     * use the shared card background. Both are at least 48 dp tall and are made clickable and
     * focusable so these TextViews act as buttons.
     */
    @NonNull
    public static final TextView createActionButton(@NonNull Context context, @NonNull String text, boolean isPrimary) {
        TextView textView = new TextView(context);
        TextViewCompat.setTextAppearance(textView, 2132017825);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(10, context), dp(13, context), dp(10, context), dp(13, context));
        textView.setMinimumHeight(FtUtils.dpToPxRounded(48, context));
        textView.setClickable(true);
        textView.setFocusable(true);
        if (isPrimary) {
            textView.setTextColor(context.getColor(2131099798));
            GradientDrawable drawable = new GradientDrawable();
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(new int[]{context.getColor(2131099814), context.getColor(2131099693)});
            drawable.setCornerRadius((float) dp(16, context));
            textView.setBackground(drawable);
        } else {
            textView.setTextColor(ContextCompat.getColor(context, 2131099699));
            textView.setBackground(FtUtils.createCardBackground(context, 16, ContextCompat.getColor(context, 2131099692), 8));
        }
        return textView;
    }
}
