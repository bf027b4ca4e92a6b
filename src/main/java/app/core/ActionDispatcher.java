/*
 * Holds three captured objects and a branch number. When invoke gets a callback result, it casts
 * the captured objects to the types that branch expects and acts on the result. Many branches only
 * post a runnable to a main-thread handler, which moves the work off the thread that delivered the
 * result. Others check form input, dismiss or lock a dialog, or start a network request that
 * reports back through its own handler. Every branch returns Unit.INSTANCE, and a wrong type in
 * any captured value shows up only as a ClassCastException when invoke runs.
 */
package app.core;

import android.app.Dialog;

import kotlin.Unit;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executor;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.RecommendationsActivity;
import me.velrator.friendstime.RegisterActivity;
import me.velrator.friendstime.ServerZukaufActivity;
import me.velrator.friendstime.SoundLibraryActivity;
import me.velrator.friendstime.VaultActivity;
import me.velrator.friendstime.WorkspaceActivity;
import me.velrator.friendstime.ZeitkapselActivity;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;
import app.ui.TaskRunnable;
import app.ui.ProfileHolder;
import app.ui.DeferredTask;
import app.ui.FtUtils;

public final class ActionDispatcher implements ValueTransform {
    /**
     * Selects the case in invoke. Values 0 to 17 except 8 each have their own case; 8 and any
     * other value run the default branch, which handles a dialog and two fields.
     */
    public final int branch;
    /**
     * The types of the captured values differ per branch. For example, branch 9 expects a list of
     * action names, the vault screen and the item JSON, in that order.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The branch number comes last, after the three captured values.
     */
    public ActionDispatcher(Object one, Object two, Object three, int i) {
        this.branch = i;
        this.first = one;
        this.second = two;
        this.third = three;
    }

