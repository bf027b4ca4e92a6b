/*
 * Handles every click on the account settings screen. There is one listener per button, and the
 * int given at construction picks the action that onClick runs. Most actions open another screen
 * or a dialog. Two of them copy the current switch and spinner states into the activity's cached
 * settings and post them to the settings endpoint as a form, with a loading message shown while
 * the request runs. The listener reads the activity's view and client fields directly, so those
 * fields must be assigned before any click arrives; otherwise Kotlin's
 * UninitializedPropertyAccessException names the missing field.
 */
package app.core;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import java.util.Iterator;
import kotlin.collections.ArraysKt;

import me.velrator.friendstime.AccountDataActivity;
import me.velrator.friendstime.AccountSettingsActivity;
import me.velrator.friendstime.AppWebActivity;
import me.velrator.friendstime.BiometricSettingsActivity;
import me.velrator.friendstime.DeviceTransferActivity;
import me.velrator.friendstime.E2EEDevicesActivity;
import me.velrator.friendstime.EditProfileActivity;
import me.velrator.friendstime.LanguagePickerActivity;
import me.velrator.friendstime.NotificationSettingsActivity;
import me.velrator.friendstime.SicherheitsPruefungActivity;
import me.velrator.friendstime.TwoFactorActivity;

import okhttp3.FormBody;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;

