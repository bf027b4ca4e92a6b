/*
 * Routes clicks from several screens through one listener whose kind field, set by the
 * constructor, picks a branch in onClick. Each constructor stores six objects in fixed slots, and
 * the matching branch casts them back to concrete types, so the slot layout a constructor writes
 * must match what its branch reads. The branches cover chip selection, coupon redemption, removing
 * editor rows, saving cookie consent, an option sheet, a mood update and a password reset. The
 * coupon and reset branches disable their button and hand the response to a callback
 * asynchronously.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import kotlin.text.StringsKt;

import me.velrator.friendstime.AdminAnnouncementsActivity;
import me.velrator.friendstime.AdminDashboardActivity;
import me.velrator.friendstime.EventDetailActivity;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ResetPasswordActivity;

import okhttp3.FormBody;
import okhttp3.Request;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener shared by several screens; {@code kind} selects which action runs
 * and how the captured objects are interpreted.
 */
public final class MultiClickListener implements View.OnClickListener {
    /**
     * Branch selector read on each click: 0 to 7 have their own case, and any other value,
     * including the 8 set by the reset-password constructor, runs the default branch.
     */
    public final int kind;
    /**
     * The six slots have no fixed meaning; each branch casts them to the types its constructor
     * stored, so a wrong object in a slot only shows up at click time as a ClassCastException.
     */
    public final Object captured1;
    public final Object captured2;
    public final Object captured3;
    public final Object captured4;
    public final Object captured5;
    public final Object captured6;

    /**
     * Sets kind 8, which has no case of its own, so clicks run the default reset-password branch;
     * the three inputs go to slots 3, 2 and 4, and the feedback text goes to slot 1.
     */
    public MultiClickListener(TextInputEditText tokenInput, TextInputEditText newPasswordInput, TextInputEditText confirmInput, TextView feedback, ResetPasswordActivity activity, MaterialButton button) {
        this.kind = 8;
        this.captured3 = tokenInput;
        this.captured2 = newPasswordInput;
        this.captured4 = confirmInput;
        this.captured1 = feedback;
        this.captured5 = activity;
        this.captured6 = button;
    }

