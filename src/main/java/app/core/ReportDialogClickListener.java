/*
 * Serves two kinds of taps for the community notes controller. Kind 0 builds and shows a
 * bottom-sheet dialog for writing a note. The sheet holds a title, a subtitle, a multi-line note
 * field with a live character counter, a single-line source field, a hidden error line, and cancel
 * and submit pills. Any other kind reloads the notes. The open dialog is kept in
 * controller.listener, so the next open can dismiss the earlier sheet; if show fails, that field
 * is cleared.
 */
package app.core;

import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import app.ui.AppUtils;

import me.velrator.friendstime.PostDetailActivity;
import me.velrator.ftui.FtuiPill;
import android.view.Gravity;

public final class ReportDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final CommunityNotesController host;

    public ReportDialogClickListener(CommunityNotesController communityNotesController, int kind) {
        this.kind = kind;
        this.host = communityNotesController;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    SynchronizedLazy handlerHolder = ViewUtils.handlerHolder;
                    MotionUtils.animatePress(view);
                    CommunityNotesController controller = this.host;
                    // Nothing is built once the host activity is gone, since the views and dialog
                    // need a live activity.
                    if (!controller.isActivityGone()) {
                        try {
                            // Dismissing the earlier sheet means reopening replaces it rather than
                            // stacking a second one; a failed cast or dismiss is ignored.
                            AppCompatDialog previous = (SheetDialog) controller.listener;
                            if (previous != null) {
                                previous.dismiss();
                            }
                        } catch (Throwable ignored) {
                        }
                        // The host's activity must be a PostDetailActivity, or this cast throws.
                        PostDetailActivity activity = (PostDetailActivity) controller.activity;
                        LinearLayout content = new LinearLayout(activity);
                        content.setOrientation(LinearLayout.VERTICAL);
                        // Padding is given in dp and converted with dpToPx: 20 at the sides and
                        // bottom, 4 on top.
                        content.setPadding(controller.dpToPx(20), controller.dpToPx(4), controller.dpToPx(20), controller.dpToPx(20));
                        content.addView(ft.DialogHelper.createDragHandle(activity));
                        TextView title = new TextView(activity);
                        title.setTextAppearance(2132017834);
                        title.setTextColor(controller.getTextColor());
                        title.setText(activity.getString(2131966011));
                        title.setPadding(0, controller.dpToPx(8), 0, controller.dpToPx(6));
                        content.addView(title);
                        TextView subtitle = new TextView(activity);
                        subtitle.setTextAppearance(2132017827);
                        subtitle.setTextColor(ContextCompat.getColor(activity, 2131100070));
                        subtitle.setText(activity.getString(2131966008));
                        subtitle.setPadding(0, 0, 0, controller.dpToPx(12));
                        content.addView(subtitle);
                        // The note field shows 4 to 8 lines, and its LengthFilter caps the text at
                        // 1000 characters, the same maximum the counter displays.
                        EditText noteInput = ft.DialogHelper.createEditText(activity, activity.getString(2131966007));
                        noteInput.setInputType(147457);
                        noteInput.setSingleLine(false);
                        noteInput.setMinLines(4);
                        noteInput.setMaxLines(8);
                        noteInput.setGravity(8388659);
                        noteInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
                        noteInput.setTextColor(controller.getTextColor());
                        content.addView(noteInput, new LinearLayout.LayoutParams(-1, -2));
                        // The counter starts as 0 of 1000. CounterTextWatcher, attached below,
                        // keeps it in step with the note and also receives the warning and normal
                        // colors and the error line.
                        String counterText = activity.getString(2131966006, Integer.valueOf(0), Integer.valueOf(1000));
                        TextView counter = controller.createTextView(counterText);
                        counter.setGravity(Gravity.END);
                        counter.setPadding(0, controller.dpToPx(4), 0, controller.dpToPx(10));
                        content.addView(counter, new LinearLayout.LayoutParams(-1, -2));
                        // The source field is a single line, capped at 500 characters.
                        EditText sourceInput = ft.DialogHelper.createEditText(activity, activity.getString(2131966010));
                        sourceInput.setInputType(17);
                        sourceInput.setSingleLine(true);
                        sourceInput.setMaxLines(1);
                        sourceInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
                        sourceInput.setTextColor(controller.getTextColor());
                        content.addView(sourceInput, new LinearLayout.LayoutParams(-1, -2));
                        TextView errorView = new TextView(activity);
                        errorView.setTextAppearance(2132017828);
                        errorView.setTextColor(AppUtils.getAccentColor(Severity.BAD, activity));
                        errorView.setPadding(0, controller.dpToPx(8), 0, 0);
                        // GONE rather than invisible, so the empty error line takes no room in the
                        // layout.
                        errorView.setVisibility(View.GONE);
                        content.addView(errorView);
                        LinearLayout buttons = new LinearLayout(activity);
                        buttons.setOrientation(LinearLayout.HORIZONTAL);
                        buttons.setPadding(0, controller.dpToPx(18), 0, 0);
                        FtuiPill cancelPill = new FtuiPill(activity);
                        cancelPill.setText(activity.getString(2131965987));
                        cancelPill.setPillStyle(1);
                        cancelPill.setPillSize(2);
                        FtuiPill submitPill = new FtuiPill(activity);
                        submitPill.setText(activity.getString(2131966009));
                        submitPill.setPillStyle(0);
                        submitPill.setPillSize(2);
                        submitPill.setIconRes(2131231128);
                        // Both pills get width 0 and weight 1, so they split the row evenly; the
                        // 10 dp end margin on the cancel pill alone makes the gap between them.
                        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(0, -2, 1.0F);
                        params.setMarginEnd(controller.dpToPx(10));
                        buttons.addView(cancelPill, params);
                        buttons.addView(submitPill, new LinearLayout.LayoutParams(0, -2, 1.0F));
                        content.addView(buttons);
                        int warnColor = AppUtils.getAccentColor(Severity.WARN, activity);
                        int normalColor = ContextCompat.getColor(activity, 2131100070);
                        noteInput.addTextChangedListener(new CounterTextWatcher(counter, activity, warnColor, normalColor, errorView));
                        SheetDialog dialog = new SheetDialog(activity, 0);
                        // Wrapping the content in a ScrollView lets the sheet scroll when it is
                        // taller than the space available, for example while the keyboard is open.
                        ScrollView scrollView = new ScrollView(activity);
                        scrollView.addView(content);
                        dialog.setContentView(scrollView);
                        // getWindow can return null, and any failure here is ignored so that the
                        // dialog is still shown.
                        try {
                            Window window = dialog.getWindow();
                            if (window != null) {
                                window.setSoftInputMode(16);
                            }
                        } catch (Throwable ignored) {
                        }
                        dialog.setOnShowListener(new BottomSheetShowListener(dialog, 1));
                        cancelPill.setOnClickListener(new DismissClickListener(dialog, 3));
                        // Submit receives both inputs, its own pill, the controller, the error
                        // line and the dialog.
                        submitPill.setOnClickListener(new SubmitNoteClick(noteInput, activity, sourceInput, submitPill, controller, errorView, dialog));
                        dialog.setOnDismissListener(new DismissHandler(dialog, controller, 3));
                        // The dialog is recorded before show. If show throws, the reference is
                        // cleared so a later open does not try to dismiss a sheet that never
                        // appeared.
                        controller.listener = dialog;
                        try {
                            dialog.show();
                        } catch (Throwable e) {
                            controller.listener = null;
                        }
                    }
                    return;
                }
            default:
                // Every kind other than 0 reloads the notes, without the press animation.
                this.host.loadNotes();
                return;
        }
    }
}
