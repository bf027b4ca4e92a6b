/*
 * Routes clicks from many screens through one listener. The constructor stores a kind number and a
 * target object. onClick switches on the kind, casts the target to the type that branch needs and
 * runs the branch. Most branches are short: they close an activity, dismiss a dialog or run a
 * stored callback. Three do more: kind 1 validates the security report form and posts it, kind 19
 * opens or closes an inline form built in code, and kind 26 saves wellbeing settings and loads
 * them back into the screen. Nothing is kept here between clicks; any state lives on the target.
 */
package app.core;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

import java.util.Locale;
import java.util.Set;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminSchirmActivity;
import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.SecurityReportActivity;
import me.velrator.friendstime.SecurityTransparencyActivity;
import me.velrator.friendstime.SettingsActivity;
import me.velrator.friendstime.ShopManageActivity;
import me.velrator.friendstime.SicherheitsPruefungActivity;
import me.velrator.friendstime.StaffTeamActivity;
import me.velrator.friendstime.StartNavigationActivity;
import me.velrator.friendstime.SteuerzentraleActivity;
import me.velrator.friendstime.StoryHighlightCreateActivity;
import me.velrator.friendstime.StoryMusicPickerActivity;
import me.velrator.friendstime.TourActivity;
import me.velrator.friendstime.VideoPlayerActivity;
import me.velrator.friendstime.ViewOnceE2EEViewerActivity;
import me.velrator.friendstime.WatchPartyActivity;
import me.velrator.friendstime.WiedersehenActivity;
import me.velrator.friendstime.WikiActivity;
import me.velrator.friendstime.WohlbefindenActivity;
import me.velrator.friendstime.WorkspaceActivity;
import me.velrator.ftui.FtuiChipGroup;
import me.velrator.ftui.FtuiSwitchRow;

import okhttp3.FormBody;
import okhttp3.Request;
import app.ui.FtUtils;
import kotlin.collections.CollectionsKt;

/**
 * Each instance is bound to one kind and one target for its whole life, so this one class can
 * serve as the listener for many unrelated buttons.
 */
public final class ClickDispatcher8 implements View.OnClickListener {
    /**
     * Branch selector read by onClick. Values 0 to 26 have their own cases, and every other value
     * falls into the default branch.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on. It must be of the type that branch casts to, or the
     * cast throws ClassCastException when the view is clicked.
     */
    public final Object target;