    @Override // app.core.ValueTransform
    public final Object invoke(Object obj) {
        // The fields are copied into locals once. jSONObject and str start as null because
        // branches 14 and 10 only set them on some paths.
        int i = this.branch;
        JSONObject jSONObject = null;
        String str = null;
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.third;
        Object obj3 = this.second;
        Object obj4 = this.first;
        switch (i) {
            case 0:
                ProfileActivity profileActivity = (ProfileActivity) obj4;
                // The mute controller whose status call answered: MultiTaskRunnable kind 0 unmutes
                // a muted user at once, or asks before muting.
                MuteApiClient muteController = (MuteApiClient) obj3;
                UserProfile userProfile = (UserProfile) obj2;
                // The status arrives as a Boolean and is unboxed here, so a null result throws
                // before anything is posted.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                profileActivity.mainHandler.post(new MultiTaskRunnable(booleanValue, muteController, userProfile, profileActivity, 0));
                return unit;
            case 1:
                ProfileActivity profileActivity2 = (ProfileActivity) obj4;
                RelationshipOption relationshipOption = (RelationshipOption) obj3;
                String str2 = (String) obj2;
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                // A fresh Handler on the main looper is used rather than the activity's own, so
                // the runnable still runs on the main thread.
                new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable(profileActivity2, booleanValue2, relationshipOption, str2));
                return unit;
            case 2:
                EditText editText = (EditText) obj4;
                RecommendationsActivity recommendationsActivity = (RecommendationsActivity) obj3;
                EditText editText2 = (EditText) obj2;
                Dialog cancellable2 = ((LoadingIndicator) obj).dialog;
                int i2 = RecommendationsActivity.mode;
                // getClass() works as a null check on the dialog: it throws before any input is
                // read. The same pattern recurs in the branches below.
                cancellable2.getClass();
                String question = StringsKt.trim(editText.getText().toString()).toString();
                // The trimmed question must be at least ten characters. "Where to eat" is 12 and
                // passes. "Hi there" is 8 and only sets an error on the field.
                if (question.length() < 10) {
                    editText.setError(recommendationsActivity.getString(R.string.recommendations_question_too_short));
                } else {
                    SessionStore sessionManager = recommendationsActivity.session;
                    // A session that was never assigned throws here instead of the branch
                    // returning quietly.
                    if (sessionManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String authToken = sessionManager.getAuthToken();
                    // Without a token, no request is sent and the dialog is left as it is.
                    if (authToken != null) {
                        // The dialog becomes non-cancellable while the request runs. The same
                        // dialog, wrapped in a new LoadingIndicator, is handed to the result
                        // handler.
                        cancellable2.setCancelable(false);
                        ApiRequests.postRequest(recommendationsActivity, authToken, "/ajax/api_recommendations.php",
                                MapUtils.mapOf(new Pair2("action", "ask"), new Pair2("question", question), new Pair2("place", DrawableFactory.textOf(editText2))),
                                new RecommendationsResultHandler(recommendationsActivity, new LoadingIndicator(cancellable2, null), 1));
                    }
                }
                return unit;
            case 3:
                RegisterActivity registerActivity = (RegisterActivity) obj4;
                TextView textView = (TextView) obj3;
                TextView textView2 = (TextView) obj2;
                AuthResult authResult = (AuthResult) obj;
                authResult.getClass();
                // Branches 3 and 4 both take an AuthResult and post a TaskRunnable on the
                // registration screen's handler. They differ in the runnable kind (29 or 27) and
                // in whether the captured values are text views or strings.
                registerActivity.handler.post(new TaskRunnable(registerActivity, textView, authResult, textView2, 29));
                return unit;
            case 4:
                RegisterActivity registerActivity2 = (RegisterActivity) obj4;
                String str3 = (String) obj3;
                String str4 = (String) obj2;
                AuthResult authResult2 = (AuthResult) obj;
                authResult2.getClass();
                registerActivity2.handler.post(new TaskRunnable((Object) registerActivity2, (Object) authResult2, (Object) str3, (Object) str4, 27));
                return unit;
            case 5:
                ActivityCallbacks activityCallbacks = (ActivityCallbacks) obj4;
                EditText editText3 = (EditText) obj3;
                EditText editText4 = (EditText) obj2;
                Dialog cancellable22 = ((LoadingIndicator) obj).dialog;
                int i8 = ServerZukaufActivity.defaultMode;
                cancellable22.getClass();
                // The dialog is dismissed before the callback gets both texts. Afterwards only the
                // first field is cleared; the second keeps its text.
                cancellable22.dismiss();
                activityCallbacks.invoke(editText3.getText().toString(), editText4.getText().toString());
                editText3.setText("");
                return unit;
            case 6:
                SoundLibraryActivity soundLibraryActivity = (SoundLibraryActivity) obj4;
                SoundSlot soundSlot = (SoundSlot) obj3;
                SheetDialog sheetDialog = (SheetDialog) obj2;
                SoundItem soundItem = (SoundItem) obj;
                int i9 = SoundLibraryActivity.DEFAULT_MODE;
                soundItem.getClass();
                String slotId = soundSlot.id;
                // The chosen sound's id and the slot's id go to setSlot, together with a callback
                // built from the sheet dialog and the screen.
                soundLibraryActivity.setSlot(soundItem.id, new DismissDialogCallback(sheetDialog, soundLibraryActivity, 0), slotId);
                return unit;
            case 7:
                Handler handler = (Handler) obj4;
                ThreadListAdapter threadListAdapter = (ThreadListAdapter) obj3;
                Context context = (Context) obj2;
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                // The unboxed Boolean goes into a UiRunnable of kind 3, which is posted on the
                // captured handler.
                handler.post(new UiRunnable(booleanValue3, threadListAdapter, context, 3));
                return unit;
            case 9:
                ArrayList arrayList = (ArrayList) obj4;
                VaultActivity vaultActivity = (VaultActivity) obj3;
                Executor executor = vaultActivity.ioExecutor;
                JSONObject jSONObject2 = (JSONObject) obj2;
                int intValue = ((Integer) obj).intValue();
                int i10 = VaultActivity.DEFAULT_MODE;
                // The chosen list position picks the action name. Any name other than the four
                // cases below is ignored.
                switch ((String) arrayList.get(intValue)) {
                    case "delete":
                        String string = vaultActivity.getString(R.string.delete_item_title);
                        string.getClass();
                        String string2 = vaultActivity.getString(R.string.delete_item_message, vaultActivity.describeItem(jSONObject2));
                        string2.getClass();
                        String string3 = vaultActivity.getString(R.string.general_delete_action);
                        string3.getClass();
                        // This case deletes nothing itself. Deletion can only follow through the
                        // LinkCallback attached to the confirmation dialog.
                        FtUtils.showOptionsDialog(vaultActivity, string, string2, string3, vaultActivity.getString(R.string.cancel), null, true, false, null, new LinkCallback(vaultActivity, jSONObject2, 29), 416);
                        break;
                    case "link":
                        // An item whose link_pw is true gets a banner instead of a link. Any other
                        // item has its link task run on the I/O executor.
                        if (jSONObject2.optBoolean("link_pw")) {
                            String string4 = vaultActivity.getString(R.string.vault_shared_password_protected);
                            string4.getClass();
                            MessageBanner.showWithDefaults(vaultActivity, string4, null, 0L, 12);
                            break;
                        } else {
                            executor.execute(new VaultTask3(jSONObject2, vaultActivity, 1));
                            break;
                        }
                    case "open":
                        // The banner appears at once, before the open task runs on the I/O
                        // executor.
                        String string5 = vaultActivity.getString(R.string.vault_opening);
                        string5.getClass();
                        MessageBanner.showWithDefaults(vaultActivity, string5, null, 0L, 12);
                        executor.execute(new VaultTask3(jSONObject2, vaultActivity, 0));
                        break;
                    case "share":
                        SessionStore sessionManager2 = vaultActivity.session;
                        if (sessionManager2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        String authToken2 = sessionManager2.getAuthToken();
                        // With no token, the share action ends without any message.
                        if (authToken2 == null) {
                            break;
                        } else {
                            executor.execute(new VaultTask(authToken2, vaultActivity, jSONObject2));
                            break;
                        }
                    default:
                        break;
                }
                return unit;
            case 10:
                VaultActivity vaultActivity2 = (VaultActivity) obj4;
                Uri uri = (Uri) obj3;
                EditText editText5 = (EditText) obj2;
                Dialog cancellable23 = (Dialog) obj;
                int i11 = VaultActivity.DEFAULT_MODE;
                cancellable23.getClass();
                cancellable23.dismiss();
                // A missing or empty name becomes null, so uploadFile receives null rather than an
                // empty string.
                Editable text = editText5.getText();
                if (text != null) {
                    String obj5 = text.toString();
                    if (obj5 != null && obj5.length() > 0) {
                        str = obj5;
                    }
                }
                vaultActivity2.uploadFile(uri, str);
                return unit;
            case 11:
                StaffTimesheetController staffTimesheetController = (StaffTimesheetController) obj4;
                ResultHolder2 resultHolder2 = (ResultHolder2) obj3;
                ResultHolder2 resultHolder22 = (ResultHolder2) obj2;
                String str5 = (String) obj;
                str5.getClass();
                // The new start is stored before either button text changes.
                staffTimesheetController.absenceFrom = str5;
                Context context2 = staffTimesheetController.activity;
                Object obj6 = resultHolder2.value;
                if (obj6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fromBtn");
                    throw null;
                }
                ((TextView) obj6).setText(context2.getString(R.string.staff_timesheet_filter_from, StaffTimesheetController.formatDate(str5)));
                String str6 = staffTimesheetController.absenceTo;
                // The dates are compared as strings. When the end is unset or sorts before the new
                // start, the end is set equal to the start, so after this call the end never sorts
                // before the start.
                if (str6 == null || str6.compareTo(str5) < 0) {
                    staffTimesheetController.absenceTo = str5;
                    // Both buttons are held in ResultHolder2 values. Those values must be filled
                    // before this runs; an empty one throws.
                    Object obj7 = resultHolder22.value;
                    if (obj7 != null) {
                        ((TextView) obj7).setText(context2.getString(R.string.staff_timesheet_filter_to, StaffTimesheetController.formatDate(str5)));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("toBtn");
                        throw null;
                    }
                }
                return unit;
            case 12:
                MessageApi messageApi = (MessageApi) obj4;
                ShareTarget shareTarget = (ShareTarget) obj3;
                // The shared item as ShareSender copied it into the cache.
                CachedShareFile uploadInfo = (CachedShareFile) obj2;
                ValueTransform valueTransform = (ValueTransform) obj;
                valueTransform.getClass();
                // Target kind 'u' sends its id as the user argument and 0 as the group argument.
                // Kind 'g' does the reverse, and any other kind passes 0 for both. The caption is
                // empty, and the callback is wrapped in SwitchedFunction kind 2.
                messageApi.sendAttachment(shareTarget.kind == 'u' ? shareTarget.id : 0, uploadInfo.file, uploadInfo.kind, uploadInfo.name, uploadInfo.mimeType, false, shareTarget.kind == 'g' ? shareTarget.id : 0, "", new SwitchedFunction(2, valueTransform));
                return unit;
            case 13:
                ResultCallback4 resultCallback4 = (ResultCallback4) obj4;
                EditText editText6 = (EditText) obj3;
                EditText editText7 = (EditText) obj2;
                Dialog cancellable24 = ((LoadingIndicator) obj).dialog;
                cancellable24.getClass();
                cancellable24.dismiss();
                // Same steps as branch 5, with a ResultCallback4 in place of ActivityCallbacks.
                resultCallback4.invoke(editText6.getText().toString(), editText7.getText().toString());
                editText6.setText("");
                return unit;
            case 14:
                FragmentActivity activity = (FragmentActivity) obj4;
                JSONObject jSONObject3 = (JSONObject) obj3;
                CampaignSettings campaignSettings = (CampaignSettings) obj2;
                FeedBaseEntity feedResult = (FeedBaseEntity) obj;
                feedResult.getClass();
                // Only a JsonOkResult carries JSON. Any other result leaves jSONObject null and
                // takes the error path.
                if (feedResult instanceof JsonOkResult) {
                    jSONObject = ((JsonOkResult) feedResult).json;
                }
                // Success means "success" or "ok" is true. A body where both are false or absent
                // counts as a refusal.
                if (jSONObject != null && (jSONObject.optBoolean("success", false) || jSONObject.optBoolean("ok", false))) {
                    PoliceReportHelper.mainHandler.post(new DeferredTask(activity, jSONObject3, campaignSettings, 25));
                } else {
                    Handler handler2 = PoliceReportHelper.mainHandler;
                    String optString = jSONObject3.optString("titel", "titel");
                    optString.getClass();
                    String optString2;
                    if (jSONObject != null) {
                        // The shown text is chosen in order: "message", then "error", then a fixed
                        // sentence when both are blank. For example, the body
                        // {"ok":false,"error":"x"} shows "x".
                        optString2 = jSONObject.optString("message", "");
                        if (StringUtils.isBlank(optString2)) {
                            optString2 = jSONObject.optString("error", "");
                        }
                        if (StringUtils.isBlank(optString2)) {
                            optString2 = "Der Server hat die Aktion abgelehnt.";
                        }
                    } else {
                        // When no JSON came back at all, the text comes from the captured item's
                        // own field, with the key name as the default.
                        optString2 = jSONObject3.optString("fehler", "fehler");
                    }
                    optString2.getClass();
                    PoliceReportHelper.showMessage(activity, optString, optString2);
                }
                return unit;
            case 15:
                WorkspaceActivity workspaceActivity = (WorkspaceActivity) obj4;
                Person3 person3 = (Person3) obj3;
                String str8 = (String) obj2;
                String str9 = (String) obj;
                int i12 = WorkspaceActivity.DEFAULT_TAB;
                str9.getClass();
                String string6 = workspaceActivity.getString(R.string.action_failed);
                // The failure text is resolved once here and handed to the callback that reports
                // the result.
                ApiResultCallback apiResultCallback = new ApiResultCallback(workspaceActivity, string6, 8);
                String str10 = null;
                int i13 = WorkspaceActivity.DEFAULT_TAB;
                TeamApi teamApi = workspaceActivity.client;
                if (teamApi != null) {
                    // The third argument is always null. The page id comes from the screen, the
                    // user id from the captured person, and the last two strings from the captured
                    // value and the callback argument.
                    teamApi.setRole(workspaceActivity.pageId, person3.userId, str10, str8, str9, apiResultCallback);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                return unit;
            case 16:
                EditText editText8 = (EditText) obj4;
                ZeitkapselActivity zeitkapselActivity = (ZeitkapselActivity) obj3;
                Calendar calendar = (Calendar) obj2;
                Dialog cancellable25 = ((LoadingIndicator) obj).dialog;
                int i14 = ZeitkapselActivity.defaultMode;
                cancellable25.getClass();
                String content = StringsKt.trim(editText8.getText().toString()).toString();
                if (StringUtils.isBlank(content)) {
                    String string7 = zeitkapselActivity.getString(R.string.time_capsule_message_empty);
                    string7.getClass();
                    MessageBanner.showWarning(zeitkapselActivity, string7);
                } else if (calendar.getTimeInMillis() <= System.currentTimeMillis() + 55000) {
                    String string8 = zeitkapselActivity.getString(R.string.time_capsule_time_in_past);
                    string8.getClass();
                    MessageBanner.showWarning(zeitkapselActivity, string8);
                } else {
                    cancellable25.setCancelable(false);
                    BooleanCallbackAdapter booleanCallbackAdapter = new BooleanCallbackAdapter(new LoadingIndicator(cancellable25, null), 2);
                    SessionStore sessionManager3 = zeitkapselActivity.session;
                    if (sessionManager3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String authToken3 = sessionManager3.getAuthToken();
                    if (authToken3 == null) {
                        // Without a token, the adapter gets false at once and no request is made.
                        booleanCallbackAdapter.invoke(Boolean.FALSE);
                    } else {
                        FormBody.Builder builder = DrawableFactory.formBuilder(null, 1, null, "content", content);
                        // The unlock time is formatted to the minute in the Europe/Berlin zone
                        // with US formatting, whatever the device's zone and locale. recipient_id
                        // is always "0".
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US);
                        dateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
                        String format = dateFormat.format(calendar.getTime());
                        format.getClass();
                        FormBody build = builder.add("unlock_at", format).add("recipient_id", "0").build();
                        Request request = DrawableFactory.postWithAuthorization("Bearer ", authToken3,
                                AppHelpers5.newRequestBuilder("https://social.example/ajax/api_time_capsule.php?action=create"),
                                "Authorization", build);
                        // The call is queued asynchronously. Its outcome reaches the adapter
                        // through CallbackDispatcher6 kind 15.
                        HttpClientProvider2.INSTANCE.getDefaultClient(zeitkapselActivity).newCall(request).enqueue(new app.ui.CallbackDispatcher6(zeitkapselActivity, booleanCallbackAdapter, 15));
                    }
                }
                return unit;
            case 17:
                FragmentActivity fragmentActivity = (FragmentActivity) obj4;
                String str11 = (String) obj3;
                String str12 = (String) obj2;
                FeedBaseEntity feedResult2 = (FeedBaseEntity) obj;
                feedResult2.getClass();
                // The feed result and both captured strings are passed unchanged to ActionTask2 on
                // the helper's main handler.
                ZukaufHelper.mainHandler.post(new ActionTask2(fragmentActivity, feedResult2, str11, str12));
                return unit;
            default:
                // Branch 8 and any value without its own case land here. The steps match branch 5.
                ActivityCallbacks activityCallbacks2 = (ActivityCallbacks) obj4;
                EditText editText9 = (EditText) obj3;
                EditText editText10 = (EditText) obj2;
                Dialog cancellable26 = ((LoadingIndicator) obj).dialog;
                cancellable26.getClass();
                cancellable26.dismiss();
                activityCallbacks2.invoke(editText9.getText().toString(), editText10.getText().toString());
                editText9.setText("");
                return unit;
        }
    }
}
