package app.ui;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import app.core.ValueTransform;
import me.velrator.friendstime.OrgActivity;

/**
 * The organisation screen's management section and its dialogs: builds the rows, notes, buttons
 * and form views that the org callbacks (TaskRunner2 kinds 12/13, ActionTask4 kinds 2-4,
 * ResultHandler) put together, and runs their deferred steps on the main thread while the
 * request that produced them is still the current one.
 */
public final class DialogState {
    public final OrgActivity activity;
    /** Shows or hides the screen's content (ResponseHandler.setVisible) and reloads the org. */
    public final ResponseHandler handler;
    /** The section's container; rebuilt by refresh(). */
    public ViewGroup body;
    /** Number of the current load; a deferred step of an older load is dropped. */
    public int generation;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AlertDialog dialog;

    public DialogState(OrgActivity activity, ResponseHandler handler) {
        this.activity = activity;
        this.handler = handler;
        this.body = createGroup();
    }

    public final String text(int resId) {
        return activity.getString(resId);
    }

    public final String getString(int resId, Object... args) {
        return args.length == 0 ? activity.getString(resId) : activity.getString(resId, args);
    }

    private int dp(int value) {
        return activity.dpToPx(value);
    }

    /** A vertical form layout with dialog padding. */
    public final LinearLayout createLayout() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(dp(20), dp(8), dp(20), dp(8));
        return layout;
    }

    public final ViewGroup createGroup() {
        return createLayout();
    }

    /** One radio button per label, in list order; the button at checkedIndex starts checked. */
    public final RadioGroup createRadioGroup(int checkedIndex, List labels) {
        RadioGroup group = new RadioGroup(activity);
        group.setOrientation(RadioGroup.VERTICAL);
        for (int i = 0; i < labels.size(); i++) {
            RadioButton button = new RadioButton(activity);
            button.setId(View.generateViewId());
            button.setText(String.valueOf(labels.get(i)));
            group.addView(button);
            if (i == checkedIndex) {
                group.check(button.getId());
            }
        }
        return group;
    }

    public final EditText createInput(int maxLength, int inputType, String hint) {
        EditText input = new EditText(activity);
        input.setInputType(inputType);
        input.setHint(hint);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        return input;
    }

    public final TextView createLabel(String text) {
        TextView label = new TextView(activity);
        label.setText(text);
        label.setPadding(0, dp(12), 0, dp(4));
        return label;
    }

    public static LinearLayout.LayoutParams inputParams(DialogState state) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = state.dp(8);
        return params;
    }

    public static LinearLayout.LayoutParams createParams(DialogState state) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = state.dp(12);
        return params;
    }

    /** Shows content in a dialog with a positive button and cancel; returns the dialog shown. */
    public final AlertDialog showDialog(String title, View content, String positive, DialogInterface.OnClickListener onPositive) {
        dismiss();
        dialog = new AlertDialog.Builder(activity).setTitle(title).setView(content)
                .setPositiveButton(positive, onPositive).setNegativeButton(android.R.string.cancel, null).show();
        return dialog;
    }

    public final void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Runs a step of load number index on the main thread, handing it this state, unless a newer
     * load has started meanwhile or the screen is going away.
     */
    public final void enqueue(int index, ValueTransform step) {
        mainHandler.post(() -> {
            if (index != generation || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            step.invoke(this);
        });
    }

    /** Starts over: a new load number, an empty section in the screen's content, the org reloaded. */
    public final void refresh() {
        generation++;
        dismiss();
        ViewGroup old = body;
        body = createGroup();
        if (old != null && old.getParent() == activity.content) {
            activity.content.removeView(old);
        }
        activity.content.addView(body);
        handler.refreshOrg();
    }

    /** The load failed: the server's message (or the generic error) and a retry button. */
    public final void loadOrgs(OrgResult response, Object retry) {
        String message = response != null ? response.message : null;
        if (message == null || message.trim().isEmpty()) {
            message = activity.getString(me.velrator.friendstime.R.string.org_management_error);
        }
        body.removeAllViews();
        body.addView(note(message));
        body.addView(button(activity.getString(me.velrator.friendstime.R.string.org_action_refresh), false, retry));
    }

    public final View header(String text) {
        return activity.makeSectionHeader(text, false);
    }

    /** A row with a title, a detail line and, when action is set, a tap action. */
    public final View row(String title, String detail, Object action) {
        return activity.makeActionCard(title, detail, action);
    }

    public final TextView note(String text) {
        return activity.makeCaptionView(text);
    }

    public final CheckBox checkRow(String label, boolean checked) {
        CheckBox box = new CheckBox(activity);
        box.setText(label);
        box.setChecked(checked);
        return box;
    }

    /** A button; a primary one spans the width. action is run as OrgActivity.runAction runs it. */
    public final View button(String label, boolean primary, Object action) {
        View button = activity.makeSpacedButton(label, action);
        if (primary) {
            button.setLayoutParams(createParams(this));
        }
        return button;
    }
}