public final class AccountSettingsClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Values 0 to 17 select the named actions, and any other value,
     * negative ones included, runs the privacy save in the default branch.
     */
    public final int actionId;
    /**
     * The activity whose fields and methods every branch reads and writes.
     */
    public final AccountSettingsActivity activity;

    public AccountSettingsClickListener(AccountSettingsActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Holds "1" or "0" for the show_in_search form field in the default branch; the "1" comes
        // from value.
        String actionType;
        AccountSettingsActivity activityContext = this.activity;
        String value = "1";
        // Each case ends in return and the default is last, so each click runs exactly one action.
        switch (this.actionId) {
            case 0:
                int i = AccountSettingsActivity.NONE;
                SynchronizedLazy lazy = ViewEffects.handlerHolder;
                // The press animation plays before the null check, so it shows even when no
                // settings have been loaded.
                ViewAnimations.animatePress(view);
                AllSettings settings = activityContext.currentUser;
                // When currentUser is still null, the click stops here and no request is sent.
                if (settings != null) {
                    NotificationSettings notificationSettings = settings.notifications;
                    CompoundButton emailMessageSwitch = activityContext.swEmailMsg;
                    // A view field that was never assigned raises
                    // UninitializedPropertyAccessException naming that field, so a missing switch
                    // aborts the save before anything is sent.
                    if (emailMessageSwitch == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("swEmailMsg");
                        throw null;
                    }
                    // The switch states are written into the shared notifications object before
                    // the request, so the cached settings already match the screen while the
                    // request is in flight.
                    notificationSettings.notifyEmailMessage = emailMessageSwitch.isChecked();
                    CompoundButton emailSwitch = activityContext.swEmailFriend;
                    if (emailSwitch == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("swEmailFriend");
                        throw null;
                    }
                    notificationSettings.notifyEmailFriend = emailSwitch.isChecked();
                    CompoundButton loginSwitch = activityContext.swEmailLogin;
                    if (loginSwitch == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("swEmailLogin");
                        throw null;
                    }
                    notificationSettings.notifyEmailLogin = loginSwitch.isChecked();
                    CompoundButton pushSwitch = activityContext.swPushMsg;
                    if (pushSwitch == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("swPushMsg");
                        throw null;
                    }
                    notificationSettings.notifyPushMessage = pushSwitch.isChecked();
                    CompoundButton pushFriendSwitch = activityContext.swPushFriend;
                    if (pushFriendSwitch == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("swPushFriend");
                        throw null;
                    }
                    notificationSettings.notifyPushFriend = pushFriendSwitch.isChecked();
                    String loadingText = activityContext.getString(2131951906);
                    // The loading message appears only after all five switches were read, so a
                    // missing view aborts the save before any loading state is shown.
                    activityContext.setLoading(loadingText, true);
                    ApiClient6 apiClient = activityContext.client;
                    if (apiClient == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    AccountSettingsCallback callback = new AccountSettingsCallback(activityContext, 4);
                    // Each flag is sent as "1" or "0". For example, a checked message-email switch
                    // and an unchecked friend-email switch send notify_email_message=1 and
                    // notify_email_friend=0.
                    apiClient.send("https://social.example/ajax/api_settings" + ".php?" + "action" + "=" + "update_notifications", "POST", new FormBody.Builder().add("notify_email_message", notificationSettings.notifyEmailMessage ? "1" : "0").add("notify_email_friend", notificationSettings.notifyEmailFriend ? "1" : "0").add("notify_email_login", notificationSettings.notifyEmailLogin ? "1" : "0").add("notify_push_message", notificationSettings.notifyPushMessage ? "1" : "0").add("notify_push_friend", notificationSettings.notifyPushFriend ? "1" : "0").build(), new JsonCallback(8, callback));
                }
                return;
            case 1:
                int i2 = AccountSettingsActivity.NONE;
                activityContext.startActivity(new Intent(activityContext, NotificationSettingsActivity.class));
                return;
            case 2:
                AccountSettingsActivity accountSettingsActivity = this.activity;
                AllSettings allSettings = accountSettingsActivity.currentUser;
                // A verified account only gets an information banner. Otherwise, including when no
                // settings are loaded yet, the verification request dialog opens.
                if (allSettings != null && allSettings.isVerified) {
                    String message = accountSettingsActivity.getString(2131951851);
                    MessageBanner.showWithDefaults(accountSettingsActivity, message, null, 0L, 12);
                } else {
                    LinearLayout layout = new LinearLayout(accountSettingsActivity);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    // Padding is 16dp on the left and right, 10dp at the top and 4dp at the
                    // bottom, converted to pixels for the current device.
                    layout.setPadding(accountSettingsActivity.dpToPx(16), accountSettingsActivity.dpToPx(10), accountSettingsActivity.dpToPx(16), accountSettingsActivity.dpToPx(4));
                    EditText photoInput = new EditText(accountSettingsActivity);
                    photoInput.setHint(accountSettingsActivity.getString(2131951877));
                    EditText promptInput = new EditText(accountSettingsActivity);
                    promptInput.setHint(accountSettingsActivity.getString(2131951878));
                    // The prompt field shows at least three lines and grows to at most five.
                    promptInput.setMinLines(3);
                    promptInput.setMaxLines(5);
                    layout.addView(photoInput);
                    layout.addView(promptInput);
                    String title = accountSettingsActivity.getString(2131951879);
                    ScrollView scrollView = accountSettingsActivity.wrapInScrollView(layout);
                    String verifyLabel = accountSettingsActivity.getString(2131951876);
                    String photoLabel = accountSettingsActivity.getString(2131951875);
                    // Both input fields and the activity go to ActionLambda4, so the dialog's
                    // action has access to what the user typed.
                    DialogFactory.show(accountSettingsActivity, title, scrollView, verifyLabel, photoLabel, accountSettingsActivity.getString(2131951864), "\ud83e\udeaa", false, null, new ActionLambda4(photoInput, promptInput, accountSettingsActivity, 0), 896);
                }
                return;
            case 3:
                int i3 = AccountSettingsActivity.NONE;
                activityContext.startActivity(new Intent(activityContext, AccountDataActivity.class));
                return;
            case 4:
                ApiClient6 apiClient2 = activityContext.client;
                if (apiClient2 != null) {
                    AccountSettingsCallback2 callback2 = new AccountSettingsCallback2(activityContext, 0);
                    // Asks the deletion endpoint for the account's status with a GET request; the
                    // reply goes to AccountSettingsCallback2 through JsonCallback.
                    ApiClient6.requestGet(apiClient2, "https://social.example/ajax/api_user_delete" + ".php?" + "action" + "=" + "status", new JsonCallback(9, callback2), 6);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("client");
                throw null;
            case 5:
                int i4 = AccountSettingsActivity.NONE;
                activityContext.startActivity(new Intent(activityContext, EditProfileActivity.class));
                return;
            case 6:
                AccountSettingsActivity accountSettingsActivity3 = this.activity;
                AllSettings allSettings3 = accountSettingsActivity3.currentUser;
                // Nothing opens when no settings are loaded. Otherwise the four fields are
                // prefilled from the extended profile.
                if (allSettings3 != null) {
                    ExtendedProfile extended = allSettings3.extended;
                    LinearLayout layout = new LinearLayout(accountSettingsActivity3);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setPadding(accountSettingsActivity3.dpToPx(16), accountSettingsActivity3.dpToPx(10), accountSettingsActivity3.dpToPx(16), accountSettingsActivity3.dpToPx(4));
                    // The array fixes the order in which the fields join the column: pronouns,
                    // education, work history, hobbies.
                    EditText[] fields = new EditText[4];
                    EditText pronounsInput = new EditText(accountSettingsActivity3);
                    fields[0] = pronounsInput;
                    pronounsInput.setHint(accountSettingsActivity3.getString(2131951868));
                    pronounsInput.setText(extended.preferredPronouns);
                    EditText educationInput = new EditText(accountSettingsActivity3);
                    fields[1] = educationInput;
                    educationInput.setHint(accountSettingsActivity3.getString(2131951866));
                    educationInput.setText(extended.education);
                    // Education, work history and hobbies start at two visible lines; the pronouns
                    // field sets no minimum.
                    educationInput.setMinLines(2);
                    EditText workHistoryInput = new EditText(accountSettingsActivity3);
                    fields[2] = workHistoryInput;
                    workHistoryInput.setHint(activityContext.getString(2131951870));
                    workHistoryInput.setText(extended.workHistory);
                    workHistoryInput.setMinLines(2);
                    EditText hobbiesInput = new EditText(activityContext);
                    fields[3] = hobbiesInput;
                    hobbiesInput.setHint(activityContext.getString(2131951867));
                    hobbiesInput.setText(extended.hobbies);
                    hobbiesInput.setMinLines(2);
                    Iterator it = ArraysKt.asList(fields).iterator();
                    while (it.hasNext()) {
                        layout.addView((EditText) it.next());
                    }
                    String title2 = activityContext.getString(2131951869);
                    ScrollView scrollView2 = activityContext.wrapInScrollView(layout);
                    String infoLabel = activityContext.getString(2131951865);
                    // All four input views go to CallbackDispatcher12 together with the activity.
                    // Where the verification dialog passes its third label, this dialog passes
                    // null.
                    DialogFactory.show(activityContext, title2, scrollView2, null, infoLabel, activityContext.getString(2131951864), "\ud83d\udcdd", false, null, new CallbackDispatcher12(pronounsInput, educationInput, workHistoryInput, hobbiesInput, activityContext, 0), 904);
                }
                return;
            case 7:
                int i5 = AccountSettingsActivity.NONE;
                activityContext.showPasswordDialog();
                return;
            case 8:
                int i6 = AccountSettingsActivity.NONE;
                activityContext.loadDevices();
                return;
            case 9:
                int i7 = AccountSettingsActivity.NONE;
                // Any throwable from starting the security check screen is caught and dropped, so
                // the click then has no visible effect.
                try {
                    activityContext.startActivity(new Intent(activityContext, SicherheitsPruefungActivity.class));
                } catch (Throwable th) {
                }
                return;
            case 10:
                int i8 = AccountSettingsActivity.NONE;
                activityContext.startActivity(new Intent(activityContext, BiometricSettingsActivity.class));
                return;
            case 11:
                int i9 = AccountSettingsActivity.NONE;
                String ratingsTitle = activityContext.getString(2131961043);
                // Opens the relative path "/bewertungen" through the app's web page helper, under
                // the ratings title.
                AppUtils3.openWebPage(activityContext, "/bewertungen", ratingsTitle);
                return;
            case 12:
                int i10 = AccountSettingsActivity.NONE;
                activityContext.startActivity(new Intent(activityContext, E2EEDevicesActivity.class));
                return;
            case 13:
                int i11 = AccountSettingsActivity.NONE;
                // Closes this settings screen.
                activityContext.finish();
                return;
            case 14:
                int i12 = AccountSettingsActivity.NONE;
                AccountSettingsActivity accountSettingsActivity5 = this.activity;
                String deleteTitle = accountSettingsActivity5.getString(2131960794);
                String deleteDesc = accountSettingsActivity5.getString(2131960792);
                String confirmBtn = accountSettingsActivity5.getString(2131960793);
                // This branch only shows the confirmation dialog. The follow-up is left to
                // AccountSettingsAction with mode 3, which receives the activity.
                app.ui.FtUtils.showOptionsDialog(accountSettingsActivity5, deleteTitle, deleteDesc, confirmBtn, null, "\ud83d\udd10", true, false, null, new AccountSettingsAction(accountSettingsActivity5, 3), 400);
                return;
            case 15:
                int i13 = AccountSettingsActivity.NONE;
                activityContext.startActivity(new Intent(activityContext, DeviceTransferActivity.class));
                return;
            case 16:
                int i14 = AccountSettingsActivity.NONE;
                Intent languagePickerIntent = new Intent(activityContext, LanguagePickerActivity.class);
                // When the picker is opened from here, POST_LOGIN is set to false.
                languagePickerIntent.putExtra("POST_LOGIN",false);
                activityContext.startActivity(languagePickerIntent);
                return;
            case 17:
                int i15 = AccountSettingsActivity.NONE;
                activityContext.startActivity(new Intent(activityContext, TwoFactorActivity.class));
                return;
            default:
                int i16 = AccountSettingsActivity.NONE;
                SynchronizedLazy lazy2 = ViewEffects.handlerHolder;
                ViewAnimations.animatePress(view);
                // The three option arrays map a spinner position to the string sent to the server.
                // As read here, message privacy uses friendRequestOptions, friend requests use
                // extendedVisibilityOptions and the name row uses visibilityOptions.
                String[] localMessageOptions = activityContext.friendRequestOptions;
                String[] localFriendRequestOptions = activityContext.extendedVisibilityOptions;
                String[] localVisibilityOptions = activityContext.visibilityOptions;
                AllSettings settings2 = activityContext.currentUser;
                // Without loaded settings the click only animates and saves nothing.
                if (settings2 != null) {
                    PrivacySettings2 privacy = settings2.privacy;
                    Spinner spinner = activityContext.spProfileVis;
                    if (spinner == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("spProfileVis");
                        throw null;
                    }
                    // For the profile, friends list, photos, birthday, online status and last-seen
                    // spinners, selectedVisibility turns the spinner's selection into the stored
                    // string.
                    String selectedValue = AccountSettingsActivity.selectedVisibility(activityContext, spinner);
                    privacy.profileVisibility = selectedValue;
                    Spinner friendsSpinner = activityContext.spFriendsVis;
                    if (friendsSpinner == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("spFriendsVis");
                        throw null;
                    }
                    String friendsVisibility = AccountSettingsActivity.selectedVisibility(activityContext, friendsSpinner);
                    privacy.friendsListVisibility = friendsVisibility;
                    Spinner photosSpinner = activityContext.spPhotosVis;
                    if (photosSpinner == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("spPhotosVis");
                        throw null;
                    }
                    String photosVisibility = AccountSettingsActivity.selectedVisibility(activityContext, photosSpinner);
                    privacy.photosVisibility = photosVisibility;
                    Spinner birthSpinner = activityContext.spBirthVis;
                    if (birthSpinner == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("spBirthVis");
                        throw null;
                    }
                    String birthdayVisFallback = AccountSettingsActivity.selectedVisibility(activityContext, birthSpinner);
                    privacy.birthdayVisibility = birthdayVisFallback;
                    // Name visibility changes only when the account already has one and its row is
                    // showing. A null value stays null and is later left out of the form.
                    if (privacy.nameVisibility != null) {
                        View nameRow = activityContext.rowNameVis;
                        if (nameRow == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("rowNameVis");
                            throw null;
                        }
                        if (nameRow.getVisibility() == View.VISIBLE) {
                            AdapterView nameSpinner = activityContext.spNameVis;
                            if (nameSpinner == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("spNameVis");
                                throw null;
                            }
                            // The selected position is clamped into the array, so INVALID_POSITION
                            // (-1) picks index 0 and a position past the end picks the last entry.
                            // With three options, -1 gives index 0 and 5 gives index 2. An empty
                            // array makes coerceIn throw IllegalArgumentException.
                            privacy.nameVisibility = localVisibilityOptions[RangesKt.coerceIn(nameSpinner.getSelectedItemPosition(), 0, localVisibilityOptions.length - 1)];
                        }
                    }
                    Spinner onlineVisSpinner = activityContext.spOnlineVis;
                    if (onlineVisSpinner == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("spOnlineVis");
                        throw null;
                    }
                    String onlineVisibility = AccountSettingsActivity.selectedVisibility(activityContext, onlineVisSpinner);
                    privacy.onlineStatusVisibility = onlineVisibility;
                    Spinner lastSeenSpinner = activityContext.spLastSeenVis;
                    if (lastSeenSpinner == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("spLastSeenVis");
                        throw null;
                    }
                    String lastSeenVisibility = AccountSettingsActivity.selectedVisibility(activityContext, lastSeenSpinner);
                    privacy.lastSeenVisibility = lastSeenVisibility;
                    AdapterView friendRequestSpinner = activityContext.spFriendReq;
                    if (friendRequestSpinner == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("spFriendReq");
                        throw null;
                    }
                    // Uses the same clamping as the name row, over the extended visibility
                    // options.
                    String friendReqPrivacy = localFriendRequestOptions[RangesKt.coerceIn(friendRequestSpinner.getSelectedItemPosition(), 0, localFriendRequestOptions.length - 1)];
                    privacy.friendRequestPrivacy = friendReqPrivacy;
                    AdapterView messageSpinner = activityContext.spMessage;
                    if (messageSpinner == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("spMessage");
                        throw null;
                    }
                    String messagePrivacy = localMessageOptions[RangesKt.coerceIn(messageSpinner.getSelectedItemPosition(), 0, localMessageOptions.length - 1)];
                    privacy.messagePrivacy = messagePrivacy;
                    CompoundButton searchSwitch = activityContext.swSearch;
                    if (searchSwitch == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("swSearch");
                        throw null;
                    }
                    privacy.showInSearch = searchSwitch.isChecked();
                    // The suggestion setting goes out as a separate request, and only after the
                    // settings have loaded and a session token exists. Otherwise it is skipped,
                    // while the privacy form below is still sent.
                    if (activityContext.loaded) {
                        SessionManager session = activityContext.session;
                        if (session == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        String token = session.getAuthToken();
                        if (token != null) {
                            // This switch is read only on this path, so a missing view fails here
                            // only when a token exists.
                            CompoundButton noSuggestSwitch = activityContext.swNoSuggest;
                            if (noSuggestSwitch == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("swNoSuggest");
                                throw null;
                            }
                            boolean hideSuggestions = noSuggestSwitch.isChecked();
                            // The suggestion request is queued with the token through
                            // RequestUtils, separately from the privacy save, and neither waits
                            // for the other.
                            CaseDispatchFunction resultHandler = new CaseDispatchFunction(3);
                            RequestUtils.enqueueRequest(RequestUtils.buildRequest("https://social.example/ajax/api_friends" + ".php?" + "action" + "=" + "suggest_setting", token, "POST", new FormBody.Builder().add("hide_from_suggestions", hideSuggestions ? "1" : "0").build()), new okhttp3.Callback() {
                                // The reply's JSON (null when the call failed or the body is not
                                // JSON) goes to DispatchLambda 5, which reports its "success".
                                final DispatchLambda onResult = new DispatchLambda(5, resultHandler);

                                @Override
                                public void onFailure(okhttp3.Call call, java.io.IOException e) {
                                    // A network failure reports null, the same value a reply
                                    // without a JSON object body gives.
                                    onResult.invoke(null);
                                }

                                @Override
                                public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                                    org.json.JSONObject json = null;
                                    // try-with-resources closes the response whether or not
                                    // parsing succeeds. Any exception, including a body that is
                                    // not a JSON object, leaves json null.
                                    try (okhttp3.Response r = response) {
                                        if (r.body() != null) {
                                            json = new org.json.JSONObject(r.body().string());
                                        }
                                    } catch (Throwable ignored) {
                                    }
                                    onResult.invoke(json);
                                }
                            });
                        }
                    }
                    // The loading message goes up just before the privacy form is posted, after
                    // every view has been read.
                    String loadingText2 = activityContext.getString(2131951907);
                    activityContext.setLoading(loadingText2, true);
                    ApiClient6 apiClient3 = activityContext.client;
                    if (apiClient3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    AccountSettingsCallback callback3 = new AccountSettingsCallback(activityContext, 5);
                    // Eight visibility fields are always sent, each as the string the privacy
                    // object holds at this point.
                    FormBody.Builder add3 = new FormBody.Builder().add("profile_visibility", privacy.profileVisibility).add("friends_list_visibility", privacy.friendsListVisibility).add("photos_visibility", privacy.photosVisibility).add("birthday_visibility", privacy.birthdayVisibility).add("online_status_visibility", privacy.onlineStatusVisibility).add("last_seen_visibility", privacy.lastSeenVisibility).add("friend_request_privacy", privacy.friendRequestPrivacy).add("message_privacy", privacy.messagePrivacy);
                    if (privacy.showInSearch) {
                        actionType = value;
                    } else {
                        actionType = "0";
                    }
                    // show_in_search is "1" when the search switch is on and "0" otherwise.
                    FormBody.Builder privacyBuilder = add3.add("show_in_search", actionType);
                    String nameVisibility = privacy.nameVisibility;
                    // name_visibility is appended only when set, so the form carries nine fields
                    // without it and ten with it.
                    if (nameVisibility != null) {
                        privacyBuilder.add("name_visibility", nameVisibility);
                    }
                    FormBody privacyBody = privacyBuilder.build();
                    // The cached privacy object already holds the new values when this
                    // update_privacy request is posted; the reply goes to AccountSettingsCallback
                    // through JsonCallback.
                    apiClient3.send("https://social.example/ajax/api_settings" + ".php?" + "action" + "=" + "update_privacy", "POST", privacyBody, new JsonCallback(5, callback3));
                }
        }
    }
}
