/*
 * Callback that carries up to six captured objects and a mode, and on invoke casts them to the
 * types that mode expects and acts on the incoming result. The modes cover a date selection
 * update, the outcome of creating a support ticket, a category change on the LinktreeActivity
 * screen, handing a result from that screen to the UI thread, saving a profile with its extended
 * settings, and two confirmation posts that need a challenge value. The captured fields are
 * positional: which of them holds which type depends only on mode, so whoever builds an instance
 * and this switch must agree, and a mismatch fails with ClassCastException at the cast.
 */
package app.ui;
import app.core.ZukaufHelper;
import app.core.ActionSheetCallback;
import app.core.ActivityActionFunction;
import app.core.ApiClient6;
import app.core.ApiRequests;
import app.core.AttachmentLoader;
import app.core.AttachmentSaved;
import app.core.BooleanHolder;
import app.core.CampaignSettings;
import app.core.DatePickerHelper;
import app.core.DrawableFactory;
import app.core.IntHolder;
import app.core.Intrinsics;
import app.core.JsonResponseCallback5;
import app.core.JsonResponseCallback6;
import app.core.LinkTreeApi;
import app.core.LinktreeAction2;
import app.core.MapUtils;
import app.core.MessageBanner;
import app.core.Outcome3;
import app.core.Pair2;
import app.core.PoliceReportHelper;
import app.core.ProfileSetupAction;
import app.core.ProgressTarget;
import app.core.ResultHolder2;
import app.core.SheetUtils;
import app.core.TaskRunnable5;
import app.core.UserProfile;
import app.core.LongHolder;
import app.core.Action;

import app.core.LoadingIndicator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;

import java.text.DateFormat;
import java.util.ArrayList;

import me.velrator.friendstime.HelpSupportActivity;
import me.velrator.friendstime.LinktreeActivity;
import me.velrator.friendstime.ProfileSetupActivity;
import me.velrator.friendstime.SupportTicketActivity;

import org.json.JSONObject;
import app.core.ApiClient3;
import app.core.AuthHelper;
import app.core.KeyValuePair;
import app.core.ProfileCallback;
import app.core.ResponseCallback;
import app.core.StringUtils;
import app.core.ValueTransform;
import app.core.SerializableInt;

public final class UiActionLambda implements ValueTransform {
    public final Object sixth;
    public final Object fifth;
    public final Object fourth;
    public final Object third;
    public final Object second;
    public final Object first;
    /**
     * Picks the case in invoke and with it the meaning of first to sixth; it never changes after
     * construction.
     */
    public final int mode;