    /**
     * General constructor for callers that pass kind themselves; the parameter order stores the
     * second argument in slot 3 and the third in slot 2.
     */
    public MultiClickListener(KeyEvent.Callback captured1, Object captured3, Object captured2, Object captured4, Object captured5, Object captured6, int kind) {
        this.kind = kind;
        this.captured1 = captured1;
        this.captured3 = captured3;
        this.captured2 = captured2;
        this.captured4 = captured4;
        this.captured5 = captured5;
        this.captured6 = captured6;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        // Counter used only by the option-sheet branch.
        int index = 0;
        Object captured6 = this.captured6;
        Object captured5 = this.captured5;
        Object captured1 = this.captured1;
        Object captured4 = this.captured4;
        Object captured2 = this.captured2;
        Object captured3 = this.captured3;
        switch (kind) {
            case 0: {
                TextView label = (TextView) captured1;
                ResultHolder2 selection = (ResultHolder2) captured3;
                String text = (String) captured2;
                ArrayList list = (ArrayList) captured4;
                List secondList = (List) captured5;
                AdminAnnouncementsActivity activity = (AdminAnnouncementsActivity) captured6;
                SynchronizedLazy lazy = ViewEffects.handlerHolder;
                MotionUtils.animatePress(label);
                // The chip's text is stored as the shared selection before restyling, so
                // styleChips runs with the new value already set.
                selection.value = text;
                AdminAnnouncementsActivity.styleChips(list, secondList, selection, activity);
                return;
            }
            case 1: {
                Button button = (Button) captured1;
                EditText codeInput = (EditText) captured3;
                AdminDashboardActivity activity = (AdminDashboardActivity) captured2;
                EditText noteInput = (EditText) captured4;
                AdminDashboardActivity dashboard = (AdminDashboardActivity) captured5;
                AlertDialog dialog = (AlertDialog) captured6;
                button.getClass();
                SynchronizedLazy lazy = ViewEffects.handlerHolder;
                MotionUtils.animatePress(button);
                // The code is trimmed and upper-cased with Locale.ROOT so the result does not
                // depend on the device language; for example " ab12 " becomes "AB12".
                String code = StringsKt.trim(codeInput.getText().toString()).toString();
                Locale locale = Locale.ROOT;
                String upperCode = code.toUpperCase(locale);
                upperCode.getClass();
                // A blank code only shows a warning banner; the button stays enabled and no
                // request is sent.
                if (StringExtensions.isBlank(upperCode)) {
                    MessageBanner.showWarning(activity, "Bitte Code eingeben");
                } else {
                    // The button is disabled and given a loading label before the request, so it
                    // cannot be clicked again while the request runs; the callback receives this
                    // button and the dialog.
                    button.setEnabled(false);
                    button.setText("Lädt…");
                    String note = StringsKt.trim(noteInput.getText().toString()).toString();
                    // A blank note becomes null, and the later check then leaves the note field
                    // out of the form entirely.
                    if (StringExtensions.isBlank(note)) {
                        note = null;
                    }
                    AuthedHttpClient client = dashboard.client;
                    // client is a late-initialized property; a click before it is set throws
                    // instead of sending.
                    if (client == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    ActivityCallbacks callback = new ActivityCallbacks(dashboard, button, activity, dialog);
                    FormBody.Builder builder = new FormBody.Builder();
                    // The already upper-cased code is upper-cased and trimmed again before it goes
                    // into the form, so the posted value equals upperCode.
                    String couponCode = upperCode.toUpperCase(locale);
                    couponCode.getClass();
                    FormBody.Builder builder1 = builder.add("code", StringsKt.trim(couponCode).toString());
                    if (note != null && !StringExtensions.isBlank(note)) {
                        builder1.add("note", note);
                    }
                    // The POST goes through the dashboard's authenticated client, and the response
                    // is handed to ApiResponseHandler together with the callback built above.
                    client.sendRequest("https://portal.example/ajax/api_admin.php?action=coupon_redeem", "POST", builder1.build(), new ApiResponseHandler(5, callback));
                }
                return;
            }
            case 2: {
                ValueTransform transform = (ValueTransform) captured1;
                ArrayList list = (ArrayList) captured4;
                ValueTransform secondTransform = (ValueTransform) captured2;
                ActionHost themed = (ActionHost) captured5;
                PageScaffold scaffold = (PageScaffold) captured6;
                view.getClass();
                SynchronizedLazy lazy = ViewEffects.handlerHolder;
                MotionUtils.animatePress(view);
                // Applies the first transform to the captured value, which is passed on uncast,
                // then hands the list, the second transform and the hosts to
                // Analytics.onSelectionChanged.
                transform.invoke(captured3);
                Analytics.onSelectionChanged(list, secondTransform, themed, scaffold);
                return;
            }
            case 3: {
                ArrayList list = (ArrayList) captured4;
                InputViews row = (InputViews) captured3;
                ViewGroup group = (LinearLayout) captured2;
                LinearLayout layout = (LinearLayout) captured5;
                TextView label = (TextView) captured1;
                Activity activity = (Activity) captured6;
                // Keeps at least one row: with two rows a click removes this one and relabels the
                // rest, and with one row the click does nothing. The list entry and its view are
                // removed together so they stay in step.
                if (list.size() > 1) {
                    list.remove(row);
                    group.removeView(layout);
                    AppUtils3.refreshGroupLabels(list, label, activity);
                }
                return;
            }
            case 4: {
                ArrayList list = (ArrayList) captured4;
                EditorViews row = (EditorViews) captured3;
                ViewGroup group = (LinearLayout) captured2;
                LinearLayout layout = (LinearLayout) captured5;
                TextView label = (TextView) captured1;
                Activity activity = (Activity) captured6;
                // Same as the previous branch, but it keeps at least two rows: three rows drop to
                // two, while a click with two rows is ignored.
                if (list.size() > 2) {
                    list.remove(row);
                    group.removeView(layout);
                    AppUtils3.refreshRowHints(list, label, activity);
                }
                return;
            }
            case 5: {
                Context context = (LoginActivity) captured1;
                CompoundButton statsSwitch = (MaterialSwitch) captured3;
                CompoundButton marketingSwitch = (MaterialSwitch) captured2;
                CompoundButton locationSwitch = (MaterialSwitch) captured4;
                Dialog dialog = (AlertDialog) captured5;
                ClientFactory2 factory = (ClientFactory2) captured6;
                boolean statsChecked = statsSwitch.isChecked();
                boolean marketingChecked = marketingSwitch.isChecked();
                boolean locationChecked = locationSwitch.isChecked();
                // Consent is written to a private preferences file: the accepted flag, a
                // millisecond timestamp, the three switch states and a version of 1. apply() saves
                // in the background, so the dialog closes without waiting for the disk.
                SharedPreferences sharedPreferences = context.getSharedPreferences("cookie_prefs", 0);
                sharedPreferences.getClass();
                sharedPreferences.edit().putBoolean("accepted", true).putLong("accepted_at", System.currentTimeMillis()).putBoolean("stats", statsChecked).putBoolean("marketing", marketingChecked).putBoolean("location", locationChecked).putInt("version", 1).apply();
                dialog.dismiss();
                // The factory callback is posted to the main looper instead of being called
                // directly, so it runs only after the current click handling, including the
                // dismissal, has returned.
                new Handler(Looper.getMainLooper()).post(factory::invoke);
                return;
            }
            case 6: {
                Context context = (Context) captured1;
                Context eventActivity = (EventDetailActivity) captured2;
                String[] labels = (String[]) captured4;
                String[] values = (String[]) captured5;
                ResultHolder2 selection = (ResultHolder2) captured3;
                MaterialButton button = (MaterialButton) captured6;
                int stateIdle = EventDetailActivity.STATE_IDLE;
                Activity activity;
                // The sheet needs a live Activity; a non-Activity context or a finishing or
                // destroyed activity means no sheet is shown.
                if (context instanceof Activity) {
                    activity = (Activity) context;
                } else {
                    activity = null;
                }
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    TaggedHolder holder = DialogFactory.createSheet(activity, eventActivity.getString(2131953393), null, true);
                    int i = 0;
                    // Exactly three options are built, so labels and values must each hold at
                    // least three entries; index and i advance together.
                    while (index < 3) {
                        String label = labels[index];
                        int nextIndex = i + 1;
                        // The option whose value equals the current selection gets a color and an
                        // extra label. The icon depends only on position: first, second or third.
                        boolean matches = Intrinsics.areEqual(values[i], selection.value);
                        int iconRes = i != 0 ? i != 1 ? 2131231348 : 2131231299 : 2131231389;
                        label.getClass();
                        // Each option gets its own SelectionLabelUpdater built with its position i
                        // and the shared selection, button and arrays.
                        TaggedHolder.addOption(holder, iconRes, label, false, matches ? Integer.valueOf(ContextCompat.getColor(context, 2131099694)) : null, matches ? eventActivity.getString(2131953389) : null, new SelectionLabelUpdater(selection, values, i, button, labels, 0), 4);
                        index++;
                        i = nextIndex;
                    }
                    // showDialog is called once, after all three options have been added.
                    holder.showDialog();
                }
                return;
            }
            case 7: {
                Dialog dialog = (Dialog) captured1;
                FriendsApi api = (FriendsApi) captured2;
                ResultHolder2 moodHolder = (ResultHolder2) captured3;
                EditText moodInput = (EditText) captured4;
                SerializableInt box = (SerializableInt) captured5;
                ProfileActivity activity = (ProfileActivity) captured6;
                int flagNone = ProfileActivity.FLAG_NONE;
                view.getClass();
                SynchronizedLazy lazy = ViewEffects.handlerHolder;
                MotionUtils.animatePress(view);
                // The press animation and haptic feedback run first, before the dialog is
                // dismissed or the update is sent.
                view.performHapticFeedback(3);
                // Errors from dismissing the dialog are swallowed, so the mood update below still
                // runs even when the dismissal fails.
                try {
                    dialog.dismiss();
                } catch (Throwable ignored) {
                }
                // The mood comes from the holder and the free text from the input; box.value
                // supplies the integer that setMood receives first.
                String mood = (String) moodHolder.value;
                String moodText = DrawableFactory.readText(moodInput);
                api.setMood(box.value, new ProfileCallback(activity, 4), mood, moodText);
                return;
            }
            default: {
                AppCompatEditText tokenInput = (TextInputEditText) captured3;
                AppCompatEditText newPasswordInput = (TextInputEditText) captured2;
                AppCompatEditText confirmInput = (TextInputEditText) captured4;
                TextView feedback = (TextView) captured1;
                Context context = (ResetPasswordActivity) captured5;
                MaterialButton button = (MaterialButton) captured6;
                // The token is trimmed, but the passwords are read as typed; a null text becomes
                // an empty string, which then fails the length checks below.
                Editable tokenText = tokenInput.getText();
                String token;
                if (tokenText != null && (token = tokenText.toString()) != null) {
                    token = StringsKt.trim(token).toString();
                } else {
                    token = null;
                }
                if (token == null) {
                    token = "";
                }
                Editable text4 = newPasswordInput.getText();
                String newPassword;
                if (text4 != null) {
                    newPassword = text4.toString();
                } else {
                    newPassword = null;
                }
                if (newPassword == null) {
                    newPassword = "";
                }
                Editable text5 = confirmInput.getText();
                String confirm;
                if (text5 != null) {
                    confirm = text5.toString();
                } else {
                    confirm = null;
                }
                if (confirm == null) {
                    confirm = "";
                }
                // The checks run in order and only the first failure is shown: a token under 32
                // characters, then a password under 12 code points, then a mismatch with the
                // confirmation.
                if (token.length() < 32) {
                    feedback.setTextColor(ContextCompat.getColor(context, 2131099696));
                    feedback.setText(context.getString(2131962775));
                } else if (newPassword.codePointCount(0, newPassword.length()) < 12) {
                    feedback.setTextColor(ContextCompat.getColor(context, 2131099696));
                    feedback.setText(context.getString(2131962774));
                } else if (!newPassword.equals(confirm)) {
                    feedback.setTextColor(ContextCompat.getColor(context, 2131099696));
                    feedback.setText(context.getString(2131962770));
                } else {
                    // On success the button is disabled and relabeled and old feedback is cleared
                    // before the request is queued; ScreenCallback receives the button and the
                    // feedback view.
                    button.setEnabled(false);
                    button.setText(context.getString(2131962767));
                    feedback.setText("");
                    ScreenCallback callback = new ScreenCallback(context, button, feedback, 3);
                    // The form carries the trimmed token and the untrimmed new password; the
                    // confirmation value is not sent.
                    FormBody body = DrawableFactory.newFormBuilder(null, 1, null, "token", token).add("new_password", newPassword).build();
                    Request request = new Request.Builder().url("https://portal.example/ajax/api_auth.php?action=reset_password").post(body).build();
                    // enqueue runs the call asynchronously and reports through a NetworkTask that
                    // wraps the callback and the context.
                    HttpClientProvider2.instance.getClient(context).newCall(request).enqueue(new NetworkTask(callback, context, 29));
                }
                return;
            }
        }
    }

