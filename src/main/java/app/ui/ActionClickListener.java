/*
 * Routes clicks from many screens through one listener. The kind fixed at construction picks one
 * of eleven branches in onClick. The six Object slots hold the views, activities, helpers and
 * state that branch needs, and each click casts them back to their types. Each constructor sets a
 * kind together with a matching slot layout, so pairing a kind with the wrong layout fails with a
 * ClassCastException on the first click. Some branches validate input, disable the tapped control
 * and hand a form or map to an HTTP helper whose callback receives the reply. Others only edit
 * local views, preferences or dialogs.
 */
package app.ui;

import app.core.SessionStore;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import me.velrator.friendstime.AdminAnnouncementsActivity;
import me.velrator.friendstime.AdminDashboardActivity;
import me.velrator.friendstime.EventDetailActivity;
import me.velrator.friendstime.GroupEventsActivity;
import me.velrator.friendstime.LifeEventsActivity;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.ResetPasswordActivity;

import okhttp3.FormBody;
import okhttp3.Request;
import app.core.ApiClient3;
import app.core.LazyValue;
import app.core.DialogFactory;
import androidx.appcompat.app.AppCompatActivity;
import app.core.ValueTransform;
import app.core.SerializableInt;
import app.core.FormHelpers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 filter chip, 1 coupon redeem, 2 selection callback, 3 and 4
     * row removal, 5 cookie consent, 6 option sheet, 7 group event, 8 life event, 9 report. Any
     * other value runs the password reset branch.
     */
    public final int kind;
    /**
     * The slots have no fixed meaning. Each branch reads them in its own order, so the same slot
     * holds a TextView for kind 0 but a Button for kind 1.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    /**
     * Builds kind 9. The dialog goes to first, the menu anchor to second and the submitter to
     * third, which is the order the kind 9 branch reads them back in, not the parameter order.
     */
    public ActionClickListener(Dialog dialog, app.core.FriendsApi reportSubmitter, MenuAnchor menuAnchor, EditText editText, SerializableInt chatState, ProfileActivity profileActivity) {
        this.kind = 9;
        this.first = dialog;
        this.third = reportSubmitter;
        this.second = menuAnchor;
        this.fourth = editText;
        this.fifth = chatState;
        this.sixth = profileActivity;
    }

    @Override
    public final void onClick(View view) {
        // The chain tests kind directly for 0 to 2 and 6 to 9, but reaches 3, 4 and 5 and the
        // password reset branch only by elimination. A new kind therefore has to be tested before
        // the final else, or it is treated as a reset.
        int i = this.kind;
        if (i == 0) {
            TextView textView = (TextView) this.first;
            app.core.ResultHolder2 selection = (app.core.ResultHolder2) this.second;
            String filter = (String) this.third;
            ArrayList items = (ArrayList) this.fourth;
            List source = (List) this.fifth;
            AdminAnnouncementsActivity adminAnnouncementsActivity = (AdminAnnouncementsActivity) this.sixth;
            // Kind 0 animates the tapped chip and stores its filter string into the selection
            // holder that styleChips then reads.
            ViewAnimator.animateClick(textView);
            // The selection is updated before the chips are restyled so styleChips sees it.
            selection.value = filter;
            AdminAnnouncementsActivity.styleChips(items, source, selection, adminAnnouncementsActivity);
        } else if (i == 1) {
            Button button = (Button) this.first;
            EditText codeInput = (EditText) this.second;
            AdminDashboardActivity adminDashboardActivity = (AdminDashboardActivity) this.third;
            EditText noteInput = (EditText) this.fourth;
            AdminDashboardActivity dashboardActivity = (AdminDashboardActivity) this.fifth;
            AlertDialog alertDialog = (AlertDialog) this.sixth;
            ViewAnimator.animateClick(button);
            // The code is trimmed and upper-cased with Locale.ROOT so that no device locale
            // changes how letters map; for example " abc1 " becomes "ABC1".
            String code = StringsKt.trim(codeInput.getText().toString()).toString().toUpperCase(Locale.ROOT);
            // A blank code only shows a toast and returns before the button is disabled, so the
            // user can correct it and tap again.
            if (StringsKt.isBlank(code)) {
                ToastHelper.show(adminDashboardActivity, "Bitte Code eingeben");
                return;
            }
            // The button is disabled before the request so repeated taps cannot send a second
            // redemption. ActivityCallbacks is given the button, so putting it back is left to
            // that callback.
            button.setEnabled(false);
            button.setText("Lädt…");
            String note = StringsKt.trim(noteInput.getText().toString()).toString();
            // A blank note becomes null and is then left out of the form, so the server receives
            // only the code field.
            if (StringsKt.isBlank(note)) {
                note = null;
            }
            app.core.AuthedHttpClient client = dashboardActivity.client;
            // client is a late-initialised property. If it was never set, the
            // uninitialised-property exception is raised instead of sending, and the trailing
            // throw null is never reached.
            if (client != null) {
                app.core.ActivityCallbacks callback = new app.core.ActivityCallbacks(dashboardActivity, button, adminDashboardActivity, alertDialog);
                FormBody.Builder builder = new FormBody.Builder();
                String normalizedCode = code.toUpperCase(Locale.ROOT);
                FormBody.Builder form = builder.add("code", StringsKt.trim(normalizedCode).toString());
                if (note != null && !StringsKt.isBlank(note)) {
                    form.add("note", note);
                }
                client.sendRequest("https://app.example/ajax/api_admin.php?action=coupon_redeem", "POST", form.build(), new app.core.ApiResponseHandler(5, callback));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("client");
            throw null;
        } else if (i == 2) {
            ValueTransform onSelected = (ValueTransform) this.first;
            ArrayList items = (ArrayList) this.fourth;
            ValueTransform onChanged = (ValueTransform) this.third;
            AppCompatActivity baseActivity = (AppCompatActivity) this.fifth;
            AdminUiHelper uiHelper = (AdminUiHelper) this.sixth;
            // Kind 2 passes the stored second value to onSelected first.
            // Analytics.onSelectionChanged runs only after that call, with the list, change
            // callback, activity and helper.
            ViewAnimator.animateClick(view);
            onSelected.invoke(this.second);
            app.core.Analytics.onSelectionChanged(items, onChanged, baseActivity, uiHelper);
        } else if (i != 3) {
            if (i != 4) {
                if (i != 5) {
                    if (i == 6) {
                        Context context = (Context) this.first;
                        EventDetailActivity eventDetailActivity = (EventDetailActivity) this.third;
                        String[] labels = (String[]) this.fourth;
                        String[] values = (String[]) this.fifth;
                        app.core.ResultHolder2 selection = (app.core.ResultHolder2) this.second;
                        MaterialButton materialButton = (MaterialButton) this.sixth;
                        int flags = EventDetailActivity.FLAGS;
                        // The sheet is built only when the context is an Activity that is neither
                        // finishing nor destroyed, since a dialog cannot be shown on a dying
                        // window. Any other context makes the click do nothing.
                        Activity activity = context instanceof Activity ? (Activity) context : null;
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            app.core.TaggedHolder sheet = DialogFactory.createSheet(activity, eventDetailActivity.getString(2131953393), null, true);
                            // index and position advance together, so labels and values are read
                            // at the same offset. Both arrays need at least three entries, or the
                            // loop throws ArrayIndexOutOfBoundsException.
                            int index = 0;
                            int position = 0;
                            // Three status options; the currently selected one is highlighted.
                            while (index < 3) {
                                String label = labels[index];
                                int next = position + 1;
                                // Intrinsics.areEqual accepts null on either side, so a null
                                // selection matches no row unless that row's value is also null.
                                boolean selected = Intrinsics.areEqual(values[position], selection.value);
                                int icon;
                                // Positions 0, 1 and 2 each map to a distinct drawable.
                                if (position == 0) {
                                    icon = 2131231387;
                                } else if (position != 1) {
                                    icon = 2131231346;
                                } else {
                                    icon = 2131231297;
                                }
                                // A selected row gets the tint color and a second label string;
                                // every other row passes null for both. For example, if
                                // selection.value equals values[1], only the middle row is tinted.
                                // SelectionLabelUpdater receives the selection, values, position,
                                // button and labels for its row.
                                app.core.TaggedHolder.addOption(sheet, icon, label, false, selected ? Integer.valueOf(ContextCompat.getColor(context, 2131099694)) : null, selected ? eventDetailActivity.getString(2131953389) : null, new app.core.SelectionLabelUpdater(selection, values, position, materialButton, labels, 0), 4);
                                index++;
                                position = next;
                            }
                            sheet.showDialog();
                        }
                    } else if (i == 7) {
                        EditText titleInput = (EditText) this.first;
                        GroupEventsActivity groupEventsActivity = (GroupEventsActivity) this.second;
                        EditText descriptionInput = (EditText) this.third;
                        Calendar calendar = (Calendar) this.fourth;
                        EditText locationInput = (EditText) this.fifth;
                        AlertDialog alertDialog = (AlertDialog) this.sixth;
                        String title = ShapeFactory.trimmedText(titleInput);
                        // A blank title sets an error on the field, moves focus to it and returns
                        // while the button is still enabled.
                        if (StringsKt.isBlank(title)) {
                            titleInput.setError(groupEventsActivity.getString(R.string.group_events_title_required));
                            titleInput.requestFocus();
                            return;
                        }
                        // The tapped view is disabled before any network work so repeated taps
                        // cannot create duplicate events. It is re-enabled here only on the
                        // missing-token path; otherwise GroupApiCallback, which receives the view,
                        // is left to handle it.
                        view.setEnabled(false);
                        String description = StringsKt.trim(descriptionInput.getText().toString()).toString();
                        long timeInMillis = calendar.getTimeInMillis();
                        // The picked instant is formatted as Europe/Berlin wall time to the minute
                        // with no zone suffix, so the device's own zone does not shift the value
                        // sent. Locale.US keeps the digits ASCII.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US);
                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
                        String eventDate = simpleDateFormat.format(new Date(timeInMillis));
                        String location = ShapeFactory.trimmedText(locationInput);
                        GroupApiCallback callback = new GroupApiCallback(alertDialog, view, 10);
                        SessionStore session = groupEventsActivity.session;
                        // session is late-initialised; if it is unset, the uninitialised-property
                        // exception is raised before anything is sent.
                        if (session == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        String token = session.getToken();
                        // A null token sends nothing and re-enables the view so the user can try
                        // again.
                        if (token != null) {
                            FormBody.Builder builder = new FormBody.Builder();
                            // The form carries group_id, title, description, event_date and
                            // location. The description may be empty, but the title is never blank
                            // at this point.
                            FormBody body = ShapeFactory.buildForm(FormHelpers.addIdAndValue(groupEventsActivity.getGroupId(), builder, "group_id", "title", title).add("description", description), "event_date", eventDate, "location", location);
                            // The token travels in an Authorization header prefixed with "Bearer
                            // ". The request is enqueued on the shared client, with GaloisPoly as
                            // its callback.
                            Request request = ShapeFactory.authorizedPost("Bearer ", token, HttpUrls.builderFor("https://app.example/ajax/api_group.php?action=create_event"), "Authorization", body);
                            app.core.HttpClientProvider2.INSTANCE.getDefaultClient(groupEventsActivity).newCall(request).enqueue(new GaloisPoly(groupEventsActivity, callback, 9));
                            return;
                        }
                        view.setEnabled(true);
                        return;
                    } else if (i == 8) {
                        EditText titleInput = (EditText) this.first;
                        LifeEventsActivity lifeEventsActivity = (LifeEventsActivity) this.third;
                        AdapterView typeSpinner = (Spinner) this.fourth;
                        MenuAnchor eventDate = (MenuAnchor) this.second;
                        AdapterView visibilitySpinner = (Spinner) this.fifth;
                        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) this.sixth;
                        String title = ShapeFactory.trimmedText(titleInput);
                        // The title was trimmed first, so a whitespace-only title also counts as
                        // empty and gets the error.
                        if (title.length() == 0) {
                            titleInput.setError(lifeEventsActivity.getString(R.string.life_events_title_required));
                            return;
                        }
                        SessionStore session = lifeEventsActivity.session;
                        // session is late-initialised; if it is unset, the uninitialised-property
                        // exception is raised.
                        if (session == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        String token = session.getToken();
                        if (token != null) {
                            // The spinner positions index categories and privacyLevels directly,
                            // so each list must line up with its spinner's items. A spinner with
                            // nothing selected returns -1, and get then throws. event_date is the
                            // MenuAnchor value read at click time.
                            Map params = ArrayUtils2.toMap(new CategoryItem[]{new CategoryItem("action", "add"), new CategoryItem("event_type", lifeEventsActivity.categories.get(typeSpinner.getSelectedItemPosition())), new CategoryItem("title", title), new CategoryItem("event_date", eventDate.value), new CategoryItem("visibility", lifeEventsActivity.privacyLevels.get(visibilitySpinner.getSelectedItemPosition()))});
                            // The view is disabled only after the parameters are built, so a
                            // failure while building them leaves it enabled. CallbackDispatcher3
                            // receives both the view and the dialog.
                            view.setEnabled(false);
                            app.core.ApiRequests.postRequest(lifeEventsActivity, token, "/ajax/api_life_events.php", params, new CallbackDispatcher3(lifeEventsActivity, view, dialog, 0));
                            return;
                        }
                        // Without a token nothing is sent and no message is shown.
                        return;
                    } else if (i != 9) {
                        AppCompatEditText tokenInput = (TextInputEditText) this.second;
                        AppCompatEditText passwordInput = (TextInputEditText) this.third;
                        AppCompatEditText confirmInput = (TextInputEditText) this.fourth;
                        TextView statusView = (TextView) this.first;
                        ResetPasswordActivity resetPasswordActivity = (ResetPasswordActivity) this.fifth;
                        MaterialButton submitButton = (MaterialButton) this.sixth;
                        Editable tokenText = tokenInput.getText();
                        String rawToken;
                        // Null editable text becomes an empty string for all three fields, so
                        // validation never sees null. The token is trimmed, but the password and
                        // its confirmation are compared exactly as typed.
                        String token = (tokenText == null || (rawToken = tokenText.toString()) == null) ? null : StringsKt.trim(rawToken).toString();
                        if (token == null) {
                            token = "";
                        }
                        Editable passwordText = passwordInput.getText();
                        String password = passwordText != null ? passwordText.toString() : null;
                        if (password == null) {
                            password = "";
                        }
                        Editable confirmText = confirmInput.getText();
                        String confirmRaw = null;
                        if (confirmText != null) {
                            confirmRaw = confirmText.toString();
                        }
                        String confirmation = confirmRaw == null ? "" : confirmRaw;
                        // Checks run in order and stop at the first failure: token under 32 chars,
                        // then password under 12 code points, then a mismatch. Each failure only
                        // sets an error message in the error color and leaves the button enabled.
                        if (token.length() < 32) {
                            statusView.setTextColor(ContextCompat.getColor(resetPasswordActivity, 2131099696));
                            statusView.setText(resetPasswordActivity.getString(R.string.reset_password_token_error));
                        } else if (password.codePointCount(0, password.length()) < 12) {
                            statusView.setTextColor(ContextCompat.getColor(resetPasswordActivity, 2131099696));
                            statusView.setText(resetPasswordActivity.getString(R.string.reset_password_new_error));
                        } else if (!password.equals(confirmation)) {
                            statusView.setTextColor(ContextCompat.getColor(resetPasswordActivity, 2131099696));
                            statusView.setText(resetPasswordActivity.getString(R.string.reset_password_match_error));
                        } else {
                            // On success the button is disabled with the loading text and the old
                            // status is cleared before the request is enqueued. SwitchFunction2
                            // receives both the button and the status view.
                            submitButton.setEnabled(false);
                            submitButton.setText(resetPasswordActivity.getString(R.string.reset_password_loading));
                            statusView.setText("");
                            SwitchFunction2 callback = new SwitchFunction2(resetPasswordActivity, submitButton, statusView, 2);
                            FormBody body = ShapeFactory.newFormWith(null, 1, null, "token", token).add("new_password", password).build();
                            // No Authorization header is sent here; the reset token travels in the
                            // form body together with new_password.
                            Request request = new Request.Builder().url("https://app.example/ajax/api_auth.php?action=reset_password").post(body).build();
                            app.core.HttpClientProvider2.INSTANCE.getDefaultClient(resetPasswordActivity).newCall(request).enqueue(new app.core.NetworkTask(callback, resetPasswordActivity, 29));
                            return;
                        }
                    } else {
                        Dialog dialog = (Dialog) this.first;
                        app.core.FriendsApi reportSubmitter = (app.core.FriendsApi) this.third;
                        MenuAnchor reason = (MenuAnchor) this.second;
                        EditText detailsInput = (EditText) this.fourth;
                        SerializableInt chatState = (SerializableInt) this.fifth;
                        ProfileActivity profileActivity = (ProfileActivity) this.sixth;
                        int flags = ProfileActivity.FLAG_NONE;
                        // Kind 9 gives visual and haptic feedback, then closes the report dialog
                        // before submitting.
                        ViewAnimator.animateClick(view);
                        view.performHapticFeedback(3);
                        // Any failure while dismissing is swallowed so the report is still
                        // submitted even if the dialog is already gone.
                        try {
                            dialog.dismiss();
                        } catch (Throwable ignored) {
                            // The dialog may already be detached.
                        }
                        // The reason is read from the anchor at click time and cast to String; the
                        // details are the trimmed text.
                        String selectedReason = (String) reason.value;
                        String details = ShapeFactory.trimmedText(detailsInput);
                        // Submits through setMood with the chat state's value, a ProfileCallback,
                        // the picked reason and the details.
                        reportSubmitter.setMood(chatState.value, new app.core.ProfileCallback(profileActivity, 4), selectedReason, details);
                    }
                } else {
                    Context context = (LoginActivity) this.first;
                    CompoundButton statsSwitch = (MaterialSwitch) this.second;
                    CompoundButton marketingSwitch = (MaterialSwitch) this.third;
                    CompoundButton locationSwitch = (MaterialSwitch) this.fourth;
                    Dialog dialog = (AlertDialog) this.fifth;
                    ServiceProvider serviceProvider = (ServiceProvider) this.sixth;
                    // Kind 5 reads each switch only at the moment the user confirms.
                    boolean stats = statsSwitch.isChecked();
                    boolean marketing = marketingSwitch.isChecked();
                    boolean location = locationSwitch.isChecked();
                    // Store the cookie consent choices.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("cookie_prefs", 0);
                    sharedPreferences.edit().putBoolean("accepted", true)
                            .putLong("accepted_at", System.currentTimeMillis()).putBoolean("stats", stats)
                            .putBoolean("marketing", marketing).putBoolean("location", location).putInt("version", 1)
                            .apply();
                    // The dialog is dismissed first. serviceProvider's invoke is then posted to
                    // the main looper, so it runs as a later message after this click handler
                    // returns rather than inside it.
                    dialog.dismiss();
                    new Handler(Looper.getMainLooper()).post(serviceProvider::invoke);
                }
            } else {
                ArrayList entries = (ArrayList) this.fourth;
                app.core.EditorViews entry = (app.core.EditorViews) this.second;
                ViewGroup container = (LinearLayout) this.third;
                LinearLayout row = (LinearLayout) this.fifth;
                TextView textView = (TextView) this.first;
                Activity activity = (Activity) this.sixth;
                // Kind 4 keeps at least two rows: a row is removed only while more than two
                // remain. With three rows one click leaves two, and further clicks do nothing.
                if (entries.size() > 2) {
                    entries.remove(entry);
                    container.removeView(row);
                    // Hints are refreshed after the list and the container have both dropped the
                    // row, so they reflect the new count.
                    app.core.AppUtils3.refreshRowHints(entries, textView, activity);
                }
            }
        } else {
            // Kind 3 removes the row from the list and the container together so the two stay in
            // step.
            ArrayList entries = (ArrayList) this.fourth;
            app.core.InputViews entry = (app.core.InputViews) this.second;
            ViewGroup container = (LinearLayout) this.third;
            LinearLayout row = (LinearLayout) this.fifth;
            TextView textView = (TextView) this.first;
            Activity activity = (Activity) this.sixth;
            // At least one row is always kept. With two entries a click leaves one, and that last
            // row cannot be removed.
            if (entries.size() > 1) {
                entries.remove(entry);
                container.removeView(row);
                // Labels are refreshed after removal so they match the rows that remain.
                app.core.AppUtils3.refreshGroupLabels(entries, textView, activity);
            }
        }
    }

    /**
     * Meant for the row-removal kinds 3 and 4, whose branches read this layout. The label goes to
     * first, the entry to second, the container to third, the list to fourth, the row to fifth and
     * the activity to sixth.
     */
    public ActionClickListener(ArrayList arrayList, Object obj, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, Activity activity, int i) {
        this.kind = i;
        this.fourth = arrayList;
        this.second = obj;
        this.third = linearLayout;
        this.fifth = linearLayout2;
        this.first = textView;
        this.sixth = activity;
    }

    /**
     * General form that fills the slots in parameter order. first takes a KeyEvent.Callback, which
     * every View and Activity implements, so it can hold a TextView, Button, EditText or an
     * activity.
     */
    public ActionClickListener(int kind, KeyEvent.Callback callback, Object second, Object third, Object fourth, Object fifth, Object sixth) {
        this.kind = kind;
        this.first = callback;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    /**
     * Builds kind 2; the list goes to fourth and onChanged to third, the places the kind 2 branch
     * reads them from.
     */
    public ActionClickListener(ValueTransform onSelected, Object obj, ArrayList arrayList, ValueTransform onChanged, AppCompatActivity baseActivity, AdminUiHelper uiHelper) {
        this.kind = 2;
        this.first = onSelected;
        this.second = obj;
        this.fourth = arrayList;
        this.third = onChanged;
        this.fifth = baseActivity;
        this.sixth = uiHelper;
    }

    /**
     * Builds kind 6; the selection holder is stored in second even though it is passed fifth.
     */
    public ActionClickListener(Context context, EventDetailActivity eventDetailActivity, String[] strArr, String[] strArr2, app.core.ResultHolder2 menuAnchor, MaterialButton materialButton) {
        this.kind = 6;
        this.first = context;
        this.third = eventDetailActivity;
        this.fourth = strArr;
        this.fifth = strArr2;
        this.second = menuAnchor;
        this.sixth = materialButton;
    }

    /**
     * Builds kind 8; the date anchor goes to second and the activity to third, matching the order
     * the kind 8 branch casts them.
     */
    public ActionClickListener(EditText editText, Spinner spinner, Spinner spinner2, androidx.appcompat.app.AlertDialog alertDialog, MenuAnchor menuAnchor, LifeEventsActivity lifeEventsActivity) {
        this.kind = 8;
        this.first = editText;
        this.third = lifeEventsActivity;
        this.fourth = spinner;
        this.second = menuAnchor;
        this.fifth = spinner2;
        this.sixth = alertDialog;
    }

    /**
     * Builds kind 10, which reaches the reset branch like any value outside 0 to 9. The status
     * view goes to first and the token, password and confirmation inputs to second through fourth.
     */
    public ActionClickListener(TextInputEditText textInputEditText, TextInputEditText textInputEditText2, TextInputEditText textInputEditText3, TextView textView, ResetPasswordActivity resetPasswordActivity, MaterialButton materialButton) {
        this.kind = 10;
        this.second = textInputEditText;
        this.third = textInputEditText2;
        this.fourth = textInputEditText3;
        this.first = textView;
        this.fifth = resetPasswordActivity;
        this.sixth = materialButton;
    }
}