    public ClickDispatcher8(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Each case returns at its end, so no case falls through into the next.
        switch (kind) {
            case 0:
                ((ChatActions) target).invoke();
                return;
            // Submits a security report, but only when the activity's busy flag shows that no
            // submission is already in flight.
            case 1: {
                SecurityReportActivity activity = (SecurityReportActivity) target;
                // Once busy is set further down, later clicks skip this whole branch; nothing in
                // this handler sets it back to false.
                if (!activity.busy) {
                    // Old field errors are cleared first, so only the outcome of this attempt is
                    // shown.
                    activity.clearErrors();
                    FtuiChipGroup areaChips = activity.areaChips;
                    // Every view field read in this branch is checked the same way. An unset one
                    // goes to Intrinsics.throwUninitializedProperty, and the throw null after it
                    // keeps the code from running on.
                    if (areaChips == null) {
                        Intrinsics.throwUninitializedProperty("areaChips");
                        throw null;
                    }
                    // Only the first selected chip counts. With nothing selected the area becomes
                    // an empty string, which the validation below rejects.
                    String area = (String) CollectionsKt.firstOrNull(areaChips.getSelectedKeys());
                    String email = "";
                    if (area == null) {
                        area = "";
                    }
                    FtuiChipGroup explChips = activity.explChips;
                    if (explChips == null) {
                        Intrinsics.throwUninitializedProperty("explChips");
                        throw null;
                    }
                    String exploited = (String) CollectionsKt.firstOrNull(explChips.getSelectedKeys());
                    if (exploited == null) {
                        // With no chip chosen, the exploited value is sent as "unknown" rather
                        // than empty, so this field never blocks submission.
                        exploited = "unknown";
                    }
                    EditText titleIn = activity.titleIn;
                    if (titleIn == null) {
                        Intrinsics.throwUninitializedProperty("titleIn");
                        throw null;
                    }
                    Editable editable = titleIn.getText();
                    String titleRaw;
                    String title;
                    // A null Editable leads to an empty title through the fallback below;
                    // otherwise surrounding whitespace is trimmed, so "  Bug  " becomes "Bug". The
                    // title is not validated, so it may be sent empty.
                    if (editable != null && (titleRaw = editable.toString()) != null) {
                        title = StringsKt.trim(titleRaw).toString();
                    } else {
                        title = null;
                    }
                    if (title == null) {
                        title = "";
                    }
                    EditText descIn = activity.descIn;
                    if (descIn == null) {
                        Intrinsics.throwUninitializedProperty("descIn");
                        throw null;
                    }
                    Editable editable2 = descIn.getText();
                    String descriptionRaw;
                    String description;
                    // The description is trimmed before its length is checked, so padding it with
                    // spaces does not help it pass the 20-character minimum below.
                    if (editable2 != null && (descriptionRaw = editable2.toString()) != null) {
                        description = StringsKt.trim(descriptionRaw).toString();
                    } else {
                        description = null;
                    }
                    if (description == null) {
                        description = "";
                    }
                    EditText stepsIn = activity.stepsIn;
                    if (stepsIn == null) {
                        Intrinsics.throwUninitializedProperty("stepsIn");
                        throw null;
                    }
                    Editable editable3 = stepsIn.getText();
                    String stepsRaw;
                    String steps;
                    if (editable3 != null && (stepsRaw = editable3.toString()) != null) {
                        steps = StringsKt.trim(stepsRaw).toString();
                    } else {
                        steps = null;
                    }
                    if (steps == null) {
                        steps = "";
                    }
                    EditText emailIn = activity.emailIn;
                    if (emailIn == null) {
                        Intrinsics.throwUninitializedProperty("emailIn");
                        throw null;
                    }
                    Editable editable4 = emailIn.getText();
                    String emailRaw;
                    String emailTrimmed;
                    if (editable4 != null && (emailRaw = editable4.toString()) != null) {
                        emailTrimmed = StringsKt.trim(emailRaw).toString();
                    } else {
                        emailTrimmed = null;
                    }
                    // The email stays at its empty default when the field has no text, and an
                    // empty email makes both email checks below pass.
                    if (emailTrimmed != null) {
                        email = emailTrimmed;
                    }
                    FtuiSwitchRow consentRow = activity.switchRow;
                    if (consentRow == null) {
                        Intrinsics.throwUninitializedProperty("consentRow");
                        throw null;
                    }
                    // Consent only matters when an email was given.
                    boolean consent_given = consentRow.switchView.isChecked();
                    // Validate the form before submitting the report
                    if (StringUtils.isBlank(area)) {
                        // Checks run in order and stop at the first failure, so one click shows
                        // only one error: blank area, then a description under 20 characters, then
                        // an email that fails the platform pattern, then an email given without
                        // consent. Example: with an area set, the description "crash on login" (14
                        // characters) fails the second check, and the email is never looked at.
                        String string = activity.getString(2131966357);
                        MessageBanner.showError(activity, string);
                    } else if (description.length() < 20) {
                        EditText descField = activity.descIn;
                        if (descField == null) {
                            Intrinsics.throwUninitializedProperty("descIn");
                            throw null;
                        }
                        String string = activity.getString(2131966364);
                        // Field errors set the error on the input, move focus there and also show
                        // the banner; area and consent errors show only the banner.
                        descField.setError(string);
                        descField.requestFocus();
                        MessageBanner.showError(activity, string);
                    } else if (email.length() > 0 && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        EditText emailField = activity.emailIn;
                        if (emailField == null) {
                            Intrinsics.throwUninitializedProperty("emailIn");
                            throw null;
                        }
                        String string = activity.getString(2131966359);
                        emailField.setError(string);
                        emailField.requestFocus();
                        MessageBanner.showError(activity, string);
                    } else if (email.length() > 0 && !consent_given) {
                        String string = activity.getString(2131966358);
                        MessageBanner.showError(activity, string);
                    } else {
                        // Busy is set and the button disabled before the request is built, so a
                        // second tap cannot send a duplicate report.
                        activity.busy = true;
                        View submitBtn = activity.submitBtn;
                        if (submitBtn == null) {
                            Intrinsics.throwUninitializedProperty("submitBtn");
                            throw null;
                        }
                        submitBtn.setEnabled(false);
                        TextView submitText = activity.submitBtn;
                        if (submitText == null) {
                            Intrinsics.throwUninitializedProperty("submitBtn");
                            throw null;
                        }
                        submitText.setText(activity.getString(2131966386));
                        // The values go out as form fields: action=submit first, then each field
                        // in turn, with consent sent as "1" or "0".
                        FormBody.Builder bodyBuilderPrimary = DrawableFactory.newFormBuilder(null, 1, null, "action", "submit").add("area", area)
                                .add("exploited", exploited).add("title", title).add("description", description).add("steps", steps)
                                .add("contact_email", email).add("contact_consent", consent_given ? "1" : "0");
                        String language = Locale.getDefault().getLanguage();
                        // The language code from the default locale is cut to at most 8
                        // characters, so a short code such as "en" goes through unchanged.
                        FormBody body = bodyBuilderPrimary.add("lang", StringsKt.take(language, 8))
                                .add("app_version", "5.57.831 (1338)").build();
                        SecurityReportCallback callback = new SecurityReportCallback(activity, 2);
                        Request.Builder requestBuilder = AppHelpers5.newRequestBuilder("https://app.example/ajax/api_security_report.php?action=submit");
                        // The token prefix, the token and the header name are handed with the body
                        // to AppHelpers2.buildPostRequest. The response goes to the
                        // SecurityReportCallback built above.
                        activity.sendRequest(AppHelpers2.buildPostRequest("Bearer ", activity.authToken, requestBuilder, "Authorization", body), callback);
                    }
                }
                return;
            }
            // Closes the target activity and returns. Kinds 7 to 11, 17, 18 and 21 to 23 do the
            // same for their own activities.
            case 2: {
                Activity activity = (SecurityTransparencyActivity) target;
                int defaultInt = SecurityTransparencyActivity.DEFAULT_INT;
                activity.finish();
                return;
            }
            // Goes through the back dispatcher instead of finishing directly, so any registered
            // back callbacks still get their turn.
            case 3: {
                ComponentActivity activity = (SettingsActivity) target;
                int defaultValue = SettingsActivity.defaultValue;
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            // Forwards the click to another button, which then runs that button's own listener.
            case 4: {
                MaterialButton button = (MaterialButton) target;
                Set topLevelScreens = SettingsFragment.TOP_LEVEL_SCREENS;
                button.performClick();
                return;
            }
            // Gives haptic feedback and a press animation before running the action. The view is
            // null-checked only before the haptic call.
            case 5: {
                ShopManageAction action = (ShopManageAction) target;
                if (v != null) {
                    v.performHapticFeedback(3);
                }
                Object handlerHolder = ViewEffects.handlerHolder;
                MotionUtils.animatePress(v);
                action.invoke();
                return;
            }
            // Opens the admin screen with a fixed id, a title from resources and a web path as
            // extras. Any failure while building or starting it is swallowed, and the click then
            // does nothing.
            case 6: {
                SicherheitsPruefungActivity activity = (SicherheitsPruefungActivity) target;
                int stateNone = SicherheitsPruefungActivity.STATE_NONE;
                try {
                    RegexPattern idPattern = AdminSchirmActivity.ID_PATTERN;
                    String string = activity.getString(2131963585);
                    activity.startActivity(new android.content.Intent(activity, AdminSchirmActivity.class).putExtra("admin_schirm_id", "security_lage").putExtra("admin_schirm_title", string).putExtra("admin_schirm_web", "security_dashboard.php?teil=lage"));
                } catch (Throwable e) {
                }
                return;
            }
            case 7: {
                Activity activity = (StaffTeamActivity) target;
                int initial = StaffTeamActivity.INITIAL;
                activity.finish();
                return;
            }
            case 8: {
                Activity activity = (StartNavigationActivity) target;
                int unset = StartNavigationActivity.UNSET;
                activity.finish();
                return;
            }
            case 9: {
                Activity activity = (SteuerzentraleActivity) target;
                activity.finish();
                return;
            }
            case 10: {
                Activity activity = (StoryHighlightCreateActivity) target;
                activity.finish();
                return;
            }
            case 11: {
                Activity activity = (StoryMusicPickerActivity) target;
                activity.finish();
                return;
            }
            case 12:
                ((StoryViewersDialog) target).dialog.dismiss();
                return;
            case 13: {
                StreamEndSheet sheet = (StreamEndSheet) target;
                // The flag makes the dismiss callback run at most once, even on repeated clicks,
                // while dismiss itself is called every time.
                if (!sheet.dismissed) {
                    sheet.dismissed = true;
                    kotlin.jvm.functions.Function0 runnable2 = sheet.onDismissCallback;
                    if (runnable2 != null) {
                        runnable2.invoke();
                    }
                }
                sheet.dismiss();
                return;
            }
            // Runs the stored callback only when one is set; a null callback makes the click do
            // nothing, and kind 15 works the same way.
            case 14: {
                Action listener = ((StreamGoalOverlay) target).callbackHolder;
                if (listener != null) {
                    listener.invoke();
                }
                return;
            }
            case 15: {
                Action runnable = ((ProgressTarget) target).callback;
                if (runnable != null) {
                    runnable.invoke();
                }
                return;
            }
            case 16: {
                ActionCallback callback = (ActionCallback) target;
                callback.invoke();
                return;
            }
            case 17: {
                Activity activity = (VideoPlayerActivity) target;
                int defaultValue = VideoPlayerActivity.DEFAULT_VALUE;
                activity.finish();
                return;
            }
            case 18: {
                Activity activity = (ViewOnceE2EEViewerActivity) target;
                int zero = ViewOnceE2EEViewerActivity.ZERO;
                activity.finish();
                return;
            }
            case 19: {
                // Toggles an inline form. A click while it is shown removes it; a click while it
                // is absent builds and inserts it.
                PinsController controller = (PinsController) target;
                ViewEffects.animatePress(v);
                View formView = controller.formView;
                if (formView != null) {
                    // Form is open: remove it and forget its inputs
                    ViewParent parent = formView.getParent();
                    ViewGroup group;
                    // The form is only detached when its parent is a ViewGroup. The form and input
                    // references are cleared either way, so the next click builds a fresh form.
                    if (parent instanceof ViewGroup) {
                        group = (ViewGroup) parent;
                    } else {
                        group = null;
                    }
                    if (group != null) {
                        group.removeView(formView);
                    }
                    controller.formView = null;
                    controller.titleInput = null;
                    controller.bodyInput = null;
                    controller.linkInput = null;
                } else {
                    // Builds the form from top to bottom: a heading label, then title, body and
                    // link inputs, a hint label and a submit button.
                    LinearLayout linearLayout = controller.newColumn();
                    GroupExtrasActivity activity = controller.activity;
                    linearLayout.addView(app.ui.ConfirmDialog.label(activity, controller.string(2131962147), 2132017824));
                    EditText titleInput = app.ui.ConfirmDialog.inputField(activity, controller.string(2131962150));
                    titleInput.setInputType(16385);
                    // Each input has its own length cap: 255 for the title, 2000 for the body and
                    // 500 for the link. The body shows 2 to 6 lines, and the others show one line.
                    titleInput.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(255)});
                    titleInput.setMaxLines(1);
                    EditText bodyInput = app.ui.ConfirmDialog.inputField(activity, controller.string(2131962149));
                    bodyInput.setInputType(147457);
                    bodyInput.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(2000)});
                    bodyInput.setMinLines(2);
                    bodyInput.setMaxLines(6);
                    bodyInput.setGravity(8388659);
                    EditText linkInput = app.ui.ConfirmDialog.inputField(activity, controller.string(2131962148));
                    linkInput.setInputType(17);
                    linkInput.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(500)});
                    linkInput.setMaxLines(1);
                    linearLayout.addView(titleInput, controller.marginParams(8, 0));
                    linearLayout.addView(bodyInput, controller.marginParams(8, 0));
                    linearLayout.addView(linkInput, controller.marginParams(8, 0));
                    TextView hint = app.ui.ConfirmDialog.label(activity, controller.string(2131962146), 2132017820);
                    hint.setTextColor(ContextCompat.getColor(activity, 2131099698));
                    linearLayout.addView(hint, controller.marginParams(6, 0));
                    View noteBtn = app.ui.ConfirmDialog.createButton(activity, controller.string(2131962153));
                    // The button's listener receives the controller, so it can reach the inputs
                    // stored on the controller just below.
                    noteBtn.setOnClickListener(new ClickDispatcher2(controller, noteBtn, 20));
                    linearLayout.addView(noteBtn, controller.marginParams(10, 0));
                    // The references are stored before the form is inserted, so both the submit
                    // listener and the next toggle can find them.
                    controller.titleInput = titleInput;
                    controller.bodyInput = bodyInput;
                    controller.linkInput = linkInput;
                    controller.formView = linearLayout;
                    ViewGroup container = controller.container;
                    // The insert index min(1, childCount) puts the form right after the first
                    // child, or at 0 when the container is empty; with 3 children it goes to index
                    // 1.
                    container.addView(linearLayout, Math.min(1, container.getChildCount()), controller.marginParams(0, 12));
                    // Focus goes to the title input so typing can start at once.
                    View firstInput = controller.titleInput;
                    if (firstInput != null) {
                        firstInput.requestFocus();
                    }
                }
                return;
            }
            case 20: {
                // Gives the same haptic feedback as kind 5, but without the press animation.
                ChatDialogAction action = (ChatDialogAction) target;
                if (v != null) {
                    v.performHapticFeedback(3);
                }
                action.invoke();
                return;
            }
            case 21: {
                Activity activity = (WatchPartyActivity) target;
                Set playerStates = WatchPartyActivity.playerStates;
                activity.finish();
                return;
            }
            case 22: {
                Activity activity = (WiedersehenActivity) target;
                activity.finish();
                return;
            }
            case 23: {
                Activity activity = (WikiActivity) target;
                int initialId = WikiActivity.initialId;
                activity.finish();
                return;
            }
            // Passes null to the controller's edit dialog, so no existing item is handed in.
            case 24:
                ((WishlistController) target).showEditDialog(null);
                return;
            case 25: {
                // The dialog sits in slot 0 of an array and may still be null when the click
                // comes; then nothing happens. Any error from dismissing is ignored.
                BottomSheetDialog[] dialogs = (BottomSheetDialog[]) target;
                try {
                    AppCompatDialog dialog = dialogs[0];
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (Throwable e) {
                }
                return;
            }
            case 26: {
                // Saves the wellbeing settings from the form and then shows what was stored.
                WohlbefindenActivity activity = (WohlbefindenActivity) target;
                EditText inBudget = activity.inBudget;
                if (inBudget == null) {
                    Intrinsics.throwUninitializedProperty("inBudget");
                    throw null;
                }
                Integer budgetValue = NumberParser.parseDecimalInt(inBudget.getText().toString());
                // Text that NumberParser cannot read falls back to 60 for the budget and 30 for
                // the break.
                int budget = budgetValue != null ? budgetValue.intValue() : 60;
                EditText inBreak = activity.inBreak;
                if (inBreak == null) {
                    Intrinsics.throwUninitializedProperty("inBreak");
                    throw null;
                }
                Integer breakValue = NumberParser.parseDecimalInt(inBreak.getText().toString());
                int breakMinutes = breakValue != null ? breakValue.intValue() : 30;
                CompoundButton switchView = activity.swEnabled;
                if (switchView == null) {
                    Intrinsics.throwUninitializedProperty("swEnabled");
                    throw null;
                }
                boolean checked = switchView.isChecked();
                // Both numbers go through AppUtils6.coerceInt before being stored: the budget with
                // 5 and 600, the break with 5 and 240.
                activity.getSharedPreferences("ft_wellbeing", 0).edit().putBoolean("enabled", checked)
                        .putInt("budget", AppUtils6.coerceInt(budget, 5, 600)).putInt("break_min", AppUtils6.coerceInt(breakMinutes, 5, 240)).apply();
                TextView budgetView = activity.inBudget;
                if (budgetView == null) {
                    Intrinsics.throwUninitializedProperty("inBudget");
                    throw null;
                }
                // The fields are refilled from preferences rather than from the typed text, so
                // they show the stored values. apply updates the in-memory preferences at once, so
                // this read already sees the new values; a typed break of 1000, for example, is
                // replaced by whatever coerceInt returned.
                budgetView.setText(String.valueOf(activity.getSharedPreferences("ft_wellbeing", 0).getInt("budget", 60)));
                TextView breakView = activity.inBreak;
                if (breakView == null) {
                    Intrinsics.throwUninitializedProperty("inBreak");
                    throw null;
                }
                breakView.setText(String.valueOf(activity.getSharedPreferences("ft_wellbeing", 0).getInt("break_min", 30)));
                String string = activity.getString(2131957141);
                MessageBanner.showSuccess(activity, string);
                // refresh runs after saving, so the screen reflects the new settings.
                activity.refresh();
                return;
            }
            // Any kind not matched above, including negative values and values over 26, casts the
            // target to WorkspaceActivity and closes it.
            default: {
                Activity activity = (WorkspaceActivity) target;
                int defaultTab = WorkspaceActivity.DEFAULT_TAB;
                activity.finish();
                return;
            }
        }
    }
}