    /**
     * Option-sheet constructor (kind 6): the context and activity go to slots 1 and 2, the label
     * and value arrays to slots 4 and 5, and the selection to slot 3.
     */
    public MultiClickListener(Context context, EventDetailActivity eventActivity, String[] labels, String[] values, ResultHolder2 selection, MaterialButton button) {
        this.kind = 6;
        this.captured1 = context;
        this.captured2 = eventActivity;
        this.captured4 = labels;
        this.captured5 = values;
        this.captured3 = selection;
        this.captured6 = button;
    }

    /**
     * Mood constructor (kind 7), storing its arguments in slots 1 to 6 in parameter order.
     */
    public MultiClickListener(Dialog dialog, FriendsApi api, ResultHolder2 moodHolder, EditText moodInput, SerializableInt box, ProfileActivity activity) {
        this.kind = 7;
        this.captured1 = dialog;
        this.captured2 = api;
        this.captured3 = moodHolder;
        this.captured4 = moodInput;
        this.captured5 = box;
        this.captured6 = activity;
    }

    /**
     * Kind 2 constructor; value is kept untyped and handed to transform as it is.
     */
    public MultiClickListener(ValueTransform transform, Object value, ArrayList list, ValueTransform secondTransform, ActionHost themed, PageScaffold scaffold) {
        this.kind = 2;
        this.captured1 = transform;
        this.captured3 = value;
        this.captured4 = list;
        this.captured2 = secondTransform;
        this.captured5 = themed;
        this.captured6 = scaffold;
    }

    /**
     * Kinds 3 and 4 read this slot layout; row is typed Object because those branches cast it to
     * different row types.
     */
    public MultiClickListener(ArrayList list, Object row, LinearLayout group, LinearLayout layout, TextView label, Activity activity, int kind) {
        this.kind = kind;
        this.captured4 = list;
        this.captured3 = row;
        this.captured2 = group;
        this.captured5 = layout;
        this.captured1 = label;
        this.captured6 = activity;
    }
}
