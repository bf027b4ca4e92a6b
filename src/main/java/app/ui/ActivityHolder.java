package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import app.core.Action;
import app.core.ActionLambda2;
import app.core.ApiResponse3;
import app.core.FinishCallback;
import app.core.OrgApiClient;
import app.core.OrgDetail2;
import app.core.ResponseCallback;
import app.core.ResponseHandler4;
import app.core.ResultCallback4;
import app.core.UiDispatchTask;
import app.core.UnitValue;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.R;

/**
 * The org admin section of OrgActivity (created lazily through OrgActivity.tabHandlerLazy by
 * OrgActionHandler kind 0): it builds the admin views in code on the container, reads strings by
 * id, sends its requests through the activity's OrgApiClient and reports loading through the
 * ResponseCallback whose target is the OrgActivity. Its tasks (ChatUpdateTask, ActionLambda2,
 * DispatchTask6, ForwardAction ...) run back on the main thread through submit.
 * Wraps one ActivityRef, which is fixed at construction.
 */
public final class ActivityHolder {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final ActivityRef inner;
    public final Activity activity;
    public final OrgApiClient apiClient;
    public final LinearLayout container;
    public final ResponseCallback callback;

    /** The org requests listed as pending in the overview (see recordItem). */
    public final List<OrgDetail2> pendingItems = new ArrayList<>();

    /** The dialog opened last by showDialog/showConfirmDialog, closed by dismissDialog. */
    private AlertDialog dialog;

    public ActivityHolder(ActivityRef innerRef) {
        this(innerRef, (OrgActivity) innerRef.activity);
    }

    private ActivityHolder(ActivityRef innerRef, OrgActivity org) {
        this(innerRef, org, org.apiClient, org.contentLayout, new ResponseCallback(15, org));
    }

    public ActivityHolder(OrgActivity activity, OrgApiClient apiClient, LinearLayout container, ResponseCallback callback) {
        this(new ActivityRef(activity), activity, apiClient, container, callback);
    }

    private ActivityHolder(ActivityRef innerRef, Activity activity, OrgApiClient apiClient, LinearLayout container, ResponseCallback callback) {
        this.inner = innerRef;
        this.activity = activity;
        this.apiClient = apiClient;
        this.container = container;
        this.callback = callback;
    }

    // ---- strings and sizes ------------------------------------------------------------------

    public String getString(int resId) {
        return activity.getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return activity.getString(resId, formatArgs);
    }

    public int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    /** A role as shown: its label, or the role key when the label is blank. */
    public String formatPair(String role, String roleLabel) {
        return roleLabel != null && !roleLabel.trim().isEmpty() ? roleLabel : role;
    }

    /** The approval state of an org request as shown: its label, or the state's name. */
    public String formatDetail(OrgDetail2 detail) {
        String label = detail.stateLabel;
        if (label != null && !label.trim().isEmpty()) {
            return label;
        }
        return detail.state != null ? detail.state.name().toLowerCase(java.util.Locale.ROOT) : "";
    }

    /** Remembers an org request listed as pending in the overview. */
    public void recordItem(OrgDetail2 detail) {
        pendingItems.add(detail);
    }

    // ---- views ------------------------------------------------------------------------------