    public UiActionLambda(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }
    @Override
    public final Object invoke(Object result) {
        switch (mode) {
            case 0: {
                    IntHolder intHolder = (IntHolder) this.first;
                    LongHolder longHolder = (LongHolder) this.second;
                    ArrayList list = (ArrayList) this.third;
                    TextView textView = (TextView) this.fourth;
                    Activity activity = (Activity) this.fifth;
                    DateFormat dateFormat = (DateFormat) this.sixth;
                    // The result must be a non-null Long, since unboxing null throws
                    // NullPointerException.
                    long longValue = (Long) result;
                    // Both holders are written before the update call, which receives them and so
                    // sees the new values.
                    intHolder.value = 4;
                    longHolder.value = longValue;
                    DatePickerHelper.updateSelection(list, textView, activity, dateFormat, longHolder, intHolder);
                    return VoidValue.INSTANCE;
            }
            case 1: {
                    HelpSupportActivity helpSupportActivity = (HelpSupportActivity) this.first;
                    MaterialButton materialButton = (MaterialButton) this.second;
                    LoadingIndicator loadingIndicator2 = (LoadingIndicator) this.third;
                    ResultHolder2 resultHolder22 = (ResultHolder2) this.fourth;
                    HelpSupportActivity helpSupportActivity2 = (HelpSupportActivity) this.fifth;
                    ProgressTarget progressTarget2 = (ProgressTarget) this.sixth;
                    AttachmentSaved attachmentSaved = (AttachmentSaved) result;
                    // Cleared before the lifecycle check, so the flag resets even when the screen
                    // is already closing.
                    helpSupportActivity.refreshRequested = false;
                    // A result that arrives after the activity is finishing or destroyed only
                    // clears the flag and touches no views.
                    if (!helpSupportActivity.isFinishing() && !helpSupportActivity.isDestroyed()) {
                        // The button is enabled again on both success and failure, so the user can
                        // retry after an error.
                        materialButton.setEnabled(true);
                        Integer num = attachmentSaved.ticketId;
                        // Success needs both the saved flag and a ticket id; a saved result
                        // without an id takes the error path.
                        if (attachmentSaved.saved && num != null) {
                            loadingIndicator2.dismiss();
                            int hours = attachmentSaved.responseHours;
                            // A response time from the server of zero or less is replaced by a
                            // value based on the priority.
                            if (hours <= 0) {
                                // Fallback response time in hours by ticket priority
                                String priority = (String) resultHolder22.value;
                                // The hash picks a candidate and equals confirms it, so "urgent"
                                // gives 1, "high" 4, "low" 72, and any other string, such as
                                // "normal", gives 24. The priority value must be a non-null
                                // String, or hashCode throws.
                                switch (priority.hashCode()) {
                                    case -836906175:
                                        hours = priority.equals("urgent") ? 1 : 24;
                                        break;
                                    case 107348:
                                        hours = priority.equals("low") ? 72 : 24;
                                        break;
                                    case 3202466:
                                        hours = priority.equals("high") ? 4 : 24;
                                        break;
                                    default: {
                                        hours = 24;
                                        break;
                                    }
                                }
                            }
                            String string9 = helpSupportActivity.getString(2131955580, Integer.valueOf(hours));
                            MessageBanner.showSuccess(helpSupportActivity2, string9);
                            // Only an explicit FALSE shows the warning; null or TRUE skips it.
                            if (Intrinsics.areEqual(attachmentSaved.notifyUser, Boolean.FALSE)) {
                                String string10 = helpSupportActivity.getString(2131961786);
                                MessageBanner.showWarning(helpSupportActivity2, string10);
                            }
                            // The list is reloaded before the new ticket's screen is opened on
                            // top, so it is current when the user returns.
                            helpSupportActivity.loadContent();
                            // The new ticket's id travels as the int extra "ticket_id".
                            helpSupportActivity.startActivity(new Intent(helpSupportActivity2, SupportTicketActivity.class).putExtra("ticket_id", num.intValue()));
                        } else {
                            loadingIndicator2.showError(true);
                            String string8 = helpSupportActivity.getString(2131955604);
                            try {
                                // Any failure while setting the message text is swallowed so that
                                // the error display and banner below still run.
                                loadingIndicator2.messageView.setText(string8);
                            } catch (Throwable unused2) {
                            }
                            String errorText = AttachmentLoader.errorMessage(helpSupportActivity2, attachmentSaved.errorMessage, AttachmentLoader.IMAGE_RULE);
                            // The same error text goes both to the progress target and to the
                            // banner.
                            progressTarget2.showError(errorText);
                            MessageBanner.showError(helpSupportActivity2, errorText);
                        }
                    }
                    return VoidValue.INSTANCE;
            }
            case 2: {
                    app.core.CategoryItem categoryItem = (app.core.CategoryItem) this.first;
                    Action pendingTask = (Action) this.second;
                    LinktreeActivity linktreeActivity2 = (LinktreeActivity) this.third;
                    LinkTreeApi linkTreeApi = (LinkTreeApi) this.fourth;
                    ActivityActionFunction activityActionFunction2 = (ActivityActionFunction) this.fifth;
                    LinktreeAction2 linktreeAction22 = (LinktreeAction2) this.sixth;
                    String selectedId = (String) result;
                    // Choosing the category the item already has just runs the pending task and
                    // sends no request.
                    if (selectedId.equals(categoryItem.name)) {
                        pendingTask.invoke();
                    } else if (!SheetUtils.sheetShowing) {
                        SheetUtils.sheetShowing = true;
                        String string = linktreeActivity2.getString(2131959167);
                        int categoryId = categoryItem.id;
                        ActionSheetCallback actionSheetCallback = new ActionSheetCallback(linktreeActivity2, string, activityActionFunction2, linktreeAction22, 2);
                        // The update runs in the background with the item's category id and the
                        // chosen value; the reply goes to ActionSheetCallback mode 2 together with
                        // the activity, the title string and both functions.
                        LinkTreeApi.runInBackground(new app.core.UiActionTask(actionSheetCallback, linkTreeApi, categoryId, selectedId, 14));
                    }
                    return VoidValue.INSTANCE;
            }

            case 3: {
                    LinktreeActivity linktreeActivity = (LinktreeActivity) this.first;
                    BooleanHolder booleanHolder = (BooleanHolder) this.second;
                    LoadingIndicator loadingIndicator4 = (LoadingIndicator) this.third;
                    String str = (String) this.fourth;
                    LinktreeAction2 linktreeAction2 = (LinktreeAction2) this.fifth;
                    ActivityActionFunction activityActionFunction = (ActivityActionFunction) this.sixth;
                    Outcome3 outcome3 = (Outcome3) result;
                    // All handling moves to the UI thread, where TaskRunnable5 receives the
                    // outcome together with the captured flag, indicator, string and functions.
                    linktreeActivity.runOnUiThread(new TaskRunnable5(linktreeActivity, outcome3, booleanHolder, loadingIndicator4, str, linktreeAction2, activityActionFunction));
                    return VoidValue.INSTANCE;
            }

            case 4: {
                    ProfileSetupActivity profileSetupActivity = (ProfileSetupActivity) this.first;
                    String str2 = (String) this.second;
                    String str3 = (String) this.third;
                    String str4 = (String) this.fourth;
                    ResultHolder2 resultHolder2 = (ResultHolder2) this.fifth;
                    app.core.ActionTask4 actionTask4 = (app.core.ActionTask4) this.sixth;
                    UserProfile userProfile = (UserProfile) result;
                    // profileClient is late-initialized; using it before it is assigned ends in
                    // the uninitialized-property exception.
                    app.core.FriendsApi friendsApi = profileSetupActivity.profileClient;
                    if (friendsApi == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("profileClient");
                        throw null;
                    }
                    // First and last name come from the result and the two other values from
                    // captures; the reply goes to ProfileSetupAction mode 1 with the captured
                    // holder and task.
                    friendsApi.updateProfile(userProfile.firstname, userProfile.lastname, str2, str3, new ProfileSetupAction(profileSetupActivity, resultHolder2, actionTask4, 1));
                    // Extended settings are sent only when the captured pronoun value is
                    // non-blank, so education, work history and hobbies are never sent without it.
                    if (!StringUtils.isBlank(str4)) {
                        // The screen's one authenticated ApiClient6 (also used for the avatar
                        // upload) sends the extended settings.
                        ApiClient6 apiClient6 = profileSetupActivity.avatarUploader;
                        if (apiClient6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("avatarUploader");
                            throw null;
                        }
                        String str5 = userProfile.education;
                        String str6 = userProfile.workHistory;
                        String str7 = userProfile.hobbies;
                        app.core.TransformFunction transformFunction = new app.core.TransformFunction(10);
                        // The form carries preferred_pronouns, education, work_history and
                        // hobbies, and the reply is passed to JsonResponseCallback6 mode 7 with a
                        // TransformFunction in mode 10; this request is sent alongside the profile
                        // update above, not after it.
                        apiClient6.send("https://api.example/ajax/api_settings.php?action=update_extended", "POST", DrawableFactory.buildFormBody(DrawableFactory.newFormBuilder(null, 1, null, "preferred_pronouns", str4).add("education", str5), "work_history", str6, "hobbies", str7), new JsonResponseCallback6(7, transformFunction));
                    }
                    return VoidValue.INSTANCE;
            }

            case 5: {
                    FragmentActivity fragmentActivity = (FragmentActivity) this.first;
                    JSONObject jSONObject3 = (JSONObject) this.second;
                    String str10 = (String) this.third;
                    CampaignSettings campaignSettings = (CampaignSettings) this.fourth;
                    String str11 = (String) this.fifth;
                    String str12 = (String) this.sixth;
                    String str13 = (String) result;
                    // Without a challenge nothing is posted; only a message built from the
                    // captured JSON is shown.
                    if (str13 == null) {
                        // optString falls back to the literal "titel" when the key is missing, and
                        // that title is also passed to optMessage.
                        String title = jSONObject3.optString("titel", "titel");
                        PoliceReportHelper.showMessage(fragmentActivity, title, DrawableFactory.optMessage(title, jSONObject3, "fehler", "fehler"));
                    } else {
                        // Six form fields: the fixed aktion and soll values, the campaign mode,
                        // the challenge from the result, and the captured password and code.
                        Pair2[] pairArr = new Pair2[6];
                        pairArr[0] = new Pair2("aktion", "bestaetigen");
                        String str14 = campaignSettings.mode;
                        pairArr[1] = new Pair2("m", str14);
                        pairArr[2] = new Pair2("soll", "0");
                        pairArr[3] = new Pair2("challenge", str13);
                        pairArr[4] = new Pair2("password", str11);
                        pairArr[5] = new Pair2("code", str12);
                        // Posted to the captured base URL; JsonResponseCallback5 mode 0 handles
                        // the reply with the same captured JSON.
                        ApiRequests.postRequest(fragmentActivity, str10, "/ajax/wache_meldung.php", MapUtils.toMap(pairArr), new JsonResponseCallback5(fragmentActivity, jSONObject3, 0));
                    }
                    return VoidValue.INSTANCE;
            }

            // Handles any mode other than 0 to 5 with the same challenge flow as mode 5, but with
            // different captures and endpoint.
            default: {
                FragmentActivity activity = (FragmentActivity) first;
                JSONObject root = (JSONObject) second;
                String baseUrl = (String) third;
                // The captured token is sent as the r field in place of the m and soll fields of
                // mode 5.
                String token = (String) fourth;
                String password = (String) fifth;
                String code = (String) sixth;
                String challenge = (String) result;

                // A null challenge shows the error instead of posting.
                if (challenge == null) {
                    String title = root.optString("titel", "titel");
                    ZukaufHelper.showMessage(activity, title, DrawableFactory.optMessage(title, root, "fehler", "fehler"));
                } else {
                    // The reply goes to JsonResponseCallback5 mode 3 with the same activity and
                    // JSON.
                    ApiRequests.postRequest(activity, baseUrl, "/ajax/zukauf_aufheben.php", MapUtils.toMap(new Pair2("aktion", "bestaetigen"), new Pair2("r", token), new Pair2("challenge", challenge), new Pair2("password", password), new Pair2("code", code)), new JsonResponseCallback5(activity, root, 3));
                }
                break;
            }
        }
        // Reached only through the default branch's break, since cases 0 to 5 each return
        // directly.
        return VoidValue.INSTANCE;
    }

}
