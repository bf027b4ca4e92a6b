/*
 * Routes one single-argument callback to one of many behaviours, picked by a caseId fixed at
 * construction. Each branch casts owner, payload and the incoming argument to the types that
 * branch expects. The branches start live captioning, hand results to main-thread handlers, store
 * a timesheet end date, check and submit a wallet top-up amount, turn team API JSON into lists of
 * value objects, and start a data export request. Every branch returns UnitValue.INSTANCE or
 * throws. If caseId does not match the stored objects' types, invoke throws ClassCastException.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.camera.camera2.impl.UseCaseManager;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.text.StringsKt;

import me.velrator.friendstime.R;
import me.velrator.friendstime.WorkspaceActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class ApiResultCallback implements ValueTransform {
    /**
     * Selects the branch in invoke: 0 and 2 through 13 each have their own branch, and every other
     * value, including 1, runs the default branch.
     */
    public final int caseId;
    /**
     * The types of owner and payload depend on caseId; for example, in case 5 owner is an
     * AtomicReference and payload is a CountDownLatch.
     */
    public final Object owner;
    public final Object payload;

    /**
     * Arguments come in the order owner, payload, caseId, which differs from the field order
     * above.
     */
    public ApiResultCallback(Object obj, Object obj2, int i) {
        this.caseId = i;
        this.owner = obj;
        this.payload = obj2;
    }

    /**
     * The getClass() calls on arguments in the branches throw NullPointerException when the value
     * is null, so a null argument fails before any state changes.
     */
    @Override // app.core.ValueTransform
    public final Object invoke(Object obj) {
        int i2 = this.caseId;
        switch (i2) {
            case 0:
                LiveCaptionManager liveCaptionManager = (LiveCaptionManager) this.owner;
                ValueTransform valueTransform = (ValueTransform) this.payload;
                Befund befund = (Befund) obj;
                befund.getClass();
                // When the activity is finishing or destroyed, nothing runs, not even
                // valueTransform, so the caller gets no answer at all.
                if (!liveCaptionManager.act.isFinishing() && !liveCaptionManager.act.isDestroyed()) {
                    // On-device captions need both befund.aufGeraet and API 33 or higher.
                    // Otherwise the language message is shown and the caller is told false.
                    if (befund.aufGeraet && Build.VERSION.SDK_INT >= 33) {
                        String str = befund.sprache;
                        liveCaptionManager.languageTag = str;
                        // z starts true and each failure path clears it. Its final value is the
                        // result passed to valueTransform.
                        boolean z = true;
                        // Session state is reset before the speech engine starts, so lines and the
                        // shown line from an earlier session are not carried over.
                        liveCaptionManager.running = true;
                        liveCaptionManager.bufferFull = false;
                        liveCaptionManager.lines.clear();
                        liveCaptionManager.shownLine = null;
                        // curKey is cleared while holding pipeLock, so the write happens under the
                        // same monitor as any other code that synchronizes on that lock.
                        synchronized (liveCaptionManager.pipeLock) {
                            liveCaptionManager.curKey = null;
                        }
                        // Three CaptionListener instances, with ids 1, 2 and 3, are installed on
                        // the controller before start, so they are in place for anything start
                        // triggers.
                        CommunityNotesController communityNotesController = liveCaptionManager.speech;
                        communityNotesController.actionPill = new CaptionListener(liveCaptionManager, 1);
                        communityNotesController.emptyView = new CaptionListener(liveCaptionManager, 2);
                        communityNotesController.notes = new CaptionListener(liveCaptionManager, 3);
                        try {
                            DispatchThunk dispatchThunk = new DispatchThunk(6, liveCaptionManager);
                            str.getClass();
                            // If the controller is already busy, start is not called and z stays
                            // true, so a running session counts as success.
                            if (!communityNotesController.busy) {
                                if (Build.VERSION.SDK_INT < 33) {
                                    z = false;
                                } else {
                                    // votedIds is set before start and cleared again if start
                                    // leaves busy false. A failed start therefore keeps no
                                    // reference to the thunk.
                                    communityNotesController.votedIds = dispatchThunk;
                                    communityNotesController.state = SpeechPackStatus.KEINER;
                                    communityNotesController.start(str, true);
                                    if (!communityNotesController.busy) {
                                        communityNotesController.votedIds = null;
                                        z = false;
                                    }
                                }
                            }
                        } catch (Throwable th) {
                            // Any Throwable while starting is logged and treated as a failed start
                            // instead of being passed to the caller.
                            AppHelpers5.logWarning("Start: ", th.getMessage(), "FT_CALL_CC_ME");
                            z = false;
                        }
                        // On failure, running is reset, the pending hideTask is cancelled and the
                        // pipes are closed. On success, hideTask is removed first, so only one
                        // instance is pending when it is reposted 1000 ms later.
                        if (!z) {
                            liveCaptionManager.running = false;
                            liveCaptionManager.main.removeCallbacks(liveCaptionManager.hideTask);
                            liveCaptionManager.closePipes();
                        } else {
                            liveCaptionManager.main.removeCallbacks(liveCaptionManager.hideTask);
                            liveCaptionManager.main.postDelayed(liveCaptionManager.hideTask, 1000L);
                        }
                        valueTransform.invoke(Boolean.valueOf(z));
                    } else {
                        liveCaptionManager.showLanguageMessage(befund.mangel, befund.sprache, befund.grund, befund.wartend);
                        valueTransform.invoke(Boolean.FALSE);
                    }
                }
                return UnitValue.INSTANCE;
            case 2:
                VoiceMeshManager manager = (VoiceMeshManager) this.owner;
                CallTaskRunnable task = (CallTaskRunnable) this.payload;
                List peers = (List) obj;
                // The peer list and task are handed to the main handler, so the UiTaskRunnable2
                // work runs on that handler's thread and not on the caller's.
                manager.mainHandler.post(new UiTaskRunnable2(manager, peers, task, 22));
                return UnitValue.INSTANCE;
            case 3:
                StaffTimesheetController controller = (StaffTimesheetController) this.owner;
                ResultHolder2 pickers = (ResultHolder2) this.payload;
                String value = (String) obj;
                value.getClass();
                // endDate is stored before the button text is updated. If pickers.value is still
                // null, the call throws after endDate has already changed.
                controller.endDate = value;
                Object obj2 = pickers.value;
                if (obj2 != null) {
                    ((TextView) obj2).setText(controller.activity.getString(R.string.staff_timesheet_filter_to, StaffTimesheetController.formatDate(value)));
                    return UnitValue.INSTANCE;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("toBtn");
                    throw null;
                }
            case 4:
                View view = (View) this.owner;
                String url = (String) this.payload;
                LinkPreview linkPreview = (LinkPreview) obj;
                // Posting to the view runs the preview update on the UI thread the view belongs
                // to.
                view.post(new UiTaskRunnable2(view, linkPreview, url));
                return UnitValue.INSTANCE;
            case 5:
                AtomicReference result = (AtomicReference) this.owner;
                CountDownLatch latch = (CountDownLatch) this.payload;
                // The value is set before countDown, so a thread returning from latch.await() sees
                // the result stored here.
                result.set(obj);
                latch.countDown();
                return UnitValue.INSTANCE;
            case 6:
                FragmentActivity activity = (FragmentActivity) this.owner;
                String linkLabel = (String) this.payload;
                FeedBaseEntity entry = (FeedBaseEntity) obj;
                entry.getClass();
                // The feed entry and label are handed to PoliceReportHelper.mainHandler, so the
                // follow-up work runs on that handler's thread.
                PoliceReportHelper.mainHandler.post(new UiTaskRunnable2(activity, entry, linkLabel, 24));
                return UnitValue.INSTANCE;
            case 7:
                Context context = (Context) this.owner;
                ListFragment wallet = (ListFragment) this.payload;
                String input = (String) obj;
                input.getClass();
                // A comma becomes a dot, so "12,5" parses as 12.5. Text that still cannot be
                // parsed becomes 0.0, which fails the lower limit and shows the too-low message.
                String normalized = input.replace(',', '.');
                Double parsed = StringsKt.toDoubleOrNull(normalized);
                double amount;
                if (parsed != null) {
                    amount = parsed;
                } else {
                    amount = 0.0;
                }
                // Top-up amounts are limited to the range 5 to 1000.
                if (amount < 5.0) {
                    String tooLow = context.getString(2131966428);
                    tooLow.getClass();
                    MessageBanner.show(context, tooLow);
                } else if (amount > 1000.0) {
                    String tooHigh = context.getString(2131966427);
                    tooHigh.getClass();
                    MessageBanner.show(context, tooHigh);
                } else {
                    SessionManager session = wallet.session;
                    // An uninitialized session throws here, after the amount check, so an
                    // out-of-range amount shows its message even without a session.
                    if (session == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String token = session.getAuthToken();
                    // A null token ends the branch quietly, with no banner and no request.
                    if (token != null) {
                        Context walletContext = wallet.requireContext();
                        String working = wallet.getString(2131966424);
                        working.getClass();
                        MessageBanner.showWithDefaults(walletContext, working, null, 0L, 12);
                        // A new LazyValue is made on every call, so the client is built when
                        // getValue is first called on this submission.
                        ServiceFactory2 initializer = new ServiceFactory2(27);
                        LazyValue clientHolder = new LazyValue(initializer);
                        ParsedPayload handler = new ParsedPayload(12, wallet);
                        // Locale.US and two decimals give a dot separator on every device; for
                        // example, 12.5 is sent as "12.50".
                        FormBody body = new FormBody.Builder()
                                .add("amount", String.format(Locale.US, "%.2f", amount)).build();
                        // The token is sent as a Bearer Authorization header. The asynchronous
                        // reply goes through ApiResponseHandler3 to the ParsedPayload bound to
                        // this wallet fragment.
                        Request request = DrawableFactory.buildAuthorizedRequest("Bearer ", token,
                                AppHelpers5.newRequestBuilder("https://app.example/ajax/api_wallet.php?action=topup_session"),
                                "Authorization", body);
                        ((OkHttpClient) clientHolder.getValue()).newCall(request).enqueue(new ApiResponseHandler3(21, handler));
                    }
                }
                return UnitValue.INSTANCE;
            case 8:
                WorkspaceActivity workspaceActivity = (WorkspaceActivity) this.owner;
                String membership = (String) this.payload;
                ApiResult2 result2 = (ApiResult2) obj;
                int i5 = WorkspaceActivity.DEFAULT_TAB;
                result2.getClass();
                // The API result and membership are handed to the activity's handler, so any UI
                // changes happen on that handler's thread.
                workspaceActivity.handler.post(new UiTaskRunnable2(workspaceActivity, result2, membership, 29));
                return UnitValue.INSTANCE;
            case 9:
                WorkspaceActivity workspace = (WorkspaceActivity) this.owner;
                Person3 contact = (Person3) this.payload;
                String note = (String) obj;
                int i4 = WorkspaceActivity.DEFAULT_TAB;
                note.getClass();
                // The dialog title includes the contact's display name or username. The note
                // passed to invoke goes to the ActionDispatcher together with the workspace and
                // contact.
                String displayNameOrUsername = contact.getDisplayNameOrUsername();
                String string = workspace.getString(R.string.workspace_address_book_note_title, displayNameOrUsername);
                string.getClass();
                String string1 = workspace.getString(R.string.workspace_address_book_note_body);
                string1.getClass();
                String department = contact.department;
                String string2 = workspace.getString(R.string.workspace_address_book_save_note);
                string2.getClass();
                FileTransferUtils.showInputDialog(workspace, string, null, string1, department, string2, workspace.getString(R.string.workspace_address_book_remove_contact), null, false, false, true, 60, false, null, new ActionDispatcher(workspace, contact, note, 15), 29572);
                return UnitValue.INSTANCE;
            case 10:
                KeyCallback inviteCallback = (KeyCallback) this.owner;
                TeamApi teamApi = (TeamApi) this.payload;
                ApiResult2 apiResult = (ApiResult2) obj;
                apiResult.getClass();
                JSONObject data = apiResult.json;
                // The invite object is read only when json is present. A missing invite or a
                // result that is not ok sends null to the callback.
                JSONObject invite = data != null ? data.optJSONObject("invite") : null;
                if (apiResult.ok && invite != null) {
                    int inviteId = invite.optInt("invite_id");
                    int pageId = invite.optInt("page_id");
                    String pageName = invite.optString("page_name");
                    String role = DrawableFactory.checkedOptString(pageName, "role", invite);
                    String roleLabel = invite.optString("role_label");
                    roleLabel.getClass();
                    JSONObject inviter = invite.optJSONObject("inviter");
                    teamApi.getClass();
                    Person3 parsedInviter = TeamApi.parseUser(inviter);
                    // A missing or unparseable inviter gives an empty inviter name, so the invite
                    // is still reported.
                    String inviterName = parsedInviter != null ? parsedInviter.getDisplayNameOrUsername() : "";
                    inviteCallback.invoke(apiResult, new InviteInfo(inviteId, pageId, pageName, role, roleLabel, inviterName));
                } else {
                    inviteCallback.invoke(apiResult, null);
                }
                return UnitValue.INSTANCE;
            case 11:
                WorkspaceCallback workspaceCallback2 = (WorkspaceCallback) this.owner;
                TeamApi teamApi2 = (TeamApi) this.payload;
                ApiResult2 apiResult2 = (ApiResult2) obj;
                apiResult2.getClass();
                JSONObject data2 = apiResult2.json;
                if (apiResult2.ok && data2 != null) {
                    // A missing audit array gives an empty list, not null, as long as the result
                    // is ok and has json.
                    JSONArray items = data2.optJSONArray("audit");
                    ArrayList<AuditEntry> out = new ArrayList<>();
                    if (items != null) {
                        for (int i6 = 0; i6 < items.length(); i6++) {
                            JSONObject item = items.optJSONObject(i6);
                            // Array items that are not JSON objects are skipped.
                            if (item != null) {
                                JSONObject meta = item.optJSONObject("meta");
                                String optString = meta != null ? meta.optString("new_role") : null;
                                if (optString == null) {
                                    optString = "";
                                }
                                // The role falls back from meta.new_role to meta.role when
                                // new_role is blank; for example, {"new_role":"","role":"admin"}
                                // gives "admin".
                                if (StringUtils.isBlank(optString)) {
                                    optString = meta != null ? meta.optString("role") : null;
                                    if (optString == null) {
                                        optString = "";
                                    }
                                }
                                String optString2 = item.optString("label");
                                optString2.getClass();
                                JSONObject optJSONObject = item.optJSONObject("actor");
                                teamApi2.getClass();
                                Person3 parseUser = TeamApi.parseUser(optJSONObject);
                                // Actor and target names are empty strings when parseUser returns
                                // null.
                                String displayNameOrUsername2 = parseUser != null ? parseUser.getDisplayNameOrUsername() : "";
                                Person3 parseUser2 = TeamApi.parseUser(item.optJSONObject("target"));
                                String displayNameOrUsername3 = parseUser2 != null ? parseUser2.getDisplayNameOrUsername() : "";
                                String optString3 = item.optString("created_at");
                                optString3.getClass();
                                out.add(new AuditEntry(optString2, displayNameOrUsername2, displayNameOrUsername3, optString, optString3));
                            }
                        }
                    }
                    workspaceCallback2.invoke(apiResult2, out);
                } else {
                    workspaceCallback2.invoke(apiResult2, null);
                }
                return UnitValue.INSTANCE;
            case 12:
                KeyCallback keyCallback = (KeyCallback) this.owner;
                TeamApi teamApi3 = (TeamApi) this.payload;
                ApiResult2 apiResult3 = (ApiResult2) obj;
                apiResult3.getClass();
                JSONObject data3 = apiResult3.json;
                // A result that is not ok, or has no json, sends null to the callback, which keeps
                // it apart from an ok result with no invites.
                if (!apiResult3.ok || data3 == null) {
                    keyCallback.invoke(apiResult3, null);
                } else {
                    JSONArray items2 = data3.optJSONArray("invites");
                    List<Invite> out2 = new ArrayList<>();
                    if (items2 != null) {
                        for (int i7 = 0; i7 < items2.length(); i7++) {
                            JSONObject item2 = items2.optJSONObject(i7);
                            if (item2 != null) {
                                JSONObject optJSONObject2 = item2.optJSONObject("invitee");
                                teamApi3.getClass();
                                Person3 parseUser3 = TeamApi.parseUser(optJSONObject2);
                                String displayNameOrUsername4 = parseUser3 != null ? parseUser3.getDisplayNameOrUsername() : "";
                                // optInt gives 0 when invite_id is missing or not numeric.
                                int optInt = item2.optInt("invite_id");
                                String optString4 = item2.optString("role");
                                String optString5 = DrawableFactory.checkedOptString(optString4, "role_label", item2);
                                String optString6 = item2.optString("kind");
                                String optString7 = DrawableFactory.checkedOptString(optString6, "expires_at", item2);
                                out2.add(new Invite(optInt, optString4, optString5, optString6, displayNameOrUsername4, optString7));
                            }
                        }
                    }
                    keyCallback.invoke(apiResult3, out2);
                }
                return UnitValue.INSTANCE;
            case 13:
                WorkspaceCallback workspaceCallback3 = (WorkspaceCallback) this.owner;
                TeamApi teamApi4 = (TeamApi) this.payload;
                ApiResult2 apiResult4 = (ApiResult2) obj;
                apiResult4.getClass();
                JSONObject data4 = apiResult4.json;
                if (!apiResult4.ok || data4 == null) {
                    workspaceCallback3.invoke(apiResult4, null);
                } else {
                    // Candidates that parseUser turns into null are left out of the list.
                    JSONArray items3 = data4.optJSONArray("candidates");
                    List<Person3> out3 = new ArrayList<>();
                    if (items3 != null) {
                        int length = items3.length();
                        for (int i8 = 0; i8 < length; i8++) {
                            JSONObject optJSONObject3 = items3.optJSONObject(i8);
                            teamApi4.getClass();
                            Person3 parseUser4 = TeamApi.parseUser(optJSONObject3);
                            if (parseUser4 != null) {
                                out3.add(parseUser4);
                            }
                        }
                    }
                    workspaceCallback3.invoke(apiResult4, out3);
                }
                return UnitValue.INSTANCE;
            default:
                // Handles caseId 1 and every value without its own case.
                Activity activity2 = (Activity) this.owner;
                MyDataClickAction myDataClickAction = (MyDataClickAction) this.payload;
                String str2 = (String) obj;
                str2.getClass();
                // The formatted code is added as the password field only when it is not empty.
                String code = AuthHelper.formatCodeIfEnabled(activity2, str2);
                String str3 = null;
                try {
                    // Any failure while reading the token is ignored and treated as a missing
                    // session.
                    str3 = new SessionManager(activity2).getAuthToken();
                } catch (Throwable ignored) {
                }
                // A null or blank token shows the missing-session message and sends no request.
                if (str3 != null && !StringsKt.isBlank(str3)) {
                    String string3 = activity2.getString(R.string.my_data_export_working);
                    string3.getClass();
                    MessageBanner.showWithDefaults(activity2, string3, NoticeType.INFO, 0L, 8);
                    // The form always carries action=create.
                    FormBody.Builder builderP = DrawableFactory.newFormBuilder(null, 1, null, "action", "create");
                    if (code.length() > 0) {
                        builderP.add("password", code);
                    }
                    Request requestBuild = DrawableFactory.buildPostRequest(builderP, AppHelpers5.newRequestBuilder("https://app.example/ajax/data_export.php").header("Authorization", "Bearer ".concat(str3)));
                    HttpClientProvider2 httpClientProvider2 = HttpClientProvider2.instance;
                    Context applicationContext = activity2.getApplicationContext();
                    applicationContext.getClass();
                    // The request runs asynchronously. TaskDispatcher, which holds the activity,
                    // token and click action, handles the reply.
                    httpClientProvider2.getDefaultClient(applicationContext).newCall(requestBuild).enqueue(new TaskDispatcher(activity2, str3, myDataClickAction, 21));
                } else {
                    AppHelpers2.showMessage(activity2, R.string.pki_auth_missing_session, activity2);
                }
                return UnitValue.INSTANCE;
        }
    }
}