    /** Full width, wrapped height, with a small top margin. */
    public static LinearLayout.LayoutParams rowParams(ActivityHolder holder) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = holder.dp(8);
        return params;
    }

    private TextView text(String value, float sizeSp, boolean bold, int topDp) {
        TextView view = new TextView(activity);
        TextViewCompat.setTextAppearance(view, 2132017819);
        view.setText(value != null ? value : "");
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(ContextCompat.getColor(activity, R.color.fti_text_primary));
        if (bold) {
            view.setTypeface(view.getTypeface(), Typeface.BOLD);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(topDp);
        view.setLayoutParams(params);
        return view;
    }

    /** A section heading. */
    public TextView createHeader(String title) {
        return text(title, 17f, true, 20);
    }

    /** A line of text: bold when title, else plain detail text. */
    public TextView createRow(String value, boolean title) {
        TextView view = text(value, title ? 15f : 14f, title, title ? 12 : 6);
        if (!title) {
            view.setAlpha(0.8f);
        }
        return view;
    }

    /** A small caption line. */
    public TextView createText(String value) {
        TextView view = text(value, 13f, false, 4);
        view.setAlpha(0.7f);
        return view;
    }

    /** A field label above an input or a radio group. */
    public TextView createLabel(String value) {
        return text(value, 13f, true, 12);
    }

    /** A policy flag: a check mark when on, a cross when off. */
    public static TextView createStatusRow(ActivityHolder holder, boolean on, String label) {
        return holder.createRow((on ? "\u2713 " : "\u2717 ") + label, false);
    }

    /** A bordered card with a title and a detail line; tapping it runs action (when given). */
    public View createItem(String title, String detail, final Action action) {
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dp(14), dp(10), dp(14), dp(10));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(12));
        background.setStroke(dp(1), 0x33888888);
        card.setBackground(background);
        TextView titleView = text(title, 15f, true, 0);
        card.addView(titleView);
        if (detail != null && !detail.isEmpty()) {
            card.addView(createText(detail));
        }
        if (action != null) {
            card.setOnClickListener(v -> action.invoke());
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(8);
        card.setLayoutParams(params);
        return card;
    }

    /** A button running action; primary buttons are filled, the others outlined. */
    public Button createButton(String label, boolean primary, final Action action) {
        MaterialButton button = primary ? new MaterialButton(activity)
                : new MaterialButton(activity, null, com.google.android.material.R.attr.materialButtonOutlinedStyle);
        button.setText(label);
        button.setAllCaps(false);
        button.setCornerRadius(dp(18));
        button.setOnClickListener(v -> action.invoke());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(10);
        button.setLayoutParams(params);
        return button;
    }

    /** A vertical group with padding, the body of a dialog. */
    public LinearLayout createContainer() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(dp(20), dp(8), dp(20), dp(4));
        return layout;
    }

    /** A single-line input with a length limit, an input type and a hint. */
    public EditText createInput(int maxLength, int inputType, String hint) {
        EditText input = new EditText(activity);
        input.setSingleLine(true);
        input.setInputType(inputType);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        input.setHint(hint);
        return input;
    }

    /**
     * One radio button a label; button i gets the id 1000 + i, and the button at checkedIndex is
     * checked.
     */
    public RadioGroup createRadioGroup(int checkedIndex, List labels) {
        RadioGroup group = new RadioGroup(activity);
        group.setOrientation(RadioGroup.VERTICAL);
        for (int i = 0; i < labels.size(); i++) {
            RadioButton button = new RadioButton(activity);
            button.setId(1000 + i);
            button.setText(String.valueOf(labels.get(i)));
            group.addView(button);
        }
        if (checkedIndex >= 0 && checkedIndex < labels.size()) {
            group.check(1000 + checkedIndex);
        }
        return group;
    }

    public CheckBox createCheckBox(String label, boolean checked) {
        CheckBox box = new CheckBox(activity);
        box.setText(label);
        box.setChecked(checked);
        return box;
    }

    /**
     * A failed request: its message (or the generic error text) and a retry button running
     * retry.
     */
    public void handleResponse(ApiResponse3 response, Action retry) {
        String message = response != null ? response.message : null;
        if (message == null || message.trim().isEmpty()) {
            message = getString(2131960524);
        }
        container.addView(createRow(message, false));
        container.addView(createButton(getString(R.string.ft_mail_retry), false, retry));
    }

    // ---- dialogs ----------------------------------------------------------------------------

    /**
     * A dialog with content and one confirm button. The dialog stays open while onPositive
     * returns Boolean.FALSE (an input was rejected), else it closes.
     */
    public void showDialog(String title, View content, String positive, final Action onPositive) {
        final AlertDialog shown = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(content)
                .setPositiveButton(positive, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        shown.setOnShowListener(d -> shown.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (!Boolean.FALSE.equals(onPositive.invoke())) {
                shown.dismiss();
            }
        }));
        dialog = shown;
        shown.show();
    }

    /** A yes/no question; the confirm button runs onConfirm. */
    public void showConfirmDialog(String title, String message, String positive, final Action onConfirm) {
        AlertDialog shown = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, (d, which) -> onConfirm.invoke())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog = shown;
        shown.show();
    }

    public void dismissDialog() {
        AlertDialog shown = dialog;
        dialog = null;
        if (shown != null && shown.isShowing()) {
            shown.dismiss();
        }
    }

    // ---- loading and results ----------------------------------------------------------------

    /**
     * Runs task on the main thread, while the activity is alive and generation is still the
     * activity's request sequence, read when the request was sent (UiDispatchTask kind 11).
     */
    public void submit(int generation, Action task) {
        mainHandler.post(new UiDispatchTask(this, generation, task, 11));
    }

    /** Result of an admin action: clears loading, shows the outcome and refreshes (FinishCallback 0). */
    public static void handle(int generation, ApiResponse3 result, ActivityHolder holder) {
        holder.submit(generation, new FinishCallback(0, result, holder));
    }

    /**
     * Loads the user's org overview (pending requests, create or join) below the summary that
     * OrgActivity shows when the user has no org yet; ActionLambda2 kind 18 renders it.
     */
    public void refresh() {
        final OrgActivity org = (OrgActivity) callback.target;
        final int generation = org.requestSeq;
        callback.setLoading(true);
        apiClient.getOrgContext("mine", "", new ResponseHandler4(23, (ResultCallback4) (response, overview) -> {
            submit(generation, new ActionLambda2(this, overview, response, 18));
            return UnitValue.INSTANCE;
        }));
    }

    /** Builds the section again after the container was cleared. */
    public void rebuild() {
        refresh();
    }
}
