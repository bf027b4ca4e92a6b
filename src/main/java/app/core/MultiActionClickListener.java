/*
 * Handles clicks for three unrelated screens. The kind fixed at construction picks the behavior,
 * and the five untyped slots and the flag act as that kind's arguments. Kind 0 either builds an
 * admin action sheet, with an optional target row and one row per action object, or opens the
 * target link directly. Kind 1 confirms a text-entry dialog: it checks the trimmed input, marks
 * the entry resolved, dismisses the dialog and hands the text to a callback. Every other kind
 * toggles a friend in a capped selection set, then refreshes the row checkbox and the invite
 * button through updateCount.
 */
package app.core;


import app.ui.ClickFeedback;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import java.util.LinkedHashSet;
import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminSchirmActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiListGroup;
import me.velrator.ftui.FtuiListRow;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1, or any other value for friend selection. The slot
     * objects must be of the types that branch casts to, or onClick throws ClassCastException.
     */
    public final int kind;
    /**
     * For kind 0, true shows the sheet and false opens the link. For kind 1, true accepts empty
     * text. For the other kinds, true makes clicks do nothing.
     */
    public final boolean flag;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Builds a kind 1 listener. The holder is set true only when the text is accepted, so it stays
     * false after a rejected empty entry.
     */
    public MultiActionClickListener(EditText editText, boolean allowEmpty, Context context, BooleanHolder resolved, Dialog d, ValueTransform cb) {
        this.kind = 1;
        this.first = editText;
        this.flag = allowEmpty;
        this.second = context;
        this.third = resolved;
        this.fourth = d;
        this.fifth = cb;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AdminSchirmActivity activity = (AdminSchirmActivity) this.first;
                JSONObject action = (JSONObject) this.second;
                JSONObject target = (JSONObject) this.third;
                JSONArray actions = (JSONArray) this.fourth;
                String extra = (String) this.fifth;
                // Feedback runs on every click, even when flag is false and target is null, so
                // that nothing else happens.
                ClickFeedback.perform(view);
                if (this.flag) {
                    // This one dialog instance is handed to every row listener below.
                    SheetDialog dialog = new SheetDialog(activity, 0);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        try {
                            // keep the sheet out of screenshots
                            window.setFlags(8192, 8192);
                        } catch (Throwable ignored) {
                        }
                    }
                    LinearLayout layout = new LinearLayout(activity);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setPadding(0, activity.screen.dp(12), 0, activity.screen.dp(24));
                    TextView titleView = new TextView(activity);
                    TextViewCompat.setTextAppearance(titleView, 2132017825);
                    titleView.setTextColor(ContextCompat.getColor(activity, R.color.ft_text_primary));
                    titleView.setText(action.optString("title"));
                    titleView.setPadding(activity.screen.dp(24), activity.screen.dp(4),
                            activity.screen.dp(24), activity.screen.dp(8));
                    layout.addView(titleView);
                    FtuiListGroup group = new FtuiListGroup(activity);
                    // The target row comes first and exists only when a target is given; its
                    // listener gets mode 0 with the target and the action.
                    if (target != null) {
                        FtuiListRow row = new FtuiListRow(activity);
                        row.setEmoji("\u2197\ufe0f");
                        row.setTitle(activity.getString(2131952174));
                        row.setChevron(true);
                        row.setOnClickListener(new AdminActionClickListener(dialog, activity, target, action, 0));
                        group.addRow(row);
                    }
                    // actions must not be null here. Entries that are not JSON objects are
                    // skipped, so a list of 3 holding one string yields 2 rows.
                    int length = actions.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject item = actions.optJSONObject(i);
                        if (item != null) {
                            // Only the exact tone "danger" gives a row the BAD tone and its own
                            // emoji; any other or missing tone gets INFO.
                            boolean danger = Objects.equals(item.optString("tone"), "danger");
                            FtuiListRow row = new FtuiListRow(activity);
                            row.setEmoji(danger ? "\u26a0\ufe0f" : "\u2714\ufe0f");
                            row.setTone(danger ? Severity.BAD : Severity.INFO);
                            // The title falls back to the op field, and becomes an empty string
                            // when both fields are missing.
                            row.setTitle(item.optString("label", item.optString("op")));
                            // Action rows use listener mode 1, with the sheet's action and the
                            // row's own item.
                            row.setOnClickListener(new AdminActionClickListener(dialog, activity, action, item, 1));
                            group.addRow(row);
                        }
                    }
                    layout.addView(group);
                    dialog.setContentView(layout);
                    dialog.show();
                } else if (target != null) {
                    AdminLinks.open(activity, target, extra);
                }
                return;
            }
            case 1: {
                EditText editText = (EditText) this.first;
                Context context = (Context) this.second;
                BooleanHolder resolved = (BooleanHolder) this.third;
                Dialog dialog = (Dialog) this.fourth;
                ValueTransform callback = (ValueTransform) this.fifth;
                Editable text = editText.getText();
                String str2;
                String str;
                // Any null along this chain falls back to the empty string. Because of the trim,
                // input of only spaces counts as empty.
                if (text == null || (str2 = text.toString()) == null || (str = StringsKt.trim(str2).toString()) == null) {
                    str = "";
                }
                // Empty input is rejected only when empty entries are not allowed. The dialog then
                // stays open and the holder stays false.
                if (str.length() == 0 && !this.flag) {
                    try {
                        String message = context.getString(R.string.upload_prefs_name_required);
                        MessageBanner.showWarning(context, message);
                    } catch (Throwable ignored) {
                    }
                } else {
                    // This is set before the dismiss and the callback, and each later step has its
                    // own catch. So a throwing dismiss still lets the callback run, and the holder
                    // stays true either way.
                    resolved.value = true;
                    try {
                        dialog.dismiss();
                    } catch (Throwable ignored) {
                    }
                    try {
                        callback.invoke(str);
                    } catch (Throwable ignored) {
                    }
                }
                return;
            }
            default: {
                LinkedHashSet selected = (LinkedHashSet) this.first;
                app.ui.FriendItem item = (app.ui.FriendItem) this.second;
                Activity activity = (Activity) this.third;
                SelectableItemHolder holder = (SelectableItemHolder) this.fourth;
                TextView countView = (TextView) this.fifth;
                // With flag true the click is ignored entirely.
                if (!this.flag) {
                    // The id is boxed to Integer for each set call, so membership compares Integer
                    // values.
                    int id = item.id;
                    if (selected.contains(id)) {
                        selected.remove(id);
                    } else {
                        // Cap of 20: with 19 selected, a new pick is added to make 20, and the
                        // next new pick shows the warning and returns before the checkbox or count
                        // changes. The removal path has no cap check, so deselecting always works.
                        if (selected.size() >= 20) {
                            String message = activity.getString(2131961165, Integer.valueOf(20));
                            MessageBanner.show(activity, message, NoticeType.WARN, 0L, 8);
                            return;
                        }
                        selected.add(id);
                    }
                    // The checkbox is set from the set's state after the change rather than
                    // toggled.
                    holder.checkBox.setChecked(selected.contains(id));
                    updateCount(selected, countView, activity);
                }
                return;
            }
        }
    }

    /**
     * The member picker's invite button (LinkCallback): enabled and fully opaque once something is
     * selected, its label followed by the number of selected friends.
     */
    static void updateCount(java.util.Set selected, TextView button, Activity activity) {
        boolean any = !selected.isEmpty();
        button.setEnabled(any);
        button.setAlpha(any ? 1.0f : 0.5f);
        String label = activity.getString(2131961171);
        // For example, 3 selected friends give the label followed by " (3)". An empty set shows
        // the bare label on a button that is disabled and at half opacity.
        button.setText(any ? label + " (" + selected.size() + ")" : label);
    }

    /**
     * General constructor: the caller picks the kind. Kind 0 expects the activity, action, target,
     * actions array and extra string. Kinds other than 0 and 1 expect the selected set, friend
     * item, activity, row holder and count view.
     */
    public MultiActionClickListener(int kind, Object first, Object second, Object third, Object fourth, Object fifth, boolean flag) {
        this.kind = kind;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
